package valsadex.BasicHandleRelated.nfc.wifibean;

public class SimpleWifiInfoConverter {
    /**
     * Joins type, SSID and key with ';', for example "WPA;Home;secret". A ';' inside any field
     * makes the result unparsable by fromString.
     */
    public static String toString(SimpleWifiInfo wifiInfo) {
        return wifiInfo.getType() + ";" + wifiInfo.getSsid() + ";" + wifiInfo.getKey();
    }

    public static SimpleWifiInfo fromString(String content) {
        // split with a negative limit keeps trailing empty strings, so an empty key ("WPA;Home;")
        // yields three parts with an empty key.
        String[] infoArray = content.split(";", -1);
        // Exactly three fields are required; more or fewer throws instead of guessing which field
        // is which.
        if (infoArray.length != 3) {
            throw new IllegalArgumentException("Cannot parse given content");
        }
        return new SimpleWifiInfo(infoArray[0], infoArray[1], infoArray[2]);
    }
}
