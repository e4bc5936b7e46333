package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request holder for the "wifi_phymode" set call; there is no no-argument constructor, so a mode
 * must always be given.
 */
public class SetWifiMode {
    private int mMode = 0;
    private SendStandardParam mSendStandardParam;

    /**
     * The mode is stored as given; no range is checked here.
     */
    public SetWifiMode(int mode_){
        this.mMode = mode_;
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","wifi_phymode","set");

    }

    public SetWifiMode(int mode_,String ip){
        this.mMode = mode_;
        this.mSendStandardParam = new SendStandardParam(ip,80,"protocol.csp","net","wifi_phymode","set");

    }

    public SetWifiMode(int mode_,String ip,int port){
        this.mMode = mode_;
        this.mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","wifi_phymode","set");

    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        this.mMode = mode;
    }
}
