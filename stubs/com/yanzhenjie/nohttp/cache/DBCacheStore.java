// Stand-in for NoHttp's DBCacheStore (com.yanzhenjie.nohttp.cache), a library no registry
// serves. The app switches it off, so no response is cached.
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

public class DBCacheStore {

    private boolean mEnable = true;

    /**
     * The context is ignored and no database is opened here, unlike NoHttp's store.
     */
    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }
}
