/*
 * Builds a SendStandardParam with the fixed strings "baidupcs.csp", "baidupcs", "Getlist2" and
 * "get". Alongside it the class keeps a start path and a count for paging. Unlike
 * GetBaiduDownList, paging starts from a path string rather than a numeric position.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//获取百度下载列表2
public class GetBaiduDownList2{
    private SendStandardParam mSendStandardParam;
    private String mStartPath = "";     //Start_path指定为""，表示从任务列表首个任务开始获取。
    private int mCount = 100;           //Count指定为100，表示返回从start_path开始的100个任务的列表。
    public GetBaiduDownList2(String id, int port){
        mSendStandardParam = new SendStandardParam(id,port,"baidupcs.csp","baidupcs","Getlist2","get");
    }
    /**
     * Same as the two-argument constructor but with the port fixed at 8400.
     */
    public GetBaiduDownList2(String id){
        mSendStandardParam = new SendStandardParam(id,8400,"baidupcs.csp","baidupcs","Getlist2","get");
    }
    public String getStartPath() {
        return mStartPath;
    }

    /**
     * Accepts null as well, even though the default is an empty string, so getStartPath may return
     * null after this call.
     */
    public void setStartPath(String mStartPath) {
        this.mStartPath = mStartPath;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
