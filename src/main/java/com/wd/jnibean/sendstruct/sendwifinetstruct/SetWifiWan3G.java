package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetWifiWan3G {
    /**
     * All five strings start empty rather than null. An instance built with only an address
     * therefore returns non-null values from each getter, until a setter or constructor stores
     * null.
     */
    private String mApn = "";
    private String mPin = "";
    private String mNumber = "";
    private String mUser = "";
    private String mPasswd = "";
    private SendStandardParam mSendStandardParam;

    public SetWifiWan3G(){
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","wifi_3g","set");
    }
    public SetWifiWan3G(String ip){
        this.mSendStandardParam = new SendStandardParam(ip,80,"protocol.csp","net","wifi_3g","set");
    }
    public SetWifiWan3G(String ip,int port){
        this.mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","wifi_3g","set");
    }
    /**
     * Same as the seven-argument form but fixes the port at 80. The strings are assigned directly
     * to the fields rather than through the setters.
     */
    public SetWifiWan3G(String ip,String apn,String pin,String number,String user,String passwd){
        this.mSendStandardParam = new SendStandardParam(ip,80,"protocol.csp","net","wifi_3g","set");
        this.mApn = apn;
        this.mPin = pin;
        this.mNumber = number;
        this.mUser = user;
        this.mPasswd = passwd;
    }
    public SetWifiWan3G(String ip,int port,String apn,String pin,String number,String user,String passwd){
        this.mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","wifi_3g","set");
        this.mApn = apn;
        this.mPin = pin;
        this.mNumber = number;
        this.mUser = user;
        this.mPasswd = passwd;
    }
    public void setApn(String apn) {
        this.mApn = apn;
    }

    public String getApn() {
        return mApn;
    }

    public void setPin(String pin) {
        this.mPin = pin;
    }

    public String getPin() {
        return mPin;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setUser(String user) {
        this.mUser = user;
    }

    public String getUser() {
        return mUser;
    }

    public void setPasswd(String passwd) {
        this.mPasswd = passwd;
    }

    public String getPasswd() {
        return mPasswd;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }

}
