/*
 * Makes sure a log folder exists on the connected storage device and then uploads local log files
 * into it. Everything runs through asynchronous device callbacks and a shared singleton.
 * setCmdViewRecallHandler requests the device's root list, and its success picks a root, builds
 * the log path and queries it. If that query fails, the folder path is split into segments and
 * walked one prefix at a time. Each prefix is queried and, if missing, created (by WiFiDisk MKCOL
 * or a direct UStorage call) until the full path exists, at which point isCanUpload becomes true.
 * The walk state lives in spilts, createPathIndex, createFolderPath and curQueryPath, and the
 * WiFiDisk upload success resets it.
 */
package com.SelvoTro.setting.model;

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

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import com.wd.jniwlanconst.CommandSendID;

public class LogUploadDevcieHandler implements IRecallHandle{
	
	/**
	 * Splitting this on "/" gives an empty first segment, then "i4RemoteLog", then "Android";
	 * queryNextFolderIsExist skips the empty one.
	 */
	private static final String LOG_FOLDER_NAME = "/i4RemoteLog/Android" ;

	//锁
	private static Lock mLock = new ReentrantLock();
	//单实例控制
	private static LogUploadDevcieHandler instance = null;
	
	private static String deviceLogDefaultPath; //默认上传设备log路径
	private String deviceRootPath;

	private static WiFiCmdRecallHandle mWiFiCmdRecallHandle; //视图的回调接口
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = null;

	/**
	 * Last failure code from either a device error callback or a UStorage call; read through
	 * getErrorCode.
	 */
	private long errorCode = 0;//操作指令执行失败，错误码

	private boolean isCanUpload = false;
	private String[] spilts = null;
	/**
	 * Index into spilts of the next segment to check or create.
	 */
	private int createPathIndex = 0;	//创建路径索引
	/**
	 * Prefix built so far during the walk; null means the walk has not started, which the
	 * callbacks use to tell a direct hit from a walk step.
	 */
	private String createFolderPath = null;
	/**
	 * Raw (not URL-encoded) path of the latest query, compared with deviceLogDefaultPath when a
	 * query fails.
	 */
	private String curQueryPath = null;
	
	//单实例化
	public static LogUploadDevcieHandler getInstance(){
		
		if(instance == null){
			mLock.lock();
			try {
				// Checked again under the lock so that concurrent first calls build only one
				// instance.
				if(instance == null){
					instance = new LogUploadDevcieHandler();
				}
			} finally{
				mLock.unlock();
			}
		}
		
		return instance;
	}
	
	private LogUploadDevcieHandler(){
		wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
		
	}
	
