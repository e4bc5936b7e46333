/*
 * Builds device command structs for WebDAV file operations, SD backup control and task
 * cancellation, and hands each to the JNI communication singleton. Every method reads the device
 * IP and port (and, in one case, the user name) from the registered device-user singleton at call
 * time, so that registration must be in place before any call. The class keeps no state of its
 * own. Each command goes out through sendTaskSendcommand together with a CommandSendID constant, a
 * numeric tag (fixed or caller-chosen cmdID) and the caller's handler object, which is passed
 * along unchanged.
 */
package valsadex.BasicHandleRelated.sendcommandrelated.devicecommand;

import android.text.TextUtils;
import android.util.Log;

import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetSDBackupSchdule;
import com.wd.jnibean.sendstruct.sendstoragestruct.SetSDBackupEnable;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFileSpeed;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadRangeFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.SetCancelTransport;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFileRangeGet;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadRangeFile;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * WD业务webDAV通道协议收发命令
 */

public class WifiDiskWebDavJNIDaoImpl {


    /**
     * 根据querypath,curPage发送命令查询,分页查询单页的数据信息
     *
     * @param querypath   查询文件的路径
     * @param myHandler   queryFileList->MYHandler
     * @param currentPage 当前页
     **/
    public void queryFileList(String querypath, Object myHandler, int currentPage) {
        // Paged listing: the page number and a fixed page size of 200 go into a PropFindPageFile,
        // sent under the paged PROPFIND command id with tag 1.
        LogWD.writeMsg(this, Log.INFO, "queryFileList() querypath = " + querypath + " curPage = " + currentPage);
        PropFindPageFile propFindPageFile = new PropFindPageFile(querypath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // Page 1 is sent as 0, so callers asking for page 0 or page 1 get the same request; any
        // other page passes through unchanged, for example currentPage 3 gives setPageValue(3,
        // 200).
        if (currentPage == 1) {
            currentPage = 0;
        }
        propFindPageFile.setPageValue(currentPage, 200);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_PAGE_LIST, 1, propFindPageFile);
    }

    /**
     * @param queryPath   查询文件的路径
     * @param myHandler   queryFileList->MYHandler
     * @param queryLevel  查询文件层级
     * @param device_path 请求命令id
     **/
    public void getFileListWithDepth(String queryPath, Object myHandler, int queryLevel, int device_path) {
        LogWD.writeMsg(this, Log.INFO, "getFileListWithDepth() path = " + queryPath + " depth = " + queryLevel);
        // The device_path argument is not a path: it becomes the tag passed to
        // sendTaskSendcommand, while queryLevel sets the PROPFIND depth.
        PropFindFile propFindFile = new PropFindFile(queryPath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        propFindFile.setDepth(queryLevel);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, device_path, propFindFile);
    }

