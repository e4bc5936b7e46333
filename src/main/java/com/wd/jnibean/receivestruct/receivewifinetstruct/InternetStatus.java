/*
 * Holds the status as one int with a getter and setter. It reads 0 until set.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Whether the device reaches the internet (1) or not (0).
 */
public class InternetStatus {
    private int mStatus;

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
