/*
 * Reads and writes phonebackup rows, each describing one backed-up file identified by device sn,
 * default path, name, size and time. Every method that fetches its own handle first passes the
 * helper to DatabaseManager.initializeInstance, then asks DatabaseManager.getInstance() for a
 * readable database, which it also uses for writes; most of them call closeDatabase afterwards.
 * The overloads that take an SQLiteDatabase leave opening and closing to the caller, so a loop
 * over many files can share one handle from getDataBase and release it once with closeDataBase.
 * Size and time are bound into every where clause as decimal strings, so 2048 becomes "2048".
 */
package com.SelvoTro.newphonebackup.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SelvoTro.newphonebackup.bean.PhoneBackupInfo;

import java.util.ArrayList;
import java.util.List;

public class PhoneBackupOpt {
    /**
     * Helper passed to DatabaseManager.initializeInstance before each database fetch.
     */
    private PhoneBackupOpenHelper mHelper;
    private final String tableName = "phonebackup";

    public PhoneBackupOpt(Context context) {
        mHelper = new PhoneBackupOpenHelper(context);
    }

    /**
     * The handle returned here must later be released with closeDataBase; ContrastDataIsBackup
     * reaches this method through PhoneBackupSqlManager and pairs it with one closeDataBase after
     * its loop.
     */
    public SQLiteDatabase getDataBase() {
        // 从自己封装的DBManager中获得一个数据库类的实例
        DatabaseManager.initializeInstance(mHelper);
        return DatabaseManager.getInstance().getReadableDatabase();
    }

