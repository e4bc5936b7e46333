/*
 * Holds an app key and app secret, both starting empty.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

public class BaiduDeveAccountInfo {
	private String mAppKey = ""; // Appkey
	private String mAppSecret = ""; // AppSecret

	/**
	 * Sets both values at once; the setters below change one.
	 */
	public void setDeveAccountInfoValue(String appKey, String appSecret) {
		mAppKey = appKey;
		mAppSecret = appSecret;
	}

	public String getAppKey() {
		return mAppKey;
	}

	public void setAppKey(String appKey) {
		this.mAppKey = appKey;
	}

	public String getAppSecret() {
		return mAppSecret;
	}

	public void setAppSecret(String appSecret) {
		this.mAppSecret = appSecret;
	}
}
