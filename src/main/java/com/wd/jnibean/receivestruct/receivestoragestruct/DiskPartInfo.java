/*
 * Plain record for one disk partition: ID, type, file-system and flag strings, a path, a used
 * flag, and long values for start, end, size, total, free and an extra mUnFree amount. Each field
 * has a getter and setter that pass the value through unchanged. None of the numbers is derived
 * from another here; for example, size is not computed from end minus start and must be set on its
 * own. DiskPartInfoList collects these entries.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Description: 保存从JNI返回的磁盘分区相关信息
 */

public class DiskPartInfo {
    private String mPartID;                        //磁盘分区ID
    /**
     * The numeric fields start at 0 and are longs, so values above Integer.MAX_VALUE fit without
     * overflow; the class sets no unit for them.
     */
    private long mStart = 0;                    //磁盘分区起始扇区
    private long mEnd = 0;                      //磁盘分区尾扇区
    private long mSize = 0;                     //磁盘分区的大小
    private String mPartType;                      //磁盘分区类型
    private String mPartFS;                        //磁盘分区文件系统
    private String mPartFlag;                      //磁盘分区标志
    private boolean mUsed = false;              //磁盘分区是否在使用
    private long mTotal = 0;                    //磁盘分区总大小
    private long mFree = 0;                     //磁盘分区空闲大小
    /**
     * Stored apart from mTotal and mFree, and nothing here checks that it equals their difference:
     * with total 100, free 30 and unfree never set, getUnFree still returns 0.
     */
    private long mUnFree = 0;
    private String mPath;                          //磁盘分区路径

    public String getPartID() {
        return mPartID;
    }

    public void setPartID(String mPartID) {
        this.mPartID = mPartID;
    }


    public long getStart() {
        return mStart;
    }

    public void setStart(long mStart) {
        this.mStart = mStart;
    }

    public long getEnd() {
        return mEnd;
    }

    public void setEnd(long mEnd) {
        this.mEnd = mEnd;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long mSize) {
        this.mSize = mSize;
    }

    public String getPartType() {
        return mPartType;
    }

    public void setPartType(String mPartType) {
        this.mPartType = mPartType;
    }

    public String getPartFS() {
        return mPartFS;
    }

    public void setPartFS(String mPartFS) {
        this.mPartFS = mPartFS;
    }

    public String getPartFlag() {
        return mPartFlag;
    }

    public void setPartFlag(String mPartFlag) {
        this.mPartFlag = mPartFlag;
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

}
