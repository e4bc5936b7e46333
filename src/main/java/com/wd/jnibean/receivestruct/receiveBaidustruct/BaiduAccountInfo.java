/*
 * Holds a Baidu account's user name, quota and used space as strings, plus a path, download and
 * upload speeds, a sync flag and a multithread download flag.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

public class BaiduAccountInfo {
	/**
	 * Strings start empty rather than null, until a setter passes null.
	 */
	private String mUName = "";// 用户名
	private String mQuota = "";// 剩余空间
	private String mUsed = "";// 已使用空间
	private String mPath = "";// 文件路径
	/**
	 * Ints default to 0. The notes give only 0 and 2 for mSync and only 1 and 2 for multi_down, so
	 * the initial 0 of multi_down is neither of its listed values.
	 */
	private int mDlSpeed = 0;// 下载速度
	private int mUpSpeed = 0;// 上传速度
	private int mSync = 0;// 是否同步0-非同步，2-同步
	private int multi_down=0;// 下载文件时是否使用多线程

	/**
	 * Sets the three string fields at once; the path, speeds and flags keep their values.
	 */
	public void setAccountInfoValue(String uname, String quota, String used) {
		mUName = uname;
		mQuota = quota;
		mUsed = used;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		this.mPath = path;
	}

	public int getDlSpeed() {
		return mDlSpeed;
	}

	public void setDlSpeed(int dlSpeed) {
		this.mDlSpeed = dlSpeed;
	}

	public int getUpSpeed() {
		return mUpSpeed;
	}

	public void setUpSpeed(int upSpeed) {
		this.mUpSpeed = upSpeed;
	}

	public int getSync() {
		return mSync;
	}

	public void setSync(int sync) {
		this.mSync = sync;
	}

	public String getUName() {
		return mUName;
	}

	public void setUName(String uname) {
		this.mUName = uname;
	}

	public String getQuota() {
		return mQuota;
	}

	public void setQuota(String quota) {
		this.mQuota = quota;
	}

	public String getUsed() {
		return mUsed;
	}

	public void setUsed(String used) {
		this.mUsed = used;
	}
	/**
	 * 1：下载文件就开启多线程  2： 下载文件时不用多线程
	 */
	public int getMulti_down() {
		return multi_down;
	}

	public void setMulti_down(int multi_down) {
		this.multi_down = multi_down;
	}

}
