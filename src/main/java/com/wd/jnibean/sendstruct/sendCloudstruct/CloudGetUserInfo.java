/*
 * Wraps one SendStandardParam built from an address, a port and the fixed strings "cloud.csp",
 * "cloud", "GetInfo" and "get". There are no other fields, and the single-argument constructor
 * uses port 80.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取用户信息
 */
public class CloudGetUserInfo {

    private SendStandardParam mSendStandardParam;

    public CloudGetUserInfo(String addr) {
        this.mSendStandardParam = new SendStandardParam(addr, 80, "cloud.csp", "cloud", "GetInfo", "get");
    }

    public CloudGetUserInfo(String addr, int port) {
        this.mSendStandardParam = new SendStandardParam(addr, port, "cloud.csp", "cloud", "GetInfo", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
