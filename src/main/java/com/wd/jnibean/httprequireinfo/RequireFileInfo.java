/*
 * Describes a file sent with a request: its name, path, content as a string, size and a type code.
 * It also holds three strings that frame the file: a front part, a size text and a trailing part.
 * The class stores only what the setters give it and computes nothing. mFileSize and mSendSize are
 * therefore set separately and are not checked against each other.
 */
package com.wd.jnibean.httprequireinfo;

/**
 * 请求的文件对象类型
 * 
 */
public class RequireFileInfo {
    private String mFileName; // 文件名称
    private String mFilePath; // 文件路径名称
    private String mFileStream; // 文件数据流
    /**
     * The long size and the int type default to 0; the String fields start null.
     */
    private long mFileSize = 0; // 文件大小
    private String mSendFornt; // 文件数据头部
    private String mSendSize; // 文件size，json中的值
    private String mSendBehind; // 文件数据尾部
    private int mFileType = 0; // 文件类型

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getFileStream() {
        return mFileStream;
    }

    public void setFileStream(String mFileStream) {
        this.mFileStream = mFileStream;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long mFileSize) {
        this.mFileSize = mFileSize;
    }

    /**
     * The getter has an m in its name but its setter does not: getmFileType pairs with
     * setFileType.
     */
    public int getmFileType() {
        return mFileType;
    }

    public void setFileType(int mFileType) {
        this.mFileType = mFileType;
    }

    public String getSendSize() {
        return mSendSize;
    }

    public void setSendSize(String mSendSize) {
        this.mSendSize = mSendSize;
    }

    public String getSendFornt() {
        return mSendFornt;
    }

    public void setSendFornt(String mSendFornt) {
        this.mSendFornt = mSendFornt;
    }

    public String getSendBehind() {
        return mSendBehind;
    }

    public void setSendBehind(String mSendBehind) {
        this.mSendBehind = mSendBehind;
    }
}
