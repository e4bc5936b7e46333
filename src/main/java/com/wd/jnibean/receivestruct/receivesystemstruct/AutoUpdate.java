/*
 * Holds version strings as plain mutable fields: a local and a new firmware version, plus one
 * version for each of four platform names. Each setter stores the given reference, and the
 * matching getter returns it unchanged, with no checks or comparisons between versions.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class AutoUpdate {

    /**
     * No constructor sets any of these fields, so every getter returns null until its setter has
     * been called.
     */
    private String mLocalFirmwareVersion;
    private String mNewFirmwareVersion;

    private String mWinVersion;
    private String mMacVersion;

    private String mAndroidVersion;
    private String mIOSVersion;

    public String getLocalFirmwareVersion() {
        return mLocalFirmwareVersion;
    }

    public void setLocalFirmwareVersion(final String pLocalFirmwareVersion) {
        mLocalFirmwareVersion = pLocalFirmwareVersion;
    }

    public String getNewFirmwareVersion() {
        return mNewFirmwareVersion;
    }

    public void setNewFirmwareVersion(final String pNewFirmwareVersion) {
        mNewFirmwareVersion = pNewFirmwareVersion;
    }

    public String getWinVersion() {
        return mWinVersion;
    }

    public void setWinVersion(final String pWinVersion) {
        mWinVersion = pWinVersion;
    }

    public String getMacVersion() {
        return mMacVersion;
    }

    public void setMacVersion(String pMacVersion) {
        mMacVersion = pMacVersion;
    }

    public String getAndroidVersion() {
        return mAndroidVersion;
    }

    public void setAndroidVersion(String pAndroidVersion) {
        mAndroidVersion = pAndroidVersion;
    }

    public String getIOSVersion() {
        return mIOSVersion;
    }

    public void setIOSVersion(String pIOSVersion) {
        mIOSVersion = pIOSVersion;
    }
}
