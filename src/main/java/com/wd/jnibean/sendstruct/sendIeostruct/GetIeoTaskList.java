/*
 * Wraps one SendStandardParam built from an address, a port and the fixed strings "ieo.csp",
 * "ieo", "ieo_timing" and "get". There are no other fields, and the single-argument constructor
 * uses port 80.
 */
package com.wd.jnibean.sendstruct.sendIeostruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取IEO插座的任务列表
 */
public class GetIeoTaskList {

    private SendStandardParam mSendStandardParam;

    public GetIeoTaskList(String addr) {
        this.mSendStandardParam = new SendStandardParam(addr, 80, "ieo.csp", "ieo", "ieo_timing", "get");
    }

    public GetIeoTaskList(String addr, int port) {
        this.mSendStandardParam = new SendStandardParam(addr, port, "ieo.csp", "ieo", "ieo_timing", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
