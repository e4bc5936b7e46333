package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 设置播放地址
 *
 */
public class SetProPlayUri {

    private SendStandardParam mSendStandardParam;
    /*
    * 目标设备UUID
    */
    private String strUdn;

    /*
    * URI
    */
    private String strCurrentUri;

    /*
    * 是否本地地址
    */
    private boolean isLocal;

    /**
     * Payload values are stored as given; neither the URI nor the UDN is checked for null or
     * format.
     */
    public SetProPlayUri(String strUdn, String strCurrentUri, boolean isLocal) {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 8201, "control.csp", "UPnP",
                "pro_setplayuri", "set");
        this.strUdn = strUdn;
        this.strCurrentUri = strCurrentUri;
        this.isLocal = isLocal;
    }

    public SetProPlayUri(String strUdn, String strCurrentUri, boolean isLocal, String strIp) {
        this.mSendStandardParam = new SendStandardParam(strIp, 8201, "control.csp", "UPnP",
                "pro_setplayuri", "set");
        this.strUdn = strUdn;
        this.strCurrentUri = strCurrentUri;
        this.isLocal = isLocal;
    }

    public SetProPlayUri(String strUdn, String strCurrentUri, boolean isLocal, String strIp, int nPort) {
        this.mSendStandardParam = new SendStandardParam(strIp, nPort, "control.csp", "UPnP",
                "pro_setplayuri", "set");
        this.strUdn = strUdn;
        this.strCurrentUri = strCurrentUri;
        this.isLocal = isLocal;
    }

    public SendStandardParam getmSendStandardParam() {
        return mSendStandardParam;
    }

    /**
     * Replaces the constructor-built object, and with it the constant command strings.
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

    public boolean getIsLocal() {
        return isLocal;
    }

    /**
     * The parameter is named local, so the field can be assigned without the this prefix.
     */
    public void setIsLocal(boolean local) {
        isLocal = local;
    }

    public String getStrCurrentUri() {
        return strCurrentUri;
    }

    public void setStrCurrentUri(String strCurrentUri) {
        this.strCurrentUri = strCurrentUri;
    }
}
