// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive"; see com.jni.StorageDeviceCommand.
package com.jni.finger;

/** One user of the drive as vsListUsers fills it. */
public class fingerFp {
    public int userid;
    public int userLevel;
    public String name;
}
