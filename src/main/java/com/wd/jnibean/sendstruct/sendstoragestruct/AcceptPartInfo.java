/*
 * Holds one request for the "partopt" operation with the "get" verb, and pairs a SendStandardParam
 * with the name of the disk the request concerns. Every constructor builds the parameter from its
 * host and port plus the same fixed strings. Callers read both values back through the getters.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 接收分区信息命令
 *
 */

public class AcceptPartInfo
{
    private SendStandardParam mSendStandardParam;

    private String mDiskName;

    /**
     * The no-argument form targets the loopback host on port 80 and leaves the disk name null
     * until setDiskName is called.
     */
    public AcceptPartInfo()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "partopt", "get");
    }

    public AcceptPartInfo(String diskName, String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "partopt", "get");
        setDiskName(diskName);
    }

    public AcceptPartInfo(String diskName, String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "partopt", "get");

        setDiskName(diskName);
    }

    public SendStandardParam getSendStandardParam()
    {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam)
    {
        mSendStandardParam = sendStandardParam;
    }

    public String getDiskName()
    {
        return mDiskName;
    }

    public void setDiskName(String mDiskName)
    {
        this.mDiskName = mDiskName;
    }
}
