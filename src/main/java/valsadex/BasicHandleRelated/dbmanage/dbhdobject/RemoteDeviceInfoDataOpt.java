/*
 * Reads and writes rows of the remote device table in the app's SQLite database, turning each row
 * into a RemoteDeviceInfoBean and each bean back into column values. Every method locks on the
 * helper object returned by WDApplication.getInstance().getWdSQLite(), so calls that get the same
 * helper run one at a time. Each method that queries or writes opens a handle from that helper and
 * closes it in a finally block, even when an exception is thrown. Lookups by devID, serverDevID or
 * deviceSN share getRemoteDeviceInfoFromCursor for the row-to-bean mapping, and
 * saveRemoteDeviceInfo chains isExistRecord, an insert or update, and a re-read; Java's reentrant
 * monitors let these nested calls take the same lock again.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields, so any instance can be used; the only shared state is the database
 * helper and its table.
 */
public class RemoteDeviceInfoDataOpt {

	/**
	 * Table that every query, update and delete in this class targets.
	 */
	public static final String REMOTEDEVICEINFO_TABNAME = "remotedeviceinfo";
	/**
	 * Read into the bean's remoteDevId but never put into ContentValues here, so its value comes
	 * from the database; saveRemoteDeviceInfo reads it back after a write.
	 */
	public static final String REMOTEDEVICEINFO_REMOTEDEVID = "remoteDevID";
	/**
	 * Column matched by isExistRecord, the bean-based update, delete and the lookup that
	 * saveRemoteDeviceInfo uses to re-read a row.
	 */
	public static final String REMOTEDEVICEINFO_DEVID = "devID";
	public static final String REMOTEDEVICEINFO_SERVERDEVID = "serverDevID";
	public static final String REMOTEDEVICEINFO_SERVERLICENSE = "serverLicense";
	/**
	 * Integer flag; acceptRemoteDeviceInfoWihtUnBind filters on the value 0 and the two-argument
	 * updateRemoteDeviceInfoRecord overwrites it.
	 */
	public static final String REMOTEDEVICEINFO_ISUNBINDING = "isUnBinding";
	public static final String REMOTEDEVICEINFO_SERVERUID = "serverUID";
	public static final String REMOTEDEVICEINFO_DEVICESN = "deviceSN";
	public static final String REMOTEDEVICEINFO_ISFAIL = "isFail";

	/**
	 * Returns a new list, never null, of beans built row by row through
	 * getRemoteDeviceInfoFromCursor; an empty table or no matching row gives an empty list.
	 */
	public List<RemoteDeviceInfoBean> acceptRemoteDeviceInfoWihtUnBind(int isNeedUnBinding) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptRemoteDeviceInfoWihtUnBind() isNeedUnBinding = " + isNeedUnBinding);
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			List<RemoteDeviceInfoBean> resultList = new ArrayList<RemoteDeviceInfoBean>();
			SQLiteDatabase sqliteDatabase = null;
			Cursor cursor = null;
			
