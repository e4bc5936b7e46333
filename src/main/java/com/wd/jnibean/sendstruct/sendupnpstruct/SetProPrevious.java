package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 投屏上一首
 *
 */
public class SetProPrevious {

    private SendStandardParam mSendStandardParam;

    /*
    * 目标设备UUID
    */
    private String strUdn;

    /**
     * Aims at the loopback address on port 8201, so the target device UDN is the only value the
     * caller supplies.
     */
    public SetProPrevious(String strUdn) {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 8201, "control.csp", "UPnP",
                "pro_previous", "set");
        this.strUdn = strUdn;
    }

    public SetProPrevious(String strUdn, String strIp) {
        this.mSendStandardParam = new SendStandardParam(strIp, 8201, "control.csp", "UPnP",
                "pro_previous", "set");
        this.strUdn = strUdn;
    }

    public SetProPrevious(String strUdn, String strIp, int nPort) {
        this.mSendStandardParam = new SendStandardParam(strIp, nPort, "control.csp", "UPnP",
                "pro_previous", "set");
        this.strUdn = strUdn;
    }

    public SendStandardParam getmSendStandardParam() {
        return mSendStandardParam;
    }

    /**
     * Replacing this object also replaces its command strings; nothing here re-imposes
     * "pro_previous" or "set".
     */
    public void setmSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }

    public String getStrUdn() {
        return strUdn;
    }

    public void setStrUdn(String strUdn) {
        this.strUdn = strUdn;
    }
}
