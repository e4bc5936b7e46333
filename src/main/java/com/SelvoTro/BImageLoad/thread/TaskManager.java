/*
 * Keeps NetCacheUtils.BitmapTask objects keyed by path in a lazily created singleton, executing
 * each newly added task and allowing lookup or cancellation by the same path. Static entry points
 * forward to synchronized instance methods, so both maps are guarded by the instance lock. A
 * thread started in the constructor loops forever under that same lock, dropping FINISHED tasks
 * from taskHashMap. At most 128 tasks are held there; tasks offered beyond that go to taskCache.
 */
package com.SelvoTro.BImageLoad.thread;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.SelvoTro.BImageLoad.NetCacheUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TaskManager {
    private static TaskManager instance = null;
    /**
     * Tracked tasks keyed by path; p_addTask inserts only while the size is below 128.
     */
    private HashMap<String, NetCacheUtils.BitmapTask> taskHashMap;
    /**
     * Receives tasks offered while taskHashMap already holds 128 entries; p_addTask does not
     * execute these.
     */
    private HashMap<String, NetCacheUtils.BitmapTask> taskCache;
    /**
     * Static so getMainHandler can supply a main-looper Handler without creating the singleton.
     */
    private static Handler mHandler = null;

    /**
     * The first call to any static task method creates the instance under the class lock, which
     * also starts the cleanup thread.
     */
    private static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    private TaskManager() {
        if (taskHashMap == null) {
            taskHashMap = new HashMap<String, NetCacheUtils.BitmapTask>();
        }
        if (taskCache == null) {
            taskCache = new HashMap<>();
        }
        // Replaces any Handler getMainHandler created earlier with a new one on the same main
        // looper.
        mHandler = new Handler(Looper.getMainLooper());
        startCheckTask();
    }

    public static Handler getMainHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Each call starts another thread that never ends; it removes FINISHED entries through the
     * iterator, since removing through the map while iterating would throw
     * ConcurrentModificationException, then yields before the next pass.
     */
    public void startCheckTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    synchronized (TaskManager.this) {
                    if (taskHashMap != null) {
                        Iterator<Map.Entry<String, NetCacheUtils.BitmapTask>> iterator = taskHashMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, NetCacheUtils.BitmapTask> entry = iterator.next();
                            NetCacheUtils.BitmapTask value = entry.getValue();
                            if (value.getStatus() == AsyncTask.Status.FINISHED) {
                                iterator.remove();
                            }
                        }
                        if (taskHashMap.size() < 128) {
                            for (String key : taskCache.keySet()) {
                            }
                        }
                    }
                    }
                    Thread.yield();
                }
            }
        }).start();
    }

    /**
     * 添加任务
     */
    public static void addTask(String path, NetCacheUtils.BitmapTask bitmapTask) {
        // Null arguments throw before the singleton is created.
        if (bitmapTask == null || path == null) {
            throw new NullPointerException("task == null || key == null");
        }
        getInstance().p_addTask(path, bitmapTask);
    }

    private synchronized void p_addTask(String path, NetCacheUtils.BitmapTask bitmapTask) {
        if (taskHashMap == null) {
            return;
        }
        // When 128 entries are tracked, the task is parked unexecuted, and a later task for the
        // same path replaces it in taskCache.
        if (taskHashMap.size() >= 128) {
            taskCache.put(path, bitmapTask);
            return;
        }
        NetCacheUtils.BitmapTask existingTask = taskHashMap.get(path);
        // A task already tracked for this path means the new one is neither stored nor run; a
        // FINISHED entry is removed so a later add for the path can start.
        if (existingTask != null) {
            if (existingTask.getStatus() == AsyncTask.Status.FINISHED) {
                existingTask.cancel(true);
                taskHashMap.remove(path);
            } else if (existingTask.getStatus() == AsyncTask.Status.PENDING) {

            } else if (existingTask.getStatus() == AsyncTask.Status.RUNNING) {

            }
        } else {
            // Stored before execute so getTask sees it at once; AsyncTask.execute throws
            // IllegalStateException if this same object has already been executed.
            taskHashMap.put(path, bitmapTask);
            bitmapTask.execute();
        }
    }


    /**
     * 取消指定任务
     */
    public static boolean cancelTask(String fileUri) {
        // Returns true for any non-null path, whether or not a task was found.
        if (fileUri != null) {
            getInstance().p_cancelTask(fileUri);
            return true;
        }
        return false;
    }

    private synchronized void p_cancelTask(String fileUri) {
        if (taskHashMap == null) {
            return;
        }
        NetCacheUtils.BitmapTask tempTask = taskHashMap.get(fileUri);
        if (tempTask != null) {
            // cancel(true) may interrupt a running task; removing the entry makes getTask return
            // null for this path.
            tempTask.cancel(true);
            taskHashMap.remove(fileUri);
        }
    }

    /**
     * 根据key查询task
     */
    public static NetCacheUtils.BitmapTask getTask(String key) {
        return getInstance().p_getTask(key);
    }

    private synchronized NetCacheUtils.BitmapTask p_getTask(String key) {
        if (key != null) {
            // Unknown keys also give null.
            return taskHashMap.get(key);
        }
        return null;
    }

    /**
     * Remove all task from task queue
     */
    public static void cancelAll() {
        getInstance().p_cancelAll();
    }

    private synchronized void p_cancelAll() {
        Iterator<Map.Entry<String, NetCacheUtils.BitmapTask>> iterator = taskHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, NetCacheUtils.BitmapTask> entry = iterator.next();
            NetCacheUtils.BitmapTask task = entry.getValue();
            // Only RUNNING tasks are cancelled; PENDING and FINISHED ones are simply dropped from
            // the map.
            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                task.cancel(true);
            }
            iterator.remove();
        }
        taskHashMap.clear();
    }
}
