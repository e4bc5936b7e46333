/*
 * Wraps one integer working mode that starts at -1, equal to WIFINET_WIFI_MODE_MODE_NONE; setMode
 * stores any value without checking it against the other four constants.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class WifiMode
{
    public static final int WIFINET_WIFI_MODE_MODE_NONE = -1;
    public static final int WIFINET_WIFI_MODE_MODE_BRIDGE = 0;
    public static final int WIFINET_WIFI_MODE_MODE_ROUTER = 1;
    public static final int WIFINET_WIFI_MODE_MODE_3G = 2;
    public static final int WIFINET_WIFI_MODE_MODE_APCLIENT = 3;//wisp

    private int mMode;

    public WifiMode()
    {
        mMode = -1;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

}
