/*
 * Holds a type and a destination/source path pair next to a SendStandardParam built from a host, a
 * port and the fixed strings "protocol.csp", "storage", "sdbackup" and "get". setPath stores both
 * paths in one call, and setType changes the type.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 设置sd卡备份参数
 *
 */
public class SetSDBackupParam {
    private SendStandardParam mSendStandardParam;

    /**
     * Defaults to 1 and keeps that value until setType is called, while both paths start as empty
     * strings.
     */
    private int Type = 1;
    private String DestPath = "";
    private String SrcPath = "";

    public SetSDBackupParam() {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "storage", "sdbackup", "get");
    }

    public SetSDBackupParam(String ipAddress) {
        mSendStandardParam = new SendStandardParam(ipAddress, 80, "protocol.csp", "storage", "sdbackup", "get");
    }

    public SetSDBackupParam(String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "protocol.csp", "storage", "sdbackup", "get");
    }

    public SetSDBackupParam(int type, String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "protocol.csp", "storage", "sdbackup", "get");
    }
    /**
     * The argument order is destination first, then source. If the two are swapped, each path is
     * stored in the other field without any error.
     */
    public void setPath(String DestPath, String srcPath) {
        this.DestPath = DestPath;
        this.SrcPath = srcPath;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getType() {
        return Type;
    }

    public String getDestPath() {
        return DestPath;
    }

    public String getSrcPath() {
        return SrcPath;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
