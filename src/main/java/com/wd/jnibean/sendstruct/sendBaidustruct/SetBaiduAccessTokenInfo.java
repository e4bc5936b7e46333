/*
 * Carries the token fields for an "AccessToken" request of type "set" under "baidupcs.csp" and
 * "baidupcs". The six token fields are plain strings that callers fill through setters after
 * building the object. SendStandardParam is built in the constructor from the id and either the
 * given port or 8400.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//设置百度AccessToken信息
public class SetBaiduAccessTokenInfo {
    /**
     * All six token fields start as empty strings, so their getters return an empty string rather
     * than null until a setter runs. The setters do accept null.
     */
    private String mAccessToken = "";
    private String mRefreshToken = "";
    /**
     * The expiry is kept as a String and is never parsed or checked as a number here.
     */
    private String mExpiresIn = "";
    private String mSessionKey = "";
    private String mSessionSecret = "";
    private String mScope = "";
    private SendStandardParam mSendStandardParam;

    public SetBaiduAccessTokenInfo(String id, int port){
        mSendStandardParam = new SendStandardParam(id,port,"baidupcs.csp","baidupcs","AccessToken","set");
    }
    /**
     * Same as the two-argument constructor but with the port fixed at 8400.
     */
    public SetBaiduAccessTokenInfo(String id){
        mSendStandardParam = new SendStandardParam(id,8400,"baidupcs.csp","baidupcs","AccessToken","set");
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String mRefreshToken) {
        this.mRefreshToken = mRefreshToken;
    }

    public String getExpiresIn() {
        return mExpiresIn;
    }

    public void setExpiresIn(String mExpiresIn) {
        this.mExpiresIn = mExpiresIn;
    }

    public String getSessionKey() {
        return mSessionKey;
    }

    public void setSessionKey(String mSessionKey) {
        this.mSessionKey = mSessionKey;
    }

    public String getSessionSecret() {
        return mSessionSecret;
    }

    public void setSessionSecret(String mSessionSecret) {
        this.mSessionSecret = mSessionSecret;
    }

    public String getScope() {
        return mScope;
    }

    public void setScope(String mScope) {
        this.mScope = mScope;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
