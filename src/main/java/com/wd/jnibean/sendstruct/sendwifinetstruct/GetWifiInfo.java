package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetWifiInfo
{
    private SendStandardParam mSendStandardParam;
    /**
     * True unless a constructor given isEncode receives false. No setter exists, so the value is
     * fixed once the object is built.
     */
    private boolean mIsEncode;

    public GetWifiInfo()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_ap", "get");
        mIsEncode = true;
    }

    public GetWifiInfo(String ip)
    {
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "wifi_ap", "get");
        mIsEncode = true;
    }

    public GetWifiInfo(String ip, int port)
    {
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_ap", "get");
        mIsEncode = true;
    }

    /**
     * Keeps port 80 while letting the caller choose the encode flag.
     */
    public GetWifiInfo(String ip, boolean isEncode)
    {
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "wifi_ap", "get");
        mIsEncode = isEncode;
    }

    public GetWifiInfo(String ip, int port, boolean isEncode)
    {
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_ap", "get");
        mIsEncode = isEncode;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }
    /**
     * Replaces host, port and target together, but leaves the encode flag unchanged.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
    public boolean getEncode(){return this.mIsEncode;}
}
