/*
 * Holds size data for a file or folder: a long size, int dir and file flags, and an int file
 * count, each with a getter and setter that pass the value through unchanged.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Description: 保存从JNI返回的文件信息相关信息
 */

public class FileSizeInfo {
    private long mFileSize = 0;                 //文件夹或文件大小
    /**
     * Both flags start at 0 and are separate ints, so nothing here stops both from being nonzero
     * at once; mFileCount also starts at 0 by Java default.
     */
    private int mDirFlag = 0;                   //是否是文件夹
    private int mFileFlag = 0;                  //是否是文件
    private int mFileCount;                  //文件数目

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long mFileSize) {
        this.mFileSize = mFileSize;
    }

    public int getDirFlag() {
        return mDirFlag;
    }

    public void setDirFlag(int mDirFlag) {
        this.mDirFlag = mDirFlag;
    }

    public int getFileFlag() {
        return mFileFlag;
    }

    public void setFileFlag(int mFileFlag) {
        this.mFileFlag = mFileFlag;
    }

    public int getFileCount() {
        return mFileCount;
    }

    public void setFileCount(int mFileCount) {
        this.mFileCount = mFileCount;
    }
}
