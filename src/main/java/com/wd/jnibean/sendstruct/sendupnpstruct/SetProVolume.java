package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 设置音量
 *
 */
public class SetProVolume {

    private SendStandardParam mSendStandardParam;
    /*
    * 目标设备UUID
    */
    private String strUdn;

    /*
    * 目标音量
    */
    private String strDesiredVolume;

    /**
     * The desired volume is held as a String, so no parsing or numeric range is applied; a value
     * such as "150" is stored unchanged.
     */
    public SetProVolume(String strUdn, String strDesiredVolume) {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 8201, "control.csp", "UPnP",
                "pro_setvolume", "set");
        this.strUdn = strUdn;
        this.strDesiredVolume = strDesiredVolume;
    }

    public SetProVolume(String strUdn, String strDesiredVolume, String strIp) {
        this.mSendStandardParam = new SendStandardParam(strIp, 8201, "control.csp", "UPnP",
                "pro_setvolume", "set");
        this.strUdn = strUdn;
        this.strDesiredVolume = strDesiredVolume;
    }

    public SetProVolume(String strUdn, String strDesiredVolume, String strIp, int nPort) {
        this.mSendStandardParam = new SendStandardParam(strIp, nPort, "control.csp", "UPnP",
                "pro_setvolume", "set");
        this.strUdn = strUdn;
        this.strDesiredVolume = strDesiredVolume;
    }

    public SendStandardParam getmSendStandardParam() {
        return mSendStandardParam;
    }

    /**
     * Replacing this object also replaces its command strings; nothing here re-imposes
     * "pro_setvolume".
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

    public String getStrDesiredVolume() {
        return strDesiredVolume;
    }

    /**
     * Only the volume changes; the UDN and the command remain as constructed.
     */
    public void setStrDesiredVolume(String strDesiredVolume) {
        this.strDesiredVolume = strDesiredVolume;
    }
}
