/*
 * Checks whether a WMS1 device needs the firmware bundled in the app's assets, and uploads it if
 * so. Each step is a device command whose result comes back through mWiFiCmdRecallHandle, and that
 * result starts the next step. The steps are: read the version info; if the bundled version is
 * higher, list the writable directories; look for the firmware file in the first one; if that
 * lookup fails, copy the asset to external storage and upload it. The owner's Handler gets message
 * 16 when the file already exists, and message 18 when an upload or set command fails.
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

/**
 * Princeton 主界面 固件升级逻辑
 * 
 */
public class PrincetonHomeAutoUpgradeLogic {

	/**
	 * 上传固件版本号字符串
	 */
	private static final String UPLOAD_FIREWARE_VERSION_STR = "2.000.028";

	/**
	 * 固件名称
	 */
	private static final String firewareName = "fw-WiFiPort-Princeton-WMS1-2.000.028";
	
	/**
	 * 监听消息的Handler
	 */
	private Handler mCmdHandler;
	
	/**
	 * 自动升级的实体类
	 */
	private AutoUpdate mAutoUpdate = null;
	
	/**
	 * Wi-Fi通信命令执行事件处理工具类的对象
	 */
	private WifiDeviceHandle mWifiDeviceHandle;
	
	/**
	 * Wi-Fi设备的存放权限路径的变量
	 */
	private AclDirList adlist;
	
	/**
	 * 判断固件文件是否存在
	 */
	private boolean isHaveFrame = true;

	/**
	 * The callback field is initialised before this body runs, so the WifiDeviceHandle gets a
	 * non-null listener. mCmdHandler receives the outcome messages.
	 */
	public PrincetonHomeAutoUpgradeLogic(Handler mCmdHandler) {
		this.mCmdHandler = mCmdHandler;
		// 设置通信协议处理回调监听工具类
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
	}

