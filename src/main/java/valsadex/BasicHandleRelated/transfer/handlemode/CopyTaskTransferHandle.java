/*
 * Runs the checks that must pass before a copy task starts, as a chain of callbacks: destination
 * permission, then a name clash at the destination with its conflict policy, then free capacity,
 * and only then startCopyTaskCommand. Each check goes through CopyTaskTransferCheck, which picks
 * the local or device judge from the task type. Each result comes back through finishJudgeHandle,
 * which chooses the next step. mCurTransferFile and delegate are shared by every step and must be
 * set, through beginThreadToTransferFile or sendGetProgressCommand, before the chain runs.
 * Outcomes go to the delegate as finishCopyTaskCommandHandle(0 or 1) and
 * checkCopyTaskCommandHandle(judgeType, status).
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

import com.SelvoTro.transfer.TransferFileHandleInStance;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.transfer.iface.IFinishJudge;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.util.ArrayList;

public class CopyTaskTransferHandle implements IFinishJudge {

    /**
     * Marker inserted between a file's name prefix and its extension when a copy is kept beside an
     * existing file. It is URL-encoded before it is appended.
     */
    public static String COPY = "(副本)";

    public static boolean isDeleteFile = false;
    /**
     * Conflict policies held in a task's replaceType or batchReplaceType; 0 means no choice has
     * been made yet.
     */
    public static final int HANDLER_REPLACE_OVERRIDE = 1;
    public static final int HANDLER_REPLACE_OVERRIDE_ALL = 2;
    public static final int HANDLER_REPLACE_SKIP = 3;
    public static final int HANDLER_REPLACE_SKIP_ALL = 4;
    public static final int HANDLER_REPLACE_SAVE_COPY = 5;

    /**
     * Passed to CopyTaskTransferCheck to pick a judge: DEVICE is 1 and LOCAL is 2, the reverse of
     * BatchTransferTaskObject's source codes.
     */
    public static final int JUDGE_HANDLE_TYPE_LOCAL = 2;
    public static final int JUDGE_HANDLE_TYPE_DEVICE = 1;

    protected ICopyTaskTransferDelegate  delegate;

    /**
     * pauseCurrentTask sets both flags, while deleteCurrentTask sets only the cancel flag. So
     * cancel true with pause false marks a delete.
     */
    protected boolean mIsPauseTask = false ;
    protected boolean mIsCancelTask = false ;

    /**
     * Holds the last value passed to setTaskProgress, which is also written into mCurTransferFile.
     */
    protected int mCopyTaskTransferSpeed = 0;
    /**
     * The task that every judge call and finish handler reads; a null here fails at the first
     * getTaskType or getSaveFolder call.
     */
    protected CopyTaskInfoBean mCurTransferFile;

    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;

    protected CopyTaskTransferCheck mTaskTransferCheck;


    /**
     * The check object is built with this handle, so both judges it creates are tied to this
     * instance.
     */
    public CopyTaskTransferHandle()
    {
        wifiDJniDaoImpl  = new WifiDiskWebDavJNIDaoImpl();
        mTaskTransferCheck = new CopyTaskTransferCheck(this);
    }


    /**
     * 开始拷贝任务的线程处理
     * @param  copyTaskInfoBean   拷贝任务的实体类对象
     * @param  transferTaskDelegate 句柄委托
     */
    public void beginThreadToTransferFile(CopyTaskInfoBean copyTaskInfoBean, ICopyTaskTransferDelegate transferTaskDelegate)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle beginThreadToTransferFile() 开始传输");
        delegate =  transferTaskDelegate;
        mCurTransferFile = copyTaskInfoBean;
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                beginTransferFileHandleProcess();
            }
        }).start();
    }

    /**
     * Starts the same chain as the threaded entry, but runs it on the calling thread.
     */
    public void beginTransferFileHandleProcess()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle beginTransferFileHandleProcess() 开始传输_传输线程开始");
        startCopyTaskCheck();
    }

    /**
     * 暂停当前任务
     */
    public void pauseCurrentTask()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle pauseCurrentTask()");
        mIsPauseTask = true ;
        mIsCancelTask = true ;
        sendCancelTaskCommand();
    }

    /**
     * 删除当前任务
     */
    public void deleteCurrentTask()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle deleteCurrentTask()");
        mIsPauseTask = false ;
        mIsCancelTask = true ;
        sendCancelTaskCommand();
    }

    /**
     * 发送获取当前任务进度请求
     */
    public void sendGetProgressCommand(CopyTaskInfoBean copyTaskInfoBean, ICopyTaskTransferDelegate transferTaskDelegate)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle sendGetProgressCommand()");
        delegate =  transferTaskDelegate;
        mCurTransferFile = copyTaskInfoBean;
        acceptCopySpeedForTimer();
    }

