package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Parameterless request whose command name is i2c under the system module.
 */
public class GetBatteryInfo {
    private SendStandardParam mSendStandardParam;

    public GetBatteryInfo() {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "system", "i2c", "get");
    }

    public GetBatteryInfo(String ipAddress) {
        mSendStandardParam = new SendStandardParam(ipAddress, 80, "protocol.csp", "system", "i2c", "get");
    }

    public GetBatteryInfo(String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "protocol.csp", "system", "i2c", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
