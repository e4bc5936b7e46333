package com.SelvoTro.backupsdcard;

/**
 * Des: 一键备份使用 的磁盘信息
 */

public class OneSaveDiskInfo {
    /**
     * Free and used byte counts for one disk in one-key backup.
     */
    public long free;
    public long unFree;


}
