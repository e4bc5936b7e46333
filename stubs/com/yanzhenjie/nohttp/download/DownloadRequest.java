// Stand-in for NoHttp's DownloadRequest (com.yanzhenjie.nohttp.download), a library no registry
// serves: the file at url is written to fileFolder/fileName.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

public class DownloadRequest {

    final String mUrl;
    final RequestMethod mMethod;
    final String mFileFolder;
    final String mFileName;
    private Object mCancelSign;
    volatile boolean mCanceled;

    /** fileName null takes the last segment of the url. */
    public DownloadRequest(String url, RequestMethod method, String fileFolder, String fileName) {
        mUrl = url;
        mMethod = method;
        mFileFolder = fileFolder;
        mFileName = fileName;
    }

    public void setCancelSign(Object sign) {
        mCancelSign = sign;
    }

    boolean matchSign(Object sign) {
        return mCancelSign != null && mCancelSign.equals(sign);
    }
}
