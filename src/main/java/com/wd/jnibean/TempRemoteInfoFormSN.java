/*
 * Holds a device ID plus a server device ID and a license string, all starting empty.
 */
package com.wd.jnibean;

public class TempRemoteInfoFormSN {
	private String devId = "";
	public String getDevId() {
		return devId;
	}
	public void setDevId(String devId) {
		this.devId = devId;
	}
	private String serverDevId = "";
	private String serverLicense = "";
	public String getServerDevId() {
		return serverDevId;
	}
	public void setServerDevId(String serverDevId) {
		this.serverDevId = serverDevId;
	}
	public String getServerLicense() {
		return serverLicense;
	}
	public void setServerLicense(String serverLicense) {
		this.serverLicense = serverLicense;
	}

	/**
	 * Sets serverDevId and serverLicense together and leaves devId unchanged.
	 */
	public void setDeviceIDAndLicense(String sDeviceID, String sLicense)
	{
		this.serverDevId = sDeviceID;
		this.serverLicense = sLicense;
	}

}
