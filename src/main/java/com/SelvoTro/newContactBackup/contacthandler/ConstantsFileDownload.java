/*
 * Downloads this phone's contact backup vCard from a storage device into a local file and reports
 * the result to a caller's Handler as a Message with what 1 and a Boolean obj (true on success,
 * false on failure). startDownload without a path builds a default file name from the phone model
 * and MAC and first requests the user's share list. The share callback chooses a share, prefixes
 * the path, then calls downloadFile. downloadFile reads through the storage API, which posts its
 * result at once, or over WiFi, whose result arrives later in the callbacks. The handler, context
 * and device path live on the single shared instance, and each startDownload call overwrites them.
 */
package com.SelvoTro.newContactBackup.contacthandler;

import com.wd.jniwlanconst.CommandSendID;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.SelvoTro.newContactBackup.util.VCardHelper;
import com.SelvoTro.newphonebackup.utils.GetPhoneMac;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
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

import java.io.File;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ConstantsFileDownload implements IRecallHandle
{
    private static ConstantsFileDownload instance;
    private static Lock reentantLock = new ReentrantLock();
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

    /**
     * Receives every outcome message; because each startDownload replaces it, a request that is
     * still pending reports to whichever handler was set last.
     */
    private Handler mHandler;

    public Context mContext;

    /**
     * Device-side vCard path: relative until the share-list reply prefixes a share path, and
     * re-coded in place by the download methods.
     */
    public String uploadDevicePath = "";

    /**
     * Creates the instance lazily and checks for null a second time under the lock, so two threads
     * that both pass the first check still create only one instance.
     */
    public static ConstantsFileDownload getInstance()
    {
        if (instance == null)
        {
            try
            {
                reentantLock.lock();
                if (instance == null)
                {
                    instance = new ConstantsFileDownload();
                }
            } finally
            {
                reentantLock.unlock();
            }
        }
        return instance;
    }

    /**
     * With a made-up model "M1" and MAC "AA:BB:CC:DD:EE:FF", the path becomes "Backup/Contacts
     * Backup/M1(AABBCCDDEEFF).vcf"; the download waits for the share-list reply.
     */
    public void startDownload(Handler mHandler, Context context)
    {
        this.mHandler = mHandler;
        this.mContext = context;
        String mac = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":", "");
        this.uploadDevicePath = "Backup/Contacts Backup/" + android.os.Build.MODEL + "(" + mac + ").vcf";
        getRootFile();
    }

    /**
     * Uses the caller's path as given and skips the share lookup, so the path must already name
     * the file on the device.
     */
    public void startDownload(Handler mHandler, Context context, String path)
    {
        this.mHandler = mHandler;
        this.mContext = context;
        this.uploadDevicePath = path;
        downloadFile();
    }

    /**
     * Removes the local downloaded vCard if it exists; the result of delete is not checked.
     */
    private void deletFile2Local()
    {
        File file = new File(VCardHelper.V_CARD_FILE_DW_PATH);
        if (file.exists())
        {
            file.delete();
        }
    }

    @Override
    public void recallHandleSuccess(TaskSend send, TaskReceive receive)
    {
        // The task type of the command that was sent decides how this reply is handled.
        int sendTaskid = send.getTaskSendInfo().getTaskTypeID();
        switch (sendTaskid)
        {
        case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
            AclDirList dirList = (AclDirList) receive.getReceiveData();
            List<AclPathInfo> pathInfoList = dirList.getListAclInfo();
            AclPathInfo pathInfo = null;
            // With no shares there is nowhere to read from, so the handler is told the download
            // failed.
            if (pathInfoList.isEmpty())
            {
                Message msgNoShare = Message.obtain();
                msgNoShare.what = 1;
                msgNoShare.obj = false;
                mHandler.sendMessage(msgNoShare);
                break;
            }
            // A single share, or WiFi mode, starts with the first entry; in WiFi mode the first
            // share whose nickname does not start with "SD" replaces it, e.g. nicknames
            // "SD1","USB1" select "USB1".
            if (pathInfoList.size() == 1 || FunctionSwitch.TRANSFER_CURRENT_WAY == 1)
            {
                pathInfo = pathInfoList.get(0);
                if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1)
                {
                    for (AclPathInfo info : pathInfoList)
                    {
                        if (!info.getNicky().startsWith("SD"))
                        {
                            pathInfo = info;
                            break;
                        }
                    }
                    if (pathInfo == null)
                    {
                        pathInfo = pathInfoList.get(0);
                    }
                }
            } else
            {
                // Several shares in storage mode: a remembered DEFAULT_BACKUP_PATH that matches a
                // share's path wins, otherwise the first share is used.
                SpUtils sp = new SpUtils(mContext);
                String defaultPath = sp.getString("DEFAULT_BACKUP_PATH", "");
                com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "defaultPath: " + defaultPath);
                // An empty share list is reported as a failure before this point, so the
                // first-entry fallback below always has an entry to take.
                if (!"".equals(defaultPath) || pathInfoList.isEmpty())
                {
                    for (AclPathInfo info : pathInfoList)
                    {
                        if (defaultPath.equals(info.getPath()))
                        {
                            pathInfo = info;
                            break;
                        }
                    }

                    if (pathInfo == null)
                    {
                        pathInfo = pathInfoList.get(0);
                    }
                } else
                {
                    // With nothing remembered, the first share is stored as the default so later
                    // runs pick the same share.
                    pathInfo = pathInfoList.get(0);
                    sp.putString("DEFAULT_BACKUP_PATH", pathInfo.getPath());
                }
            }
            if (pathInfo == null)
            {
                pathInfo = pathInfoList.get(0);
            }
            // The path is rebuilt from model and MAC only when it lacks the share path, e.g. share
            // "/mnt/usb1" gives "/mnt/usb1/Backup/Contacts Backup/M1(AABBCCDDEEFF).vcf"; a path
            // that already contains it is kept.
            if (!uploadDevicePath.contains(pathInfo.getPath()))
            {
                String mac = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":", "");
                uploadDevicePath = pathInfo.getPath() + "/Backup/Contacts Backup/" + Build.MODEL + "(" + mac
                        + ").vcf";// 设备上传路径
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "1---------设备文件路径:" + uploadDevicePath);

            downloadFile();
            break;

        // A successful PROPFIND is taken to mean the file exists, so the download proceeds.
        case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "2---------downloadFile");

            downloadFile();
            break;

        // Only the WiFi download completes through this callback; the storage read posts its own
        // result.
        case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE:
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "下载文件成功  通知备份--准备解析文件 设备备份联系人");
            Message msgDownLoad = Message.obtain();
            msgDownLoad.what = 1;
            msgDownLoad.obj = true;
            mHandler.sendMessage(msgDownLoad);
            break;

        }
    }

    @Override
    public void recallHandleError(TaskSend send, TaskReceive receive)
    {
        // Failures of these four commands all post the same failure message; errors for any other
        // task type are ignored and post nothing.
        int sendTaskid = send.getTaskSendInfo().getTaskTypeID();
        switch (sendTaskid)
        {
        case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE:
        case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
        case CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET:
        case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "xxx---------recallHandleError");
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "下载文件失败  通知备份--准备解析文件 设备备份联系人");
            Message msgDownLoad = Message.obtain();
            msgDownLoad.what = 1;
            msgDownLoad.obj = false;
            mHandler.sendMessage(msgDownLoad);
            break;
        }
    }

    /**
     * Progress replies are dropped, so the handler hears only the final outcome.
     */
    @Override
    public void recallHandleProcess(TaskSend send, TaskReceive receive)
    {

    }

    /**
     * Exceptions post no message, so a caller waiting on the handler gets no reply for them.
     */
    @Override
    public void recallHandleException(TaskSend send, TaskReceive receive)
    {

    }

    /**
     * 向设备请求用户的共享目录列表
     */
    private void getRootFile()
    {
        // The request carries the registered user name, device IP and port; its reply goes to
        // recallHandleSuccess or recallHandleError.
        GetUserDirList getUserDirList = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getUserInfoBean().getUname(), RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, getUserDirList);

    }

    /**
     * 判断设备存储中是否有联系人备份信息
     */
    private void isExistContantsFileOnDevice(String devicePath)
    {
        // The path is URL-encoded before the WebDAV PROPFIND, whose depth 0 asks about the
        // resource itself and not its children.
        String newDevicePath = UtilTools.getURLCodeInfoFromUTF8(devicePath);
        PropFindFile backupRemoveFile = new PropFindFile(newDevicePath, RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance
                .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        backupRemoveFile.setDepth(0);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 11, backupRemoveFile);
    }

    /**
     * 开始下载联系人文件
     */
    private void downloadFile()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "downloadFile() 开始从设备上下载文件到手机  uploadDevicePath：" + uploadDevicePath);
        // TRANSFER_CURRENT_WAY 1 selects WiFi; any other value uses the storage device interface.
        if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1)
        {
            download2WiFi();
        } else
        {
            download2Storage();
        }
    }

    /**
     * 通过存储设备接口把文件读取到本地
     */
    private void download2Storage()
    {
        // The storage API takes decoded paths, so both the device path and the local target are
        // decoded first.
        uploadDevicePath = UtilTools.getUTF8CodeInfoFromURL(uploadDevicePath);
        int result = -1;
        String devicePathString = UtilTools.getUTF8CodeInfoFromURL(VCardHelper.V_CARD_FILE_DW_PATH);
        ProccessPointInfo precessINfo = new ProccessPointInfo();
        result = UStorageDeviceCommandAPI.getInstance().readFileFromPath(uploadDevicePath, devicePathString, 0, 0,
                precessINfo);
        // A return value of 0 is treated as success, and any other value as failure; either way
        // the handler is told before this method returns.
        if (result == 0)
        {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = true;
            mHandler.sendMessage(message);
        } else
        {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = false;
            mHandler.sendMessage(message);
        }
    }

    /**
     * 通过WiFi从设备下载文件到本地
     */
    private void download2WiFi()
    {
        // 先解码再重新进行URL编码
        uploadDevicePath = UtilTools.getUTF8CodeInfoFromURL(uploadDevicePath);
        // Decoding first lets a path that arrives already encoded end up encoded once, not twice.
        uploadDevicePath = UtilTools.getURLCodeInfoFromUTF8(uploadDevicePath);
        Uri uri = Uri.parse(uploadDevicePath);
        String strFilePath = uri.toString();
        Uri saveUri = Uri.parse(VCardHelper.V_CARD_FILE_DW_PATH);
        String strSavePath = saveUri.toString();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "downloadFile() 开始从设备上下载文件到手机  strFilePath：" + strFilePath + "--strSavePath:"
                + strSavePath);
        // The request is asynchronous; its outcome arrives through the
        // COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE callbacks.
        wifiDJniDaoImpl.sendDownloadCommand(this, strFilePath, strSavePath, 18);
    }

}
