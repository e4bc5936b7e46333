package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * <b><p>功能描述</p></b> <br>
 * 获取上传数据范围
 * 
 * @see UploadFileStream (上传文件流)
 * @see UploadFile (上传文件)
 */
public class UploadFileRangeGet {

	// 基本类
	private SendStandardParam mSendStandardParam;
	// 文件路径
	private String mFilePath;

	/**
	 * <b><p>功能描述</p></b> <br>
	 * 获取上传数据范围
	 */
	public UploadFileRangeGet(){
		mSendStandardParam = new SendStandardParam("127.0.0.1", 80,
				"protocol.csp", "storage", "upfinfo", "get");
	}

	/**
	 * <b><p>功能描述</p></b> <br>
	 * 获取上传数据范围
	 * 
	 * @param filepath
	 * @param ip
	 */
	public UploadFileRangeGet(String filepath, String ip) {
		setFilePath(filepath);
		// The file path is stored only on this object; the standard parameter built here does not
		// receive it.
		mSendStandardParam = new SendStandardParam(ip, 80,
				"protocol.csp", "storage", "upfinfo", "get");
	}

	/**
	 * <b><p>功能描述</p></b> <br>
	 * 获取上传数据范围
	 * 
	 * @param filepath
	 * @param ip
	 * @param port
	 */
	public UploadFileRangeGet(String filepath, String ip, int port) {
		setFilePath(filepath);
		// Only the host and port vary; the remaining arguments are the same as in the other
		// constructors.
		mSendStandardParam = new SendStandardParam(ip, port,
				"protocol.csp", "storage", "upfinfo", "get");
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
	 * 获取文件路径
	 * 
	 * @return
	 */
	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}
}
