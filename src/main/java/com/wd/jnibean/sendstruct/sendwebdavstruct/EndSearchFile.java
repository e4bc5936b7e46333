package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * <b><p>功能描述</p></b> <br>
 * 结束查找文件
 * 
 * @see BeginSearchFile (开始搜索文件)
 * @see GetSearchFile (搜索文件查询)
 */
public class EndSearchFile {

    // 基本类
    private SendStandardWebdavParam mSendWebDavParam;
    
    // 文件名
    private String mFileName;

    /**
     * <b><p>功能描述</p></b> <br>
     * 结束查找文件
     * 
     * @param dir
     * @param ip
     * @param filename
     */
    public EndSearchFile(String dir, String ip, String filename) {
        // The file name is kept as given, while the path below gets it appended without encoding.
        mFileName = filename;
        // Example: dir "/a", filename "x" gives "/a?opt=stopsearch&searchname=x", matching the
        // name used in BeginSearchFile.
        dir = String.format("%s?opt=stopsearch&searchname=%s", dir, filename);
        mSendWebDavParam = new SendStandardWebdavParam(ip, dir,
                80);
    }
    
    /**
     * <b><p>功能描述</p></b> <br>
     * 结束查找文件
     * 
     * @param dir
     * @param ip
     * @param filename
     * @param port
     */
    public EndSearchFile(String dir, String ip, String filename, int port) {
        mFileName = filename;
        dir = String.format("%s?opt=stopsearch&searchname=%s", dir, filename);
        // Same query format as the port-80 constructor; only the port differs.
        mSendWebDavParam = new SendStandardWebdavParam(ip, dir,
                port);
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
