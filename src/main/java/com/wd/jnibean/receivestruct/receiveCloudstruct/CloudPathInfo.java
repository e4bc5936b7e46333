/*
 * Holds the folder path as one string.
 */
package com.wd.jnibean.receivestruct.receiveCloudstruct;

/**
 * The device folder the cloud files are kept in.
 */
public class CloudPathInfo {
    private String mPath;

    public String getPath() {
        return mPath;
    }
}
