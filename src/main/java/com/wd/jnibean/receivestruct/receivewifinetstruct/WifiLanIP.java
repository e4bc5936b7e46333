/*
 * Holds one LAN address entry as three strings, IP, netmask and MAC, which are empty until
 * setValue or the setters fill them and are emptied again by clearValue.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class WifiLanIP
{
    private String mIP;     //! IP
    private String mMask;    //! NetMask  255.255.255.0
    private String mMac;

    public WifiLanIP()
    {
        mIP = "";
        mMask = "";
        mMac = "";
    }

    /**
     * Stores the strings exactly as given, with no format check, so any text passed in, null
     * included, is kept.
     */
    public void setValue(String ip, String mask, String mac)
    {
        mIP = ip;
        mMask = mask;
        mMac = mac;
    }

    public void clearValue()
    {
        mIP = "";
        mMask = "";
        mMac = "";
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

    public String getMac() {
        return mMac;
    }

    public void setMac(String mac) {
        mMac = mac;
    }
}
