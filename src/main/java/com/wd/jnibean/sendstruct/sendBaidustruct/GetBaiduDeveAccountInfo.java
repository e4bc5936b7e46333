/*
 * Builds a SendStandardParam from the given id and port with the fixed strings "baidupcs.csp",
 * "baidupcs", "DeveAccount" and "get". The class exposes it through a getter and a setter.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//获取百度开发账号信息
public class GetBaiduDeveAccountInfo {
    private SendStandardParam mSendStandardParam;
    public GetBaiduDeveAccountInfo(String id, int port){
        mSendStandardParam = new SendStandardParam(id,port,"baidupcs.csp","baidupcs","DeveAccount","get");
    }
    /**
     * Same as the two-argument constructor but with the port fixed at 8400.
     */
    public GetBaiduDeveAccountInfo(String id){
        mSendStandardParam = new SendStandardParam(id,8400,"baidupcs.csp","baidupcs","DeveAccount","get");
    }
    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
