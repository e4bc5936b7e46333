/*
 * Groups the forms a request's parameters can take: a list of HttpParam entries, a text body, a
 * FileStram and an integer send type. Every field starts null or 0 and is only changed through the
 * setters.
 */
package com.wd.jnibean.sendhttpinfo;

import java.util.ArrayList;

public class HttpSendParam {
    private ArrayList<HttpParam> mParamList;
    private String mParamText;
    private FileStram mFileStream;
    private int mParamSendType;

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from it changes
     * this object. It is null until setParamList runs.
     */
    public ArrayList<HttpParam> getParamList() {
        return mParamList;
    }

    public void setParamList(ArrayList<HttpParam> mParamList) {
        this.mParamList = mParamList;
    }

    public String getParamText() {
        return mParamText;
    }

    public void setParamText(String mParamText) {
        this.mParamText = mParamText;
    }

    public FileStram getFileStream() {
        return mFileStream;
    }

    public void setFileStream(FileStram mFileStream) {
        this.mFileStream = mFileStream;
    }

    public int getParamSendType() {
        return mParamSendType;
    }

    public void setParamSendType(int mParamSendType) {
        this.mParamSendType = mParamSendType;
    }
}
