/*
 * Keeps progress entries in insertion order. getProgressInfoList returns that same list rather
 * than a copy, and setProgressInfoList swaps it out entirely.
 */
package com.wd.jnibean.receivestruct.receivedropboxstruct;

import java.util.ArrayList;
import java.util.List;

public class DropboxProgressInfoList {
	
	private List<DropboxProgressInfo> mProgressInfoList = null;
	
	public DropboxProgressInfoList(){
		mProgressInfoList = new ArrayList();
	}
	
	public void addProgressInfo(DropboxProgressInfo progressInfo){
		mProgressInfoList.add(progressInfo);
	}

	public List<DropboxProgressInfo> getProgressInfoList() {
		return mProgressInfoList;
	}

	public void setProgressInfoList(List<DropboxProgressInfo> mProgressInfoList) {
		this.mProgressInfoList = mProgressInfoList;
	}
}
