/*
 * Runs a firmware update for one device model: it compares the version the device reports with the
 * firmware image bundled in the app's assets, uploads the image when the bundled one is newer, and
 * passes results to the main thread's Handler. The steps are chained through the command
 * callbacks: version query, then writable-directory query, then a depth-0 listing of the target
 * file on the device. If that listing fails, the image is copied to local storage and uploaded.
 * After a good upload the local copy is deleted and the version query runs again. Fields
 * `mAutoUpdate` and `adlist` are filled by earlier callbacks and read by later steps, so those
 * steps depend on that order.
 */
package com.SelvoTro.HomePage.FirmUpgrade;

import com.wd.jniwlanconst.CommandSendID;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;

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
import java.io.InputStream;

/**
 * @Description: 固件升级操作逻辑简单说明
 *
 */
public class WiFiPNYHomeAutoUpgradeLogic implements ISmartHDDAutoUpgrade{

    /**
     * 待上传的固件名称..根据具体固件完成之后的名称--升级的时候根据大小设备返回判断是否需要上传,上传的时候全路径的名称.
     */
    public static final String firewareName = "fw-SD-PNY-REDUI-PNYMediaReader-REDUI-2.000.014";
    /** 固件版本号,显示在UI上面. */
    public static final String UPLOAD_FIREWARE_VERSION_STR = "2.000.014";
    //是否存在安装包..判断用户是否在安装包内是否有安装包..
    private boolean isHaveFrame = true;
    /** 升级信息--是否有新版本?本地版本号? 远程版本号 */
    private AutoUpdate mAutoUpdate = null;
    /** 处理信息的句柄. */
    private Handler mCmdHandler;
    /** 用于发送命令的Handler. */
    private WifiDeviceHandle mWifiDeviceHandle;
    //获取的Acl集合.
    private AclDirList adlist;

