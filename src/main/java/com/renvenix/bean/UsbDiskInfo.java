/*
 * Serializable holder for one disk's partition count and its available, total and used sizes.
 */
package com.renvenix.bean;

import java.io.Serializable;

/**
 * No size relation is computed or checked here; each value is set independently by whoever fills
 * the object.
 */
public class UsbDiskInfo implements Serializable{

    /** 磁盘分区个数*/
    private int  diskPartNumb;
    /** 磁盘可用容量   */
    private long diskAvailSize;
    /** 磁盘大小容量*/
    private long diskAllSize;
    /** 磁盘已用大小*/
    private long diskUsedSize;

    public int getDiskPartNumb() {
        return diskPartNumb;
    }

    public void setDiskPartNumb(int diskPartNumb) {
        this.diskPartNumb = diskPartNumb;
    }

    public long getDiskAvailSize() {
        return diskAvailSize;
    }

    public void setDiskAvailSize(long diskAvailSize) {
        this.diskAvailSize = diskAvailSize;
    }

    public long getDiskAllSize() {
        return diskAllSize;
    }

    public void setDiskAllSize(long diskAllSize) {
        this.diskAllSize = diskAllSize;
    }

    public long getDiskUsedSize() {
        return diskUsedSize;
    }

    public void setDiskUsedSize(long diskUsedSize) {
        this.diskUsedSize = diskUsedSize;
    }
}
