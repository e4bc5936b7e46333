/*
 * Holds a single int connection status for a WiFi join, starting at 0.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class LinkSSIDStatus {

	/**
	 *  连接状态
	 */
	private int mStatus = 0;

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}
}
