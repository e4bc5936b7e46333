package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * A client that took an address from the device's DHCP server.
 */
public class DhcpClientInfo {
    private String mName;
    private String mIp;
    private String mMac;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getIp() {
        return mIp;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mac) {
        mMac = mac;
    }
}
