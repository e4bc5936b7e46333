/*
 * Holds the folder path as one string, read through its getter.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * The device folder the Baidu cloud files are kept in.
 */
public class BaiduPathInfo {
    private String mPath;

    public String getPath() {
        return mPath;
    }
}
