/*
 * Two private string fields with no accessors in this class.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * A user name and password handed to the DLNA service.
 */
public class UserInfo {
    private String mUserName;
    private String mPassword;
}
