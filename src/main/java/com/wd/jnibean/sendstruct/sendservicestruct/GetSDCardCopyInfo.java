/*
 * Holds only a SendStandardParam preset for the protocol.csp, service, sdcp, get request. The
 * three constructors differ only in host and port.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetSDCardCopyInfo {
	private SendStandardParam mSendStandardParam;
	
	public GetSDCardCopyInfo(){
		mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "service", "sdcp", "get");
	}
	public GetSDCardCopyInfo(String ip){
		mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "service", "sdcp", "get");
	}
	/**
	 * The caller supplies both host and port, and the request strings stay fixed.
	 */
	public GetSDCardCopyInfo(String ip, int port){
		mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "service", "sdcp", "get");
	}
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public void setSendStandardParam(SendStandardParam sendStandardParam) {
		mSendStandardParam = sendStandardParam;
	}
}
