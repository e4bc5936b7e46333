package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetLinkSSIDInfo {
    private SendStandardParam mSendStandardParam = null;
    private String mSSID = "";
    private String mPasswd = "";
    /**
     * Starts at 1, and no constructor changes it, so only setDhcp can alter it.
     */
    private int mDhcp = 1;
    /**
     * Security and encryption type start at 0 and are replaced only by the two longest
     * constructors or by their setters.
     */
    private int mSecurity = 0;
    private int mEncryptype = 0;

    public SetLinkSSIDInfo(){
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","wifi_linkssid","set");
    }
    public SetLinkSSIDInfo(String ip){
        this.mSendStandardParam = new SendStandardParam(ip,80,"protocol.csp","net","wifi_linkssid","set");
    }
    public SetLinkSSIDInfo(String ip,int port){
        this.mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","wifi_linkssid","set");
    }
    /**
     * Uses port 80, and leaves mDhcp at its default of 1.
     */
    public SetLinkSSIDInfo(String ip,String ssid,String passwd,int security,int encryptype){
        this.mSendStandardParam = new SendStandardParam(ip,80,"protocol.csp","net","wifi_linkssid","set");
        this.setSSID(ssid);
        this.setPasswd(passwd);
        this.setSecurity(security);
        this.setEncryptype(encryptype);
    }
    public SetLinkSSIDInfo(String ip,int port,String ssid,String passwd,int security,int encryptype){
        this.mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","wifi_linkssid","set");
        this.setSSID(ssid);
        this.setPasswd(passwd);
        this.setSecurity(security);
        this.setEncryptype(encryptype);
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

    public String getPasswd() {
        return mPasswd;
    }

    public void setPasswd(String mPasswd) {
        this.mPasswd = mPasswd;
    }

    public int getDhcp() { return mDhcp; }

    public void setDhcp(int mDhcp) { this.mDhcp = mDhcp; }

    public int getSecurity() { return mSecurity; }

    public void setSecurity(int mSecurity) { this.mSecurity = mSecurity; }

    public int getEncryptype() { return mEncryptype; }

    public void setEncryptype(int mEncryptype) { this.mEncryptype = mEncryptype; }
}
