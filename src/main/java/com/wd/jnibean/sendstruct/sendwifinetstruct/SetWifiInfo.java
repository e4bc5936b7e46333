package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetWifiInfo {
    private SendStandardParam mSendStandardParam = null;
    private WifiInfo mWifiInfo = null;
    /**
     * Starts at 0, and no constructor changes it.
     */
    private int mIsHideSSID = 0;
    /**
     * Set to true by the initializer and again by every constructor, so only setIsEncode can make
     * it false. getEncode reads it back.
     */
    private boolean mIsEncode = true;
    public SetWifiInfo(){
        this.mWifiInfo = null;
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","wifi_ap","set");
        this.mIsEncode = true;
    }

    public SetWifiInfo(WifiInfo info,String ip){
        this.mWifiInfo = info;
        this.mSendStandardParam = new SendStandardParam(ip,80,"protocol.csp","net","wifi_ap","set");
        this.mIsEncode = true;
    }
    public SetWifiInfo(WifiInfo info){
        this.mWifiInfo = info;
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","wifi_ap","set");
        this.mIsEncode = true;
    }
    public SetWifiInfo(WifiInfo info,String ip,int port){
        this.mWifiInfo = info;
        this.mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","wifi_ap","set");
        this.mIsEncode = true;
    }
    public int getIsHideSSID() {
        return mIsHideSSID;
    }

    public void setIsHideSSID(int mIsHideSSID) {
        this.mIsHideSSID = mIsHideSSID;
    }

    public boolean getEncode() {
        return mIsEncode;
    }

    public void setIsEncode(boolean mIsEncode) {
        this.mIsEncode = mIsEncode;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }



    public WifiInfo getWifiInfo() {
        return mWifiInfo;
    }

    public void setWifiInfo(WifiInfo mWifiInfo) {
        this.mWifiInfo = mWifiInfo;
    }
}
