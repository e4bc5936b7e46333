/*
 * Describes one file entry with six string attributes and two thumbnail flags. setFileInfoValue
 * fills the strings and clears both flags, so any thumbnail flag must be set after that call, not
 * before.
 */
package com.wd.jnibean.receivestruct.receivedlnastruct;

public class DlnaFileInfo {
	
	private String mFileName;
	
	private String mFilePath;
	
	private String mFileID;
	
	private String mFileSize;
	
	private String mFileType;
	
	private String mFileTime;
	
	/**
	 * Both flags start false and are returned to false by every setFileInfoValue call.
	 */
	private boolean mIsHaveHDThumb = false;
	
	private boolean mIsHaveThumb = false;

	/**
	 * The parameter order is id, name, path, size, type, time, which differs from the field
	 * declaration order. Every argument is a String, so a mismatched call compiles silently.
	 * Because both thumbnail flags are reset here, reusing an instance discards its earlier
	 * thumbnail state.
	 */
	public void setFileInfoValue(String id,String name,String path,String size,String type,String time){
		setFileID(id);
		setFileName(name);
		setFilePath(path);
		setFileSize(size);
		setFileType(type);
		setFileTime(time);
		mIsHaveHDThumb = false;
		mIsHaveThumb = false;
	}

	public boolean getIsHaveHDThumb() {
		return mIsHaveHDThumb;
	}
	
	public boolean getIsHaveThumb() {
		return mIsHaveThumb;
	}

	public void setIsHaveHDThumb(boolean mIsHaveHDThumb) {
		this.mIsHaveHDThumb = mIsHaveHDThumb;
	}
	
	public void setIsHaveThumb(boolean mIsHaveThumb) {
		this.mIsHaveThumb = mIsHaveThumb;
	}

	public String getFileID() {
		return mFileID;
	}


	public void setFileID(String mFileID) {
		this.mFileID = mFileID;
	}


	public String getFileName() {
		return mFileName;
	}


	public void setFileName(String mFileName) {
		this.mFileName = mFileName;
	}


	public String getFilePath() {
		return mFilePath;
	}


	public void setFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}


	public String getFileSize() {
		return mFileSize;
	}


	public void setFileSize(String mFileSize) {
		this.mFileSize = mFileSize;
	}


	public String getFileType() {
		return mFileType;
	}


	public void setFileType(String mFileType) {
		this.mFileType = mFileType;
	}


	public String getFileTime() {
		return mFileTime;
	}


	public void setFileTime(String mFileTime) {
		this.mFileTime = mFileTime;
	}
}
