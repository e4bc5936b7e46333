/*
 * Groups an upload BaiduProgInfo and a download BaiduProgInfo with counts of queued upload and
 * download tasks.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

public class BaiduSyncProgInfo {
	/**
	 * Both progress objects stay null until set, so callers must check them before reading; the
	 * two counts default to 0.
	 */
	private BaiduProgInfo mUploadProgInfo;
	private BaiduProgInfo mDownloadProgInfo;
	private int mWaitUpTaskCount = 0;// 当前待上传任务数
	private int mWaitDownTaskCount = 0;// 当前待下载任务数

	public BaiduProgInfo getUploadProgInfo() {
		return mUploadProgInfo;
	}

	public void setUploadProgInfo(BaiduProgInfo uploadProgInfo) {
		this.mUploadProgInfo = uploadProgInfo;
	}

	public BaiduProgInfo getDownloadProgInfo() {
		return mDownloadProgInfo;
	}

	public void setDownloadProgInfo(BaiduProgInfo downloadProgInfo) {
		this.mDownloadProgInfo = downloadProgInfo;
	}

	public int getWaitUpTaskCount() {
		return mWaitUpTaskCount;
	}

	public void setWaitUpTaskCount(int waitUpTaskCount) {
		this.mWaitUpTaskCount = waitUpTaskCount;
	}

	public int getWaitDownTaskCount() {
		return mWaitDownTaskCount;
	}

	public void setWaitDownTaskCount(int waitDownTaskCount) {
		this.mWaitDownTaskCount = waitDownTaskCount;
	}

}
