package com.wd.jnibean.sendhttpinfo;

/**
 * The target of one HTTP request; starts null until set.
 */
public class HttpSendUrl {
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
