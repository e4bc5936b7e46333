/*
 * Drives the home screen of an app that works with a Wi-Fi storage device. It shows tiles that
 * open other screens, plus icons for login state, battery, network light, SD card and USB, music
 * playback and, when enabled, backup and camera upload. Device state arrives through broadcast
 * receivers and command callbacks, and much of the UI updating goes through one Handler that
 * switches on integer message codes. The online or offline status from
 * RegistDeviceUserInfoInStance decides which queries are sent and which icons show; both the
 * initial setup and each status broadcast apply it through receiveDeviceStatusChangeNotifyHandle.
 * Receivers are registered in onCreate and again on configuration change, and are unregistered in
 * finish; a phone-state listener pauses music during calls and resumes it afterwards.
 */
package com.SelvoTro.HomePage;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.AppExitDialog;
import com.SelvoTro.dialog.UpdataDialog;
import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.SelvoTro.dialog.basedialog.IBtnClickListenerRecall;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.SelvoTro.sharetowifidisk.ShareToWifiDiskActivity;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.BasicHandleRelated.wifimanage.receiver.WifiChangeReceiver;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.HomePage.GetSupportService;

public class HomePageWiFiDiskActivity extends Activity implements ISuperHomePageActivity {
    private RelativeLayout main_music_layout;
    private LinearLayout main_explore_layout;
    private LinearLayout main_settings_layout;
    private LinearLayout main_bottom_ll_online_offline;
    private RelativeLayout main_video_layout;
    private RelativeLayout main_photo_layout;
    private LinearLayout main_documents_layout;
    private RelativeLayout main_documents_text_layout;
    private RelativeLayout main_explore_text_layout;
    private RelativeLayout main_settings_text_layout;
    private TextView main_documents_text;
    private TextView main_explore_text;
    private TextView main_settings_text;
    private ImageView loginOrLogout;
    private TextView loginOrLogoutTv;
    /**
     * ivQrcode and isBackupIcon follow FunctionSwitch flags. cameraBtn starts hidden and is shown
     * only while the device is online and camera_upload_switch is on.
     */
    private ImageView ivQrcode, isBackupIcon, isSdcardIcon, isUsbIcon, cameraBtn;

    private TextView main_video_text;
    private TextView main_picture_text;
    private TextView main_music_text;
    private TextView main_logo_tv;

    private ImageView mPowerImageView;
    private ImageView mNetStatusImageView;
    /**
     * One toast is reused by the low-power and temperature warnings, so a new warning replaces the
     * previous text instead of queueing a second toast.
     */
    private Toast mToast;

    /**
     * Sends device commands (the firmware version query and the set-version request here) and
     * reports their results to mWiFiCmdRecallHandle. It is recreated on each
     * initChildViewControlValue call.
     */
    private WifiDeviceHandle mWifiDeviceHandle;

    /**
     * Message codes for the shared handler. handleMessage switches on msg.what alone, so every
     * code used with it must stay distinct, including the camera codes 1115 and 1116 below.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LED_STATUS = 0;//刷新网络状态图标
    private static final int HANDLER_MESSAGE_GET_LED_STATUS = 1;
    private static final int HANDLER_MESSAGE_REFRESH_LED_OFFLINE = 2;
    private static final int HANDLER_MESSAGE_GET_POWER_STATUS = 12;//获取电池电量
    private static final int HANDLER_MESSAGE_REFRESH_POWER_STATUS = 11;
    private static final int HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER = 13;
    private static final int HANDLER_MESSAGE_TEMP_LOW = 15;
    private static final int HANDLER_MESSAGE_TEMP_HIGH = 14;

    private static final int CMD_RESULT_BATTERY_SUCCESS = 3;
    private static final int CMD_RESULT_BATTERY_FAIL = 4;

    private static final int MSG_SDCARD_USB_GET_DISK_INFO = 5;//获取SD卡信息的通知
    private static final int MSG_SDCARD_USB_SET_OFFLINE = 6;//将SD卡和USB设置为离线
    private static final int MSG_SDCARD_USB_REFRUSH_UI = 7;//通知刷新SD卡和USB图标
    private static final int MSG_SDCARD_USB_REMOVE_SDCARD = 8;//点击SD卡图标移除SD卡
    private static final int MSG_SDCARD_USB_REMOVE_USB = 9;//点击usb图标移除usb

    private static final int MSG_SDCARD_USB_FINISH_REMOVE_DEVICE = 10;//移除设备完成
    private static final int HANDLER_MESSAGE_TEMP_CHOOSE_NOT_SHOW = 16;//显示固件升级对话框
    private static final int HANDLER_MESSAGE_SET_FW_UPGRADE_VERSION = 17;//设置固件升级版本
    private static final int HANDLER_MESSAGE_UPDATE_FAIL = 18;//固件升级命令失败

    /**
     * Command id that successRecall matches to recognise the firmware-version reply; any other
     * command id falls through that switch with no action.
     */
    private static final int CMD_GET_FW_UPGRADE_VERSION = 146;

    /**
     * Values compared with RegistDeviceUserInfoInStance.getDeviceStatus().
     * receiveDeviceStatusChangeNotifyHandle treats anything but 1 as offline. Other checks compare
     * against one constant explicitly, so a third value such as 0 counts as neither online nor
     * offline in those checks.
     */
    private static final int DEVICE_STATUS_ONLINE = 1;
    private static final int DEVICE_STATUS_OFFLINE = 2;

    /**
     * Codes posted to the handler by the camera-check thread with the result of cameraIsCanUse.
     */
    private static final int CAMERA_PERMISSION_OK = 1115;
    private static final int CAMERA_PERMISSION_NO = 1116;

    /**
     * Preference key, stored through SpUtils, recording that the camera check has already failed
     * once. The permission dialog appears only on failures after that first one.
     */
    private final String IS_CAMERA_NO_PERMISSION_FIRST = "IS_CAMERA_NO_PERMISSION_FIRST";
    private SpUtils spUtil;

    private static final int MUSIC_PLAY_STATUS_NULL = 1; //第一次进入或应用意外退出，无音乐信息
    private static final int MUSIC_PLAY_STATUS_PLAY = 2;//正在播放
    private static final int MUSIC_PLAY_STATUS_PAUSE = 3;//暂停播放
    /**
     * Last music state drawn. musicPlayerIsOpen redraws only when the newly computed state differs
     * from this value. Because it starts at NULL, the layout's own icon stays in place until a
     * different state is computed.
     */
    private int musicStaus = MUSIC_PLAY_STATUS_NULL;
    private ImageView mIvMusicControl;
    private AppExitDialog mAppExitdDialog = null;
    private CenterDialog mCameraNoPermissionDialog = null;
    /**
     * Logic helpers built with the shared handler. handleMessage reads their state back through
     * getPowerLevel, getLedStatus and getShowType. They stay null until initChildViewControlValue
     * runs, which is why several callers check for null.
     */
    private PowerStatusLogicHandler mPowerStatusLogic = null;
    private NetworkStatusLogicHandler mNetStatusLogic = null;
    private SdcardUsbStatusLogicHandler mSdcardLogic;

