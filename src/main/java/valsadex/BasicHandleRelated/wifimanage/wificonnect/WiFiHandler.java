/*
 * Shared singleton that holds the last Wi-Fi scan in a WifiAdmin, connects to a chosen network on
 * a worker thread, and stores the current connection through WifiConnectInfoDataOpt. init fills
 * the scan on its own thread and flags the work with mIsGetWiFiList. connectSpcifySSID remembers a
 * bean that connected, with its password, so saveConnectWiFiInfo can store that password instead
 * of an empty one. The outcome of a connection reaches the caller only through the
 * IWiFiHandlerRecall set beforehand.
 */
package valsadex.BasicHandleRelated.wifimanage.wificonnect;

import android.content.Context;
import android.net.wifi.WifiInfo;

import java.util.ArrayList;
import java.util.List;

import valsadex.BasicHandleRelated.dbmanage.dbhdobject.WifiConnectInfoDataOpt;
import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;
import valsadex.BasicHandleRelated.wifimanage.WifiAdmin;

/**
 * Keeps the phone's list of Wi-Fi networks, connects to one the user picks, and records the
 * network the phone is connected to, so a later start can find it again.
 */
public class WiFiHandler {

	private static WiFiHandler mInstance = null;
	private Context mContext;
	private WifiAdmin mWifiAdmin;
	private IWiFiHandlerRecall mRecallHandler;
	// true while a scan is being read into the list
	private volatile boolean mIsGetWiFiList = false;
	// the network last connected through connectSpcifySSID, with the password it was given
	private SmartWiFiConnectBean mConnectBean;

	public static synchronized WiFiHandler getInstance() {
		if (mInstance == null) {
			mInstance = new WiFiHandler();
		}
		return mInstance;
	}

	/**
	 * Reads the current connection and the scan list again, on its own thread.
	 */
	public void init(Context context) {
		mContext = context;
		// A null context is stored, but no scan starts and the flag keeps its value.
		if (context == null) {
			return;
		}
		// Set before the thread starts, so isGetWiFiList is already true when init returns.
		mIsGetWiFiList = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					WifiAdmin wifiAdmin = new WifiAdmin(mContext);
					wifiAdmin.clearWifiBeanList();
					wifiAdmin.startScan();
					wifiAdmin.addWifiBeanList();
					wifiAdmin.updateWifiBeanList();
					// The new admin is published only after the whole scan has been read, so
					// getWifiList keeps returning the previous list until then.
					mWifiAdmin = wifiAdmin;
				} finally {
					// Cleared in finally so that a failed scan doesn't leave the flag stuck on
					// true.
					mIsGetWiFiList = false;
				}
			}
		}).start();
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setRecallHandler(IWiFiHandlerRecall recallHandler) {
		mRecallHandler = recallHandler;
	}

	public boolean isGetWiFiList() {
		return mIsGetWiFiList;
	}

	public List<SmartWiFiConnectBean> getWifiList() {
		if (mWifiAdmin == null) {
			// Until the first scan completes, a new empty list is returned, never null.
			return new ArrayList<SmartWiFiConnectBean>();
		}
		return mWifiAdmin.getWifiBeanList();
	}

	/**
	 * The scanned network with this SSID (quoted or bare), or null.
	 */
	public SmartWiFiConnectBean isHaveMatchingSSIDWiFi(String ssid) {
		if (mWifiAdmin == null || ssid == null) {
			return null;
		}
		return mWifiAdmin.getWifiBeanFromSSID(ssid);
	}

	/**
	 * A fresh reading of the phone's Wi-Fi state.
	 */
	public WifiAdmin getNewWifiInfo(Context context) {
		return new WifiAdmin(context);
	}

	/**
	 * Saves the network the phone is connected to now (with the password it was connected with,
	 * if this handler connected it).
	 */
	public boolean saveConnectWiFiInfo() {
		if (mContext == null) {
			return false;
		}
		WifiInfo wifiInfo = new WifiAdmin(mContext).getWifiInfo();
		if (wifiInfo == null || wifiInfo.getBSSID() == null) {
			return false;
		}
		SmartWiFiConnectBean bean = null;
		// The bean this handler connected wins when its BSSID matches, because only it carries the
		// password that was entered; otherwise the scan list is searched by BSSID.
		if (mConnectBean != null && wifiInfo.getBSSID().equals(mConnectBean.getBSSID())) {
			bean = mConnectBean;
		} else if (mWifiAdmin != null) {
			bean = mWifiAdmin.getWifiBeanFromBSSID(wifiInfo.getBSSID());
		}
		if (bean == null) {
			bean = new SmartWiFiConnectBean();
			// Fallback for a network not known here: the SSID the system reports inside double
			// quotes, such as "Home" with its quotes, is stored as Home, with an empty password.
			bean.setSSID(wifiInfo.getSSID().replace("\"", ""));
			bean.setBSSID(wifiInfo.getBSSID());
			bean.setPassWord("");
		}
		bean.setWifiBeanConnected();
		return new WifiConnectInfoDataOpt().updateConnectWifi(bean);
	}

	/**
	 * Connects to the network the user picked and tells the recall handler how it went.
	 */
	public void connectSpcifySSID(final SmartWiFiConnectBean bean) {
		if (mRecallHandler != null) {
			mRecallHandler.showCenterProgress(true);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The recall methods below are called on this worker thread, not on the main
				// thread.
				bean.setWifiBeanConnecting();
				boolean isConnect = new WifiAdmin(mContext).ConnectWifi(bean);
				if (mRecallHandler != null) {
					mRecallHandler.showCenterProgress(false);
					if (isConnect) {
						// The bean is remembered only when a recall handler is set and the
						// connection succeeded.
						mConnectBean = bean;
						mRecallHandler.connectWifiSuccessNotify();
					} else {
						mRecallHandler.connectWifiFailNotify();
					}
				}
			}
		}).start();
	}
}