    /**
     * 用户信息列表
     *
     * @param myHandler 需要处理的->MYHandler
     **/
    public void getUdirList(Object myHandler) {
        LogWD.writeMsg(this, Log.INFO, "getUdirList()");
        // Besides IP and port, this command carries the registered user's name. It uses the
        // overload without a tag argument.
        GetUserDirList getUserDirList = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, getUserDirList);
    }

    /**
     * 获取子文件列表，供搜索使用
     *
     * @param strPath   文件列表路径
     * @param myHandler 消息接收
     */
    public void sendGetChildFileList(String strPath, Object myHandler) {
        LogWD.writeMsg(this, Log.INFO, "sendGetChildFileList() path = " + strPath);
        // The device bean is read once into a local for the IP, but the port is still fetched
        // through the full singleton chain, which returns the same bean.
        DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
        // Unlike queryFileList, this builds the PropFindPageFile with explicit numeric values and
        // sends it under the non-paged PROPFIND command id, with tag 1.
        PropFindPageFile propFindPageFile = new PropFindPageFile(strPath, deviceInfoBean.getDeviceIP(), 0, 10000, 0, 0, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 1, propFindPageFile);
    }

    /**
     * @param srcFilePath 文件路径
     * @param myHandler   需要处理的->MYHandler
     **/
    public void deleteFile(String srcFilePath, Object myHandler) {
        LogWD.writeMsg(this, Log.INFO, "deleteFile() deletePath = " + srcFilePath);
        // Any path containing "/data/" is cut to start at the first occurrence, so
        // "/mnt/sd/data/a.txt" becomes "/data/a.txt"; other paths go unchanged. A null path throws
        // NullPointerException here.
        if (srcFilePath.contains("/data/")) {
            srcFilePath = srcFilePath.substring(srcFilePath.indexOf("/data/"), srcFilePath.length());
        }
        DeleteFile deleteFile = new DeleteFile(srcFilePath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE, 1, deleteFile);
    }

    /**
     * 根据pathOpt发送命令创建文件夹
     *
     * @param pathOpt   文件路径
     * @param myHandler 需要处理的->MYHandler
     **/
    public void sendMkcolFolderCommand(String pathOpt, Object myHandler) {
        LogWD.writeMsg(this, Log.INFO, "sendMkcolFolderCommand() pathOpt = " + pathOpt);
        MkcolFoloder mkcolFoloder = new MkcolFoloder(pathOpt, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER, 1, mkcolFoloder);
    }

    /**
     * 根据strFilePath,strSavePath,cmdID发送命令下载
     *
     * @param myHandler   需要处理的->MYHandler
     * @param strFilePath 文件的完整路径
     * @param strSavePath 保存文件路径
     **/
    public void sendDownloadCommand(Object myHandler, String strFilePath, String strSavePath, int cmdID) {
        LogWD.writeMsg(this, Log.INFO, "sendDownloadCommand() strFilePath = " + strFilePath + " strSavePath = " + strSavePath + " cmdID = " + cmdID);
        // The caller's cmdID becomes the tag, so several downloads can be in flight with different
        // tags; the save path is set after construction.
        DownloadFile downloadFile = new DownloadFile(strFilePath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        downloadFile.setSavePath(strSavePath);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE, cmdID, downloadFile);
    }

    /**
     * 根据strFilePath.strSavePath.cmdID发送命令实现范围下载
     *
     * @param myHandler   需要处理的->MYHandler
     * @param strFilePath 文件的完整路径
     * @param strSavePath 保存文件路径
     **/
    public void sendDownloadRangeCommand(Object myHandler, String strFilePath, String strSavePath, int cmdID) {
        LogWD.writeMsg(this, Log.INFO, "sendDownloadRangeCommand() strFilePath = " + strFilePath + " strSavePath = " + strSavePath + " cmdID = " + cmdID);
        // Same pattern as sendDownloadCommand but under the range-download command id.
        DownloadRangeFile downloadRangeFile = new DownloadRangeFile(strFilePath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        downloadRangeFile.setSavePath(strSavePath);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE, cmdID, downloadRangeFile);
    }

    /**
     * @param myHandler   需要处理的->MYHandler
     * @param getFilePath 文件的完整路径
     * @param cmdID       请求命令id
     **/
    public void sendUploadFileRangeGet(Object myHandler, String getFilePath, int cmdID) {
        LogWD.writeMsg(this, Log.INFO, "sendUploadFileRangeGet() filePath = " + getFilePath + " cmdID = " + cmdID);
        // Sends the remote file path under the upload-range-get command id with the caller's cmdID
        // as tag.
        UploadFileRangeGet uploadFileRangeGet = new UploadFileRangeGet(getFilePath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_GET, cmdID, uploadFileRangeGet);
    }

    /**
     * 根据filePath.savePath...发送命令发现上传文件的范围，从某个范围点开始上传
     *
     * @param myHandler   需要处理的->MYHandler
     * @param filePath    文件的完整路径
     * @param saveName    上传的文件保存名称
     * @param savePath    上传的文件保存路径
     * @param uploadRange 上传的文件范围
     * @param opt         用户可以选择进行覆盖或重命名等操作
     * @param cmdID       请求命令id
     **/
    public void sendUploadRangeFile(Object myHandler, String filePath, String saveName, String savePath, long uploadRange, int opt, int cmdID) {
        LogWD.writeMsg(this, Log.INFO, "sendUploadRangeFile() filepath = " + filePath + " savePath = " + savePath + " range = " + uploadRange + " opt = " + opt + " cmdId = " + cmdID);
        // The second constructor argument is the same fixed string literal used by the other
        // upload methods; uploadRange and opt are passed through without checks.
        UploadRangeFile uploadRangeFile = new UploadRangeFile(savePath, "a11333590700598", filePath, saveName, uploadRange, opt, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE, cmdID, uploadRangeFile);
    }

    /**
     * 根据filePath.savePath...发送命令发现上传文件的范围，从某个范围点开始上传
     **/
    public void sendUploadRangeFile(Object myHandler, String filePath, String saveName, String savePath, String srcPath, long uploadRange, int opt, int cmdID) {
        // This overload differs from the one above by the srcPath argument, which is treated as a
        // timestamp string, not a path, and turned into a last-modified time in seconds. It logs
        // under LogManagerWD.MODE_BACKUP instead of Log.INFO.
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendUploadRangeFile() filePath = " + filePath + " savePath = " + savePath + " range = " + uploadRange + " opt = " + opt + " cmdId = " + cmdID);

        String lastModTime;
        long lastModRealTime;
        SimpleDateFormat format;
        // TextUtils.isEmpty is true for both null and "", and either case sends "0" as the time.
        if (TextUtils.isEmpty(srcPath)) {
            lastModTime = "0";
        } else {
            // String.replace swaps every "T", so text shaped like "yyyy-MM-ddTHH:mm:ss" becomes
            // "yyyy-MM-dd HH:mm:ss", matching the pattern below.
            if (srcPath.contains("T")) {
                srcPath = srcPath.replace("T", " ");
            }
            // The single-letter H, m and s fields also accept two-digit values. SimpleDateFormat
            // parses in the device's default time zone, so the resulting seconds depend on that
            // zone.
            format = new SimpleDateFormat("yyyy-MM-dd H:m:s");
            // Stays 0 if parsing fails, so an unparseable string is sent as "0", the same as an
            // empty one.
            lastModRealTime = 0;
            try {
                // DateFormat.parse(String) reads from the start and ignores trailing text such as
                // fractional seconds. Dividing milliseconds by 1000 yields whole seconds since the
                // epoch.
                lastModRealTime = format.parse(srcPath).getTime() / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            lastModTime = lastModRealTime + "";
        }
        // The seconds value is sent as a decimal string between saveName and uploadRange in this
        // longer constructor.
        UploadRangeFile uploadRangeFile = new UploadRangeFile(savePath, "a11333590700598", filePath, saveName, lastModTime, uploadRange, opt, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE, cmdID, uploadRangeFile);
    }

    /**
     * 根据filePath传输文件路径、文件名saveName发送上传命令，业务webDav通道协议
     */
    public void sendUploadCommand(Object myhandler, String filePath, String saveName, String myUploadPath) {
        LogWD.writeMsg(this, Log.INFO, "sendUploadCommand() filePath = " + filePath + " saveName = " + saveName + " savePath = " + myUploadPath);
        // The tag is fixed at 9 rather than taken from the caller, and the local file path is set
        // after construction.
        UploadFile uploadFile = new UploadFile(myUploadPath, saveName, "a11333590700598", RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        uploadFile.setFilePath(filePath);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myhandler, CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE, 9, uploadFile);
    }

    /**
     * 根据filePath传输文件路径、保存路径mySavePath发送取消传输命令，业务webDav通道协议
     */
    public void sendCancelTranslateCommand(Object myhandler, String filePath, String mySavePath, int cmdID) {
        LogWD.writeMsg(this, Log.INFO, "sendCancelTranslateCommand() filePath = " + filePath + " mSavePath = " + mySavePath + " cmdID = " + cmdID);
        // The struct takes IP and port before the paths, the reverse of the other commands, and
        // the send uses the overload with an extra trailing argument of 30.
        SetCancelTransport setCancelTransport = new SetCancelTransport(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort(), filePath, mySavePath);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myhandler, CommandSendID.COMMAND_SEND_WEBDAV_CANCEL_TRANSPORT, cmdID, setCancelTransport, 30);
    }

    /**
     * 传入myFilePath,myFileName..发送命令复制到某个路径
     *
     * @param myFilePath 复制的文件完整路径
     * @param myFileName 复制的保存路径
     * @param myHandler  需要处理的->MYHandler
     **/
    public void sendCopyFileCommand(Object myHandler, String myFilePath, String myFileName, int cmdID) {
        LogWD.writeMsg(this, Log.INFO, "sendCopyFileCommand() filePath = " + myFilePath + " mSavePath = " + myFileName + " cmdID = " + cmdID);
        // The argument named myFileName is stored as the copy's save path.
        CopyFile copyFile = new CopyFile(myFilePath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        copyFile.setSavePath(myFileName);
        // Sent through the overload with an extra trailing argument of 3, as sendMoveFileCommand
        // also does.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE, cmdID, copyFile, 3);
    }

    /**
     * 根据meFilePath,meFileName发送命令剪切文件，业务webDav通道协议
     *
     * @param meFilePath 剪切的文件完整路径
     * @param meFileName 剪切的保存路径
     * @param myHandler  需要处理的->MYHandler
     **/
    public void sendMoveFileCommand(Object myHandler, String meFilePath, String meFileName, int cmdID) {
        LogWD.writeMsg(this, Log.INFO, "sendMoveFileCommand() filePath = " + meFilePath + " mSavePath = " + meFileName + " cmdID = " + cmdID);
        // As in sendCopyFileCommand, meFileName becomes the save path of the move.
        MoveFile moveFile = new MoveFile(meFilePath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        moveFile.setSavePath(meFileName);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE, cmdID, moveFile, 3);
    }

    /**
     * 发送命令查询复制时的速率
     *
     * @param destPath    源文件路径
     * @param fileName    目标文件路径
     * @param h_FileSpeed 消息接收
     **/
    public void sendCopyFileSpeed(Object h_FileSpeed, String destPath, String fileName) {//发送复制文件速度命令
        // The log labels destPath as the source and fileName as the destination; they go to
        // CopyFileSpeed in that order.
        LogWD.writeMsg(this, Log.INFO, "sendCopyFileSpeed() srcFilePath = " + destPath + " desFilePath = " + fileName);
        CopyFileSpeed copyFileSpeed = new CopyFileSpeed(destPath, fileName, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // The tag is fixed at 14, so speed replies cannot be told apart by caller-chosen ids.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(h_FileSpeed, CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE_SPEED, 14, copyFileSpeed);
    }

    /**
     * 发送一键保存命令
     **/
    public void sendOneSaveInfo(Object myHandler) {
        LogWD.writeMsg(this, Log.INFO, "sendOneSaveInfo()");
        // A flag of 1 turns SD backup on; the matching cancel method sends 0 with tag 11, so the
        // two requests carry different tags.
        SetSDBackupEnable setSDBackupEnable = new SetSDBackupEnable(1, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_ENABLE, 1, setSDBackupEnable);
    }

    /**
     * 发送取消一键保存命令
     **/
    public void sendCancelOneSaveInfo(Object myHandler) {
        LogWD.writeMsg(this, Log.INFO, "sendCancelOneSaveInfo()");
        // Tag 11 differs from the tag 1 used by sendOneSaveInfo and sendGetOneSaveProgress.
        SetSDBackupEnable setSDBackupEnable = new SetSDBackupEnable(0, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_ENABLE, 11, setSDBackupEnable);
    }

    /**
     * 获取一键保存的进度
     *
     * @param myHandler 需要处理的->MYHandler
     **/
    public void sendGetOneSaveProgress(Object myHandler) {
        LogWD.writeMsg(this, Log.INFO, "sendGetOneSaveProgress()");
        // Carries only IP and port. It shares tag 1 with sendOneSaveInfo.
        GetSDBackupSchdule getSDBackupSchdule = new GetSDBackupSchdule(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, CommandSendID.COMMAND_SEND_STORAGE_GET_SDBACKUP_SCHDULE, 1, getSDBackupSchdule);
    }

    /**
     * 取消一次任务的执行过程
     *
     * @param myHandler 接收
     * @param sendTask  发送任务类型
     * @param cmdId     命令id
     */
    public void cancelTask(Object myHandler, int sendTask, int cmdId) {
        // Logs under LogManagerWD.MODE_BACKUP like the timestamped upload overload.
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "cancelTask() sendTaskId = " + sendTask + " cmdId = " + cmdId);
        // The task type and command id the caller gives identify which earlier send is to be
        // cancelled, matching the command id and tag used when that task was sent.
        TaskSendInfo taskSendInfo = new TaskSendInfo();
        taskSendInfo.setTaskTypeID(sendTask);
        taskSendInfo.setTaskCmdID(cmdId);
        TaskSend taskSend = new TaskSend();
        // The TaskSend is keyed only by the device IP; the port is not set here.
        taskSend.setID(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
        taskSend.setTaskSendInfo(taskSendInfo);
        // Sent with the raw numeric command id 60 instead of a CommandSendID constant, and with
        // tag 1.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(myHandler, 60, 1, taskSend);
    }


}
