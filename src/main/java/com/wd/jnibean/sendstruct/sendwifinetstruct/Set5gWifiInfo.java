/*
 * Bundles a WifiInfo with a phy mode, a hide-SSID value and an encode flag for a "set" request on
 * "wifi_5g" in the "net" section. Both constructors require host and port. The shorter constructor
 * fills in phy mode 3 and hide-SSID 0. The encode flag starts true in both and changes only
 * through setIsEncode.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class Set5gWifiInfo
{
    private SendStandardParam mSendStandardParam = null;
    private WifiInfo mWifiInfo = null;
    private int mPhyMode = 0;
    private int mHideSSID= 0;
    /**
     * Has no initializer; both constructors set it to true.
     */
    private boolean mIsEncode;

    public Set5gWifiInfo(WifiInfo wifiInfo, int phyMode, int hideSSID, String ip, int port)
    {
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_5g", "set");
        mWifiInfo = wifiInfo;
        mPhyMode = phyMode;
        mHideSSID = hideSSID;
        mIsEncode = true;
    }
    /**
     * For example, new Set5gWifiInfo(info, ip, port) behaves like the five-argument constructor
     * called with phyMode 3 and hideSSID 0.
     */
    public Set5gWifiInfo(WifiInfo wifiInfo, String ip, int port)
    {
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_5g", "set");
        mWifiInfo = wifiInfo;
        mPhyMode = 3;
        mHideSSID = 0;
        mIsEncode = true;
    }

    public WifiInfo getWifiInfo() {
        return mWifiInfo;
    }
    public void setWifiInfo(WifiInfo WifiInfo) {
        this.mWifiInfo = WifiInfo;
    }
    public int getPhyMode() {
        return mPhyMode;
    }
    public void setPhyMode(int phyMode) {
        this.mPhyMode = phyMode;
    }
    public int getHideSSID() {
        return mHideSSID;
    }
    public void setHideSSID(int hideSSID) {
        this.mHideSSID = hideSSID;
    }
    public boolean getEncode(){
        return mIsEncode;
    }
    /**
     * The setter is named setIsEncode while the getter is getEncode; callers must use both names
     * as they stand.
     */
    public void setIsEncode(boolean isEncode){
        this.mIsEncode = isEncode;
    }
    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }
    /**
     * Replaces host, port and target together, and leaves the WifiInfo and the flags untouched.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