			try {
				sqliteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				// Only 0 adds a filter: with 0 the result holds just rows whose isUnBinding is 0,
				// while 1 or any other value returns every row whatever its flag.
				if (isNeedUnBinding == 0)
					cursor = sqliteDatabase.query(REMOTEDEVICEINFO_TABNAME,
							null,
							REMOTEDEVICEINFO_ISUNBINDING + " = ?",
							new String[]{ String.valueOf(isNeedUnBinding) },
							null,
							null,
							null);
				else
					cursor = sqliteDatabase.query(REMOTEDEVICEINFO_TABNAME,
							null,
							null,
							null,
							null,
							null,
							null);
				if (cursor != null) {
					if (sqliteDatabase.isOpen()) {
						// On an empty cursor moveToFirst leaves it after the last row, so the loop
						// body never runs and the list stays empty.
						cursor.moveToFirst();
						while(!cursor.isAfterLast()) {
							RemoteDeviceInfoBean remoteDeviceInfoBean = getRemoteDeviceInfoFromCursor(cursor);
							// getRemoteDeviceInfoFromCursor returns null only for a null cursor,
							// so with a live cursor every row is added.
							if (remoteDeviceInfoBean != null)
								resultList.add(remoteDeviceInfoBean);
							cursor.moveToNext();
						}
					}
				} else
					sqliteDatabase.close();
			} finally {
				// Runs on every path, including when the query throws, so the handle obtained
				// above is closed before the lock is released.
				if (sqliteDatabase != null)
					sqliteDatabase.close();
				if (cursor != null)
					cursor.close();
			}
			return resultList;
		}
	}
	
	/**
	 * Returns the first row whose devID equals the argument, or null when none matches;
	 * isExistRecord and saveRemoteDeviceInfo depend on this null to tell missing from present.
	 */
	public RemoteDeviceInfoBean acceptRemoteDeviceInfoFromDevID(int devID) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptRemoteDeviceInfoFromDevID() devID = " + devID);
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			RemoteDeviceInfoBean remoteDeviceInfoBean = null;
			SQLiteDatabase sqliteDatabase = null;
			Cursor cursor = null;
			
			try {
				sqliteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				cursor = sqliteDatabase.query(REMOTEDEVICEINFO_TABNAME,
						null,
						REMOTEDEVICEINFO_DEVID + " = ?",
						new String[]{ String.valueOf(devID) },
						null,
						null,
						null);
				if (cursor != null) {
					if (sqliteDatabase.isOpen()) {
						cursor.moveToFirst();
						// If several rows share the devID, only the first one the cursor returns
						// is mapped.
						if (!cursor.isAfterLast())
							remoteDeviceInfoBean = getRemoteDeviceInfoFromCursor(cursor);
					}
				} else
					sqliteDatabase.close();
			} finally {
				if (sqliteDatabase != null)
					sqliteDatabase.close();
				if (cursor != null)
					cursor.close();
			}
			return remoteDeviceInfoBean;
		}
	}
	
	/**
	 * Same single-row lookup as the devID variant, but matched on the serverDevID text; the
	 * two-argument updateRemoteDeviceInfoRecord uses it to fetch the values it rewrites.
	 */
	public RemoteDeviceInfoBean acceptRemoteDeviceInfoFromServerDevId(String serverDevID) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptRemoteDeviceInfoFromServerDevId() serverDevId = " + serverDevID);
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			RemoteDeviceInfoBean remoteDeviceInfoBean = null;
			SQLiteDatabase sqliteDatabase = null;
			Cursor cursor = null;
			
			try {
				sqliteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				cursor = sqliteDatabase.query(REMOTEDEVICEINFO_TABNAME,
						null,
						REMOTEDEVICEINFO_SERVERDEVID + " = ?",
						new String[]{ serverDevID },
						null,
						null,
						null);
				if (cursor != null) {
					if (sqliteDatabase.isOpen()) {
						cursor.moveToFirst();
						if (!cursor.isAfterLast())
							remoteDeviceInfoBean = getRemoteDeviceInfoFromCursor(cursor);
					}
				} else
					sqliteDatabase.close();
			} finally {
				if (sqliteDatabase != null)
					sqliteDatabase.close();
				if (cursor != null)
					cursor.close();
			}
			return remoteDeviceInfoBean;
		}
	}

	/**
	 * Single-row lookup by deviceSN; updateRemoteDeviceUID uses it to compare the stored UID and
	 * to copy the other columns it writes back.
	 */
	public RemoteDeviceInfoBean acceptRemoteDeviceInfoFromDeviceSN(String deviceSn) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptRemoteDeviceInfoFromServerDevId() deviceSn = " + deviceSn);
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			RemoteDeviceInfoBean remoteDeviceInfoBean = null;
			SQLiteDatabase sqliteDatabase = null;
			Cursor cursor = null;
			
			try {
				sqliteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				cursor = sqliteDatabase.query(REMOTEDEVICEINFO_TABNAME,
						null,
						REMOTEDEVICEINFO_DEVICESN + " = ?",
						new String[]{ deviceSn },
						null,
						null,
						null);
				if (cursor != null) {
					if (sqliteDatabase.isOpen()) {
						cursor.moveToFirst();
						if (!cursor.isAfterLast())
							remoteDeviceInfoBean = getRemoteDeviceInfoFromCursor(cursor);
					}
				} else
					sqliteDatabase.close();
			} finally {
				if (sqliteDatabase != null)
					sqliteDatabase.close();
				if (cursor != null)
					cursor.close();
			}
			return remoteDeviceInfoBean;
		}
	}
	
	/**
	 * Maps the row the cursor currently points at, so callers must position it first; it does not
	 * move the cursor. Returns null only when the cursor itself is null.
	 */
	public RemoteDeviceInfoBean getRemoteDeviceInfoFromCursor(Cursor cursor) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "getRemoteDeviceInfoFromCursor()");
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			if (cursor == null)
				return null;
			RemoteDeviceInfoBean remoteDeviceInfoBean = new RemoteDeviceInfoBean();
			// Each column is found by name through getColumnIndex, so the mapping does not depend
			// on the order in which the table's columns come back.
			remoteDeviceInfoBean.setRemoteDevId(cursor.getInt(cursor.getColumnIndex(REMOTEDEVICEINFO_REMOTEDEVID)));
			remoteDeviceInfoBean.setDevId(cursor.getInt(cursor.getColumnIndex(REMOTEDEVICEINFO_DEVID)));
			remoteDeviceInfoBean.setIsUnBinding(cursor.getInt(cursor.getColumnIndex(REMOTEDEVICEINFO_ISUNBINDING)));
			remoteDeviceInfoBean.setServerDevId(cursor.getString(cursor.getColumnIndex(REMOTEDEVICEINFO_SERVERDEVID)));
			remoteDeviceInfoBean.setServerLicense(cursor.getString(cursor.getColumnIndex(REMOTEDEVICEINFO_SERVERLICENSE)));
			remoteDeviceInfoBean.setServerUID(cursor.getString(cursor.getColumnIndex(REMOTEDEVICEINFO_SERVERUID)));
			remoteDeviceInfoBean.setDeviceSN(cursor.getString(cursor.getColumnIndex(REMOTEDEVICEINFO_DEVICESN)));
			remoteDeviceInfoBean.setIsFail(cursor.getInt(cursor.getColumnIndex(REMOTEDEVICEINFO_ISFAIL)));
			return remoteDeviceInfoBean;
		}
	}
	
	/**
	 * Returns every row as a bean, an empty list for an empty table, and null when the query gives
	 * no cursor.
	 */
	public List<RemoteDeviceInfoBean> acceptAllRemoteDeviceInfo() {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptRemoteDeviceInfoFromDevID()");
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			List<RemoteDeviceInfoBean> resultList = new ArrayList<RemoteDeviceInfoBean>();
			SQLiteDatabase sqliteDatabase = null;
			Cursor cursor = null;
			
			try {
				sqliteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				cursor = sqliteDatabase.query(REMOTEDEVICEINFO_TABNAME,
						null,
						null,
						null,
						null,
						null,
						null);
				if (cursor != null) {
					if (sqliteDatabase.isOpen()) {
						cursor.moveToFirst();
						while(!cursor.isAfterLast()) {
							RemoteDeviceInfoBean remoteDeviceInfoBean = getRemoteDeviceInfoFromCursor(cursor);
							if (remoteDeviceInfoBean != null)
								resultList.add(remoteDeviceInfoBean);
							cursor.moveToNext();
						}
					}
				} else {
					// Unlike acceptRemoteDeviceInfoWihtUnBind, a missing cursor yields null here
					// rather than an empty list, so callers must handle both.
					sqliteDatabase.close();
					return null;
				}
			} finally {
				if (sqliteDatabase != null)
					sqliteDatabase.close();
				if (cursor != null)
					cursor.close();
			}
			return resultList;
		}
	}
	
	/**
	 * Inserts or updates by devID and reports success. On success it also copies the stored
	 * remoteDevID into the caller's bean, so the same object carries the database key afterwards.
	 * A null bean returns false without touching the database.
	 */
	public boolean saveRemoteDeviceInfo(RemoteDeviceInfoBean remoteDeviceInfoBean) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveRemoteDeviceInfo()");
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isSuccess = false;
			if (remoteDeviceInfoBean == null)
				return false;
			
			// The choice rests only on devID: for devId 7 with no row, isExistRecord(7) is false
			// and a new row is inserted; once a row with devID 7 exists, later saves update it
			// instead.
			if (!isExistRecord(remoteDeviceInfoBean.getDevId()))
				//此设备还没有记录,新建一条数据
				isSuccess = insertRemoteDeviceInfoRecord(remoteDeviceInfoBean);
			else
				//更新此条信息
				isSuccess = updateRemoteDeviceInfoRecord(remoteDeviceInfoBean);
			if (isSuccess) {
				// Re-reads by devID because neither the insert nor the update fills in remoteDevID
				// on the bean.
				RemoteDeviceInfoBean remoteDeviceInfoBeanNew = acceptRemoteDeviceInfoFromDevID(remoteDeviceInfoBean.getDevId());
				LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveRemoteDeviceInfo() remoteDeviceInfoSaveOrUpdataSuccess remoteDevID = " + remoteDeviceInfoBeanNew.getRemoteDevId());
				remoteDeviceInfoBean.setRemoteDevId(remoteDeviceInfoBeanNew.getRemoteDevId());
			}
			
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveRemoteDeviceInfo() isSuccess = " + isSuccess);
			return isSuccess;
		}
	}
	
	/**
	 * True when acceptRemoteDeviceInfoFromDevID finds at least one row with this devID.
	 */
	public boolean isExistRecord(int devId) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "isExistRecord() devId = " + devId);
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isExistRecord = false;
			if (acceptRemoteDeviceInfoFromDevID(devId) != null)
				isExistRecord = true;
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "isExistRecord() isExistRecord = " + isExistRecord);
			return isExistRecord;
		}
	}
	
	/**
	 * Writes every column but remoteDevID from the bean and returns true only when the database
	 * reports a positive row id.
	 */
	public boolean insertRemoteDeviceInfoRecord(RemoteDeviceInfoBean remoteDeviceInfoBean) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "insertRemoteDeviceInfoRecord()");
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isSuccess = false;
			SQLiteDatabase sqLiteDatabase = null;
			try {
				sqLiteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put(REMOTEDEVICEINFO_DEVID, remoteDeviceInfoBean.getDevId());
				values.put(REMOTEDEVICEINFO_SERVERDEVID, remoteDeviceInfoBean.getServerDevId());
				values.put(REMOTEDEVICEINFO_SERVERLICENSE, remoteDeviceInfoBean.getServerLicense());
				values.put(REMOTEDEVICEINFO_ISUNBINDING, remoteDeviceInfoBean.getIsUnBinding());
				values.put(REMOTEDEVICEINFO_SERVERUID, remoteDeviceInfoBean.getServerUID());
				values.put(REMOTEDEVICEINFO_DEVICESN, remoteDeviceInfoBean.getDeviceSN());
				values.put(REMOTEDEVICEINFO_ISFAIL, remoteDeviceInfoBean.getIsFail());
				// SQLiteDatabase.insert returns -1 when the row cannot be inserted, which the
				// check below turns into false.
				long newRowId = sqLiteDatabase.insert(REMOTEDEVICEINFO_TABNAME, null, values);
				if (newRowId > 0)
					isSuccess = true;
			} finally {
				if (sqLiteDatabase != null)
					sqLiteDatabase.close();
			}
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "insertRemoteDeviceInfoRecord() isSuccess = " + isSuccess);
			return isSuccess;
		}
	}

	/**
	 * Rewrites every column except remoteDevID on all rows whose devID equals the bean's devID;
	 * returns false when no row matched.
	 */
	public boolean updateRemoteDeviceInfoRecord(RemoteDeviceInfoBean remoteDeviceInfoBean) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "updateRemoteDeviceInfoRecord()");
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isUpdataSuccess = false;
			SQLiteDatabase sqliteDatabase = null;
			try {
				sqliteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues updateDataValues = new ContentValues();
				updateDataValues.put(REMOTEDEVICEINFO_DEVID, remoteDeviceInfoBean.getDevId());
				updateDataValues.put(REMOTEDEVICEINFO_SERVERDEVID, remoteDeviceInfoBean.getServerDevId());
				updateDataValues.put(REMOTEDEVICEINFO_SERVERLICENSE, remoteDeviceInfoBean.getServerLicense());
				updateDataValues.put(REMOTEDEVICEINFO_ISUNBINDING, remoteDeviceInfoBean.getIsUnBinding());
				updateDataValues.put(REMOTEDEVICEINFO_SERVERUID, remoteDeviceInfoBean.getServerUID());
				updateDataValues.put(REMOTEDEVICEINFO_DEVICESN, remoteDeviceInfoBean.getDeviceSN());
				updateDataValues.put(REMOTEDEVICEINFO_ISFAIL, remoteDeviceInfoBean.getIsFail());
				// devID is both the match key and a written value, so it stays the same and this
				// call cannot move a row to another devID.
				int updateCounts = sqliteDatabase.update(REMOTEDEVICEINFO_TABNAME,
						updateDataValues,
						REMOTEDEVICEINFO_DEVID + " = ?",
						new String[]{String.valueOf(remoteDeviceInfoBean.getDevId())} );
				if (updateCounts > 0)
					isUpdataSuccess = true;
			} finally {
				if (sqliteDatabase != null)
					sqliteDatabase.close();
			}
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "updateRemoteDeviceInfoRecord() isUpdataSuccess = " + isUpdataSuccess);
			return isUpdataSuccess;
		}
	}
	
	/**
	 * Changes only isUnBinding on rows with this serverDevID, writing back the other columns as
	 * they are stored. Returns false without writing when no row has that serverDevID.
	 */
	public boolean updateRemoteDeviceInfoRecord(String serverDevId, int isUnBinding) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "updateRemoteDeviceInfoRecord() serverDevId = " + serverDevId + " status = " + isUnBinding);
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			// The stored values come from the first matching row, so when several rows share the
			// serverDevID all of them receive that first row's other columns.
			RemoteDeviceInfoBean remoteDeviceInfoBean = acceptRemoteDeviceInfoFromServerDevId(serverDevId);
			boolean isUpdataSuccess = false;
			if (remoteDeviceInfoBean == null)
				return false;
			SQLiteDatabase sqliteDatabase = null;
			try {
				sqliteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues updateDataValues = new ContentValues();
				// If no row has this serverDevID the method has already returned false above, so
				// the bean is non-null here.
				updateDataValues.put(REMOTEDEVICEINFO_DEVID, remoteDeviceInfoBean.getDevId());
				updateDataValues.put(REMOTEDEVICEINFO_SERVERDEVID, serverDevId);
				updateDataValues.put(REMOTEDEVICEINFO_SERVERLICENSE, remoteDeviceInfoBean.getServerLicense());
				updateDataValues.put(REMOTEDEVICEINFO_ISUNBINDING, isUnBinding);
				updateDataValues.put(REMOTEDEVICEINFO_SERVERUID, remoteDeviceInfoBean.getServerUID());
				updateDataValues.put(REMOTEDEVICEINFO_DEVICESN, remoteDeviceInfoBean.getDeviceSN());
				updateDataValues.put(REMOTEDEVICEINFO_ISFAIL, remoteDeviceInfoBean.getIsFail());
				// Matches on serverDevID, the same key used by the lookup above.
				int updateCounts = sqliteDatabase.update(REMOTEDEVICEINFO_TABNAME,
						updateDataValues,
						REMOTEDEVICEINFO_SERVERDEVID + " = ?",
						new String[]{ serverDevId } );
				if (updateCounts > 0)
					isUpdataSuccess = true;
			} finally {
				if (sqliteDatabase != null)
					sqliteDatabase.close();
			}
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "updateRemoteDeviceInfoRecord() isUpdataSuccess = " + isUpdataSuccess);
			return isUpdataSuccess;
		}
	}

	/**
	 * Stores a new serverUID for the row with this deviceSN, skipping the write when the stored
	 * UID already matches. Returns true when the value was already equal or at least one row
	 * changed.
	 */
	public boolean updateRemoteDeviceUID(String deviceSN, String serverUID) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "updateRemoteDeviceUID() devID = " + deviceSN + " serverUID = " + serverUID);
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			RemoteDeviceInfoBean remoteDeviceInfoBean = acceptRemoteDeviceInfoFromDeviceSN(deviceSN);
			boolean isUpdataSuccess = true;

			// The write is skipped only when both UIDs are non-null, non-empty and equal: stored
			// "A" with new "A" returns true at once, while stored "A" with new "B", or two empty
			// strings, falls through to the update.
			if ((remoteDeviceInfoBean != null)
					&& (remoteDeviceInfoBean.getServerUID() != null)
					&& (serverUID != null)
					&& !serverUID.isEmpty()
					&& !remoteDeviceInfoBean.getServerUID().isEmpty()
					&& (serverUID.equals(remoteDeviceInfoBean.getServerUID())))
				isUpdataSuccess = true;
			else {
				isUpdataSuccess = false;
				SQLiteDatabase sqliteDatabase = null;
				// Without a row for this deviceSN nothing is written and the result stays false.
				if (remoteDeviceInfoBean != null) {
					try {
						sqliteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
						ContentValues updateDataValues = new ContentValues();
						updateDataValues.put(REMOTEDEVICEINFO_DEVID, remoteDeviceInfoBean.getDevId());
						updateDataValues.put(REMOTEDEVICEINFO_SERVERDEVID, remoteDeviceInfoBean.getServerDevId());
						updateDataValues.put(REMOTEDEVICEINFO_SERVERLICENSE, remoteDeviceInfoBean.getServerLicense());
						updateDataValues.put(REMOTEDEVICEINFO_ISUNBINDING, remoteDeviceInfoBean.getIsUnBinding());
						// The new UID is written as passed, so a null or empty argument replaces
						// the stored value.
						updateDataValues.put(REMOTEDEVICEINFO_SERVERUID, serverUID);
						updateDataValues.put(REMOTEDEVICEINFO_DEVICESN, deviceSN);
						updateDataValues.put(REMOTEDEVICEINFO_ISFAIL, remoteDeviceInfoBean.getIsFail());
						int updateCounts = sqliteDatabase.update(REMOTEDEVICEINFO_TABNAME,
								updateDataValues,
								REMOTEDEVICEINFO_DEVICESN + " = ?",
								new String[]{ deviceSN });
						if (updateCounts > 0)
							isUpdataSuccess = true;
					} finally {
						if (sqliteDatabase != null)
							sqliteDatabase.close();
					}
				}
			}
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "updateRemoteDeviceUID() isUpdataSuccess = " + isUpdataSuccess);
			return isUpdataSuccess;
		}
	}
	
	/**
	 * Removes every row whose devID matches and returns true only when at least one row was
	 * deleted; deleting a devID that is not stored returns false.
	 */
	public boolean deleteRemoteDeviceInfoRecord(int devId) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteRemoteDeviceInfoRecord() devId = " + devId);
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isDeleteSuccess = false;
			SQLiteDatabase sqliteDatabase = null;
			try {
				sqliteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				int delCounts = sqliteDatabase.delete(REMOTEDEVICEINFO_TABNAME,
						REMOTEDEVICEINFO_DEVID + " = ?",
						new String[]{String.valueOf(devId)} );
				if (delCounts > 0)
					isDeleteSuccess = true;
			} finally {
				if (sqliteDatabase != null)
					sqliteDatabase.close();
			}
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteRemoteDeviceInfoRecord() isDeleteSuccess = " + isDeleteSuccess);
			return isDeleteSuccess;
		}
	}
}
