/*
 * Keeps device-user registration records in the local SQLite table "deviceuserinfo", where each
 * row pairs a device ID and a user ID with a registration status and a login time. Every method
 * locks on the one SQLite helper object returned by WDApplication, and each opens and closes its
 * own database handle, so no connection is shared between calls. Saving first checks whether the
 * device/user pair exists, then inserts or updates the row, and then reads the row back to copy
 * its stored regID into the caller's bean. Both writes stamp loginTime with the current time, so
 * the pair just saved becomes the newest entry in the time-ordered list. The "last register"
 * lookups read that list.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceUserInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds no instance state, so separate instances behave the same. Threads are kept apart only by
 * the monitor on the shared SQLite helper.
 */
public class DeviceUserInfoDataOpt {
    //设备用户信息表
    public static final String DEVICEUSERINFO_TABNAME = "deviceuserinfo"; //表名
    /**
     * Column names serve as projection keys in getDeviceUserInfoFromCursor, as WHERE clauses in
     * the queries and deletes, and as ContentValues keys in insert and update.
     */
    public static final String DEVICEUSERINFO_REGID = "regID"; //记录ID
    public static final String DEVICEUSERINFO_DEVID = "devID"; //设备ID
    public static final String DEVICEUSERINFO_USERID = "userID"; //用户ID
    public static final String DEVICEUSERINFO_REGSTATUS = "regStatus"; //注册状态
    /**
     * Stored as text in the "yyyy-MM-dd HH:mm:ss" form that insert and update write. Its fields
     * are fixed-width, zero-padded and most-significant first, so sorting by this string gives
     * time order.
     */
    public static final String DEVICEUSERINFO_LOGINTIME = "loginTime"; //注册时间

    //获取最后一条注册话机向服务器注册时的注册信息
    public DeviceUserInfoBean acceptRegisterUserInfoForLastRegister() {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptRegisterUserInfoForLastRegister()");
        DeviceUserInfoBean deviceUserInfoBean = null;
        // Java monitors are reentrant, so the nested call below takes the same lock again without
        // blocking.
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            // The list comes back newest loginTime first, so index 0 is the most recent save. An
            // empty table gives an empty list, and this method then returns null.
            ArrayList<DeviceUserInfoBean> deviceUserInfoBeans = getDeviceUserInfoListForOrder();
            if (deviceUserInfoBeans.size() != 0) {
                deviceUserInfoBean = deviceUserInfoBeans.get(0);
            }
        }

