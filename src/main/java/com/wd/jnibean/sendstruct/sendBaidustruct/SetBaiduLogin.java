/*
 * Carries a "Login" request. The constructor builds the SendStandardParam from the address and
 * port, using port 8400 by default, and the setters add the user name and password that go with
 * it.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetBaiduLogin {

    private SendStandardParam mSendStandardParam;
    private String username;
    private String password;

    public SetBaiduLogin( String mIp) {
        mSendStandardParam = new SendStandardParam(mIp ,8400,"baidupcs.csp" , "baidupcs" , "Login" , "set");
        // Both credentials start as empty strings, not null, so a getter called before its setter
        // returns "".
        username = "";
        password = "";
    }
    public SetBaiduLogin( String mIp , int port) {
        mSendStandardParam = new SendStandardParam(mIp ,port,"baidupcs.csp" , "baidupcs" , "Login" , "set");
        username = "";
        password = "";
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    /**
     * Replaces only the address block; the stored user name and password are kept.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
