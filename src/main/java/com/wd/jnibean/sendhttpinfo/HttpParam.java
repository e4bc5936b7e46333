/*
 * Holder for one parameter: a string name, a string value and an integer type, each null or 0
 * until set. HttpSendParam keeps a list of these.
 */
package com.wd.jnibean.sendhttpinfo;

public class HttpParam {
    private String mParamName;
    private String mParamValue;
    private int mParamType;

    public String getParamName() {
        return mParamName;
    }

    public void setParamName(String mParamName) {
        this.mParamName = mParamName;
    }

    public String getParamValue() {
        return mParamValue;
    }

    public void setParamValue(String mParamValue) {
        this.mParamValue = mParamValue;
    }

    public int getParamType() {
        return mParamType;
    }

    public void setParamType(int mParamType) {
        this.mParamType = mParamType;
    }
}
