/*
 * Runs a category-by-category phone backup to the storage device, one category at a time in a
 * fixed order. startBackupClassDataAll sets CURRENT_CAMERA to the first category and calls
 * getNeedBackupDataCamera, which skips categories whose list is empty. For the first non-empty
 * one, propFindCameraExist checks that its folder exists on the device, creating it when needed,
 * then backupCameraData starts the transfer. When a transfer completes, NextClassifyBackup calls
 * getNeedBackupDataCamera again, and it continues from the category already stored in
 * CURRENT_CAMERA. The singleton's fields carry this cursor across asynchronous device callbacks,
 * so only one run should be active at a time.
 */
package com.SelvoTro.newphonebackup.utils;

import com.wd.jniwlanconst.CommandSendID;
import android.content.Context;

import com.SelvoTro.newphonebackup.activity.InitPhoneBackupActivity;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.newphonebackup.transfer.BackupTransferManager;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StartBackupClassDataAllUtil implements IRecallHandle {

	/**
	 * Folder names under the upload directory, in backup order, which also serve as the state
	 * values of CURRENT_CAMERA.
	 */
	public static String CAMERA_PIC_PATH = "Albums";
	public static String CAMERA_VIDEO_PATH = "Video";
	public static String SCREENSHOTS_PIC_PATH = "screenshots";
	public static String QQ_SAVE_PIC_PATH = "QQ";
	public static String WECHAT_SAVE_PIC_PATH = "WeChat";
	public static String WEIBO_SAVE_PATH = "sina";
	public static String OTHER_PIC_PATH = "other";

	/**
	 * Cursor holding the category being handled; backupClassifyData moves it one step ahead before
	 * a transfer starts, and "" means the run is finished.
	 */
	public String CURRENT_CAMERA;
	/**
	 * Device folder of the current category, built as uploadDevicePhoneDir + "/" + category name,
	 * for example ".../Video".
	 */
	public String CURRENT_CAMERA_PATH;
	
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	/**
	 * Read from FunctionSwitch once, when the instance is constructed; the value 1 selects
	 * asynchronous WebDAV requests, and any other value selects direct storage API calls.
	 */
	protected int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;
	/**
	 * Completion callback handed to the transfer manager; a new one is created for each run and
	 * cleared once no category remains.
	 */
	protected NextClassifyBackup nextClassifyBackup;

	private Context context;
	private static StartBackupClassDataAllUtil instance;
	private static Lock mLock = new ReentrantLock();

	/**
	 * Starts as true; backupClassifyData sets it to false so repeated start calls return early,
	 * and it is set back to true only when every category has been walked.
	 */
	private boolean isShowresult = true;
	
	private StartBackupClassDataAllUtil() {

	}

	/**
	 * The lock is taken only while the instance is still null, so later calls return the existing
	 * object without locking.
	 */
	public static StartBackupClassDataAllUtil getInstance() {
		if (instance == null) {
			mLock.lock();
			if (instance == null) {
				instance = new StartBackupClassDataAllUtil();
			}
			mLock.unlock();
		}
		return instance;
	}

	/**
	 * 启动备份中按照分类全部备份数据
	 */
	public void startBackupClassDataAll(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "isShowResult: "+isShowresult);
		// A run is already in progress, so this call is ignored rather than restarting the cursor
		// in the middle of a transfer.
		if (!isShowresult) {
			return;
		}
		synchronized (this) {
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "开始备份");
			this.context = context;
			nextClassifyBackup = new NextClassifyBackup();
			// Always restarts from the first category; the recursion below moves forward past
			// empty ones.
			CURRENT_CAMERA = CAMERA_PIC_PATH;
			getNeedBackupDataCamera();
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "isShowResult: ending");
	}

	/**
	 * 按分类依次查找需要备份的数据
	 */
	private void getNeedBackupDataCamera() {
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "有无需要的数据备份");
		// Each branch loads the file list for its category key; if the list is non-empty it checks
		// the folder, otherwise it moves the cursor and recurses. Example: with the first two
		// lists empty, this runs three times and stops at the screenshots branch.
		if (CAMERA_PIC_PATH.equals(CURRENT_CAMERA)) {
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("相册");
			if (!isEmptySize(needBackupList)) {
				propFindCameraExist(CAMERA_PIC_PATH);
			} else {
				CURRENT_CAMERA = CAMERA_VIDEO_PATH;
				getNeedBackupDataCamera();
			}
		} else if (CAMERA_VIDEO_PATH.equals(CURRENT_CAMERA)) {
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("视频");
			if (!isEmptySize(needBackupList)) {
				propFindCameraExist(CAMERA_VIDEO_PATH);
			} else {
				CURRENT_CAMERA = SCREENSHOTS_PIC_PATH;
				getNeedBackupDataCamera();
			}
		} else if (SCREENSHOTS_PIC_PATH.equals(CURRENT_CAMERA)) {
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("截图");
			if (!isEmptySize(needBackupList)) {
				propFindCameraExist(SCREENSHOTS_PIC_PATH);
			} else {
				CURRENT_CAMERA = QQ_SAVE_PIC_PATH;
				getNeedBackupDataCamera();
			}
		} else if (QQ_SAVE_PIC_PATH.equals(CURRENT_CAMERA)) {
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("QQ");
			if (!isEmptySize(needBackupList)) {
				propFindCameraExist(QQ_SAVE_PIC_PATH);
			} else {
				CURRENT_CAMERA = WECHAT_SAVE_PIC_PATH;
				getNeedBackupDataCamera();
			}
		} else if (WECHAT_SAVE_PIC_PATH.equals(CURRENT_CAMERA)) {
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("微信");
			if (!isEmptySize(needBackupList)) {
				propFindCameraExist(WECHAT_SAVE_PIC_PATH);
			} else {
				CURRENT_CAMERA = WEIBO_SAVE_PATH;
				getNeedBackupDataCamera();
			}
		} else if (WEIBO_SAVE_PATH.equals(CURRENT_CAMERA)) {
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("微博");
			if (!isEmptySize(needBackupList)) {
				propFindCameraExist(WEIBO_SAVE_PATH);
			} else {
				CURRENT_CAMERA = OTHER_PIC_PATH;
				try {
					getNeedBackupDataCamera();
				} finally {

				}
			}
		} else if (OTHER_PIC_PATH.equals(CURRENT_CAMERA)) {
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("其它");
			if (!isEmptySize(needBackupList)) {
				propFindCameraExist(OTHER_PIC_PATH);
			}else{
				// Last category with nothing to back up: marks the run finished so a new start is
				// accepted.
				isShowresult = true;
				nextClassifyBackup = null;
				CURRENT_CAMERA = "";
			}
		} else {
			// Reached when backupClassifyData has set the cursor to "" after the last category
			// transfer.
			isShowresult = true;
			nextClassifyBackup = null;
			CURRENT_CAMERA = "";
		}
	}

	/**
	 * Treats a null list the same as an empty one.
	 */
	private boolean isEmptySize(List<FileNode> list) {
		if (list == null || list.size() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 检索分类文件夹是否存在
	 */
	private void propFindCameraExist(String classifyPath) {
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "检测路径 classifyPath"+classifyPath);
		// Asynchronous path: the result arrives in recallHandleSuccess or recallHandleError, so
		// nothing after the send continues the flow here.
		if (TRANSFER_CURRENT_WAY == 1) {
			CURRENT_CAMERA = classifyPath;
			CURRENT_CAMERA_PATH = InitPhoneBackupActivity.uploadDevicePhoneDir
					+ "/" + classifyPath;
			// The path is converted from URL encoding to UTF-8 and back, giving a consistently
			// encoded form for the request.
			CURRENT_CAMERA_PATH = UtilTools
					.getUTF8CodeInfoFromURL(CURRENT_CAMERA_PATH);
			CURRENT_CAMERA_PATH = UtilTools
					.getURLCodeInfoFromUTF8(CURRENT_CAMERA_PATH);
			PropFindFile propfind = new PropFindFile(
					CURRENT_CAMERA_PATH,
					RegistDeviceUserInfoInStance.getInstance()
							.getRegestDeviceUserInfo().getDeviceInfoBean()
							.getDeviceIP(),
					RegistDeviceUserInfoInStance.getInstance()
							.getRegestDeviceUserInfo().getDeviceInfoBean()
							.getPort());
			// Depth 0 asks only about the folder itself, so the request acts as an existence check
			// rather than a listing.
			propfind.setDepth(0);
			DeviceCommunicateJniLibInstance.getInstance()
					.sendTaskSendcommand(
							this,
							CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST,
							11,
							propfind);
		} else {
			CURRENT_CAMERA = classifyPath;
			CURRENT_CAMERA_PATH = InitPhoneBackupActivity.uploadDevicePhoneDir
					+ "/" + classifyPath;
			CURRENT_CAMERA_PATH = UtilTools
					.getUTF8CodeInfoFromURL(CURRENT_CAMERA_PATH);
			// Direct path: the existence check is synchronous and uses the UTF-8 form of the path.
			boolean flag = UStorageDeviceCommandAPI.getInstance()
					.isFileExistAtPath(CURRENT_CAMERA_PATH);
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "是否存在："+flag);
			if (flag) {
				backupClassifyData(true);
			} else {
				// Switches back to the URL-encoded form before the MKCOL request, matching the
				// path used on the WebDAV branch.
				CURRENT_CAMERA_PATH = UtilTools
						.getURLCodeInfoFromUTF8(CURRENT_CAMERA_PATH);
				creatCameraList();
			}
		}
	}

	/**
	 * 不存在 建立文件夹
	 */
	private void creatCameraList() {
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "创建---");
		// Its success arrives in recallHandleSuccess as an MKCOL result, which leads to
		// backupClassifyData(false).
		wifiDJniDaoImpl.sendMkcolFolderCommand(CURRENT_CAMERA_PATH, this);
	}

	/**
	 * isPropFindResult is true when the folder already existed and false when it was just created;
	 * backupCameraData uses this to decide whether to look up an existing folder node or build a
	 * new one.
	 */
	private void backupClassifyData(boolean isPropFindResult) {
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "备份---");
		isShowresult = false;
		// Each branch advances the cursor before the transfer starts, so the later
		// nextClassifyDatabackup call resumes with the following category.
		if (CURRENT_CAMERA.equals(CAMERA_PIC_PATH)) {
			CURRENT_CAMERA = CAMERA_VIDEO_PATH;
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("相册");
			backupCameraData(isPropFindResult, CAMERA_PIC_PATH, needBackupList);
		} else if (CURRENT_CAMERA.equals(CAMERA_VIDEO_PATH)) {
			CURRENT_CAMERA = SCREENSHOTS_PIC_PATH;
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("视频");
			backupCameraData(isPropFindResult, CAMERA_VIDEO_PATH,
					needBackupList);
		} else if (CURRENT_CAMERA.equals(SCREENSHOTS_PIC_PATH)) {
			CURRENT_CAMERA = QQ_SAVE_PIC_PATH;
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("截图");
			backupCameraData(isPropFindResult, SCREENSHOTS_PIC_PATH,
					needBackupList);
		} else if (CURRENT_CAMERA.equals(QQ_SAVE_PIC_PATH)) {
			CURRENT_CAMERA = WECHAT_SAVE_PIC_PATH;
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("QQ");
			backupCameraData(isPropFindResult, QQ_SAVE_PIC_PATH, needBackupList);
		} else if (CURRENT_CAMERA.equals(WECHAT_SAVE_PIC_PATH)) {
			CURRENT_CAMERA = WEIBO_SAVE_PATH;
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("微信");
			backupCameraData(isPropFindResult, WECHAT_SAVE_PIC_PATH,
					needBackupList);
		} else if (CURRENT_CAMERA.equals(WEIBO_SAVE_PATH)) {
			CURRENT_CAMERA = OTHER_PIC_PATH;
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("微博");
			backupCameraData(isPropFindResult, WEIBO_SAVE_PATH, needBackupList);
		} else if (CURRENT_CAMERA.equals(OTHER_PIC_PATH)) {
			// Empty cursor means the next getNeedBackupDataCamera call takes the final else branch
			// and ends the run.
			CURRENT_CAMERA = "";
			List<FileNode> needBackupList = DataSourceManager.getInstance()
					.getClassifyData("其它");
			backupCameraData(isPropFindResult, OTHER_PIC_PATH, needBackupList);
		}
	}

	/**
	 * Picks the target folder node in the shared map of device folders, then shows the transfer
	 * screen and starts uploading cameralist into it.
	 */
	private void backupCameraData(boolean isPropFindResult,
			String classifyName, List<FileNode> cameralist) {
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "检索相册 是否存在");
		HashMap<FileNode, List<FileNode>> camerasHashMap = DataSourceManager
				.getInstance().getCameraListDatas();
		FileNode cameraFileNode = null;
		// Existing folder: scan the map keys for the one whose decoded name equals classifyName.
		if (isPropFindResult) {
			Set<FileNode> keyset = camerasHashMap.keySet();
			Iterator<FileNode> keys = keyset.iterator();
			while (keys.hasNext()) {
				cameraFileNode = keys.next();
				String name = UtilTools
						.getUTF8CodeInfoFromURL(cameraFileNode.getFileName());
				if (classifyName.equals(name)) {
					break;
				}
				// Cleared after each mismatch, so the node stays null when no key matches or the
				// map is empty.
				cameraFileNode = null;
			}
		} else {
			// New folder: a node is built from the current path and added to the map with an empty
			// child list, so later lookups find it.
			cameraFileNode = new FileNode();
			cameraFileNode.setFileName(classifyName);
			cameraFileNode.setFilePath(CURRENT_CAMERA_PATH);
			cameraFileNode.setFileDevPath(UtilTools
					.getUTF8CodeInfoFromURL(CURRENT_CAMERA_PATH));
			camerasHashMap.put(cameraFileNode, new ArrayList<FileNode>());
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "检索相册 是否存在结束");
		if (cameraFileNode != null) {
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "启动界面---");
			// 开始备份
			MainFrameHandleInstance.getInstance()
					.showBackupPhoneTransferActivity(context);
			BackupTransferManager.getInstance().startBackupTransfer(cameralist,
					cameraFileNode, context, true, nextClassifyBackup);
		} else {
			// No matching folder node: skip this category and continue, since the cursor already
			// points to the next one.
			getNeedBackupDataCamera();
		}
	}

	/**
	 * Bridges the transfer manager's completion signal back into the category walk.
	 */
	class NextClassifyBackup implements BackupTransferManager.INextClassifyBackup {

		@Override
		public void nextClassifyDatabackup() {
			getNeedBackupDataCamera();
		}

	}

	/**
	 * 接口回调主程序
	 */
	@Override
	public void recallHandleSuccess(TaskSend sendTaskModule,
			TaskReceive recallTaskModule) {

		// Dispatches on the request type: success of the folder check and success of folder
		// creation both proceed to backup, differing only in the flag passed.
		switch (sendTaskModule.getTaskSendInfo().getTaskTypeID()) {
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			backupClassifyData(true);
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "创建回来---");
			backupClassifyData(false);
			break;
		}
	}

	@Override
	public void recallHandleProcess(TaskSend sendTaskModule,
			TaskReceive recallTaskModule) {

	}

	@Override
	public void recallHandleError(TaskSend sendTaskModule,
			TaskReceive recallTaskModule) {

		// A failed folder check is taken to mean the folder is missing, so it is created; MKCOL
		// errors are not handled, and the walk stops there.
		switch (sendTaskModule.getTaskSendInfo().getTaskTypeID()) {
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			creatCameraList();
			break;
		}
	}

	@Override
	public void recallHandleException(TaskSend sendTaskModule,
			TaskReceive recallTaskModule) {

	}

	/**
	 * Accessors for the guard flag, which outside code can use to check or reset whether a new run
	 * may start.
	 */
	public boolean isShowresult() {
		return isShowresult;
	}

	public void setShowresult(boolean isShowresult) {
		this.isShowresult = isShowresult;
	}

}
