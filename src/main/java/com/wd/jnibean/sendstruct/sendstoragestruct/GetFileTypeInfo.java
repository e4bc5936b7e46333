/*
 * Holds a "get_filetype" request with the "get" verb and a file path that no constructor takes.
 * Callers must set the path through setFilePath after construction; until then it stays an empty
 * string. The constructors only choose the host and port, defaulting to the loopback host and port
 * 80.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetFileTypeInfo
{
    private SendStandardParam mSendStandardParam;

    /**
     * Initialised here because no constructor assigns it.
     */
    private String mFilePath="";

    public GetFileTypeInfo()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "get_filetype", "get");
    }

    public GetFileTypeInfo(String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "get_filetype", "get");
    }

    public GetFileTypeInfo(String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "get_filetype", "get");
    }

    public String getFilePath()
    {
        return mFilePath;
    }

    public void setFilePath(String mFilePath)
    {
        this.mFilePath = mFilePath;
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
