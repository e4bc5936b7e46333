/*
 * Prepares the device-side backup folders, then scans and classifies local phone data, all from
 * one shared singleton driven by asynchronous device callbacks. initBackupData must be called
 * first: it stores the context, handler and SpUtils, then requests the user's root directory list.
 * The success and error callbacks act as a state machine keyed on currtTestPath. Each level
 * (root/Backup, root/Backup/Phone Backup, then the per-phone folder) is checked with PROPFIND and
 * created with MKCOL when missing, before getBackupData runs. The scan thread sends message 1 to
 * the handler once all data is scanned and 0 once comparison and classification are done.
 */
package com.SelvoTro.AutoBackup.Util;

import com.wd.jniwlanconst.CommandSendID;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.SelvoTro.newphonebackup.database.PhoneBackupSqlManager;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.newphonebackup.utils.GetPhoneMac;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 初始化 备份数据
 */

public class InitBackupDataInstance implements IRecallHandle {
    private static Lock mLock = new ReentrantLock();
    private static InitBackupDataInstance instance;

    private Handler mHandler;
    public Context mContext;

    public String uploadDevicePhoneDir = "";
    public String uploadDevicePhoneDirs = "";
    /**
     * Static, so a chosen root prefix survives between runs; setBackupSavePath rebuilds these only
     * when the value does not already contain the chosen root.
     */
    public static String uploadDeviceDir = "";
    public static String uploadDeviceDirs = "";

    public String currtTestPath = "";
    private SpUtils spUtils;

    /**
     * True from initBackupData until classification finishes. It stays true if the scan throws.
     * Other classes change it through setGetData.
     */
    private boolean isGetData = false;
    /**
     * Lets setmHandler tell a handler registered later that message 1 was already sent.
     */
    private boolean isScanAllDataFinish = false;

    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;

    static {
        uploadDeviceDir = "Backup";
        uploadDeviceDirs = uploadDeviceDir + "/" + "Phone Backup";
    }
    private InitBackupDataInstance(){
        wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
    }

    /**
     * Double-checked locking: the lock is taken only while instance is null, and the second check
     * keeps two racing threads from each creating an instance.
     */
    public static InitBackupDataInstance getInstance() {
        if (instance == null) {
            mLock.lock();
            if (instance == null) {
                instance = new InitBackupDataInstance();
            }
            mLock.unlock();
        }
        return instance;
    }

    /**
     * @param context 上下文
     */
    public void initBackupData(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        spUtils = new SpUtils(context);
        isGetData = true;

        // Starts the callback chain; nothing further happens here until the device answers.
        getRootFile();

    }


