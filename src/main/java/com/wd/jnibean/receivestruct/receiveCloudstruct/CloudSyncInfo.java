package com.wd.jnibean.receivestruct.receiveCloudstruct;

/**
 * The sync state of one cloud file.
 */
public class CloudSyncInfo {
    private String mName;
    private String mPath;
    private int mState;
    private int mDir;
    private int mVirtual;
    private String mTime;
    private long mSize;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getDir() {
        return mDir;
    }

    public void setDir(int dir) {
        mDir = dir;
    }

    public int getVirtual() {
        return mVirtual;
    }

    public void setVirtual(int virtual) {
        mVirtual = virtual;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }
}
