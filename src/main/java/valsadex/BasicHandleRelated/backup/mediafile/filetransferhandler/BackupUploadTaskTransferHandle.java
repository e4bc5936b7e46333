/*
 * Uploads one backup file to the storage device by one of two routes chosen by
 * TRANSFER_CURRENT_WAY. When it is 1, a range upload goes out through wifiDJniDaoImpl and its
 * outcome arrives later through the recallHandle callbacks. Otherwise a UStorage write is called
 * directly while a background thread reads proccessPointInfo once a second for progress. Both
 * routes write progress to mCurTransferFile and setTaskProgress, and both end in
 * uploadTaskFinishHandle, which passes a result code to delegate. Because mCopyTaskTransferSpeed
 * is written by both the callbacks and the polling thread, it holds whichever value was stored
 * last.
 */
package valsadex.BasicHandleRelated.backup.mediafile.filetransferhandler;

import com.wd.jniwlanconst.CommandSendID;
import android.net.Uri;
import android.os.SystemClock;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveUploadFileRangeGet;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.backup.mediafile.BackupTaskTransferHandle;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * @ClassName: BackupUploadTaskTransferHandle
 * @Description: 手机备份到WiFiDisk上传备份中转文件处理器
 *               手机备份到UStorage备份中转文件处理器
 */
public class BackupUploadTaskTransferHandle extends BackupTaskTransferHandle implements IRecallHandle {

	private static final String TAG = "BackupUploadTaskTransferHandle";

    /**
	 * 备份任务命令处理器所用的回调ID 设定
	 */
	public static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 211;

	/**
	 * 使用FunctionSwitch接口中的TRANSFER_CURRENT_WAY，1 为WiFiDisk传输
	 */
	public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;

	/**
	 * 文件传输状态变量
	 *
	 */
	ProccessPointInfo proccessPointInfo = null;
	/**
	 * Set true when a UStorage upload starts and cleared by a cancel or a failed write; the
	 * progress poller loops on it.
	 */
	private boolean isGetProcess = true;

