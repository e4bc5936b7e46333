/*
 * Collects the files to migrate back to a phone and turns them into copy tasks, in one of two
 * ways. The first way reads the migration root directly from storage: it takes the phone's folder
 * from the listing, then lists the subclass's file folder. The second way sends two WebDAV
 * PROPFIND requests in turn. A static step flag, MigToPhoneContentHandler.curTestPath, tells the
 * shared callback whether a reply is the root listing or the file listing. Both ways fill
 * transferTaskArray, pass it to addCopyTaskFileArray, and then clear it and set it to null.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.SelvoTro.dataMigration.util.PathTransTool;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserHandler;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.TransferTaskInfo;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.MigToPhoneContentHandler;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MigToPhoneParserBasicSDKHandler extends TransferParserHandler {


	/**
	 * A new list is created for each listing pass and set to null once its tasks are handed off,
	 * so it is only valid during a pass.
	 */
	protected ArrayList<TransferTaskInfo> transferTaskArray;

	protected String mGetMigrationRootDir = TransferPathInfo.getAppMigrationDir();
	/**
	 * Holds the phone folder found in the root listing; the file folder that subclasses build from
	 * accpetFilesDir depends on it.
	 */
	protected String mGetMigrationPhoneDir;

	public MigToPhoneParserBasicSDKHandler(Context context, int userID,
			String filePath, String savePath, int fileType,
			IBackupContentFinished iBackupContentFinished, TransType transType) {
		super(context, userID, filePath, savePath, fileType,
				iBackupContentFinished, transType);
	}

	protected void initNotifyParamInfo()
	{
		mCommandFinishNotify = "MigToPhoneTaskCommandFinishNotification";
		mHandlerStatusNotify = "MigToPhoneTaskHandleStatusNotification";
		mCheckTaskNotify = "MigToPhoneTaskCheckTaskNotification";
	}
	
	
	@Override
	protected void initSqliteInfo()
	{
		copyTaskOpt = SqliteObjInStance.getInstance().getMigtophoneTaskInfoDataOpt();
	}
	
	public void acceptReadyBackupFileList() {
		super.acceptReadyBackupFileList();

		// A fresh list is needed here because an earlier pass leaves the field null.
		transferTaskArray = new ArrayList<TransferTaskInfo>();

		if (UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(
				mGetMigrationRootDir)) {
			List<FileInfo> imgFiles = UStorageDeviceCommandAPI
					.getInstance().getFileListForPath(mGetMigrationRootDir, 0,
							-1, 0, false);
			accpetMigartionFile(imgFiles);

		}
	}

	@Override
	public void acceptReadyBackupFileList(IRecallHandle recallHandle) {
		super.acceptReadyBackupFileList();


		// Resetting the flag to 0 makes the first reply be read as the root-folder listing.
		MigToPhoneContentHandler.curTestPath = 0;
		// The root path is converted to UTF-8 form and then back to URL-encoded form before it
		// goes into the request.
		mGetMigrationRootDir = UtilTools
				.getUTF8CodeInfoFromURL(mGetMigrationRootDir);
		mGetMigrationRootDir = UtilTools
				.getURLCodeInfoFromUTF8(mGetMigrationRootDir);
		PropFindPageFile propFindPageFile = new PropFindPageFile(
				mGetMigrationRootDir,
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				0,
				10000,
				0,
				203,
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean()
						.getPort());
		// The reply comes back through recallHandle to acceptReadyBackupFileListBack.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
				recallHandle,
				CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST,
				1, propFindPageFile);

	}

	@Override
	public void acceptReadyBackupFileListBack(
			ReceiveWebdavProfindFileList receiveWebdavProfindFileList,
			IRecallHandle recallHandle) {


		// Step 0 reads the folder list of the root, and step 1 reads the file list of the phone
		// folder.
		if (MigToPhoneContentHandler.curTestPath == 0) {
			String getOldBackupPath = null;
			String oldFilePath = "/data/";

			List<ReceiveWebdavProfindFileInfo> listFile = receiveWebdavProfindFileList
					.getListFolderInfo();
			// If the root holds no folders, no second request is sent and the flag stays 0, so no
			// tasks are created.
			if (listFile.size() > 0) {
				getOldBackupPath = listFile.get(0).getFilePath();
				int index = getOldBackupPath.indexOf(oldFilePath);
				if (index > -1) {
					// The phone path is kept from "/data/" onward; for example, "/dav/data/Mig/P1"
					// becomes "/data/Mig/P1". If "/data/" is absent, the previous value stays.
					mGetMigrationPhoneDir = getOldBackupPath.substring(index);
				}
				String accpetFilesDir = accpetFilesDir();
				// The flag is set before the request is sent, so the next reply takes the
				// file-list branch.
				MigToPhoneContentHandler.curTestPath = 1;
				PropFindPageFile propFindPageFile = new PropFindPageFile(
						accpetFilesDir,
						RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
						0,
						10000,
						0,
						203,
						RegistDeviceUserInfoInStance.getInstance()
								.getRegestDeviceUserInfo().getDeviceInfoBean()
								.getPort());
				DeviceCommunicateJniLibInstance.getInstance()
						.sendTaskSendcommand(
								recallHandle,
								CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST,
								1,
								propFindPageFile);
			}

		} else {
			transferTaskArray = new ArrayList<TransferTaskInfo>();

			// In this step the entries come from getListAppInfo, not from the folder list used in
			// step 0.
			List<ReceiveWebdavProfindFileInfo> listOldBackupFileInfo = receiveWebdavProfindFileList
					.getListAppInfo();
			for (ReceiveWebdavProfindFileInfo receiveWebdavProfindFileInfo : listOldBackupFileInfo) {
				addBackupTaskFileArrayFromFile(receiveWebdavProfindFileInfo);
			}

			addCopyTaskFileArray(transferTaskArray);
			transferTaskArray.clear();
			transferTaskArray = null;

		}

	}

	private void accpetMigartionFile(List<FileInfo> imgFiles) {

		// When several folders are listed, the last one wins.
		for (FileInfo imgFile : imgFiles) {
			if (imgFile.isFolder()) {
				mGetMigrationPhoneDir = imgFile.getFilePath();
				LogWD.writeMsg(
						this,
						LogManagerWD.MODE_MIGRATION,
						"acceptDir--------------------------mGetMigrationPhoneDir = "
								+ mGetMigrationPhoneDir);
			}
		}
		transferTaskArray.clear();
		String backupFilesDir = accpetFilesDir();
		// If the file folder does not exist, no tasks are added and the list is not set to null.
		if (UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(
				backupFilesDir)) {
			List<FileInfo> files = UStorageDeviceCommandAPI.getInstance()
					.getFileListForPath(backupFilesDir, 0, -1, 0, false);
			for (FileInfo imgFile : files) {
				if (!imgFile.isFolder()) {
					addBackupTaskFileArrayFromFile(imgFile);
				}

			}
			addCopyTaskFileArray(transferTaskArray);
			transferTaskArray.clear();
			transferTaskArray = null;

		}
	}

	/**
	 * Adds the sizes of the queued tasks, skipping those with a null size, and compares the total
	 * with free external storage. For example, sizes "100", "250" and null give 350 bytes. It
	 * returns false while the device is offline, and Long.parseLong throws on a size that is not a
	 * number.
	 */
	protected boolean isBackupDirCapacityIsEnough() {
		long fileSize = 0;
		boolean isEngouh = false;
		if (!RegistDeviceUserInfoInStance.isDeviceOnline())
			return isEngouh;
		{
			for (int i = 0; i < mBackupingTaskArray.size(); ++i) {
				TransferTaskInfo task = mBackupingTaskArray.get(i);
				if (task.getFileSize() == null)
					continue;
				fileSize += Long.parseLong(task.getFileSize());
			}

			if (fileSize <= getCardMemorySize())
				isEngouh = true;

			return isEngouh;
		}
	}

	private long getCardMemorySize() {
		// Free bytes are available blocks times block size; for example, 1000 blocks × 4096 gives
		// 4,096,000.
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		return availableBlocks * blockSize;
	}

	protected boolean isThisFileTypeDir(String dirName) {
		// The match is exact and case-sensitive.
		if (dirName.equals("Documents"))
			return true;

		return false;
	}

	/**
	 * Returns an empty string here; both listing ways use this value as the folder whose files
	 * become tasks.
	 */
	protected String accpetFilesDir() {
		return "";
	}

	protected void accpetFilesByDir() {

	}

	/**
	 * Builds one task from a storage-listing entry. The folder is derived from the file path and
	 * the name is URL-encoded. The lock on this serialises additions to the shared list, and a
	 * file whose folder already equals mBackupPath is skipped.
	 */
	protected void addBackupTaskFileArrayFromFile(FileInfo file) {
		synchronized (this) {
			TransferTaskInfo tmpTaskItem = new TransferTaskInfo();
			tmpTaskItem.setUserID(mUserID);
			tmpTaskItem.setFileType(mBackupFileType);
			tmpTaskItem.setTaskType(3);
			tmpTaskItem.setOperateType(1);
			tmpTaskItem.setFileFolder(PathTransTool
					.getFileDirByFilePath(file.getFilePath()));
			tmpTaskItem.setFileName(PathTransTool.getURLCodeInfoFromUTF8(file
					.getFileName()));
			tmpTaskItem.setSaveFolder(mBackupPath);
			tmpTaskItem.setSaveName(tmpTaskItem.getFileName());
			tmpTaskItem.setFileSize(file.getFileSize() + "");
			tmpTaskItem
					.setStatus(1);
			tmpTaskItem.setCreateTime(file.getFileMotifyTime());
			tmpTaskItem.setFolder(false);
			if (!tmpTaskItem.getFileFolder().equals(mBackupPath)) {
				transferTaskArray.add(tmpTaskItem);
			}
		}
	}

	/**
	 * Same as the storage variant, except that the WebDAV path is used as the folder unchanged,
	 * the name is not re-encoded, and no create time is set.
	 */
	protected void addBackupTaskFileArrayFromFile(ReceiveWebdavProfindFileInfo file) {
		synchronized (this) {
			TransferTaskInfo tmpTaskItem = new TransferTaskInfo();
			tmpTaskItem.setUserID(mUserID);
			tmpTaskItem.setFileType(mBackupFileType);
			tmpTaskItem.setTaskType(3);
			tmpTaskItem.setOperateType(1);
			tmpTaskItem.setFileFolder(file.getFilePath());
			tmpTaskItem.setFileName(file.getFileName());
			tmpTaskItem.setSaveFolder(mBackupPath);
			tmpTaskItem.setSaveName(tmpTaskItem.getFileName());
			tmpTaskItem.setFileSize(file.getFileSize() + "");
			tmpTaskItem
					.setStatus(1);
			tmpTaskItem.setFolder(false);
			if (!tmpTaskItem.getFileFolder().equals(mBackupPath)) {
				transferTaskArray.add(tmpTaskItem);
			}
		}
	}

	private boolean isBackupFileType(File file) {
		// The extension check is case-insensitive and ignores surrounding whitespace.
		String fileName = file.getName().trim().toLowerCase();
		if (fileName.endsWith(".pdf") || fileName.endsWith(".rft")
				|| fileName.endsWith(".doc") || fileName.endsWith(".docx")
				|| fileName.endsWith(".xls") || fileName.endsWith(".xlsx")
				|| fileName.endsWith(".xlt") || fileName.endsWith(".xlsm")
				|| fileName.endsWith(".xlam") || fileName.endsWith(".ppt")
				|| fileName.endsWith(".pptx")) {
			return true;
		} else {
			return false;
		}

	}

}
