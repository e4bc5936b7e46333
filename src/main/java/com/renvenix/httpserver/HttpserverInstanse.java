/*
 * Keeps one process-wide holder for the local HTTP server's address settings and file-manager
 * interface, and binds or unbinds WebService. startHttpServer stores the context and file manager,
 * binds the service with auto-create, and starts a watcher thread. Once a second, the watcher
 * compares the clock with the last time passed to setCurrentTime. When 60 seconds pass with no new
 * time, isJoinSleep turns true. The binder from onServiceConnected is kept until the service
 * disconnects, and stopHttpServer unbinds only after a start.
 */
package com.renvenix.httpserver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;

import com.velvatra.httpserver.LocalHttpServerCallback;
import com.renvenix.filemanager.IFileMangerProtol;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HttpserverInstanse {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static HttpserverInstanse mUHttpServerAPI;
    private String ip = "127.0.0.1";
    /**
     * Only stored and returned here; WebService opens its server with its own literal port.
     */
    private int port = 5000;
    private Context context;
    private Intent httpServerIntent;
    private LocalHttpServerCallback localHttpServerCallback;
    /**
     * Static so that it guards the first creation before any instance exists.
     */
    private static Lock mLock = new ReentrantLock();
    private IFileMangerProtol fileMangerProtol;
    /**
     * Latest clock sample taken by the watcher thread.
     */
    private long sleepTime;
    /**
     * Last activity time from setCurrentTime; while it is still 0, the first tick sees a huge
     * interval and reports sleep.
     */
    private long currentTime;
    private long intervalTime;
    /**
     * Written by both the watcher thread and setCurrentTime.
     */
    private boolean isJoinSleep = true; //是否允许进入睡眠 默认为 true
    private boolean isJoinSleepCanAble = true; //用户是否允许进入睡眠模式

    /**
     * One connection object is reused for every bind and unbind, as unbindService needs the same
     * object that was bound.
     */
    private ServiceConnection httpServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            localHttpServerCallback = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder so its calls go through the interface.
            localHttpServerCallback = LocalHttpServerCallback.Stub.asInterface(service);
        }
    };

    private HttpserverInstanse() {
    }

    /**
     * Checks for null, takes the lock, then checks again so two racing first callers create only
     * one instance.
     */
    public static HttpserverInstanse getInstance() {
        if (mUHttpServerAPI == null) {
            mLock.lock();
            if (mUHttpServerAPI == null) {
                mUHttpServerAPI = new HttpserverInstanse();
            }
            mLock.unlock();
        }
        return mUHttpServerAPI;
    }

    /**
     * start http server
     */
    public void startHttpServer(Context context, IFileMangerProtol fileMangerProtol) {
        this.fileMangerProtol = fileMangerProtol;
        this.context = context;
        httpServerIntent = new Intent(context, WebService.class);
        httpServerIntent.setAction("com.renvenix.httpserver.WebService");
        // Binding is asynchronous, so localHttpServerCallback stays null until onServiceConnected
        // runs.
        context.bindService(httpServerIntent, httpServiceConnection, Context.BIND_AUTO_CREATE);
        // Each call starts another watcher thread, which loops for the life of the process.
        httpIsJoinSleep();
    }

    /**
     * stop http Server
     */
    public void stopHttpServer() {
        // Both fields are set only by startHttpServer, so this skips an unbind that has no
        // matching bind.
        if (httpServerIntent != null && context != null) {
            context.unbindService(httpServiceConnection);
            // Clearing the intent makes a second stop do nothing.
            httpServerIntent = null;
            // The connection object is kept, so a later startHttpServer binds with it again.
        }
    }


    private void httpIsJoinSleep() {
        Thread httpIsJoinSleepThread = new Thread() {
            @Override
            public void run() {
                // Locks the thread object itself, not the holder.
                synchronized (this) {
                    while (true) {
                        SystemClock.sleep(1000);
                        sleepTime = System.currentTimeMillis();
                        intervalTime = sleepTime - currentTime;
                        // Example: setCurrentTime(t); at t+59000 the interval is 59000 and gives
                        // false, and at t+60000 it gives true.
                        if (intervalTime >= 60 * 1000) {
                            isJoinSleep = true;
                        } else {
                            isJoinSleep = false;
                        }
                    }
                }
            }
        };
        httpIsJoinSleepThread.start();
    }

    public IFileMangerProtol getFileMangerProtol() {
        return fileMangerProtol;
    }

    /*
    get port of http server
     */
    public int getPort() {
        return port;

    }

    /*
   set port of http server
    */
    public void setPort(int port) {
        this.port = port;
    }

    /*
   get ip of http server
    */
    public String getIp() {
        return ip;
    }

    /*
   set ip of http server
    */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /*
  设置当前时间
   */
    public void setCurrentTime(long currentTime) {
        // Cleared at once, so callers see the awake state without waiting for the next watcher
        // tick.
        isJoinSleep = false;
        this.currentTime = currentTime;
    }

    public boolean isJoinSleep() {
        return isJoinSleep;
    }

    /*
   是否允许进入睡眠
    */
    public boolean isJoinSleepCanAble() {
        return isJoinSleepCanAble;
    }

    /*
   设置是否允许进入睡眠
    */
    public void setJoinSleepCanAble(boolean joinSleepCanAble) {
        // Only stored here; the watcher thread never reads it.
        isJoinSleepCanAble = joinSleepCanAble;
    }
}
