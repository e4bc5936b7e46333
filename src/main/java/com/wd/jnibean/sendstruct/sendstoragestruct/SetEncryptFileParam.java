package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 设置加密文件
 */
public class SetEncryptFileParam {
    private SendStandardParam mSendStandardParam;

    /**
     * file and passwd start as empty strings and enc starts at 0, so the getters return "" and 0
     * until setParam runs.
     */
    private String file = "";
    private String passwd = "";
    int enc;

    public SetEncryptFileParam() {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "storage", "encrypt_file", "get");
    }

    public SetEncryptFileParam(String ipAddress) {
        mSendStandardParam = new SendStandardParam(ipAddress, 80, "protocol.csp", "storage", "encrypt_file", "get");
    }

    public SetEncryptFileParam(String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "protocol.csp", "storage", "encrypt_file", "get");
    }

    public SetEncryptFileParam(int enc, String ipAddress, int port) {
        mSendStandardParam = new SendStandardParam(ipAddress, port, "protocol.csp", "storage", "encrypt_file", "get");
    }

    /**
     * Overwrites all three values together, and a null argument is stored as null.
     */
    public void setParam(String file, String passwd, int enc) {
        this.file = file;
        this.passwd = passwd;
        this.enc = enc;
    }

    public int getEnc() {
        return enc;
    }

    public String getFile() {
        return file;
    }

    public String getPasswd() {
        return passwd;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
