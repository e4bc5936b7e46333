/*
 * Holds a WifiLanIP value together with request parameters for the "net"/"wifi_lan_ip" target with
 * action "set", addressed to a host and port. Constructors fill both parts, and the getters and
 * setters let callers swap either part afterward. When no host is given, the parameters target
 * 127.0.0.1. When no port is given, they use 80.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetLanIP {
    /**
     * Stays null after the no-argument constructor until setWifiLanIP is called. The other
     * constructors keep the passed reference as is, without copying it.
     */
    private WifiLanIP mWifiLanIP = null;
    private SendStandardParam mSendStandardParam = null;

    public SetLanIP(){
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","wifi_lan_ip","set");
    }

    public SetLanIP(WifiLanIP lanIP,String ip){
        this.mWifiLanIP = lanIP;
        this.mSendStandardParam = new SendStandardParam(ip,80,"protocol.csp","net","wifi_lan_ip","set");
    }

    public SetLanIP(WifiLanIP lanIP){
        this.mWifiLanIP = lanIP;
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","wifi_lan_ip","set");
    }

    public SetLanIP(WifiLanIP lanIP,String ip,int port){
        this.mWifiLanIP = lanIP;
        this.mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","wifi_lan_ip","set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }

    public WifiLanIP getWifiLanIP() {
        return mWifiLanIP;
    }

    public void setWifiLanIP(WifiLanIP wifiLanIP) {
        this.mWifiLanIP = wifiLanIP;
    }
}
