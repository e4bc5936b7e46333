/*
 * Carries a "Speed" request: a SendStandardParam (port 8400 unless given) plus a download limit
 * and an upload limit that callers set before use.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetBaiduMaxSpeed {

    private SendStandardParam mSendStandardParam;
    /**
     * Both limits start at 0. The setters accept any int, including negative values, without a
     * range check.
     */
    private int mDlSpeed = 0;
    private int mUpSpeed = 0;

    public SetBaiduMaxSpeed(String mIp) {
        this.mSendStandardParam = new SendStandardParam(mIp ,8400,"baidupcs.csp" , "baidupcs" , "Speed" , "set");
    }
    public SetBaiduMaxSpeed( String mIp , int port) {
        this.mSendStandardParam = new SendStandardParam(mIp ,port,"baidupcs.csp" , "baidupcs" , "Speed" , "set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }

    public int getDlSpeed() {
        return mDlSpeed;
    }

    public void setDlSpeed(int dlSpeed) {
        this.mDlSpeed = dlSpeed;
    }

    public int getUpSpeed() {
        return mUpSpeed;
    }

    public void setUpSpeed(int upSpeed) {
        this.mUpSpeed = upSpeed;
    }
}
