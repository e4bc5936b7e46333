/*
 * Reads and writes backup task rows in the "phonebackuptaskinfo" SQLite table through the
 * application's shared database helper. Every public method locks on that helper object, and the
 * lock is reentrant, so saveCopyTaskInfo can call the lookup, insert and update methods while it
 * holds the lock. A row is identified by userID plus the four path fields, and null path fields
 * are matched with "is null". Saving checks for a row with that key, inserts or updates it, then
 * reads it back to copy the stored taskID into the caller's bean. Status queries and status
 * deletes share one code scheme in which 0, 6 and 7 stand for groups of statuses.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BackupPhoneTaskInfoDataOpt {
    /**
     * Table name used by every query, insert, update and delete in this class.
     */
    private static final String BACKUPPHONE_TABLE_NAME = "phonebackuptaskinfo"; //表名

    /**
     * 根据状态获取对应的手机数据
     * status 0 表示全部，6 表示状态 4 或 5，7 表示状态 1、2 或 3
     */
    public List<BackupPhoneTaskInfoBean> acceptCopyTaskArrayWithTaskInfo(int userID, int status) {
        // Each call opens the database and closes it in finally, so holding the helper lock stops
        // other methods of this class from closing it in the middle of this query.
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            List<BackupPhoneTaskInfoBean> copyTaskInfoList = new ArrayList<BackupPhoneTaskInfoBean>();

            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
                String selection = null;
                // For example, userID 3 with status 6 gives "userID=3 and (status=4 or status=5)",
                // and status 2 falls through to the last branch as "userID=3 and status=2".
                if (status == 0) {
                    selection = "userID=" + userID;
                } else if (status == 6) {
                    selection = "userID=" + userID + " and (status=4 or status=5)";
                } else if (status == 7) {
                    selection = "userID=" + userID + " and (status=2 or status=3 or status=1)";
                } else {
                    selection = "userID=" + userID + " and status=" + status;
                }

                // A null column list returns every column, which getCopyTaskInfoFromCursor needs
                // because it reads each column by name; no ordering is requested.
                cursor = db.query(BACKUPPHONE_TABLE_NAME, null, selection, null, null, null, null);
                // A null cursor yields an empty list, never null.
                if (cursor == null) {
                    return copyTaskInfoList;
                }

                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop body never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    BackupPhoneTaskInfoBean copyTaskInfo = getCopyTaskInfoFromCursor(cursor);
                    if (copyTaskInfo != null) copyTaskInfoList.add(copyTaskInfo);
                    cursor.moveToNext();
                }
            } finally {
                // The list is fully built before the cursor is closed, so the returned beans hold
                // copied values and do not depend on the cursor.
                if (db != null) db.close();
                if (cursor != null) cursor.close();
            }
            return copyTaskInfoList;
        }
    }

    /**
     * 获取拷贝任务中的文件信息
     */
    public BackupPhoneTaskInfoBean acceptCopyTaskInfoFromTaskInfo(int userID, String fileFolder, String fileName, String saveFolder, String saveName) {
        // Returns the row whose userID and four path fields all match, or null when there is none.
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            BackupPhoneTaskInfoBean copyTaskInfoBean = null;
            SQLiteDatabase db = null;
            Cursor cursor = null;

            try {
                db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
                List<String> args = new ArrayList<String>();
                // For example, userID 5 with fileFolder "/a", fileName null, saveFolder "/b" and
                // saveName "x" gives "userID=5 and fileFolder=? and fileName is null and
                // saveFolder=? and saveName=?" with args ["/a", "/b", "x"].
                String selection = "userID=" + userID
                        + keyClause("fileFolder", fileFolder, args)
                        + keyClause("fileName", fileName, args)
                        + keyClause("saveFolder", saveFolder, args)
                        + keyClause("saveName", saveName, args);
                // A null field is matched with "is null", so it finds a row stored with SQL NULL.
                String[] selectionArgs = args.toArray(new String[args.size()]);
                cursor = db.query(BACKUPPHONE_TABLE_NAME, null, selection, selectionArgs, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    // Only the first row is read; if several rows share the key, which one is
                    // returned depends on the order the database gives.
                    if (!cursor.isAfterLast()) {
                        copyTaskInfoBean = getCopyTaskInfoFromCursor(cursor);
                    }
                }
            } finally {
                if (db != null) db.close();
                if (cursor != null) cursor.close();
            }
            return copyTaskInfoBean;
        }
    }

    /**
     * 从Cursor中获取同步任务信息
     */
    public BackupPhoneTaskInfoBean getCopyTaskInfoFromCursor(Cursor cursor) {
        // The cursor must already be on a row and must include every column read below; the caller
        // stays in charge of moving and closing it.
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            if (cursor == null) {
                return null;
            }
            BackupPhoneTaskInfoBean copyTaskInfo = new BackupPhoneTaskInfoBean();

            copyTaskInfo.setTaskID(cursor.getInt(cursor.getColumnIndex("taskID")));
            copyTaskInfo.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
            copyTaskInfo.setTaskType(cursor.getInt(cursor.getColumnIndex("taskType")));
            copyTaskInfo.setOperateType(cursor.getInt(cursor.getColumnIndex("operateTaskType")));
            copyTaskInfo.setFileFolder(cursor.getString(cursor.getColumnIndex("fileFolder")));
            copyTaskInfo.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
            copyTaskInfo.setSaveFolder(cursor.getString(cursor.getColumnIndex("saveFolder")));
            copyTaskInfo.setSaveName(cursor.getString(cursor.getColumnIndex("saveName")));

            // fileSize is stored and read as a string, unlike the other numeric fields.
            copyTaskInfo.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
            copyTaskInfo.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            // isFolder is kept as an integer; 0 reads as false and any other value as true.
            copyTaskInfo.setFolder(cursor.getInt(cursor.getColumnIndex("isFolder")) == 0 ? false : true);
            copyTaskInfo.setProgerss(cursor.getInt(cursor.getColumnIndex("progress")));

            copyTaskInfo.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
            return copyTaskInfo;
        }
    }

    /**
     * 存储CopyTaskInfo
     */
    public boolean saveCopyTaskInfo(BackupPhoneTaskInfoBean copyTaskInfo) {
        // Works as an insert-or-update keyed on userID and the four path fields, and returns
        // whether the write succeeded.
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            boolean isSuccess = true;

            // The existence check and the write run under the same lock, so no other method of
            // this class can add a row with the same key between them.
            if (!isExistRecord(copyTaskInfo.getUserID(), copyTaskInfo.getFileFolder(), copyTaskInfo.getFileName(),
                    copyTaskInfo.getSaveFolder(), copyTaskInfo.getSaveName())) {
                isSuccess = insertCopyTaskInfoRecord(copyTaskInfo);
            } else {
                isSuccess = updateCopyTaskInfoRecord(copyTaskInfo);
            }

            if (isSuccess) {
                // The insert does not set taskID, so the row is read back with the same key to
                // learn the taskID it was stored with.
                BackupPhoneTaskInfoBean taskInfo = acceptCopyTaskInfoFromTaskInfo(copyTaskInfo.getUserID(), copyTaskInfo.getFileFolder(),
                        copyTaskInfo.getFileName(), copyTaskInfo.getSaveFolder(), copyTaskInfo.getSaveName());
                // The caller's bean is changed in place; this relies on the lookup finding the row
                // that was just written.
                copyTaskInfo.setTaskID(taskInfo.getTaskID());
            }
            return isSuccess;
        }

    }

    /**
     * 验证要插入的同步任务任务是否已经存在
     */
    public boolean isExistRecord(int userID, String fileFolder, String fileName, String saveFolder, String saveName) {
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            // Uses the same null-aware key matching as the lookup, so a record counts as existing
            // exactly when that lookup returns a row.
            BackupPhoneTaskInfoBean copyTaskInfoBean = acceptCopyTaskInfoFromTaskInfo(userID, fileFolder, fileName, saveFolder, saveName);
            if (copyTaskInfoBean == null) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 存储同步任务中信息
     */
    public boolean insertCopyTaskInfoRecord(BackupPhoneTaskInfoBean copyTaskInfo) {
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            boolean isSuccess = true;
            SQLiteDatabase db = null;

            try {
                db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                // taskID is left out of the values; saveCopyTaskInfo reads it back from the stored
                // row afterwards.
                contentValues.put("userID", copyTaskInfo.getUserID());
                contentValues.put("taskType", copyTaskInfo.getTaskType());
                contentValues.put("operateTaskType", copyTaskInfo.getOperateType());
                contentValues.put("fileFolder", copyTaskInfo.getFileFolder());
                contentValues.put("fileName", copyTaskInfo.getFileName());
                contentValues.put("saveFolder", copyTaskInfo.getSaveFolder());
                contentValues.put("saveName", copyTaskInfo.getSaveName());
                contentValues.put("fileSize", copyTaskInfo.getFileSize());
                contentValues.put("status", copyTaskInfo.getStatus());
                // The boolean is stored as 1 or 0 to match how getCopyTaskInfoFromCursor reads it.
                contentValues.put("isFolder", copyTaskInfo.isFolder() ? 1 : 0);
                contentValues.put("progress", copyTaskInfo.getProgerss());
                contentValues.put("errorCode", copyTaskInfo.getErrorCode());

                // SQLiteDatabase.insert returns -1 when the row could not be inserted, which is
                // reported as false.
                long result = db.insert(BACKUPPHONE_TABLE_NAME, null, contentValues);
                if (result == -1) {
                    isSuccess = false;
                }
            } finally {
                if (db != null) db.close();
            }
            return isSuccess;
        }

    }

    /**
     * 更新同步任务中信息
     */
    public boolean updateCopyTaskInfoRecord(BackupPhoneTaskInfoBean copyTaskInfo) {
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            SQLiteDatabase db = null;

            try {
                db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                // The key columns are written back with the same values used to match the row, so
                // the key stays unchanged; taskID is not in the values and keeps its stored value.
                contentValues.put("userID", copyTaskInfo.getUserID());
                contentValues.put("taskType", copyTaskInfo.getTaskType());
                contentValues.put("operateTaskType", copyTaskInfo.getOperateType());
                contentValues.put("fileFolder", copyTaskInfo.getFileFolder());
                contentValues.put("fileName", copyTaskInfo.getFileName());
                contentValues.put("saveFolder", copyTaskInfo.getSaveFolder());
                contentValues.put("saveName", copyTaskInfo.getSaveName());
                contentValues.put("fileSize", copyTaskInfo.getFileSize());
                contentValues.put("status", copyTaskInfo.getStatus());
                contentValues.put("isFolder", copyTaskInfo.isFolder() ? 1 : 0);
                contentValues.put("progress", copyTaskInfo.getProgerss());
                contentValues.put("errorCode", copyTaskInfo.getErrorCode());

                List<String> args = new ArrayList<String>();
                // Built the same way as in acceptCopyTaskInfoFromTaskInfo, so it updates exactly
                // the rows that isExistRecord found.
                String whereClause = "userID=" + copyTaskInfo.getUserID()
                        + keyClause("fileFolder", copyTaskInfo.getFileFolder(), args)
                        + keyClause("fileName", copyTaskInfo.getFileName(), args)
                        + keyClause("saveFolder", copyTaskInfo.getSaveFolder(), args)
                        + keyClause("saveName", copyTaskInfo.getSaveName(), args);
                String[] whereArgs = args.toArray(new String[args.size()]);
                // The count of changed rows is not used; the method returns true whenever this
                // call returns without throwing.
                db.update(BACKUPPHONE_TABLE_NAME, contentValues, whereClause, whereArgs);
            } finally {
                if (db != null) db.close();
            }

            return true;
        }
    }

    /**
     * Returns one " and column ..." fragment and adds non-null values to args in call order, so
     * callers must call it in the same order the placeholders appear in the clause.
     */
    private static String keyClause(String column, String value, List<String> args) {
        if (value == null) {
            return " and " + column + " is null";
        }
        args.add(value);
        return " and " + column + "=?";
    }

    /**
     * 删除同步任务信息从同步表中
     */
    public boolean deleteCopyFileInfoWithTaskID(int taskID) {
        // Returns true when at least one row with this taskID was removed and false when none
        // matched.
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            boolean isSuccess = false;
            SQLiteDatabase db = null;

            try {
                db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
                String whereClause = "taskID=" + taskID;

                // delete returns the number of rows it removed; 0 means no row had this taskID.
                int result = db.delete(BACKUPPHONE_TABLE_NAME, whereClause, null);
                if (result == 0) {
                    isSuccess = false;
                } else {
                    isSuccess = true;
                }
            } finally {
                if (db != null) db.close();
            }
            return isSuccess;
        }
    }

    /**
     * 删除同步任务中状态信息
     * status 0 表示全部，6 表示状态 4 或 5，7 表示状态 1、2 或 3
     */
    public boolean deleteCopyTaskArrayWithTaskStatus(int userID, int status) {
        // Uses the same status codes as acceptCopyTaskArrayWithTaskInfo, so status 0 removes every
        // row for the user.
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            SQLiteDatabase db = null;
            boolean isSuccess = true;

            try {
                db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
                String whereClause = null;
                if (status == 0) {
                    whereClause = "userID=" + userID;
                } else if (status == 6) {
                    whereClause = "userID=" + userID + " and (status=4 or status=5)";
                } else if (status == 7) {
                    whereClause = "userID=" + userID + " and (status=2 or status=3 or status=1)";
                } else {
                    whereClause = "userID=" + userID + " and status=" + status;
                }

                // For example, status 6 for a user with no rows in status 4 or 5 deletes nothing
                // and returns false.
                int result = db.delete(BACKUPPHONE_TABLE_NAME, whereClause, null);
                if (result == 0) {
                    isSuccess = false;
                }
            } finally {
                if (db != null) db.close();
            }
            return isSuccess;
        }
    }
}
