/*
 * Connects the device to a Wi-Fi network whose SSID, password and action type arrive as intent
 * extras, then reports success or failure and hands control back to MainFrameHandleInstance.
 * WifiReceiver turns system broadcasts into message codes, and mHandler dispatches each code to a
 * handler method, so every UI step runs on the main thread. The sequence runs from turning Wi-Fi
 * on, to a scan, to connectWiFi, to connectWifiSSID, which starts the runCheckCurrentWifiState
 * watchdog. The watchdog reads static timing fields and a flag that the receiver sets. onCreate
 * reads the extras before it registers the receiver and calls initWifiAdmin, because both of those
 * compare against targetSsid.
 */
package com.SelvoTro.wifimanager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;
import valsadex.BasicHandleRelated.wifimanage.WifiAdmin;

public class ExternalConnectActivityNew extends Activity {
    private ProgressBar pb;
    private SmartWiFiConnectBean wifiBean = new SmartWiFiConnectBean();
    private WifiAdmin mWifiAdmin;
    private ConnectivityManager mConnectivityManager;
    private WifiReceiver receiver;
    private TextView wifimanager_loading_tv;
    private String oldSSID = "";
    /**
     * Static, so this value survives across instances of the activity in the same process. Once
     * set by connectWifiSSID it stays nonzero, which lets the receiver set
     * isReceiverStatueChangeBroadcast.
     */
    private static long startConnectWifiTime = 0;                                        //开始连接wifi
    private static long getStateTime = 0;                                               //第一次获取连接状态时间
    private static boolean isReceiverStatueChangeBroadcast = false;                      //是否收到状态改变广播
    private static NetworkInfo mNetworkInfo;
    /**
     * Comes from the "actionType" extra: 0 connects without checking the scan list, 1 connects
     * only if the SSID was found in the scan, and any other value connects nothing. connectWiFi
     * resets it to -1 so only the first finished scan triggers an attempt.
     */
    private static int connecType = -1;
    private static int sizeReciverConnectivityAciton = 0;

    private Toast mToast;

    private String targetSsid = "";
    private String targetSsidPwd = "";
    private String targetSsidPwdType = "";

    public static final int HANDLER_MESSAGE_OPEN_WIFI_SUCCESS = 0x001;                  //打开wifi成功
    public static final int HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS = 0x002;                 //关闭wifi成功
    public static final int HANDLER_MESSAGE_WIFI_SCAN_FINISH = 0x003;                   //wifi扫描完毕
    public static final int HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS = 0x004;      //连接相应的SSID wifi成功
    public static final int HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED = 0x005;       //连接相应的SSID wifi失败
    public static final int HANDLER_MESSAGE_BEGIN_AUTO_REGISTER = 0x006;                //开始自动注册
    public static final int HANDLER_BEGIN_AUTO_REGISTER_DEALY = 3000;                   //自动注册延时时间

