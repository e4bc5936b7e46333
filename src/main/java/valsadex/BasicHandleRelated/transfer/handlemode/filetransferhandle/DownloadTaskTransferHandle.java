/*
 * Downloads one file from a storage device to local storage, taking one of three paths. On a wifi
 * disk it uses JNI WebDAV commands whose callbacks report progress and results. When the save path
 * lies outside AppPathInfo.app_sdcard on Android 5+, it instead fetches the file over HTTP with
 * OkHttp and writes it through a DocumentFile tree. On a USB disk it uses the UStorage command
 * API. Where no callbacks arrive, a polling thread samples shared progress fields every 700 ms.
 * Download results flow into downloadTaskFinishHandle, which either deletes the source for move
 * tasks or hands the delegate 0 (success), 1 (failure), 3 (paused) or 4 (cancelled), while HTTP
 * and delete failures pass 2.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import com.wd.jniwlanconst.CommandSendID;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import com.SelvoTro.Explorer.newfilerwapi.ApplySdcardPermission;
import com.SelvoTro.Explorer.newfilerwapi.SystemUtil;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.utils.FileMimeType;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.OkHttp3Util;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTaskTransferHandle extends FileCopyTaskTransferHandle implements IRecallHandle{
	/**
	 * Passed with every JNI download and cancel call made here.
	 */
	private static final int TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID = 0x6F;	//命令ID
	public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;
	/**
	 * Created anew by each USB download; the polling thread reads its progress and cancelling sets
	 * its cancel flag.
	 */
	private ProccessPointInfo proccessPointInfo = null;
	/**
	 * Loop condition of both polling threads; clearing it stops them.
	 */
	private boolean isGetProcess = true;
	/**
	 * Written by writeExtendSd on the OkHttp callback thread and read by the extend polling thread
	 * to compute the percent.
	 */
	private long culDownloadSize = 0 ; //当前下载文件Size
	private long totalDownloadSize = 0 ; //总共下载文件Size
	/**
	 * Raised by sendCancelTaskCommand for the HTTP/DocumentFile path and checked after every
	 * buffer in writeExtendSd.
	 */
	private boolean isCancel = false;
	
	@Override
	public void startCopyTaskCommand() {
		LogWD.writeMsg(this, Log.INFO, "startCopyTaskCommand()");
		
		// Set before any dispatch, on both wifi and USB paths.
		UStorageDeviceCommandAPI.getInstance().setmCurrentFileName(UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveName()));
		// Operate type 2 picks a range download on the wifi disk; on USB both branches call the
		// same method.
		if (TRANSFER_CURRENT_WAY == 1) {// wifi disk
			if (mCurTransferFile.getOperateType() == 2) {
				sendDownloadRangeTaskCommand();
			} else {
				sendDownloadTaskCommand();
			}
		} else {// usb udisk
			if (mCurTransferFile.getOperateType() == 2) {
				sendDownloadTaskCommandForUStorage();
			} else {
				sendDownloadTaskCommandForUStorage();
			}
		}
	}
	
	@Override
	public void sendCancelTaskCommand() {
		LogWD.writeMsg(this, Log.INFO, "sendCancelTaskCommand()");
		if(TRANSFER_CURRENT_WAY == 1){//wifi disk
			Uri saveUri = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName());
			// Outside app_sdcard on Android 5+ the download runs in writeExtendSd rather than
			// through JNI, so cancelling only raises a flag that its copy loop reads.
			if(!saveUri.toString().contains(AppPathInfo.app_sdcard) && SystemUtil.isAndroid5()){
				isCancel = true;
			}else{
				sendCancelTaskCommandForWiFiDisk();
			}
		}else{//usb udisk
			sendCancelTaskCommandForUStorage();
		}
	}
	
	/**
	 * 取消任务 （UDisk）
	 */
	private void sendCancelTaskCommandForUStorage() {
		LogWD.writeMsg(this, Log.INFO, "sendCancelTaskCommandForUStorage()");
		// Null until a USB download has started.
		if(proccessPointInfo!=null)
			proccessPointInfo.setIsCancel(true);
		
		// Reports 3, 4 or 1 from the pause and cancel flags, then stops the polling thread.
		setTransferHandlerStatus();
		isGetProcess = false;
	}
	
	/**
	 * 取消任务 （WiFiDisk）
	 */
	private void sendCancelTaskCommandForWiFiDisk() {
		LogWD.writeMsg(this, Log.INFO, "sendCancelTaskCommandForWiFiDisk()");
		int cancelTackType;
		// Range downloads (operate type 2) are cancelled with a different task type than plain
		// downloads.
		if(mCurTransferFile.getOperateType() == 2)
			cancelTackType = 2118;
		else
			cancelTackType = 2111;
		
		wifiDJniDaoImpl.cancelTask(this, cancelTackType, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
	}
	
	/**
	 * 下载任务完成后的处理
	 * @param errorCode
	 */
	private void downloadTaskFinishHandle(int errorCode) {
		LogWD.writeMsg(this, Log.INFO, "downloadTaskFinishHandle() result = " + errorCode);
		// Only a successful move task (type 4) whose source is not yet deleted deletes it; the
		// delete's own callback then reports to the delegate.
		if(errorCode == 0 && mCurTransferFile.getTaskType() == 4 && !isDeleteFile){
			sendDeleteOriginFileCommand();
		}else{
			delegate.finishCopyTaskCommandHandle(errorCode);
		}
	}
	
	/**
	 * 下载
	 */
	private void sendDownloadTaskCommand() {
		LogWD.writeMsg(this, Log.INFO, "sendDownloadTaskCommand()");

		Uri uri = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName());
		String fileUrl = uri.toString();
		Uri saveUri = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName());
		String saveUrl = saveUri.toString();

		// Same save-path test as in sendCancelTaskCommand, so cancelling matches the path chosen
		// here.
		if(!saveUrl.contains(AppPathInfo.app_sdcard) && SystemUtil.isAndroid5()){
			// URL is the registered device's IP and port followed by the source path.
			String ipFullPath = "http://" + RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP()
					+ ":" + RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort() + fileUrl;
			// Started before the request is queued, so progress is sampled from the moment bytes
			// arrive.
			startThread2GetProcessForExtend();
			Request request = new Request.Builder()
					.url(ipFullPath)
					.build();
			OkHttp3Util.getInstance().enqueue(request, callback);
		}else{
			wifiDJniDaoImpl.sendDownloadCommand(this, fileUrl, saveUrl, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
		}
	}
	
	/**
	 * 支持UDisk下载
	 */
	private void sendDownloadTaskCommandForUStorage() {
		LogWD.writeMsg(this, Log.INFO, "sendDownloadTaskCommandForUStorage()");
		
		Uri uri = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName());
		String fileUrl = uri.toString();
		Uri saveUri = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName());
		String saveUrl = saveUri.toString();
		
		// Both paths are converted before reaching the UStorage API; the save path is then tested
		// against app_sdcard.
		String fileUrl2 = UtilTools.getUTF8CodeInfoFromURL(fileUrl);
		String saveUrl2 = UtilTools.getUTF8CodeInfoFromURL(saveUrl);
		
		int code = -1;
		// A fresh object, so a cancel flag set on an earlier run is not reused.
		proccessPointInfo = new ProccessPointInfo();
		// Started before the read call so progress is sampled while the read runs.
		startThread2GetProcess();
		if(!saveUrl2.contains(AppPathInfo.app_sdcard) && SystemUtil.isAndroid5()){
			DocumentFile rootFile = ApplySdcardPermission.getInstance().getRootDocumentFile();
			// Without an SD root the code stays -1 and the task fails below.
			if(rootFile != null)
				code = UStorageDeviceCommandAPI.getInstance().readFileFromPath2ExtendSD(rootFile, fileUrl2, saveUrl2, 0, 0, proccessPointInfo);
		}else{
			code = UStorageDeviceCommandAPI.getInstance().readFileFromPath(fileUrl2, saveUrl2, 0, 0, proccessPointInfo);
		}

		// Any non-zero code stops polling, stores the code on the file and reports failure 1.
		if(code != 0){
			isGetProcess = false;
			mCurTransferFile.setErrorCode(code);
			downloadTaskFinishHandle(1);
		}
	}
	
	/**
	 * Range方式下载任务
	 */
	private void sendDownloadRangeTaskCommand() {
		LogWD.writeMsg(this, Log.INFO, "sendDownloadRangeTaskCommand()");
		Uri uri = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName());
		String fileUrl = uri.toString();
		Uri saveUri = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName());
		String saveUrl = saveUri.toString();

		// Unlike sendDownloadTaskCommand, this branch starts no polling thread before queuing the
		// request.
		if(!saveUrl.contains(AppPathInfo.app_sdcard) && SystemUtil.isAndroid5()){
			String ipFullPath = "http://" + RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP()
					+ ":" + RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort() + fileUrl;
			Request request = new Request.Builder()
					.url(ipFullPath)
					.build();
			OkHttp3Util.getInstance().enqueue(request, callback);
		}else{
			wifiDJniDaoImpl.sendDownloadRangeCommand(this, fileUrl, saveUrl, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
		}
	}
	
	/**
	 * 发送删除下载成功的文件
	 */
	private void sendDeleteOriginFileCommand() {
		LogWD.writeMsg(this, Log.INFO, "sendDeleteOriginFileCommand()");
		Uri uri = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName());
		String fileUrl = uri.toString();
		
		// The outcome returns as COMMAND_SEND_WEBDAV_DELETE_FILE in recallHandleSuccess or
		// recallHandleError.
		wifiDJniDaoImpl.deleteFile(fileUrl, this);
	}
	
	/**
	 * 后处理
	 * @param savePath
	 */
	private void updateLocalMediaLib(String savePath){
		LogWD.writeMsg(this, Log.INFO, "updateLocalMediaLib() savePath = " + savePath);
		// Replaces the 11-character "/mnt/sdcard" prefix with the real external storage directory:
		// "/mnt/sdcard/a.jpg" keeps "/a.jpg" after that directory.
		if(savePath.contains("/mnt/sdcard"))
			savePath = Environment.getExternalStorageDirectory().toString() + savePath.substring(11);
		
		OperateLocalMedia.getInstance().updateMediaSqlite(WDApplication.getInstance().getApplicationContext(), UtilTools.getInfoUTF8toStr(savePath));
	}
	
	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// Callbacks arriving after the delegate is gone are dropped.
		if(delegate == null)
			return;
		
		int successTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, Log.INFO, "recallHandleSuccess() successTypeID = " + successTypeId);
		switch (successTypeId) {
		// Range and plain download successes both refresh the media library, then finish with 0,
		// which may start the source delete.
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE :
			updateLocalMediaLib(Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString());
			downloadTaskFinishHandle(0);
			break;
		// Reached only after a successful move, so the task completes with 0.
		case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE :
			delegate.finishCopyTaskCommandHandle(0);
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE :
			updateLocalMediaLib(Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString());
			downloadTaskFinishHandle(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		if(delegate == null)
			return;
		
		int errorTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
		long errorCode = taskReceive.getErrorinfo().getErrCode();
		LogWD.writeMsg(this, Log.INFO, "recallHandleError() errorTypeID = " + errorTypeId + " errorCode = " + errorCode);
		switch (errorTypeId) {
		// Download errors store the device error code and map to pause, cancel or failure.
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE :
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE :
			mCurTransferFile.setErrorCode((int)errorCode);
			setTransferHandlerStatus();
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE :
			mCurTransferFile.setErrorCode((int)errorCode);
			// A failed source delete after a successful download reports 2.
			delegate.finishCopyTaskCommandHandle(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		// Exceptions are reported exactly as errors.
		recallHandleError(taskSend, taskReceive);
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
		int processTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, Log.INFO, "recallHandleProcess() processTypeId = " + processTypeId);
		switch (processTypeId) {
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE :
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE :
			// The progress percent is kept in mCopyTaskTransferSpeed and pushed to both the file
			// and the task.
			mCopyTaskTransferSpeed = ((RecallProgressInfo)taskReceive.getReceiveData()).getPorgress();
			mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
			setTaskProgress(mCopyTaskTransferSpeed);
			LogWD.writeMsg(this, Log.INFO, "mCopyTaskTransferSpeed: " + mCopyTaskTransferSpeed);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 执行线程，获取进度
	 */
	private void startThread2GetProcess(){
		LogWD.writeMsg(this, Log.INFO, "startThread2GetProcess()");
		isGetProcess = true;
		new Thread(){
			@Override
			public void run(){
				LogWD.writeMsg(this, Log.INFO, "startThread2GetProcess() run()");
				// Polls every 700 ms until cancel clears isGetProcess or the percent reaches 100.
				while (isGetProcess){
					SystemClock.sleep(700);
					mCopyTaskTransferSpeed = proccessPointInfo.getProcess();
					if(mCopyTaskTransferSpeed < 100){
						mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
						setTaskProgress(mCopyTaskTransferSpeed);
					}else{
						mCurTransferFile.setProgerss(100);
						setTaskProgress(100);
						Uri saveUri = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName());
						String savePath = saveUri.toString();
						updateLocalMediaLib(savePath);
						// USB success is reported from this thread once progress reaches 100, not
						// from the read call's return code.
						downloadTaskFinishHandle(0);
						break;
					}
				}
			}
		}.start();
	}
	
	/**
	 * 设置Handler状态
	 */
	private void setTransferHandlerStatus(){
		LogWD.writeMsg(this, Log.INFO, "setTransferHandlerStatus() mIsPauseTask = " + mIsPauseTask + " mIsCancelTask = " + mIsCancelTask);
		// Pause wins over cancel when both flags are set.
		if(mIsPauseTask){
			downloadTaskFinishHandle(3);
		}else if(mIsCancelTask){
			downloadTaskFinishHandle(4);
		}else{
			downloadTaskFinishHandle(1);
		}
	}

	private Callback callback = new Callback() {
		@Override
		public void onFailure(Call call, IOException e) {
			// Network failures report 2 to the delegate directly.
			delegate.finishCopyTaskCommandHandle(2);
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {
			// The body is closed before returning so the connection is released.
			if(!response.isSuccessful()){
				response.body().close();
				delegate.finishCopyTaskCommandHandle(2);
				return;
			}
			writeExtendSd(response);
		}
	};

	/**
	 * Copies the HTTP body into a DocumentFile under the extended SD root, creating missing path
	 * parts. When Content-Length is missing or not numeric, the total size is unknown: it counts as
	 * 0 (progress 0) until the body has been read, and then as the size read.
	 */
	private void writeExtendSd(Response response) throws IOException{
		culDownloadSize = 0;
		// contentLength() returns -1 when unknown; clamping to 0 keeps the ratio input
		// non-negative.
		totalDownloadSize = Math.max(response.body().contentLength(), 0);
		InputStream ins = response.body().byteStream();

		DocumentFile rootFile = ApplySdcardPermission.getInstance().getRootDocumentFile();
		if(rootFile != null){
			Uri mUri = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName());
			String savePath = UtilTools.getUTF8CodeInfoFromURL(mUri.toString());
			// Strips the EXTENDSD_PATH prefix and walks each remaining segment down from the
			// granted SD root.
			String[] pathStrs = savePath.substring(AppPathInfo.EXTENDSD_PATH.length()).split("/");
			for (int i = 0; i < pathStrs.length; i++){
				String pathStr = pathStrs[i];
				if(rootFile == null)
					return;
				DocumentFile tmpFile = rootFile.findFile(pathStr);
				if(tmpFile != null)
					rootFile = tmpFile;
				else{
					// A missing intermediate segment is created as a directory; the last segment is
					// created as a file with the save name's MIME type.
					if(i < pathStrs.length - 1)
						rootFile = rootFile.createDirectory(pathStr);
					else
						rootFile = rootFile.createFile(FileMimeType.getMIMEType(mCurTransferFile.getSaveName()), pathStr);
					if(rootFile == null){
						delegate.finishCopyTaskCommandHandle(2);
						return;
					}
				}
			}

			ContentResolver resolver = WDApplication.getInstance().getContentResolver();
			OutputStream outs = resolver.openOutputStream(rootFile.getUri());
			int len ;
			// Copies in 128 KiB chunks.
			byte[] buffer = new byte[1024 * 128];
			// Cancel is checked after each chunk, so at most one more chunk is written after it is
			// raised.
			while((len = ins.read(buffer)) > 0){
				outs.write(buffer, 0, len);
				culDownloadSize += len;
				if(isCancel){
					isGetProcess = false;
					break;
				}
			}
			ins.close();
			outs.close();
			// The flag is reset for the next task, the partial file is deleted and the result
			// comes from the pause and cancel flags.
			if(isCancel){
				isCancel = false;
				//取消任务：删除SAF创建的文件
				rootFile.delete();
				setTransferHandlerStatus();
			}else{
				// Makes current and total equal, so the final sample is a full ratio even when
				// Content-Length was unknown.
				totalDownloadSize = culDownloadSize;
				downloadTaskFinishHandle(0);
			}
		}else{
			ins.close();
			downloadTaskFinishHandle(1);
		}
	}

	private void startThread2GetProcessForExtend(){
		new Thread(){
			@Override
			public void run(){
				while (isGetProcess){
					// Stops once the percent equals 100; otherwise sleeps 700 ms and recomputes it
					// from the two byte counters.
					if(mCopyTaskTransferSpeed == 100){
						isGetProcess = false;
					}else{
						SystemClock.sleep(700);
						mCopyTaskTransferSpeed = com.renvenix.utils.UtilTools.getProcess(culDownloadSize, totalDownloadSize);
						mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
						setTaskProgress(mCopyTaskTransferSpeed);
					}
				}
			}
		}.start();
	}
}
