/*
 * Carries a "Pause" request: a SendStandardParam (port 8400 unless given) together with one file
 * name and an act string. The act string starts equal to ACT_START.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetBaiduPause {

    private SendStandardParam mSendStandardParam;
	

	/**
	 * Starts as "", so getFilename returns an empty string until setFilename runs.
	 */
	private String mFilename = "";
	private String mAct = "start";
	public static final String ACT_START = "start";
	public static final String ACT_PAUSE = "pause";

    public SetBaiduPause( String mIp) {
        mSendStandardParam = new SendStandardParam(mIp ,8400, "baidupcs.csp" , "baidupcs" , "Pause" , "set");
    }

    public SetBaiduPause( String mIp , int port) {
        mSendStandardParam = new SendStandardParam(mIp ,port, "baidupcs.csp" , "baidupcs" , "Pause" , "set");
    }


	public String getFilename() {
		return mFilename;
	}

	public void setFilename(String Filename) {
		this.mFilename = Filename;
	}

	public String getAct() {
		return mAct;
	}

	/**
	 * Stores any string; nothing limits the value to ACT_START or ACT_PAUSE.
	 */
	public void setAct(String act) {
		this.mAct = act;
	}

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
