/*
 * Sends Wi-Fi, WAN, PPPoE, AP, repeater-SSID and internet-status commands to the currently
 * registered device through the shared JNI communication singleton, and caches the replies. Each
 * send method builds a request bean from the device's current IP and port and registers this
 * object as the callback. recallHandleSuccess then stores the reply in the matching field and
 * records modules that need a restart. Only after that does it notify the WiFiCmdRecallHandle, so
 * listeners reading the getters inside successRecall see the new data. The AP-client and 3G
 * sub-handles share the same callback, and setRecallHandle keeps all three in step.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Get5gApList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetInternetStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLinkSSIDInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiMode;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiWan;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiWanPPPOE;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Set5gCurAp;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetCurAp;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetInternetStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetLinkSSIDInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiMode;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiWan;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;
import com.wd.jniwlanconst.CommandSendID;

public class WiFiWanInfoHandle implements IRecallHandle {

    private WifiMode mWifiMode; //wifi的模式
    private WifiWanInfo mWifiWanInfo; //wifi的wan信息
    /**
     * Starts as an empty bean and is replaced by the PPPOE_GET reply; sendSetWifiwanPoppoe and
     * PPPoE-mode WAN sets read from it.
     */
    private WifiWanInfo mWifiWanInfoPPPOE = new WifiWanInfo(); //wifi的wan信息
    private WiFiWanApClientHandle mWiFiWanApClientHandle;  //查询wifi hotspot的mac信息
    private WiFiWan3GClientHandle mWiFiWan3GClientHandle;  //查询wifi的3g模块信息
    private LinkSSIDInfo mLinkSsidInfo;  //中继器hotspot中的ssid接口信息

    /**
     * Holds the last error or exception reply; success replies do not clear it, so it can be stale
     * after a later success.
     */
    private RecErrorInfo mErrorInfo = null;
    private String wifi_phymode = "wifi_phymode"; //wifi的模式
    private String wifi_wan = "wifi_wan"; //wifi的wan信息
    private String wifi_client = "wifi_client"; //设置wifi信息
    /**
     * Grows across calls and is never cleared in this class; the phymode and WAN entries are
     * appended on every successful set, so they can repeat, while the wifi_client entry is added
     * at most once.
     */
    private List<String> restartlist; //记录设置成功后需要重启的模块
    /**
     * Never reassigned in this class, so getCommandID always yields 1.
     */
    private int cmdID = 0;

    /**
     * Shared by sendSetApInfo and sendSetApInfo5G; whichever was sent last decides whether the
     * next AP_CUR_SET or 5GAP_LIST_SET success adds wifi_client.
     */
    private boolean isSetLANIp = false;  //连接到设备之中，且需要设置IP，如果设置成功，立即重启
    private WiFiCmdRecallHandle wifiCmdRecallHandle; //内部调用的recall--处理函数

    private InternetStatus mInternetStatus = null;  //获取wifi的状态

    private String sendIp;
    private int sendPort;

    /**
     * Both sub-handles are created here, so setRecallHandle can dereference them without a null
     * check.
     */
    public WiFiWanInfoHandle (WiFiCmdRecallHandle recallHandler) {
        this.wifiCmdRecallHandle = recallHandler;
        restartlist = new ArrayList<>();

        instanceWiFiApClientHandle(this.wifiCmdRecallHandle);
        mWiFiWan3GClientHandle = new WiFiWan3GClientHandle(wifiCmdRecallHandle);
    }

    /**
     * Re-read before every send, so each command goes to whichever device is registered at that
     * moment rather than one fixed at construction.
     */
    private void getIpAndPort () {
        sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }

    /**
     * Creates the handle only once; later calls keep the existing instance and ignore the new
     * callback, which setRecallHandle must then supply.
     */
    public void instanceWiFiApClientHandle (WiFiCmdRecallHandle recallHandler) {
        if (mWiFiWanApClientHandle == null) {
            mWiFiWanApClientHandle = new WiFiWanApClientHandle(recallHandler);
        }
    }

    //设置回调函数
    public void setRecallHandle (WiFiCmdRecallHandle recallHandler) {
        this.wifiCmdRecallHandle = recallHandler;
        mWiFiWanApClientHandle.setRecallHandler(this.wifiCmdRecallHandle);
        mWiFiWan3GClientHandle.setRecallHandler(this.wifiCmdRecallHandle);
    }

    //获取wifi的phymode
    public void sendGetWiFiPhymodeCmd (int timeout) {
        getIpAndPort();
        GetWifiMode getWifiMode = new GetWifiMode(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_WIFI_MODE_GET, timeout, getWifiMode);
    }

    //设置wifi的phymode
    public void sendSetWiFiPhymodeCmd (int phymode) {
        getIpAndPort();
        SetWifiMode setWifiMode = new SetWifiMode(phymode,sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_WIFI_MODE_SET, getCommandID(), setWifiMode);
    }

    //获取wifi wan信息
    public void sendGetWiFiwanCmd (int timeout) {
        getIpAndPort();
        GetWifiWan getWifiWan = new GetWifiWan(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_GET, timeout, getWifiWan);
    }

    /**
     * Resends the cached PPPoE bean's own WAN IP and mode. Call sendGetWiFiwanPppoeCmd and wait
     * for its success first, otherwise the fields of a freshly constructed WifiWanInfo are sent.
     */
    public void sendSetWifiwanPoppoe () {
        sendSetWiFiwanCmd(mWifiWanInfoPPPOE.getWanIP(), mWifiWanInfoPPPOE.getMode());
    }

    /**
     * Always builds a new bean rather than changing the cached one; the PPPoE block is copied only
     * for mode 2 and left unset in other modes.
     */
    public void sendSetWiFiwanCmd (WifiWanIP wifiWanIP, int mode) {
        WifiWanInfo setWifiWanInfo = new WifiWanInfo();
        setWifiWanInfo.setMode(mode);
        setWifiWanInfo.setWanIP(wifiWanIP);

        // PPPOE模式
        if (mode == 2) {
            setWifiWanInfo.setWanPPPOE(mWifiWanInfoPPPOE.getWanPPPOE());
        }
        getIpAndPort();
        SetWifiWan setWifiWan = new SetWifiWan(setWifiWanInfo,sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_SET, getCommandID(), setWifiWan);
    }

    //获取WifiWanPPPOE信息
    public void sendGetWiFiWanPppoeCmd (int timeout) {
        getIpAndPort();
        GetWifiWanPPPOE getWifiWanPPPOE = new GetWifiWanPPPOE(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_PPPOE_GET, timeout, getWifiWanPPPOE);
    }

    //设置某一AP的信息
    public void sendSetApInfo (WifiInfo wifiInfo, WifiWanIP wifiWanIP, int dhcpStatus, int apiIndex, boolean flag) {
        isSetLANIp = flag;
        ApInfo apInfo = new ApInfo();
        apInfo.setDhcpStatus(dhcpStatus);
        apInfo.setWifiInfo(wifiInfo);
        apInfo.setWanIP(wifiWanIP);
        getIpAndPort();
        SetCurAp setCurAp = new SetCurAp(apInfo,sendIp,sendPort);
        setCurAp.setActive(apiIndex);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_AP_CUR_SET,getCommandID(), setCurAp);
    }

    //获取中继器的Ssid信息
    public void sendGetLinkSsid () {
        getIpAndPort();
        GetLinkSSIDInfo getLinkSSIDInfo = new GetLinkSSIDInfo(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_GET,getCommandID(), getLinkSSIDInfo);
    }

    //设置中继器的ssid信息
    public void sendSetLinkSsid (String ssid, String passwd, int security, int encryptype) {
        getIpAndPort();
        SetLinkSSIDInfo setLinkSSIDInfo = new SetLinkSSIDInfo(sendIp,sendPort);
        setLinkSSIDInfo.setSSID(ssid);
        setLinkSSIDInfo.setPasswd(passwd);
        setLinkSSIDInfo.setSecurity(security);
        setLinkSSIDInfo.setEncryptype(encryptype);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_SET,getCommandID(), setLinkSSIDInfo);
    }

    //设置网络开启或是关闭
    public void sendSetInternetStatus (int internetEnable) {
        getIpAndPort();
        SetInternetStatus setInternetStatus = new SetInternetStatus(sendIp,sendPort);
        setInternetStatus.setInternetEnable(internetEnable);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_INTERNET_STATUS_SET,getCommandID(), setInternetStatus);
    }

    //获取wifi的状态
    public void sendGetInternetStatus () {
        getIpAndPort();
        GetInternetStatus getInternetStatus = new GetInternetStatus(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_INTERNET_STATUS_GET,getCommandID(), getInternetStatus);
    }

    /**
     * 获取5g AP列表
     */
    public void sendGetApList5G () {
        getIpAndPort();
        Get5gApList get5gApList = new Get5gApList(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_5GAP_LIST_GET,getCommandID(), get5gApList);
    }

    /**
     * 设置 5G AP信息
     * @param staWifiInfo  Wifi的设置信息
     * @param dhcpStatus   DHCP设置静态还是动态
     * @param apIndex      激活标志，为1时不需要重启wifi_client
     */
    public void sendSetApInfo5G (WifiInfo staWifiInfo, int dhcpStatus, int apIndex) {
        // For example, apIndex 1 leaves the flag false, so no restart is queued; apIndex 0 or 2
        // sets it true, and the 5GAP_LIST_SET success then adds wifi_client.
        if (apIndex == 1) {
            isSetLANIp = false;
        } else {
            isSetLANIp = true;
        }

        ApInfo apInfo = new ApInfo();
        apInfo.setDhcpStatus(dhcpStatus);
        apInfo.setWifiInfo(staWifiInfo);
        // The 5G request always carries an empty WifiWanIP, unlike sendSetApInfo, which takes the
        // WAN IP from the caller.
        WifiWanIP wifiWanIP = new WifiWanIP();
        apInfo.setWanIP(wifiWanIP);
        getIpAndPort();
        Set5gCurAp set5gCurAp = new Set5gCurAp(apInfo,sendIp,sendPort);
        set5gCurAp.setActive(apIndex);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_5GAP_LIST_SET,getCommandID(), set5gCurAp);
    }


    /**
     * Linear scan by string equality; an empty list returns false. It keeps wifi_client from being
     * queued twice.
     */
    private boolean isExistWifiClient () {
        if (restartlist.size() > 0) {
            for (int i = 0; i < restartlist.size(); i++) {
                if (restartlist.get(i).toString().equals(wifi_client)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the literal "error" when no error reply has been received yet.
     */
    public String getErrorInfo () {
        if (mErrorInfo != null) {
            return mErrorInfo.getErrString();
        }

        return "error";
    }

    /**
     * Returns 0 when no error reply has been received, so 0 does not by itself prove the last
     * command succeeded.
     */
    public long getErrorCode () {
        if (mErrorInfo != null) {
            return mErrorInfo.getErrCode();
        }

        return 0;
    }

    /**
     * Returns the live list rather than a copy, so callers that clear or change it affect later
     * restart bookkeeping here.
     */
    public List<String> getRestartList () {
        return restartlist;
    }

    public WifiMode getmWifiMode () {
        return mWifiMode;
    }

    public WifiWanInfo getWifiWanInfo () {
        return mWifiWanInfo;
    }

    public WifiWanInfo getWifiWanInfoPPPOE () {
        return mWifiWanInfoPPPOE;
    }

    private int getCommandID () {
        return cmdID + 1;
    }

    public WiFiWanApClientHandle getmWiFiWanApClientHandle () {
        return mWiFiWanApClientHandle;
    }

    public WiFiWan3GClientHandle getWiFiWan3GClientHandle () {
        return mWiFiWan3GClientHandle;
    }

    public LinkSSIDInfo getmLinkSsidInfo() {
        return mLinkSsidInfo;
    }

    public void setmLinkSsidInfo(LinkSSIDInfo mLinkSsidInfo) {
        this.mLinkSsidInfo = mLinkSsidInfo;
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // With no listener set, the reply is dropped entirely: no field is updated and no restart
        // is recorded.
        if (wifiCmdRecallHandle == null)
            return;

        // The command is identified by the task type ID of the original request, which matches the
        // CommandSendID passed to sendTaskSendcommand.
        int cmd = taskSend.getTaskSendInfo().getTaskTypeID();
        switch (cmd) {
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_MODE_GET:    //WifiMode
                this.mWifiMode = (WifiMode)taskReceive.getReceiveData();
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_MODE_SET:
                this.mWifiMode = (WifiMode)taskReceive.getReceiveData();
                // Each successful mode set appends another wifi_phymode, so two sets leave two
                // entries.
                this.restartlist.add(wifi_phymode);   //set wifi mode ,need to restart
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_GET:
                this.mWifiWanInfo = (WifiWanInfo) taskReceive.getReceiveData();
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_SET:
                this.mWifiWanInfo = (WifiWanInfo) taskReceive.getReceiveData();
                this.restartlist.add(wifi_wan);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_PPPOE_GET:
                this.mWifiWanInfoPPPOE = (WifiWanInfo) taskReceive.getReceiveData();
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_5GAP_LIST_GET:
                // The 5G AP list is stored in the AP-client sub-handle, not in this class; read it
                // through getmWiFiWanApClientHandle.
                mWiFiWanApClientHandle.setWifiApList((WifiApList)taskReceive.getReceiveData());
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_5GAP_LIST_SET:
                // The flag is reset before the list check, so a second success for the same
                // request cannot queue the restart again.
                if (isSetLANIp) {
                    isSetLANIp = false;
                    if (!isExistWifiClient()) {
                        restartlist.add(wifi_client);
                    }
                }
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_GET:
                setmLinkSsidInfo((LinkSSIDInfo)taskReceive.getReceiveData());
                break;
            // No repeater-SSID state is refreshed after a set; call sendGetLinkSsid to update
            // mLinkSsidInfo.
            case CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_SET:
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_INTERNET_STATUS_GET:
                mInternetStatus = (InternetStatus)taskReceive.getReceiveData();
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_INTERNET_STATUS_SET:
                // The set reply is stored as the current status, the same way the get reply is.
                mInternetStatus = (InternetStatus)taskReceive.getReceiveData();
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_AP_CUR_SET:
                // Same one-shot restart logic as the 5G case, driven by the flag passed to
                // sendSetApInfo.
                if (isSetLANIp) {
                    isSetLANIp = false;
                    if (!isExistWifiClient()) {
                        restartlist.add(wifi_client);
                    }
                }
                break;
            default:
                break;
        }

        // The listener is notified after the switch, so every state change above is already
        // visible when it runs; unknown commands still reach it through the default branch.
        wifiCmdRecallHandle.successRecall(cmd);
    }

    public InternetStatus getmInternetStatus() {
        return mInternetStatus;
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        if (wifiCmdRecallHandle == null)
            return;

        // Error and exception replies are handled the same way: store the error, then report the
        // command ID through errorRecall.
        this.mErrorInfo = taskReceive.getErrorinfo();
        wifiCmdRecallHandle.errorRecall(taskSend.getTaskSendInfo().getTaskTypeID());
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        if (wifiCmdRecallHandle == null)
            return;

        this.mErrorInfo = taskReceive.getErrorinfo();
        wifiCmdRecallHandle.errorRecall(taskSend.getTaskSendInfo().getTaskTypeID());
    }

    @Override
    public void recallHandleProcess (TaskSend taskSend, TaskReceive taskReceive) {

    }
}
