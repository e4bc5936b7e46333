/*
 * Immutable holder of one Wi-Fi network as carried on an NFC tag. The three strings are set only
 * in the constructor, there are no setters, and none is checked for null.
 */
package valsadex.BasicHandleRelated.nfc.wifibean;

/**
 * A Wi-Fi network as written to or read from an NFC tag: security type, SSID and key.
 */
public class SimpleWifiInfo {
    private String type;
    private String ssid;
    private String key;

    public SimpleWifiInfo(String type, String ssid, String key) {
        this.type = type;
        this.ssid = ssid;
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public String getSsid() {
        return ssid;
    }

    public String getKey() {
        return key;
    }
}
