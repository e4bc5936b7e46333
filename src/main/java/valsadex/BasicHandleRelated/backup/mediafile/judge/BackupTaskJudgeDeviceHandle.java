/*
 * Decides for backups to a device whether a file may be written. The permission check passes at
 * once, while the existence and free-space checks send a query through the device JNI
 * communication layer and finish in the callback. Each judge method stores the judge type and the
 * path or size in instance fields, then sends; recallHandleSuccess or recallHandleError reads
 * those fields and reports a base-class status code to the transfer handle through
 * finishJudgeHandle. Because every call overwrites the fields, one instance can serve only one
 * outstanding query at a time. Files that already exist, or whose existence query fails, are
 * counted on the shared BackupTransferFileHandleInStance as needing no backup.
 */
package valsadex.BasicHandleRelated.backup.mediafile.judge;

import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.backup.mediafile.BackupTaskTransferHandle;
import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * 对设备进行备份操作类型的判定
 */
public class BackupTaskJudgeDeviceHandle extends BackupTaskJudgeHandle
        implements
            IRecallHandle
{
    /**
     * Full destination path built by the existence check; it is logged on error and searched by
     * isExistThisPath.
     */
    private String mFilePath = "";

    /**
     * Size of the file to back up, kept until the free-space reply arrives so the two can be
     * compared.
     */
    private long mDesFileSize = 0;

    public BackupTaskJudgeDeviceHandle(BackupTaskTransferHandle copyTaskTransfer)
    {
        super(copyTaskTransfer);
    }

    /**
     * Takes a JudgeType, so it overloads rather than overrides the int-typed base method; it
     * reports success synchronously without asking the device.
     */
    public void judgeCopyFileOperateIsPermit(JudgeType judgeType,
            String filePath)
    {
        this.mJudgeType = judgeType;

        // TODO 对设备进行备份为只写操作，未判断读写权限
        mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType,
                COPYTASKJUDGE_STATUS_SUCCESS);
    }

    public void judgeCopyFileIsExistHandle(JudgeType judgeType, String path,
            String fileName, long desFileSize)
    {
        this.mJudgeType = judgeType;
        // Joins with a single slash, so "/a/b" and "x.jpg" give "/a/b/x.jpg"; a path that already
        // ends in "/" yields a double slash.
        this.mFilePath = path + "/" + fileName;

        // 判断文件是否存在用于通过任务链
        sendPropFileCommand(mFilePath, desFileSize);
    }

    public void judgeCapacityIsEnough(JudgeType judgeType, long desFileSize,
            String desDiskPath)
    {
        this.mJudgeType = judgeType;
        // Stored before sending because the reply carries only the free space, and the comparison
        // happens in recallHandleSuccess.
        mDesFileSize = desFileSize;

        // 判断容量用于通过
        sendAllDiskInfo(desDiskPath);
    }

    /**
     * The device IP and port come from the registered user's device info, and passing this as
     * handler routes the reply to this object's recall callbacks.
     */
    private void sendPropFileCommand(String desfilePath, long desFileSize)
    {
        // 发送属性查询消息
        GetFileExists getFileExists = new GetFileExists(RegistDeviceUserInfoInStance
                .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                .getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getPort(),
                desfilePath, desFileSize, 0, 1);

        // 619: 查询文件是否存在
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET, 0, getFileExists);
    }

    private void sendAllDiskInfo(String diskPath)
    {
        // Free space is requested for the disk prefix of the path, not for the full path.
        String assemblyDiskPath = getAssemblyDiskPath(diskPath);

        DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance
                .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
        String mStrDeviceIP = deviceInfoBean.getDeviceIP();
        int mPort = deviceInfoBean.getPort();
        GetDirFreeSize getDirFreeSize = new GetDirFreeSize(mStrDeviceIP,
                mPort, assemblyDiskPath);

        // 624: 查询目录剩余容量
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                CommandSendID.COMMAND_SEND_STORAGE_DIRFREESIZE_GET, 1, getDirFreeSize);
    }

    /**
     * Tracing "/device/disk0/disk4/disk4s2/IMG_0031.JPG": the split gives "", "device", "disk0",
     * "disk4" and so on, so the result is "/device/disk0/disk4"; input with fewer than four split
     * parts gives an empty string.
     */
    private String getAssemblyDiskPath(String fullPath)
    {
        // Path格式为 xxx/xxx/xxx/xxxx.xxx
        // /device/disk0/disk4/disk4s2/IMG_0031.JPG
        String[] pathArr = fullPath.split("/");
        StringBuffer sBuilder = new StringBuffer();

        if (pathArr.length >= 4)
        {
            sBuilder.append("/" + pathArr[1]);
            sBuilder.append("/" + pathArr[2]);
            sBuilder.append("/" + pathArr[3]);
        }
        return sBuilder.toString();
    }

    /**
     * Scans the partition entries, takes the first one with a non-empty path contained in
     * mFilePath, and returns whether mDesFileSize is below that entry's free size; it returns
     * false for a null or empty list or when no entry matches.
     */
    private boolean uploadPathSizeisOK(TaskSend taskSend,
            TaskReceive taskReceive)
    {
        PartInfoList partInfoList = new PartInfoList();
        partInfoList = (PartInfoList) taskReceive.getReceiveData();

        if (null == partInfoList)
        {
            return false;
        }

        if (0 == partInfoList.getmListPartInfo().size())
        {
            return false;
        }

        PartInfo partInfo;
        boolean check = false;
        for (int i = 0; i < partInfoList.getmListPartInfo()
                .size(); i++)
        {
            partInfo = partInfoList.getmListPartInfo()
                    .get(i);

            if ((!partInfo.getPath()
                    .equals(""))
                    && isExistThisPath(partInfo.getPath()))
            {
                check = isMemoryNotLarge(partInfo.getFree());
                break;
            }
        }

        return check;
    }

    /**
     * Uses substring containment, not a prefix match, so "/disk4" matches wherever it occurs in
     * mFilePath.
     */
    private boolean isExistThisPath(String uploadPath)
    {
        if (mFilePath.indexOf(uploadPath) != -1)
        {
            return true;
        }

        return false;
    }

    /**
     * Despite the parameter name, callers pass the partition's free size; the result is true only
     * when that size is strictly greater than mDesFileSize.
     */
    private boolean isMemoryNotLarge(long sourceFileSize)
    {
        if (mDesFileSize < sourceFileSize)
        {
            return true;
        }

        return false;
    }

    /**
     *
     * @describe 处理备份文件无需备份的情况
     * @return void
     * @throws
     */
    private void countNoNeedBackupFiles()
    {
        // 文件无需备份记录条数
        int count = BackupTransferFileHandleInStance.getInstance()
                .getmBackupNoNeedBackupFileCount();
        // 加一
        count++;
        // Writes the count back through the setter, so it rises by one for each file judged
        // already present or unqueryable.
        BackupTransferFileHandleInStance.getInstance()
                .setmBackupNoNeedBackupFileCount(count);
    }

    /**
     * 发送tcp成功，此时需要写业务逻辑
     */
    @Override
    public void recallHandleSuccess(TaskSend taskSend,
            TaskReceive taskReceive)
    {

        // Stops without reporting when the weak reference field itself is null.
        if (null == mBackupTaskTransfer)
        {
            return;
        }

        // The task type ID of the command that was sent decides how the reply payload is cast.
        int typeId = taskSend.getTaskSendInfo()
                .getTaskTypeID();

        if (typeId == CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET)
        {

            // 判断文件是否存在, 判断任务通过
            FileExists mFileExists = (FileExists) taskReceive.getReceiveData();

            // 文件不存在条件：falg: 0
            if (mFileExists.getFileFlag() == 0)
            {
                // A flag of 0 means the file is absent on the device, so the backup may proceed.
                mBackupTaskTransfer.get()
                        .finishJudgeHandle(mJudgeType, COPYTASKJUDGE_STATUS_SUCCESS);
            }
            else
            {
                // 记录无需备份的文件个数
                countNoNeedBackupFiles();

                mBackupTaskTransfer.get()
                        .finishJudgeHandle(mJudgeType, COPYTASKJUDGE_NO_NEED_BACKUP);
            }

        }
        else if (typeId == CommandSendID.COMMAND_SEND_STORAGE_DIRFREESIZE_GET)
        {

            // 判断容量是否足够，判断任务通过
            DirFreeSize dirInfo = (DirFreeSize) taskReceive.getReceiveData();
            // Equal sizes pass: needing 500 with 500 free reports success; anything larger reports
            // FAILED, meaning capacity is short.
            long freeSize = Long.valueOf(dirInfo.getSize());

            // 容量足够进行备份
            if (mDesFileSize <= freeSize)
            {
                mBackupTaskTransfer.get()
                        .finishJudgeHandle(mJudgeType, COPYTASKJUDGE_STATUS_SUCCESS);
            }
            else
            {
                // 容量不足
                mBackupTaskTransfer.get()
                        .finishJudgeHandle(mJudgeType, COPYTASKJUDGE_STATUS_FAILED);
            }

        }

    }

    /**
     * 发送tcp内部异常或失败
     */
    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive)
    {

        // 判断任务失败
        if (taskSend.getTaskSendInfo()
                .getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET)
        {
            // A failed existence query is logged with the path and error code, then treated as no
            // backup needed rather than as an error, so the task chain continues.
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendPropFileCommand mFilePath ="
                    + mFilePath + ", errCode = "
                    + taskReceive.getErrorinfo()
                            .getErrCode());

            // 记录无需备份的文件个数
            countNoNeedBackupFiles();
            mBackupTaskTransfer.get()
                    .finishJudgeHandle(mJudgeType, COPYTASKJUDGE_NO_NEED_BACKUP);

        }
        else if (taskSend.getTaskSendInfo()
                .getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_DIRFREESIZE_GET)
        {
            // 判断任务错误
            mBackupTaskTransfer.get()
                    .finishJudgeHandle(mJudgeType, COPYTASKJUDGE_STATUS_ERROR);
        }
    }

    /**
     * Progress callbacks are ignored; only final success or error drives the judge result.
     */
    @Override
    public void recallHandleProcess(TaskSend send, TaskReceive receive)
    {
    }

    @Override
    public void recallHandleException(TaskSend send, TaskReceive receive)
    {
        // Exceptions take the same path as errors: the existence query yields NO_NEED_BACKUP and
        // the free-space query yields STATUS_ERROR.
        recallHandleError(send, receive);
    }
}
