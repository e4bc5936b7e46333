/*
 * Sends Wi-Fi access point, channel region, channel list, DLNA, Samba, user directory and device
 * setting commands to the registered device through the JNI communication singleton, and caches
 * the replies. Each public send...Cmd method takes the next id from getCommandID and passes this
 * object as the callback context to a matching send method. That method reloads the target IP and
 * port from the registered-user singleton, builds the request bean and queues it. Replies come
 * back through the IRecallHandle callbacks, which store the response data in fields readable
 * through getters and then notify the WiFiCmdRecallHandle listener with a code. Some sends read
 * data cached by an earlier reply, so the matching get must have succeeded first.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.receivestruct.receiveservicestruct.SambaInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendservicestruct.GetDlnaInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.GetSmbInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.SetDlnaInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.SetSmbInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetDevSetting;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Get5gWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelRegion;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Set5gWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetChannelRegion;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;
import com.wd.jniwlanconst.CommandSendID;

public class WiFiApInfoHandle implements IRecallHandle
{
    /**
     * Listener notified after each reply; while it is null, every callback returns at once and no
     * reply data is cached.
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = null;
    /**
     * Last WifiInfo received. The Wi-Fi get and set replies and the 5G get and set replies all
     * write it, so whichever arrived last wins. sendSet5GWifiInfo and setWiFiInfoChannel read it.
     */
    private WifiInfo mWifiInfo = null;
    private ChannelRegionInfo mChannelRegionInfo = null;
    private ChannelRegionList mChannelListInfo = null;
    private DlnaInfo mDlnaInfo = null;
    /**
     * Names appended on successful Wi-Fi set replies. An entry repeats if a set succeeds more than
     * once, and nothing in this class removes entries.
     */
    private List<String> restartList = new ArrayList<>();
    /**
     * Error details from the most recent error or exception callback; a later successful reply
     * does not reset them.
     */
    private RecErrorInfo mErrorInfo = null;
    /**
     * Counter behind getCommandID, starting at 0 for each handler instance.
     */
    private int cmdID = 0;
    /**
     * Target address and port. Every send method reloads them through getIpAndPortInfo, so a
     * change in the registered device is picked up on the next send.
     */
    private String sendIp;
    private int sendPort;
    private AclDirList adlist;
    private SambaInfo mSambaInfo;


    /**
     * Reads the device IP and port from the registered user record; a null at any step of this
     * getter chain throws a NullPointerException.
     */
    private void getIpAndPortInfo()
    {
        sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }

    /**
     * Stores the listener only; IP and port are loaded later, by setRecallHandle or by the first
     * send.
     */
    public WiFiApInfoHandle(WiFiCmdRecallHandle mWiFiCmdRecallHandle)
    {
        this.mWiFiCmdRecallHandle = mWiFiCmdRecallHandle;
    }

    /**
     * Replaces the listener so later replies go to the new one, and reloads IP and port.
     */
    public void setRecallHandle(WiFiCmdRecallHandle mWiFiCmdRecallHandle)
    {
        this.mWiFiCmdRecallHandle = mWiFiCmdRecallHandle;
        getIpAndPortInfo();
    }


    /**
     * Each public ...Cmd wrapper passes this object as the context, so replies return to this
     * class's callbacks, together with a fresh id from getCommandID.
     */
    public void sendGetWifiApCmd()
    {
        sendGetWifiInfo(this, getCommandID());
    }

    public void sendSetWifiApCmd(WifiInfo mWifiInfo)
    {
        sendSetWifiInfo(mWifiInfo, this, getCommandID());
    }

    public void sendGet5GWifiInfoCmd()
    {
        sendGet5GWifiInfo(this, getCommandID());
    }

    /**
     * Needs a cached WifiInfo from an earlier successful Wi-Fi get or set reply; otherwise
     * sendSet5GWifiInfo throws on the null cache.
     */
    public void sendSet5GWifiInfoCmd()
    {
        sendSet5GWifiInfo(this, getCommandID());
    }

    public void sendGetWifiChannelRegionCmd()
    {
        sendGetChannelRegionInfo(this, getCommandID());
    }

    /**
     * Goes out under the same region-get command type as sendGetWifiChannelRegionCmd. Its reply
     * therefore also lands in mChannelRegionInfo and is reported with the same code.
     */
    public void sendGet5GWifiChannelRegionCmd()
    {
        sendGet5GChannelRegionInfo(this, getCommandID());
    }

    public void sendSetWifiChannelRegionCmd(String mRegionStr)
    {
        sendSetChannelRegion(mRegionStr, this, getCommandID());
    }

    public void sendGetWifiChannelListCmd()
    {
        sendGetRegionList(this, getCommandID());
    }

    /**
     * Shares the channel-list command type with sendGetWifiChannelListCmd, so both replies
     * overwrite mChannelListInfo.
     */
    public void sendGet5GWifiChannelListCmd()
    {
        sendGet5GRegionList(this, getCommandID());
    }

    public void sendGetDlnaSwitchStatusCmd()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "sendGetDlnaSwitchStatusCmd()");
        sendGetDlnaService(this, getCommandID());
    }

    public void sendRestartDevice(String mIdStr)
    {
        sendSetDeviceRestart(this, getCommandID(), mIdStr);
    }

    public void sendSetDlnaSwitchStatusCmd(boolean mStatus, String mDlnaName, List<String> mPathList)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "sendSetDlnaSwitchStatusCmd() isOpen = " + mStatus + " name = " + mDlnaName);
        sendSetDlnaService(this, getCommandID(), mStatus, mDlnaName , mPathList);
    }
    /**
     * Re-sends the cached DLNA state unchanged. It requires a prior successful DLNA get, because a
     * null mDlnaInfo throws on the next line.
     */
    public void sendSetDlnaSwitchStatusCmd()
    {
        DlnaInfo mDlanInfoBean = getmDlnaInfo();
        String mDlnaName = mDlanInfoBean.getDlnaName();
        List<String> mPathList = mDlanInfoBean.getDlnaPathList();
        // An enable value of 0 is sent as off; every nonzero value, for example 1 or 2, is sent as
        // on.
        boolean mStatus = mDlanInfoBean.getEnable() == 0 ? false:true;
        sendSetDlnaService(this, getCommandID(), mStatus, mDlnaName , mPathList);
    }


    public void sendGetSAMBASwitchStatusCmd()
    {
        sendGetSAMBAService(this, getCommandID());
    }

    public void sendSetSAMBASwitchStatusCmd(boolean isOpen)
    {
        sendSetSAMBAService(this, getCommandID(), isOpen);
    }


    public void sendRootPathArray()
    {
        sendGetRootArray(this, getCommandID());
    }


    /**
     * Same command type as sendSetWifiApCmd, but the hide flag comes from the isHide argument
     * instead of from the WifiInfo.
     */
    public void sendSetSSIDIsHide(WifiInfo mWiFiInfo, int isHide)
    {
        sendSetHideSSIDInfo(mWiFiInfo, this, getCommandID(), isHide);
    }


    public void sendGetWifiInfo(Object mContext, int id)
    {
        getIpAndPortInfo();
        GetWifiInfo mGetWifiInfo = new GetWifiInfo(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_GET, id,
                mGetWifiInfo);
    }

    /**
     * The hide flag is copied from the passed WifiInfo; a null mInfo throws at that call.
     */
    public void sendSetWifiInfo(WifiInfo mInfo, Object mContext, int id)
    {
        getIpAndPortInfo();
        SetWifiInfo mSetWifiInfo = new SetWifiInfo(mInfo, sendIp, sendPort);
        mSetWifiInfo.setIsHideSSID(mInfo.getHideSsid());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_SET, id,
                mSetWifiInfo);
    }


    public void sendGetChannelRegionInfo(Object mContext, int id)
    {
        getIpAndPortInfo();
        // The last argument is 0 here and 1 in sendGet5GChannelRegionInfo; both requests use the
        // same command type.
        GetChannelRegion mGetChannelRegion = new GetChannelRegion(sendIp, sendPort, 0);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_REGION_GET,
                id,
                mGetChannelRegion);
    }

    public void sendGet5GChannelRegionInfo(Object mContext, int id)
    {
        getIpAndPortInfo();
        GetChannelRegion mGetChannelRegion = new GetChannelRegion(sendIp, sendPort, 1);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_REGION_GET,
                id,
                mGetChannelRegion);
    }


    public void sendSetChannelRegion(String mRegionStr, Object mContext, int id)
    {
        getIpAndPortInfo();
        SetChannelRegion mRegionStrInfo = new SetChannelRegion(mRegionStr, sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_REGION_SET,
                id,
                mRegionStrInfo);
    }


    public void sendGetRegionList(Object mContext, int id)
    {
        getIpAndPortInfo();
        // The last argument is 0 here and 1 in sendGet5GRegionList. Both replies are cached in
        // mChannelListInfo, so getmChannelListInfo returns whichever arrived last.
        GetChannelList mGetChannelList = new GetChannelList(sendIp, sendPort, 0);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_LIST_GET, id,
                mGetChannelList);
    }

    public void sendGet5GRegionList(Object mContext, int id)
    {
        getIpAndPortInfo();
        GetChannelList mGetChannelList = new GetChannelList(sendIp, sendPort, 1);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_LIST_GET, id,
                mGetChannelList);
    }


    public void sendGetDlnaService(Object mContext, int id)
    {
        getIpAndPortInfo();
        GetDlnaInfo mGetDlnaInfo = new GetDlnaInfo(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_SERVICE_GET_DLNA_INFO, id,
                mGetDlnaInfo);
    }

    public void sendSetDlnaService(Object mContext, int id, boolean isOpen, String mDlnaName, List<String> mPathList)
    {
        getIpAndPortInfo();
        // The enable flag goes through the constructor; the name and path list are set afterwards
        // and passed on as given.
        SetDlnaInfo mSetDlnaInfo = new SetDlnaInfo(isOpen, sendIp, sendPort);
        mSetDlnaInfo.setDlnaName(mDlnaName);
        mSetDlnaInfo.setDlnaPathList(mPathList);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_SERVICE_SET_DLNA_INFO, id,
                mSetDlnaInfo);
    }

    public void sendSetDeviceRestart(Object mContext, int id, String devSettingName)
    {
        getIpAndPortInfo();
        SetDevSetting mSetDevSetting = new SetDevSetting(devSettingName, sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext,
                143,
                id,
                mSetDevSetting);
    }

    public void sendGetSAMBAService(Object mContext, int id)
    {
        getIpAndPortInfo();
        GetSmbInfo mGetDlnaInfo = new GetSmbInfo(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_SERVICE_GET_SMB_INFO, id,
                mGetDlnaInfo);
    }


    public void sendSetSAMBAService(Object mContext, int id, boolean isOpen)
    {
        getIpAndPortInfo();
        SetSmbInfo mSetDlnaInfo = new SetSmbInfo(isOpen, sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_SERVICE_SET_SMB_INFO, id,
                mSetDlnaInfo);
    }

    public void sendGet5GWifiInfo(Object mContext, int id)
    {
        getIpAndPortInfo();
        Get5gWifiInfo mGetWifi5gInfo = new Get5gWifiInfo(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_5G_WIFI_INFO_GET, id,
                mGetWifi5gInfo);
    }

    public void sendSet5GWifiInfo(Object mContext, int id)
    {
        // The mode is read from the cached WifiInfo, and that same cached object is sent as the
        // payload, so any change made by setWiFiInfoChannel goes out too. A null cache throws
        // here.
        int mDev2gMode = getmWifiInfo().getMode();
        getIpAndPortInfo();
        Set5gWifiInfo mSetWifi5gInfo = new Set5gWifiInfo(getmWifiInfo(), mDev2gMode, 0, sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_5G_WIFI_INFO_SET, id,
                mSetWifi5gInfo);
    }

    public void sendGetRootArray(Object mContext, int id)
    {
        // The request carries the registered user's name along with the target address; a null
        // along this chain throws before any send.
        String mUSrname = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname();
        getIpAndPortInfo();
        GetUserDirList mSetUserDirList = new GetUserDirList(mUSrname, sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, id,
                mSetUserDirList);
    }


    private void sendSetHideSSIDInfo(WifiInfo mInfo, Object mContext, int id, int isHide)
    {
        getIpAndPortInfo();
        SetWifiInfo mSetWifiInfo = new SetWifiInfo(mInfo, sendIp, sendPort);
        mSetWifiInfo.setIsHideSSID(isHide);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_SET, id,
                mSetWifiInfo);
    }

    /**
     * Dispatches on the task type of the original send. A reply that carries data is cast to its
     * bean type and cached before the listener is told, so the listener can read it through the
     * getters. DLNA set, Samba set and device setting replies only report a code, and unlisted
     * task types are ignored.
     */
    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskRev)
    {
        // Without a listener the reply data is dropped as well, not only the notification.
        if (mWiFiCmdRecallHandle == null) return;
        switch (taskSend.getTaskSendInfo().getTaskTypeID())
        {
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_GET:
                setmWifiInfo((WifiInfo) taskRev.getReceiveData());
                mWiFiCmdRecallHandle.successRecall(2203);
                break;
            // A successful set refreshes the cache from the reply and records wifi_ap in
            // restartList; two successful sets leave two entries.
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_SET:
                setmWifiInfo((WifiInfo) taskRev.getReceiveData());
                restartList.add("wifi_ap");
                mWiFiCmdRecallHandle.successRecall(2204);
                break;
            // The 5G reply is stored in the same mWifiInfo field as the other Wi-Fi replies and
            // overwrites it.
            case CommandSendID.COMMAND_SEND_WIFINET_5G_WIFI_INFO_GET:
                setmWifiInfo((WifiInfo) taskRev.getReceiveData());
                mWiFiCmdRecallHandle.successRecall(2245);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_5G_WIFI_INFO_SET:
                setmWifiInfo((WifiInfo) taskRev.getReceiveData());
                restartList.add("wifi_ap_5g");
                mWiFiCmdRecallHandle.successRecall(2244);
                break;
            // Both region queries arrive here, since they share this task type, and both report
            // the same code.
            case CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_REGION_GET:
                setmChannelRegionInfo((ChannelRegionInfo) taskRev.getReceiveData());
                mWiFiCmdRecallHandle.successRecall(2208);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_REGION_SET:
                setmChannelRegionInfo((ChannelRegionInfo) taskRev.getReceiveData());
                mWiFiCmdRecallHandle.successRecall(2209);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_LIST_GET:
                setmChannelListInfo((ChannelRegionList) taskRev.getReceiveData());
                mWiFiCmdRecallHandle.successRecall(2207);
                break;
            case CommandSendID.COMMAND_SEND_SERVICE_GET_DLNA_INFO:
                setmDlnaInfo((DlnaInfo) taskRev.getReceiveData());
                mWiFiCmdRecallHandle.successRecall(518);
                break;
            case CommandSendID.COMMAND_SEND_SERVICE_GET_SMB_INFO:
                setmSambaInfo((SambaInfo) taskRev.getReceiveData());
                mWiFiCmdRecallHandle.successRecall(505);
                break;
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
                setAdlist((AclDirList) taskRev.getReceiveData());
                mWiFiCmdRecallHandle.successRecall(410);
                break;
            case CommandSendID.COMMAND_SEND_SERVICE_SET_DLNA_INFO:
                mWiFiCmdRecallHandle.successRecall(519);
                break;
            case CommandSendID.COMMAND_SEND_SYSTEM_SET_DEV_SETTING:
                mWiFiCmdRecallHandle.successRecall(143);
                break;
            case CommandSendID.COMMAND_SEND_SERVICE_SET_SMB_INFO:
                mWiFiCmdRecallHandle.successRecall(506);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the error details for getErrorInfo and getErrorCode, then reports the failed command's
     * task type id rather than a fixed code. recallHandleException below behaves the same way.
     */
    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskRev)
    {
        if (mWiFiCmdRecallHandle == null) return;
        mErrorInfo = taskRev.getErrorinfo();
        mWiFiCmdRecallHandle.errorRecall(taskSend.getTaskSendInfo().getTaskTypeID());

    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskRev)
    {
        if (mWiFiCmdRecallHandle == null) return;
        mErrorInfo = taskRev.getErrorinfo();
        mWiFiCmdRecallHandle.errorRecall(taskSend.getTaskSendInfo().getTaskTypeID());
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskRev)
    {
    }

    public ChannelRegionInfo getmChannelRegionInfo()
    {
        return mChannelRegionInfo;
    }

    public void setmChannelRegionInfo(ChannelRegionInfo mChannelRegionInfo)
    {
        this.mChannelRegionInfo = mChannelRegionInfo;
    }

    public ChannelRegionList getmChannelListInfo()
    {
        return mChannelListInfo;
    }

    public void setmChannelListInfo(ChannelRegionList mChannelListInfo)
    {
        this.mChannelListInfo = mChannelListInfo;
    }


    public WifiInfo getmWifiInfo()
    {
        return mWifiInfo;
    }


    public void setmWifiInfo(WifiInfo mWifiInfo)
    {
        this.mWifiInfo = mWifiInfo;
    }

    /**
     * Changes the channel on the cached WifiInfo in place and throws if nothing is cached. The
     * change only reaches the device when that object is sent by a later set, such as
     * sendSet5GWifiInfoCmd.
     */
    public void setWiFiInfoChannel(int mChannel)
    {
        mWifiInfo.setChannel(mChannel);
    }

    /**
     * Returns the live list, so a caller that clears or edits it changes this handler's record.
     */
    public List<String> getRestartList()
    {
        return restartList;
    }

    public DlnaInfo getmDlnaInfo()
    {
        return mDlnaInfo;
    }

    public void setmDlnaInfo(DlnaInfo mDlnaInfo)
    {
        this.mDlnaInfo = mDlnaInfo;
    }

    public RecErrorInfo getmErrorInfo()
    {
        return mErrorInfo;
    }


    public SambaInfo getmSambaInfo()
    {
        return mSambaInfo;
    }

    public void setmSambaInfo(SambaInfo mSambaInfo)
    {
        this.mSambaInfo = mSambaInfo;
    }

    /**
     * Post-increment returns the current value and then advances it, so successive ids are 0, 1, 2
     * and so on.
     */
    private int getCommandID()
    {
        return cmdID++;
    }


    public AclDirList getAdlist()
    {
        return adlist;
    }

    public void setAdlist(AclDirList adlist)
    {
        this.adlist = adlist;
    }

    /**
     * Falls back to the string "error" when no error has been recorded.
     */
    public String getErrorInfo()
    {
        if (mErrorInfo != null)
        {
            return mErrorInfo.getErrString();
        }
        else
            return "error";
    }

    /**
     * Returns -1 when no error has been recorded.
     */
    public long getErrorCode()
    {
        if (mErrorInfo != null)
        {
            return mErrorInfo.getErrCode();
        }
        else
            return -1;
    }
}
