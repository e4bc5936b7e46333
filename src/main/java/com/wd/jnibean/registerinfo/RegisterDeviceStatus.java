/*
 * Mutable record of one device's ID, IP, connect mode and status. It is filled in one call by
 * setValue or field by field by the setters, and partly reset by clear.
 */
package com.wd.jnibean.registerinfo;

public class RegisterDeviceStatus {
    private String mID;
    private String mIP;
    private int mConnectMode;
    private int mStatus;

    public void setValue(String id,String ip,int connectMode,int status){
        mID = id;
        mIP = ip;
        mConnectMode = connectMode;
        mStatus = status;
    }

    /**
     * Resets only the ID, to an empty string, and the status, to 0. The IP and connect mode keep
     * their last values.
     */
    public void clear(){
        mID = "";
        mStatus = 0;
    }

    public String getID() {
        return mID;
    }

    public void setID(String mID) {
        this.mID = mID;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }

    public int getConnectMode() {
        return mConnectMode;
    }

    public void setConnectMode(int mConnectMode) {
        this.mConnectMode = mConnectMode;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
