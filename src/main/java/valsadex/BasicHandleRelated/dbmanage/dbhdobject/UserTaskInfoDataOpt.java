/*
 * Keeps a set of task IDs in the usertaskinfo table, with one method each to check, insert, delete
 * and update an ID. Each method fetches the shared SQLite helper from WDApplication, opens a
 * database, runs one statement and closes the database in a finally block. The insert, delete and
 * update methods first call isExistRecord, and all four lock on the shared helper object so the
 * check and the change run together; because Java locks are reentrant, the nested lock inside
 * isExistRecord does not block the same thread.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;

public class UserTaskInfoDataOpt {

	public UserTaskInfoDataOpt(){
		
	}
	// 查询表usertaskinfo中是否有该taskID的记录
	public boolean isExistRecord(int taskID) {
		SQLiteDatabase sdb = null;
		Cursor cursor = null;
		boolean bRet = false;		
		try {
			// Locks on the same helper object as the write methods, so a check cannot interleave
			// with an insert or delete made under that lock.
			synchronized (WDApplication.getInstance().getWdSQLite()) {

				sdb = WDApplication.getInstance().getWdSQLite().getReadableDatabase();

				// The int ID is concatenated into the where clause as plain digits, so no
				// selection arguments are passed.
				cursor = sdb
						.query("usertaskinfo", null, "taskID=" + taskID, null, null, null, null);
				int iRetCount = 0;				
				// Counts every matching row instead of stopping at the first; any count above
				// zero, for example two rows for taskID 5, gives true.
				while (cursor.moveToNext()) {
					iRetCount++;				
				}					
				if (iRetCount > 0)
					bRet = true;
				else
					bRet = false;
			}
		} finally {
			if (sdb != null) {
				sdb.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return bRet;
	}

	// 插入一条记录到表usertaskinfo中
	public boolean insertRecord(int taskID) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			// A duplicate ID returns false without writing, so this method never adds a second row
			// for an ID already present.
			if (!isExistRecord(taskID)) {
				SQLiteDatabase sdb = null;
				boolean bResult = false;
				try {
					sdb = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("taskID", taskID);
					// SQLiteDatabase.insert returns -1 on failure, so any other value, meaning a
					// row id, counts as success.
					bResult = sdb.insert("usertaskinfo", null, values) != -1;
				} finally {
					if (sdb != null) {
						sdb.close();
					}
				}
				// bResult is true only when the insert returned a row id.
				return bResult;
			} else {
				return false;
			}
		}
	}
	

	// 删除表中一条数据
	public boolean deleteRecord(int taskID) {
         SQLiteDatabase sdb = null;
         boolean bResult = false;
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			try {
				// An absent ID skips the delete entirely, leaving bResult false and sdb null for
				// the finally block.
				if (isExistRecord(taskID)) {
					sdb = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
					bResult = sdb.delete("usertaskinfo", "taskID=" + taskID,
							null) > 0;
					sdb.close();
				}
			} finally {
				if (sdb != null) {
					sdb.close();
				}
			}
		}
		// bResult is true only when at least one row was
		// deleted.
		return bResult;
	}
	
	// 根据数据库中记录的查询更新数据库中一条记录里新的值
	public boolean updateRecord(int taskID) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			if (isExistRecord(taskID)) {

				SQLiteDatabase sdb = null;
				boolean bResult = false;
				try {
					sdb = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("taskID", taskID);
					// Writes the row's own taskID back with the same value, so the row's content
					// does not change.
					sdb.update("usertaskinfo", values, "taskID=" + taskID, null);
				} finally {
					if (sdb != null) {
						sdb.close();
					}
				}
				return bResult;
			} else {
				return false;
			}
		}
	}

}
