/*
 * Holds renderers in an ArrayList that starts empty. The getter returns that live list for callers
 * to fill or read.
 */
package com.wd.jnibean.receivestruct.receiveupnpstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * The UPnP renderers the device found on the network.
 */
public class UpnpDeviceInfoList {
    private List<UpnpDeviceInfo> mDeviceInfoList = new ArrayList<UpnpDeviceInfo>();

    public List<UpnpDeviceInfo> getDeviceInfoList() {
        return mDeviceInfoList;
    }
}
