/*
 * Holds a SendStandardParam made from the server IP, a port and the fixed strings "dropbox.csp",
 * "dropbox", "DeveAccount" and "get"; callers read it or swap it through the accessors.
 */
package com.wd.jnibean.sendstruct.senddropboxstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class DropboxGetDeveAccount {
    private SendStandardParam mSendStandardParam;
    /**
     * 初始化
     * @param pcip
     */
    public DropboxGetDeveAccount(String pcip) {
        // With no port argument, 8300 is used, the same default the other constructor's doc names.
        mSendStandardParam = new SendStandardParam(pcip, 8300, "dropbox.csp", "dropbox", "DeveAccount", "get");
    }
    /**
     * INIT
     * @param pcip
     * @param port BY DEFAULT 8300
     */
    public DropboxGetDeveAccount(String pcip, int port) {
        mSendStandardParam = new SendStandardParam(pcip, port, "dropbox.csp", "dropbox", "DeveAccount", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
