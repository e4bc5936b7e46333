/*
 * Public-field record of one backup run's state: type and status codes, source, destination and
 * backing strings, progress, and file counts and sizes. The setters only assign and there are no
 * getters, so readers use the public fields directly.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Description: 保存从JNI返回的一键备份数据
 */

public class SDBackupInfo {
    public int type;                            //备份类型
    public int status;        //状态
    /**
     * The three strings start as empty strings instead of null, while the int fields start at 0.
     */
    public String src = "";               //源目录
    public String backing = "";           //备份状态
    public String dst = "";               //目标目录
    public int progress;      //备份进度
    public int total_count;   //总文件个数
    public int copied_count;  //当前复制文件个数
    /**
     * Sizes are ints, so each is limited to Integer.MAX_VALUE (2147483647).
     */
    public int total_size;    //总文件大小
    public int copied_size;   //当前复制文件大小

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setBacking(String backing) {
        this.backing = backing;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setCopied_count(int copied_count) {
        this.copied_count = copied_count;
    }

    public void setTotal_size(int total_size) {
        this.total_size = total_size;
    }

    public void setCopied_size(int copied_size) {
        this.copied_size = copied_size;
    }
}
