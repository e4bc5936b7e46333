/*
 * Pairs a SendStandardParam for the "brand_usbup" operation and "get" verb with a name value. Its
 * one constructor requires the name, host and port together, in that order, and offers no default
 * port.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetBrandUsbUp
{
    private SendStandardParam mSendStandardParam;
    private String name;

    public GetBrandUsbUp( String name, String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "brand_usbup", "get");
        this.name = name;
    }

    public SendStandardParam getSendStandardParam()
    {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam)
    {
        mSendStandardParam = sendStandardParam;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
