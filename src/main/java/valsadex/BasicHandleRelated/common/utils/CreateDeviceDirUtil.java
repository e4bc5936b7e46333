/*
 * Creates each missing level of a folder path on the registered device and reports the outcome to
 * a listener on the main thread. The static entry splits the path into names, asks the device for
 * the user's root folders, picks one root and builds a cumulative path per level. It then walks
 * the levels in order with a depth-0 PROPFIND, sends MKCOL when a probe fails, and probes the same
 * level again after a successful MKCOL. All progress lives in fields of one shared instance driven
 * by the IRecallHandle callbacks, so a new request made before the listener fires replaces the
 * state of the running one.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import com.wd.jniwlanconst.CommandSendID;

/**
 * 创建文件夹的工具类
 * 
 *
 */
public class CreateDeviceDirUtil implements IRecallHandle{

	private static CreateDeviceDirUtil  instance = null;
	private static Lock mLock = new ReentrantLock();

	private String path;// 要创建的路径
	private String[] dirs;// 路径的多有文件夹名称
	/**
	 * Absolute device path per level: index i holds the chosen root (when added) plus the first
	 * i+1 names, filled by setCreateDirPath.
	 */
	private String[] needCreateDirs;
	private String currentDirPath;
	private int dirSize = 0;
	/**
	 * Index into needCreateDirs of the level currently being probed; reaching dirs.length means
	 * every level exists.
	 */
	private int checkCount=0;
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	/**
	 * Bound to the main looper so listener callbacks run on the UI thread, whatever thread
	 * delivers the device replies.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private CreateDeviceDirUtil(){
	}

	/**
	 * Creates the single instance lazily under mLock; the inner null check stops two threads that
	 * both passed the outer one from each building an instance.
	 */
	private static CreateDeviceDirUtil getInstance(){
		if (null == instance) {
			mLock.lock();
			if (null == instance) {
				instance = new CreateDeviceDirUtil();
			}
			mLock.unlock();
		}
		return instance;
	}

	/**
	 * 调用创建文件夹的入口函数(备份时)
	 * 
	 */
	public static void sCreateDirs(String path,OnCreateDirListener listener){
		getInstance().createDirs(path, listener);
	}

