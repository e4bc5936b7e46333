/*
 * Holds only a SendStandardParam preset for the protocol.csp, service, serverinfo, get request.
 * Callers pick the host and, optionally, the port.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetSupportInfo {
	private SendStandardParam mSendStandardParam;
	
	public GetSupportInfo(){
		mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "service", "serverinfo", "get");
	}
	
	public GetSupportInfo(String ip){
		mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "service", "serverinfo", "get");
	}
	
	public GetSupportInfo(String ip,int port){
		mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "service", "serverinfo", "get");
	}
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public void setSendStandardParam(SendStandardParam sendStandardParam) {
		mSendStandardParam = sendStandardParam;
	}
}