	/**
	 * 控制WifiDisk POV指令初始化
	 * @param cmdViewRecallHandle 视图的回调接口
	 *
	 */	
	public void setCmdViewRecallHandler(WiFiCmdRecallHandle cmdViewRecallHandle) {
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "setCmdViewRecallHandler()");
		// The callback is static and is replaced on each call, so all later results go to the most
		// recently set view. This call also starts the whole folder check.
		mWiFiCmdRecallHandle = cmdViewRecallHandle;
		//发送获取设备根目录信息
		wifiDJniDaoImpl.getUdirList(LogUploadDevcieHandler.this);
	}
	
	/**
	 * 获取设备默认的存储路径，并判断日志文件夹是否存在
	 * @param inReceive
	 *
	 */		
	private void getDeviceDefaultPath(TaskReceive inReceive){
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "getDeviceDefaultPath()");
		AclDirList aclDir = (AclDirList)inReceive.getReceiveData();
		
		// With one entry, that entry is the root. With several, the root is the first entry whose
		// name lacks both SD card spellings. If every entry is an SD card, deviceRootPath keeps
		// its earlier value, and an empty list changes neither path.
		if(aclDir.getListAclInfo().size() == 1) {
			deviceRootPath = aclDir.getListAclInfo().get(0).getPath();	//如果只有一个文件目录
			deviceLogDefaultPath = deviceRootPath + LOG_FOLDER_NAME;
		}else if(aclDir.getListAclInfo().size() > 1){ //排除sd卡，找到真正的路径
			for(int i=0; i<aclDir.getListAclInfo().size();i++){
				AclPathInfo mAclPathInfo = aclDir.getListAclInfo().get(i);
				if(!mAclPathInfo.getName().contains("SD Card") && !mAclPathInfo.getName().contains("SDCard")){
					deviceRootPath = mAclPathInfo.getPath();
					break;
				}
			}
			deviceLogDefaultPath = deviceRootPath + LOG_FOLDER_NAME;
		}
		judgeCanUploadLog(); //判断是否能上传日志
	}
	
	/**
	 * 判断是否能上传日志
	 *
	 */	
	private void judgeCanUploadLog(){
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "judgeCanUploadPicture()");
		// When no path is known, no query is sent and no callback fires, so isCanUpload stays
		// unchanged.
		if(deviceLogDefaultPath != null && !deviceLogDefaultPath.equals("")){
			instance.isFolderExist(deviceLogDefaultPath);
		}
	}
	
	/**
	 * 判断指定路径文件夹是否存在
	 *
	 */	
	private void isFolderExist(String path){
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "isFolderExist() path = " + path);
		if(path != null && !path.equals("")){
			// Saved before URL encoding so that the comparison in recallHandleError works on the
			// plain path.
			curQueryPath = path;
			path = UtilTools.getURLCodeInfoFromUTF8(path);
			
			PropFindFile mPropFindFile = new PropFindFile(path,  //获取路径信息
					RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), 
					RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
			// Depth 0 asks about the path itself only, not its children; success or failure
			// arrives in the recall methods below.
			mPropFindFile.setDepth(0);
			DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(LogUploadDevcieHandler.this, 
					2101, 
					11, mPropFindFile);
		}
	}
	
	/**
	 * 创建上传日志的文件夹
	 *
	 */	
	private void createLogFolder(){
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "createLogFolder()");
		//创建路径文件夹
		if(FunctionSwitch.TRANSFER_CURRENT_WAY == 1){
			LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "createLogFolder() createFolderPath = " + createFolderPath);
			wifiDJniDaoImpl.sendMkcolFolderCommand(createFolderPath, 
					LogUploadDevcieHandler.this);
		}else{
			UstorageCreateFolder();
		}
	}
	
	/**
	 * 删除本地日志
	 * @param path 路径
	 *
	 */	
	public void deleteLocalLog(String path){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "deleteLocalLog() path = " + path);
		
		File inPutFile = new File(path);
		// A missing file is ignored, and the result of delete is not checked.
		if(inPutFile.exists()){
			inPutFile.delete();
		}
	}
	
	/**
	 * 上传本地日志
	 * @param desDir 路径
	 *
	 */	
	public void uploadLog(String desDir){

		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "uploadLog() desDir = " + desDir);
		
		if(FunctionSwitch.TRANSFER_CURRENT_WAY == 1){
			uploadFileForWiFiDisk(desDir);
		}else{
			uploadFileForUStorage(desDir);
		}
	}

	/**
	 * 通过WiFiDisk方式上传本地日志
	 * @param desDir 文件路径
	 *
	 */	
	private void uploadFileForWiFiDisk(String desDir) {
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "uploadFileForWiFiDisk() desDir = " + desDir);
		
		// Example: "/x/logs/a.txt" yields "a.txt", stored under deviceLogDefaultPath on the
		// device.
		String desFileName = getFileNameFromPath(desDir);
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "uploadPicture() desDir = " + desDir + " deviceLogDefaultPath = " + deviceLogDefaultPath);
		wifiDJniDaoImpl.sendUploadCommand(LogUploadDevcieHandler.this, 
				desDir, desFileName, deviceLogDefaultPath);
	}
	
	/**
	 * 通过UStorage方式创建文件夹
	 *
	 */	
    private void UstorageCreateFolder(){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "UstorageCreateFolder() createFolderPath  = " + createFolderPath);
		
		int res = UStorageDeviceCommandAPI.getInstance().createFile(createFolderPath, true, 0L);
		
		// A nonzero result records the error and reports 2115 as failed. On success the walk moves
		// to the next segment, or finishes once the full log path is created.
		if(res != 0){
			setErrorCode(res);
			mWiFiCmdRecallHandle.errorRecall(2115);
		}else if(!createFolderPath.equals(deviceLogDefaultPath)){ //创建子目录
			createPathIndex += 1;
			queryNextFolderIsExist();
		}else {
			isCanUpload = true;
			mWiFiCmdRecallHandle.successRecall(2115);
		}
    }
	
	/**
	 * 通过UStorage方式上传本地日志
	 * @param desDir 文件路径
	 *
	 */	
	private void uploadFileForUStorage(String desDir) {
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "uploadFileForUStorage() desDir = " + desDir);

		String desFileName = getFileNameFromPath(desDir);
		// Example: a root of "/r" gives "/r/i4RemoteLog/Android/a.txt".
		String uploadPath = deviceLogDefaultPath + "/" + desFileName;
		
		ProccessPointInfo proccessPoint = new ProccessPointInfo();
		
		// Blocking write; 0 means success, and the result is reported under 2112 either way.
		int uploadResult = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(desDir,
				uploadPath, 0, 0, proccessPoint);
		
		if(uploadResult != 0){
			setErrorCode(uploadResult);
			mWiFiCmdRecallHandle.errorRecall(2112);
		}else{
			mWiFiCmdRecallHandle.successRecall(2112);
		}
	}
	
	/**
	 * 通过路径获取文件名称
	 * @param pathStr 文件路径
	 *
	 */	
	private String getFileNameFromPath(String pathStr){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "getFileNameFromPath() pathStr = " + pathStr);
		
		//获取文件名称
		return pathStr.substring(
				pathStr.lastIndexOf("/") + 1, pathStr.length());
	}

	
	/**
	 * 判断各个目录是否存在
	 */
	private void queryNextFolderIsExist(){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "queryNextFolderIsExist()");
		
		String path = null;
		
		// Skips at most one empty segment; index 0 holds the empty string from the leading "/", so
		// the walk starts at "i4RemoteLog".
		path = spilts[createPathIndex]; 
		if(path == null || path.isEmpty()){
			createPathIndex += 1;
			path = spilts[createPathIndex];
		}
		
		// The first segment is appended to the root and later ones to the previous prefix:
		// root/i4RemoteLog, then root/i4RemoteLog/Android.
		if(createFolderPath == null){
			createFolderPath = deviceRootPath + File.separator + path;
		}else{
			createFolderPath = createFolderPath + File.separator + path;
		}
		
		//先判断路径是否存在，随后再进行处理
		isFolderExist(createFolderPath);
	}
	
	//成功回调
	@Override
	public void recallHandleSuccess(TaskSend inSend, TaskReceive inReceive) {
		int successTypeID = inSend.getTaskSendInfo().getTaskTypeID();

		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "recallHandleSuccess() successTypeID = " + successTypeID);

		switch(successTypeID){
		
		case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
			// Root list received, so path resolution starts.
			getDeviceDefaultPath(inReceive);
			break;
			
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST: //获取日志路径文件信息成功
			
			// A null prefix means the full log path was queried directly and found.
			if(createFolderPath == null){
				isCanUpload = true;
				mWiFiCmdRecallHandle.successRecall(successTypeID);
			}else if(createFolderPath.equals(deviceLogDefaultPath)){
				createFolderPath = deviceLogDefaultPath;
				isCanUpload = true;
				mWiFiCmdRecallHandle.successRecall(successTypeID);
			}else{ //该级目录已存在,继续查询下一级目录
				createPathIndex += 1;
				queryNextFolderIsExist();
			}
			break;
			
		case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER: //创建日志路径文件夹成功
			
			// A created prefix that is not yet the full path moves the walk to the next segment.
			if(!createFolderPath.equals(deviceLogDefaultPath)){ //创建子目录
				createPathIndex += 1;
				queryNextFolderIsExist();
			}else{	//创建log文件夹完毕
				isCanUpload = true;
				mWiFiCmdRecallHandle.successRecall(successTypeID);
			}
			break;
		
		case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE: //上传Log成功
			mWiFiCmdRecallHandle.successRecall(successTypeID);
			// Walk state is cleared so the next folder check starts from the beginning.
			createPathIndex = 0;
			spilts = null;
			createFolderPath = null;
			break;
			
		default:
			mWiFiCmdRecallHandle.successRecall(successTypeID);
			break;
		}
	}
	
	//出错回调
	@Override
	public void recallHandleError(TaskSend inSend, TaskReceive inReceive) {
		
		int errorTypeID = inSend.getTaskSendInfo().getTaskTypeID();
		// The code is stored before branching, so getErrorCode reflects every error callback.
		setErrorCode(inReceive.getErrorinfo().getErrCode());
		
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "recallHandleError errorTypeID = " + errorTypeID + 
				" ErrorCode = " + inReceive.getErrorinfo().getErrCode());
		
		switch(errorTypeID){
		
 		case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:	//获取设备根目录路径失败
 			// No view callback is made here or on MKCOL failure; only the flag and the error code
 			// change.
 			isCanUpload = false;
			break;
			
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:	//查询路径文件信息失败

			//如果查询程序路径失败，那么接下来需一次查询默认的程序路径，已经各个层级的路径，若路径存在就一次创建。 
			if(curQueryPath != null && createFolderPath == null && 
					curQueryPath.equals(deviceLogDefaultPath)){
				
				//若路径尚未分割，就对其进行分割
				if(spilts == null){
					String oriPath = LOG_FOLDER_NAME;
					// The split runs once; a kept array is reused on later walks.
					spilts = oriPath.split("/");
				}
				
				//对各个子路径进行判断
				queryNextFolderIsExist();
				
			}else{ //创建log文件夹
				createLogFolder();
			}
			break;
		
		case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:		//创建文件夹失败
			isCanUpload = false;
			break;
			
		default:
			// Other failures are forwarded with their task type, and the error code is already
			// stored.
			mWiFiCmdRecallHandle.errorRecall(errorTypeID);
			break;
		}

	}
	
	//异常回调
	@Override
	public void recallHandleException(TaskSend inSend, TaskReceive inReceive) {
		// Exceptions are only logged, and the view is not notified.
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "recallHandleException");
	}
	
	//发送进度回调
	@Override
	public void recallHandleProcess(TaskSend inSend, TaskReceive inReceive) {
		
		RecallProgressInfo mRecallProgressInfo = (RecallProgressInfo)inReceive.getReceiveData();
		
		// Progress is only logged, not passed to the view.
		LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "recallHandleProcess " + mRecallProgressInfo.getPorgress());
	}

	public long getErrorCode() {
		return errorCode;
	}

	private void setErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}

	public boolean isCanUpload() {
		return isCanUpload;
	}

	//容许上传状态
	public void setCanUpload(boolean isCanUpload) {
		this.isCanUpload = isCanUpload;
	}


}
