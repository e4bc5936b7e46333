/*
 * Holds the parameters for a "get" of "update_partinfo" under "system". Each constructor builds
 * one SendStandardParam from a host, a port and fixed arguments. Callers read it back through
 * getSendStandardParam.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetUpdatePartinfo {
	private SendStandardParam mSendStandardParam;
	public GetUpdatePartinfo ()
	{
		// With no arguments the host defaults to 127.0.0.1. The port defaults to 80, as in the
		// one-argument constructor.
		String strIp="127.0.0.1";
		int nPort=80;		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"update_partinfo", "get");
	}
	public GetUpdatePartinfo (String strIp)
	{
		int nPort=80;		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"update_partinfo", "get");
	}
	public GetUpdatePartinfo (String strIp,int nPort)
	{		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"update_partinfo", "get");
	}
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}	
}
