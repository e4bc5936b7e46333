/*
 * Callbacks the firmware update flow uses to report update need, stage starts and download
 * progress.
 */
package com.SelvoTro.firmareupdata;

public interface IFirmwareUpdataDelegate {
    void needFirmwareUpdata(boolean isServerUpdata);
    void notFirmwareUpdata(boolean isShowToast);
    void updataFW();
    void uploadFW();
    void updataDownloadFWProces(double processNum);
}
