/*
 * Copies a contacts backup file, either a vCard or a CSV, into a "Backup/Contacts Backup" folder
 * on a storage root of the connected device, and reports the outcome to an Android Handler.
 * startUpload asks the device for the user's directory list and setBackupSavePath picks a root and
 * prefixes the paths. Each directory level is then checked with a PROPFIND and created with MKCOL
 * if it is missing, and finally the file is uploaded. Each step is a separate asynchronous command
 * whose reply comes back through the IRecallHandle callbacks. The next step is chosen by comparing
 * currtTestPath with the path fields, so those fields are shared state that the chain depends on.
 */
package com.SelvoTro.newContactBackup.contacthandler;

import com.wd.jniwlanconst.CommandSendID;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.SelvoTro.newContactBackup.util.CsvHelper;
import com.SelvoTro.newContactBackup.util.FileUtil;
import com.SelvoTro.newContactBackup.util.VCardHelper;
import com.SelvoTro.newphonebackup.utils.GetPhoneMac;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide singleton: every backup run reuses the same path fields, handler and context, so
 * one run must finish before another starts or their state mixes.
 */
public class ConstantsFileUpload implements IRecallHandle {
    private static ConstantsFileUpload instance;
    /**
     * Guards only the creation of the single instance, so two threads racing into getInstance end
     * up with the same object.
     */
    private static Lock reentantLock = new ReentrantLock();

    /**
     * Parent path of the uploaded file, kept with a trailing slash so the file name can be
     * appended directly; setBackupSavePath prefixes the chosen storage root.
     */
    public String uploadDevicePath  = "Backup/Contacts Backup/";
    public String uploadDeviceDir   = "Backup";
    public String uploadDeviceDirs  = "Backup/Contacts Backup";

    /**
     * Stays relative, because setBackupSavePath never prefixes it, and it is written into
     * currtTestPath when a run ends or fails.
     */
    public String uploadDevicePhoneDirs  = "Backup/Contacts Backup";
    /**
     * Marks which directory level the check-and-create chain is on; the callbacks advance only
     * when it equals uploadDeviceDir or uploadDeviceDirs exactly, otherwise the chain stops
     * silently.
     */
    public String currtTestPath;

    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

    /**
     * Echoed back in Message.arg1 so the receiver can tell which request produced the result.
     */
    public int currtDownloadWay = 0;

    /**
     * Null means nobody is notified; uploadCsvFile forces it to null, and then a successful upload
     * deletes the local CSV instead.
     */
    private Handler mHandler;

    public Context mContext;

    private ConstantsFileUpload() {
    }

    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops a waiting thread from building another one.
     */
    public static ConstantsFileUpload getInstance() {
        if (instance == null) {
            try {
                reentantLock.lock();
                if (instance == null) {
                    instance = new ConstantsFileUpload();
                }
            } finally {
                reentantLock.unlock();
            }
        }
        return instance;

    }

