/*
 * Wraps one SendStandardParam built from an address, a port and the fixed strings "cloud.csp",
 * "cloud", "DeveAccount" and "get". There are no other fields, and the single-argument constructor
 * uses port 80.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取绑定的开发者账号
 */
public class CloudGetDeveAccount {

    private SendStandardParam mSendStandardParam;

    public CloudGetDeveAccount(String addr) {
        this.mSendStandardParam = new SendStandardParam(addr, 80, "cloud.csp", "cloud", "DeveAccount", "get");
    }

    public CloudGetDeveAccount(String addr, int port) {
        this.mSendStandardParam = new SendStandardParam(addr, port, "cloud.csp", "cloud", "DeveAccount", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
