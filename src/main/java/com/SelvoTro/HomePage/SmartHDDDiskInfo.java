/*
 * Serializable holder pairing a disk's secondary nickname and disk name with two display flags.
 */
package com.SelvoTro.HomePage;

import java.io.Serializable;

public class SmartHDDDiskInfo implements Serializable{
	/**
	 * Both flags stay false until their setters are called.
	 */
	private boolean isShowLeft;
	private boolean isShowRight;
	/**
	 * Both strings start empty rather than null, so calling equals on them works for an instance
	 * built with the no-argument constructor.
	 */
	private String mNickySecond = "";
	private String mDiskName = "";
	
	public SmartHDDDiskInfo(){
	}
	
	public SmartHDDDiskInfo(String nicky, String disk){
		this.mNickySecond = nicky;
		this.mDiskName = disk;
	}
	
	public String getNickySecond() {
		return mNickySecond;
	}
	public void setNickySecond(String nickySecond) {
		this.mNickySecond = nickySecond;
	}
	public String getDiskName() {
		return mDiskName;
	}
	public void setDiskName(String diskName) {
		this.mDiskName = diskName;
	}
	public boolean isShowLeft() {
		return isShowLeft;
	}
	public void setShowLeft(boolean isShowLeft) {
		this.isShowLeft = isShowLeft;
	}
	public boolean isShowRight() {
		return isShowRight;
	}
	public void setShowRight(boolean isShowRight) {
		this.isShowRight = isShowRight;
	}
}
