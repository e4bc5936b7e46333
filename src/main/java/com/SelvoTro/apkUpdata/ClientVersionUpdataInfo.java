/*
 * Holds the fields of an update descriptor: app version, download link, description, creation
 * time, version name, firmware, the minimum app and firmware versions, and the new firmware's
 * name, version and description. ClientVersionXmlPrase fills it with one setter per matching XML
 * element, so a field stays null when its element is absent. Every value is kept as the text read,
 * with no parsing or checks here.
 */
package com.SelvoTro.apkUpdata;

public class ClientVersionUpdataInfo {

	/**
	 * Kept as a string, so any numeric comparison with the installed version is left to the
	 * caller.
	 */
	private String version; // 版本号
	private String link; // 更新路径
	private String description; // 升级信息
	private String creationTime;// 生成时间

	/**
	 * Set from the versionName element, separately from version.
	 */
	private String versionName;
	private String firmware; // 固件
	private String requestVersion; // 版本最小值
	private String requestFirmware; // 固件版本最小值

	private String newFirmwareName; // 新固件版本名称
	private String newFirmwareVersion; // 新固件版本
	private String newFirmwareDescription; // 新固件版本描述

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getFirmware() {
		return firmware;
	}

	public void setFirmware(String firmware) {
		this.firmware = firmware;
	}

	public String getRequestVersion() {
		return requestVersion;
	}

	public String getRequestFirmware() {
		return requestFirmware;
	}

	public void setRequestVersion(String requestVersion) {
		this.requestVersion = requestVersion;
	}

	public void setRequestFirmware(String requestFirmware) {
		this.requestFirmware = requestFirmware;
	}

	public String getNewFirmwareName() {
		return newFirmwareName;
	}

	public String getNewFirmwareVersion() {
		return newFirmwareVersion;
	}

	public String getNewFirmwareDescription() {
		return newFirmwareDescription;
	}

	public void setNewFirmwareName(String newFirmwareName) {
		this.newFirmwareName = newFirmwareName;
	}

	public void setNewFirmwareVersion(String newFirmwareVersion) {
		this.newFirmwareVersion = newFirmwareVersion;
	}

	public void setNewFirmwareDescription(String newFirmwareDescription) {
		this.newFirmwareDescription = newFirmwareDescription;
	}

	/**
	 * Nulls print as "null", and the label reads "UpdataInfo" rather than the class name.
	 */
	@Override
	public String toString() {
		return "UpdataInfo [version=" + version + ", link=" + link + ", description=" + description + ", creationTime=" + creationTime
				+ ", versionName=" + versionName + ", firmware=" + firmware + ", requestVersion=" + requestVersion + ", requestFirmware="
				+ requestFirmware + ", newFirmwareName=" + newFirmwareName + ", newFirmwareVersion=" + newFirmwareVersion
				+ ", newFirmwareDescription=" + newFirmwareDescription + "]";
	}
}
