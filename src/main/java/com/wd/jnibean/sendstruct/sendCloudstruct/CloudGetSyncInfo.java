/*
 * Pairs a SendStandardParam built from the fixed strings "cloud.csp", "cloud", "GetStatus" and
 * "get" with a path string. The single-argument constructor uses port 80.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取路径同步信息
 */
public class CloudGetSyncInfo {

    private SendStandardParam mSendStandardParam;
    /**
     * Neither constructor assigns this field, so it stays null until setPath is called or it is
     * written directly, which its public access allows.
     */
    public String path;

    public CloudGetSyncInfo(String addr) {
        this.mSendStandardParam = new SendStandardParam(addr, 80, "cloud.csp", "cloud", "GetStatus", "get");
    }

    public CloudGetSyncInfo(String addr, int port) {
        this.mSendStandardParam = new SendStandardParam(addr, port, "cloud.csp", "cloud", "GetStatus", "get");
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
