/*
 * Pairs a share's name with its path through plain getters and setters.
 */
package com.wd.jnibean.receivestruct.receiveservicestruct;

/**
 * One share of the Samba service.
 */
public class SambaItemInfo {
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
