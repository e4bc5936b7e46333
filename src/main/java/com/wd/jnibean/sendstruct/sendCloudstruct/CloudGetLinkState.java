/*
 * Wraps one SendStandardParam built from an address, a port and the fixed strings "cloud.csp",
 * "cloud", "Link" and "get". There are no other fields, and the single-argument constructor uses
 * port 80.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取设备是否连接上互联网
 */
public class CloudGetLinkState {

    private SendStandardParam mSendStandardParam;

    public CloudGetLinkState(String addr) {
        this.mSendStandardParam = new SendStandardParam(addr, 80, "cloud.csp", "cloud", "Link", "get");
    }

    public CloudGetLinkState(String addr, int port) {
        this.mSendStandardParam = new SendStandardParam(addr, port, "cloud.csp", "cloud", "Link", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
