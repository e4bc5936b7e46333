// Stand-in for NoHttp's DownloadRequest (com.yanzhenjie.nohttp.download), a library no registry
// serves: the file at mUrl is written to mFileFolder/mFileName (the program makes no request).
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

public class DownloadRequest {

    String mUrl;
    RequestMethod mMethod;
    String mFileFolder;
    String mFileName;
    /**
     * Nothing in this stub sets mCancelSign, so it stays null and cancelBySign never matches it,
     * unlike NoHttp's setCancelSign.
     */
    private Object mCancelSign;
    volatile boolean mCanceled;

    boolean matchSign(Object sign) {
        return mCancelSign != null && mCancelSign.equals(sign);
    }
}
