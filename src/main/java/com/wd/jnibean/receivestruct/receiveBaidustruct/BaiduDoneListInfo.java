/*
 * Wraps a list of finished downloads; add appends to whichever list is current.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

import java.util.ArrayList;
import java.util.List;

public class BaiduDoneListInfo {
	private List<BaiduFinishDownloadFile> mDoneloadList = new ArrayList<BaiduFinishDownloadFile>();

	public List<BaiduFinishDownloadFile> getDownloadList() {
		return mDoneloadList;
	}

	/**
	 * Stores the caller's list object itself, so later add calls change that same list.
	 */
	public void setDownloadList(List<BaiduFinishDownloadFile> downloadList) {
		this.mDoneloadList = downloadList;
	}

	public void add(BaiduFinishDownloadFile mfile) {
		this.mDoneloadList.add(mfile);
	}
}
