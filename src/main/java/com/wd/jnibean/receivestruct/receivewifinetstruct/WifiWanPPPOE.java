/*
 * Holds PPPoE account settings as five strings: user name, password, server name and two DNS
 * servers, all empty at construction. setValue writes all five together, and the setters change
 * one at a time.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class WifiWanPPPOE
{
    private String mName;     // 用户名
    private String mPwd;      // 密码
    private String mServerName;
    private String mDNS1;     //DNS1
    private String mDNS2;     //DNS2

    public WifiWanPPPOE()
    {
        mName = "";
        mPwd = "";
        mServerName = "";
        mDNS1 = "";
        mDNS2 = "";
    }

    public void setValue(String name, String pwd, String serverName, String dns1, String dns2)
    {
        mName = name;
        mPwd = pwd;
        mServerName = serverName;
        mDNS1 = dns1;
        mDNS2 = dns2;
    }

    /**
     * Empties only the user name and password; the server name and both DNS entries keep their
     * values until setValue or their setters change them.
     */
    public void clearValue()
    {
        mName = "";
        mPwd = "";
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPwd() {
        return mPwd;
    }

    public void setPwd(String pwd) {
        mPwd = pwd;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;
    }

    public String getDNS1() {
        return mDNS1;
    }

    public void setDNS1(String DNS1) {
        mDNS1 = DNS1;
    }

    public String getDNS2() {
        return mDNS2;
    }

    public void setDNS2(String DNS2) {
        mDNS2 = DNS2;
    }
}
