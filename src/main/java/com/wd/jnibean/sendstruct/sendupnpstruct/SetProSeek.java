package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 设置进度
 *
 */
public class SetProSeek {

    private SendStandardParam mSendStandardParam;
    /*
    * 目标设备UUID
    */
    private String strUdn;

    /*
    * 进度
    */
    private String strTarget;

    /**
     * The seek target is kept as a String exactly as given; no parsing or range check happens
     * here.
     */
    public SetProSeek(String strUdn, String strTarget) {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 8201, "control.csp", "UPnP",
                "pro_seek", "set");
        this.strUdn = strUdn;
        this.strTarget = strTarget;
    }

    public SetProSeek(String strUdn, String strTarget, String strIp) {
        this.mSendStandardParam = new SendStandardParam(strIp, 8201, "control.csp", "UPnP",
                "pro_seek", "set");
        this.strUdn = strUdn;
        this.strTarget = strTarget;
    }

    public SetProSeek(String strUdn, String strTarget, String strIp, int nPort) {
        this.mSendStandardParam = new SendStandardParam(strIp, nPort, "control.csp", "UPnP",
                "pro_seek", "set");
        this.strUdn = strUdn;
        this.strTarget = strTarget;
    }

    public SendStandardParam getmSendStandardParam() {
        return mSendStandardParam;
    }

    public void setmSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }

    public String getStrUdn() {
        return strUdn;
    }

    public void setStrUdn(String strUdn) {
        this.strUdn = strUdn;
    }

    public String getStrTarget() {
        return strTarget;
    }

    /**
     * Changes only the seek target; the command and the device stay as they were built.
     */
    public void setStrTarget(String strTarget) {
        this.strTarget = strTarget;
    }
}
