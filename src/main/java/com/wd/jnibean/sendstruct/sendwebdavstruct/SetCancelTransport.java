package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * <b><p>功能描述</p></b> <br>
 * 取消文件传输
 * 
 * @see CopyFileSpeed (获取文件复制进度)
 */
public class SetCancelTransport {

	// 基本类
	private SendStandardParam mSendStandardParam;
	// 源路径
	private String mSrc;
	// 目标路径
	private String mDes;

	/**
	 * <b><p>功能描述</p></b> <br>
	 * 取消文件传输
	 */
	public SetCancelTransport() {
		this("127.0.0.1", "", "");
	}

	public SetCancelTransport(String ip, String src, String des) {
		// The port is fixed at 80; the src and des paths are stored on this object, not in the
		// standard parameter.
		mSendStandardParam = new SendStandardParam(ip, 80,
				"protocol.csp", "storage", "canceltrans", "set");
		setmSrc(src);
		setmDes(des);
	}

	/**
	 * <b><p>功能描述</p></b> <br>
	 * 取消文件传输
	 * 
	 * @param ip
	 * @param port
	 * @param src
	 * @param des
	 */
	public SetCancelTransport(String ip, int port, String src, String des) {
		// Same as the form above, with the port supplied by the caller.
		mSendStandardParam = new SendStandardParam(ip, port,
				"protocol.csp", "storage", "canceltrans", "set");
		setmSrc(src);
		setmDes(des);
	}

	/**
	 * 
	 * <b><p>功能描述</p></b> <br>
	 * 清除
	 */
	public void clear() {
		// This resets the paths to empty strings, not null; the host and port are kept.
		setmSrc("");
		setmDes("");
	}

	/**
	 * 
	 * <b><p>功能描述</p></b> <br>
	 * 获取基本类
	 * 
	 * @return
	 */
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public void setSendStandardParam(SendStandardParam mSendStandardWebdavParam) {
		this.mSendStandardParam = mSendStandardWebdavParam;
	}

	/**
	 * 
	 * <b><p>功能描述</p></b> <br>
	 * 获取源路径
	 * 
	 * @return
	 */
	public String getmSrc() {
		return mSrc;
	}

	public void setmSrc(String mSrc) {
		this.mSrc = mSrc;
	}

	/**
	 * <b><p>功能描述</p></b> <br>
	 * 获取目标路径
	 * 
	 * @return
	 */
	public String getmDes() {
		return mDes;
	}

	public void setmDes(String mDes) {
		this.mDes = mDes;
	}

}
