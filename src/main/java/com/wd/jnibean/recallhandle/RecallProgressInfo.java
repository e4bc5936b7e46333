/*
 * Holds the percentage as one int, set and read through its accessors.
 */
package com.wd.jnibean.recallhandle;

/**
 * Progress of a running transfer, in percent.
 */
public class RecallProgressInfo {
    private int mPorgress;

    public int getPorgress() {
        return mPorgress;
    }

    public void setPorgress(int porgress) {
        mPorgress = porgress;
    }
}
