/*
 * Drives a DLNA/UPnP media renderer through the native communication library and reports replies
 * to a UI Handler. Each send method builds a command object from the registered device's IP and
 * port, plus the renderer UDN taken from mDevInfo, and queues it with this object as the callback.
 * recallHandleSuccess routes each reply by its task type ID to a receive method, which stores the
 * data and posts a message to mHandler. Path, next path, seek target and volume must be set
 * through their setters before the matching send call, because they are read when the command is
 * built. mDevInfo must name a renderer, either picked from a one-device list reply or set by
 * setmDevInfo, before any UDN-based command is sent. Two stringToTarget overloads convert between
 * "h:m:s" times and SeekBar positions.
 */
package valsadex.BasicHandleRelated.dlnaorcastcontrol;

import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import android.os.Handler;
import android.widget.SeekBar;

import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfoList;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpGetInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpTransportInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpVolumeInfo;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetProList;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetProSynct;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetProTransportInfo;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetRpoInfo;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetRroValume;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProNext;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPause;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPlay;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPlayUri;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPrevious;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProSeek;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProStop;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProVolume;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetRpoNextPlay;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class DlnaPushLogicLayer implements IRecallHandle {
    /**
     * Captured once, in initMember; the port, by contrast, is re-read from the registered device
     * on every send.
     */
    private String IPAddr;// 地址
    /**
     * The UI handler that receives every result message posted by the receive methods.
     */
    public Handler mHandler;
    /**
     * Sent with SetProPlayUri; its value comes only from setLocal.
     */
    private boolean isLocal;// 是否本地文件，true,则为本地，false，则为其他设备的文件
    private String strPath;// path;
    private String strNextPath;
    /**
     * Seek position sent by sendSetProSeek; stringToTarget(int, ...) produces strings in a
     * matching "hh:mm:ss" form.
     */
    private String strTarget;// 目标时间点
    private String strDesiredVolume;// ""音量改变参数

    /**
     * Static, so it is shared by every instance and overwritten by each device-list reply: 0 when
     * no data came back, otherwise the number of devices.
     */
    public static int receiveResult;// 指令执行成功后，回调返回值

    // 发送类对象
    private GetProList mProList;
    private GetProSynct mProSynct;
    private SetProPlayUri mProPlayUri;
    private SetRpoNextPlay mRpoNext;
    private SetProPlay mProPlay;
    private SetProStop mProStop;
    private SetProPause mProPause;
    private GetRpoInfo mRpoInfo;
    private SetProSeek mProSeek;
    private SetProNext mProNext;
    private SetProPrevious mProPrevious;
    private GetRroValume mProValume;
    private SetProVolume mProVolume;
    private GetProTransportInfo mGetProTransportInfo;


    // 接收类对象
    private UpnpDeviceInfoList mDevInfoList;
    private UpnpDeviceInfo mDevInfo;
    private UpnpGetInfo mGetInfo;
    private UpnpTransportInfo mTransportInfo;
    private UpnpVolumeInfo mVolumeInfo;

    /**
     * Task type IDs passed with each command and matched again in recallHandleSuccess to pick the
     * reply handler.
     */
    public final static int COMMAND_SEND_UPNP_PRO_GET_LIST_GET = 2400;
    public final static int COMMAND_SEND_UPNP_PRO_SYNCT_GET = 2401;
    public final static int COMMAND_SEND_UPNP_PRO_SETPLAYURI_SET = 2402;
    public final static int COMMAND_SEND_UPNP_PRO_SETNEXTPLAY_SET = 2403;
    public final static int COMMAND_SEND_UPNP_PRO_PLAY_SET = 2404;
    public final static int COMMAND_SEND_UPNP_PRO_STOP_SET = 2405;
    public final static int COMMAND_SEND_UPNP_PRO_PAUSE_SET = 2406;
    public final static int COMMAND_SEND_UPNP_PRO_GETINFO_GET = 2407;
    public final static int COMMAND_SEND_UPNP_PRO_SEEK_SET = 2408;
    public final static int COMMAND_SEND_UPNP_PRO_NEXT_SET = 2409;
    public final static int COMMAND_SEND_UPNP_PRO_PREVIOUS_SET = 2410;
    public final static int COMMAND_SEND_UPNP_PRO_GETVOLUME_GET = 2411;
    public final static int COMMAND_SEND_UPNP_PRO_SETVOLUME_SET = 2412;
    public final static int COMMAND_SEND_UPNP_PRO_TRANSPORTINFO_GET = 2413;

    /**
     * The handler is stored before initMember runs, so replies can be posted as soon as commands
     * are sent.
     */
    public DlnaPushLogicLayer(Handler mHandler) {
        super();
        this.mHandler=mHandler;
        initMember();

    }

    /**
     * Starts every reply holder with an empty object, so the send methods can read a UDN from
     * mDevInfo even before any device list has arrived.
     */
    public void initMember() {
        IPAddr = RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        mDevInfo = new UpnpDeviceInfo();
        mDevInfoList = new UpnpDeviceInfoList();
        mGetInfo = new UpnpGetInfo();
        mTransportInfo = new UpnpTransportInfo();
        mVolumeInfo = new UpnpVolumeInfo();

    }

    // 2400
    public void sendGetProList() {
        // The device-list request needs only IP and port, since it is the step that finds a
        // renderer UDN for the other commands.
        mProList = new GetProList(
                IPAddr,
                RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_GET_LIST_GET,
                        1, mProList);
    }

    // 2401
    public void sendGetProSynct() {
        mProSynct = new GetProSynct(
                IPAddr,
                RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_SYNCT_GET, 1,
                        mProSynct);
    }

    // 2402
    public void sendSetProPlayUri() {
        // Sends the current strPath and isLocal values, so setStrPath and setLocal must be called
        // first; the reply triggers receiveSetPlayUri.
        String strUdn = mDevInfo.getStrUdn();
        mProPlayUri = new SetProPlayUri(strUdn, strPath, isLocal, IPAddr,
                RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_SETPLAYURI_SET,
                        1, mProPlayUri);
    }

    // 2403
    public void sendSetRpoNextPlay() {
        // Set strNextPath first (setStrNextPath); it is read at send time.
        String strUdn = mDevInfo.getStrUdn();
        // A fixed false is passed where sendSetProPlayUri passes isLocal.
        mRpoNext = new SetRpoNextPlay(strUdn, strNextPath, false, IPAddr,
                RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_SETNEXTPLAY_SET,
                        1, mRpoNext);
    }

    // 2404
    public void sendSetProPlay() {
        // Like the other transport commands, this targets whichever renderer mDevInfo currently
        // holds.
        String strUdn = mDevInfo.getStrUdn();
        mProPlay = new SetProPlay(strUdn, IPAddr,
                RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_PLAY_SET, 1,
                        mProPlay);
    }

    // 2405
    public void sendSetProStop() {
        String strUdn = mDevInfo.getStrUdn();
        mProStop = new SetProStop(strUdn, IPAddr,
                RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_STOP_SET, 1,
                        mProStop);
    }

    // 2406
    public void sendSetProPause() {
        String strUdn = mDevInfo.getStrUdn();
        mProPause = new SetProPause(strUdn, IPAddr,
                RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_PAUSE_SET, 1,
                        mProPause);
    }

    // 2407
    public void sendGetRpoInfo() {
        String strUdn = mDevInfo.getStrUdn();
        mRpoInfo = new GetRpoInfo(strUdn, IPAddr,
                RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_GETINFO_GET, 1,
                        mRpoInfo);
    }

    // 2408
    public void sendSetProSeek() {
        String strUdn = mDevInfo.getStrUdn();
        // strTarget is read at send time, so call setStrTarget first.
        mProSeek = new SetProSeek(strUdn, strTarget, IPAddr,
                RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_SEEK_SET, 1,
                        mProSeek);
    }

    // 2409
    public void sendSetProNext() {
        String strUdn = mDevInfo.getStrUdn();
        mProNext = new SetProNext(strUdn, IPAddr,
                RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_NEXT_SET, 1,
                        mProNext);
    }

    // 2410
    public void sendSetProPrevious() {
        String strUdn = mDevInfo.getStrUdn();
        mProPrevious = new SetProPrevious(strUdn, IPAddr,
                RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this,
                        COMMAND_SEND_UPNP_PRO_PREVIOUS_SET, 1, mProPrevious);
    }

    // 2411
    public void sendGetRroValume() {
        String strUdn = mDevInfo.getStrUdn();
        mProValume = new GetRroValume(strUdn, IPAddr,
                RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this,
                        COMMAND_SEND_UPNP_PRO_GETVOLUME_GET, 1, mProValume);
    }

    // 2412
    public void sendSetProVolume() {
        String strUdn = mDevInfo.getStrUdn();
        // strDesiredVolume is read at send time and must be set through setStrDesiredVolume
        // beforehand.
        mProVolume = new SetProVolume(strUdn, strDesiredVolume, IPAddr,
                RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this,
                        COMMAND_SEND_UPNP_PRO_SETVOLUME_SET, 1, mProVolume);
    }
    
    // 2413
    public void sendGetProTransportInfo(){
        String strUdn = mDevInfo.getStrUdn();
        mGetProTransportInfo = new GetProTransportInfo(strUdn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance
                .getInstance()
                .sendTaskSendcommand(this,
                        COMMAND_SEND_UPNP_PRO_TRANSPORTINFO_GET, 1, mGetProTransportInfo);
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // Only this callback posts messages; a command whose ID is not listed here, or is routed
        // to receiveNoData, produces no UI message.
        switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
            case COMMAND_SEND_UPNP_PRO_GET_LIST_GET:
                receiveDevInfoList(taskSend, taskReceive);
                break;
            case COMMAND_SEND_UPNP_PRO_SYNCT_GET:
            case COMMAND_SEND_UPNP_PRO_SETNEXTPLAY_SET:
            case COMMAND_SEND_UPNP_PRO_PLAY_SET:
            case COMMAND_SEND_UPNP_PRO_STOP_SET:
            case COMMAND_SEND_UPNP_PRO_PAUSE_SET:
            case COMMAND_SEND_UPNP_PRO_SEEK_SET:
            case COMMAND_SEND_UPNP_PRO_NEXT_SET:
            case COMMAND_SEND_UPNP_PRO_PREVIOUS_SET:
            case COMMAND_SEND_UPNP_PRO_SETVOLUME_SET:
                receiveNoData(taskSend, taskReceive);
                break;
            case COMMAND_SEND_UPNP_PRO_SETPLAYURI_SET:
                receiveSetPlayUri();
                break;
            case COMMAND_SEND_UPNP_PRO_GETINFO_GET:
                receiveGetInfo(taskSend,taskReceive);
                break;
            case COMMAND_SEND_UPNP_PRO_GETVOLUME_GET:
                receiveVolumeInfo(taskSend,taskReceive);
                break;
            case COMMAND_SEND_UPNP_PRO_TRANSPORTINFO_GET:
                receiveTransportInfo(taskSend,taskReceive);
                break;
            default:
                break;
        }
    }

    /**
     * Intentionally empty: commands routed here report nothing back to the handler.
     */
    public void receiveNoData(TaskSend taskSend, TaskReceive taskReceive){

    }

    // 接收设备列表返回
    public void receiveDevInfoList(TaskSend taskSend, TaskReceive taskReceive) {
        try {
            // With no data the result is 0 and mDevInfo is left as it was.
            if (taskReceive.getReceiveData() == null) {
                receiveResult = 0;
            } else {
                mDevInfoList = (UpnpDeviceInfoList) taskReceive.getReceiveData();
                receiveResult = mDevInfoList.getDeviceInfoList().size();

                // Exactly one device makes it the renderer automatically; with 3 devices
                // receiveResult is 3, mDevInfo stays unchanged, and the caller must pick one and
                // call setmDevInfo.
                if (mDevInfoList.getDeviceInfoList().size() == 1) {
                    mDevInfo = mDevInfoList.getDeviceInfoList().get(0);
                    receiveResult = 1;
                } else {
                    receiveResult = mDevInfoList.getDeviceInfoList().size();
                }
            }
            // The device count travels as the message object; it is posted even for 0.
            App.sendCommandHandlerMessage(mHandler, DlnaPushControlActivity.HANDLER_MESSAGE_RECEIVE_DEVICE_INFO, -1, -1, receiveResult);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    //2411
    public void receiveVolumeInfo(TaskSend taskSend, TaskReceive taskReceive) {
        try {
            // Null reply data posts nothing, so the UI keeps its previous volume.
            if(taskReceive.getReceiveData()!=null){
                mVolumeInfo=(UpnpVolumeInfo)taskReceive.getReceiveData();
                // Only the current-volume string is forwarded, not the whole UpnpVolumeInfo.
                App.sendCommandHandlerMessage(mHandler, DlnaPushControlActivity.HANDLER_MESSAGE_RECEIVE_VOLUME_INFO, -1,
                        -1, mVolumeInfo.getStrCurrentVolume());
            }

        } catch (Exception e) {
            LogWD.writeMsg(e);
        }

    }

    //2407
    public void receiveGetInfo(TaskSend taskSend, TaskReceive taskReceive){
        try {
            if(taskReceive.getReceiveData()!=null){
                mGetInfo=(UpnpGetInfo)taskReceive.getReceiveData();
                // The whole UpnpGetInfo object is forwarded for the UI to read.
                App.sendCommandHandlerMessage(mHandler, DlnaPushControlActivity.HANDLER_MESSAGE_RECEIVE_GET_INFO, -1,
                        -1, mGetInfo);
            }
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    //2413
    public void receiveTransportInfo(TaskSend taskSend, TaskReceive taskReceive) {
        try {
            if(taskReceive.getReceiveData()!=null){
                mTransportInfo = (UpnpTransportInfo) taskReceive.getReceiveData();
                App.sendCommandHandlerMessage(mHandler, DlnaPushControlActivity.HANDLER_MESSAGE_RECEIVE_TRANSPORT_INFO,
                        -1, -1, mTransportInfo);
            }
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }

    }

    //2402
    public void receiveSetPlayUri() {
        // No reply data is read; the message only signals that the play-URI command succeeded,
        // with App.DEFAULT_Obj as its object.
        App.sendCommandHandlerMessage(mHandler, DlnaPushControlActivity.HANDLER_MESSAGE_RECEIVE_SET_PLAY_URI, -1, -1,
                App.DEFAULT_Obj);
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }

    // 直接将两串字符转转化进度条数值
    public final int stringToTarget(String hourMinuetSec, String totalFileTime,
                               SeekBar bar) {
        // Either string empty means no position yet, so the bar is reset to 0.
        if (hourMinuetSec.equals("") || totalFileTime.equals("")) {
            return 0;
        }
        String result[] = hourMinuetSec.split(":");
        String fileTotalTime[] = totalFileTime.split(":");
        // Either string with fewer than three ':'-separated parts also gives progress 0.
        if (result.length < 3 || fileTotalTime.length < 3) {
            return 0;
        }
        String hour = result[0];
        String minuet = result[1];
        String sec = result[2];

        // Seconds are cut to their first two characters, so "30.500" becomes "30".
        if (sec.length() > 2) {
            sec = sec.substring(0, 2);
        }
        int totalSec = Integer.valueOf(hour) * 3600
                + Integer.valueOf(minuet) * 60 + Integer.valueOf(sec);
        String totalFileTimehour = fileTotalTime[0];
        String totalFileTimeminuet = fileTotalTime[1];
        String totalFileTimesec = fileTotalTime[2];
        if (totalFileTimesec.length() > 2) {
            totalFileTimesec = totalFileTimesec.substring(0, 2);
        }

        int thisSec = Integer.valueOf(totalFileTimehour) * 3600
                + Integer.valueOf(totalFileTimeminuet) * 60
                + Integer.valueOf(totalFileTimesec);

        int resultBar = 0;
        // A total of zero seconds leaves the result at 0 instead of dividing by zero.
        if (thisSec != 0) {
            // Integer arithmetic truncates, so 100 seconds of 180 with max 100 gives 55, not 56.
            resultBar = totalSec * bar.getMax() / thisSec;
        }
        return resultBar;
    }

    // 将进度条位置转化为时间点
    public String stringToTarget(int progress, String totalFileTime,
                                 SeekBar bar) {

        String fileTotalTime[] = totalFileTime.split(":");
        // Input with fewer than three ':'-separated parts returns "".
        if (fileTotalTime.length < 3) {
            return "";
        } else {
            String fileTotalTimehour = fileTotalTime[0];
            String fileTotalTimeminuet = fileTotalTime[1];
            String fileTotalTimesec = fileTotalTime[2];

            if (fileTotalTimesec.length() > 2) {
                fileTotalTimesec = fileTotalTimesec.substring(0, 2);
            }

            int fileTimeSec = Integer.valueOf(fileTotalTimehour) * 3600
                    + Integer.valueOf(fileTotalTimeminuet) * 60
                    + Integer.valueOf(fileTotalTimesec);
            // For total "00:03:00", progress 50 and max 100: 180 * 50 / 100 = 90 s, which gives 0
            // h, 1 m, 30 s and "00:01:30".
            int target = fileTimeSec * progress / bar.getMax();
            int hour = target / 3600;
            target = target - hour * 3600;
            int minute = target / 60;
            int sec = target % 60;
            return TimeFormatToDouble(Integer.toString(hour)) + ":"
                    + TimeFormatToDouble(Integer.toString(minute)) + ":"
                    + TimeFormatToDouble(Integer.toString(sec));
        }

    }

    /**
     * Pads only single-digit values, so "5" becomes "05"; longer values such as "123" hours pass
     * through unchanged.
     */
    private String TimeFormatToDouble(String time) {
        if (time.length() == 1) {
            return "0" + time;
        }
        return time;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public String getStrPath() {
        return strPath;
    }

    public void setStrPath(String strPath) {
        this.strPath = strPath;
    }

    /**
     * Only sendSetRpoNextPlay reads this value.
     */
    public void setStrNextPath(String strNextPath) {
        this.strNextPath = strNextPath;
    }

    public String getStrTarget() {
        return strTarget;
    }

    public void setStrTarget(String strTarget) {
        this.strTarget = strTarget;
    }

    public String getStrDesiredVolume() {
        return strDesiredVolume;
    }

    public void setStrDesiredVolume(String strDesiredVolume) {
        this.strDesiredVolume = strDesiredVolume;
    }

    public UpnpDeviceInfo getmDevInfo() {
        return mDevInfo;
    }

    /**
     * Sets the renderer that all UDN-based commands target; it is needed when the list reply holds
     * more than one device.
     */
    public void setmDevInfo(UpnpDeviceInfo mDevInfo) {
        this.mDevInfo = mDevInfo;
    }

    /**
     * Reads the static field, so the value can come from a list reply received by any instance.
     */
    public int getReceiveResult() {
        return receiveResult;
    }

    public UpnpDeviceInfoList getmDevInfoList() {
        return mDevInfoList;
    }

    public void setmDevInfoList(UpnpDeviceInfoList mDevInfoList) {
        this.mDevInfoList = mDevInfoList;
    }

}
