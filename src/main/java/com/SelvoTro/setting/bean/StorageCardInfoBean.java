/*
 * Plain holder for one storage card's entry: space figures as text, type codes, a selection flag,
 * the attached device info, file system type, current path and volume name. It has no logic; each
 * getter returns what its setter last stored, or the field default (null, 0 or false) if nothing
 * was set.
 */
package com.SelvoTro.setting.bean;

import com.renvenix.bean.UsbDiskInfo;

//设备的可用空间和已用空间 的 请求结果
public class StorageCardInfoBean {

	/**
	 * Space figures are kept as ready-made text, so no arithmetic or unit conversion happens in
	 * this class.
	 */
	private String cardInfoAvailable; 		//存储卡剩余空间
	private String cardInfoUsed;
	private int cardType;
	private int cardInfoGetType;
	private boolean isSelect;				//是否被选中的状态
	private UsbDiskInfo deviceInfo;
	private int fileSystemType;
	private String defaultPath;		//当前切换的路径
	private String volumeName;
	private boolean isShowVolumeName;

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public UsbDiskInfo getDeviceInfo() {
		return deviceInfo;
	}
	public void setDeviceInfo(UsbDiskInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	/**
	 * Getter for the int cardInfoGetType despite the is-prefix; returns 0 until setCardInfoGetType
	 * is called.
	 */
	public int isCardInfoGetType() {
		return cardInfoGetType;
	}

	public void setCardInfoGetType(int cardInfoGetType) {
		this.cardInfoGetType = cardInfoGetType;
	}

	public String getCardInfoAvailable() {
		return cardInfoAvailable;
	}

	public void setCardInfoAvailable(String cardInfoAvailable) {
		this.cardInfoAvailable = cardInfoAvailable;
	}

	/**
	 * Returns the used-space text, not a boolean; null until setCardInfoUsed is called.
	 */
	public String isCardInfoUsed() {
		return cardInfoUsed;
	}

	public void setCardInfoUsed(String cardInfoUsed) {
		this.cardInfoUsed = cardInfoUsed;
	}

	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}



	public int getFileSystemType() {
		return fileSystemType;
	}

	public void setFileSystemType(int fileSystemType) {
		this.fileSystemType = fileSystemType;
	}

	public String getDefaultPath() {
		return defaultPath;
	}

	public void setDefaultPath(String defaultPath) {
		this.defaultPath = defaultPath;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}


	public boolean isShowVolumeName() {
		return isShowVolumeName;
	}

	public void setShowVolumeName(boolean showVolumeName) {
		isShowVolumeName = showVolumeName;
	}

}
