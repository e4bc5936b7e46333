/*
 * Holds a SendStandardParam built from the server IP, a port (8300 unless given) and the fixed
 * strings "dropbox.csp", "dropbox", "AccessToken" and "set", alongside two token strings. The
 * constructors do not take the tokens, so callers set them through the setters after construction.
 */
package com.wd.jnibean.sendstruct.senddropboxstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class DropboxSetAccessToken {
    private SendStandardParam mSendStandardParam;
    /**
     * Both token fields start as empty strings rather than null, so the getters return a non-null
     * value until a setter stores null.
     */
    private String mOauthAccessToken = "";
    private String mOauthAccessTokenSecret = "";
    /**
     * 初始化
     * @param pcip
     */
    public DropboxSetAccessToken(String pcip) {
        mSendStandardParam = new SendStandardParam(pcip, 8300, "dropbox.csp", "dropbox", "AccessToken", "set");
    }
    /**
     * 初始化
     * @param pcip
     * @param port BY DEFAULT 8300
     */
    public DropboxSetAccessToken(String pcip, int port) {
        mSendStandardParam = new SendStandardParam(pcip, port, "dropbox.csp", "dropbox", "AccessToken", "set");
    }
    public String getOauthAccessToken() {
        return mOauthAccessToken;
    }

    public String getOauthAccessTokenSecret() {
        return mOauthAccessTokenSecret;
    }

    /**
     * The token fields are separate from mSendStandardParam, so replacing that object leaves them
     * unchanged.
     */
    public void setOauthAccessTokenSecret(String oauthAccessTokenSecret) {
        this.mOauthAccessTokenSecret = oauthAccessTokenSecret;
    }

    public void setOauthAccessToken(String oauthAccessToken) {
        this.mOauthAccessToken = oauthAccessToken;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
