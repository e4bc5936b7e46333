/*
 * Holds the name as one string with a getter and setter.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * The device's host name.
 */
public class HostName {
    private String mName;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
