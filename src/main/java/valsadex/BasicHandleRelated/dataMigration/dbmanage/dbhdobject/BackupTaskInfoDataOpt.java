/*
 * Stores and reads backup transfer tasks in the SQLite table "backuptaskinfo" for the
 * TaskInfoDataOpt contract. Each public override hands off to a private method that opens a
 * database from the shared helper, runs one query, insert, update or delete, and closes it again.
 * Every database method locks the helper object returned by getWdSQLite(), so calls from different
 * threads run one at a time. Java locks are reentrant, so nested calls such as saveBackupTaskInfo,
 * then isExistRecord, then acceptBackupTaskInfoFromTaskInfo can take the lock again. A row is
 * keyed by the user id plus four path strings, and saving reads the row back to copy its taskID
 * into the caller's object.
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
 * 与TaskInfo的数据库操作
 * 
 */
public class BackupTaskInfoDataOpt extends TaskInfoDataOpt {

	@Override
	protected List<TransferTaskInfo> acceptTaskArrayWithTaskInfo(int user, int status) {
		// The status argument follows the grouping rules of the private query below: 0 means all
		// statuses, 6 means 4 or 5, and 7 means 1, 2 or 3.
		return acceptBackupTaskArrayWithTaskInfo(user, status);
	}

	@Override
	public List<TransferTaskInfo> acceptTaskArrayWithTaskInfo(int user, int fileType, int status) {
		return acceptBackupTaskArrayWithTaskInfo(user, fileType, status);
	}
	
	@Override
	public TransferTaskInfo acceptTaskInfoFromTaskInfo(int user, String fileFolder,
			String fileName, String saveFolder, String saveName) {
		return acceptBackupTaskInfoFromTaskInfo(user, fileFolder, fileName, saveFolder, saveName);
	}

	@Override
	public boolean saveTaskInfo(TransferTaskInfo f) {
		return saveBackupTaskInfo(f);
	}

