/*
 * Maps DeviceInfoBean objects to and from rows of the SQLite "deviceinfo" table. Every method
 * first locks the application-wide SQLite helper returned by WDApplication, so work from different
 * threads runs one call at a time. Java monitors are reentrant, so saveDeviceInfo can call
 * isExistRecord, the insert or update, and the serial-number lookup while it already holds that
 * lock. Lookups open a database, turn only the first matching row into a bean through
 * getDeviceInfoFromCursor, and close the cursor and database in finally. Saving is keyed by device
 * serial number, and afterwards the stored devID is copied back into the bean.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own, so each instance simply reaches the shared SQLite helper through
 * WDApplication on every call.
 */
public class DeviceInfoDataOpt {

    /** 设备信息表 */
    public static final String DEVICEINFO_TABLENAME = "deviceinfo";

    /**
     * Integer key used by acceptDeviceInfoFromDevID and deleteDeviceInfoRecordFromdevId. Insert
     * and update never write it, so its value is whatever the table stores.
     */
    public static final String DEVICEINFO_DEVID = "devID";

    /**
     * Stored as text: insert and update write "" + getDeviceGLID(), so a null value is stored as
     * the four-character string "null" and a number as its decimal text.
     */
    public static final String DEVICEINFO_GLID = "glID";
    public static final String DEVICEINFO_IMEI = "deviceIMEI";
    public static final String DEVICEINFO_PIN = "devicePin";

    /**
     * Serial number, the natural key: saveDeviceInfo, isExistRecord and the WHERE clause of
     * updateDeviceInfoRecord all match rows on this column.
     */
    public static final String DEVICEINFO_SN = "deviceSN";
    public static final String DEVICEINFO_IP = "deviceIP";
    public static final String DEVICEINFO_NAME = "deviceName";
    public static final String DEVICEINFO_VERSION = "deviceVersion";
    public static final String DEVICEINFO_VENDOR = "deviceVendor";
    public static final String DEVICEINFO_MAC0 = "deviceMac0";
    public static final String DEVICEINFO_MAC1 = "deviceMac1";
    public static final String DEVICEINFO_XLSN = "deviceXLSN";
    public static final String DEVICEINFO_MODULES = "deviceModules";
    public static final String DEVICEINFO_TYPELINE = "deviceTypeLine";
    public static final String DEVICEINFO_COMPATIBILITY = "deviceCompatibility";
    public static final String DEVICEINFO_SSID = "deviceSSID";

    public DeviceInfoDataOpt() {
    }

    /**
     * Returns a bean for the first row whose glID text equals the argument, or null when no row
     * matches.
     */
    public DeviceInfoBean acceptDeviceInfoFromGlID(String glID) {

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceInfoFromGlID() glId = " + DEVICEINFO_IMEI + glID);
        DeviceInfoBean device = null;
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
                // The "?" placeholder binds glID as an argument instead of splicing it into the
                // SQL text. Null columns select every column, which getDeviceInfoFromCursor needs.
                cursor = db.query(DEVICEINFO_TABLENAME, null, DEVICEINFO_GLID + " = ?", new String[]{glID},
                        null, null, null);
                if (cursor != null) {
                    // On an empty result moveToFirst fails and leaves isAfterLast true, so device
                    // stays null and null is returned.
                    cursor.moveToFirst(); // data index 0
                    if (!cursor.isAfterLast()) { // 当 first 指向实际内容, last 为 false

                        device = getDeviceInfoFromCursor(cursor);
                    }
                } else {
                    // The finally block still runs after this return, so the database is closed on
                    // this path too.
                    return null; // 有需要关闭 db 的地方, 这里就不用 break
                }
            } finally {
                // Both resources are released in finally, so an exception from the query or from
                // reading the row still closes them before it propagates.
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return device;
    }

    /**
     * Same lookup as the glID version, but matched on the integer devID, bound as its decimal
     * string (for example 12 becomes "12").
     */
    public DeviceInfoBean acceptDeviceInfoFromDevID(int devID) {

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceInfoFromDevID() devID = " + devID);
        DeviceInfoBean device = null;
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
                cursor = db.query(DEVICEINFO_TABLENAME, null, DEVICEINFO_DEVID + " = ?",
                        new String[]{String.valueOf(devID)}, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst(); // data index 0
                    if (!cursor.isAfterLast()) { // 当 first 指向实际内容, last 为 false

                        device = getDeviceInfoFromCursor(cursor);
                    }
                } else {
                    return null; // 有需要关闭 db 的地方, 这里就不用 break
                }
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return device;
    }

