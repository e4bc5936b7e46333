/*
 * Callback interface for TransferHandler: it receives each pre-transfer check result and each
 * file's end status.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface;

import valsadex.BasicHandleRelated.dataMigration.JudgeType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransFileFinishStatus;

public interface IBackupTransferDelegate {
	public void finishBackupCommandHandle(TransFileFinishStatus transFileFinishStatus);//通知一个文件传输完毕
	/**
	 * judgeResult carries TransferHandler's COPYTASKJUDGE_STATUS_* code for the check named by
	 * curJudgeType.
	 */
	public void checkBackupCommandHandle(JudgeType curJudgeType, int judgeResult);
	
	public void finishChooiceReplaceResult(int result);
}
