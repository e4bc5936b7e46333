/*
 * Joins the device to one Wi-Fi network named in the launching intent's extras (ssid, pwd,
 * pwdtype, actiontype), then hands off to automatic device registration once that network is
 * reached. Startup registers a broadcast receiver for Wi-Fi and connectivity changes and either
 * switches Wi-Fi on or starts a scan. Scan results fill the WifiAdmin bean list, and when the
 * launch asked for it, the bean whose SSID matches the target gets the given password and a
 * connect attempt. Receiver callbacks only update three static state fields and post codes to
 * mHandler, so all list changes and UI work run on the main thread. Nearly every outcome, success
 * or failure, ends in a toast that also finishes the activity.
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
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;
import valsadex.BasicHandleRelated.wifimanage.WifiAdmin;

public class ExternalConnectActivity extends Activity {

    /**
     * Codes dispatched by mHandler's switch; the values are not contiguous, but each must stay
     * unique or two cases would collide.
     */
    public static final int HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND = 1;
    public static final int HANDLER_MESSAGE_GET_NO_WIFI_STATE_COMMAND = 2;
    public static final int HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND = 3;
    public static final int HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND = 8;
    public static final int HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS = 9;
    public static final int HANDLER_MESSAGE_OPEN_WIFI_SUCCESS = 5;
    public static final int HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS = 12;
    public static final int HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED = 13;

    public static final int HANDLER_MESSAGE_ENTER_PASSWORD_FINISH = 6;
    public static final int HANDLER_MESSAGE_WIFI_SCAN_FINISH = 7;
    public static final int HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL = 10;
    public static final int HANDLER_MESSAGE_ADD_NETWORK_ERROR = 11;

    public static final int DEFAULT_ARG1 = -1;
    public static final int DEFAULT_ARG2 = DEFAULT_ARG1;
    public static final Object DEFAULT_Obj = null;

    /**
     * Delay in milliseconds (3 * 1000 = 3000) before one queued run of refrushWifiList.
     */
    public static final int delayReflushWifiList = 3 * 1000;

    public static final String DEFAULT_PASSWORD = "11111111";
    public static final String DefaultSSIDStartWith = "LenovoF800";
    /**
     * Connect type: how the current attempt was started. Only a non-Auto type lets a supplicant
     * disconnect while connecting count as a failure.
     */
    public static final int ConnectTypeAuto = 1;
    public static final int ConnectTypeDefaultPassword = 2;
    public static final int ConnectTypeUserPassword = 3;
    /**
     * Connect status, moved between these values by the receiver callbacks and the handler
     * methods.
     */
    public static final int ConnectStatusConnecting = 1;
    public static final int ConnectStatusConnected = 2;
    public static final int ConnectStatusDisconnected = 3;
    /**
     * Scan type decides whether a scan-results broadcast is processed: FirstStart (while not
     * connected) and Timer are processed, and Other makes later results be ignored.
     */
    public static final int ScanTypeFirstStart = 1;
    public static final int ScanTypeOther = 4;
    public static final int ScanTypeTimer = 3;
    /**
     * Static, so these three values are shared by every instance and survive from one launch to
     * the next; initWifiAdmin sets them again on each onCreate.
     */
    private static int mConnectType;
    private static int mConnectStatus;
    private static int mScanType;
    private WifiAdmin mWifiAdmin;
    /**
     * Bean of the network being joined or last seen as connected; its SSID is compared with the
     * live SSID in the receiver checks.
     */
    private SmartWiFiConnectBean wifiBean;
    private ProgressBar pb;
    private WifiReceiver receiver;
    private ConnectivityManager mConnectivityManager;
    private NetworkInfo mNetworkInfo;
    /**
     * SSID the device was on at startup, with one pair of quotes removed; compared with targetSsid
     * to tell whether a join actually happened.
     */
    private String oldSSID;

    private String targetSsid;
    private String targetSsidPwd;
    private String targetSsidPwdType;

    private TextView wifimanager_loading_tv;

    /**
     * Empty strings rather than null keep equals() calls on these fields from throwing before the
     * intent is read.
     */
    public ExternalConnectActivity() {
        wifiBean = new SmartWiFiConnectBean();
        oldSSID = "";
        targetSsid = "";
        targetSsidPwd = "";
        targetSsidPwdType = "";
    }

    private Toast mToast;
    public static final int ScanTypeManual = 2;

    /**
     * Runs when a connectivity broadcast reports the target SSID. Registration is started first.
     * The success toast, which also finishes the activity, appears only when the device was not
     * already on the target at startup.
     */
    private void handlerbeginAutoRegister() {
        showProgressWait(false);

        MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();

        if (!oldSSID.equals(targetSsid)) {
            showConnectStatusAlert(R.string.WifiManager_MSG_Connect_Success);
            return;
        }
    }

    /**
     * A null bundle leaves targetSsid and the others as empty strings. actiontype 1 arms the
     * one-shot QR connect that runs after the first processed scan.
     */
    private void getIntentData(Bundle bundle) {
        if (bundle != null) {
            targetSsid = bundle.getString("ssid");
            targetSsidPwd = bundle.getString("pwd");
            targetSsidPwdType = bundle.getString("pwdtype");
            int actionType = bundle.getInt("actiontype");
            if (actionType == 1)
                firstQRScan = 1;
        }
    }

    private int firstQRScan = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MainFrameHandleInstance.getInstance().setWifiManagerActivity(true);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        getIntentData(bundle);
        setContentView(R.layout.external_connect);
        AppSrceenInfo.getInstance().setOrientation(this);
        registerWifiReciver();
        initWifiAdmin();
        pb = (ProgressBar) findViewById(R.id.wm_view_progressBar);

        wifimanager_loading_tv = (TextView) findViewById(R.id.wifimanager_loading_tv);
        wifimanager_loading_tv.setSelected(true);

        showProgressWait(true);
        wifimanager_loading_tv.setText(Strings.getString(R.string.QRcode_MSG_Target_Device, wifimanager_loading_tv.getContext()) + targetSsid);

        startTimerRefrushWifiList();
    }

    @Override
    protected void onPause() {
        // Leaving the foreground always ends this screen, so the connect flow never resumes in the
        // background.
        super.onPause();
        finish();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver drops all five filter registrations made for this receiver; the
        // pending refresh is also removed so it cannot run after destroy.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        mHandler.removeCallbacks(runRefrushWifiList);
        super.onDestroy();
    }

    /**
     * If Wi-Fi is off or turning off it is enabled, and the later WIFI_STATE_CHANGED broadcast
     * starts the scan; otherwise a scan starts now. Both paths set status Connecting and scan type
     * FirstStart.
     */
    private void initWifiAdmin() {
        mWifiAdmin = new WifiAdmin(this);
        mConnectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mConnectType = ConnectTypeAuto;
        // 1.if wifi is not open, open it.
        if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLED || mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLING) {
            mConnectStatus = ConnectStatusConnecting;
            mScanType = ScanTypeFirstStart;
            mWifiAdmin.openWifi();
        } else {
            mConnectType = ConnectTypeAuto;
            mConnectStatus = ConnectStatusConnecting;
            mScanType = ScanTypeFirstStart;
            mWifiAdmin.startScan();
        }
        // 2.if wifi is connected,get ssid.
        if (mWifiAdmin.isWifiConnect()) {
            // Quotes are stripped because WifiInfo reports a readable SSID wrapped in quotes, e.g.
            // "\"Home\"" becomes "Home", while targetSsid comes from the intent without them.
            oldSSID = mWifiAdmin.getWifiInfoSSID();
            if (oldSSID.startsWith("\"")) {
                oldSSID = oldSSID.replace("\"", "");
            }

            // Already on the target: the toast finishes the activity and no connect attempt
            // follows.
            if (oldSSID.equals(targetSsid)) {
                showConnectStatusAlert(R.string.WifiManager_MSG_Connected_Success);
                return;
            }
        }
    }


    /**
     * firstQRScan is cleared before connecting, so only the first processed scan starts a QR
     * connect; later scans only refresh the list.
     */
    private void QRcodeConnectWifi() {
        if (firstQRScan == 1) {
            firstQRScan = 0;
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                qrCodescanResultConnectWifi(bundle);
            }
        }
    }

    /**
     * Reads the extras again rather than the stored target fields. The first bean whose SSID
     * matches gets the password and the pwdtype as capabilities, then is handed to
     * handlerEnterPwdFinish. An empty list or no match posts the FAILED code, which shows the
     * error toast and finishes.
     */
    private void qrCodescanResultConnectWifi(Bundle bundle) {
        String ssid = bundle.getString("ssid");
        String pwd = bundle.getString("pwd");
        String pwdtype = bundle.getString("pwdtype");
        for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
            SmartWiFiConnectBean bean = mWifiAdmin.getWifiBeanList().get(i);
            if (bean.getSSID().equals(ssid)) {
                bean.setPassWord(pwd);
                bean.setCapabilities(pwdtype);
                bean.setConnecting(true);
                i = mWifiAdmin.getWifiBeanList().size();
                if (bean != null) {
                    handlerEnterPwdFinish(bean);
                    return;
                }
            }
        }

        mHandler.sendEmptyMessage(HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED);
    }

    /**
     * Clears the connected flag on every bean; called after a new connect request is accepted, so
     * no stale entry stays marked.
     */
    private void removeAllConnectedStatus() {
        for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
            if (mWifiAdmin.getWifiBeanList().get(i).isConnect()) {
                mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
                changeListItemOfWifStatus(false, false, mWifiAdmin.getWifiBeanList().get(i));
            }
        }
    }

    private void changeListItemOfWifStatus(boolean connecting, SmartWiFiConnectBean bean) {
        bean.setConnecting(connecting);
    }

    private void changeListItemOfWifStatus(boolean connecting, boolean connected, SmartWiFiConnectBean bean) {
        bean.setConnecting(connecting);
        bean.setConnect(connected);
    }

    /**
     * Activity-level check over the active network of any type. Calls made inside WifiReceiver
     * resolve to the receiver's own isWifiConnect instead.
     */
    public boolean isWifiConnect() {
        ConnectivityManager connectManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * One-shot timer body; it does not re-post itself, so each startTimerRefrushWifiList call
     * yields at most one run. A rescan happens when the SSID equals "0x" or no connect is in
     * progress, and it is tagged Timer so receiverScanFinish will process it.
     */
    public void refrushWifiList() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "refrush wifi list " + mWifiAdmin.getWifiInfo().getSSID());
        String ssid = mWifiAdmin.getWifiInfo().getSSID();
        // rescan when the ssid is "0x" or no connection attempt is in progress
        if ((ssid != null && ssid.equals("0x")) || mConnectStatus != ConnectStatusConnecting) {
            mScanType = ScanTypeTimer;
            mWifiAdmin.startScan();
        }
    }

    private void showProgressWait(boolean isWait) {
        if (isWait) {
            pb.setVisibility(View.VISIBLE);
        } else {
            pb.setVisibility(View.GONE);
        }
    }

    public void getWifiState() {
        logcatWifiInfo("getWifiState");
    }

    /**
     * A failed attempt clears the bean's connecting flag. Except for the DefaultPassword type, it
     * shows the error toast, which finishes the activity, and arms the refresh timer, which
     * onDestroy later removes.
     */
    private void handlerGetWifiError() {
        showProgressWait(false);
        changeListItemOfWifStatus(false, wifiBean);
        if (mConnectType != ConnectTypeDefaultPassword) {
            showConnectStatusAlert(R.string.WifiManager_MSG_Error_Password);
            startTimerRefrushWifiList();
            return;
        }
    }

    /**
     * Rebuilds the bean list from the latest results, re-marks and moves the connected entry to
     * the top when already connected, then tries the one-shot QR connect.
     */
    private void handlerWifiScanFinish() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "handler wifi scan finish");
        mWifiAdmin.addWifiBeanList();
        if (mConnectStatus == ConnectStatusConnected) {
            refreshConnectedWifi();
            refreshConnetToTop();
        }

        QRcodeConnectWifi();
    }

    /**
     * Refreshes cached info first so refreshConnectedWifi reads the new SSID, then moves the
     * connected entry to the top and arms another refresh.
     */
    public void handlerGetWifiSuccess() {
        refreshWifiInfo();
        refreshConnectedWifi();
        refreshConnetToTop();
        startTimerRefrushWifiList();
    }

    /**
     * Sets type UserPassword and status Connecting before ConnectWifi, so a later supplicant
     * disconnect is reported as an error. A false return posts the error code instead of calling
     * the handler directly.
     */
    public void handlerEnterPwdFinish(SmartWiFiConnectBean wifiBean) {
        this.wifiBean = wifiBean;
        changeListItemOfWifStatus(true, wifiBean);
        mConnectType = ConnectTypeUserPassword;
        mConnectStatus = ConnectStatusConnecting;
        if (!mWifiAdmin.ConnectWifi(this.wifiBean)) {
            App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
        } else {
            //connect success
            removeAllConnectedStatus();
        }
    }

    public void handlerEnterPwdCancel() {
        startTimerRefrushWifiList();
    }

    /**
     * Clears connect flags on every bean whose SSID matches wifiBean, duplicates included.
     */
    public void handlerDisconnectWifi() {
        for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
            if (mWifiAdmin.getWifiBeanList().get(i).getSSID().equals(wifiBean.getSSID())) {
                mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
                changeListItemOfWifStatus(false, false, mWifiAdmin.getWifiBeanList().get(i));
            }
        }
    }

    /**
     * Posted once Wi-Fi is enabled; the scan runs with the FirstStart type set by the receiver.
     */
    public void handlerOpenWifiSuccess() {
        mWifiAdmin.startScan();
        startTimerRefrushWifiList();
    }

    /**
     * Wi-Fi turned off: stop refreshing, drop the list and reset state to what a fresh start would
     * set.
     */
    public void handlerCloseWifiSuccess() {
        stopTimerRefrushWifiList();
        mWifiAdmin.clearWifiBeanList();
        mScanType = ScanTypeFirstStart;
        mConnectStatus = ConnectStatusConnecting;
        mConnectType = ConnectTypeAuto;
    }

    public void handlerAddNetworkError() {
        showConnectStatusAlert(R.string.WifiManager_MSG_Error_Password);
    }

    @Override
    public void finish() {
        MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
        super.finish();
    }

    /**
     * Reloads cached WifiInfo and the Wi-Fi NetworkInfo; the state checks below call this first so
     * they don't act on old values.
     */
    public void refreshWifiInfo() {
        mWifiAdmin.accpetWifiInfo();
        mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Refreshes and logs the current SSID and supplicant state, then wifiBean's SSID and the
     * network state.
     */
    private void logcatWifiInfo(String msg) {
        refreshWifiInfo();
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "----------------------" + msg + " Logcat-----------------------");
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, msg + " " + mWifiAdmin.getWifiInfo().getSSID() + " " + mWifiAdmin.getWifiInfo().getSupplicantState().toString());
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, msg + " " + wifiBean.getSSID() + " " + mNetworkInfo.getState().toString());
    }

    /**
     * All quotes are removed from the live SSID before matching, e.g. "\"Home\"" becomes "Home".
     * An empty list is filled first. Every bean with that SSID is marked connected and becomes
     * wifiBean, so with duplicates the last match wins; all other beans are cleared.
     */
    public void refreshConnectedWifi() {
        String ssid = mWifiAdmin.getWifiInfo().getSSID().replaceAll("\"", "");
        if (mWifiAdmin.getWifiBeanList().size() == 0)
            mWifiAdmin.addWifiBeanList();
        for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
            if (mWifiAdmin.getWifiBeanList().get(i).getSSID().equals(ssid)) {
                mWifiAdmin.getWifiBeanList().get(i).setConnect(true);
                mWifiAdmin.getWifiBeanList().get(i).setConnecting(false);
                wifiBean = mWifiAdmin.getWifiBeanList().get(i);
                changeListItemOfWifStatus(false, true, wifiBean);
            } else {
                mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
                mWifiAdmin.getWifiBeanList().get(i).setConnecting(false);
            }
        }
    }

    /**
     * Swaps the first connected bean found past index 0 with the bean at index 0. Example: [A, B,
     * C] with C connected becomes [C, B, A]. If index 0 is connected or none is, the list is
     * unchanged.
     */
    private void refreshConnetToTop() {
        SmartWiFiConnectBean bean = new SmartWiFiConnectBean();
        for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
            if (i == 0) {
                bean = mWifiAdmin.getWifiBeanList().get(0);
            }
            if (mWifiAdmin.getWifiBeanList().get(i).isConnect() && i != 0) {
                SmartWiFiConnectBean connetedWifi = mWifiAdmin.getWifiBeanList().get(i);
                mWifiAdmin.getWifiBeanList().set(i, bean);
                mWifiAdmin.getWifiBeanList().set(0, connetedWifi);
                break;
            }
        }
    }

    /**
     * Receiver callbacks post codes here so list and UI changes run on the main thread.
     * super.dispatchMessage runs first, so Runnables posted to this handler still run; their
     * messages carry what 0 and fall to default.
     */
    private Handler mHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND:
                    handlerGetWifiError();
                    break;
                case HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND:
                    handlerGetWifiSuccess();
                    break;
                case HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND:
                    handlerDisconnectWifi();
                    break;
                case HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS:
                    handlerCloseWifiSuccess();
                    break;
                case HANDLER_MESSAGE_OPEN_WIFI_SUCCESS:
                    handlerOpenWifiSuccess();
                    break;
                case HANDLER_MESSAGE_ENTER_PASSWORD_FINISH:
                    handlerEnterPwdFinish((SmartWiFiConnectBean) msg.obj);
                    break;
                case HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL:
                    handlerEnterPwdCancel();
                    break;
                case HANDLER_MESSAGE_WIFI_SCAN_FINISH:
                    handlerWifiScanFinish();

                    break;
                case HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS:
                    handlerbeginAutoRegister();
                    break;
                case HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED:
                    showConnectStatusAlert(R.string.WifiManager_MSG_Error_Password);
                    break;
                default:
                    break;
            }
        }

        ;
    };
    Runnable runnable = new Runnable() {
        public void run() {
            mHandler.postDelayed(runnable, 1000);
        }
    };
    /**
     * Posted and removed by the two timer methods below; onDestroy also removes it.
     */
    Runnable runRefrushWifiList = new Runnable() {
        public void run() {
            refrushWifiList();
        }
    };

    /**
     * Removes every pending run of the refresh.
     */
    private void stopTimerRefrushWifiList() {
        mHandler.removeCallbacks(runRefrushWifiList);
    }

    private void startTimerRefrushWifiList() {
        mHandler.postDelayed(runRefrushWifiList, delayReflushWifiList);
    }

    /**
     * A single Toast is reused so a new message replaces the old text. Every call finishes the
     * activity, so each alert also ends the flow.
     */
    private void showConnectStatusAlert(int connectResult) {
        if (mToast != null) {
            mToast.setText(Strings.getString(connectResult, this));
        } else {
            mToast = Toast.makeText(this, Strings.getString(connectResult, this), Toast.LENGTH_LONG);
        }
        mToast.show();
        finish();
    }

    /**
     * Each action is registered separately on the same receiver; API 26 and up takes the overload
     * with an export flag.
     */
    private void registerWifiReciver() {
        receiver = new WifiReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION),Context.RECEIVER_EXPORTED);
            registerReceiver(receiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION),Context.RECEIVER_EXPORTED);
            registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION),Context.RECEIVER_EXPORTED);
            registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),Context.RECEIVER_EXPORTED);
            registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            registerReceiver(receiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
            registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
            registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }

    /**
     * Runs on the main thread and maps broadcasts to codes for mHandler; it shares the activity's
     * fields and static state.
     */
    class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                receiverSupplicantStateChanged();
            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                receiverNetworkStateChanged();
            } else if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                receiverScanFinish();
            } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                receiverWifiStateChanged();
            } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The raw SSID keeps its quotes, so the target is wrapped to match, e.g. target
                // Home matches "\"Home\"". Each such broadcast on the target posts the success
                // code again.
                String ssid = mWifiAdmin.getWifiInfoSSID().toString();

                LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "ssid----------->>>>>>>>>" + ssid + ",,targetSsid -->>" + targetSsid);

                if (ssid.equals("\"" + targetSsid + "\"")) {
                    App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS);
                }

            }
        }

        /**
         * A disconnect while connecting with a non-Auto type is reported as an error. A disconnect
         * after a connection resets status to Connecting and clears that bean's flags.
         */
        private void receiverSupplicantStateChanged() {
            refreshWifiInfo();
            if (isWifiDisconnect()) {
                if (mConnectStatus == ConnectStatusConnecting && (mConnectType != ConnectTypeAuto)) {
                    mConnectStatus = ConnectStatusDisconnected;
                    App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
                } else if (mConnectStatus == ConnectStatusConnected) {
                    mConnectStatus = ConnectStatusConnecting;
                    App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND);
                }

            }
        }

        /**
         * equal stays false when either SSID is null. A connection is reported when an attempt was
         * pending, or when already connected but to a network other than wifiBean, which the
         * success handler then re-marks.
         */
        private void receiverNetworkStateChanged() {
            LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, Integer.toString(mConnectStatus));
            String tmstr = mWifiAdmin.getWifiInfo().getSSID();
            String twstr = wifiBean.getSSID();

            boolean equal = false;
            if (tmstr != null && twstr != null)
                equal = mWifiAdmin.getWifiInfo().getSSID().equals("\"" + wifiBean.getSSID() + "\"");

            if (isWifiConnect() && (mConnectStatus == ConnectStatusConnecting || (mConnectStatus == ConnectStatusConnected && !equal))) {
                mConnectStatus = ConnectStatusConnected;
                App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND);
            } else if (isWifiDisconnect() && mConnectStatus == ConnectStatusConnected) {
                mConnectStatus = ConnectStatusConnecting;
                mConnectType = ConnectTypeAuto;
                App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND);
            }
        }

        /**
         * Results count only for a first-start scan while not connected or for a timer scan. An
         * empty list triggers another scan with the type unchanged; otherwise the type becomes
         * Other, so later results are skipped until a timer or state reset.
         */
        private void receiverScanFinish() {
            if ((mScanType == ScanTypeFirstStart && mConnectStatus != ConnectStatusConnected) || mScanType == ScanTypeTimer) {
                mWifiAdmin.addWifiBeanList();
                if (mWifiAdmin.getWifiBeanList().size() == 0) {
                    mWifiAdmin.startScan();
                } else {
                    mScanType = ScanTypeOther;
                    App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_WIFI_SCAN_FINISH);
                    LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "send scan finish");
                }
            }
        }

        /**
         * Enabled counts as a fresh start only while not connected and before any scan has been
         * accepted; otherwise enable broadcasts are ignored. Disabled triggers the full reset.
         */
        private void receiverWifiStateChanged() {
            if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_ENABLED && mConnectStatus != ConnectStatusConnected && mScanType != ScanTypeOther) {
                mConnectStatus = ConnectStatusConnecting;
                mScanType = ScanTypeFirstStart;
                mConnectType = ConnectTypeAuto;
                App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_OPEN_WIFI_SUCCESS);
            } else if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLED) {
                App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS);
            }
        }

        /**
         * COMPLETED is in the list, so a finished handshake counts as disconnected when the
         * network state is DISCONNECTED or UNKNOWN. The SSID must also match wifiBean wrapped in
         * quotes; if either SSID is null the match defaults to true.
         */
        private boolean isWifiDisconnect() {
            refreshWifiInfo();
            String wifiInfoState = mWifiAdmin.getWifiInfo().getSupplicantState().toString();
            String connectionState = mNetworkInfo.getState().toString();

            String tmstr = mWifiAdmin.getWifiInfo().getSSID();
            String twstr = wifiBean.getSSID();

            boolean equal = true;
            if (tmstr != null && twstr != null)
                equal = mWifiAdmin.getWifiInfo().getSSID().equals("\"" + wifiBean.getSSID() + "\"");

            return (mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.DISCONNECTED
                    || mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED
                    || mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.INACTIVE
                    || mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.UNINITIALIZED
                    || mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.DORMANT)

                    && (mNetworkInfo.getState() == NetworkInfo.State.DISCONNECTED
                    || mNetworkInfo.getState() == NetworkInfo.State.UNKNOWN)

                    && equal;
        }

        /**
         * Connected only when the supplicant reports COMPLETED and the Wi-Fi network state is
         * CONNECTED at the same time.
         */
        private boolean isWifiConnect() {
            refreshWifiInfo();
            return (mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED)
                    && (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED);
        }
    }


}
