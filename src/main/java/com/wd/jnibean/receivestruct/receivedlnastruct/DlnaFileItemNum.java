/*
 * Counts files per category (music, video, photo, document, BT file and RAR file) as ints. The
 * counts start at zero and change only through the setters, which do not reject negative values.
 */
package com.wd.jnibean.receivestruct.receivedlnastruct;

public class DlnaFileItemNum {

	private int mMusicNum;
	
	private int mVideoNum;
	
	/**
	 * Read and written through getPhotoNum and setPhotoNum, despite the extra letter in the field
	 * name.
	 */
	private int mMPhotoNum;
	
	private int mDocumentNum;
	
	private int mBtFileNum;
	
	private int mRarFileNum;

	/**
	 * Zeroes every counter explicitly, which matches Java's default value for int fields.
	 */
	public DlnaFileItemNum () {
		mMusicNum = 0;
		mVideoNum  = 0;
		mMPhotoNum = 0;
		mDocumentNum = 0;
		mBtFileNum  = 0;
		mRarFileNum  = 0;
	}
	
	public int getMusicNum() {
		return mMusicNum;
	}

	public void setMusicNum(int mMusicNum) {
		this.mMusicNum = mMusicNum;
	}

	public int getVideoNum() {
		return mVideoNum;
	}

	public void setVideoNum(int mVideoNum) {
		this.mVideoNum = mVideoNum;
	}

	public int getPhotoNum() {
		return mMPhotoNum;
	}

	public void setPhotoNum(int mPhotoNum) {
		this.mMPhotoNum = mPhotoNum;
	}

	public int getDocumentNum() {
		return mDocumentNum;
	}

	public void setDocumentNum(int mDocumentNum) {
		this.mDocumentNum = mDocumentNum;
	}

	public int getBtFileNum() {
		return mBtFileNum;
	}

	public void setBtFileNum(int mBtFileNum) {
		this.mBtFileNum = mBtFileNum;
	}

	public int getRarFileNum() {
		return mRarFileNum;
	}

	public void setRarFileNum(int mRarFileNum) {
		this.mRarFileNum = mRarFileNum;
	};
}
