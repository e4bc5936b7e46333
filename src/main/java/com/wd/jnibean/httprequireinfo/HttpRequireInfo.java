/*
 * Describes one outgoing request: a text body, an optional RequireFileInfo, and an int telling
 * which of the two forms applies.
 */
package com.wd.jnibean.httprequireinfo;

/**
 * 请求信息类型
 * 
 */
public class HttpRequireInfo {
    private int mRequireSendType = 0; // 请求数据包的类型(0-没有文件，1-有文件)
    private String mSendText; // 请求数据包实体
    /**
     * Stays null unless setFileInfo is called; nothing here ties it to mRequireSendType, so
     * callers must keep the type and the file consistent.
     */
    private RequireFileInfo mFileInfo = null; // 请求的文件对象

    public String getSendText() {
        return mSendText;
    }

    public void setSendText(String mSendText) {
        this.mSendText = mSendText;
    }

    public RequireFileInfo getFileInfo() {
        return mFileInfo;
    }

    public void setFileInfo(RequireFileInfo mFileInfo) {
        this.mFileInfo = mFileInfo;
    }

    public int getRequireSendType() {
        return mRequireSendType;
    }

    public void setRequireSendType(int mRequireSendType) {
        this.mRequireSendType = mRequireSendType;
    }

}
