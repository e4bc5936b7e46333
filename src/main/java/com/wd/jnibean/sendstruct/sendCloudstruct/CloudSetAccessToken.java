/*
 * Pairs a SendStandardParam built from the fixed strings "cloud.csp", "cloud", "AccessToken" and
 * "set" with two token strings. Neither constructor sets the tokens, so callers fill them through
 * the setters or directly.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 绑定、解绑云盘
 */
public class CloudSetAccessToken {

    private SendStandardParam mSendStandardParam;
    /**
     * Both token fields are public and start as null, so a caller that never sets them leaves null
     * values in place.
     */
    public String oauth_access_token;
    public String oauth_access_token_secret;

    public CloudSetAccessToken(String addr) {
        this.mSendStandardParam = new SendStandardParam(addr, 80, "cloud.csp", "cloud", "AccessToken", "set");
    }

    public CloudSetAccessToken(String addr, int port) {
        this.mSendStandardParam = new SendStandardParam(addr, port, "cloud.csp", "cloud", "AccessToken", "set");
    }

    public String getOauth_access_token() {
        return oauth_access_token;
    }

    public void setOauth_access_token(String oauth_access_token) {
        this.oauth_access_token = oauth_access_token;
    }

    public String getOauth_access_token_secret() {
        return oauth_access_token_secret;
    }

    public void setOauth_access_token_secret(String oauth_access_token_secret) {
        this.oauth_access_token_secret = oauth_access_token_secret;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
