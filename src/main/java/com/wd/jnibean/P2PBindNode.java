/*
 * Holds a device ID and an int flag through plain getters and setters. Nothing in this class gives
 * the flag's values.
 */
package com.wd.jnibean;

/**
 * A device bound to this phone for remote access.
 */
public class P2PBindNode {
    private String mDeviceID;
    private int mDeviceFlag;

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public int getDeviceFlag() {
        return mDeviceFlag;
    }

    public void setDeviceFlag(int deviceFlag) {
        mDeviceFlag = deviceFlag;
    }
}
