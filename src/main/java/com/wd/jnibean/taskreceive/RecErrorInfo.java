/*
 * Holds a numeric error code and an error text, and reports whether either of them signals an
 * error.
 */
package com.wd.jnibean.taskreceive;

public class RecErrorInfo {
	private long mErrCode;
	private String mErrString = "";

	public long getErrCode() {
		return mErrCode;
	}
	public void setErrCode(long mErrCode) {
		this.mErrCode = mErrCode;
	}
	
	public String getErrString() {
		return mErrString;
	}
	public void setErrString(String mErrString) {
		this.mErrString = mErrString;
	}
	
	public boolean isError() {
		boolean result;
		// Code 0 with empty text means no error; setErrString must not be given null, because
		// equals would then be called on null.
		if(mErrCode != 0 || !mErrString.equals("")) {
			result = true;
		}else {
			result = false;
		}
		return result;
	}
}