	private void createDirs(String path,OnCreateDirListener listener){
		// TextUtils.isEmpty covers both null and empty, and either ends the call with a
		// NullPointerException before any field changes.
		if(TextUtils.isEmpty(path)){
			throw new NullPointerException("The create dirs path can not be empty!");
		}
		mOnCreateDirListener = listener;
		// The field keeps the caller's path as given, slashes included, for the root prefix test
		// and for the listener; only the local copy is trimmed below.
		this.path = path;
		resetData();
		if(path.contains("/")){
		if(path.startsWith("/")){
			path = path.substring(1);
		}
		if(path.endsWith("/")){
			path = path.substring(0, path.length()-1);
		}
			// Example: "/a/b/c/" trims to "a/b/c" and splits into [a, b, c], giving dirSize 3; a
			// path without any slash becomes a one-name array.
			dirs = path.split("/");
		}else{
			dirs = new String[]{path};
		}
		dirSize = dirs.length;
		needCreateDirs = new String[dirSize];
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "CreateDeviceDirUtil createDirs path = "+this.path);
		getRootDir();
	}

	/**
	 * 获取服务器上的根目录 准备获取需要创建的数据更路目录
	 * 
	 */
	private void getRootDir() {
		GetUserDirList  mIObject = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST,mIObject); 
	}

	/**
	 * 拼接需要创建文件夹的路径
	 * 是根据需要创建的路径的各级目录名切切分数组完成拼接
	 * 
	 */
	private String appendCreateDir(int length){
		// Joins the first length names with File.separator and no trailing separator; with [a, b,
		// c] and length 2 the result is "a/b".
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < length; i ++){
			sb.append(dirs[i]);
			sb.append(i==length-1?"":File.separator);
		}
		return sb.toString();
	}
	/**
	 * 用于拼接需要创建的文件夹data
	 */
	private void setCreateDirPath(AclDirList receiveData) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setBackupSavePath()");
		List<AclPathInfo> infoList = receiveData.getListAclInfo();
		// With an empty root list nothing is built, and currentDirPath keeps its earlier value
		// (null on the first run) when the probe below is sent.
		if(infoList.size() != 0){
			AclPathInfo defaultPath = null;
			// The saved default root is consulted only when the device offers more than one root
			// and TRANSFER_CURRENT_WAY is not 1. A saved root the device no longer lists falls
			// back to the first root without overwriting the saved value. An empty saved value is
			// replaced by the first root.
			if(infoList.size() != 1 && FunctionSwitch.TRANSFER_CURRENT_WAY != 1){
				SpUtils spUtils = new SpUtils(WDApplication.getInstance());
				String def = spUtils.getString("DEFAULT_BACKUP_PATH", "");
				com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "defaultPath: "+def);
				if(!"".equals(def)){
					for(AclPathInfo mInfo:infoList){
						if(def.equals(mInfo.getPath())){
							defaultPath = mInfo;
							break;
						}
					}
					if(defaultPath==null){
						defaultPath=infoList.get(0);
					}
				}else{
					defaultPath=infoList.get(0);
					spUtils.putString("DEFAULT_BACKUP_PATH", defaultPath.getPath());
				}
			}else{
				defaultPath = infoList.get(0);
			}
			// If path already starts with the chosen root path, it is used as the full device path
			// and each cumulative prefix of it is checked.
			if(!(path.equals(defaultPath.getPath()) || path.startsWith(defaultPath.getPath()+File.separator))){
				// Example: root /mnt/disk and path backup/photos give /mnt/disk/backup and then
				// /mnt/disk/backup/photos.
				for(int i = 0; i < dirSize; i ++){
					needCreateDirs[i]=defaultPath.getPath()+File.separator+appendCreateDir(i+1);
					LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "CreateDeviceDirUtil 需要拼接的目录 needCreateDirs["+i+"] = "+ needCreateDirs[i]);
				}
			}else{
				for(int i = 0; i < dirSize; i ++){
					// Every name, including those of the root itself, becomes a level: path
					// /mnt/disk/backup gives /mnt, /mnt/disk and /mnt/disk/backup.
					needCreateDirs[i]=File.separator+appendCreateDir(i+1);
					LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "CreateDeviceDirUtil 需要拼接的目录 needCreateDirs["+i+"] = "+ needCreateDirs[i]);
				}
			}
			currentDirPath = needCreateDirs[0];
		}
		isExistDir(currentDirPath);
	}

	/**
	 * 根据当前的路径判断当前文件夹是否存在
	 * 
	 */
	private void isExistDir(String dirPath){
		PropFindFile propFindFile = new PropFindFile(UtilTools.getURLCodeInfoFromUTF8(dirPath),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// Depth 0 asks only about the folder itself, not its children. The reply arrives as a
		// PROPFIND success when the folder exists and as a PROPFIND error otherwise.
		propFindFile.setDepth(0);
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "CreateDeviceDirUtil  isExistDir 是否存在文件夹  dirPath = "+dirPath);
		DeviceCommunicateJniLibInstance.getInstance().
		sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 11, propFindFile); 
	}

	/**
	 * 创建文件夹
	 * 
	 */
	private void createDir(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "CreateDeviceDirUtil createDir() 创建文件夹 currentDirPath = "+currentDirPath);
		wifiDJniDaoImpl.sendMkcolFolderCommand(UtilTools.getURLCodeInfoFromUTF8(currentDirPath), this);
	}

	/**
	 * Clears only checkCount; path, dirs and needCreateDirs are rebuilt by the next createDirs
	 * call.
	 */
	private void resetData(){
		checkCount=0;
	}

	@Override
	public void recallHandleSuccess(TaskSend object, TaskReceive receive) {
		int cmd = object.getTaskSendInfo().getTaskTypeID();
		switch(cmd){
		case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
			LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "CreateDeviceDirUtil recallHandleSuccess() 获取根目录");
			AclDirList receiveData = (AclDirList) receive.getReceiveData();
			LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "CreateDeviceDirUtil recallHandleSuccess() setCreateDirPath 设置检查dir");
			setCreateDirPath(receiveData);
			break;
		case CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET:
			LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "CreateDeviceDirUtil recallHandleSuccess() COMMAND_SEND_STORAGE_FILE_EXISTS_GET 设置检查dir");
			FileExists fileExists = (FileExists)receive.getReceiveData();
			long flag = fileExists.getFileFlag();
			// A zero flag is taken as missing and leads to MKCOL; any other flag moves to the next
			// level.
			if(flag == 0){
				createDir();
			}else{
				checkCount++;
				if(checkCount<dirs.length){
					currentDirPath = needCreateDirs[checkCount];
					isExistDir(currentDirPath);
				}
			}
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			// Reaching here means the probed folder exists. With two levels: level 0 exists, so
			// checkCount becomes 1 and level 1 is probed. If it exists too, checkCount becomes 2,
			// equal to dirs.length, and success is posted.
			checkCount++;
			if(checkCount<dirs.length){
				currentDirPath = needCreateDirs[checkCount];
				LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "CreateDeviceDirUtil recallHandleSuccess() COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST 设置检查dir = "+currentDirPath+" checkCount = "+checkCount);
				isExistDir(currentDirPath);
			}else{
				LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "CreateDeviceDirUtil recallHandleSuccess() COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST 全部检查完毕 都存在  checkCount = "+checkCount);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if(mOnCreateDirListener != null){
							// The listener receives the path as originally passed in, not the
							// trimmed or rooted form.
							mOnCreateDirListener.onCreateDirsSuccess(path);
						}
						resetData();
					}
				});
			}
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
			LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "CreateDeviceDirUtil COMMAND_SEND_WEBDAV_MKCOL_FOLDER 创建文件夹成功");
			// 创建后重新检查当前目录，检查通过后才进入下一级
			if(checkCount<dirs.length){
				currentDirPath = needCreateDirs[checkCount];
				isExistDir(currentDirPath);
			}else{
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if(mOnCreateDirListener != null){
							mOnCreateDirListener.onCreateDirsSuccess(path);
						}
						resetData();
					}
				});
			}
			break;
		}
	}

	@Override
	public void recallHandleError(TaskSend object, TaskReceive receive) {
		int errorTypeID = object.getTaskSendInfo().getTaskTypeID();
		long errorCode = receive.getErrorinfo().getErrCode();
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "CreateDeviceDirUtil recallHandleError() errorTypeID = "+errorTypeID+" errorCode = "+errorCode);
		switch(errorTypeID){
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "CreateDeviceDirUtil recallHandleError() 不存在 创建 errorTypeID = "+errorTypeID+" errorCode = "+errorCode);
			// Any PROPFIND failure, whatever its error code, is treated as a missing folder and
			// answered with MKCOL for the same level.
			createDir();
			break;
		case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
		// Failing to list roots or to create a folder ends the whole request with
		// onCreateDirsFail; other error types are only logged.
		case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if(mOnCreateDirListener != null){
						mOnCreateDirListener.onCreateDirsFail(path);
					}
					resetData();
				}
			});
			break;
		}
	}

	@Override
	public void recallHandleException(TaskSend object, TaskReceive receive) {
		// An exception on any command, including a probe, ends the request as failed.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(mOnCreateDirListener != null){
					mOnCreateDirListener.onCreateDirsFail(path);
				}
				resetData();
			}
		});
	}

	@Override
	public void recallHandleProcess(TaskSend object, TaskReceive receive) {
	}

	/**
	 * Replaced on each createDirs call and kept after completion; every callback checks it for
	 * null first.
	 */
	private OnCreateDirListener mOnCreateDirListener;

	/**
	 * Both methods run on the main thread through mHandler and receive the caller's original path.
	 */
	public interface  OnCreateDirListener{
		public void onCreateDirsSuccess(String path);
		public void onCreateDirsFail(String path);
	}
}
