// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive"; see com.jni.StorageDeviceCommand.
package com.jnibean;

/** Create and modify time of a drive entry, in seconds. */
public class FTATimeInfoBean {
    private long mCreateTime;
    private long mModifyTime;

    public void setmCreateTime(long t) { mCreateTime = t; }
    public long getmModifyTime() { return mModifyTime; }
    public void setmModifyTime(long t) { mModifyTime = t; }
}
