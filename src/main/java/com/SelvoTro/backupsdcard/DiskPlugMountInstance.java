/*
 * Singleton that polls the device's disk list on a background thread and turns changes in the disk
 * count into app-wide broadcasts. initDiskMountThread creates a DiskMountPlugCount and sends a
 * first request; its reply, whether success or failure, calls startThread, which starts the
 * polling loop. Each pass, while the registered device status is 1, compares the cached list size
 * with the previous size, posts plug-in or plug-out messages to a HandlerThread, requests a fresh
 * list and forwards the list's sdbackup value to the delegate. Because fetching is asynchronous,
 * each pass compares the list from an earlier request, not the one it just sent.
 */
package com.SelvoTro.backupsdcard;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivestoragestruct.ListenDiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.ListenDiskInfoList;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.List;

/**
 * Des: 监听磁盘挂载情况，并且给HOME页面和Explore页面发送广播
 */

public class DiskPlugMountInstance {

    private DiskMountPlugCount getDiskMountCount; //问NAS获得磁盘 情况的实例


    private static final int DISK_PLUG_IN = 6; // 插入磁盘
    private static final int DISK_PLUG_OUT = 7; // 移出磁盘
    private static final int DISK_PLUG_DISKINFO = 8; // 获得磁盘容量情况
    public static final String DISK_PLUG_ACTION = "DiskPlugAction"; //给Home和 discover页面发送的ACTION
    public static final String DISK_PLUG_ACTION_KEY = "DiskPlugKey"; //给Home和 discover页面发送的action的key
    public static final String DISK_PLUG_IN_VALUE = "0"; //给Home和 discover页面发送插入磁盘的value
    public static final String DISK_PLUG_OUT_VALUE = "1"; //给Home和 discover页面发送移出磁盘的value

    /**
     * The sleep between polling passes: 2000 ms, that is two seconds.
     */
    private static final int CHECK_DISK_MOUNT_PER_THIRD_SECONDS = 2000; //多长时间会重新监听磁盘情况，单位毫秒

    /**
     * Starting at 0 means that the first pass seeing a nonempty list reports a plug-in; for
     * example, 0 followed by 2 disks sends DISK_PLUG_IN.
     */
    private int lastDiskSize = 0;

    private static final DiskPlugMountInstance instance = new DiskPlugMountInstance();
    private Thread thread = null;

    private static final int SD_BACKUP_SATUS = 9;
    private Handler diskHandler = null;
    private ISBrandDskMonitoStatusDelegate isBrandDskMonitoStatusDelegate;

    private ListenDiskInfoList listenDiskInfoList; //获取的监听磁盘的挂载情况

    public enum DiskPlug {IN, OUT, DISKINFO}


    private DiskPlugMountInstance() {
    }

    public static DiskPlugMountInstance getInstance() {
        return instance;
    }


