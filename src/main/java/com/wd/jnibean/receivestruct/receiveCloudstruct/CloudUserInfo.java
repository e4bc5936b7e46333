/*
 * Stores seven strings and performs no parsing or checking, so quota, used and speed values stay
 * as whatever text the caller passed. The fields are null until setInfo or a setter assigns them.
 */
package com.wd.jnibean.receivestruct.receiveCloudstruct;

public class CloudUserInfo {

	private String uname;
	
	private String quota;
	
	private String used;
	
	private String dl_speed;
	
	private String up_speed;
	
	private String path;
	
	private String sync;
	
	/**
	 * Overwrites all seven fields at once, in the order name, quota, used, download speed, upload
	 * speed, path and sync. Every parameter is a String, so an argument passed in the wrong
	 * position still compiles and lands in the wrong field.
	 */
	public void setInfo(	   
		    String mUname, String quota, String used, String dlSpeed, 
		    String upSpeed, String path, String sync){
		this.uname = mUname;
		this.quota = quota;
		this.used = used;
		this.dl_speed = dlSpeed;
		this.up_speed = upSpeed;
		this.path = path;
		this.sync = sync;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getQuota() {
		return quota;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}

	public String getUsed() {
		return used;
	}

	public void setUsed(String used) {
		this.used = used;
	}

	public String getDlSpeed() {
		return dl_speed;
	}

	public void setDlSpeed(String dl_speed) {
		this.dl_speed = dl_speed;
	}

	public String getUpSpeed() {
		return up_speed;
	}

	public void setUpSpeed(String up_speed) {
		this.up_speed = up_speed;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}
	
	
	

}
