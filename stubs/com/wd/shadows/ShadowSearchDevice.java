// Robolectric shadow standing in for the SearchDevice native library behind the project's
// com.wd.jni.SearchDevice: after a search message, the stand-in Wi-Fi disk (WifiDiskStandIn)
// answers if it is on.
package com.wd.shadows;

import com.wd.jni.SearchDevice;
import com.wd.jnibean.DeviceInfoList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SearchDevice.class)
public class ShadowSearchDevice {
	private volatile boolean mSearched;

	/**
	 * Robolectric calls this empty body instead of SearchDevice's own static initializer, so
	 * nothing that initializer does takes place here.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected int InitSearchDeviceDll(boolean enableLog, String saveLogPath) {
		return 0;
	}

	@Implementation
	protected void ExitSearchDeviceDll() {
		mSearched = false;
	}

	@Implementation
	protected int SendSearchMessage(boolean isFirst, boolean isBroadcast, String resp) {
		mSearched = true;
		return 0;
	}

	@Implementation
	protected void RecallDeviceInfo(DeviceInfoList deviceInfoList) {
		WifiDiskStandIn disk = WifiDiskStandIn.get();
		if (mSearched && disk.isOn()) {
			deviceInfoList.addListDeviceInfo(disk.deviceInfo());
		}
	}
}
