package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetSSIDHostName {
    private SendStandardParam mSendStandardParam;

    public String getSSID() {
        return mSSID;
    }

    public void setSSID(String mSSID) {
        this.mSSID = mSSID;
    }

    public String getSSID5G() {
        return mSSID5G;
    }

    public void setSSID5G(String mSSID5G) {
        this.mSSID5G = mSSID5G;
    }

    public String getPasswd() {
        return mPasswd;
    }

    public void setPasswd(String mPasswd) {
        this.mPasswd = mPasswd;
    }

    public String getPasswd5G() {
        return mPasswd5G;
    }

    public void setPasswd5G(String mPasswd5G) {
        this.mPasswd5G = mPasswd5G;
    }

    /**
     * Declared here between accessors. Like the four string fields below, it has no initializer
     * and stays null until set.
     */
    private String mSSID;

    public String getHostName() {
        return mHostName;
    }

    public void setHostName(String mHostName) {
        this.mHostName = mHostName;
    }

    private String mSSID5G;
    private String mPasswd;
    private String mPasswd5G;
    private String mHostName;

    public SetSSIDHostName(){
        mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","twoclient","get");
    }

    public SetSSIDHostName(String ip){
        mSendStandardParam = new SendStandardParam(ip,80,"protocol.csp","net","twoclient","get");
    }

    public SetSSIDHostName(String ip,int port){
        mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","twoclient","get");
    }
    /**
     * Unlike the shorter constructors, this one takes host and port last, after the five strings,
     * and copies each string straight into its field.
     */
    public SetSSIDHostName(String ssid,String ssid5g,String passwd,String passwd5g,String hostname,String ip,int port){
        mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","twoclient","get");
        this.mSSID = ssid;
        this.mSSID5G = ssid5g;
        this.mPasswd = passwd;
        this.mPasswd5G = passwd5g;
        this.mHostName = hostname;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
