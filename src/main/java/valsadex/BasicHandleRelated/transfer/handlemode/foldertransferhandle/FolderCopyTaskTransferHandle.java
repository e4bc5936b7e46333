/*
 * Runs a folder copy task as a series of child file tasks, one at a time, and rolls their results
 * up into one progress value and one final result. The caller fills mChildCoppingTaskArray from
 * the folder listing with saveChildTransferTaskInfo. beginThreadToHandleChildCopyTaskCommand then
 * picks the first waiting child, builds a per-type transfer handle for it and passes this object
 * as that handle's delegate. Each child outcome removes the child from the list, refreshes
 * progress and starts a new thread for the next one, until none is left and folderTaskFinishHandle
 * reports to the outer delegate. Speed broadcasts and replace-dialog choices arrive on other
 * threads, so changes to the list and the current child are guarded by this object's monitor.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.SelvoTro.transfer.dialog.ReplaceFileDialog;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DeviceCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DownloadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.LocalCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.UploadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the transfer handle for the folder task and as the delegate of every child handle
 * it creates, so a child's finish and check callbacks land in the overrides below.
 */
public class FolderCopyTaskTransferHandle extends CopyTaskTransferHandle implements ICopyTaskTransferDelegate {
    //文件夹大小
    protected long mFolderSize = 0;
    //文件夹下子文件任务列表
    protected ArrayList<CopyTaskInfoBean> mChildCoppingTaskArray;
    //当前正在处理的任务
    protected CopyTaskInfoBean mCurChildTransferFile;
    //当前任务句柄
    protected CopyTaskTransferHandle mCurChildTransferHandle;
    //接收传输速度通知broadcast
    protected TransferSpeedReceiver mTransSpeedReceiver;
    //所有拷贝（上传或下载）任务的任务个数
    protected int mAllTaskCount = 0;
    //是否取消任务
    protected boolean isCancelFolder = false;

    public FolderCopyTaskTransferHandle() {
        super();
        // The receiver is registered with the application context, so it outlives any activity. It
        // is unregistered when the folder task reports its result, or in finalize.
        registerBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
    }

    /**
     * Unregisters the speed receiver if no finish path has already done so; the null check inside
     * makes a repeat call harmless.
     */
    @Override
    protected void finalize() throws Throwable {
        unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
        super.finalize();
    }

