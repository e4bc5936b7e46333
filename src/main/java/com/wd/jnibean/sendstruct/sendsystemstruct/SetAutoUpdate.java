package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetAutoUpdate {
	private SendStandardParam mSendStandardParam;
	private boolean mActive;
	public SetAutoUpdate ()
	{
		String strIp="127.0.0.1";
		int nPort=80;		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"auto_update", "set");
		// Every constructor turns the flag on, so a caller who wants it off must call
		// setActive(false) after construction.
		setActive(true);
	}
	public SetAutoUpdate (String strIp)
	{
		int nPort=80;		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"auto_update", "set");
		setActive(true);
	}
	public SetAutoUpdate (String strIp,int nPort)
	{		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"auto_update", "set");
		setActive(true);
	}
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
	public boolean isActive() {
		return mActive;
	}
	public void setActive(boolean mActive) {
		this.mActive = mActive;
	}
}
