package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetWifiDnsStatus
{
    private SendStandardParam mSendStandardParam;

    public GetWifiDnsStatus()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "nodns", "get");
    }

    public GetWifiDnsStatus(String ip)
    {
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "nodns", "get");
    }

    public GetWifiDnsStatus(String ip, int port)
    {
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "nodns", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }
    /**
     * Swaps the whole parameter object, so the "nodns" target above no longer applies unless the
     * new object carries it.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
