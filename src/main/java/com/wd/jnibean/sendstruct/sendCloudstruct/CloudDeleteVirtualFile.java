/*
 * Holds the parameters for a virtual-disk delete request: a SendStandardParam built from an
 * address, a port and the fixed strings "cloud.csp", "cloud", "Vdelete" and "set", plus a path and
 * an int directory flag. Callers construct it, may adjust any field through the setters, and read
 * the values back through the getters.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 删除虚拟盘中文件或者文件夹
 */
public class CloudDeleteVirtualFile {

    private SendStandardParam mSendStandardParam;
    private String path;
    private int dir;

    public CloudDeleteVirtualFile(String addr) {
        // Without a port argument the port is 80, the path starts as an empty string and the flag
        // as 0.
        this.mSendStandardParam = new SendStandardParam(addr, 80, "cloud.csp", "cloud", "Vdelete", "set");
        path = "";
        dir = 0;
    }

    public CloudDeleteVirtualFile(String addr, int port) {
        this.mSendStandardParam = new SendStandardParam(addr, port, "cloud.csp", "cloud", "Vdelete", "set");
        path = "";
        dir = 0;
    }

    /**
     * 路径, 是否是文件夹
     */
    public CloudDeleteVirtualFile(String addr, int port, String mpath, int isdir) {
        this.mSendStandardParam = new SendStandardParam(addr, port, "cloud.csp", "cloud", "Vdelete", "set");
        // The path and flag are stored exactly as passed, with no null or range check.
        this.path = mpath;
        this.dir = isdir;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDir() {
        return dir;
    }

    public void setDir(int dir) {
        this.dir = dir;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