    /**
     * 初始化获取磁盘挂载情况和发生广播的线程
     */
    public void initDiskMountThread(ISBrandDskMonitoStatusDelegate brandDskMonitoStatusDelegate) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, " initDiskMountThread()");

        this.isBrandDskMonitoStatusDelegate = brandDskMonitoStatusDelegate;
        // A repeated call only replaces the delegate; the poller, handler thread and loop are
        // created once.
        if (getDiskMountCount != null) return;

        getDiskMountCount = new DiskMountPlugCount(new DiskPlugMountCallBack() {
            @Override
            public void timerChecklooper() {
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, " getDiskMountCount timerChecklooper()");
                startThread();
            }



        });
        initHandleThread();
        // Created here but started only from the first reply's callback, so the loop never reads
        // the cache before the first request has been answered.
        thread = new Thread(checkDiskPlugRunnable);
        // true makes the reply to this request call timerChecklooper and start the loop.
        getDiskMountCount.startGetDiskMountCount(true);
    }

    private void startThread() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, " startThread()");

        // A Thread can be started only once; this is reached only for replies to the first
        // request, since the loop's own requests pass false.
        if (thread != null) {
            thread.start();
        }
    }

    /**
     * 不断询问NAS磁盘挂载情况，并发送广播
     */
    private Runnable checkDiskPlugRunnable = new Runnable() {
        @Override
        public void run() {
            int diskSize = 0;

            while (true) {
                try {
                    // When the status is not 1, the pass only sleeps, and lastDiskSize keeps its
                    // old value for the next comparison.
                    if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                        ListenDiskInfoList listenDiskInfoList = getDiskMountCount.getListenDiskInfoList();
                        List<ListenDiskInfo> listListenDiskInfo = listenDiskInfoList.getListListenDiskInfo();

                        // A null list counts as zero disks.
                        diskSize = listListenDiskInfo == null ? 0 : listListenDiskInfo.size();

                        // Only the count is compared: going from 1 to 2 disks sends IN, from 2 to
                        // 1 sends OUT, and swapping one disk for another within a single interval
                        // sends nothing.
                        if (diskSize > lastDiskSize) {
                            diskHandler.sendEmptyMessage(DISK_PLUG_IN);
                        } else if (diskSize < lastDiskSize) {
                            diskHandler.sendEmptyMessage(DISK_PLUG_OUT);
                        }
                        lastDiskSize = diskSize;
                        // false keeps this reply from calling startThread again.
                        getDiskMountCount.startGetDiskMountCount(false);
                        Message backupStatus = Message.obtain();
                        backupStatus.what = SD_BACKUP_SATUS;
                        // The handler unboxes obj as an Integer before passing it to the delegate.
                        backupStatus.obj = listenDiskInfoList.sdbackup;
                        diskHandler.sendMessage(backupStatus);
                    }

                    Thread.sleep(CHECK_DISK_MOUNT_PER_THIRD_SECONDS);
                } catch (InterruptedException e) {
                    LogWD.writeMsg(e);
                }
            }
        }
    };

    /**
     * 初始化处理线程
     */
    private void initHandleThread() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, " initHandleThread()");

        // Broadcasts and delegate calls run on this named looper thread, separate from both the
        // polling thread and the main thread.
        HandlerThread diskHandThread = new HandlerThread("DiskMountInstance");
        diskHandThread.start();

        diskHandler = new Handler(diskHandThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case DISK_PLUG_IN:
                        sendDiskPlugBroadcast(DISK_PLUG_IN_VALUE);

                        break;
                    case DISK_PLUG_OUT:
                        sendDiskPlugBroadcast(DISK_PLUG_OUT_VALUE);

                        break;
                    case SD_BACKUP_SATUS:
                        int backupStatus = (Integer) msg.obj;
                        sendSDCardBackupStatus(backupStatus);
                        break;
                }
            }
        };
    }

    private void sendDiskPlugBroadcast(String which) {
        Intent intent = new Intent();
        // Receivers read DISK_PLUG_ACTION_KEY as "0" for plug-in or "1" for plug-out.
        intent.putExtra(DISK_PLUG_ACTION_KEY, which);
        intent.setAction(DISK_PLUG_ACTION);
        WDApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 由字符串转为Float,空字符串为0.0
     *
     * @param str
     * @return
     */
    private Float getFloat(String str) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, " getFloat() str = " + str);
        // null or "" gives 0; any other non-numeric text makes Float.parseFloat throw
        // NumberFormatException.
        if (str == null || str.equals("")) return 0f;
        return Float.parseFloat(str);
    }

    private void sendSDCardBackupStatus(int backupStatus) {
        // Runs on the handler thread, using the delegate most recently passed to
        // initDiskMountThread.
        isBrandDskMonitoStatusDelegate.sdBackupStatus(backupStatus);

    }

    /**
     * The disk count from the latest pass made while the status was 1, or 0 before such a pass.
     */
    public int getLastDiskSize() {
        return lastDiskSize;
    }


}
