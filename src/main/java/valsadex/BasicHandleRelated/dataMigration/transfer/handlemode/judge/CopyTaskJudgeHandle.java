/*
 * Base for the judge handles. It keeps the judge type of the latest check, the status codes the
 * handles report, and a weak link to the transfer handle that receives each verdict.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.judge;

import valsadex.BasicHandleRelated.dataMigration.JudgeType;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.CopyTaskTransferHandle;

import java.lang.ref.WeakReference;

public class CopyTaskJudgeHandle {


    protected JudgeType mJudgeType ;

    public static final int COPYTASKJUDGE_STATUS_SUCCESS = 10;
    public static final int COPYTASKJUDGE_STATUS_FAILED = 11;
    public static final int COPYTASKJUDGE_STATUS_ERROR = 12;


    protected WeakReference<CopyTaskTransferHandle> mCopyTaskTransfer;
    public CopyTaskJudgeHandle(CopyTaskTransferHandle mCopyTaskTransfer){
        this.mCopyTaskTransfer=new WeakReference<>(mCopyTaskTransfer);
    }
}
