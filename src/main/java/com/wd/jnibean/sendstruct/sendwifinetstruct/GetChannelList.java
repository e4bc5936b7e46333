package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取无线的信道列表（2.4G 或 5G）
 */

public class GetChannelList {

    /**
     * 若是需要设定信道的是 2.4G 还是 5G的信道
     */
    public static int FLAG_WIFI_TYPE_24G = 0;
    /**
     * These flags are public static but not final, so reassigning one changes which type value the
     * constructor branches match; GetChannelRegion compares against the same fields.
     */
    public static int FLAG_WIFI_TYPE_5G  = 1;

    private SendStandardParam mSendStandardParam;

    public GetChannelList() {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "net", "wifi_channel_list", "get");
    }

    public GetChannelList(String ip) {
        this.mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp",
                "net", "wifi_channel_list", "get");
    }

    public GetChannelList(String ip, int port) {
        this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                "net", "wifi_channel_list", "get");
    }

    /**
     * @param ip   所连接的ip地址
     * @param port 所连接的端口号
     * @param type 是 2.4G 还是 5G
     */
    public GetChannelList(String ip, int port, int type) {
        // A type equal to neither flag matches no branch and leaves mSendStandardParam null, which
        // getSendStandardParam then returns.
        if (type == FLAG_WIFI_TYPE_24G)
            this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                    "net", "wifi_channel_list", "get");
        else if (type == FLAG_WIFI_TYPE_5G)
            this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                    "net", "wifi_channel_list_5G", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return this.mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
