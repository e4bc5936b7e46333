/*
 * Reports download progress: a path, total and downloaded sizes as strings, and the names of files
 * still waiting to download.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

import java.util.ArrayList;
import java.util.List;

public class BaiduDLProgInfo {
	private List<String> mWaitFilenameList = new ArrayList<String>();//等下载的文件名 
	private String mPath;// 文件路径
	private String mTotalSize;// 总共大小
	private String mDownSize;// 已下载大小

	/**
	 * Sets the three strings to empty; the wait list is already created at its declaration.
	 */
	public BaiduDLProgInfo() {
		mPath = "";
		mTotalSize = "";
		mDownSize = "";
	}

	public void setPath(String path) {
		this.mPath = path;
	}

	public void setTotalSize(String totalSize) {
		this.mTotalSize = totalSize;
	}

	public void setDownSize(String downSize) {
		this.mDownSize = downSize;
	}

	public String getPath() {
		return mPath;
	}

	public String getTotalSize() {
		return mTotalSize;
	}

	public String getDownSize() {
		return mDownSize;
	}
	/**
	 * Appends to the current list. After setWaitFilenameList, that is the caller's own list
	 * object, so additions show up there too.
	 */
	public void addFilename (String filename){
		this.mWaitFilenameList.add(filename);
	}
	public List<String> getWaitFilenameList() {
		return mWaitFilenameList;
	}

	/**
	 * Replaces the list reference; after a null here, addFilename throws.
	 */
	public void setWaitFilenameList(List<String> mWaitFilenameList) {
		this.mWaitFilenameList = mWaitFilenameList;
	}

}
