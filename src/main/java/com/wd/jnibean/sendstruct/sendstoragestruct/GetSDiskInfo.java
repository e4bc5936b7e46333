/*
 * Wraps a SendStandardParam for the "sdiskinfo" operation with the "get" verb and holds no other
 * fields. The overloads choose the host and port, defaulting to the loopback host and port 80.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 硬盘信息命令
 *
 */

public class GetSDiskInfo
{
    private SendStandardParam mSendStandardParam;

    /**
     * Used when no host is given; the request then targets the loopback host.
     */
    public GetSDiskInfo()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "sdiskinfo", "get");
    }

    public GetSDiskInfo(String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "sdiskinfo", "get");
    }

    public GetSDiskInfo(String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "sdiskinfo", "get");
    }

    public SendStandardParam getSendStandardParam()
    {
        return mSendStandardParam;
    }

    /**
     * Replaces the constructor-built parameter entirely, fixed strings included.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam)
    {
        mSendStandardParam = sendStandardParam;
    }
}
