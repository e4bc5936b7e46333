/*
 * Holds a "recursive_mkdir" request with the "get" verb, plus a directory path. No constructor
 * takes the path, so callers set it through setDirPath after construction; until then it is an
 * empty string. The constructors choose only host and port, with the loopback host and port 80 as
 * defaults.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class RecursiveMkdir
{
    private SendStandardParam mSendStandardParam;

    private String mDirPath="";

    public RecursiveMkdir()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "recursive_mkdir", "get");
    }

    public RecursiveMkdir(String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "recursive_mkdir", "get");
    }

    public RecursiveMkdir(String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "recursive_mkdir", "get");
    }

    public String getDirPath()
    {
        return mDirPath;
    }

    /**
     * Stores the value as given, including null.
     */
    public void setDirPath(String dirPath)
    {
        mDirPath = dirPath;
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
