// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive"; see com.jni.StorageDeviceCommand.
package com.jni.logmanage;

/** Log switch of the drive library: a bit mask of the levels that are written. */
public class LogManagerWD {
    public static int LOG_SWITCH = 0;
}
