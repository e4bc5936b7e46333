/*
 * Runs a queue of file backup or restore tasks. It loads tasks from the task table, checks the
 * destination's free space, then works through the queue one file at a time, each round on a new
 * thread. Each file goes to a transfer handler chosen by its task type, and the handler reports
 * back through finishBackupCommandHandle. That method records the result, moves the task from the
 * in-progress list to the finished, error or existing list, and starts the next round. For
 * transfer way 1 the space check is asynchronous: a free-size command goes to the device, and
 * recallHandleSuccess or recallHandleError continues the flow.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule;

import android.content.Context;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.utils.Constants;
import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.dataMigration.JudgeType;
import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransFileFinishStatus;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupTransferDelegate;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.filetransferhandle.DownloadTransferHandle;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.filetransferhandle.LocalTransferBySDKHandle;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.dbhdobject.TaskInfoDataOpt;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.TransferTaskInfo;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;

/**设备数据备份、还原事务处理模块类
 * 启动线程，接受备份任务，处理命令解析、状态回调、任务流程处理等；
 * 任务流程事务管理、数据记录、任务处理结果解析等。
 */
public class TransferParserHandler extends TransferParserBasicHandler implements IBackupTransferDelegate,IRecallHandle {

    /**
     * Task-table access used for every status write, reload and delete in this class; the
     * constructor sets it once from the shared instance.
     */
    protected TaskInfoDataOpt copyTaskOpt;
    /**
     * Queue of tasks still to transfer, including the one in progress. A task leaves it when it
     * finishes, fails, is found to exist already or is cancelled. The field is public and
     * getBackupingTaskArray also returns it.
     */
    public ArrayList<TransferTaskInfo> mBackupingTaskArray;
    /**
     * Tasks that completed with status 5; getCurrFinishedCount reports its size.
     */
    protected ArrayList<TransferTaskInfo> mFinishTaskArray;
    /**
     * Tasks moved here with status 4 by transferTaskErrorStatusHandle; getCurrErrorCount reports
     * its size.
     */
    protected ArrayList<TransferTaskInfo> mErrorTaskArray;
    /**
     * Tasks counted as already present at the destination; they also carry status 5 in the table.
     */
    protected ArrayList<TransferTaskInfo> mExistTaskArray;
    /**
     * Task picked by acceptNextBackupFileCommand, or null when none is waiting;
     * getCurTransferTaskName and getCurTransferTaskFileFolder return an empty string for null.
     */
    protected TransferTaskInfo mCurBackupingTaskFile;
    /**
     * Handler that ran the last non-folder task; deleteCoppingAllTransferTask asks it to stop the
     * running transfer.
     */
    protected TransferHandler mCurTransferHandle;
    /**
     * Set by deleteCoppingAllTransferTask so that the next cancel result is reported as delete-all
     * instead of a single delete; backupTaskCancelTaskHandle resets it to false.
     */
    private boolean mIsCoppingDeleteAll = false;
    /**
     * Error codes stored on the current task and sent as the type of the check notifications; of
     * these, the code here uses only 40, 50 and 60.
     */
    public static final int JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT = 40;
    public static final int JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR = 41;
    public static final int JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST = 50;
    public static final int JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR = 51;
    public static final int JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH = 60;
    public static final int JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR = 61;

    /**
     * initSqliteInfo must run before any method that touches copyTaskOpt. The lists must exist
     * before acceptReadyBackupFileList or getFailedFileList clear them.
     */
    public TransferParserHandler(Context contex, int userID, String localPath, String destPath, int fileType, IBackupContentFinished callBackMonitor, TransType transType) {
        super(contex, userID,localPath, destPath, fileType, callBackMonitor,transType);
        initSqliteInfo();
        initBackupTaskRecordInfo();
    }

    protected void initSqliteInfo() {
        copyTaskOpt = SqliteObjInStance.getInstance().getBackupTaskInfoDataOpt();
    }

    protected void initBackupTaskRecordInfo() {
        synchronized (this) {
            mBackupingTaskArray = new ArrayList<TransferTaskInfo>();
            mFinishTaskArray = new ArrayList<TransferTaskInfo>();
            mErrorTaskArray = new ArrayList<TransferTaskInfo>();
            mExistTaskArray = new ArrayList<TransferTaskInfo>();
        }
    }