	@Override
	public void startCopyTaskCommand() {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "startCopyTaskCommand()");
		if (TRANSFER_CURRENT_WAY == 1) {
			// A new upload always starts with option 3 and range 0, while a resume after a range
			// query uses option 2 and the range the device reported.
			sendUploadFileCommand(3, 0);
		} else {
			sendUploadFileCommandForUStorage(3, 0);
		}
	}

	@Override
	public void sendCancelTaskCommand() {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendCancelTaskCommand()");
		if (TRANSFER_CURRENT_WAY == 1) {
			sendCancelTaskCommandForWiFiDisk();
		} else {
			sendCancelTaskCommandForUStorage();
		}
	}

	/**
	 * @Title: sendCancelTaskCommandForUStorage
	 * @Description: 取消UStorage的上传操作
	 * 				 退出循环获取进度信息，更改备份任务状态
	 */
	private void sendCancelTaskCommandForUStorage() {
		// stop transmit media file
		proccessPointInfo.setIsCancel(true);
		// The flag is set before setTransferHandlerStatus so that it reports cancel (4), unless
		// the pause flag is also set, because pause is checked first.
		mIsCancelTask = true;
		setTransferHandlerStatus();
		// The poller sees this only after its current sleep ends, so it may stop up to one second
		// later.
		isGetProcess = false;
	}

	/**
	 * @Title: sendCancelTaskCommandForWiFiDisk
	 * @Description: 取消WiFiDisk的上传操作
	 */
	private void sendCancelTaskCommandForWiFiDisk() {
		wifiDJniDaoImpl.cancelTask(this, CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
	}

	/**
	 * @Title: uploadTaskFinishHandle
	 * @Description: 上传完成操作 到代理中
	 * @param isSuccess
	 * business处理进度
	 */
	public void uploadTaskFinishHandle(int isSuccess){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "uploadTaskFinishHandle() isSuccess = " + isSuccess);
		// A success code (0) for a task of type 2 is dropped and delegate is not called. Every
		// other code, or success on any other task type, reaches delegate when it is set.
		if(isSuccess == 0 && mCurTransferFile.getTaskType() == 2){
			return;
		} else {
			if (delegate != null) {
				delegate.finishCopyTaskCommandHandle(isSuccess);
			}
		}
	}

	/**
	 * @Title: sendUploadFileCommand
	 * @Description: 上传操作
	 * @param updateOpt
	 * @param range
	 * WiFiDisk上传操作
	 */
	public void sendUploadFileCommand(int updateOpt, long range){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendUploadFileCommand() updateOpt = " + updateOpt + " range = " + range);

		String filePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
		String saveFolder = Uri.parse(mCurTransferFile.getSaveFolder()).toString();
		String saveName = Uri.parse(mCurTransferFile.getSaveName()).toString();
		String createTime = mCurTransferFile.getCreateTime();
		wifiDJniDaoImpl.sendUploadRangeFile(this, filePath, saveFolder, saveName, createTime, range, updateOpt,
				TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
	}

	/**
	 * @Title: sendUploadFileCommand
	 * @Description: 上传操作
	 * @param updateOpt
	 * @param range
	 * UStorage上传操作
	 */
	public void sendUploadFileCommandForUStorage(int updateOpt, long range){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendUploadFileCommand() updateOpt = " + updateOpt + " range = " + range);

		String filePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
		String saveFolder = Uri.parse(mCurTransferFile.getSaveFolder()).toString();
		String saveName = Uri.parse(mCurTransferFile.getSaveName()).toString();
		String createTime = mCurTransferFile.getCreateTime();

		// The UStorage call receives paths passed through UtilTools.getUTF8CodeInfoFromURL, while
		// the WiFiDisk route sends the built strings unchanged.
		String utf8FilePath = UtilTools.getUTF8CodeInfoFromURL(filePath);
		String destPath = UtilTools.getUTF8CodeInfoFromURL(saveFolder + "/" + saveName);

		// Creating the progress object and setting the flag before the thread starts makes sure
		// the poller reads this upload's object.
		proccessPointInfo = new ProccessPointInfo();
		isGetProcess = true;
		startThread2GetProcess();
		int writeResult = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(utf8FilePath, destPath, 0, 0, proccessPointInfo);
		// A nonzero result stops the poller and reports failure (1). A zero result reports nothing
		// here, because success comes from the poller once progress reaches 100.
		if(writeResult != 0){
			isGetProcess = false;
			uploadTaskFinishHandle(1);
		}
	}

	/**
	 * @Title: sendGetUploadRangeCommand
	 * @Description: 获取已经上传文件大小
	 */
	public void sendGetUploadRangeCommand(){
		String savePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
		// The reply arrives in recallHandleSuccess, which resumes the upload from the returned
		// range.
		wifiDJniDaoImpl.sendUploadFileRangeGet(this, savePath, 12);
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		int taskTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleSuccess() successTypeID = " + taskTypeID);

		switch (taskTypeID) {
			case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_GET:
				// Resumes the upload with option 2 from the range the device already holds.
				sendUploadFileCommand(2,((ReceiveUploadFileRangeGet)taskReceive.getReceiveData()).getTmpRange());
				break;

			case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE:
				uploadTaskFinishHandle(0);
				break;

			default:
				break;
		}
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		int taskTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleError() errorTypeID = " + taskTypeID + " errorCode = " + taskReceive.getErrorinfo().getErrCode());
		switch (taskTypeID) {
			// A failed range query ends the task as a failure. A failed upload goes through
			// setTransferHandlerStatus, so an upload stopped by a pause or cancel reports 3 or 4
			// instead of 1.
			case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_GET:	//获取range信息失败
				uploadTaskFinishHandle(1);
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE:	//上传中途有错误
				setTransferHandlerStatus();
				break;

			default:

				break;
		}
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		// Exceptions are reported exactly like errors.
		recallHandleError(taskSend, taskReceive);
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
		// Progress messages from other requests, such as the range query, are ignored.
		if (!(taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE)) return;
		RecallProgressInfo recallProgressInfo = (RecallProgressInfo)taskReceive.getReceiveData();
		mCopyTaskTransferSpeed = recallProgressInfo.getPorgress();

		mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
		setTaskProgress(mCopyTaskTransferSpeed);
	}


	/**
	 * @Title: startThread2GetProcess
	 * @Description: UStorage获取进度
	 */
	private void startThread2GetProcess(){
		Thread thread = new Thread(){

			@Override
			public void run() {
				// Each pass sleeps first, so the first sample comes after one second. A value of
				// 40 is written as progress 40; a value of 100 or more reports success once and
				// ends the loop without writing progress.
				while (isGetProcess) {
					SystemClock.sleep(1000);
					mCopyTaskTransferSpeed = proccessPointInfo.getProcess();
					if(mCopyTaskTransferSpeed >= 100){
						uploadTaskFinishHandle(0);
						break;
					} else {
						mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
						setTaskProgress(mCopyTaskTransferSpeed);
					}
				}

			}

		};
		thread.start();
	}

	/**
	 * @Title: setTransferHandlerStatus
	 * @Description: 设定代理状态（3 暂停，4 取消，1 失败）
	 */
	private void setTransferHandlerStatus() {
		// Pause is checked before cancel, and failure (1) applies only when neither flag is set.
		if(mIsPauseTask){
			uploadTaskFinishHandle(3);
		} else if (mIsCancelTask) {
			uploadTaskFinishHandle(4);
		} else {
			uploadTaskFinishHandle(1);
		}
	}


}
