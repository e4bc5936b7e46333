/*
 * Builds a SendStandardParam from the given id and port with the fixed strings "baidupcs.csp",
 * "baidupcs", "Donelist" and "get". The class exposes it through a getter and a setter.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//获取百度已完成列表
public class GetBaiduDoneList{
    private SendStandardParam mSendStandardParam;
    public GetBaiduDoneList(String id, int port){
        mSendStandardParam = new SendStandardParam(id,port,"baidupcs.csp","baidupcs","Donelist","get");
    }
    /**
     * Same as the two-argument constructor but with the port fixed at 8400.
     */
    public GetBaiduDoneList(String id){
        mSendStandardParam = new SendStandardParam(id,8400,"baidupcs.csp","baidupcs","Donelist","get");
    }
    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
