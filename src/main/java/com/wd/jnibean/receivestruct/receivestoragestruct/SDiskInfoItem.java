/*
 * Public-field record with vendor, name and serical strings and a remove int.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Description: 表示磁盘相关信息
 */

public class SDiskInfoItem {
    public String vendor;
    public String name;
    public int remove;
    public String serical;
}
