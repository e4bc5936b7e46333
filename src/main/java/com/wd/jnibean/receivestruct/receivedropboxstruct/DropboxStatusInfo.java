/*
 * Records a name, path, direction and status for one entry. Four status values, numbered 1 to 4,
 * are declared as public instance fields.
 */
package com.wd.jnibean.receivestruct.receivedropboxstruct;

public class DropboxStatusInfo {

	/**
	 * These are non-final instance fields, so each object carries its own copies and they are
	 * reachable only through an instance. mStatus starts at 0, which matches none of them.
	 */
	public int DROPBXO_STATUS_UPLOADING = 1;
	
	public int DROPBXO_STATUS_UPLOAD_WAIT = 2;
	
	public int DROPBXO_STATUS_DOWNLOADING = 3;
	
	public int DROPBXO_STATUS_DOWNLOAD_WAIT = 4;


	private String mName;
	
	private String mPath ;
	
	private int mDir ;
	
	private int mStatus ;
	
	public DropboxStatusInfo() {
		mName = "";
		mPath = "";
		mDir = 0;
		mStatus = 0;

	}
	
	/**
	 * Sets only name and path. Direction and status need their own setters.
	 */
	public void setStatusInfoValue(String name, String path) {
		this.mName = name;
		this.mPath = path;
	}
	public String getName() {
		return mName;
	}
	public void setName(String mName) {
		this.mName = mName;
	}
	public String getPath() {
		return mPath;
	}
	public void setPath(String mPath) {
		this.mPath = mPath;
	}
	public int getDir() {
		return mDir;
	}
	public void setDir(int mDir) {
		this.mDir = mDir;
	}
	public int getStatus() {
		return mStatus;
	}
	public void setStatus(int mStatus) {
		this.mStatus = mStatus;
	}

}
