/*
 * Sends pictures and videos from the phone to a storage device, either as WebDAV uploads over WiFi
 * or as a direct UStorageDeviceCommandAPI file write. Building the single shared instance requests
 * the device's directory list, and the reply sets the Camera and Video target folders under the
 * chosen root path. Callers then call judgeCanUploadPicture or judgeCanUploadVideo. These record
 * the upload kind in curIsUploadWhat and send a depth-0 PROPFIND, and a failed PROPFIND creates
 * the matching folder. Device command results arrive through the IRecallHandle methods and are
 * forwarded by command ID to the handler given to setCmdViewRecallHandler, which must be set
 * before any forwarded result or UStorage upload.
 */
package com.SelvoTro.cameraandtakepicture;

import com.wd.jniwlanconst.CommandSendID;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 相机视频发送给设备处理类
 *
 */
@SuppressWarnings("unused")
public class CameraVideoUploadDevcieHandler implements IRecallHandle {

	/**
	 * The one shared instance, created lazily by getInstance while holding mLock.
	 */
	private static CameraVideoUploadDevcieHandler instance;

	/**
	 * Static, so the handler set last by any caller gets every forwarded success and error,
	 * including UStorage upload results.
	 */
	private static WiFiCmdRecallHandle mWiFiCmdRecallHandle;

	protected WifiDiskWebDavJNIDaoImpl	wifiDJniDaoImpl	= new WifiDiskWebDavJNIDaoImpl();

	/**
	 * Static target folders that stay null until the directory-list reply is handled; the
	 * judgeCanUpload methods do nothing while they are null or empty.
	 */
	private static String	devicePictureDefaultPath;
	private static String	deviceVideoDefaultPath;

	// 设备根目录
	private String	deviceRootPath;
	/**
	 * Appended to the device root path, so a root of "/disk" gives "/disk/Camera" for pictures and
	 * "/disk/Video" for videos.
	 */
	private final static	String PICTURE_FOLDER_NAME = "/Camera";
	private final static	String VIDEO_FOLDER_NAME = "/Video";

	// 记录当前是上传图片还是视频
	public static int curIsUploadWhat = -1;

	/**
	 * Guards only the creation of the singleton in getInstance.
	 */
	private static Lock		mLock			= new ReentrantLock();

	private int mCopyTaskTransferSpeed;

	/**
	 * Last error, taken either from a nonzero UStorage write result or from the device's error
	 * reply; listeners read it through getErrorCode.
	 */
	private long errorCode;

	// 记录当前拷贝传输模式（微盘传输还是优盘传输）
	public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;

