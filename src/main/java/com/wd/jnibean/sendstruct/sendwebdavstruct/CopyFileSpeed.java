package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * <b><p>功能描述</p></b> <br>
 * 获取文件复制进度
 * 
 * @see SetCancelTransport (取消文件传输)
 */
public class CopyFileSpeed {

	// 基本类
	private SendStandardParam mSendStandardParam;
	// 源路径
	private String mSrcFilePath;
	// 目标路径
	private String mDesFilePath;

	/**
	 * <b><p>功能描述</p></b> <br>
	 * 获取文件复制进度
	 */
	public CopyFileSpeed(){
		mSendStandardParam = new SendStandardParam("127.0.0.1", 80,
				"protocol.csp", "storage", "transinfo", "get");
	}

	/**
	 * <b><p>功能描述</p></b> <br>
	 * 获取文件复制进度
	 * 
	 * @param srcfilepath
	 * @param desfilepath
	 * @param ip
	 */
	public CopyFileSpeed(String srcfilepath, String desfilepath, String ip) {
		setSrcFilePath(srcfilepath);
		setDesFilePath(desfilepath);
		// The paths are only stored on this object; the standard parameter built here never
		// receives them.
		mSendStandardParam = new SendStandardParam(ip, 80,
				"protocol.csp", "storage", "transinfo", "get");
	}

	/**
	 * <b><p>功能描述</p></b> <br>
	 * 获取文件复制进度
	 * 
	 * @param srcfilepath
	 * @param desfilepath
	 * @param ip
	 * @param port
	 */
	public CopyFileSpeed(String srcfilepath, String desfilepath, String ip, int port) {
		setSrcFilePath(srcfilepath);
		setDesFilePath(desfilepath);
		// Only the host and port vary; the remaining arguments are the same as in the other
		// constructors.
		mSendStandardParam = new SendStandardParam(ip, port,
				"protocol.csp", "storage", "transinfo", "get");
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

	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}

	/**
	 * 
	 * <b><p>功能描述</p></b> <br>
	 * 获取源路径
	 * 
	 * @return
	 */
	public String getSrcFilePath() {
		return mSrcFilePath;
	}

	public void setSrcFilePath(String mFilePath) {
		this.mSrcFilePath = mFilePath;
	}

	/**
	 * <b><p>功能描述</p></b> <br>
	 * 获取目标路径
	 * 
	 * @return
	 */
	public String getDesFilePath() {
		return mDesFilePath;
	}

	public void setDesFilePath(String mFileDir) {
		this.mDesFilePath = mFileDir;
	}
}
