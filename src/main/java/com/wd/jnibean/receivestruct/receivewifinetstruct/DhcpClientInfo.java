/*
 * Holds a client's name, IP and MAC address as three strings.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * A client that took an address from the device's DHCP server.
 */
public class DhcpClientInfo {
    private String mName;
    private String mIp;
    private String mMac;
}
