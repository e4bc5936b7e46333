package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetPwdClear5G {
    private SendStandardParam mSendStandardParam = null;
    /**
     * Empty string by default. The no-argument constructor keeps it, and the other constructors
     * store whatever SSID they receive, including null.
     */
    private String mSSID = "";

    public SetPwdClear5G(){
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","wifi_client_clear_5g","set");

    }

    public SetPwdClear5G(String ssid){
        this.mSSID = ssid;
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","wifi_client_clear_5g","set");
    }
    public SetPwdClear5G(String ssid,String ip){
        this.mSSID = ssid;
        this.mSendStandardParam = new SendStandardParam(ip,80,"protocol.csp","net","wifi_client_clear_5g","set");
    }
    public SetPwdClear5G(String ssid,String ip,int port){
        this.mSSID = ssid;
        this.mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","wifi_client_clear_5g","set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }

    public String getSSID() {
        return mSSID;
    }

    public void setSSID(String mSSID) {
        this.mSSID = mSSID;
    }
}
