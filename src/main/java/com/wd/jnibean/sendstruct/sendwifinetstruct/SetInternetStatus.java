package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetInternetStatus
{
    private SendStandardParam mSendStandardParam;
    /**
     * Starts at 0 in every constructor, and only setInternetEnable changes it.
     */
    private int mInternetEnable;

    public SetInternetStatus()
    {
        mInternetEnable = 0;
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "internet_enable_handle", "set");
    }

    public SetInternetStatus(String ip)
    {
        mInternetEnable = 0;
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "internet_enable_handle", "set");
    }

    public SetInternetStatus(String ip, int port)
    {
        mInternetEnable = 0;
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "internet_enable_handle", "set");
    }

    public int getInternetEnable() {
        return mInternetEnable;
    }
    /**
     * Stores any int unchecked; no range is enforced here.
     */
    public void setInternetEnable(int internetEnable) {
        this.mInternetEnable = internetEnable;
    }
    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
