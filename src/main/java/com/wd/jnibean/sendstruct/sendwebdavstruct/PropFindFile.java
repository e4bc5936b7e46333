package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * <b><p>功能描述</p></b> <br>
 * 获取文件或者文件列表信息
 * 
 * @see PropFindPageFile (分页获取用户目录下的文件或者目录信息)
 */
public class PropFindFile {

    // 基本类
    private SendStandardWebdavParam mSendWebDavParam;

    // 层次结构
    private int mDepth = 1;

    /**
     * <b><p>功能描述</p></b> <br>
     * 获取文件或者文件列表信息
     * 
     * @param dirPath
     * @param ip
     */
    public PropFindFile(String dirPath, String ip) {
        // The port is fixed at 80; mDepth starts at 1.
        mSendWebDavParam = new SendStandardWebdavParam(ip, dirPath,
                80);
    }

    /**
     * <b><p>功能描述</p></b> <br>
     * 获取文件或者文件列表信息
     * 
     * @param dirPath
     * @param ip
     * @param port
     */
    public PropFindFile(String dirPath, String ip, int port) {
        // The directory path is used as given; setDepth changes only the stored field.
        mSendWebDavParam = new SendStandardWebdavParam(ip, dirPath, port);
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

    public int getDepth() {
        return mDepth;
    }

    public void setDepth(int mDepth) {
        this.mDepth = mDepth;
    }
}
