/*
 * Bundles the parameters of the "pro_sync" request into one SendStandardParam. Every constructor
 * passes the constant strings "control.csp", "UPnP", "pro_sync" and "get", and the constructors
 * differ only in host and port.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 投屏同步
 *
 */
public class GetProSynct {

    private SendStandardParam mSendStandardParam;

    public GetProSynct() {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 8201, "control.csp", "UPnP",
                "pro_sync", "get");
    }

    /**
     * Only the host comes from the caller here, and the port stays 8201.
     */
    public GetProSynct(String strIp) {
        this.mSendStandardParam = new SendStandardParam(strIp, 8201, "control.csp", "UPnP",
                "pro_sync", "get");
    }

    public GetProSynct(String strIp, int nPort) {
        this.mSendStandardParam = new SendStandardParam(strIp, nPort, "control.csp", "UPnP",
                "pro_sync", "get");
    }

    public SendStandardParam getmSendStandardParam() {
        return mSendStandardParam;
    }

    /**
     * Stores the given reference as is, so the command strings become whatever the new object
     * carries.
     */
    public void setmSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