    /**
     *  任务接收处理
     */
    @Override
    public void acceptReadyBackupFileList() {
        // Empties all four lists without touching the database, so every count starts at zero for
        // a new batch.
        mBackupingTaskArray.clear();
        mFinishTaskArray.clear();
        mErrorTaskArray.clear();
        mExistTaskArray.clear();
    }

    /**
     * 获取失败任务信息列表
     */
    @Override
    public void getFailedFileList() {
        mBackupingTaskArray.clear();
        // Status 4 is the value transferTaskErrorStatusHandle writes, so this reloads the failed
        // tasks of this user and file type for another attempt; mErrorTaskArray is not cleared
        // here.
        ArrayList<TransferTaskInfo> copyFilearray =  (ArrayList<TransferTaskInfo>)copyTaskOpt.acceptTaskArrayWithTaskInfo(mUserID, mBackupFileType, 4);
        addCopyTaskFileArray(copyFilearray);
    }

    /**
     * Re-saves each task with one shared batch stamp and queues only those whose save succeeds,
     * marked with status 1 so that acceptNextBackupFileCommand can pick them.
     */
    protected void addCopyTaskFileArray(ArrayList<TransferTaskInfo> copyFilearray) {
        synchronized (this) {
            // All tasks added in one call share the same millisecond stamp; for example, three
            // failed tasks reloaded together get one batch value.
            long curBatch = System.currentTimeMillis();
            for (TransferTaskInfo taskfileInfo : copyFilearray) {
                // A cancel stops adding at once; the tasks queued so far are dropped after the
                // loop.
                if (isCancelTransferTask())
                    break;

                taskfileInfo.setBatch(curBatch);
                // A task whose save fails stays out of the queue and out of mCurrBackupCount.
                if (copyTaskOpt.saveTaskInfo(taskfileInfo)) {
                    taskfileInfo.setStatus(1);
                    mBackupingTaskArray.add(taskfileInfo);
                }
            }
            mCurrBackupCount = mBackupingTaskArray.size();
            // On cancel, deleteTransferTask empties the queue and error list and sets
            // mCurrBackupCount back to 0.
            if (isCancelTransferTask())
                deleteTransferTask();
        }
    }

    /**
     * 判断目标目录的容量是否够（判断如果本地拷贝到本地，查询容量是否够）
     * @return
     */
    protected boolean isBackupDirCapacityIsEnough() {
        // Stays false when the device is offline, so the caller reports not enough space.
        boolean tag = false;
        boolean deviceOnline = RegistDeviceUserInfoInStance.isDeviceOnline();
        if (deviceOnline) {
            long backupTotalSize = 0;
            for (int i = 0; i < mBackupingTaskArray.size(); i++) {
                TransferTaskInfo taskinfo = mBackupingTaskArray.get(i);
                // A task without a size adds nothing; a size that is not a number throws
                // NumberFormatException out of this check.
                if (taskinfo.getFileSize() != null){
                    backupTotalSize += Long.parseLong(taskinfo.getFileSize());
                }
            }

            UsbDiskInfo mDiskinfo = new UsbDiskInfo();

            // Queries disk 0 when its online flag is set, otherwise disk 1.
            int diskID = Constants.CARD0_IS_ONLINE ? 0 : 1;
            UStorageDeviceCommandAPI.getInstance().getDiskInfo(mDiskinfo,diskID);
            // Example: sizes 300 and 500 sum to 800, so 1000 free passes and 700 fails. An empty
            // queue sums to 0 and passes whenever the device is online.
            if (backupTotalSize <= mDiskinfo.getDiskAvailSize()) {
                tag = true;
            }
        }
        return tag;
    }

