/*
 * Runs tasks on a shared pool with one thread more than the processor count, and hands back a
 * numeric key for each task. The key maps to the task's Future in TASKS until the task ends, which
 * lets cancel interrupt it by key; getMainHandler lazily creates one Handler for posting work back
 * to the main thread.
 */
package com.SelvoTro.BImageLoad.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 线程池执行任务；每个任务有一个key，可用它取消尚未结束的任务
 */
public class ThreadUtil {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(
            Runtime.getRuntime().availableProcessors() + 1);
    private static final Map<Long, Future<?>> TASKS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_KEY = new AtomicLong();
    private static Handler mMainHandler;

    public static synchronized Handler getMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    public static long execute(final Runnable runnable) {
        // Keys start at 1 and only grow, so 0 is never a task's key.
        final long key = NEXT_KEY.incrementAndGet();
        TASKS.put(key, EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    TASKS.remove(key);
                }
            }
        }));
        return key;
    }

    /**
     * @return false when the task has already finished or the key is unknown
     */
    public static boolean cancel(long key) {
        Future<?> future = TASKS.remove(key);
        // cancel(true) interrupts a running task; the task must itself react to the interrupt to
        // stop early.
        return future != null && future.cancel(true);
    }
}
