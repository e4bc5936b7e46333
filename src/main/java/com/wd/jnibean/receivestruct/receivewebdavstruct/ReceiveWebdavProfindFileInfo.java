/*
 * Plain holder for one entry from a directory listing. Every attribute is kept as a String,
 * including size, type, permissions and time, so no parsing or number checks happen here.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

public class ReceiveWebdavProfindFileInfo {
    /**
     * There is no constructor or initializer, so every field starts null; a getter called before
     * its setter returns null, unlike the empty-string defaults in the list classes.
     */
    private String mDlnaUser;
    private String mFilePath;
    private String mFileName;
    /**
     * The size is stored as text, so a caller that sorts or adds up sizes must parse it first.
     */
    private String mFileSize;
    private String mFileType;
    private String mFileUserPerm;
    private String mFileGroupPerm;
    private String mFileTime;

    public String getDlnaUser() {
        return mDlnaUser;
    }

    public void setDlnaUser(String dlnaUser) {
        this.mDlnaUser = dlnaUser;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public void setFileSize(String fileSize) {
        this.mFileSize = fileSize;
    }

    public String getFileType() {
        return mFileType;
    }

    public void setFileType(String fileType) {
        this.mFileType = fileType;
    }

    public String getFileUserPerm() {
        return mFileUserPerm;
    }

    public void setFileUserPerm(String fileUserPerm) {
        this.mFileUserPerm = fileUserPerm;
    }

    public String getFileGroupPerm() {
        return mFileGroupPerm;
    }

    public void setFileGroupPerm(String fileGroupPerm) {
        this.mFileGroupPerm = fileGroupPerm;
    }

    public String getFileTime() {
        return mFileTime;
    }

    public void setFileTime(String fileTime) {
        this.mFileTime = fileTime;
    }
}