    /**
     * Each call creates a new receiver and overwrites mTransSpeedReceiver, so
     * beginTransferFileHandleProcess checks the field for null before calling it again, to avoid a
     * second registration for the same action.
     */
    private void registerBoadcastReceiverHandle(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("CopyTaskFolderSpeedNotification");
        mTransSpeedReceiver = new TransferSpeedReceiver();
        // From API 33 on, an explicit not-exported flag is passed with the receiver registration;
        // below that the receiver takes this app's own signature permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mTransSpeedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mTransSpeedReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * Clearing the field makes a repeat call do nothing, so the several finish paths and finalize
     * can all call it. It also lets beginTransferFileHandleProcess register afresh on a restart.
     */
    private void unRegisterBoadcastReceiverHandle(Context context) {
        if (mTransSpeedReceiver != null) {
            context.unregisterReceiver(mTransSpeedReceiver);
            mTransSpeedReceiver = null;
        }
    }

    /**
     * Runs on the thread that delivers the broadcast. The lock keeps the lookup and the progress
     * maths consistent with a child being removed from the list at the same time by
     * copyChildTaskSuccessHandle or copyChildTaskFailHandle.
     */
    private void handlerTransSpeedNotify(int taskID, String filePath) {
        //当前文件夹下的文件总数为10个，则每个文件对应的进度比重为10%
        synchronized (this) {
            CopyTaskInfoBean curTaskInfo = getTaskInfoFromTaskID(taskID, filePath);
            if (curTaskInfo != null) {
                calculateFolderChildFileSpeed(curTaskInfo);
                setTaskProgress(mCopyTaskTransferSpeed);
            }
        }
    }

    /**
     * Finds the child by both task id and its "folder/name" path. Children that have finished are
     * removed from the list, so late speed broadcasts for them find nothing and are dropped.
     * Returns null when the list has not been created yet or nothing matches.
     */
    private CopyTaskInfoBean getTaskInfoFromTaskID(int taskID, String filePath) {
        if (mChildCoppingTaskArray == null) return null;
        int arraySize = mChildCoppingTaskArray.size();
        CopyTaskInfoBean curTaskInfo = null;
        for (int index = 0; index < arraySize; index++) {
            CopyTaskInfoBean itemInfo = mChildCoppingTaskArray.get(index);
            String nodeShowFilePath = itemInfo.getFileFolder() + "/" + itemInfo.getFileName();

            if (taskID == itemInfo.getTaskID() && filePath.equals(nodeShowFilePath)) {
                curTaskInfo = mChildCoppingTaskArray.get(index);
                break;
            }
        }
        return curTaskInfo;
    }


    /**
     * Combines the finished children and the running child's own percentage into one folder
     * percentage. Example: mAllTaskCount 10 with 7 children left means 3 are finished, so (10 - 7)
     * * 100 / 10 = 30; a current child at 50 adds (int)(0.1 * 50) = 5, giving 35.
     */
    private void calculateFolderChildFileSpeed(CopyTaskInfoBean curChildFileInfo) {
        //传输速度： 当前文件夹下的文件总数为10个，则每个文件对应的进度比重为10%
        if (mAllTaskCount == 0) return;
        if (curChildFileInfo == null) return;
        int taskTotalCount = mChildCoppingTaskArray.size();
        // The list only shrinks from the size recorded in mAllTaskCount, so a larger list would
        // make the finished count negative; the progress value is then left unchanged.
        if (taskTotalCount > mAllTaskCount) return;
        //计算每单个任务的进度比重
        float eachTaskShare = 1.0f / mAllTaskCount;
        //当前单个任务进度
        int curTaskProgress = curChildFileInfo.getProgerss();
        //计算最终的任务进度，通过所有任务的个数、已完成的任务个数、当前任务进度来确定，文件夹任务占单个任务进度的比例
        mCopyTaskTransferSpeed = (int) (eachTaskShare * curTaskProgress) + (mAllTaskCount - taskTotalCount) * 100 / mAllTaskCount;
    }

    /**
     * Entry point for the folder task. It re-registers the speed receiver if an earlier finish
     * removed it, then resets child state before startCopyTaskCommand runs.
     */
    @Override
    public void beginTransferFileHandleProcess() {
        if (mTransSpeedReceiver == null) registerBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
        initValue();
        startCopyTaskCommand();
    }

    /**
     * Drops any earlier child list. mAllTaskCount is not reset here; it changes only when
     * saveChildTransferTaskInfo adds children.
     */
    public void initValue() {
        mCurChildTransferFile = null;
        mChildCoppingTaskArray = new ArrayList<CopyTaskInfoBean>();
    }

    /**
     * Empty body, as is startCopyTaskCommand, so on a plain instance
     * beginTransferFileHandleProcess only resets state.
     */
    public void createFolder() {}

    @Override
    public void startCopyTaskCommand() {}

    /**
     * Cancels only the child transfer in progress, and does nothing before the first child handle
     * has been created.
     */
    @Override
    public void sendCancelTaskCommand() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "sendCancelTaskCommand()");
        if (null != mCurChildTransferHandle) mCurChildTransferHandle.sendCancelTaskCommand();
    }

    /**
     * Builds the created folder's path the same "folder/name" way as the child lookup and passes
     * it on to fetch the folder listing; acceptFileNodeListForFolderPath here only logs.
     */
    public void createFolderSuccessHandle() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "createFolderSuccessHandle()");
        CopyTaskInfoBean curTransferFile = mCurTransferFile;
        String folderPath = curTransferFile.getFileFolder() + "/" + curTransferFile.getFileName();
        acceptFileNodeListForFolderPath(folderPath);
    }

    /**
     * Removes the speed receiver, then reports result 1 to the outer delegate without touching any
     * child.
     */
    public void createFolderFauilHandle() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "createFolderFauilHandle()");
        unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
        delegate.finishCopyTaskCommandHandle(1);
    }

    public void acceptFileNodeListForFolderPath(String folderPath) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "acceptFileNodeListForFolderPath() folderPath = " + folderPath);
    }

    /**
     * Only logs at this level. For the delete path, the folder result is reported later by
     * sendDeleteOriginFileFinishHandle.
     */
    public void sendDeleteOriginFileCommand() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "sendDeleteOriginFileCommand()");
    }

    /**
     * Final step of the delete path started by folderTaskFinishHandle; it passes the delete result
     * code straight through as the folder task's result.
     */
    public void sendDeleteOriginFileFinishHandle(int resutlCode) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "sendDeleteOriginFileFinishHandle() status = " + resutlCode);
        unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
        delegate.finishCopyTaskCommandHandle(resutlCode);
    }

    /**
     * 根据文件夹下的子文件列表生成子文件传输任务
     */
    public void saveChildTransferTaskInfo(List<FileNode> childFileArray) {
        // initValue must have created mChildCoppingTaskArray first. Each child copies user id,
        // create time and task type from the folder task, and gets status 1 so
        // acceptNextCopyTaskFileCommand will pick it. An empty childFileArray adds nothing and
        // leaves mAllTaskCount unchanged.
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "saveChildTransferTaskInfo() childFileArraySize = " + childFileArray.size());
        for (FileNode fileNodeItem : childFileArray) {
            CopyTaskInfoBean fileInfo = new CopyTaskInfoBean();
            fileInfo.setUserID(mCurTransferFile.getUserID());
            //此类型是传输的任务列表
            fileInfo.setOperateType(1);
            fileInfo.setFileFolder(UtilTools.getFilePath(fileNodeItem.getFileDevPath()));
            fileInfo.setFileName(fileNodeItem.getFileName());
            // Only replace type 1 is inherited; any other folder replace type gives the child 0.
            if (mCurTransferFile != null && mCurTransferFile.getReplaceType() == 1) {
                //文件夹任务的替换类型为1时，子任务沿用该类型
                fileInfo.setReplaceType(1);
            } else {
                fileInfo.setReplaceType(0);
            }
            // Example: a folder save folder "/a" with save name "b" places every child under
            // "/a/b", each with its own file name.
            fileInfo.setSaveFolder(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName());
            fileInfo.setSaveName(fileNodeItem.getFileName());
            fileInfo.setFileSize(fileNodeItem.getFileSize());
            fileInfo.setCreateTime(mCurTransferFile.getCreateTime());
            fileInfo.setStatus(1);
            fileInfo.setTaskType(mCurTransferFile.getTaskType());
            boolean isFolder = (fileNodeItem.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_FOLDER);
            fileInfo.setFolder(isFolder);
            // This runs after each add, so mAllTaskCount ends equal to the list size, the base
            // that later progress maths counts down from.
            mChildCoppingTaskArray.add(fileInfo);
            //任务个数  子文件列表获取完成之后，修改任务个数
            mAllTaskCount = mChildCoppingTaskArray.size();
        }
    }

    /**
     * Moves the next step off the caller's thread. When it is called from inside a synchronized
     * block, the new thread waits on the same lock until that block exits.
     */
    public void beginThreadToHandleChildCopyTaskCommand() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginThreadToHandleChildCopyTaskCommand()");
        Thread copyTaskThread = new Thread(new Runnable() {
            @Override
            public void run() {
                beginCopyTaskHandle();
            }
        });
        copyTaskThread.start();
    }

    /**
     * Under the lock, either starts the next waiting child or, when none is left, ends the folder
     * task; isCancelFolder being true also ends it.
     */
    public void beginCopyTaskHandle() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskHandle()");
        synchronized (this) {
            if (acceptNextCopyTaskFileCommand() && !isCancelFolder) {
                beginCopyTaskCommmandHandle();
            } else {
                //任务结束 根据任务类型判断是否删除原文件
                folderTaskFinishHandle();
            }
        }
    }

    /**
     * Scans in list order and returns the first child with status 1. Finished children are removed
     * and the running one is at status 3, so each child is picked once. An empty list leaves
     * mCurChildTransferFile null and returns false.
     */
    public boolean acceptNextCopyTaskFileCommand() {
        //按照顺序  获取当前子任务
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "acceptNextCopyTaskFileCommand()");
        mCurChildTransferFile = null;
        for (CopyTaskInfoBean copyTask : mChildCoppingTaskArray) {
            if (copyTask.getStatus() == 1) {
                mCurChildTransferFile = copyTask;
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the child handle from the child's task type and whether it is a folder. Folder
     * children of download and upload tasks get folder handles, so a sub-folder runs as its own
     * nested folder task. Local and device copies use the same handle for files and folders.
     */
    public void beginCopyTaskCommmandHandle() {
        //开启传输
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskCommmandHandle()");
        if (mCurChildTransferFile.isFolder()) {
            if (mCurChildTransferFile.getTaskType() == 7
                    || mCurChildTransferFile.getTaskType() == 8) {
                //本地拷贝
                mCurChildTransferHandle = new LocalCopyTaskTransferHandle();
            } else if (mCurChildTransferFile.getTaskType() == 5
                    || mCurChildTransferFile.getTaskType() == 6) {
                //设备内拷贝
                mCurChildTransferHandle = new DeviceCopyTaskTransferHandle();
            } else if (mCurChildTransferFile.getTaskType() == 3
                    || mCurChildTransferFile.getTaskType() == 4){
                //下载文件夹
                mCurChildTransferHandle = new DownLoadFolderTaskTransferHandle();
            } else if (mCurChildTransferFile.getTaskType() == 1
                    || mCurChildTransferFile.getTaskType() == 2) {
                //上传文件夹
                mCurChildTransferHandle = new UploadFolderTaskTransferHandle();
            }
        } else {
            if (mCurChildTransferFile.getTaskType() == 7
                    || mCurChildTransferFile.getTaskType() == 8) {
                //本地拷贝
                mCurChildTransferHandle = new LocalCopyTaskTransferHandle();
            } else if (mCurChildTransferFile.getTaskType() == 5
                    || mCurChildTransferFile.getTaskType() == 6) {
                //设备内拷贝
                mCurChildTransferHandle = new DeviceCopyTaskTransferHandle();
            } else if (mCurChildTransferFile.getTaskType() == 3
                    || mCurChildTransferFile.getTaskType() == 4) {
                //下载文件
                mCurChildTransferHandle = new DownloadTaskTransferHandle();
            } else if (mCurChildTransferFile.getTaskType() == 1
                    || mCurChildTransferFile.getTaskType() == 2) {
                //上传文件
                mCurChildTransferHandle = new UploadTaskTransferHandle();
            }
        }
        // Marks the child as started before the transfer begins, so a later scan does not pick it
        // again; passing this makes this object the child's delegate.
        mCurChildTransferFile.setStatus(3);
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    /**
     * Runs once no child is waiting. For folder task types 2 and 4 the result waits for the delete
     * step; otherwise the receiver is unregistered and result 0 is reported at once.
     */
    public void folderTaskFinishHandle() {
        //任务结束 根据任务类型判断是否删除原文件
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "folderTaskFinishHandle()");
        if (mCurTransferFile.getTaskType() == 2
                || mCurTransferFile.getTaskType() == 4) {
            sendDeleteOriginFileCommand();
        } else {
            unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
            delegate.finishCopyTaskCommandHandle(0);
        }
    }

    //文件夹基类覆写此方法来实现不同的处理
    @Override
    public void checkCopyTaskCommandHandle(JudgeType judgeType, int resultCode) {
        // Result codes 11 and 12 each dispatch on the judge type; any other code, or a judge type
        // not listed, does nothing here.
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "checkCopyTaskCommandHandle() result = " + resultCode);
        if (resultCode == 11) {
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType) {
                //目标所在文件夹不允许存，不可续传
                copyTaskJudgeNoPermit();
            } else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType) {
                //目标文件重名
                copyTaskJudgeFileExist();
            } else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType) {
                //容量不足
                copyTaskJudgeCapacityNotEnough();
            }
        } else if (resultCode == 12) {
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType) {
                //获取目标所在文件夹是否可传错误
                copyTaskJudgeGetPermitError();
            } else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType) {
                //获取目标是否重名错误
                copyTaskJudgeGetFileExistError();
            } else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType) {
                //获取容量是否充足错误
                copyTaskJudgeCapacityGetEnoughError();
            }
        }
    }

    /**
     * Records error code 40 on the current child if there is one, and broadcasts the check
     * notification with task id 0 in either case.
     */
    private void copyTaskJudgeNoPermit() {
        //目标所在文件夹不允许存，不可续传
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskJudgeNoPermit()");
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(40);
            }
            NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification", 0, 40, -1);
        }
    }

    /**
     * Unlike the other check handlers, it broadcasts only when a current child exists, and it
     * sends that child's task id with code 50.
     */
    private void copyTaskJudgeFileExist() {
        //目标文件重名
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskJudgeFileExist()");
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(50);
                NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification", mCurChildTransferFile.getTaskID(), 50, -1);
            }
        }
    }

    /**
     * Same shape as copyTaskJudgeNoPermit but with code 60; the broadcast goes out with task id 0
     * even when no child is current.
     */
    private void copyTaskJudgeCapacityNotEnough() {
       //容量不足
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskJudgeCapacityNotEnough()");
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(60);
            }
            NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification", 0, 60, -1);
        }
    }

    /**
     * Only records code 40 on the current child; no broadcast is sent in this case.
     */
    private void copyTaskJudgeGetPermitError() {
        //获取目标所在文件夹是否可传错误
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskJudgeGetPermitError()");
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(40);
            }
        }
    }

    /**
     * Hands the current child to the replace dialog and registers this object as its callback. The
     * user's choice then comes back through finishChooiceReplaceResult, which resumes the same
     * child.
     */
    private void copyTaskJudgeGetFileExistError() {
        //获取目标是否重名错误
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskJudgeGetFileExistError()");
        synchronized (this) {
            //弹出文件替换窗口，对话框选择完毕后，程序会继续传输传输文件
            MainFrameHandleInstance.getInstance().showReplaceFileDialog(mCurChildTransferFile, true);
            //设置对话框回调
            ReplaceFileDialog.setCallBack(this);
        }
    }

    /**
     * Records code 61 on the current child and sends no broadcast.
     */
    private void copyTaskJudgeCapacityGetEnoughError() {
        //获取容量是否充足错误
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskJudgeCapacityGetEnoughError()");
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(61);
            }
        }
    }


    /**
     * Counts only whole finished children, so it is called right after one is removed. Example: 10
     * children in all with 4 left gives (10 - 4) * 100 / 10 = 60. Nothing is sent while no child
     * has finished, because the list is still at its full size.
     */
    public void refershFolderTaskProgress() {
        //刷新任务进度 除了接收任务速度广播外  只有在子任务结束的时候 才发送进度的变更
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "refershFolderTaskProgress()");
        if (mAllTaskCount == 0) return;
        int taskTotalCount = mChildCoppingTaskArray.size();
        if (taskTotalCount >= mAllTaskCount) return;
        //传输速度 为 已传输任务所占百分比(单位为1%)
        mCopyTaskTransferSpeed = (mAllTaskCount - taskTotalCount) * 100 / mAllTaskCount;
        setTaskProgress(mCopyTaskTransferSpeed);
    }

    /**
     * Callback from the current child handle. Result 0 moves on to the next child; any other
     * result ends the whole folder task with that code, and the children still in the list are
     * never started.
     */
    @Override
    public void finishCopyTaskCommandHandle(int resultCode) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "FolderCopyTaskTransferHandle finishCopyTaskCommandHandle() result = " + resultCode);
        if (resultCode == 0) {
            copyChildTaskSuccessHandle();
        } else {
            unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
            delegate.finishCopyTaskCommandHandle(resultCode);
        }
    }

    //文件夹回调函数，通过对话框回调结果
    @Override
    public void finishChooiceReplaceResult(int resultCode) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "finishChooiceReplaceResult() result = " + resultCode);
        // Each choice sets the current child's replace type and runs it again on the same child
        // handle; the "all" choices also set a batch replace type on every child still in the
        // list. An unknown code restarts no transfer.
        switch (resultCode) {
            //下面为各种回调类型，根据返回结果选择
            case HANDLER_REPLACE_OVERRIDE:
                //覆盖此文件
                overrideFileHandler();
                break;
            case HANDLER_REPLACE_OVERRIDE_ALL:
                //覆盖所有文件
                overrideAllFileHandler();
                break;
            case HANDLER_REPLACE_SKIP:
                //跳过此文件
                skipFileHandler();
                break;
            case HANDLER_REPLACE_SKIP_ALL:
                //跳过所有文件
                skipAllFileHandler();
                break;
            case HANDLER_REPLACE_SAVE_COPY:
                //同时保留
                saveCopyFileHandler();
                break;
            default:
                break;
        }
    }

    /**
     * Sets replace type 5 on the current child and batch type 5 on all listed children before
     * restarting the current child.
     */
    private void saveCopyFileHandler() {
        //重命名子文件并继续传输
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "saveCopyFileHandler()");
        mCurChildTransferFile.setReplaceType(5);
        String saveName = mCurChildTransferFile.getSaveName();
        mCurChildTransferFile.setSaveName(saveName);
        //批量任务同样的处理方式
        for (int index = 0; index < mChildCoppingTaskArray.size(); index++) {
            mChildCoppingTaskArray.get(index).setBatchReplaceType(5);
        }
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }


    /**
     * Sets replace type 1 on the current child only, leaving the batch type of the other children
     * as it was.
     */
    public void overrideFileHandler() {
        //覆盖此文件并继续传输
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "overrideFileHandler()");
        mCurChildTransferFile.setReplaceType(1);
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    /**
     * Sets replace type 1 for the current child and batch type 3 for every child still in the
     * list, the current one included.
     */
    public void overrideAllFileHandler() {
        //覆盖所有文件并继续传输
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "overrideAllFileHandler()");
        mCurChildTransferFile.setReplaceType(1);
        for (int index = 0; index < mChildCoppingTaskArray.size(); index++) {
            mChildCoppingTaskArray.get(index).setBatchReplaceType(3);
        }
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    /**
     * Sets replace type 2 for the current child only, then runs the same handle again with it.
     */
    public void skipFileHandler() {
        //跳过此文件并继续传输
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "skipFileHandler()");
        mCurChildTransferFile.setReplaceType(2);
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    /**
     * Sets replace type 2 for the current child and batch type 4 for every child still in the
     * list.
     */
    public void skipAllFileHandler() {
        //跳过所有文件并继续传输
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "skipAllFileHandler()");
        mCurChildTransferFile.setReplaceType(2);
        for (int index = 0; index < mChildCoppingTaskArray.size(); index++) {
            mChildCoppingTaskArray.get(index).setBatchReplaceType(4);
        }
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    /**
     * Called after a child reports result 0. Status 5 is set before removal, so the child object
     * keeps its final state. The list shrinks by one, which is what the progress maths counts, and
     * the next child starts on a fresh thread.
     */
    public void copyChildTaskSuccessHandle() {
        //子文件任务成功返回
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyChildTaskSuccessHandle()");
        synchronized (this) {
            mCurChildTransferFile.setStatus(5);
            mChildCoppingTaskArray.remove(mCurChildTransferFile);
            refershFolderTaskProgress();
            beginThreadToHandleChildCopyTaskCommand();
        }
    }

    /**
     * Same steps as copyChildTaskSuccessHandle but with status 4, so a failed child does not stop
     * the remaining ones.
     */
    public void copyChildTaskFailHandle() {
        //子文件任务失败返回
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyChildTaskFailHandle()");
        synchronized (this) {
            mCurChildTransferFile.setStatus(4);
            mChildCoppingTaskArray.remove(mCurChildTransferFile);
            refershFolderTaskProgress();
            beginThreadToHandleChildCopyTaskCommand();
        }
    }

    //取消操作，没有删除文件夹的功能，需要各个子类单独处理(区分本地删除还是设备内删除)
    public void cancelFolderTransfer() {
        // Same forwarding as sendCancelTaskCommand, without the log line.
        if (mCurChildTransferHandle != null) {
            mCurChildTransferHandle.sendCancelTaskCommand();
        }
    }

    /**
     * An inner class so it can call handlerTransSpeedNotify on this handle. Neither registration
     * passes a handler, so onReceive runs on the application's main thread.
     */
    public class TransferSpeedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the child task id (0 when absent) and the "folder/name" path that
            // getTaskInfoFromTaskID matches against.
            if (intent.getAction().equals("CopyTaskFolderSpeedNotification")) {
                int fileTaskID = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
                String curFilePathContent = intent.getStringExtra("BroadcastDefaultStringKey");
                handlerTransSpeedNotify(fileTaskID, curFilePathContent);
            }
        }
    }


}
