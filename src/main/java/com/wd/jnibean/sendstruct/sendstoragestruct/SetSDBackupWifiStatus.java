/*
 * Holds a close_wifi value next to a SendStandardParam built from a host, a port and the fixed
 * strings "protocol.csp", "system", "backup_wifi_status" and "set". The four-argument constructor
 * stores its leading int as close_wifi, and setCloseWifi can replace that value later.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 设置sd卡备份时的wifi状态
 *
 */
public class SetSDBackupWifiStatus {
    private SendStandardParam mSendStandardParam;

    /**
     * Starts at 1, so the three shorter constructors give 1, as does any caller that never calls
     * setCloseWifi.
     */
    private int close_wifi = 1;

    public SetSDBackupWifiStatus() {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "system", "backup_wifi_status", "set");
    }

    public SetSDBackupWifiStatus(String ipAddress) {
        mSendStandardParam = new SendStandardParam(ipAddress, 80, "protocol.csp", "system", "backup_wifi_status", "set");
    }

    public SetSDBackupWifiStatus(String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "protocol.csp", "system", "backup_wifi_status", "set");
    }

    public SetSDBackupWifiStatus(int close_wifi, String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "protocol.csp", "system", "backup_wifi_status", "set");
       this.close_wifi = close_wifi;
    }
    public void setCloseWifi(int close_wifi) {
        this.close_wifi = close_wifi;
    }

    public int getCloseWifi() {
        return close_wifi;
    }


    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
