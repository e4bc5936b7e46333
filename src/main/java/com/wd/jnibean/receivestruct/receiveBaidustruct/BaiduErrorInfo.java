/*
 * Holds one integer error code, which is 0 until setErrorCode is called.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * 错误代码
 * 
 */
public class BaiduErrorInfo {
    private int mErrorCode = 0;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }
}