	@Override
	public boolean isExistRecord(int user, String fileFolder, String fileName, 
			String saveFolder, String saveName) {
		// Existence is tested by fetching the whole row, so a lookup whose query threw (it returns
		// null) is reported as "no record".
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			TransferTaskInfo f = acceptBackupTaskInfoFromTaskInfo(user, fileFolder, fileName, saveFolder, saveName);
			if (f != null) {
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean insertTaskInfoRecord(TransferTaskInfo taskInfo) {
		return insertBackupTaskInfoRecord(taskInfo);
	}

	@Override
	public boolean updateTaskInfoRecord(ArrayList<TransferTaskInfo> taskInfoList) {
		return updateBackupTaskInfoRecord(taskInfoList);
	}
	
	@Override
	public boolean deleteFileInfoWithTaskID(int taskID) {
		return deleteBackupFileInfoWithTaskID(taskID);
	}

	@Override
	public boolean deleteTaskArrayWithTaskStatus(int user, int status) {
		return deleteBackupTaskArrayWithTaskStatus(user, status);
	}
	
	/**
	 * 获取任务群信息 状态为 status（所有类型的）
	 * 
	 * @param user
	 * @param status
	 * @return
	 */
	private List<TransferTaskInfo> acceptBackupTaskArrayWithTaskInfo(int user,
			int status) {
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			List<TransferTaskInfo> list = new ArrayList<TransferTaskInfo>();
			try {
				db = SqliteObjInStance.getInstance().getWdSQLite()
						.getReadableDatabase();
				// user and status are put into the WHERE text as plain ints; for example, user 3
				// with status 6 gives "userID=3 and (status=4 or status=5)", and status 9 gives
				// "userID=3 and status=9".
				cursor = db.query("backuptaskinfo", null,
						status == 0 ? "userID=" + user :
							(status == 6 ? "userID=" + user
							+ " and (status=4 or status=5)" 
							:(status == 7 ? "userID=" + user
							+ " and (status=2 or status=3 or status=1)" 
							: "userID=" + user + " and status=" + status)), 
						null, null, null, null);
				// A null cursor yields the still-empty list.
				if (cursor == null) {
					db.close();
					return list;
				}
				// On an empty result, moveToFirst leaves the cursor after the last row, so the
				// loop body never runs and an empty list is returned.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					TransferTaskInfo task = getBackupTaskInfoFromCursor(cursor);
					if(task!=null){					
						list.add(task);
					}
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
			return list;
		}
	}
	
	/**
	 * 获取任务群信息 文件类型为 fileType 且状态为 status
	 * 
	 * @param user
	 * @param fileType
	 * @param status
	 * @return
	 */
	private List<TransferTaskInfo> acceptBackupTaskArrayWithTaskInfo(int user, int fileType,
			int status) {
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			List<TransferTaskInfo> list = new ArrayList<TransferTaskInfo>();
			try {
				db = SqliteObjInStance.getInstance().getWdSQLite()
						.getReadableDatabase();
				// The same status grouping as the all-types query, with a file type filter added;
				// for example, user 3, fileType 2 and status 0 give "userID=3 and filetype=2".
				// SQLite matches column names without regard to case, so "filetype" finds the
				// fileType column.
				cursor = db.query("backuptaskinfo", null,
						status == 0 ? "userID=" + user + " and filetype=" + fileType : 
								(status == 6 ? "userID=" + user + " and filetype=" + fileType
										+ " and (status=4 or status=5)" 
										: (status == 7 ? "userID=" + user + " and filetype=" + fileType
										+ " and (status=2 or status=3 or status=1)" 
										: "userID=" + user + " and filetype=" + fileType +" and status=" + status)), 
						null, null, null, null);
				if (cursor == null) {
					db.close();
					return list;
				}
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					TransferTaskInfo task = getBackupTaskInfoFromCursor(cursor);
					if(task!=null){					
						list.add(task);
					}
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
			return list;
		}
	}
	
	/**
	 * 根据用户id\文件路径\文件名称\保存路径\保存名称获取TaskInfo
	 * 
	 * @param user
	 * @param fileFolder
	 * @param fileName
	 * @param saveFolder
	 * @param saveName
	 * @return
	 */
	private TransferTaskInfo acceptBackupTaskInfoFromTaskInfo(int user,
			String fileFolder, String fileName, String saveFolder,
			String saveName) {
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			TransferTaskInfo taskInfo = null;
			try {
				db = SqliteObjInStance.getInstance().getWdSQLite()
						.getReadableDatabase();
				// The four path strings are bound as arguments, not joined into the SQL.
				// String.valueOf turns a null path into the text "null", so a null only matches a
				// stored "null" string.
				cursor = db.query("backuptaskinfo", null, "userID="
						+ user + " and fileFolder=? and fileName=? and saveFolder=? and saveName=?",
						new String[] { String.valueOf(fileFolder), String.valueOf(fileName),
								String.valueOf(saveFolder), String.valueOf(saveName) },
						null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					// Only the first matching row is used if the key columns match more than one
					// row.
					if (!cursor.isAfterLast()) {
						taskInfo = getBackupTaskInfoFromCursor(cursor);
					}
				} else {
					db.close();
				}
			} catch (Exception e) {
				// Any failure during the lookup is printed and swallowed, leaving taskInfo null
				// for the caller.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
			return taskInfo;
		}
	}
	
	/**
	 * 获取taskinfo对象
	 * 
	 * @param cursor
	 * @return
	 */
	private TransferTaskInfo getBackupTaskInfoFromCursor(Cursor cursor) {
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			if (cursor == null) {
				return null;
			}
			TransferTaskInfo taskInfo = new TransferTaskInfo();
			taskInfo.setTaskID(cursor.getInt(cursor.getColumnIndex("taskID")));
			taskInfo.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
			taskInfo.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
			taskInfo.setTaskType(cursor.getInt(cursor.getColumnIndex("taskType")));
			taskInfo.setOperateType(cursor.getInt(cursor.getColumnIndex("operateTaskType")));
			taskInfo.setFileFolder(cursor.getString(cursor.getColumnIndex("fileFolder")));
			taskInfo.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			taskInfo.setSaveFolder(cursor.getString(cursor.getColumnIndex("saveFolder")));
			taskInfo.setSaveName(cursor.getString(cursor.getColumnIndex("saveName")));
			// fileSize is read and written as a string on both paths, never as a number.
			taskInfo.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
			taskInfo.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			// Insert and update store isFolder as 1 or 0; any nonzero value read back counts as
			// true.
			taskInfo.setFolder(cursor.getInt(cursor.getColumnIndex("isFolder")) == 0 ? false : true);
			taskInfo.setProgerss(cursor.getInt(cursor.getColumnIndex("progress")));
			taskInfo.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
			return taskInfo;			
		}

	}

	/**
	 * 保存TaskInfo
	 * 
	 * @param task
	 * @return
	 */
	private boolean saveBackupTaskInfo(TransferTaskInfo task) {
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			boolean isSaved = false;
			// Upsert by the user-and-paths key: a missing row is inserted; otherwise a one-element
			// list goes through the transactional update.
			if (!isExistRecord(task.getUserID(), task.getFileFolder(),
					task.getFileName(), task.getSaveFolder(), task.getSaveName())) {
				// 若是数据库中 没有该条数据 ，则将该条数据 插入数据库
				isSaved = insertBackupTaskInfoRecord(task);
			} else {
				// 若是数据库中有数据 ，则将其更新
				ArrayList<TransferTaskInfo> list = new ArrayList<TransferTaskInfo>();
				list.add(task);
				isSaved = updateBackupTaskInfoRecord(list);
			}
			// After a write reported success, the row is fetched again by the same key. A
			// brand-new task therefore comes back with the taskID stored in the table, which is
			// copied into the caller's object.
			if (isSaved) {
				// 判断是否真的插入了
				TransferTaskInfo file2 = acceptBackupTaskInfoFromTaskInfo(
						task.getUserID(), task.getFileFolder(),
						task.getFileName(), task.getSaveFolder(),
						task.getSaveName());
				if (file2 == null) {
					// If the read-back finds nothing, for example because the lookup threw, the
					// save is reported as failed even though the write went through.
					isSaved = false;
				} else {
					// 再添加一个TaskID
					task.setTaskID(file2.getTaskID());
				}
			}
			return isSaved;
		}
	}

