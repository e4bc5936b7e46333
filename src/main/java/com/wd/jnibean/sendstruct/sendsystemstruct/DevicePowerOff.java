package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 设备关机
 *
 */
public class DevicePowerOff {
    /**
     * Request carries no parameters beyond the standard target of system/xl_poweroff with "set".
     */
    private SendStandardParam mSendStandardParam;

    public DevicePowerOff() {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "system", "xl_poweroff", "set");
    }

    public DevicePowerOff(String ipAddress) {
        mSendStandardParam = new SendStandardParam(ipAddress, 80, "protocol.csp", "system", "xl_poweroff", "set");
    }

    public DevicePowerOff(String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "protocol.csp", "system", "xl_poweroff", "set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
