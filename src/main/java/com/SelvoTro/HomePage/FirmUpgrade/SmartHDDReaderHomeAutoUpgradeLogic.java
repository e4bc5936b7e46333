/*
 * Drives a D1 device's firmware upgrade from an image bundled in the app's assets, as a chain of
 * asynchronous commands whose replies all arrive in mWiFiCmdRecallHandle. sendGetUpgrade asks for
 * the device's version info, and the reply triggers a request for writable directories only if the
 * device name is "D1" and the bundled version is newer. The first writable directory becomes the
 * base of ".vst/upgrade/<firewareName>", which is then looked up on the device. If the file is
 * missing, the asset is copied to local cache, uploaded, deleted locally, and the chain restarts.
 * Once the file is found, mCmdHandler gets message 16 with the bundled version string.
 */
package com.SelvoTro.HomePage.FirmUpgrade;

import com.wd.jniwlanconst.CommandSendID;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 智能硬盘阅读器(D1) 首页固件升级业务逻辑(一些附加处理)
 */
public class SmartHDDReaderHomeAutoUpgradeLogic implements ISmartHDDAutoUpgrade {

	//固件版本
	public static final String UPLOAD_FIREWARE_VERSION_STR = "2.000.234";
	//固件名字
	public static final String firewareName = "fw-7620-WiFiSDRJ-valsadex-D1-"+UPLOAD_FIREWARE_VERSION_STR;
	/**
	 * Filled only by the COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE reply; isCanUpgrade and
	 * isCanUpgradeAble dereference it, so they must run after that reply.
	 */
	private AutoUpdate mAutoUpdate = null;

	private WifiDeviceHandle mWifiDeviceHandle;
	private Handler mCmdHandler;

	/**
	 * 应用资源中是否带有固件文件
	 */
	private boolean isHaveFrame = true;
	
	/**
	 * The callback field initializer runs before this body, so mWiFiCmdRecallHandle is already
	 * non-null when handed to WifiDeviceHandle.
	 */
	public SmartHDDReaderHomeAutoUpgradeLogic(Handler mCmdHandler){
		this.mCmdHandler = mCmdHandler;
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
	}
	
