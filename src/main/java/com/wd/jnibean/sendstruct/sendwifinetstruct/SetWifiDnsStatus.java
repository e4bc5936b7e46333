package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetWifiDnsStatus {
    private SendStandardParam mSendStandardParam;
    private int nodns = 0;

    public SetWifiDnsStatus(){
        mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","nodns","set");

    }
    public SetWifiDnsStatus(String ip){
        mSendStandardParam = new SendStandardParam(ip,80,"protocol.csp","net","nodns","set");

    }

    public SetWifiDnsStatus(String ip,int port){
        mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","nodns","set");

    }
    /**
     * Stores status unchanged, with no range check on the flag value.
     */
    public SetWifiDnsStatus(String ip,int port,int status){
        mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","nodns","set");
        this.nodns = status;
    }


    public int getNodns() { return nodns; }

    public void setNodns(int nodns) { this.nodns = nodns; }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
