/*
 * Carries one file's name, path, folder flag and status as plain fields, each with a getter and
 * setter. BaiduStatusInfoList gathers these objects for a folder.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * The sync state of one Baidu cloud file.
 */
public class BaiduStatusInfo {
    private String mName;
    private String mPath;
    private int mDir;
    private int mStatus;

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

    public int getDir() {
        return mDir;
    }

    public void setDir(int dir) {
        mDir = dir;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
