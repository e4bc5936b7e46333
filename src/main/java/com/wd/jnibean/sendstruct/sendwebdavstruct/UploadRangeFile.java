/*
 * Builds the request description for uploading a local file through the upload.csp endpoint with a
 * chosen write mode. Each constructor formats a query string from the upload path, the file name,
 * an opt value and a time value. It wraps that query in a SendStandardWebdavParam together with
 * higePort and a port, then stores the local path, save name, time and range through the setters.
 * The four constructors differ only in whether a time stamp and a port are given; without them the
 * time is "0" and the port is 80. Callers read every value back through the getters and can
 * replace any of them through the setters.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * 限制范围上传文件
 * 同样是需要参数
 * uploadpath : 上传的文件保存路径
 * file：上传时文件的名称
 * opt : 上传文件写入数据的方式
 * time : 上传的时间
 */
public class UploadRangeFile {

    /**
     * The three opt codes select the opt= value in the query; any other number passed as opt keeps
     * the overwrite query built before the branch.
     */
    public static final int UPLOAD_RANGE_FILE_OPT_OVERWRITE = 0x01; //上传文件写入数据的方式 ： 覆盖原有文件
    public static final int UPLOAD_RANGE_FILE_OPT_CONTINUE  = 0x02; //追加 ： 在原有文件后面接着写入
    public static final int UPLOAD_RANGE_FILE_OPT_NEWFILE   = 0x03; //新文件的文件名 ： 以新的文件名写入文
    /**
     * Holds the formatted upload.csp query; the setter replaces the whole object, so calling it
     * discards the URL built in the constructor.
     */
    private SendStandardWebdavParam mSendWebDavParam;               //发送webDav码的标准参数
    /**
     * mFilePath and mSaveName are only stored; no constructor puts them into the URL, which
     * carries uploadPath and fileName instead.
     */
    private String mFilePath;                                       //需要上传的本地文件路径
    private String mSaveName;                                       //保存的文件名
    /**
     * Holds the same string written as time= in the URL, which is "0" for the constructors that
     * take no time stamp.
     */
    private String mAlterTime;                                      //上传的时间
    /**
     * Stored as given, with no check against the local file's size, so zero or a negative value is
     * kept unchanged.
     */
    private long   mRange;                                          //上传文件的范围

