/*
 * Pairs a device string with a license string. setValue assigns both in one call, while each
 * single setter changes one field and leaves the other as it was.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class LicenseInfo {

    private String mDevice;
    private String mLicense;

    public void setValue(String pDevice, String pLicense) {
        mDevice = pDevice;
        mLicense = pLicense;
    }

    public String getDevice() {
        return mDevice;
    }

    public void setDevice(String mDevice) {
        this.mDevice = mDevice;
    }

    public String getLicense() {
        return mLicense;
    }

    public void setLicense(String mLicense) {
        this.mLicense = mLicense;
    }


}
