package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

import java.util.ArrayList;
import java.util.List;

public class RestartWifiDev
{
    public static final String PRO_NET_WIFI_ACTIVE = "wifi_active";
    public static final String PRO_NET_WIFI_ACTIVE_LANIP = "wifi_lan_ip";
    public static final String PRO_NET_WIFI_ACTIVE_AP = "wifi_ap";
    public static final String PRO_NET_WIFI_ACTIVE_AP_5G = "wifi_ap_5g";
    public static final String PRO_NET_WIFI_ACTIVE_CLIENT = "wifi_client";
    public static final String PRO_NET_WIFI_ACTIVE_TWOCLIENT = "twoclient";
    public static final String PRO_NET_WIFI_ACTIVE_WAN = "wifi_wan";
    public static final String PRO_NET_WIFI_ACTIVE_PHYMODE = "wifi_phymode";
    public static final String PRO_NET_WIFI_ACTIVE_DHCPD = "wifi_dhcpd";

    private SendStandardParam mSendStandardParam;
    /**
     * Null only until a constructor runs, since every constructor replaces it with an empty
     * ArrayList.
     */
    private List<String> mListActive = null;

    public RestartWifiDev()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", PRO_NET_WIFI_ACTIVE, "set");
        this.setListActive(new ArrayList<String>());
    }

    public RestartWifiDev(String ip)
    {
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", PRO_NET_WIFI_ACTIVE, "set");
        this.setListActive(new ArrayList<String>());
    }

    public RestartWifiDev(String ip, int port)
    {
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", PRO_NET_WIFI_ACTIVE, "set");
        this.setListActive(new ArrayList<String>());
    }

    /**
     * Reads the current list, so it throws NullPointerException if setListActive was given null.
     */
    public int getListActiveSize() {
        return this.mListActive.size();
    }
    /**
     * Follows List.get, so an index below 0 or not below getListActiveSize() throws
     * IndexOutOfBoundsException.
     */
    public String getListActiveIndex(int index)
    {
        return this.mListActive.get(index);
    }
    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
    /**
     * Returns the live list rather than a copy. Adding to it changes what getListActiveSize and
     * getListActiveIndex report.
     */
    public List<String> getListActive() {
        return mListActive;
    }
    public void setListActive(List<String> listActive) {
        this.mListActive = listActive;
    }
}
