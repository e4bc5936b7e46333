/*
 * Callbacks the update dialog calls to start, cancel or skip downloading.
 */
package com.SelvoTro.apkUpdata;

public interface UpdataClientListener {
	// 开始下载
	public void startDowning();

	// 取消下载
	public void cancelDowning();

	// 忽略此版本
	public void ignorClient();
}
