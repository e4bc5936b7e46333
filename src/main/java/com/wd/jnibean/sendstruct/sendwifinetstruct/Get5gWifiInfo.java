package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取5G wifi的状态信息
 */
public class Get5gWifiInfo {

    private SendStandardParam mSendStandardParam;
    private boolean           mIsEncode;

    public Get5gWifiInfo() {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "net", "wifi_5g", "get");
        this.mIsEncode = true;
    }

    public Get5gWifiInfo(String ip) {
        this.mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp",
                "net", "wifi_5g", "get");
        this.mIsEncode = true;
    }

    public Get5gWifiInfo(String ip, int port) {
        this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                "net", "wifi_5g", "get");
        this.mIsEncode = true;
    }

    public Get5gWifiInfo(String ip, boolean isEncode) {
        this.mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp",
                "net", "wifi_5g", "get");
        this.mIsEncode = isEncode;
    }

    public Get5gWifiInfo(String ip, int port, boolean isEncode) {
        this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                "net", "wifi_5g", "get");
        this.mIsEncode = isEncode;
    }

    public SendStandardParam getSendStandardParam() {
        return this.mSendStandardParam;
    }

    /**
     * Replaces the whole request object; the encode flag is unaffected, because it lives in its
     * own field.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }

    public boolean getEncode() {
        return this.mIsEncode;
    }

}
