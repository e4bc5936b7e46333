/*
 * Progress of one upload or download: file path, total and finished sizes as longs, a method code
 * and a status code.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

public class BaiduProgInfo {
	private String mFilePath = ""; // 文件路径
	private long mTotalSize = 0; // 总大小
	/**
	 * Sizes default to 0, so a finished-to-total ratio has a zero denominator until setTotalSize
	 * runs.
	 */
	private long mFinshSize = 0;// 已完成大小

	/**
	 * 1 means upload and any other value means download, so the default 0 reads as download.
	 */
	private int method = 0;// 1:上传， 其它：下载
	private int status = 0;// 操作结果:
							// 1:下载/上传成功，返回Json结果给上层//2：下载/上传某文件分片成功，还需进行下一次下载/上传

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}

	public long getTotalSize() {
		return mTotalSize;
	}

	public void setTotalSize(long totalSize) {
		this.mTotalSize = totalSize;
	}

	public long getFinshSize() {
		return mFinshSize;
	}

	public void setFinshSize(long finshSize) {
		this.mFinshSize = finshSize;
	}

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}


}
