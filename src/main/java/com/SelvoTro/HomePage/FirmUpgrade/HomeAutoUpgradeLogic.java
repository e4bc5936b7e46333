/*
 * Upgrades an attached storage device with a firmware image bundled in the app assets.
 * sendGetUpgrade reads the device's firmware info and sends message 16 to the handler only when
 * manufacturer, model and an older version all check out and the application permits it.
 * sendFrameUpgradeCmd then opens an upgrade session on a new thread, sends the whole asset and
 * closes the session. Message 18 goes to the same handler on each reported failure path.
 */
package com.SelvoTro.HomePage.FirmUpgrade;

import android.os.Handler;
import android.os.Message;

import com.renvenix.UStorageDeviceCommandAPI;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.io.IOException;
import java.io.InputStream;

/**
 * 家庭云固件自动更新管理逻辑
 **/
public class HomeAutoUpgradeLogic {
    /**
     * The device must report exactly this manufacturer and UPLOAD_FIREWARE_MODELNAME before an
     * upgrade is offered.
     */
    public static final String UPLOAD_FIREWARE_MANUFACTURE = "valsadex";
    public static final String UPLOAD_FIREWARE_MODELNAME = "U-Storage";
    public static final String UPLOAD_FIREWARE_VERSION_STR = "2.000.032";
    /**
     * The asset name carries the same version text as UPLOAD_FIREWARE_VERSION_STR, so both need to
     * change together.
     */
    public static final String firewareName = "fw-valsadex-U-Storage-2.000.032";
    private Handler mCmdHandler;
    private AOADeviceFirmInfo mAoaDeviceFirmInfo;

    public HomeAutoUpgradeLogic(Handler commandHandler) {
        this.mCmdHandler = commandHandler;
    }

    /**
     * 获取设备的硬件信息
     */
    public void sendGetUpgrade() {
        mAoaDeviceFirmInfo = new AOADeviceFirmInfo();
        boolean isCanShowDialog = WDApplication.getInstance().getPormit(UPLOAD_FIREWARE_VERSION_STR);
        // Fills the new info object from the device; only a return code of 0 continues.
        int requestCode = UStorageDeviceCommandAPI.getInstance().getFirmwareInfo(mAoaDeviceFirmInfo);
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendGetUpgrade() isCanShowDialog = " + isCanShowDialog + " requestCode = " + requestCode);
        if (requestCode == 0) {
            // checkManufacture runs first, and && short-circuits, so a wrong model skips the
            // version check and its setVersion call.
            if (checkManufacture() && checkFirmwareVersion() && isCanShowDialog) {
                LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendGetUpgrade() versionStr = " + mAoaDeviceFirmInfo.getFwVersion());
                Message mMessage = new Message();
                // The bundled version string travels with message 16 as its obj.
                mMessage.what = 16;
                mMessage.obj = UPLOAD_FIREWARE_VERSION_STR;
                mCmdHandler.sendMessage(mMessage);
            }
        }
    }

    /**
     * 在子线程中通知设备开始固件升级，成功后发送固件数据；
     * 失败时通知界面并结束升级。
     **/
    public void sendFrameUpgradeCmd() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendFrameUpgradeCmd()");
        // The device calls run on a new thread, so only messages reach the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int upStartResultCode = UStorageDeviceCommandAPI.getInstance().upgradeFirmwareStart();
                LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendFrameUpgradeCmd() upStartResultCode = " + upStartResultCode);
                // Starting the session must return 0; otherwise failure is signalled and the
                // session is ended anyway.
                if (upStartResultCode == 0) {
                    upgradgeFirmware();
                } else {
                    mCmdHandler.sendEmptyMessage(18);
                    UStorageDeviceCommandAPI.getInstance().upgradeFirmwareEnd();
                }
            }
        }).start();
    }

    /**
     * 检查固件版本
     *
     * @return true：有更新的固件
     */
    private boolean checkFirmwareVersion() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "checkFirmwareVersion()");
        if (mAoaDeviceFirmInfo == null) {
            mCmdHandler.sendEmptyMessage(18);
            return false;
        }
        String mVersionStr = mAoaDeviceFirmInfo.getFwVersion();
        // Both versions are recorded before the comparison, so they are saved even when no upgrade
        // follows.
        MainFrameHandleInstance.getInstance().setVersion(UPLOAD_FIREWARE_VERSION_STR, mVersionStr);

        boolean ret = false;
        if (null != mVersionStr) {
            // Dots are removed and the digits compared as one integer. For example, "2.000.032"
            // becomes 2000032 and a device "2.000.030" becomes 2000030, so an upgrade is offered.
            // The version must hold only digits and dots, or parseInt throws.
            int curFirmwareVersion = Integer.parseInt(mVersionStr.replace(".", ""));
            int uploadFirmwareVersion = Integer.parseInt(UPLOAD_FIREWARE_VERSION_STR.replace(".", ""));
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "checkFirmwareVersion() curFirmwareVersion = " + curFirmwareVersion + " uploadFirmwareVersion = " + uploadFirmwareVersion);
            if (uploadFirmwareVersion > curFirmwareVersion) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 检查产商型号
     *
     * @return true：型号正确
     */
    private boolean checkManufacture() {
        boolean isMatch = false;
        if (mAoaDeviceFirmInfo == null) {
            return false;
        }
        String manuFacture = mAoaDeviceFirmInfo.getManuFacture();
        String modelName = mAoaDeviceFirmInfo.getModelName();
        com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "manuFacture--- : " + manuFacture + "-----------------" + "modelName: " + modelName);
        // Both values must equal the constants exactly; a null from the device gives false.
        if ((UPLOAD_FIREWARE_MANUFACTURE.equals(manuFacture)) && (UPLOAD_FIREWARE_MODELNAME.equals(modelName))) {
            com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "厂商型号匹配--- : " + true);
            isMatch = true;
        }
        return isMatch;
    }


    /**
     * 将assets中的固件文件发送给设备
     */
    private void upgradgeFirmware() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "upgradgeFirmware()");
        InputStream localCacheStream = null;
        try {
            localCacheStream = MainFrameHandleInstance.getInstance().getCurrentContext().getResources().getAssets().open(firewareName);
            // The buffer is sized from available(), and the loop keeps reading until it is full or
            // the stream ends.
            byte[] bytes = new byte[localCacheStream.available()];
            int leng = bytes.length;
            int off = 0;
            while (off < leng) {
                int n = localCacheStream.read(bytes, off, leng - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            // Here a result greater than 0 means success, unlike the start and end calls, where 0
            // is success.
            int upResultCode = UStorageDeviceCommandAPI.getInstance().updateDeviceFirmware(bytes, leng);
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "upgradgeFirmware() leng = " + leng + " upResultCode = " + upResultCode);
            if (upResultCode > 0) {
                int upEndResultCode = UStorageDeviceCommandAPI.getInstance().upgradeFirmwareEnd();
                LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "upgradgeFirmware() upEndResultCode = " + upEndResultCode);
                // A non-zero result when ending the session is reported with message 18.
                if (upEndResultCode != 0) {
                    mCmdHandler.sendEmptyMessage(18);
                }
            } else {
                // On a failed transfer the UI is signalled first, then the session is closed.
                mCmdHandler.sendEmptyMessage(18);
                UStorageDeviceCommandAPI.getInstance().upgradeFirmwareEnd();
            }
        } catch (Exception e) {
            // An exception here is only logged, and no message is sent to the handler.
            LogWD.writeMsg(e);
        } finally {
            if (localCacheStream != null) {
                try {
                    localCacheStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
