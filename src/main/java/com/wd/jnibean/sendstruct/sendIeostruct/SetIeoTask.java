/*
 * Holds the parameters for a timing request: a SendStandardParam built from "ieo.csp", "ieo",
 * "ieo_timing" and "set", plus start and end time strings, a total time, a state and an action.
 * The two short constructors fill these with fixed starting values. The full constructor takes
 * every value, with the address and port last. Every field has a getter and a setter, so callers
 * may also build the object with defaults and fill it in afterwards.
 */
package com.wd.jnibean.sendstruct.sendIeostruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 设置IEO插座的任务控制
 */
public class SetIeoTask {

    /**
     * This request uses "ieo_timing" with "set", the same name as GetIeoTaskList but with the set
     * operation.
     */
    private SendStandardParam mSendStandardParam;
    /**
     * Both time fields are plain strings with no format check; the short constructors start them
     * as empty strings, not null.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * The total time starts at 0 in the short constructors, and no sign or range check is applied
     * anywhere.
     */
    private int mTotalTime;
    private int mState;
    private int mAction;

    public SetIeoTask(String addr) {
        this.mStartTime = "";
        this.mEndTime = "";
        this.mTotalTime = 0;
        // State and action start at -1 here, a value distinct from the 0 given to the total time
        // and from Java's own int default; callers can compare against -1 to see whether either
        // was ever set.
        this.mState = -1;
        this.mAction = -1;
        this.mSendStandardParam = new SendStandardParam(addr, 80, "ieo.csp", "ieo", "ieo_timing", "set");
    }

    public SetIeoTask(String addr, int port) {
        this.mStartTime = "";
        this.mEndTime = "";
        this.mTotalTime = 0;
        this.mState = -1;
        this.mAction = -1;
        this.mSendStandardParam = new SendStandardParam(addr, port, "ieo.csp", "ieo", "ieo_timing", "set");
    }

    /**
     * 开始时间, 结束时间, 总需要执行时间, 状态, 操作
     */
    public SetIeoTask(String startime, String endtime, int totaltime, int state, int action, String addr, int port) {
        // Unlike the short constructors, no defaults are applied here: null times or any int
        // values are stored exactly as passed.
        this.mSendStandardParam = new SendStandardParam(addr, port, "ieo.csp", "ieo", "ieo_timing", "set");
        this.mStartTime = startime;
        this.mEndTime = endtime;
        this.mTotalTime = totaltime;
        this.mState = state;
        this.mAction = action;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    public int getTotalTime() {
        return mTotalTime;
    }

    public void setTotalTime(int totalTime) {
        this.mTotalTime = totalTime;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public int getAction() {
        return mAction;
    }

    public void setAction(int action) {
        this.mAction = action;
    }
}
