package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetQuickSlowCharage {
	
	private SendStandardParam mSendStandardParam;
	/**
	 * No range check is applied here, so any int passed to the constructor or to setCharge is kept
	 * unchanged.
	 */
	private int charge=0;
	public SetQuickSlowCharage ()
	{
		String strIp="127.0.0.1";
		int nPort=80;		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"quick_slow_charge", "set");
	}
	public SetQuickSlowCharage (String strIp)
	{
		int nPort=80;		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"quick_slow_charge", "set");
	}
	public SetQuickSlowCharage (String strIp,int nPort)
	{		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"quick_slow_charge", "set");
	}
	public SetQuickSlowCharage (int charge,String strIp,int nPort)
	{		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"quick_slow_charge", "set");
		this.charge=charge;
	}
	public int getCharge() {
		return charge;
	}
	public void setCharge(int charge) {
		this.charge = charge;
	}
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
}
