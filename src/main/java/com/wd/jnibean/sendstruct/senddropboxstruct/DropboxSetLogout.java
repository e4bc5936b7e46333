/*
 * Keeps a SendStandardParam made from the server IP, a port and the fixed strings "dropbox.csp",
 * "dropbox", "LogOut" and "set", exposed through a getter and a setter.
 */
package com.wd.jnibean.sendstruct.senddropboxstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class DropboxSetLogout {
    private SendStandardParam mSendStandardParam;
    /**
     * 初始化
     * @param pcip
     */
    public DropboxSetLogout(String pcip) {
        // With no port argument, 8300 is used.
        mSendStandardParam = new SendStandardParam(pcip, 8300, "dropbox.csp", "dropbox", "LogOut", "set");
    }
    /**
     * 初始化
     * @param pcip
     * @param port BY DEFAULT 8300
     */
    public DropboxSetLogout(String pcip, int port) {
        mSendStandardParam = new SendStandardParam(pcip, port, "dropbox.csp", "dropbox", "LogOut", "set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
