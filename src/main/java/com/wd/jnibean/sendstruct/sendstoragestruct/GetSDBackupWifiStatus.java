/*
 * Wraps a SendStandardParam for the "backup_wifi_status" operation with the "get" verb. It is the
 * only request in this package that passes "system" rather than "storage" as the fourth
 * constructor argument, so copying a sibling's constructor call here would change that argument.
 * Host and port follow the same defaults as elsewhere: the loopback host and port 80.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取远程一键备份的wifi连接状态
 *
 */

public class GetSDBackupWifiStatus
{
    private SendStandardParam mSendStandardParam;

    public GetSDBackupWifiStatus()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "system", "backup_wifi_status", "get");
    }

    public GetSDBackupWifiStatus(String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "system", "backup_wifi_status", "get");
    }

    public GetSDBackupWifiStatus(String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "system", "backup_wifi_status", "get");
    }

    public SendStandardParam getSendStandardParam()
    {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam)
    {
        mSendStandardParam = sendStandardParam;
    }
}
