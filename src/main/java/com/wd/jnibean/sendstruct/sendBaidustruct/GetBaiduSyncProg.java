package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//获取百度同步进度
public class GetBaiduSyncProg {
    /**
     * Request for the sync progress action, whose action string is just "Prog". The port defaults
     * to 8400.
     */
    private SendStandardParam mSendStandardParam;
    public GetBaiduSyncProg(String id, int port){
        mSendStandardParam = new SendStandardParam(id,port,"baidupcs.csp","baidupcs","Prog","get");
    }
    public GetBaiduSyncProg(String id){
        mSendStandardParam = new SendStandardParam(id,8400,"baidupcs.csp","baidupcs","Prog","get");
    }
    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
