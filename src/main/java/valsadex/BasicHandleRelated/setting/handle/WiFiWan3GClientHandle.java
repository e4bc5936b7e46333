/*
 * Sends get and set requests for the device's 3G WAN settings through the shared JNI communication
 * instance, registering this object as the callback for each reply. Requests are addressed with
 * the device IP and port held by the registered-device singleton. A reply either replaces the
 * cached mWifiWan3G value or stores mErrorInfo. The WiFiCmdRecallHandle listener is then told a
 * fixed success code or the failed command's type ID, and callers read the cached data through the
 * getters once it fires.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiWan3G;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiWan3G;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import com.wd.jniwlanconst.CommandSendID;

public class WiFiWan3GClientHandle implements IRecallHandle{

    /**
     * Listener for every outcome; when it is null, success replies are dropped without being
     * cached, while error info is still stored.
     */
    private WiFiCmdRecallHandle wifiCmdRecallHandle;
    private int cmdId = 0;
    private WifiWan3G mWifiWan3G = null;
    private RecErrorInfo mErrorInfo = null;
    /**
     * Read from the registered-device singleton when the handler is constructed; setRecallHandler
     * reads it again so a later device change is picked up.
     */
    private String sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
    private int sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

    public WiFiWan3GClientHandle(WiFiCmdRecallHandle wifiCmdRecallHandle){
        this.wifiCmdRecallHandle = wifiCmdRecallHandle;
    }

    /**
     * Swapping the listener also refreshes sendIp and sendPort, so calling this after the
     * registered device changes redirects later get requests.
     */
    public void setRecallHandler(WiFiCmdRecallHandle wifiCmdRecallHandle){
        this.wifiCmdRecallHandle = wifiCmdRecallHandle;
        sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

    }

    public void sendGetWifi3G(){
        // Uses the cached sendIp and sendPort, which are current only as of construction or the
        // last setRecallHandler call.
        GetWifiWan3G getWiFiInfo = new GetWifiWan3G(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_3G_GET, getCmdId(), getWiFiInfo);
    }

    public void sendSetWifi3G(String dns_mode, String dns1, String dns2,String static_ip,String enable){
        // Unlike the get request, the device IP and port are read fresh from the singleton here
        // rather than taken from the cached fields; the five string arguments are passed through
        // unchanged.
        SetWifiWan3G setWiFiInfo = new SetWifiWan3G(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                                                    RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort(),dns_mode,dns1,dns2,static_ip,enable);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_3G_SET, getCmdId(), setWiFiInfo);
    }

    public WifiWan3G getWifiWan3G() {
        return mWifiWan3G;
    }

    /**
     * Returns the current value and then advances it, so the first request gets ID 0, the next 1,
     * and so on.
     */
    private int getCmdId(){
        return cmdId++;
    }
    public RecErrorInfo getErrorInfo(){
        return mErrorInfo;
    }

    @Override
    public void recallHandleSuccess(TaskSend send, TaskReceive receive) {
        // Checked before anything is cached, so with no listener the received data is not stored
        // and getWifiWan3G keeps its previous value.
        if (wifiCmdRecallHandle == null){
            return ;
        }
        switch (send.getTaskSendInfo().getTaskTypeID()) {
           case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_3G_GET:
                // Get and set replies are both cast to WifiWan3G and replace the cached value; the
                // listener gets 2233 for a get and 2234 for a set.
                mWifiWan3G = (WifiWan3G) receive.getReceiveData();
                wifiCmdRecallHandle.successRecall(2233);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_3G_SET:
                mWifiWan3G = (WifiWan3G) receive.getReceiveData();
                wifiCmdRecallHandle.successRecall(2234);
                break;
            default:
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend send, TaskReceive receive) {
        // Error info is stored before the listener check, so getErrorInfo reflects the latest
        // failure even with no listener; the listener gets the failed command's type ID rather
        // than a fixed code.
        mErrorInfo = receive.getErrorinfo();
        if (wifiCmdRecallHandle == null){
            return ;
        }
        wifiCmdRecallHandle.errorRecall(send.getTaskSendInfo().getTaskTypeID());
    }

    @Override
    public void recallHandleException(TaskSend send, TaskReceive receive) {
        // Handled exactly like recallHandleError.
        mErrorInfo = receive.getErrorinfo();
        if (wifiCmdRecallHandle == null){
            return ;
        }
        wifiCmdRecallHandle.errorRecall(send.getTaskSendInfo().getTaskTypeID());
    }

    /**
     * Progress callbacks are ignored.
     */
    @Override
    public void recallHandleProcess(TaskSend send, TaskReceive receive) {

    }
}