    /**
     * Overrides dispatchMessage and calls super first, so every message code below runs here
     * whether it was sent directly or delayed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case HANDLER_MESSAGE_OPEN_WIFI_SUCCESS:                //打开WiFi成功
                    handlerOpenWifiSuccess();
                    break;
                case HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS:               //关闭WiFi成功
                    handlerCloseWifiSuccess();
                    break;
                case HANDLER_MESSAGE_WIFI_SCAN_FINISH:                 //WiFi扫描完成
                    handlerWifiScanFinish();
                    break;
                case HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS:    //连接WiFi成功
                    handlerConnectWifiSuccess();
                    break;
                case HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED:    //连接WiFi失败
                    handlerConnectWifiFail();
                    break;
                case HANDLER_MESSAGE_BEGIN_AUTO_REGISTER:              //WiFi连接开始自动注册
                    // Reached only through handlerConnectWifiFail, so a failed connection hands
                    // off to device auto-registration and closes this page.
                    MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 执行wifi连接后定时检查是否收到状态改变广播，超过30秒或未收到广播则判定连接失败
     */
    Runnable runCheckCurrentWifiState = new Runnable() {
        @Override
        public void run() {
            // Each broadcast between checks proves the attempt is still progressing. Example:
            // connect at t=0, first check at t≈0 with no broadcast, grace check at t=7s; if
            // broadcasts keep arriving, checks repeat every 5s until 30s has passed, and then the
            // attempt is reported as failed.
            if (isReceiverStatueChangeBroadcast) {
                if (System.currentTimeMillis() - startConnectWifiTime <= (30 * 1000)) {
                    // Clears the flag so the next 5-second window must see a fresh broadcast. A
                    // window with none falls to the else branch, where getStateTime is already
                    // nonzero, and fails.
                    isReceiverStatueChangeBroadcast = false;
                    mHandler.postDelayed(runCheckCurrentWifiState, 5 * 1000);
                    getStateTime = System.currentTimeMillis();
                } else {
                    App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED);
                }
            } else {
                // getStateTime of 0 means this is the first check without any broadcast, so it
                // gets one 7-second grace period. A second check with no broadcast reports
                // failure. getStateTime is static and is reset by connectWifiSSID before each
                // attempt, so every attempt gets the grace period.
                if (getStateTime == 0) {
                    isReceiverStatueChangeBroadcast = false;
                    mHandler.postDelayed(runCheckCurrentWifiState, 7 * 1000);
                    getStateTime = System.currentTimeMillis();
                } else {
                    App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED);
                }
            }
        }
    };

    /**
     * 如果当前wifi是目标SSID则提示连接成功并绑定wifi，然后结束页面
     */
    private void handlerConnectWifiSuccess() {
        // Strips every quote from the reported SSID before comparing. The toast and bindWifi
        // happen only on an exact match, but the cleanup below runs either way.
        if (targetSsid.equals(mWifiAdmin.getWifiInfoSSID().replace("\"", ""))) {
            showConnectStatusAlert(R.string.WifiManager_MSG_Connect_Success);
            UtilTools.bindWifi(ExternalConnectActivityNew.this);
        }
        wifimanager_loading_tv.setText(Strings.getString(R.string.WifiManager_MSG_Connect_Success, this));
        showProgressWait(false);
        // Stops the watchdog so it cannot report failure after a success has already been handled.
        mHandler.removeCallbacks(runCheckCurrentWifiState);

        MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
        // Tells the main frame how this connection ended; 2 is the value used for the success
        // path.
        MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(2);

        finish();
    }

    /**
     * 连接wifi失败
     */
    private void handlerConnectWifiFail() {
        // Every failure, whether from a watchdog timeout or an SSID missing from the scan, is
        // shown with the wrong-password message.
        showConnectStatusAlert(R.string.WifiManager_MSG_Error_Password);
        wifimanager_loading_tv.setText(Strings.getString(R.string.WifiManager_MSG_Error_Password, this));
        showProgressWait(false);
        mHandler.removeCallbacks(runCheckCurrentWifiState);
        MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
        App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_BEGIN_AUTO_REGISTER);
    }

    private void getIntentData(Bundle bundle) {
        if (bundle != null) {
            // Leaves the fields as they are when a key is missing only if the Bundle supplies a
            // default; getString without a default puts null into the field.
            targetSsid = bundle.getString("ssid");
            targetSsidPwd = bundle.getString("pwd");
            targetSsidPwdType = bundle.getString("pwdType");
            connecType = bundle.getInt("actionType", -1);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Marks the Wi-Fi manager as active in the main frame. finish and the failure paths clear
        // the mark again.
        MainFrameHandleInstance.getInstance().setWifiManagerActivity(true);
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        getIntentData(getIntent().getExtras());

        setContentView(R.layout.external_connect);
        registerWifiReciver();
        initWifiAdmin();
        pb = (ProgressBar) findViewById(R.id.wm_view_progressBar);
        wifimanager_loading_tv = (TextView) findViewById(R.id.wifimanager_loading_tv);
        wifimanager_loading_tv.setSelected(true);
        showProgressWait(true);
        wifimanager_loading_tv.setText(targetSsid);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends the connection attempt, because the page finishes as soon as it
        // is paused.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending watchdog runs and any delayed success or auto-register messages, so
        // none of them reaches a finished activity.
        mHandler.removeCallbacksAndMessages(null);
        if (receiver != null) {
            try {
                // A single unregister call removes this receiver from all five filters registered
                // in registerWifiReciver. A failure is only logged.
                unregisterReceiver(receiver);
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
        }
        super.onDestroy();
    }

    private void initWifiAdmin() {
        mWifiAdmin = new WifiAdmin(this);
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // If Wi-Fi is off or turning off, openWifi starts the path that goes WIFI_STATE_CHANGED,
        // then OPEN_WIFI_SUCCESS, then startScan, and the scan results later lead to connectWiFi.
        if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLED || mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLING) {
            mWifiAdmin.openWifi();
        } else {
            mWifiAdmin.startScan();
        }
        // If Wi-Fi is already on the target SSID, success is reported at once with no attempt
        // made. Otherwise a scan is requested so the connect logic can run.
        if (mWifiAdmin.isWifiConnect()) {
            if (isWifiConnectTargetSsid()) {
                mHandler.sendEmptyMessage(HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS);
            } else {
                mWifiAdmin.startScan();
            }
        }
    }

    private void connectWiFi() {
        if (connecType == 0) {
            connectWifiSSID();
            connecType = -1;
        } else if (connecType == 1) {
            // Uses the list filled by addWifiBeanList in handlerWifiScanFinish, so the check
            // reflects the latest scan.
            if (checkIsFindSsid()) {
                connectWifiSSID();
                connecType = -1;
            } else {
                mHandler.sendEmptyMessage(HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED);
                connecType = -1;
            }
        }

    }

    private boolean checkIsFindSsid() {
        boolean isFindSsid = false;
        int wifiSize = mWifiAdmin.getWifiBeanList().size();
        for (int i = 0; i < wifiSize; i++) {
            // Needs an exact, case-sensitive match with targetSsid. An empty scan list returns
            // false.
            if (mWifiAdmin.getWifiBeanList().get(i).getSSID().equals(targetSsid)) {
                isFindSsid = true;
                break;
            }
        }
        return isFindSsid;
    }

    private void connectWifiSSID() {
        SmartWiFiConnectBean bean = new SmartWiFiConnectBean();
        bean.setSSID(targetSsid);
        bean.setPassWord(targetSsidPwd);
        // An empty password means an open network (not encrypted, capabilities 1). Any other
        // password means an encrypted network with capabilities 5.
        if (targetSsidPwd.equals("")) {
            bean.setIsEncrypt(false);
            bean.setCapabilities(1);
        } else {
            bean.setIsEncrypt(true);
            bean.setCapabilities(5);
        }
        mWifiAdmin.ConnectWifi(bean);
        startConnectWifiTime = System.currentTimeMillis();
        // Resets the grace-period marker so this attempt gets the 7-second first check in
        // runCheckCurrentWifiState.
        getStateTime = 0;
        // Posts the watchdog at once. Its first run normally finds no broadcast yet and
        // reschedules itself after 7 seconds.
        mHandler.post(runCheckCurrentWifiState);
    }

    /**
     * 判断当前wifi是否连接目标SSID
     */
    public boolean isWifiConnectTargetSsid() {
        // The system usually reports the SSID wrapped in quotes. For example "\"Home\"" becomes
        // Home and then matches a targetSsid of Home. The stripped value is kept in oldSSID.
        oldSSID = mWifiAdmin.getWifiInfoSSID();
        if (oldSSID.startsWith("\"")) {
            oldSSID = oldSSID.replace("\"", "");
        }
        return oldSSID.equals(targetSsid);
    }

    /**
     * 判断当前wifi是否处于连接状态
     */
    public boolean isWifiConnect() {
        refreshWifiInfo();
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With an active network, both that network and the supplicant must report a completed
        // connection. Without one, the supplicant state alone decides.
        if (mConnectivityManager.getActiveNetworkInfo() != null) {
            return mConnectivityManager.getActiveNetworkInfo().isConnected() && mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED;
        } else {
            return mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED;
        }
    }

    private void showProgressWait(boolean isShow) {
        if (isShow) {
            pb.setVisibility(View.VISIBLE);
        } else {
            pb.setVisibility(View.GONE);
        }
    }

    /**
     * 执行WiFi扫描完成后连接对应的SSID
     */
    private void handlerWifiScanFinish() {
        // Stores the scan results first, so checkIsFindSsid in connectWiFi searches the current
        // list.
        mWifiAdmin.addWifiBeanList();
        connectWiFi();
    }

    /**
     * 刷新当前wifi信息
     */
    public void handlerGetWifiSuccess() {
        refreshWifiInfo();
    }

    /**
     * 执行打开WiFi成功后进行WiFi扫描
     */
    public void handlerOpenWifiSuccess() {
        mWifiAdmin.startScan();
    }

    /**
     * WiFi关闭后清空列表并结束页面
     */
    public void handlerCloseWifiSuccess() {
        // Wi-Fi being turned off during the attempt clears the stored scan list and closes the
        // page.
        mWifiAdmin.clearWifiBeanList();
        finish();
    }

@Override
public void finish() {
    // Clears the active mark on every exit path that goes through finish, including onPause.
    MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
    super.finish();
}

    public void refreshWifiInfo() {
        mWifiAdmin.accpetWifiInfo();
    }

    private void showConnectStatusAlert(int messageID) {
        // Reuses one Toast and only swaps its text, so messages shown quickly one after another
        // replace each other instead of queuing up.
        if (mToast != null) {
            mToast.setText(Strings.getString(messageID, this));
        } else {
            mToast = Toast.makeText(this, Strings.getString(messageID, this), Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    private void registerWifiReciver() {
        receiver = new WifiReceiver();
        // From API 26 the overload with flags is used, keeping each registration private to this
        // app. Older versions register without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.registerReceiver(receiver, new IntentFilter(
                    WifiManager.NETWORK_STATE_CHANGED_ACTION), RECEIVER_NOT_EXPORTED);
            this.registerReceiver(receiver, new IntentFilter("android.net.wifi.supplicant.STATE_CHANGE"), RECEIVER_NOT_EXPORTED);
            this.registerReceiver(receiver, new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"), RECEIVER_NOT_EXPORTED);
            this.registerReceiver(receiver, new IntentFilter(
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), RECEIVER_NOT_EXPORTED);
            this.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, new IntentFilter(
                    WifiManager.NETWORK_STATE_CHANGED_ACTION));
            this.registerReceiver(receiver, new IntentFilter("android.net.wifi.supplicant.STATE_CHANGE"));
            this.registerReceiver(receiver, new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"));
            this.registerReceiver(receiver, new IntentFilter(
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            this.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On Back, clears the main-frame mark and runs the handler and receiver cleanup from
            // onDestroy before the default Back handling.
            MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
            this.onDestroy();
        }
        return super.onKeyDown(keyCode, event);
    }

    class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // Network state changes are counted as watchdog progress only after a connection
                // attempt has recorded its start time.
                if (startConnectWifiTime != 0) {
                    isReceiverStatueChangeBroadcast = true;
                }
                refreshWifiInfo();
                if (isWifiConnect() && isWifiConnectTargetSsid()) {
                    // Success is delayed by 2 seconds, which gives the connection time to settle
                    // before handlerConnectWifiSuccess checks the SSID again.
                    App.sendCommandHandlerMessageDelayed(mHandler, HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS, 2 * 1000);
                }
            } else if (intent.getAction().equals("android.net.wifi.supplicant.STATE_CHANGE")) {
                if (startConnectWifiTime != 0) {
                    isReceiverStatueChangeBroadcast = true;
                }
            } else if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                receiverScanFinish();
            } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                receiverWifiStateChanged();
            } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Each connectivity broadcast only counts toward success when its network info
                // says the network is connected or connecting and the current SSID is the target.
                sizeReciverConnectivityAciton++;
                boolean isConnect = intent.getExtras().getBoolean(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY);
                NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().get(
                        ConnectivityManager.EXTRA_NETWORK_INFO);
                // A missing network-info extra counts as not connected, so the broadcast is
                // ignored.
                boolean isConnectOrConnecting = networkInfo != null && networkInfo
                        .isConnectedOrConnecting();

                if (isConnectOrConnecting) {
                    refreshWifiInfo();
                    if (isWifiConnectTargetSsid()) {
                        App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS);
                    }
                }
            }
        }

        private void receiverScanFinish() {
            mWifiAdmin.addWifiBeanList();
            // An empty result rescans, and this repeats on every empty scan until a network is
            // found, because connectWiFi needs a filled list.
            if (mWifiAdmin.getWifiBeanList().size() == 0) { // 如果当前扫描周边wifi列表没有信号，再次执行一次扫描
                mWifiAdmin.startScan();
            } else {
                App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_WIFI_SCAN_FINISH);
            }
        }

        private void receiverWifiStateChanged() {
            // Only the final enabled and disabled states are acted on. The in-between enabling and
            // disabling states are ignored.
            if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_ENABLED) {
                App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_OPEN_WIFI_SUCCESS);
            } else if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLED) {
                App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS);
            }
        }
    }
}
