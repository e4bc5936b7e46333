package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 读取路由器wifi的AP信息
 */
public class GetApList {

    private SendStandardParam mSendStandardParam;
    private boolean           mIsEncode;

    public GetApList() {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "net", "wifi_client", "get");
        this.mIsEncode = true;
    }

    public GetApList(String ip) {
        this.mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp",
                "net", "wifi_client", "get");
        this.mIsEncode = true;
    }

    public GetApList(String ip, int port) {
        this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                "net", "wifi_client", "get");
        this.mIsEncode = true;
    }

    public GetApList(String ip, boolean isEncode) {
        this.mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp",
                "net", "wifi_client", "get");
        this.mIsEncode = isEncode;
    }

    public GetApList(String ip, int port, boolean isEncode) {
        this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                "net", "wifi_client", "get");
        this.mIsEncode = isEncode;
    }

    public SendStandardParam getSendStandardParam() {
        return this.mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }

    /**
     * Reports the encode choice made in the constructor, for callers that handle this request.
     */
    public boolean getEncode() {
        return this.mIsEncode;
    }
}
