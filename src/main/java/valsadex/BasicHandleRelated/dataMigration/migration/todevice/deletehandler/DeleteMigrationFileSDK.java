/*
 * Deletes the migration data kept on the storage device and reports each step to the UI by
 * broadcast. startDeleteFile starts a worker thread unless one is already running, which the
 * base-class flag mIsBeginWorkThread tracks. In WiFi mode the worker sends one WebDAV delete of
 * the root, and the recall callbacks finish the run. Otherwise it walks the tree through
 * UStorageDeviceCommandAPI: it removes loose root files, collects the phone folder's contents into
 * needDeleteFileInfoList and deletes them one by one with progress notices. Both paths end with a
 * finish notice carrying mDeleteStatus and then clear the flag. Listing methods either return
 * folder names directly or send a WebDAV PROPFIND whose answer goes to a caller-supplied callback.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler;

import android.text.TextUtils;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler.iface.IDeleteNotify;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletion backend that works on device storage directly or through WebDAV commands, and receives
 * replies to its own WebDAV requests as an IRecallHandle.
 */
public class DeleteMigrationFileSDK extends DeleteMigrationFileBasic implements IRecallHandle{
	// 文件删除成功
	public static final int DMF_DELETE_SUCCESS = 100;
	// 文件删除失败
	public static final int DMF_DELETE_FAILED = 101;
	// 文件删除取消
	public static final int DMF_DELETE_CACNEL = 102;
	// 正在删除单个文件
	public static final int DFH_DELETING_FILE = 21;

	// 文件删除方式
	public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;

	// 文件删除状态
	private int mDeleteStatus = DMF_DELETE_SUCCESS;
	// 当前删除执行者
	protected DeleteFileHandlerSDK mCurrDeleteSDKHandler;
	// 文件个数
	private int mDeleteCount;
	// 当前正在删除文件的索引
	private int mCurrDeleteIndex = 0;
	// 周期通知进度
	private int mSendProgress = 1;
	// 当前正在删除的文件名
	private String mDeleteFileName;
	// 联系人文件夹
	String TF_CONTACTS = mGetMigrationPhoneDir + File.separator + "Contacts";
	// 图片文件夹
	String TF_PICTURES = mGetMigrationPhoneDir + File.separator + "Photos";
	// 视频文件夹
	String TF_VIDEOS = mGetMigrationPhoneDir + File.separator + "Videos";
	// 音乐文件夹
	String TF_MUSIC = mGetMigrationPhoneDir + File.separator + "Musics";
	// 文档文件夹
	String TF_DOCUMENTS = mGetMigrationPhoneDir + File.separator + "Documents";

	protected DeleteFileHandlerSDK mDeleteContactsSDKHandler = new DeleteFileHandlerSDK();
	protected DeleteFileHandlerSDK mDeletePhotosSDKHandler = new DeleteFileHandlerSDK();
	protected DeleteFileHandlerSDK mDeleteVideosSDKHandler = new DeleteFileHandlerSDK();
	protected DeleteFileHandlerSDK mDeleteMusicSDKHandler = new DeleteFileHandlerSDK();
	protected DeleteFileHandlerSDK mDeleteDocumentsSDKHandler = new DeleteFileHandlerSDK();

	// 删除文件通知
	private IDeleteNotify iDeleteNotify;
	// 当前删除的文件夹类型
	private String mCurrDeleteType = "";

	public DeleteMigrationFileSDK() {

	}

