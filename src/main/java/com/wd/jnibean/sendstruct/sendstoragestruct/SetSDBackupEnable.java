/*
 * Carries an enable flag plus source and destination paths alongside a SendStandardParam built
 * from a host, a port and the fixed strings "protocol.csp", "storage", "sdbackup_for_asus" and
 * "set". Only the four-argument constructor takes an enable value, and the others set it to 0. The
 * paths start empty and are set one at a time through their own setters.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 设置sd卡备份状态
 *
 */
public class SetSDBackupEnable {
    private SendStandardParam mSendStandardParam;

    private String DestPath = "";
    private String SrcPath = "";
    private int enable;

    public SetSDBackupEnable() {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80,
                "protocol.csp", "storage", "sdbackup_for_asus", "set");
        // Writing 0 here gives the same value as the int default, so every shorter constructor
        // leaves enable at 0.
        enable = 0;
    }

    public SetSDBackupEnable(String ipAddress) {
        mSendStandardParam = new SendStandardParam(ipAddress, 80,
                "protocol.csp", "storage", "sdbackup_for_asus", "set");
        enable = 0;
    }

    public SetSDBackupEnable(String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port,
                "protocol.csp", "storage", "sdbackup_for_asus", "set");
        enable = 0;
    }

    /**
     * Stores the leading int as enable, which the shorter constructors do not do.
     */
    public SetSDBackupEnable(int enable, String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port,
                "protocol.csp", "storage", "sdbackup_for_asus", "set");
        this.enable = enable;
    }

    public String getDestPath() {
        return DestPath;
    }

    public void setDestPath(String DestPath) {
        this.DestPath = DestPath;
    }

    public String getSrcPath() {
        return SrcPath;
    }

    public void setSrcPath(String SrcPath) {
        this.SrcPath = SrcPath;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
