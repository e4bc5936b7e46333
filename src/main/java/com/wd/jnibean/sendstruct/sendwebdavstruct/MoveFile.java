/*
 * Holds the parameters for moving a file: the constructors wrap the source path and host in one
 * SendStandardWebdavParam on port 80 or the given port. The save path stays null until setSavePath
 * assigns it.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * <b><p>功能描述</p></b> <br>
 * 移动文件
 */
public class MoveFile {
    
    // 基本类
    private SendStandardWebdavParam mSendWebDavParam;

    // 保存路径(文件名)
    private String mSavePath;

    /**
     * 
     * <b><p>功能描述</p></b> <br>
     * 移动文件
     * 
     * @param fileDir
     * @param ip
     *
     */
    public MoveFile(String fileDir, String ip) {
        mSendWebDavParam = new SendStandardWebdavParam(ip, fileDir,
                80);
    }

    /**
     * Port-taking variant; the path goes into the parameter object unchanged, with no query string
     * added.
     */
    public MoveFile(String fileDir, String ip, int port) {
        mSendWebDavParam = new SendStandardWebdavParam(ip, fileDir, port);
    }

    /**
     * 
     * <b><p>功能描述</p></b> <br>
     * 获取基本类
     * 
     * @return
     *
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

    /**
     * The save path is stored only here and is not written into the path held by mSendWebDavParam.
     */
    public void setSavePath(String mSavePath) {
        this.mSavePath = mSavePath;
    }
}
