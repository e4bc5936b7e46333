package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Parameterless request for system/auto_update with the "get" action.
 */
public class GetAutoUpdate {
    private SendStandardParam mSendStandardParam;

    public GetAutoUpdate() {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "system", "auto_update", "get");
    }

    public GetAutoUpdate(String ipAddress) {
        mSendStandardParam = new SendStandardParam(ipAddress, 80, "protocol.csp", "system", "auto_update", "get");
    }

    public GetAutoUpdate(String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "protocol.csp", "system", "auto_update", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
