/*
 * Routes each pre-copy check to a local-storage judge or a device judge. Both judges are built
 * once, with the same CopyTaskTransferHandle as their delegate. Each method takes a
 * JUDGE_HANDLE_TYPE value from CopyTaskTransferHandle and forwards the JudgeType and path
 * arguments to the matching judge.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode;

import valsadex.BasicHandleRelated.dataMigration.JudgeType;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.judge.CopyTaskJudgeDeviceHandle;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.judge.CopyTaskJudgeLocalHandle;

public class CopyTaskTransferCheck {
    private CopyTaskJudgeDeviceHandle mCopyTaskJudgeDeviceHandle;
    private CopyTaskJudgeLocalHandle mCopyTaskJudgeLocalHandle;
    /**
     * The delegate must exist before any check is routed, since both judges are given it here.
     */
    public CopyTaskTransferCheck(CopyTaskTransferHandle delegate){
        mCopyTaskJudgeDeviceHandle = new CopyTaskJudgeDeviceHandle(delegate);
        mCopyTaskJudgeLocalHandle = new CopyTaskJudgeLocalHandle(delegate);
    }
    /**
     * A handle type other than LOCAL or DEVICE, such as the 0 that converJudgeTypeToHandleType
     * returns for an unknown JudgeType, matches no branch, so no judge runs and the method returns
     * without doing anything.
     */
    public void judgeCopyFileOperateIsPermit(JudgeType judgeType,int judgeHandleType,String fileDirPath){
            if (judgeHandleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL){
                mCopyTaskJudgeLocalHandle.judgeCopyFileOperateIsPermit(judgeType,fileDirPath);
            }else if(judgeHandleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE){
                mCopyTaskJudgeDeviceHandle.judgeCopyFileOperateIsPermit(judgeType,fileDirPath);
            }
    }
    public void judgeCopyFileIsExistHandle(JudgeType judgeType,int judgeHandleType,String fileDirPath,String fileName){
            if (judgeHandleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL){
                mCopyTaskJudgeLocalHandle.judgeCopyFileIsExistHandle(judgeType,fileDirPath,fileName);
            }else if(judgeHandleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE){
                mCopyTaskJudgeDeviceHandle.judgeCopyFileIsExistHandle(judgeType,fileDirPath,fileName);
            }
    }
    /**
     * remarkPrivt goes only to the device judge; the local judge gets just the size and
     * remarkInfo. CopyTaskTransferHandle passes the save folder as remarkInfo and the save name as
     * remarkPrivt.
     */
    public void judgeCapacityIsEnough(JudgeType judgeType,int judgeHandleType,long fileSize,String remarkInfo,String remarkPrivt){
            if (judgeHandleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL){
                mCopyTaskJudgeLocalHandle.judgeCapacityIsEnough(judgeType,fileSize,remarkInfo);
            }else if(judgeHandleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE){
                mCopyTaskJudgeDeviceHandle.judgeCapacityIsEnough(judgeType,fileSize,remarkInfo,remarkPrivt);
            }
    }
}