        return deviceUserInfoBean;
    }

    //获取最后一条注册话机向服务器注册时的注册信息
    /*
     * 参数：deviceID - 用户设备的ID标识
     * 返回值：注册信息 没有返回null
     * 描述：DeviceUserInfoTable 获取最后一条注册话机向服务器注册时的注册信息
     */
    public DeviceUserInfoBean acceptRegisterUserInfoForLastRegisterWithDevID(int deviceID) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptRegisterUserInfoForLastRegisterWithDevID() devID = " + deviceID);

        DeviceUserInfoBean deviceUserInfoBean = null;
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            // Scans the newest-first list and stops at the first row for this device. The result
            // is the most recent registration of any user on that device, or null if the device
            // has no rows.
            ArrayList<DeviceUserInfoBean> deviceUserInfoBeans = getDeviceUserInfoListForOrder();
            for (int i = 0; i < deviceUserInfoBeans.size(); i++) {
                if ( deviceUserInfoBeans.get(i).getDevID() == deviceID ) {
                    deviceUserInfoBean = deviceUserInfoBeans.get(i);
                    break;
                }
            }
        }
        return deviceUserInfoBean;
    }

    /*
     * 参数：deviceID - 设备ID
     *      userID - 设备用户ID
     * 返回值：注册信息 没有返回null
     * 描述：DeviceUserInfoTable 向服务器注册时的注册信息 根据设备ID和用户ID
     */
    public DeviceUserInfoBean acceptRegisterUserInfoForDevIDAndUserID(int deviceID, int userID) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptRegisterUserInfoForDevIDAndUserID() devID = " + deviceID +
                " userID = " + userID);
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            Cursor cursor = null;
            SQLiteDatabase db = null;
            DeviceUserInfoBean deviceUserInfoBean = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
                // Filters on the devID/userID pair. If several rows share the pair, only the first
                // row the cursor returns is used.
                cursor = db.query(DEVICEUSERINFO_TABNAME,
                        null,
                        DEVICEUSERINFO_DEVID + " = ? and " + DEVICEUSERINFO_USERID + " = ?",
                        new String[] { String.valueOf(deviceID), String.valueOf(userID) },
                        null, null, null); //根据设备ID和用户ID 进行查询
                if (cursor != null) {
                    // On an empty result moveToFirst leaves the cursor after the last row. The
                    // isAfterLast check then keeps the bean null, so "no match" is returned as
                    // null.
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        //根据cursor 得到用户注册信息
                        deviceUserInfoBean = getDeviceUserInfoFromCursor(cursor);
                    }
                } else {
                    db.close();
                    return null;
                }
            } finally {
                // The finally block runs on every path, including the early return above, so the
                // handle and cursor are released even when the query throws.
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            return deviceUserInfoBean; //返回用户注册信息
        }
    }

    /*
     * 参数：无
     * 返回值：设备用户信息集合
     * 描述：DeviceUserInfoTable 得到设备用户信息集合 根据注册时间降排序
     */
    public ArrayList<DeviceUserInfoBean> getDeviceUserInfoListForOrder() {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "getDeviceUserInfoListForOrder()");
        ArrayList<DeviceUserInfoBean> deviceUserInfoBeans;
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            Cursor cursor = null;
            SQLiteDatabase db = null;
            deviceUserInfoBeans = new ArrayList<>();
            try {
                db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
                // Reads every row and column with no filter, sorted by the login-time text in
                // descending order. Rows saved within the same second compare equal, and this
                // query does not order them against each other.
                cursor = db.query(DEVICEUSERINFO_TABNAME, null, null, null,  //查询deviceUserInfo表的全部数据
                        null, null, DEVICEUSERINFO_LOGINTIME + " desc"); //按照这个字段降序
                cursor.moveToFirst();
                // Walks the cursor from the first row to past the last. An empty table skips the
                // loop and returns an empty list rather than null.
                while(!cursor.isAfterLast()) {
                    DeviceUserInfoBean deviceUserInfoBean = getDeviceUserInfoFromCursor(cursor);
                    // getDeviceUserInfoFromCursor returns null only for a null cursor, so in
                    // practice each row is added.
                    if (deviceUserInfoBean != null) {
                        deviceUserInfoBeans.add(deviceUserInfoBean);
                    }
                    cursor.moveToNext();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            return deviceUserInfoBeans;
        }
    }

    /*
     * 参数：cursor 游标
     * 返回值：用户设备注册信息
     * 描述：DeviceUserInfoTable 根据游标cursor 得到用户设备注册信息
     */
    public DeviceUserInfoBean getDeviceUserInfoFromCursor(Cursor cursor) {
        // Reads the row at the cursor's current position and does not move it. Callers must
        // position it first, as the queries here do with moveToFirst or moveToNext.
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "getDeviceUserInfoFromCursor()");
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            DeviceUserInfoBean deviceUserInfoBean;
            if (cursor == null) {
                return null;
            }
            deviceUserInfoBean = new DeviceUserInfoBean();
            // Columns are looked up by name, so the mapping does not depend on the column order of
            // the table or the projection.
            deviceUserInfoBean.setRegID(cursor.getInt(cursor.getColumnIndex(DEVICEUSERINFO_REGID))); //regID 注册记录ID
            deviceUserInfoBean.setDevID(cursor.getInt(cursor.getColumnIndex(DEVICEUSERINFO_DEVID))); //devID 设备ID
            deviceUserInfoBean.setUserID(cursor.getInt(cursor.getColumnIndex(DEVICEUSERINFO_USERID)));//userID 用户ID
            deviceUserInfoBean.setRegStatus(cursor.getInt(cursor.getColumnIndex(DEVICEUSERINFO_REGSTATUS))); //regStatus 注册状态
            deviceUserInfoBean.setLoginTime(cursor.getString(cursor.getColumnIndex(DEVICEUSERINFO_LOGINTIME))); //loginTime 注册时间
            return deviceUserInfoBean;
        }
    }

    /*
     * 参数：deviceUserInfoBean - 用户设备信息
     * 返回值：true - 保存成功
     * false - 未保存成功
     * 描述：DeviceUserInfoTable 保存记录到此对象
     */
    public boolean saveDeviceUserInfo(DeviceUserInfoBean deviceUserInfoBean) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveDeviceUserInfo()");
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            boolean isSaveSuccess;
            // Existence is decided by the devID/userID pair alone, not by the bean's regID. A bean
            // that carries a stale regID still updates the row for its pair.
            boolean isExistRecord = isExistRecord(deviceUserInfoBean.getDevID(), deviceUserInfoBean.getUserID());
            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveDeviceUserInfo() isExistRecord = " + isExistRecord);
            if (!isExistRecord) { //如果用户设备信息没有 则创建
                isSaveSuccess = insertDeviceUserInfoRecord(deviceUserInfoBean);
            } else {
                isSaveSuccess = updateDeviceUserInfoRecord(deviceUserInfoBean); //更新用户设备信息
            }
            if (isSaveSuccess) {
                // Copies the stored regID back into the caller's bean by looking up the same pair
                // again. After an insert, this is how the caller learns the ID the database
                // assigned.
                deviceUserInfoBean.setRegID(acceptRegisterUserInfoForDevIDAndUserID(
                        deviceUserInfoBean.getDevID(), deviceUserInfoBean.getUserID()).getRegID());
            }
            return isSaveSuccess;
        }
    }

    /*
   * 参数：deviceID - 设备ID
   *      userID - 用户ID
   * 返回值：true - 存在
   *        false - 不存在
   * 描述：DeviceUserInfoTable 根据设备ID和用户ID判断数据库中是否有此条记录
   */
    public boolean isExistRecord(int deviceID, int userID) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "isExistRecord() devID = " + deviceID + " userID = " + userID);
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            return acceptRegisterUserInfoForDevIDAndUserID(deviceID, userID) != null;
        }
    }

    /*
     * 参数：deviceUserInfoBean - 用户设备信息
     * 返回值：true - 保存成功
     * false - 未保存成功
     * 描述：DeviceUserInfoTable 插入一条设备用户信息
     */
    public boolean insertDeviceUserInfoRecord(DeviceUserInfoBean deviceUserInfoBean) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "insertDeviceUserInfoRecord()");
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            boolean isSaveSuccess;
            // The timestamp is taken when the row is written, not from the bean. Any loginTime
            // already in the bean is ignored, so a successful save always makes this pair the
            // newest entry.
            Date nowDate = new Date();
            // A new formatter is built on each call, so no formatter instance is shared between
            // threads. It uses the device's default time zone and locale.
            SimpleDateFormat fmtrDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String loginTime = fmtrDate.format(nowDate);

            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
                ContentValues ctValues = new ContentValues();  //设置保存内容
                ctValues.put(DEVICEUSERINFO_USERID, deviceUserInfoBean.getUserID());  //用户ID
                ctValues.put(DEVICEUSERINFO_DEVID, deviceUserInfoBean.getDevID());   //设备ID
                ctValues.put(DEVICEUSERINFO_REGSTATUS, deviceUserInfoBean.getRegStatus());  //注册状态
                ctValues.put(DEVICEUSERINFO_LOGINTIME, loginTime); //登录时间
                // SQLiteDatabase.insert returns -1 on failure and the new row ID otherwise. Only
                // the success flag is kept, and the row ID is dropped.
                isSaveSuccess = db.insert(DEVICEUSERINFO_TABNAME, null, ctValues) != -1; //保存成功
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            return isSaveSuccess;
        }
    }

    /*
     * 参数：deviceUserInfoBean - 用户设备信息
     * 返回值：true  - 更新成功
     * false - 未更新成功
     * 描述：DeviceUserInfoTable 更新用户设备信息
     */
    public boolean updateDeviceUserInfoRecord(DeviceUserInfoBean deviceUserInfoBean) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "updateDeviceUserInfoRecord()");
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            Date nowDate = new Date();
            SimpleDateFormat fmtrDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String loginTime = fmtrDate.format(nowDate); //系统当前时间
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
                ContentValues ctValues = new ContentValues(); //更新内容
                ctValues.put(DEVICEUSERINFO_USERID, deviceUserInfoBean.getUserID()); //用户ID
                ctValues.put(DEVICEUSERINFO_DEVID, deviceUserInfoBean.getDevID());   //设备ID
                ctValues.put(DEVICEUSERINFO_REGSTATUS, deviceUserInfoBean.getRegStatus()); //注册状态
                ctValues.put(DEVICEUSERINFO_LOGINTIME, loginTime); //登录时间
                // Writes to every row matching the pair and sets devID and userID to the values
                // they already hold. In effect only regStatus and loginTime change.
                db.update(DEVICEUSERINFO_TABNAME, ctValues,
                        DEVICEUSERINFO_DEVID + " = ? and " + DEVICEUSERINFO_USERID + " = ?",
                        new String[] {String.valueOf(deviceUserInfoBean.getDevID()),
                                String.valueOf(deviceUserInfoBean.getUserID())}); //更新合适的用户设备 根据 用户设备ID，用户ID
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        // The row count from update is not read. The method returns true whenever the block above
        // finishes without throwing, even if no row matched.
        return true;
    }

    /**
     * 删除设备用户信息表里的userId为指定的userId的信息
     * 参数：userID - 用户ID
     * 返回值：true - 删除成功
     *        false - 删除失败
     */
    public boolean deleteDevUserInfoFromUserId(int userID) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteDevUserInfoFromUserId() userID = " + userID);
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
                // Deletes the user's rows on every device, not just one. Zero rows deleted, for
                // example an unknown userID, returns false.
                int result = db.delete(DEVICEUSERINFO_TABNAME,
                        DEVICEUSERINFO_USERID + " = ?", new String[] {String.valueOf(userID)});
                return result != 0;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    //根据注册ID获取注册的用户设备信息
    /*
 * 参数：regID - 注册ID
 * 返回值：用户设备信息
 * 描述：DeviceUserInfoTable 根据注册ID获取注册的用户设备信息
 */
    public DeviceUserInfoBean acceptRegisterDeviceUserInfoBeanByRegID(int regID) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptRegisterDeviceUserInfoBeanByRegID() regID = " + regID);
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            DeviceUserInfoBean deviceUserInfoBean = null;
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
                //查询deviceuserinfo这个表，根据regid获取用户信息
                cursor = db.query(DEVICEUSERINFO_TABNAME, //表名
                        null, //列名
                        DEVICEUSERINFO_REGID + " = ?", //注册id
                        new String[]{String.valueOf(regID)}, //对应参数
                        null, //groupby
                        null, //having
                        null); //order
                if (cursor != null) {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        deviceUserInfoBean = getDeviceUserInfoFromCursor(cursor);
                    }
                } else {
                    db.close();
                    return null;
                }
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            return deviceUserInfoBean;
        }
    }

    //根据注册信息ID删除注册信息
    /*
  * 参数：regID - 注册ID
  * 返回值：true - 成功
  *        false - 失败
  * 描述：DeviceUserInfoTable 根据注册信息ID删除注册信息
  */
    public boolean deleteRegisterDeviceUserInfoBeanByRegID(int regID) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteRegisterDeviceUserInfoBeanByRegID() regID = " + regID);
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
                // Removes the row whose regID matches. It returns true only when at least one row
                // was deleted, so an unknown regID gives false rather than an error.
                int result = db.delete(DEVICEUSERINFO_TABNAME,
                        DEVICEUSERINFO_REGID + " = ?", new String[]{String.valueOf(regID)});
                return (result > 0);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }
}
