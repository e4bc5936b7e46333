/*
 * Wraps one SendStandardParam built from an address, a port and the fixed strings "cloud.csp",
 * "cloud", "GetPath" and "get". There are no other fields, and the single-argument constructor
 * uses port 80.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取路径信息
 */
public class CloudGetPathInfo {

    private SendStandardParam mSendStandardParam;

    public CloudGetPathInfo(String addr) {
        this.mSendStandardParam = new SendStandardParam(addr, 80, "cloud.csp", "cloud", "GetPath", "get");
    }

    public CloudGetPathInfo(String addr, int port) {
        this.mSendStandardParam = new SendStandardParam(addr, port, "cloud.csp", "cloud", "GetPath", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
