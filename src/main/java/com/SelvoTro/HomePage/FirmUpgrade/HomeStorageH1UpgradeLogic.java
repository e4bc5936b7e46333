/*
 * Decides whether an attached storage device should be offered the firmware image bundled with the
 * app, and installs it on request. sendGetUpgrade fetches the device's firmware info into
 * mAoaDeviceFirmInfo, and both private checks read that field. If the manufacturer and model match
 * and the device version is lower, and the application permit allows it, message 16 goes to the
 * handler. sendFrameUpgradeCmd works on its own thread: it starts the device session, reads the
 * asset into memory, sends it and ends the session, posting message 18 when the device reports a
 * failure.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HomeStorageH1UpgradeLogic implements ISmartHDDAutoUpgrade {

    public static final String UPLOAD_FIREWARE_VERSION_STR = "4.000.002";// 升级包内设备版本号
    public static final String UPLOAD_FIREWARE_MODELNAME = "H1";// 升级包内设备型号
    public static final String UPLOAD_FIREWARE_MANUFACTURE = "NeWQ";// 升级包内设备厂商
    /**
     * Joins the fixed prefix, the model constant and the version constant, so changing either
     * constant also changes which asset upgradgeFirmware opens.
     */
    public static final String firewareName = "fw-NeWQ" + "-" + "PI-858" + "-" + UPLOAD_FIREWARE_MODELNAME + "-" + "SignalFW" + "-" + UPLOAD_FIREWARE_VERSION_STR;
    private Handler mCmdHandler;
    private AOADeviceFirmInfo mAoaDeviceFirmInfo;

    public HomeStorageH1UpgradeLogic(Handler mCmdHandler) {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "HomeStorageH1UpgradeLogic()");
        this.mCmdHandler = mCmdHandler;

    }

    @Override
    public void sendGetUpgrade() {
        mAoaDeviceFirmInfo = new AOADeviceFirmInfo();
        // The permit is read before the device is queried and uses the bundled version as its key;
        // it only gates the message, not the checks.
        boolean isCanShowDialog = WDApplication.getInstance().getPormit(UPLOAD_FIREWARE_VERSION_STR);
        // A new info object is passed in and read afterwards, so every call replaces the previous
        // result; any non-zero code skips both checks and sends nothing.
        int requestCode = UStorageDeviceCommandAPI.getInstance().getFirmwareInfo(mAoaDeviceFirmInfo);
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendGetUpgrade() isCanShowDialog = "+isCanShowDialog+" requestCode = "+requestCode);
        if (requestCode == 0) {
            if (checkManufacture()) {
                // The version test and the permit must both hold; an equal or newer device
                // version, or a refused permit, leaves the handler without a message.
                if (checkFirmwareVersion() && isCanShowDialog) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendGetUpgrade() versionStr = "+mAoaDeviceFirmInfo.getFwVersion());
                    Message message = new Message();
                    message.what = 16;
                    message.obj = UPLOAD_FIREWARE_VERSION_STR;
                    mCmdHandler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public void sendFrameUpgradeCmd() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendFrameUpgradeCmd()");
        // The blocking device calls and the asset read run on a new thread, so results reach the
        // caller only as handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int upStartResultCode = UStorageDeviceCommandAPI.getInstance().upgradeFirmwareStart();
                LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendFrameUpgradeCmd() upStartResultCode = "+upStartResultCode);
                if (0==upStartResultCode) {
                    upgradgeFirmware();
                }else {
                    // When the start call fails, 18 is posted and the session is still ended.
                    mCmdHandler.sendEmptyMessage(18);
                    UStorageDeviceCommandAPI.getInstance().upgradeFirmwareEnd();
                }
            }
        }).start();
    }

    private boolean checkFirmwareVersion() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "checkFirmwareVersion()");
        boolean result = false;
        if (null == mAoaDeviceFirmInfo) {
            mCmdHandler.sendEmptyMessage(18);
            return false;
        }
        String curFirmwareVersion = mAoaDeviceFirmInfo.getFwVersion();
        // Both versions are recorded before the null check, so a device that reports no version is
        // stored as null.
        MainFrameHandleInstance.getInstance().setVersion(UPLOAD_FIREWARE_VERSION_STR, curFirmwareVersion);
        if (curFirmwareVersion != null) {
            // Dots are removed and the digits are read as one integer: 4.000.002 gives 4000002,
            // and a device at 3.100.005 gives 3100005, which is lower, so the result is true;
            // non-digit text throws NumberFormatException to the caller.
            int curFirmwareNum = Integer.parseInt(curFirmwareVersion.replace(".", ""));
            int uploadFirmwareNum = Integer.parseInt(UPLOAD_FIREWARE_VERSION_STR.replace(".", ""));
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "checkFirmwareVersion() curFirmwareVersion = "+curFirmwareNum+" uploadFirmwareVersion = "+uploadFirmwareNum);
            // The test is strictly greater, so a device already at 4.000.002 gets false.
            if (uploadFirmwareNum > curFirmwareNum) {
                result = true;
            }
        }
        return result;
    }

    private boolean checkManufacture() {
        if (null != mAoaDeviceFirmInfo) {
            String manuFacture = mAoaDeviceFirmInfo.getManuFacture();
            String modelName = mAoaDeviceFirmInfo.getModelName();
            com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "manuFacture--- : " + manuFacture + "-----------------modelName: " + modelName);
            // Because equals is called on the constants, a null manufacturer or model fails the
            // match instead of throwing; the match is case-sensitive.
            if (UPLOAD_FIREWARE_MANUFACTURE.equals(manuFacture) && UPLOAD_FIREWARE_MODELNAME.equals(modelName)) {
                com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "厂商型号匹配--- : " + true);
                return true;
            }
        }

        return false;
    }

    private void upgradgeFirmware() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "upgradgeFirmware()");
        InputStream inputStream = null;
        try {
            // The asset is opened through the current context from MainFrameHandleInstance, so a
            // context must exist when the upgrade thread runs.
            inputStream = MainFrameHandleInstance.getInstance().getCurrentContext().getResources().getAssets().open(firewareName);
            // The asset is read until the end of the stream; available() only sizes the initial
            // capacity.
            int leng = inputStream.available();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(leng > 0 ? leng : 8192);
            byte[] chunk = new byte[8192];
            int readCount;
            while ((readCount = inputStream.read(chunk)) != -1) {
                outputStream.write(chunk, 0, readCount);
            }
            byte[] buffer = outputStream.toByteArray();
            int upResultCode = UStorageDeviceCommandAPI.getInstance().updateDeviceFirmware(buffer,  buffer.length);
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "upgradgeFirmware() leng = "+leng+" upResultCode = "+upResultCode);
            // The whole image goes in one call with its byte count; a positive code counts as
            // success, and then only a non-zero end code posts 18.
            if (0 < upResultCode) {
                int upEndResultCode = UStorageDeviceCommandAPI.getInstance().upgradeFirmwareEnd();
                LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "upgradgeFirmware() upEndResultCode = "+upEndResultCode);
                if (0 != upEndResultCode) {
                    mCmdHandler.sendEmptyMessage(18);
                }
            }else {
                mCmdHandler.sendEmptyMessage(18);
                UStorageDeviceCommandAPI.getInstance().upgradeFirmwareEnd();
            }
        } catch (Exception e) {
            // Exceptions are logged here without posting 18 or ending the session.
            LogWD.writeMsg(e);
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
