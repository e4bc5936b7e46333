/*
 * Carries a "Multi_down" request: a SendStandardParam from the address and port, plus an on flag.
 * Only the single-argument constructor defaults to port 8400. The three-argument constructor sets
 * the flag up front; the other two leave it at 0.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetBaidupcsMultidown {

    private SendStandardParam mSendStandardParam;


    /**on 0关闭，1开启*/
    private int on = 0;

    /**
     * mOn comes first, before the address and port, unlike the other two constructors' argument
     * order.
     */
    public SetBaidupcsMultidown( int mOn, String mIp , int port ) {
        mSendStandardParam = new SendStandardParam(mIp , port , "baidupcs.csp" , "baidupcs" , "Multi_down" , "set");
        on = mOn;
    }

    public SetBaidupcsMultidown( String mIp) {
        mSendStandardParam = new SendStandardParam(mIp , 8400 , "baidupcs.csp" , "baidupcs" , "Multi_down" , "set");
    }

    public SetBaidupcsMultidown( String mIp, int port ) {
        mSendStandardParam = new SendStandardParam(mIp ,port , "baidupcs.csp" , "baidupcs" , "Multi_down" , "set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }

    public int getOn() {
        return on;
    }

    /**
     * Stores any int; nothing restricts the value to 0 or 1.
     */
    public void setOn(int on) {
        this.on = on;
    }
}
