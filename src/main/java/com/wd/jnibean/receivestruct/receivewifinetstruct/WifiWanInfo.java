/*
 * Records how the WAN gets its address as an integer mode, and holds references to a WifiWanIP and
 * a WifiWanPPPOE, both null until set. Nothing here ties the mode to which of the two objects is
 * filled in.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class WifiWanInfo
{
    public static final int WIFINET_WAN_IP_MODE_NONE = -1;
    public static final int WIFINET_WAN_IP_MODE_STATIC = 0; //static
    public static final int WIFINET_WAN_IP_MODE_DYNAMIC = 1;//dynamic
    public static final int WIFINET_WAN_IP_MODE_PPPOE = 2;  //pppoe

    /**
     * The starting value -1 matches WIFINET_WAN_IP_MODE_NONE.
     */
    private int mMode;
    private WifiWanIP mWanIP;
    private WifiWanPPPOE mWanPPPOE;

    public WifiWanInfo()
    {
        mMode = -1;
        mWanIP = null;
        mWanPPPOE = null;
    }

    /**
     * Drops both references instead of clearing the objects, so the getters return null afterwards
     * and callers must check before use.
     */
    public void clearValue()
    {
        mMode = -1;
        mWanIP = null;
        mWanPPPOE = null;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public WifiWanIP getWanIP() {
        return mWanIP;
    }

    public void setWanIP(WifiWanIP wanip) {
        mWanIP = wanip;
    }

    public WifiWanPPPOE getWanPPPOE() {
        return mWanPPPOE;
    }

    public void setWanPPPOE(WifiWanPPPOE pppoe) {
        mWanPPPOE = pppoe;
    }
}
