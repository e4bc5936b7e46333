// Stand-in for NoHttp's RequestQueue (com.yanzhenjie.nohttp.rest), a library no registry serves:
// requests run on the queue's threads, the listener hears of them on the main looper.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each added request on a fixed pool of daemon threads that begin in the constructor and
 * reports to the main looper; this stub has no start or stop, which NoHttp's RequestQueue has.
 */
public class RequestQueue {

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Request<?>> mRequests = new CopyOnWriteArrayList<Request<?>>();

    public RequestQueue(int threadPoolSize) {
        mExecutor = Executors.newFixedThreadPool(threadPoolSize, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-request");
            thread.setDaemon(true);
            return thread;
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        mRequests.add(request);
        mExecutor.execute(() -> {
            if (request.isCanceled()) {
                mRequests.remove(request);
                return;
            }
            mMainHandler.post(() -> {
                if (!request.isCanceled()) {
                    listener.onStart(what);
                }
            });
            final Response<T> response = request.execute();
            mRequests.remove(request);
            mMainHandler.post(() -> {
                if (request.isCanceled()) {
                    return;
                }
                if (response.isSucceed()) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            });
        });
    }

    public void cancelBySign(Object sign) {
        for (Request<?> request : mRequests) {
            if (request.matchSign(sign)) {
                request.cancel();
            }
        }
    }

    public void cancelAll() {
        for (Request<?> request : mRequests) {
            request.cancel();
        }
    }
}
