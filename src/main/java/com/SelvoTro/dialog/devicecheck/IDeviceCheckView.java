/*
 * View side of the speed test: the handler pushes a speed, a progress visibility or an error code.
 */
package com.SelvoTro.dialog.devicecheck;

/**
 * The speed test screen, told the measured speed or an error code by its handler.
 */
public interface IDeviceCheckView {

    void showInternetSpeed(int result);

    void showConnectDevicePB(boolean isShow);

    void errorRecall(int errorCode);
}
