/*
 * Wraps one SendStandardParam built from an address, a port and the fixed strings "cloud.csp",
 * "cloud", "LogOut" and "set". There are no other fields, and the single-argument constructor uses
 * port 80.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 设备通知开发者退出用户
 */
public class CloudSetLogOut {

    private SendStandardParam mSendStandardParam;

    public CloudSetLogOut(String addr) {
        this.mSendStandardParam = new SendStandardParam(addr, 80, "cloud.csp", "cloud", "LogOut", "set");
    }

    public CloudSetLogOut(String addr, int port) {
        this.mSendStandardParam = new SendStandardParam(addr, port, "cloud.csp", "cloud", "LogOut", "set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
