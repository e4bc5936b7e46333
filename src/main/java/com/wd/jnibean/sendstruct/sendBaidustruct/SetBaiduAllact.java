/*
 * Holds an act string for an "Allact" request of type "set" under "baidupcs.csp" and "baidupcs".
 * Two public constants name the values "start" and "pause", and the act defaults to "start".
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//设置百度act是否暂停
public class SetBaiduAllact {

    /**
     * Reads "start" even though it is declared above ACT_START, because a static final String
     * constant is set before any instance field initializer runs.
     */
    private String mAct = ACT_START;
    public static final String ACT_START = "start";
    public static final String ACT_PAUSE = "pause";
    private SendStandardParam mSendStandardParam;

    public SetBaiduAllact(String id, int port){
        mSendStandardParam = new SendStandardParam(id,port,"baidupcs.csp","baidupcs","Allact","set");
    }
    public SetBaiduAllact(String id){
        mSendStandardParam = new SendStandardParam(id,8400,"baidupcs.csp","baidupcs","Allact","set");
    }

    public String getAct() {
        return mAct;
    }

    /**
     * Takes any string; nothing checks it against ACT_START or ACT_PAUSE.
     */
    public void setAct(String mAct) {
        this.mAct = mAct;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
