/*
 * Holds a SendStandardParam built from the server IP, a port (8300 unless given) and the fixed
 * strings "dropbox.csp", "dropbox", "GetStatus" and "get", plus an optional path. Two constructors
 * set the path and two leave it null; setPath can fill it in later.
 */
package com.wd.jnibean.sendstruct.senddropboxstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class DropboxGetStatus {
    private SendStandardParam mSendStandardParam;
    /**
     * The path is null unless a path-taking constructor or setPath stores one, and it lives
     * outside mSendStandardParam, so replacing that object keeps the path.
     */
    private String mPath;

    /**
     * 默认端口为8300
     * @param pcip
     */
    public DropboxGetStatus(String pcip) {
        mSendStandardParam = new SendStandardParam(pcip, 8300, "dropbox.csp", "dropbox", "GetStatus", "get");
    }

    /**
     * 指定端口
     * @param pcip
     * @param port
     */
    public DropboxGetStatus(String pcip, int port) {
        mSendStandardParam = new SendStandardParam(pcip, port, "dropbox.csp", "dropbox", "GetStatus", "get");
    }

    /**
     * This uses the same default port, 8300, as the one-argument constructor, and also stores the
     * path.
     */
    public DropboxGetStatus(String pcip, String path) {
        mSendStandardParam = new SendStandardParam(pcip, 8300, "dropbox.csp", "dropbox", "GetStatus", "get");
        this.mPath = path;
    }

    public DropboxGetStatus(String pcip, int port, String path) {
        mSendStandardParam = new SendStandardParam(pcip, port, "dropbox.csp", "dropbox", "GetStatus", "get");
        this.mPath = path;
    }
    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }

}
