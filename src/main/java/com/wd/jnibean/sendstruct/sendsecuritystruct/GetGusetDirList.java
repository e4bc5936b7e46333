/*
 * Wraps a SendStandardParam built for the protocol.csp, security, guestdirlist, get request
 * against the given host, on port 80 or on the port supplied.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetGusetDirList {
	SendStandardParam  mSendStandardParam;

	public GetGusetDirList(String ip){
		mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "security", "guestdirlist", "get");
	}
	
	public GetGusetDirList(String ip,int port){
		mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "security", "guestdirlist", "get");
	}
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	/**
	 * Replaces the prebuilt request object outright; nothing else in this class depends on it.
	 */
	public void setSendStandardParam(SendStandardParam sendStandardParam) {
		mSendStandardParam = sendStandardParam;
	}
}
