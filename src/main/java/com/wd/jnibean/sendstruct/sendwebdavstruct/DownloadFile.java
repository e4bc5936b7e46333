package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * <b><p>功能描述</p></b> <br>
 * 下载文件
 * 
 * @see DownloadRangeFile (下载文件带范围)
 */
public class DownloadFile {
    
    // 基本类
    private SendStandardWebdavParam mSendWebDavParam;

    // 下载保存路径(文件名)
    private String mSavePath;

    /**
     * <b><p>功能描述</p></b> <br>
     * 下载文件
     * 
     * @param filepath
     * @param ip
     */
    public DownloadFile(String filepath, String ip) {
        // The port is fixed at 80; mSavePath stays null until setSavePath is called.
        mSendWebDavParam = new SendStandardWebdavParam(ip, filepath,
                80);
    }

    /**
     * <b><p>功能描述</p></b> <br>
     * 下载文件
     * 
     * @param filepath
     * @param ip
     * @param port
     */
    public DownloadFile(String filepath, String ip, int port) {
        // The path is passed through unchanged; only the port differs from the other constructor.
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
    
}
