/*
 * Holds one SendStandardParam built from a caller-given IP, a port and the fixed strings
 * "dlna.csp", "dlna", "get_item_num" and "get"; callers read it or replace it through the getter
 * and setter.
 */
package com.wd.jnibean.sendstruct.senddlnastruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class DlnaGetFileItemNum {
    private SendStandardParam mSendStandardParam;
    /**
     * 初始化
     * DlnaGetfileItemNum
     */
    public DlnaGetFileItemNum(String pcip){
        // The port is fixed at 80 here; the port-taking constructor below passes the same fixed
        // strings.
        mSendStandardParam = new SendStandardParam(pcip, 80, "dlna.csp", "dlna", "get_item_num", "get");
    }
    public DlnaGetFileItemNum(String pcip, int port){
        mSendStandardParam = new SendStandardParam(pcip, port, "dlna.csp", "dlna", "get_item_num", "get");
    }
    /**
     * get
     * @return SendStandardParam
     */
    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }
    /**
     * set
     * @param sendStandardParam
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        // This replaces the whole object, so the constructor's fixed strings apply only if the new
        // object carries them.
        this.mSendStandardParam = sendStandardParam;
    }
}
