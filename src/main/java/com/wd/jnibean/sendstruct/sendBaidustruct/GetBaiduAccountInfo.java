/*
 * Builds a SendStandardParam from the given id and port with the fixed strings "baidupcs.csp",
 * "baidupcs", "GetInfo" and "get". The class exposes it through a getter and a setter.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//获取百度账号信息
public class GetBaiduAccountInfo {
    private SendStandardParam mSendStandardParam;
    public GetBaiduAccountInfo(String id, int port){
        mSendStandardParam = new SendStandardParam(id,port,"baidupcs.csp","baidupcs","GetInfo","get");
    }
    /**
     * Same as the two-argument constructor but with the port fixed at 8400.
     */
    public GetBaiduAccountInfo(String id){
        mSendStandardParam = new SendStandardParam(id,8400,"baidupcs.csp","baidupcs","GetInfo","get");
    }
    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
