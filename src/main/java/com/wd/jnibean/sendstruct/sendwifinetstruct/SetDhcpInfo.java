package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiDhcpInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetDhcpInfo
{
    private SendStandardParam mSendStandardParam = null;
    private WifiDhcpInfo mWifiDhcpInfo = null;

    /**
     * Leaves the DHCP data null, so getWifiDhcpInfo returns null until setWifiDhcpInfo is called.
     */
    public SetDhcpInfo()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_dhcpd", "set");
        mWifiDhcpInfo = null;
    }

    public SetDhcpInfo(WifiDhcpInfo wifiDhcpInfo)
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_dhcpd", "set");
        mWifiDhcpInfo = wifiDhcpInfo;
    }

    public SetDhcpInfo(WifiDhcpInfo wifiDhcpInfo, String ip)
    {
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "wifi_dhcpd", "set");
        mWifiDhcpInfo = wifiDhcpInfo;
    }

    /**
     * The only constructor that lets the caller pick the port.
     */
    public SetDhcpInfo(WifiDhcpInfo wifiDhcpInfo, String ip, int port)
    {
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_dhcpd", "set");
        mWifiDhcpInfo = wifiDhcpInfo;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
    public WifiDhcpInfo getWifiDhcpInfo() {
        return mWifiDhcpInfo;
    }
    public void setWifiDhcpInfo(WifiDhcpInfo wifiDhcpInfo) {
        this.mWifiDhcpInfo = wifiDhcpInfo;
    }
}
