/*
 * Holds a "test_file" request with the "get" verb, along with four values describing the file to
 * check: its path, a size as a long, and two int values, dirFlag and incre. Each constructor takes
 * all four and stores them unchanged. The overloads differ only in host and port, with the
 * loopback host and port 80 as defaults. There is no no-argument constructor, so these values are
 * always supplied up front, though each one can later be replaced through its setter.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 指定文件是否存在命令
 *
 */

public class GetFileExists
{
    private SendStandardParam mSendStandardParam;

    private String mFilePath;

    /**
     * A long, so sizes beyond the int limit of about 2.1 billion fit without overflow.
     */
    private long mFileSize;

    private int mDirFlag;

    private int mIncre;

    /**
     * The shortest form aims at the loopback host on port 80.
     */
    public GetFileExists( String filePath, long fileSize, int dirFlag, int incre)
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "test_file", "get");

        this.mFilePath = filePath;
        this.mFileSize = fileSize;
        this.mDirFlag = dirFlag;
        this.mIncre = incre;
    }

    public GetFileExists(String url, String filePath, long fileSize, int dirFlag, int incre)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "test_file", "get");
        this.mFilePath = filePath;
        this.mFileSize = fileSize;
        this.mDirFlag = dirFlag;
        this.mIncre = incre;
    }

    public GetFileExists(String url, int port, String filePath, long fileSize, int dirFlag, int incre)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "test_file", "get");
        this.mFilePath = filePath;
        this.mFileSize = fileSize;
        this.mDirFlag = dirFlag;
        this.mIncre = incre;
    }

    public long getFileSize()
    {
        return mFileSize;
    }

    public void setFileSize(long mFileSize)
    {
        this.mFileSize = mFileSize;
    }

    public int getDirFlag()
    {
        return mDirFlag;
    }

    public void setDirFlag(int mDirFlag)
    {
        this.mDirFlag = mDirFlag;
    }

    public int getIncre()
    {
        return mIncre;
    }

    public void setIncre(int mIncre)
    {
        this.mIncre = mIncre;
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