	/**
	 * 插入一条TaskInfo
	 * 
	 * @param task
	 * @return
	 */
	private boolean insertBackupTaskInfoRecord(TransferTaskInfo task) {
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			try {
				db = SqliteObjInStance.getInstance().getWdSQLite()
						.getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("userID", task.getUserID());
				cv.put("fileType", task.getFileType());
				cv.put("taskType", task.getTaskType());
				cv.put("operateTaskType", task.getOperateType());
				cv.put("fileFolder", task.getFileFolder());
				cv.put("fileName", task.getFileName());
				cv.put("saveFolder", task.getSaveFolder());
				cv.put("saveName", task.getSaveName());
				cv.put("fileSize", task.getFileSize());
				cv.put("status", task.getStatus());
				cv.put("isFolder", task.isFolder() ? 1 : 0);
				cv.put("progress", task.getProgerss());
				cv.put("errorCode", task.getErrorCode());
				// taskID is not put into the values, so its stored value comes from the table
				// definition; insert returns -1 on error, which is mapped to false.
				return db.insert("backuptaskinfo", null, cv) != -1;
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 更新TaskInfo
	 * 
	 * @param taskList
	 * @return
	 */
	private boolean updateBackupTaskInfoRecord(ArrayList<TransferTaskInfo> taskList) {
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			try {
				db = SqliteObjInStance.getInstance().getWdSQLite()
						.getWritableDatabase();
				// 开启事务
				db.beginTransaction();
				boolean isAllUpdated = false;
				// Each task is matched by the same user-and-paths key used for lookups, and all
				// thirteen columns, key columns included, are rewritten from the object.
				for (TransferTaskInfo task : taskList) {
					ContentValues cv = new ContentValues();
					cv.put("userID", task.getUserID());
					cv.put("fileType", task.getFileType());
					cv.put("taskType", task.getTaskType());
					cv.put("operateTaskType", task.getOperateType());
					cv.put("fileFolder", task.getFileFolder());
					cv.put("fileName", task.getFileName());
					cv.put("saveFolder", task.getSaveFolder());
					cv.put("saveName", task.getSaveName());
					cv.put("fileSize", task.getFileSize());
					cv.put("status", task.getStatus());
					cv.put("isFolder", task.isFolder() ? 1 : 0);
					cv.put("progress", task.getProgerss());
					cv.put("errorCode", task.getErrorCode());
					// 更新taskinfo
					if (db.update("backuptaskinfo", cv, "userID="
							+ task.getUserID() + " and fileFolder=? and fileName=? and saveFolder=? and saveName=?",
							new String[] { String.valueOf(task.getFileFolder()),
									String.valueOf(task.getFileName()),
									String.valueOf(task.getSaveFolder()),
									String.valueOf(task.getSaveName()) }) >= 0) {
						// A count of 0 still counts as success here, so an update that touched no
						// row leaves isAllUpdated true and commits.
						isAllUpdated = true;
					} else {
						// 更新失败则整体不提交
						isAllUpdated = false;
						// Leaving the loop early means setTransactionSuccessful is never called,
						// so endTransaction rolls back any updates already made for earlier tasks
						// in the list.
						break;
					}
				}
				// The transaction is committed only when every task in the list was updated; an
				// empty list leaves isAllUpdated false, so nothing is committed and false is returned.
				if (isAllUpdated) {
					db.setTransactionSuccessful();
				}
				return isAllUpdated;
			} finally {
				if (db != null) {
					// endTransaction must run before close; without a preceding
					// setTransactionSuccessful it discards the batch.
					db.endTransaction();
					db.close();
				}
			}
		}
	}
	
	private boolean deleteBackupFileInfoWithTaskID(int taskID) {
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			try {
				db = SqliteObjInStance.getInstance().getWdSQLite()
						.getReadableDatabase();
				// Deletes by the numeric taskID alone, with no user check; the result is true only
				// when at least one row was removed.
				return db.delete("backuptaskinfo", "taskID=" + taskID,
						null) != 0;
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 根据 userid 和状态 删除文件
	 * 
	 * @param user
	 * @param status
	 * @return
	 */
	private boolean deleteBackupTaskArrayWithTaskStatus(int user, int status) {
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			try {
				db = SqliteObjInStance.getInstance().getWdSQLite()
						.getReadableDatabase();
				// Uses the same status grouping as the listing queries, so a delete and a list
				// with equal arguments touch the same rows. For example, user 3 with status 7
				// gives "userID=3 and (status=2 or status=3 or status=1)", and status 0 deletes
				// every row of that user.
				long i = db.delete("backuptaskinfo", status == 0 ? "userID="
						+ user : (status == 6 ? "userID=" + user
						+ " and (status=4 or status=5)" 
						: (status == 7 ? "userID=" + user
						+ " and (status=2 or status=3 or status=1)" 
						: "userID=" + user + " and status=" + status)),
						null);
				// A delete that matched no rows reports false, so callers cannot tell "nothing to
				// delete" from a failed attempt.
				return i == 0 ? false : true;
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}
	
}
