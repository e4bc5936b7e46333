/*
 * Builds a "reset" request holding only a SendStandardParam. The single-argument constructor uses
 * port 80; the other uses the caller's port.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetBaiduReset {

    private SendStandardParam mSendStandardParam;


    public SetBaiduReset( String mIp) {
        mSendStandardParam = new SendStandardParam(mIp , 80 , "baidupcs.csp" , "baidupcs" , "reset" , "set");
    }

    public SetBaiduReset( String mIp , int port  ) {
        mSendStandardParam = new SendStandardParam(mIp , port , "baidupcs.csp" , "baidupcs" , "reset" , "set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    /**
     * Keeps the passed reference rather than a copy, so later changes to that object show through
     * the getter.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
