package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class Set5gCurAp
{
    private SendStandardParam mSendStandardParam = null;
    /**
     * Null until it is passed to a constructor or to setApInfo, and getApInfo returns it as is.
     */
    private ApInfo mApInfo = null;
    private int mNeedScan = 0;
    private int mActive = 0;

    /**
     * Leaves the ApInfo null, so getApInfo returns null until setApInfo is called.
     */
    public Set5gCurAp()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_5gclient", "set");
        mApInfo = null;
        mNeedScan = 0;
        mActive = 0;
    }

    public Set5gCurAp(ApInfo apInfo)
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_5gclient", "set");
        mApInfo = apInfo;
        mNeedScan = 0;
        mActive = 0;
    }

    public Set5gCurAp(ApInfo apInfo, String ip)
    {
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "wifi_5gclient", "set");
        mApInfo = apInfo;
        mNeedScan = 0;
        mActive = 0;
    }

    /**
     * Uses the given port but leaves active at 0; call setActive afterwards to change it.
     */
    public Set5gCurAp(ApInfo apInfo, String ip, int port)
    {
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_5gclient", "set");
        mApInfo = apInfo;
        mNeedScan = 0;
        mActive = 0;
    }

    /**
     * The only constructor that takes active, and it still fixes port 80. Note the argument order:
     * active comes before ip, unlike the ip-then-port order elsewhere.
     */
    public Set5gCurAp(ApInfo apInfo, int active, String ip)
    {
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "wifi_5gclient", "set");
        mApInfo = apInfo;
        mNeedScan = 0;
        mActive = active;
    }

    public int getActive() {
        return mActive;
    }
    public void setActive(int active) {
        this.mActive = active;
    }
    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }
    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        this.mSendStandardParam = sendStandardParam;
    }
    public ApInfo getApInfo() {
        return mApInfo;
    }
    public void setApInfo(ApInfo apInfo) {
        this.mApInfo = apInfo;
    }
    public int getNeedScan() {
        return mNeedScan;
    }
    /**
     * The only way to move need-scan off 0, since no constructor takes it.
     */
    public void setNeedScan(int needScan) {
        this.mNeedScan = needScan;
    }
}
