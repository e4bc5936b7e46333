/*
 * Wraps a SendStandardParam for the "partinfo" operation with the "get" verb and carries nothing
 * else. Host and port default to the loopback host and port 80. The other constructors override
 * the host first, then the port as well.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 分区信息命令
 *
 */

public class GetPartInfo
{
    private SendStandardParam mSendStandardParam;

    public GetPartInfo()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "partinfo", "get");
    }

    public GetPartInfo(String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "partinfo", "get");
    }

    public GetPartInfo(String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "partinfo", "get");
    }

    public SendStandardParam getSendStandardParam()
    {
        return mSendStandardParam;
    }

    /**
     * Swaps in a caller-built parameter; the constructor's fixed strings do not carry over.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam)
    {
        mSendStandardParam = sendStandardParam;
    }

}
