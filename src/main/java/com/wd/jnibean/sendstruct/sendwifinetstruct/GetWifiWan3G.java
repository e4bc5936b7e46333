package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetWifiWan3G
{
    private SendStandardParam mSendStandardParam;

    public GetWifiWan3G()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_3g", "get");
    }

    public GetWifiWan3G(String ip)
    {
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "wifi_3g", "get");
    }

    public GetWifiWan3G(String ip, int port)
    {
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_3g", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        // Replaces host, port and target together, since they live in one object.
        this.mSendStandardParam = sendStandardParam;
    }
}