    /**
     * Each call starts a new thread. Message 1 goes out after the full scan, before the backed-up
     * comparison and classification that precede message 0. An exception skips every remaining
     * step, so neither message 0 nor the reset of isGetData happens.
     */
    private void getBackupData(final Context context) {
        new Thread() {
            @Override
            public void run() {
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "加载数据: ");
                try {
                    isScanAllDataFinish = false;
                    DataSourceManager.getInstance().initGetData(context, mHandler);
                    isScanAllDataFinish = true;
                    // 所有数据扫描完成
                    mHandler.sendEmptyMessage(1);
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "获取所有数据: ");
                    // Relies on spUtils having been set by initBackupData.
                    DataSourceManager.getInstance().initIsBackupData(mHandler,spUtils);
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "对比数据: ");
                    DataSourceManager.getInstance().initClassifyData();
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "分类数据: ");
                    isGetData = false;
                    // 数据对比、分类完成
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogWD.writeMsg(e);
                }
            }
        }.start();
    }

    private void getRootFile() {

        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "*******************************************getRootFile");
        GetUserDirList getUserDirList = new GetUserDirList(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // The answer arrives in recallHandleSuccess or recallHandleError under
        // COMMAND_SEND_SECURITY_GET_UDIR_LIST.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, getUserDirList);

    }

    private void setBackupSavePath(AclDirList aclDirList) {
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "获取成功回来: " + aclDirList.getListAclInfo().size());
        AclPathInfo aclPathInfo = null;
        List<AclPathInfo> aclPathInfos = aclDirList.getListAclInfo();
        // With no roots, the existence check runs on whatever currtTestPath already holds, which
        // is the empty string on a first run.
        if(aclPathInfos.size() == 0){
            isExistDir(currtTestPath);
            return;
        }else if(aclPathInfos.size() == 1){
            // 在只有一个路径的情况下,依然创建 Backup/Phone Backup 目录
            aclPathInfo = aclPathInfos.get(0);
        }else{
            // Here a still-listed DEFAULT_BACKUP_PATH wins, else the first entry is used; with no
            // saved value the first entry is used and saved as the default.
            if(FunctionSwitch.TRANSFER_CURRENT_WAY != 1) {
                SpUtils spUtils = new SpUtils(mContext);
                String defaultPath = spUtils.getString("DEFAULT_BACKUP_PATH", "");
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "defaultPath: " + defaultPath);
                if (!"".equals(defaultPath)){
                    for (AclPathInfo aclPathInfo1 : aclPathInfos) {
                        if (defaultPath.equals(aclPathInfo1.getPath())) {
                            aclPathInfo = aclPathInfo1;
                            break;
                        }
                    }
                    if (aclPathInfo == null) {
                        aclPathInfo = aclPathInfos.get(0);
                    }
                }else{
                    aclPathInfo = aclPathInfos.get(0);
                    spUtils.putString("DEFAULT_BACKUP_PATH", aclPathInfo.getPath());
                }

            }else{
                aclPathInfo = aclPathInfos.get(0);
                // Takes the first root whose nickname does not start with "SD", and otherwise
                // keeps the first entry.
                if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
                    for (AclPathInfo aclPathInfo1 : aclPathInfos) {
                        if (!aclPathInfo1.getNicky().startsWith("SD")) {
                            aclPathInfo = aclPathInfo1;
                            break;
                        }
                    }
                    if (aclPathInfo == null) {
                        aclPathInfo = aclPathInfos.get(0);
                    }
                }
            }
        }
        LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"aclPathInfo.getPath(): " + aclPathInfo.getPath());
        LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"uploadDeviceDir: " + uploadDeviceDir);
        // contains is a substring test, so a repeat run with the same root is not prefixed twice.
        // For root /mnt/a the first run gives /mnt/a/Backup and /mnt/a/Backup/Phone Backup; the
        // next run finds /mnt/a inside /mnt/a/Backup and keeps both.
        if (!uploadDeviceDir.contains(aclPathInfo.getPath())) {
            LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"aclPathInfo.getPath(): " + aclPathInfo.getPath());
            // Reset to the bare names first, so a previous root prefix is replaced rather than
            // stacked.
            uploadDeviceDir = "Backup";
            uploadDeviceDirs = uploadDeviceDir + "/" + "Phone Backup";
            uploadDeviceDir = aclPathInfo.getPath() + "/" + uploadDeviceDir;
            uploadDeviceDirs = aclPathInfo.getPath() + "/" + uploadDeviceDirs;
        }
        LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"uploadDeviceDir: " + uploadDeviceDir);
        LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"uploadDeviceDirs: " + uploadDeviceDirs);

        currtTestPath = uploadDeviceDir;
        // Per-phone folder name: for Build.MODEL X1 and MAC 00:11:22:33:44:55 this gives
        // X1(001122334455) under uploadDeviceDirs, then encoded.
        String mac = GetPhoneMac.recupAdresseMAC(mContext).replace(":", "");
        uploadDevicePhoneDir = uploadDeviceDirs + "/" + Build.MODEL + "(" + mac + ")";
        uploadDevicePhoneDir = UtilTools.getURLCodeInfoFromUTF8(uploadDevicePhoneDir);


        LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"uploadDeviceDir: " + uploadDeviceDir);
        LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"uploadDeviceDirs: " + uploadDeviceDirs);

        isExistDir(currtTestPath);

    }


    /**
     * Depth 0 asks about the path itself, not its children. The callbacks read currtTestPath to
     * decide the next step.
     */
    private void isExistDir(String currtTestPath) {
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "路径是否存在: ");
        String path = UtilTools.getUTF8CodeInfoFromURL(currtTestPath);
        path = UtilTools.getURLCodeInfoFromUTF8(path);
        PropFindFile propFindFile = new PropFindFile(path, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        propFindFile.setDepth(0);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST,
                11,
                propFindFile);
    }


    /**
     * Writes the re-encoded path back into currtTestPath, which is why the middle-level checks
     * compare it with both encodings of uploadDeviceDirs.
     */
    private void ceratDir() {
        String currentDirStr = currtTestPath;
        currentDirStr = UtilTools.getUTF8CodeInfoFromURL(currentDirStr);
        currentDirStr = UtilTools.getURLCodeInfoFromUTF8(currentDirStr);
        currtTestPath = currentDirStr;
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "creat ------------------- currtTestPath = " + currentDirStr);
        wifiDJniDaoImpl.sendMkcolFolderCommand(currentDirStr, this);
    }


    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // 成功
        switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST: // 获取根目录
                setBackupSavePath((AclDirList) taskReceive.getReceiveData());
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER: // 创建目录
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "创建成功: ");
                // A successful create moves to the next level and checks it the same way PROPFIND
                // success does.
                if (currtTestPath.equals(uploadDeviceDir)) {
                    currtTestPath = uploadDeviceDirs;
                    isExistDir(currtTestPath);
                } else if (currtTestPath.equals(UtilTools.getURLCodeInfoFromUTF8(uploadDeviceDirs)) ||
                        currtTestPath.equals(UtilTools.getUTF8CodeInfoFromURL(uploadDeviceDirs))) {
                    currtTestPath = uploadDevicePhoneDir;
                    isExistDir(currtTestPath);
                } else if (currtTestPath.equals(uploadDevicePhoneDir)) {
                    currtTestPath = uploadDevicePhoneDirs;
                    isExistDir(currtTestPath);
                } else {
                    // Any other path means the last level was handled, so scanning starts.
                    getBackupData(mContext);
                }
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST: // 目录存在,检查下一级目录
                LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"currtTestPath = "+currtTestPath+"  uploadDeviceDir"+uploadDeviceDir);
                // True only when both strings are non-empty and equal.
                boolean pathIsSame = (!TextUtils.isEmpty(currtTestPath) && !TextUtils.isEmpty(uploadDeviceDir))?currtTestPath.equals(uploadDeviceDir)?true:false:false;
                LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"pathIsSame = "+pathIsSame);
                if(pathIsSame){
                    currtTestPath = uploadDeviceDirs;
                    LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"currtTestPath = "+currtTestPath);
                    isExistDir(currtTestPath);
                }else if(currtTestPath.equals(UtilTools.getURLCodeInfoFromUTF8(uploadDeviceDirs))
                        || currtTestPath.equals(UtilTools.getUTF8CodeInfoFromURL(uploadDeviceDirs))){
                    currtTestPath = uploadDevicePhoneDir;
                    LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"currtTestPath = "+currtTestPath);
                    isExistDir(currtTestPath);
                }else if(currtTestPath.equals(uploadDevicePhoneDir)){
                    LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"currtTestPath = "+currtTestPath);
                    LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"currtTestPath = "+currtTestPath);
                    getBackupData(mContext);
                }else{
                    getBackupData(mContext);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        // 失败
        switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
                // 请求设备
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "获取失败: ");
                // Retries at once, with no delay or limit, for as long as the directory list
                // request fails.
                getRootFile();
                break;
            case CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET:
            // A failed check or create still lets scanning go ahead, without the folder.
            case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "创建失败、不存在: ");
                getBackupData(mContext);
                break;
            // Missing folder: records stored for this device serial and the saved default path are
            // deleted, then the folder is created.
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST: // 目录不存在,清除备份记录并创建目录
                try {
                    if(!TextUtils.isEmpty(currtTestPath)) {
                        // The serial comes from the registered device info when
                        // TRANSFER_CURRENT_WAY is 1, and from UStorageDeviceCommandAPI otherwise.
                        String selectDeviceSn = FunctionSwitch.TRANSFER_CURRENT_WAY == 1 ?
                                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN()
                                : UStorageDeviceCommandAPI.getInstance().getDeviceSN();
                        String path = spUtils.getString("DEFAULT_BACKUP_PATH", "");
                        PhoneBackupSqlManager.getInstance().deleteBackupRecord(selectDeviceSn, path);
                    }
                    // Runs even when currtTestPath is empty, but is skipped if deleting the
                    // records throws.
                    ceratDir();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }

    public boolean isGetData() {
        return isGetData;
    }

    public void setGetData(boolean getData) {
        isGetData = getData;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
        // If scanning already finished, message 1 is sent again to the new handler at once.
        if(isScanAllDataFinish){
            this.mHandler.sendEmptyMessage(1);
        }
    }
}
