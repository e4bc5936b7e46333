/*
 * Opens the SQLite file named by name at schema version 2 and creates a single phonebackup table.
 * Each row of that table records one backed-up file's photo id, device sn, default path, name,
 * size, time and camera list.
 */
package com.SelvoTro.newphonebackup.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PhoneBackupOpenHelper extends SQLiteOpenHelper {

    public static final String name = "ustorage_backup.db"; // 数据库名称
    public static final String TABLE_NAME="phonebackup";
    private static final int version = 2; // 数据库版本

    public PhoneBackupOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table IF NOT EXISTS phonebackup(_id integer primary key autoincrement, photoid varchar(20), sn varchar(20), defaultpath varcher(50), name varchar(50), size varchar(20), time varchar(20), cameralist varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // When the stored schema is older than version, the table is dropped with all its rows and
        // then recreated empty, so backup records do not survive an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
