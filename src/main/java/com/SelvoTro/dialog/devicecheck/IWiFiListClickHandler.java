/*
 * Single-method callback that carries the selected Wi-Fi entry as a SmartWiFiConnectBean.
 */
package com.SelvoTro.dialog.devicecheck;

import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;

/**
 * Told which Wi-Fi the user picked in MultiWiFiSelectDialog.
 */
public interface IWiFiListClickHandler {

    void itemClickData(SmartWiFiConnectBean bean);
}
