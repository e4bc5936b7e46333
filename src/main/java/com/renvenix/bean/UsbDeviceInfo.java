/*
 * Plain holder for a device's HTTP port, HTTP IP address and serial number, all stored as strings
 * without any parsing or validation.
 */
package com.renvenix.bean;

public class UsbDeviceInfo {
    private String deviceHttpPort;
    private String deviceHttpIP;
    private String deviceSN;
    public String getDeviceSN() {
        return deviceSN;
    }
    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }
    /**
     * The parameter order is port, serial, IP, which differs from the field order, so arguments
     * are easy to swap.
     */
    public UsbDeviceInfo(String deviceHttpPort,String deviceSN, String deviceHttpIP){
        this.deviceHttpPort = deviceHttpPort;
        this.deviceSN = deviceSN;
        this.deviceHttpIP = deviceHttpIP;
    }
    public UsbDeviceInfo(){

    }
    public String getDeviceHttpPort() {
        return deviceHttpPort;
    }
    public void setDeviceHttpPort(String deviceHttpPort) {
        this.deviceHttpPort = deviceHttpPort;
    }
    public String getDeviceHttpIP() {
        return deviceHttpIP;
    }
    public void setDeviceHttpIP(String deviceHttpIP) {
        this.deviceHttpIP = deviceHttpIP;
    }

}
