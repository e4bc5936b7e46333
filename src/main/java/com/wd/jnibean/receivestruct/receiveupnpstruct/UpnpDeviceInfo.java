/*
 * Pairs a renderer's UDN, the UPnP unique device name, with its friendly name, each through a
 * getter and setter.
 */
package com.wd.jnibean.receivestruct.receiveupnpstruct;

/**
 * A UPnP renderer the device found on the network.
 */
public class UpnpDeviceInfo {
    private String mStrUdn;
    private String mStrFriendlyName;

    public String getStrUdn() {
        return mStrUdn;
    }

    public void setStrUdn(String strUdn) {
        mStrUdn = strUdn;
    }

    public String getStrFriendlyName() {
        return mStrFriendlyName;
    }

    public void setStrFriendlyName(String strFriendlyName) {
        mStrFriendlyName = strFriendlyName;
    }
}
