/*
 * Holds one device-to-user registration record: a registration id, device id, user id,
 * registration status and a login time kept as a string, each with a plain getter and setter.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

public class DeviceUserInfoBean {
	
	private int mRegID;
	private int mDevID;
	private int mUserID;
	private int mRegStatus;
	private String loginTime;
	/**
	 * A new bean starts with every id at 0, registration status at 1 and an empty login time, so
	 * code that reads it before any setter runs never gets a null string.
	 */
	public DeviceUserInfoBean() {
		mRegID = 0;
		mDevID = 0;
		mUserID = 0;
		mRegStatus = 1;
		loginTime = "";
	}
	public int getRegID() {
		return mRegID;
	}
	public void setRegID(int mRegID) {
		this.mRegID = mRegID;
	}
	public int getDevID() {
		return mDevID;
	}
	public void setDevID(int mDevID) {
		this.mDevID = mDevID;
	}
	public int getUserID() {
		return mUserID;
	}
	public void setUserID(int mUserID) {
		this.mUserID = mUserID;
	}
	public int getRegStatus() {
		return mRegStatus;
	}
	public void setRegStatus(int mRegStatus) {
		this.mRegStatus = mRegStatus;
	}
	public String getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	@Override
	public String toString() {
		return "DeviceUserInfoBean [mRegID=" + mRegID + ", mDevID=" + mDevID
				+ ", mUserID=" + mUserID + ", loginTime=" + loginTime + "]";
	}

}
