/*
 * Native bindings to the SearchDevice library. They send device search messages and deliver found
 * devices into a DeviceInfoList; the library loads at class initialization.
 */
package com.wd.jni;

import com.wd.jnibean.DeviceInfoList;

public class SearchDevice {

	public native void RecallDeviceInfo(DeviceInfoList deviceInfoList);
	public native int  SendSearchMessage(boolean isFirst,boolean isBroadcast,String resp);
	public native int InitSearchDeviceDll(boolean Enable_Log,String Save_Log_Path);
	public native void ExitSearchDeviceDll();
	 
    static {
        System.loadLibrary("SearchDevice");
    }
}
