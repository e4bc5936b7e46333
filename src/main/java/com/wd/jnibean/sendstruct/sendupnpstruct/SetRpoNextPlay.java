package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetRpoNextPlay {
    private SendStandardParam mSendStandardParam;

    /*
     * 目标设备UUID
     */
    private String strUdn;

    /*
     * 下一首播放地址
     */
    private String strNextUri;

    /*
     * 是否本地地址
     */
    private boolean isLocal;

    /**
     * All three payload values are stored without checks; a null URI or UDN is accepted as is.
     */
    public SetRpoNextPlay(String strUdn, String strNextUri, boolean isLocal) {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 8201, "control.csp", "UPnP",
                "pro_setnextplay", "set");
        this.strUdn = strUdn;
        this.strNextUri = strNextUri;
        this.isLocal = isLocal;
    }

    public SetRpoNextPlay(String strUdn, String strNextUri, boolean isLocal, String strIp) {
        this.mSendStandardParam = new SendStandardParam(strIp, 8201, "control.csp", "UPnP",
                "pro_setnextplay", "set");
        this.strUdn = strUdn;
        this.strNextUri = strNextUri;
        this.isLocal = isLocal;
    }

    /**
     * This is the only constructor that sets both host and port.
     */
    public SetRpoNextPlay(String strUdn, String strNextUri, boolean isLocal, String strIp, int nPort) {
        this.mSendStandardParam = new SendStandardParam(strIp, nPort, "control.csp", "UPnP",
                "pro_setnextplay", "set");
        this.strUdn = strUdn;
        this.strNextUri = strNextUri;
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

    public String getStrNextUri() {
        return strNextUri;
    }

    public void setStrNextUri(String strNextUri) {
        this.strNextUri = strNextUri;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    /**
     * Takes a parameter named local, so the field is assigned without the this prefix.
     */
    public void setIsLocal(boolean local) {
        isLocal = local;
    }
}
