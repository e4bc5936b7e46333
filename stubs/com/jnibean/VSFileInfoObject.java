// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive"; see com.jni.StorageDeviceCommand.
package com.jnibean;

/** Handle of a file opened on the drive; it carries the open file. */
public class VSFileInfoObject {
    public Object mFileObjectArr;

    public Object getmFileObjectArr() { return mFileObjectArr; }
}
