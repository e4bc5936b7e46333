package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetP2PSRVInfo {
    private SendStandardParam mSendStandardParam = null;
    /**
     * These three fields have no initializer, so they are null until their setters run. This
     * differs from the empty-string defaults used by sibling classes in this package.
     */
    private String mExpires;
    private String mSN;
    private String mUUID;

    public SetP2PSRVInfo(){
        this.mSendStandardParam = new SendStandardParam("127.0.0.1",80,"protocol.csp","net","p2psrv","set");
    }

    public SetP2PSRVInfo(String ip){
        this.mSendStandardParam = new SendStandardParam(ip,80,"protocol.csp","net","p2psrv","set");
    }


    public SetP2PSRVInfo(String ip,int port){
        this.mSendStandardParam = new SendStandardParam(ip,port,"protocol.csp","net","p2psrv","set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }

    public String getmExpires() {
        return mExpires;
    }

    public void setmExpires(String mExpires) {
        this.mExpires = mExpires;
    }

    public String getmSN() {
        return mSN;
    }

    public void setmSN(String mSN) {
        this.mSN = mSN;
    }

    public String getmUUID() {
        return mUUID;
    }

    public void setmUUID(String mUUID) {
        this.mUUID = mUUID;
    }
}
