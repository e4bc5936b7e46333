/*
 * addTask hands each task to a fixed-size executor, so once that many tasks are running the rest
 * wait in its queue in the order they were submitted.
 */
package com.SelvoTro.newphonebackup.transfer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool of worker threads for the phone backup uploads and downloads and for the
 * explorer's thumbnails; its size is set by the first call.
 */
public class ThreadPool {

    private static final int DEFAULT_THREAD_COUNT = 3;

    private static ThreadPool mThreadPool;
    private final ExecutorService mExecutor;

    private ThreadPool(int threadCount) {
        mExecutor = Executors.newFixedThreadPool(threadCount);
    }

    public static synchronized ThreadPool getThreadPool() {
        return getThreadPool(DEFAULT_THREAD_COUNT);
    }

    /**
     * Synchronized so two first calls cannot both build a pool; getThreadPool() followed by
     * getThreadPool(5) still gives three threads.
     */
    public static synchronized ThreadPool getThreadPool(int threadCount) {
        if (mThreadPool == null) {
            mThreadPool = new ThreadPool(threadCount);
        }
        return mThreadPool;
    }

    public void addTask(Runnable task) {
        mExecutor.execute(task);
    }
}
