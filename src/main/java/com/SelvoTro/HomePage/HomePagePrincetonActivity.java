/*
 * Home screen activity that shows a title, a file-manager entry, a network indicator and a
 * device-connection label. It routes device-status, language, update, call and mini-player
 * notification events to those views and to the music player. onCreate binds the views, builds a
 * NetworkStatusLogicHandler on the shared mHandler, registers three broadcast receivers and starts
 * cache watching. finish unregisters those receivers, removes the call listener and stops cache
 * watching. Device-status broadcasts switch between the local view and the device view, then
 * either request the network LED state or mark it offline. LED results and re-poll timers come
 * back as messages 0 and 1 that NetworkStatusLogicHandler posts to mHandler.
 */
package com.SelvoTro.HomePage;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.AppExitDialog;
import com.SelvoTro.dialog.UpdataDialog;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.BasicHandleRelated.wifimanage.receiver.WifiChangeReceiver;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

/**************************************
 * Princeton主页
 ***********************************/

public class HomePagePrincetonActivity extends Activity implements ISuperHomePageActivity, View.OnClickListener {

    /**
     * Message codes handled by mHandler. NetworkStatusLogicHandler posts the bare numbers 0 and 1,
     * so these values must stay equal to the ones it sends. Code 2 is handled here as well and
     * forces the offline display.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LED_STATUS = 0; //定时获取网络状态回调
    private static final int HANDLER_MESSAGE_GET_LED_STATUS = 1; //每两分钟去获取一次网络状态
    private static final int HANDLER_MESSAGE_REFRESH_LED_OFFLINE = 2; //设备离线时刷新网络状态显示

    private ImageView settingBtnIV; //系统设置适配

    private TextView topTitleTV; //标题
    private TextView fileManageBtnTV; //文件管理
    private TextView networkStatusBtnTV; //网络状态
    private TextView loginStatusBtnTV; //来宾登录

    /**
     * Created in registerBoadcastReceiverHandle and unregistered in finish. It handles device
     * status, language, update-dismiss and call broadcasts.
     */
    private HomePageRegisterReceiver mRegisterBoadcastReceiver = null; //注册广播接收器

    private WifiChangeReceiver mWifiChangeReceiver = null; //WiFi变化广播接收器

    /**
     * Built in initChildViewControlValue around mHandler, so its LED results and timed re-polls
     * arrive as messages 0 and 1 below. Receiver paths that call it rely on onCreate having built
     * it first.
     */
    private NetworkStatusLogicHandler mNetStatusLogic = null; //网络状态检测

    private AppExitDialog mAppExitdDialog = null; //系统退出提示框

    /**
     * True while the local view is shown. setComponentValue reads it to pick the connected or
     * disconnected label, so a language change keeps the current state. Only showLocalView and
     * showDeviceView change it.
     */
    private boolean mIsShowLocal = true; //本地无硬盘显示

    /**
     * Lets onResume start auto-registration at most once per activity instance. It stays true
     * until a resume finds device status 2, so later resumes keep retrying until then.
     */
    private boolean isFistRun = true; //第一次运行需自注册
    private UpdataDialog updataDialog;

    /**
     * Created on the first phone-state broadcast. finish detaches it and sets it back to null.
     */
    private MyPhoneStateListener mPhoneStateListener = null; //电话状态监听