	/**
	 * Entry point of the chain; also re-invoked after an upload ends, so the version check and
	 * file lookup run again from the start.
	 */
	@Override
	public void sendGetUpgrade() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendGetUpgrade() 固件升级_获取固件版本号");
		if (mWifiDeviceHandle != null) {
			mWifiDeviceHandle.sendGetFWUpgradeVersion();
		}
	}

	/**
	 * 向D1设备发送固件升级命令
	 */
	@Override
	public void sendFrameUpgradeCmd() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendFrameUpgradeCmd() 固件升级_发送自动升级固件命令");
		if (mWifiDeviceHandle != null) {
			// Needs adlist from an earlier COMMAND_SEND_SECURITY_GET_UDIR_LIST reply and builds
			// the same remote path that was queried and uploaded to.
			String filePath = Uri.parse(adlist.getListWriteAclInfo().get(0).getPath() +
					 "/.vst/upgrade/"+firewareName).toString();
			mWifiDeviceHandle.sendServerFWUpgradeCmd(filePath);
		}
	}
	/**
	 * Writable directories reported by the device; only entry 0 is used, for the lookup path, the
	 * upload directory and the upgrade command.
	 */
	private AclDirList adlist;
	/**
	 * Dispatches each command's outcome by commandSendID, advancing the chain one step per reply.
	 */
	WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

		public void errorRecall(int commandSendID) {
			LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,
					"mWiFiCmdRecallHandle errorRecall() commandSendID = "
							+ commandSendID + " errorCode = " + mWifiDeviceHandle.getErrorCode());
			// A failed existence lookup is taken to mean the file is absent and starts an upload.
			// A failed upload deletes the local copy and restarts from the version query, which
			// comes back here if the file is still absent.
			switch (commandSendID) {
			//发送固件升级命令失败
			case CommandSendID.COMMAND_SEND_SYSTEM_SET_AUTO_UPDATE:
			case CommandSendID.COMMAND_SEND_SYSTEM_SET_CKCRC_UPFIRM:
				LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_升级命令发送失败错误信息为: " + mWifiDeviceHandle.getErrorInfo());
				// Failure of either upgrade command is reported to the UI handler as message 18.
				mCmdHandler.sendEmptyMessage(18);
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
				//判断是否存在失败处理
				LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_获取固件文件是否存在失败处理(上传固件)");
				sendUploadFile();
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
				LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_上传固件失败错误信息为: " + mWifiDeviceHandle.getErrorInfo());
				deleteFireware();
				sendGetUpgrade();
				break;
			}
		}

		public void successRecall(int commandSendID) {
			// Without the device handle no follow-up command can be sent, so replies are ignored.
			if (mWifiDeviceHandle == null) {
				return;
			}
			LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,
					"mWiFiCmdRecallHandle successRecall() commandSendID = " + commandSendID);
			switch (commandSendID) {
			//获取到可写目录后,查询设备上是否已有固件文件
			case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
				adlist = mWifiDeviceHandle.getAdlist();
				// An empty or missing writable list ends the chain silently, with no message to
				// mCmdHandler.
				if(adlist != null && adlist.getListWriteAclInfo().size() > 0){
					
					String remoteFilePath = adlist.getListWriteAclInfo().get(0).getPath() +
							 "/.vst/upgrade/"+firewareName;
					
					LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_查询固件是否存在路径为: " + 
								remoteFilePath);
					// Depth 0 lists just that path: a success reply means the firmware is already
					// on the device, an error reply means it is not.
					mWifiDeviceHandle.getFileListWithDepth(remoteFilePath, 0);
				}
				break;
			//判断D1设备固件版本号
			case CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE:
				String currentWifiName = RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName();
				LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_当前设备的名称为: " + currentWifiName);
				mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
				
				// Only a device named exactly "D1" continues, and only when isCanUpgrade finds the
				// bundled image newer than what the device runs.
				if (currentWifiName != null && TextUtils.equals(currentWifiName, "D1")) {
					if (isCanUpgrade()) {
						mWifiDeviceHandle.sendGetRootArray();
					}
				}
				break;
			//上传固件后命令返回处理
			case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
				//上传固件成功后，删除掉手机中的固件
				LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,
								"固件升级_上传固件成功处理");
				// After a successful upload the local cache copy is removed and the chain
				// restarts; on the second pass the lookup succeeds and ends with message 16.
				deleteFireware();
				sendGetUpgrade();
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
				LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,
						"固件升级_获取固件文件是否存在成功处理_停止固件升级判断");
				// The message carries the bundled version string so the receiver knows which image
				// is now on the device.
				Message message = new Message();
				message.what = 16;
				message.obj = UPLOAD_FIREWARE_VERSION_STR;
				mCmdHandler.sendMessage(message);
				break;
			}
		}

	};
	
	/**
	 * 判断是否需要上传升级固件(升级固件)
	 * @return
	 */
	private boolean isNeedUploadFirmware(){
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,
				"isNeedUploadFirmware()");
		boolean isNeedUpgrade = checkFirmwareVersion();
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,
				"固件升级_判断是否需要上传固件: " + isNeedUpgrade + " __isNeedUploadFirmware__");
		return isNeedUpgrade;
	}

	public boolean isCanUpgrade() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isCanUpgrade()");
		// Versions are compared as integers with the dots removed. For example, "2.000.234"
		// becomes 2000234 and a device at "2.000.100" gives 2000100, so the result is true; an
		// equal version gives false.
		int LocalVersion = Integer.parseInt(mAutoUpdate
				.getLocalFirmwareVersion().replace(".", ""));
		int newVersion = Integer.parseInt(UPLOAD_FIREWARE_VERSION_STR.replace(".",
				""));
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isCanUpgrade() LocalVersion = "
				+ LocalVersion + " newVersion = " + newVersion);
		if (newVersion > LocalVersion) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isCanUpgradeAble() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isCanUpgradeAble()");
		// Compares the device's own reported new version against its local one, not the bundled
		// image.
		String localVersionStr = mAutoUpdate.getLocalFirmwareVersion();
		int localVersion = Integer
				.parseInt(localVersionStr.replace(".", ""));
		String newVersionStr = mAutoUpdate.getNewFirmwareVersion();
		int newVersion = Integer
				.parseInt(newVersionStr.replace(".", ""));
		
		boolean isCan = (mAutoUpdate != null) && (newVersion > localVersion);
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,
				"isCanUpgradeAble() LocalVersion = " + localVersionStr
						+ " newVersion = " + newVersionStr
						+ " 是否有升级固件: " + isCan);
		return isCan;
	}
	
	/**
	 * 判断应用自带固件的版本号是否高于设备返回的版本号
	 * 
	 * @return
	 */
	private boolean checkFirmwareVersion() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,
				"checkFirmwareVersion()");
		// Without a version reply there is nothing to compare, so no upload is requested.
		if (mAutoUpdate == null) {
			return false;
		}
		String newVersion = mAutoUpdate
				.getNewFirmwareVersion();
		// Both the bundled and device-reported versions are recorded globally before the
		// comparison.
		MainFrameHandleInstance.getInstance().setVersion(UPLOAD_FIREWARE_VERSION_STR, newVersion);
		int serveVersion = Integer.parseInt(newVersion
				.replace(".", ""));
		int localVersion = Integer
				.parseInt(UPLOAD_FIREWARE_VERSION_STR.replace(".", ""));

		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,
				"固件升级_判断是否需要上传固件_命令返回的版本号为: " + serveVersion
				+ " 本地的版本号为: " + localVersion);

		if (localVersion > serveVersion) {
			return true;
		}
		return false;
	}

	/**
	 * 设备上不存在固件文件时,拷贝并上传固件
	 */
	public void sendUploadFile() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,
				"sendUploadFile()");
		// The upload is sent only when the asset was fully copied to the cache; its outcome
		// arrives as COMMAND_SEND_WEBDAV_UPLOAD_FILE in the callback.
		if(writeFirewareToSDCard()){
			String filePath = UtilTools.getUTF8CodeInfoFromURL(Environment.getExternalStorageDirectory()
					.getPath()
					+ AppPathInfo.app_package_name
					+ "/TransferCache"
					+ "/"
							 + firewareName);
			String uri = Uri.parse(adlist.getListWriteAclInfo().get(0).getPath() +
					 "/.vst/upgrade/").toString();
			
			String fileName = Uri.parse(firewareName).toString();
			
			mWifiDeviceHandle.sendUploadCommand(filePath, fileName, uri);
			LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,
					"固件升级_发送上传固件命令");
		}else{
			// A copy failure other than a missing asset restarts the chain. Once the asset is
			// known to be missing, isHaveFrame is false and no further restart happens.
			if (isHaveFrame) {
				sendGetUpgrade();
			}
		}
	}
	/**
	 * 从应用程序资源包拷贝升级固件到sd卡的传输缓存目录
	 * @return
	 */
	private boolean writeFirewareToSDCard(){
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"writeFirewareToSDCard()");
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		try {
				// Any earlier cache copy is removed first, so a partially written file is never
				// appended to or reused.
				deleteFireware();
				inputStream = MainFrameHandleInstance.getInstance().getCurrentContext().getResources().getAssets().open(firewareName);
				fileOutputStream = new FileOutputStream(
						Environment.getExternalStorageDirectory()
								.getPath()
								+ "/"
								+ AppPathInfo.app_package_name
								+ "/TransferCache"
								+ "//"
						+ firewareName);
				bufferedOutputStream = new BufferedOutputStream(
						fileOutputStream, 1024);
				byte[] buffer = new byte[1024];
				int length;
				while (true) {
					// read returns -1 only at end of stream, which ends the copy; each chunk holds
					// up to 1024 bytes.
					if (!((length = inputStream.read(buffer, 0, 1024)) >= 0)) {
						break;
					}
					bufferedOutputStream.write(buffer, 0, length);
				}
				bufferedOutputStream.close();
				fileOutputStream.close();
				inputStream.close();
				// Returning true here still runs the finally block, which closes the streams
				// again; closing an already closed Java stream has no effect.
				return true;
		} catch (FileNotFoundException e) {
			LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"writeFirewareToSDCard() 从应用拷贝固件到SD卡失败_没有固件文件.");
			// The firmware asset is absent from the app, which is recorded so sendUploadFile stops
			// retrying.
			isHaveFrame = false;
			LogWD.writeMsg(e);
		} catch (Exception e) {
			LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"writeFirewareToSDCard() 从应用拷贝固件到SD卡失败.");
			LogWD.writeMsg(e);
		}finally{
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	/**
	 * 删除升级固件
	 */
	private void deleteFireware() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "deleteFireware()");
		File file = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/" + AppPathInfo.app_package_name + "/TransferCache"
				+ "//" + firewareName);

		// Deletion failure is not checked; the next copy overwrites the file anyway, since
		// FileOutputStream truncates it.
		if (file.exists()) {
			file.delete();
		}
	}
}
