/*
 * Holds a name and two password strings for a user request, together with a nested
 * SendStandardParam that stays null until initSendStandardParam builds it or setSendStandardParam
 * supplies one.
 */
package com.wd.jnibean.sendstruct.standardstruct;

public class SendUserStandardParam {
	private SendStandardParam mSendStandardParam;
	private String mName;
	private String mPwd1;
	private String mPwd2;
	
	public SendUserStandardParam() {}
	
	public SendUserStandardParam(
			String name, String pwd1, String pwd2) {
		// Routes through the setters, as setUserInfo does, so both paths store the three strings
		// the same way.
		setName(name);
		setPwd1(pwd1);
		setPwd2(pwd2);
	}
	
	/**
	 * Package-private, so only classes in this package can overwrite all three strings in one
	 * call.
	 */
	void setUserInfo(
			String name, String pwd1, String pwd2) {
		setName(name);
		setPwd1(pwd1);
		setPwd2(pwd2);
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public void setSendStandardParam(SendStandardParam sendStandardParam) {
		mSendStandardParam = sendStandardParam;
	}
	
	public void initSendStandardParam(
			String ip, int port, String uName, String userpwd, 
			String randomNum, String taskID) {
		mSendStandardParam = new SendStandardParam(
					ip, port, uName, userpwd, randomNum, taskID);
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getPwd1() {
		return mPwd1;
	}

	public void setPwd1(String pwd1) {
		mPwd1 = pwd1;
	}

	public String getPwd2() {
		return mPwd2;
	}

	public void setPwd2(String pwd2) {
		mPwd2 = pwd2;
	}
}
