/*
 * Checks the attached storage device against the bundled image for model U1 and installs that
 * image on request. sendGetUpgrade fetches the firmware info that checkManufacture and
 * checkFirmwareVersion both read. If manufacturer, model and a lower device version all match and
 * the app permit allows it, message 16 is posted with the bundled version. sendFrameUpgradeCmd
 * later starts the device session on a new thread, sends the whole asset in one call and ends the
 * session, posting 18 when the device reports a failure.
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

public class HomeStorageU1UpgradeLogic implements ISmartHDDAutoUpgrade {

    public static final String UPLOAD_FIREWARE_VERSION_STR = "4.000.002";// 升级包内设备版本号
    public static final String UPLOAD_FIREWARE_MODELNAME = "U1";// 升级包内设备型号
    public static final String UPLOAD_FIREWARE_MANUFACTURE = "NeWQ";// 升级包内设备厂商
    /**
     * The asset name follows the model and version constants, so editing them changes which asset
     * is opened.
     */
    public static final String firewareName = "fw-NeWQ" + "-" + "PI-843" + "-" + UPLOAD_FIREWARE_MODELNAME + "-" + "SignalFW" + "-" + UPLOAD_FIREWARE_VERSION_STR;
    private Handler mCmdHandler;
    private AOADeviceFirmInfo mAoaDeviceFirmInfo;

    public HomeStorageU1UpgradeLogic(Handler mCmdHandler) {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "HomeStorageU1UpgradeLogic()");
        this.mCmdHandler = mCmdHandler;
    }

    @Override
    public void sendGetUpgrade() {
        mAoaDeviceFirmInfo = new AOADeviceFirmInfo();
        // The permit is read with the bundled version as key before the device query and only
        // decides whether message 16 is sent.
        boolean isCanShowDialog = WDApplication.getInstance().getPormit(UPLOAD_FIREWARE_VERSION_STR);
        // A fresh info object is used on each call; any non-zero code stops here without a
        // message.
        int requestCode = UStorageDeviceCommandAPI.getInstance().getFirmwareInfo(mAoaDeviceFirmInfo);
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendGetUpgrade() isCanShowDialog = "+isCanShowDialog+" requestCode = "+requestCode);
        if (requestCode == 0) {
            if (checkManufacture()) {
                // An equal or newer device version, or a refused permit, sends nothing.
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
        // The device calls block, so they run on a separate thread and report back only through
        // the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int upStartResultCode = UStorageDeviceCommandAPI.getInstance().upgradeFirmwareStart();
                LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendFrameUpgradeCmd() upStartResultCode = "+upStartResultCode);
                if (0==upStartResultCode) {
                    upgradgeFirmware();
                }else {
                    // A failed start still ends the session after posting 18.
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
        // The versions are stored before the null check, so a missing device version is recorded
        // as null.
        MainFrameHandleInstance.getInstance().setVersion(UPLOAD_FIREWARE_VERSION_STR, curFirmwareVersion);
        if (curFirmwareVersion != null) {
            // For example, 4.000.002 becomes 4000002 and a device at 4.000.001 becomes 4000001,
            // which is lower, so an upgrade is offered; text other than digits and dots throws
            // NumberFormatException.
            int curFirmwareNum = Integer.parseInt(curFirmwareVersion.replace(".", ""));
            int uploadFirmwareNum = Integer.parseInt(UPLOAD_FIREWARE_VERSION_STR.replace(".", ""));
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "checkFirmwareVersion() curFirmwareVersion = "+curFirmwareNum+" uploadFirmwareVersion = "+uploadFirmwareNum);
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
            // A null manufacturer or model fails the exact, case-sensitive match without throwing.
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
            // The asset is opened through the current context, which must be available on the
            // upgrade thread.
            inputStream = MainFrameHandleInstance.getInstance().getCurrentContext().getResources().getAssets().open(firewareName);
            // The stream is read to its end so the buffer holds the whole image.
            ByteArrayOutputStream imageOut = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int readCount;
            while ((readCount = inputStream.read(chunk)) != -1) {
                imageOut.write(chunk, 0, readCount);
            }
            byte[] buffer = imageOut.toByteArray();
            // The logged length is the number of bytes actually read.
            int leng = buffer.length;
            int upResultCode = UStorageDeviceCommandAPI.getInstance().updateDeviceFirmware(buffer,  buffer.length);
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "upgradgeFirmware() leng = "+leng+" upResultCode = "+upResultCode);
            // A positive transfer code counts as success, after which only a non-zero end code
            // posts 18.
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
            // Exceptions from the asset or device calls are logged only; no message is posted.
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
