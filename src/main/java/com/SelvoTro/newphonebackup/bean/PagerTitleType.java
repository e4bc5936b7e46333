/*
 * Plain holder that pairs a title name, which starts as an empty string, with an int path value,
 * read and written through getters and setters.
 */
package com.SelvoTro.newphonebackup.bean;

public class PagerTitleType{
	//title path
	private int mPTTPath;
	//title name
	private String mPTTName="";

	public String getmPTTName() {
		return mPTTName;
	}
	public void setmPTTName(String name) {
		mPTTName = name;
	}

	public int getmPTTPath() {
		return mPTTPath;
	}
	public void setmPTTPath(int path) {
		mPTTPath = path;
	}

}
