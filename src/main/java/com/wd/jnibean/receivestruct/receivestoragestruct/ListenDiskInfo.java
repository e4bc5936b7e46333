/*
 * Pairs a disk's name with its path through plain getters and setters.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * One disk mounted on the device.
 */
public class ListenDiskInfo {
    private String mName;
    private String mPath;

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
}
