/*
 * Wraps a SendStandardParam for the "brand_dskmonitor" operation with the "get" verb. It has no
 * no-argument constructor, so a host must always be supplied. The port falls back to 80 when it is
 * omitted.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetBrandDskMonitorInfo
{
    private SendStandardParam mSendStandardParam;

    public GetBrandDskMonitorInfo(String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "brand_dskmonitor", "get");
    }

    public GetBrandDskMonitorInfo(String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "brand_dskmonitor", "get");
    }

    public SendStandardParam getSendStandardParam()
    {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam)
    {
        mSendStandardParam = sendStandardParam;
    }
}
