package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 *
 * <b><p>功能描述</p></b> <br>
 * 开始查找文件
 * @see com.wd.jnibean.sendstruct.sendwebdavstruct.GetSearchFile (搜索文件查询)
 * @see com.wd.jnibean.sendstruct.sendwebdavstruct.EndSearchFile (结束搜索文件)
 */
public class BeginSearchFile {

    // 基本类
    private SendStandardWebdavParam mSendWebDavParam;

    // 文件名
    private String mFileName;

    /**
     * <b><p>功能描述</p></b> <br>
     * 搜索文件
     *
     * @param dir
     * @param ip
     * @param filename
     */
    public BeginSearchFile(String dir, String ip, String filename) {
        // The raw file name is kept here, while the request path below gets it spliced into the
        // query without URL encoding, so names containing & or ? reach the server unescaped.
        mFileName = filename;
        // Example: dir "/a", filename "x" gives "/a?opt=search&searchname=x"; a null filename
        // yields the text "null".
        dir = String.format("%s?opt=search&searchname=%s", dir, filename);
        mSendWebDavParam = new SendStandardWebdavParam(ip, dir,
                80);
    }

    /**
     * <b><p>功能描述</p></b> <br>
     * 搜索文件
     *
     * @param dir
     * @param ip
     * @param filename
     * @param port
     */
    public BeginSearchFile(String dir, String ip, String filename, int port) {
        mFileName = filename;
        // Same query format as the port-80 constructor; only the port differs.
        dir = String.format("%s?opt=search&searchname=%s", dir, filename);
        mSendWebDavParam = new SendStandardWebdavParam(ip, dir, port);
    }

    /**
     *
     * <b><p>功能描述</p></b> <br>
     * 获取基本类
     *
     * @return
     */
    public SendStandardWebdavParam getmSendWebDavParam() {
        return mSendWebDavParam;
    }

    public void setmSendWebDavParam(SendStandardWebdavParam mSendWebDavParam) {
        this.mSendWebDavParam = mSendWebDavParam;
    }

    public String getmFileName() {
        return mFileName;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

}