    /**
     * 上传固件处理..主要是处理相应的命令接收相关信息.
     */
    WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int commandSendID) {
            // Success callbacks are dropped while the device handle is unset; it is only assigned
            // in the constructor.
            if (mWifiDeviceHandle == null) {
                return;
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "mWiFiCmdRecallHandle successRecall() commandSendID = " + commandSendID);
            switch (commandSendID) {
                // 获取升级信息成功,判断是否需要上传固件.
                case CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE:
                    String deviceName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName();
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_当前设备的名称为: " + deviceName);
                    // The update info is cached before the device-name check, so `isCanUpgrade`
                    // and `isCanUpgradeAble` can read it even for other devices.
                    mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
                    // 只对特定设备进行处理..
                    if(deviceName!=null && TextUtils.equals(deviceName, "PNYMediaReader")){
                        // The root directory list is requested only when the bundled image is
                        // newer than the version the device reports, which stops the chain for
                        // devices that are already current.
                        if (isNeedUploadFirmware()) {
                            mWifiDeviceHandle.sendGetRootArray();
                        }
                    }
                    break;

                case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
                    adlist = mWifiDeviceHandle.getAdlist();
                    if(adlist!=null){
                        // An empty writable list ends the chain here without notifying the
                        // Handler.
                        if(adlist.getListWriteAclInfo().size()>0){
                            //使用第一个可写入的路径..
                            String fileUrl = adlist.getListWriteAclInfo().get(0).getPath()+"/.vst/upgrade/"+WiFiPNYHomeAutoUpgradeLogic.firewareName;
                            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_查询固件是否存在路径为: " + fileUrl);
                            // Depth 0 lists only the named entry, so success means the image is
                            // already on the device and failure means it must be uploaded.
                            mWifiDeviceHandle.getFileListWithDepth(fileUrl, 0);
                        }
                    }
                    break;

                case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_获取固件文件是否存在成功处理_停止固件升级判断");
                    // A successful lookup means no upload is needed, so message 16 carries the
                    // bundled version string to the main Handler.
                    Message message = new Message();
                    message.what = 16;
                    message.obj = UPLOAD_FIREWARE_VERSION_STR;
                    mCmdHandler.sendMessage(message);
                    break;

                // 发送上传固件完成..删除本地的固件,然后重新获取固件版本信息.
                case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_上传固件成功处理");
                    // 这里是上传成功之后进行的操作处理--删除本地的临时数据..
                    deleteFireware();
                    //重复发送升级命令..--获得固件的版本信息--进入处理..
                    sendGetUpgrade();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void errorRecall(int commandSendID) {
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "mWiFiCmdRecallHandle errorRecall() commandSendID = " + commandSendID + " errorCode = " + mWifiDeviceHandle.getErrorCode());
            switch (commandSendID) {
                // 上传固件失败.
                case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
                    String errorStr = mWifiDeviceHandle.getErrorInfo();
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_上传固件失败错误信息为: " + errorStr);
                    // 将本地的固件内容删除,并通知主处理句柄升级失败..
                    deleteFireware();
                    // A failed upload still removes the temporary local copy before message 18 is
                    // sent.
                    mCmdHandler.sendEmptyMessage(18);
                    break;

                // 升级命令发送失败,通知主处理句柄.
                case CommandSendID.COMMAND_SEND_SYSTEM_SET_AUTO_UPDATE:
                // Both upgrade-command IDs share one failure path and send message 18 to the main
                // Handler.
                case CommandSendID.COMMAND_SEND_SYSTEM_SET_CKCRC_UPFIRM:
                    String errorInfo = mWifiDeviceHandle.getErrorInfo();
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_升级命令发送失败错误信息为: " + errorInfo);
                    mCmdHandler.sendEmptyMessage(18);
                    break;

                //获取远程的某一个文件是否存在,如果存在则是上传过了，如果不存在则需要上传固件.
                case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_获取固件文件是否存在失败处理(上传固件)");
                    // A failed listing is treated as "file not on the device", so any error, not
                    // only a missing file, starts an upload.
                    sendUploadFile();
                    break;
                default:
                    break;
            }
        }
    };


    /** 参数是主处理线程的句柄. */
    public WiFiPNYHomeAutoUpgradeLogic(Handler mCmdHandler) {
        super();
        // The Handler must be assigned before the device handle is built, because callbacks post
        // to it.
        this.mCmdHandler = mCmdHandler;
        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
    }


    @Override
    public void sendGetUpgrade() {
        // 获取固件的版本号处理.
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendGetUpgrade() 固件升级_获取固件版本号");
        if (mWifiDeviceHandle != null) {
            // Starts the chain; its result is handled in the `COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE`
            // case.
            mWifiDeviceHandle.sendGetFWUpgradeVersion();
        }
    }
    @Override
    public void sendFrameUpgradeCmd() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendFrameUpgradeCmd() 固件升级_发送自动升级固件命令");
        if (mWifiDeviceHandle != null) {
            //设备上固件文件的路径
            String fileUrl = Uri.parse(adlist.getListWriteAclInfo().get(0).getPath()+"/.vst/upgrade/"+WiFiPNYHomeAutoUpgradeLogic.firewareName).toString();
            mWifiDeviceHandle.sendServerFWUpgradeCmd(fileUrl);
        }
    }

    /**
     * @Description: 是否需要上传固件信息..
     *
     */
    private boolean isNeedUploadFirmware() {
        // Thin logging wrapper; the decision is made in `checkFirmwareVersion`.
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isNeedUploadFirmware()");
        boolean nedUploadStatus = checkFirmwareVersion();
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_判断是否需要上传固件: " + nedUploadStatus + " __isNeedUploadFirmware__");
        return nedUploadStatus;
    }

    /**
     * @return boolean
     * @Description: 应用内固件的版本号是否大于设备本地的版本号.
     */
    public boolean isCanUpgrade() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isCanUpgrade()");
        //本地的存储版本号.--在进入主页面的时候根据命令返回的存储..
        String LocalVersion = mAutoUpdate.getLocalFirmwareVersion().replace(".", "");
        //应用内固件的版本号.
        String newVersion = UPLOAD_FIREWARE_VERSION_STR.replace(".", "");
        int localVersionInt = Integer.parseInt(LocalVersion);
        int newVersionInt = Integer.parseInt(newVersion);
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isCanUpgrade() LocalVersion = " + localVersionInt + " newVersion = " + newVersionInt);
        //应用内固件的版本号是否大于本地的版本号.
        if (newVersionInt > localVersionInt) {
            return true;
        }
        return false;
    }

    /** 获取自动升级信息..本地版本号,设备新版本号,用于显示对应的升级信息.. */
    public boolean isCanUpgradeAble(){
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isCanUpgradeAble()");
        //设备的版本号.
        String LocalVersion = mAutoUpdate.getLocalFirmwareVersion();
        String localVersion = LocalVersion.replace(".", "");
        //远程的存储的版本号是否存在可以加载升级的版本号.
        String geWifiVersion = mAutoUpdate.getNewFirmwareVersion();
        String newVersion = geWifiVersion.replace(".", "");
        int localVersionInt = Integer.parseInt(localVersion);
        int newVersionInt = Integer.parseInt(newVersion);
        boolean isHaveUpgrade = false;
        //设备返回的新版本号是否大于本地的版本号.
        if (mAutoUpdate!=null && newVersionInt > localVersionInt) {
            isHaveUpgrade = true;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isCanUpgradeAble() LocalVersion = " + LocalVersion + " newVersion = " + geWifiVersion+" 是否有升级固件: "+isHaveUpgrade);
        return isHaveUpgrade;
    }


    /**
     * @Description: 检查版本号..命令返回的版本号是否小于应用内固件的版本号,即是否需要上传固件.
     */
    private boolean checkFirmwareVersion() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "checkFirmwareVersion()");
        if(mAutoUpdate==null){
            return false;
        }
        //命令返回的版本号.
        String newFirmwareVersion= mAutoUpdate.getNewFirmwareVersion();
        // The bundled and reported versions are passed to the main frame before parsing, so they
        // are recorded even if the comparison throws.
        MainFrameHandleInstance.getInstance().setVersion(UPLOAD_FIREWARE_VERSION_STR,newFirmwareVersion);
        int newVersion = Integer.parseInt(newFirmwareVersion.replace(".", ""));
        int localVersion = Integer.parseInt(UPLOAD_FIREWARE_VERSION_STR.replace(".", ""));
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_判断是否需要上传固件_命令返回的版本号为: "+newVersion+" 本地的版本号为: "+localVersion);
        // 若固件待升级版本号比较新,则需要将本地固件信息进行上传处理.
        if (localVersion > newVersion) {
            return true;
        }
        return false;
    }

    /**
     * @Description: 根据当前的设备路径信息,获取指定的路径名称..用于发送上传的固件名称.
     */
    public void sendUploadFile() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendUploadFile()");
        // Copies the asset to local storage first; the upload reads from that copy.
        boolean isWriteOk = writeFirewareToSDCard();
        if (!isWriteOk) {
            // 如果不存在固件版本更新文件,则进行固件版本号进行判断,进入底层升级相关的处理..
            if (isHaveFrame) {
                sendGetUpgrade();
            }
            return;
        }
        // 获取本地升级固件的全命名名称
        String firewareNamePath = Environment.getExternalStorageDirectory().getPath()+AppPathInfo.app_package_name+"/TransferCache/"+WiFiPNYHomeAutoUpgradeLogic.firewareName;
        // The local path is re-encoded by `UtilTools` before it is given to the upload command.
        firewareNamePath = UtilTools.getUTF8CodeInfoFromURL(firewareNamePath);

        //远程的上传目录路径信息.
        String uploadPathStr = adlist.getListWriteAclInfo().get(0).getPath()+"/.vst/upgrade/";
        uploadPathStr = Uri.parse(uploadPathStr).toString();

        String upgradeFilename = Uri.parse(WiFiPNYHomeAutoUpgradeLogic.firewareName).toString();
        // 这里会出现,如果不是root用户身份打开上传文件的时候出现报错,这里需要进行判断..是不是需要的用户权限体系.
        mWifiDeviceHandle.sendUploadCommand(firewareNamePath, upgradeFilename, uploadPathStr);
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_发送上传固件命令");
    }

    /**
     * assets中存放最新的固件--将此固件拷贝到本地的TransferCache目录中.
     */
    private boolean writeFirewareToSDCard() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "writeFirewareToSDCard()");
        // 首先删除原来的固件.
        try {
            // Removing any earlier copy means a failed copy cannot leave an old image behind as if
            // it were new.
            deleteFireware();
            InputStream is = null;
            BufferedOutputStream outStream = null;
            FileOutputStream fileOutput = null;
            try {
                is = MainFrameHandleInstance.getInstance().getCurrentContext().getResources().getAssets()
                        .open(WiFiPNYHomeAutoUpgradeLogic.firewareName);
                // The target file is TransferCache under the app folder on external storage;
                // `deleteFireware` builds the same path.
                fileOutput = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/"+ AppPathInfo.app_package_name +"/TransferCache/" + WiFiPNYHomeAutoUpgradeLogic.firewareName);
                // 读取流..读取输入输出到指定的文件文件进行处理..
                outStream = new BufferedOutputStream(fileOutput, 1024);
                byte buffer[] = new byte[1024];
                int readLength = 0;
                // `read` returns -1 only at end of stream, so the loop copies every chunk, and
                // each write uses the actual count read.
                while ((readLength = is.read(buffer, 0, 1024)) >= 0) {
                    outStream.write(buffer, 0, readLength);
                }
                outStream.close();
                // Each stream is set to null after closing so the finally block does not close it
                // a second time; the finally block only closes what an exception left open.
                outStream = null;
                fileOutput.close();
                fileOutput = null;
                if (is != null) {
                    is.close();
                    is = null;
                }
                return true;
            } finally {
                if (outStream != null) {
                    outStream.close();
                    outStream = null;
                }
                if (fileOutput != null) {
                    fileOutput.close();
                    fileOutput = null;
                }
                if (is != null) {
                    is.close();
                    is = null;
                }
            }
        } catch (FileNotFoundException fnfe) {
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "writeFirewareToSDCard() 从应用拷贝固件到SD卡失败_没有固件文件.");
            // A missing asset or an unopenable target file clears `isHaveFrame`, which tells
            // `sendUploadFile` to stop retrying through the version query.
            isHaveFrame = false;
            LogWD.writeMsg(fnfe);
            return false;
        } catch (Exception ex) {
            LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "writeFirewareToSDCard() 从应用拷贝固件到SD卡失败.");
            LogWD.writeMsg(ex);
            // Other I/O errors leave `isHaveFrame` true, so `sendUploadFile` queries the version
            // again.
            return false;
        }
    }

    // 删除目前的固件情况..
    private void deleteFireware() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "deleteFireware()");
        // Same path that `writeFirewareToSDCard` writes to; the existence check makes repeated
        // calls harmless when no copy is present.
        File FirewareFile = new File(Environment.getExternalStorageDirectory().getPath() +"/"+ AppPathInfo.app_package_name +"/TransferCache/" + WiFiPNYHomeAutoUpgradeLogic.firewareName);
        if (FirewareFile.exists()) {
            FirewareFile.delete();
        }
    }
}
