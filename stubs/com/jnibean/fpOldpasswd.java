// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive"; see com.jni.StorageDeviceCommand.
package com.jnibean;

/** The remark (password hint) stored on the drive with its password. */
public class fpOldpasswd {
    public String oldremark;
}