//----------------------------传输流程处理函数处理函数
    /**
     * 获取目的地址的操作类型
     */
    private int getDestHandleType()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle getDestHandleType()");
        int type;
        if( mCurTransferFile.getTaskType() == 5
                 || mCurTransferFile.getTaskType() == 6
                 || mCurTransferFile.getTaskType()  == 1
                 || mCurTransferFile.getTaskType() == 2 )
        {
            type = JUDGE_HANDLE_TYPE_DEVICE;
        }
        else
        {
            type = JUDGE_HANDLE_TYPE_LOCAL;
        }
        return type;
    }

    /**
     * 获取源地址的操作类型
     */
    private int getOriginHandleType()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle getOriginHandleType()");
        int type;
        if( mCurTransferFile.getTaskType() == 5
                || mCurTransferFile.getTaskType() == 6
                || mCurTransferFile.getTaskType()  == 3
                || mCurTransferFile.getTaskType() == 4)

        {
            type = JUDGE_HANDLE_TYPE_DEVICE;
        }
        else
        {
            type = JUDGE_HANDLE_TYPE_LOCAL;
        }
        return type;
    }

    /**
     * 转换判断类型为文件操作类型
     * judgeType             判断类型
     */
    public int converJudgeTypeToHandleType(JudgeType judgeType)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle converJudgeTypeToHandleType() judgeType = " +judgeType);
        int type = 0;
        if(judgeType ==  JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit )
        {
            type = getOriginHandleType();
        }
        else if(judgeType ==  JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit )
        {
            type = getDestHandleType();
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST )
        {
            type = getOriginHandleType();
        }
        else if(judgeType ==  JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST )
        {
            type  = getDestHandleType();
        }
        else if(judgeType ==  JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough )
        {
            type  = getOriginHandleType();
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough )
        {
            type  = getDestHandleType();
        }
        return type;
    }

//-----------------各种判断的处理实现
    /**
     * 判断目的地址操作是否允许
     */
    public void judgeDestCopyFileOperateIsPermit()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle judgeDestCopyFileOperateIsPermit() Judge dest copy File operate is permit");

        int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit);
        mTaskTransferCheck.judgeCopyFileOperateIsPermit(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit,handleType,mCurTransferFile.getSaveFolder()) ;
    }

    /**
     * 判断目的地址文件是否存在
     */
    public void judgeDestCopyFileIsExistHandle()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle judgeDestCopyFileIsExistHandle() Judge dest copy File is exist");
        int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST);
        mTaskTransferCheck.judgeCopyFileIsExistHandle(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST,handleType, mCurTransferFile.getSaveFolder(),mCurTransferFile.getSaveName()) ;
    }

    /**
     * 判断目的地址文件是否有足够容量
     */
    public void judgeDestCapacityIsEnough()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle judgeDestCapacityIsEnough() Judge dest capacity is enough");
        int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough);
        String sSize = mCurTransferFile.getFileSize();
        if(sSize != null && !sSize.isEmpty())
        {
            mTaskTransferCheck.judgeCapacityIsEnough(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough,handleType,Long.parseLong(sSize), mCurTransferFile.getSaveFolder(),mCurTransferFile.getSaveName()) ;
        }
        else
        {
            mTaskTransferCheck.judgeCapacityIsEnough(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough,handleType,0, mCurTransferFile.getSaveFolder(),mCurTransferFile.getSaveName()) ;
        }
    }

    /**
     * 设置批处理拷贝的文件冲突(多点或者拖拽选择处理替换类型)
     */
    public void checkBachReplace(int replaceType)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle checkBachReplace() replaceType = " +replaceType);
        ArrayList<CopyTaskInfoBean>   copyTaskInfoArray = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
        for(int i = 0 ; i < copyTaskInfoArray.size(); i ++ )
        {
            if(copyTaskInfoArray.get(i).getBatch() == mCurTransferFile.getBatch())
            {
                copyTaskInfoArray.get(i).setBatchReplaceType(replaceType);
            }
        }
        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().setM_CoppingTaskArray(copyTaskInfoArray);
    }

    /**
     * 保存并复制任务处理
     * @param  replaceType   处理方法
     */
    public void saveCopyReplace(int replaceType)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle checkBachReplace() replaceType = " +replaceType);
        ArrayList<CopyTaskInfoBean>   copyTaskInfoArray = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
        for(int i = 0; i < copyTaskInfoArray.size(); i ++)
        {
            if(copyTaskInfoArray.get(i).getBatch() != mCurTransferFile.getBatch())
            {
                continue;
            }
            copyTaskInfoArray.get(i).setBatchReplaceType(replaceType);
            copyTaskInfoArray.get(i).setReplaceType(replaceType);
            mCurTransferFile.setBatchReplaceType(replaceType);
            mCurTransferFile.setReplaceType(replaceType);
            String srcName = copyTaskInfoArray.get(i).getSaveName();
            String suffix =  UtilTools.getExtensionFromSuffdix(srcName);
            String fileName = UtilTools.getPrefixFromName(srcName);
            String encodeString =  UtilTools.getURLCodeInfoFromUTF8(COPY);
            String cmpName = fileName + encodeString + suffix;
            copyTaskInfoArray.get(i).setSaveName(cmpName);
            break;
        }
        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().setM_CoppingTaskArray(copyTaskInfoArray);
    }

