/*
 * Serializable record of one access point as received. It holds whether the AP is the default
 * choice, its WifiInfo and WifiWanIP objects, signal strength as text, a DHCP mode and a 2G/5G
 * mode type, with int constants for the coded fields. clearValue resets it so the object can be
 * reused between readings.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.io.Serializable;

public class ApInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized copies readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -7622177223300812223L;

    /**
     * Default flag codes are 0 for not default, 1 for default and 2 for error; mDefault starts at
     * 0.
     */
    public static final int WIFINET_AP_INFO_DEFAULT_FALSE = 0;

    public static final int WIFINET_AP_INFO_DEFAULT_TURE = 1;

    public static final int WIFINET_AP_INFO_DEFAULT_ERROR = 2;

    /**
     * 是否默认选中
     */
    private int mDefault = WIFINET_AP_INFO_DEFAULT_FALSE;

    /**
     * Wifi访问信息
     */
    private WifiInfo mWifiInfo = null;

    /**
     * 接收信号强度字符串
     */
    private String mDbm = "";

    /**
     * DHCP状态，静态：0，动态：1
     */
    private int mDhcpStatus = 0;
    public static final int WIFINET_AP_INFO_DHCP_STATUS_STATIC = 0;
    public static final int WIFINET_AP_INFO_DHCP_STATUS_DYNAMIC = 1;

    /**
     * 远程访问IP地址
     */
    private WifiWanIP mWanIP = null;

    /**
     * AP模式
     */
    private int mModeType = WIFINET_AP_INFO_MODE_TYPE_2G;
    public static final int WIFINET_AP_INFO_MODE_TYPE_2G = 0;
    public static final int WIFINET_AP_INFO_MODE_TYPE_5G = 1;

    /**
     * Resets the default flag, WiFi info, signal text, DHCP mode and WAN IP, but leaves mModeType
     * unchanged, so a reused object keeps its last band.
     */
    public void clearValue() {
        setDefault(WIFINET_AP_INFO_DEFAULT_FALSE);
        setWifiInfo(null);
        setDbm("");
        setDhcpStatus(0);
        setWanIP(null);
    }

    public int getModeType() {
        return mModeType;
    }

    public void setModeType(int modeType) {
        this.mModeType = modeType;
    }

    public int getDefault() {
        return mDefault;
    }

    public void setDefault(int aDefault) {
        this.mDefault = aDefault;
    }

    public WifiInfo getWifiInfo() {
        return mWifiInfo;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        this.mWifiInfo = wifiInfo;
    }

    public String getDbm() {
        return mDbm;
    }

    public void setDbm(String dbm) {
        this.mDbm = dbm;
    }

    public int getDhcpStatus() {
        return mDhcpStatus;
    }

    public void setDhcpStatus(int dhcpStatus) {
        this.mDhcpStatus = dhcpStatus;
    }

    public WifiWanIP getWanIP() {
        return mWanIP;
    }

    public void setWanIP(WifiWanIP wanIP) {
        this.mWanIP = wanIP;
    }
}
