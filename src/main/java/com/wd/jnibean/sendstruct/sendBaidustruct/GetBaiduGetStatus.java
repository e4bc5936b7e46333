/*
 * Builds a SendStandardParam with the fixed strings "baidupcs.csp", "baidupcs", "GetStatus" and
 * "get", plus an optional path. Four constructors cover each mix of an explicit port and a path;
 * those without a port use 8400.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//获取百度任务状态
public class GetBaiduGetStatus{
    private SendStandardParam mSendStandardParam;
    /**
     * Starts as an empty string, so the constructors that take no path, or that get a null path,
     * leave it non-null.
     */
    private String mPath = "";
    public GetBaiduGetStatus(String id, int port){
        mSendStandardParam = new SendStandardParam(id,port,"baidupcs.csp","baidupcs","GetStatus","get");
    }
    public GetBaiduGetStatus(String id, int port, String path){
        mSendStandardParam = new SendStandardParam(id,port,"baidupcs.csp","baidupcs","GetStatus","get");
        // A null path is skipped and the empty-string default stays; for example, passing null
        // here still makes getPath return an empty string.
        if (path != null) {
            mPath = path;
        }
    }
    public GetBaiduGetStatus(String id, String path){
        mSendStandardParam = new SendStandardParam(id,8400,"baidupcs.csp","baidupcs","GetStatus","get");
        if (path != null) {
            mPath = path;
        }
    }
    public GetBaiduGetStatus(String id){
        mSendStandardParam = new SendStandardParam(id,8400,"baidupcs.csp","baidupcs","GetStatus","get");
    }
    public String getPath() {
        return mPath;
    }

    /**
     * Has no null check, unlike the constructors, so getPath can return null after this call.
     */
    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
