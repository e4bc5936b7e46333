/*
 * Wraps one int switch value that starts at 0; the setter stores any int unchecked.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class RemoteSwitch {
    private int nSwitch = 0;

    public int getSwitch() {
        return nSwitch;
    }

    public void setSwitch(int nSwitch) {
        this.nSwitch = nSwitch;
    }

}
