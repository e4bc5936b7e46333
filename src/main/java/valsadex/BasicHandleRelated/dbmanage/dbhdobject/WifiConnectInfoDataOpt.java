/*
 * Stores Wi-Fi connection details (BSSID, SSID, password and capabilities) in the wifiConnectInfo
 * table, matched by BSSID, and reads them back as SmartWiFiConnectBean objects. saveConnectWifi
 * adds only BSSIDs not yet stored, while updateConnectWifi rewrites an existing row or inserts a
 * new one; both decide by calling isExistRecode first. The insert, update and delete methods lock
 * on this instance rather than on the shared SQLite helper, and the read methods take no lock.
 * queryAll lists rows by wifidevID in descending order, and getLastBean returns the first of that
 * list.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;

import java.util.ArrayList;
import java.util.List;

public class WifiConnectInfoDataOpt{
	/**
	 * Table name used by every query, insert, update and delete in this class.
	 */
	public static final String WIFICONNECTINFO_TABNAME  = "wifiConnectInfo";

	public WifiConnectInfoDataOpt(){
	}
	
	public boolean saveConnectWifi(SmartWiFiConnectBean wifiConnectBean){
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveConnectWifi()");
		boolean isSuccess = false;
		// A BSSID already stored leaves its row untouched and returns false, so saving a known
		// network never replaces its stored SSID or password.
		if(!isExistRecode(wifiConnectBean.getBSSID()))
			isSuccess = insertWifiConnectRecord(wifiConnectBean);
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveConnectWifi() isSuccess = " + isSuccess);
		return isSuccess;
	}
	
	public boolean updateConnectWifi(SmartWiFiConnectBean wifiConnectBean){
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "updateConnectWifi()");
		boolean isSuccess = false;
		// Acts as an upsert: an existing BSSID is rewritten in place, and an unknown one becomes a
		// new row.
		if(isExistRecode(wifiConnectBean.getBSSID()))
			isSuccess = updateDeviceInfoRecord(wifiConnectBean);
		else
			isSuccess = insertWifiConnectRecord(wifiConnectBean);
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveConnectWifi() isSuccess = " + isSuccess);
		return isSuccess;
	}
	
	
	public  boolean insertWifiConnectRecord(SmartWiFiConnectBean wifiConnectBean){
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "insertWifiConnectRecord()");
		// Locking on this instance excludes only other calls on the same object; a second instance
		// of this class holds a separate lock.
		synchronized (this) {
			boolean isSuccess = false;
			SQLiteDatabase sdb = null;
			try {
				sdb =  WDApplication.getInstance().getWdSQLite()
						.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("wifiBSSID", wifiConnectBean.getBSSID());
				values.put("wifiSSID", wifiConnectBean.getSSID());
				values.put("wifiPassWord", wifiConnectBean.getPassWord());
				values.put("wifiCapabilities", wifiConnectBean.getCapabilities());
				long insertID = sdb.insert(WIFICONNECTINFO_TABNAME, null,values);
				// insert returns the new row id, or -1 on failure, so only a positive id counts as
				// success.
				if(insertID > 0)
				    isSuccess = true;
			} finally {
				if (sdb != null)
					sdb.close();				
			}
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "insertWifiConnectRecord() isSuccess = " + isSuccess);
			return isSuccess;
		}
	}
	
	public boolean deleteWifiConnectInfoFromBSSID(String wifiBSSID){
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteWifiConnectInfoFromBSSID() bssid = " + wifiBSSID);
		synchronized (this) {
			boolean isSuccess = false;
			int delNum = 0;
			SQLiteDatabase sdb = null;
			try {
				sdb =  WDApplication.getInstance().getWdSQLite()
						.getWritableDatabase();
				// The BSSID is bound through the ? placeholder, and delNum counts every removed
				// row, so two rows with that BSSID give 2 and still true.
				delNum = sdb.delete(WIFICONNECTINFO_TABNAME, "wifiBSSID= ?", new String[]{wifiBSSID});
				if(delNum > 0)
					isSuccess = true;
			} finally {
				if (sdb != null)
					sdb.close();
			}
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteWifiConnectInfoFromBSSID() isSuccess = " + isSuccess);
			return isSuccess;
		}
	}

	/**
	 * @brief 根据WiFi的bssid值更新相应的数据库的其他信息<br>
	 * @param wifiConnectBean
	 * @return true:WiFi信息更新成功<br>  false:没有更新  或者更新失败
	 */
	public  boolean updateDeviceInfoRecord(SmartWiFiConnectBean wifiConnectBean) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "updateDeviceInfoRecord()");
		 boolean isSuccess = false;
		synchronized (this) {
			SQLiteDatabase sdb = null;
			try {
				sdb = WDApplication.getInstance().getWdSQLite()
						.getWritableDatabase();
				ContentValues values = new ContentValues();
				// The BSSID is written back with the same value it is matched on, so only the
				// other three columns can change.
				values.put("wifiBSSID", wifiConnectBean.getBSSID());
				values.put("wifiSSID", wifiConnectBean.getSSID());
				values.put("wifiPassWord", wifiConnectBean.getPassWord());
				values.put("wifiCapabilities", wifiConnectBean.getCapabilities());
				int updateRet = sdb.update(WIFICONNECTINFO_TABNAME, values, "wifiBSSID = ?",
						new String[] { wifiConnectBean.getBSSID() });
				// A BSSID with no matching row updates zero rows and leaves the result false.
				if (updateRet > 0)
					 isSuccess = true;
			} finally {
				if (sdb != null)
					sdb.close();
			}
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "updateDeviceInfoRecord() isSuccess = " + isSuccess);
			return isSuccess;
		}
	}

	public List<SmartWiFiConnectBean> queryAll(){
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "queryAll()");
		// Stays null when the table is empty, so callers get null rather than an empty list and
		// must check for it.
		List<SmartWiFiConnectBean> wifiLists = null;
		SQLiteDatabase sdb = null;
		Cursor cursor = null;
		try {
			sdb = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			// Descending wifidevID puts the row with the highest wifidevID first in the list.
			cursor = sdb.query(WIFICONNECTINFO_TABNAME, null, null, null, null, null, "wifidevID desc");
			if(cursor.getCount() != 0){
			     wifiLists = new ArrayList<SmartWiFiConnectBean>();
			     while (cursor.moveToNext()) {
				    SmartWiFiConnectBean temBean = new SmartWiFiConnectBean();
				    temBean.setBSSID(cursor.getString(cursor.getColumnIndex("wifiBSSID")));
				    temBean.setSSID(cursor.getString(cursor.getColumnIndex("wifiSSID")));
				    temBean.setPassWord(cursor.getString(cursor.getColumnIndex("wifiPassWord")));
				    // Capabilities are stored and read back as an int, unlike the three text
				    // columns.
				    temBean.setCapabilities(cursor.getInt(cursor.getColumnIndex("wifiCapabilities")));
				    wifiLists.add(temBean);
			    }
			}
		 } finally {			 
			 if (sdb != null)
					sdb.close();
			 if(cursor!=null)
				    	cursor.close();
		}
		return wifiLists;
	}
	
	public SmartWiFiConnectBean getLastBean(){
		SmartWiFiConnectBean bean = null;
		List<SmartWiFiConnectBean> list = queryAll();
		// A non-null list always holds at least one bean because queryAll creates the list only
		// for a non-zero count, so get(0) is the row with the highest wifidevID.
		if(list != null){
			bean = list.get(0);
		}
		return bean;
	}
	
	/**
	 * @brief 根据指定的bssid来查询有没有相应的WiFi信息<br>
	 * 
	 * @param bssid WiFi的BSSID
	 * @return WiFi连接信息, 没有记录时为null<br>
	 */
	public SmartWiFiConnectBean queryDataByBSSID(String bssid) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "queryDataByBSSID() bssid = " + bssid);
		SQLiteDatabase sdb = null;
		Cursor cursor = null;
		SmartWiFiConnectBean wdInfo = null;
		try {
			sdb = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
       		cursor = sdb.query(WIFICONNECTINFO_TABNAME, null, "wifiBSSID = ?", 
       				new String[]{bssid}, null, null, null);
       		// Reads only the first matching row; any further rows with the same BSSID are ignored.
       		if(cursor.moveToNext()){
       			wdInfo = new SmartWiFiConnectBean();
       			wdInfo.setBSSID(cursor.getString(cursor.getColumnIndex("wifiBSSID")));
       			wdInfo.setSSID(cursor.getString(cursor.getColumnIndex("wifiSSID")));
       			wdInfo.setPassWord(cursor.getString(cursor.getColumnIndex("wifiPassWord")));
       			wdInfo.setCapabilities(cursor.getInt(cursor.getColumnIndex("wifiCapabilities")));
       		}
		} finally {
			if (sdb != null)
				sdb.close();
			if (cursor != null) {
				cursor.close();
			}
		}
		return wdInfo;
	}
	
	/**
	 * @brief 查询表中是否有这一条bssid的记录<br> 
	 * @param bssid
	 * @return true:有该记录<br>  false:没有该记录
	 */
	public boolean isExistRecode(String bssid) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "queryDataByBSSID() bssid = " + bssid);
		SQLiteDatabase sdb = null;
		Cursor cursor = null;
		try {
			sdb = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
    		cursor = sdb.query(WIFICONNECTINFO_TABNAME, null, "wifiBSSID = ?", 
    				new String[]{bssid}, null, null, null);
    		// Returning from inside the try still runs the finally block, so the database and
    		// cursor are closed on this path as well.
    		if(cursor.moveToNext())
    			return true;
		}
		finally{
			if (sdb != null)
				sdb.close();
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
}
