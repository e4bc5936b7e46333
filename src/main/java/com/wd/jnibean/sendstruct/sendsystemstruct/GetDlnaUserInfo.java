/*
 * Has a single constructor, so a host must always be given and the port is always 80. The fixed
 * strings are "protocol.csp", "system", "dlna_userinfo" and "get".
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetDlnaUserInfo {
    private SendStandardParam mSendStandardParam;

    public GetDlnaUserInfo(String ipAddress) {
        mSendStandardParam = new SendStandardParam(ipAddress, 80, "protocol.csp", "system", "dlna_userinfo", "get");
    }

    /**
     * The accessors here are named with an extra m.
     */
    public SendStandardParam getmSendStandardParam() {
        return mSendStandardParam;
    }

    public void setmSendStandardParam(SendStandardParam mSendStandardParam) {
        this.mSendStandardParam = mSendStandardParam;
    }
}
