/*
 * Holds a "dirfreesize" request with the "get" verb, together with the path whose free space is
 * asked for. Every constructor requires the path; they differ only in host and port, which default
 * to the loopback host and port 80. The path is stored as given, with no check for null or empty.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取指定目录剩余空间大小
 *
 */

public class GetDirFreeSize
{
    private SendStandardParam mSendStandardParam;

    private String mPath;

    public GetDirFreeSize(String path)
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "dirfreesize", "get");

        this.mPath = path;
    }

    public GetDirFreeSize(String url, String path)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "dirfreesize", "get");

        this.mPath = path;
    }

    public GetDirFreeSize(String url, int port,  String path)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "dirfreesize", "get");

        this.mPath = path;
    }

    public String getPath()
    {
        return mPath;
    }

    public void setPath(String mPath)
    {
        this.mPath = mPath;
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
