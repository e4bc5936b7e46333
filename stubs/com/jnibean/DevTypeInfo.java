// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive"; see com.jni.StorageDeviceCommand.
package com.jnibean;

/** What kind of drive is plugged in: vendor type, password support, fingerprint sensor, LUN count. */
public class DevTypeInfo {
    public int ftype;
    public boolean supportpasswd;
    public boolean havefinger;
    public int maxlun;
}
