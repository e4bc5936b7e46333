/*
 * Carries one file's name, path, state, folder and virtual flags, time text and size, all readable
 * through getters only.
 */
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
    /**
     * The size is a long, so values beyond the int range fit.
     */
    private long mSize;

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

    public int getState() {
        return mState;
    }

    public int getDir() {
        return mDir;
    }

    public int getVirtual() {
        return mVirtual;
    }

    public String getTime() {
        return mTime;
    }

    public long getSize() {
        return mSize;
    }
}
