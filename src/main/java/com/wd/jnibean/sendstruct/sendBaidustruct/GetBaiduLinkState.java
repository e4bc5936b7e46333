package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//获取百度Link连接状态
public class GetBaiduLinkState {
    /**
     * Request for the link connection state action. The one-argument constructor defaults to port
     * 8400.
     */
    private SendStandardParam mSendStandardParam;
    public GetBaiduLinkState(String id, int port){
        mSendStandardParam = new SendStandardParam(id,port,"baidupcs.csp","baidupcs","Link","get");
    }
    public GetBaiduLinkState(String id){
        mSendStandardParam = new SendStandardParam(id,8400,"baidupcs.csp","baidupcs","Link","get");
    }
    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
