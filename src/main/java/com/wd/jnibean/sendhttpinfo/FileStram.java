/*
 * Pairs a file stream, held as a String, with a long length. The fields stay null and 0 until
 * their setters run.
 */
package com.wd.jnibean.sendhttpinfo;

public class FileStram {
    private String mFileStream;
    private long mFileLength;

    public String getFileStream() {
        return mFileStream;
    }

    public void setFileStream(String mFileStream) {
        this.mFileStream = mFileStream;
    }

    public long getFileLength() {
        return mFileLength;
    }

    public void setFileLength(long mFileLength) {
        this.mFileLength = mFileLength;
    }
}
