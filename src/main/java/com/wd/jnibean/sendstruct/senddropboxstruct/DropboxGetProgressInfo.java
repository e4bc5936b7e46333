/*
 * Stores a SendStandardParam built from the server IP, a port and the fixed strings "dropbox.csp",
 * "dropbox", "GetProgress" and "get"; callers read it or replace it.
 */
package com.wd.jnibean.sendstruct.senddropboxstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class DropboxGetProgressInfo {
    private SendStandardParam mSendStandardParam;
    /**
     * 初始化
     * @param pcip
     */
    public DropboxGetProgressInfo(String pcip) {
        // The port is fixed at 8300 here; the other constructor takes it from the caller.
        mSendStandardParam = new SendStandardParam(pcip, 8300, "dropbox.csp", "dropbox", "GetProgress", "get");
    }
    /**
     * INIT
     * @param pcip
     * @param port BY DEFAULT 8300
     */
    public DropboxGetProgressInfo(String pcip, int port) {
        mSendStandardParam = new SendStandardParam(pcip, port, "dropbox.csp", "dropbox", "GetProgress", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
