/*
 * Holds one Wi-Fi network's settings: SSID, password, gateway MAC, and integer codes for mode,
 * channel, security and encryption type that match the constant groups declared here. It is
 * Serializable with a fixed serialVersionUID, so instances can be written out and read back while
 * the fields stay compatible. Values come in through the two setValue overloads or single setters,
 * and clearValue resets only part of the state.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.io.Serializable;

public class WifiInfo implements Serializable {
    public static final int WIFINET_WIFI_INFO_SECURITY_NONE = 0; //    开放
    public static final int WIFINET_WIFI_INFO_SECURITY_OPENWEP = 1; //  WEP
    public static final int WIFINET_WIFI_INFO_SECURITY_WPAPSK = 2; //   WPA
    public static final int WIFINET_WIFI_INFO_SECURITY_WPA2PSK = 3; //  WPA2
    public static final int WIFINET_WIFI_INFO_SECURITY_MIXED = 4; //    WPA/WPA2

    public static final int WIFINET_WIFI_INFO_ENCRYPTYPE_NONE = 0; //不加密
    public static final int WIFINET_WIFI_INFO_ENCRYPTYPE_AES = 1;  //AES
    public static final int WIFINET_WIFI_INFO_ENCRYPTYPE_TKIP = 2; //TKIP
    public static final int WIFINET_WIFI_INFO_ENCRYPTYPE_WEP = 3;  //WEP

    public static final int WIFINET_WIFI_INFO_MODE_NONE = 0; //   AUTO
    public static final int WIFINET_WIFI_INFO_MODE_11MBPS = 1; // 带宽为11MBPS
    public static final int WIFINET_WIFI_INFO_MODE_54MBPS = 2; // 带宽为54MBPS
    public static final int WIFINET_WIFI_INFO_MODE_150MBPS = 3; // 带宽为150MBPS
    public static final int WIFINET_WIFI_INFO_MODE_11BGN = 4; // 带宽为11BGN

    /**
     * Channel 0 means automatic choice; any other value is passed through as a channel number.
     */
    public static final int WIFINET_WIFI_INFO_CHANNEL_AUTO = 0; //channel AUTO

    /**
     * Changing this number makes instances serialized earlier fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3575288173972411552L;

    private String mSSID; //	SSID
    private String mMac; //	网关Mac地址
    private int mMode; //			信号带宽
    private String mPasswd; //		SSID密码
    private int mChannel; //		信号频道
    /**
     * Kept apart from mChannel and from each other; no method here copies one into another, so
     * each must be set on its own.
     */
    private int mRealChannel;           //获取到的是真正的频道号
    private int mUserSetChannel;        //用户手动设置的频道号
    private int mSecurity;              // 加密方式
    private int mEncrypType;            //密码类型
    /**
     * An integer flag with no constants in this class; it starts at 0.
     */
    private int mHideSsid;

    public WifiInfo() {
        mSSID = "";
        mMac = "";
        mMode = 0;
        mPasswd = "";
        mChannel = 0;
        mRealChannel = 0;
        mUserSetChannel = 0;
        mSecurity = 0;
        mEncrypType = 0;
        mHideSsid = 0;
    }

    /**
     * Changes only the SSID and password; every other field keeps its current value.
     */
    public void setValue(String ssid, String passwd) {
        mSSID = ssid;
        mPasswd = passwd;
    }

    /**
     * Writes seven fields at once; real channel, user-set channel and the hide-SSID flag are not
     * touched. The parameters come in a different order from the fields: security before mode,
     * then channel, encryption type, and the MAC last.
     */
    public void setValue(String ssid, String passwd, int security, int mode,
                         int channel, int encryp, String mac) {
        mSSID = ssid;
        mPasswd = passwd;
        mSecurity = security;
        mMode = mode;
        mChannel = channel;
        mEncrypType = encryp;
        mMac = mac;
    }

    /**
     * Resets the seven fields that the long setValue writes back to their constructor defaults;
     * mRealChannel, mUserSetChannel and mHideSsid keep their values.
     */
    public void clearValue() {
        mSSID = "";
        mMac = "";
        mMode = 0;
        mPasswd = "";
        mChannel = 0;
        mSecurity = 0;
        mEncrypType = 0;
    }

    public int getRealChannel() {
        return mRealChannel;
    }

    public void setRealChannel(int mRealChannel) {
        this.mRealChannel = mRealChannel;
    }

    public int getUserSetChannel() {
        return mUserSetChannel;
    }

    public void setUserSetChannel(int mUserSetChannel) {
        this.mUserSetChannel = mUserSetChannel;
    }

    public int getHideSsid() {
        return mHideSsid;
    }

    public void setHideSsid(int mHideSsid) {
        this.mHideSsid = mHideSsid;
    }

    public String getSSID() {
        return mSSID;
    }

    public void setSSID(String mSSID) {
        this.mSSID = mSSID;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mMac) {
        this.mMac = mMac;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mMode) {
        this.mMode = mMode;
    }

    public String getPasswd() {
        return mPasswd;
    }

    public void setPasswd(String mPasswd) {
        this.mPasswd = mPasswd;
    }

    public int getChannel() {
        return mChannel;
    }

    public void setChannel(int mChannel) {
        this.mChannel = mChannel;
    }

    public int getSecurity() {
        return mSecurity;
    }

    public void setSecurity(int mSecurity) {
        this.mSecurity = mSecurity;
    }

    public int getEncrypType() {
        return mEncrypType;
    }

    public void setEncrypType(int mEncrypType) {
        this.mEncrypType = mEncrypType;
    }


}
