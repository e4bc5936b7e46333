/*
 * Holds default values for writing NFC tags: a default SSID and key, a bundle key name, and a
 * mutable default app package name.
 */
package valsadex.BasicHandleRelated.nfc.defaultvalue;

public class NFCWriteDefaultValue {
    public static final String WRITE_DEFAULT_SSID = "WiFiDisk-4928";
    public static final String WRITE_DEFAULT_KEY = "11111111";
    public static final String SIMPLE_WIFI_INFO = "SIMPLE_WIFI_INFO";

    public static String writeDefaultLaunchApp = "power7tech.wd.activities";
}
