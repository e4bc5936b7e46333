/*
 * Holds one status string, empty at construction. setLogoutInfoValue and setmStatus both simply
 * replace it.
 */
package com.wd.jnibean.receivestruct.receivedropboxstruct;

public class DropboxLogout {

private String mStatus;
	
	public DropboxLogout(){

		mStatus = "";
	}
	
	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public void setLogoutInfoValue(String mStatus) {
		this.mStatus = mStatus;
	}
}
