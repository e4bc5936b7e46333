/*
 * Holds a WAN IPv4 setting as five strings: address, netmask, gateway and two DNS servers. It is
 * Serializable with a fixed serialVersionUID. setValue writes all five at once, and clearValue
 * empties all five again.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.io.Serializable;

public class WifiWanIP implements Serializable
{
    /**
     * Keep this value while the field set stays compatible, or instances serialized earlier fail
     * to load.
     */
    private static final long serialVersionUID = -2080661197758559505L;

    private String mIP;		//! IP
    private String mMask;	//! NetMask  255.255.255.0
    private String mGateWay;	//	第一跳
    private String mDNS1;		//	DNS1
    private String mDNS2;		//	DNS2

    public WifiWanIP()
    {
        mIP = "";
        mMask = "";
        mGateWay = "";
        mDNS1 = "";
        mDNS2 = "";
    }

    public void setValue(String ip, String mask, String gateway, String dns1, String dns2)
    {
        mIP = ip;
        mMask = mask;
        mGateWay = gateway;
        mDNS1 = dns1;
        mDNS2 = dns2;
    }

    public void clearValue()
    {
        mIP = "";
        mMask = "";
        mGateWay = "";
        mDNS1 = "";
        mDNS2 = "";
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }

    public String getMask() {
        return mMask;
    }

    public void setMask(String mask) {
        mMask = mask;
    }

    public String getGateWay() {
        return mGateWay;
    }

    public void setGateWay(String gateWay) {
        mGateWay = gateWay;
    }

    public String getDNS1() {
        return mDNS1;
    }

    public void setDNS1(String DNS1) {
        mDNS1 = DNS1;
    }

    public String getDNS2() {
        return mDNS2;
    }

    public void setDNS2(String DNS2) {
        mDNS2 = DNS2;
    }

}
