/*
 * Collects file entries in two lists, one reached through the AppInfo methods and one through the
 * FolderInfo methods. It also holds two long counts, read and all, which the caller sets
 * separately. Nothing ties those counts to the list sizes, so they can disagree with them.
 */
package com.wd.jnibean.receivestruct.receivedlnastruct;

import java.util.ArrayList;
import java.util.List;

public class DlnaFileList {
	
	private long mReadCount;
	
	private long mAllCount;
	
	private List<DlnaFileInfo> mListAppInfo = null;
	
	private List<DlnaFileInfo> mListFolderInfo = null;
	
	public DlnaFileList() {
		mReadCount = 0;
		mAllCount = 0;
		mListAppInfo = new ArrayList();
		mListFolderInfo = new ArrayList();
	}
	
	public void clearListAppInfo(){
		mListAppInfo.clear();
	}
	
	public void clearListFolderInfo(){
		mListFolderInfo.clear();
	}
	
	public void addListAppInfo(DlnaFileInfo fileInfo){
		mListAppInfo.add(fileInfo);
	}
	
	public void addListFolderInfo(DlnaFileInfo fileInfo){
		mListFolderInfo.add(fileInfo);
	}

	/**
	 * Returns the internal list itself, so any change the caller makes to it alters this object's
	 * contents.
	 */
	public List<DlnaFileInfo> getListAppInfo() {
		return mListAppInfo;
	}

	/**
	 * Replaces the list outright. Passing null makes later add and clear calls on this list throw
	 * NullPointerException.
	 */
	public void setListAppInfo(List<DlnaFileInfo> mListAppInfo) {
		this.mListAppInfo = mListAppInfo;
	}

	public List<DlnaFileInfo> getListFolderInfo() {
		return mListFolderInfo;
	}

	public void setListFolderInfo(List<DlnaFileInfo> mListFolderInfo) {
		this.mListFolderInfo = mListFolderInfo;
	}

	public long getReadCount() {
		return mReadCount;
	}

	public void setReadCount(long mReadCount) {
		this.mReadCount = mReadCount;
	}

	public long getAllCount() {
		return mAllCount;
	}

	public void setAllCount(long mAllCount) {
		this.mAllCount = mAllCount;
	}
}
