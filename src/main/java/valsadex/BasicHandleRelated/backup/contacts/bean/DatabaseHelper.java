/*
 * Defines the schema of the contact backup database. contactstable holds one row per contact, and
 * six child tables (phone, email, address, website, IM, date) point back to it through contactsID.
 * SQLiteOpenHelper calls onCreate when the database file is first opened and has no version yet.
 * It calls onUpgrade when the version passed in is higher than the stored one, and onUpgrade drops
 * every table and rebuilds, losing all stored rows. The three constructors chain down to the
 * four-argument one, defaulting the cursor factory to null and the version to 1.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

/**
 * 联系人导入导出时创建的数据库， 包含常用联系人字段
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Used only by the two-argument constructor. Opening with a larger version through the other
     * constructors triggers onUpgrade.
     */
    private final static int VERSION = 1;

    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name) {
        this(context, name, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "create tables");
        try {
            // IF NOT EXISTS lets onCreate also run after onUpgrade without failing on tables that
            // survived. These column names are the keys DatabaseDao puts into its ContentValues.
            // SQLite gives "date" columns NUMERIC affinity, so stored text stays text unless it
            // reads as a number.
            db.execSQL("create table IF NOT EXISTS contactstable("
                    + "contactsID integer primary key autoincrement,"
                    + "namePrefix text,"
                    + "firstName text,"
                    + "middleName text,"
                    + "lastName text,"
                    + "nameSuffix text,"
                    + "phoneticFamilyName text,"
                    + "phoneticMiddleName text,"
                    + "phoneticGivenName text,"
                    + "company text,"
                    + "title text,"
                    + "department text,"
                    + "nickName text,"
                    + "birthday date,"
                    + "image blob,"
                    + "notes text)");

            db.execSQL("create table IF NOT EXISTS phonetable("
                    + "phoneID integer primary key autoincrement,"
                    + "contactsID integer REFERENCES contactstable(contactsID),"
                    + "typeID integer,"
                    + "label text,"
                    + "phone text)");
            db.execSQL("create table IF NOT EXISTS emailtable("
                    + "emailID integer primary key autoincrement,"
                    + "contactsID integer REFERENCES contactstable(contactsID),"
                    + "typeID integer,"
                    + "label text," + "email text)");
            db.execSQL("create table IF NOT EXISTS addresstable("
                    + "addressID integer primary key autoincrement,"
                    + "contactsID integer REFERENCES contactstable(contactsID),"
                    + "typeID integer,"
                    + "label text,"
                    + "country text,"
                    + "province text,"
                    + "city text,"
                    + "street text,"
                    + "postcode text," + "pobox text," + "neighborhood text)");
            db.execSQL("create table IF NOT EXISTS websitetable("
                    + "websiteID integer primary key autoincrement,"
                    + "contactsID integer REFERENCES contactstable(contactsID),"
                    + "typeID integer,"
                    + "label text," + "url text)");
            db.execSQL("create table IF NOT EXISTS IMtable("
                    + "IMID integer primary key autoincrement,"
                    + "contactsID integer REFERENCES contactstable(contactsID),"
                    + "typeID integer," + "label text,"
                    + "IMType integer," + "IMLabel text,"
                    + "IMContent text)");
            db.execSQL("create table IF NOT EXISTS datetable("
                    + "dateID integer primary key autoincrement,"
                    + "contactsID integer REFERENCES contactstable(contactsID),"
                    + "typeID integer,"
                    + "label text,"
                    + "dateValue date)");
            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "create tables success");
        } catch (SQLException sqle) {
            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "create tables error");
            LogWD.writeMsg(sqle);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "upgrade a database");
        try {
            // The drop list also names typetable and relationship, which onCreate never creates;
            // IF EXISTS makes those drops harmless when the tables are absent.
            db.execSQL("DROP TABLE IF EXISTS contactstable");
            db.execSQL("DROP TABLE IF EXISTS typetable");
            db.execSQL("DROP TABLE IF EXISTS phonetable");
            db.execSQL("DROP TABLE IF EXISTS emailtable");
            db.execSQL("DROP TABLE IF EXISTS addresstable");
            db.execSQL("DROP TABLE IF EXISTS websitetable");
            db.execSQL("DROP TABLE IF EXISTS IMtable");
            db.execSQL("DROP TABLE IF EXISTS datetable");
            db.execSQL("DROP TABLE IF EXISTS relationship");
            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "delete table success");
        } catch (SQLException sqle) {
            LogWD.writeMsg(sqle);
            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "delete table error");
        }
        // Runs even after a failed drop, and IF NOT EXISTS then leaves any remaining table and its
        // data as they were.
        onCreate(db);
    }
}