//-------------------任务流程处理完成的处理函数
    @Override
    public void finishJudgeHandle(JudgeType judgeType , int judgeStatus)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle finishJudgeHandle() judgeType = " +judgeType + " status = " + judgeStatus);
        if(judgeType ==  JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit )
        {
            finishDestCopyFileOperateIsPermitJudgeHandle(judgeType, judgeStatus);
        }
        else if(judgeType ==  JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit )
        {
            finishOriginCopyFileOperateIsPermitJudgeHandle(judgeStatus);
        }
        else if(judgeType ==  JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST )
        {
            finishDestCopyFileIsExistJudgeHandle(judgeType, judgeStatus);
        }
        else if(judgeType ==  JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST )
        {
            finishOriginCopyFileIsExistJudgeHandle(judgeStatus);
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough )
        {
            finishDestCapacityIsEnoughJudgeHandle(judgeType, judgeStatus);
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough )
        {
            finishOriginCapacityIsEnoughJudgeHandle(judgeStatus);
        }
    }

    /**
     * 目的地址是否操作允许判断完成的回调_处理流程
     * judgeType   判断类型
     * status       操作结果
     */
    public void finishDestCopyFileOperateIsPermitJudgeHandle(JudgeType judgeType , int status)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle finishDestCopyFileOperateIsPermitJudgeHandle() status = " +status);
        if(status == 10)
        {
            if(mCurTransferFile.getReplaceType() == 0)
            {
                judgeDestCopyFileIsExistHandle();
            }
            else if(mCurTransferFile.getReplaceType() == HANDLER_REPLACE_OVERRIDE)
            {
                judgeDestCapacityIsEnough();
            }
            else if(mCurTransferFile.getReplaceType() == HANDLER_REPLACE_OVERRIDE_ALL)
            {
                delegate.finishCopyTaskCommandHandle(0);
            }
            else if(mCurTransferFile.getReplaceType() == HANDLER_REPLACE_SAVE_COPY)
            {
                judgeDestCopyFileIsExistHandle();
            }
        }
        else
        {
            delegate.finishCopyTaskCommandHandle(1);
            delegate.checkCopyTaskCommandHandle(judgeType, status);
        }
    }

    /**
     * 源地址是否操作允许判断完成的回调_处理流程
     * status       操作结果
     */
    public void finishOriginCopyFileOperateIsPermitJudgeHandle(int status)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle finishOriginCopyFileOperateIsPermitJudgeHandle() status = " +status);
    }

    /**
     * 目的地址文件名否存在判断完成的回调_处理流程
     * judgeType   判断类型
     * status       操作结果
     */
    public void finishDestCopyFileIsExistJudgeHandle(JudgeType judgeType , int status)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle finishDestCopyFileIsExistJudgeHandle() status = " +status);
        if(status == 10)
        {
            judgeDestCapacityIsEnough();
        }
        else
        {
            // With no per-file choice, the batch policy decides. SKIP goes on to capacity and
            // SKIP_ALL reports finish(0). Any other batch value asks the delegate with status 12.
            if(mCurTransferFile.getReplaceType() == 0)
            {
                if(mCurTransferFile.getBatchReplaceType() == HANDLER_REPLACE_SKIP)
                {
                   judgeDestCapacityIsEnough();
                }
                else if(mCurTransferFile.getBatchReplaceType() == HANDLER_REPLACE_SKIP_ALL)
                {
                    delegate.finishCopyTaskCommandHandle(0);
                }
                else  if(mCurTransferFile.getBatchReplaceType() == HANDLER_REPLACE_SAVE_COPY)
                {
                    // Keeps both files: renamed as for a per-file save-copy choice.
                    mCurTransferFile.setReplaceType(HANDLER_REPLACE_SAVE_COPY);
                    // Because replaceType is now SAVE_COPY, this single recursion lands in the
                    // rename branch below.
                    finishDestCopyFileIsExistJudgeHandle(judgeType, status);
                }
                else
                {
                    delegate.checkCopyTaskCommandHandle(judgeType, 12);
                }
            }
            else if(mCurTransferFile.getReplaceType() == HANDLER_REPLACE_OVERRIDE)
            {
                judgeDestCapacityIsEnough();
            }
            else if(mCurTransferFile.getReplaceType() == HANDLER_REPLACE_OVERRIDE_ALL)
            {
                delegate.finishCopyTaskCommandHandle(0);
            }
            else  if(mCurTransferFile.getReplaceType() == HANDLER_REPLACE_SAVE_COPY)
            {
                // The rename re-runs the name clash check, so each further clash appends the
                // encoded marker once more, until the judge returns 10.
                String srcName = mCurTransferFile.getSaveName();
                String suffix =  UtilTools.getExtensionFromSuffdix(srcName);
                String fileName = UtilTools.getPrefixFromName(srcName);
                String encodeString =  UtilTools.getURLCodeInfoFromUTF8(COPY);
                String cmpName = fileName + encodeString + suffix;
                mCurTransferFile.setSaveName(cmpName);
                judgeDestCopyFileIsExistHandle();
            }
        }
    }

    /**
     * 源地址是否操作允许判断完成的回调_处理流程
     * status       操作结果
     */
    public void finishOriginCopyFileIsExistJudgeHandle(int status)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle finishOriginCopyFileIsExistJudgeHandle() status = " +status);
    }

    /**
     * 目的地址是否有足够容量判断完成的回调_处理流程
     * judgeType                 判断类型
     * status                    操作结果
     */
    public void finishDestCapacityIsEnoughJudgeHandle(JudgeType judgeType , int status)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle finishDestCapacityIsEnoughJudgeHandle() status = " +status);
        if(status == 10)
        {
            startCopyTaskCommand();
        }
        else
        {
            delegate.checkCopyTaskCommandHandle(judgeType, status);
            delegate.finishCopyTaskCommandHandle(1);
        }
    }

    /**
     * 源地址是否有足够容量判断完成的回调_处理流程
     * status       操作结果
     */
    public void finishOriginCapacityIsEnoughJudgeHandle(int status)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle finishOriginCapacityIsEnoughJudgeHandle() status = " +status);
    }

// --------------开始传输
    public void startCopyTaskCheck()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle startCopyTaskCheck() 开始传输_任务判断");
        judgeDestCopyFileOperateIsPermit();
    }

    /**
     * Reached only from finishDestCapacityIsEnoughJudgeHandle after the capacity check returns 10.
     */
    public void startCopyTaskCommand()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle startCopyTaskCommand() Begin transfer task");
    }

    /**
     * Called by both pause and delete after they set the flags.
     */
    public void sendCancelTaskCommand()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle sendCancelTaskCommand()");
    }

    public void acceptCopySpeedForTimer()
    {

    }

    /**
     * The progress is saved to the task's database record before the two broadcasts are sent. The
     * status broadcast carries 2 and -1, and the second broadcast carries the source path as file
     * folder, "/" and file name, not the save name.
     */
    public void setTaskProgress(int progress)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "CopyTaskTransferHandle setTaskProgress() progress = " +progress);
        mCopyTaskTransferSpeed = progress;

        mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
        SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(mCurTransferFile);
        NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", mCurTransferFile.getTaskID(),2, -1);
        NotifyCode.sendBoradcastNotify("CopyTaskFolderSpeedNotification", mCurTransferFile.getTaskID(), mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName());
    }

}
