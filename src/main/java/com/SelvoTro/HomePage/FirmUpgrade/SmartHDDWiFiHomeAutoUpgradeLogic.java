/*
 * Drives a firmware upgrade of a Wi-Fi storage device by chaining device command replies. The
 * auto-update reply starts a server version check. Its callback requests the root directory list,
 * and that reply queries the firmware file on the device. A file-size match then posts what 16 to
 * mCmdHandler; a mismatch transfers the file again, and the upload reply restarts the cycle
 * through sendGetUpgrade. Fields such as mAutoUpdate, adlist, isServerUpdate and
 * mFwVersionUpdataInfo are filled by earlier replies and read by later ones, so
 * sendFrameUpgradeCmd only works after that chain has run.
 */
package com.SelvoTro.HomePage.FirmUpgrade;

import com.wd.jniwlanconst.CommandSendID;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Serves both the upgrade interface used by the caller and the root-check callback that
 * RootFwCheckHandler invokes on this instance.
 */
public class SmartHDDWiFiHomeAutoUpgradeLogic implements ISmartHDDAutoUpgrade, RootFwCheckHandler.IShowFwUpdataDialog {

    /**
     * Name of the bundled firmware: the asset opened from the app, the copy cached in
     * TransferCache, and the file name under /.vst/upgrade/ on the device.
     */
    private final static String firewareName = "fw-NeWQ-Z1-2.000.002";
    /**
     * Version of the bundled firmware; comparisons strip the dots and parse the rest, so this
     * becomes 2000002.
     */
    private final static String UPLOAD_FIREWARE_VERSION_STR = "2.000.002";
    private WifiDeviceHandle mWifiDeviceHandle;
    /**
     * Device firmware info set by the auto-update reply; every method that reads it assumes that
     * reply has already arrived.
     */
    private AutoUpdate mAutoUpdate = null;
    /**
     * Root directory list from the device; the path of its first writable entry is the base of
     * every /.vst/upgrade/ path, so that list must be non-empty before any upload or upgrade.
     */
    private AclDirList adlist;
    /**
     * Counts size mismatches so that one mismatch triggers a single re-transfer and the next one
     * ends the attempt and resets to 0.
     */
    private int errorNumber = 0;
    private Handler mCmdHandler;
    /**
     * Cleared when the bundled firmware copy hits FileNotFoundException, which stops
     * sendUploadFile from restarting the cycle after a failed copy.
     */
    private boolean isHaveFrame = true;
    private CheckServerFwVersion checkserverfwversion;//联网检测服务器固件版本号
    private FwVersionUpdataInfo mFwVersionUpdataInfo;
    private boolean isServerUpdate;//是服务器固件升级
    private String serverFWPath;//下载到APP的服务器固件的路径
    /**
     * Taken from the downloaded file's length, cast to int, and compared later with the size the
     * device reports.
     */
    private int serverFWSize;//下载到APP的服务器固件的大小
    /**
     * Chooses the command sendFrameUpgradeCmd sends; set true when the device file size matches
     * and false when the root check reports an update.
     */
    private boolean fwIsServerUpdata = true;//是服务器固件升级还是根目录固件升级

    /**
     * The recall handle passed below is a field initializer, and those run before the constructor
     * body, so it is already set here.
     */
    public SmartHDDWiFiHomeAutoUpgradeLogic(Handler handler) {
        mCmdHandler = handler;
        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
    }

