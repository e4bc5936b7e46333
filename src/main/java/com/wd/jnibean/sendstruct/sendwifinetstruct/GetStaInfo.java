package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取无线路由站点信息（2.4G 或 5G）
 */
public class GetStaInfo {

    /**
     * 标识，若是需要获取 24g的还是5g的无线服务的站点信息
     */
    public static int FALG_24G = 0;
    /**
     * Like the channel flags, these are public static but not final, so assigning new values
     * changes what the flag constructor matches.
     */
    public static int FALG_50G = 1;

    private SendStandardParam mSendStandardParam;

    public GetStaInfo() {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "net", "STA_info", "get");
    }

    public GetStaInfo(String ip) {
        this.mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp",
                "net", "STA_info", "get");
    }

    public GetStaInfo(String ip, int port) {
        this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                "net", "STA_info", "get");
    }

    public GetStaInfo(int flag, String ip, int port) {
        // A flag that equals neither field matches no branch, so mSendStandardParam stays null and
        // getSendStandardParam returns null.
        if (FALG_24G == flag)
            this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                    "net", "STA_info", "get");
        else if (FALG_50G == flag)
            this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                    "net", "STA_info_5G", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return this.mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