    /**
     * Handler() without a looper binds to the thread that creates it, here the activity's main
     * thread, so every case below updates views on that thread even when the message comes from a
     * network callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 16:
                    //有新版本
                    String version=(String) msg.obj;
                    if (WDApplication.getInstance().getPormit(version)) {
                        if (updataDialog == null || !updataDialog.isShowing()) {
                            updataDialog = new UpdataDialog(HomePagePrincetonActivity.this,mHandler);
                            updataDialog.setVersion(version);
                            updataDialog.show();
                        }
                    }
                    break;
                case 18:
                    //更新启动失败
                    if (updataDialog != null && updataDialog.isShowing()) {
                        updataDialog.dismiss();
                        UtilTools.showToast(HomePagePrincetonActivity.this,
                                Strings.getString(R.string.Settings_MSG_Updata_Fail, HomePagePrincetonActivity.this));
                    }
                    break;
                // Message 0 means the stored LED value changed, message 1 is the timed re-poll,
                // and message 2 forces the offline display.
                case HANDLER_MESSAGE_REFRESH_LED_STATUS:
                    handlerRefreshLedStatus();
                    break;
                case HANDLER_MESSAGE_GET_LED_STATUS:
                    mNetStatusLogic.sendGetLedStatus();
                    break;
                case HANDLER_MESSAGE_REFRESH_LED_OFFLINE:
                    handlerRefreshLedOffline();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_homepage_princeton);

        //状态栏透明
        Window window = getWindow();
        // Translucent status-bar flag lets the layout draw under the system status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //初始化相关控件
        initChildViewControlValue();

        //注册广播接收器
        registerBoadcastReceiverHandle();

        // All three receivers are registered after the views and mNetStatusLogic exist, because
        // their handlers use them. finish unregisters all three, so each must have been registered
        // here first.
        registerNotificationClickReciver();

        //自动清除缓存
        autoClearCache();

        // The call listener is set up by the phone-state case in HomePageRegisterReceiver, not by
        // this call.
        initTelephonyManager();

        MusicSQLManager.getInstance().initDao(this);
    }

    @Override
    protected void onResume() {
        // Makes this activity the frame's current context each time it comes to the front. finish
        // reads that context to stop the mini-player listener service, and the close action checks
        // it for MusicPlayerActivity.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);

        // Device status 2 is the only value that triggers auto-registration, here and in onClick.
        // The flag is cleared only after registration has been started.
        if (isFistRun && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2) {
            //已经找到设备，直接自注册设备
            autoRegisterDevice();

            isFistRun = false;
        }

        super.onResume();
    }

    /**
     * 设置组件上的值
     */
    private void setComponentValue() {
        // Called at startup and on each language change to reload the labels in the current
        // language. The network label is reset to the no-network text; handlerRefreshLedStatus
        // changes it when an LED result arrives.
        topTitleTV.setText(Strings.getString(R.string.Explorer_Label_WiFi_Disk, this));
        fileManageBtnTV.setText(Strings.getString(R.string.Main_Label_Explorer, this));
        networkStatusBtnTV.setText(Strings.getString(R.string.Princeton_Homepage_NoNetwork, this));

        // The selected flag and the text follow mIsShowLocal, matching what showLocalView and
        // showDeviceView set.
        if (mIsShowLocal) {
            loginStatusBtnTV.setSelected(false);
            loginStatusBtnTV.setText(Strings.getString(R.string.Princeton_Homepage_DeviceDisConnected, this));
        } else {
            loginStatusBtnTV.setSelected(true);
            loginStatusBtnTV.setText(Strings.getString(R.string.Princeton_Homepage_DeviceConnected, this));
        }
    }

    @Override
    public void finish() {
        // Id 7 is the same notification that the ActionMiniPlayerClose broadcast cancels.
        NotificationManager NM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NM.cancel(7);

        // Playback is stopped before the receivers go away. Stopping the listener service needs a
        // current context, so that step is skipped when none is set.
        MiniPlayerUtils.stop();
        if (MainFrameHandleInstance.getInstance().getCurrentContext() != null) {
            MiniPlayerUtils.stopListenerService(MainFrameHandleInstance.getInstance().getCurrentContext());
        }

        //在这里取消注册广播接收器
        unRegisterBoadcastReceiverHandle();

        // The listener exists only if a phone-state broadcast has arrived. LISTEN_NONE detaches it
        // from TelephonyManager, and clearing the field lets a later broadcast attach a fresh one.
        if (mPhoneStateListener != null) {
            TelephonyManager telephonyManager =
                    (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
        }

        // Clears the running flag of the cache watcher started by autoClearCache in onCreate.
        stopClearCache();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit confirmation dialog built in initChildViewControlValue. The menu key
        // has no action.
        if (keyCode == KeyEvent.KEYCODE_MENU) { // 弹出菜单

        } else if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键
            // 显示系统提示对话框
            mAppExitdDialog.dialogshow(R.string.Login_MSG_Exit_Info);
        }

        return false;
    }

    @Override
    public void autoRegisterDevice() {
        // The registration itself runs in MainFrameHandleInstance. It is started once from
        // onResume and again from the login-status label, both only when device status is 2.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "autoRegisterDevice()");

        //进行在线设备自注册
        MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();

    }