    /**
     * Lookup by serial number that saveDeviceInfo and isExistRecord build on. This one calls
     * moveToFirst without checking the cursor for null first.
     */
    public DeviceInfoBean acceptDeviceInfoFromDeviseSN(String devSN) {
        DeviceInfoBean device = null;
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceInfoFromDeviseSN() deviceSN = " + devSN);
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
                cursor = db.query(DEVICEINFO_TABLENAME, null, DEVICEINFO_SN + " = ?", new String[]{devSN}, null, null, null);
                cursor.moveToFirst(); // data index 0
                if (!cursor.isAfterLast()) { // 当 first 指向实际内容, last 为 false
                    device = getDeviceInfoFromCursor(cursor);
                }
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return device;
    }

    /**
     * Copies the columns of the cursor's current row into a new bean. It never moves the cursor,
     * so callers must first position it on a valid row. acceptDeviceInfo* do this with
     * moveToFirst, and getAllData with moveToNext.
     */
    public DeviceInfoBean getDeviceInfoFromCursor(Cursor cursor) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "getDeviceInfoFromCursor()");
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            if (cursor == null) {
                return null;
            }
            DeviceInfoBean device = new DeviceInfoBean();

            // Column positions are looked up by name for every row, so the result does not depend
            // on the column order of the query.
            device.setDevID(cursor.getInt(cursor.getColumnIndex(DEVICEINFO_DEVID)));
            device.setDeviceSN(cursor.getString(cursor.getColumnIndex(DEVICEINFO_SN)));
            device.setDeviceIP(cursor.getString(cursor.getColumnIndex(DEVICEINFO_IP)));
            device.setDeviceName(cursor.getString(cursor.getColumnIndex(DEVICEINFO_NAME)));
            device.setDeviceVersion(cursor.getString(cursor.getColumnIndex(DEVICEINFO_VERSION)));
            device.setDeviceVendor(cursor.getString(cursor.getColumnIndex(DEVICEINFO_VENDOR)));
            device.setDeviceMac0(cursor.getString(cursor.getColumnIndex(DEVICEINFO_MAC0)));
            device.setDeviceMac1(cursor.getString(cursor.getColumnIndex(DEVICEINFO_MAC1)));
            device.setDeviceXLSN(cursor.getString(cursor.getColumnIndex(DEVICEINFO_XLSN)));
            device.setDeviceModules(cursor.getString(cursor.getColumnIndex(DEVICEINFO_MODULES)));
            device.setDeviceTypeLine(cursor.getString(cursor.getColumnIndex(DEVICEINFO_TYPELINE)));
            device.setDeviceCompatibility(cursor.getString(cursor.getColumnIndex(DEVICEINFO_COMPATIBILITY)));
            device.setDeviceSSID(cursor.getString(cursor.getColumnIndex(DEVICEINFO_SSID)));

            device.setDeviceGLID(cursor.getString(cursor.getColumnIndex(DEVICEINFO_GLID)));

            device.setDeviceIMEI(cursor.getString(cursor.getColumnIndex(DEVICEINFO_IMEI)));
            device.setDevicePin(cursor.getString(cursor.getColumnIndex(DEVICEINFO_PIN)));

            return device;
        }
    }

    /**
     * Inserts the device when no row has its serial number, and otherwise updates that row. The
     * check and the write happen under one lock, so other callers using the same lock cannot add
     * the same serial in between.
     */
    public boolean saveDeviceInfo(DeviceInfoBean device) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveDeviceInfo()");
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            boolean isSuccess;

            if (!isExistRecord(device.getDeviceSN())) {
                isSuccess = insertDeviceInfoRecord(device);
            } else { // 记录已存在
                isSuccess = updateDeviceInfoRecord(device);
            }

            if (isSuccess) {
                // Neither write sets devID, so the row is read back by serial to copy the stored
                // devID into the caller's bean. For example, a new bean with serial "A1" is
                // inserted, found again by "A1", and its devID is set from that row.
                device.setDevID(acceptDeviceInfoFromDeviseSN(device.getDeviceSN()).getDevID());
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveDeviceInfo() isSuccess = " + isSuccess);
            return isSuccess;
        }
    }

    /**
     * Returns true when at least one row has this serial. It reads and builds a full bean only to
     * test it against null.
     */
    public boolean isExistRecord(String devSN) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "isExistRecord() deviceSN = " + devSN);
        boolean isExist;
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            isExist = (acceptDeviceInfoFromDeviseSN(devSN) != null);

            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "isExistRecord() isExistRecord = " + isExist);
        }
        return isExist;
    }

    /**
     * Writes every column except devID as a new row. It returns true only when SQLite reports a
     * row id above 0, and Android's insert returns -1 on failure.
     */
    public boolean insertDeviceInfoRecord(DeviceInfoBean device) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "insertDeviceInfoRecord()");
        boolean isSuccess = false;
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put(DEVICEINFO_SN, device.getDeviceSN());
                values.put(DEVICEINFO_IP, device.getDeviceIP());
                values.put(DEVICEINFO_NAME, device.getDeviceName());
                values.put(DEVICEINFO_VERSION, device.getDeviceVersion());
                values.put(DEVICEINFO_VENDOR, device.getDeviceVendor());
                values.put(DEVICEINFO_MAC0, device.getDeviceMac0());
                values.put(DEVICEINFO_MAC1, device.getDeviceMac1());
                values.put(DEVICEINFO_XLSN, device.getDeviceXLSN());
                values.put(DEVICEINFO_MODULES, device.getDeviceModules());
                values.put(DEVICEINFO_TYPELINE, device.getDeviceTypeLine());
                values.put(DEVICEINFO_COMPATIBILITY, device.getDeviceCompatibility());
                values.put(DEVICEINFO_SSID, device.getDeviceSSID());

                // String concatenation turns the GLID into text whatever its type, so a null
                // getter result is saved as "null".
                values.put(DEVICEINFO_GLID, "" + device.getDeviceGLID());

                values.put(DEVICEINFO_IMEI, device.getDeviceIMEI());
                values.put(DEVICEINFO_PIN, device.getDevicePin());


                long rowId = db.insert(DEVICEINFO_TABLENAME, null, values);

                if (rowId > 0) {
                    isSuccess = true;
                }

            } finally {
                if (db != null) {
                    db.close();
                }
            }

            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "insertDeviceInfoRecord() isSuccess = " + isSuccess);
        }
        return isSuccess;
    }

    // 一般不对 devID 修改
    public boolean updateDeviceInfoRecord(DeviceInfoBean device) {
        // Rewrites every column except devID on the rows whose serial equals the bean's serial, so
        // devID stays fixed. It returns true when at least one row changed and false when no row
        // has that serial.
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "updateDeviceInfoRecord()");
        boolean isUpdataSuccess = false;
        synchronized (WDApplication.getInstance().getWdSQLite()) {

            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put(DEVICEINFO_SN, device.getDeviceSN());
                values.put(DEVICEINFO_IP, device.getDeviceIP());
                values.put(DEVICEINFO_NAME, device.getDeviceName());
                values.put(DEVICEINFO_VERSION, device.getDeviceVersion());
                values.put(DEVICEINFO_VENDOR, device.getDeviceVendor());
                values.put(DEVICEINFO_MAC0, device.getDeviceMac0());
                values.put(DEVICEINFO_MAC1, device.getDeviceMac1());
                values.put(DEVICEINFO_XLSN, device.getDeviceXLSN());
                values.put(DEVICEINFO_MODULES, device.getDeviceModules());
                values.put(DEVICEINFO_TYPELINE, device.getDeviceTypeLine());
                values.put(DEVICEINFO_COMPATIBILITY, device.getDeviceCompatibility());
                values.put(DEVICEINFO_SSID, device.getDeviceSSID());

                values.put(DEVICEINFO_GLID, "" + device.getDeviceGLID());

                values.put(DEVICEINFO_IMEI, device.getDeviceIMEI());
                values.put(DEVICEINFO_PIN, device.getDevicePin());

                // The serial is both a value written and the match key, so the update cannot move
                // a row to a different serial.
                int rowCount = db.update(DEVICEINFO_TABLENAME, values, DEVICEINFO_SN + " = ?",
                        new String[]{device.getDeviceSN()});
                if (rowCount > 0) {
                    isUpdataSuccess = true;
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "insertDeviceInfoRecord() isUpdataSuccess = " + isUpdataSuccess);
        }
        return isUpdataSuccess;
    }

    // 删除对应 devId 的记录
    public boolean deleteDeviceInfoRecordFromdevId(int devId) {
        // Removes the rows with this devID. Success means at least one row was deleted, so
        // deleting id 7 twice gives true the first time and false the second.
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteDeviceInfoRecordFromdevId() devId = " + devId);
        boolean isSuccess = true;
        synchronized (WDApplication.getInstance().getWdSQLite()) {

            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();


                // The id is bound as its decimal string, in the same way as in
                // acceptDeviceInfoFromDevID.
                int rowCount = db.delete(DEVICEINFO_TABLENAME, DEVICEINFO_DEVID + " = ?", new String[]{String.valueOf(devId)});
                if (rowCount == 0) { // 删除失败
                    isSuccess = false;
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }

            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteDeviceInfoRecordFromdevId() isSuccess = " + isSuccess);
        }
        return isSuccess;
    }

    /**
     * Returns every row as a bean, in whatever order SQLite yields them since no ORDER BY is
     * given. An empty table gives an empty list, never null.
     */
    public List<DeviceInfoBean> getAllData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "getAllData()");
        List<DeviceInfoBean> devices = new ArrayList<>();
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
                cursor = db.query(DEVICEINFO_TABLENAME, null, null, null, null, null, null);
                // A new cursor starts before the first row, so the first moveToNext lands on row 0
                // and the loop visits each row exactly once.
                while (cursor.moveToNext()) {
                    devices.add(getDeviceInfoFromCursor(cursor));
                }
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return devices;
    }
}
