/*
 * Bundles a username and an SD flag with a SendStandardParam preset to the protocol.csp, security,
 * dirlist, get request. The username and flag are kept in this class and are not passed to the
 * request object.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetUserDirList {
	String mUserName;
	/**
	 * Empty until setSDFlag is called, since no constructor takes it.
	 */
	String mSDFlag = "";
	SendStandardParam mSendStandardParam;
	
	public GetUserDirList(String username){
		mUserName = username;
		mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "security", "dirlist", "get");
	}
	public GetUserDirList(String username,String ip){
		mUserName = username;
		mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "security", "dirlist", "get");
	}
	
	/**
	 * Only this form lets the caller pick the port; the others fix it at 80.
	 */
	public GetUserDirList(String username,String ip,int port){
		mUserName = username;
		mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "security", "dirlist", "get");
	}
	
	public String getSDFlag() {
		return mSDFlag;
	}

	public void setSDFlag(String sDFlag) {
		mSDFlag = sDFlag;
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
