/*
 * Asks the connected device, through the JNI communication singleton, for its list of listened
 * disks and caches the reply for callers that poll it. Each send registers this object as the
 * callback and uses the next value of a counting command id. A disk-listen success stores the
 * returned list. After success, error or exception, the DiskPlugMountCallBack is invoked, but only
 * while the current request is flagged as the first one. Callers read the cache through
 * getListenDiskInfoList, which returns an empty list before any reply has arrived.
 */
package com.SelvoTro.backupsdcard;

import com.wd.jniwlanconst.CommandSendID;
import com.wd.jnibean.receivestruct.receivestoragestruct.ListenDiskInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetBrandDskMonitorInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetListenDiskInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * 获取底层的磁盘挂载情况
 */
public class DiskMountPlugCount implements IRecallHandle {

    private ListenDiskInfoList listenDiskInfoList; //获取的磁盘挂载情况
    private DiskPlugMountCallBack diskPlugCallBack; //获取监听磁盘TAST成功后的回调接口

    private int cmdId =0; //发送指令的id
    /**
     * Read when a reply arrives, not when the request is sent, so a later call with false before
     * the first reply lands suppresses the callback for that reply.
     */
    private boolean isFirstRequest =false;



    public DiskMountPlugCount(DiskPlugMountCallBack diskPlugMountCallBack){
        diskPlugCallBack = diskPlugMountCallBack;
    }

    public void startGetDiskMountCount(boolean isFirstRequest){
        this.isFirstRequest = isFirstRequest;
        sendGetListenDiskInfoDiskAndPlugCountInfo();
    }



    /**
     * 发送得到部分磁盘容量和插拔信息的命令接口
     */
    public void sendGetPartDiskAndPlugCountInfo(){
        // The reply to this request is not stored by the success switch below; it only counts
        // toward the first-request callback.
        GetBrandDskMonitorInfo brandDskMonitorInfo =
                new GetBrandDskMonitorInfo(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_BRAND_DSKMONITOR_GET, getCmdId(), brandDskMonitorInfo);
    }

    /**
     * 发送监听磁盘挂载情况
     */
    public void sendGetListenDiskInfoDiskAndPlugCountInfo(){
        GetListenDiskInfo getListenDiskInfo =
                new GetListenDiskInfo(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                        RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getCurOpt());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                CommandSendID.COMMAND_SEND_STORAGE_DISK_LISTEN_GET, getCmdId(), getListenDiskInfo);
    }

    @Override
    public void recallHandleSuccess(TaskSend sendTask, TaskReceive taskReceive) {
        int cmdAction = sendTask.getTaskSendInfo().getTaskTypeID();
        // Only the disk-listen reply is cached; any other command id, such as the brand disk
        // monitor request, falls through and only the callback check runs.
        switch (cmdAction) {
            case CommandSendID.COMMAND_SEND_STORAGE_DISK_LISTEN_GET:
                listenDiskInfoList =( ListenDiskInfoList) taskReceive.getReceiveData();

                break;
        }
        if(isFirstRequest&&diskPlugCallBack!=null)diskPlugCallBack.timerChecklooper();
    }

    @Override
    public void recallHandleError(TaskSend sendTask, TaskReceive taskReceive) {
        sendTask.getTaskSendInfo().getTaskTypeID();
        if(isFirstRequest&&diskPlugCallBack!=null) diskPlugCallBack.timerChecklooper();
    }

    @Override
    public void recallHandleProcess(TaskSend sendTask, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleException(TaskSend sendTask, TaskReceive taskReceive) {
        // Exceptions take the error path, so a failed first request still fires the callback and
        // the caller's loop can start.
        recallHandleError(sendTask, taskReceive);
    }


    public ListenDiskInfoList getListenDiskInfoList() {
        // Created lazily so callers never receive null here, even before the first reply.
        if(listenDiskInfoList==null) listenDiskInfoList = new ListenDiskInfoList();
        return listenDiskInfoList;
    }

    private int getCmdId(){
        // Post-increment: the first command uses id 0, then 1, 2 and so on.
        return cmdId ++;
    }
}
