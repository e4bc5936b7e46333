/*
 * Holds only a SendStandardParam preset for the protocol.csp, service, smb, get request, aimed at
 * the given host and port.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetSmbInfo {
	private SendStandardParam mSendStandardParam;
	
	public GetSmbInfo(){
		mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "service", "smb", "get");
	}
	
	public GetSmbInfo(String ip){
		mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "service", "smb", "get");
	}
	public GetSmbInfo(String ip,int port){
		mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "service", "smb", "get");
	}
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	/**
	 * A replacement object is used as is, so it needs its own host and request strings.
	 */
	public void setSendStandardParam(SendStandardParam sendStandardParam) {
		mSendStandardParam = sendStandardParam;
	}
}
