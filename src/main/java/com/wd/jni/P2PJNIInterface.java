/*
 * Native bindings to the P2P_jni library. They cover setup, listing, binding and unbinding
 * devices, looking up the web port, and per-device init, status and destroy keyed by DevID and
 * PID. Results come back as int codes or fill passed-in beans such as P2PBindNodeList.
 */
package com.wd.jni;

import com.wd.jnibean.P2PBindNodeList;
import com.wd.jnibean.P2POpenWayStatus;
import com.wd.jnibean.TempRemoteInfoFormSN;

public class P2PJNIInterface {

	public native int InitDll(boolean Enable_Log,String Save_Log_Path);
	public native int PjsuaInit(String fileName,String fileFlashPath);
	public native int PjsuaGetlist(P2PBindNodeList p2PBindNodeList);
	public native int PjsuaBind(String DevID,String authKey);
	public native int PjsuaUnbind(String DevID);
	public native int PjsuaGetDeviceAndLicenseWithSN(TempRemoteInfoFormSN tempRemoteInfoFormSN,String DevID);
	public native int PjsuaDestroy();
	public native int PjsuaGetWebPort();
	public native int PjsuaDestDeviceInit(String DevID,String PID);
	
	public native int PjsuaDestDeviceStatus(P2POpenWayStatus p2POpenWayStatus, String DevID,String PID);

	public native int PjsuaDestDeviceDestroy(String DevID,String PID);
	public native int PjsuaSetAndroidVer(String ver);
	public native void PjsuaDeviceReset();
	public native int PjsuaSetDevVer(String ver);

	static {
		// Loaded at class initialization; a missing library fails with UnsatisfiedLinkError.
		System.loadLibrary("P2P_jni");
	}
}
