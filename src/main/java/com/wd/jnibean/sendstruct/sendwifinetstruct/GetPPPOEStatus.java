package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取路由器的PPPoE当前状态
 */
public class GetPPPOEStatus {


    private SendStandardParam mSendStandardParam;

    public GetPPPOEStatus() {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "net", "pppoe_status", "get");
    }

    /**
     * Port defaults to 80.
     */
    public GetPPPOEStatus(String ip) {
        this.mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp",
                "net", "pppoe_status", "get");
    }

    public GetPPPOEStatus(String ip, int port) {
        this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                "net", "pppoe_status", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return this.mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }

}
