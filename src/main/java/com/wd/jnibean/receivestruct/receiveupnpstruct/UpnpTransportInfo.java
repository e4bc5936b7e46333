/*
 * Holds three strings: transport state, network status and current speed. The no-arg constructor
 * and clear() set each field to "", while the three-argument constructor and the setters store
 * values as passed, null included.
 */
package com.wd.jnibean.receivestruct.receiveupnpstruct;

public class UpnpTransportInfo {
    private String strCurrentTransportState;
    private String strNetStatus;
    private String strCurrentSpeed;

    public UpnpTransportInfo() {
        strCurrentTransportState = "";
        strNetStatus = "";
        strCurrentSpeed = "";
    }

    /**
     * The arguments are state, then network status, then speed. Swapping two of them still
     * compiles, because all three are Strings.
     */
    public UpnpTransportInfo(String pStrCurrentTransportState, String pStrNetStatus, String pStrCurrentSpeed) {
        strCurrentTransportState = pStrCurrentTransportState;
        strNetStatus = pStrNetStatus;
        strCurrentSpeed = pStrCurrentSpeed;
    }

    public void clear() {
        strCurrentTransportState = "";
        strNetStatus = "";
        strCurrentSpeed = "";
    }

    public String getStrCurrentTransportState() {
        return strCurrentTransportState;
    }

    public void setStrCurrentTransportState(String strCurrentTransportState) {
        this.strCurrentTransportState = strCurrentTransportState;
    }

    public String getStrNetStatus() {
        return strNetStatus;
    }

    public void setStrNetStatus(String strNetStatus) {
        this.strNetStatus = strNetStatus;
    }

    public String getStrCurrentSpeed() {
        return strCurrentSpeed;
    }

    public void setStrCurrentSpeed(String strCurrentSpeed) {
        this.strCurrentSpeed = strCurrentSpeed;
    }
}
