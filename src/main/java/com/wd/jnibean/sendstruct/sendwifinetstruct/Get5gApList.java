package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 读取路由器5G wifi的AP信息
 */
public class Get5gApList {

    private SendStandardParam mSendStandardParam;
    private boolean           mIsEncode;

    public Get5gApList() {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "net", "wifi_5gclient", "get");
        this.mIsEncode = true;
    }

    public Get5gApList(String ip) {
        this.mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp",
                "net", "wifi_5gclient", "get");
        this.mIsEncode = true;
    }

    public Get5gApList(String ip, int port) {
        this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                "net", "wifi_5gclient", "get");
        this.mIsEncode = true;
    }

    public Get5gApList(String ip, boolean isEncode) {
        this.mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp",
                "net", "wifi_5gclient", "get");
        this.mIsEncode = isEncode;
    }

    public Get5gApList(String ip, int port, boolean isEncode) {
        this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                "net", "wifi_5gclient", "get");
        this.mIsEncode = isEncode;
    }

    public SendStandardParam getSendStandardParam() {
        return this.mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }

    /**
     * Returns the flag fixed at construction; it is true unless a constructor with a boolean
     * argument received false.
     */
    public boolean getEncode() {
        return this.mIsEncode;
    }
}
