/*
 * Splits scanned file nodes into those already recorded as backed up for the current device and
 * those that are not, while reporting progress to a Handler. A Timer task posts what 5 once a
 * second, carrying the percentage of nodes checked, by reading the num and allNum fields that the
 * comparison loop updates. After the loop the timer is cancelled and a final what 5 carrying 99 is
 * sent. All per-file lookups share one database handle, which is closed once at the end.
 */
package com.SelvoTro.newphonebackup.datasourcehandler;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.SelvoTro.newphonebackup.database.PhoneBackupSqlManager;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.utils.UtilTools;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContrastDataIsBackup {
    public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;
    private Handler handler;
    private int num = 0;
    private int allNum = 0;
    private int process = 0;

    public void contrastDataIsBackup(List<FileNode> fileNodes, final List<FileNode> hasBackupList,
                                     List<FileNode> noBackupList, Handler myHandler, SpUtils spUtils) {

        // The counters and the handler are set before the timer starts, because the task reads
        // them from its first run, which is scheduled with no delay.
        num = 0;
        allNum = fileNodes.size();
        process = 0;
        handler = myHandler;
        // timerTask is a single field instance, and java.util.Timer rejects a task that was
        // already scheduled, so each object supports only one call.
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);

        // The device serial comes from the registered device info when TRANSFER_CURRENT_WAY is 1
        // and from UStorageDeviceCommandAPI otherwise; it keys every lookup.
        String sn = TRANSFER_CURRENT_WAY == 1 ? RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN() :
                UStorageDeviceCommandAPI.getInstance().getDeviceSN();

        SQLiteDatabase sqLiteDatabase = PhoneBackupSqlManager.getInstance().getDataBase();
        String defaultBackupPath = spUtils.getString("DEFAULT_BACKUP_PATH", "");
        for (FileNode fileNode : fileNodes) {
            //逐个添加
            final String fileName = fileNode.getFileName();
            // The file size must be decimal text, or Long.parseLong throws NumberFormatException;
            // the time is parsed from the create-time text by UtilTools.
            final long fileSize = Long.parseLong(fileNode.getFileSize());
            final long filetime = UtilTools.getPaserTime(fileNode.getFileCreateTime());
            // 该数据库操作最好要在子线程中处理
            if (PhoneBackupSqlManager.getInstance()
                    .isHasBackup(sn, fileName, fileSize, filetime, sqLiteDatabase, defaultBackupPath)) {
                hasBackupList.add(fileNode);
            } else {
                noBackupList.add(fileNode);
            }
            num++;
        }
        PhoneBackupSqlManager.getInstance().closeDataBase();

        timer.cancel();
        // 发送消息
        Message msg = Message.obtain();
        msg.obj = 99;
        msg.what = 5;
        myHandler.sendMessage(msg);
    }

    private int getProcess(int a, int b) {
        try {
            // Returns an integer percentage rounded down: 37 of 150 gives 3700 / 150 = 24. A b of
            // 0 throws ArithmeticException, which is printed and yields 0.
            return a * 100 / b;
        } catch (Exception e) {
            e.printStackTrace();
            String cString = "";
            if (TextUtils.isEmpty(cString)) {

            }
        }
        return 0;
    }

    private Timer timer;

    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.obj = getProcess(num, allNum);
            msg.what = 5;
            handler.sendMessage(msg);
        }

    };

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
