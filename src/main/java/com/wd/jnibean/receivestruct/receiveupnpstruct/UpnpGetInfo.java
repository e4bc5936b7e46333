/*
 * Holds four strings about a track: its duration, its URI, a relative time and a relative count.
 * The no-arg constructor and clear() both set every field to "", so a new or cleared object never
 * returns null. Only the four-argument constructor or a setter can store null.
 */
package com.wd.jnibean.receivestruct.receiveupnpstruct;

public class UpnpGetInfo {

    private String strTrackDuration;
    private String strTrackUri;
    private String strRelTime;
    private String strRelCount;

    public UpnpGetInfo() {
        strTrackDuration = "";
        strTrackUri = "";
        strRelTime = "";
        strRelCount = "";
    }

    /**
     * Stores the arguments as given, null included. The order is duration, URI, time, count.
     */
    public UpnpGetInfo(String pStrTrackDuration, String pStrTrackUri, String pStrRelTime, String pStrRelCount) {
        strTrackDuration = pStrTrackDuration;
        strTrackUri = pStrTrackUri;
        strRelTime = pStrRelTime;
        strRelCount = pStrRelCount;
    }

    public void clear() {
        strTrackDuration = "";
        strTrackUri = "";
        strRelTime = "";
        strRelCount = "";
    }

    public String getStrTrackDuration() {
        return strTrackDuration;
    }

    public void setStrTrackDuration(String strTrackDuration) {
        this.strTrackDuration = strTrackDuration;
    }

    public String getStrTrackUri() {
        return strTrackUri;
    }

    public void setStrTrackUri(String strTrackUri) {
        this.strTrackUri = strTrackUri;
    }

    public String getStrRelTime() {
        return strRelTime;
    }

    public void setStrRelTime(String strRelTime) {
        this.strRelTime = strRelTime;
    }

    public String getStrRelCount() {
        return strRelCount;
    }

    public void setStrRelCount(String strRelCount) {
        this.strRelCount = strRelCount;
    }
}
