/*
 * Wraps the native SearchDevice library as a lazily created singleton for finding devices on the
 * local network. initSearchDevice starts the library with the stored log settings, then starts a
 * loop that has the library fill the shared devicelist every 500 ms. loopSend repeats
 * sendSearchDeviceCommand every 3 seconds while isLoop stays true. The poll loop and
 * clearCustomDevice both lock this instance's monitor while touching devicelist, so they never
 * overlap.
 */
package valsadex.LibRelated.searchmodule;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.wd.jni.SearchDevice;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.DeviceInfoList;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceSearchJniLibInstance {

	private static DeviceSearchJniLibInstance searchDeviceJniLib = null;
	// 日志文件路径
	private String logPath = "";
	// 是否保存日志
	private boolean isLog = false;
	/**
	 * 创建一个发送搜索ip 的线程池标识
	 */

	public boolean isLoop = false;
	/**
	 * 上一次请求的ip 最后的字符串
	 */
	private String ipStr = "";

	private WifiManager mWiFiManager;
	private WifiInfo mWifiInfo;

	private SearchDevice searchDevice = new SearchDevice();

	private DeviceInfoList devicelist = new DeviceInfoList();

	private static Lock reentantLock = new ReentrantLock();

	private DeviceSearchJniLibInstance() {

	}

	/**
	 * Double-checked creation: the outer null test skips locking once the instance exists, and the
	 * inner test under the static lock stops two threads that both saw null from each creating
	 * one.
	 */
	public static DeviceSearchJniLibInstance getInstance() {
		if (searchDeviceJniLib == null) {
			try {
				reentantLock.lock();
				if (searchDeviceJniLib == null) {
					searchDeviceJniLib = new DeviceSearchJniLibInstance();
				}
			} finally {
				reentantLock.unlock();
			}
		}
		return searchDeviceJniLib;
	}

	/**
	 * 初始化搜索设备jni
	 */
	public void initSearchDevice() {
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "initSearchDevice()");
		// Reads isLog and logPath, so setIsLog has to run before this call for its settings to
		// reach the library.
		searchDevice.InitSearchDeviceDll(isLog, logPath);
		UtilTools.createThreadPool("searchDev-pool-1", new Runnable() {
			@Override
			public void run() {
				// Polls with no exit condition; an interrupt during the sleep is only logged and
				// polling continues. Locking this instance keeps clearCustomDevice from iterating
				// the list while the library writes into it.
				while (true) {
					synchronized (DeviceSearchJniLibInstance.this) {
						searchDevice.RecallDeviceInfo(devicelist);
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						LogWD.writeMsg(e);
					}
				}
			}
		});
	}

	/**
	 * 循环发送搜索设备
	 * 
	 * @param context
	 */

	public void loopSend(final Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "loopSend()");
		UtilTools.createThreadPool("getDevList-pool-1", new Runnable() {
			@Override
			public void run() {
				// isLoop is checked before each round, so it must already be true when loopSend is
				// called or the task ends at once; setting it false stops sending after the
				// current sleep and send.
				while (isLoop) {
					SystemClock.sleep(3000);
					sendSearchDeviceCommand(context);
				}
			}
		});
	}

	/**
	 * 发送请求命令
	 * 
	 * @param context
	 */
	public void sendSearchDeviceCommand(final Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "sendSearchDeviceCommand()");
		String curIpStr = getIp(context);
		boolean isInit = !ipStr.equals(curIpStr);
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "sendSearchDeviceCommand() ipStr " + ipStr + "; curIpStr = " + curIpStr + "; isInit = " + isInit);
		searchDevice.SendSearchMessage(true, isInit, curIpStr);
		ipStr = curIpStr;
	}

	/**
	 * 清空设备
	 */
	public void clearDeviceList() {
		if (devicelist != null) {
			devicelist.clearList();
		}
	}

	/**
	 * 清除devicelist 的自定义设备
	 *
	 * @param devSN
	 */
	public void clearCustomDevice(String devSN) {
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "clearCustomDevice() devSN = " + devSN);
		if (devicelist != null) {
			synchronized (this) {
				// Removes each entry whose id equals devSN; devSN must not be null, since equals
				// is called on it.
				Iterator<DeviceInfo> iterator = devicelist.getmListDeviceInfo().iterator();
				while (iterator.hasNext()) {
					DeviceInfo deviceInfo = iterator.next();
					if (devSN.equals(deviceInfo.getmId())) {
						iterator.remove();
					}
				}
			}
		}
	}

	/**
	 * 获取当前WiFi的IP地址
	 * 
	 * @param context
	 * @return
	 */
	private String getIp(Context context) {
		if (context != null) {
			int ipByte = 0;
			mWiFiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			mWifiInfo = mWiFiManager.getConnectionInfo();
			ipByte = mWifiInfo.getIpAddress();
			return formatIpAddress(ipByte);
		}
		return "";
	}

	private static String formatIpAddress(int ipAdress) {
		if (ipAdress != 0) {
			return (ipAdress & 0xFF) + "." + ((ipAdress >> 8) & 0xFF) + "." + ((ipAdress >> 16) & 0xFF) + "."
					+ (ipAdress >> 24 & 0xFF);
		} else {
			return "0";
		}
	}

	/**
	 * 设置是否要进行日志的打印
	 * 
	 * @param isLog
	 * @param logPath
	 */
	public void setIsLog(boolean isLog, String logPath) {
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "setIsLog() isLog = " + isLog + " logPath = " + logPath);
		this.isLog = isLog;
		this.logPath = logPath;
	}

	/**
	 * 退出搜索设备库
	 */
	public void destroySearchDevice() {
		searchDevice.ExitSearchDeviceDll();
	}

	public SearchDevice getSearchDevice() {
		return searchDevice;
	}

	public void setSearchDevice(SearchDevice searchDevice) {
		this.searchDevice = searchDevice;
	}

	public DeviceInfoList getDevicelist() {
		return devicelist;
	}

	public void setDevicelist(DeviceInfoList devicelist) {
		this.devicelist = devicelist;
	}
}
