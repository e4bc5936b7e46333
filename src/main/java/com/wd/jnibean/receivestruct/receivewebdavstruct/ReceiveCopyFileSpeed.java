/*
 * Holds one progress report for a copy job: an int status meant to match the three constants
 * below, and an int progress value, neither checked for range.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

public class ReceiveCopyFileSpeed {

    /**
     * 拷贝失败
     */
    public static final int COPY_FILE_STATUS_FAUIL = 0;

    /**
     * 拷贝成功
     */
    public static final int COPY_FILE_STATUS_SUCCESS = 1;

    /**
     * 拷贝中
     */
    public static final int COPY_FILE_STATUS_COPYING = 2;

    /**
     * 拷贝状态
     */
    private int mStatus;

    /**
     * 拷贝进度
     */
    private int mProcess;

    /**
     * Sets the status to 0, the same value as COPY_FILE_STATUS_FAUIL; progress keeps the int
     * default of 0.
     */
    public ReceiveCopyFileSpeed() {
        setStatus(0);
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getProcess() {
        return mProcess;
    }

    public void setProcess(int process) {
        this.mProcess = process;
    }
}