    public void closeDataBase() {
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * 添加记录
     *
     * @param phoneBackupInfo
     * @return
     */
    public boolean addHasBackupList(PhoneBackupInfo phoneBackupInfo) {
        try {
            // Fetches its own handle here and closes it right after the insert, so this overload
            // suits single additions.
            DatabaseManager.initializeInstance(mHelper);
            SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance()
                    .getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("photoid", phoneBackupInfo.getPhotoId());
            values.put("sn", phoneBackupInfo.getSn());
            values.put("name", phoneBackupInfo.getName());
            values.put("defaultpath", phoneBackupInfo.getDefaultpath());
            values.put("size", phoneBackupInfo.getSize());
            values.put("time", phoneBackupInfo.getTime());
            values.put("cameralist", phoneBackupInfo.getCameraList());

            long resultId = sqLiteDatabase.insert(tableName, null, values);
            DatabaseManager.getInstance().closeDatabase();// 关闭数据库

            // SQLiteDatabase.insert reports failure as row id -1, which is turned into false; any
            // other id means the row was stored.
            if (resultId == -1) {
                return false;
            }
        } catch (Exception e) {
            // Exceptions from the bean getters or from the insert are printed and turned into
            // false.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 添加记录
     *
     * @param phoneBackupInfo
     * @return
     */
    public boolean addHasBackupList(PhoneBackupInfo phoneBackupInfo,
                                    SQLiteDatabase sqLiteDatabase) {
        // Performs the same insert as the other overload, but on the caller's handle, which is
        // neither fetched nor closed here, so many rows can be written between one getDataBase and
        // one closeDataBase.
        try {
            ContentValues values = new ContentValues();
            values.put("photoid", phoneBackupInfo.getPhotoId());
            values.put("sn", phoneBackupInfo.getSn());
            values.put("defaultpath", phoneBackupInfo.getDefaultpath());
            values.put("name", phoneBackupInfo.getName());
            values.put("size", phoneBackupInfo.getSize());
            values.put("time", phoneBackupInfo.getTime());
            values.put("cameralist", phoneBackupInfo.getCameraList());

            long resultId = sqLiteDatabase.insert(tableName, null, values);

            if (resultId == -1) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 更新记录
     */
    public boolean updataCameraList(PhoneBackupInfo phoneBackupInfo) {
        // Changes only the cameralist column, and only in rows matching all five of sn, default
        // path, name, size and time; photo id plays no part in the match.
        String cameraList = phoneBackupInfo.getCameraList();
        String sn = phoneBackupInfo.getSn();
        String name = phoneBackupInfo.getName();
        long size = phoneBackupInfo.getSize();
        long time = phoneBackupInfo.getTime();
        String defaultpath = phoneBackupInfo.getDefaultpath();
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        String where = "sn=? and defaultpath=? and  name=? and size=? and time=?";
        // The order must follow the placeholders in where: sn, defaultpath, name, size, time. For
        // example, size 2048 and time 123456 are bound as "2048" and "123456".
        String[] whereValues = {sn, defaultpath, name, size + "", time + ""};
        // 相当于we执行update table_name set cameralist = "camreslist",where sn = "sn"
        ContentValues cv = new ContentValues();
        cv.put("cameralist", cameraList);

        // update returns the number of rows it changed.
        int resultId = db.update(tableName, cv, where, whereValues);

        DatabaseManager.getInstance().closeDatabase();// 关闭数据库

        return resultId == -1 ? false : true;
    }

    /**
     * 删除记录
     *
     * @param name
     * @return
     */
    public boolean deleteBackupRecord(String sn, String name, long size,
                                      long time) {
        // Removes every row matching sn, name, size and time whatever its default path, so records
        // of the same file under different backup paths all go.
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance()
                .getReadableDatabase();
        // 相当于we执行delete from table_name where sn and name and size and time = "..."
        int resultId = sqLiteDatabase.delete(tableName,
                "sn=? and name=? and size=? and time=?", new String[]{sn,
                        name, size + "", time + ""});

        DatabaseManager.getInstance().closeDatabase();// 关闭数据库
        return resultId == -1 ? false : true;
    }

    /**
     * 删除记录
     *
     * @param defaultPath
     * @return
     */
    public boolean deleteBackupRecord(String sn, String defaultPath) {
        // Removes every record of this device under one default path, whatever its name, size or
        // time.
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance()
                .getReadableDatabase();
        // 相当于we执行delete from table_name where sn and defaultpath = "..."
        int resultId = sqLiteDatabase.delete(tableName,
                "sn=? and defaultpath=?", new String[]{sn,
                        defaultPath});

        DatabaseManager.getInstance().closeDatabase();// 关闭数据库
        return resultId == -1 ? false : true;
    }

    /**
     * 查询记录
     */
    public PhoneBackupInfo getPhoneBackupInfo(String sn, String name,
                                              long size, long time, String defaultPath) {
        // Looks up the record matching all five key fields; only photoid and cameralist are read
        // back, and the rest of the returned bean comes from the arguments.
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance()
                .getReadableDatabase();
        String photoid = "";
        String cameralist = "";
        PhoneBackupInfo phoneBackupInfo = null;
        Cursor cursor = sqLiteDatabase
                .query(tableName,
                        new String[]{"photoid",
                                "cameralist"},
                        "sn=? and defaultpath=? and name=? and size=? and time=?", new String[]{sn, defaultPath, name, size + "", time + ""}, null,
                        null, null);
        if (cursor != null) {
            // If several rows match, each one replaces the previous result, so the last row the
            // cursor returns wins; when nothing matches, the method returns null.
            while (cursor.moveToNext()) {
                // photoid is read as an int, turned into text and parsed back, so a stored 42
                // becomes "42" and then 42 again.
                photoid = cursor.getInt(cursor.getColumnIndex("photoid")) + "";
                cameralist = cursor.getString(cursor.getColumnIndex("cameralist"));

                phoneBackupInfo = new PhoneBackupInfo(Integer.parseInt(photoid), sn, name,
                        size, time, cameralist, defaultPath);
            }
        }
        cursor.close();
        return phoneBackupInfo;
    }


    /**
     * Runs the same lookup on the caller's handle, which stays open afterwards;
     * ContrastDataIsBackup calls it once per file through isHasBackup while holding one handle for
     * the whole loop.
     */
    public PhoneBackupInfo getPhoneBackupInfo(String sn, String name, long
            size, long time, SQLiteDatabase sqLiteDatabase, String defaultPath) {

        String photoid = "";
        String cameralist = "";
        PhoneBackupInfo phoneBackupInfo = null;
        Cursor cursor = sqLiteDatabase
                .query(tableName,
                        new String[]{"photoid",
                                "cameralist"},
                        "sn=? and defaultpath=? and name=? and size=? and time=?", new String[]{sn, defaultPath, name, size + "", time + ""}, null,
                        null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photoid = cursor.getInt(cursor.getColumnIndex("photoid")) + "";
                cameralist = cursor.getString(cursor.getColumnIndex("cameralist"));

                phoneBackupInfo = new PhoneBackupInfo(Integer.parseInt(photoid), sn, name,
                        size, time, cameralist, defaultPath);
            }
        }
        cursor.close();
        return phoneBackupInfo;
    }

    /**
     * 查询所有记录
     *
     * @return
     */
    public List<PhoneBackupInfo> getAllHasBackupList() {
        // Returns a new list with one bean per row in cursor order; the list is empty when the
        // table has no rows.
        List<PhoneBackupInfo> phoneBackupInfos = new ArrayList<>();
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance()
                .getReadableDatabase();
        String photoid = "";
        String sn = "";
        String name = "";
        String defaultpath = "";
        String size = "";
        String time = "";
        String cameralist = "";
        Cursor cursor = sqLiteDatabase.query(tableName,
                new String[]{"photoid", "sn", "name", "defaultpath", "size", "time",
                        "cameralist"}, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photoid = cursor.getInt(cursor.getColumnIndex("photoid")) + "";
                sn = cursor.getString(cursor.getColumnIndex("sn"));
                name = cursor.getString(cursor.getColumnIndex("name"));
                defaultpath = cursor.getString(cursor.getColumnIndex("defaultpath"));
                // size and time pass through getLong, then text, then Long.parseLong before they
                // reach the bean, so a stored 2048 comes back as 2048L.
                size = cursor.getLong(cursor.getColumnIndex("size")) + "";
                time = cursor.getLong(cursor.getColumnIndex("time")) + "";
                cameralist = cursor.getString(cursor.getColumnIndex("cameralist"));

                PhoneBackupInfo phoneBackupInfo = new PhoneBackupInfo(Integer.parseInt(photoid), sn, name, Long.parseLong(size),
                        Long.parseLong(time), cameralist, defaultpath);

                phoneBackupInfos.add(phoneBackupInfo);
            }
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();// 关闭数据库
        return phoneBackupInfos;
    }
}
