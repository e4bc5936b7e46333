package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * <b><p>功能描述</p></b> <br>
 * 上传文件
 * 
 * @see UploadFileStream (上传文件流)
 * @see UploadFileRangeGet (获取上传数据范围)
 */
public class UploadFile {
    
    // 基本类
    private SendStandardWebdavParam mSendWebDavParam;
    
    // 文件路径
    private String mFilePath;
    // 保存名
    private String mSaveName;

    /**
     * 
     * <b><p>功能描述</p></b> <br>
     * 上传文件
     * 
     * @param dir
     * @param file
     * @param fileName
     * @param ip
     *
     */
    public UploadFile(String dir, String file, String fileName, String ip) {
        // The request path is relative, with no leading slash, and gets a "/" added before dir.
        // Example: dir "a", fileName "x" gives "upload.csp?uploadpath=/a&file=x". Neither value is
        // encoded.
        fileName = String.format("upload.csp?uploadpath=/%s&file=%s", dir, fileName);
        mSendWebDavParam = new SendStandardWebdavParam(ip, fileName,
                80);
        // The file argument is stored as the save name; mFilePath is not set by this constructor.
        setSaveName(file);
    }

    /**
     * 
     * <b><p>功能描述</p></b> <br>
     * 上传文件
     * 
     * @param dir
     * @param file
     * @param fileName
     * @param ip
     * @param port
     *
     */
    public UploadFile(String dir, String file, String fileName, String ip, int port) {
        // Same path format as above, with the port supplied by the caller.
        fileName = String.format("upload.csp?uploadpath=/%s&file=%s", dir, fileName);
        mSendWebDavParam = new SendStandardWebdavParam(ip, fileName, port);
        // The file argument is stored as the save name, just as in the port-80 form.
        setSaveName(file);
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
    
    /**
     * 
     * <b><p>功能描述</p></b> <br>
     * 获取文件路径
     * 
     * @return
     *
     */
    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    /**
     * 
     * <b><p>功能描述</p></b> <br>
     * 获取保存名
     * 
     * @return
     */
    public String getSaveName() {
        return mSaveName;
    }

    public void setSaveName(String mSaveName) {
        this.mSaveName = mSaveName;
    }
}
