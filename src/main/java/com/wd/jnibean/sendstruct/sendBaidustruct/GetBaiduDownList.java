/*
 * Builds a SendStandardParam with the fixed strings "baidupcs.csp", "baidupcs", "Getlist" and
 * "get". Alongside it the class keeps a start position and a count that page through the list.
 * Both constructors leave those two at their defaults, so callers change them through the setters.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//获取百度下载列表
public class GetBaiduDownList{
    private SendStandardParam mSendStandardParam;
    private int mStartPos = 1;    //Start指定为1，表示从第1个文件开始获取列表。
    private int mCount = 100;     //Count指定为100，表示返回从start_pos开始的100个文件的列表。

    public GetBaiduDownList(String id, int port){
        mSendStandardParam = new SendStandardParam(id,port,"baidupcs.csp","baidupcs","Getlist","get");
    }
    /**
     * Same as the two-argument constructor but with the port fixed at 8400.
     */
    public GetBaiduDownList(String id){
        mSendStandardParam = new SendStandardParam(id,8400,"baidupcs.csp","baidupcs","Getlist","get");
    }
    public int getStartPos() {
        return mStartPos;
    }

    /**
     * Stores any value without a check, so zero or negative positions pass through unchanged.
     */
    public void setStartPos(int mStartPos) {
        this.mStartPos = mStartPos;
    }

    public int getCount() {
        return mCount;
    }

    /**
     * No range check here either; a count of 0 or less is kept as given.
     */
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
