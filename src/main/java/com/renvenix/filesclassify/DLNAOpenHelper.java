/*
 * Opens the dlnafile.db SQLite database at version 1 and creates its single dlnafile table the
 * first time.
 */
package com.renvenix.filesclassify;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DLNAOpenHelper extends SQLiteOpenHelper{

    public DLNAOpenHelper(Context context) {
        super(context, "dlnafile.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets the same filePath appear once per deviceUUID. SQLite does not
        // enforce varchar lengths.
        String sql = "create table dlnafile ( dlnaType varchar(20), fileName varchar(20), dirPath varchar(50), filePath varchar(50), fileSize varchar(20), fileTime varchar(20), fileType varchar(20), recordTime varchar(20), deviceUUID varchar(20), primary key (filePath,deviceUUID))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
