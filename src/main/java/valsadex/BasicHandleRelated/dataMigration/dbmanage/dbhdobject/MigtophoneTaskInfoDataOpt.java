/*
 * Reads and writes transfer-task rows in the "migtophonetaskinfo" SQLite table by overriding the
 * placeholder methods of TaskInfoDataOpt, each public override forwarding to a private method.
 * Every database method holds the lock on the helper object returned by
 * SqliteObjInStance.getInstance().getWdSQLite(), opens a database from it and closes it in a
 * finally block. A row is found either by taskID or by the five-part key of userID, fileFolder,
 * fileName, saveFolder and saveName. saveTaskInfo uses that key to pick insert or update and then
 * copies the stored taskID back into the caller's object. The list query and the bulk delete share
 * one status filter in which 0, 6 and 7 stand for groups of statuses.
 */
package valsadex.BasicHandleRelated.dataMigration.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.dataMigration.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.TransferTaskInfo;

import java.util.ArrayList;
import java.util.List;

public class MigtophoneTaskInfoDataOpt extends TaskInfoDataOpt {
	
	/**
	 * Routes the two-argument list query to the migration table, so the filter applies to userID
	 * and status only.
	 */
	@Override
	protected List<TransferTaskInfo> acceptTaskArrayWithTaskInfo(int userID,
			int taskType) {
		return this.acceptMigToPhoneTaskArrayWithTaskInfo(userID, taskType);
	}

	@Override
	public List<TransferTaskInfo> acceptTaskArrayWithTaskInfo(int userID,
			int fileType, int taskType) {
		return this.acceptMigToPhoneTaskArrayWithTaskInfo(userID, fileType, taskType);
	}

	/**
	 * Looks a task up by its five-part key, returning null when no row matches.
	 */
	@Override
	public TransferTaskInfo acceptTaskInfoFromTaskInfo(int userID,
			String fileFolder, String fileName, String savFolder,
			String saveName) {
		return this.acceptMigToPhoneTaskInfoFromTaskInfo(userID, fileFolder, fileName, savFolder, saveName);
	}

	@Override
	public boolean saveTaskInfo(TransferTaskInfo transferTaskInfo) {
		return this.saveMigToPhoneTaskInfo(transferTaskInfo);
	}

	@Override
	public boolean isExistRecord(int userID, String fileFolder,
			String fileName, String savFolder, String saveName) {
		// Stays false unless the lookup below finds a row.
		boolean result = false;
		// Java monitors are reentrant, so the lookup can take this same lock again inside the
		// block without blocking itself.
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			TransferTaskInfo tti = this.acceptMigToPhoneTaskInfoFromTaskInfo(userID, fileFolder, fileName, savFolder, saveName);
			result = (null != tti) ? true : false;
		}
		
