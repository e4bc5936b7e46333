/*
 * Holds one disk's partition layout: a device name, a partition-table string, long size and sector
 * values, and a list of DiskPartInfo entries. The constructor routes an empty ArrayList through
 * setListDiskPartInfo, so addListPartInfo and clearList work at once. The list getter returns the
 * live list. clearList empties it in place and leaves the device name, table and sizes as they
 * were.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 保存从JNI返回的磁盘分区列表相关信息
 */

public class DiskPartInfoList {
    private String mDevName;                        //磁盘名字
    private String mPartTable;                      //磁盘分区表
    /**
     * The three longs start at 0 and are stored as given, with no link to the partitions' own
     * sizes.
     */
    private long mSize = 0;                     //磁盘大小
    private long mLSector = 0;
    private long mPSector = 0;
    private List<DiskPartInfo> mListDiskPartInfo;

    public DiskPartInfoList(){
        setListDiskPartInfo(new ArrayList<DiskPartInfo>());
    }

    public void clearList(){
        mListDiskPartInfo.clear();
    }

    public void addListPartInfo(DiskPartInfo info){
        mListDiskPartInfo.add(info);
    }

    public String getDevName() {
        return mDevName;
    }

    public void setDevName(String mDevName) {
        this.mDevName = mDevName;
    }

    public String getPartTable() {
        return mPartTable;
    }

    public void setPartTable(String mPartTable) {
        this.mPartTable = mPartTable;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long mSize) {
        this.mSize = mSize;
    }

    public long getLSector() {
        return mLSector;
    }

    public void setLSector(long mLSector) {
        this.mLSector = mLSector;
    }

    public long getPSector() {
        return mPSector;
    }

    public void setPSector(long mPSector) {
        this.mPSector = mPSector;
    }

    public List<DiskPartInfo> getListDiskPartInfo() {
        return mListDiskPartInfo;
    }

    public void setListDiskPartInfo(List<DiskPartInfo> mListDiskPartInfo) {
        this.mListDiskPartInfo = mListDiskPartInfo;
    }
}
