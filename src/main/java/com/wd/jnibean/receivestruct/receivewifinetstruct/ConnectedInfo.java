/*
 * Describes the network currently joined: SSID, BSSID, mode, channel, encryption, security and
 * signal strength, all strings that start empty. Two int flags mark default selection and 5G.
 * setValue fills the seven strings in one call and leaves both flags as they were.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class ConnectedInfo {

    /**
     * 已经连接的SSID
     */
    private String mSSID = "";

    /**
     * 已经连接的SSID对应的BSSID
     */
    private String mBSSID = "";

    /**
     * 已经连接的SSID对应的模式
     */
    private String mWifiMode = "";

    /**
     * 已经连接的SSID对应的信道
     */
    private String mChannel = "";

    /**
     * 已经连接的SSID对应的加密算法
     */
    private String mEncrypType = "";

    /**
     * 已经连接的SSID对应的安全机制
     */
    private String mSecurity = "";

    /**
     * 已经连接的SSID对应的信号强度
     */
    private String mDBM = "";

    /**
     * 0 未选中；1 选中。
     */
    private int mDefault = 0;

    /**
     * 是否为5G信号 0 否，1是
     */
    private int mIs5G = 0;

    /**
     * Holds 0 for not 5G and 1 for 5G; the setter stores any int without checking it.
     */
    public int getIs5G() {
        return mIs5G;
    }

    public void setIs5G(int m5g) {
        this.mIs5G = m5g;
    }

    public int getDefault() {
        return mDefault;
    }

    public void setDefault(int aDefault) {
        this.mDefault = aDefault;
    }

    /**
     * Copies each argument straight into its field with no null or format check, so a null
     * argument replaces that field's empty default with null.
     */
    public void setValue(String SSID, String BSSID, String wifiMode,
                         String channel, String encrypType, String security, String DBM) {
        mBSSID = BSSID;
        mSSID = SSID;
        mWifiMode = wifiMode;
        mChannel = channel;
        mEncrypType = encrypType;
        mSecurity = security;
        mDBM = DBM;
    }

    public String getSSID() {
        return mSSID;
    }

    public void setSSID(String SSID) {
        this.mSSID = SSID;
    }

    public String getBSSID() {
        return mBSSID;
    }

    public void setBSSID(String BSSID) {
        this.mBSSID = BSSID;
    }

    public String getWifiMode() {
        return mWifiMode;
    }

    public void setWifiMode(String wifiMode) {
        this.mWifiMode = wifiMode;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    public String getEncrypType() {
        return mEncrypType;
    }

    public void setEncrypType(String encrypType) {
        this.mEncrypType = encrypType;
    }

    public String getSecurity() {
        return mSecurity;
    }

    public void setSecurity(String security) {
        this.mSecurity = security;
    }

    /**
     * Signal strength is kept as text, so any numeric comparison needs the caller to parse it.
     */
    public String getDBM() {
        return mDBM;
    }

    public void setDBM(String DBM) {
        this.mDBM = DBM;
    }
}
