/*
 * Plain record for one disk. It keeps identity and description strings (ID, name, two nicknames,
 * vendor, firmware, serial, cache, capacity, host) and int codes for status, use, raid and mount.
 * Each field has a matching getter and setter that store and return the value unchanged, with no
 * checks or conversions. DiskInfoList gathers instances of this class.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Description: 保存从JNI返回的磁盘相关信息
 */

public class DiskInfo {
    /**
     * String fields stay null until their setter runs, so reading one of them, such as
     * getCapacity, before it is filled returns null.
     */
    private String mDiskID;                         //磁盘ID
    private String mDiskName;                       //磁盘name
    /**
     * mNicky and mNickySecond are two separate slots; setting one never touches the other.
     */
    private String mNicky;                          //磁盘昵称
    private String mNickySecond;                    //磁盘第二昵称
    private String mVendor;                         //磁盘vendor
    private String mFirmware;                       //磁盘firmware
    private String mSerial;                         //磁盘serial
    private String mCache;                          //磁盘cache
    /**
     * Capacity is kept as text, not as a number, so any arithmetic on it needs the caller to parse
     * it first.
     */
    private String mCapacity;                       //磁盘capacity
    /**
     * The four int fields default to 0 until set; this class gives no meaning to particular codes.
     */
    private int mStatus;                         //磁盘状态
    private int mUsed;                           //磁盘是否在使用
    private int mRaid;                           //磁盘raid
    private String mHost;                           //磁盘host
    private int mMount;                          //磁盘mount状态

    public String getDiskID() {
        return mDiskID;
    }

    public void setDiskID(String mDiskID) {
        this.mDiskID = mDiskID;
    }

    public String getDiskName() {
        return mDiskName;
    }

    public void setDiskName(String mDiskName) {
        this.mDiskName = mDiskName;
    }

    public String getNicky() {
        return mNicky;
    }

    public void setNicky(String mNicky) {
        this.mNicky = mNicky;
    }

    public String getNickySecond() {
        return mNickySecond;
    }

    public void setNickySecond(String mNickySecond) {
        this.mNickySecond = mNickySecond;
    }

    public String getVendor() {
        return mVendor;
    }

    public void setVendor(String mVendor) {
        this.mVendor = mVendor;
    }

    public String getFirmware() {
        return mFirmware;
    }

    public void setFirmware(String mFirmware) {
        this.mFirmware = mFirmware;
    }

    public String getSerial() {
        return mSerial;
    }

    public void setSerial(String mSerial) {
        this.mSerial = mSerial;
    }

    public String getCache() {
        return mCache;
    }

    public void setCache(String mCache) {
        this.mCache = mCache;
    }

    public String getCapacity() {
        return mCapacity;
    }

    public void setCapacity(String mCapacity) {
        this.mCapacity = mCapacity;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getUsed() {
        return mUsed;
    }

    public void setUsed(int mUsed) {
        this.mUsed = mUsed;
    }

    public int getRaid() {
        return mRaid;
    }

    public void setRaid(int mRaid) {
        this.mRaid = mRaid;
    }

    public String getHost() {
        return mHost;
    }

    public void setHost(String mHost) {
        this.mHost = mHost;
    }

    public int getMount() {
        return mMount;
    }

    public void setMount(int mMount) {
        this.mMount = mMount;
    }
}
