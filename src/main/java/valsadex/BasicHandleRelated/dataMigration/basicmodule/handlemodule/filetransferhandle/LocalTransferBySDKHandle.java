/*
 * Backs up the current file (mCurBackupFile, from the base class) from local storage to a storage
 * device by one of two routes chosen by FunctionSwitch.TRANSFER_CURRENT_WAY. When it is 1, checks
 * and uploads go out as network requests through the JNI command layer, and their results come
 * back later through the IRecallHandle callbacks. Any other value uses direct
 * UStorageDeviceCommandAPI calls that return at once. The shared field currentPath records which
 * existence query is pending so that the callbacks can pick the next step. On both routes the
 * outcome ends in delegate.finishBackupCommandHandle, and URL-coded stored paths are decoded
 * before local file access.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.filetransferhandle;

import android.os.StatFs;

import com.SelvoTro.dataMigration.util.PathTransTool;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.utils.Constants;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransFileFinishStatus;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.regex.Pattern;

public class LocalTransferBySDKHandle extends FileTransferHandle implements IRecallHandle {
	/**
	 * Command ID passed with each upload-range request on the WiFi route.
	 */
	private static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 211;

	/**
	 * Marks this handler as an upload through the inherited isUpload flag.
	 */
	public LocalTransferBySDKHandle() {
		isUpload = true;
	}

	@Override
	protected boolean isDestCopyFileOperateIsPermit() {
		// Delegates to isPermit, which returns true for every path.
		return isPermit(mCurBackupFile.getSaveFolder());
	}

	@Override
	protected boolean isDestCapacityIsEnough() {
		// The stored file size is a string; a non-numeric value makes Long.parseLong throw
		// NumberFormatException here.
		return isCapacityEnough(Long.parseLong(mCurBackupFile.getFileSize()), mCurBackupFile.getSaveFolder());
	}

	@Override
	protected boolean isDestCopyFileParentDirIsExistHandle() {
		// On the WiFi route the answer is not known yet, so false is returned and the PROPFIND
		// callbacks continue the flow.
		if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
			isFileParentDirExistForWiFi(mCurBackupFile.getSaveFolder());
			return false;
		} else {
			return isFileParentDirExist(mCurBackupFile.getSaveFolder());
		}
	}

	@Override
	protected boolean isDestCopyFileIsExistHandle() {
		// Same asynchronous pattern as the parent-folder check, but with currentPath set to 1 so
		// the callbacks know a file lookup is pending.
		if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
			isFileExistForWiFi(mCurBackupFile.getSaveFolder(), mCurBackupFile.getSaveName());
			return false;
		} else {
			return isFileExist(mCurBackupFile.getSaveFolder(), mCurBackupFile.getSaveName());
		}
	}

	@Override
	protected boolean isDestCopyFileIsSameFileHanlde() {
		// The WiFi route does no size comparison, so a target is never reported as the same file.
		if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
			return false;
		} else {
			return isSameFile(mCurBackupFile.getSaveFolder(), mCurBackupFile.getFileFolder(), mCurBackupFile.getSaveName(), mCurBackupFile.getFileName());
		}
	}

	private boolean isCapacityEnough(long needMemorySize, String destPath) {
		boolean result = true;
		// WiFi 方式不检查容量
		if (FunctionSwitch.TRANSFER_CURRENT_WAY != 1) {
			UsbDiskInfo usbDiskInfo = new UsbDiskInfo();
			// Free space is read from card 0 when it is online and destPath is not on card 1,
			// otherwise from card 1.
			int cardIndex = Constants.CARD0_IS_ONLINE && !destPath.startsWith("/card1") ? 0 : 1;
			UStorageDeviceCommandAPI.getInstance().getDiskInfo(usbDiskInfo, cardIndex);
			// Fails only when the required bytes exceed the device's reported free space; equal
			// sizes still pass.
			if (needMemorySize > usbDiskInfo.getDiskAvailSize()) {
				result = false;
			}
		}
		return result;
	}

	private boolean isPermit(String destPath) {
		return true;
	}

	/**
	 * Free bytes are block size times available blocks, for example 4096 × 1000 = 4,096,000.
	 */
	private long getCardMemorySize(String path) {
		StatFs statfs = new StatFs(path);
		long size = statfs.getBlockSize();
		long count = statfs.getAvailableBlocks();
		return size * count;
	}

	private boolean isFileParentDirExist(String destPath) {
		return UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(destPath);
	}

	private void isFileParentDirExistForWiFi(String destPath) {
		// Must be set before the request is sent, because recallHandleSuccess reads it to treat a
		// successful reply as "parent folder exists".
		currentPath = 0;
		// Decoding and then re-encoding brings the path to one consistent URL encoding before it
		// goes into the request.
		destPath = UtilTools.getUTF8CodeInfoFromURL(destPath);
		destPath = UtilTools.getURLCodeInfoFromUTF8(destPath);
		PropFindFile propFindFile = new PropFindFile(destPath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// Depth 0 asks only about the target itself, not its children.
		propFindFile.setDepth(0);
		// PROPFIND 查询，结果在 recallHandleSuccess / recallHandleError 中处理
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 11, propFindFile);
	}

	/**
	 * 判断文件是否存在,存在返回true,没有返回false
	 * 
	 * @param desDirPath
	 *            文件夹路径
	 * @param desFileName
	 *            要判断的文件名称
	 */
	private boolean isFileExist(String desDirPath, String desFileName) {
		// Folder and name are each URL-decoded before being joined, because the device API works
		// on plain paths.
		String desPath = PathTransTool.getUTF8CodeInfoFromURL(desDirPath) + File.separator + PathTransTool.getUTF8CodeInfoFromURL(desFileName);
		return UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(desPath);
	}

	private void isFileExistForWiFi(String desDirPath, String desFileName) {
		currentPath = 1;
		// Unlike the direct check, the joined path is URL-encoded again for the network request.
		String desPath = PathTransTool.getUTF8CodeInfoFromURL(desDirPath) + File.separator + PathTransTool.getUTF8CodeInfoFromURL(desFileName);
		desPath = UtilTools.getURLCodeInfoFromUTF8(desPath);
		PropFindFile propFindFile = new PropFindFile(desPath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		propFindFile.setDepth(0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 11, propFindFile);
	}

	/**
	 * 判断要迁移的文件是否存在在备份路径下,大小一致，则为相同文件,不能迁移;大小不一致或者不存在则可以迁移
	 * 
	 * @param destPath
	 *            , fileOrignPath
	 */
	private boolean isSameFile(String destPath, String fileOrignPath, String destName, String fileOrignName) {
		// The source is a local path, so java.io.File is used for it, while the target is queried
		// through the device API.
		String fileOrginPath = PathTransTool.getUTF8CodeInfoFromURL(fileOrignPath + File.separator + fileOrignName);
		LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,"判断文件是否存在 --》desPath =  " + destPath + " filePath = " + fileOrignPath + "--desFileName = " + destName + "---orginFileName = " + fileOrignName + "--fileOrignPath = " + fileOrginPath);

		File fileOrginPathInfo = new File(fileOrginPath);
		String destFilePath = PathTransTool.getUTF8CodeInfoFromURL(destPath + File.separator + destName);
		FileInfo desFileInfo = UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(destFilePath);
		// Both sides must exist; a missing target or source counts as "not the same", which allows
		// the copy.
		if (desFileInfo != null && fileOrginPathInfo.exists()) {
			long curFileSize = fileOrginPathInfo.length();
			// Only byte counts are compared, so two different files of equal length, for example
			// 1024 and 1024, are treated as the same.
			if (desFileInfo.getFileSize() == curFileSize) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 更新客户端复制组任务中文件名称
	 */
	@Override
	protected void updateCopyTaskInfoName() {
		// The suffix search below expects a non-null save name.
		if (mCurBackupFile == null) {
			return;
		}
		String destName = mCurBackupFile.getSaveName();

		// A save name without a dot is treated as having an empty suffix at its end. A null
		// mCurBackupFile returns early, but a null save name is not guarded.
		int videoSuffixPosition = destName.lastIndexOf(".");
		// Example: "photo" has no dot, so the position becomes 5 and the suffix is empty.
		if (videoSuffixPosition == -1) {
			videoSuffixPosition = destName.length();
		}

		String tempName = destName.substring(0, videoSuffixPosition);

		int firstFlagPosition = tempName.lastIndexOf(")");// 从后向前寻找第一个右括符
		int secondFlagPosition = tempName.lastIndexOf("(");// 从后向前寻找第一个左括符

		// True only when ")" is the last character before the suffix; when no ")" exists this
		// reads 0 == position, which holds only for an empty stem such as ".jpg".
		if (firstFlagPosition + 1 == videoSuffixPosition) {
			if (firstFlagPosition != -1 && secondFlagPosition != -1) {
				// Example: "photo(2).jpg" gives a position of 8, ")" at 7 and "(" at 5, so tempStr
				// is "2" and the result becomes "photo" + "(3)" + ".jpg".
				String tempStr = tempName.substring(secondFlagPosition + 1, firstFlagPosition);
				if (isNumeric(tempStr)) {
					int counter = Integer.valueOf(tempStr);
					tempStr = counter + 1 + "";
					destName = destName.substring(0, secondFlagPosition) + PathTransTool.getURLCodeInfoFromUTF8("(" + tempStr + ")")
							+ destName.substring(videoSuffixPosition);
				} else {
					// A non-numeric bracket keeps its text and gains a new counter: "a(b).txt"
					// becomes "a(b)(1).txt".
					destName = tempName + PathTransTool.getURLCodeInfoFromUTF8("(1)") + destName.substring(videoSuffixPosition);
				}
			} else {
				destName = tempName + PathTransTool.getURLCodeInfoFromUTF8("(1)") + destName.substring(videoSuffixPosition);
			}
		} else {
			// Names without a trailing bracket get "(1)" before the suffix: "photo.jpg" becomes
			// "photo(1).jpg". The bracket text is URL-encoded to match the encoded form in which
			// save names are stored.
			destName = tempName + PathTransTool.getURLCodeInfoFromUTF8("(1)") + destName.substring(videoSuffixPosition);
		}
		mCurBackupFile.setSaveName(destName);

	}

	/**
	 * 开始拷贝任务命令
	 */
	@Override
	public void startCopyTaskCommand() {
		LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,"开始备份到设备 --》startCopyTaskCommand+++++" + "LocalTransferBySDKHandle");
		// The WiFi route reports its result later through the callbacks or through the failure
		// paths of the send methods; only the direct route reports here, using the boolean it gets
		// back.
		if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
			sendLocalCopyFileCommandForWiFi();
		} else {
			boolean result = sendLocalCopyFileCommand();
			if (result) {
				LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,"开始备份到设备 --》LocalTransferBySDKHandle-->传输成功 " + "发送拷贝命令请求" + "  TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS");
				delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS);
			} else {
				LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,"开始备份到设备 --》LocalTransferBySDKHandle-->传输失败 " + "发送拷贝命令请求" + "  TRANS_FILE_FINISH_STATUS_TRANS_FAUIL");
				delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
			}
		}

	}

	/**
	 * 发送本地文件拷贝命令
	 */
	public boolean sendLocalCopyFileCommand() {
		// Resets the speed figure inherited from the base class before a new transfer starts.
		mBackupTransferSpeed = 0;
		String strFilePath = mCurBackupFile.getFileFolder() + File.separator + mCurBackupFile.getFileName();
		String strSavePath = mCurBackupFile.getSaveFolder();
		LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,"开始备份到设备 --》1  LocalTransferBySDKHandle-->开始传输任务 strFilePath = " + strFilePath + "--strSavePath=" + strSavePath);

		String filePath = PathTransTool.getUTF8CodeInfoFromURL(strFilePath);
		String savePath = PathTransTool.getUTF8CodeInfoFromURL(strSavePath);

		LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,"开始备份到设备 --》2 LocalTransferBySDKHandle-->开始传输任务 filePath = " + filePath + "--savePath=" + savePath);

		// 源目录与目标目录相同则不拷贝
		if (mCurBackupFile.getFileFolder().equals(mCurBackupFile.getSaveFolder())) {
			return false;
		}

		return copyFileOrFolder(filePath, savePath, mCurBackupFile.getTaskType());
	}

	public void sendLocalCopyFileCommandForWiFi() {
		mBackupTransferSpeed = 0;
		String strFilePath = mCurBackupFile.getFileFolder() + File.separator + mCurBackupFile.getFileName();
		String strSavePath = mCurBackupFile.getSaveFolder();
		LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,"开始备份到设备 --》1  LocalTransferBySDKHandle-->开始传输任务 strFilePath = " + strFilePath + "--strSavePath=" + strSavePath);

		String filePath = PathTransTool.getUTF8CodeInfoFromURL(strFilePath);
		String savePath = PathTransTool.getUTF8CodeInfoFromURL(strSavePath);

		LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,"开始备份到设备 --》2 LocalTransferBySDKHandle-->开始传输任务 filePath = " + filePath + "--savePath=" + savePath);

		// When the folders match, nothing is sent and the delegate is told the transfer failed,
		// as on the direct route.
		if (!mCurBackupFile.getFileFolder().equals(mCurBackupFile.getSaveFolder())) { // 源目录与目标目录相同则不拷贝
			// Only files are sent on this route; every failure found before sending is reported
			// straight to the delegate.
			copyFileOrFolderForWiFi(filePath, savePath, mCurBackupFile.getTaskType());
		} else {
			delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
		}

	}

	/***
	 * @原文件路径 , @拷贝到的目标路径 , @类型:0:copy 8:cut
	 */
	private void copyFileOrFolderForWiFi(String fromPath, String toPath, int type) {
		// A missing source reports a failed finish status on the WiFi route.
		File fileFrom = new File(fromPath);
		if (!fileFrom.exists()) {
			this.delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
			return;
		}
		if (fileFrom.isFile()) { // 如果是文件，直接拷贝
			String saveName = mCurBackupFile.getSaveName();
			System.out.println("sssss 11111 mCurBackupFile.getSaveName(): " + mCurBackupFile.getSaveName());
			saveName = PathTransTool.getUTF8CodeInfoFromURL(saveName);
			// The save name is decoded and then re-encoded, and the paths are encoded, because the
			// upload request carries URL-coded paths.
			saveName = UtilTools.getURLCodeInfoFromUTF8(saveName);
			fromPath = UtilTools.getURLCodeInfoFromUTF8(fromPath);
			toPath = UtilTools.getURLCodeInfoFromUTF8(toPath);
			LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,"开始备份到设备 --》2 LocalTransferBySDKHandle-->开始传输任务 saveName = " + saveName);
			// Sent with this object as the callback, so completion arrives through
			// recallHandleSuccess or recallHandleError rather than as a return value.
			wifiDJniDaoImpl.sendUploadRangeFile(this, fromPath, toPath, saveName, 0L, 1, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
		} else { // 文件夹不支持，直接返回失败
			this.delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
		}
	}

	public boolean copyFileOrFolder(final String fromPath, String toPath, final int type) {
		File fileFrom = new File(fromPath);
		if (!fileFrom.exists()) {
			return false;
		}

		if (fileFrom.isFile()) { // 如果是文件，直接拷贝
			// Missing target folders are created first, so uploadFile always writes into an
			// existing folder.
			if (!UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(toPath)) {
				ValsadexCreateFolder.createDirs(toPath);
			}
			String saveName = mCurBackupFile.getSaveName();

			saveName = PathTransTool.getUTF8CodeInfoFromURL(saveName);

			LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,"开始备份到设备 --》2 LocalTransferBySDKHandle-->开始传输任务 saveName = " + saveName);

			// Passes the recorded creation time so the uploaded file can carry it; the result of
			// this call decides the overall result.
			return mTransferFileUtils.uploadFile(fromPath, toPath, saveName, type, mCurBackupFile.getCreateTime());
		} else { // 如果是文件夹，需要把文件夹支持才能完成复制
			// A folder is copied as a child of the target, for example "/a/docs" to "/b" becomes
			// "/b/docs".
			toPath = toPath + File.separator + fileFrom.getName();
			if (!UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(toPath)) { // 在指定位置创建文件夹，让其支持文件夹
				UStorageDeviceCommandAPI.getInstance().createFile(toPath, true, 0);
			}

			LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,"开始备份到设备 --》2 LocalTransferBySDKHandle-->开始传输任务 文件夹处理 toFile = " + toPath);

			return copy(fromPath, toPath, type);
		}
	}

	private boolean copy(final String fromPath, final String toPath, final int type) {
		// Starts as true so that a folder without children reports success.
		boolean tag = true;

		// The source folder is local, as copyFileOrFolder checked it; only toPath is on the device.
		File fileInfo = new File(fromPath);
		if (!fileInfo.exists()) {
			return false;
		}
		File[] fileChildInfoList = fileInfo.listFiles();

		// Creates the target folder even when the source is empty, so empty folders are reproduced
		// on the device.
		if (!UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(toPath)) {
			UStorageDeviceCommandAPI.getInstance().createFile(toPath, true, 0);
		}

		if (fileChildInfoList.length == 0) {
			return true;
		}

		for (int i = 0; i < fileChildInfoList.length; i++) {
			if (fileChildInfoList[i].isDirectory()) {
				String toPathSub = toPath + "/" + fileChildInfoList[i].getName() + "/";
				// Recurses depth-first; each subfolder builds its target path from the parent
				// target plus its own name.
				tag = copy(fileChildInfoList[i].getPath() + "/", toPathSub, type);
			} else {
				// Files in a nested folder keep their local last-modified time rather than the
				// backup record's creation time.
				tag = mTransferFileUtils.uploadFile(fileChildInfoList[i].getPath(), toPath, fileChildInfoList[i].getName(), type, fileChildInfoList[i].lastModified());
			}

			// Stops at the first failed child, so later siblings are not attempted and the failure
			// propagates up through every level of recursion.
			if (!tag) {
				break;
			}
		}

		/** 如果文件夹复制完成，且是剪切(8)，应该把文件夹删除 **/
		if (tag && type == 8) {
			// Runs only after every child succeeded with type 8, so a partial failure leaves the
			// local folder in place.
			fileInfo.delete(); // 删除已经传输过的文件夹
		}

		return tag;
	}

	public static boolean isNumeric(String str) {
		// Matches strings made only of ASCII digits; because of the "*", an empty string also
		// matches.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	@Override
	public void recallHandleSuccess(TaskSend curTaskSend, TaskReceive taskReceive) {
		int taskTypeID = curTaskSend.getTaskSendInfo().getTaskTypeID();
		switch (taskTypeID) {
		// A successful PROPFIND means the queried target exists: with currentPath 0 the flow moves
		// on to the file-existence check, and with 1 it moves on to the same-file check.
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			if (currentPath == 0) { // 父目录存在
				checkDestCopyFileIsExistHandle();
			} else { // 文件存在
				checkDestCopyFileIsSameFile();
			}
			break;
		// Upload success ends the WiFi transfer here, since sendUploadRangeFile itself returns
		// nothing.
		case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE:
			LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,"开始备份到设备 --》LocalTransferBySDKHandle-->传输成功 " + "发送拷贝命令请求" + "  TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS");
			delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS);
			break;
		default:
			break;
		}

	}

	@Override
	public void recallHandleError(TaskSend curTaskSend, TaskReceive taskReceive) {
		int taskTypeID = curTaskSend.getTaskSendInfo().getTaskTypeID();
		switch (taskTypeID) {
		// A failed PROPFIND is treated as "target not found", so either pending query goes
		// straight to starting the copy; any other currentPath value does nothing.
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST: {
			if (currentPath == 0) { // 目标不存在
				startCopyTaskCommand();
			} else if (currentPath == 1) {
				startCopyTaskCommand();
			}
		}
			break;

		// Upload failure on the WiFi route is reported to the delegate only from here.
		case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE:
			LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,"开始备份到设备 --》LocalTransferBySDKHandle-->传输失败 " + "发送拷贝命令请求" + "  TRANS_FILE_FINISH_STATUS_TRANS_FAUIL");
			delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
			break;
		default:
			break;
		}
	}

	/**
	 * Exceptions reported by the command layer are ignored, so no finish status is sent for them.
	 */
	@Override
	public void recallHandleException(TaskSend curTaskSend, TaskReceive taskReceive) {

	}

	/**
	 * Progress updates are not used, so mBackupTransferSpeed stays at the 0 set when the send
	 * began.
	 */
	@Override
	public void recallHandleProcess(TaskSend curTaskSend, TaskReceive taskReceive) {

	}

}
