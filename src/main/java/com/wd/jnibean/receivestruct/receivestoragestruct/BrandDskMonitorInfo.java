/*
 * Public-field record of disk insertion and removal counts and times, plus an sdbackup int; it has
 * no methods, so callers read and write the fields directly.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Description: 保存从JNI返回的磁盘监控相关信息
 */

public class BrandDskMonitorInfo {
    public int mInNum;                              //磁盘插入次数
    public String mInTime;                          //磁盘插入时间
    public int mOutNum;                             //磁盘拔出次数
    public String mOutTime;                         //磁盘拔出时间
    public int sdbackup;                            //是否是一键备份到移动磁盘
}
