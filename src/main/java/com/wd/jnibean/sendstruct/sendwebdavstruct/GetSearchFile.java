package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

import java.util.Locale;

/**
 * <b><p>功能描述</p></b> <br>
 * 搜索文件查询
 * 
 * @see BeginSearchFile (开始查找文件)
 * @see EndSearchFile (结束查找文件)
 */
public class GetSearchFile {

    // 基本类
    private SendStandardWebdavParam mSendWebDavParam;

    // 文件名
    private String mFileName;

    // 层次结构
    private int mDepth = 0;

    /**
     * <b><p>功能描述</p></b> <br>
     * 搜索文件查询
     * 
     * @param dir
     * @param ip
     * @param filename
     * @param start
     * @param count
     * @param port
     */
    public GetSearchFile(String dir, String ip, String filename, int start,
            int count, int port) {
        mFileName = filename;
        // Example: dir "/a", start 0, count 20, filename "x" gives
        // "/a?opt=getsearchlist&start=0&count=20&searchname=x". The locale is fixed so %d always
        // gives ASCII digits.
        dir = String.format(Locale.US, "%s?opt=getsearchlist&start=%d&count=%d&searchname=%s", dir, start, count, filename);
        mSendWebDavParam = new SendStandardWebdavParam(ip, dir,
                port);
    }
    
    /**
     * 
     * <b><p>功能描述</p></b> <br>
     * 搜索文件查询
     * 
     * @param dir
     * @param ip
     * @param filename
     * @param start
     * @param count
     *
     */
    public GetSearchFile(String dir, String ip, String filename, int start,
            int count) {
        mFileName = filename;
        // Same query format as the constructor above, with the port fixed at 80.
        dir = String.format(Locale.US, "%s?opt=getsearchlist&start=%d&count=%d&searchname=%s", dir, start, count, filename);
        mSendWebDavParam = new SendStandardWebdavParam(ip, dir,
                80);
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

    public int getmDepth() {
        return mDepth;
    }

    /**
     * mDepth starts at 0 and is stored here only; it is not written into the request path.
     */
    public void setmDepth(int mDepth) {
        this.mDepth = mDepth;
    }
}
