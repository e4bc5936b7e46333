/*
 * Describes one country's channel setup: its name, its code, the 2.4G and 5G region strings, and a
 * list of channel strings. setValue and clearValue touch only the four strings, while addChannel
 * and clearChannel manage the list on their own.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.util.ArrayList;
import java.util.List;

public class ChannelRegionInfo {

    /**
     * 国家名
     */
    private String mCountry;

    /**
     * 国家编码
     */
    private String mCountryCode;

    /**
     * 该国家支持的2.4G频段
     */
    private String mRegion;

    /**
     * 该国家支持的5G频段
     */
    private String mRegionABand;

    /**
     * 频段列表
     */
    private List<String> mChannelList;

    /**
     * Starts every string empty and the list as a new ArrayList, so no getter returns null unless
     * a setter is given null.
     */
    public ChannelRegionInfo() {
        // 初始化
        mCountry = "";
        mCountryCode = "";
        mRegion = "";
        mRegionABand = "";
        setChannelList(new ArrayList<String>());
    }

    public void setValue(String country, String countryCode,
                         String region, String regionABand) {
        mCountry = country;
        mCountryCode = countryCode;
        mRegion = region;
        mRegionABand = regionABand;
    }

    /**
     * Blanks the four strings but keeps the channel list; also call clearChannel to reset the
     * whole object for reuse.
     */
    public void clearValue(){
        mCountry = "";
        mCountryCode = "";
        mRegion = "";
        mRegionABand = "";
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String region) {
        this.mRegion = region;
    }

    public String getRegionABand() {
        return mRegionABand;
    }

    public void setRegionABand(String regionABand) {
        this.mRegionABand = regionABand;
    }

    public List<String> getChannelList() {
        return mChannelList;
    }

    /**
     * Stores the caller's list object itself, so addChannel and clearChannel then change that
     * list; passing null here makes them throw NullPointerException.
     */
    public void setChannelList(List<String> channelList) {
        this.mChannelList = channelList;
    }

    public void addChannel(String mChannel){
        this.mChannelList.add(mChannel);
    }

    public void clearChannel() {
        this.mChannelList.clear();
    }
}
