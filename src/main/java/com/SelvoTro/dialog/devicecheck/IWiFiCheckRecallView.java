/*
 * View side of the Wi-Fi check: receives device reachability and toggles two kinds of progress
 * indicator.
 */
package com.SelvoTro.dialog.devicecheck;

/**
 * The Wi-Fi check screen, told by WiFiCheckHandler whether a device is reachable.
 */
public interface IWiFiCheckRecallView {

    void changeConnectStatus(boolean isHaveDevice);

    void showCenterProgressDialog(boolean isShow);

    void showOrHideCenterProgressBar(boolean show);
}
