/*
 * Drives the device's one-key SD card backup: it starts or cancels the backup, then polls progress
 * through WifiDiskWebDavJNIDaoImpl and receives every reply as the IRecallHandle. Start replies
 * and progress replies both carry a start flag. Flag 0 keeps the cycle going, since a start reply
 * leads to an immediate progress query and a progress reply leads to another query two seconds
 * later, while flags 1 to 4 are broadcast as status and end polling. Each progress reply is stored
 * in the OneSaveState preferences and broadcast, and failed progress queries store progress 0 with
 * flag 2. The optional WiFiCmdRecallHandle receives the command id after every success, error and
 * exception.
 */
package com.SelvoTro.backupsdcard;

import com.wd.jniwlanconst.CommandSendID;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupSchduleInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * 一键备份结果回调接口实现类
 *
 */
class OneSaveHanlder implements IRecallHandle {
    /**
     * Receivers of UPDATE_ACTION_PROGRESS read the UPDATE_FLAG_PROGRESS and UPDATE_FLAG_STARTFLAG
     * extras; receivers of UPDATE_ACTION_SDSTATUS read UPDATE_FLAG_STATUS.
     */
    static final String UPDATE_ACTION_PROGRESS = "getProgress";//用户发送进度给活动的action
    static final String UPDATE_ACTION_SDSTATUS = "updatesdstatus";//用户发送SD卡状态给活动的action
    static final String UPDATE_FLAG_STARTFLAG = "startflag";//用户发送给活动的flag，用来刷新进度
    static final String UPDATE_FLAG_PROGRESS = "progress";//用户发送给活动的flag，用来刷新进度
    static final String UPDATE_FLAG_STATUS = "sdstatus";//用户发送给活动的flag，用来刷新状态

    /**
     * A reply to COMMAND_SEND_STORAGE_SET_SDBACKUP_ENABLE is treated as a cancel result while this
     * is true, and as a start result otherwise.
     */
    private boolean isCancelBackup;//是否为取消的备份
    private Context mContext;

    /**
     * Created once and reused for every commit, so each write goes to the same OneSaveState file.
     */
    private SharedPreferences.Editor edit;

    private WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;

    private WiFiCmdRecallHandle wifiCmdRecallHandle;//一键备份的结果回调

