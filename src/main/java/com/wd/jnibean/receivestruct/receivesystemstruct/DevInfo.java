/*
 * Groups thirteen device identification strings in one mutable holder, among them name, serial
 * number, version, vendor, two MAC values, IMEI, PIN and PID. There is no constructor and no
 * logic: each getter returns exactly what its setter last stored.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class DevInfo {

    /**
     * All thirteen fields start null, so any value that the filling code never set reads back as
     * null, and callers must check for it.
     */
    private String mName;
    private String mSN;
    private String mVersion;
    private String mVendor;
    private String mMac0;
    private String mMac1;

    private String mXLSN;
    private String mModules;
    private String mTypeLine;
    private String mCompatibility;
    private String mIMEI;
    private String mPin;
    private String mPid;

    public String getName() {
        return mName;
    }

    /**
     * Java strings are immutable, so a stored value cannot change after it is set even though the
     * setter keeps the caller's reference.
     */
    public void setName(final String pName) {
        mName = pName;
    }

    public String getSN() {
        return mSN;
    }

    public void setSN(final String pSN) {
        mSN = pSN;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(final String pVersion) {
        mVersion = pVersion;
    }

    public String getVendor() {
        return mVendor;
    }

    public void setVendor(String pVendor) {
        mVendor = pVendor;
    }

    public String getMac0() {
        return mMac0;
    }

    public void setMac0(String pMac0) {
        mMac0 = pMac0;
    }

    public String getMac1() {
        return mMac1;
    }

    public void setMac1(String pMac1) {
        mMac1 = pMac1;
    }

    public String getXLSN() {
        return mXLSN;
    }

    public void setXLSN(String pXLSN) {
        mXLSN = pXLSN;
    }

    public String getModules() {
        return mModules;
    }

    public void setModules(String pModules) {
        mModules = pModules;
    }

    public String getTypeLine() {
        return mTypeLine;
    }

    public void setTypeLine(String pTypeLine) {
        mTypeLine = pTypeLine;
    }

    public String getCompatibility() {
        return mCompatibility;
    }

    public void setCompatibility(String pCompatibility) {
        mCompatibility = pCompatibility;
    }

    public String getIMEI() {
        return mIMEI;
    }

    public void setIMEI(final String pIMEI) {
        mIMEI = pIMEI;
    }

    public String getPin() {
        return mPin;
    }

    public void setPin(String pin) {
        mPin = pin;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String pPid) {
        mPid = pPid;
    }
}
