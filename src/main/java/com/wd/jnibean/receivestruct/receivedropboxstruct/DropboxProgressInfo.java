/*
 * Describes one file's progress as a filename and a progress string, plus integer direction and
 * error codes. The strings start empty and the codes start at zero.
 */
package com.wd.jnibean.receivestruct.receivedropboxstruct;

public class DropboxProgressInfo {

	private String mFilename;
	
	private String mProgress ;
	
	private int mDirection ;
	
	private int mError ;
	
	public DropboxProgressInfo(){
		mFilename = "";
		mProgress = "";
		mDirection = 0;
		mError = 0;
	}

	public int getError() {
		return mError;
	}

	public void setError(int mError) {
		this.mError = mError;
	}
	
	public String getFilename() {
		return mFilename;
	}

	public void setFilename(String mFilename) {
		this.mFilename = mFilename;
	}

	public String getProgress() {
		return mProgress;
	}

	public void setProgress(String mProgress) {
		this.mProgress = mProgress;
	}

	public int getDirection() {
		return mDirection;
	}

	public void setDirection(int mDirection) {
		this.mDirection = mDirection;
	}

	/**
	 * Sets only the two strings. Direction and error keep their previous values and must be set
	 * through their own setters.
	 */
	public void setProgressInfoValue(String mFilename, String mProgress) {
		this.mFilename = mFilename;
		this.mProgress = mProgress;
	}
}
