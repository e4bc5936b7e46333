/*
 * Holds a "brand_usbrm" request with the "set" verb, the name of the disk to act on, and a force
 * string. The force value starts at the normal constant "0". Only the four-argument constructor or
 * setForce changes it; the other constructors leave the default in place. The value is stored as
 * given, so nothing limits it to the two constants.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class RemoveUsbDeviceForce
{


    public static final String BRAND_USBRM_FORCE_FORCED = "1";

    public static final String BRAND_USBRM_FORCE_NORMAL = "0";

    private SendStandardParam mSendStandardParam;

    private String mDiskName;

    /**
     * Initialised here so that the constructors which take no force argument still carry a defined
     * value.
     */
    private String mForce = BRAND_USBRM_FORCE_NORMAL;

    /**
     * Targets the loopback host on port 80 and leaves the disk name null.
     */
    public RemoveUsbDeviceForce()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "brand_usbrm", "set");
    }

    public RemoveUsbDeviceForce(String diskName, String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "brand_usbrm", "set");
        setDiskName(diskName);
    }

    public RemoveUsbDeviceForce(String diskName, String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "brand_usbrm", "set");

        setDiskName(diskName);
    }

    /**
     * Takes the force value first, before the disk name. Passing one of the two constants keeps
     * the value within the set this class defines.
     */
    public RemoveUsbDeviceForce(String force, String diskName, String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "brand_usbrm", "set");

        setDiskName(diskName);
        mForce = force;
    }

    public SendStandardParam getSendStandardParam()
    {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam)
    {
        mSendStandardParam = sendStandardParam;
    }

    public String getDiskName()
    {
        return mDiskName;
    }

    public void setDiskName(String mDiskName)
    {
        this.mDiskName = mDiskName;
    }

    public String getForce()
    {
        return mForce;
    }

    public void setForce(String mForce)
    {
        this.mForce = mForce;
    }
}
