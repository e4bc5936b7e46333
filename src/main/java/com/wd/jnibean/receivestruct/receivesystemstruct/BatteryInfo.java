/*
 * Carries a battery state made of five booleans and one string, plus a sixth boolean, mLshutdown,
 * that the constructors do not take; clear() returns the object to its starting values so it can
 * be filled again.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class BatteryInfo {
    private boolean mCharge;

    private boolean mLowV;

    private boolean mTempeA;

    private boolean mTempeB;

    private String mBattery;

    private boolean mLshutdown;

    public boolean isLshutdown() {
        return mLshutdown;
    }

    public void setLshutdown(final boolean pLshutdown) {
        mLshutdown = pLshutdown;
    }

    /**
     * Passes false for every flag and an empty string for mBattery to the five-argument
     * constructor, so getmBattery() starts as "" rather than null; mLshutdown starts false as a
     * Java default.
     */
    public BatteryInfo() {
        this(false, false, false, false, "");
    }

    public BatteryInfo(boolean pCharge, boolean pLowV, boolean pTempeA, boolean pTempeB, String pBattery) {
        mCharge = pCharge;
        mLowV = pLowV;
        mTempeA = pTempeA;
        mTempeB = pTempeB;
        mBattery = pBattery;
    }

    /**
     * Resets only the five fields the constructor sets, through their setters; mLshutdown keeps
     * whatever value it held before the call.
     */
    public void clear() {
        setmCharge(false);
        setmLowV(false);
        setmTempeA(false);
        setmTempeB(false);
        setmBattery("");
    }

    public boolean ismCharge() {
        return mCharge;
    }

    public void setmCharge(boolean mCharge) {
        this.mCharge = mCharge;
    }

    public boolean ismLowV() {
        return mLowV;
    }

    public void setmLowV(boolean mLowV) {
        this.mLowV = mLowV;
    }

    public boolean ismTempeA() {
        return mTempeA;
    }

    public void setmTempeA(boolean mTemp) {
        this.mTempeA = mTemp;
    }

    public boolean ismTempeB() {
        return mTempeB;
    }

    public void setmTempeB(boolean mTempeB) {
        this.mTempeB = mTempeB;
    }

    public String getmBattery() {
        return mBattery;
    }

    /**
     * Accepts null, so getmBattery() can return null after this call even though both constructors
     * and clear() store "".
     */
    public void setmBattery(String mBattery) {
        this.mBattery = mBattery;
    }
}
