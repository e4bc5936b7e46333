package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * <b><p>功能描述</p></b> <br>
 * 删除文件
 */
public class DeleteFile {

    // 基本类
    private SendStandardWebdavParam mSendWebDavParam;

    /**
     * 
     * <b><p>功能描述</p></b> <br>
     * 删除文件
     * 
     * @param filepath
     * @param ip
     *
     */
    public DeleteFile(String filepath, String ip) {
        // The file path becomes the request path as given, and the port is fixed at 80.
        mSendWebDavParam = new SendStandardWebdavParam(ip, filepath,
                80);
    }

    /**
     * 
     * <b><p>功能描述</p></b> <br>
     * 删除文件
     * 
     * @param filepath
     * @param ip
     * @param port
     *
     */
    public DeleteFile(String filepath, String ip, int port) {
        // Same as the two-argument form, with the port supplied by the caller.
        mSendWebDavParam = new SendStandardWebdavParam(ip, filepath, port);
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
}
