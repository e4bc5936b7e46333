/*
 * Joins an HttpSendUrl, an HttpSendParam and an integer send method into one request description.
 * HttpSendParam in turn nests HttpParam entries and a FileStram. Each field is null or 0 until its
 * setter runs.
 */
package com.wd.jnibean.sendhttpinfo;

public class SendHttpInfo {
    private HttpSendUrl mHttpSendUrl;
    private HttpSendParam mHttpSendParam;
    private int mSendMethod;

    public HttpSendUrl getHttpSendUrl() {
        return mHttpSendUrl;
    }

    public void setHttpSendUrl(HttpSendUrl mHttpSendUrl) {
        this.mHttpSendUrl = mHttpSendUrl;
    }

    public HttpSendParam getHttpSendParam() {
        return mHttpSendParam;
    }

    public void setHttpSendParam(HttpSendParam mHttpSendParam) {
        this.mHttpSendParam = mHttpSendParam;
    }

    public int getSendMethod() {
        return mSendMethod;
    }

    public void setSendMethod(int mSendMethod) {
        this.mSendMethod = mSendMethod;
    }
}
