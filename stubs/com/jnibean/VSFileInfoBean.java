// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive"; see com.jni.StorageDeviceCommand.
package com.jnibean;

/** One entry of the drive as the listing and info calls fill it; the path is the drive path. */
public class VSFileInfoBean {
    public String mFileName;
    public String mFilePath;
    public long mFileSize;
    public boolean mIsFile;
    public int mFileAttr;
    public int mFileThumb;
    public FTATimeInfoBean mFileTime = new FTATimeInfoBean();

    public String getmFileName() { return mFileName; }
    public String getmFilePath() { return mFilePath; }
    public long getmFileSize() { return mFileSize; }
    public boolean ismIsFile() { return mIsFile; }
    public int getmFileAttr() { return mFileAttr; }
    public int getmFileThumb() { return mFileThumb; }
    public FTATimeInfoBean getmFileTime() { return mFileTime; }
}
