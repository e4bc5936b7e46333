/*
 * Pairs a username with a SendStandardParam preset to the protocol.csp, security, userlock, get
 * request. The username is stored here and is not handed to the request object.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetUserLock {
	private String mUserName;
	
	private SendStandardParam mSendStandardParam;

	
	public GetUserLock(String username){
		mUserName = username;
		mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "security", "userlock", "get");
	}
	
	public GetUserLock(String username,String ip){
		mUserName = username;
		mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "security", "userlock", "get");
	}

	public GetUserLock(String username,String ip,int port){
		mUserName = username;
		mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "security", "userlock", "get");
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
	

}