	/**
	 * Registers this object as the callback for the directory-list request, so the target paths
	 * are only filled in once recallHandleSuccess sees that reply.
	 */
	private CameraVideoUploadDevcieHandler() {
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "CameraVideoUploadDevcieHandler() getUdirList");
		wifiDJniDaoImpl.getUdirList(this);
	}

	/**
	 * The outer check skips the lock once the instance exists, and the inner check stops two
	 * racing threads from each building an instance and sending a second directory-list request.
	 */
	public static CameraVideoUploadDevcieHandler getInstance() {
		if (instance == null) {
			mLock.lock();
			try {
				if (instance == null) {
					instance = new CameraVideoUploadDevcieHandler();
				}
			} finally {
				mLock.unlock();
			}
		}
		return instance;
	}

	public void setCmdViewRecallHandler(WiFiCmdRecallHandle wiFiCmdRecallHandle) {
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "setCmdViewRecallHandler()");
		mWiFiCmdRecallHandle = wiFiCmdRecallHandle;
	}

	/**
	 * FIXME 检查文件夹是否存在
	 *
	 * @param desDir
	 */
	public void isFolderExist(String desDir) {
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "isFolderExist()");
		// A null or empty path returns without sending any request, so no callback follows.
		if (desDir == null || desDir.equals("")) {
			return;
		}
		// Converts the path from UTF-8 to its URL-coded form before it goes into the WebDAV
		// request.
		String currentClipPageDir = UtilTools.getURLCodeInfoFromUTF8(desDir);
		PropFindFile propFindFile = new PropFindFile(currentClipPageDir,
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());// 最后一个固定参数port
		// WebDAV depth 0 asks only about the folder itself, not its children; a failure reply is
		// read in recallHandleError as "folder missing".
		propFindFile.setDepth(0);
		// 调用PROPFIND
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 11, propFindFile);
	}

	/**
	 * FIXME 创建文件夹（Camera）
	 */
	private void createPictureFolder() {
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "createPictureFolder()");
		wifiDJniDaoImpl.sendMkcolFolderCommand(devicePictureDefaultPath, this);
	}

	private void createVideoFolder() {
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "createVideoFolder()");
		wifiDJniDaoImpl.sendMkcolFolderCommand(deviceVideoDefaultPath, this);
	}

	/**
	 * FIXME 上传图片
	 *
	 * @param sourceFilePath
	 */
	public void uploadPicture(String sourceFilePath) {
		// TRANSFER_CURRENT_WAY is fixed when the class loads; 1 sends a WiFi upload to the picture
		// folder (path type 1), and any other value writes through UStorage.
		if (TRANSFER_CURRENT_WAY == 1) {// 微盘传输
			uploadFileForWiFiDisk(sourceFilePath, 1);
		} else {// 优盘传输
			uploadFileForUStorage(sourceFilePath);
		}
	}

	/**
	 * FIXME WiFi传输
	 */
	private void uploadFileForWiFiDisk(String sourceFilePath, int pathType) {
		// Only the last path segment is used as the remote file name.
		final String fileName = getFileNameFromePath(sourceFilePath);

		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO,  "uploadPicture() desDir = " + sourceFilePath + " pathType = " + pathType
				+ " devicePictureDefaultPath = " + devicePictureDefaultPath + " " + "deviceVideoDefaultPath = " + deviceVideoDefaultPath);
		// Path type 1 targets the picture folder and 2 the video folder; any other value sends
		// nothing and produces no callback.
		if (pathType == 1) {
			wifiDJniDaoImpl.sendUploadCommand(this, sourceFilePath, fileName, devicePictureDefaultPath);
		} else if (pathType == 2) {
			wifiDJniDaoImpl.sendUploadCommand(this, sourceFilePath, fileName, deviceVideoDefaultPath);
		}
	}

	/**
	 * Replaced with a fresh object for each UStorage write and passed to writeFileFromPath.
	 */
	ProccessPointInfo proccessPointInfo = null;
	private boolean isGetProcess = true;
	/**
	 * FIXME 优盘传输
	 */
	private void uploadFileForUStorage(String sourceFilePath) {
		String fileName = getFileNameFromePath(sourceFilePath);
		// Full target path, e.g. "/disk/Camera" + "/" + "a.jpg" gives "/disk/Camera/a.jpg".
		String desDir = devicePictureDefaultPath + "/" + fileName;
		proccessPointInfo = new ProccessPointInfo();
		int ret = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(sourceFilePath, desDir, 0, 0, proccessPointInfo);

		// The result comes back as the return value, where 0 means success; the error code is
		// stored before errorRecall so the listener can read it there.
		if (ret != 0) {
			setErrorCode(ret);
			mWiFiCmdRecallHandle.errorRecall(CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE);
		} else {
			mWiFiCmdRecallHandle.successRecall(CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE);
		}
	}

	/**
	 * 视频优盘传输
	 *
	 * @param sourceFilePath
	 */
	private void uploadVideoFileForUStorage(String sourceFilePath) {
		String fileName = getFileNameFromePath(sourceFilePath);
		// Same as the picture case but under the Video folder, e.g. "/disk/Video/b.mp4".
		String desDir = deviceVideoDefaultPath + "/" + fileName;
		proccessPointInfo = new ProccessPointInfo();
		int ret = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(sourceFilePath, desDir, 0, 0, proccessPointInfo);

		// Reported with the same upload command ID as WiFi uploads, so listeners handle both paths
		// alike.
		if (ret != 0) {
			setErrorCode(ret);
			mWiFiCmdRecallHandle.errorRecall(CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE);
		} else {
			mWiFiCmdRecallHandle.successRecall(CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE);
		}
	}

	/**
	 * FIXME 上传视频
	 *
	 * @param sourceFilePath
	 */
	public void uploadVideo(String sourceFilePath) {
		// Path type 2 selects the video folder for WiFi uploads.
		if (TRANSFER_CURRENT_WAY == 1) {// 微盘传输
			uploadFileForWiFiDisk(sourceFilePath, 2);
		} else {// 优盘传输
			uploadVideoFileForUStorage(sourceFilePath);
		}
	}

	/**
	 * 根据上传的文件地址获取文件名称
	 *
	 * @param pathStr
	 * @return
	 */
	private String getFileNameFromePath(String pathStr) {
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getFileNameFromePath() pathStr = " + pathStr);
		// With no '/', lastIndexOf gives -1, so the substring starts at 0 and the whole string is
		// returned; "/sdcard/DCIM/a.jpg" gives "a.jpg".
		int index = pathStr.lastIndexOf('/');
		return pathStr.substring(index + 1, pathStr.length());
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleSuccess() successTypeID = " + successTypeID);
		// The directory-list reply is used here to set the paths and is not forwarded; every other
		// successful command goes on to the listener.
		switch (successTypeID) {
		case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:	// --->获取设备列表
			getDeviceDefaultPath(taskReceive);
			break;
		default:
			mWiFiCmdRecallHandle.successRecall(successTypeID);
			break;
		}
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		int errorTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		// Stored before forwarding so the listener can read the code during errorRecall.
		setErrorCode(taskReceive.getErrorinfo().getErrCode());
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleError errorTypeID = " + errorTypeID + " ErrorCode = " + taskReceive.getErrorinfo().getErrCode());
		switch (errorTypeID) {
		// A PROPFIND failure is not forwarded; it creates the folder for the kind recorded in
		// curIsUploadWhat, and if that kind is -1 nothing happens.
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:// PROPFIND失败，创建文件夹
			if (curIsUploadWhat != -1) {
				if (curIsUploadWhat == 1) {
					// 上传的是图片
					createPictureFolder();
				} else if (curIsUploadWhat == 2) {
					// 上传的是视频
					createVideoFolder();
				}
			}
			break;
		default:
			mWiFiCmdRecallHandle.errorRecall(errorTypeID);
			break;
		}
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		// Exceptions are only logged, so the listener gets no callback for them.
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleException");
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
		// The progress payload is cast to RecallProgressInfo and only logged.
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleProcess " + ((RecallProgressInfo) taskReceive.getReceiveData()).getPorgress());
	}

	/**
	 * 得到设备默认路径
	 *
	 * @param taskReceive
	 *            设备返回结果
	 */
	protected void getDeviceDefaultPath(TaskReceive taskReceive) {
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getDeviceDefaultPath()");
		// FIXME --- 如果只有一个设备目录
		AclDirList aclDirList = (AclDirList) taskReceive.getReceiveData();
		// With exactly one entry, its path becomes the root. With an empty list, nothing changes
		// and the target paths keep their earlier values.
		if (aclDirList.getListAclInfo().size() == 1) {
			deviceRootPath = aclDirList.getListAclInfo().get(0).getPath();
			devicePictureDefaultPath = deviceRootPath + PICTURE_FOLDER_NAME;
			deviceVideoDefaultPath = deviceRootPath + VIDEO_FOLDER_NAME;
		} else if (aclDirList.getListAclInfo().size() > 1) {
			for (int j = 0; j < aclDirList.getListAclInfo().size(); j++) {
				AclPathInfo aclPathInfo = aclDirList.getListAclInfo().get(j);
				// Picks the first entry whose name contains neither "SD Card" nor "SDCard". If
				// every entry matches, deviceRootPath keeps its earlier value.
				if (!aclPathInfo.getName().contains("SD Card") && !aclPathInfo.getName().contains("SDCard")) {
					deviceRootPath = aclPathInfo.getPath();
					break;
				}
			}
			devicePictureDefaultPath = deviceRootPath + PICTURE_FOLDER_NAME;
			deviceVideoDefaultPath = deviceRootPath + VIDEO_FOLDER_NAME;
			return;
		}
	}
	/**
	 * 判断是否可以上传
	 */
	public void judgeCanUploadPicture() {
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "judgeCanUploadPicture()");
		if (devicePictureDefaultPath == null || devicePictureDefaultPath.equals("")) {
			return;
		}
		// Set before the PROPFIND so that recallHandleError knows which folder to create.
		curIsUploadWhat = 1;
		// Uses the static instance, which is the same object when this is reached through
		// getInstance.
		instance.isFolderExist(devicePictureDefaultPath);
	}

	public void judgeCanUploadVideo() {
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "judgeCanUploadVideo()");
		if (deviceVideoDefaultPath == null || deviceVideoDefaultPath.equals("")) {
			return;
		}
		curIsUploadWhat = 2;
		instance.isFolderExist(deviceVideoDefaultPath);
	}

	public long getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}

}
