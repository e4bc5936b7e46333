/*
 * Holds only a SendStandardParam preset for the protocol.csp, service, dlna, get request.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetDlnaInfo {
	private SendStandardParam mSendStandardParam;
	
	public GetDlnaInfo(){
		mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "service", "dlna", "get");
	}
	
	public GetDlnaInfo(String ip){
		mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "service", "dlna", "get");
	}
	
	public GetDlnaInfo(String ip,int port){
		mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "service", "dlna", "get");
	}
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	/**
	 * A replacement SendStandardParam drops the preset strings unless it carries its own.
	 */
	public void setSendStandardParam(SendStandardParam sendStandardParam) {
		mSendStandardParam = sendStandardParam;
	}
}
