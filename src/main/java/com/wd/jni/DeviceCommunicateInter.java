/*
 * Java bindings to the native CommunicateDevice library. They cover device registration and
 * unregistration, command sending, status and session-ID queries, and library setup and teardown.
 * All work happens in native code. Java passes bean objects in, or has them filled, and mostly
 * gets int codes back. The static block loads the library when the class initializes, before any
 * native method can run.
 */
package com.wd.jni;

import com.wd.jnibean.VersionInfo;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

public class DeviceCommunicateInter {
    public native int DoRegisterDevice(RegisterInfo registerInfo, TaskReceive taskReceive);
    public native String GetDeviceSessID(String InitString);
    public native int GetDeviceStatus(String DeviceID);
    public native int ChangePort(String Ip,int PortNo);
    public native int SendCommandToDevice(TaskSend taskSend);
    public native int TsInit(String CustomerID,  String FileName);
    public native int TsIotcSessionSet(String DeviceId,int IotcSessionHandler);
    public native int UnRegisterDevice(RegisterInfo registerInfo);
    public native boolean IsDeviceRegister(String DeviceID);
    public native void RecallCommandHandle();
    public native void RecallOfflineHandle(RegisterDeviceStatus registerDeviceStatus);
    public native void ExitCommunicateDll();
    public native int InitCommunicateDll(boolean Enable_Log,String Save_Log_Path);
    public native void GetLibVersion(VersionInfo versionInfo);

    static {
        // If the library can't be found, UnsatisfiedLinkError is thrown and the class fails to
        // initialize.
        System.loadLibrary("CommunicateDevice");
    }

}