    @Override
    public void beginTransferFileHandleProcess() {
        synchronized (this) {
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 开始文件拷贝流程 ");
            // mIsBeginWorkThread blocks a second start while a run is active. It is cleared when
            // the queue runs empty or a permission or capacity check fails.
            if (!mIsBeginWorkThread) {
                mIsBeginWorkThread = true;
                if (!isBackupDirHasPermit()) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 没有权限 ");
                    backupTaskJudgeNoPermit();
                } else {
                    // With transfer way 1 this method returns before any transfer starts, and
                    // recallHandleSuccess or recallHandleError picks up the result; other ways
                    // query the disk synchronously under this lock.
                    if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
                        //wifi下载向设备查询一次容量是否够；
                        isBackupDirCapacityIsEnoughForWiFi();
                    }else {
                        if (!isBackupDirCapacityIsEnough()) {
                            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 容量不足 ");
                            backupTaskJudgeCapacityNotEnough();
                        } else {
                            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 开始下载 ");
                            beginThreadToHandleBackupCommand();
                        }
                    }
                }
            }
        }
    }

    /**
     * WiFi下载,向设备发送命令，通过回调判断一下容量够不够；
     */
    private void isBackupDirCapacityIsEnoughForWiFi(){
        // Device address and port come from the registered user's device record; a missing record
        // would fail here before any command is sent.
        DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
        String address = deviceInfoBean.getDeviceIP();
        int port = deviceInfoBean.getPort();
        String path = TransferPathInfo.app_OTGROOTDIR;
        GetDirFreeSize getDirFreeSize = new GetDirFreeSize(address, port, path);
        // This object is passed as the callback, so the reply arrives in recallHandleSuccess or
        // recallHandleError with the free-size command ID.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_DIRFREESIZE_GET, 1, getDirFreeSize);
    }

    /**
     * WiFi下载
     * Wifi下载对回调结果进行处理
     * @param diskSize:diskSize是设备目录的可用容量；
     */
    private void isDiskInfoEnoughForWiFi(long diskSize){
        // Uses the same sum as isBackupDirCapacityIsEnough but compares it with the size the
        // device reported. For example, 800 queued bytes against 1000 reported starts the
        // transfer, and against 700 reports not enough space.
        boolean tag = false;
        boolean deviceOnline = RegistDeviceUserInfoInStance.isDeviceOnline();
        if (deviceOnline) {
            long backupTotalSize = 0;
            for (int i = 0; i < mBackupingTaskArray.size(); i++) {
                TransferTaskInfo taskinfo = mBackupingTaskArray.get(i);
                if (taskinfo.getFileSize() != null){
                    backupTotalSize += Long.parseLong(taskinfo.getFileSize());
                }
            }
            if (backupTotalSize <= diskSize) {
                tag = true;
            }
        }
        // Neither this method nor recallHandleSuccess takes this object's lock;
        // backupTaskJudgeCapacityNotEnough takes it on its own.
        if (tag){
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 开始下载 ");
            beginThreadToHandleBackupCommand();
        }else {
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 容量不足 ");
            backupTaskJudgeCapacityNotEnough();
        }
    }
    //判断目标目录是否有权限（当前总是允许）
    private boolean isBackupDirHasPermit() {
        return true;
    }

    public void accpetBackupProcess() {

    }

    //=====================================================================
    //进行备份工作线程
    //=====================================================================
    /**
     * 按任务分类删除全部任务。
     */
    @Override
    public void deleteAllTransferTask(int taskstatus) {
        // 3 clears finished tasks, 2 clears error tasks and 1 clears the waiting and running ones;
        // any other value does nothing.
        synchronized (this) {
            if (taskstatus == 3)
                deleteFinishAllTransferTask();
            else if (taskstatus == 2)
                deleteErrorAllTransferTask();
            else if (taskstatus == 1)
                deleteCoppingAllTransferTask();
        }
    }

    @Override
    public void deleteTransferTask() {
        // Clears only the in-memory queue and error list; the finished and existing lists and all
        // table rows stay. mCurrBackupCount becomes 0.
        mErrorTaskArray.clear();
        mBackupingTaskArray.clear();
        mCurrBackupCount = mBackupingTaskArray.size();
    }

    protected void beginThreadToHandleBackupCommand() {
        // finishBackupCommandHandle and checkBackupCommandHandle call this again, so the queue
        // runs as a chain of short threads, each starting at most one task.
        new Thread(new Runnable() {
            @Override
            public void run() {
                beginBackupTaskHandle();
            }
        }).start();
    }

    private void beginBackupTaskHandle() {
        synchronized (this) {
            // When no task with status 1 or 3 is left, the run ends and mIsBeginWorkThread is
            // cleared so that beginTransferFileHandleProcess can start a new run.
            if (acceptNextBackupFileCommand()) {
                LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 beginBackupTaskHandle ");
                notifyStatusTaskBegin();
                beginBackupTaskCommmandHandle();
            } else {
                mIsBeginWorkThread = false;
                endBackupTaskCommmandHandle();
            }
        }
    }

    protected boolean acceptNextBackupFileCommand() {
        // A task already marked 3 is resumed before any waiting task. Statuses [A:1, B:3, C:1]
        // pick B, and [A:1, C:1] pick A; with neither status present the result is false.
        mCurBackupingTaskFile = null;
        for (TransferTaskInfo transferFile : mBackupingTaskArray) {
            if (transferFile.getStatus() == 3) {
                mCurBackupingTaskFile = transferFile;
                break;
            }
        }
        if (mCurBackupingTaskFile == null) {
            for (TransferTaskInfo transferFile : mBackupingTaskArray) {
                if (transferFile.getStatus() == 1) {
                    mCurBackupingTaskFile = transferFile;
                    break;
                }
            }
        }
        return (mCurBackupingTaskFile != null);
    }

    protected void beginBackupTaskCommmandHandle() {
        LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 beginBackupTaskCommmandHandle -->");
        LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 beginBackupTaskCommmandHandle isFolder = " + mCurBackupingTaskFile.isFolder() + "--FileFolder = " + mCurBackupingTaskFile.getFileFolder() + "--FileName = " + mCurBackupingTaskFile.getFileName());
        // Folder tasks get no new handler here. Task types 7 and 8 use LocalTransferBySDKHandle, 3
        // and 4 use DownloadTransferHandle, and any other type leaves the field as it was.
        if (!mCurBackupingTaskFile.isFolder()) {

            if (mCurBackupingTaskFile.getTaskType() == 7 || mCurBackupingTaskFile.getTaskType() == 8) {
                mCurTransferHandle = new LocalTransferBySDKHandle();
                LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》mCurTransferHandle===========LocalTransferBySDKHandle");
            } else if (mCurBackupingTaskFile.getTaskType() == 3 || mCurBackupingTaskFile.getTaskType() == 4) {
                mCurTransferHandle = new DownloadTransferHandle();
                LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》mCurTransferHandle===========DownloadTransferHandle");
            }
        }
        // Status 3 is saved to the table before the transfer starts, so a later round or reload
        // finds this task first.
        mCurBackupingTaskFile.setStatus(3);
        ArrayList<TransferTaskInfo> taskinfoArray = new ArrayList<TransferTaskInfo>();
        taskinfoArray.add(mCurBackupingTaskFile);
        copyTaskOpt.updateTaskInfoRecord(taskinfoArray);
        // With no handler the task fails at once, and finishBackupCommandHandle then starts the
        // next round.
        if (mCurTransferHandle == null) {
            finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
            return;
        }
        // This object is the delegate; the handler reports its outcome through
        // finishBackupCommandHandle or checkBackupCommandHandle.
        mCurTransferHandle.beginThreadToTransferFile(mCurBackupingTaskFile, this);
    }

    protected void endBackupTaskCommmandHandle() {

    }

    //=====================================================================
    //进行备份工作线程
    //=====================================================================
    /**
     * 检查文件是否允许备份处理结果回调
     * **/
    @Override
    public void checkBackupCommandHandle(JudgeType checkTaskStatus, int checkFileResultStatus) {
        // Result 11 sends each check type to its failure path. Result 10 with the exist check
        // counts the task as already present and starts the next round. Every other combination
        // does nothing.
        if (checkFileResultStatus == 11) {
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == checkTaskStatus) {
                backupTaskJudgeNoPermit();
            } else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == checkTaskStatus) {
                backupTaskJudgeFileExist();
            } else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == checkTaskStatus) {
                backupTaskJudgeCapacityNotEnough();
            }
        } else if (checkFileResultStatus == 10) {
            if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == checkTaskStatus) {
                backupTaskExistSuccessHandle();
                beginThreadToHandleBackupCommand();
            }
        }
    }

    @Override
    public void finishChooiceReplaceResult(int replaceTaskStatus) {

    }

    /**
     * 拷贝任务结束后按结果处理任务状态，然后开始下一项任务拷贝。
     */
    @Override
    public void finishBackupCommandHandle(TransFileFinishStatus finishResult) {
        // PAUSE changes nothing, so the task keeps status 3 in the queue and the next round picks
        // it again. Every outcome, including values not listed, ends by starting a new round.
        if (finishResult == TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS) {
            backupTaskSuccessHandle();
        } else if (finishResult == TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL) {
            backupTaskErrorHandle();
        } else if (finishResult == TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_DELETE_FAUIL) {
            backupTaskDeleteOrignErrorHandle();
        } else if (finishResult == TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_PAUSE) {
            backupTaskPauseTaskHandle();
        } else if (finishResult == TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_CANCEL) {
            backupTaskCancelTaskHandle();
        }
        beginThreadToHandleBackupCommand();
    }

    private void backupTaskJudgeNoPermit() {
        // Cleared before taking the lock, so a new start is allowed even while this method waits.
        // The lock is held through the 500 ms sleep, and other synchronized work on this object
        // waits with it.
        mIsBeginWorkThread = false;
        synchronized (this) {
            if (mCurBackupingTaskFile != null) {
                mCurBackupingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            notifyCheckNoPermit();
        }
    }

    private void backupTaskJudgeFileExist() {
        synchronized (this) {
            // Without a current task nothing is recorded and no notice is sent.
            if (mCurBackupingTaskFile != null) {
                mCurBackupingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                notifyCheckFileNotExist();
            }
        }
    }

    private void backupTaskJudgeCapacityNotEnough() {
        // The notice is sent after the lock is released and even when no task is current, since it
        // carries task ID 0 rather than one task's ID.
        mIsBeginWorkThread = false;
        synchronized (this) {
            if (mCurBackupingTaskFile != null) {
                mCurBackupingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
            }
        }
        notifyCheckCapacityNotEnough();
    }

    private void backupTaskSuccessHandle() {
        synchronized (this) {
            // Both the status write and the notice use mCurBackupingTaskFile, which stays set
            // until the next round replaces it.
            transferTaskSuccessStatusHandle(mCurBackupingTaskFile);
            notifyStatusTaskFinished();
        }
    }

    private void backupTaskExistSuccessHandle() {
        synchronized (this) {
            transferTaskExistSuccessStatusHandle(mCurBackupingTaskFile);
            notifyStatusTaskFinished();
        }
    }

    /**
     * The current task is wrapped in a one-item list because transferTaskErrorStatusHandle works
     * on batches.
     */
    private void backupTaskErrorHandle() {
        synchronized (this) {

            ArrayList<TransferTaskInfo> dataArray = new ArrayList<TransferTaskInfo>();
            dataArray.add(mCurBackupingTaskFile);
            transferTaskErrorStatusHandle(dataArray);
            notifyStatusTaskFailed();
        }
    }

    /**
     * Records the task as failed in the table and the lists, but broadcasts the finish-success
     * status instead of the failed one.
     */
    private void backupTaskDeleteOrignErrorHandle() {
        synchronized (this) {

            ArrayList<TransferTaskInfo> dataArray = new ArrayList<TransferTaskInfo>();
            dataArray.add(mCurBackupingTaskFile);
            transferTaskErrorStatusHandle(dataArray);
            notifyStatusTaskFinished();
        }
    }

    private void backupTaskPauseTaskHandle() {
        synchronized (this) {

        }
    }

    private void backupTaskCancelTaskHandle() {
        synchronized (this) {
            // The delete-all notice is used when deleteCoppingAllTransferTask started this cancel;
            // otherwise a single delete for the current task is reported.
            if (mIsCoppingDeleteAll)
                notifyCommandBackingDelAll();
            else
                notifyCommandBackingDelete();
            ArrayList<TransferTaskInfo> dataArray = new ArrayList<TransferTaskInfo>();
            dataArray.add(mCurBackupingTaskFile);
            transferTaskErrorStatusHandle(dataArray);
            // Reset here so that a later single cancel is not reported as delete-all.
            mIsCoppingDeleteAll = false;
        }
    }
    //=====================================================================
    //TRANSFER TASK OPERATE
    //=====================================================================
    private void transferTaskExistSuccessStatusHandle(TransferTaskInfo transferFile) {
        // Status 5 is the same value a normal success writes, so an existing file differs only by
        // landing in mExistTaskArray instead of mFinishTaskArray.
        transferFile.setStatus(5);
        ArrayList<TransferTaskInfo> taskinfoArray = new ArrayList<TransferTaskInfo>();
        taskinfoArray.add(transferFile);
        copyTaskOpt.updateTaskInfoRecord(taskinfoArray);
        // Callers already hold this object's lock, so the lock order here is this object first,
        // then the single list.
        synchronized (mExistTaskArray) {
            mExistTaskArray.add(transferFile);
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "存在文件 -- copyTask===========copyTask = > " + transferFile.getFileName() + " --- SIZE = " + mExistTaskArray.size());
        }
        synchronized (mBackupingTaskArray) {
            mBackupingTaskArray.remove(transferFile);
        }
    }

    private void transferTaskSuccessStatusHandle(TransferTaskInfo transferFile) {
        transferFile.setStatus(5);
        ArrayList<TransferTaskInfo> taskinfoArray = new ArrayList<TransferTaskInfo>();
        taskinfoArray.add(transferFile);
        copyTaskOpt.updateTaskInfoRecord(taskinfoArray);
        synchronized (mFinishTaskArray) {
            mFinishTaskArray.add(transferFile);
        }
        synchronized (mBackupingTaskArray) {
            mBackupingTaskArray.remove(transferFile);
        }
    }

    private void transferTaskErrorStatusHandle(ArrayList<TransferTaskInfo> transferArray) {
        // Every task is stamped 4 first. An empty list skips the table write and both list moves.
        for (TransferTaskInfo curBackupFile : transferArray) {
            curBackupFile.setStatus(4);
        }
        if (transferArray.size() > 0) {
            copyTaskOpt.updateTaskInfoRecord(transferArray);
            synchronized (mErrorTaskArray) {
                mErrorTaskArray.addAll(transferArray);
            }
            synchronized (mBackupingTaskArray) {
                // removeAll drops every queued element equal to one in the batch.
                mBackupingTaskArray.removeAll(transferArray);
            }
        }
    }

    private void transferTaskPauseStatusHandle(TransferTaskInfo pauseTaskfile) {
        // Status 2 and operate type 2 are set together and saved to the table; the in-memory lists
        // are not changed.
        pauseTaskfile.setStatus(2);
        pauseTaskfile.setOperateType(2);
        ArrayList<TransferTaskInfo> dataArray = new ArrayList<TransferTaskInfo>();
        dataArray.add(pauseTaskfile);
        copyTaskOpt.updateTaskInfoRecord(dataArray);
    }

    private void transferTaskWaitingStatusHandle(TransferTaskInfo pauseTaskfile) {
        // Puts the task back to status 1, the value acceptNextBackupFileCommand picks as waiting,
        // and saves it.
        pauseTaskfile.setStatus(1);
        ArrayList<TransferTaskInfo> dataArray = new ArrayList<TransferTaskInfo>();
        dataArray.add(pauseTaskfile);
        copyTaskOpt.updateTaskInfoRecord(dataArray);
    }

    private void transferTaskDeleteTaskFromFinish(TransferTaskInfo deleteTaskObj) {
        // Removes one task from the list and deletes its row by task ID.
        mFinishTaskArray.remove(deleteTaskObj);
        copyTaskOpt.deleteFileInfoWithTaskID(deleteTaskObj.getTaskID());
    }

    private void transferTaskDeleteTaskFromError(TransferTaskInfo deleteTaskObj) {
        mErrorTaskArray.remove(deleteTaskObj);
        copyTaskOpt.deleteFileInfoWithTaskID(deleteTaskObj.getTaskID());
    }

    private void transferTaskDeleteAllTaskFromError() {
        mErrorTaskArray.clear();
        // Deletes every row of this user with status 4 in the table, not only the tasks held in
        // the list.
        copyTaskOpt.deleteTaskArrayWithTaskStatus(mUserID, 4);
    }

    private void transferTaskDeleteAllTaskFromFinish() {
        mFinishTaskArray.clear();
        // Status 5 rows include tasks recorded as already existing, so their rows go too, while
        // mExistTaskArray is left as it is.
        copyTaskOpt.deleteTaskArrayWithTaskStatus(mUserID, 5);
    }

    private void transferTaskDeleteAllTaskFromPauseAndWait() {
        ArrayList<TransferTaskInfo> pauseAndWaitArray = new ArrayList<TransferTaskInfo>();
        // Every task not running (status other than 3) is failed and moved to the error list; the
        // running task is left for its handler to stop.
        for (int i = 0; i < mBackupingTaskArray.size(); i++) {
            TransferTaskInfo copyTaskfileinfo = mBackupingTaskArray.get(i);
            if (copyTaskfileinfo.getStatus() != 3) {
                pauseAndWaitArray.add(copyTaskfileinfo);
            }
        }
        transferTaskErrorStatusHandle(pauseAndWaitArray);
    }
    //=====================================================================
    //TRANSFER COMMAND HANDLE
    //=====================================================================
    private void deleteFinishAllTransferTask() {
        transferTaskDeleteAllTaskFromFinish();
        notifyCommandFinishedDelAll();
    }

    private void deleteErrorAllTransferTask() {
        transferTaskDeleteAllTaskFromError();
        notifyCommandErrorDelAll();
    }

    private void deleteCoppingAllTransferTask() {
        transferTaskDeleteAllTaskFromPauseAndWait();
        // With a running task and a handler, the delete-all notice waits for the cancel result in
        // backupTaskCancelTaskHandle; otherwise it is sent right away.
        if (isExistBackupingTask() && mCurTransferHandle != null) {
            mIsCoppingDeleteAll = true;
            mCurTransferHandle.deleteCurrentTask();
        } else {
            notifyCommandBackingDelAll();
        }
    }

    private boolean isExistBackupingTask() {
        boolean tag = false;
        // True as soon as one queued task has status 3, the value beginBackupTaskCommmandHandle
        // stamps on the task it starts.
        for (int i = 0; i < mBackupingTaskArray.size(); i++) {
            TransferTaskInfo copyTaskfileinfo = mBackupingTaskArray.get(i);
            if (copyTaskfileinfo.getStatus() == 3) {
                tag = true;
                break;
            }
        }
        return tag;
    }
    //=====================================================================
    //NOTIFY OPERATE
    //=====================================================================
    protected void notifyStatusTaskBegin() {
        // Sends the current task's ID with the begin code; mCurBackupingTaskFile must not be null
        // when this runs.
        NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, mCurBackupingTaskFile.getTaskID(), BC_HANDLE_STATUS_TASK_BEGIN, -1);
    }

    protected void notifyStatusTaskFinished() {
        NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, mCurBackupingTaskFile.getTaskID(), BC_HANDLE_STATUS_FINISH_SUCCESS, -1);
    }

    protected void notifyStatusTaskFailed() {
        NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, mCurBackupingTaskFile.getTaskID(), BC_HANDLE_STATUS_FINISH_FAUIL, -1);
    }

    protected void notifyCommandBackingDelAll() {
        // List-wide commands send -1 as the task ID, while the check notices for permission and
        // capacity send 0.
        NotifyCode.sendBoradcastNotify(mCommandFinishNotify, -1, BC_HANDLE_LIST_ID_BACKING, BC_HANDLE_COMMAND_ID_DEL_ALL);
    }

    protected void notifyCommandBackingDelete() {
        // Reports the current task's ID, so it needs mCurBackupingTaskFile set at the time of the
        // cancel.
        NotifyCode.sendBoradcastNotify(mCommandFinishNotify, mCurBackupingTaskFile.getTaskID(), BC_HANDLE_LIST_ID_BACKING, BC_HANDLE_COMMAND_ID_DELETE);
    }

    protected void notifyCommandFinishedDelAll() {
        NotifyCode.sendBoradcastNotify(mCommandFinishNotify, -1, BC_HANDLE_LIST_ID_FINISH, BC_HANDLE_COMMAND_ID_DEL_ALL);
    }

    protected void notifyCommandErrorDelAll() {
        NotifyCode.sendBoradcastNotify(mCommandFinishNotify, -1, BC_HANDLE_LIST_ID_ERROR, BC_HANDLE_COMMAND_ID_DEL_ALL);
    }

    //检查文件是否允许备份处理结果回调
    protected void notifyCheckNoPermit() {
        NotifyCode.sendBoradcastNotify(mCheckTaskNotify, 0, JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT, -1);
    }

    //检查文件是否允许备份处理结果回调
    protected void notifyCheckFileNotExist() {
        // The only check notice that names a task, so it relies on the null check in
        // backupTaskJudgeFileExist.
        NotifyCode.sendBoradcastNotify(mCheckTaskNotify, mCurBackupingTaskFile.getTaskID(), JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST, -1);
    }

    //检查文件是否允许备份处理结果回调
    protected void notifyCheckCapacityNotEnough() {
        NotifyCode.sendBoradcastNotify(mCheckTaskNotify, 0, JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH, -1);
    }

    @Override
    public int getCurrFinishedCount() {
        // The counts read list sizes without a lock, so during a round they can lag a change made
        // on another thread.
        return mFinishTaskArray.size();
    }

    @Override
    public int getCurrErrorCount() {
        return mErrorTaskArray.size();
    }

    @Override
    public int getCurrExistCount() {
        return mExistTaskArray.size();
    }

    @Override
    public String getCurTransferTaskName() {
        if (mCurBackupingTaskFile == null)
            return "";
        else
            return mCurBackupingTaskFile.getFileName();
    }

    @Override
    public String getCurTransferTaskFileFolder() {
        if (mCurBackupingTaskFile == null)
            return "";
        else
            return mCurBackupingTaskFile.getFileFolder();
    }

    @Override
    public TransferTaskInfo getCurBackupingTaskFile() {
        return mCurBackupingTaskFile;
    }

    /**
     * Returns the field itself, so callers see the live list and any change they make to it.
     */
    public ArrayList<TransferTaskInfo> getErrorTaskArray() {
        return mErrorTaskArray;
    }

    public ArrayList<TransferTaskInfo> getFinishTaskArray() {
        return mFinishTaskArray;
    }

    public ArrayList<TransferTaskInfo> getExistTaskArray() {
        return mExistTaskArray;
    }

    public ArrayList<TransferTaskInfo> getBackupingTaskArray() {
        return mBackupingTaskArray;
    }

    @Override
    public void recallHandleSuccess(TaskSend sendTask, TaskReceive reciveObj) {
        // Only the free-size reply is handled; other command IDs reaching this callback are
        // ignored.
        if (sendTask.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_DIRFREESIZE_GET) {
            DirFreeSize dirFreeSize = (DirFreeSize)reciveObj.getReceiveData();
            long availableSpace = Long.valueOf(dirFreeSize.getSize());
            isDiskInfoEnoughForWiFi(availableSpace);
        }
    }

    @Override
    public void recallHandleException(TaskSend sendTask, TaskReceive reciveObj) {

    }

    @Override
    public void recallHandleProcess(TaskSend sendTask, TaskReceive reciveObj) {

    }

    @Override
    public void recallHandleError(TaskSend sendTask, TaskReceive reciveObj) {
        // A failed free-size query counts as 0 bytes free, so the queue starts only when its sizes
        // add up to 0; otherwise not enough space is reported.
        if (sendTask.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_DIRFREESIZE_GET) {
            isDiskInfoEnoughForWiFi(0);
        }
    }

    @Override
    public void acceptAlreadyExistFileList() {}

    @Override
    public void getNewAddFileList() {}
}
