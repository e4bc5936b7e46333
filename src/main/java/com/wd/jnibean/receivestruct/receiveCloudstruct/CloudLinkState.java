/*
 * Holds two int flags, link and sync, readable only through getters.
 */
package com.wd.jnibean.receivestruct.receiveCloudstruct;

/**
 * Whether the device is linked to a cloud account and syncing.
 */
public class CloudLinkState {
    private int mLink;
    private int mSync;

    public int getLink() {
        return mLink;
    }

    public int getSync() {
        return mSync;
    }
}
