/*
 * Holds the settings of a 3G WAN link: APN, PIN, dial number, account, port names and other
 * strings, plus an integer access mode and connection status. Every string starts empty and both
 * integers start at 0. The bulk setValue writes ten of the strings, while the PIN, mode and status
 * are set only through their own setters.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class WifiWan3G
{
    private String mApn; //3G  APN
    private String mPin; //3G  PIN
    private String mNumber;
    private String mUser;
    private String mPasswd;
    private String mNet1;

    private String mNetworkMode;
    private String mCompany;
    private String mAuth;
    private String mComPort;
    private String mDataPort;

    /**
     * Mode and status start at 0, and no constants in this class define their values.
     */
    private int mMode; //3G接入模式
    private int mStatus; //连接状态

    public WifiWan3G()
    {
        mApn = "";
        mNet1 = "";
        mNumber = "";
        mUser = "";
        mPasswd = "";
        mPin = "";
        mStatus = 0;
        mMode = 0;

        mNetworkMode = "";
        mCompany = "";
        mAuth = "";
        mComPort = "";
        mDataPort = "";
    }

    /**
     * The parameters do not follow field declaration order: net1 comes second, right after apn,
     * then number, user and passwd. The PIN, mode and status are left as they were.
     */
    public void setValue(String apn, String net1, String number, String user, String passwd,
                         String networkMode, String Company, String auth,
                         String comPort, String dataPort)
    {
        mApn = apn;
        mNet1 = net1;
        mNumber = number;
        mUser = user;
        mPasswd = passwd;
        mNetworkMode = networkMode;
        mCompany = Company;
        mAuth = auth;
        mComPort = comPort;
        mDataPort = dataPort;
    }

    public void setApn(String userAPN) {
        mApn = userAPN;
    }

    public String getApn() {
        return mApn;
    }

    public void setPin(String userPIN) {
        mPin = userPIN;
    }

    public String getPin() {
        return mPin;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setUser(String user) {
        mUser = user;
    }

    public String getUser() {
        return mUser;
    }

    public void setPasswd(String user) {
        mPasswd = user;
    }

    public String getPasswd() {
        return mPasswd;
    }

    public void setNet1(String net1) {
        mNet1 = net1;
    }

    public String getNet1() {
        return mNet1;
    }

    public void setNetworkMode(String networkMode) {
        mNetworkMode = networkMode;
    }

    public String getNetworkMode() {
        return mNetworkMode;
    }

    /**
     * These accessors keep the field prefix in their names, unlike the others in this class, so
     * callers must use setmCompany and getmCompany exactly.
     */
    public void setmCompany(String company) {
        mCompany = company;
    }

    public String getmCompany() {
        return mCompany;
    }

    public void setAuth(String auth) {
        mAuth = auth;
    }

    public String getAuth() {
        return mAuth;
    }

    public void setComPort(String comPort) {
        mComPort = comPort;
    }

    public String getComPort() {
        return mComPort;
    }

    public void setDataPort(String dataPort) {
        mDataPort = dataPort;
    }

    public String getDataPort() {
        return mDataPort;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
