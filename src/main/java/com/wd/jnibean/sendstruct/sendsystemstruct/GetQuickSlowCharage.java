package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Parameterless request whose command name is quick_slow_charge, spelled differently from the
 * class.
 */
public class GetQuickSlowCharage {
    private SendStandardParam mSendStandardParam;

    public GetQuickSlowCharage() {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "system", "quick_slow_charge", "get");
    }

    public GetQuickSlowCharage(String ipAddress) {
        mSendStandardParam = new SendStandardParam(ipAddress, 80, "protocol.csp", "system", "quick_slow_charge", "get");
    }

    public GetQuickSlowCharage(String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "protocol.csp", "system", "quick_slow_charge", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