	/**
	 * 发送获取固件版本号命令
	 * 
	 */
	public void sendGetUpgrade() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendGetUpgrade() 固件升级_获取固件版本号");
		if (mWifiDeviceHandle != null) {
			mWifiDeviceHandle.sendGetFWUpgradeVersion();
		}
	}


	/**
	 * 发送自动升级固件命令
	 * 
	 */
	public void sendFrameUpgradeCmd() {
		// A successful result for this set command matches no case in successRecall, so nothing
		// happens. Only its failure is handled, by sending message 18.
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendFrameUpgradeCmd() 固件升级_发送自动升级固件命令");
		if (mWifiDeviceHandle != null) {
			mWifiDeviceHandle.sendSetFWUpgradeVersion();
		}
	}

	/**
	 * 判断是否需要上传固件
	 * 
	 * @return true--需要上传固件; false--不需要上传固件
	 */
	private boolean isNeedUploadFirmware() {
		// Wraps checkFirmwareVersion, adding only log lines before and after the check.
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isNeedUploadFirmware()");
		boolean isNeedFlag = checkFirmwareVersion();
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isNeedUploadFirmware() 固件升级_判断是否需要上传固件: " + isNeedFlag);
		return isNeedFlag;
	}

	/**
	 * 判断是否需要进行固件升级
	 * 
	 * @return true-需要升级； false-不需要升级
	 */
	private boolean checkFirmwareVersion() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "checkFirmwareVersion()");
		// mAutoUpdate stays null until the first GET_AUTO_UPDATE success stores it.
		if (mAutoUpdate == null) {
			return false; // 按不上传固件处理
		}
		// 返回的最新版本号
		String newVersion = mAutoUpdate.getNewFirmwareVersion();
		// Records both versions in the shared main frame instance before comparing, so they are
		// stored even when no upload follows.
		MainFrameHandleInstance.getInstance().setVersion(UPLOAD_FIREWARE_VERSION_STR,newVersion);
		// 新版本号转化为整数
		int newVersionInteger = Integer.parseInt(newVersion.replace(".", ""));
		// 本地的版本号
		String localVersion = UPLOAD_FIREWARE_VERSION_STR;
		// 本地版本号转化成整数
		int localVersionInteger = Integer.parseInt(localVersion.replace(".", ""));
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_判断是否需要上传固件_命令返回的版本号为: " + newVersionInteger + " 本地的版本号为: " + localVersionInteger);
		boolean isNeedFlag = false;
		// Removing the dots turns "2.000.028" into 2000028. If the device reports "2.000.027"
		// (2000027), that is lower, so an upload is needed. An equal or higher value returns
		// false. A version that is not numeric makes parseInt throw out of the callback.
		if (localVersionInteger > newVersionInteger) {
			// 需要上传固件
			isNeedFlag = true;
		}
		return isNeedFlag;
	}

	/**
	 * 发送上传固件命令，将asset下的固件拷贝到sdcard中，在上传至Wi-Fi设备中
	 * 
	 */
	public void sendUploadFile() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "sendUploadFile()");
		// The copy must succeed before anything is uploaded.
		boolean hasFireware = writeFirewareToSDCard();
		if (!hasFireware) {
			// 查看升级流程中是否依旧继续
			if (isHaveFrame) {
				// 固件文件存在但拷贝失败时，再发一次获取版本号
				sendGetUpgrade();
			}
			// No message reaches mCmdHandler on this path. Once isHaveFrame is false, the flow
			// simply stops.
			return;
		}
		// 拷贝成功之后，将其上传到Wi-Fi设备中
		String localPathSrc = Environment.getExternalStorageDirectory().getPath() + "/" + AppPathInfo.app_package_name + "/TransferCache/" + firewareName;
		String fileSrc = UtilTools.getUTF8CodeInfoFromURL(localPathSrc);
		// Requires adlist to be set by the GET_UDIR_LIST callback with at least one writable
		// entry. The callback chain reaches this method only after that check, but a direct call
		// could come earlier.
		String filePathMachine = Uri.parse(adlist.getListWriteAclInfo().get(0).getPath() + File.separator).toString();
		String machineFileFormat = Uri.parse(firewareName).toString();
		// The outcome arrives later as the WEBDAV_UPLOAD_FILE callback.
		mWifiDeviceHandle.sendUploadCommand(fileSrc, machineFileFormat, filePathMachine);
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_发送上传固件命令");
	}

	/**
	 * 将assets下的固件文件拷贝至SDCard
	 * 
	 * @return true--拷贝成功; false--拷贝失败
	 */
	private boolean writeFirewareToSDCard() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "writeFirewareToSDCard()");
		InputStream fs = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			// 删除应用目录下的固件
			deleteFireware();
			try {
				// 从assets读取固件并写入SD卡
				fs = MainFrameHandleInstance.getInstance().getCurrentContext().getResources().getAssets().open(firewareName);
				fos = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/" + AppPathInfo.app_package_name + "/TransferCache//" + firewareName);
				bos = new BufferedOutputStream(fos, 1024);
				byte[] buffer = new byte[1024];
				int c = -1;
				// read returns -1 at end of stream. Each pass writes only the c bytes actually
				// read, up to 1024.
				while ((c = fs.read(buffer, 0, buffer.length)) >= 0) {
					bos.write(buffer, 0, c);
				}
			} finally {
				// Closing bos first flushes its buffered tail into fos. This finally block runs
				// even when the copy throws, and the exception then reaches the outer catches.
				if (bos != null) {
					bos.close();
				}
				if (fos != null) {
					fos.close();
				}
				if (fs != null) {
					fs.close();
				}
			}
			return true;
		} catch (FileNotFoundException noExitFileException) {
			LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "writeFirewareToSDCard() 从应用拷贝固件到SD卡失败_没有固件文件.");
			// Nothing in this class sets the flag back to true, so later copy failures no longer
			// trigger a retry.
			isHaveFrame = false;
			LogWD.writeMsg(noExitFileException);
		} catch (Exception exception) {
			LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "writeFirewareToSDCard() 从应用拷贝固件到SD卡失败.");
			LogWD.writeMsg(exception);
		}
		return false;
	}

	/**
	 * 删除sdcard上的固件
	 */
	private void deleteFireware() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "deleteFireware()");
		File deleteFiremare = new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppPathInfo.app_package_name + "/TransferCache//" + firewareName);
		if (deleteFiremare.exists()) {
			deleteFiremare.delete();
		}
	}

	/**
	 * Wi-Fi操作命令的回调接口
	 */
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

		@Override
		public void successRecall(int commandSendID) {
			if (mWifiDeviceHandle == null) {
				return;
			}
			LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "mWiFiCmdRecallHandle successRecall() commandSendID = " + commandSendID);
			switch (commandSendID) {
				case CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE:
					// 获取固件版本号成功
					/**
					 * Wi-Fi设备的名称
					 */
					String deviceName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName();
					LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_当前设备的名称为: " + deviceName);
					// The result must be stored before isNeedUploadFirmware, because
					// checkFirmwareVersion reads mAutoUpdate.
					mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
					// For any other device name, or when no upload is needed, the chain ends here
					// without notifying mCmdHandler.
					if (deviceName != null && TextUtils.equals(deviceName, "WMS1") && isNeedUploadFirmware()) {
						LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_获取固件版本号成功处理_获取根目录路径");
						// 获取根目录下的文件列表
						mWifiDeviceHandle.sendGetRootArray();
					}
					break;
				case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
					// 获取根目录路径成功，查询固件是否存在
					adlist = mWifiDeviceHandle.getAdlist();
					// If the list is null or empty, no lookup is sent and the flow stops here.
					if (adlist != null && adlist.getListWriteAclInfo().size() > 0) {
						String firmwarePath = adlist.getListWriteAclInfo().get(0).getPath() + File.separator + firewareName;
						LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_查询固件是否存在路径为: " + firmwarePath);
						// Depth 0 asks about this one path only. Success means the file is already
						// on the device; an error leads to the upload.
						mWifiDeviceHandle.getFileListWithDepth(firmwarePath, 0);
					}
					break;
				case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
					// 上传固件成功
					LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_上传固件成功处理");
					// 删除SD卡上的固件
					deleteFireware();
					// 再次获取固件版本号
					sendGetUpgrade();
					break;
				case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
					// 固件文件已存在，停止固件升级判断
					LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_获取固件文件是否存在成功处理_停止固件升级判断");
					// Reports through mCmdHandler with what set to 16 and the bundled version
					// string as obj.
					Message message = new Message();
					message.what = 16;
					message.obj = UPLOAD_FIREWARE_VERSION_STR;
					mCmdHandler.sendMessage(message);
					break;
			}
		}

		@Override
		public void errorRecall(int commandSendID) {
			LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "mWiFiCmdRecallHandle errorRecall() commandSendID = " + commandSendID + " errorCode = " + mWifiDeviceHandle.getErrorCode());
			switch (commandSendID) {
				case CommandSendID.COMMAND_SEND_SYSTEM_SET_AUTO_UPDATE:
				// Both set commands end the check the same way, with message 18.
				case CommandSendID.COMMAND_SEND_SYSTEM_SET_CKCRC_UPFIRM:
					// 结束判断
					mCmdHandler.sendEmptyMessage(18);
					break;
				case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
					// 获取固件文件是否存在失败处理(上传固件)
					LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_获取固件文件是否存在失败处理(上传固件)");
					// Any failure of the existing-file lookup is treated as the file being absent.
					sendUploadFile();
					break;
				case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
					// 固件上传失败,结束判断
					LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "固件升级_上传固件失败错误信息为: " + mWifiDeviceHandle.getErrorInfo());
					// 删除文件目录下的固件
					deleteFireware();
					// 通知主处理句柄升级失败
					mCmdHandler.sendEmptyMessage(18);
					break;
			}
		}
	};
}
