package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Goes to p2p.csp in the p2p module with the getsn command and "get" action.
 */
public class GetSnInfo {
    private SendStandardParam mSendStandardParam;

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }

    public GetSnInfo() {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "p2p.csp", "p2p", "getsn", "get");
    }

    public GetSnInfo(String ipAddress) {
        mSendStandardParam = new SendStandardParam(ipAddress, 80, "p2p.csp", "p2p", "getsn", "get");
    }

    public GetSnInfo(String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "p2p.csp", "p2p", "getsn", "get");
    }
}
