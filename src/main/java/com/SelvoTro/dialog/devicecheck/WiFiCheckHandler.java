/*
 * Runs one LAN device search at a time on a short-lived background thread and tells an
 * IWiFiCheckRecallView whether the search result list holds any device. searchDevice sends the
 * search command, shows progress, waits three seconds, then reads the list from
 * DeviceSearchTotalInstantence and reports through changeConnectStatus. The current SSID is read
 * only for logging.
 */
package com.SelvoTro.dialog.devicecheck;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.HandlerThread;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.wifimanage.WifiAdmin;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchTotalInstantence;

import java.util.List;

/**
 * 检测当前连接的WIIFi下　是不是有设备
 */
public class WiFiCheckHandler {

	private IWiFiCheckRecallView viewRecall;
	private UsbManager usbManager;
	private Context mContext;
	private boolean isSearching = false;

	public WiFiCheckHandler(Context mContext,IWiFiCheckRecallView viewRecall) {
		super();
		this.mContext = mContext;
		// The USB manager is passed to getLanDeviceInfoList when the search results are read.
		this.usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
		this.viewRecall = viewRecall;
	}

	private String getCurConnectSSID() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getCurConnectSSID()");
		String curSSID = "";
		// Uses the context held by MainFrameHandleInstance, not mContext.
		WifiAdmin wifiAdmin = new WifiAdmin(MainFrameHandleInstance.getInstance().getCurrentContext());
		curSSID = wifiAdmin.getWifiInfoSSID();
		if (curSSID != null && !curSSID.isEmpty()) {
			// Strips the first and last characters, the quotes Android puts around a UTF-8 SSID;
			// for example "\"Home\"" becomes Home. A null or empty SSID is returned unchanged.
			curSSID = curSSID.substring(1, curSSID.length() - 1);
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getCurConnectSSID() curSSID = " + curSSID);
		return curSSID;
	}

	/**
	 * A guard against overlapping searches. Each accepted call starts a new HandlerThread whose
	 * looper is quit once the search finishes. The flag is not volatile, and it is reset on the worker thread.
	 */
	public void searchDevice(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "searchDevice()");
		if (isSearching) {  // 避免创建多个线程
			return;
		}
		isSearching = true;
		final HandlerThread handlerThread = new HandlerThread("searchDevice");
		handlerThread.start();
		Handler handler = new Handler(handlerThread.getLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "searchDevice() searchDeviceThread run()");
				DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand(mContext);
				try {
					viewRecall.showCenterProgressDialog(true);
					// Gives devices three seconds to answer the search command sent above before
					// the list is read.
					Thread.sleep(3000);
					boolean isHaveDevice = checkIsHaveDevice();
					// Cleared before reporting, so a searchDevice call triggered by the result is
					// accepted.
					isSearching = false;
					if(isHaveDevice){
						viewRecall.changeConnectStatus(isHaveDevice);
					} else {
						viewRecall.changeConnectStatus(false);
					}
				} catch (InterruptedException e) {
					LogWD.writeMsg(e);
				} finally {
					// Quits the looper whatever happens, so the thread ends after this single
					// task.
					handlerThread.quit();
				}
			}
		});
	}

	/**
	 * 根据当前搜到的设备列表来判断当前连接的WiFi下面有没有设备
	 * @return true 有设备 false 无设备
	 */
	public boolean checkIsHaveDevice(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "checkIsHaveDevice()");
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "checkIsHaveDevice() 当前手机连接SSID = " + getCurConnectSSID());
		DeviceSearchTotalInstantence deviceSearchTotalInstantence = DeviceSearchTotalInstantence.getInstance();
		List curDataList = deviceSearchTotalInstantence.getLanDeviceInfoList(usbManager).getmListDeviceInfo();
		int curDataSize = curDataList.size();
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "checkIsHaveDevice() curDataSize = " + curDataSize);
		boolean isHaveDevice = false;
		// Any non-empty list gives true; the SSID logged above plays no part in the decision.
		if(curDataSize > 0){
			isHaveDevice = true;
		} else {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "checkIsHaveDevice() 当前WiFi下没有设备");
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "checkIsHaveDevice() isHaveDevice = " + isHaveDevice);
		return isHaveDevice;
	}

}
