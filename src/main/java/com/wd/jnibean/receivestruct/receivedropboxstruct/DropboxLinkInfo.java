/*
 * Holds a sync string and a link string. Both are empty strings until setLinkInfoValue or the
 * individual setters replace them.
 */
package com.wd.jnibean.receivestruct.receivedropboxstruct;

public class DropboxLinkInfo {
	
	private String mSync;
	
	private String mLink;
	
	public DropboxLinkInfo(){
		mSync = "";
		mLink = "";
	}

	public void setLinkInfoValue(String mSync, String mLink) {
		this.mSync = mSync;
		this.mLink = mLink;
	}
	
	public String getmSync() {
		return mSync;
	}

	public void setmSync(String mSync) {
		this.mSync = mSync;
	}

	public String getmLink() {
		return mLink;
	}

	public void setmLink(String mLink) {
		this.mLink = mLink;
	}
}
