package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetLicenseInfo {
    private SendStandardParam mSendStandardParam;

    /**
     * Has no initializer, so getAccount returns null until setAccount is called.
     */
    private String mAccount ;

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String mAccount) {
        this.mAccount = mAccount;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }

    public GetLicenseInfo() {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "p2p.csp", "p2p", "getlicense", "get");
    }

    public GetLicenseInfo(String ipAddress) {
        mSendStandardParam = new SendStandardParam(ipAddress, 80, "p2p.csp", "p2p", "getlicense", "get");
    }

    public GetLicenseInfo(String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "p2p.csp", "p2p", "getlicense", "get");
    }
}
