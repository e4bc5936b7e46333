/*
 * Holds the request data for a password change. Each constructor builds a SendUserStandardParam
 * and presets it with the host, a port and the protocol.csp, security, pwdmod, set strings. A new
 * password and a checked flag sit beside it; callers fill them in through the setters.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

import com.wd.jnibean.sendstruct.standardstruct.SendUserStandardParam;

public class AlterPwd {

	/**
	 * Starts false; only setChecked changes it.
	 */
	private boolean ischecked = false;
	/**
	 * Empty until setPwd is called, since no constructor takes a new password.
	 */
	private String mPwd = "";
	
	private SendUserStandardParam mSendUserStandardParam;

	/**
	 * Constructors without credentials use the no-argument SendUserStandardParam. Those with a
	 * username, password and session id pass all three through. Forms without a port use 80.
	 */
	public AlterPwd(String ip){
		mSendUserStandardParam = new SendUserStandardParam();
		mSendUserStandardParam.initSendStandardParam(ip, 80, "protocol.csp", "security", "pwdmod", "set");
	}
	public AlterPwd(String ip,int port){
		mSendUserStandardParam = new SendUserStandardParam();
		mSendUserStandardParam.initSendStandardParam(ip, port, "protocol.csp", "security", "pwdmod", "set");
	}
	public AlterPwd(String username, String pwd,String SessionId,String ip)
	{
		mSendUserStandardParam = new SendUserStandardParam(username, pwd,
                SessionId);
		mSendUserStandardParam.initSendStandardParam(ip, 80, "protocol.csp", "security", "pwdmod", "set");
		
	}
	public AlterPwd(String username, String pwd,String SessionId,String ip,int port)
	{
		mSendUserStandardParam = new SendUserStandardParam(username, pwd,
                SessionId);
		mSendUserStandardParam.initSendStandardParam(ip, port, "protocol.csp", "security", "pwdmod", "set");
	}	
	public boolean getChecked() {
		return ischecked;
	}
	public void setChecked(boolean checked) {
		this.ischecked = checked;
	}
	public String getPwd()
	{
		return mPwd;
	}
	public void setPwd(String pwd)
	{
		this.mPwd = pwd;
	}
	public SendUserStandardParam getSendUserStandardParam() {
		return mSendUserStandardParam;
	}
	public void setSendUserStandardParam(
			SendUserStandardParam sendUserStandardParam) {
		mSendUserStandardParam = sendUserStandardParam;
	}
	
}
