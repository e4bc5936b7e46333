/*
 * Stores and reads migration task records in the SQLite table "mirgrationtaskinfo", turning each
 * row into a TransferTaskInfo and back. Each public override of TaskInfoDataOpt hands off to a
 * private method that gets a database from the shared SqliteObjInStance helper, runs one query,
 * insert, update or delete, and closes the database before returning. isExistRecord and every
 * private method lock on that same helper object, so these calls from different threads run one at
 * a time. Because the lock is reentrant, the save path can call the existence check, then update
 * or insert, then the lookup, all while holding it. A row is keyed by user ID plus the four folder
 * and name strings, and status codes 0, 6 and 7 act as filters that select all statuses or groups
 * of them.
 */
package valsadex.BasicHandleRelated.dataMigration.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.dataMigration.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.TransferTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no fields of its own; all state lives in the database reached through SqliteObjInStance.
 */
public class MigrationTaskInfoDataOpt extends TaskInfoDataOpt {
    /**
     * Lists a user's tasks of any file type, filtered by status with the same codes as the private
     * query below.
     */
    @Override
    protected List<TransferTaskInfo> acceptTaskArrayWithTaskInfo(int userID, int status) {
        return acceptMigrationTaskArrayWithTaskInfo(userID, status);
    }

    /**
     * Like the two-argument form, but also restricts rows to one file type.
     */
    @Override
    public List<TransferTaskInfo> acceptTaskArrayWithTaskInfo(int userID, int mediaType,
                                                              int status) {
        return acceptMigrationTaskArrayWithTaskInfo(userID, mediaType, status);
    }

    /**
     * Returns the first row matching the user and the four path strings, or null when none matches
     * or the query throws.
     */
    @Override
    public TransferTaskInfo acceptTaskInfoFromTaskInfo(int userID, String fileFolder,
                                                       String fileName, String saveFolder,
                                                       String saveName) {
        return acceptMigrationTaskInfoFromTaskInfo(userID, fileFolder, fileName, saveFolder, saveName);
    }

    /**
     * Inserts or updates by key, then copies the stored taskID back into the argument.
     */
    @Override
    public boolean saveTaskInfo(TransferTaskInfo taskInfo) {
        return saveMigrationTaskInfo(taskInfo);
    }

