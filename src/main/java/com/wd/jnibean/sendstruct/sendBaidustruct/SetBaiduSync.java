/*
 * Builds a "Sync" request holding only a SendStandardParam, made from the address and port with
 * 8400 as the default.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetBaiduSync {

    private SendStandardParam mSendStandardParam;

    public SetBaiduSync(String mIp) {
        mSendStandardParam = new SendStandardParam(mIp ,8400, "baidupcs.csp" , "baidupcs" , "Sync" , "set");
    }

    public SetBaiduSync(String mIp, int port ) {
        mSendStandardParam = new SendStandardParam(mIp ,port, "baidupcs.csp" , "baidupcs" , "Sync" , "set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    /**
     * Stores the given reference as is, so later changes to that object show through
     * getSendStandardParam.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
