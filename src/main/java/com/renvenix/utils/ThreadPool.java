/*
 * A lazily created singleton around a fixed-size ExecutorService. The threadCount of later calls
 * is ignored, so the first caller fixes the size for everyone.
 */
package com.renvenix.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool of worker threads for the local HTTP server's transfers; its size is set by the
 * first call.
 */
public class ThreadPool {
    private static ThreadPool mThreadPool = null;
    private final ExecutorService mExecutor;

    private ThreadPool(int threadCount) {
        mExecutor = Executors.newFixedThreadPool(threadCount);
    }

    public static synchronized ThreadPool getThreadPool(int threadCount) {
        if (mThreadPool == null) {
            mThreadPool = new ThreadPool(threadCount);
        }
        return mThreadPool;
    }

    public void addTask(Runnable task) {
        // Tasks beyond the thread count wait in the executor's unbounded queue.
        mExecutor.execute(task);
    }
}
