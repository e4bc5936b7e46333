package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取投屏信息
 *
 */
public class GetProTransportInfo {

    private SendStandardParam mSendStandardParam;
    /*
    * 目标设备UUID
    */
    private String strUdn;

    public GetProTransportInfo(String strUdn) {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 8201, "control.csp", "UPnP",
                "pro_transport_info", "get");
        // The UDN is stored without a check, so null or an empty string passes straight through to
        // whoever reads it.
        this.strUdn = strUdn;
    }

    public GetProTransportInfo(String strUdn, String strIp) {
        this.mSendStandardParam = new SendStandardParam(strIp, 8201, "control.csp", "UPnP",
                "pro_transport_info", "get");
        this.strUdn = strUdn;
    }

    public GetProTransportInfo(String strUdn, String strIp, int nPort) {
        this.mSendStandardParam = new SendStandardParam(strIp, nPort, "control.csp", "UPnP",
                "pro_transport_info", "get");
        this.strUdn = strUdn;
    }

    public SendStandardParam getmSendStandardParam() {
        return mSendStandardParam;
    }

    /**
     * Replaces the whole parameter object, and with it the constant command strings set above.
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