    /**
     * Receivers are kept in fields so unRegisterBoadcastReceiverHandle can pass the exact
     * instances that were registered. Each registration replaces them with new objects.
     */
    private BroadcastReceiver mNotificationClickReceiver;
    private HomePageRegisterReceiver mRegisterBoadcastReceiver = null;
    private WifiChangeReceiver mWifiChangeReceiver = null;
    /**
     * True while the offline (local) view is shown. setTextValue reads it, so a language change
     * redraws the matching login label.
     */
    private boolean mIsShowLocal = true;
    /**
     * Limits the offline auto-registration in onResume to at most once per activity instance. It
     * is cleared only when that registration actually runs.
     */
    private boolean isFistRun = true;


    public HomePageWiFiDiskActivity() {

    }

    /**
     * Order matters here. The camera dialog must exist before initChildViewControlValue, because
     * bandingClickListener attaches a listener to mCameraNoPermissionDialog and would fail on
     * null. spUtil must exist before any CAMERA_PERMISSION_NO message is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        UtilTools.setStatusBarColor(this, R.color.appwhite);
        // Light status-bar mode is tried through the two vendor helpers first. Only when both
        // return false is the standard flag used, and only on API 23 and later, where
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists.
        if (!UtilTools.FlymeSetStatusBarLightMode(getWindow(), true) && !UtilTools.MIUISetStatusBarLightMode(getWindow(), true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        spUtil = new SpUtils(this);
        registerBoadcastReceiverHandle();

        mCameraNoPermissionDialog = new CenterDialog(this, Strings.getString(R.string.HomePage_Msg_NoCameraPermission, this));
        initChildViewControlValue();
        mAppExitdDialog = new AppExitDialog(this);
        autoClearCache();
        initTelephonyManager();
        initUpdataApk();
        // Music click handling that reads MusicSQLManager.getCurSong depends on this
        // initialisation having run in onCreate.
        MusicSQLManager.getInstance().initDao(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onResume()");
        // Each time the screen returns, the shared MainFrameHandleInstance is pointed back at this
        // activity. Later dialogs and toasts that use the current context then target this screen.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(HomePageWiFiDiskActivity.this);
        //1.首次进入且设备离线时自动注册
        if (isFistRun && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == DEVICE_STATUS_OFFLINE) {
            autoRegisterDevice();
            isFistRun = false;
        }
        //2.音乐图标控制显示
        musicPlayerIsOpen();
        //3.检查电量和灯光显示
        checkPowerLedStatus();
        //4.检查SD卡和USB显示
        checkSDCardAndUsb();
        //5.检查是否有主动分享
        if (WDApplication.getInstance().getSharePaths().size() != 0 && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == DEVICE_STATUS_ONLINE) {
            // Pending share paths go to the share screen only while the device is online. While it
            // is offline they stay in WDApplication and are checked again on a later resume.
            startActivity(new Intent(HomePageWiFiDiskActivity.this, ShareToWifiDiskActivity.class));
        }
        // When the NFC/QR connection flag reads 2 and the device is offline, registration starts.
        // Setting the flag to 3 stops the next resume from registering again for the same
        // connection.
        if (MainFrameHandleInstance.getInstance().isNFCorQRcodeConnectWifi() == 2 && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == DEVICE_STATUS_OFFLINE) {
            autoRegisterDevice();
            MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(3);
        }
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onConfigurationChanged()");
        // setContentView creates new view objects, so every view field and its click listener must
        // be found and bound again. initChildViewControlValue does that, recreates the logic
        // helpers and reapplies the current device status.
        setContentView(R.layout.activity_homepage);
        // The earlier receivers are unregistered first, then fresh receiver objects are
        // registered and stored in the fields that finish() unregisters.
        unRegisterBoadcastReceiverHandle();
        registerBoadcastReceiverHandle();
        initChildViewControlValue();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A queued low-power warning is dropped so no toast appears for this screen while it is in
        // the background. Other queued messages still run.
        handler.removeMessages(HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER);
    }

    @Override
    public void finish() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification id 7 is the same id the mini-player close action cancels.
        notificationManager.cancel(7);//删除通知栏图标
        MiniPlayerUtils.stop();
        if (MainFrameHandleInstance.getInstance().getCurrentContext() != null) {
            // stopListenerService needs a context. When none is registered, only the player stop
            // above takes effect.
            MiniPlayerUtils.stopListenerService(MainFrameHandleInstance.getInstance().getCurrentContext());
        }
        unRegisterBoadcastReceiverHandle();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        stopClearCache();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit-confirmation dialog. No branch calls super.onKeyDown, and every key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            mAppExitdDialog.dialogshow(R.string.Login_MSG_Exit_Info);
        }
        return false;
    }

    @Override
    public void initChildViewControlValue() {
        // Views are looked up first because bandingClickListener and setTextValue use them.
        // mWifiDeviceHandle and mSdcardLogic are created after the status is applied, so on first
        // creation the firmware and disk queries inside that call see null and are skipped by
        // their null checks.
        initUIViewValue();
        bandingClickListener();
        setTextValue();
        mPowerStatusLogic = new PowerStatusLogicHandler(handler);
        mNetStatusLogic = new NetworkStatusLogicHandler(handler);
        receiveDeviceStatusChangeNotifyHandle(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
        mSdcardLogic = new SdcardUsbStatusLogicHandler(HomePageWiFiDiskActivity.this, handler);
    }

    private void initUIViewValue() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "Homepage init widget  __initUIViewValue__");
        main_music_layout = (RelativeLayout) this.findViewById(R.id.main_centre_music_rl);
        main_video_layout = (RelativeLayout) this.findViewById(R.id.main_centre_video_rl);
        main_photo_layout = (RelativeLayout) this.findViewById(R.id.main_centre_photo_rl);
        main_explore_layout = (LinearLayout) this.findViewById(R.id.main_centre_explore_ll);
        main_settings_layout = (LinearLayout) this.findViewById(R.id.main_centre_settings_ll);
        main_documents_layout = (LinearLayout) this.findViewById(R.id.main_centre_documents_ll);

        main_bottom_ll_online_offline = (LinearLayout) this.findViewById(R.id.main_bottom_ll_online_offline);
        ivQrcode = (ImageView) this.findViewById(R.id.main_bottom_ll_qrcode);
        isBackupIcon = (ImageView) this.findViewById(R.id.main_bottom_ll_backup_icon);
        isSdcardIcon = (ImageView) this.findViewById(R.id.main_bottom_ll_sdcard_icon);
        isUsbIcon = (ImageView) this.findViewById(R.id.main_bottom_ll_usb_icon);
        cameraBtn = (ImageView) this.findViewById(R.id.main_bottom_ll_camera);
        // The camera button and the battery icon start hidden.
        // receiveDeviceStatusChangeNotifyHandle and handlerRefreshPowerStatus decide later whether
        // they appear.
        cameraBtn.setVisibility(View.GONE);

        main_documents_text_layout = (RelativeLayout) this.findViewById(R.id.main_centre_documents_ll_ll);
        main_explore_text_layout = (RelativeLayout) this.findViewById(R.id.main_centre_explore_ll_ll);
        main_settings_text_layout = (RelativeLayout) this.findViewById(R.id.main_centre_settings_ll_ll);

        main_documents_text = (TextView) this.findViewById(R.id.main_centre_documents_ll_tv);
        main_explore_text = (TextView) this.findViewById(R.id.main_centre_explore_ll_tv);
        main_settings_text = (TextView) this.findViewById(R.id.main_centre_settings_ll_tv);
        main_documents_text.setGravity(Gravity.CENTER_HORIZONTAL);
        main_explore_text.setGravity(Gravity.CENTER_HORIZONTAL);
        main_settings_text.setGravity(Gravity.CENTER_HORIZONTAL);

        main_video_text = (TextView) this.findViewById(R.id.main_text_video);
        main_picture_text = (TextView) this.findViewById(R.id.main_text_picture);
        main_music_text = (TextView) this.findViewById(R.id.main_text_music);
        main_logo_tv = (TextView) this.findViewById(R.id.homepage_topbar_logo);
        mIvMusicControl = (ImageView) this.findViewById(R.id.main_centre_music_control_iv);
        loginOrLogout = (ImageView) this.findViewById(R.id.main_top_ll_ll02_ivnetwork);
        loginOrLogoutTv = (TextView) this.findViewById(R.id.main_bottom_ll_ll02_txlogin_or_out);

        mPowerImageView = (ImageView) findViewById(R.id.homepgae_topbar_ll_power);
        mPowerImageView.setVisibility(View.GONE);
        mNetStatusImageView = (ImageView) findViewById(R.id.homepgae_topbar_ll_net);
        // The network icon starts in the disconnected image until an LED status refresh replaces
        // it.
        mNetStatusImageView.setImageResource(R.drawable.homepage_netwrok_disconnect);

        if (FunctionSwitch.qrcode_function_switch) {
            ivQrcode.setVisibility(View.VISIBLE);
        } else {
            ivQrcode.setVisibility(View.GONE);
        }
        if (FunctionSwitch.backup_function_switch) {
            isBackupIcon.setVisibility(View.VISIBLE);
        } else {
            isBackupIcon.setVisibility(View.GONE);
        }
    }


    private void setTextValue() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "Homepage set statusinfo  __setTextValue__");
        main_explore_text.setText(Strings.getString(R.string.Main_Label_Explorer, this));
        main_settings_text.setText(Strings.getString(R.string.Main_Label_System, this));
        main_documents_text.setText(Strings.getString(R.string.Main_Label_Document, this));
        if (mIsShowLocal) {
            loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_Out_Status, this));
        } else {
            loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_In_Status, this));
        }
        main_video_text.setText(Strings.getString(R.string.Main_Label_Vedio, this));
        main_music_text.setText(Strings.getString(R.string.Main_Label_Music, this));
        main_picture_text.setText(Strings.getString(R.string.Main_Label_Photo, this));

    }


    /**
     * One listener serves every home-screen view and dispatches by view id. The container, text
     * and icon ids of a tile share one case, so tapping any of them opens the same screen.
     */
    View.OnClickListener on_Click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.main_bottom_ll_ll02_txlogin_or_out:
                case R.id.main_bottom_ll_online_offline:
                case R.id.main_top_ll_ll02_ivnetwork:
                    // Acts only while the device is offline; see logoutOrLogin.
                    logoutOrLogin();
                    break;
                case R.id.main_bottom_ll_qrcode://扫一扫
                    MainFrameHandleInstance.getInstance().showQRCodeActivity();
                    break;
                case R.id.main_bottom_ll_backup_icon://跳转到信息备份的WiFi界面
                    MainFrameHandleInstance.getInstance().showBackupActivity(HomePageWiFiDiskActivity.this);
                    UMengEventUtil.onBackupModulEvent(HomePageWiFiDiskActivity.this, UMengEventUtil.newMap("Click", "点击"));
                    break;
                case R.id.main_bottom_ll_sdcard_icon://SD卡图标点击
                    // Removal goes through the handler, which shows the progress dialog before it
                    // sends the removal command.
                    handler.sendEmptyMessage(MSG_SDCARD_USB_REMOVE_SDCARD);
                    break;
                case R.id.main_bottom_ll_usb_icon:
                    //USB图标点击事件
                    handler.sendEmptyMessage(MSG_SDCARD_USB_REMOVE_USB);
                    break;
                case R.id.main_bottom_ll_music_status:
                    musicPlayStatusChange();
                    break;
                case R.id.main_bottom_ll_camera:
                    //相机
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "检查相机权限：" + System.currentTimeMillis());

                            boolean cameraIsCanUse = cameraIsCanUse();

                            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "检查相机权限：" + System.currentTimeMillis() + "--isCameraCanUse:" + cameraIsCanUse);
                            if (cameraIsCanUse) {
                                handler.sendEmptyMessage(CAMERA_PERMISSION_OK);
                            } else {
                                handler.sendEmptyMessage(CAMERA_PERMISSION_NO);
                            }
                        }
                    }).start();
                    break;
                case R.id.main_centre_music_rl://Music
                    openAudioActivity();
                    UMengEventUtil.onMusicModulEvent(HomePageWiFiDiskActivity.this, UMengEventUtil.newMap("Click", "点击"));
                    break;
                case R.id.main_centre_video_rl://Video
                    openVedioActivity();
                    UMengEventUtil.onMovieModulEvent(HomePageWiFiDiskActivity.this, UMengEventUtil.newMap("Click", "点击"));
                    break;
                case R.id.main_centre_photo_rl://Photo
                    openImageActivity();
                    UMengEventUtil.onPictureModulEvent(HomePageWiFiDiskActivity.this, UMengEventUtil.newMap("Click", "点击"));
                    break;
                case R.id.main_centre_music_control_iv://音乐控制
                    // Records only an analytics event, and only when a current song exists.
                    if (MusicSQLManager.getInstance().getCurSong() != null) {
                        UMengEventUtil.onMusicModulEvent(HomePageWiFiDiskActivity.this, UMengEventUtil.newMap("Click", "点击"));
                    }
                    break;
                case R.id.main_centre_explore_ll_ll:
                case R.id.main_centre_explore_ll://Explorer
                    openExplorerActivity();
                    UMengEventUtil.onFileModulEvent(HomePageWiFiDiskActivity.this, UMengEventUtil.newMap("Click", "点击"));
                    break;
                case R.id.main_centre_settings_ll_ll:
                case R.id.main_centre_settings_ll:
                    openSettingActivity();
                    UMengEventUtil.onSettingsModulEvent(HomePageWiFiDiskActivity.this, UMengEventUtil.newMap("Click", "点击"));
                    break;
                case R.id.main_centre_documents_ll_ll:
                case R.id.main_centre_documents_ll:
                    openDocumentsActivity();
                    UMengEventUtil.onFileModulEvent(HomePageWiFiDiskActivity.this, UMengEventUtil.newMap("Click", "点击"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks access by opening the default camera and writing its own parameters back. Any
     * exception gives false, including the failure that follows when Camera.open() returns null
     * because there is no back camera. Example: permission denied, open throws, result false,
     * CAMERA_PERMISSION_NO posted.
     */
    public boolean cameraIsCanUse() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "cameraIsCanUse()");
        boolean isCanUse = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            camera.setParameters(params);
        } catch (Exception e) {
            isCanUse = false;
        }

        // Release has its own try so a release failure cannot change the result. The camera must
        // be released, or later opens by this app or others fail while it is held.
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    @Override
    public void bandingClickListener() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "Homepage bind clickListener  __bandingClickListener__");
        main_music_layout.setOnClickListener(on_Click);
        main_video_layout.setOnClickListener(on_Click);
        main_photo_layout.setOnClickListener(on_Click);
        mIvMusicControl.setOnClickListener(on_Click);
        main_explore_layout.setOnClickListener(on_Click);
        main_settings_layout.setOnClickListener(on_Click);
        main_documents_layout.setOnClickListener(on_Click);
        main_documents_text_layout.setOnClickListener(on_Click);
        main_explore_text_layout.setOnClickListener(on_Click);
        main_settings_text_layout.setOnClickListener(on_Click);
        loginOrLogoutTv.setOnClickListener(on_Click);
        loginOrLogout.setOnClickListener(on_Click);
        main_bottom_ll_online_offline.setOnClickListener(on_Click);
        ivQrcode.setOnClickListener(on_Click);
        isBackupIcon.setOnClickListener(on_Click);
        isSdcardIcon.setOnClickListener(on_Click);
        isUsbIcon.setOnClickListener(on_Click);
        cameraBtn.setOnClickListener(on_Click);
        // OK closes the dialog and opens this app's system details page, where camera permission
        // can be granted; cancel only closes the dialog.
        mCameraNoPermissionDialog.setBtnClickListener(new IBtnClickListenerRecall() {
            @Override
            public void cancelBtnClickListener() {
                mCameraNoPermissionDialog.dismiss();
            }

            @Override
            public void okBtnClickListener() {
                mCameraNoPermissionDialog.dismiss();
                startActivity(getAppDetailSettingIntent());
            }
        });
    }

    public void openExplorerActivity() {
        MainFrameHandleInstance.getInstance().showExplorerActivity(HomePageWiFiDiskActivity.this);
    }

    public void openSettingActivity() {
        MainFrameHandleInstance.getInstance().showSettingActivity(HomePageWiFiDiskActivity.this);
    }

    public void openDocumentsActivity() {
        MainFrameHandleInstance.getInstance().showDocumentActivity(HomePageWiFiDiskActivity.this);
    }

    public void openVedioActivity() {
        MainFrameHandleInstance.getInstance().showMovieActivity(HomePageWiFiDiskActivity.this);
    }

    public void openAudioActivity() {
        MainFrameHandleInstance.getInstance().showAudioActivity(HomePageWiFiDiskActivity.this);
    }

    public void openImageActivity() {
        MainFrameHandleInstance.getInstance().showImageActivity(HomePageWiFiDiskActivity.this);
    }

    // 自动连接
    @Override
    public void autoRegisterDevice() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "Begin registerDevice  __autoRegisterDevice__ ");
        MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle(HomePageWiFiDiskActivity.this);
    }

    // 自动清除缓存
    @Override
    public void autoClearCache() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "Begin ClearCache  __autoClearCache__ ");
        // Starts the cache watch on the CacheSetHandle instance returned by getInstance(this), the
        // same accessor stopClearCache uses to stop it.
        CacheSetHandle.getInstance(this).startWatchOnCache();
    }

    // 停止清除缓存
    @Override
    public void stopClearCache() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "__stopClearCache__ ");
        CacheSetHandle.getInstance(this).setRunning(false);
    }

    /**
     * Applies one device status to the whole screen. Only DEVICE_STATUS_ONLINE takes the online
     * branch, which also queries the firmware version. Any other value takes the offline branch,
     * including 0 from a broadcast without the extra. The battery, disk and login-button checks
     * read the status again from RegistDeviceUserInfoInStance, not from this parameter.
     */
    private void receiveDeviceStatusChangeNotifyHandle(int status) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "receiveDeviceStatusChangeNotifyHandle() isOnLine = " + status);
        //音乐播放状态图标控制
        musicPlayerIsOpen();
        if (status == DEVICE_STATUS_ONLINE) {//设备在线
            if (FunctionSwitch.backup_function_switch) {
                isBackupIcon.setVisibility(View.VISIBLE);
            }
            if (FunctionSwitch.camera_upload_switch) {
                cameraBtn.setVisibility(View.VISIBLE);
            }
            showDeviceView();
            sendGetNewVersion();
            checkPowerLedStatus();
            checkSDCardAndUsb();
            checkLoginBtnEnable();
        } else {
            isBackupIcon.setVisibility(View.GONE);
            cameraBtn.setVisibility(View.GONE);
            showLocalView();
            checkPowerLedStatus();
            checkSDCardAndUsb();
            checkLoginBtnEnable();
        }
    }

    public void showLocalView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showLocalView()");
        mIsShowLocal = true;
        loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_Out_Status, this));
        loginOrLogout.setImageResource(R.drawable.homepage_offline_icon);
        // The values 2 and 1 passed to setCurShowStatus equal DEVICE_STATUS_OFFLINE and
        // DEVICE_STATUS_ONLINE.
        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
    }

    public void showDeviceView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showDeviceView()");
        mIsShowLocal = false;
        loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_In_Status, this));
        loginOrLogout.setImageResource(R.drawable.homepage_logged);
        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(1);
    }

    private void logoutOrLogin() {
        // No logout path exists here. While the device is online the click does nothing, and
        // checkLoginBtnEnable also makes these views non-clickable in that state.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == DEVICE_STATUS_OFFLINE) {
            autoRegisterDevice();
        }
    }

    @Override
    public void initUpdataApk() {
    }

    private void sendGetNewVersion() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetNewVersion()");
        // The reply is matched against CMD_GET_FW_UPGRADE_VERSION in successRecall, which decides
        // whether the upgrade dialog is offered.
        if (mWifiDeviceHandle != null) {
            mWifiDeviceHandle.sendGetFWUpgradeVersion();
        }
    }

    // 接收到设备状态改变通知
    @Override
    public void deviceStatusChange(Intent intent) {
        // A broadcast without the DeviceStatus extra yields 0, which the offline branch handles.
        receiveDeviceStatusChangeNotifyHandle(intent.getIntExtra("DeviceStatus", 0));
    }

    @Override
    public void languageChange() {
        setTextValue();
    }

    @Override
    public void unRegisterBoadcastReceiverHandle() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "Homepage unRegisterBroadcast  __unRegisterBoadcastReceiverHandle__");
        //反注册广播
        unregisterReceiver(mRegisterBoadcastReceiver);
        unregisterReceiver(mNotificationClickReceiver);
        unregisterReceiver(mWifiChangeReceiver);
    }

    @Override
    public void registerBoadcastReceiverHandle() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "registerBoadcastReceiverHandle()");
        // One filter covers the app-internal notices and the call broadcasts, and
        // HomePageRegisterReceiver dispatches them all.
        IntentFilter registBoadcastFilter = new IntentFilter();
        registBoadcastFilter.addAction("DeviceStatusChangeNotifyReflash");
        registBoadcastFilter.addAction("languageChangeNotify");
        registBoadcastFilter.addAction("ClearCacheFileNotify");
        registBoadcastFilter.addAction("languageChangeNotify");
        registBoadcastFilter.addAction("updata dialog dismiss");

        //来电铃声数据广播
        registBoadcastFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        registBoadcastFilter.addAction("android.intent.action.PHONE_STATE");
        // A new receiver object is created on every registration, so the field always holds the
        // instance that the next unregister must remove.
        mRegisterBoadcastReceiver = new HomePageRegisterReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mRegisterBoadcastReceiver, registBoadcastFilter, RECEIVER_NOT_EXPORTED);//RECEIVER_NOT_EXPORTED 仅接收应用内及系统广播
        } else {
            registerReceiver(mRegisterBoadcastReceiver, registBoadcastFilter);
        }
        // These two register the notification-button and Wi-Fi receivers. All three must be in
        // place before unRegisterBoadcastReceiverHandle runs.
        registerNotificationClickReciver();
        registerWiFiChangeReciver();
    }

    private void registerWiFiChangeReciver() { //监听连接WiFi的变化
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "registerWiFiChangeReciver()");
        IntentFilter registBoadcastFilter = new IntentFilter();
        registBoadcastFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registBoadcastFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registBoadcastFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        registBoadcastFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mWifiChangeReceiver = new WifiChangeReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mWifiChangeReceiver, registBoadcastFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(mWifiChangeReceiver, registBoadcastFilter);
        }
    }

    /**
     * Receives the results of commands sent through mWifiDeviceHandle and forwards them to the
     * handler instead of touching the UI directly.
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int cmd) {
            if (mWifiDeviceHandle == null)
                return;
            switch (cmd) {
                case CMD_GET_FW_UPGRADE_VERSION:
                    AutoUpdate autoUpdate = mWifiDeviceHandle.getAutoUpdate();
                    if (autoUpdate == null) {
                        return;
                    }
                    String newVersion = autoUpdate.getNewFirmwareVersion();
                    String localVersion = autoUpdate.getLocalFirmwareVersion();
                    // An upgrade is offered only when the two version strings differ and
                    // WDApplication.getPormit allows the new version. Example: local "1.0", new
                    // "1.1" and permit true post HANDLER_MESSAGE_TEMP_CHOOSE_NOT_SHOW carrying
                    // "1.1". Equal strings post nothing.
                    if (!localVersion.equals(newVersion) && WDApplication.getInstance().getPormit(newVersion)) {
                        // Posting to the handler keeps dialog creation inside handleMessage, on
                        // the handler's thread, whatever thread this callback runs on.
                        Message msg = new Message();
                        msg.what = HANDLER_MESSAGE_TEMP_CHOOSE_NOT_SHOW;
                        msg.obj = newVersion;
                        handler.sendMessage(msg);
                    }
                    break;
            }
        }

        @Override
        public void errorRecall(int cmd) {
            // Every failed command posts the failure code, not only the firmware ones.
            // handleMessage reacts only while the upgrade dialog is showing.
            handler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_FAIL);
        }
    };

    @Override
    public void musicPlayerIsOpen() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "musicPlayerIsOpen()");
        // Starts from PLAY and steps down: NULL when the player is not initialised, PAUSE when it
        // is initialised but not playing. Example: initialised, getMusicStatus false, musicStaus
        // PLAY; the result is PAUSE, which differs, so the pause icon is drawn.
        int tempStaus = MUSIC_PLAY_STATUS_PLAY;
        if (!MusicPlayerInstance.getInstance().isInitPlayer()) {
            tempStaus = MUSIC_PLAY_STATUS_NULL;
        } else {
            //local播放器
            if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
                tempStaus = MUSIC_PLAY_STATUS_PAUSE;
            }
        }
        if (tempStaus != musicStaus) {
            musicStaus = tempStaus;
            refreshMusicStatusView(musicStaus);
        }
    }

    @Override
    public void refreshMusicStatusView(int status) {
        if (status == MUSIC_PLAY_STATUS_NULL) {
            mIvMusicControl.setVisibility(View.VISIBLE);
            mIvMusicControl.setImageResource(R.drawable.homepage_title_music_icon);
        } else if (status == MUSIC_PLAY_STATUS_PLAY) {
            mIvMusicControl.setVisibility(View.VISIBLE);
            // The play state uses an animated drawable that needs an explicit start, otherwise
            // only its first frame shows. The cast requires music_play_animation to be an
            // animation-list drawable.
            mIvMusicControl.setImageResource(R.drawable.music_play_animation);
            ((AnimationDrawable) mIvMusicControl.getDrawable()).start();
        } else if (status == MUSIC_PLAY_STATUS_PAUSE) {
            mIvMusicControl.setVisibility(View.VISIBLE);
            mIvMusicControl.setImageResource(R.drawable.phone_main_muisc_plag3_pause);//pause
        }
    }

    private void musicPlayStatusChange() {
    }

    private void checkPowerLedStatus() {
        //电池
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "checkPowerLedStatus()");
        // Online: the battery query is posted through the handler, only when battery display is
        // supported, while the LED query is sent at once. Offline: both icons are reset to
        // disconnected, and pending GET messages are removed so no query fires after the device
        // has gone.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == DEVICE_STATUS_ONLINE) {
            if (mPowerStatusLogic != null && GetSupportService.getInstance().isSupportShowBattery()) {
                handler.sendEmptyMessage(HANDLER_MESSAGE_GET_POWER_STATUS);
            }
            //网络
            if (mNetStatusLogic != null) {
                mNetStatusLogic.sendGetLedStatus();
            }
        } else {
            //电池
            if (mPowerStatusLogic != null && GetSupportService.getInstance().isSupportShowBattery()) {
                mPowerImageView.setVisibility(View.GONE);
                mPowerStatusLogic.setPowerDisconnect();
                handler.removeMessages(HANDLER_MESSAGE_GET_POWER_STATUS);
            }
            //网络
            if (mNetStatusLogic != null) {
                mNetStatusLogic.setLedDisconnect();
                mNetStatusImageView.setImageResource(R.drawable.homepage_netwrok_disconnect);
                handler.removeMessages(HANDLER_MESSAGE_GET_LED_STATUS);
            }
        }
    }

    /**
     * 创建方式和其他的一样的，只是接收的action要写成你在通知栏上添加按钮的时候添加的action。
     */
    class NotificationInforReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The actions come from the mini-player notification buttons. Previous and next only
            // change the track, while play/pause and close also redraw the home-screen music icon.
            String action = intent.getAction();
            if (action.equals("ActionMiniPlayerLast")) {
                MiniPlayerUtils.playMusic(false, HomePageWiFiDiskActivity.this);
            } else if (action.equals("ActionMiniPlayerNext")) {
                MiniPlayerUtils.playMusic(true, HomePageWiFiDiskActivity.this);
            } else if (action.equals("ActionMiniPlayerPlayOrPause")) {
                MiniPlayerUtils.playpause(HomePageWiFiDiskActivity.this);
                musicPlayerIsOpen();
            } else if (action.equals("ActionMiniPlayerClose")) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(7);//删除通知栏图标
                // If the music player screen is the current one, it is finished as well, because
                // playback is being stopped.
                if (MainFrameHandleInstance.getInstance().getCurrentContext() instanceof MusicPlayerActivity) {
                    MainFrameHandleInstance.getInstance().finishCurrActivity();
                }
                MiniPlayerUtils.stop();
                musicPlayerIsOpen();
            }
        }

    }

    private void checkSDCardAndUsb() {
        boolean isOnline = false;
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == DEVICE_STATUS_ONLINE) {
            isOnline = true;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "checkSDCardAndUsb() deviceIsOnline = " + isOnline);
        // While online, disk info is requested from mSdcardLogic directly. While offline,
        // MSG_SDCARD_USB_SET_OFFLINE goes through the handler, which resets mSdcardLogic and hides
        // both icons.
        if (isOnline) {
            if (mSdcardLogic != null) {
                mSdcardLogic.sendGetDiskInfoCmd();
            }
        } else {
            handler.sendEmptyMessage(MSG_SDCARD_USB_SET_OFFLINE);
        }
    }

    /**
     * 控制登陆按键的是否可以点击
     */
    private void checkLoginBtnEnable() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "checkLoginBtnEnable()");
        // Offline enables the login icon, text and bar so a tap can start registration. Online
        // disables all three, which matches logoutOrLogin doing nothing in that state.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == DEVICE_STATUS_OFFLINE) {
            loginOrLogout.setEnabled(true);
            loginOrLogout.setClickable(true);
            loginOrLogout.setSoundEffectsEnabled(true);
            loginOrLogoutTv.setClickable(true);
            main_bottom_ll_online_offline.setClickable(true);
        } else {
            loginOrLogout.setEnabled(false);
            loginOrLogout.setClickable(false);
            loginOrLogout.setSoundEffectsEnabled(false);
            loginOrLogoutTv.setClickable(false);
            main_bottom_ll_online_offline.setClickable(false);
        }
    }

    // 使用消息机制进行界面的刷新
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MESSAGE_REFRESH_LED_STATUS:
                    handlerRefreshLedStatus();
                    break;
                case HANDLER_MESSAGE_REFRESH_LED_OFFLINE:
                    handlerRefreshLedOffline();
                    break;
                case HANDLER_MESSAGE_GET_LED_STATUS:
                    // LED queries can also be requested through this code. checkPowerLedStatus
                    // removes any pending one when the device goes offline.
                    mNetStatusLogic.sendGetLedStatus();
                    break;
                case HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER:
                    handlerNotifyLowPower();
                    break;
                case HANDLER_MESSAGE_TEMP_HIGH:
                    handlerNotifyTempHigh();
                    break;
                case HANDLER_MESSAGE_TEMP_LOW:
                    handlerNotifyTempLow();
                    break;
                case HANDLER_MESSAGE_GET_POWER_STATUS:
                    mPowerStatusLogic.sendGetPowerStatus();
                    break;
                case HANDLER_MESSAGE_REFRESH_POWER_STATUS:
                    handlerRefreshPowerStatus();
                    break;
                case HANDLER_MESSAGE_TEMP_CHOOSE_NOT_SHOW: {
                    String newVersion = (String) msg.obj;
                    // The permit is checked again here, since it may have changed after the
                    // message was posted. A new dialog opens only when none is showing, so
                    // repeated version replies don't stack dialogs.
                    if (WDApplication.getInstance().getPormit(newVersion) && (updataDialog == null || !updataDialog.isShowing())) {
                        updataDialog = new UpdataDialog(HomePageWiFiDiskActivity.this, handler);
                        updataDialog.setVersion(newVersion);
                        updataDialog.show();
                    }
                    break;
                }
                case HANDLER_MESSAGE_SET_FW_UPGRADE_VERSION:
                    mWifiDeviceHandle.sendSetFWUpgradeVersion();
                    break;
                case HANDLER_MESSAGE_UPDATE_FAIL:
                    // The failure toast appears only while an upgrade dialog is open, so failures
                    // of unrelated commands stay silent.
                    if (updataDialog != null && updataDialog.isShowing()) {
                        updataDialog.dismiss();
                        UtilTools.showToast(HomePageWiFiDiskActivity.this, Strings.getString(R.string.Settings_MSG_Updata_Fail, HomePageWiFiDiskActivity.this));
                    }
                    break;
                case MSG_SDCARD_USB_GET_DISK_INFO:
                    if (mSdcardLogic != null) {
                        mSdcardLogic.sendGetDiskInfoCmd();
                    }
                    break;
                case MSG_SDCARD_USB_SET_OFFLINE:
                    handlerSdcardUsbOffline();
                    break;
                case MSG_SDCARD_USB_REFRUSH_UI:
                    handlerSdcardUsbRefrushUI();
                    break;
                case MSG_SDCARD_USB_REMOVE_SDCARD:
                    if (mSdcardLogic != null) {
                        // The progress dialog opened here is closed by
                        // MSG_SDCARD_USB_FINISH_REMOVE_DEVICE, whose arg1 selects the success or
                        // failure toast.
                        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                        mSdcardLogic.sendRemoveSDCard();//3.接收通知刷新UI
                    }
                    break;
                case MSG_SDCARD_USB_REMOVE_USB:
                    if (mSdcardLogic != null) {
                        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                        mSdcardLogic.SendRemoveUsb();//3.接收通知刷新UI
                    }
                    break;
                case MSG_SDCARD_USB_FINISH_REMOVE_DEVICE:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    handlerSdcardUsbFinishRemove(msg.arg1);
                    break;
                case CAMERA_PERMISSION_OK:
                    MainFrameHandleInstance.getInstance().showCameraAndTakePictureActivity(HomePageWiFiDiskActivity.this);
                    UMengEventUtil.onCameraModulEvent(HomePageWiFiDiskActivity.this, UMengEventUtil.newMap("Click", "点击"));
                    break;
                case CAMERA_PERMISSION_NO: {
                    //1.检查是否存在
                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "没有获取相机权限_检查权限: " + spUtil.getBoolean(IS_CAMERA_NO_PERMISSION_FIRST, false));
                    // The first failure only stores the flag and shows nothing. From the second
                    // failure on, the dialog appears, and a dialog already on screen is dismissed
                    // and shown again. Example: fresh install, first tap denied, flag set, nothing
                    // shown; second tap denied, dialog shown.
                    if (!spUtil.getBoolean(IS_CAMERA_NO_PERMISSION_FIRST, false)) {
                        spUtil.putBoolean(IS_CAMERA_NO_PERMISSION_FIRST, true);
                    } else {
                        if (mCameraNoPermissionDialog.isShowing()) {
                            mCameraNoPermissionDialog.dismiss();
                        }
                        mCameraNoPermissionDialog.show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Maps levels 0 to 4 to five battery images, 4 full and 0 low. Any other level keeps the
     * previous image but still makes the icon visible. With support_get_battery_status off, the
     * icon is hidden whatever the level.
     */
    public void handlerRefreshPowerStatus() {
        if (FunctionSwitch.support_get_battery_status) {
            int power = mPowerStatusLogic.getPowerLevel();
            if (power == 4) {
                mPowerImageView.setImageResource(R.drawable.ic_homeview_power_point100);
            } else if (power == 3) {
                mPowerImageView.setImageResource(R.drawable.ic_homeview_power_point60);
            } else if (power == 2) {
                mPowerImageView.setImageResource(R.drawable.ic_homeview_power_point40);
            } else if (power == 1) {
                mPowerImageView.setImageResource(R.drawable.ic_homeview_power_point20);
            } else if (power == 0) {
                mPowerImageView.setImageResource(R.drawable.ic_homeview_power_point_lower);
            }
            mPowerImageView.setVisibility(View.VISIBLE);
        } else {
            mPowerImageView.setVisibility(View.GONE);
        }
    }


    private void handlerSdcardUsbRefrushUI() {
        if (mSdcardLogic != null) {
            // showType codes: 1 SD only, 2 USB only, 3 neither, 4 both; any other value hides both
            // icons. In cases 2 and 4 the USB icon is made visible only when
            // support_can_remove_usb is on; otherwise it keeps its previous visibility rather than
            // being hidden.
            int showTypeStr = mSdcardLogic.getShowType();
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "handlerSdcardUsbRefrushUI() showTypeStr = " + showTypeStr);
            if (showTypeStr == 3) {//不显示
                isSdcardIcon.setVisibility(View.GONE);
                isUsbIcon.setVisibility(View.GONE);
            } else if (showTypeStr == 1) {//显示SD卡
                isSdcardIcon.setVisibility(View.VISIBLE);
                isUsbIcon.setVisibility(View.GONE);
            } else if (showTypeStr == 2) {//显示usb
                isSdcardIcon.setVisibility(View.GONE);
                if (FunctionSwitch.support_can_remove_usb) {
                    isUsbIcon.setVisibility(View.VISIBLE);
                }
            } else if (showTypeStr == 4) {//显示SD卡和usb
                isSdcardIcon.setVisibility(View.VISIBLE);
                if (FunctionSwitch.support_can_remove_usb) {
                    isUsbIcon.setVisibility(View.VISIBLE);
                }
            } else {
                isSdcardIcon.setVisibility(View.GONE);
                isUsbIcon.setVisibility(View.GONE);
            }
        }
    }

    private void handlerSdcardUsbFinishRemove(int type) {
        // Type 1 shows the success toast and type 2 the failure toast; any other value shows
        // nothing.
        if (type == 1) {
            Toast.makeText(this, Strings.getString(R.string.Main_MSG_SD_CARD_USB_Remove_Success, this), Toast.LENGTH_SHORT).show();
        } else if (type == 2) {
            Toast.makeText(this, Strings.getString(R.string.Main_MSG_SD_CARD_USB_Remove_Fail, this), Toast.LENGTH_SHORT).show();
        }
    }

    private void handlerSdcardUsbOffline() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "handlerSdcardUsbOffline()");
        // Nothing changes before mSdcardLogic exists. The icons are only changed when they are not
        // already GONE.
        if (mSdcardLogic != null) {
            mSdcardLogic.setSdcardUsbOffline();
            if (isSdcardIcon.getVisibility() != View.GONE) {
                isSdcardIcon.setVisibility(View.GONE);
            }
            if (isUsbIcon.getVisibility() != View.GONE) {
                isUsbIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The single upgrade dialog. handleMessage and the dismiss broadcast check isShowing on it
     * before acting.
     */
    private UpdataDialog updataDialog;
    private final MyPhoneStateListener mPhoneStateListener = new MyPhoneStateListener();
    /**
     * Set when a call interrupts music that was playing. Only then does the idle state resume
     * playback, so music that was already paused before the call stays paused.
     */
    private boolean mMusicPausedByCall = false;

    /**
     * Must run before the pause, because it reads whether music is still playing. During one call
     * (ringing, then off-hook) the first call sets true and later calls see paused music and leave
     * it unchanged; only CALL_STATE_IDLE clears it.
     */
    private void markMusicPausedByCall() {
        if (MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().getMusicStatus()) {
            mMusicPausedByCall = true;
        }
    }

    private class HomePageRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action strings here must match those added in registerBoadcastReceiverHandle
            // exactly, including the space in "updata dialog dismiss". Actions with no case fall
            // to default and are ignored.
            String action = intent.getAction();
            switch (action) {
                case "DeviceStatusChangeNotifyReflash":
                    deviceStatusChange(intent);
                    break;
                case "languageChangeNotify":
                    languageChange();
                    break;
                case "updata dialog dismiss":
                    if (updataDialog != null && updataDialog.isShowing()) {
                        updataDialog.dismiss();
                    }
                    break;
                case "android.intent.action.NEW_OUTGOING_CALL":
                    // 去电广播
                    markMusicPausedByCall();
                    MiniPlayerUtils.pauseMusicPlay(HomePageWiFiDiskActivity.this);
                    musicPlayerIsOpen();
                    break;
                case "android.intent.action.PHONE_STATE":
                    // 来电广播
                    TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The same listener is registered on every PHONE_STATE broadcast, so only one
                    // reacts to call state changes; finish() removes it.
                    tel.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initTelephonyManager() {

    }

    /**
     * Pauses on ringing or off-hook and resumes on idle. It shares mMusicPausedByCall with the
     * outgoing-call branch of HomePageRegisterReceiver.
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Returning to idle resumes playback only when it was playing before the call
                // paused it and is still paused.
                case TelephonyManager.CALL_STATE_IDLE:  // 0
                    if (mMusicPausedByCall && MusicPlayerInstance.getInstance().isInitPlayer() && !MusicPlayerInstance.getInstance().getMusicStatus()) {
                        MiniPlayerUtils.playpause(HomePageWiFiDiskActivity.this);
                    }
                    mMusicPausedByCall = false;
                    musicPlayerIsOpen();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:  // 2
                case TelephonyManager.CALL_STATE_RINGING:
                    // Same order as the outgoing-call branch: mark first, then pause, then redraw
                    // the music icon from the new player state.
                    markMusicPausedByCall();
                    MiniPlayerUtils.pauseMusicPlay(HomePageWiFiDiskActivity.this);
                    musicPlayerIsOpen();
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    // 设备低电量提示
    public void handlerNotifyLowPower() {
        // Uses MainFrameHandleInstance's current context rather than this activity to build the
        // toast, and reuses the same toast after its first creation.
        if (mToast != null) {
            mToast.setText(Strings.getLow_BettryTop(MainFrameHandleInstance.getInstance().getCurrentContext()));
        } else {
            mToast = Toast.makeText(MainFrameHandleInstance.getInstance().getCurrentContext(), Strings.getLow_BettryTop(MainFrameHandleInstance.getInstance().getCurrentContext()), Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Same reuse pattern as handlerNotifyLowPower, with the high-temperature text.
     */
    public void handlerNotifyTempHigh() {
        if (mToast != null) {
            mToast.setText(Strings.getTemperature_HeightTop(MainFrameHandleInstance.getInstance().getCurrentContext()));
        } else {
            mToast = Toast.makeText(MainFrameHandleInstance.getInstance().getCurrentContext(), Strings.getTemperature_HeightTop(MainFrameHandleInstance.getInstance().getCurrentContext()), Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Same reuse pattern as handlerNotifyLowPower, with the low-temperature text.
     */
    public void handlerNotifyTempLow() {
        if (mToast != null) {
            mToast.setText(Strings.getTemperature_LowerTop(MainFrameHandleInstance.getInstance().getCurrentContext()));
        } else {
            mToast = Toast.makeText(MainFrameHandleInstance.getInstance().getCurrentContext(), Strings.getTemperature_LowerTop(MainFrameHandleInstance.getInstance().getCurrentContext()), Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void handlerRefreshLedStatus() {
        mNetStatusImageView.setVisibility(View.VISIBLE);
        // Status 0 shows the connected image and 1 the disconnected one. Any other value keeps the
        // current image, although the icon is still made visible.
        int status = mNetStatusLogic.getLedStatus();
        if (status == 0) {
            mNetStatusImageView.setImageResource(R.drawable.homepage_network_connect);
        } else if (status == 1) {
            mNetStatusImageView.setImageResource(R.drawable.homepage_netwrok_disconnect);
        }
    }

    public void handlerRefreshLedOffline() {
        // Resets the helper's stored LED state as well as the image, so both agree on
        // disconnected.
        mNetStatusLogic.setLedDisconnect();
        mNetStatusImageView.setImageResource(R.drawable.homepage_netwrok_disconnect);
    }

    private Intent getAppDetailSettingIntent() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getAppDetailSettingIntent()");
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later open the app's details page through a package URI. Older releases open
        // the settings app's InstalledAppDetails with the package name in an extra. Together the
        // two conditions cover every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }

        return intent;
    }


    /**
     * 注册广播接收
     */
    @Override
    public void registerNotificationClickReciver() {
        IntentFilter registBoadcastFilter = new IntentFilter();
        registBoadcastFilter.addAction("ActionMiniPlayerLast");
        registBoadcastFilter.addAction("ActionMiniPlayerNext");
        registBoadcastFilter.addAction("ActionMiniPlayerPlayOrPause");
        registBoadcastFilter.addAction("ActionMiniPlayerClose");
        mNotificationClickReceiver = new NotificationInforReceiver();
        // From API 33 the not-exported flag is used. Earlier releases instead require broadcasters
        // to hold WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, so only senders with
        // that permission reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mNotificationClickReceiver, registBoadcastFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNotificationClickReceiver, registBoadcastFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }
}
