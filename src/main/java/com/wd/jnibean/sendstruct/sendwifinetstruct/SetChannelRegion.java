package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetChannelRegion
{
    private SendStandardParam mSendStandardParam = null;
    /**
     * Empty unless a country is given, and the no-argument constructor keeps it empty.
     */
    private String mCountry = "";

    public SetChannelRegion()
    {
        mCountry = "";
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_channel_region", "set");
    }

    public SetChannelRegion(String country)
    {
        mCountry = country;
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_channel_region", "set");
    }

    public SetChannelRegion(String country, String ip)
    {
        mCountry = country;
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "wifi_channel_region", "set");
    }

    public SetChannelRegion(String country, String ip, int port)
    {
        mCountry = country;
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_channel_region", "set");
    }

    public SetChannelRegion(String country, String ip, int port, int nChannelType)
    {
        mCountry = country;
        // If nChannelType matches neither flag, mSendStandardParam stays null.
        // getSendStandardParam then returns null until setSendStandardParam is called.
        if(nChannelType == GetChannelList.FLAG_WIFI_TYPE_24G)
        {
            mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_channel_region", "set");
        }
        else if(nChannelType == GetChannelList.FLAG_WIFI_TYPE_5G)
        {
            mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_channel_region_5G", "set");
        }
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
    public String getCountry() {
        return mCountry;
    }
    /**
     * Stores whatever is passed, including null, and no check is made against the target band.
     */
    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }
}
