package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 读取路由器当前联网状态
 */
public class GetInternetStatus {

    private SendStandardParam mSendStandardParam;

    public GetInternetStatus() {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "net", "internet_enable_handle", "get");
    }

    /**
     * Port defaults to 80.
     */
    public GetInternetStatus(String ip) {
        this.mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp",
                "net", "internet_enable_handle", "get");
    }

    public GetInternetStatus(String ip, int port) {
        this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                "net", "internet_enable_handle", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return this.mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
