package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//获取百度云文件路径
public class GetBaiduPath {
    /**
     * Request for the cloud file path action. The one-argument constructor defaults to port 8400.
     */
    private SendStandardParam mSendStandardParam;
    public GetBaiduPath(String id, int port){
        mSendStandardParam = new SendStandardParam(id,port,"baidupcs.csp","baidupcs","GetPath","get");
    }
    public GetBaiduPath(String id){
        mSendStandardParam = new SendStandardParam(id,8400,"baidupcs.csp","baidupcs","GetPath","get");
    }
    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
