package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetWifiWan
{
    private SendStandardParam mSendStandardParam;

    public GetWifiWan()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_wan", "get");
    }

    public GetWifiWan(String ip)
    {
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "wifi_wan", "get");
    }

    public GetWifiWan(String ip, int port)
    {
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_wan", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        // Replaces host, port and target together, since they live in one object.
        this.mSendStandardParam = sendStandardParam;
    }
}
