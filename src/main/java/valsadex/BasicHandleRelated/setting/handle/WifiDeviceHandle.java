/*
 * Sends configuration, status, storage and WebDAV commands to the registered device through the
 * JNI communication singleton, and caches each reply in a field for callers to read through
 * getters. Each send method first refreshes the target IP and port from the registered device
 * info, then builds a request struct and passes this object as the callback. When the library
 * answers, recallHandleSuccess or recallHandleError dispatches on the command type ID of the sent
 * task and stores the decoded data. It then notifies the WiFiCmdRecallHandle. A field keeps its
 * initial value until a matching reply arrives, and afterwards holds the latest reply.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.HostName;
import com.wd.jnibean.receivestruct.receivesystemstruct.SnInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.StaInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiStatus;
import com.wd.jnibean.sendstruct.sendsecuritystruct.AlterPwd;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserLock;
import com.wd.jnibean.sendstruct.sendsecuritystruct.SetUserLock;
import com.wd.jnibean.sendstruct.sendservicestruct.GetDlnaInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.AcceptPartInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetChkDirRW;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.RemoveUsbDevice;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetAutoUpdate;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetBatteryInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetHostName;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetSnInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetAutoUpdate;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetCkcrcUpfirm;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetHostName;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFile;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLedStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetStaInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetP2PSRVInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import com.wd.jniwlanconst.CommandSendID;

public class WifiDeviceHandle implements IRecallHandle{
	/**
	 * Task id counter advanced by getCmdId; most send methods draw their id from it, while a few
	 * pass a fixed id.
	 */
	private int cmdId = 0;
	private HostName mHostName = null;
	private DiskInfoList mDiskInfoList = null;
	private DiskPartInfoList mDiskPartInfoList = null;
	private RecErrorInfo mErrorInfo = null;
	private AutoUpdate mAutoUpdate = null;
	private UserLock mUserLock = null;
	private AclDirList adlist;
	private DlnaInfo mDlnaInfo = null;
	private StaInfo mStaInfo = null;
	/**
	 * Text returned by getSN until an SN reply replaces it with the device's value.
	 */
	private String mSN = "SN:  Get failed";
	/**
	 * Battery level parsed from the battery reply; stays 0 before any reply and is reset to 0 when
	 * the reply carries no battery string.
	 */
	private int power_status = 0;
	private WifiStatus mWifiStatus;
	/**
	 * Shared scratch target for the next request, overwritten by getIpAndPort at the start of
	 * every send method.
	 */
	private String sendIp = "";
	private int sendPort = 0;
	/**
	 * Set to true on both success and error of a WebDAV PROPFIND reply; nothing in this class sets
	 * it back to false.
	 */
	public boolean isHaveNewFirmware = false;
	private WiFiCmdRecallHandle wifiCmdRecallHandle;
	private ReceiveWebdavProfindFileList receiveFileInfo;
	/**
	 * Written by recallHandleError, but getErrorCode reads mErrorInfo rather than this field.
	 */
	private long errorCode;
	/**
	 * Initial values kept until the first LED status reply overwrites both LED fields.
	 */
	private int ledStatus=-2;
	private int wifiLedStatus=-1;

	/**
	 * The handle may be null; in that case both reply callbacks return at once, so no reply data
	 * is stored until setRecallHandle supplies one.
	 */
	public WifiDeviceHandle(WiFiCmdRecallHandle handle){
		wifiCmdRecallHandle = handle;
	}
	
	//设置修改登录密码
	public void sendSetAlterPwd(String strUserName,String strOldPwd , String strNewPwd){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendSetAlterPwd() name = "+strUserName);
		// Must run before the struct is built, because the struct constructor copies the current
		// sendIp and sendPort.
		getIpAndPort();
		AlterPwd alterPwd = new AlterPwd(strUserName, strOldPwd, strNewPwd,sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_ALTER_PWD, getCmdId(), alterPwd);
	}
		
	//设置设备的设备名
	public void sendSetHostName(String strHostName){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendSetHostName() name = "+strHostName);
		getIpAndPort();
		SetHostName setHostName = new SetHostName(sendIp,sendPort,strHostName);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SYSTEM_SET_HOST_NAME, getCmdId(), setHostName);
	}
	
	//获得设备的设备名
	public void sendGetHostName(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetHostName()");
		getIpAndPort();
		GetHostName getHostName = new GetHostName(sendIp,sendPort);
    	DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SYSTEM_GET_HOST_NAME, getCmdId(), getHostName);
	}
	
	//获取磁盘信息
	public void sendGetDiskInfo(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetDiskInfo()");
		getIpAndPort();
		GetDiskInfo getDiskInfo = new GetDiskInfo(sendIp,sendPort);
		 DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_DISK_INFO_GET, getCmdId(), getDiskInfo);
	}
	
	//获取wifi连接的用户数
	public void sendGetConnectUserNumberInfo(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetConnectUserNumberInfo()");
		getIpAndPort();
		// Passes 0 as the first struct argument where sendGet5GConnectUserNumberInfo passes 1;
		// both use the same command ID, so either reply lands in mStaInfo and the last one to
		// arrive wins.
		GetStaInfo getStaInfo = new GetStaInfo(0,sendIp,sendPort);
       	DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_STA_INFO_GET, getCmdId(), getStaInfo);
	}
	
	//获取wifi连接的5G用户数
	public void sendGet5GConnectUserNumberInfo(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGet5GConnectUserNumberInfo()");
		getIpAndPort();
		// Passes 1 where sendGetConnectUserNumberInfo passes 0; the reply shares the mStaInfo
		// field with that query.
		GetStaInfo getStaInfo = new GetStaInfo(1,sendIp,sendPort);
       	DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_STA_INFO_GET, getCmdId(), getStaInfo);
	}
	
	//获取设备分区信息
	public void sendAcceptPartInfo(String strDiskName){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendAcceptPartInfo() strDiskName = "+strDiskName);
		getIpAndPort();
    	AcceptPartInfo accpetPartinfo = new AcceptPartInfo(strDiskName,sendIp,sendPort);
       	DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_PART_OPT_ACCEPT, getCmdId(), accpetPartinfo);
	}
	
	//获取设备固件升级信息
	public void sendGetFWUpgradeVersion(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetFWUpgradeVersion()");
		getIpAndPort();
		GetAutoUpdate getAutoUpdate = new GetAutoUpdate(sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE, getCmdId(), getAutoUpdate);
	}
	
	//设置设备固件升级信息
	public void sendSetFWUpgradeVersion(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendSetFWUpgradeVersion()");
		getIpAndPort();
    	SetAutoUpdate setAutoUpdate = new SetAutoUpdate(sendIp,sendPort);
    	DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SYSTEM_SET_AUTO_UPDATE, getCmdId(), setAutoUpdate);
	}
	
	//发送固件文件校验升级命令
	public void sendServerFWUpgradeCmd(String strSavePath) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendServerFWUpgradeCmd() savePath = "+strSavePath);
		getIpAndPort();    	
    	SetCkcrcUpfirm ckcrcUpfirm = new SetCkcrcUpfirm(sendIp,sendPort);
    	// The firmware file path is not a constructor argument, so it is set on the struct before
    	// sending.
    	ckcrcUpfirm.setFirmFileName(strSavePath);
    	DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SYSTEM_SET_CKCRC_UPFIRM, getCmdId(), ckcrcUpfirm);
	}
	
	//获取用户锁定信息命令
	public void sendGetUserLock(String strUserName){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetUserLock() mUserName = "+strUserName);
		getIpAndPort();
    	GetUserLock getUserLock = new GetUserLock(strUserName,sendIp,sendPort);
    	DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_GET_USER_LOCK, getCmdId(), getUserLock);
	}
	
	//设置用户锁定信息
	public void sendSetUserLock(String strUserName,boolean bIsLock){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendSetUserLock() mUserName = "+strUserName+" isLock = "+bIsLock);
		getIpAndPort();
    	SetUserLock setUserLock = new  SetUserLock(strUserName,bIsLock,sendIp,sendPort);
    	DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_SET_USER_LOCK, getCmdId(), setUserLock);
	}
	
	//获取SN命令
	public void sendGetSNCommand(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetSNCommand()");
		getIpAndPort();
		GetSnInfo snInfo = new GetSnInfo(sendIp,sendPort);
		// Uses the fixed task id 1 instead of getCmdId, so the counter is not advanced by this
		// request.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SYSTEM_P2P_SN_GET, 1, snInfo);
	}
	
	//获取DLNA信息
	public void sendGetDlnaInfo(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetDlnaInfo()");
		getIpAndPort();
		GetDlnaInfo sendGetDlnaInfo = new GetDlnaInfo(sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SERVICE_GET_DLNA_INFO, getCmdId(), sendGetDlnaInfo);
	}
	
	//安全移除
	public void removeDevice(String strDiskName){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "removeDevice() name = "+strDiskName);
		getIpAndPort();
		RemoveUsbDevice sendRemoveUsbDevice = new RemoveUsbDevice(strDiskName,sendIp,sendPort);
		// Fixed task id 1 here as well; the success and error handlers only log the outcome for
		// this command and store nothing.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE, 1, sendRemoveUsbDevice);
	}
	
	//获取电池电量
	public void sendAutoGetPowerStatus(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendAutoGetPowerStatus()");
		getIpAndPort();
		GetBatteryInfo sendGetPowerStatus = new GetBatteryInfo(sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SYSTEM_GET_BATTERY_STATUS, getCmdId(), sendGetPowerStatus);
	}
	
	public void sendGetWiFiChannelInfoStatus(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetWiFiChannelInfoStatus()");
		getIpAndPort();
		GetWifiStatus getWifiStatus = new GetWifiStatus(sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_WIFI_STATUS_GET, getCmdId(),getWifiStatus);	
	}
	
	//获取当前用户的目录权限列表
	public void sendGetRootArray(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetRootArray()");
		getIpAndPort();
		// The user name comes from the registered user info at call time, and this request uses
		// the sendTaskSendcommand overload that takes no task id.
		GetUserDirList getDevicerootDir = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, getDevicerootDir);
	}
	
	public void getFileListWithDepth(String filePath , int depth){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getFileListWithDepth() path = "+filePath+" depth = "+depth);
		getIpAndPort();
		PropFindFile getDeviceFileListInfo = new PropFindFile(filePath,sendIp,sendPort);
		// Depth is set after construction and controls how far below filePath the PROPFIND listing
		// goes.
		getDeviceFileListInfo.setDepth(depth);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, getCmdId(), getDeviceFileListInfo);
	}
	
	/**
	 * 发送终端上传文件 的命令 
	 */
	public void sendUploadCommand(String strFilePath ,String strName ,String strSavePath) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendUploadCommand() filePath = "+strFilePath + " saveName = "+strName + " savePath = "+strSavePath );
		getIpAndPort();
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendUploadCommand() sendIp = "+sendIp + " sendPort = "+sendPort);
		UploadFile sendUploadData = new UploadFile(strSavePath,strName,"a11333590700598",sendIp,sendPort);
		sendUploadData.setFilePath(strFilePath);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE, getCmdId(), sendUploadData);
	}
	
	/**
	 * Reads the currently registered device on every call, so a change of registered device takes
	 * effect on the next request without rebuilding this object.
	 */
	private void getIpAndPort(){
		sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
	}
	
	public void sendSetP2PInfoToDevice(String mExpires,
			String mSN, String mUID) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendSetP2PInfoToDevice() mExpires = "+mExpires + " mDevSN = "+mSN+" mUID = "+mUID);
		getIpAndPort();
		SetP2PSRVInfo sendSetP2PInfoToDevice = new SetP2PSRVInfo(sendIp,sendPort);
		// The parameter mSN shadows the field of the same name, so these setters fill the request
		// struct and leave the cached SN field untouched.
		sendSetP2PInfoToDevice.setmExpires(mExpires);
		sendSetP2PInfoToDevice.setmSN(mSN);
		sendSetP2PInfoToDevice.setmUUID(mUID);
		// The command ID is given as a literal number rather than a CommandSendID constant.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 306, getCmdId(), sendSetP2PInfoToDevice);
	}
	
	/**
	 * 发送磁盘检测命令
	 */
	public void getChkDirRW() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"getChkDirRW()");
		getIpAndPort();
		GetChkDirRW sendGetChkDirRW = new GetChkDirRW(sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_CHKDIR_RW_GET, getCmdId(), sendGetChkDirRW);
	}
	
	public void sendGetLedStatus() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetLedStatus()");
		getIpAndPort();
		GetLedStatus sendGetLedStatus = new GetLedStatus(sendIp, sendPort);
		// Fixed task id 1 again; the reply fills ledStatus and wifiLedStatus.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_LED_STATUS_GET, 1, sendGetLedStatus);
	}
	
	@Override
	public void recallHandleSuccess(TaskSend mTasksend, TaskReceive mTaskReceive) {
		// The early return happens before the switch, so without a handler the reply is neither
		// stored nor reported.
		if(wifiCmdRecallHandle==null)return;
		// Dispatch uses the type ID of the task that was sent, so each case casts the reply data
		// to the struct type that command returns.
		int successTypeID=mTasksend.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "recallHandleSuccess() successTypeID = "+successTypeID);

			switch(successTypeID){
			//证明回调成功了
			case CommandSendID.COMMAND_SEND_SYSTEM_GET_HOST_NAME:
				setHostName((HostName)mTaskReceive.getReceiveData());
				break;
			// Setting the host name returns a HostName as well, so the cache is refreshed from the
			// set reply just as from a get.
			case CommandSendID.COMMAND_SEND_SYSTEM_SET_HOST_NAME:
				setHostName((HostName)mTaskReceive.getReceiveData());
				break;
			case CommandSendID.COMMAND_SEND_SYSTEM_GET_BATTERY_STATUS:
				BatteryInfo mBatteryInfo = (BatteryInfo) mTaskReceive.getReceiveData();
				// Example: a battery string of "85" gives power_status 85; a non-numeric string
				// makes Integer.parseInt throw NumberFormatException out of this callback, before
				// successRecall is reached.
				if(mBatteryInfo.getmBattery()!=null){
					power_status = Integer.parseInt(mBatteryInfo.getmBattery());
				}else{
					power_status = 0;
				}
				
				break;
			case CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE:
				setAutoUpdate((AutoUpdate)mTaskReceive.getReceiveData());
				break;
			case CommandSendID.COMMAND_SEND_SYSTEM_SET_AUTO_UPDATE:
				setAutoUpdate((AutoUpdate)mTaskReceive.getReceiveData());
				break;
			// The firmware check reply goes into the same mAutoUpdate field as the get and set
			// auto-update replies, so getAutoUpdate returns whichever of the three arrived last.
			case CommandSendID.COMMAND_SEND_SYSTEM_SET_CKCRC_UPFIRM://检测是否是最新固件
				setAutoUpdate((AutoUpdate)mTaskReceive.getReceiveData());
				break;
			case CommandSendID.COMMAND_SEND_SECURITY_GET_USER_LOCK://获取用户的锁定信息
				mUserLock = (UserLock) mTaskReceive.getReceiveData();
				break;
			// Get and set user lock both return a UserLock, so the cache always holds the most
			// recent lock state reply.
			case CommandSendID.COMMAND_SEND_SECURITY_SET_USER_LOCK://设置用户锁定信息
				mUserLock = (UserLock) mTaskReceive.getReceiveData();
				break;
			case CommandSendID.COMMAND_SEND_STORAGE_DISK_INFO_GET://获得磁盘信息
				mDiskInfoList = (DiskInfoList)mTaskReceive.getReceiveData();
				break;
			case CommandSendID.COMMAND_SEND_STORAGE_PART_OPT_ACCEPT://得到磁盘分区信息
				mDiskPartInfoList = (DiskPartInfoList)mTaskReceive.getReceiveData();
				break;
			case CommandSendID.COMMAND_SEND_SYSTEM_P2P_SN_GET:
				mSN = ((SnInfo) mTaskReceive.getReceiveData()).getmSn();
				break;
			// Only logged; no reply data is kept for this command.
			case CommandSendID.COMMAND_SEND_NET_SET_P2PSRV_INFO:
				LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "远程信息设置到设备_成功");
				break;
			case CommandSendID.COMMAND_SEND_SERVICE_GET_DLNA_INFO:
				mDlnaInfo = (DlnaInfo) mTaskReceive.getReceiveData();
				break;
			case CommandSendID.COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE:
				LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "安全移除成功");
				break;
			case CommandSendID.COMMAND_SEND_WIFINET_STA_INFO_GET:
				mStaInfo = (StaInfo)mTaskReceive.getReceiveData();
				break;
			case CommandSendID.COMMAND_SEND_WIFINET_WIFI_STATUS_GET:
				setmWifiStatus((WifiStatus)mTaskReceive.getReceiveData());
				break;
			case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
				//得到一些权限的东西
				adlist = (AclDirList) mTaskReceive.getReceiveData();
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
				setReceiveFileInfo((ReceiveWebdavProfindFileList) mTaskReceive.getReceiveData());
				// The flag is raised together with storing the file list, so a caller polling it
				// knows the listing reply has come back.
				isHaveNewFirmware = true;
				break;
			case CommandSendID.COMMAND_SEND_STORAGE_CHKDIR_RW_GET:
				LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "磁盘检测命令成功回调");
				break;
			case CommandSendID.COMMAND_SEND_WIFINET_LED_STATUS_GET://获取设备灯的信息
				LedStatus mLedStatus = (LedStatus) mTaskReceive.getReceiveData();
				// The internet and wifi LED values are copied out of the reply as plain ints,
				// replacing the initial values of -2 and -1.
				ledStatus = mLedStatus.getInternetLedStatus();
				wifiLedStatus = mLedStatus.getWifiLedStatus();
				break;
			}
		// Called for every type ID, including ones the switch does not match, so the handler is
		// told of success even when nothing was stored.
		wifiCmdRecallHandle.successRecall(mTasksend.getTaskSendInfo().getTaskTypeID());		
	}

	@Override
	public void recallHandleError(TaskSend mTasksend, TaskReceive mTaskReceive) {
		if(wifiCmdRecallHandle==null)return;
		// Stored before the switch so getErrorInfo and getErrorCode reflect the latest error even
		// for the cases that only log.
		mErrorInfo = mTaskReceive.getErrorinfo();
		int errorTypeID=mTasksend.getTaskSendInfo().getTaskTypeID();
		errorCode = mTaskReceive.getErrorinfo().getErrCode();
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "recallHandleError() errorTypeID = "+errorTypeID+" errorCode = "+errorCode);
		switch(errorTypeID){
		// This case and the next only log; errorRecall is not called for them, so the handler is
		// not told of these failures.
		case CommandSendID.COMMAND_SEND_NET_SET_P2PSRV_INFO:
			LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "远程信息设置到设备_失败");
			break;
		case CommandSendID.COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE:
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "安全移除失败");
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			wifiCmdRecallHandle.errorRecall(errorTypeID);
			// Raised on failure too, so a caller waiting on the flag stops waiting whether the
			// listing succeeded or not.
			isHaveNewFirmware = true;
			break;
		default:
			wifiCmdRecallHandle.errorRecall(errorTypeID);
			break;
		}
	}

	/**
	 * Progress and exception callbacks are ignored: no state changes and no notification.
	 */
	@Override
	public void recallHandleProcess(TaskSend mTasksend, TaskReceive mTaskReceive) {}

	@Override
	public void recallHandleException(TaskSend mTasksend, TaskReceive mTaskReceive) {}
	
	public HostName getHostName(){
		return mHostName;
	}
	public void setHostName(HostName mHostName) {
		this.mHostName = mHostName;
	}
	/**
	 * Post-increment returns the current value first: 0, then 1, 2 and so on; past
	 * Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
	 */
	private int getCmdId(){
		return cmdId++;
	}

	/**
	 * Returns the literal "error" when no error reply has been received yet.
	 */
	public String getErrorInfo() {
		if(mErrorInfo!=null){
			return mErrorInfo.getErrString();
		}else{
			return "error";
		}
	}

	/**
	 * Returns -1 when no error reply has been received yet.
	 */
	public long getErrorCode() {
		if(mErrorInfo!=null){
			return mErrorInfo.getErrCode();
		}else{
			return -1;
		}
	}
	
	public UserLock getUserLock(){
		return mUserLock;
	}
	
	public DiskInfoList getDiskInfoList(){
		return mDiskInfoList;
	}
	public DiskPartInfoList getDiskPartInfoList(){
		return mDiskPartInfoList;
	}
	
	/**
	 * Replaces the notification target; replies handled after this call go to the new handler, and
	 * passing null makes the callbacks drop replies.
	 */
	public void setRecallHandle(WiFiCmdRecallHandle recall){
		wifiCmdRecallHandle = recall;
	}
	public AutoUpdate getAutoUpdate() {
		return mAutoUpdate;
	}
	public void setAutoUpdate(AutoUpdate mAutoUpdate) {
		this.mAutoUpdate = mAutoUpdate;
	}
	
	public String getSN(){
		return this.mSN;
	}

	public DlnaInfo getDlnaInfo() {
		return mDlnaInfo;
	}
	
	public StaInfo getmStaInfo() {
		return mStaInfo;
	}

	public int getPower_status() {
		return power_status;
	}

	public WifiStatus getmWifiStatus() {
		return mWifiStatus;
	}

	public void setmWifiStatus(WifiStatus mWifiStatus) {
		this.mWifiStatus = mWifiStatus;
	}

	public AclDirList getAdlist() {
		return adlist;
	}
	
	public int getLedStatus() {
		return ledStatus;
	}
	
	public int getWifiLedStatus() {
		return wifiLedStatus;
	}
	
	public ReceiveWebdavProfindFileList getReceiveFileInfo() {
		return receiveFileInfo;
	}

	public void setReceiveFileInfo(ReceiveWebdavProfindFileList receiveFileInfo) {
		this.receiveFileInfo = receiveFileInfo;
	}
}
