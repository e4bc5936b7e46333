/*
 * Drives a firmware-update check for a device through a WifiDeviceHandle and reports the outcome
 * to the caller's Handler. A successful auto-update reply starts CheckServerFwVersion. If that
 * finds a newer package, the package is downloaded locally, the device's writable directory list
 * is read, and a depth-0 listing checks whether the package already sits under "/.vst/upgrade/";
 * it is uploaded if not. With no newer package or a failed download, RootFwCheckHandler is asked
 * instead and calls back showFwUpDialog2RootCheck. Ready paths post what=16 with a version string,
 * failures post empty message 18, and the fwIsServerUpdata flag set along the way picks the
 * command sendFrameUpgradeCmd sends later.
 */
package com.SelvoTro.HomePage.FirmUpgrade;

import com.wd.jniwlanconst.CommandSendID;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;

/**
 * 类描述：HDD服务器端自行检测新的固件版本升级的业务层
 */
public class SmartHDDServerHomeAutoUpgradeLogic implements ISmartHDDAutoUpgrade, RootFwCheckHandler.IShowFwUpdataDialog {

    /**
     * Receives results from this class: what=16 with a version string in obj when an upgrade is
     * ready, and an empty what=18 when an upgrade command or upload fails.
     */
    private Handler mCmdHandler;

    //保存自行检测到的的newFirmwireVersion数据
    private AutoUpdate mAutoUpdate = null;

    /**
     * Package chosen by the version check. It is set only in getNewFwVersion, so the
     * directory-list, lookup, upload and server-upgrade steps all assume it was set before they
     * run.
     */
    private FwVersionUpdataInfo mFwVersionUpdataInfo;

    /**
     * Directory list returned by the device. Its first writable entry is the base of every
     * "/.vst/upgrade/" path built in this class.
     */
    private AclDirList adlist;

    //升级固件包下载保存在本地的路径
    private String serverFWPath;

    //最新的更新是否为服务器配置的固件来更新
    private boolean fwIsServerUpdata = true;

    /**
     * Created lazily on the first auto-update reply and kept, because downloadFWHandler is later
     * called on the same instance that ran the version check.
     */
    private CheckServerFwVersion checkserverfwversion;

    /**
     * Built in the constructor with the recall handler below, so each command it sends reports
     * back through successRecall or errorRecall.
     */
    private WifiDeviceHandle mWifiDeviceHandle;

    public SmartHDDServerHomeAutoUpgradeLogic(Handler handler) {
        mCmdHandler = handler;
        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
    }

