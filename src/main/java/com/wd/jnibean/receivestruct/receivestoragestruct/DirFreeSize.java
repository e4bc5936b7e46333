/*
 * Holds a free-size value as a String, which one setter and one getter store and return unchanged.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Description: 保存从JNI返回的空闲大小相关信息
 */

public class DirFreeSize {
    private String mSize;                    //空闲大小

    public String getSize() {
        return mSize;
    }

    public void setSize(String mSize) {
        this.mSize = mSize;
    }
}
