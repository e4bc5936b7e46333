/*
 * Keeps a single shared instance holding the current login state: the device-user record, the
 * device and display modes, the current directory id, a hide flag, the file-list data source, an
 * auto-backup dialog, a data-fetch flag and the chosen device card. Callers reach it through
 * getInstance, and the static isDeviceOnline reads the device mode from that same instance. Only
 * instance creation is guarded by the lock; the accessors do no locking and no range checks.
 */
package valsadex.BasicHandleRelated.userrecord;

import com.SelvoTro.AutoBackup.Dialog.AutoBackupPointDialog;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RegistDeviceUserInfoInStance {

	/**
	 * 无设备
	 */
	public static final int DEVICE_STATUS_NONE = 0;
	/**
	 * 在线模式
	 */
	public static final int DEVICE_STATUS_ONLINE = 1;
	/**
	 * 离线模式
	 */
	public static final int DEVICE_STATUS_OFFLINE = 2;
	/**
	 * 显示在线模式
	 */
	public static final int CURRENT_SHOW_STATUS_ONLINE = 1;
	/**
	 * 显示离线模式
	 */
	public static final int CURRENT_SHOW_STATUS_OFFLINE = 2;
	/**
	 *  设备1
	 */
	public static final int DEVICE_CARD0 = 0;
	public static final int DEVICE_CARD1 = 1;
	public static final int DEVICE_CARD = 2;

	/**
	 * Created lazily by getInstance and never cleared inside this class.
	 */
	private static RegistDeviceUserInfoInStance RDevUserInSc = null;

	// 创建单例时使用的锁
	private static Lock reentantLock = new ReentrantLock();

	/**
	 * Starts as an empty record, so getRegestDeviceUserInfo returns null only after a caller sets
	 * null.
	 */
	private RegistDeviceUserInfo regestDeviceUserInfo = new RegistDeviceUserInfo();

	// 当前设备状态
	private int deviceStatus = 2;

	// 当前显示状态
	private int curShowStatus = 2;

	// 当前显示的目录id
	private String currId;

	// 需要隐藏的文件 则需要隐藏
	private boolean deleteHide = false;

	private FileListDataSourceOptHandle dataSource = null;
	private AutoBackupPointDialog autoBackupPointDialog;
	private boolean isGetData = true;
	/**
	 * Starts at -1, outside the 0 to 2 values of the DEVICE_CARD constants, until
	 * setmCurrentDeviceCard is called.
	 */
	private int mCurrentDeviceCard=-1;
	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private RegistDeviceUserInfoInStance() {

	}

	/**
	 * The first null check skips the lock once the instance exists. The second check, made under
	 * the lock, keeps two threads that both saw null from each creating an instance.
	 */
	public static RegistDeviceUserInfoInStance getInstance() {
		// 单例模式
		if (RDevUserInSc == null) {
			try {
				reentantLock.lock();
				if (RDevUserInSc == null) {
					RDevUserInSc = new RegistDeviceUserInfoInStance();
				}

			} finally {
				reentantLock.unlock();
			}

		}
		return RDevUserInSc;
	}

	public RegistDeviceUserInfo getRegestDeviceUserInfo() {
		return regestDeviceUserInfo;
	}

	public void setRegestDeviceUserInfo(
			RegistDeviceUserInfo regestDeviceUserInfo) {
		this.regestDeviceUserInfo = regestDeviceUserInfo;
	}

	public int getDeviceStatus() {
		return deviceStatus;
	}

	public void setDeviceStatus(int deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public int getCurShowStatus() {
		return curShowStatus;
	}

	public void setCurShowStatus(int curShowStatus) {
		this.curShowStatus = curShowStatus;
	}

	public void setFileListDataSource(FileListDataSourceOptHandle dataSource) {
		this.dataSource = dataSource;
	}

	public FileListDataSourceOptHandle getOpt() {
		return dataSource;
	}

	public void setCurrId(String currId) {
		this.currId = currId;
	}

	public String getCurrId() {
		return currId;
	}

	public void setDeleteHide(boolean deleteHide) {
		this.deleteHide = deleteHide;
	}

	public boolean isDeleteHide() {
		return deleteHide;
	}

	/**
	 * 函数名：isDeviceOnline 函数功能：判断当前设备用的在线还是离线模式 返回方式：设备是在线模式返回为ture，反之为false
	 * 参数1： 参数2： 参考函数：
	 */
	public static boolean isDeviceOnline() {

		// Compares against DEVICE_STATUS_ONLINE (1). Because deviceStatus starts at 2 (offline),
		// this returns false until setDeviceStatus(1) is called.
		return (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE);
	}

	public AutoBackupPointDialog getAutoBackupPointDialog() {
		return autoBackupPointDialog;
	}

	public void setAutoBackupPointDialog(
			AutoBackupPointDialog autoBackupPointDialog) {
		this.autoBackupPointDialog = autoBackupPointDialog;
	}

	public boolean isGetData() {
		return isGetData;
	}

	public void setGetData(boolean isGetData) {
		this.isGetData = isGetData;
	}

	public int getmCurrentDeviceCard() {
		return mCurrentDeviceCard;
	}

	public void setmCurrentDeviceCard(int mCurrentDeviceCard) {
		this.mCurrentDeviceCard = mCurrentDeviceCard;
	}

	
	
}
