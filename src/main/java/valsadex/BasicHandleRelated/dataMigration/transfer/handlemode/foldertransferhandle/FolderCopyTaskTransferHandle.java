/*
 * Runs one folder as a queue of child copy tasks, one child at a time. Subclasses make the
 * destination folder and fill mChildCoppingTaskArray through saveChildTransferTaskInfo.
 * beginCopyTaskHandle then takes the first pending child, builds a handle for its task type, and
 * passes itself as that handle's delegate. Each success removes the child, updates progress and
 * starts a new thread for the next child. When no pending child remains, the folder reports to its
 * own delegate, or for types 2 and 4 first calls the origin-delete hook. Progress broadcasts are
 * matched against the same list, and the methods that pick, finish or mark children lock on this.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.foldertransferhandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dataMigration.JudgeType;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle.DeviceCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle.DownloadTaskTransferHandle;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle.LocalCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle.UploadTaskTransferHandle;
import valsadex.BasicHandleRelated.dataMigration.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.judge.CopyTaskJudgeHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

public class FolderCopyTaskTransferHandle extends CopyTaskTransferHandle implements ICopyTaskTransferDelegate
{

    /**
     * The child being transferred now; acceptNextCopyTaskFileCommand resets it to null before each
     * scan and leaves it null when nothing is pending.
     */
    protected CopyTaskInfoBean mCurChildTransferFile;
    /**
     * Children not yet finished; completed and failed ones are removed, so its size is the
     * remaining count used by both progress methods.
     */
    protected ArrayList<CopyTaskInfoBean> mChildCoppingTaskArray;

    /**
     * Handle for the current child; cancel requests and replace-choice reruns go to it.
     */
    protected CopyTaskTransferHandle mCurChildTransferHandle;
    protected long mFolderSize;                 //文件夹大小
    /**
     * Child count recorded as the list was filled; it does not shrink as children are removed, so
     * it is the denominator for progress.
     */
    protected int mAllTaskCount;
    /**
     * Null whenever the receiver is not registered, which is how the unregister and re-register
     * paths tell its state.
     */
    protected TransferSpeedReceiver mTransSpeedReceiver;

    public FolderCopyTaskTransferHandle()
    {
        super();

        mFolderSize = 0;
        mAllTaskCount = 0;
        Context context = WDApplication.getInstance().getApplicationContext();
        // The receiver is registered once per instance and removed when the folder task reports
        // its result, or in finalize.
        registerBoadcastReceiverHandle(context);
    }

    @Override
    protected void finalize() throws Throwable
    {
        // unRegisterBoadcastReceiverHandle skips the call when a terminal path has already removed
        // the receiver.
        Context context = WDApplication.getInstance().getApplicationContext();
        unRegisterBoadcastReceiverHandle(context);
        super.finalize();
    }


    private void registerBoadcastReceiverHandle(Context context)
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CopyTaskFolderSpeedNotification");

        mTransSpeedReceiver = new TransferSpeedReceiver();
        // From API 33 the not-exported flag is passed; below that the receiver takes this app's own
        // signature permission, so only this app's broadcasts on this action reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mTransSpeedReceiver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            context.registerReceiver(mTransSpeedReceiver,intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    private void unRegisterBoadcastReceiverHandle(Context context)
    {
        // Clearing the field after unregistering makes repeated calls harmless; each path that
        // ends the folder task calls this.
        if (mTransSpeedReceiver != null)
        {
            context.unregisterReceiver(mTransSpeedReceiver);
            mTransSpeedReceiver = null;
        }
    }

    private void handlerTransSpeedNotify(int taskID, String strFilePath)
    {
        // Broadcasts whose task ID and path match no child are ignored, so speed updates for other
        // tasks do not move this folder's progress.
        CopyTaskInfoBean childTaskInfo = getTaskInfoFromTaskID(taskID, strFilePath);
        if (childTaskInfo != null)
        {
            calculateFolderChildFileSpeed(childTaskInfo);
            setTaskProgress(mCopyTaskTransferSpeed);
        }
    }

    /**
     根据参数返回需要的结果
     **/
    private CopyTaskInfoBean getTaskInfoFromTaskID(int taskID, String strFilePath)
    {
        CopyTaskInfoBean curChildTaskInfo = null;
        // Returns null until initValue has built the list; otherwise it returns the first child
        // whose task ID and joined folder/name path both equal the broadcast values.
        if (mChildCoppingTaskArray == null)
        {
            return null;
        }

        synchronized (this)
        {
            int count = mChildCoppingTaskArray.size();
            for (int i = 0; i < count; i++)
            {
                CopyTaskInfoBean copyTaskTmp = mChildCoppingTaskArray.get(i);
                String strCurFilePath = copyTaskTmp.getFileFolder() + "/" + copyTaskTmp.getFileName();
                if ((taskID == copyTaskTmp.getTaskID()) && (strFilePath.equals(strCurFilePath)) )
                {
                    curChildTaskInfo = mChildCoppingTaskArray.get(i);
                    break;
                }
            }
        }

        return curChildTaskInfo;
    }

    /**
        计算当前进度
     **/

    private void calculateFolderChildFileSpeed(CopyTaskInfoBean childTaskInfo)
    {
        // A zero total means no children were recorded, so there is nothing to spread progress
        // over and the division below is avoided.
        if ( (mAllTaskCount == 0) || (childTaskInfo == null) )
        {
            return;
        }

        // The remaining count still includes the child now transferring, because a child leaves
        // the list only when it finishes.
        int restTaskCount = mChildCoppingTaskArray.size();

        // A remaining count above the recorded total does not fit the formula, so the update is
        // dropped.
        if (restTaskCount > mAllTaskCount)
        {
            return;
        }

        // Each child is worth 1/total of the folder. With 4 children, 3 remaining and the current
        // child at 50: curValue 0.25 gives (int)12.5 = 12, success is 1, base is 100/4 = 25, and
        // the folder speed is 37.
        float curValue = 1.0F/mAllTaskCount;
        int curFileProgress = (int)(curValue * childTaskInfo.getProgerss());
        int successTaskCount = mAllTaskCount - restTaskCount;

        int baseValue = successTaskCount*100/mAllTaskCount;

        mCopyTaskTransferSpeed = baseValue + curFileProgress;
    }
    @Override
    public void beginTransferFileHandleProcess() {
        // Every terminal path unregisters the receiver, so a handle that runs again registers it
        // anew here.
        if (mTransSpeedReceiver == null)
        {
            registerBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
        }
        // initValue must come first: it creates the list that the subclasses' startCopyTaskCommand
        // paths add children to.
        initValue();
        startCopyTaskCommand();
    }

    public void initValue()
    {
        mCurChildTransferFile = null;
        mChildCoppingTaskArray = new ArrayList<CopyTaskInfoBean>();
    }
    @Override
    public void startCopyTaskCommand() {


    }

    @Override
    public void sendCancelTaskCommand() {

        // Forwards only to the current child; before the first child starts there is no handle and
        // the call does nothing.
        if (mCurChildTransferHandle != null) {
            mCurChildTransferHandle.sendCancelTaskCommand();
        }

    }

    //创建文件夹回调
    public void createFolderSuccessHandle()
    {
        // Lists the source path (file folder plus file name), not the destination that was just
        // created.
        String strPath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        acceptFileNodeListForFolderPath(strPath);
    }

    public void createFolderFauilHandle()
    {
        unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
        // Result 1 is the failure code passed up when the destination folder cannot be made.
        delegate.finishCopyTaskCommandHandle(1);
    }


    public void acceptFileNodeListForFolderPath(String strCurPath){


    }

    public void createFolder()
    {

    }

    public void saveChildTransferTaskInfo(List<FileNode> fileNodeArray)
    {
        // Each node becomes a pending child (status 1). It keeps the parent's task type and user
        // ID, is saved under this folder's destination, and is marked as a folder when the node's
        // type mark is 1.
        for (FileNode fileNode: fileNodeArray)
        {
            CopyTaskInfoBean newTaskInfo = new CopyTaskInfoBean();
            newTaskInfo.setUserID(mCurTransferFile.getUserID());
            newTaskInfo.setOperateType(1);
            newTaskInfo.setFileFolder(UtilTools.getFilePath(fileNode.getFileDevPath()));
            newTaskInfo.setFileName(fileNode.getFileName());
            newTaskInfo.setSaveFolder(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName());
            newTaskInfo.setSaveName(fileNode.getFileName());
            newTaskInfo.setFileSize(fileNode.getFileSize());
            newTaskInfo.setStatus(1);
            newTaskInfo.setTaskType(mCurTransferFile.getTaskType());
            newTaskInfo.setFolder(fileNode.getFileTypeMarked() == 1);
            mChildCoppingTaskArray.add(newTaskInfo);
            // The total is updated on every add, so after the loop it equals the list size.
            mAllTaskCount = mChildCoppingTaskArray.size();
        }
    }

    public void beginThreadToHandleChildCopyTaskCommand()
    {
        // The thread waits on the lock until the callback that started it releases this, so the
        // next child cannot start while the previous result is still being handled.
        Thread threadTemp = new Thread(new Runnable() {
            @Override
            public void run() {
                beginCopyTaskHandle();
            }
        });

        threadTemp.start();
    }

    public void beginCopyTaskHandle()
    {
        // Picking and starting a child runs under the same lock as the success and fail callbacks,
        // so they cannot interleave.
        synchronized (this)
        {
            if (acceptNextCopyTaskFileCommand())
            {
                beginCopyTaskCommmandHandle();
            }
            else
            {
                //文件夹传输结束
                folderTaskFinishHandle();
            }
        }
    }

    /**
        根据遍历找到需要处理的数据
     **/
    public boolean acceptNextCopyTaskFileCommand()
    {
        // Only status 1 children are picked; the running child is status 3, and finished children
        // are no longer in the list.
        mCurChildTransferFile = null;
        for (CopyTaskInfoBean childCopyTaskInfoBeanTmp : mChildCoppingTaskArray)
        {
            if (childCopyTaskInfoBeanTmp.getStatus() == 1)
            {
                //找到了需要处理的数据
                mCurChildTransferFile = childCopyTaskInfoBeanTmp;
                return true;
            }
        }
        return false;
    }

    /**
        设置子任务数据
     **/
    public void beginCopyTaskCommmandHandle()
    {
        // Task types come in pairs: 7/8 and 5/6 use the same handle for files and folders. For 3/4
        // and 1/2, a child folder gets a new folder handle, so nested folders repeat this whole
        // flow one level down.
        if (mCurChildTransferFile.isFolder())
        {
            if ( (mCurChildTransferFile.getTaskType() == 7) ||
                    (mCurChildTransferFile.getTaskType() == 8)   )
            {
                mCurChildTransferHandle = new LocalCopyTaskTransferHandle();
            }
            else if ( (mCurChildTransferFile.getTaskType() == 5) ||
                    (mCurChildTransferFile.getTaskType() == 6)   )
            {
                mCurChildTransferHandle = new DeviceCopyTaskTransferHandle();
            }
            else if ( (mCurChildTransferFile.getTaskType() == 3) ||
                    (mCurChildTransferFile.getTaskType() == 4)   )
            {
                mCurChildTransferHandle = new DownLoadFolderTaskTransferHandle();
            }
            else if ( (mCurChildTransferFile.getTaskType() == 1) ||
                    (mCurChildTransferFile.getTaskType() == 2)   )
            {
                mCurChildTransferHandle = new UploadFolderTaskTransferHandle();
            }
        }
        else
        {
            if ( (mCurChildTransferFile.getTaskType() == 7) ||
                (mCurChildTransferFile.getTaskType() == 8)   )
            {
                mCurChildTransferHandle = new LocalCopyTaskTransferHandle();
            }
            else if ( (mCurChildTransferFile.getTaskType() == 5) ||
                    (mCurChildTransferFile.getTaskType() == 6)   )
            {
                mCurChildTransferHandle = new DeviceCopyTaskTransferHandle();
            }
            else if ( (mCurChildTransferFile.getTaskType() == 3) ||
                    (mCurChildTransferFile.getTaskType() == 4)   )
            {
                mCurChildTransferHandle = new DownloadTaskTransferHandle();
            }
            else if ( (mCurChildTransferFile.getTaskType() == 1) ||
                    (mCurChildTransferFile.getTaskType() == 2)   )
            {
                mCurChildTransferHandle = new UploadTaskTransferHandle();
            }
        }

        // Status 3 keeps acceptNextCopyTaskFileCommand from picking this child again while it
        // runs.
        mCurChildTransferFile.setStatus(3); //正在传输中
        // Passing this as the delegate sends the child's result back to
        // finishCopyTaskCommandHandle below.
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    public void folderTaskFinishHandle()
    {
        // For types 2 and 4 the final report is left to the delete path, which ends in
        // sendDeleteOriginFileFinishHandle; every other type reports success here.
        if ( (mCurTransferFile.getTaskType() == 2) ||
                (mCurTransferFile.getTaskType() == 4)   )
        {
            sendDeleteOriginFileCommand();
        }
        else
        {
            unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
            delegate.finishCopyTaskCommandHandle(0);
        }
    }

    public void sendDeleteOriginFileCommand()
    {

    }

    public void sendDeleteOriginFileFinishHandle(int resultCode)
    {
        unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
        delegate.finishCopyTaskCommandHandle(resultCode);
    }

    //子任务回调
    @Override
    public void finishCopyTaskCommandHandle(int resultCode) {

        // Only result 0 moves on to the next child. Any other code is passed up unchanged, and the
        // remaining children are not started.
        if (resultCode == 0) {

            copyChildTaskSuccessHandle();
        }
        else
        {
            unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
            delegate.finishCopyTaskCommandHandle(resultCode);
        }
    }


    @Override
    public void checkCopyTaskCommandHandle(JudgeType judgetType, int resultCode)
    {
        // Judge failures set error codes 40, 50 or 60 on the current child and broadcast them.
        // Judge errors set 40 or 61, or nothing for the file-exists check, and do not broadcast.
        // Other judge types and result codes are ignored.
        if (resultCode == CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_FAILED)
        {
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgetType)
            {
                copyTaskJudgeNoPermit();
            }
            else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgetType)
            {
                copyTaskJudgeFileExist();
            }
            else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgetType)
            {
                copyTaskJudgeCapacityNotEnough();
            }
        }
        else if (resultCode == CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_ERROR)
        {
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgetType)
            {
                copyTaskJudgeGetPermitError();
            }
            else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgetType)
            {
                copyTaskJudgeGetFileExistError();
            }
            else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgetType)
            {
                copyTaskJudgeCapacityGetEnoughError();
            }
        }
    }


    private void copyTaskJudgeNoPermit()
    {
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(40);
            }

            // This broadcast carries task ID 0, while the file-exists broadcast below carries the
            // current child's ID.
            NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification", 0, 40, -1);
        }
    }

    private void copyTaskJudgeFileExist() {
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(50);

                // Unlike the permit and capacity cases, this broadcast is sent only when there is
                // a current child.
                NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification", mCurChildTransferFile.getTaskID(), 50, -1);
            }
        }
    }

    private void copyTaskJudgeCapacityNotEnough() {

        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(60);
            }

            NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification", 0, 60, -1);
        }
    }

    private void copyTaskJudgeGetPermitError() {
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(40);
            }
        }

    }

    private void copyTaskJudgeGetFileExistError() {
        synchronized (this) {

        }
    }

    private void copyTaskJudgeCapacityGetEnoughError() {
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(61);
            }

        }
    }




    public void refershFolderTaskProgress()
    {
        // Nothing to compute until children have been recorded; this also avoids dividing by zero.
        if (mAllTaskCount == 0)
        {
            return;
        }

        int restTaskCount = mChildCoppingTaskArray.size();

        // Unlike the speed calculation, this also returns when nothing has finished yet, so the
        // first update comes after the first removal.
        if (restTaskCount >= mAllTaskCount)
        {
            return;
        }

        // With 4 children and 1 remaining, 3 are done, which gives 3*100/4 = 75.
        int successTaskCount = mAllTaskCount - restTaskCount;

        int baseValue = successTaskCount*100/mAllTaskCount;

        mCopyTaskTransferSpeed = baseValue;

        setTaskProgress(mCopyTaskTransferSpeed);
    }

    @Override
    public void finishChooiceReplaceResult(int chooiceValue) {
        // The override choices set replace type 1 and the skip choices set 2, then rerun the
        // current child on its own handle; unknown values are ignored.
        switch (chooiceValue)
        {
            case HANDLER_REPLACE_OVERRIDE:
            {
                overrideFileHandler();
                break;
            }
            case HANDLER_REPLACE_OVERRIDE_ALL:
            {
                overrideAllFileHandler();
                break;
            }
            case HANDLER_REPLACE_SKIP:
            {
                skipFileHandler();
                break;
            }
            case HANDLER_REPLACE_SKIP_ALL:
            {
                skipAllFileHandler();
                break;
            }
            default:
                break;
        }
    }

    public void overrideFileHandler()
    {
        mCurChildTransferFile.setReplaceType(1);
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    public void overrideAllFileHandler()
    {
        mCurChildTransferFile.setReplaceType(1);
        // The "all" choices stamp every remaining child, so later children carry the same
        // decision; the current child is also in the list and is set again.
        for (int i = 0; i < mChildCoppingTaskArray.size(); i++)
        {
            mChildCoppingTaskArray.get(i).setReplaceType(1);
        }
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    public void skipFileHandler()
    {
        mCurChildTransferFile.setReplaceType(2);
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    public void skipAllFileHandler()
    {
        mCurChildTransferFile.setReplaceType(2);
        for (int i = 0; i < mChildCoppingTaskArray.size(); i++)
        {
            mChildCoppingTaskArray.get(i).setReplaceType(2);
        }
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    public void copyChildTaskSuccessHandle()
    {
        synchronized (this)
        {
            // Status 5 marks completion; the child is removed before the refresh so that it counts
            // as done.
            mCurChildTransferFile.setStatus(5);
            mChildCoppingTaskArray.remove(mCurChildTransferFile);
            refershFolderTaskProgress();
            beginThreadToHandleChildCopyTaskCommand();
        }

    }

    public void copyChildTaskFailHandle()
    {
        synchronized (this)
        {
            // A failed child gets status 4 and is removed the same way, so the folder goes on to
            // the next child instead of stopping.
            mCurChildTransferFile.setStatus(4);
            mChildCoppingTaskArray.remove(mCurChildTransferFile);
            refershFolderTaskProgress();
            beginThreadToHandleChildCopyTaskCommand();
        }

    }


    /**
     * Inner class so that it can reach this handle's child list and progress state.
     */
    public class TransferSpeedReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("CopyTaskFolderSpeedNotification"))
            {
                // The task ID defaults to 0 when the extra is absent; the path comes from the
                // shared string key.
                int taskID = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
                String strFilePath = intent.getStringExtra("BroadcastDefaultStringKey");
                handlerTransSpeedNotify(taskID,strFilePath);
            }
        }
    }


}
