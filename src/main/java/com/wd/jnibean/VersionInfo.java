/*
 * Carries a library version string and a protocol version string; both stay null until set.
 */
package com.wd.jnibean;

public class VersionInfo {
	/**
	 * Package-private, so other classes in com.wd.jnibean can read these without the getters.
	 */
	String mLibversion;
	String mProtocolVersion;
	/**
	 * Sets both strings in one call; the setters below change one at a time.
	 */
	public void setVersions(String mLibversion,String mProtocolVersion )
	{this.mLibversion =mLibversion;
	this.mProtocolVersion=mProtocolVersion;
		
	}
	public String getLibversion() {
		return mLibversion;
	}
	public void setLibversion(String libversion) {
		this.mLibversion = libversion;
	}
	public String getProtocolVersion() {
		return mProtocolVersion;
	}
	public void setProtocolVersion(String protocolVersion) {
		this.mProtocolVersion = protocolVersion;
	}
	
}
