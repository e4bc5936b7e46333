// Stand-in for NoHttp's DBCookieStore (com.yanzhenjie.nohttp.cookie), a library no registry
// serves. The app switches it off, so no cookie is stored or sent.
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

public class DBCookieStore {

    private boolean mEnable = true;

    /**
     * The context is ignored and no database is opened here, unlike NoHttp's cookie store.
     */
    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }
}
