/*
 * Callback that receives the Wi-Fi bean with its password already filled in, as
 * SmartHDDInputPWDDialog does before calling it.
 */
package com.SelvoTro.dialog.devicecheck;

import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;

/**
 * Told when the user confirms the Wi-Fi (name and password) the device should connect to.
 */
public interface IConnectClickListener {

    void connectCustomWiFi(SmartWiFiConnectBean bean);
}
