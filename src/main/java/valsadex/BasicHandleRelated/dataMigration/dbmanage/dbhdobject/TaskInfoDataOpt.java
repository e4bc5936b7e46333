/*
 * Base class for task-record stores. It holds one shared mapper from a cursor row to
 * TransferTaskInfo and a set of default operations that return null or false. Subclasses such as
 * MigtophoneTaskInfoDataOpt override those defaults with queries on their own tables, so callers
 * holding a TaskInfoDataOpt reference get the subclass behaviour. The mapper takes the same lock
 * on the shared SQLite helper that the subclass uses.
 */
package valsadex.BasicHandleRelated.dataMigration.dbmanage.dbhdobject;

import android.database.Cursor;

import valsadex.BasicHandleRelated.dataMigration.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.TransferTaskInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskInfoDataOpt {
	
	/**
	 * Copies the cursor's current row into a new TransferTaskInfo by column name and returns null
	 * for a null cursor. The caller must move the cursor to a valid row before calling.
	 */
	protected TransferTaskInfo getTaskInfoFromCursor(Cursor cursor) {
        synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
            if ((null == cursor)) {
                return null;
            }
            TransferTaskInfo transferTaskInfo = new TransferTaskInfo();
            transferTaskInfo.setTaskID(cursor.getInt(cursor.getColumnIndex("taskID")));
            transferTaskInfo.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
            transferTaskInfo.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
            transferTaskInfo.setTaskType(cursor.getInt(cursor.getColumnIndex("taskType")));
            transferTaskInfo.setOperateType(cursor.getInt(cursor
                    .getColumnIndex("operateTaskType")));
            transferTaskInfo.setFileFolder(cursor.getString(cursor
                    .getColumnIndex("fileFolder")));
            transferTaskInfo
                    .setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
            
            transferTaskInfo.setSaveFolder(cursor.getString(cursor
                    .getColumnIndex("saveFolder")));
            transferTaskInfo.setSaveName(cursor.getString(cursor
                    .getColumnIndex("saveName")));
            transferTaskInfo.setFileSize(cursor.getString(cursor
                    .getColumnIndex("fileSize")));
            
            transferTaskInfo.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            // Any nonzero isFolder value maps to true.
            transferTaskInfo.setFolder((0 == cursor.getInt(cursor
                    .getColumnIndex("isFolder"))) ? false : true);
            transferTaskInfo
                    .setProgerss(cursor.getInt(cursor.getColumnIndex("progress")));
            
            transferTaskInfo.setErrorCode(cursor.getInt(cursor
                    .getColumnIndex("errorCode")));
            return transferTaskInfo;
        }
    }
	
	/**
	 * The default returns null rather than an empty list, so code that may reach this base method
	 * must check for null.
	 */
	public List<TransferTaskInfo> acceptTaskArrayWithTaskInfo(int userID, int fileType, int taskType) {
		return null;
	}
	
	protected List<TransferTaskInfo> acceptTaskArrayWithTaskInfo(int userID, int taskType) {
		return null;
	}
	
	public TransferTaskInfo acceptTaskInfoFromTaskInfo(int userID, String fileFolder, String fileName, String savFolder, String saveName) {
		return null;
	}
	
	/**
	 * The default false reports that nothing was stored, and the other boolean defaults below
	 * likewise report that nothing was found, written or deleted.
	 */
	public boolean saveTaskInfo(TransferTaskInfo transferTaskInfo) {
		return false;
	}
	
	public boolean isExistRecord(int userID, String fileFolder, String fileName, String savFolder, String saveName) {
		return false;
	}
	
	public boolean insertTaskInfoRecord(TransferTaskInfo transferTaskInfo) {
		return false;
	}
	
	public boolean updateTaskInfoRecord(ArrayList<TransferTaskInfo> taskInfos) {
		return false;
	}
	
	public boolean deleteFileInfoWithTaskID(int taskID) {
		return false;
	}
	
	public boolean deleteTaskArrayWithTaskStatus(int userID, int status) {
		return false;
	}
}
