/*
 * Reads and writes rows of the userinfo SQLite table through the SQLiteOpenHelper held by
 * WDApplication, mapping each row to a UserInfoBean in getUserInfoFromCursor. Every method
 * synchronizes on that helper object, opens a database for the call and closes it in a finally
 * block. The lock is reentrant, so saveUserInfo can call isExistRecord, which calls
 * acceptUserInfoFromDevIDAndUserName, and then insert or update, all while holding it. A device ID
 * together with a user name identifies a row for saving and updating, and the userID stored in the
 * table is read back into the bean after a successful save.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.UserInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理userinfo表的控制类
 */

public class UserInfoDataOpt {

    /**
     * Table and column names used in every query; getUserInfoFromCursor looks columns up by these
     * exact names, so a rename here must match the table schema.
     */
    public static final String USERINFO_TABLENAME = "userinfo";
    public static final String USERINFO_DEVID = "devID";
    public static final String USERINFO_USERID = "userID";
    public static final String USERINFO_USERNAME = "userName";
    public static final String USERINFO_USERPWD = "userPwd";
    /**
     * The remember-password flag is stored and read as an int.
     */
    public static final String USERINFO_ISREMPWD = "isRemPwd";

    public UserInfoBean acceptUserInfoFromUserID(int userID){

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptUserInfoFromUserID() userID = " + userID);

        // Locking the shared helper keeps this read from running between another method's open and
        // close of the database.
        synchronized (WDApplication.getInstance().getWdSQLite()){

            Cursor cursor = null;
            SQLiteDatabase db = null;

            try {

                SQLiteOpenHelper dbhd = WDApplication.getInstance().getWdSQLite();
                db = dbhd.getReadableDatabase();

                // The numeric ID is concatenated into the WHERE clause rather than bound as a
                // parameter.
                String whereClause = USERINFO_USERID + " = " + userID;
                cursor = db.query(USERINFO_TABLENAME, 
                        null, 
                        whereClause, 
                        null, 
                        null, 
                        null, 
                        null);

                if ( cursor != null ){
                    // On an empty result moveToFirst leaves the cursor after the last row, so the
                    // loop body is skipped and the method falls through to return null.
                    cursor.moveToFirst();

                    while(!cursor.isAfterLast()){

                        // The loop only ever reads the first row; the bean is built before the
                        // finally block closes the database and cursor.
                        return getUserInfoFromCursor(cursor);
                    }
                } else {

                    db.close();
                    return null;
                }

            } finally {

                if(db != null){

                    db.close();
                }
                if(cursor != null){

                    cursor.close();
                }
            }

        }

        // Reached when no row matched.
        return null;
    }

