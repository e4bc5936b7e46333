/*
 * Uploads a phone-side folder to the device and deletes the local source afterwards. The flow runs
 * through callbacks: startCopyTaskCommand asks the device to create the destination folder, with
 * this object as the callback. A success callback for task type 2115 marks the folder as created
 * and starts the copy, while an error for that type reports the failure.
 * acceptFileNodeListForFolderPath turns the local folder's children into child transfer tasks.
 * sendDeleteOriginFileCommand removes the local source through DocumentFile or plain File and
 * reports the result to the parent handle.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle;

import android.support.v4.provider.DocumentFile;
import android.util.Log;

import com.SelvoTro.Explorer.newfilerwapi.ApplySdcardPermission;
import com.SelvoTro.Explorer.newfilerwapi.SystemUtil;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * 文件夹在手机端为上传任务
 */
public class UploadFolderTaskTransferHandle extends FolderCopyTaskTransferHandle implements
		IRecallHandle {

	@Override
	public void startCopyTaskCommand() {
		LogWD.writeMsg(
				this,
				Log.INFO,
				"startCopyTaskCommand() 开始传输_文件夹判断完成开始传输_上传");
		// Nothing is copied here; the copy begins only when recallHandleSuccess sees the
		// folder-creation answer.
		createFolder();
	}

	@Override
	public void createFolder() {
		LogWD.writeMsg(this, Log.INFO, "createFolder()");
		// Clears any cancel from an earlier run so this folder creation is not treated as
		// cancelled.
		isCancelFolder = false;
		String folderPath = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
		// The result arrives asynchronously through one of the recallHandle methods of this
		// object.
		wifiDJniDaoImpl.sendMkcolFolderCommand(folderPath, this);
	}

	@Override
	public void sendCancelTaskCommand() {
		isCancelFolder = true;
		LogWD.writeMsg(this, Log.INFO, "CopyTaskTransferHandle sendCancelTaskCommand()");
		// Cancelling reports completion with fail type 2, the same code a failed delete uses.
		sendDeleteOriginFileFinishHandle(2);
	}
	
	@Override
	public void acceptFileNodeListForFolderPath(String folderPath) {
		LogWD.writeMsg(this, Log.INFO, "acceptFileNodeListForFolderPath() folderPath = " + folderPath);
		// The folder path arrives URL-encoded and must be decoded before it can name a local File.
		String path = UtilTools.getUTF8CodeInfoFromURL(folderPath);
		File folder = new File(path);
		FileNodeArrayManage fileNodeArrayManage = new FileNodeArrayManage();
		fileNodeArrayManage.addLocalFileInfoToArray(folder.listFiles(), 4);
		// Each local child becomes a child transfer task of this folder task.
		saveChildTransferTaskInfo(fileNodeArrayManage.getFileNodeArray());
		// The shared array is emptied once its nodes have been handed over.
		fileNodeArrayManage.getFileNodeArray().clear();
	}

	@Override
	public void sendDeleteOriginFileCommand() {
		LogWD.writeMsg(this, Log.INFO, "sendDeleteOriginFileCommand()");
		String mCurTransferFileName = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
		String sourcePath = UtilTools.getUTF8CodeInfoFromURL(mCurTransferFileName);
		boolean isDelete = false;

		LogWD.writeMsg(this, Log.INFO, "sendDeleteOriginFileCommand() sourcePath = " + sourcePath);
		// Paths outside app_sdcard on Android 5 go through the granted SD-card DocumentFile tree;
		// every other path is deleted with java.io.File.
		if(!sourcePath.contains(AppPathInfo.app_sdcard) && SystemUtil.isAndroid5()){
			DocumentFile rootDocumentFile = ApplySdcardPermission.getInstance().getRootDocumentFile();
			if (rootDocumentFile != null){
				// Assumes sourcePath starts with EXTENDSD_PATH; for EXTENDSD_PATH + "/Music/a.mp3"
				// this yields "/Music/a.mp3", which splits into "", "Music" and "a.mp3", and the
				// empty part is skipped.
				String relativePath = sourcePath.substring(AppPathInfo.EXTENDSD_PATH.length());
				for (String name : relativePath.split("/")){
					if (name.isEmpty()){
						continue;
					}
					DocumentFile nextDocumentFile = rootDocumentFile.findFile(name);
					// A name that is not found ends the walk with nothing to delete.
					if (nextDocumentFile == null){
						rootDocumentFile = null;
						break;
					}
					rootDocumentFile = nextDocumentFile;
				}
				// When no SD-card root is granted, isDelete stays false and the delete is reported
				// as failed.
				isDelete = rootDocumentFile != null && rootDocumentFile.delete();
			}
		}else{
			isDelete = new File(sourcePath).delete();
		}

		// 0 means the delete succeeded and 2 means it failed.
		int failType = isDelete ? 0 : 2;
		sendDeleteOriginFileFinishHandle(failType);
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, Log.INFO, "recallHandleSuccess() successTypeID = " + successTypeID);
		// Marking the folder as created must come before the copy starts; successes of any other
		// task type are ignored.
		if(successTypeID == 2115){
			createFolderSuccessHandle();
			beginCopyTaskHandle();
		}
	}
	
	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		int errorTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		long errorCode = taskReceive.getErrorinfo().getErrCode();
		LogWD.writeMsg(this, Log.INFO, "recallHandleError() errorTypeID = " + errorTypeID + " errorCode = " + errorCode);
		// Errors of other task types are only logged.
		if(errorTypeID == 2115){
			createFolderFauilHandle();
		}
	}

	@Override
	public void recallHandleException(TaskSend taskSend,
			TaskReceive taskReceive) {
		int exceptionTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, Log.INFO, "recallHandleError() exceptionTypeID = " + exceptionTypeID);
		// Exceptions are handled exactly like errors.
		recallHandleError(taskSend, taskReceive);
	}
	
	/**
	 * Progress callbacks are not used by folder creation.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
	}
}
