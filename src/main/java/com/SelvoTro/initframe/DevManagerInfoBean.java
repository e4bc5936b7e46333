/*
 * Plain mutable holder for a device's name, serial, IP and SSID, plus a selection flag that starts
 * false. The strings start as empty strings, so the getters return non-null values until a setter
 * stores null.
 */
package com.SelvoTro.initframe;

/**
 * One device found online, as the device selection lists show it.
 */
public class DevManagerInfoBean {

    private String name = "";
    private String devSn = "";
    private String devIP = "";
    private String devSSID = "";
    private boolean selected = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getDevIP() {
        return devIP;
    }

    public void setDevIP(String devIP) {
        this.devIP = devIP;
    }

    public String getDevSSID() {
        return devSSID;
    }

    public void setDevSSID(String devSSID) {
        this.devSSID = devSSID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
