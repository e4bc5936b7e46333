/*
 * Holds a "filesizeifo" request with the "get" verb and the path of the file whose size is asked
 * for. The overloads pick the host and port, defaulting to the loopback host and port 80, and all
 * of them store the path unchanged.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取指定文件的大小信息
 *
 */

public class GetFileSizeInfo
{
    private SendStandardParam mSendStandardParam;

    private String mFilePath;

    /**
     * Targets the loopback host on port 80.
     */
    public GetFileSizeInfo(String filePath)
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "filesizeifo", "get");

        this.mFilePath = filePath;
    }

    public GetFileSizeInfo(String url, String filePath)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "filesizeifo", "get");

        this.mFilePath = filePath;
    }

    // command_data is not used
    public GetFileSizeInfo(String url, int port, String command_data, String filePath)
    {
        // The port given here replaces the default of 80, and the path is taken from the fourth
        // argument.
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "filesizeifo", "get");

        this.mFilePath = filePath;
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
