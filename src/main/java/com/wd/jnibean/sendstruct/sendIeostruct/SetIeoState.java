/*
 * Pairs an int state with a SendStandardParam built from the fixed strings "ieo.csp", "ieo",
 * "ieo_state" and "set". The constructors differ only in whether they take a state and a port, and
 * the state can be changed afterwards through setState.
 */
package com.wd.jnibean.sendstruct.sendIeostruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 设置IEO插座通断电
 */
public class SetIeoState {
    /**
     * Each constructor assigns this field again, so the initializer value only matters if a
     * constructor is changed to skip it.
     */
    private int mState = 0;
    private SendStandardParam mSendStandardParam;

    /**
     * power开关值
     */
    public SetIeoState(int state, String addr, int port) {
        // The state comes first here, unlike the other constructors; for example, new
        // SetIeoState(1, addr, 8080) gives state 1 on port 8080.
        this.mSendStandardParam = new SendStandardParam(addr, port, "ieo.csp", "ieo", "ieo_state", "set");
        this.mState = state;
    }

    public SetIeoState(String addr) {
        this.mSendStandardParam = new SendStandardParam(addr, 80, "ieo.csp", "ieo", "ieo_state", "set");
        this.mState = 0;
    }

    public SetIeoState(String addr, int port) {
        this.mSendStandardParam = new SendStandardParam(addr, port, "ieo.csp", "ieo", "ieo_state", "set");
        this.mState = 0;
    }

    public int getState() {
        return mState;
    }

    public void setState(int mState) {
        this.mState = mState;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