    @Override
    public void initUpdataApk() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initUpdataApk()");

    }

    @Override
    public void initChildViewControlValue() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initChildViewControlValue()");

        // The view lookups must come before setComponentValue and bandingClickListener, which both
        // use these fields.
        settingBtnIV = (ImageView) findViewById(R.id.iv_homeView_princeton_settingBtn);
        topTitleTV = (TextView) findViewById(R.id.tv_homeView_princeton_top_title);
        fileManageBtnTV = (TextView) findViewById(R.id.tv_homeView_princeton_fileManager);
        networkStatusBtnTV = (TextView) findViewById(R.id.tv_homeView_princeton_network_status);
        loginStatusBtnTV = (TextView) findViewById(R.id.tv_homeView_princeton_login_status);

        //系统退出控件
        mAppExitdDialog = new AppExitDialog(this);

        setComponentValue();

        // mNetStatusLogic is created after the listeners are bound. It needs only mHandler, which
        // exists from construction.
        bandingClickListener();

        //初始化获取网络状态对象
        mNetStatusLogic = new NetworkStatusLogicHandler(mHandler);
    }

    @Override
    public void bandingClickListener() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "bandingClickListener()");

        // All four views send their clicks to onClick, which switches on the view id.
        settingBtnIV.setOnClickListener(this);
        fileManageBtnTV.setOnClickListener(this);
        networkStatusBtnTV.setOnClickListener(this);
        loginStatusBtnTV.setOnClickListener(this);
    }

    // 需注册的广播
    @Override
    public void registerBoadcastReceiverHandle() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "registerBoadcastReceiverHandle()");

        //需要去注册广播接收器
        IntentFilter filter = new IntentFilter();
        // 语言变换
        filter.addAction("languageChangeNotify");
        // 清除缓存文件
        filter.addAction("ClearCacheFileNotify");
        // 语言切换
        filter.addAction("languageChangeNotify");
        //更新取消
        filter.addAction("updata dialog dismiss");
        // 设备状态
        filter.addAction("DeviceStatusChangeNotifyReflash");
        //拨打电话
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        //电话状态
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

        // One receiver instance handles every action in this filter.
        mRegisterBoadcastReceiver = new HomePageRegisterReceiver();
        // From Android O the overload that takes flags is used with RECEIVER_EXPORTED, so
        // broadcasts from outside the app, such as the system call broadcasts, are still
        // delivered.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            registerReceiver(mRegisterBoadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mRegisterBoadcastReceiver, filter);
        }

        // The WiFi receiver is registered here too, so unRegisterBoadcastReceiverHandle removes it
        // along with this one.
        registerWiFiChangeReciver();
    }

    private void registerWiFiChangeReciver() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "registerWiFiChangeReciver()");
        IntentFilter filter = new IntentFilter();
        // Covers WiFi link state, WiFi radio state, supplicant state and general connectivity
        // changes. The handling is inside WifiChangeReceiver.
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mWifiChangeReceiver = new WifiChangeReceiver();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            registerReceiver(mWifiChangeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mWifiChangeReceiver, filter);
        }
    }

    @Override
    public void unRegisterBoadcastReceiverHandle() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "unRegisterBoadcastReceiverHandle()");

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on all three registrations in onCreate having run.
        unregisterReceiver(mRegisterBoadcastReceiver);
        unregisterReceiver(mNotificationClickReceiver);
        unregisterReceiver(mWifiChangeReceiver);
    }

    /**************
     * 广播接收器
     ******************/
    private class HomePageRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "HomePageRegisterReceiver onReceive() action = " + action);

            // Each action in the filter from registerBoadcastReceiverHandle has a case here; the
            // WiFi actions go to WifiChangeReceiver instead.
            switch (action) {
                case "DeviceStatusChangeNotifyReflash":
                    //设备状态发生变化
                    deviceStatusChange(intent);
                    break;
                case "languageChangeNotify":
                    //语言切换
                    languageChange();
                    break;
                case "updata dialog dismiss":
                    //更新
                    if (updataDialog != null && updataDialog.isShowing()) {
                        updataDialog.dismiss();
                    }

                    break;
                case Intent.ACTION_NEW_OUTGOING_CALL://拨打电话

                    // An outgoing call pauses playback at once, before the call-state listener
                    // sees the offhook state.
                    MiniPlayerUtils.pauseMusicPlay(HomePagePrincetonActivity.this);

                    musicPlayerIsOpen();
                    break;
                case TelephonyManager.ACTION_PHONE_STATE_CHANGED://电话状态
                    TelephonyManager telephonyManager =
                            (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // A single listener is registered on the first phone state broadcast and
                    // removed in finish.
                    if (mPhoneStateListener == null) {
                        mPhoneStateListener = new MyPhoneStateListener();
                        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                    break;

            }
        }
    }

    private class MyPhoneStateListener extends PhoneStateListener {
        /**
         * Set once a ringing or offhook state found the player initialised and playing. IDLE uses
         * it so that it toggles only playback that this listener paused.
         */
        private boolean mPausedByCall = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "MyPhoneStateListener onCallStateChanged() state = " + state);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:

                    // When a call ends, playback is toggled only if the ringing or offhook cases
                    // paused it.
                    if (mPausedByCall) {
                        mPausedByCall = false;
                        MiniPlayerUtils.playpause(HomePagePrincetonActivity.this);
                    }

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    // OR-ing keeps the flag through a ring-then-answer sequence. Example: music is
                    // playing at RINGING, so the flag becomes true and playback is paused. At
                    // OFFHOOK the right side is false, but the flag stays true, and IDLE then
                    // toggles playback back on.
                    mPausedByCall |= MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().getMusicStatus();
                    MiniPlayerUtils.pauseMusicPlay(HomePagePrincetonActivity.this);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:

                    mPausedByCall |= MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().getMusicStatus();
                    MiniPlayerUtils.pauseMusicPlay(HomePagePrincetonActivity.this);
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }


    @Override
    public void deviceStatusChange(Intent intent) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "deviceStatusChange()");

        // A missing DeviceStatus extra defaults to 0, which, like any value other than 1, is
        // treated as disconnected.
        receiveDeviceStatusChangeNotifyHandle(intent.getIntExtra("DeviceStatus", 0));
    }

    @Override
    public void languageChange() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "languageChange()");

        // The labels are re-applied from mIsShowLocal, so the connection label keeps its state in
        // the new language.
        setComponentValue();
    }


    /**
     * Created and registered in registerNotificationClickReciver, unregistered in finish.
     */
    private NotificationInforReceiver mNotificationClickReceiver;

    @Override
    public void registerNotificationClickReciver() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "registerNotificationClickReciver()");

        IntentFilter filter = new IntentFilter();
        filter.addAction("ActionMiniPlayerLast");
        filter.addAction("ActionMiniPlayerNext");
        filter.addAction("ActionMiniPlayerPlayOrPause");
        filter.addAction("ActionMiniPlayerClose");

        mNotificationClickReceiver = new NotificationInforReceiver();

        // From Android 13 the receiver is flagged as not exported. Before that, registering with a
        // permission limits senders to holders of WDApplication's dynamic-receiver permission.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mNotificationClickReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNotificationClickReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    class NotificationInforReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "NotificationInforReceiver onReceive() action = " + action);

            // Last calls playMusic with false and Next with true; PlayOrPause toggles the current
            // state.
            if (action.equals("ActionMiniPlayerLast")) {
                MiniPlayerUtils.playMusic(false, HomePagePrincetonActivity.this);
            } else if (action.equals("ActionMiniPlayerNext")) {
                MiniPlayerUtils.playMusic(true, HomePagePrincetonActivity.this);
            } else if (action.equals("ActionMiniPlayerPlayOrPause")) {
                MiniPlayerUtils.playpause(HomePagePrincetonActivity.this);
            } else if (action.equals("ActionMiniPlayerClose")) {
                // Close removes notification 7 and finishes the music player screen only when it
                // is the current context, then stops playback.
                NotificationManager NM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NM.cancel(7);

                if (MainFrameHandleInstance.getInstance().getCurrentContext() instanceof MusicPlayerActivity) {
                    MainFrameHandleInstance.getInstance().finishCurrActivity();
                }

                MiniPlayerUtils.stop();
            }
        }
    }

    @Override
    public void autoClearCache() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "autoClearCache()");

        // Starts the cache watcher. stopClearCache in finish clears its running flag.
        CacheSetHandle.getInstance(this).startWatchOnCache();
    }

    @Override
    public void stopClearCache() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "stopClearCache()");

        CacheSetHandle.getInstance(this).setRunning(false);
    }

    @Override
    public void musicPlayerIsOpen() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "musicPlayerIsOpen()");

        //没有处理
    }

    @Override
    public void refreshMusicStatusView(int status) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "refreshMusicStatusView() status = " + status);

        //没有处理
    }

    @Override
    public void initTelephonyManager() {
    }

    @Override
    public void onClick(View v) {
        // The network-status view has no case here.
        switch (v.getId()) {
            case R.id.iv_homeView_princeton_settingBtn:
                //进入系统设置界面
                MainFrameHandleInstance.getInstance().showSettingActivity(this);
                break;
            case R.id.tv_homeView_princeton_fileManager:
                //进入文件管理
                MainFrameHandleInstance.getInstance().showExplorerActivity(this);
                break;
            case R.id.tv_homeView_princeton_login_status:
                //重新注册设备
                if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2) {
                    //已经找到设备，直接自注册设备
                    autoRegisterDevice();
                }

                break;
        }
    }

    /**
     * @Description : TODO(刷新网络指示灯状态)
     */
    public void handlerRefreshLedStatus() {

        // Maps the LED value kept by mNetStatusLogic. A value of 0 selects the label and shows the
        // has-network text; 1 deselects it and shows the no-network text. Any other value, such as
        // the initial -2 before any result arrives, leaves the label unchanged.
        int cur_status = mNetStatusLogic.getLedStatus();

        if (cur_status == 0) {
            networkStatusBtnTV.setSelected(true);
            networkStatusBtnTV.setText(Strings.getString(R.string.Princeton_Homepage_HasNetwork, this));
        } else if (cur_status == 1) {
            networkStatusBtnTV.setSelected(false);
            networkStatusBtnTV.setText(Strings.getString(R.string.Princeton_Homepage_NoNetwork, this));
        }

    }

    /**
     * @Description : TODO(刷新设备离线后网络状态)
     */
    public void handlerRefreshLedOffline() {
        // Forces the stored LED value to 1, so the next success callback compares against the
        // offline value. Example: if the device then reports 0, the value differs and message 0
        // refreshes the label to has-network.
        mNetStatusLogic.setLedDisconnect();
        networkStatusBtnTV.setSelected(false);
        networkStatusBtnTV.setText(Strings.getString(R.string.Princeton_Homepage_NoNetwork, this));
    }

    /**********************************分隔符  下面三种方法为主要方法*****************************************************/

    /**
     * @Description : TODO(处理设备连接断开连接发送广播)
     */
    private void receiveDeviceStatusChangeNotifyHandle(int isOnLine) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "receiveDeviceStatusChangeNotifyHandle() isOnLine = " + isOnLine);

        //更新音乐播放器状态
        musicPlayerIsOpen();

        // Only 1 counts as online. The LED check that follows reads the status held by
        // RegistDeviceUserInfoInStance, not this extra.
        if (isOnLine == 1) {
            //连接

            showDeviceView();
        } else {
            //断开

            showLocalView();
        }

        checkNetworkLedStatus();
    }

    /**
     * @Description : TODO(检测设备在线灯是否发生变化)
     */
    private void checkNetworkLedStatus() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "checkNetworkLedStatus()");

        // Requests the LED state only when the registered device status is 1. Otherwise it marks
        // the LED offline and drops any pending message 1, which stops the two-minute and
        // two-second re-poll cycle until the next request.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
            //已经找到设备，才去发送获取网络状态指令
            if (mNetStatusLogic != null) {
                mNetStatusLogic.sendGetLedStatus();
            }
        } else {
            //将状态置为离线
            if (mNetStatusLogic != null) {
                mNetStatusLogic.setLedDisconnect();
                networkStatusBtnTV.setSelected(false);

                mHandler.removeMessages(HANDLER_MESSAGE_GET_LED_STATUS);
            }

        }
    }

    /**
     * @Description : TODO(显示本地视图)
     */
    public void showLocalView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showLocalView()");

        // Records the local view for setComponentValue and enables the label so that it can
        // trigger re-registration. Show status 2 is stored in the shared user-info singleton.
        mIsShowLocal = true;

        loginStatusBtnTV.setText(Strings.getString(R.string.Princeton_Homepage_DeviceDisConnected, this));
        loginStatusBtnTV.setSelected(false);
        loginStatusBtnTV.setEnabled(true);

        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
    }

    /**
     * @Description : TODO(显示硬盘视图)
     */
    public void showDeviceView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showDeviceView()");

        // Records the device view. The label is selected and disabled, so it takes no clicks, and
        // show status 1 is stored in the shared singleton.
        mIsShowLocal = false;

        loginStatusBtnTV.setText(Strings.getString(R.string.Princeton_Homepage_DeviceConnected, this));
        loginStatusBtnTV.setSelected(true);
        loginStatusBtnTV.setEnabled(false);

        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(1);
    }
}
