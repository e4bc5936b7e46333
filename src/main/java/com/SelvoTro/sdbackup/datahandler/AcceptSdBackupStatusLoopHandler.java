/*
 * Runs an SD backup session on a device over the JNI command channel. Begin, stop and progress
 * requests go out with the registered device's IP and port, and the device's replies come back
 * through the IRecallHandle callbacks. Progress replies become running-state changes, progress
 * updates and error reports on the delegate. While the loop flag is true, each progress reply or
 * progress error triggers another progress request after a two-second sleep. The running flag
 * gates the other requests: begin is skipped while a backup runs, and stop is skipped unless one
 * runs.
 */
package com.SelvoTro.sdbackup.datahandler;

import com.wd.jniwlanconst.CommandSendID;
import android.os.SystemClock;

import com.SelvoTro.sdbackup.ISDBackupStatusDelegate;
import com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.SetSDBackupParam;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * Description: 处理SD回传进度轮询
 */


public class AcceptSdBackupStatusLoopHandler implements IRecallHandle {
    private int cmdId=0;
    public static final int SEND_SD_BACKUP_BEGIN=50;
    public static final int SEND_SD_BACKUP_STOP=51;
    public static final int SEND_SD_BACKUP_UPDATA_PROCESS=52;
    public static final int SEND_SD_BACKUP_SATUS=53;
    public static final int SEND_SD_BACKUP_ERROR=54;

    /**
     * Set to true in the constructor. While it stays true, every progress reply schedules the next
     * progress request, so polling goes on until false is passed to sendSDBackupProcess or
     * setLoop.
     */
    private boolean isLoop;
    //判断SD回传是否开始
    private boolean sdBackupIsRunning=false;
    private ISDBackupStatusDelegate isdBackupStatusDelegate;
    private String sendIp="";
    private int sendPort=0;

    public AcceptSdBackupStatusLoopHandler(ISDBackupStatusDelegate isdBackupStatusDelegate){
        isLoop=true;
        this.isdBackupStatusDelegate =isdBackupStatusDelegate;
        // The address is read at construction so that progress and stop requests have a target
        // even if begin is never sent.
        sendIp=RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        sendPort=RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }

