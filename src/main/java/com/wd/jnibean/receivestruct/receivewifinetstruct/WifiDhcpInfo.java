/*
 * Holds one DHCP setting as strings plus an integer status, together with a list of DhcpClientInfo
 * entries. The status and strings are written together through setValue or one at a time through
 * setters, and reset by clearValue. The client list is handled apart from them, through its own
 * add, clear and replace methods.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.util.ArrayList;
import java.util.List;

public class WifiDhcpInfo
{
    public static final int WIFINET_DHCP_INFO_STATUS_NONE = -1; //禁用
    public static final int WIFINET_DHCP_INFO_STATUS_STATIC = 0; //静态获取
    public static final int WIFINET_DHCP_INFO_STATUS_DYNAMIC = 1;//动态获取

    /**
     * By convention this holds one of the three WIFINET_DHCP_INFO_STATUS constants, but no setter
     * checks the value it is given.
     */
    private int mStatus;
    private String mStart;
    private String mEnd;
    private String mGateWay;
    private String mDNS1;
    private String mDNS2;
    private List<DhcpClientInfo> mDhcpClientList;

    public WifiDhcpInfo()
    {
        mStatus = -1;
        mStart = "";
        mEnd = "";
        mGateWay = "";
        mDNS1 = "";
        mDNS2 = "";

        // The list starts as a new empty ArrayList, so addListDhcpClientInfo works on a fresh
        // object with no setup call.
        mDhcpClientList = null;
        setDhcpClientList(new ArrayList<DhcpClientInfo>());
    }

    public void setValue(int status, String start, String end, String gateway, String dns1, String dns2)
    {
        mStatus = status;
        mStart = start;
        mEnd = end;
        mGateWay = gateway;
        mDNS1 = dns1;
        mDNS2 = dns2;
    }

    /**
     * Resets status to -1 and every string to empty, as the constructor does, but leaves the
     * client list and its entries alone; call clearListDhcpClientInfo as well to empty it.
     */
    public void clearValue()
    {
        mStatus = -1;
        mStart = "";
        mEnd = "";
        mGateWay = "";
        mDNS1 = "";
        mDNS2 = "";
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getStart() {
        return mStart;
    }

    public void setStart(String start) {
        mStart = start;
    }

    public String getEnd() {
        return mEnd;
    }

    public void setEnd(String end) {
        mEnd = end;
    }

    public String getGateWay() {
        return mGateWay;
    }

    public void setGateWay(String gateway) {
        mGateWay = gateway;
    }

    public String getDNS1() {
        return mDNS1;
    }

    public void setDNS1(String dns1) {
        mDNS1 = dns1;
    }

    public String getDNS2() {
        return mDNS2;
    }

    public void setDNS2(String dns2) {
        mDNS2 = dns2;
    }

    /**
     * Returns the stored list itself, so any change the caller makes shows in this object.
     */
    public List<DhcpClientInfo> getDhcpClientList() {
        return mDhcpClientList;
    }

    /**
     * Replaces the list reference; after setDhcpClientList(null) the add and clear methods throw
     * NullPointerException.
     */
    public void setDhcpClientList(List<DhcpClientInfo> list) {
        mDhcpClientList = list;
    }

    public void addListDhcpClientInfo(DhcpClientInfo info) {
        mDhcpClientList.add(info);
    }

    public void clearListDhcpClientInfo() {
        mDhcpClientList.clear();
    }
}
