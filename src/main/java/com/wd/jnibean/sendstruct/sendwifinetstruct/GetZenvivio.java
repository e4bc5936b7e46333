package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取系统的orbweb信息
 */
public class GetZenvivio {

    private SendStandardParam mSendStandardParam;

    public GetZenvivio() {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "system", "zenvivio", "get");
    }

    public GetZenvivio(String ip) {
        this.mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp",
                "system", "zenvivio", "get");
    }

    public GetZenvivio(String ip, int port) {
        this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                "system", "zenvivio", "get");
    }

    /**
     * There is no setter in this class, so the param is fixed once it is built.
     */
    public SendStandardParam getSendStandardParam() {
        return this.mSendStandardParam;
    }
}
