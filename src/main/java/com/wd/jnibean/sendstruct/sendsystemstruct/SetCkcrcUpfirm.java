package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetCkcrcUpfirm {
	private SendStandardParam mSendStandardParam;
	/**
	 * Keeps this initial value unless the four-argument constructor or setFirmFileName supplies a
	 * name.
	 */
	private String mFirmFileName="";
	public SetCkcrcUpfirm ()
	{
		String strIp="127.0.0.1";
		int nPort=80;		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"ckcrc_upfirm", "set");
	}
	public SetCkcrcUpfirm (String strIp)
	{
		int nPort=80;		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"ckcrc_upfirm", "set");
	}
	public SetCkcrcUpfirm (String strIp,int nPort)
	{		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"ckcrc_upfirm", "set");
	}
	/**
	 * The only constructor that fills in the file name, which it stores exactly as passed.
	 */
	public SetCkcrcUpfirm (String strIp,int nPort,String filename)
	{		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"ckcrc_upfirm", "set");
		mFirmFileName=filename;
	}
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
	public String getFirmFileName() {
		return mFirmFileName;
	}
	public void setFirmFileName(String mFirmFileName) {
		this.mFirmFileName = mFirmFileName;
	}
}