    /**
     * @param uploadPath 上传到的路径
     * @param fileName   上传时文件的名称
     * @param filePath   需要上传的本地文件路径
     * @param saveName   保存的文件名
     * @param range      上传文件的范围
     * @param opt        上传文件写入数据的方式
     */
    public UploadRangeFile(String uploadPath, String fileName, String filePath,
                           String saveName, long range, int opt, String higePort) {

        // The overwrite query is built first as the fallback for unknown opt values. uploadPath
        // gets a leading slash, and String.format inserts the values without escaping; for
        // example, uploadPath "music", fileName "a.mp3" and opt 2 give
        // upload.csp?uploadpath=/music&file=a.mp3&opt=continue&time=0.
        String url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s",
                uploadPath, fileName, "0");
        if (opt == UPLOAD_RANGE_FILE_OPT_OVERWRITE) {             //若为覆盖原有文件
            url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s",
                    uploadPath, fileName, "0");
        } else if (opt == UPLOAD_RANGE_FILE_OPT_CONTINUE) {       //若为在原有文件后面接着写入
            url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=continue&time=%s",
                    uploadPath, fileName, "0");
        } else if (opt == UPLOAD_RANGE_FILE_OPT_NEWFILE) {        //若为了新文件的文件名写入文
            url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=newfile&time=%s",
                    uploadPath, fileName, "0");
        }

        // Port 80 is fixed here; the constructors that take a port pass the caller's value
        // instead.
        this.mSendWebDavParam = new SendStandardWebdavParam(higePort, url, 80);
        setFilePath(filePath);
        setSaveName(saveName);
        // This form takes no time stamp, so the stored time matches the "0" written into the URL.
        setAlterTime("0");
        setRange(range);
    }

    /**
     * Same as the first constructor, except that the caller's timeStamp is used both as the time=
     * value and as mAlterTime; a null timeStamp is formatted by String.format as the text "null"
     * and is stored as null.
     */
    public UploadRangeFile(String uploadPath, String fileName, String filePath,
                           String saveName, String timeStamp, long range, int opt, String higePort) {

        String url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s",
                uploadPath, fileName, timeStamp);
        if (opt == UPLOAD_RANGE_FILE_OPT_OVERWRITE) {             //若为覆盖原有文件
            url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s",
                    uploadPath, fileName, timeStamp);
        } else if (opt == UPLOAD_RANGE_FILE_OPT_CONTINUE) {       //若为在原有文件后面接着写入
            url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=continue&time=%s",
                    uploadPath, fileName, timeStamp);
        } else if (opt == UPLOAD_RANGE_FILE_OPT_NEWFILE) {        //若为了新文件的文件名写入文
            url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=newfile&time=%s",
                    uploadPath, fileName, timeStamp);
        }

        this.mSendWebDavParam = new SendStandardWebdavParam(higePort, url, 80);
        setFilePath(filePath);
        setSaveName(saveName);
        setAlterTime(timeStamp);
        setRange(range);
    }

    /**
     * @param uploadPath 上传到的路径
     * @param fileName   上传时文件的名称
     * @param filePath   需要上传的本地文件路径
     * @param saveName   保存的文件名
     * @param range      上传文件的范围
     * @param opt        上传文件写入数据的方式
     * @param timeStamp  上传的时间
     */
    public UploadRangeFile(String uploadPath, String fileName, String filePath,
                           String saveName, String timeStamp, long range, int opt, String higePort, int port) {

        // The fullest form, using the caller's time stamp and port; for example, timeStamp "1500"
        // with opt 3 yields a query ending in opt=newfile&time=1500, which is passed along with
        // the given port.
        String url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s",
                uploadPath, fileName, timeStamp);
        if (opt == UPLOAD_RANGE_FILE_OPT_OVERWRITE) {             //若为覆盖原有文件
            url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s",
                    uploadPath, fileName, timeStamp);
        } else if (opt == UPLOAD_RANGE_FILE_OPT_CONTINUE) {       //若为在原有文件后面接着写入
            url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=continue&time=%s",
                    uploadPath, fileName, timeStamp);
        } else if (opt == UPLOAD_RANGE_FILE_OPT_NEWFILE) {        //若为了新文件的文件名写入文
            url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=newfile&time=%s",
                    uploadPath, fileName, timeStamp);
        }

        // The caller's port replaces the default 80 used by the two constructors without a port
        // argument.
        this.mSendWebDavParam = new SendStandardWebdavParam(higePort, url, port);
        setFilePath(filePath);
        setSaveName(saveName);
        setAlterTime(timeStamp);
        setRange(range);
    }

    /**
     * Port variant of the first constructor: the time stays "0", while the port comes from the
     * caller.
     */
    public UploadRangeFile(String uploadPath, String fileName, String filePath,
                           String saveName, long range, int opt, String higePort, int port) {

        String url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s",
                uploadPath, fileName, "0");
        if (opt == UPLOAD_RANGE_FILE_OPT_OVERWRITE) {             //若为覆盖原有文件
            url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s",
                    uploadPath, fileName, "0");
        } else if (opt == UPLOAD_RANGE_FILE_OPT_CONTINUE) {       //若为在原有文件后面接着写入
            url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=continue&time=%s",
                    uploadPath, fileName, "0");
        } else if (opt == UPLOAD_RANGE_FILE_OPT_NEWFILE) {        //若为了新文件的文件名写入文
            url = String.format("upload.csp?uploadpath=/%s&file=%s&opt=newfile&time=%s",
                    uploadPath, fileName, "0");
        }

        this.mSendWebDavParam = new SendStandardWebdavParam(higePort, url, port);
        setFilePath(filePath);
        setSaveName(saveName);
        setAlterTime("0");
        setRange(range);
    }

    public SendStandardWebdavParam getSendWebDavParam() {
        return this.mSendWebDavParam;
    }

    public void setSendWebDavParam(SendStandardWebdavParam sendWebDavParam) {
        this.mSendWebDavParam = sendWebDavParam;
    }

    public String getFilePath() {
        return this.mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public long getRange() {
        return this.mRange;
    }

    public void setRange(long range) {
        this.mRange = range;
    }

    public String getSaveName() {
        return this.mSaveName;
    }

    public void setSaveName(String saveName) {
        this.mSaveName = saveName;
    }

    public String getAlterTime() {
        return this.mAlterTime;
    }

    public void setAlterTime(String alterTime) {
        this.mAlterTime = alterTime;
    }
}
