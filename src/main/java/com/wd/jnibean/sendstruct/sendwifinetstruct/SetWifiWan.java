package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetWifiWan {
    private WifiWanInfo mWifiWanInfo = null;
    private SendStandardParam mSendStandardParam = null;

    public SetWifiWan(){
        // Explicitly null, matching the field initializer, so setWifiWanInfo is the only way to
        // supply a value afterward.
        this.mWifiWanInfo = null;
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","wifi_wan","set");
    }

    public SetWifiWan(WifiWanInfo info){
        this.mWifiWanInfo = info;
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","wifi_wan","set");
    }
    public SetWifiWan(WifiWanInfo info,String ip){
        this.mWifiWanInfo = info;
        this.mSendStandardParam = new SendStandardParam(ip,80,"protocol.csp","net","wifi_wan","set");
    }
    public SetWifiWan(WifiWanInfo info,String ip,int port){
        this.mWifiWanInfo = info;
        this.mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","wifi_wan","set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }

    public WifiWanInfo getWifiWanInfo() {
        return mWifiWanInfo;
    }

    public void setWifiWanInfo(WifiWanInfo mWifiWanInfo) {
        this.mWifiWanInfo = mWifiWanInfo;
    }

}
