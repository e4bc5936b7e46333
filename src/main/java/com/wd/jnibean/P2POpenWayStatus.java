/*
 * Holds the reported status as one int with a plain getter and setter.
 */
package com.wd.jnibean;

/**
 * The state of the remote way to one device, as the P2P library reports it.
 */
public class P2POpenWayStatus {
    private int mStatus;

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
