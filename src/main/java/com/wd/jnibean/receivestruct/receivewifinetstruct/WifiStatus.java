/*
 * Holds the status as one int, readable through a getter only.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Whether the device's Wi-Fi is on (1) or off (0).
 */
public class WifiStatus {
    private int mStatus;

    public int getStatus() {
        return mStatus;
    }
}
