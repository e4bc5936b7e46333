/*
 * Holds the parameters for creating a folder: each constructor wraps the given path and host in
 * one SendStandardWebdavParam, on port 80 unless a port is passed.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * <b><p>功能描述</p></b> <br>
 * 新建文件夹
 */
public class MkcolFoloder {

	// 基本类
	private SendStandardWebdavParam mSendWebDavParam;

	/**
	 * 
	 * <b><p>功能描述</p></b> <br>
	 * 新建文件夹
	 * 
	 * @param path
	 * @param ip
	 *
	 */
	public MkcolFoloder(String path, String ip) {
		mSendWebDavParam = new SendStandardWebdavParam(ip, path,
				80);
	}

	/**
	 * Same as the two-argument constructor, but with a caller-chosen port.
	 */
	public MkcolFoloder(String path, String ip, int port) {
		mSendWebDavParam = new SendStandardWebdavParam(ip, path, port);
	}

	/**
	 * 
	 * <b><p>功能描述</p></b> <br>
	 * 获取基本类
	 * 
	 * @return
	 */
	public SendStandardWebdavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public void setSendWebDavParam(SendStandardWebdavParam mSendWebDavParam) {
		this.mSendWebDavParam = mSendWebDavParam;
	}
}
