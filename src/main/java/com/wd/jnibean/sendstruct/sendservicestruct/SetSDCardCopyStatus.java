/*
 * Stores a copy-status int beside a SendStandardParam preset to the protocol.csp, service,
 * sdcp_enable, set request. The status is kept here, not inside the request object.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetSDCardCopyStatus {
	private SendStandardParam mSendStandardParam;
	
	private int mCopyStatus;

	public SetSDCardCopyStatus(){
		mCopyStatus = 0;
		mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "service", "sdcp_enable", "set");
	}
	
	/**
	 * The status comes from the caller; the port stays 80 unless the four-argument form is used.
	 */
	public SetSDCardCopyStatus(int copystatus,String ip){
		mCopyStatus = copystatus;
		mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "service", "sdcp_enable", "set");
	}
	public SetSDCardCopyStatus(int copystatus,String ip,int port){
		mCopyStatus = copystatus;
		mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "service", "sdcp_enable", "set");
	}
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public void setSendStandardParam(SendStandardParam sendStandardParam) {
		mSendStandardParam = sendStandardParam;
	}
	public int getCopyStatus() {
		return mCopyStatus;
	}
	/**
	 * Any int is stored as given, with no check.
	 */
	public void setCopyStatus(int copystatus) {
		this.mCopyStatus = copystatus;
	}
}
