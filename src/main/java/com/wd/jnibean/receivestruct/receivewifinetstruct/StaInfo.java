/*
 * Holds only the count of joined clients, as one int.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * The clients joined to the device's access point.
 */
public class StaInfo {
    private int mCount;
}
