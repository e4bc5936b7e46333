/*
 * Carries an auto-copy value and a user id next to a SendStandardParam preset to the protocol.csp,
 * service, sdcp, set request. The two ints are kept here and are not passed into the request
 * object.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetSDCardCopyInfo {
	private SendStandardParam mSendStandardParam;
	
	private int mAutoCopy;
	private int mUserId;

	public SetSDCardCopyInfo(){
		mAutoCopy = 0;
		mUserId = 0;
		mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "service", "sdcp", "set");
	}
	/**
	 * The other forms take both ints from the caller, with port 80 unless a port is given.
	 */
	public SetSDCardCopyInfo(int autocopy,int userid,String ip){
		mAutoCopy = autocopy;
		mUserId = userid;
		mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "service", "sdcp", "set");
	}
	
	public SetSDCardCopyInfo(int autocopy,int userid,String ip,int port){
		mAutoCopy = autocopy;
		mUserId = userid;
		mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "service", "sdcp", "set");
	}
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public void setSendStandardParam(SendStandardParam sendStandardParam) {
		mSendStandardParam = sendStandardParam;
	}
	public int getAutoCopy() {
		return mAutoCopy;
	}
	/**
	 * Accepts any int; no range is checked here.
	 */
	public void setAutoCopy(int autocopy) {
		this.mAutoCopy = autocopy;
	}
	public int getUserId() {
		return mUserId;
	}
	public void setUserId(int userid) {
		this.mUserId = userid;
	}
}
