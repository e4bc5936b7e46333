/*
 * Sends LAN IP and DHCP get and set commands for the registered device's Wi-Fi network through the
 * JNI communication singleton, and caches the replies. The target IP and port are captured at
 * construction and again in setRecallHandle, and the send methods reuse those stored values
 * without reloading them. Replies come back through the IRecallHandle callbacks. A success caches
 * the data and notifies the WiFiCmdRecallHandle listener with a code; a failure notifies it with
 * the task type id.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiDhcpInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetDhcpInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetDhcpInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetLanIP;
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

public class WiFiLanInfoHandle implements IRecallHandle
{
    /**
     * Restart-list entry added after a successful LAN IP set.
     */
    private final String wifi_lan_ip = "wifi_lan_ip";
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = null;
    private WifiLanIP mWifiLanIP = null;
    private WifiDhcpInfo mWifiDhcpInfo = null;
    /**
     * Grows on every successful LAN IP set; nothing in this class clears it, and getRestartList
     * hands out the list itself.
     */
    private List<String> restartList = new ArrayList<>();
    private RecErrorInfo mErrorInfo = null;
    private int cmdID = 0;
    private String sendIp;
    private int sendPort;

    /**
     * Reads IP and port from the registered user record at construction, so a null anywhere along
     * the getter chain throws here.
     */
    public WiFiLanInfoHandle(WiFiCmdRecallHandle mWiFiCmdRecallHandle)
    {
        sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        this.mWiFiCmdRecallHandle = mWiFiCmdRecallHandle;
    }

    /**
     * Reloading IP and port here is the only way to retarget an existing handler, because the send
     * methods use the stored values.
     */
    public void setRecallHandle(WiFiCmdRecallHandle mWiFiCmdRecallHandle)
    {
        this.mWiFiCmdRecallHandle = mWiFiCmdRecallHandle;
        sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }


    public void sendGetWiFiLanIpCmd()
    {
        sendGetLanIP(this, getCommandID());
    }

    public void sendSetWiFiLanIpCmd(WifiLanIP mWifiLanIP)
    {
        sendSetLanIP(mWifiLanIP, this, getCommandID());
    }

    public void sendGetWiFiDhcpdCmd()
    {
        sendGetDhcpd(this, getCommandID());
    }

    public void sendSetWiFiDhcpdCmd(WifiDhcpInfo mWifiDhcpInfo)
    {
        sendSetDhcpd(mWifiDhcpInfo, this, getCommandID());
    }

    /**
     * Uses sendIp and sendPort as last loaded by the constructor or by setRecallHandle.
     */
    public void sendGetLanIP(Object mContext, int id)
    {
        GetLanIP mLanIP = new GetLanIP(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_LAN_IP_GET, id,
                mLanIP);
    }

    public void sendSetLanIP(WifiLanIP mLanIP, Object mContext, int id)
    {
        SetLanIP mSetLanip = new SetLanIP(mLanIP, sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_LAN_IP_SET, id,
                mSetLanip);
    }

    public void sendGetDhcpd(Object mContext, int id)
    {
        GetDhcpInfo mDhcpInfo = new GetDhcpInfo(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_DHCP_INFO_GET, id,
                mDhcpInfo);

    }

    public void sendSetDhcpd(WifiDhcpInfo mWiFiDhcpInfo, Object mContext, int id)
    {
        SetDhcpInfo mSetDhcpInfo = new SetDhcpInfo(mWiFiDhcpInfo, sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(mContext, CommandSendID.COMMAND_SEND_WIFINET_DHCP_INFO_SET, id,
                mSetDhcpInfo);

    }


    public void sendGetSTAInfoCmd()
    {
    }

    private int getCommandID()
    {
        return cmdID + 1;
    }


    /**
     * Returns "error" while no error has been recorded.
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
     * Casts each reply to its bean and caches it before notifying the listener; without a listener
     * nothing is cached.
     */
    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskRev)
    {
        if (mWiFiCmdRecallHandle == null) return;
        switch (taskSend.getTaskSendInfo().getTaskTypeID())
        {
            case CommandSendID.COMMAND_SEND_WIFINET_LAN_IP_GET:
                setmWifiLanIP((WifiLanIP) taskRev.getReceiveData());
                mWiFiCmdRecallHandle.successRecall(2205);
                break;
            // A successful LAN IP set records both the LAN IP entry and wifi_ap for restart, in
            // that order, while a DHCP set records nothing.
            case CommandSendID.COMMAND_SEND_WIFINET_LAN_IP_SET:
                setmWifiLanIP((WifiLanIP) taskRev.getReceiveData());
                restartList.add(wifi_lan_ip);
                restartList.add("wifi_ap");
                mWiFiCmdRecallHandle.successRecall(2206);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_DHCP_INFO_GET:
                setmWifiDhcpInfo((WifiDhcpInfo) taskRev.getReceiveData());
                mWiFiCmdRecallHandle.successRecall(2211);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_DHCP_INFO_SET:
                setmWifiDhcpInfo((WifiDhcpInfo) taskRev.getReceiveData());
                mWiFiCmdRecallHandle.successRecall(2212);
                break;
            default:
                break;
        }
    }


    /**
     * Saves the error details for getErrorInfo and reports the task type id; recallHandleException
     * below does the same.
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

    public List<String> getRestartList()
    {
        return restartList;
    }

    public WifiLanIP getmWifiLanIP()
    {
        return mWifiLanIP;
    }

    public void setmWifiLanIP(WifiLanIP mWifiLanIP)
    {
        this.mWifiLanIP = mWifiLanIP;
    }

    public WifiDhcpInfo getmWifiDhcpInfo()
    {
        return mWifiDhcpInfo;
    }

    public void setmWifiDhcpInfo(WifiDhcpInfo mWifiDhcpInfo)
    {
        this.mWifiDhcpInfo = mWifiDhcpInfo;
    }


}
