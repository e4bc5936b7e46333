/*
 * Declares the callbacks a registration flow reports through: device online and offline changes,
 * success, password, no-device, multi-device and no-Wi-Fi notices, connection status, failures and
 * Wi-Fi connection failures.
 */
package valsadex.BasicHandleRelated.userregister;

import com.wd.jnibean.taskreceive.RecErrorInfo;

import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;

public interface IRecallRegistHandle
{
    void deviceOfflineHandle();

    void deviceOnlineHandle();

    void registerSuccessNotify(String regDevSn, int registerNumber);

    void needPwdNotify(String regDevSn);

    void noDeviceNotify();

    void multiDeviceNotify();

    void updataConnectStatus(int status);

    void registerFailNotify(String regDevSn, int failCode, RecErrorInfo errorInfo);

    void wifiConnectFailHandler(SmartWiFiConnectBean wifiBean);

    void noWifiNotify();
}
