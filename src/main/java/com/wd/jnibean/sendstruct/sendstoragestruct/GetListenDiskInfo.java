/*
 * Wraps a SendStandardParam for the "listen_disk" operation with the "get" verb and no further
 * data. The three constructors differ only in host and port: the loopback host with port 80, a
 * given host with port 80, or both given.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取硬盘监听信息命令
 */

public class GetListenDiskInfo
{
    private SendStandardParam mSendStandardParam;

    public GetListenDiskInfo()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "listen_disk", "get");
    }

    public GetListenDiskInfo(String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "listen_disk", "get");
    }

    public GetListenDiskInfo(String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "listen_disk", "get");
    }

    public SendStandardParam getSendStandardParam()
    {
        return mSendStandardParam;
    }

    /**
     * Replaces the whole parameter object, operation strings included.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam)
    {
        mSendStandardParam = sendStandardParam;
    }
}
