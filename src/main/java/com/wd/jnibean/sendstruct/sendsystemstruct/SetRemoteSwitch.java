package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetRemoteSwitch {
	/**
	 * These are the two named codes, 0 for close and 1 for open. Neither setSwitchRemote nor the
	 * constructor rejects other values.
	 */
	public static final int SWITCHREMOTE_CLOSE = 0;
	public static final int SWITCHREMOTE_OPEN = 1;
	/**
	 * This initializer runs before each constructor body, so every constructor except the one
	 * taking nSwitchRemote leaves it at 1 (open).
	 */
	private int nSwitchRemote=SWITCHREMOTE_OPEN;
	private SendStandardParam mSendStandardParam;
	
	public SetRemoteSwitch ()
	{
		String strIp="127.0.0.1";
		int nPort=80;		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"switch_remote", "set");
	}
	public SetRemoteSwitch (String strIp)
	{
		int nPort=80;		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"switch_remote", "set");
	}
	public SetRemoteSwitch (String strIp,int nPort)
	{		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"switch_remote", "set");
	}
	public SetRemoteSwitch (int nSwitchRemote,String strIp,int nPort)
	{		
		mSendStandardParam = new SendStandardParam(
				strIp, nPort, "protocol.csp", "system",
				"switch_remote", "set");
		this.nSwitchRemote=nSwitchRemote;
	}
	public int getSwitchRemote() {
		return nSwitchRemote;
	}
	public void setSwitchRemote(int nSwitchRemote) {
		this.nSwitchRemote = nSwitchRemote;
	}
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
}
