/*
 * Builds and sends the SD-card backup commands to the registered device, and routes each reply
 * from the communication library back to one WiFiCmdRecallHandle. Each send first reads the device
 * IP and port from the registered-user record, tags the command with a fresh counter ID and passes
 * itself as the recall target. On success the reply payload is cached in a field chosen by task
 * type, with wifi and channel types also handled, and then the listener is told the type.
 * SD-backup errors cache the payload but do not call back. Other errors store the error info and
 * call errorRecall.
 */
package valsadex.BasicHandleRelated.backup;

import com.wd.jniwlanconst.CommandSendID;
import com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupSchduleInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetSDBackupSchdule;
import com.wd.jnibean.sendstruct.sendstoragestruct.SetSDBackupEnable;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class SettingsBackupCmdHandle implements IRecallHandle {

    /**
     * Entries appended to restartList by the wifi and LAN IP set replies below.
     */
    private final String WIFI_LAN_IP = "wifi_lan_ip";
    private final String WIFI_AP = "wifi_ap";
    /**
     * Created eagerly; the null branch in getInstance can only run if this field is cleared.
     */
    private static SettingsBackupCmdHandle asusWifiSharingSetHandle = new SettingsBackupCmdHandle();
    private WiFiCmdRecallHandle wifiCmdRecallHandle;
    private WifiInfo mWifiInfo;
    private WifiLanIP mWifiLanIP;
    private ChannelRegionInfo mChannelRegionInfo;
    private ChannelRegionList mChannelListInfo;
    private SDBackupSchduleInfo mSDBackupSchduleInfo;
    private boolean isHideSSIdSuccess = false;
    private RecErrorInfo mErrorInfo = null;
    /**
     * Grows by one or two entries per successful wifi or LAN IP set reply and is not cleared in
     * this class.
     */
    private List<String> restartList = new ArrayList<String>();
    private String sendIp;
    private int sendPort;
    /**
     * Counter handed out by getCmdId, so command IDs run 0, 1, 2 and on.
     */
    private int cmdId = 0;

    private SettingsBackupCmdHandle() {
    }

    /**
     * Read again before every send, so each command goes to the address of the device registered
     * at that moment.
     */
    private void getIpAndPortInfo() {
        sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getDeviceIP();
        sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getPort();
    }

    public static SettingsBackupCmdHandle getInstance() {
        if (asusWifiSharingSetHandle != null) {
            return asusWifiSharingSetHandle;
        }
        return asusWifiSharingSetHandle = new SettingsBackupCmdHandle();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setCmdRecallHandler(WiFiCmdRecallHandle wifiCmdRecallHandle) {
        this.wifiCmdRecallHandle = wifiCmdRecallHandle;
    }

    /**
     * Flag 1 starts the backup and 0 stops it, as used by BackupSdCardSingleHandler.
     */
    public void sendSetSDCardBackup(int flag) {
        sendSetSDCardBackupCmd(flag, getCmdId(), this);
    }

    public void sendGetSDCardBackupProgress() {
        sendSetSDCardBackupProgressCmd(getCmdId(), this);
    }

    //任务类型628：设置SD卡备份
    private void sendSetSDCardBackupCmd(int flag, int cmdtaskId, Object recallHandle) {
        getIpAndPortInfo();
        SetSDBackupEnable setSDBackupEnable
                = new SetSDBackupEnable(flag, sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(recallHandle,
                CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_ENABLE,
                cmdtaskId, setSDBackupEnable);
    }

    //任务类型629：获取SD卡备份进度
    private void sendSetSDCardBackupProgressCmd(int cmdtaskId, Object recallHandle) {
        getIpAndPortInfo();
        GetSDBackupSchdule getSDBackupSchdule
                = new GetSDBackupSchdule(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(recallHandle,
                CommandSendID.COMMAND_SEND_STORAGE_GET_SDBACKUP_SCHDULE,
                cmdtaskId, getSDBackupSchdule);
    }

    @Override
    public void recallHandleSuccess(TaskSend sendtask, TaskReceive receivetask) {
        // With no listener set the reply is dropped and no payload is cached.
        if (wifiCmdRecallHandle == null) {
            return;
        }
        int tasktypeID = sendtask.getTaskSendInfo().getTaskTypeID();
        switch (tasktypeID) {
            case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_ENABLE:
                // Both SD-backup types store an SDBackupSchduleInfo, so this cast relies on the
                // library returning that type for them.
                setmSDBackupSchduleInfo((SDBackupSchduleInfo) receivetask.getReceiveData());
                break;
            case CommandSendID.COMMAND_SEND_STORAGE_GET_SDBACKUP_SCHDULE:
                setmSDBackupSchduleInfo((SDBackupSchduleInfo) receivetask.getReceiveData());
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_GET:
                setmWifiInfo((WifiInfo) receivetask.getReceiveData());
                break;
            // Command ID 333 marks the hide-SSID request, which only sets isHideSSIdSuccess; any
            // other wifi set stores the returned WifiInfo and appends WIFI_AP to restartList.
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_SET: {
                //命令ID 333 为隐藏SSID
                if (sendtask.getTaskSendInfo().getTaskCmdID() != 333) {
                    setmWifiInfo((WifiInfo) receivetask.getReceiveData());
                    restartList.add(WIFI_AP);
                } else {
                    isHideSSIdSuccess = true;
                }
            }
            break;
            case CommandSendID.COMMAND_SEND_WIFINET_LAN_IP_GET:
                setmWifiLanIP((WifiLanIP) receivetask.getReceiveData());
                break;
            // A LAN IP change appends both markers, LAN IP first and then AP.
            case CommandSendID.COMMAND_SEND_WIFINET_LAN_IP_SET: {
                setmWifiLanIP((WifiLanIP) receivetask.getReceiveData());
                restartList.add(WIFI_LAN_IP);
                restartList.add(WIFI_AP);
            }
            break;
            case CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_LIST_GET:
                setmChannelListInfo((ChannelRegionList) receivetask.getReceiveData());
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_REGION_GET:
                setmChannelRegionInfo((ChannelRegionInfo) receivetask.getReceiveData());
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_REGION_SET:
                setmChannelRegionInfo((ChannelRegionInfo) receivetask.getReceiveData());
                break;
            default:
                break;
        }
        // Called after caching, so the listener can read the fresh payload through the getters,
        // for example getmSDBackupSchduleInfo.
        wifiCmdRecallHandle.successRecall(tasktypeID);
    }

    @Override
    public void recallHandleError(TaskSend sendtask, TaskReceive receivetask) {
        if (wifiCmdRecallHandle == null) {
            return;
        }
        int tasktypeID = sendtask.getTaskSendInfo().getTaskTypeID();
        // SD-backup errors only cache the payload and return without calling the listener, so a
        // failed backup command is not reported through errorRecall.
        switch (tasktypeID) {
            case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_ENABLE:
                setmSDBackupSchduleInfo((SDBackupSchduleInfo) receivetask.getReceiveData());
                break;
            case CommandSendID.COMMAND_SEND_STORAGE_GET_SDBACKUP_SCHDULE:
                setmSDBackupSchduleInfo((SDBackupSchduleInfo) receivetask.getReceiveData());
                break;
            default:
                // Kept for getErrorInfo, which falls back to the text error when nothing is
                // stored.
                mErrorInfo = receivetask.getErrorinfo();
                wifiCmdRecallHandle.errorRecall(tasktypeID);
                break;
        }

    }

    /**
     * Progress callbacks are ignored, as are the exception callbacks below.
     */
    @Override
    public void recallHandleProcess(TaskSend sendtask, TaskReceive receivetask) {

    }

    @Override
    public void recallHandleException(TaskSend sendtask, TaskReceive receivetask) {

    }

    /**
     * Post-increment: returns the current value and then advances it, so the first command gets 0.
     */
    private int getCmdId() {
        return cmdId++;
    }

    public String getErrorInfo() {
        if (mErrorInfo != null) {
            return mErrorInfo.getErrString();
        }
        return "error";
    }

    public void setmWifiLanIP(WifiLanIP mWifiLanIP) {
        this.mWifiLanIP = mWifiLanIP;
    }

    public WifiInfo getmWifiInfo() {
        return mWifiInfo;
    }

    public void setmWifiInfo(WifiInfo mWifiInfo) {
        this.mWifiInfo = mWifiInfo;
    }

    public void setmChannelRegionInfo(ChannelRegionInfo mChannelRegionInfo) {
        this.mChannelRegionInfo = mChannelRegionInfo;
    }

    public void setmChannelListInfo(ChannelRegionList mChannelListInfo) {
        this.mChannelListInfo = mChannelListInfo;
    }

    public SDBackupSchduleInfo getmSDBackupSchduleInfo() {
        return mSDBackupSchduleInfo;
    }

    public void setmSDBackupSchduleInfo(SDBackupSchduleInfo mSDBackupSchduleInfo) {
        this.mSDBackupSchduleInfo = mSDBackupSchduleInfo;
    }
}