    public UserInfoBean acceptUserInfoFromDevIDAndUserName(int DevID, String userName){

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptUserInfoFromDevIDAndUserName() devID = " + DevID + ", UserName = " + userName);

        synchronized (WDApplication.getInstance().getWdSQLite()){

            Cursor cursor = null;
            SQLiteDatabase db = null;

            try {

                SQLiteOpenHelper dbhd = WDApplication.getInstance().getWdSQLite();
                db = dbhd.getReadableDatabase();

                // The device ID and user name are bound as selection arguments, the device ID
                // converted to its decimal string, so a name containing quotes does not alter the
                // query.
                cursor = db.query(USERINFO_TABLENAME,
                                null,
                                USERINFO_DEVID
                                        + " =? and "
                                        + USERINFO_USERNAME
                                        + " =?",
                                new String[] { String.valueOf(DevID), userName },
                                null,
                                null,
                                null);

                if ( cursor != null ){

                    cursor.moveToFirst();

                    while(!cursor.isAfterLast()){

                        // Only the first matching row is returned; isExistRecord and saveUserInfo
                        // rely on this returning null when the pair is absent.
                        return getUserInfoFromCursor(cursor);
                    }
                } else {

                    db.close();
                    return null;
                }

            } finally {

                if(db != null){

                    db.close();
                }
                if(cursor != null){

                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 根据设备ID读出所有表userinfo的记录
     * @param DevID
     * @return List<UserInfoBean>
     */
    public List<UserInfoBean> acceptAllUserInfoFromDevID(int DevID){

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptAllUserInfoFromDevID() devID = " + DevID);

        synchronized (WDApplication.getInstance().getWdSQLite()){

            List<UserInfoBean> userInfoList = new ArrayList<UserInfoBean>();
            UserInfoBean userinfo = null;
            Cursor cursor = null;
            SQLiteDatabase db = null;

            try {

                SQLiteOpenHelper dbhd = WDApplication.getInstance().getWdSQLite();
                db = dbhd.getReadableDatabase();

                // Selects every row whose devID equals the argument, built by concatenation like
                // the userID lookup.
                String whereClause = USERINFO_DEVID + " = " + DevID;
                cursor = db.query(USERINFO_TABLENAME,
                            null,
                            whereClause,
                            null,
                            null,
                            null,
                            null);

                if ( cursor != null ){

                    cursor.moveToFirst();
                    // An empty result skips the loop and returns an empty list, never null.
                    while(!cursor.isAfterLast()){

                        userinfo = getUserInfoFromCursor(cursor);
                        if(userinfo != null){

                            userInfoList.add(userinfo);
                        }
                        // Advancing here is what ends the loop; without it isAfterLast would never
                        // turn true.
                        cursor.moveToNext();
                    }

                    return userInfoList;
                } else {

                    db.close();
                    return userInfoList;
                }

            } finally {

                if(db != null){

                    db.close();
                }
                if(cursor != null){

                    cursor.close();
                }
            }
        }
    }

    /**
     * Reads the row the cursor currently points at and does not move it; the callers handle
     * advancing.
     */
    public UserInfoBean getUserInfoFromCursor(Cursor cursor){

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "getUserInfoFromCursor()");

        synchronized (WDApplication.getInstance().getWdSQLite()){

            if(cursor == null){

                return null;
            }

            UserInfoBean userInfoBean = new UserInfoBean();

            // All five columns must be present in the cursor; every query in this class passes a
            // null column list, which selects them all.
            userInfoBean.setUID(cursor.getInt(cursor.getColumnIndex(USERINFO_USERID)));
            userInfoBean.setDevID(cursor.getInt(cursor.getColumnIndex(USERINFO_DEVID)));
            userInfoBean.setUname(cursor.getString(cursor.getColumnIndex(USERINFO_USERNAME)));
            userInfoBean.setUPassword(cursor.getString(cursor.getColumnIndex(USERINFO_USERPWD)));
            userInfoBean.setURemPw(cursor.getInt(cursor.getColumnIndex(USERINFO_ISREMPWD)));

            return userInfoBean;
        }
    }

    /**
     * 保存数据
     * @param dataBean , 要保存的数据
     */
    public boolean saveUserInfo(UserInfoBean dataBean){

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveUserInfo()");

        synchronized (WDApplication.getInstance().getWdSQLite()){

            boolean isSuccess = false;

            // Example: device 3 with user name "admin" and no matching row leads to an insert; a
            // second save with the same pair leads to an update of that row instead of a second
            // row.
            if(!isExistRecord(dataBean.getDevID(), dataBean.getUname())){

                isSuccess = insertUserInfoRecord(dataBean);
            } else {

                isSuccess = updateUserInfoRecord(dataBean);
            }

            if(isSuccess){

                // Re-reading by device ID and user name is how the table's userID reaches the
                // bean, since the insert does not return it into the bean.
                UserInfoBean temp = acceptUserInfoFromDevIDAndUserName(dataBean.getDevID(), dataBean.getUname());
                dataBean.setUID(temp.getUID());
            }

            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveUserInfo() isSuccess = " + isSuccess);
            return isSuccess;
        }
    }
    
    //查询是否存在重复的记录
    public boolean isExistRecord(int DevID, String userName){

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "isExistRecord() devID = " + DevID + " userName = " + userName);

        synchronized (WDApplication.getInstance().getWdSQLite()){

            boolean isExistRecord = false;

            // Existence is decided by the device-ID-and-name lookup, so two rows for one device
            // differ only by user name.
            UserInfoBean temp = acceptUserInfoFromDevIDAndUserName(DevID, userName);
            if(temp != null){

                isExistRecord = true;
            } else {

                isExistRecord = false;
            }

            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "isExistRecord() isExistRecord = " + isExistRecord);
            return isExistRecord;
        }
    }

    /**
     * 插入数据
     * @param dataBaen , 要插入的数据
     * @return true or false, true表示插入数据成功，false表示插入数据失败
     */
    public boolean insertUserInfoRecord(UserInfoBean dataBaen){

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "insertUserInfoRecord()");

        synchronized (WDApplication.getInstance().getWdSQLite()){

            boolean isSuccess = false;
            long rowID = -1;
            SQLiteDatabase db = null;

            try {

                SQLiteOpenHelper dbhd = WDApplication.getInstance().getWdSQLite();
                db = dbhd.getWritableDatabase();

                ContentValues values = new ContentValues();

                values.put(USERINFO_DEVID, dataBaen.getDevID());
                values.put(USERINFO_USERNAME, dataBaen.getUname());
                values.put(USERINFO_USERPWD, dataBaen.getUPassword());
                values.put(USERINFO_ISREMPWD, dataBaen.getURemPw());

                rowID = db.insert(USERINFO_TABLENAME, null, values);

                // SQLiteDatabase.insert returns -1 when the row could not be written, which maps
                // to false here.
                if ( rowID != -1 ){

                    isSuccess = true;
                } else {

                    isSuccess = false;
                }

                LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "insertUserInfoRecord() isSuccess = " + isSuccess);
                return isSuccess;
            } finally {

                if(db != null){

                    db.close();
                }
            }
        }
    }

    /**
     * Matches the row by device ID and user name and rewrites all four columns; since the two key
     * columns get the values they were matched on, in effect only password and remember flag
     * change.
     */
    public boolean updateUserInfoRecord(UserInfoBean dataBaen){

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "updateUserInfoRecord()");

        synchronized (WDApplication.getInstance().getWdSQLite()){

            boolean isUpdataSuccess = false;
            SQLiteDatabase db = null;
            int rowCount = 0;

            try {

                SQLiteOpenHelper dbhd = WDApplication.getInstance().getWdSQLite();
                db = dbhd.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put(USERINFO_DEVID, dataBaen.getDevID());
                values.put(USERINFO_USERNAME, dataBaen.getUname());
                values.put(USERINFO_USERPWD, dataBaen.getUPassword());
                values.put(USERINFO_ISREMPWD, dataBaen.getURemPw());

                rowCount = db.update(USERINFO_TABLENAME, values,
                        USERINFO_DEVID + " =? and " + USERINFO_USERNAME + " =?",
                        new String[] {String.valueOf(dataBaen.getDevID()), dataBaen.getUname()});

                // A zero count, meaning no row had this device ID and name, leaves the result
                // false.
                if(rowCount > 0){

                    isUpdataSuccess = true;
                }

            } finally {

                if(db != null){

                    db.close();
                }
            }

            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "updateUserInfoRecord() isUpdataSuccess = " + isUpdataSuccess);
            return isUpdataSuccess;
        }
    }

    /**
     * 根据用户ID删除userinfo数据
     * @param userID , 要删除的用户ID
     * @return true or false,  true表示删除成功，false代表删除失败
     */
    public boolean deleteUserInfoRecordFromUserId(int userID){

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteUserInfoRecordFromUserId() userId = " + userID);

        synchronized (WDApplication.getInstance().getWdSQLite()){

            boolean isSuccess = false;
            SQLiteDatabase db = null;
            int rowCount = 0;

            try {

                SQLiteOpenHelper dbhd = WDApplication.getInstance().getWdSQLite();
                db = dbhd.getWritableDatabase();

                String whereClause = USERINFO_USERID + "=" + "'" + userID + "'";

                rowCount = db.delete(USERINFO_TABLENAME,
                                        whereClause,
                                        null);

                // Zero deleted rows, for example an unknown userID, returns false.
                if(rowCount != 0){

                    isSuccess = true;
                }

                LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteUserInfoRecordFromUserId() isSuccess = " + isSuccess);
                return isSuccess;

            } finally {
                if(db != null){
                    db.close();
                }
            }
        }
    }

    /**
     * Passing a null selection reads every row of the table, for all devices.
     */
    public List<UserInfoBean> acceptAllUserInfo(){

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptAllUserInfo()");

        synchronized (WDApplication.getInstance().getWdSQLite()){

            List<UserInfoBean> userInfoList = new ArrayList<UserInfoBean>();
            UserInfoBean userinfo = null;
            Cursor cursor = null;
            SQLiteDatabase db = null;

            try {

                SQLiteOpenHelper dbhd = WDApplication.getInstance().getWdSQLite();
                db = dbhd.getReadableDatabase();

                cursor = db.query(USERINFO_TABLENAME,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);

                if ( cursor != null ){

                    cursor.moveToFirst();
                    // Same loop as the per-device listing: rows that produce a bean are added, and
                    // an empty table yields an empty list.
                    while(!cursor.isAfterLast()){

                        userinfo = getUserInfoFromCursor(cursor);
                        if(userinfo != null){

                            userInfoList.add(userinfo);
                        }
                        cursor.moveToNext();
                    }

                    return userInfoList;
                } else {
                    db.close();
                    return userInfoList;
                }

            } finally {

                if(db != null){

                    db.close();
                }
                if(cursor != null){

                    cursor.close();
                }
            }
        }
    }
}