    /**
     * Entry point of a full run; the result arrives later as a Message with what 0 and a Boolean
     * obj.
     */
    public void startUpload(Handler messageHandler, int currtDownloadWay, Context mContext) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "startUpload() currtDownloadWay = " + currtDownloadWay);
        mHandler = messageHandler;
        this.currtDownloadWay = currtDownloadWay;
        this.mContext = mContext;
        // Resets the paths to relative form, because setBackupSavePath skips prefixing when
        // uploadDevicePath already contains the root, and a leftover root from an earlier run
        // would otherwise stay in place.
        uploadDevicePath  = "Backup/Contacts Backup/";
        uploadDeviceDir   = "Backup";
        uploadDeviceDirs  = "Backup/Contacts Backup";
        uploadDevicePhoneDirs  = "Backup/Contacts Backup";
        currtTestPath = "";

        // Must come last, because its reply lands in recallHandleSuccess and that reply reads the
        // fields set above.
        getRootFile();
    }

    /**
     * Sends the directory list request using the registered user's name and the device's IP and
     * port; recallHandleSuccess hands the reply to setBackupSavePath.
     */
    private void getRootFile() {
        GetUserDirList userDirListBean = new GetUserDirList(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
        );
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, userDirListBean);
    }

    /**
     * Sends a PROPFIND for the path; a success advances the chain in recallHandleSuccess, and an
     * error makes recallHandleError create the folder.
     */
    private void isExistDir(String filePath) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "isExistDir() filePath = " + filePath);
        String urlFilePath = UtilTools.getURLCodeInfoFromUTF8(filePath);
        PropFindFile fileFindBean = new PropFindFile(urlFilePath,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // Depth 0 asks only about the path itself, not about its children.
        fileFindBean.setDepth(0);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 11, fileFindBean);
    }

    /**
     * FunctionSwitch.TRANSFER_CURRENT_WAY chooses the transport: value 1 goes through the WebDAV
     * command, any other value writes through UStorageDeviceCommandAPI.
     */
    private void uploadFile() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "uploadFile()");
        if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
            upload2WiFi();
        } else {
            upload2Storage();
        }
    }

    /**
     * Runs synchronously, so the result is reported here and not through a callback.
     */
    private void upload2Storage() {
        String filePath = UtilTools.getUTF8CodeInfoFromURL(VCardHelper.V_CARD_FILE_PATH);
        String macStr = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
        // Target name is the phone model plus the MAC with colons removed; for example, model
        // "Pixel 7" with MAC AA:BB:CC:DD:EE:FF gives "Pixel 7(AABBCCDDEEFF).vcf".
        String toPath = UtilTools.getUTF8CodeInfoFromURL(uploadDevicePath + Build.MODEL + "(" + macStr + ").vcf");
        ProccessPointInfo proccessPointInfoBean = new ProccessPointInfo();
        int resultCode = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(filePath, toPath, 0, 0, proccessPointInfoBean);
        // A result code of 0 counts as success; any other value is reported as failure.
        if (resultCode == 0) {
            currtTestPath = uploadDevicePhoneDirs;
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = true;
                msg.arg1 = currtDownloadWay;
                mHandler.sendMessage(msg);
            } else {
                // With no handler this is the CSV-only mode, so the local CSV file is removed
                // after a successful write.
                FileUtil.deleteFile(CsvHelper.CSV_FILE_PATH);
            }
        } else {
            currtTestPath = uploadDevicePhoneDirs;
            // Failures with no handler are dropped without any report.
            if(mHandler == null) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = false;
            msg.arg1 = currtDownloadWay;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Only starts the transfer; completion or failure arrives as COMMAND_SEND_WEBDAV_UPLOAD_FILE
     * in the callbacks.
     */
    private void upload2WiFi() {
        String filePath = VCardHelper.V_CARD_FILE_PATH;
        String devicePath = UtilTools.getURLCodeInfoFromUTF8(uploadDevicePath);
        String macStr = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
        // Same model-plus-MAC name as the storage path, passed through getURLCodeInfoFromUTF8 like
        // the directory path.
        String fileName = UtilTools.getURLCodeInfoFromUTF8(Build.MODEL + "(" + macStr + ").vcf");
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                "uploadFile() localFilePath: " + filePath + " devicePath:" + devicePath + " fileName: " + fileName);
        wifiDJniDaoImpl.sendUploadCommand(this, filePath, fileName, devicePath);
    }

    /**
     * Uploads straight to uploadDevicePath without the directory list or folder checks, so the
     * target includes a storage root only if setBackupSavePath has already run in this process.
     */
    public void uploadCsvFile() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "uploadCsvFile()");
        // Clearing the handler makes every completion path delete the CSV on success and stay
        // silent on failure.
        mHandler = null;
        if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
            uploadCsvFile2WiFi();
        } else {
            uploadCsvFile2Storage();
        }
    }

    /**
     * Mirrors upload2Storage with the CSV source and a .csv name; because the handler was cleared,
     * the success branch deletes the CSV.
     */
    private void uploadCsvFile2Storage() {
        String filePath = UtilTools.getUTF8CodeInfoFromURL(CsvHelper.CSV_FILE_PATH);
        String macStr = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
        String toPath = UtilTools.getUTF8CodeInfoFromURL(uploadDevicePath + Build.MODEL + "(" + macStr + ").csv");
        ProccessPointInfo proccessPointInfoBean = new ProccessPointInfo();
        int resultCode = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(filePath, toPath, 0, 0, proccessPointInfoBean);
        if (resultCode == 0) {
            currtTestPath = uploadDevicePhoneDirs;
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = true;
                msg.arg1 = currtDownloadWay;
                mHandler.sendMessage(msg);
            } else {
                FileUtil.deleteFile(CsvHelper.CSV_FILE_PATH);
            }
        } else {
            currtTestPath = uploadDevicePhoneDirs;
            if(mHandler == null) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = false;
            msg.arg1 = currtDownloadWay;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Asynchronous like upload2WiFi; the completion handling in recallHandleSuccess deletes the
     * CSV when no handler is set.
     */
    private void uploadCsvFile2WiFi() {
        String filePath = CsvHelper.CSV_FILE_PATH;
        String devicePath = UtilTools.getURLCodeInfoFromUTF8(uploadDevicePath);
        String macStr = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
        String fileName = UtilTools.getURLCodeInfoFromUTF8(Build.MODEL + "(" + macStr + ").csv");
        wifiDJniDaoImpl.sendUploadCommand(this, filePath, fileName, devicePath);
    }

    /**
     * Creates the folder named by currtTestPath; its success takes the same advance step as a
     * PROPFIND success.
     */
    private void ceratDir() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "ceratDir() currtTestPath = " + currtTestPath);
        String urlFilePath = UtilTools.getURLCodeInfoFromUTF8(currtTestPath);
        wifiDJniDaoImpl.sendMkcolFolderCommand(urlFilePath, this);
    }

    @Override
    public void recallHandleSuccess(TaskSend sendData, TaskReceive receiveData) {
        // The reply is routed by the type ID of the command that was sent, not by the contents of
        // the reply.
        int successTypeID = sendData.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleSuccess() successTypeID = " + successTypeID);
        switch (successTypeID) {
            // user directory list
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST: {
                AclDirList aclDirListBeanlistAclInfo = (AclDirList) receiveData.getReceiveData();
                setBackupSavePath(aclDirListBeanlistAclInfo);
                break;
            }
            // existence check result
            case CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET: {
                FileExists fileExistReceive = (FileExists) receiveData.getReceiveData();
                // A flag of 0 means the path is absent, so it is created; any other value advances
                // the same way as a PROPFIND success.
                if (fileExistReceive.getFileFlag() == 0 ) {
                    ceratDir();
                } else {
                    // Two-level walk: after "root/Backup" is confirmed, check
                    // "root/Backup/Contacts Backup"; once that is confirmed, upload.
                    if  ( currtTestPath.equals(uploadDeviceDir)) {
                        currtTestPath = uploadDeviceDirs;
                        isExistDir(currtTestPath);
                    } else if  ( currtTestPath.equals(uploadDeviceDirs)) {
                        uploadFile();
                    }
                }
                break;
            }
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
            case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER: {
                // Whether the folder was found or just created, the chain moves on: first level to
                // second level, second level to upload.
                if ( currtTestPath.equals(uploadDeviceDir)) {
                    currtTestPath = uploadDeviceDirs;
                    isExistDir(currtTestPath);
                } else if ( currtTestPath.equals(uploadDeviceDirs)) {
                    uploadFile();
                }
                break;
            }
            // upload finished
            case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE: {
                // Restores currtTestPath to the relative value, which matches neither prefixed
                // path, so later replies cannot restart the chain.
                currtTestPath = uploadDevicePhoneDirs;
                if (mHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = true;
                    msg.arg1 = currtDownloadWay;
                    mHandler.sendMessage(msg);
                } else {
                    // Success with no handler is the CSV-only mode, so the local CSV is deleted.
                    FileUtil.deleteFile(CsvHelper.CSV_FILE_PATH);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void recallHandleProcess(TaskSend sendData, TaskReceive receiveData) {

    }

    /**
     * Only a PROPFIND failure is recoverable here, by creating the folder; the other listed
     * commands end the run with a false result.
     */
    @Override
    public void recallHandleError(TaskSend sendData, TaskReceive receiveData) {
        int errorTypeID = sendData.getTaskSendInfo().getTaskTypeID();

        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleError() errorTypeID = " + errorTypeID + " errorCode = " + receiveData.getErrorinfo().getErrCode());
        switch (errorTypeID) {
            // property lookup failed: the directory is missing, create it
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                ceratDir();
                break;
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
            case CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET:
            case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
            case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER: {
                // Same ending as a failed storage write: the path is reset, then the failure is
                // reported, or dropped if no handler is set.
                currtTestPath = uploadDevicePhoneDirs;
                if(mHandler == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = false;
                msg.arg1 = currtDownloadWay;
                mHandler.sendMessage(msg);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void recallHandleException(TaskSend sendData, TaskReceive receiveData) {

    }

    /**
     * Chooses the storage root and prefixes the three working paths with it. With one entry, or in
     * transfer mode 1, the first entry is used, though mode 1 prefers the first entry whose
     * nickname does not start with "SD". Otherwise the path saved under DEFAULT_BACKUP_PATH is
     * used, falling back to the first entry.
     */
    private void setBackupSavePath(AclDirList aclDirListBeanlistAclInfo) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setBackupSavePath()");
        List<AclPathInfo> aclPathInfoLists = aclDirListBeanlistAclInfo.getListAclInfo();
        if (aclPathInfoLists.size() != 0 ) {
            AclPathInfo temAclPathInfo = null;
            if (aclPathInfoLists.size() == 1 || FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
                temAclPathInfo = aclPathInfoLists.get(0);
                if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1 ) {
                    // prefer a storage that is not an SD card
                    for (AclPathInfo aclPathInfo : aclPathInfoLists) {
                        if (!aclPathInfo.getNicky().startsWith("SD")) {
                            temAclPathInfo = aclPathInfo;
                            break;
                        }
                    }
                    if ( temAclPathInfo == null ) {
                        temAclPathInfo = aclPathInfoLists.get(0);
                    }
                }
            } else {
                // Matching compares the saved string with getPath exactly; a saved path no longer
                // in the list falls back to the first entry without overwriting the preference.
                SpUtils spUtils = new SpUtils(mContext);
                String defaultPath = spUtils.getString("DEFAULT_BACKUP_PATH", "");
                com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "defaultPath: " + defaultPath);
                if (!"".equals(defaultPath)) {
                    for (AclPathInfo aclPathInfo : aclPathInfoLists) {
                        if (defaultPath.equals(aclPathInfo.getPath())) {
                            temAclPathInfo = aclPathInfo;
                            break;
                        }
                    }
                    if (temAclPathInfo == null ) {
                        temAclPathInfo = aclPathInfoLists.get(0);
                    }
                } else {
                    // First run with no saved preference: the first entry is both used and stored
                    // as the default for later runs.
                    temAclPathInfo = aclPathInfoLists.get(0);
                    spUtils.putString("DEFAULT_BACKUP_PATH", temAclPathInfo.getPath());
                }
            }
            // For example, a root of "Disk1" gives "Disk1/Backup", "Disk1/Backup/Contacts Backup"
            // and "Disk1/Backup/Contacts Backup/"; the contains check stops a second prefix being
            // added.
            if(!uploadDevicePath.contains(temAclPathInfo.getPath())) {
                uploadDevicePath = temAclPathInfo.getPath() + "/" + uploadDevicePath;
                uploadDeviceDir = temAclPathInfo.getPath() + "/" + uploadDeviceDir;
                uploadDeviceDirs = temAclPathInfo.getPath() + "/" + uploadDeviceDirs;

                GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setBackupSavePath() uploadDevicePhoneDirs = " + uploadDevicePhoneDirs);
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setBackupSavePath() uploadDevicePath = " + uploadDevicePath);
            }

            // Starts the walk at the first level so the callbacks can recognise it by equality.
            currtTestPath = uploadDeviceDir;
        }
        // Also runs when the list is empty; the check is then sent with whatever currtTestPath
        // holds, which startUpload set to an empty string.
        isExistDir(currtTestPath);
    }
}
