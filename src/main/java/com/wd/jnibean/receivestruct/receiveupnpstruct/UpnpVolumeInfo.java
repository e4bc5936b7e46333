/*
 * Holds one volume value as a string. The no-arg constructor and clear() set it to "", while the
 * other constructor and the setter store whatever they are given, null included.
 */
package com.wd.jnibean.receivestruct.receiveupnpstruct;

public class UpnpVolumeInfo {
    private String strCurrentVolume;

    public UpnpVolumeInfo() {
        strCurrentVolume = "";
    }

    public UpnpVolumeInfo(String pStrCurrentVolume) {
        strCurrentVolume = pStrCurrentVolume;
    }

    public void clear() {
        strCurrentVolume = "";
    }

    public String getStrCurrentVolume() {
        return strCurrentVolume;
    }

    public void setStrCurrentVolume(String strCurrentVolume) {
        this.strCurrentVolume = strCurrentVolume;
    }
}
