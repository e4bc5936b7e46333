/*
 * Wraps a single SendStandardParam for the "batt_history_data" operation with the "get" verb and
 * carries no other data. The three constructors differ only in host and port: the loopback host
 * with port 80, a given host with port 80, or both given.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 获取电池历史数据命令
 *
 */

public class GetBattHistoryData
{
    private SendStandardParam mSendStandardParam;

    public GetBattHistoryData()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp",
                "storage", "batt_history_data", "get");
    }

    public GetBattHistoryData(String url)
    {
        mSendStandardParam = new SendStandardParam(url, 80, "protocol.csp",
                "storage", "batt_history_data", "get");
    }

    public GetBattHistoryData(String url, int port)
    {
        mSendStandardParam = new SendStandardParam(url, port, "protocol.csp",
                "storage", "batt_history_data", "get");
    }

    public SendStandardParam getSendStandardParam()
    {
        return mSendStandardParam;
    }

    /**
     * Replaces the whole parameter, so the fixed operation strings set by the constructor are lost
     * unless the new object repeats them.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam)
    {
        mSendStandardParam = sendStandardParam;
    }

}
