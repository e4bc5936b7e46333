/*
 * Gathers the settings needed to join a WiFi network: SSID and password, security and encryption
 * codes, a DHCP mode, a static address block (IP, mask, gateway and two DNS servers) and a default
 * flag. setValue sets the name and password together, and setIPInfo sets the five address strings
 * together. The security and encryption codes come from the constant groups at the end.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class LinkSSIDInfo {
    /**
     * 要连接的SSID
     */
    private String mSSID = "";

    /**
     * 连接密码
     */
    private String mPasswd = "";

    /**
     * 连接访问密码
     */
    private int mSecurity = 0;

    /**
     * 连接加密算法
     */
    private int mEncryptype = 0;

    /**
     * 上网方式
     */
    private int mDhcp = 0;

    /**
     * IP地址
     */
    private String mIP = "";

    /**
     * 子网掩码
     */
    private String mMask = "";

    /**
     * 网关
     */
    private String mGateWay = "";

    /**
     * DNS1
     */
    private String mDns1 = "";

    /**
     * DNS2
     */
    private String mDns2 = "";

    /**
     * 0 未选中；1 选中。
     */
    private int mDefault = 0;

    /**
     * Overwrites all five address fields at once, so a null argument replaces that field's empty
     * default with null; use the single setters to change just one field.
     */
    public void setIPInfo(String IP, String Mask, String GateWay,
                          String Dns1, String Dns2) {
        mIP = IP;
        mMask = Mask;
        mGateWay = GateWay;
        mDns1 = Dns1;
        mDns2 = Dns2;
    }

    public String getGateWay() {
        return mGateWay;
    }

    public void setGateWay(String gateWay) {
        this.mGateWay = gateWay;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String IP) {
        this.mIP = IP;
    }

    public String getMask() {
        return mMask;
    }

    public void setMask(String mask) {
        this.mMask = mask;
    }

    public String getDns1() {
        return mDns1;
    }

    public void setDns1(String dns1) {
        this.mDns1 = dns1;
    }

    public String getDns2() {
        return mDns2;
    }

    public void setDns2(String dns2) {
        this.mDns2 = dns2;
    }

    public int getDhcp() {
        return mDhcp;
    }

    public void setDhcp(int dhcp) {
        this.mDhcp = dhcp;
    }

    public int getDefault() {
        return mDefault;
    }

    public void setDefault(int aDefault) {
        this.mDefault = aDefault;
    }

    /**
     * Sets only the name and password, leaving the security, encryption, DHCP and address fields
     * at their current values.
     */
    public void setValue(String SSID, String Passwd) {
        mSSID = SSID;
        mPasswd = Passwd;
    }

    public String getSSID() {
        return mSSID;
    }

    public void setSSID(String SSID) {
        this.mSSID = SSID;
    }

    public String getPasswd() {
        return mPasswd;
    }

    public void setPasswd(String passwd) {
        this.mPasswd = passwd;
    }

    public int getSecurity() {
        return mSecurity;
    }

    public void setSecurity(int security) {
        this.mSecurity = security;
    }

    public int getEncryptype() {
        return mEncryptype;
    }

    public void setEncryptype(int encryptype) {
        this.mEncryptype = encryptype;
    }

    /**
     * 连接Wifi SSID 访问密码，参见 LinkSSIDInfo，
     */
    public static final int WIFINET_LINK_SSID_SECURUTY_DISABLE = 0;//关闭
    public static final int WIFINET_LINK_SSID_SECURUTY_OPEN = 1;//开放
    public static final int WIFINET_LINK_SSID_SECURUTY_WPAPSK = 2;
    public static final int WIFINET_LINK_SSID_SECURUTY_WPA2PSK = 3;
    public static final int WIFINET_LINK_SSID_SECURUTY_WPAPSKWPA2PSK = 4;
    public static final int WIFINET_LINK_SSID_SECURUTY_SHARED = 5;

    /**
     * 连接Wifi SSID 加密算法，参见 LinkSSIDInfo，
     */
    public static final int WIFINET_LINK_SSID_ENCRYPTYPE_NONE = 0;
    public static final int WIFINET_LINK_SSID_ENCRYPTYPE_AES = 1;
    public static final int WIFINET_LINK_SSID_ENCRYPTYPE_TKIP = 2;
    public static final int WIFINET_LINK_SSID_ENCRYPTYPE_WEP = 3;
    public static final int WIFINET_LINK_SSID_ENCRYPTYPE_TKIPAES = 4;
}
