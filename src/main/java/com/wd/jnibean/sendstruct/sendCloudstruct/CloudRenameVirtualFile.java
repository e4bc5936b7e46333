/*
 * Holds the parameters for a virtual-disk rename: a SendStandardParam built from the fixed strings
 * "cloud.csp", "cloud", "Vrename" and "set", plus a source path and a target path. Callers
 * construct it, may adjust the paths through the setters, and read all values back through the
 * getters.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 重命名虚拟盘中的文件或文件夹名字
 */
public class CloudRenameVirtualFile {

    private SendStandardParam mSendStandardParam;
    private String from;
    private String to;

    public CloudRenameVirtualFile(String addr) {
        // With only an address, the port is 80 and both paths start as empty strings rather than
        // null.
        this.mSendStandardParam = new SendStandardParam(addr, 80, "cloud.csp", "cloud", "Vrename", "set");
        from = "";
        to = "";
    }

    public CloudRenameVirtualFile(String addr, int port) {
        this.mSendStandardParam = new SendStandardParam(addr, port, "cloud.csp", "cloud", "Vrename", "set");
        from = "";
        to = "";
    }

    /**
     * 原路径、新路径
     */
    public CloudRenameVirtualFile(String addr, int port, String mfrom, String mto) {
        this.mSendStandardParam = new SendStandardParam(addr, port, "cloud.csp", "cloud", "Vrename", "set");
        // Both paths are kept as given; nothing checks that they differ or are non-null.
        this.from = mfrom;
        this.to = mto;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }
}
