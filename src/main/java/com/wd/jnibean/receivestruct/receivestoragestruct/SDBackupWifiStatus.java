/*
 * Holds one public int, close_wifi, which stays 0 until setCloseWifi or a direct field write
 * changes it.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Description: 保存从JNI返回的备份是否关闭WiFi数据
 */

public class SDBackupWifiStatus {
    public int close_wifi;      //是否关闭WiFi

    public void setCloseWifi(int close_wifi) {
        this.close_wifi = close_wifi;
    }
}
