/*
 * Reports the state of two LEDs, Internet and WiFi, each as an int code from the constants here;
 * both start at -1, the NONE value, until a setter runs.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class LedStatus {

    /**
     * LED状态：关
     */
    public static final int WIFINET_INTERNET_LED_STATUS_DROWN = 1;

    /**
     * LED状态：开
     */
    public static final int WIFINET_INTERNET_LED_STATUS_BRIGHT = 0;

    /**
     * Internet状态
     */
    private int mInternetLedStatus = WIFINET_INTERNET_LED_STATUS_NONE;

    /**
     * LED状态：无
     */
    public static final int WIFINET_INTERNET_LED_STATUS_NONE = -1;

    /**
     * LED状态：关
     */
    public static final int WIFINET_WIFI_LED_STATUS_DROWN = 1;

    /**
     * LED状态：开
     */
    public static final int WIFINET_WIFI_LED_STATUS_BRIGHT = 0;

    /**
     * LED状态：闪烁
     */
    public static final int WIFINET_WIFI_LED_STATUS_FLASH = 2;

    /**
     * LED状态：常亮
     */
    public static final int WIFINET_WIFI_LED_STATUS_BRIGHTALWAYS = 3;

    /**
     * Wifi状态
     */
    private int mWifiLedStatus = WIFINET_WIFI_LED_STATUS_NONE;

    /**
     * LED状态：无
     */
    public static final int WIFINET_WIFI_LED_STATUS_NONE = -1;

    public int getInternetLedStatus() {
        return mInternetLedStatus;
    }

    public void setInternetLedStatus(int Status) {
        this.mInternetLedStatus = Status;
    }

    public int getWifiLedStatus() {
        return mWifiLedStatus;
    }

    public void setWifiLedStatus(int WifiStatus) {
        this.mWifiLedStatus = WifiStatus;
    }
}
