/*
 * Builds a SendStandardParam from the given id and port with the fixed strings "baidupcs.csp",
 * "baidupcs", "DLProg" and "get". The class exposes it through a getter and a setter.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//获取百度下载进度
public class GetBaiduDLProg {
    private SendStandardParam mSendStandardParam;
    public GetBaiduDLProg(String id, int port){
        mSendStandardParam = new SendStandardParam(id,port,"baidupcs.csp","baidupcs","DLProg","get");
    }
    /**
     * Same as the two-argument constructor but with the port fixed at 8400.
     */
    public GetBaiduDLProg(String id){
        mSendStandardParam = new SendStandardParam(id,8400,"baidupcs.csp","baidupcs","DLProg","get");
    }
    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
