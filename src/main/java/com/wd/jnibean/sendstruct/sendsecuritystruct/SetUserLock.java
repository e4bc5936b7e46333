/*
 * Describes a request to lock or unlock one user. The username and the lock flag are stored beside
 * a SendStandardParam preset to protocol.csp, security, userlock, set, and neither value is passed
 * into that request object. It matches GetUserLock except for the final set string and the extra
 * flag.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetUserLock {
	private String mUserName;
	private boolean mIsUserLock;
	
	private SendStandardParam mSendStandardParam;

	
	public SetUserLock(String username,boolean userlock){
		mUserName = username;
		mIsUserLock = userlock;
		mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "security", "userlock", "set");
	}
	
	public SetUserLock(String username,boolean userlock,String ip){
		mUserName = username;
		mIsUserLock = userlock;
		mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "security", "userlock", "set");
	}
	
	public SetUserLock(String username,boolean userlock,String ip,int port){
		mUserName = username;
		mIsUserLock = userlock;
		mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "security", "userlock", "set");
	}
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public void setSendStandardParam(SendStandardParam sendStandardParam) {
		mSendStandardParam = sendStandardParam;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String username) {
		this.mUserName = username;
	}
	
	public boolean isUserLock() {
		return mIsUserLock;
	}

	/**
	 * The setter name differs from the getter isUserLock, but both reach mIsUserLock.
	 */
	public void setIsUserLock(boolean islock) {
		this.mIsUserLock = islock;
	}


}
