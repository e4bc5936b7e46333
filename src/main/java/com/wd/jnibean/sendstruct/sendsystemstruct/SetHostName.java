package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetHostName {
	private SendStandardParam mSendStandardParam;
	
	private String mName;
	public SetHostName (String strName)
	{
		String strIp="127.0.0.1";
		int nPort=80;
		// The two fields do not depend on each other, so setting the name before building the
		// parameter object has no effect on either.
		setName(strName);
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"host", "set");
	}
	public SetHostName (String strIp,String strName)
	{		
		int nPort=80;
		setName(strName);
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"host", "set");
	}
	public SetHostName (String strIp,int nPort,String strName)
	{		
		setName(strName);
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"host", "set");
	}
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
	public String getName() {
		return mName;
	}
	public void setName(String mName) {
		this.mName = mName;
	}
}
