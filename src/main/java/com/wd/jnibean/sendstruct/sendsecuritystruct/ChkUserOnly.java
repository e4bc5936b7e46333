/*
 * Carries the request data for a password-only check. Every constructor builds a
 * SendUserStandardParam and presets it with the protocol.csp, security, pwdchk_only, set strings,
 * using port 80 unless a port is given.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

import com.wd.jnibean.sendstruct.standardstruct.SendUserStandardParam;

public class ChkUserOnly {
	private SendUserStandardParam mSendUserStandardParam;

	public ChkUserOnly(String ip){
		mSendUserStandardParam = new SendUserStandardParam();
		mSendUserStandardParam.initSendStandardParam(ip, 80, "protocol.csp", "security", "pwdchk_only", "set");
	}
	public ChkUserOnly(String ip,int port){
		mSendUserStandardParam = new SendUserStandardParam();
		mSendUserStandardParam.initSendStandardParam(ip, port, "protocol.csp", "security", "pwdchk_only", "set");
	}
	/**
	 * Unlike the other two constructors, this one seeds the parameter object with credentials. No
	 * variant combines credentials with a custom port.
	 */
	public ChkUserOnly(String username, String pwd,String ip)
	{
		mSendUserStandardParam = new SendUserStandardParam(username, pwd,
                pwd);
		mSendUserStandardParam.initSendStandardParam(ip, 80, "protocol.csp", "security", "pwdchk_only", "set");
	}
	public SendUserStandardParam getSendUserStandardParam() {
		return mSendUserStandardParam;
	}

	public void setSendUserStandardParam(
			SendUserStandardParam sendUserStandardParam) {
		this.mSendUserStandardParam = sendUserStandardParam;
	}
}