    /**
     * 实例化存储进度
     *
     * @param context
     */
    OneSaveHanlder(Context context) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "OneSaveHanlder()");
        wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
        this.mContext = context;
        initSharePreference(mContext);
    }

    /**
     * 初始化sharepreference
     *
     * @param context
     */
    private void initSharePreference(Context context) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initSharePreference()");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences(
                "OneSaveState", 0);
        edit = sp.edit();
    }

    public void setIRecallHandle(WiFiCmdRecallHandle wifiCmdRecallHandle) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setIRecallHandle()");
        this.wifiCmdRecallHandle = wifiCmdRecallHandle;

    }

    /**
     * 发送开始一键备份
     */
    public void sendOneSaveInfo() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendOneSaveInfo()");
        // Cleared before sending, so a start issued after an earlier cancel has its reply parsed
        // as a start.
        isCancelBackup = false;
        wifiDJniDaoImpl.sendOneSaveInfo(this);
    }

    /**
     * 发送取消一键备份
     */
    public void sendCancelOneSaveInfo() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendCancelOneSaveInfo()");
        // Set before sending, so the reply is answered with status 3 without reading its data.
        isCancelBackup = true;
        wifiDJniDaoImpl.sendCancelOneSaveInfo(this);
    }

    /**
     * 发送请求一键备份进度
     */
    public void sendGetOneSaveProgress() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendGetOneSaveProgress()");
        wifiDJniDaoImpl.sendGetOneSaveProgress(this);
    }

    /**
     * 处理开始备份时候的返回值
     *
     * @param statusFlag
     */
    private void statsHandleOneSave(int statusFlag) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "statsHandleOneSave() startflag = " + statusFlag);
        // 0 triggers an immediate progress query; 1 to 4 are broadcast unchanged; any other value
        // is ignored and polling does not begin.
        switch (statusFlag) {
            case 0:
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "statsHandleOneSave() \u5f00\u59cb\u62f7\u8d1d");
                sendGetOneSaveProgress();
                break;
            case 1:
                sendStatusBroadcast(UPDATE_ACTION_SDSTATUS, statusFlag);
                break;
            case 2:
                sendStatusBroadcast(UPDATE_ACTION_SDSTATUS, statusFlag);
                break;
            case 3:
                sendStatusBroadcast(UPDATE_ACTION_SDSTATUS, statusFlag);
                break;
            case 4:
                sendStatusBroadcast(UPDATE_ACTION_SDSTATUS, statusFlag);
                break;
        }
    }

    /**
     * 处理备份进度中的返回值
     */
    private void statsHandleOneSaveProgress(int statusFlag) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "statsHandleOneSaveProgress() startflag = " + statusFlag);
        // Each flag-0 reply spawns one thread that waits 2000 ms and queries again, so the
        // sequence 0, 0, 4 makes two more queries and then broadcasts status 4; flags 1 to 4 send
        // no further query, which ends polling.
        switch (statusFlag) {
            case 0:
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "statsHandleOneSaveProgress() \u53d1\u9001\u8bf7\u6c42\u8fdb\u5ea6");
                new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(2000L);
                            sendGetOneSaveProgress();//开始备份并行查询进度
                        } catch (InterruptedException e) {
                            LogWD.writeMsg(e);
                        }
                    }
                }.start();
                break;
            case 1:
                sendStatusBroadcast(UPDATE_ACTION_SDSTATUS, statusFlag);
                break;
            case 2:
                sendStatusBroadcast(UPDATE_ACTION_SDSTATUS, statusFlag);
                break;
            case 3:
                sendStatusBroadcast(UPDATE_ACTION_SDSTATUS, statusFlag);
                break;
            case 4:
                sendStatusBroadcast(UPDATE_ACTION_SDSTATUS, statusFlag);
                break;
        }
    }

    /**
     * 回调接口的处理
     */
    @Override
    public void recallHandleSuccess(TaskSend sendTask, TaskReceive taskReceive) {
        int successTypeID = sendTask.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleSuccess() successTypeID = " + successTypeID);

        switch (successTypeID) {
            case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_ENABLE:
                if (isCancelBackup) {//如果是取消备份，直接发送广播
                    // 3 matches the cancelled value in the start-flag legend below.
                    sendStatusBroadcast(UPDATE_ACTION_SDSTATUS, 3);
                } else {//如果不是取消备份，解析开始备份
                    int statusFlag = ((SDBackupSchduleInfo) taskReceive.getReceiveData()).getStartflag();//0开始备份，1正在备份，2备份失败，发送进度失败。3备份取消，4备份完成
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleSuccess() \u4e00\u952e\u5907\u4efd\u5f00\u59cb\u6210\u529f startflag = " + statusFlag);
                    statsHandleOneSave(statusFlag);
                }
                break;
            case CommandSendID.COMMAND_SEND_STORAGE_GET_SDBACKUP_SCHDULE:
                SDBackupSchduleInfo schduleInfo = ((SDBackupSchduleInfo) taskReceive.getReceiveData());
                int statusFlag = schduleInfo.getStartflag();//0开始备份，1正在备份，2备份失败，发送进度失败。3备份取消，4备份完成
                int progress = schduleInfo.getSchdule();//一键备份，获取备份进度
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleSuccess() \u4e00\u952e\u5907\u4efd\u83b7\u53d6\u8fdb\u5ea6\u6210\u529f progress = " + progress + " startflag = " + statusFlag);

                // Written with commit(), which is synchronous, before the broadcasts, so anything
                // reading OneSaveState after a broadcast sees these values.
                edit.putInt("currentProgress", progress);
                edit.putInt("currentStartFlag", statusFlag);
                edit.commit();

                // Sent for every progress reply, including final flags, so flag 4 produces both a
                // progress broadcast and a status broadcast.
                sendprogressBroadcast(UPDATE_ACTION_PROGRESS, progress, statusFlag);
                statsHandleOneSaveProgress(statusFlag);
                break;
            default:
                break;
        }
        // Reached for every success type, including ids not handled above.
        if (wifiCmdRecallHandle != null) {
            wifiCmdRecallHandle.successRecall(successTypeID);
        }
    }

    @Override
    public void recallHandleError(TaskSend sendTask, TaskReceive taskReceive) {
        int errorTypeID = sendTask.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleSuccess() errorTypeID = " + errorTypeID
                + " errCode = " + taskReceive.getErrorinfo().getErrCode()
                + " recallType = " + taskReceive.getRecallType()
                + " errString = " + taskReceive.getErrorinfo().getErrString());

        switch (errorTypeID) {
            case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_ENABLE:
            // A failed start is broadcast as status 2 but leaves the stored progress unchanged.
            sendStatusBroadcast(UPDATE_ACTION_SDSTATUS, 2);
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleSuccess() \u4e00\u952e\u5907\u4efd\u5f00\u59cb\u5931\u8d25");
            break;
            case CommandSendID.COMMAND_SEND_STORAGE_GET_SDBACKUP_SCHDULE:
            // A failed progress query resets the stored pair to progress 0 and flag 2, so stored
            // state shows a failure instead of the last progress.
            edit.putInt("currentProgress", 0);
            edit.putInt("currentStartFlag", 2);
            edit.commit();
            sendStatusBroadcast(UPDATE_ACTION_SDSTATUS, 2);
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleSuccess() \u5907\u4efd\u5931\u8d25");
            break;
            default:
                break;
        }
        if (wifiCmdRecallHandle != null) {
            wifiCmdRecallHandle.errorRecall(errorTypeID);
        }
    }

    @Override
    public void recallHandleException(TaskSend sendTask, TaskReceive taskReceive) {
        // Exceptions are reported to listeners the same way as errors.
        int exceptionTypeID = sendTask.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleException() exceptionTypeID = " + exceptionTypeID);
        // Writes the same stored values and status broadcast as recallHandleError for the two
        // backup commands.
        if (exceptionTypeID == CommandSendID.COMMAND_SEND_STORAGE_GET_SDBACKUP_SCHDULE) {
            edit.putInt("currentProgress", 0);
            edit.putInt("currentStartFlag", 2);
            edit.commit();
        }
        if (exceptionTypeID == CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_ENABLE || exceptionTypeID == CommandSendID.COMMAND_SEND_STORAGE_GET_SDBACKUP_SCHDULE) {
            sendStatusBroadcast(UPDATE_ACTION_SDSTATUS, 2);
        }
        if (wifiCmdRecallHandle != null) {
            wifiCmdRecallHandle.errorRecall(exceptionTypeID);
        }
    }

    @Override
    public void recallHandleProcess(TaskSend sendTask, TaskReceive taskReceive) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleProcess()");
    }

    /**
     * The progress is sent under UPDATE_FLAG_PROGRESS and the flag under UPDATE_FLAG_STARTFLAG,
     * through the Context given to the constructor.
     */
    private void sendprogressBroadcast(String intentActionName, int progress, int startFlag) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendprogressBroadcast()");
        Intent intent = new Intent();
        intent.setAction(intentActionName);
        intent.putExtra(UPDATE_FLAG_PROGRESS, progress);
        intent.putExtra(UPDATE_FLAG_STARTFLAG, startFlag);
        mContext.sendBroadcast(intent);
    }

    /**
     * Carries only the status under UPDATE_FLAG_STATUS; no progress value is included.
     */
    private void sendStatusBroadcast(String intentActionName, int status) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendStatusBroadcast()");
        Intent intent = new Intent();
        intent.setAction(intentActionName);
        intent.putExtra(UPDATE_FLAG_STATUS, status);
        mContext.sendBroadcast(intent);
    }
}
