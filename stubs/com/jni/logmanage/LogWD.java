// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive"; see com.jni.StorageDeviceCommand.
package com.jni.logmanage;

import android.util.Log;

public class LogWD {
    public static void writeMsg(Object caller, int level, String msg) {
        if ((LogManagerWD.LOG_SWITCH & level) != 0) {
            Log.d(caller == null ? "LogWD" : caller.getClass().getSimpleName(), msg);
        }
    }
}
