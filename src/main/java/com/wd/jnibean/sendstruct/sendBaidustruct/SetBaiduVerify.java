/*
 * Carries a "verify" request: a SendStandardParam (port 8400 unless given) plus a verification
 * code string that the caller sets before use.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetBaiduVerify {

    private SendStandardParam mSendStandardParam;
	/**
	 * Starts as "" rather than null, so getVerifycode returns "" until setVerifycode runs.
	 */
	private String verifycode = "";

    public SetBaiduVerify( String mIp) {
        mSendStandardParam = new SendStandardParam(mIp , 8400, "baidupcs.csp" , "baidupcs" , "verify" , "set");
    }
    public SetBaiduVerify( String mIp, int port) {
        mSendStandardParam = new SendStandardParam(mIp ,port, "baidupcs.csp" , "baidupcs" , "verify" , "set");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }


	public String getVerifycode() {
		return verifycode;
	}

	/**
	 * Stores any string, including null, without a check.
	 */
	public void setVerifycode(String verifycode) {
		this.verifycode = verifycode;
	}
}
