/*
 * Mutable progress holder for a transfer, with a percentage-style process value, total fileSize,
 * bytes done in curSize, and a cancel flag. Each field is set and read only through its own
 * accessor.
 */
package com.renvenix.bean;

/*
* 进度参数类
*/
public class ProccessPointInfo {
    private int process;
    private long fileSize;
    private long curSize;
    /**
     * Starts false, and only setIsCancel changes it.
     */
    private boolean isCancel = false;

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCurSize() {
        return curSize;
    }

    public void setCurSize(long curSize) {
        this.curSize = curSize;
    }

    public boolean getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(boolean cancel) {
        isCancel = cancel;
    }
}
