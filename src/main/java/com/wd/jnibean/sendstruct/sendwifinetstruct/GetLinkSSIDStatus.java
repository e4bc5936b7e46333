package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取路由器所连接的无线SSID的连接状态
 */
public class GetLinkSSIDStatus {

    private SendStandardParam mSendStandardParam;

    public GetLinkSSIDStatus() {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "net", "wifi_linkstatus", "get");
    }

    /**
     * Port defaults to 80.
     */
    public GetLinkSSIDStatus(String ip) {
        this.mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp",
                "net", "wifi_linkstatus", "get");
    }

    public GetLinkSSIDStatus(String ip, int port) {
        this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                "net", "wifi_linkstatus", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return this.mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
