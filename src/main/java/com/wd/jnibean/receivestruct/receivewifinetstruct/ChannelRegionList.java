/*
 * Keeps the per-country channel settings, one ChannelRegionInfo per entry; the list starts empty,
 * is filled through addChannelRegionInfos and keeps duplicates in the order added.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.util.ArrayList;
import java.util.List;

public class ChannelRegionList {

    /**
     * 国家频段数组
     */
    private List<ChannelRegionInfo> mChannelRegionInfos;

    public ChannelRegionList() {
        mChannelRegionInfos = new ArrayList<>();
    }

    /**
     * Returns the live list, so changes made through it show up here.
     */
    public List<ChannelRegionInfo> getChannelRegionInfos() {
        return mChannelRegionInfos;
    }

    public void setChannelRegionInfos(List<ChannelRegionInfo> channelRegionInfos) {
        this.mChannelRegionInfos = channelRegionInfos;
    }

    public void addChannelRegionInfos(ChannelRegionInfo channelRegionInfo) {
        this.mChannelRegionInfos.add(channelRegionInfo);
    }

    public void clearChannelRegionInfos() {
        this.mChannelRegionInfos.clear();
    }
}