		return result;
	}

	@Override
	public boolean insertTaskInfoRecord(TransferTaskInfo transferTaskInfo) {
		return this.insertMigToPhoneTaskInfoRecord(transferTaskInfo);
	}

	@Override
	public boolean updateTaskInfoRecord(ArrayList<TransferTaskInfo> taskInfos) {
		return this.updateMigToPhoneTaskInfoRecord(taskInfos);
	}

	@Override
	public boolean deleteFileInfoWithTaskID(int taskID) {
		return this.deleteMigToPhoneFileInfoWithTaskID(taskID);
	}

	@Override
	public boolean deleteTaskArrayWithTaskStatus(int userID, int status) {
		return this.deleteMigToPhoneTaskArrayWithTaskStatus(userID, status);
	}
	
	/**
	 * Filters by taskType as follows: 0 selects all of the user's rows, 6 selects status 4 or 5, 7
	 * selects status 1, 2 or 3, and any other value is compared directly with status. For example,
	 * userID 5 with taskType 3 gives "userID=5 and status=3". The result is an empty list, never
	 * null, when the cursor is null or has no rows.
	 */
	private List<TransferTaskInfo> acceptMigToPhoneTaskArrayWithTaskInfo(int userID, int taskType){
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            List<TransferTaskInfo> userArray = new ArrayList<TransferTaskInfo>();
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try{
                database = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();
                cursor = database.query("migtophonetaskinfo", null, (0 == taskType) ? ("userID=" + userID) : ((6 == taskType) ? ("userID=" + userID + " and (status=4 or status=5)") : ((7 == taskType) ? ("userID=" + userID + " and (status=2 or status=3 or status=1)") : ("userID=" + userID + " and status=" + taskType))), null, null, null, null);
                if(null == cursor){
                    return userArray;
                }
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs.
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    TransferTaskInfo tti = getMigToPhoneTaskInfoFromCursor(cursor);
                    // Rows that map to null are skipped rather than added.
                    if(null != tti){
                        userArray.add(tti);
                    }
                    cursor.moveToNext();
                }
            }
            finally {
                // Closing happens on every exit, including the early return of the empty list
                // above.
                if (null != cursor) {
                    cursor.close();
                }
                if (null != database) {
                    database.close();
                }
            }
            return userArray;
        }
	}
	
	/**
	 * Uses the same status groups as the two-argument query, with the file type added to every
	 * branch. For example, userID 5, fileType 2 and taskType 6 give "userID=5 and filetype=2 and
	 * (status=4 or status=5)".
	 */
	private List<TransferTaskInfo> acceptMigToPhoneTaskArrayWithTaskInfo(int userID, int fileType, int taskType){
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            List<TransferTaskInfo> userArray = new ArrayList<TransferTaskInfo>();
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try{
                database = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();
                cursor = database.query("migtophonetaskinfo", null, (0 == taskType) ? ("userID=" + userID + " and filetype=" + fileType) : ((6 == taskType) ? ("userID=" + userID + " and filetype=" + fileType + " and (status=4 or status=5)") : ((7 == taskType) ? ("userID=" + userID + " and filetype=" + fileType + " and (status=2 or status=3 or status=1)") : ("userID=" + userID + " and filetype=" + fileType + " and status=" + taskType))), null, null, null, null);
                if(null == cursor){
                    return userArray;
                }
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    TransferTaskInfo tti = getMigToPhoneTaskInfoFromCursor(cursor);
                    if(null != tti){
                        userArray.add(tti);
                    }
                    cursor.moveToNext();
                }
            }
            finally {
                if (null != cursor) {
                    cursor.close();
                }
                if (null != database) {
                    database.close();
                }
            }
            return userArray;
        }
	}
	
    /**
     * Each string part of the key is escaped and quoted as a literal, and all five parts must
     * match.
     */
    private TransferTaskInfo acceptMigToPhoneTaskInfoFromTaskInfo(int userID, String fileFolder, String fileName, String saveFolder, String saveName){
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try{
                database = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();
                cursor = database.query("migtophonetaskinfo", null, "userID=" + userID + " and fileFolder='" + escapeQuotes(fileFolder) + "' and fileName='" + escapeQuotes(fileName) + "' and saveFolder='" + escapeQuotes(saveFolder) + "' and saveName='" + escapeQuotes(saveName) + "'" , null, null, null, null);
                if(null == cursor){
                    return null;
                }
                cursor.moveToFirst();
                // Only the first matching row is mapped, and any further matches are ignored.
                if(!cursor.isAfterLast()){
                    return getMigToPhoneTaskInfoFromCursor(cursor);
                }
            }
            finally {
                if (null != cursor) {
                    cursor.close();
                }
                if (null != database) {
                    database.close();
                }
            }
            // Reached only when the cursor is non-null but empty.
            return null;
        }
	}
	
	/**
	 * Maps the cursor's current row by column name into a new TransferTaskInfo. The caller must
	 * have positioned the cursor, and a null cursor gives null.
	 */
	private TransferTaskInfo getMigToPhoneTaskInfoFromCursor(Cursor cursor){
	    synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            if ((null == cursor)) {
                return null;
            }
            TransferTaskInfo transferTaskInfo = new TransferTaskInfo();
            transferTaskInfo.setTaskID(cursor.getInt(cursor.getColumnIndex("taskID")));
            transferTaskInfo.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
            transferTaskInfo.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
            transferTaskInfo.setTaskType(cursor.getInt(cursor.getColumnIndex("taskType")));
            transferTaskInfo.setOperateType(cursor.getInt(cursor.getColumnIndex("operateTaskType")));
            transferTaskInfo.setFileFolder(cursor.getString(cursor.getColumnIndex("fileFolder")));
            transferTaskInfo.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
            
            transferTaskInfo.setSaveFolder(cursor.getString(cursor.getColumnIndex("saveFolder")));
            transferTaskInfo.setSaveName(cursor.getString(cursor.getColumnIndex("saveName")));
            transferTaskInfo.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
            
            transferTaskInfo.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            // Any nonzero stored value reads as true, which matches the 1/0 written on insert and
            // update.
            transferTaskInfo.setFolder((0 == cursor.getInt(cursor.getColumnIndex("isFolder"))) ? false : true);
            transferTaskInfo.setProgerss(cursor.getInt(cursor.getColumnIndex("progress")));
            
            transferTaskInfo.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
            return transferTaskInfo;
	    }
	}
    
    /**
     * Inserts the task when no row has its five-part key and otherwise updates that row through a
     * one-element list. After success it reads the row back so the caller's object carries the
     * stored taskID. The whole sequence runs under one lock, so no other locked call can add the
     * same key between the check and the write.
     */
    private boolean saveMigToPhoneTaskInfo(TransferTaskInfo transferTaskInfo) {
        boolean isSuccess = false;
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            if (!this.isExistRecord(transferTaskInfo.getUserID(), transferTaskInfo.getFileFolder(), transferTaskInfo.getFileName(), transferTaskInfo.getSaveFolder(), transferTaskInfo.getSaveName())) {
                isSuccess = this.insertMigToPhoneTaskInfoRecord(transferTaskInfo);
            } else {
                ArrayList<TransferTaskInfo> infos = new ArrayList<TransferTaskInfo>();
                infos.add(transferTaskInfo);
                isSuccess = this.updateMigToPhoneTaskInfoRecord(infos);
            }
            
            // The read-back runs only after a successful write, and if it finds nothing the
            // caller's taskID is left unchanged.
            if(isSuccess){
                TransferTaskInfo tti = this.acceptMigToPhoneTaskInfoFromTaskInfo(transferTaskInfo.getUserID(), transferTaskInfo.getFileFolder(), transferTaskInfo.getFileName(), transferTaskInfo.getSaveFolder(), transferTaskInfo.getSaveName());
                if(null != tti){
                    transferTaskInfo.setTaskID(tti.getTaskID());
                }
            }
            return isSuccess;
        }
    }
    
    /**
     * Writes every column except taskID, so taskID is left to the table itself. The method returns
     * false when insert reports -1.
     */
    private boolean insertMigToPhoneTaskInfoRecord(TransferTaskInfo transferTaskInfo) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            SQLiteDatabase database = null;
            try{
            	database = SqliteObjInStance.getInstance().getWdSQLite().getWritableDatabase();
                ContentValues initialValues = new ContentValues();
                initialValues.put("userID", transferTaskInfo.getUserID());
                initialValues.put("fileType", transferTaskInfo.getFileType());
                initialValues.put("taskType", transferTaskInfo.getTaskType());
                initialValues.put("operateTaskType", transferTaskInfo.getOperateType());
                initialValues.put("fileFolder", transferTaskInfo.getFileFolder());
                initialValues.put("fileName", transferTaskInfo.getFileName());
                
                initialValues.put("saveFolder", transferTaskInfo.getSaveFolder());
                initialValues.put("saveName", transferTaskInfo.getSaveName());
                initialValues.put("fileSize", transferTaskInfo.getFileSize());
                
                initialValues.put("status", transferTaskInfo.getStatus());
                // The boolean is stored as 1 or 0 because the column is read back as an int.
                initialValues.put("isFolder", transferTaskInfo.isFolder() ? 1 : 0);
                initialValues.put("progress", transferTaskInfo.getProgerss());
                
                initialValues.put("errorCode", transferTaskInfo.getErrorCode());
                long longResult = database.insert("migtophonetaskinfo", null, initialValues);
                return (-1 == longResult) ? false : true;
            }
            finally {
                if (null != database) {
                    database.close();
                }
            }
        }
    }
    
    /**
     * Updates each task's row, matched by its five-part key, inside one transaction. The batch
     * commits only when the loop ends with isSuccess true. An empty list leaves isSuccess false,
     * so nothing commits and the method returns false.
     */
    private boolean updateMigToPhoneTaskInfoRecord(ArrayList<TransferTaskInfo> taskInfos) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            boolean isSuccess = false;
            SQLiteDatabase database = null;
            try{
            	database = SqliteObjInStance.getInstance().getWdSQLite().getWritableDatabase();
                database.beginTransaction();
                for (TransferTaskInfo transferTaskInfo : taskInfos) {
                    ContentValues initialValues = new ContentValues();
                    initialValues.put("userID", transferTaskInfo.getUserID());
                    initialValues.put("fileType", transferTaskInfo.getFileType());
                    initialValues.put("taskType", transferTaskInfo.getTaskType());
                    initialValues.put("operateTaskType", transferTaskInfo.getOperateType());
                    initialValues.put("fileFolder", transferTaskInfo.getFileFolder());
                    initialValues.put("fileName", transferTaskInfo.getFileName());
                    
                    initialValues.put("saveFolder", transferTaskInfo.getSaveFolder());
                    initialValues.put("saveName", transferTaskInfo.getSaveName());
                    initialValues.put("fileSize", transferTaskInfo.getFileSize());
                    
                    initialValues.put("status", transferTaskInfo.getStatus());
                    initialValues.put("isFolder", transferTaskInfo.isFolder() ? 1 : 0);
                    initialValues.put("progress", transferTaskInfo.getProgerss());
                    
                    initialValues.put("errorCode", transferTaskInfo.getErrorCode());
                    // Only the row with the same key is changed, so the update can never move a
                    // row to a different key.
                    int updateCount = database.update("migtophonetaskinfo", initialValues, "userID=" + transferTaskInfo.getUserID() + " and fileFolder='" + escapeQuotes(transferTaskInfo.getFileFolder()) + "' and fileName='" + escapeQuotes(transferTaskInfo.getFileName()) + "' and saveFolder='" + escapeQuotes(transferTaskInfo.getSaveFolder()) + "' and saveName='" + escapeQuotes(transferTaskInfo.getSaveName()) + "'" , null);
                    // A count of zero, meaning no row had this key, still sets isSuccess to true
                    // here.
                    if(0 <= updateCount){
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                        break;
                    }
                }
                
                // Without this call, endTransaction rolls back every update in the batch.
                if(isSuccess){
                	database.setTransactionSuccessful();
                }
            }
            finally {
                if (null != database) {
                	// endTransaction must come before close so the transaction begun above is
                	// ended, committed or rolled back, on every path.
                	database.endTransaction();
                	database.close();
                }
            }
            return isSuccess;
        }
    }
    
    /**
     * Deletes the row with this taskID and returns true only when at least one row was removed.
     */
    private boolean deleteMigToPhoneFileInfoWithTaskID(int taskID) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            SQLiteDatabase database = null;
            try{
            	database = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();
                int result = database.delete("migtophonetaskinfo", "taskID=" + taskID, null);
                return (0 == result) ? false : true; 
            }
            finally {
                if (null != database) {
                    database.close();
                }
            }
        }
    }
    
    /**
     * Although the parameter is named taskType, it is matched against status using the same groups
     * as the list query. For example, 7 removes the user's rows with status 1, 2 or 3, and 0
     * removes all of the user's rows. Returns false when no row matched.
     */
    private boolean deleteMigToPhoneTaskArrayWithTaskStatus(int userID, int taskType) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            SQLiteDatabase database = null;
            try{
            	database = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();
                int result = database.delete("migtophonetaskinfo", (0 == taskType) ? ("userID=" + userID) : ((6 == taskType) ? ("userID=" + userID + " and (status=4 or status=5)") : ((7 == taskType) ? ("userID=" + userID + " and (status=2 or status=3 or status=1)") : ("userID=" + userID + " and status=" + taskType))), null);
                return (0 == result) ? false : true; 
            }
            finally {
                if (null != database) {
                    database.close();
                }
            }
        }
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal; null stays null.
    private static String escapeQuotes(String value) {
        return (null == value) ? null : value.replace("'", "''");
    }
}