    /**
     * 发送回传指令
     */
    public void sendSDBackupBegin()
    {
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"sendSDBackupBegin() sdBackupIsRunning: " + sdBackupIsRunning);
        if(sdBackupIsRunning)
            return;
        // The address is re-read before each begin so the currently registered device is used;
        // later progress and stop requests reuse these values.
        sendIp=RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        sendPort=RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        SetSDBackupParam setSDBackupParam = new SetSDBackupParam(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_BEGIN,getCmdId(),setSDBackupParam);

    }

    /**
     *  发送回传进度
     */
    public void sendSDBackupProcess(boolean isLoop)
    {
        // The flag is stored before sending, so passing false makes this the last request: neither
        // its reply nor its error will schedule another.
        this.isLoop=isLoop;
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"sendSDBackupProcess()");
        SetSDBackupParam setSDBackupParam = new SetSDBackupParam(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_PROCESS,getCmdId(),setSDBackupParam);
    }

    /**
     * 发送回传停止
     */
    public void sendSDBackupStop()
    {
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"sendSDBackupStop()");
        // Stop is sent only after a progress reply reported status 2, or after the setter set the
        // flag. Otherwise it returns silently with no delegate callback.
        if(!sdBackupIsRunning) return;
        SetSDBackupParam setSDBackupParam = new SetSDBackupParam(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_STOP,getCmdId(),setSDBackupParam);
    }


    /**
     * Ids start at 0 and each request takes the next value, so the first three sends use 0, 1 and
     * 2.
     */
    private int getCmdId(){
        return cmdId++;
    }

    @Override
    public void recallHandleSuccess(TaskSend sendparam, TaskReceive receiveparam) {
        switch(sendparam.getTaskSendInfo().getTaskTypeID())
        {
            case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_BEGIN:
                LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"sendSDBackup successful");
                isdBackupStatusDelegate.sdBackupBeginSuccessful();
                break;
            case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_PROCESS:
                acceptProcessHandler((SDBackupInfo)receiveparam.getReceiveData());
                if(isLoop)
                {
                    // The sleep blocks the thread delivering this callback for two seconds. The
                    // next reply re-enters this method, which closes the polling loop.
                    SystemClock.sleep(2000);
                    sendSDBackupProcess(isLoop);
                }
                break;
            case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_STOP:
                LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"sendSDSTop successful");
                isdBackupStatusDelegate.sdBackupStopSuccessful();
                break;
            default:
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend sendparam, TaskReceive receiveparam) {
        // The first argument to sdBackupError encodes the failed request: 0 for begin, 1 for
        // progress, 2 for stop. acceptProcessHandler uses 3 for statuses reported by the device.
        // Casting errCode to int keeps only its low 32 bits.
        int requestType = sendparam.getTaskSendInfo().getTaskTypeID();
        long errCode = receiveparam.getErrorinfo().getErrCode();
        switch (requestType){
            case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_BEGIN:
                LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"sendSDBackup error");
                isdBackupStatusDelegate.sdBackupError(0, (int) errCode);
                break;
            case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_PROCESS:
                LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"sendSDBackup process error");
                isdBackupStatusDelegate.sdBackupError(1, (int) errCode);
                // Progress errors keep polling exactly as successes do.
                if(isLoop){
                    SystemClock.sleep(2000);
                    sendSDBackupProcess(isLoop);
                }
                break;
            case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_STOP:
                LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"sendSDSTOP process error");
                isdBackupStatusDelegate.sdBackupError(2, (int) errCode);
                break;
            default:
                break;
        }
    }

    /**
     * An empty body means an exception on a progress request does not resend, so polling ends
     * there.
     */
    @Override
    public void recallHandleException(TaskSend sendparam, TaskReceive receiveparam) {

    }

    @Override
    public void recallHandleProcess(TaskSend sendparam, TaskReceive receiveparam) {

    }

    /**
     * 处理sd回传详情
     */
    private void acceptProcessHandler(SDBackupInfo sdBackupInfo)
    {
        // Statuses 5, 7 and any unlisted value fall to default and are ignored.
        int status=sdBackupInfo.status;
        switch(status)
        {
            case 1:
                LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"正在计算备份文件大小");
                // The delegate hears only transitions, not repeated identical statuses.
                if(sdBackupIsRunning)
                {
                    sdBackupIsRunning = false;
                    isdBackupStatusDelegate.sdBackupIsRuning(sdBackupIsRunning);
                }
                break;
            case 2:
                LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"正在备份");
                if(!sdBackupIsRunning)
                {
                    sdBackupIsRunning = true;
                    isdBackupStatusDelegate.sdBackupIsRuning(sdBackupIsRunning);
                }

                // Progress is forwarded on every status-2 reply, not only on the transition into
                // running.
                isdBackupStatusDelegate.sdBackupProcess(sdBackupInfo);

                break;
            case 0:
            case 3:
            case 4:
                LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"未备份");
                if(sdBackupIsRunning)
                {
                    sdBackupIsRunning = false;
                    isdBackupStatusDelegate.sdBackupIsRuning(sdBackupIsRunning);
                    // Status 4 is reported through sdBackupError with kind 3 only when it follows
                    // a running state. For example, replies 2 then 4 give sdBackupIsRuning(false)
                    // and then sdBackupError(3, 4). A 4 with no earlier 2 produces no callback.
                    if(status==4)
                    {
                        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"备份完成");
                        isdBackupStatusDelegate.sdBackupError(3, status);
                    }
                }
                break;
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"备份出错");
                // These statuses leave the running flag unchanged and are reported on every poll,
                // so a lasting error repeats every two seconds while looping.
                isdBackupStatusDelegate.sdBackupError(3, status);
                break;
            default:
                break;
        }
    }

    public boolean isSdBackupIsRunning() {
        return sdBackupIsRunning;
    }

    /**
     * Overrides the flag that gates begin and stop without notifying the delegate.
     */
    public void setSdBackupIsRunning(boolean sdBackupIsRunning) {
        this.sdBackupIsRunning = sdBackupIsRunning;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }
}
