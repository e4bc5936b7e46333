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

    public void setLink(int link) {
        mLink = link;
    }

    public int getSync() {
        return mSync;
    }

    public void setSync(int sync) {
        mSync = sync;
    }
}
