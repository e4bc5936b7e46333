/*
 * Plain record for one partition: name, label, file-system and path strings, used and read-only
 * flags, and long total, free and mUnFree amounts. Each field has its own getter and setter that
 * store and return values unchanged, and PartInfoList gathers the entries.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Description: 保存从JNI返回的磁盘分区相关信息
 */

public class PartInfo {
    private String mPartName;                      //磁盘分区名字
    private String mPartLabel;                     //磁盘分区label
    private String mSystem;                        //磁盘分区文件系统
    /**
     * These fields have no explicit initial values, so Java defaults apply: false for the two
     * flags, 0 for the longs and null for the strings.
     */
    private boolean mUsed;                         //磁盘分区是否在使用
    private long mTotal;                        //磁盘分区总大小
    private long mFree;                         //磁盘分区空闲大小
    /**
     * Kept apart from mTotal and mFree; nothing in this class derives it from them.
     */
    private long mUnFree;
    private String mPath;                          //磁盘分区路径
    private boolean mReadOnly;                     //磁盘分区是否只读

    public String getPartName() {
        return mPartName;
    }

    public void setPartName(String mPartName) {
        this.mPartName = mPartName;
    }

    public String getPartLabel() {
        return mPartLabel;
    }

    public void setPartLabel(String mPartLabel) {
        this.mPartLabel = mPartLabel;
    }

    public String getSystem() {
        return mSystem;
    }

    public void setSystem(String mSystem) {
        this.mSystem = mSystem;
    }

    public boolean isUsed() {
        return mUsed;
    }

    public void setUsed(boolean mUsed) {
        this.mUsed = mUsed;
    }

    public long getTotal() {
        return mTotal;
    }

    public void setTotal(long mTotal) {
        this.mTotal = mTotal;
    }

    public long getFree() {
        return mFree;
    }

    public void setFree(long mFree) {
        this.mFree = mFree;
    }

    public long getUnFree() {
        return mUnFree;
    }

    public void setUnFree(long mUnFree) {
        this.mUnFree = mUnFree;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    public void setReadOnly(boolean mReadOnly) {
        this.mReadOnly = mReadOnly;
    }
}
