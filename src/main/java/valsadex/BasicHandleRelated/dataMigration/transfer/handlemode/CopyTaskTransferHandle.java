/*
 * Drives one copy task through a chain of destination checks and relays progress for that task.
 * beginThreadToTransferFile stores the task and delegate, then runs startCopyTaskCheck on a new
 * thread. The chain runs permission check, then existence check, then capacity check: each step is
 * issued through CopyTaskTransferCheck and continued in finishJudgeHandle, which receives the
 * JudgeType and a result code, with 10 treated as passing. mCurTransferFile and delegate are
 * shared fields that must be set before any check or progress method runs.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.dataMigration.ITransferFileProgress;
import valsadex.BasicHandleRelated.dataMigration.JudgeType;
import valsadex.BasicHandleRelated.dataMigration.TransferFileUtils;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.dataMigration.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.dataMigration.transfer.iface.IFinishJudge;
import valsadex.BasicHandleRelated.dataMigration.transfer.instance.TransferFileHandleInStance;

import java.util.ArrayList;

public class CopyTaskTransferHandle implements IFinishJudge,ITransferFileProgress {
    public static final int JUDGE_HANDLE_TYPE_DEVICE = 0x1;
    public static final int JUDGE_HANDLE_TYPE_LOCAL = 0x2;
    public static final int HANDLER_REPLACE_OVERRIDE = 0x1;
    public static final int HANDLER_REPLACE_OVERRIDE_ALL = 0x2;
    public static final int HANDLER_REPLACE_SKIP = 0x3;
    public static final int HANDLER_REPLACE_SKIP_ALL = 0x4;

    protected ICopyTaskTransferDelegate delegate;
    /**
     * pauseCurrentTask sets both flags and deleteCurrentTask sets only mIsCancelTask, so a pause
     * is a cancel that also has mIsPauseTask true.
     */
    protected boolean mIsPauseTask;
    protected boolean mIsCancelTask;
    protected CopyTaskInfoBean mCurTransferFile;
    protected int mCopyTaskTransferSpeed;//传输进度

    protected CopyTaskTransferCheck mTaskTransferCheck;
    protected TransferFileUtils mTransferFileUtils;
    public CopyTaskTransferHandle(){
        mIsPauseTask = false;
        mIsCancelTask = false;
        mCopyTaskTransferSpeed = 0;
        // Both helpers are handed this object, which implements IFinishJudge and
        // ITransferFileProgress.
        mTaskTransferCheck = new CopyTaskTransferCheck(this);
        mTransferFileUtils = new TransferFileUtils(this);
    }
    /**
     * The fields are written on the calling thread before the worker starts, so the worker sees
     * them. A second call overwrites them for any chain still running.
     */
    public void beginThreadToTransferFile(CopyTaskInfoBean curCopyTaskInfo, ICopyTaskTransferDelegate aDelegate) {
        delegate = aDelegate;
        mCurTransferFile = curCopyTaskInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                beginTransferFileHandleProcess();
            }
        }).start();
    }
    public void beginTransferFileHandleProcess(){
        startCopyTaskCheck();
    }
    /**
     * Pause and delete send the same cancel command and differ only in the flag values.
     */
    public void pauseCurrentTask(){
        mIsPauseTask = true;
        mIsCancelTask = true;
        sendCancelTaskCommand();
    }
    public void deleteCurrentTask(){
        mIsPauseTask = false;
        mIsCancelTask = true;
        sendCancelTaskCommand();
    }
    //获取传输进度
    public void sendGetProgressCommand(CopyTaskInfoBean aCopyTaskInfo,ICopyTaskTransferDelegate aDelegate){
        // Replaces the same shared task and delegate fields that beginThreadToTransferFile sets.
        delegate = aDelegate;
        mCurTransferFile = aCopyTaskInfo;
        acceptCopySpeedForTimer();
    }
    /**
     * Task types 1, 2, 5 and 6 put the destination on the device; every other code, including 0,
     * is local. Example: type 3 gives LOCAL here.
     */
    private int getDestHandleType(){
        if ((mCurTransferFile.getTaskType() == 5)||
                (mCurTransferFile.getTaskType() == 6)||
                (mCurTransferFile.getTaskType() == 1)||
                (mCurTransferFile.getTaskType() == 2)){
            return JUDGE_HANDLE_TYPE_DEVICE;
        }else {
            return JUDGE_HANDLE_TYPE_LOCAL;
        }
    }
    /**
     * Task types 3, 4, 5 and 6 put the source on the device. Example: type 1 gives LOCAL here but
     * DEVICE in getDestHandleType.
     */
    private int getOriginHandleType(){
        if ((mCurTransferFile.getTaskType() == 5)||
                (mCurTransferFile.getTaskType() == 6)||
                (mCurTransferFile.getTaskType() == 3)||
                (mCurTransferFile.getTaskType() == 4)){
            return JUDGE_HANDLE_TYPE_DEVICE;
        }else {
            return JUDGE_HANDLE_TYPE_LOCAL;
        }
    }
    /**
     * ORIGIN judge types map to the source side and DEST types to the destination side. An
     * unmatched type yields 0, which CopyTaskTransferCheck ignores.
     */
    public int converJudgeTypeToHandleType(JudgeType judgeType){
        if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit){
            return getOriginHandleType();
        }else if (judgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit){
            return getDestHandleType();
        }else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST){
            return getOriginHandleType();
        }else if (judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST){
            return getDestHandleType();
        }else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough){
            return getOriginHandleType();
        }else if (judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough){
            return getDestHandleType();
        }
        return 0;
    }
    public void judgeDestCopyFileOperateIsPermit(){
        int judgeHandleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit);
        // First step of the chain; it checks the save folder.
        mTaskTransferCheck.judgeCopyFileOperateIsPermit(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit,judgeHandleType,mCurTransferFile.getSaveFolder());
    }

    public void judgeDestCopyFileIsExistHandle(){
        int judgeHandleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST);
        mTaskTransferCheck.judgeCopyFileIsExistHandle(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST,judgeHandleType,mCurTransferFile.getSaveFolder(),mCurTransferFile.getSaveName());
    }

    public void judgeDestCapacityIsEnough(){
        int judgeHandleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough);
        // Long.parseLong throws NumberFormatException if getFileSize() is null or not a decimal
        // number, ending the chain on this thread.
        mTaskTransferCheck.judgeCapacityIsEnough(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough,judgeHandleType,Long.parseLong(mCurTransferFile.getFileSize()),mCurTransferFile.getSaveFolder(),mCurTransferFile.getSaveName());
    }

    /**
     * Copies replaceType onto every task in the shared copying list that has the same batch as the
     * current task, so one choice applies to the whole batch, the current task included.
     */
    public void checkBachReplace(int replaceType){
        ArrayList<CopyTaskInfoBean> mTaskList= TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
        for (int i= 0;i<mTaskList.size();i++){
            if (mTaskList.get(i).getBatch() == mCurTransferFile.getBatch()){
                mTaskList.get(i).setReplaceType(replaceType);
            }
        }
    }
    @Override
    public void finishJudgeHandle(JudgeType judgeType,int judgeCode) {
        if (judgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit){
            finishDestCopyFileOperateIsPermitJudgeHandle(judgeType,judgeCode);
        }else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit){
            finishOriginCopyFileOperateIsPermitJudgeHandle(judgeCode);
        }else if (judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST){
            finishDestCopyFileIsExistJudgeHandle(judgeType,judgeCode);
        }else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST){
            finishOriginCopyFileIsExistJudgeHandle(judgeCode);
        }else if (judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough){
            finishDestCapacityIsEnoughJudgeHandle(judgeType,judgeCode);
        }else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough){
            finishOriginCapacityIsEnoughJudgeHandle(judgeCode);
        }
    }
    public void finishDestCopyFileOperateIsPermitJudgeHandle(JudgeType judgeType,int judgeCode){
            // Replace type 0 goes on to the existence check, 1 skips it and checks capacity, and 2
            // finishes with code 0 without starting the copy. Any other replace type ends the
            // chain with no delegate callback.
            if (judgeCode == 10){
                if (mCurTransferFile.getReplaceType() == 0){
                    judgeDestCopyFileIsExistHandle();
                }else if (mCurTransferFile.getReplaceType() == 1){
                    judgeDestCapacityIsEnough();
                }else if (mCurTransferFile.getReplaceType() == 2){
                    delegate.finishCopyTaskCommandHandle(0);
                }
            }else {
                // On failure the delegate gets finish code 1 first, then the failing JudgeType and
                // code.
                delegate.finishCopyTaskCommandHandle(1);
                delegate.checkCopyTaskCommandHandle(judgeType,judgeCode);
            }
    }
    public void finishDestCopyFileIsExistJudgeHandle(JudgeType judgeType,int judgeCode){
            // A passing code moves on to capacity. Otherwise replace type 0 reports code 12 to the
            // delegate instead of the judge's code, 1 continues to capacity, and 2 finishes with
            // code 0.
            if (judgeCode == 10){
                judgeDestCapacityIsEnough();
            }else {
                if (mCurTransferFile.getReplaceType() == 0){
                    delegate.checkCopyTaskCommandHandle(judgeType,12);
                }else if (mCurTransferFile.getReplaceType() == 1){
                    judgeDestCapacityIsEnough();
                }else if (mCurTransferFile.getReplaceType() == 2){
                    delegate.finishCopyTaskCommandHandle(0);
                }
            }
    }
    public void finishDestCapacityIsEnoughJudgeHandle(JudgeType judgeType,int judgeCode){
            // Within this class, startCopyTaskCommand is reached only here, after a passing
            // capacity check.
            if (judgeCode == 10){
                startCopyTaskCommand();
            }else {
                delegate.checkCopyTaskCommandHandle(judgeType,judgeCode);
            }
    }
    public void finishFileExistHandle(){
        // Uses finish code 0, the same code the replace-type-2 branches send.
        delegate.finishCopyTaskCommandHandle(0);
    }
    public void finishOriginCapacityIsEnoughJudgeHandle(int judgeCode){

    };
    public void finishOriginCopyFileIsExistJudgeHandle(int judgeCode){

    };
    public void finishOriginCopyFileOperateIsPermitJudgeHandle(int judgeCode){

    };
    //判断是否为同一个文件
    public boolean isSameFile(String originFileFolder,String originFileName,String destFileFolder,String destFileName){
        // Returns false whatever paths are given.
        return false;
    }
    public void startCopyTaskCheck(){
        // Runs on the worker thread when started through beginThreadToTransferFile.
        judgeDestCopyFileOperateIsPermit();
    }
    public void startCopyTaskCommand(){

    }
    public void sendCancelTaskCommand(){
        mTransferFileUtils.cancelTask(true);
    }
    public void updateCopyTaskInfoName(){

    }
    /**
     * mCurTransferFile must already be set, or this throws NullPointerException. The broadcast
     * carries the task ID.
     */
    public void setTaskProgress(int progress){
        mCopyTaskTransferSpeed = progress;
        mCurTransferFile.setProgerss(progress);
        NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification",mCurTransferFile.getTaskID(),2,-1);
    }
    @Override
    public void sendTransferProgress(int progress) {
        // Progress reported through ITransferFileProgress goes straight to setTaskProgress, which
        // updates the task and broadcasts.
        setTaskProgress(progress);
    }

    public void acceptCopySpeedForTimer(){

    }
}
