/*
 * String constants naming the Wi-Fi security modes (WPA, WPA2, mixed WPA/WPA2, WEP and open) as
 * text values used elsewhere in the NFC code.
 */
package valsadex.BasicHandleRelated.nfc.defaultvalue;

public class WiFiConst {

    public static final String WIFI_CIPHER_TYPE_WPAWPA = "WPA-PSK";
    public static final String WIFI_CIPHER_TYPE_WPA2WPA  = "WPA2-PSK";
    public static final String WIFI_CIPHER_TYPE_MIXED = "Mixed WPA/WPA2-PSK";
    public static final String WIFI_CIPHER_TYPE_WEP = "OPENWEP";
    public static final String WIFI_CIPHER_TYPE_NONE = "NONE";

}
