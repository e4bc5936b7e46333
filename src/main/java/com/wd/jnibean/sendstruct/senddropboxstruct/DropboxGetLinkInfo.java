/*
 * Wraps a SendStandardParam built from the server IP, a port and the fixed strings "dropbox.csp",
 * "dropbox", "Link" and "get"; the accessors expose it or swap it.
 */
package com.wd.jnibean.sendstruct.senddropboxstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class DropboxGetLinkInfo {
    private SendStandardParam mSendStandardParam;
    /**
     * 初始化
     * @param pcip
     */
    public DropboxGetLinkInfo(String pcip) {
        // The port defaults to 8300 when none is passed.
        mSendStandardParam = new SendStandardParam(pcip, 8300, "dropbox.csp", "dropbox", "Link", "get");
    }

    /**
     * INIT
     * @param pcip
     * @param port BY DEFAULT 8300
     */
    public DropboxGetLinkInfo(String pcip, int port) {
        mSendStandardParam = new SendStandardParam(pcip, port, "dropbox.csp", "dropbox", "Link", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
