/*
 * Holds a SendStandardParam built from the server IP, a port and the fixed strings "dropbox.csp",
 * "dropbox", "GetInfo" and "get", with accessors to read or replace it.
 */
package com.wd.jnibean.sendstruct.senddropboxstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class DropboxGetUserInfo {
    private SendStandardParam mSendStandardParam;
    /**
     * 初始化
     * @param pcip
     */
    public DropboxGetUserInfo(String pcip) {
        // The port is set to 8300 when the caller gives none.
        mSendStandardParam = new SendStandardParam(pcip, 8300, "dropbox.csp", "dropbox", "GetInfo", "get");
    }
    /**
     * INIT
     * @param pcip
     * @param port BY DEFAULT 8300
     */
    public DropboxGetUserInfo(String pcip, int port) {
        mSendStandardParam = new SendStandardParam(pcip, port, "dropbox.csp", "dropbox", "GetInfo", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
