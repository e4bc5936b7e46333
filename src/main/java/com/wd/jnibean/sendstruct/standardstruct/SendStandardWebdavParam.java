/*
 * Set once through the constructor. Getters expose the address and the opt text, but the port has
 * no getter here.
 */
package com.wd.jnibean.sendstruct.standardstruct;

/**
 * The block every WebDAV command carries: address, the path or request the command works on, and
 * the port.
 */
public class SendStandardWebdavParam {
	private String mIP;
	private String mOpt;
	private int mPort;

	public SendStandardWebdavParam(String ip, String opt, int port) {
		mIP = ip;
		mOpt = opt;
		mPort = port;
	}

	public String getIP() {
		return mIP;
	}

	public String getOpt() {
		return mOpt;
	}
}
