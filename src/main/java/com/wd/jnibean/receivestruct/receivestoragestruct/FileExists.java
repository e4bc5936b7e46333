/*
 * Holds the flag as an int with a getter and setter. It reads 0 until a value is set.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Whether a path exists on the device (1) or not (0).
 */
public class FileExists {
    private int mFileFlag;

    public int getFileFlag() {
        return mFileFlag;
    }

    public void setFileFlag(int fileFlag) {
        mFileFlag = fileFlag;
    }
}
