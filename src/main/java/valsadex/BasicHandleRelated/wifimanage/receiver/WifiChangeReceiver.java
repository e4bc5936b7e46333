/*
 * Reacts to Wi-Fi and connectivity broadcasts by logging them and, when the home page for the
 * logged-in device type is in the foreground, passing state to the device-registration handler
 * held by MainFrameHandleInstance. onReceive first works out isAppRunning and then branches on the
 * action. Wi-Fi state changes only log the SSID or its absence. Supplicant and network-state
 * changes can raise DeviceRegisterHandler's static broadcast flag through
 * changeWiFiLisenterStatus. Connectivity changes drive either the generic reachability path or the
 * success/failure verdict on a pending connection request, and both share the static
 * HomePageSmartHDDActivity.isAppFistInit flag.
 */
package valsadex.BasicHandleRelated.wifimanage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.HomePage.HomePagePrincetonActivity;
import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.HomePage.HomePageWiFiDiskActivity;
import com.renvenix.utils.Constants;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.BasicHandleRelated.userregister.DeviceRegisterHandler;

public class WifiChangeReceiver extends BroadcastReceiver {
    public static final String TAG = "WifiChangeReceiver";

    @Override
    public void onReceive(Context context, final Intent intent) {
        String action = intent.getAction();
        LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"WifiChangeReceiver onReceive() action = " + action);
        // A broadcast with no action is logged above and then dropped before any device-type
        // lookup.
        if (action == null) {
            return;
        }
        boolean isAppRunning = false;

        // Picks the home page class for the current device type (AIGO's is HomePageActivity, the
        // one showHomePageActivity opens for it); any other type leaves isAppRunning false, so only
        // the Wi-Fi state case does any work.
        if (Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE
                || Constants.loginDeviceType == Constants.LoginDdevice.AIGODEVICE){
            isAppRunning = UtilTools.isAppOnForeground(context,HomePageActivity.class);
        }else if (Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE){
            isAppRunning = UtilTools.isAppOnForeground(context,HomePageSmartHDDActivity.class);
        }else if (Constants.loginDeviceType == Constants.LoginDdevice.WIFIDISKDEVICE){
            isAppRunning = UtilTools.isAppOnForeground(context,HomePageWiFiDiskActivity.class);
        }else if (Constants.loginDeviceType == Constants.LoginDdevice.PRINCETONDEVICE){
            isAppRunning = UtilTools.isAppOnForeground(context,HomePagePrincetonActivity.class);
        }

        LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"WifiChangeReceiver onReceive() isAppRunning = " + isAppRunning);
        // Actions not listed in the cases leave the switch with no effect.
        switch (action) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION: {
                // wifi 开关状态改变广播
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                // This case never reads isAppRunning, so the SSID is logged even when no home page
                // is in the foreground.
                if (null != parcelableExtra) {
                    WifiInfo wifiInfo = (WifiInfo) parcelableExtra;
                    String ssid = wifiInfo.getSSID();
                    LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"WifiChangeReceiver onReceive() 得到SSID为: " + ssid);
                } else {
                    LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"WifiChangeReceiver onReceive() 获取SSID失败");
                }
                break;
            }
            // Each supplicant event seen while the app is in the foreground may raise the flag;
            // nothing else happens here.
            case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                //wifi 连接过程中的状态广播
                if (isAppRunning){
                    changeWiFiLisenterStatus();
                }
                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                //wifi连接上与否
                if (isAppRunning && MainFrameHandleInstance.getInstance().getDeviceRegHandle() != null){
                   // A non-null current connect-Wi-Fi info marks a connection request in progress;
                   // without one this action does nothing.
                   if (MainFrameHandleInstance.getInstance().getDeviceRegHandle().getCurConnectWiFiInfo() != null){
                       changeWiFiLisenterStatus();
                       boolean isWiFiConnect = MainFrameHandleInstance.getInstance().getDeviceRegHandle().isWifiConnect();
                       if (isWiFiConnect){
                           // Here isWifiConnectTargetSsid runs only for its side effects and its
                           // boolean result is discarded, unlike the connectivity branch, which
                           // acts on it.
                           MainFrameHandleInstance.getInstance().getDeviceRegHandle().isWifiConnectTargetSsid();
                       }
                   }

                }
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION: {
                // Every connectivity broadcast seen while the app is in the foreground first calls
                // netWorkChangeProgress, before the network type is checked.
                if (isAppRunning){

                    //wifi连接上与否
                    if (MainFrameHandleInstance.getInstance().getDeviceRegHandle() != null){
                        //网络切换的过程，断开连接
                        MainFrameHandleInstance.getInstance().getDeviceRegHandle().netWorkChangeProgress();
                    }

                    // The type and connected state of this network decide everything below.
                    NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

                    int netWorkType = info.getType();
                    boolean isConnected = info.isConnected();
                    // Any other network type stops here, after netWorkChangeProgress has already
                    // run.
                    if (netWorkType == ConnectivityManager.TYPE_WIFI
                            || netWorkType == ConnectivityManager.TYPE_MOBILE) {
                        LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"WifiChangeReceiver onReceive() 收到网络切换广播 netWorkType = " + netWorkType + " isConnected = " + isConnected);
                        if (MainFrameHandleInstance.getInstance().getDeviceRegHandle() != null){
                            // Skipped while the Wi-Fi manager screen is active, and for default
                            // and Princeton devices even though they can set isAppRunning.
                            if (!MainFrameHandleInstance.getInstance().isWifiManagerActivity() && (
                                    Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE
                                            || Constants.loginDeviceType == Constants.LoginDdevice.WIFIDISKDEVICE
                                            || Constants.loginDeviceType == Constants.LoginDdevice.AIGODEVICE)){

                                // With no pending request the generic reachability path runs; with
                                // one, the request's outcome is judged below.
                                if (MainFrameHandleInstance.getInstance().getDeviceRegHandle().getCurConnectWiFiInfo() == null){
                                    String currentDeviceSN = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
                                    if (Constants.loginDeviceType == Constants.LoginDdevice.AIGODEVICE ){
                                        // An AIGO device takes the generic path only when its
                                        // serial is non-null and differs from the three fixed
                                        // values; otherwise return leaves onReceive, the same
                                        // result as falling out of the switch.
                                        if (currentDeviceSN != null && (!currentDeviceSN.equals("11111111")
                                                && !currentDeviceSN.equals("22222222")
                                                && !currentDeviceSN.equals("33333333"))){
                                            receiveWifiNetChangeBroadcastHandle(info);
                                        }else {
                                            return;
                                        }
                                    }else {
                                        receiveWifiNetChangeBroadcastHandle(info);
                                    }
                                }else {
                                    //当前处于连接请求的过程中
                                    if (isConnected){
                                        //可用
                                        boolean isTargetSsdiResult = MainFrameHandleInstance.getInstance().getDeviceRegHandle().isWifiConnectTargetSsid();
                                        // On the target SSID the success handler runs, unless
                                        // isAppFistInit is set, in which case this one event only
                                        // clears it. A different SSID reports failure, and a
                                        // disconnected event while a request is pending does
                                        // nothing.
                                        if (isTargetSsdiResult){
                                            //手机连接的SSID和路由器的SSID相同
                                            if (!HomePageSmartHDDActivity.isAppFistInit){
                                                MainFrameHandleInstance.getInstance().getDeviceRegHandle().connectWifiSuccessHandler();
                                            }else {
                                                HomePageSmartHDDActivity.isAppFistInit = false;
                                            }
                                        }else {
                                            MainFrameHandleInstance.getInstance().getDeviceRegHandle().connectWifiFailHandler();
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                break;
            }
        }
    }

    /**
     * Raises isReceiverStatueChangeBroadcast only when startConnectWifiTime is non-zero; the flag
     * is never cleared here.
     */
    private void changeWiFiLisenterStatus(){
        LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"changeWiFiLisenterStatus()");
        if (DeviceRegisterHandler.startConnectWifiTime != 0){
            LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"changeWiFiLisenterStatus() startConnectWifiTime = " + DeviceRegisterHandler.startConnectWifiTime);
            DeviceRegisterHandler.isReceiverStatueChangeBroadcast = true;
        }
    }

    /**
     * Callers must make sure getDeviceRegHandle() is non-null, because both helpers dereference it
     * without checking; onReceive checks it before calling.
     */
    public void receiveWifiNetChangeBroadcastHandle(NetworkInfo info){
        boolean networkIsConnect = info.isConnected();

        LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"receiveWifiNetChangeBroadcastHandle() networkIsConnect = " + networkIsConnect);
        // Example: a SmartHDD device with no pending request and isAppFistInit true gets a
        // connected Wi-Fi event, so the flag is cleared and wifiChangeHandle is skipped; the next
        // connected event calls wifiChangeHandle(true, TYPE_WIFI).
        if (networkIsConnect) {
            //Wifi或者移动网络连接
            if (!HomePageSmartHDDActivity.isAppFistInit){
                handleReachableViaWiFiNotify(info);
            }else {
                HomePageSmartHDDActivity.isAppFistInit = false;
            }
        }else {
            //未连接
            handleNotReachableNotify(info);

        }
    }

    /**
     * Passes true together with the network type, which from onReceive is only TYPE_WIFI or
     * TYPE_MOBILE.
     */
    private void handleReachableViaWiFiNotify(NetworkInfo info){
        LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"handleReachableViaWiFiNotify()");
        MainFrameHandleInstance.getInstance().getDeviceRegHandle().wifiChangeHandle(true,info.getType());
    }

    /**
     * Mirrors the reachable case with false, except that isAppFistInit is neither read nor cleared
     * on this path.
     */
    private void handleNotReachableNotify(NetworkInfo info) {
        LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"handleNotReachableNotify()");
        MainFrameHandleInstance.getInstance().getDeviceRegHandle().wifiChangeHandle(false,info.getType());
    }
}
