/*
 * Reads, saves and deletes rows of the "copytaskinfo" SQLite table and converts each row to and
 * from a CopyTaskInfoBean. Every method locks on the shared helper object returned by
 * getWdSQLite(), so calls from different threads run one at a time, and the nested calls inside
 * saveCopyTaskInfo re-enter the same lock. Methods that touch the database open it from that
 * helper and close it in finally. A task is keyed by user ID plus fileFolder, fileName, saveFolder
 * and saveName. saveCopyTaskInfo checks that key, then inserts or updates, then reads the row back
 * to copy its taskID into the bean.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;

public class CopyTaskInfoDataOpt {

	/**
	 * Returns all rows of the user that match a status filter code; the same codes are used by
	 * deleteCopyTaskArrayWithTaskStatus. On an exception the list holds whatever rows were added
	 * before the failure.
	 */
	public List<CopyTaskInfoBean> acceptCopyTaskArrayWithTaskInfo(int userID, int taskStatus) {
		/****************
		 * 赛选复制任务数据
		 ***************/
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			List<CopyTaskInfoBean> dataList = new ArrayList<>();
			Cursor cursor = null;
			SQLiteDatabase database = null;
			try {
				database = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				// Code 0 means any status, 6 means status 4 or 5, 7 means status 1, 2 or 3, and
				// any other value is matched exactly; for example userID 12 with code 3 builds
				// "userID=12 and status=3".
				if (taskStatus == 0) {
					String whereState = "userID=" + userID;
					cursor = database.query("copytaskinfo", null, whereState, null, null, null, null);
				} else if (taskStatus == 6) {
					String whereState = "userID=" + userID + " and " + "(status=4 or status=5)";
					cursor = database.query("copytaskinfo", null, whereState, null, null, null, null);
				} else if (taskStatus == 7) {
					String whereState = "userID=" + userID + " and " + "(status=2 or status=3 or status=1)";
					cursor = database.query("copytaskinfo", null, whereState, null, null, null, null);
				} else {
					String whereState = "userID=" + userID + " and " + "status=" + taskStatus;
					cursor = database.query("copytaskinfo", null, whereState, null, null, null, null);
				}

				// A missing cursor yields an empty list rather than null, so callers can iterate
				// the result without a null check.
				if (cursor == null) {
					database.close();
					return dataList;
				}

				// Walks from the first row until past the last; with no matching rows isAfterLast
				// is true at once and the list stays empty.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					CopyTaskInfoBean taskInfo = getCopyTaskInfoFromCursor(cursor);

					if (taskInfo != null) {
						dataList.add(taskInfo);
					}
					cursor.moveToNext();
				}

				return dataList;
			} catch (Exception e) {
				// the rows read so far are returned
			} finally {
				if (cursor != null) {
					cursor.close();
				}

				if (database != null) {
					database.close();
				}
			}
			return dataList;
		}
	}

	/**
	 * Finds the task with this user and the four path strings and returns only the first matching
	 * row; returns null when nothing matches or the query throws. isExistRecord and
	 * saveCopyTaskInfo both depend on this lookup.
	 */
	public CopyTaskInfoBean acceptCopyTaskInfoFromTaskInfo(int userID, String fileFolder, String fileName, String saveFolder, String saveName) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			// ///////////////
			// Accept copyTaskInfo matching the given task information;
			// ///////////////
			CopyTaskInfoBean copyTaskInfo = null;
			Cursor cursor = null;
			SQLiteDatabase database = null;

			try {
				database = WDApplication.getInstance().getWdSQLite().getReadableDatabase();

				String whereState = "userID=" + userID + " and fileFolder=?" + " and fileName=?" + " and saveFolder=?" + " and saveName=?";
				// The strings are bound as arguments rather than concatenated, so quotes in file
				// names need no escaping; String.valueOf turns a null argument into the text
				// "null", which then matches only a stored "null".
				String[] whereArgs = new String[] { String.valueOf(fileFolder), String.valueOf(fileName), String.valueOf(saveFolder),
						String.valueOf(saveName) };

				cursor = database.query("copytaskinfo", null, whereState, whereArgs, null, null, null);

				if (cursor != null) {
					cursor.moveToFirst();
					// With no matching row the result stays null, which isExistRecord reads as
					// absent.
					if (!cursor.isAfterLast()) {
						copyTaskInfo = getCopyTaskInfoFromCursor(cursor);
					}
				} else {
					database.close();
					return null;
				}

				return copyTaskInfo;

			} catch (Exception e) {
				// the failure is reported through the return value
			} finally {
				if (cursor != null) {
					cursor.close();
				}

				if (database != null) {
					database.close();
				}

			}
			return copyTaskInfo;
		}
	}

	/**
	 * Maps the cursor's current row onto a new bean; the caller must have moved the cursor onto a
	 * row first. Returns null only when the cursor itself is null.
	 */
	public CopyTaskInfoBean getCopyTaskInfoFromCursor(Cursor result) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			if (result == null) {
				return null;
			}
			CopyTaskInfoBean copyTaskInfo = new CopyTaskInfoBean();
			copyTaskInfo.setTaskID(result.getInt(result.getColumnIndex("taskID")));
			copyTaskInfo.setUserID(result.getInt(result.getColumnIndex("userID")));
			copyTaskInfo.setTaskType(result.getInt(result.getColumnIndex("taskType")));
			// The column name operateTaskType differs from the bean property it fills.
			copyTaskInfo.setOperateType(result.getInt(result.getColumnIndex("operateTaskType")));
			copyTaskInfo.setFileFolder(result.getString(result.getColumnIndex("fileFolder")));
			copyTaskInfo.setFileName(result.getString(result.getColumnIndex("fileName")));
			copyTaskInfo.setSaveFolder(result.getString(result.getColumnIndex("saveFolder")));
			copyTaskInfo.setSaveName(result.getString(result.getColumnIndex("saveName")));
			copyTaskInfo.setFileSize(result.getString(result.getColumnIndex("fileSize")));
			copyTaskInfo.setStatus(result.getInt(result.getColumnIndex("status")));
			// isFolder is stored as an integer: 0 reads as false and any other value as true,
			// mirroring the 1/0 written on insert and update.
			copyTaskInfo.setFolder(result.getInt(result.getColumnIndex("isFolder")) == 0 ? false : true);
			copyTaskInfo.setProgerss(result.getInt(result.getColumnIndex("progress")));
			copyTaskInfo.setErrorCode(result.getInt(result.getColumnIndex("errorCode")));
			return copyTaskInfo;
		}
	}

	/**
	 * Inserts or updates the task depending on whether its key already has a row, and returns
	 * whether that write succeeded. On success the bean's taskID is overwritten with the stored
	 * one.
	 */
	public boolean saveCopyTaskInfo(CopyTaskInfoBean copyTaskInfo) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			// /////////////////////////////////////
			// 1.判断数据库中是否存在该记录
			// 2.若不存在，则进行新数据的插入
			// 3.若存在，则进行数据更新
			// /////////////////////////////////////
			LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__saveCopyTaskInfo__");
			boolean reSuccess = false;
			boolean isExist = isExistRecord(copyTaskInfo.getUserID(), copyTaskInfo.getFileFolder(), copyTaskInfo.getFileName(), copyTaskInfo.getSaveFolder(),
					copyTaskInfo.getSaveName());

			LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "The isExistRecorde judge relsult = " + isExist + " __saveCopyTaskInfo__");
			if (!isExist) {
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "Insert record to database  __saveCopyTaskInfo__");
				reSuccess = insertCopyTaskInfoRecord(copyTaskInfo);
			} else {
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "Refresh a record info  __saveCopyTaskInfo__");
				reSuccess = updateCopyTaskInfoRecord(copyTaskInfo);
			}

			LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "Judge Insert data isSuccess; reSuccess = " + reSuccess + "  __saveCopyTaskInfo__");
			if (reSuccess) {
				// Insert does not put a taskID, so a new row's ID is assigned by the table and
				// becomes known only by reading the row back with the same key; the lookup's
				// result is dereferenced directly.
				copyTaskInfo.setTaskID(acceptCopyTaskInfoFromTaskInfo(copyTaskInfo.getUserID(), copyTaskInfo.getFileFolder(), copyTaskInfo.getFileName(),
						copyTaskInfo.getSaveFolder(), copyTaskInfo.getSaveName()).getTaskID());
			}

			return reSuccess;
		}
	}

	/**
	 * True when the keyed lookup returns a row; a failed lookup also gives false, so
	 * saveCopyTaskInfo then tries an insert.
	 */
	public boolean isExistRecord(int userID, String fileFolder, String fileName, String saveFolder, String saveName) {

		synchronized (WDApplication.getInstance().getWdSQLite()) {
			// ///////////////////
			// 判断该记录是否存在;
			// ///////////////////
			LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__isExistRecord__");
			boolean isExist = false;
			CopyTaskInfoBean copyInfo = acceptCopyTaskInfoFromTaskInfo(userID, fileFolder, fileName, saveFolder, saveName);

			if (copyInfo != null) {
				isExist = true;
			}
			return isExist;
		}
	}

	/**
	 * Writes every bean field except taskID as a new row, leaving the ID to the table. Returns
	 * true only when insert reports a row ID.
	 */
	public boolean insertCopyTaskInfoRecord(CopyTaskInfoBean copyTaskInfo) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			// //////////////
			// 往数据库插入记录
			// /////////////
			SQLiteDatabase database = null;
			boolean insert_state = false;

			try {
				database = WDApplication.getInstance().getWdSQLite().getWritableDatabase();

				ContentValues values = new ContentValues();
				values.put("userID", copyTaskInfo.getUserID());
				values.put("taskType", copyTaskInfo.getTaskType());
				values.put("operateTaskType", copyTaskInfo.getOperateType());
				values.put("fileFolder", copyTaskInfo.getFileFolder());
				values.put("fileName", copyTaskInfo.getFileName());
				values.put("saveFolder", copyTaskInfo.getSaveFolder());
				values.put("saveName", copyTaskInfo.getSaveName());
				values.put("fileSize", copyTaskInfo.getFileSize());
				values.put("status", copyTaskInfo.getStatus());
				// The boolean is stored as 1 or 0 because getCopyTaskInfoFromCursor reads this
				// column as an integer.
				values.put("isFolder", copyTaskInfo.isFolder() ? 1 : 0);
				values.put("progress", copyTaskInfo.getProgerss());
				values.put("errorCode", copyTaskInfo.getErrorCode());

				// SQLiteDatabase.insert returns -1 when the row could not be written.
				if (database.insert("copytaskinfo", null, values) != -1) {
					insert_state = true;
				}

			} catch (Exception exception) {
				// the failure is reported through the return value
			} finally {

				if (database != null) {
					database.close();
				}
			}

			return insert_state;
		}
			
	}

	/**
	 * Rewrites every column of the rows matching the bean's key; taskID is left unchanged. The
	 * count of changed rows from update is not checked.
	 */
	public boolean updateCopyTaskInfoRecord(CopyTaskInfoBean copyTaskInfo) {
		// ///////////
		// 更新数据
		// ///////////
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__updateCopyTaskInfoRecord__");
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase database = null;

			try {
				database = WDApplication.getInstance().getWdSQLite().getWritableDatabase();

				ContentValues values = new ContentValues();
				values.put("userID", copyTaskInfo.getUserID());
				values.put("taskType", copyTaskInfo.getTaskType());
				values.put("operateTaskType", copyTaskInfo.getOperateType());
				values.put("fileFolder", copyTaskInfo.getFileFolder());
				values.put("fileName", copyTaskInfo.getFileName());
				values.put("saveFolder", copyTaskInfo.getSaveFolder());
				values.put("saveName", copyTaskInfo.getSaveName());
				values.put("fileSize", copyTaskInfo.getFileSize());
				values.put("status", copyTaskInfo.getStatus());
				values.put("isFolder", copyTaskInfo.isFolder() ? 1 : 0);
				values.put("progress", copyTaskInfo.getProgerss());
				values.put("errorCode", copyTaskInfo.getErrorCode());

				// The key columns are also rewritten with their own values, so the match key of
				// the row stays the same.
				String where = "userID=" + copyTaskInfo.getUserID() + " and fileFolder=?" + " and fileName=?" + " and saveFolder=?" + " and saveName=?";
				String[] whereArgs = new String[] { String.valueOf(copyTaskInfo.getFileFolder()), String.valueOf(copyTaskInfo.getFileName()),
						String.valueOf(copyTaskInfo.getSaveFolder()), String.valueOf(copyTaskInfo.getSaveName()) };

				database.update("copytaskinfo", values, where, whereArgs);

			} catch (Exception exception) {
				// the update is reported as done regardless
			} finally {

				if (database != null) {
					database.close();
				}
			}

			return true;
		}
	}

	/**
	 * Removes the row with this taskID and returns true only when at least one row was deleted; a
	 * missing ID or a failure gives false.
	 */
	public boolean deleteCopyFileInfoWithTaskID(int taskID) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase database = null;
			boolean isSuccess = false;

			try {

				database = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				int result = database.delete("copytaskinfo", "taskID=" + taskID, null);

				if (result != 0) {
					isSuccess = true;
				}

			} catch (Exception exception) {
				// the failure is reported through the return value
			} finally {

				if (database != null) {
					database.close();
				}
			}

			return isSuccess;
		}
		
	}

	/**
	 * Deletes the user's rows using the same filter codes as acceptCopyTaskArrayWithTaskInfo: 0
	 * removes all of them, 6 removes status 4 and 5, and 7 removes status 1 to 3. For example,
	 * code 6 with userID 12 deletes only that user's rows with status 4 or 5.
	 */
	public boolean deleteCopyTaskArrayWithTaskStatus(int userID, int taskStatus) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase database = null;
			boolean isSuccess = false;

			try {
				database = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				if (taskStatus == 0) {
					String whereState = "userID=" + userID;
					int result = database.delete("copytaskinfo", whereState, null);

					// Zero deleted rows counts as failure, so a filter that matches nothing
					// returns false even though the query ran.
					if (result != 0) {
						isSuccess = true;
					}
				} else if (taskStatus == 6) {
					String whereState = "userID=" + userID + " and " + "(status=4 or status=5)";
					int result = database.delete("copytaskinfo", whereState, null);

					if (result != 0) {
						isSuccess = true;
					}
				} else if (taskStatus == 7) {
					String whereState = "userID=" + userID + " and " + "(status=2 or status=3 or status=1)";
					int result = database.delete("copytaskinfo", whereState, null);

					if (result != 0) {
						isSuccess = true;
					}
				} else {
					String whereState = "userID=" + userID + " and " + "status=" + taskStatus;
					int result = database.delete("copytaskinfo", whereState, null);

					if (result != 0) {
						isSuccess = true;
					}
				}
			} catch (Exception exception) {
				// the failure is reported through the return value
			} finally {

				if (database != null) {
					database.close();
				}
			}

			return isSuccess;
		}
		
	}

}
