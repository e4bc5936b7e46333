package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 路由器的信道可选的范围
 */
public class GetChannelRegion {

    private SendStandardParam mSendStandardParam;

    public GetChannelRegion() {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "net", "wifi_channel_region", "get");
    }

    public GetChannelRegion(String ip) {
        this.mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp",
                "net", "wifi_channel_region", "get");
    }

    public GetChannelRegion(String ip, int port) {
        this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                "net", "wifi_channel_region", "get");
    }

    /**
     * @param ip   所连接的ip地址
     * @param port 所连接的端口号
     * @param type 是 2.4G 还是 5G
     */
    public GetChannelRegion(String ip, int port, int type) {
        // Compares against GetChannelList's flags, so 0 selects 2.4G and 1 selects 5G while those
        // fields keep their values; any other type leaves the parameter null.
        if (type == GetChannelList.FLAG_WIFI_TYPE_24G)
            this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                    "net", "wifi_channel_region", "get");
        else if (type == GetChannelList.FLAG_WIFI_TYPE_5G)
            this.mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp",
                    "net", "wifi_channel_region_5G", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return this.mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
