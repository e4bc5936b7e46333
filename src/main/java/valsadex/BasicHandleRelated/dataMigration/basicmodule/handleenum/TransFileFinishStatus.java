/*
 * Lists the end states of one file transfer, passed to
 * IBackupTransferDelegate.finishBackupCommandHandle; TransferHandler itself only reports
 * TRANS_SUCCESS.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum;

public enum TransFileFinishStatus {
	TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS,
	TRANS_FILE_FINISH_STATUS_TRANS_FAUIL,
	TRANS_FILE_FINISH_STATUS_DELETE_FAUIL,
	
	TRANS_FILE_FINISH_STATUS_TRANS_PAUSE,
	TRANS_FILE_FINISH_STATUS_TRANS_CANCEL,
}
