/*
 * Builds a SendServiceStandardParam from the caller's isTest flag, then presets it with the host,
 * a port (80 when not given) and the protocol.csp, service, smb, set strings. It holds no other
 * state.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendServiceStandardParam;

public class SetSmbInfo {
	private SendServiceStandardParam sendServiceStandardParam;

	public SetSmbInfo(boolean isTest, String ip){
		// The flag goes to the constructor; the host, port and request strings are applied
		// afterwards through initSendStandardParam.
		sendServiceStandardParam = new SendServiceStandardParam(isTest);
		sendServiceStandardParam.initSendStandardParam(ip, 80, "protocol.csp", "service", "smb", "set");
	}
	public SetSmbInfo(boolean isTest, String ip, int port){
		sendServiceStandardParam = new SendServiceStandardParam(isTest);
		sendServiceStandardParam.initSendStandardParam(ip, port, "protocol.csp", "service", "smb", "set");
	}
	
	public SendServiceStandardParam getSendServiceStandardParam() {
		return sendServiceStandardParam;
	}

	public void setSendServiceStandardParam(
			SendServiceStandardParam sendServiceStandardParam) {
		this.sendServiceStandardParam = sendServiceStandardParam;
	}
}
