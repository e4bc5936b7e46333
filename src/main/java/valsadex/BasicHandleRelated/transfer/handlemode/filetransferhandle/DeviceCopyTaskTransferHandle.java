/*
 * Runs a copy or move of one file between locations on the device, tracked through
 * mCurTransferFile, and reports the outcome through delegate.finishCopyTaskCommandHandle.
 * startCopyTaskCommand sends a copy or move command through wifiDJniDaoImpl, passing this object
 * as the IRecallHandle that receives the reply. Once a copy or move is accepted, progress is
 * polled: acceptCopySpeedForTimer waits 700 ms on a new thread and then requests the copy speed.
 * Each reply either finishes the task or stores progress and schedules the next poll. A move
 * within the same card partition instead runs UStorageDeviceCommandAPI.moveFile directly on a
 * background thread, without polling.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import com.wd.jniwlanconst.CommandSendID;
import android.net.Uri;
import android.os.SystemClock;

import com.renvenix.UStorageDeviceCommandAPI;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class DeviceCopyTaskTransferHandle extends FileCopyTaskTransferHandle implements  IRecallHandle{
	/**
	 * Milliseconds to wait after a reply before sending the next copy-speed request.
	 */
	private static final int REQUEST_COPYSPEED_TIMER = 700 ;

	/**
	 * Read from FunctionSwitch once when the class loads. Value 1 selects plain Uri.parse path
	 * building and always sends moves through WebDAV. Any other value selects the UTF-8/URL
	 * conversion paths and allows the local card move.
	 */
	public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;

	@Override
	public void startCopyTaskCommand() {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "startCopyTaskCommand() 开始传输_文件判断完成开始传输_设备到设备");
		// Task type 5 is sent as a copy and type 6 as a move. Any other type sends nothing, so no
		// reply and no finish call follow.
		if (mCurTransferFile.getTaskType() == 5) {
			sendDeviceCopyFileCommand();
		}else if (mCurTransferFile.getTaskType() == 6) {
			if (TRANSFER_CURRENT_WAY == 1) {
				sendDeviceMoveFileCommand();
			}else{
				String fileFolder = mCurTransferFile.getFileFolder();
				String saveFolder = mCurTransferFile.getSaveFolder();

				com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"srcFolder-----move:  "+fileFolder);
				com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"saveFolder-----move:  "+saveFolder);

				// This is a substring test, so any source folder containing "/card" anywhere is
				// looked up as a partition on the storage device.
				if (fileFolder.contains("/card")) {
					AOADevicePartInfo aoaDevicePartInfo = new AOADevicePartInfo();
					// vsGetPartInfo fills aoaDevicePartInfo in place. Its mountDir is the root
					// used to decide whether source and destination share a partition.
					UStorageDeviceCommandAPI.getInstance().vsGetPartInfo(fileFolder,aoaDevicePartInfo);

					String rootPath = aoaDevicePartInfo.mountDir;

					com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"rootPath-----move:  "+rootPath);

					// If the destination contains the source partition's mount root, the move is
					// done locally. For example, with mount "/card1" and save folder
					// "/card1/photos" it is local; otherwise it goes through the WebDAV move
					// command.
					if (saveFolder.contains(rootPath)) {
						com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"rootPath-----move:  "+"同");

						sendDeviceMoveFileCommandForStorage();
					}else{
						com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"rootPath-----move:  "+"不同");
						sendDeviceMoveFileCommand();
					}

				}else{
					sendDeviceMoveFileCommand();
				}

			}
		}
	}

    @Override
	public void sendCancelTaskCommand() {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "sendCancelTaskCommand()");
		// Source and destination are built the same way as in sendDeviceMoveFileCommand, and the
		// reply comes back through this object's IRecallHandle callbacks.
		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
		String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendCancelTranslateCommand(this, strFilePath, strSavePath, 18);

	}

	@Override
	public void acceptCopySpeedForTimer(){
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "acceptCopySpeedForTimer()");
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "acceptCopySpeedForTimer() run() ");
				try {
					Thread.sleep(REQUEST_COPYSPEED_TIMER);
					sendGetDeviceCopyFileSpeedCommand();
				} catch (InterruptedException e) {
					LogWD.writeMsg(e);
				}
			}
		}).start();
	}

	public void sendDeviceCopyFileCommand(){
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "sendDeviceCopyFileCommand()");

		com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB ,"mCurTransferFile.getFileFolder():  "+mCurTransferFile.getFileFolder()
				+"---mCurTransferFile.getFileName():  "+mCurTransferFile.getFileName());
		com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB ,"mCurTransferFile.getFileFolder():  "+mCurTransferFile.getSaveFolder()
				+"---mCurTransferFile.getFileName():  "+mCurTransferFile.getSaveName());

		String strFilePath;
		String strSavePath;

		// In mode 1 the folder and name are joined and passed through Uri.parse. Otherwise each
		// part goes through getUTF8CodeInfoFromURL, the parts are joined with "/", and the whole
		// path goes back through getURLCodeInfoFromUTF8.
		if (TRANSFER_CURRENT_WAY ==1) {
			strFilePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
			strSavePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
		}else{

			String strFolder = UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getFileFolder());
			String utf8CodeInfoFromURL = UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveFolder());
            String saveName = UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveName());

			com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB ,"strFolder"+strFolder
                    +"----utf8CodeInfoFromURL:  "+utf8CodeInfoFromURL+"----saveName:  "+saveName);

			// The source path is built from the source folder plus the file name, and the
			// destination from the save folder plus the save name.
			String fileName = UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getFileName());
			// Because the parts are joined before conversion, the "/" separator is part of what
			// getURLCodeInfoFromUTF8 receives.
			strFilePath = UtilTools.getURLCodeInfoFromUTF8(strFolder+"/"+fileName);
			strSavePath = UtilTools.getURLCodeInfoFromUTF8(utf8CodeInfoFromURL+"/"+saveName);
		}

		com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB ,"strFilePath:  "+strFilePath+"---strSavePath:  "+strSavePath);

		// A success reply of type COMMAND_SEND_WEBDAV_COPY_FILE starts the delayed progress
		// polling in recallHandleSuccess.
		wifiDJniDaoImpl.sendCopyFileCommand(this, strFilePath, strSavePath, 10);
	}

	public void sendDeviceMoveFileCommand(){
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "sendDeviceMoveFileCommand()");
		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
		String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
		// Unlike the copy, this path always builds its paths with Uri.parse, whatever
		// TRANSFER_CURRENT_WAY holds.
		wifiDJniDaoImpl.sendMoveFileCommand(this, strFilePath, strSavePath, 15);
	}

	private void sendDeviceMoveFileCommandForStorage(){

		new Thread() {
			@Override
			public void run() {
				// Waits 800 ms before the move. The caller has already returned, since this runs
				// on its own thread.
				SystemClock.sleep(800);
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "sendDeviceMoveFileCommand()");
				String strFilePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
				// The destination here is the save folder alone, without the save name, unlike in
				// the WebDAV commands.
				String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder()).toString();

				String srcPath = UtilTools.getUTF8CodeInfoFromURL(strFilePath);
				String desPath = UtilTools.getUTF8CodeInfoFromURL(strSavePath);

				// Runs synchronously on this thread. A result of 0 means success, and any other
				// value is kept as the file's error code.
				int moveResult = UStorageDeviceCommandAPI.getInstance().moveFile(srcPath,desPath);


				if (moveResult == 0) {
					// A local move reports no intermediate progress, so progress jumps straight to
					// 100 before the task finishes with code 0.
					mCopyTaskTransferSpeed = 100;
					mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
					setTaskProgress(mCopyTaskTransferSpeed);
					// 任务列表状态改变
					delegate.finishCopyTaskCommandHandle(0);
				}else {
					mCurTransferFile.setErrorCode(moveResult);
					delegate.finishCopyTaskCommandHandle(1);

				}

			}
		}.start();

	}

	public void sendGetDeviceCopyFileSpeedCommand() {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "sendGetDeviceCopyFileSpeedCommand()");
		String strFilePath;
		String strSavePath;

		// Builds the paths exactly as sendDeviceCopyFileCommand does, so the speed request names
		// the same source and destination as the copy.
		if (TRANSFER_CURRENT_WAY ==1) {
			strFilePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
			strSavePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
		}else{

			String strFolder = UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getFileFolder());
			String utf8CodeInfoFromURL = UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveFolder());
			String saveName = UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveName());

			com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB ,"strFolder"+strFolder
					+"----utf8CodeInfoFromURL:  "+utf8CodeInfoFromURL+"----saveName:  "+saveName);

			String fileName = UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getFileName());
			strFilePath = UtilTools.getURLCodeInfoFromUTF8(strFolder+"/"+fileName);
			strSavePath = UtilTools.getURLCodeInfoFromUTF8(utf8CodeInfoFromURL+"/"+saveName);
		}
		wifiDJniDaoImpl.sendCopyFileSpeed(this, strFilePath, strSavePath);
	}

	private void cancelTranslateFinishHandle() {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "cancelTranslateFinishHandle() mIsPauseTask = " + mIsPauseTask + " mIsCancelTask = " + mIsCancelTask + " taskType = " + mCurTransferFile.getTaskType());
		com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"cancelTranslateFinishHandle() mIsPauseTask = " + mIsPauseTask + " mIsCancelTask = " + mIsCancelTask + " taskType = " + mCurTransferFile.getTaskType());
		// Move tasks always finish with 4, whatever the pause and cancel flags hold. For other
		// tasks pause is checked first, so a task with both flags set finishes with 3, and one
		// with neither flag set finishes with 1.
		if (mCurTransferFile.getTaskType() == 6) {
			com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"剪切取消处理");

			delegate.finishCopyTaskCommandHandle(4);
		}else if (mIsPauseTask) {
			delegate.finishCopyTaskCommandHandle(3);
		} else if (mIsCancelTask) {
			delegate.finishCopyTaskCommandHandle(4);
		} else {
			delegate.finishCopyTaskCommandHandle(1);
		}
	}

	@Override
	public void recallHandleSuccess(TaskSend sTask, TaskReceive rTask) {
		// Without a delegate nothing can be reported, so the reply is dropped and no further poll
		// is scheduled.
		if (delegate == null) {
			return;
		}
		int successTypeID = sTask.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "recallHandleSuccess() successTypeID = " + successTypeID);
		switch (successTypeID) {
		case CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE:
		case CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE:
			// A copy or move accepted by the device starts the first delayed progress request.
			acceptCopySpeedForTimer();
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE_SPEED:
			com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB ,"COMMAND_SEND_WEBDAV_COPY_FILE_SPEED");

			// The speed reply must carry a ReceiveCopyFileSpeed; any other payload makes this cast
			// throw ClassCastException.
			ReceiveCopyFileSpeed receiveStructData = (ReceiveCopyFileSpeed) rTask.getReceiveData();
			int speedStatus = receiveStructData.getStatus();
			com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB, "recallHandleSuccess() speedStatus = " + speedStatus);
			LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "recallHandleSuccess() speedStatus = " + speedStatus);
			// 0: not transferring, 1: finished, anything else: still transferring
			if (speedStatus == 0) {
				cancelTranslateFinishHandle();
			} else if (speedStatus == 1) {

				com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS");
				delegate.finishCopyTaskCommandHandle(0);
			} else {
				// The value from getProcess is stored both in mCopyTaskTransferSpeed and as the
				// file's progress, and then the next poll is scheduled. Polling goes on until a
				// reply reports status 0 or 1.
				mCopyTaskTransferSpeed = receiveStructData.getProcess();
				mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
				com.renvenix.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"mCopyTaskTransferSpeed：" +mCopyTaskTransferSpeed);
				setTaskProgress(mCopyTaskTransferSpeed);
				acceptCopySpeedForTimer();
			}
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_CANCEL_TRANSPORT:
			cancelTranslateFinishHandle();
			break;
			default:
		}
	}

	@Override
	public void recallHandleError(TaskSend sTask, TaskReceive rTask) {
		// The error code is narrowed from long to int, keeping only its low 32 bits, and it is
		// stored on the file for every failed command.
		int errorTypeID = sTask.getTaskSendInfo().getTaskTypeID();
		long errorCode = rTask.getErrorinfo().getErrCode();
		mCurTransferFile.setErrorCode((int) errorCode);
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "recallHandleError() errorTypeID = " + errorTypeID + " errorCode = " + errorCode);
		// A failed copy, move or speed request schedules another poll instead of finishing the
		// task, so polling repeats until a success reply ends it. Failures of other commands, such
		// as cancel, only record the code and log it.
		if (sTask.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE_SPEED
				|| sTask.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE
				|| sTask.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE) {
			LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "recallHandleError() 设备到设备_获取进度失败");
			acceptCopySpeedForTimer();
		}
	}



	@Override
	public void recallHandleException(TaskSend sTask, TaskReceive rTask) {
		// Exceptions take the same route as errors, including the retry poll.
		recallHandleError(sTask, rTask);
	}

	/**
	 * Progress comes from the polled speed replies, so process callbacks are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend sTask, TaskReceive rTask) {
		
	}

}
