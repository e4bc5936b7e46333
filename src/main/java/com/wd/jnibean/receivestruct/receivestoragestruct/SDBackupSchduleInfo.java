/*
 * Holds scheduled-backup settings: a destination path, an int schedule value and an int start
 * flag, each with a getter and setter. The path starts as an empty string and both ints start at
 * 0, so an unset instance reads as no path and a zero flag.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Description: 保存从JNI返回的定时备份数据
 */

public class SDBackupSchduleInfo {
    private String dest_path = "";            //备份目标地址
    private int schdule;                      //定时备份时间
    private int startflag;                    //是否开启定时备份

    public int getStartflag() {
        return startflag;
    }

    public void setStartflag(int startflag) {
        this.startflag = startflag;
    }

    public int getSchdule() {
        return schdule;
    }

    public void setSchdule(int schdule) {
        this.schdule = schdule;
    }

    public String getDest_path() {
        return dest_path;
    }

    public void setDest_path(String dest_path) {
        this.dest_path = dest_path;
    }
}
