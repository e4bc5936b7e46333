package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetDevSetting {
	/**
	 * Both fields have package access, so other classes in this package can read or replace them
	 * without going through the accessors.
	 */
	SendStandardParam mSendStandardParam;
	String mActive;
	public SetDevSetting (String strActive)
	{
		String strIp="127.0.0.1";
		int nPort=80;	
		mActive=strActive;
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"setting", "set");
	}
	public SetDevSetting (String strActive,String strIp)
	{
		int nPort=80;	
		mActive=strActive;
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"setting", "set");
	}
	public SetDevSetting (String strActive,String strIp,int nPort)
	{		
		mActive=strActive;
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"setting", "set");
	}
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
	public String getActive() {
		return mActive;
	}
	public void setActive(String mActive) {
		this.mActive = mActive;
	}
}
