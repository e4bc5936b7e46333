package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * A user name and password handed to the DLNA service.
 */
public class UserInfo {
    private String mUserName;
    private String mPassword;

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }
}
