/*
 * Holds a SendStandardParam built from the server IP, a port and the fixed strings "dropbox.csp",
 * "dropbox", "Sync" and "set".
 */
package com.wd.jnibean.sendstruct.senddropboxstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class DropboxSetSync {
    private SendStandardParam mSendStandardParam;
    public DropboxSetSync(String pcip) {
        // The port defaults to 8300; the next constructor takes it from the caller.
        mSendStandardParam = new SendStandardParam(pcip, 8300, "dropbox.csp", "dropbox", "Sync", "set");
    }

    public DropboxSetSync(String pcip, int port) {
        mSendStandardParam = new SendStandardParam(pcip, port, "dropbox.csp", "dropbox", "Sync", "set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
