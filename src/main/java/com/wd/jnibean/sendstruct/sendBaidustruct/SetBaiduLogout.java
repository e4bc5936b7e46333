/*
 * Builds a "LogOut" request that holds nothing but its SendStandardParam. That block is made from
 * the given address and either port 8400 or the caller's port.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetBaiduLogout {

    private SendStandardParam mSendStandardParam;

    public SetBaiduLogout(  String mIp) {
        this.mSendStandardParam = new SendStandardParam(mIp ,8400,"baidupcs.csp" , "baidupcs" , "LogOut" , "set");
    }
    public SetBaiduLogout(  String mIp, int port ) {
        this.mSendStandardParam = new SendStandardParam(mIp ,port,"baidupcs.csp" , "baidupcs" , "LogOut" , "set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    /**
     * Stores the given reference as is, so the same request can be pointed at a different host.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
