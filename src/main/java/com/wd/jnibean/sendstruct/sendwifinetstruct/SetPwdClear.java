package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetPwdClear {
    private SendStandardParam mSendStandardParam = null;
    /**
     * Starts as the empty string. A null passed to a constructor or to setSSID is stored as is and
     * replaces it.
     */
    private String mSSID = "";

    public SetPwdClear(){
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","wifi_client_clear","set");
    }

    public SetPwdClear(String ssid){
        this.mSSID = ssid;
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","wifi_client_clear","set");
    }
    public SetPwdClear(String ssid,String ip){
        this.mSSID = ssid;
        this.mSendStandardParam = new SendStandardParam(ip,80,"protocol.csp","net","wifi_client_clear","set");
    }
    public SetPwdClear(String ssid,String ip,int port){
        this.mSSID = ssid;
        this.mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","wifi_client_clear","set");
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
