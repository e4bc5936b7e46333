/*
 * Holds seven boolean feature-support flags, each read through a get method that returns the field
 * as stored.
 */
package com.wd.jnibean.receivestruct.receiveservicestruct;

/**
 * Description: 保存从JNI返回的目前固件是否支持相应的特性状态
 */

public class SupportInfo {
    /**
     * All seven flags start false, so any flag that is never set reads as not supported; of the
     * seven, only mDisplayBettery has a setter in this class.
     */
    private boolean mDlna = false;
    private boolean mP2p = false;
    private boolean mDropbox = false;
    private boolean mBaidupcs = false;
    private boolean mUpnp = false;
    private boolean mSmb = false;
    private boolean mDisplayBettery = false;

    public boolean getDlna() {
        return mDlna;
    }

    public boolean getP2p() {
        return mP2p;
    }

    public boolean getDropbox() {
        return mDropbox;
    }

    public boolean getBaidupcs() {
        return mBaidupcs;
    }

    public boolean getUpnp() {
        return mUpnp;
    }

    public boolean getSmb() {
        return mSmb;
    }

    public boolean getDisplayBettery() {
        return mDisplayBettery;
    }

    public void setDisplayBettery(boolean displayBettery) {
        this.mDisplayBettery = displayBettery;
    }
}
