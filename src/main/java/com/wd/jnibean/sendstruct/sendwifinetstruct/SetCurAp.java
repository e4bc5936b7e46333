package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class SetCurAp
{
    private SendStandardParam mSendStandardParam = null;
    /**
     * Null until it is passed to a constructor or to setApInfo.
     */
    private ApInfo mApInfo = null;
    private int mNeedscan = 0;
    private int mActive = 0;

    /**
     * Leaves the ApInfo null, so getApInfo returns null until setApInfo is called.
     */
    public SetCurAp()
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_client", "set");
        mApInfo = null;
        mNeedscan = 0;
        mActive = 0;
    }

    public SetCurAp(ApInfo apInfo)
    {
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_client", "set");
        mApInfo = apInfo;
        mNeedscan = 0;
        mActive = 0;
    }

    public SetCurAp(ApInfo apInfo, String ip)
    {
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "wifi_client", "set");
        mApInfo = apInfo;
        mNeedscan = 0;
        mActive = 0;
    }

    /**
     * The only constructor that takes active, and it fixes port 80. Note the argument order:
     * active sits between apInfo and ip.
     */
    public SetCurAp(ApInfo apInfo, int active, String ip)
    {
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "wifi_client", "set");
        mApInfo = apInfo;
        mNeedscan = 0;
        mActive = active;
    }

    /**
     * Uses the given port but sets active to 0; call setActive afterwards for any other value.
     */
    public SetCurAp(ApInfo apInfo, String ip, int port)
    {
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_client", "set");
        mApInfo = apInfo;
        mActive = 0;
        mNeedscan = 0;
    }

    public int getNeedscan() {
        return mNeedscan;
    }
    /**
     * The only way to move need-scan off 0, since no constructor takes it.
     */
    public void setNeedscan(int needScan) {
        this.mNeedscan = needScan;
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
    public int getActive() {
        return mActive;
    }
    public void setActive(int active) {
        this.mActive = active;
    }
}
