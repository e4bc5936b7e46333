/*
 * Holds three integer settings: a device connect mode, a cloud connect mode and a server port. The
 * constructor sets all three at once, setters change one at a time, and copyValue refreshes all of
 * them from another instance. RegisterInfo keeps one ConnectMode and updates it in place through
 * copyValue.
 */
package com.wd.jnibean.registerinfo;

public class ConnectMode {
    private int mDeviceConnectMode;
    private int mCloudConnectMode;
    private int mServerPort;

    public ConnectMode(int mDeviceConnectMode, int mCloudConnectMode, int mServerPort) {
        this.mDeviceConnectMode = mDeviceConnectMode;
        this.mCloudConnectMode = mCloudConnectMode;
        this.mServerPort = mServerPort;
    }

    /**
     * Overwrites the three fields on this object instead of swapping objects, so every holder of
     * this instance sees the new values. The argument must not be null.
     */
    public void copyValue(ConnectMode connectMode){
        mDeviceConnectMode = connectMode.getDeviceConnectMode();
        mCloudConnectMode = connectMode.getCloudConnectMode();
        mServerPort = connectMode.getServerPort();
    }

    public int getDeviceConnectMode() {
        return mDeviceConnectMode;
    }

    public void setDeviceConnectMode(int mDeviceConnectMode) {
        this.mDeviceConnectMode = mDeviceConnectMode;
    }

    public int getCloudConnectMode() {
        return mCloudConnectMode;
    }

    public void setCloudConnectMode(int mCloudConnectMode) {
        this.mCloudConnectMode = mCloudConnectMode;
    }

    public int getServerPort() {
        return mServerPort;
    }

    public void setServerPort(int mServerPort) {
        this.mServerPort = mServerPort;
    }
}
