/*
 * Sends each check of a copy task to one of two judges, one for local storage and one for the
 * device, chosen by the handle type the caller passes. It owns both judges, which are built once
 * from the same CopyTaskTransferHandle. It returns nothing itself, and the handle it gives the
 * judges implements IFinishJudge. A handle type other than JUDGE_HANDLE_TYPE_LOCAL (2) or
 * JUDGE_HANDLE_TYPE_DEVICE (1) starts no judge at all. One example is the 0 that
 * converJudgeTypeToHandleType returns for a judge type it does not match.
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.transfer.handlemode.judge.CopyTaskJudgeDeviceHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.judge.CopyTaskJudgeLocalHandle;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

public class CopyTaskTransferCheck {

    private CopyTaskJudgeDeviceHandle mCopyTaskJudgeDeviceHandle;
    private CopyTaskJudgeLocalHandle mCopyTaskJudgeLocalHandle;


    /**
     * Both judges get the caller's handle, so every check started here is tied to that one handle
     * instance.
     */
    public CopyTaskTransferCheck(CopyTaskTransferHandle copyTaskTransferHandle)
    {
        mCopyTaskJudgeDeviceHandle = new CopyTaskJudgeDeviceHandle(copyTaskTransferHandle);
        mCopyTaskJudgeLocalHandle = new CopyTaskJudgeLocalHandle(copyTaskTransferHandle);
    }

    /**
     * 根据判断拷贝任务的目的地址文件操作是否允许(垂直判断)_判断操作流程
     * judgeType             判断类型
     * handleType            判断操作的类型(本地/设备)
     * destPath              拷贝任务目的文件操作是否允许
     */
    public void judgeCopyFileOperateIsPermit(JudgeType judgeType, int handleType, String destPath)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "judgeCopyFileOperateIsPermit() Judge is local or device dest path permit");
        if(handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL)
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "judgeCopyFileOperateIsPermit() This permit judge is local");
            mCopyTaskJudgeLocalHandle.judgeCopyFileOperateIsPermit(judgeType, destPath);
        }
        else if(handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE)
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "judgeCopyFileOperateIsPermit() This permit judge is device");
            mCopyTaskJudgeDeviceHandle.judgeCopyFileOperateIsPermit(judgeType, destPath);
        }
    }


    /**
     * 根据判断拷贝任务的目的地址文件是否存在(垂直判断)_判断操作流程
     * judgeType             判断类型
     * handleType            判断操作的类型(本地/设备)
     * saveFolder/fileName   拷贝任务目的文件夹及文件名
     */
    public void judgeCopyFileIsExistHandle(JudgeType judgeType, int handleType, String saveFolder, String fileName)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "judgeCopyFileIsExistHandle() Judge is local or device dest path file isExist");
        if(handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL)
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "judgeCopyFileIsExistHandle() This file isExist judge is local");
            mCopyTaskJudgeLocalHandle.judgeCopyFileIsExistHandle(judgeType, saveFolder, fileName);
        }
        else if(handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE)
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "judgeCopyFileIsExistHandle() This file isExist judge is device");
            mCopyTaskJudgeDeviceHandle.judgeCopyFileIsExistHandle(judgeType, saveFolder, fileName);
        }
    }

    /**
     * 根据判断拷贝任务的目的地址文件是否有足够容量(垂直判断)_判断操作流程
     * judgeType             判断类型
     * handleType            判断操作的类型(本地/设备)
     * destPath              拷贝任务文件目的地址容量是否足够
     */
    public void judgeCapacityIsEnough(JudgeType judgeType, int handleType, long fileSize,String destPath, String fileName)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "judgeCapacityIsEnough() Judge is local or device dest path volume");
        if(handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL)
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "judgeCapacityIsEnough() This volume judge is local");
            mCopyTaskJudgeLocalHandle.judgeCapacityIsEnough(judgeType,fileSize, destPath);
        }
        else if(handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE)
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "judgeCapacityIsEnough() This volume judge is device");
            mCopyTaskJudgeDeviceHandle.judgeCapacityIsEnough(judgeType, fileSize,destPath, fileName);
        }
    }

}
