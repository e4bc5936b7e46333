/*
 * Holds a key string and a secret string, which callers fill either together through setValue or
 * one at a time through the setters.
 */
package com.wd.jnibean.receivestruct.receiveCloudstruct;

public class CloudDeveAccount {
	
	private String app_key;
	
	private String app_secret;
	
	public void setValue(String appkey, String appsecret){
		app_key = appkey;
		app_secret = appsecret;
	}
	
	public String getAppkey() {
		return app_key;
	}

	public void setAppkey(String appkey) {
		app_key = appkey;
	}

	public String getAppSecret() {
		return app_secret;
	}

	public void setAppSecret(String appsecret) {
		app_secret = appsecret;
	}
}
