/*
 * Mutable data holder for a Wi-Fi connection request: SSID, password, password type and a
 * hidden-SSID flag, plus bundle key names and SSID band marker strings that callers use alongside
 * it.
 */
package valsadex.BasicHandleRelated.nfc.wifibean;

/**
 * 连接wifi实体数据
 */

public class NFCWifiConnectBean {

    public static final String BUNDLE_KEY_ACTION_TYPE = "actionType";
    public static final String BUNDLE_KEY_SSID = "ssid";
    public static final String BUNDLE_KEY_PASSWORD = "pwd";
    public static final String BUNDLE_KEY_PWD_TYPE = "pwdType";

    //不隐藏
    public static final int CONNECT_TYPE_NOT_HIDE = 1;
    //隐藏
    public static final int CONNECT_TYPE_HIDE = 0;
    //ssid连接默认值
    public static final int CONNECT_TYPE_DEFAULT = -1;

    /**
     * The band markers are plain substrings; nothing in this class checks whether an SSID contains
     * them.
     */
    public static final String SSID_ONLY_2G = "-2G-";
    public static final String SSID_ONLY_5G = "-5G-";

    public static final String SSID_2G_5G = "-2G-5G-";

    public NFCWifiConnectBean() {}

    /**
     * Java runs the field initializers below before this body, so these arguments always replace
     * the empty-string and CONNECT_TYPE_DEFAULT defaults; nulls passed here are stored as given.
     */
    public NFCWifiConnectBean(String ssid, String password, String pwdType, int hideOrNotSsid) {
        this.ssid = ssid;
        this.password = password;
        this.pwdType = pwdType;
        this.hideOrNotSsid = hideOrNotSsid;
    }

    /**
     * With the no-argument constructor the strings start empty rather than null, and the hide flag
     * starts at CONNECT_TYPE_DEFAULT (-1).
     */
    private String ssid = "";
    private String password = "";
    private String pwdType = "";
    //取值：CONNECT_TYPE_HIDE、CONNECT_TYPE_NOT_HIDE、CONNECT_TYPE_DEFAULT
    private int hideOrNotSsid = CONNECT_TYPE_DEFAULT;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPwdType() {
        return pwdType;
    }

    public void setPwdType(String pwdType) {
        this.pwdType = pwdType;
    }

    public int getHideOrNotSsid() {
        return hideOrNotSsid;
    }

    public void setHideOrNotSsid(int hideOrNotSsid) {
        this.hideOrNotSsid = hideOrNotSsid;
    }
}
