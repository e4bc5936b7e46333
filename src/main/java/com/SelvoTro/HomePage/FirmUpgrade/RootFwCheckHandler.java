/*
 * Asks the Wi-Fi device for its firmware version info and, on success, compares the newest version
 * it reports with the local version it reports. When the newest is higher, it passes the
 * AutoUpdate to the IShowFwUpdataDialog callback from the constructor. Each version string is
 * compared as an integer with its dots removed. Errors are only logged.
 */
package com.SelvoTro.HomePage.FirmUpgrade;

import com.wd.jniwlanconst.CommandSendID;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

/**
 * 根目录下固件版本判断类
 *
 */
public class RootFwCheckHandler {
    /**
     * 显示固件升级对话框的回调
     */
    private IShowFwUpdataDialog iShowFwUpdataDialog;

    /**
     * 自动升级的实体类
     */
    private AutoUpdate mAutoUpdate = null;

    /**
     * Wi-Fi通信命令执行事件处理工具类的对象
     */
    private WifiDeviceHandle mWifiDeviceHandle;

    /**
     * The callback field is initialised before this body runs, so the WifiDeviceHandle receives a
     * non-null listener.
     */
    public RootFwCheckHandler(IShowFwUpdataDialog iShowFwUpdataDialog){
        this.iShowFwUpdataDialog=iShowFwUpdataDialog;
        // 设置通信协议处理回调监听工具类
        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
    }
    /**
     * 发送获取固件版本号命令
     *
     */
    public void sendGetRootFwUpgrade() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendGetUpgrade() 固件升级_获取固件版本号");
        if (mWifiDeviceHandle != null) {
            mWifiDeviceHandle.sendGetFWUpgradeVersion();
        }
    }
    /**
     * Wi-Fi操作命令的回调接口
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int commandSendID) {
            if (mWifiDeviceHandle == null) {
                return;
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "mWiFiCmdRecallHandle successRecall() commandSendID = " + commandSendID);
            switch (commandSendID) {
                case CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE:
                    // 获取固件版本号成功，新版本高于本地版本时提示升级
                    mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
                    // For example, a new version "2.000.030" becomes 2000030 and a local
                    // "2.000.028" becomes 2000028, so the dialog is shown. Equal or lower values
                    // show nothing. A null AutoUpdate or a non-numeric version throws out of this
                    // callback.
                    if (Integer.parseInt(mAutoUpdate.getNewFirmwareVersion().replace(".", "")) > Integer.parseInt(mAutoUpdate.getLocalFirmwareVersion().replace(".", ""))) {
                        iShowFwUpdataDialog.showFwUpDialog2RootCheck(mAutoUpdate);
                    }
                    break;
            }
        }

        @Override
        public void errorRecall(int commandSendID) {
            // A failed command shows no dialog and sends no retry.
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "mWiFiCmdRecallHandle errorRecall() commandSendID = " + commandSendID + " errorCode = " + mWifiDeviceHandle.getErrorCode());

        }
    };
    /**
     * Has package-private access, so only classes in this package can supply the dialog callback.
     */
    interface IShowFwUpdataDialog{
        void showFwUpDialog2RootCheck(AutoUpdate autoUpdate);
    }
}
