/*
 * Takes all six request parts at construction and declares no setters. An instance therefore keeps
 * the address, port and request words it was built with for its whole life.
 */
package com.wd.jnibean.sendstruct.standardstruct;

/**
 * The block every command to the device carries: address, port, and the page, fname, opt and
 * function words of the request (for example protocol.csp?fname=net&opt=wifi_channel_region&function=set).
 */
public class SendStandardParam {
	private String mIP;
	private int mPort;
	private String mUrlPage;
	private String mFname;
	private String mOpt;
	private String mFunction;

	public SendStandardParam(String ip, int port, String urlPage, String fname, String opt, String function) {
		mIP = ip;
		mPort = port;
		mUrlPage = urlPage;
		mFname = fname;
		mOpt = opt;
		mFunction = function;
	}
}
