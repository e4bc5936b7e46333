/*
 * Keeps entries in an ArrayList that starts empty. add appends in order, and getList returns that
 * same list rather than a copy.
 */
package com.wd.jnibean.receivestruct.receiveCloudstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * The sync states of the cloud files of a folder, and whether the states are to be shown (1).
 */
public class ListCloudSyncInfo {
    private List<CloudSyncInfo> mList = new ArrayList<CloudSyncInfo>();
    private int mDisplay;

    public List<CloudSyncInfo> getList() {
        return mList;
    }

    public void add(CloudSyncInfo info) {
        mList.add(info);
    }

    public int getDisplay() {
        return mDisplay;
    }
}
