package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetTimeInfo {
	private SendStandardParam mSendStandardParam;
	/**
	 * Starts as null because no constructor assigns it.
	 */
	private com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo mTimeInfo;
	public SetTimeInfo ()
	{
		String strIp="127.0.0.1";
		int nPort=80;		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"time_info", "set");
	}
	public SetTimeInfo (String strIp)
	{
		int nPort=80;		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"time_info", "set");
	}
	public SetTimeInfo (String strIp,int nPort)
	{		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"time_info", "set");
	}
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
	public com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo getTimeInfo() {
		return mTimeInfo;
	}
	public void setTimeInfo(com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo mTimeInfo) {
		this.mTimeInfo = mTimeInfo;
	}
	/**
	 * Copies each field of the given TimeInfo into the held object one by one instead of replacing
	 * the reference. Calling it before setTimeInfo, or with a null argument, throws a
	 * NullPointerException.
	 */
	public void clone(com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo mTimeInfo)
	{
		this.mTimeInfo.setDay(mTimeInfo.getDay());
		this.mTimeInfo.setHour(mTimeInfo.getHour());
		this.mTimeInfo.setInterval(mTimeInfo.getInterval());
		this.mTimeInfo.setListTServer(mTimeInfo.getListTServer());
		this.mTimeInfo.setMin(mTimeInfo.getMin());
		this.mTimeInfo.setMon(mTimeInfo.getMon());
		this.mTimeInfo.setSec(mTimeInfo.getSec());
		this.mTimeInfo.setSync(mTimeInfo.isSync());
		this.mTimeInfo.setYear(mTimeInfo.getYear());
		this.mTimeInfo.setZone(mTimeInfo.getZone());
	}	
}
