/*
 * Holds a "usbremove" request and the name of the disk to act on. It uses the "set" verb, whereas
 * most requests in this package use "get". The constructors that take a disk name pass it through
 * setDiskName. The no-argument form targets the loopback host on port 80 and leaves the name null.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 移除USB设备
 */

public class RemoveUsbDevice
{
    private SendStandardParam mSendStandardParam;

    private String mDiskName;

    public RemoveUsbDevice()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "usbremove", "set");
    }

    public RemoveUsbDevice(String diskName, String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "usbremove", "set");
        setDiskName(diskName);
    }

    public RemoveUsbDevice(String diskName, String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "usbremove", "set");

        setDiskName(diskName);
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

}
