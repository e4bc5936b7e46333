/*
 * Base class for the copy-task judges. It holds the transfer handle that the judges report to
 * through finishJudgeHandle, the judge type currently being checked, and the three status codes
 * passed along with each verdict.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.judge;

import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 * 拷贝任务判断的基类
 */

public class CopyTaskJudgeHandle {
	public static final int COPYTASKJUDGE_STATUS_ERROR = 12;
	public static final int COPYTASKJUDGE_STATUS_SUCCESS = 10;
	public static final int COPYTASKJUDGE_STATUS_FAILED = 11;
	
	/** 任务拷贝传输的引用 */
	protected CopyTaskTransferHandle mCopyTaskTransfer;
	/** 当前判断的类型 */
	protected JudgeType mJudgeType;
	
	public CopyTaskJudgeHandle(CopyTaskTransferHandle copyTaskTransfer) {
		mCopyTaskTransfer = copyTaskTransfer;
	}

}
