package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 隐藏文件
 *
 */
public class SetHideFile {
    private SendStandardParam mSendStandardParam;

    /**
     * Starts empty, so getFilePath returns "" until setFilePath is called.
     */
    private String mFilePath = "";

    public SetHideFile() {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "storage", "set_hidefile", "get");
    }

    public SetHideFile(String ipAddress) {
        mSendStandardParam = new SendStandardParam(ipAddress, 80, "protocol.csp", "storage", "set_hidefile", "get");
    }

    public SetHideFile(String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "protocol.csp", "storage", "set_hidefile", "get");
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
