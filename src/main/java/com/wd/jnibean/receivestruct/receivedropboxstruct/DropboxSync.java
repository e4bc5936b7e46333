/*
 * Holds one status string, empty at construction, which setSyncInfoValue and setmStatus replace
 * with identical effect.
 */
package com.wd.jnibean.receivestruct.receivedropboxstruct;

public class DropboxSync {

private String mStatus;
	
	public DropboxSync(){
		mStatus = "";
	}
	
	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public void setSyncInfoValue(String mStatus) {
		this.mStatus = mStatus;
	}
}