    /**
     * Existence is decided by running the full lookup, so a query that fails with an exception
     * also reports false here.
     */
    @Override
    public boolean isExistRecord(int userID, String fileFolder, String fileName,
                                 String saveFolder, String saveName) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            boolean isExist = false;
            TransferTaskInfo info = acceptMigrationTaskInfoFromTaskInfo(userID, fileFolder, fileName, saveFolder, saveName);
            if (info != null)
                isExist = true;
            return isExist;
        }
    }

    @Override
    public boolean insertTaskInfoRecord(TransferTaskInfo info) {
        return insertMigrationTaskInfoRecord(info);
    }

    /**
     * All rows are written in one transaction, so a partial failure leaves none of them applied.
     */
    @Override
    public boolean updateTaskInfoRecord(ArrayList<TransferTaskInfo> infos) {
        return updateMigrationTaskInfoRecord(infos);
    }

    /**
     * Returns false when no row has that taskID.
     */
    @Override
    public boolean deleteFileInfoWithTaskID(int taskID) {
        return deleteMigrationFileInfoWithTaskID(taskID);
    }

    /**
     * Status code 0 removes every task of the user; 6 and 7 remove status groups.
     */
    @Override
    public boolean deleteTaskArrayWithTaskStatus(int userID, int status) {
        return deleteMigrationTaskArrayWithTaskStatus(userID, status);
    }

    /**
     * Builds the where clause by concatenating the user ID and status code: 0 adds no status
     * condition, 6 selects statuses 4 and 5, 7 selects 1, 2 and 3, and any other value must match
     * exactly. For userID 12 and status 6 the clause is "userID=12 and (status=4 or status=5)".
     */
    private List<TransferTaskInfo> acceptMigrationTaskArrayWithTaskInfo(int userID, int status) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            List<TransferTaskInfo> taskInfoList = new ArrayList<>();// 用于获取数据库信息的变量
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();
                String sql = "userID=" + userID;
                if (status == 0) {
                } else if (status == 6)
                    sql = sql + " and (status=4 or status=5)";
                else if (status == 7)
                    sql = sql + " and (status=2 or status=3 or status=1)";
                else
                    sql = sql + " and status=" + status;
                // Null columns, no selection arguments, no grouping or ordering, so the rows come
                // back in whatever order SQLite returns them.
                cursor = db.query("mirgrationtaskinfo", null, sql, null, null, null, null);
                // A null cursor yields an empty list rather than null, so callers can iterate the
                // result without checking it.
                if (cursor == null) {
                    db.close();
                    return taskInfoList;
                }
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // body never runs and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TransferTaskInfo info = getMigrationTaskInfoFromCursor(cursor);
                    if (info != null)
                        taskInfoList.add(info);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
            }

            return taskInfoList;
        }
    }

    /**
     * Same status codes as the method above, with an extra file type condition; for userID 3,
     * mediaType 2 and status 7 the clause is "userID=3 and filetype=2 and (status=2 or status=3 or
     * status=1)".
     */
    private List<TransferTaskInfo> acceptMigrationTaskArrayWithTaskInfo(int userID, int mediaType, int status) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            List<TransferTaskInfo> taskInfoList = new ArrayList<>();// 用于获取数据库信息的变量
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();
                String sql = "userID=" + userID + " and filetype=" + mediaType;
                if (status == 0) {
                } else if (status == 6)
                    sql = sql + " and (status=4 or status=5)";
                else if (status == 7)
                    sql = sql + " and (status=2 or status=3 or status=1)";
                else
                    sql = sql + " and status=" + status;
                cursor = db.query("mirgrationtaskinfo", null, sql, null, null, null, null);
                if (cursor == null) {
                    db.close();
                    return taskInfoList;
                }
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TransferTaskInfo info = getMigrationTaskInfoFromCursor(cursor);
                    if (info != null)
                        taskInfoList.add(info);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
            }
            return taskInfoList;
        }
    }

    /**
     * The user ID is concatenated into the clause while the four strings are bound as arguments.
     * String.valueOf turns a null into the text "null", so a null folder or name matches only a
     * stored "null" string, never an SQL NULL.
     */
    private TransferTaskInfo acceptMigrationTaskInfoFromTaskInfo(int userID, String fileFolder,
                                                                 String fileName, String saveFolder,
                                                                 String saveName) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            Cursor cursor = null;
            SQLiteDatabase db = null;
            TransferTaskInfo info = null;
            try {
                db = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();
                String sql = "userID=" + userID;
                sql += " and fileFolder=? and fileName=? and saveFolder=? and saveName=?";
                String[] args = new String[]{String.valueOf(fileFolder), String.valueOf(fileName),
                        String.valueOf(saveFolder), String.valueOf(saveName)};
                cursor = db.query("mirgrationtaskinfo", null, sql, args, null, null, null);
                if (cursor == null) {
                    db.close();
                    return null;
                }

                // Only the first matching row is read; any further duplicates with the same key
                // are ignored.
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    info = getMigrationTaskInfoFromCursor(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
            }
            return info;
        }
    }

    /**
     * Maps the cursor's current row; the caller must have positioned it on a valid row. The
     * isFolder integer column becomes true for any nonzero value, and progress is stored with the
     * setProgerss spelling used by TransferTaskInfo.
     */
    private TransferTaskInfo getMigrationTaskInfoFromCursor(Cursor cursor) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            if (cursor == null)
                return null;
            TransferTaskInfo info = new TransferTaskInfo();
            info.setTaskID(cursor.getInt(cursor.getColumnIndex("taskID")));
            info.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
            info.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
            info.setTaskType(cursor.getInt(cursor.getColumnIndex("taskType")));
            info.setOperateType(cursor.getInt(cursor.getColumnIndex("operateTaskType")));
            info.setFileFolder(cursor.getString(cursor.getColumnIndex("fileFolder")));
            info.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
            info.setSaveFolder(cursor.getString(cursor.getColumnIndex("saveFolder")));
            info.setSaveName(cursor.getString(cursor.getColumnIndex("saveName")));
            info.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
            info.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            info.setFolder(cursor.getInt(cursor.getColumnIndex("isFolder")) == 0 ? false : true);
            info.setProgerss(cursor.getInt(cursor.getColumnIndex("progress")));
            info.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
            return info;
        }
    }

    /**
     * Upsert keyed on user ID and the four path strings: an existing row is rewritten through the
     * batch update with a one-element list, otherwise a new row is inserted.
     */
    private boolean saveMigrationTaskInfo(TransferTaskInfo info) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            boolean exce = false;
            boolean isExist = isExistRecord(info.getUserID(), info.getFileFolder(), info.getFileName(),
                    info.getSaveFolder(), info.getSaveName());
            if (isExist == true) {
                ArrayList<TransferTaskInfo> taskInfos = new ArrayList<>();
                taskInfos.add(info);
                exce = updateMigrationTaskInfoRecord(taskInfos);
            } else {
                exce = insertMigrationTaskInfoRecord(info);
            }

            // The insert does not write taskID, so the stored value is read back and copied into
            // info. Callers therefore hold the database taskID after a successful save. If that
            // read finds nothing, false is returned even though the write itself went through.
            if (exce == true) {
                TransferTaskInfo retInfo = acceptMigrationTaskInfoFromTaskInfo(info.getUserID(), info.getFileFolder(), info.getFileName(),
                        info.getSaveFolder(), info.getSaveName());
                if (retInfo == null)
                    return false;
                else
                    info.setTaskID(retInfo.getTaskID());
            }
            return exce;
        }
    }

    /**
     * Writes every field except taskID, so that column takes whatever the table definition
     * supplies. Success is false only when SQLiteDatabase.insert reports -1, which it does on
     * error.
     */
    private boolean insertMigrationTaskInfoRecord(TransferTaskInfo info) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            boolean exce = true;
            SQLiteDatabase db = null;
            try {
                db = SqliteObjInStance.getInstance().getWdSQLite().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("userID", info.getUserID());
                values.put("fileType", info.getFileType());
                values.put("taskType", info.getTaskType());
                values.put("operateTaskType", info.getOperateType());
                values.put("fileFolder", info.getFileFolder());
                values.put("fileName", info.getFileName());
                values.put("saveFolder", info.getSaveFolder());
                values.put("saveName", info.getSaveName());
                values.put("fileSize", info.getFileSize());
                values.put("status", info.getStatus());
                values.put("isFolder", info.isFolder() ? 1 : 0);
                values.put("progress", info.getProgerss());
                values.put("errorCode", info.getErrorCode());
                long u = db.insert("mirgrationtaskinfo", null, values);
                if (u == -1)
                    exce = false;
            } finally {
                if (db != null)
                    db.close();
            }
            return exce;
        }
    }

    /**
     * Each entry updates the rows matching its own user ID and four path strings, and those same
     * key fields are also written in the values, so a row keeps its key.
     */
    private boolean updateMigrationTaskInfoRecord(ArrayList<TransferTaskInfo> infos) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            boolean exce = true;
            SQLiteDatabase db = null;
            try {
                db = SqliteObjInStance.getInstance().getWdSQLite().getWritableDatabase();
                db.beginTransaction();  // 手动设置开始事务
                // The result is reset to false once the transaction starts. An empty list
                // therefore skips the loop, never marks the transaction successful and returns
                // false.
                exce = false;
                for (TransferTaskInfo info : infos) {
                    db = SqliteObjInStance.getInstance().getWdSQLite().getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("userID", info.getUserID());
                    values.put("fileType", info.getFileType());
                    values.put("taskType", info.getTaskType());
                    values.put("operateTaskType", info.getOperateType());
                    values.put("fileFolder", info.getFileFolder());
                    values.put("fileName", info.getFileName());
                    values.put("saveFolder", info.getSaveFolder());
                    values.put("saveName", info.getSaveName());
                    values.put("fileSize", info.getFileSize());
                    values.put("status", info.getStatus());
                    values.put("isFolder", info.isFolder() ? 1 : 0);
                    values.put("progress", info.getProgerss());
                    values.put("errorCode", info.getErrorCode());
                    int u = db.update("mirgrationtaskinfo", values, "userID=" + info.getUserID()
                                    + " and fileFolder=? and fileName=? and saveFolder=? and saveName=?",
                            new String[]{String.valueOf(info.getFileFolder()), String.valueOf(info.getFileName()),
                                    String.valueOf(info.getSaveFolder()), String.valueOf(info.getSaveName())});
                    // The first entry judged failed stops the loop and leaves the transaction
                    // unmarked, so endTransaction rolls back the updates made for earlier entries
                    // too.
                    if (u < 0) {
                        exce = false;
                        break;
                    } else
                        exce = true;
                }
                if (exce) {
                    db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
                }
            } finally {
                // endTransaction must run before close: it commits if setTransactionSuccessful was
                // called and otherwise rolls back.
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
            return exce;
        }
    }

    /**
     * Deletes by the taskID column alone, with no user check.
     */
    private boolean deleteMigrationFileInfoWithTaskID(int taskID) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            boolean exce = true;
            SQLiteDatabase db = null;
            try {
                db = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();
                int u = db.delete("mirgrationtaskinfo", "taskID=" + taskID, null); //返回删除的行数
                // delete returns the number of rows removed, so zero, for example a taskID that
                // was already deleted, is reported as failure.
                if (u == 0)
                    exce = false;
            } finally {
                if (db != null)
                    db.close();
            }
            return exce;
        }
    }

    /**
     * Uses the same status codes as the list queries, so status 0 deletes all of the user's tasks
     * and 6 deletes those in status 4 or 5.
     */
    private boolean deleteMigrationTaskArrayWithTaskStatus(int userID, int status) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            boolean exce = true;
            SQLiteDatabase db = null;
            try {
                db = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();
                String sql = "userID=" + userID;
                if (status == 0) {
                } else if (status == 6)
                    sql = sql + " and (status=4 or status=5)";
                else if (status == 7)
                    sql = sql + " and (status=2 or status=3 or status=1)";
                else
                    sql = sql + " and status=" + status;
                int u = db.delete("mirgrationtaskinfo", sql, null);
                // Deleting nothing counts as failure, so asking to clear a status group that is
                // already empty returns false.
                if (u == 0)
                    exce = false;
            } finally {
                if (db != null)
                    db.close();
            }
            return exce;
        }
    }
}
