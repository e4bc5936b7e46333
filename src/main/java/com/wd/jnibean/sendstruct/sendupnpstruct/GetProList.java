/*
 * Bundles the parameters of the "pro_get_list" request into one SendStandardParam. Every
 * constructor passes the constant strings "control.csp", "UPnP", "pro_get_list" and "get", and the
 * constructors differ only in host and port.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取投屏设备列表
 *
 */
public class GetProList {

    private SendStandardParam mSendStandardParam;

    public GetProList() {
        this.mSendStandardParam = new SendStandardParam("127.0.0.1", 8201, "control.csp", "UPnP",
                "pro_get_list", "get");
    }

    public GetProList(String strIp) {
        this.mSendStandardParam = new SendStandardParam(strIp, 8201, "control.csp", "UPnP",
                "pro_get_list", "get");
    }

    public GetProList(String strIp, int nPort) {
        this.mSendStandardParam = new SendStandardParam(strIp, nPort, "control.csp", "UPnP",
                "pro_get_list", "get");
    }

    public SendStandardParam getmSendStandardParam() {
        return mSendStandardParam;
    }

    /**
     * Stores the given reference, replacing the object the constructor built along with its
     * constant strings.
     */
    public void setmSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
