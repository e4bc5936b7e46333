/*
 * Wraps a SendStandardParam for the "sdbackup_for_asus" operation with the "get" verb and has no
 * payload of its own. The constructors choose only the target: the loopback host and port 80 by
 * default, or a given host and optionally a given port.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取远程一键备份进度命令
 *
 */

public class GetSDBackupSchdule
{
    private SendStandardParam mSendStandardParam;

    public GetSDBackupSchdule()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "sdbackup_for_asus", "get");
    }

    public GetSDBackupSchdule(String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "sdbackup_for_asus", "get");
    }

    public GetSDBackupSchdule(String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "sdbackup_for_asus", "get");
    }

    public SendStandardParam getSendStandardParam()
    {
        return mSendStandardParam;
    }

    /**
     * Replacing the parameter drops the operation strings the constructor set.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam)
    {
        mSendStandardParam = sendStandardParam;
    }
}
