/*
 * Carries a "chkdir" request with the "get" verb, plus an optional directory path and a flag
 * telling whether that path was given. The three shorter constructors leave the flag false and the
 * path empty. Only the four-argument form sets the flag true along with the path. The setters
 * change the path and the flag independently, so a caller that sets a path afterward must also set
 * the flag itself.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取目录是否可读写命令
 *
 */

public class GetChkDirRW
{
    private SendStandardParam mSendStandardParam;

    /**
     * Starts as an empty string rather than null, so getDirPath returns null only if a null is
     * passed in.
     */
    private String mDirPath="";

    private boolean mIsSpecDir;

    public GetChkDirRW()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "chkdir", "get");
        mIsSpecDir = false;
    }

    public GetChkDirRW(String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "chkdir", "get");

        mIsSpecDir = false;
    }

    public GetChkDirRW(String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "chkdir", "get");

        mIsSpecDir = false;
    }

    public GetChkDirRW(String url, int port, String dirPath)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "chkdir", "get");

        mIsSpecDir = true;
        this.mDirPath = dirPath;
    }

    public SendStandardParam getSendStandardParam()
    {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam)
    {
        mSendStandardParam = sendStandardParam;
    }

    public String getDirPath()
    {
        return mDirPath;
    }

    public void setDirPath(String mDirPath)
    {
        this.mDirPath = mDirPath;
    }

    public boolean isSpecDir()
    {
        return mIsSpecDir;
    }

    public void setIsSpecDir(boolean mIsSpecDir)
    {
        this.mIsSpecDir = mIsSpecDir;
    }
}
