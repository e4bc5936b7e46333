package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * <b><p>功能描述</p></b> <br>
 * 下载文件带范围
 * 
 * @see DownloadFile (下载文件)
 */
public class DownloadRangeFile {

    // 基本类
    private SendStandardWebdavParam mSendWebDavParam;

    // 保存路径(文件名)
    private String mSavePath;

    // 下载起始点
    private long mRangeSize;

    /**
     * <b><p>功能描述</p></b> <br>
     * 下载文件带范围
     * 
     * @param filepath
     * @param ip
     */
    public DownloadRangeFile(String filepath, String ip) {
        // The port is fixed at 80; mRangeSize starts at 0 until setRangeSize is called.
        mSendWebDavParam = new SendStandardWebdavParam(ip, filepath,
                80);
    }

    /**
     * <b><p>功能描述</p></b> <br>
     * 下载文件带范围
     * 
     * @param filepath
     * @param ip
     * @param port
     */
    public DownloadRangeFile(String filepath, String ip, int port) {
        // The save path and range start are not set by any constructor and must be set before use.
        mSendWebDavParam = new SendStandardWebdavParam(ip, filepath, port);
    }

    /**
     *
     * <b><p>功能描述</p></b> <br>
     * 获取基本类
     * 
     * @return
     */
    public SendStandardWebdavParam getSendWebDavParam() {
        return mSendWebDavParam;
    }

    public void setSendWebDavParam(SendStandardWebdavParam mSendWebDavParam) {
        this.mSendWebDavParam = mSendWebDavParam;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public void setSavePath(String mSavePath) {
        this.mSavePath = mSavePath;
    }

    public long getRangeSize() {
        return mRangeSize;
    }

    /**
     * This value is only stored here; nothing in this class checks that it is non-negative.
     */
    public void setRangeSize(long mRangeSize) {
        this.mRangeSize = mRangeSize;
    }
}
