package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Parameterless request for system/batt_capacity with the "get" action.
 */
public class GetBattCapacity {
    private SendStandardParam mSendStandardParam;

    public GetBattCapacity() {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "system", "batt_capacity", "get");
    }

    public GetBattCapacity(String ipAddress) {
        mSendStandardParam = new SendStandardParam(ipAddress, 80, "protocol.csp", "system", "batt_capacity", "get");
    }

    public GetBattCapacity(String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "protocol.csp", "system", "batt_capacity", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
