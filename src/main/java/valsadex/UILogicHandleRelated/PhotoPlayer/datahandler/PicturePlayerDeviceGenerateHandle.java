/*
 * Drives the device-side picture pipeline for one file: fetch its thumbnail, then the original,
 * generate a thumbnail locally when one is needed, and upload that thumbnail back to the device.
 * Work starts at beginGeneratePictureHandleForFileNodePicture and moves through local-cache
 * checks, downloads and their success or failure handlers. WebDAV steps answer asynchronously
 * through the IRecallHandle callbacks, which switch on the task type to choose the next step,
 * while a UStorage download finishes inside the call. Results reach mPicturePlayerParserHandle,
 * and stopThreadToGenerateFilePicture cancels the active download and clears that handle.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

import com.wd.jniwlanconst.CommandSendID;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.wd.jniwlanconst.CommandSendID;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbExitType;

public class PicturePlayerDeviceGenerateHandle extends PicturePlayerGenerateHandle implements IRecallHandle
{
	
    	/**
    	 * Only the value 1 selects WebDAV commands; every other value uses the UStorage direct
    	 * read, for both downloading and cancelling.
    	 */
    	public final static int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY; // 设备图片播放传输方式
	
	/**
	 * These two values travel with a download as its command ID, so the shared success and failure
	 * handlers can tell an original from a thumbnail; they must stay distinct.
	 */
	private static final int DownloadFileForFile = 1;				// 下载原图
	private static final int DownloadFileForThumb = 2;			// 下载缩略图
	
	/**
	 * Every WebDAV command (listing, folder creation, download, upload, cancel) goes through this
	 * one object with this class as the callback.
	 */
	private WifiDiskWebDavJNIDaoImpl mWifiDiskJNIDaoImpl;		    // 发送WebDav命令对象
	private static final String TAG = "PicturePlayerDeviceGenerateHandle"; 
	
	public PicturePlayerDeviceGenerateHandle()
	{
		mWifiDiskJNIDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	}
	
	/**
	 *  开始生成当前图片文件对应的缩略图，设备文件，且不支持缩略图，需要生成缩略图。
	 */
	@Override
	public void beginGeneratePictureHandleForFileNodePicture()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Begin Generate Picture Handle For Device File Node!");
		
		// The thumbnail always comes first, so the viewer can show something before the larger
		// original arrives.
		downloadThumbFileInfoCommand();
		
    }
	
	/**
	 * 停止线程流程，退出线程。
	 */
	@Override
	public void stopThreadToGenerateFilePicture()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Stop Picture Generate Handle Process.");
		
		cancelDownloadFileInfoCommand();
		
		// Once the handle is null, recallHandleError returns at once and both delegate methods
		// skip their notification, so late callbacks report nothing.
		mPicturePlayerParserHandle = null;
	}
	
	/**
	 * 文件解析完成 调用。
	 */
	@Override
	public void finishPictureHandle(ThumbExitType exitType)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Finish Generate Thumb Image Handle, exitType :" + exitType + ".");
		
		// An upload is attempted only when a thumbnail was both needed and generated successfully;
		// every other outcome goes straight to the parser handle.
		if(exitType == ThumbExitType.OriginPicGenerateThumbSuccess && mIsNeedThumbImageHandle){
			LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Need Upload Thumb Image to Device, Generate Thumb Iamge is Success.");
			// The folder listing doubles as an existence check: success means the folder exists
			// and the thumbnail is uploaded, while an error makes recallHandleError create the
			// folder first.
			getFileListForPath(mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath(), 0);
		}else{
			LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Not Need Upload Thumb Image To Device.");
			delegateForPictureHandle(exitType);
		}
		
	}
	
	/**
	 * 推送文件生成结果 
	 */
	public void delegateForPictureHandle(ThumbExitType exitType)
	{
		// Refresh is skipped only when the original was already cached or thumbnail generation
		// failed. For example, OriginPictureAcceptFail still yields isNeedRefresh true.
		boolean isNeedRefresh = (exitType == ThumbExitType.OriginPictureIsExist ||
									 exitType == ThumbExitType.OriginPicGenerateThumbFauil) ? false:true;
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
								"Finish Generage Picture File Handle! " + 
								"exitType:" + exitType +
								", isNeedRefresh:" + isNeedRefresh +
								", mPicturePlayerParserHandle:" + mPicturePlayerParserHandle + ".");
		
		if(mPicturePlayerParserHandle != null){
			mPicturePlayerParserHandle.finishGenePictureForFile(isNeedRefresh);
		}
	}
	
	/**
	 * 推送缩略图生成
	 */
	public void delegateForThumbHandle()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Finish Generage Picture Thumb Handle! " + 
				                                  "mPicturePlayerParserHandle:" + mPicturePlayerParserHandle + ".");
		if(mPicturePlayerParserHandle != null){
			mPicturePlayerParserHandle.finishGenePictureForThumb();
		}
	}
	
	/**
	 * 缩略图创建成功，上传缩略图处理，无论是新创建的文件夹，还是存在的文件夹，都直接更新缩略图到文件夹。
	 */
	public void thumbImageUploadToDeviceHandle()
	{
		String thumbLocalFilePath = mCurrentPlayFileBean.acceptFileThumbLocalSavePath();
		String thumbUploadName    = mCurrentPlayFileBean.acceptFileThumbDeviceSaveName();
		String thumbUploadPath  = mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath();
			LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
							"Generate Thumb Image is Successfule, Update Thumb Image File To Device. " + 
									"filePath :" + thumbLocalFilePath + 
									",savePath :" + thumbUploadPath + 
									", saveName :" + thumbUploadName);
			// Upload success and upload failure both end in
			// delegateForPictureHandle(OriginPicGenerateThumbSuccess) through the callbacks.
			uploadRangeFile(thumbLocalFilePath, thumbUploadPath, thumbUploadName);	
	}
	
	/**
	 * 缩略图保存路径不存在时，创建缩略图保存目录。
	 */
	private void thumbImageFolderIsNotExistHandle()
	{
		String thumbUploadPath  = mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath();
			LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
							"Thumb Image Save Folder is Not Exist, Create Thumb Image Folder, " +
							"thumbFolderPath : " + thumbUploadPath);
			// A successful folder creation leads to thumbImageUploadToDeviceHandle from
			// recallHandleSuccess.
			createNewFolder(thumbUploadPath);
	}
	
	/** 下载原图 */
	private void downloadOriginFileInfoCommand()
	{
		String fileDevicePath = mCurrentPlayFileBean.getFileDevPath();
		String fileLocalPath = mCurrentPlayFileBean.acceptFileLocalSavePath();
        
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
					"Download Origin File Info Command! " +
					"mIsNeedThumbImageHandle:" + mIsNeedThumbImageHandle +
					", isExistFileThumbForLocal:" + mCurrentPlayFileBean.isExistFileThumbForLocal());
        // Once the flag is true it stays true. Otherwise it follows the local thumbnail state at
        // this moment, after any thumbnail download: if the thumbnail download failed and nothing
        // is cached, the flag becomes true and a local thumbnail is generated and later uploaded.
        mIsNeedThumbImageHandle  =  mIsNeedThumbImageHandle ? mIsNeedThumbImageHandle :
									!mCurrentPlayFileBean.isExistFileThumbForLocal();
        
        if(mCurrentPlayFileBean.isExistFileForLocal() == true){			
        		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
									"Current FileNode is Local File! Start Generate Thumb Image!");
        		if(mIsNeedThumbImageHandle){
        			beginGeneratePictureHandleForLocalFile();
        		}else{
        			// With the original cached and no thumbnail needed, nothing is generated and
        			// the result goes straight to finishPictureHandle.
        			finishPictureHandle(ThumbExitType.OriginPictureIsExist);
        		}
        }else{			
        		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
									"Current FileNode is not Exist Pciture in Local Cache! Start Download Form Device!");
        		downloadRangeFile(fileDevicePath, fileLocalPath, DownloadFileForFile);
        }
	}
	
	/** 下载缩略图 */
	private void downloadThumbFileInfoCommand()
	{
		String thumbDevicePath = mCurrentPlayFileBean.acceptFileThumbDeviceSavePath();
		String thumbLocalPath  = mCurrentPlayFileBean.acceptFileThumbLocalSavePath();
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
						"Test Download File Node thumb image to show. " +
						"filePath:" + thumbDevicePath + ", savePath:" + thumbLocalPath + ".");
        // A cached thumbnail is reported to the parser handle before the original is fetched.
        if(mCurrentPlayFileBean.isExistFileThumbForLocal() == true){
	        		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
								"Current FileNode thumb File is Find local File.");
	        		delegateForThumbHandle();
	    			downloadOriginFileInfoCommand();
        }else{
       			LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
   									"Current FileNode is not Exist Thumb in local Cache! Start Download Thumb From Device!");
   				downloadRangeFile(thumbDevicePath, thumbLocalPath, DownloadFileForThumb);
        }
	}
	
	/** 下载文件成功处理 */
	private void downloadRangFileInfoSuccessHandle(int downloadType){
		// A finished original always goes to local thumbnail generation; mIsNeedThumbImageHandle
		// decides later, in finishPictureHandle, whether to upload.
		if(downloadType == DownloadFileForFile){
			LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
							"Device Origin Image Download Successful, Begin Generage Thumb Handle.");
			beginGeneratePictureHandleForLocalFile();
		}else if(downloadType == DownloadFileForThumb){
			LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
							"Device Thumb Image Download Successful, Begin Download Origin File Handle.");
			delegateForThumbHandle();
			downloadOriginFileInfoCommand();
		}
	}
	
	/** 下载文件失败处理 */
	private void downloadRangFileInfoFailHandle(int downloadType){
		if(downloadType == DownloadFileForFile){
			LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
							"Device Origin Image Download Fauil, End Generate Thumb Handle.");
			delegateForPictureHandle(ThumbExitType.OriginPictureAcceptFail);
		}else if(downloadType == DownloadFileForThumb){
			LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
							"Device Thumb Image Download Fauil, Begin Download Origin File Handle.");
			// A failed thumbnail download does not end the chain; the original is still fetched,
			// and mIsNeedThumbImageHandle will usually turn true because no thumbnail is cached.
			downloadOriginFileInfoCommand();
		}
	}
	
	/** 下载文件统一处理 */
	private void downloadRangeFile(String filePath, String savePath, int downloadType){
		// On the WebDAV path the result arrives later through the callbacks; on the UStorage path
		// the success or failure handler runs before this call returns.
		if(TRANSFER_CURRENT_WAY == 1){
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------发送Http下载文件命令，filePath:" + filePath + ", cmdID:" + downloadType + "---------");
			downloadRangeFileForWifiDisk(filePath, savePath, downloadType);
		}else{
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------发送直接读写下载文件命令，filePath:" + filePath + ", cmdID:" + downloadType + "---------");
			downloadRangeFileForUStorage(filePath,  savePath,  downloadType);
		}
	}
	
	/** 取消下载文件命令发送 */
	private void cancelDownloadFileInfoCommand(){
		if(TRANSFER_CURRENT_WAY == 1){
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------发送取消Http下载文件命令---------");
			sendCancelTaskCommand();
		}else{
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------发送取消直接读写下载文件命令---------");
			// A null value means no UStorage download has started yet, so there is nothing to
			// flag.
			if(proccessPointInfo!= null)proccessPointInfo.setIsCancel(true);
		}
	}
	
	/**
     * 通过UStorage直接读写设备端文件
     *
     * @param filePath
     * @param savePath
     * @param cmdType
     */
	ProccessPointInfo proccessPointInfo = null;
    /**
     * The progress object is kept in a field so cancelDownloadFileInfoCommand can set its cancel
     * flag while the read is running. A return value of 0 counts as success and any other value as
     * failure.
     */
    private void downloadRangeFileForUStorage(String filePath, String savePath, final int cmdType) {
    	// Both paths are converted with getUTF8CodeInfoFromURL before the direct read.
    	String devicePath = UtilTools.getUTF8CodeInfoFromURL(filePath);
    	String localPath = UtilTools.getUTF8CodeInfoFromURL(savePath);
        proccessPointInfo = new ProccessPointInfo();
        int ret = UStorageDeviceCommandAPI.getInstance().readFileFromPath(devicePath, localPath, 0, 0, proccessPointInfo);
        if (ret == 0) {
            downloadRangFileInfoSuccessHandle(cmdType);
        } else {
            downloadRangFileInfoFailHandle(cmdType);
        }
    }
	
	/** 获取指定文件夹下所有文件 */
	private void getFileListForPath(String uploadPath, int pageIndex)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Send Prop Find File List Info Command!");
		mWifiDiskJNIDaoImpl.getFileListWithDepth(uploadPath, this, pageIndex, 0);
	}
	 /** 在设备端创建文件夹 */
	private void createNewFolder(String uploadPath)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Send Create Child Folder Info Command!");
		mWifiDiskJNIDaoImpl.sendMkcolFolderCommand(uploadPath, this);
	}
	 /** 下载文件 */
	private void downloadRangeFileForWifiDisk(String filePath, String savePath, final int cmdType)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Send Download File Info Command!" + ", cmdID:" + cmdType + ".");
		mWifiDiskJNIDaoImpl.sendDownloadCommand(this, filePath, savePath, cmdType);
	}
	
	public void sendCancelTaskCommand()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Send Download File Info Command!");
		// The cancel targets the download command type only; a listing, folder creation or upload
		// in progress is not cancelled here.
		mWifiDiskJNIDaoImpl.cancelTask(this, CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE, 1);
	}
	
	 /** 上传文件 */
	private void uploadRangeFile(String filePath, String savePath, String storageName)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
				"Send Range Upload File Info Command!" +
						"filePath:" + filePath + 
						", savePath:" + savePath +
						", saveName:" + storageName);
		
		mWifiDiskJNIDaoImpl.sendUploadRangeFile(this, filePath, savePath, storageName, 0L, 1, 0);
	}
	
	@Override
	public void recallHandleError(TaskSend taskSendInfo, TaskReceive taskReceive)
	{
		int errorTypeID = taskSendInfo.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
				"recallHandleError() " +
				"errorTypeID = " + errorTypeID + 
				" errorCode = " + taskReceive.getErrorinfo().getErrCode() + 
				" Handle Command Recall For Error");
		
		// A null parser handle means the pipeline was stopped, so failures after that point start
		// no further steps.
		if(mPicturePlayerParserHandle == null){
			return;
		}
		
		switch (errorTypeID) {
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST: // 查询缩略图文件夹
				LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
								"Device Thumb Image Folder is Not Exist, Create Device Thumb Folder.");
				// Only a failed folder listing takes this path; it is read as a missing thumbnail
				// folder.
				thumbImageFolderIsNotExistHandle();
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER: // 创建文件夹
				LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Device Thumb Image Folder Create Fauil, End Generate Thumb Handle.");
				// The thumbnail was already generated locally and only its upload is abandoned, so
				// the parser is still told the generation succeeded.
				delegateForPictureHandle(ThumbExitType.OriginPicGenerateThumbSuccess);
				break;
				case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE: // 下载文件
				case CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE:
					LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Device File Download Fauil, End Generate Thumb Handle.");
					// The task's command ID is passed on as the download type, so it is expected
					// to be the DownloadFileForFile or DownloadFileForThumb value sent with the
					// request. Any other value matches neither branch, and the chain stops without
					// a notification.
					int downloadFileID = taskSendInfo.getTaskSendInfo().getTaskCmdID();
					downloadRangFileInfoFailHandle(downloadFileID);
					break;
				case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE: // 上传文件
					LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Device Thumb Image Upload Fauil, End Generate Thumb Handle.");
					delegateForPictureHandle(ThumbExitType.OriginPicGenerateThumbSuccess);
					break;
			default:
				break;
		}
	}

	@Override
	public void recallHandleException(TaskSend taskSendInfo, TaskReceive taskReceive)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Handle Command Recall For Exception");
		recallHandleError(taskSendInfo, taskReceive);
	}

	@Override
	public void recallHandleProcess(TaskSend taskSendInfo, TaskReceive taskReceive)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Handle Command Recall For Process");
	} 
	

	@Override
	public void recallHandleSuccess(TaskSend taskSendInfo,TaskReceive taskReceiveInfo)
 	{
		int successTypeID = taskSendInfo.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, 
				"recallHandleSuccess() " + 
				"successTypeID = " + successTypeID + " Handle Command Recall For Successful");
 
		// Success callbacks are gated on the DAO rather than on the parser handle, so they keep
		// running after a stop; the delegate methods' own null checks then drop the final
		// notification.
		if(mWifiDiskJNIDaoImpl == null){
			return;
		}
        
        switch (successTypeID) {
        		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST: // 查询缩略图文件夹
        			LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Device Thumb Image Folder is Exist, Update Thumb To Device.");
        			// Listing success and folder-creation success lead to the same upload, because
        			// the folder is known to exist either way.
        			thumbImageUploadToDeviceHandle();
        			break;
        		case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER: // 创建文件夹
        			LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Device Thumb Image Folder Create SuccessFul, Update Thumb To Device.");
        			thumbImageUploadToDeviceHandle();
        			break;
			case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE: // 上传文件
				LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Device Thumb Image Upload SuccessFul, End Generate Thumb Handle.");
				delegateForPictureHandle(ThumbExitType.OriginPicGenerateThumbSuccess);
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE: // 下载文件
			case CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE:
				LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "Device File Download SuccessFul, Begin Generate Thumb Handle.");
				int downloadFileID = taskSendInfo.getTaskSendInfo().getTaskCmdID();
				downloadRangFileInfoSuccessHandle(downloadFileID);
				
				break;
			default:
				break;
        }
        
	}

}
