/*
 * Carries the resume-upload answer for one file as two independent pairs: a flag and position for
 * resuming into a temporary file, and a flag and position for resuming into the final file.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

public class ReceiveUploadFileRangeGet {

    /**
     * 是否需要断点续传
     * 是否为tmp文件断点续传
     */
    private boolean mIsTmpRangeUpload;

    /**
     * 断点续传的位置
     */
    private long mTmpRange;

    /**
     * 是否为最终文件断点续传
     */
    private boolean mIsFileRangeUpload;

    /**
     * 断点续传的位置
     */
    private long mFileRange;

    /**
     * Starts with both flags false and both positions 0, so an object nobody has filled in reads
     * as no resume from either place.
     */
    public ReceiveUploadFileRangeGet() {
        setIsTmpRangeUpload(false);
        setTmpRange(0);
        setIsFileRangeUpload(false);
        setFileRange(0);
    }


    public boolean isTmpRangeUpload() {
        return mIsTmpRangeUpload;
    }

    public void setIsTmpRangeUpload(boolean isTmpRangeUpload) {
        this.mIsTmpRangeUpload = isTmpRangeUpload;
    }

    public long getTmpRange() {
        return mTmpRange;
    }

    public void setTmpRange(long tmpRange) {
        this.mTmpRange = tmpRange;
    }

    public boolean isFileRangeUpload() {
        return mIsFileRangeUpload;
    }

    public void setIsFileRangeUpload(boolean isFileRangeUpload) {
        this.mIsFileRangeUpload = isFileRangeUpload;
    }

    public long getFileRange() {
        return mFileRange;
    }

    public void setFileRange(long fileRange) {
        this.mFileRange = fileRange;
    }
}
