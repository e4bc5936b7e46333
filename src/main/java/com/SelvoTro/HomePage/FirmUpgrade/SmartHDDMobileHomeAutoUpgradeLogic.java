/*
 * Checks whether a connected device needs the firmware image bundled in the app's assets, copies
 * it to the device if it is missing, and can then ask the device to upgrade from it. Each step is
 * a device command whose result arrives in the success or error callback, which sends the next
 * command. The chain runs: version query, root-directory list, a check for the image under the
 * first writable directory, then an upload and a fresh version query. Results reach the UI only as
 * messages to the handler passed in at construction, and the cached update info and directory list
 * are shared by the whole chain.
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
import java.io.InputStream;

public class SmartHDDMobileHomeAutoUpgradeLogic implements ISmartHDDAutoUpgrade {
	// 应用中待升级的固件全称
	public final static String firewareName = "fw-7620-WiFiDGRJ-NeWQ-N1-2.000.002";
	/**
	 * Versions are compared by removing the dots and parsing the rest as an int, so this becomes
	 * 2000002.
	 */
	public final static String UPLOAD_FIREWARE_VERSION_STR = "2.000.002";

	private WifiDeviceHandle mWifiDeviceHandle;
	/**
	 * Receives what=16 with the version string when the image already exists on the device, and an
	 * empty 18 when an upgrade command fails.
	 */
	private Handler mCmdHandler;

	/**
	 * Filled by the get-auto-update success callback; the version checks below read it without
	 * loading it themselves.
	 */
	private AutoUpdate mAutoUpdate = null;
	/**
	 * Cleared only when copying the asset to external storage fails.
	 */
	private boolean isHaveFrame = true;
	/**
	 * Set after a failed upload so that the next "file not found" result does not start another
	 * upload; it is cleared again once that result has been handled.
	 */
	private boolean isUploadFailed = false;
	// 命令回调句柄
	WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
			if (null == mWifiDeviceHandle) {
				return;
			}
			LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "mWiFiCmdRecallHandle successRecall() commandSendID = " + commandSendID);
			switch (commandSendID) {
			case CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE:
				String deviceName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean().getDeviceName();
				LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_当前设备的名称为: " + deviceName);
				// Cached before isCanUpgrade runs, because isCanUpgrade reads it.
				mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
				// Only a device named "Mobile Bao" or "N1" whose local firmware is older than the
				// bundled one goes on to the directory listing.
				if (deviceName != null && (TextUtils.equals(deviceName, "Mobile Bao") || TextUtils.equals(deviceName, "N1"))
						&& isCanUpgrade()) {
					//当前设备是Mobile Bao, 去查下是否存在该固件安装包了.
	                mWifiDeviceHandle.sendGetRootArray();
				}
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
	        	LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_获取固件文件是否存在成功处理_停止固件升级判断");
				Message message = new Message();
		        message.what = 16;
		        message.obj = UPLOAD_FIREWARE_VERSION_STR;
		        mCmdHandler.sendMessage(message);
				break;
			case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
				//查询设备上是否已存在固件
				adlist = mWifiDeviceHandle.getAdlist();
				// With no writable directory there is nowhere to put the image, so the chain stops
				// here silently.
				if (adlist != null && adlist.getListWriteAclInfo().size() > 0) {
					// The same path is rebuilt in sendFrameUpgradeCmd and sendUploadFile, and all
					// three must stay the same.
					String filePath = adlist.getListWriteAclInfo().get(0).getPath() + "/.vst/upgrade/" + firewareName;
			        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_查询固件是否存在路径为: " + filePath);
			        mWifiDeviceHandle.getFileListWithDepth(filePath, 0);
				}
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
		        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_上传固件成功处理");
				// The local copy is only needed for the upload, so it is removed before versions
				// are queried again.
				deleteFireware();
				sendGetUpgrade();
				break;

			default:
				break;
			}
		}

		@Override
		public void errorRecall(int commandSendID) {
	        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"mWiFiCmdRecallHandle errorRecall() commandSendID = " + commandSendID + " errorCode = " + mWifiDeviceHandle.getErrorCode());
			switch (commandSendID) {
			case CommandSendID.COMMAND_SEND_SYSTEM_SET_AUTO_UPDATE:
			case CommandSendID.COMMAND_SEND_SYSTEM_SET_CKCRC_UPFIRM:
			        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_升级命令发送失败错误信息为: " + mWifiDeviceHandle.getErrorInfo());
				mCmdHandler.sendEmptyMessage(18);
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
		        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_上传固件失败错误信息为: " + mWifiDeviceHandle.getErrorInfo());
				isUploadFailed = true;
				deleteFireware();
				// The new query goes through the same checks, and the flag set above stops the
				// resulting "not found" error from uploading again.
				sendGetUpgrade();
				break;
			// A failed lookup is treated as "the image is absent".
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:	//设备不存在该固件文件
				//处理上传固件文件
				LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_获取固件文件是否存在失败处理(上传固件)");
				if (!isUploadFailed) {
					sendUploadFile();
				}
				isUploadFailed = false;
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Holds the result of the root-directory listing; sendFrameUpgradeCmd and sendUploadFile read
	 * its first entry and expect it to be set and non-empty.
	 */
	private AclDirList adlist;// 修饰根目录

	public SmartHDDMobileHomeAutoUpgradeLogic(Handler handler) {
		this.mCmdHandler = handler;
		// The device handle reports every command result to mWiFiCmdRecallHandle, which is why the
		// callback object is built before this constructor runs.
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
	}

	@Override
	public void sendGetUpgrade() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"sendGetUpgrade() 固件升级_获取固件版本号");
		if (mWifiDeviceHandle != null) {
			mWifiDeviceHandle.sendGetFWUpgradeVersion();
		}
	}

	@Override
	public void sendFrameUpgradeCmd() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"sendFrameUpgradeCmd() 固件升级_发送自动升级固件命令");
		if (mWifiDeviceHandle != null) {
			String id = adlist.getListWriteAclInfo().get(0).getPath() + "/.vst/upgrade/" + firewareName;
			// The device receives the full path to the uploaded image in the first writable
			// directory.
			id = Uri.parse(id).toString();
			mWifiDeviceHandle.sendServerFWUpgradeCmd(id);
		}

	}

	private boolean isNeedUploadFirmware() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"isNeedUploadFirmware()");

		boolean isNeedUpload = checkFirmwareVersion();
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_判断是否需要上传固件: " + isNeedUpload + " __isNeedUploadFirmware__");
		return isNeedUpload;
	}
	/**
	 * 判断是否可以进行升级
	 * 若原版本号不低于升级版本号,则不升级。
	 * @return
	 */
	public boolean isCanUpgrade() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"isCanUpgrade()");
		
		String localFirewareVersio = mAutoUpdate.getLocalFirmwareVersion();
		// For example, local "2.000.001" becomes 2000001, which is below 2000002, so the method
		// returns true.
		int LocalVersion = Integer.parseInt(localFirewareVersio.replace(".", ""));
		int newVersion = Integer.parseInt(UPLOAD_FIREWARE_VERSION_STR
				.replace(".", ""));
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"isCanUpgrade() LocalVersion = " + LocalVersion + " newVersion = " + newVersion);    
		return newVersion > LocalVersion;
	}
	
	/**
	 * 判断是否有升级固件
	 * 只是通过固件版本号进行判断
	 * @return   true为有升级固件，false为无需升级固件
	 */
	public boolean isCanUpgradeAble() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"isCanUpgradeAble()");

		String localVersionStr = mAutoUpdate.getLocalFirmwareVersion();
		int LocalVersion = Integer.parseInt(localVersionStr.replace(".", ""));
		// Unlike isCanUpgrade, this compares two versions reported by the device and does not use
		// the bundled version.
		String newFirmwareVersionStr = mAutoUpdate.getNewFirmwareVersion();
		int newVersion = Integer.parseInt(newFirmwareVersionStr.replace(".", ""));
		
		boolean isCanUpgradeAble = false;
		if (mAutoUpdate != null && newVersion > LocalVersion) {
			isCanUpgradeAble = true;
		}
	        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"isCanUpgradeAble() LocalVersion = " + localVersionStr + " newVersion = " + newFirmwareVersionStr +  " 是否有升级固件: " + isCanUpgradeAble);
		return isCanUpgradeAble;
	}

	/**
	 *  检查是否要上传升级固件
	 *  
	 *  通过比较设备返回的版本号与应用内固件的版本号进行判断.
	 * @return true 需要上传, false 不需要上传
	 */
	private boolean checkFirmwareVersion() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"checkFirmwareVersion()");
		if (mAutoUpdate == null) {
			return false;
		}
		String newFirmwareVersionStr = mAutoUpdate.getNewFirmwareVersion();
		//将该数据保存在单例中.
		MainFrameHandleInstance.getInstance().setVersion(UPLOAD_FIREWARE_VERSION_STR, newFirmwareVersionStr);
		
		int newFirmwareVersion = Integer.parseInt(newFirmwareVersionStr.replace(".", ""));
		int firmwareVersionTag = Integer.parseInt(UPLOAD_FIREWARE_VERSION_STR.replace(".", ""));

	    LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_判断是否需要上传固件_命令返回的版本号为: "  + newFirmwareVersion + " 本地的版本号为: " + firmwareVersionTag);
		// True only when the bundled version is strictly higher; equal versions mean no upload.
		if (firmwareVersionTag > newFirmwareVersion) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 先保存Moiblebao的固件文件到sdcard
	 * 然后发送上传命令
	 */
	public void sendUploadFile() {
		//采用上传固件的形式
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"sendUploadFile()");
			// Writes to external storage first, because the upload command takes a local file URL.
			boolean isSuc = writeFirewareToSDCard();
			if (isSuc) {
				// The URL is built from external storage, package name, TransferCache and the
				// image name, and is UTF-8 encoded by UtilTools.
				String fileUrl = UtilTools.getUTF8CodeInfoFromURL(Environment.getExternalStorageDirectory()
						.getPath() + AppPathInfo.app_package_name + "/TransferCache" + "/" + firewareName);
				//上传本地固件到机器	
				String folder = adlist.getListWriteAclInfo().get(0).getPath() + "/.vst/upgrade/";
				// The destination folder is the upgrade directory that the existence check looked
				// in, so a later version query can find the file there.
				folder = Uri.parse(folder).toString();
				String destionationName = firewareName;
				destionationName = Uri.parse(destionationName).toString();
				mWifiDeviceHandle.sendUploadCommand(fileUrl, destionationName, folder);
				LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"固件升级_发送上传固件命令");
			} else {
				// The write helper clears isHaveFrame whenever it fails, and this branch reads it
				// immediately after.
				if (isHaveFrame) {
					sendGetUpgrade();
				}
		}

	}

	/**
	 * 从应用拷贝固件到SD卡
	 */
	private boolean writeFirewareToSDCard() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"writeFirewareToSDCard()");
		try {
			// Removes any stale copy first, so a partial file from an earlier run is never reused.
			deleteFireware();

			InputStream dis = null;
			BufferedOutputStream dos = null;
			FileOutputStream fos = null;
			try {
				dis = MainFrameHandleInstance.getInstance().getCurrentContext().getResources().getAssets().open(firewareName);
				fos = new FileOutputStream(Environment.getExternalStorageDirectory()
						.getPath() + "/" + AppPathInfo.app_package_name + "/TransferCache" + "/" + "/" + firewareName);
				dos = new BufferedOutputStream(fos, 1024);
				byte[] buffer = new byte[1024];
				int length = 0;

		        // read returns -1 at end of stream; copying runs in 1024-byte chunks through the
		        // buffered stream.
		        while ((length = dis.read(buffer, 0, 1024)) >= 0)
		        {
		          dos.write(buffer, 0, length);
		        }
			} finally {
				// Closing the buffered stream flushes its last partial chunk before the file
				// stream is closed.
				if (dos != null) {
					dos.close();
				}

				if (fos != null) {
					fos.close();
				}

				if (dis != null) {
					dis.close();
				}

			}
			return true;
		} catch (FileNotFoundException e) {
	        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"writeFirewareToSDCard() 从应用拷贝固件到SD卡失败_没有固件文件.");
			isHaveFrame = false;
			LogWD.writeMsg(e);
		} catch (Exception e) {
	        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"writeFirewareToSDCard() 从应用拷贝固件到SD卡失败.");
			isHaveFrame = false;
			LogWD.writeMsg(e);
		}
		return false;
	}

	/**
	 * 删除固件
	 */
	private void deleteFireware() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE,"deleteFireware()");
		File deleteFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppPathInfo.app_package_name + "/TransferCache" + "/" + "/" + firewareName);
		// The result of delete is not checked, so a file that cannot be deleted stays in place
		// without any error.
		if (deleteFile.exists()) {
			deleteFile.delete();
		}
	}

}
