/*
 * Queries and changes the device's Wi-Fi client side: 2.4G and 5G AP list fetches, link-status
 * queries, password-clear requests and device restarts that carry a clear action. Each send method
 * re-reads the device IP and port from the registered-device singleton, builds a request struct
 * and passes it, with this object as callback, to the shared JNI communication instance. Replies
 * arrive in recallHandleSuccess, which caches AP lists or link status, appends restart action
 * names to restartlist and tells the WiFiCmdRecallHandle listener a fixed code per command.
 * Failures store the error info and pass on the command type ID, and callers read cached results
 * through the getters once the listener fires.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Get5gApList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetApList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLinkSSIDStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.RestartWifiDev;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetPwdClear;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetPwdClear5G;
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

public class WiFiWanApClientHandle implements IRecallHandle{
    /**
     * Action names used in restart handling; wifi_client_clear goes into the restart request built
     * by sendActivityForgetAp and into restartlist after a successful password clear.
     */
    private String wifi_client = "wifi_client";
    private String wifi_client_clear = "wifi_client_clear";
    private WiFiCmdRecallHandle wifiCmdRecallHandle;
    private WifiApList mWifiApList;
    private WifiApList mWifi5GApList;
    private RecErrorInfo mErrorInfo = null;
    /**
     * Set by both password-clear senders; when it is 1, a successful clear reply appends
     * wifi_client_clear to restartlist. Holds only the value from the latest clear request.
     */
    private int apForgotPW = 0;
    private int cmdId = 0;
    /**
     * Restart action names appended on successful replies; repeated commands append duplicates.
     */
    private List<String> restartlist ;
    /**
     * Stays -1 until a link-status reply arrives, then holds that reply's status value.
     */
    private int apClientStatus = -1;

    /**
     * Initial address read at construction; every send method calls getIpAndPort first, so each
     * request uses the device registered at the moment it is sent.
     */
    private String sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
    private int sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

    public WiFiWanApClientHandle(WiFiCmdRecallHandle wifiCmdRecallHandle){
        this.wifiCmdRecallHandle = wifiCmdRecallHandle;
        restartlist = new ArrayList<>();
    }

    /**
     * Also refreshes the cached address, although each send refreshes it again.
     */
    public void setRecallHandler(WiFiCmdRecallHandle wifiCmdRecallHandle){
        this.wifiCmdRecallHandle = wifiCmdRecallHandle;
        getIpAndPort();
    }

    /**
     * Public so callers can obtain IDs for the requestId overloads; it returns the current value
     * and then increments, giving 0, 1, 2 on successive calls.
     */
    public int getCmdId(){
        return cmdId++;
    }

    private void getIpAndPort(){
        sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }

    /**
     * Supplies the next counter ID; sendGetWiFiClientCmd can be called directly with a
     * caller-chosen ID instead.
     */
    public void sendGetWiFiClientInfoCmd(){
        sendGetWiFiClientCmd(getCmdId());
    }

    public void sendGetWiFiClientInfoUnEncodeCmd(){
        sendGetWiFiClientUnEncodeCmd(getCmdId());
    }

    public void sendGet5GWiFiClientInfoCmd(){
        sendGet5GApList(getCmdId());
    }

    public void sendGetWiFiClientCmd(int requestId){
        getIpAndPort();
        GetApList getApList = new GetApList(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_AP_LIST_GET, requestId, getApList);
    }

    /**
     * Uses the same command ID as sendGetWiFiClientCmd and differs only by the extra false
     * argument to GetApList; the reply is stored in the same mWifiApList.
     */
    public void sendGetWiFiClientUnEncodeCmd(int requestId){
        getIpAndPort();
        GetApList getApList = new GetApList(sendIp,sendPort,false);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_AP_LIST_GET, requestId, getApList);
    }

    /**
     * The reply is stored in mWifi5GApList rather than mWifiApList, so the 2.4G and 5G lists are
     * kept apart.
     */
    public void sendGet5GApList(int requestId){
        getIpAndPort();
        Get5gApList getApList = new Get5gApList(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_5GAP_LIST_GET, requestId, getApList);
    }

    /**
     * apForgotPWVal is stored before sending so the reply handler can decide whether to record a
     * restart entry; the request is built from the password and IP only, without the port.
     */
    public void sendWiFiClientClearCmd(String cur_password, int apForgotPWVal) {
        getIpAndPort();
        this.apForgotPW = apForgotPWVal;
        SetPwdClear setPwdClear = new SetPwdClear(cur_password,sendIp);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_PWD_CLEAR_SET, getCmdId(), setPwdClear);
    }

    public void send5GWiFiClientClearCmd(String cur_password, int apForgotPWVal) {
        getIpAndPort();
        this.apForgotPW = apForgotPWVal;
        SetPwdClear5G setPwdClear5G = new SetPwdClear5G(cur_password,sendIp);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_WIFI_PWD_CLEAR_5G_SET, getCmdId(), setPwdClear5G);
    }

    /**
     * Restart request whose active list holds wifi_client_clear; its success reply reports 2231
     * and caches nothing.
     */
    public void sendActivityForgetAp(){
        getIpAndPort();
        RestartWifiDev restartWifiDev = new RestartWifiDev(sendIp,sendPort);
        restartWifiDev.getListActive().add(wifi_client_clear);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_WIFI_DEV_RESTART, getCmdId(), restartWifiDev);
    }

    /**
     * Same restart command as sendActivityForgetAp but with the action wifi_client_clear_5g, so
     * both replies report 2231 and the listener cannot tell them apart by code.
     */
    public void send5GActivityForgetAp(){
        getIpAndPort();
        RestartWifiDev restartWifiDev = new RestartWifiDev(sendIp,sendPort);
        restartWifiDev.getListActive().add("wifi_client_clear_5g");
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_WIFI_DEV_RESTART, getCmdId(), restartWifiDev);
    }

    public void sendGetApLinkStatusCmd(){
        getIpAndPort();
        GetLinkSSIDStatus getApstatus = new GetLinkSSIDStatus(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_STATUS_GET, getCmdId(), getApstatus);
    }

    @Override
    public void recallHandleSuccess(TaskSend send, TaskReceive receive) {
        // With no listener the method returns before any caching, so AP lists, link status and
        // restartlist stay unchanged.
        if (wifiCmdRecallHandle == null){
            return ;
        }
        switch (send.getTaskSendInfo().getTaskTypeID()) {
            case CommandSendID.COMMAND_SEND_WIFINET_AP_LIST_GET:
                mWifiApList = (WifiApList) receive.getReceiveData();
                wifiCmdRecallHandle.successRecall(2213);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_STATUS_GET:
                // Only the status integer is kept; the LinkSSIDStatus object itself is not
                // retained.
                LinkSSIDStatus linkSSIDStatus = (LinkSSIDStatus) receive.getReceiveData();
                apClientStatus = linkSSIDStatus.getStatus();
                wifiCmdRecallHandle.successRecall(2237);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_5GAP_LIST_GET:
                setmWifi5GApList((WifiApList) receive.getReceiveData());
                wifiCmdRecallHandle.successRecall(2240);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_DEV_RESTART:
                wifiCmdRecallHandle.successRecall(2231);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_PWD_CLEAR_SET:
                // Reads the apForgotPW value of the most recent clear request, not a value tied to
                // this particular reply.
                if (apForgotPW == 1){
                    restartlist.add(wifi_client_clear);
                }
                wifiCmdRecallHandle.successRecall(2215);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_PWD_CLEAR_5G_SET:
                // Same rule as the 2.4G clear, but the listener is told 2254 instead of 2215.
                if (apForgotPW == 1){
                    restartlist.add(wifi_client_clear);
                }
                wifiCmdRecallHandle.successRecall(2254);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_AP_CUR_SET:
                // A current-AP set reply replaces the cached 2.4G list and adds wifi_client to
                // restartlist.
                mWifiApList = (WifiApList) receive.getReceiveData();
                restartlist.add(wifi_client);
                wifiCmdRecallHandle.successRecall(2214);
                break;
            default:
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend send, TaskReceive receive) {
        // Error info is cached even without a listener; the listener receives the command type ID,
        // which callers compare against CommandSendID values.
        mErrorInfo = receive.getErrorinfo();
        if (wifiCmdRecallHandle == null){
            return ;
        }
        wifiCmdRecallHandle.errorRecall(send.getTaskSendInfo().getTaskTypeID());
    }

    @Override
    public void recallHandleException(TaskSend send, TaskReceive receive) {
        // Treated exactly like recallHandleError.
        mErrorInfo = receive.getErrorinfo();
        if (wifiCmdRecallHandle == null){
            return ;
        }
        wifiCmdRecallHandle.errorRecall(send.getTaskSendInfo().getTaskTypeID());
    }

    @Override
    public void recallHandleProcess(TaskSend send, TaskReceive receive) {

    }

    /**
     * Returns -1 until a link-status reply has been received.
     */
    public int getApClientStatus() {
        return apClientStatus;
    }

    public WifiApList getWifiApList(){
        return mWifiApList;
    }

    /**
     * Lets callers replace the cached 2.4G list directly; a later AP list reply or current-AP
     * reply overwrites it.
     */
    public void setWifiApList(WifiApList wifiApList){
        this.mWifiApList = wifiApList;
    }
    public RecErrorInfo getErrorInfo(){
        return mErrorInfo;
    }

    public WifiApList getmWifi5GApList() {
        return mWifi5GApList;
    }

    public void setmWifi5GApList(WifiApList mWifi5GApList) {
        this.mWifi5GApList = mWifi5GApList;
    }
}
