/*
 * Pairs a nested SendStandardParam with one boolean flag for a service request;
 * initSendStandardParam builds the nested object, or setSendStandardParam supplies one.
 */
package com.wd.jnibean.sendstruct.standardstruct;

public class SendServiceStandardParam {
	private SendStandardParam mSendStandardParam;
	private boolean mAction;
	
	/**
	 * With no arguments the flag keeps Java's default of false, and the nested parameter stays
	 * null until set.
	 */
	public SendServiceStandardParam() {}
	
	public SendServiceStandardParam(boolean action) {
		mAction = action;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public void setSendStandardParam(SendStandardParam sendStandardParam) {
		mSendStandardParam = sendStandardParam;
	}
	
	public void initSendStandardParam(
			String ip, int port, String uName, String userpwd, 
			String randomNum, String taskID) {
		mSendStandardParam = new SendStandardParam(
					ip, port, uName, userpwd, randomNum, taskID);
	}

	public boolean isAction() {
		return mAction;
	}

	public void setAction(boolean action) {
		mAction = action;
	}
}
