/*
 * Keeps one process-wide RestoreContactsHandler behind an eagerly created singleton.
 * initRestoreContactsHandlerInstance must be called with a Context first; until then
 * getRestoreContactsHandler returns null and ismIsBeginWorkThread reports false.
 */
package valsadex.BasicHandleRelated.dataMigration.restore;

import android.content.Context;

public class RestoreContactsHandlerInstance {
    public static final int MTP_DEFAULT = 0;
    public static final int MTP_USESDK = 1;

    private static RestoreContactsHandlerInstance ourInstance = new RestoreContactsHandlerInstance();


    private int useWhich = MTP_USESDK;//默认使用SDK


    /**
     * @return 单例对象
     * @desc 获取单例对象
     */
    public static RestoreContactsHandlerInstance getInstance() {
        return ourInstance;
    }

    private RestoreContactsHandler mRestoreContactsHandler;

    private RestoreContactsHandlerInstance() {

    }

    /**
     * @param ctx
     * @desc 实例化恢复联系人句柄
     */
    public void initRestoreContactsHandlerInstance(Context ctx) {
        if (useWhich == MTP_USESDK) {
            // Each call builds a new handler and drops the old one; references callers took
            // earlier still point at the old handler.
            mRestoreContactsHandler = new RestoreContactsHandler(ctx);
        } else {
            mRestoreContactsHandler = new RestoreContactsHandler(ctx);
        }

    }


    public RestoreContactsHandler getRestoreContactsHandler() {
        if (useWhich == MTP_USESDK) {
            return mRestoreContactsHandler;
        } else {
            return mRestoreContactsHandler;
        }
    }

    public boolean ismIsBeginWorkThread() {
        // Guards against the uninitialised state, returning false instead of throwing.
        return mRestoreContactsHandler != null ? mRestoreContactsHandler.ismIsBeginWorkThread() : false;
    }
}