    @Override
    public void sendGetUpgrade() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendGetUpgrade() 固件升级_获取服务器固件版本号");
        if (mWifiDeviceHandle != null) {
            mWifiDeviceHandle.sendGetFWUpgradeVersion();
        }
    }

    /**
     * The command depends on fwIsServerUpdata. When true (its initial value, and set again after a
     * package is found or uploaded), it sends the package's path on the device. When false, as the
     * root check sets it, it sends the plain set-version command.
     */
    @Override
    public void sendFrameUpgradeCmd() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendFrameUpgradeCmd() 固件升级_发送自动升级服务器固件命令");
        if (mWifiDeviceHandle != null) {
            if (fwIsServerUpdata) {
                // Example: a first writable path "/data" and package name "fw.bin" give
                // "/data/.vst/upgrade/fw.bin". This needs adlist with at least one writable entry
                // and mFwVersionUpdataInfo already set.
                String serverfwpath = Uri.parse(adlist.getListWriteAclInfo().get(0).getPath()
                                + "/.vst/upgrade/"
                                + mFwVersionUpdataInfo.getFwname())
                        .toString();
                mWifiDeviceHandle.sendServerFWUpgradeCmd(serverfwpath);
            } else {
                mWifiDeviceHandle.sendSetFWUpgradeVersion();
            }
        }
    }

    @Override
    public void showFwUpDialog2RootCheck(AutoUpdate autoUpdate) {
        // Cleared so that the later sendFrameUpgradeCmd sends the set-version command instead of a
        // server package path.
        fwIsServerUpdata = false;
        Message message = new Message();
        message.what = 16;
        message.obj = autoUpdate.getNewFirmwareVersion();
        mCmdHandler.sendMessage(message);
    }

    /**
     * 上传服务器固件到服务器
     */
    private void sendUploadServerFile() {
        // Uploads the downloaded package into the "/.vst/upgrade/" directory of the first writable
        // entry. If no download path was stored, nothing is sent and no message reaches the
        // caller.
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendUploadServerFile()");
        String requestDirPath = Uri.parse(adlist.getListWriteAclInfo().get(0).getPath()
                        + "/.vst/upgrade/")
                .toString();

        if (serverFWPath != null) {
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_发送上传服务器固件命令");
            mWifiDeviceHandle.sendUploadCommand(serverFWPath, mFwVersionUpdataInfo.getFwname(), requestDirPath);
        }
    }

    /**
     * 删除本地下载的服务器升级固件文件
     */
    private void deleteServerFireware() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "deleteServerFireware()");
        // Removes the local copy after an upload attempt, whether it succeeded or failed. With no
        // stored path or a missing file it does nothing.
        if (serverFWPath != null) {
            File file = new File(serverFWPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int commandSendID) {
            // Ignores replies while the handle field is still unset.
            if (mWifiDeviceHandle == null) return;

            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "mWiFiCmdRecallHandle successRecall() commandSendID = " + commandSendID);
            switch (commandSendID) {
                case CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE: {
                    // 取得设备自动升级信息后对比服务器固件版本
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_当前设备的名称为: " + RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName());
                    // Reads the auto-update info the device just returned and passes it, with
                    // mCheckFwVersionCallback, to the version check.
                    mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
                    if (null == checkserverfwversion) {
                        checkserverfwversion = new CheckServerFwVersion();
                    }
                    checkserverfwversion.startCheckFwVersion(mCheckFwVersionCallback, mAutoUpdate);
                }
                break;
                case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST: {
                    //判断是否存在升级文件
                    adlist = mWifiDeviceHandle.getAdlist();
                    // Without a writable directory the chain stops here and no message reaches the
                    // caller.
                    if (null != adlist && adlist.getListWriteAclInfo().size() > 0) {
                        String serverfwpath = adlist.getListWriteAclInfo().get(0).getPath() + "/.vst/upgrade/" + mFwVersionUpdataInfo.getFwname();
                        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_查询服务器固件是否存在路径为: " + serverfwpath);
                        // A depth-0 listing only checks whether this one file exists. Success
                        // lands in the lookup case below; failure goes to errorRecall, which
                        // starts the upload.
                        mWifiDeviceHandle.getFileListWithDepth(serverfwpath, 0);
                    }
                }
                break;
                case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST: {
                    // 设备上已有该固件文件，无需再上传
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_获取服务器固件文件是否存在成功处理_停止服务器固件升级判断");
                    Message message = new Message();
                    message.what = 16;
                    message.obj = mFwVersionUpdataInfo.getFwver();
                    mCmdHandler.sendMessage(message);
                    // Marks that the package is already on the device, so sendFrameUpgradeCmd
                    // sends its server path.
                    fwIsServerUpdata = true;
                }
                break;
                case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE: {
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_上传服务器固件成功处理");
                    // The local download is no longer needed once the device holds the file.
                    deleteServerFireware();
                    Message message = new Message();
                    message.what = 16;
                    message.obj = mFwVersionUpdataInfo.getFwver();
                    mCmdHandler.sendMessage(message);
                    fwIsServerUpdata = true;
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public void errorRecall(int commandSendID) {
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "mWiFiCmdRecallHandle errorRecall() commandSendID = " + commandSendID +
                    " errorCode = " + mWifiDeviceHandle.getErrorCode());
            switch (commandSendID) {
                // Both upgrade commands report failure to the caller in the same way.
                case CommandSendID.COMMAND_SEND_SYSTEM_SET_AUTO_UPDATE:
                case CommandSendID.COMMAND_SEND_SYSTEM_SET_CKCRC_UPFIRM: {
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_升级命令发送失败错误信息为: " + mWifiDeviceHandle.getErrorInfo());
                    mCmdHandler.sendEmptyMessage(18);
                }
                break;
                case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE: {
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_上传服务器固件失败错误信息为: " + mWifiDeviceHandle.getErrorInfo());
                    deleteServerFireware();
                    // A failed upload ends the check; the caller learns this through message 18.
                    mCmdHandler.sendEmptyMessage(18);
                }
                break;
                case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST: {
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_获取服务器固件文件是否存在失败处理(上传服务器固件)");
                    // A failed lookup is taken to mean the package is absent, so it is uploaded.
                    sendUploadServerFile();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 固件版本对比结果的回调
     */
    private CheckServerFwVersion.CheckFwVersionCallback mCheckFwVersionCallback = new CheckServerFwVersion.CheckFwVersionCallback() {
        @Override
        public void getNewFwVersion(boolean isNeedUpdate, FwVersionUpdataInfo updataInfo) {
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "mCheckFwVersionCallback getNewFwVersion() "
                    + "isNew = " + isNeedUpdate + "; updateInfo = "
                    + (updataInfo != null ? updataInfo.toString() : "Null"));
            // Both a true flag and non-null info are required. Anything else falls back to the
            // root firmware check, which reports through showFwUpDialog2RootCheck.
            if (isNeedUpdate && updataInfo != null) {
                //有新版本则下载固件
                mFwVersionUpdataInfo = updataInfo;
                // The result of the download arrives in downLoadFWResult below.
                checkserverfwversion.downloadFWHandler();
            } else {
                //否则获取是否有自动升级包
                RootFwCheckHandler rootFwCheckHandler = new RootFwCheckHandler(SmartHDDServerHomeAutoUpgradeLogic.this);
                rootFwCheckHandler.sendGetRootFwUpgrade();
            }
        }

        @Override
        public void downLoadFWResult(boolean isDown, String path) {
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "mCheckFwVersionCallback downLoadFWResult() isSuccess = " + isDown + " filePath = " + path);
            // Keeps the local path for the later upload and deletion, then continues with
            // sendGetRootArray. A failed or pathless download falls back to the root check, just
            // as when no newer version is found.
            if (isDown && path != null) {
                serverFWPath = path;
                mWifiDeviceHandle.sendGetRootArray();
            } else {
                RootFwCheckHandler rootFwCheckHandler = new RootFwCheckHandler(SmartHDDServerHomeAutoUpgradeLogic.this);
                rootFwCheckHandler.sendGetRootFwUpgrade();
            }
        }
    };
}
