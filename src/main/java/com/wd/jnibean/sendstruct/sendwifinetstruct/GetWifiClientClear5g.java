package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetWifiClientClear5g
{
    private SendStandardParam mSendStandardParam;

    public GetWifiClientClear5g()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_client_clear_5g", "get");
    }

    public GetWifiClientClear5g(String ip)
    {
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "wifi_client_clear_5g", "get");
    }

    public GetWifiClientClear5g(String ip, int port)
    {
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_client_clear_5g", "get");
    }

    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }
    /**
     * The replacement brings its own host, port and strings, and nothing here puts the fixed ones
     * back.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
}
