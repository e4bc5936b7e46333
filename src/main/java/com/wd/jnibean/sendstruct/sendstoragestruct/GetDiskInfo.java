/*
 * Wraps a SendStandardParam for the "disk" operation with the "get" verb and holds no other
 * request data. The constructors choose the target: the loopback host on port 80, a given host on
 * port 80, or a given host and port.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取硬盘信息命令
 *
 */

public class GetDiskInfo
{
    private SendStandardParam mSendStandardParam;

    public GetDiskInfo()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "disk", "get");
    }

    public GetDiskInfo(String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "disk", "get");
    }

    public GetDiskInfo(String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "disk", "get");
    }

    public SendStandardParam getSendStandardParam()
    {
        return mSendStandardParam;
    }

    /**
     * Setting a new parameter discards the one built by the constructor, including its operation
     * strings.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam)
    {
        mSendStandardParam = sendStandardParam;
    }
}