    @Override
    public void sendGetUpgrade() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendGetUpgrade() 固件升级_获取固件版本号");
        if (mWifiDeviceHandle != null) {
            mWifiDeviceHandle.sendGetFWUpgradeVersion();
        }
    }

    @Override
    public void sendFrameUpgradeCmd() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendFrameUpgradeCmd() 固件升级_发送自动升级固件命令");
        if (mWifiDeviceHandle != null) {
            // The default and size-match path sends a file path to install; the root-check path
            // sends the plain set-upgrade command instead.
            if(fwIsServerUpdata){//服务器固件升级
                if(isServerUpdate){
                    // Builds <first writable root>/.vst/upgrade/<server fwname>; needs adlist and
                    // mFwVersionUpdataInfo from earlier replies.
                    String fwPathOnDevice = Uri.parse(adlist.getListWriteAclInfo().get(0).getPath() + "/.vst/upgrade/" + mFwVersionUpdataInfo.getFwname()).toString();
                    mWifiDeviceHandle.sendServerFWUpgradeCmd(fwPathOnDevice);
                }else{
                    // Without a server update the bundled file at the same location is installed.
                    String fwPathOnDevice = Uri.parse(adlist.getListWriteAclInfo().get(0).getPath() + "/.vst/upgrade/" + firewareName).toString();
                    mWifiDeviceHandle.sendServerFWUpgradeCmd(fwPathOnDevice);
                }
            }else{//根目录固件升级
                mWifiDeviceHandle.sendSetFWUpgradeVersion();
            }
        }
    }

    private boolean isNeedUploadFirmware(){
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isNeedUploadFirmware()");
        // True only when the bundled version is higher than the version the device reports as new.
        boolean result = checkFirmwareVersion();
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_判断是否需要上传固件: " + result + " __isNeedUploadFirmware__");
        return result;
    }

    private boolean isCanUpgrade(){
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isCanUpgrade()");
        // Example: a local "1.000.123" becomes 1000123 against the bundled 2000002, so the result
        // is true; equal versions give false.
        int LocalVersion = Integer.parseInt(mAutoUpdate.getLocalFirmwareVersion().replace(".",""));
        int newVersion = Integer.parseInt(UPLOAD_FIREWARE_VERSION_STR.replace(".",""));
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isCanUpgrade() LocalVersion = " + LocalVersion + " newVersion = " + newVersion);
        return (newVersion > LocalVersion) ? true : false;
    }

    /**
     * Compares the device's new-version field with its local version using the same dot-stripping
     * parse.
     */
    public boolean isCanUpgradeAble(){
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isCanUpgradeAble()");
        String localFwVersionStr = mAutoUpdate.getLocalFirmwareVersion();
        int localFwVersion = Integer.parseInt(localFwVersionStr.replace(".",""));
        String newFwVersionStr = mAutoUpdate.getNewFirmwareVersion();
        int newFwVersion = Integer.parseInt(newFwVersionStr.replace(".",""));
        boolean isCanUpdateable = (mAutoUpdate != null && (newFwVersion > localFwVersion)) ? true : false;
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isCanUpgradeAble() LocalVersion = " + localFwVersionStr + " newVersion = " + newFwVersionStr + " 是否有升级固件: " + isCanUpdateable);
        return isCanUpdateable;
    }

    private boolean checkFirmwareVersion(){
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "checkFirmwareVersion()");
        // No device info yet means no upload is needed.
        if(mAutoUpdate == null){
            return false;
        }
        String newVersionStr = mAutoUpdate.getNewFirmwareVersion();
        MainFrameHandleInstance.getInstance().setVersion(UPLOAD_FIREWARE_VERSION_STR, "2.000.310");
        int newVersion = Integer.parseInt(newVersionStr.replace(".",""));
        int LocalVersion = Integer.parseInt(UPLOAD_FIREWARE_VERSION_STR.replace(".",""));
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_判断是否需要上传固件_命令返回的版本号为: " + newVersion
                + " 本地的版本号为: " + LocalVersion);
        // Example: a reported new version "2.000.001" gives 2000001, below 2000002, so the bundled
        // file should be uploaded.
        return LocalVersion > newVersion ? true : false;
    }

    private void sendUploadFile(){
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendUploadFile()");
        // A failed copy restarts the cycle only while the asset is still thought to exist; after a
        // missing asset the chain ends here.
        if(!writeFirewareToSDCard()){
            if(isHaveFrame)
                sendGetUpgrade();
            return;
        }
        String localFilePath = UtilTools.getUTF8CodeInfoFromURL(Environment.getExternalStorageDirectory().getPath() +
                AppPathInfo.app_package_name + "/TransferCache/" + firewareName);
        // Uploads into the upgrade folder of the first writable root, the same location the later
        // file query checks by name.
        String devicePrivatePath = adlist.getListWriteAclInfo().get(0).getPath();
        String devicePath = Uri.parse(devicePrivatePath + "/.vst/upgrade/").toString();
        String url = Uri.parse(firewareName).toString();
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_发送上传固件命令");
        mWifiDeviceHandle.sendUploadCommand(localFilePath,url,devicePath);
    }

    private boolean writeFirewareToSDCard(){
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "writeFirewareToSDCard()");
        try{
            // Removes any earlier copy first, so a stale or partial file is not left behind.
            deleteFireware();
            FileOutputStream fops = null;
            BufferedOutputStream bops = null;
            InputStream is = null;
            try {
                is = MainFrameHandleInstance.getInstance().getCurrentContext().getResources().getAssets()
                        .open(firewareName);
                fops = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/" + AppPathInfo.app_package_name + "/TransferCache//" + firewareName);
                bops = new BufferedOutputStream(fops, 1024);
                byte[] b = new byte[1024];
                int read;
                // read returns -1 at the end of the asset and, with a non-empty buffer, never 0,
                // so the loop ends only at end of stream.
                while ((read = is.read(b,0,b.length)) >= 0) {
                    bops.write(b,0,read);
                }
            }finally {
                // The buffered stream is closed first so its remaining bytes are flushed into the
                // file before the file stream closes.
                if(bops != null)
                    bops.close();
                if(fops != null)
                    fops.close();
                if(is != null)
                    is.close();
            }
        }catch(FileNotFoundException localFileNotFoundException){
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "writeFirewareToSDCard() 从应用拷贝固件到SD卡失败_没有固件文件.");
            // Either a missing asset or an output file that cannot be created lands here, and both
            // mark the bundled firmware as absent.
            isHaveFrame = false;
            LogWD.writeMsg(localFileNotFoundException);
            return false;
        }catch(Exception localException){
            // Any other failure returns false but leaves isHaveFrame set, so sendUploadFile will
            // restart the cycle.
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "writeFirewareToSDCard() 从应用拷贝固件到SD卡失败.");
            LogWD.writeMsg(localException);
            return false;
        }
        return true;
    }

    private void deleteFireware(){
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "deleteFireware()");
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppPathInfo.app_package_name + "/TransferCache//" + firewareName);
        if(file.exists())
            file.delete();
    }

    private int getLocalFramSize(){
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "getLocalFramSize()");
        int localFrameSize = 0;
        InputStream is = null;
        try {
            is = MainFrameHandleInstance.getInstance().getCurrentContext().getResources().getAssets()
                    .open(firewareName);
            // available() is taken as the asset's size; any failure leaves 0, which the size check
            // never counts as a match.
            localFrameSize = is.available();
        } catch (Exception e) {
            LogWD.writeMsg(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogWD.writeMsg(e);
                }
            }
        }
        return localFrameSize;
    }

    /**
     * Receives command replies from WifiDeviceHandle and moves the upgrade chain forward; each
     * success case issues the next command of the chain.
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        /**
         * 成功回调函数
         * @param commandSendID
         */
        @Override
        public void successRecall(int commandSendID) {
            try {
                if(mWifiDeviceHandle == null)
                    return;
                LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"mWiFiCmdRecallHandle successRecall() commandSendID = "+commandSendID);
                switch (commandSendID)
                {
                    case CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE://获取自动升级信息
                        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_当前设备的名称为: " + RegistDeviceUserInfoInStance.getInstance()
                                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName());
                        // Stores the device info that the version checks and the server callback
                        // read later.
                        mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
                        // Created once and then reused by later cycles.
                        if (checkserverfwversion == null) {
                            checkserverfwversion = new CheckServerFwVersion();
                        }
                        String deviceFwVersionStr =  mAutoUpdate.getLocalFirmwareVersion();//当前设备固件版本号
                        MainFrameHandleInstance.getInstance().setVersion(UPLOAD_FIREWARE_VERSION_STR, deviceFwVersionStr);
                        // The result comes back in mCheckFwVersionCallback.getNewFwVersion, which
                        // decides between the server firmware and the bundled firmware.
                        checkserverfwversion.startCheckFwVersion(mCheckFwVersionCallback, mAutoUpdate);//服务器版本和当前设备固件版本号判断是否同号
                        break;

                    case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST://查询固件文件是否存在(上传固件)
                        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_获取固件文件是否存在成功处理_停止固件升级判断");
                        // Only the first entry of the listing is read, because the query asks for
                        // the single firmware file at depth 0.
                        ReceiveWebdavProfindFileInfo rpfi = mWifiDeviceHandle.getReceiveFileInfo().getListAppInfo().get(0);
                        int deviceFrameSize = Integer.valueOf(rpfi.getFileSize());
                        // The local size comes from whichever file was queried: the downloaded
                        // server file or the bundled asset.
                        int localFrameSize = isServerUpdate ? serverFWSize : getLocalFramSize();
                        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_固件大小比对: localFrameSize = " + localFrameSize + " deviceFrameSize = "
                                + deviceFrameSize);
                        // A zero on either side never counts as a match. On a match the file on
                        // the device is complete, and what 16 carries the version to install.
                        if (localFrameSize != 0 && deviceFrameSize != 0 && localFrameSize == deviceFrameSize) {
                            Message upMsg = new Message();
                            fwIsServerUpdata = true;
                            upMsg.what = 16;
                            if(isServerUpdate){
                                upMsg.obj = mFwVersionUpdataInfo.getFwver();
                            }else{
                                upMsg.obj = UPLOAD_FIREWARE_VERSION_STR;
                            }
                            mCmdHandler.sendMessage(upMsg);
                        } else if (errorNumber >= 1) {
                            errorNumber = 0;
                        } else {
                            errorNumber++;
                            // The server path downloads the file again and uploads it in
                            // downLoadFWResult; the bundled path copies and uploads it directly.
                            if(isServerUpdate)
                                checkserverfwversion.downloadFWHandler();
                            else
                                sendUploadFile();//发送并上传固件文件
                        }
                        break;

                    case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE://上传固件
                        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_上传固件成功处理");
                        // The app-side copy is removed after upload; the restart through
                        // sendGetUpgrade then leads back to the size check on the device copy.
                        if(isServerUpdate){//删除本地服务器下载的固件
                            deleteServerFireware();
                        }else{
                            deleteFireware();
                        }
                        sendGetUpgrade();
                        break;

                    case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST://获取根目录列表
                        // Kept for building paths in the later upload and upgrade commands.
                        adlist = mWifiDeviceHandle.getAdlist();
                        if (adlist != null) {
                            // With no writable root nothing is queried, and the chain stops here.
                            if (adlist.getListWriteAclInfo().size() > 0) {
                                String fwPath = adlist.getListWriteAclInfo().get(0).getPath() + "/.vst/upgrade/" + firewareName;
                                if(isServerUpdate){
                                    fwPath = adlist.getListWriteAclInfo().get(0).getPath() + "/.vst/upgrade/" + mFwVersionUpdataInfo.getFwname();
                                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_查询服务器固件是否存在路径为: "+fwPath);
                                }else{
                                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_查询固件是否存在路径为: "+fwPath);
                                }
                                mWifiDeviceHandle.getFileListWithDepth(fwPath, 0);
                            }
                        }
                        break;
                }
            }
            catch (NumberFormatException e)
            {
                // A failed number parse in this method ends handling of that reply once the stack
                // trace is printed.
                e.printStackTrace();
            }
        }

        /**
         * 错误回调函数
         * @param commandSendID
         */
        @Override
        public void errorRecall(int commandSendID) {
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"mWiFiCmdRecallHandle errorRecall() commandSendID = "+commandSendID
                    + " errorCode = " + mWifiDeviceHandle.getErrorCode());
            switch (commandSendID)
            {
                // A failure of either upgrade command sends what 18 to mCmdHandler.
                case CommandSendID.COMMAND_SEND_SYSTEM_SET_AUTO_UPDATE:
                case CommandSendID.COMMAND_SEND_SYSTEM_SET_CKCRC_UPFIRM://固件相关命令失败
                    mCmdHandler.sendEmptyMessage(18);
                    break;

                case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_获取固件文件是否存在失败处理(上传固件)");
                    // A failed file query transfers the firmware right away and leaves errorNumber
                    // unchanged.
                    if(isServerUpdate)
                        checkserverfwversion.downloadFWHandler();
                    else
                        sendUploadFile();
                    break;

                case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_上传固件失败错误信息为: " + mWifiDeviceHandle.getErrorInfo());
                    // A failed upload cleans up and restarts the same way as a successful one.
                    if(isServerUpdate){//删除本地服务器下载的固件
                        deleteServerFireware();
                    }else{
                        deleteFireware();
                    }
                    sendGetUpgrade();
                    break;
            }
        }
    };

    /**
     * Receives the results of the server version check and of the server firmware download.
     */
    private CheckServerFwVersion.CheckFwVersionCallback mCheckFwVersionCallback = new CheckServerFwVersion.CheckFwVersionCallback() {
        @Override
        public void getNewFwVersion(boolean isNewVersion,FwVersionUpdataInfo updateInfo) {
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"mCheckFwVersionCallback getNewFwVersion() isNew = " + isNewVersion
                    + "; updateInfo = " + (updateInfo == null?"Null":updateInfo.toString()));
            // Any difference between the server and device versions, not only a higher server
            // number, selects the server path.
            if (isNewVersion && null != updateInfo) {
                mFwVersionUpdataInfo = updateInfo;//固件升级信息
                String serverVersionStr = mFwVersionUpdataInfo.getFwver().replace(".","");//服务器固件版本号
                String deviceVersionStr = mAutoUpdate.getLocalFirmwareVersion().replace(".","");//设备固件版本号
                LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"mCheckFwVersionCallback getNewFwVersion() deviceVersionStr = " + deviceVersionStr);
                if(deviceVersionStr != null){
                    // Example: server "2.001.000" and device "2.000.002" give 2001000 and 2000002,
                    // which differ, so isServerUpdate becomes true.
                    long serverVersion = Long.valueOf(serverVersionStr);
                    long devVersion = Long.valueOf(deviceVersionStr);
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"mCheckFwVersionCallback getNewFwVersion() serverVersion = " + serverVersion
                            + "; devVersion = " + devVersion);
                    isServerUpdate = serverVersion != devVersion ? true : false;
                }else{
                    isServerUpdate = false;
                }
            } else {
                isServerUpdate = false;
                // Without a server update the root-directory check starts; its result comes back
                // through showFwUpDialog2RootCheck.
                new RootFwCheckHandler(SmartHDDWiFiHomeAutoUpgradeLogic.this).sendGetRootFwUpgrade();
            }
            if(isServerUpdate){
                mWifiDeviceHandle.sendGetRootArray();
            }else {
                // The bundled path continues only when the bundled version is higher than the
                // device's current version, and it can run alongside the root check started above.
                if(isCanUpgrade()){
                    mWifiDeviceHandle.sendGetRootArray();
                }
            }
        }

        @Override
        public void downLoadFWResult(boolean issuccess, String fwPath) {
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"mCheckFwVersionCallback downLoadFWResult() isSuccess = " + issuccess
                    + " filePath = " + fwPath);
            if(issuccess && null != fwPath){
                // The path and size are kept for the upload and for the size comparison after it.
                serverFWPath = fwPath;//下载到APP的服务器固件路径
                serverFWSize = (int) new File(fwPath).length();
                sendUploadServerFile();
            }else{
                // A failed download falls back to the root check.
                new RootFwCheckHandler(SmartHDDWiFiHomeAutoUpgradeLogic.this).sendGetRootFwUpgrade();
            }
        }
    };

    private void sendUploadServerFile(){
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"sendUploadServerFile()");
        // Needs adlist from the root list reply; the file is stored on the device under the
        // server's fwname.
        String devicePrivatePath = adlist.getListWriteAclInfo().get(0).getPath();
        String devicePath = Uri.parse(devicePrivatePath + "/.vst/upgrade/").toString();
        if(serverFWPath != null){
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_发送上传服务器固件命令");
            mWifiDeviceHandle.sendUploadCommand(serverFWPath,mFwVersionUpdataInfo.getFwname(),devicePath);
        }
    }

    private void deleteServerFireware(){
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"deleteServerFireware()");
        // The result of the delete is only logged, and serverFWPath keeps its value afterwards.
        boolean delResult = true;
        if(serverFWPath != null){
            File file = new File(serverFWPath);
            if(file.exists()){
                delResult = file.delete();
                LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"deleteServerFireware() delResult " + delResult);
            }
        }
    }

    @Override
    public void showFwUpDialog2RootCheck(AutoUpdate autoUpdate) {
        // Marks the root-check path so sendFrameUpgradeCmd sends the set-upgrade command. It then
        // posts what 16 with the device-reported new version, just as the size-match branch does
        // for the other paths.
        fwIsServerUpdata = false;
        Message upMsg = new Message();
        upMsg.what = 16;
        upMsg.obj = autoUpdate.getNewFirmwareVersion();
        mCmdHandler.sendMessage(upMsg);
    }
}
