package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * <b><p>功能描述</p></b> <br>
 * 上传文件流
 * 
 * @see UploadFileRangeGet (获取上传数据范围)
 * @see  UploadFile (上传文件)
 */
public class UploadFileStream {

    // 基本类
    private SendStandardWebdavParam mSendWebDavParam;

    // 文件名
    private String mFileName;

    /**
     * <b><p>功能描述</p></b> <br>
     * 上传文件IO流
     * 
     * @param dir
     * @param fileName
     * @param ip
     *
     */
    public UploadFileStream(String dir, String fileName, String ip) {
        // Same upload path format as UploadFile. Example: dir "a", fileName "x" gives
        // "upload.csp?uploadpath=/a&file=x". mFileName stays null here.
        fileName = String.format("upload.csp?uploadpath=/%s&file=%s", dir, fileName);
        mSendWebDavParam = new SendStandardWebdavParam(ip, fileName,
                80);
    }

    /**
     * <b><p>功能描述</p></b> <br>
     * 上传文件IO流
     * 
     * @param dir
     * @param fileName
     * @param ip
     * @param port
     *
     */
    public UploadFileStream(String dir, String fileName, String ip, int port) {
        fileName = String.format("upload.csp?uploadpath=/%s&file=%s", dir, fileName);
        // The fileName argument is consumed by the path format, so getFileName returns null until
        // setFileName is called.
        mSendWebDavParam = new SendStandardWebdavParam(ip, fileName, port);
    }

    /**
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

    /**
     * <b><p>功能描述</p></b> <br>
     * 获取文件名
     * 
     * @return
     *
     */
    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }
}