	/**
	 * Returns the name of the last entry listed in the migration directory, logging each name on
	 * the way, or an empty string when the directory is missing or empty.
	 */
	@Override
	public String isExistFileInMigrationDir() {
		// 根目录为Migration
		String migrationDirName = "";
		boolean isMigrationDirExist = UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(TransferPathInfo.getAppMigrationDir());
		if (isMigrationDirExist) {
			List<FileInfo> list = UStorageDeviceCommandAPI.getInstance().getFileListForPath(TransferPathInfo.getAppMigrationDir(), 0, -1, 0, false);
			for (FileInfo fileInfo : list) {
				migrationDirName = fileInfo.getFileName();
				LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "isExistFileInMigrationDir--------------------------existFileName = " + migrationDirName);
			}
		}
		return migrationDirName;
	}

	/**
	 * Asynchronous WiFi counterpart: sends a WebDAV PROPFIND for the URL-encoded migration
	 * directory and returns at once, so the listing arrives later in the given callback's recall
	 * methods rather than as a return value.
	 */
	public void isExistFileInMigrationDirForWiFi(IRecallHandle iRecallHandle) {
		String migrationPath = UtilTools.getURLCodeInfoFromUTF8(TransferPathInfo.getAppMigrationDir());
		DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
		// The device IP and port are read from the registered user's device info.
		PropFindPageFile file=new PropFindPageFile(migrationPath, deviceInfoBean.getDeviceIP(), 0, 2, 0, 203, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// 2101: 获取指定目录下的文件列表
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(iRecallHandle, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 1, file);// 发送获取信息
	}

	/**
	 * Takes the last entry listed in the migration directory, lists inside it and keeps only
	 * subfolder names, skipping plain files; returns an empty list when the directory is absent or
	 * empty.
	 */
	public ArrayList<String> getMigrationItems() {
		ArrayList<String> migrationItems = new ArrayList<String>();
		boolean isMigrationDirExist = UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(TransferPathInfo.getAppMigrationDir());
		if (isMigrationDirExist) {
			String timeItem = null;
			List<FileInfo> list = UStorageDeviceCommandAPI.getInstance().getFileListForPath(TransferPathInfo.getAppMigrationDir(), 0, -1, 0, false);
			for (FileInfo fileInfo : list) {
				timeItem = fileInfo.getFileName();
			}
			// Guards the case where the migration directory held no entries, which leaves timeItem
			// null.
			if (!TextUtils.isEmpty(timeItem)) {
				List<FileInfo> listItems = UStorageDeviceCommandAPI.getInstance().getFileListForPath(TransferPathInfo.getAppMigrationDir() + File.separator + timeItem, 0, -1, 0, false);
				for (FileInfo item1 : listItems) {
					if (item1.isFolder()) {
						migrationItems.add(item1.getFileName());
						LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "isExistFileInMigrationDir--------------------------Folder = " + item1.getFileName());
					}
				}
			}
		}
		return migrationItems;
	}

	/**
	 * A non-empty destPath is sent exactly as given, without URL encoding, while null or empty
	 * falls back to the encoded migration directory.
	 */
	public void getMigrationItemsForWiFi(IRecallHandle iRecallHandle, String destPath) {
		String migrationPath="";
		if(TextUtils.isEmpty(destPath)){
			migrationPath = UtilTools.getURLCodeInfoFromUTF8(TransferPathInfo.getAppMigrationDir());
		}else{
			migrationPath=destPath;
		}
		DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
		PropFindPageFile file = new PropFindPageFile(migrationPath, deviceInfoBean.getDeviceIP(), 0, 10000, 0, 203, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// 2101: 获取指定目录下的文件列表
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(iRecallHandle, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 1, file);// 发送获取信息
	}

	/**
	 * Only one run at a time: the flag is set here and cleared only when a run finishes (end of
	 * acceptMigrationRootFile or a WebDAV delete callback), so a call made meanwhile is ignored.
	 */
	@Override
	public void startDeleteFile() {
		if (!mIsBeginWorkThread) {
			mIsBeginWorkThread = true;
			// Clears an earlier cancel so the new run is not stopped at its first item.
			mIsCancelTransfer = false;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 1: WiFi传输方式
					if (TRANSFER_CURRENT_WAY == 1) {
						// WiFi mode sends one delete for the whole root and returns; the finish
						// notice comes later from the recall callbacks.
						acceptMigrationRootFileForWiFi(mGetMigrationRootDir);
					} else {
						acceptMigrationRootFile(mGetMigrationRootDir);
					}
				}
			}
			).start();
		}
	}

	/**
	 * 删除Migration根目录下的文件，并删除其中的手机目录
	 * 
	 * @param rootFilePath
	 */
	private void acceptMigrationRootFile(String rootFilePath) {
		// Loose files in the root are deleted at once; for folders only the path is kept, so with
		// several folders the last one listed becomes mGetMigrationPhoneDir and only that one is
		// emptied.
		boolean isMigrationDirExist = UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(rootFilePath);
		if (isMigrationDirExist) {
			List<FileInfo> list = UStorageDeviceCommandAPI.getInstance().getFileListForPath(rootFilePath, 0, -1, 0, false);
			for (FileInfo fileInfo : list) {
				boolean isFolder = fileInfo.isFolder();
				if (isFolder) {
					mGetMigrationPhoneDir = fileInfo.getFilePath();
				} else {
					// 首先删除Migration-time目录下的files
					UStorageDeviceCommandAPI.getInstance().deleteFile(fileInfo.getFilePath(), false);
				}
			}
			// Rebuilt here because the field initializers used the value mGetMigrationPhoneDir had
			// at construction time.
			TF_CONTACTS = mGetMigrationPhoneDir + File.separator + "Contacts";
			TF_PICTURES = mGetMigrationPhoneDir + File.separator + "Photos";
			TF_VIDEOS = mGetMigrationPhoneDir + File.separator + "Videos";
			TF_MUSIC = mGetMigrationPhoneDir + File.separator + "Musics";
			TF_DOCUMENTS = mGetMigrationPhoneDir + File.separator + "Documents";
			// Skips the emptying when no phone folder path is known.
			if (mGetMigrationPhoneDir != null) {
				deleteMigrationFile(mGetMigrationPhoneDir);
			}
		}
		// 通知，6: 整个迁移目录
		notifyDeleteFile(DMF_HANDLE_DELETE_FINISHED, mDeleteStatus);
		// The finish notice just sent carries the status from deleteMigrationFile, or the status
		// left from earlier (initially success) when the root did not exist; clearing the flag
		// afterwards lets startDeleteFile run again.
		mIsBeginWorkThread = false;
	}

	/**
	 * WiFi deletion is one WebDAV delete of the whole root with this object as callback, so this
	 * mode sends no per-file progress.
	 */
	private void acceptMigrationRootFileForWiFi(String rootFilePath) {
		DeleteFile deleteFile = new DeleteFile(rootFilePath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// 2114: 删除文件
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE, 1, deleteFile);
	}

	/**
	 * 
	 * @param dirPath
	 *            :path
	 */
	private void deleteMigrationFile(String dirPath) {
		// Counters and list are reset on every run so progress starts from zero.
		mCurrDeleteIndex = 0;
		needDeleteFileInfoList = new ArrayList<FileInfo>();
		// The list is built depth-first, with each folder's contents before the folder itself; a
		// folder B holding file c gives [B/c, B], so mDeleteCount is 2.
		accpetDeleteFileInfo(dirPath);
		mDeleteCount = needDeleteFileInfoList.size();

		mDeleteStatus = DMF_DELETE_SUCCESS;
		for (FileInfo fileInfo : needDeleteFileInfoList) {
			// 已取消则停止删除
			if (mIsCancelTransfer) {
				// Cancel and device-offline are checked before every item; either one stops the
				// loop and leaves the remaining items in place.
				mDeleteStatus = DMF_DELETE_CACNEL;
				break;
			}
			if (!RegistDeviceUserInfoInStance.isDeviceOnline()) {
				mDeleteStatus = DMF_DELETE_FAILED;
				break;
			}
			mDeleteFileName = fileInfo.getFileName();
			String filePath = fileInfo.getFilePath();
			// 是文件夹则递归删除
			if (fileInfo.isFolder()) {
				// Folders are deleted with the recursive flag, although their contents come
				// earlier in the list and are normally gone already.
				UStorageDeviceCommandAPI.getInstance().deleteFile(filePath, true);
			} else {
				UStorageDeviceCommandAPI.getInstance().deleteFile(filePath, false);
			}
			// Pre-increment makes the count 1-based: after the third item the progress value is 3
			// of mDeleteCount.
			sendProgressNotity(++mCurrDeleteIndex);
		}
		//如果没有取消，则删除最外面一层文件夹
		if (!mIsCancelTransfer) {
			// The phone folder itself is removed recursively unless the run was cancelled; a stop
			// because the device went offline still reaches this call.
			UStorageDeviceCommandAPI.getInstance().deleteFile(dirPath, true);
		}
	}

	/**
	 * Recursively appends to needDeleteFileInfoList, so the caller must assign a fresh list first,
	 * as deleteMigrationFile does.
	 */
	private void accpetDeleteFileInfo(String dirPath) {
		List<FileInfo> list = UStorageDeviceCommandAPI.getInstance().getFileListForPath(dirPath, 0, -1, 0, false);
		for (FileInfo fileInfo : list) {
			if (fileInfo.isFolder()) {
				//这个是文件夹,进行递归
				accpetDeleteFileInfo(fileInfo.getFilePath());
			}
			needDeleteFileInfoList.add(fileInfo);
		}
	}

	/**
	 * Filled by accpetDeleteFileInfo with children before parents and replaced at the start of
	 * each deleteMigrationFile run.
	 */
	protected List<FileInfo> needDeleteFileInfoList;

	/**
	 * Announces each known category folder, hands it to that category's handler with the listener
	 * attached, recurses into other folders, removes loose files, then deletes dirPath.
	 */
	private void deleteMigrationFileOld(String dirPath) {
		List<FileInfo> list = UStorageDeviceCommandAPI.getInstance().getFileListForPath(dirPath, 0, -1, 0, false);
		for (FileInfo fileInfo : list) {
			// 如果是文件夹,查看是Contacts/Photos/Videos/Musics/Documents分别交给对应的删除执行者
			if (fileInfo.isFolder()) {
				String filePath = fileInfo.getFilePath();
				if (filePath.equals(mGetMigrationPhoneDir + File.separator + "Contacts")) {
					notifyDeleteFile(DMF_HANDLE_DELETE_CONTACTS, mDeleteStatus);
					mCurrDeleteSDKHandler = mDeleteContactsSDKHandler;
					mCurrDeleteSDKHandler.setiDeleteNotify(iDeleteNotify);
					mCurrDeleteSDKHandler.deleteFile(fileInfo.getFilePath());
				} else if (filePath.equals(mGetMigrationPhoneDir + File.separator + "Photos")) {
					notifyDeleteFile(DMF_HANDLE_DELETE_PICTURES, mDeleteStatus);
					mCurrDeleteSDKHandler = mDeletePhotosSDKHandler;
					mCurrDeleteSDKHandler.setiDeleteNotify(iDeleteNotify);
					mCurrDeleteSDKHandler.deleteFile(fileInfo.getFilePath());
				} else if (filePath.equals(mGetMigrationPhoneDir + File.separator + "Videos")) {
					notifyDeleteFile(DMF_HANDLE_DELETE_VIDEOS, mDeleteStatus);
					mCurrDeleteSDKHandler = mDeleteVideosSDKHandler;
					mCurrDeleteSDKHandler.setiDeleteNotify(iDeleteNotify);
					mCurrDeleteSDKHandler.deleteFile(fileInfo.getFilePath());
				} else if (filePath.equals(mGetMigrationPhoneDir + File.separator + "Musics")) {
					notifyDeleteFile(DMF_HANDLE_DELETE_MUSIC, mDeleteStatus);
					mCurrDeleteSDKHandler = mDeleteMusicSDKHandler;
					mCurrDeleteSDKHandler.setiDeleteNotify(iDeleteNotify);
					mCurrDeleteSDKHandler.deleteFile(fileInfo.getFilePath());
				} else if (filePath.equals(mGetMigrationPhoneDir + File.separator + "Documents")) {
					notifyDeleteFile(DMF_HANDLE_DELETE_DOCUMENTS, mDeleteStatus);
					mCurrDeleteSDKHandler = mDeleteDocumentsSDKHandler;
					mCurrDeleteSDKHandler.setiDeleteNotify(iDeleteNotify);
					mCurrDeleteSDKHandler.deleteFile(fileInfo.getFilePath());
				} else {
					// 其他文件夹直接递归删除
					deleteMigrationFile(fileInfo.getFilePath());
				}
			} else {
				// 首先删除Migration-time目录下的files
				UStorageDeviceCommandAPI.getInstance().deleteFile(fileInfo.getFilePath(), false);
			}
		}
		// 最后删除标本父目录
		UStorageDeviceCommandAPI.getInstance().deleteFile(dirPath, true);
	}

	/**
	 * With mSendProgress at 1 every item notifies; a value of 5 would notify only at items 5, 10,
	 * 15 and so on, and a value of 0 would make the modulo throw.
	 */
	protected void sendProgressNotity(int progress) {
		if (progress % mSendProgress == 0) {
			notifyStatusTaskBegin();
		}
	}

	/*
	 * 给前端UI发送单个文件删除通知
	 */
	protected void notifyStatusTaskBegin() {
		// Sends the current file name with code DFH_DELETING_FILE under the single-file key;
		// mDeleteFileName is set just before each progress call.
		NotifyCode.sendBoradcastNotify(DeleteNotifyParam.DELETE_SINGLE_FILE_NOTIFY, DFH_DELETING_FILE, mDeleteFileName);
	}

	/**
	 * 给前端UI发送文件小类型删除通知
	 * 
	 * @param deleteType
	 */
	protected void notifyDeleteFile(int deleteType, int deleteStatus) {
		// Broadcasts the status and category type under the category key; the trailing -1 is
		// passed unchanged.
		NotifyCode.sendBoradcastNotify(DeleteNotifyParam.DELTE_FILE_NOTIFY, deleteStatus, deleteType, -1);
	}

	/**
	 * Empties bottom-up: each subfolder is emptied by recursion before it is deleted, every entry
	 * is removed non-recursively, and dirPath goes last; nothing happens when dirPath does not
	 * exist.
	 */
	@Override
	public void deleteFileDir(String dirPath) {
		boolean isDirExist = UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(dirPath);
		if (isDirExist) {
			List<FileInfo> list = UStorageDeviceCommandAPI.getInstance().getFileListForPath(dirPath, 0, -1, 0, false);
			for (FileInfo fileInfo : list) {
				String filePath = fileInfo.getFilePath();
				if (fileInfo.isFolder()) {
					deleteFileDir(filePath);
				}
				UStorageDeviceCommandAPI.getInstance().deleteFile(filePath, false);
			}
			UStorageDeviceCommandAPI.getInstance().deleteFile(dirPath, false);
		}
	}

	@Override
	public void deleteFile(String filePath) {
		// Non-recursive delete of one path, with no status change or notice.
		UStorageDeviceCommandAPI.getInstance().deleteFile(filePath, false);
	}

	public DeleteFileHandlerSDK getmCurrDeleteSDKHandler() {
		return mCurrDeleteSDKHandler;
	}

	/**
	 * Together with getmCurrDeleteIndex this gives progress, for example 3 of 10 items deleted.
	 */
	public int getmDeleteCount() {
		return mDeleteCount;
	}

	public int getmCurrDeleteIndex() {
		return mCurrDeleteIndex;
	}

	public int getmSendProgress() {
		return mSendProgress;
	}

	public String getmDeleteFileName() {
		return mDeleteFileName;
	}

	public IDeleteNotify getiDeleteNotify() {
		return iDeleteNotify;
	}

	public void setiDeleteNotify(IDeleteNotify iDeleteNotify) {
		this.iDeleteNotify = iDeleteNotify;
	}

	/**
	 * Only the delete command changes state here: it marks success, sends the finish notice and
	 * releases the start guard.
	 */
	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		int receiveEndTaskTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (receiveEndTaskTypeID) {
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:// 接受指定目录下文件夹
			ReceiveWebdavProfindFileList receiveWebdavProfindFileList = (ReceiveWebdavProfindFileList) taskReceive.getReceiveData();
			List<ReceiveWebdavProfindFileInfo> listFolderInfo = receiveWebdavProfindFileList.getListFolderInfo();
			for (int i = 0; i < listFolderInfo.size(); i++) {
				listFolderInfo.get(i).getFilePath();
				break;// 当前只获取第一个Folder
			}
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE:// 删除文件
			mDeleteStatus = DMF_DELETE_SUCCESS;
			notifyDeleteFile(DMF_HANDLE_DELETE_FINISHED, mDeleteStatus);
			mIsBeginWorkThread = false;
			break;
		default:
			break;
		}
	}

	/**
	 * A failed WebDAV delete ends the run with DMF_DELETE_FAILED and releases the guard; other
	 * command types are ignored.
	 */
	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		int receiveEndTaskTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (receiveEndTaskTypeID) {
		case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE:// 删除文件
			mDeleteStatus = DMF_DELETE_FAILED;
			// 通知
			notifyDeleteFile(DMF_HANDLE_DELETE_FINISHED, mDeleteStatus);
			mIsBeginWorkThread = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Exceptions are handled like errors, for the delete command only.
	 */
	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		int receiveEndTaskTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		if (receiveEndTaskTypeID == CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE) {// 删除文件
			mDeleteStatus = DMF_DELETE_FAILED;
			notifyDeleteFile(DMF_HANDLE_DELETE_FINISHED, mDeleteStatus);
			mIsBeginWorkThread = false;
		}
	}

	/**
	 * Intermediate progress replies are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
	}
}
