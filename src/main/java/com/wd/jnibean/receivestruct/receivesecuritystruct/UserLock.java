/*
 * Holds the lock state in one boolean with a getter and setter. It reads false until set.
 */
package com.wd.jnibean.receivestruct.receivesecuritystruct;

/**
 * Whether the user's access to the device is locked.
 */
public class UserLock {
    private boolean mUserLock;

    public boolean isUserLock() {
        return mUserLock;
    }

    public void setUserLock(boolean userLock) {
        mUserLock = userLock;
    }
}
