package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * The clients joined to the device's access point.
 */
public class StaInfo {
    private int mCount;

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }
}
