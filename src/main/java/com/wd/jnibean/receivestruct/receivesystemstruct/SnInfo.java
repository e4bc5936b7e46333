/*
 * Holds the serial as one string, read through getmSn.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * The device's serial number.
 */
public class SnInfo {
    private String mSn;

    public String getmSn() {
        return mSn;
    }

    public void setSn(String sn) {
        mSn = sn;
    }
}
