// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive"; see com.jni.StorageDeviceCommand.
package com.jnibean;

/** Size of one card of the drive, in bytes, and its number of partitions. */
public class VSDiskInfoBean {
    public long mTotalSize;
    public long mAvailSize;
    public long mUsedSize;
    public int mPartNumb;

    public long getmTotalSize() { return mTotalSize; }
    public long getmAvailSize() { return mAvailSize; }
    public long getmUsedSize() { return mUsedSize; }
    public int getmPartNumb() { return mPartNumb; }
}
