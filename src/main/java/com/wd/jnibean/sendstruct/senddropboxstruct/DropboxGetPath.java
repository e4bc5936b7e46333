/*
 * Keeps a SendStandardParam made from the server IP, a port and the fixed strings "dropbox.csp",
 * "dropbox", "GetPath" and "get", with a getter and a setter for it.
 */
package com.wd.jnibean.sendstruct.senddropboxstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class DropboxGetPath {
    private SendStandardParam mSendStandardParam;
    /**
     * 初始化
     * @param pcip
     */
    public DropboxGetPath(String pcip) {
        mSendStandardParam = new SendStandardParam(pcip, 8300, "dropbox.csp", "dropbox", "GetPath", "get");
    }
    /**
     * 初始化
     * @param pcip
     * @param port BY DEFAULT 8300
     */
    public DropboxGetPath(String pcip, int port) {
        mSendStandardParam = new SendStandardParam(pcip, port, "dropbox.csp", "dropbox", "GetPath", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    /**
     * The object passed in replaces the one the constructor built.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
