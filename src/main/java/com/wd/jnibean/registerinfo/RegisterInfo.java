/*
 * Bundles the settings for one registration: ID, IP, user name, password, a nested ConnectMode,
 * device status, timeout, keep time and port. An instance is built by one of three constructors
 * and can later be refreshed from another instance with copyValue. copyValue updates the nested
 * ConnectMode in place rather than replacing the reference, so other code holding that ConnectMode
 * stays in step.
 */
package com.wd.jnibean.registerinfo;

public class RegisterInfo {
    private String mID;
    private String mIP;
    private String mUserName;
    private String mUserPwd;
    private ConnectMode mConnectMode;
    private int mDevStatus;
    private long mTimeout;
    private long mKeepTime;
    /**
     * Port value kept by the no-argument and eight-argument constructors. Only the nine-argument
     * constructor or setPort changes it.
     */
    private int mPort = 80;

    /**
     * Sets every field except the port, which stays at its default of 80.
     */
    public RegisterInfo(String mID, String mIP, String mUserName, String mUserPwd,
                        ConnectMode mConnectMode, int mDevStatus, long mTimeout, long mKeepTime){
        this.mID = mID;
        this.mIP = mIP;
        this.mUserName = mUserName;
        this.mUserPwd = mUserPwd;
        this.mConnectMode = mConnectMode;
        this.mDevStatus = mDevStatus;
        this.mTimeout = mTimeout;
        this.mKeepTime = mKeepTime;
    }

    /**
     * Leaves every reference field null, including mConnectMode. setConnectMode must supply a
     * ConnectMode before copyValue is called.
     */
    public RegisterInfo(){
    }
    public RegisterInfo(String mID, String mIP, String mUserName, String mUserPwd,
                        ConnectMode mConnectMode, int mDevStatus, long mTimeout, long mKeepTime,int port){
        this.mID = mID;
        this.mIP = mIP;
        this.mUserName = mUserName;
        this.mUserPwd = mUserPwd;
        this.mConnectMode = mConnectMode;
        this.mDevStatus = mDevStatus;
        this.mTimeout = mTimeout;
        this.mKeepTime = mKeepTime;
        this.mPort = port;
    }

    /**
     * Copies ID, IP, user name, password, device status and keep time; timeout and port keep their
     * current values. Both the argument and this instance's ConnectMode must be non-null, or a
     * NullPointerException is thrown.
     */
    public void copyValue(RegisterInfo registerInfo){
        this.mID = registerInfo.getID();
        this.mIP = registerInfo.getIP();
        this.mUserName = registerInfo.getUserName();
        this.mUserPwd = registerInfo.getUserPwd();
        // Writes the mode values into the existing ConnectMode object, so any other holder of that
        // object sees the update too.
        this.mConnectMode.copyValue(registerInfo.getConnectMode());
        this.mDevStatus = registerInfo.getDevStatus();
        this.mKeepTime = registerInfo.getKeepTime();
    }


    public String getID() {
        return mID;
    }

    public void setID(String mID) {
        this.mID = mID;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String IP) {
        this.mIP = IP;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String verifyUserName) {
        this.mUserName = verifyUserName;
    }

    public String getUserPwd() {
        return mUserPwd;
    }

    public void setUserPwd(String mVerifyUserPassword) {
        this.mUserPwd = mVerifyUserPassword;
    }

    public ConnectMode getConnectMode() {
        return mConnectMode;
    }

    /**
     * Replaces the reference, so later copyValue calls write into the newly supplied object, not
     * the previous one.
     */
    public void setConnectMode(ConnectMode mConnectMode) {
        this.mConnectMode = mConnectMode;
    }

    public long getTimeout() {
        return mTimeout;
    }

    public void setTimeout(long mTimeout) {
        this.mTimeout = mTimeout;
    }

    public int getDevStatus() {
        return mDevStatus;
    }

    public void setDevStatus(int mDevStatus) {
        this.mDevStatus = mDevStatus;
    }

    public long getKeepTime() {
        return mKeepTime;
    }

    public void setKeepTime(long mKeepTime) {
        this.mKeepTime = mKeepTime;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }
}
