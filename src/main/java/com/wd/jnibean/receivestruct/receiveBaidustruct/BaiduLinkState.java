/*
 * Holds two int flags, link and sync, readable only through getters.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * Whether the device is linked to a Baidu account and syncing.
 */
public class BaiduLinkState {
    private int mLink;
    private int mSync;

    public int getLink() {
        return mLink;
    }

    public int getSync() {
        return mSync;
    }
}
