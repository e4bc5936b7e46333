/*
 * Runs the app's home screen. The screen has an internal storage card, two external storage cards,
 * and a two-row horizontal grid of eight feature tiles, and it keeps all of them in step with an
 * attached storage device. Plug events come from a background callback and are moved onto the UI
 * thread. There they update the shared Constants card flags and card count and start disk-info
 * queries on worker threads. The query results come back through mHandler, which refreshes the
 * cards and enables or disables tiles. Receivers registered in onCreate and removed in onDestroy
 * feed language, device, call, screen, mini-player and backup events into the same state. A second
 * Handler, handler, runs the auto backup steps up to a countdown dialog.
 */
package com.SelvoTro.HomePage;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.AutoBackup.Dialog.AutoBackupPointDialog;
import com.SelvoTro.AutoBackup.Util.InitBackupDataInstance;
import com.SelvoTro.HomePage.adapter.LinearHolder;
import com.SelvoTro.HomePage.adapter.RecyclerAdapter;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.AppExitDialog;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.dialog.StorageUpdataDialog;
import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.SelvoTro.dialog.basedialog.IBtnClickListenerRecall;
import com.SelvoTro.initframe.CheckAndRequestPermissionsInstance;
import com.SelvoTro.initframe.UstorageDeviceInstance;
import com.SelvoTro.newCamera.utils.FileUtil;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.SelvoTro.newphonebackup.activity.InitPhoneBackupActivity;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.newphonebackup.utils.AutoPhoneBackupUtil;
import com.SelvoTro.newphonebackup.utils.StartBackupClassDataAllUtil;
import com.SelvoTro.sharetowifidisk.ShareToWifiDiskActivity;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.filemanager.localfilemanager.LocalFileDevices;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.jni.AOADeviceHandle.AOADevicePlugHandle;
import com.jni.UStorageDeviceModule;
import com.jni.logmanage.LogManagerWD;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.searchmodule.DeviceSearchStorageInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the home page for the ISuperHomePageActivity callbacks, handles clicks on the top bar
 * and storage cards, and takes grid tile clicks from RecyclerAdapter; the tile position passed to
 * onItemClick is the index into namesId and iconsId.
 */
public class HomePageActivity extends Activity implements ISuperHomePageActivity, View.OnClickListener, RecyclerAdapter.RecyclerViewItemClickListener {

    private TextView homeTitleTV;
    private ImageView homeSettingBtn;
    private RelativeLayout topBarLayout;

    private RelativeLayout insideStorageLayoutRL;
    private RelativeLayout externalStorageLayoutRL;
    private RelativeLayout externalStorageLayoutRLSD;
    private ImageView insideStorageIconIV;
    private ImageView externalStorageIconIV;
    private ImageView externalSDStorageIconIV;
    private ProgressBar insideStoragePB;
    private ProgressBar externalStoragePB;
    private ProgressBar externalStoragePBSD;
    private TextView insideStorageTitleTV;
    private TextView externalStorageTitleTV;
    private TextView externalStorageTitleTVSD;
    private TextView insideStorageUsedContentTV;
    private TextView externalStorageUsedContentTV;
    private TextView externalStorageUsedContentTVSD;
    private TextView insideStorageAvaliableContentTV;
    private TextView externalStorageAvaliableContentTV;
    private TextView externalStorageAvaliableContentTVSD;

    private RecyclerView mRecyclerView;
    private RecyclerAdapter mRecyclerAdapter;

    /**
     * Preference store shared by the log toggle, the camera permission memory and the auto backup
     * switch; onCreate creates it before setLogOff reads from it.
     */
    private SpUtils  spUtil;
    /**
     * Preference key holding the log toggle; the title tap handler flips it and setLogOff applies
     * it at start-up.
     */
    private final String IS_OPEN_OR_OFF = "IS_OPEN_OR_OFF";
    /**
     * Preference key set after the first failed camera probe, so only the second and later
     * failures show the no-permission dialog.
     */
    private final String IS_CAMERA_NO_PERMISSION_FIRST = "IS_CAMERA_NO_PERMISSION_FIRST";

    /**
     * Created in initChildViewControlValue; onKeyDown shows it for the Back key.
     */
    private AppExitDialog              mAppExitdDialog                  = null;
    private CenterDialog mCameraNoPermissionDialog = null;
    /**
     * The three logic handlers are built in initLogic around mHandler, so requests they make and
     * results they report arrive there as messages.
     */
    private PowerStatusLogicHandler    mPowerStatusLogic                = null;
    private NetworkStatusLogicHandler  mNetStatusLogic                  = null;
    private SdcardUsbStatusLogicHandler mSdcardLogic;
    /**
     * At most one firmware update dialog is kept; mHandler only creates a new one when this is
     * null or no longer showing.
     */
    private StorageUpdataDialog updataDialog;

    private HomePageRegisterReceiver   mRegisterBoadcastReceiver        = null;
    private BroadcastReceiver mNotificationClickReceiver;

    /**
     * Message codes posted to mHandler from the camera probe thread started by grid tile 6.
     */
    private static final int CAMERA_PERMISSION_OK = 1115;
    private static final int CAMERA_PERMISSION_NO = 1116;

    /**
     * Counts taps on the title text; the tenth tap toggles logging and resets the count to 0.
     */
    private int logNum = 0;
    /**
     * Gate for the external disk queries: isShowExternalStorageView and
     * isShowExternalStorageSDView only query the device when this is true, and the plug callback
     * sets it.
     */
    private boolean isCheck = false;

    private ImageView mMusicIcon;
    /**
     * Music icon states, decided by musicPlayerIsOpen from whether the player is initialised and
     * whether it is playing.
     */
    private static final int MUSIC_PLAY_STATUS_NULL = 1;
    private static final int MUSIC_PLAY_STATUS_PLAY = 2;
    private static final int MUSIC_PLAY_STATUS_PAUSE = 3;

    /**
     * Last music state drawn on the top bar icon; it starts as no player.
     */
    private int musicStaus = MUSIC_PLAY_STATUS_NULL;

    /**
     * Codes 0, 4, 100 and 2 are handled by the handler field, not mHandler, so they can share
     * values with mHandler codes such as SHOW_OR__PROCESS_FORMAT and
     * HANDLER_MESSAGE_REFRESH_LED_OFFLINE without clashing.
     */
    public static final int LOAD_DATA_FINISH = 0;
    public static final int CAMLIST_GET_FINIS = 4;
    public static final int SHOW_COUNT_DOWN_DIALOG = 100;
    public static final int SCREEN_OFF = 2;
    /**
     * mHandler codes that carry a disk-info result: arg1 is the error code and obj is the
     * UsbDiskInfo filled by the worker thread.
     */
    private static final int REFLASH_CARD0_STORAGE = 20;
    private static final int REFLASH_CARD1_STORAGE = 21;
    /**
     * Two dots under the grid that show which half of the tiles is in view; the scroll listener
     * swaps their red and gray backgrounds.
     */
    private View         mCircleOne, mCircleTwo;

    /**
     * mCurWidth adds up the horizontal scroll offsets reported to the listener. mWidth is the
     * threshold, set by getWidth to a third of the display width.
     */
    private int mCurWidth;
    private int mWidth;

    /**
     * Tile labels in grid order. This array pairs with iconsId entry by entry, both have eight
     * entries, and onItemClick cases 0 to 7 follow the same order. getItemDatas loops over iconsId
     * and indexes this array, so the two arrays must stay the same length.
     */
    public static int[] namesId = {R.string.Main_Label_Photo, R.string.Settings_Main_Label_Backup, R.string.Main_Label_Vedio,
            R.string.Main_Label_Explorer, R.string.Main_Label_Music, R.string.ContactsBackupVC_title, R.string.HomePage_Camera_Lable, R.string.Migration_Label_main};
    /**
     * Tile icons, index-matched to namesId.
     */
    public static int[] iconsId = {R.drawable.homeview_vertical_picturebtn_selecter, R.drawable.homeview_vertical_backupbtn_selecter,
            R.drawable.homeview_vertical_videobtn_selecter, R.drawable.homeview_vertical_explorerbtn_selecter, R.drawable.homeview_vertical_musicbtn_selecter,
            R.drawable.homeview_contact_backup_selector, R.drawable.homeview_vertical_cammerabtn_selecter, R.drawable.homeview_vertical_migrationbtn_selecter};

    /*
     *           UI     Set           Handler Message
     * */
    public static final int SHOW_OR__PROCESS_FORMAT = 100;
    /**
     * mHandler code for a toast whose text is carried in msg.obj as a String.
     */
    public static final int SHOW_TOAST_FORMAT = 102;

    /**
     * mHandler codes. REFRESH_LED_STATUS and REFRESH_LED_OFFLINE are accepted but do nothing,
     * GET_LED_STATUS forwards to the network logic, and the MSG_SDCARD_USB_* codes drive the
     * removal flow with the progress dialog.
     */
    public static final int HANDLER_MESSAGE_REFRESH_LED_STATUS = 0;
    public static final int HANDLER_MESSAGE_GET_LED_STATUS = 1;
    public static final int HANDLER_MESSAGE_REFRESH_LED_OFFLINE = 2;
    public static final int MSG_SDCARD_USB_GET_DISK_INFO = 5;
    public static final int MSG_SDCARD_USB_SET_OFFLINE = 6;
    public static final int MSG_SDCARD_USB_REFRUSH_UI = 7;
    public static final int MSG_SDCARD_USB_REMOVE_SDCARD = 8;
    public static final int MSG_SDCARD_USB_REMOVE_USB = 9;
    public static final int MSG_SDCARD_USB_FINISH_REMOVE_DEVICE = 10;

    /**
     * Event types passed as the type argument of fileSystemInitType; each group has a start and an
     * END event for the whole device and for a single card.
     */
    private static final int USBDEVICE_DEVICE_INPUT = 0;
    private static final int USBDEVICE_DEVICE_INPUT_END = 1;
    private static final int USBDEVICE_DEVICE_OUTPUT = 2;
    private static final int USBDEVICE_DEVICE_OUTPUT_END = 3;
    private static final int USBDEVICE_CARD_INPUT = 4;
    private static final int USBDEVICE_CARD_INPUT_END = 5;
    private static final int USBDEVICE_CARD_OUTPUT = 6;
    private static final int USBDEVICE_CARD_OUTPUT_END = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps after this call run in a fixed order. spUtil has to exist before setLogOff
        // reads it, and getWidth sets mWidth before the scroll listener uses it.
        // initChildViewControlValue creates the views, adapter and dialogs that
        // bandingClickListener then wires up.
        super.onCreate(savedInstanceState);
        LogWD.writeMsg(this, 2, "onCreate()");

        setContentView(R.layout.activity_homepage_rv);

        UtilTools.setStatusBarColor(this, R.color.apptopbgcolor);

        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE
                || Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_OTGDEVICE) {
        } else if (Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE) {

        }
        // When this first setLogOff runs, homeTitleTV is still null, so only the log switches
        // change; the title colour is set later when initChildViewControlValue calls setLogOff
        // again.
        spUtil = new SpUtils(this);
        setLogOff();
        // Registers the five receivers that unRegisterBoadcastReceiverHandle later removes as a
        // set, before the device and storage SDKs start on worker threads.
        registerBoadcastReceiverHandle();
        // Starts attaching the device on a worker thread; plug events come back later through
        // iFileSystemInitSucc.
        initDeviceSDK();
        initUstorageManager();
        getWidth();
        initChildViewControlValue();
        bandingClickListener();
        initLogic();
        // Starts the cache watcher; onDestroy stops it through stopClearCache.
        autoClearCache();

        initTelephonyManager();

        // Hands this activity to the main frame singleton as its context before any of its show*
        // navigation calls are made.
        MainFrameHandleInstance.getInstance().setmContext(this);

        MusicSQLManager.getInstance().initDao(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogWD.writeMsg(this, 2, "onNewIntent()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogWD.writeMsg(this, 2, "onStart()");
        // Shared flag that the showCountDownDialog polling thread reads; onStop clears it and the
        // card-input-end event sets it.
        Constant.isHomepageShow = true;
        // Device status 1 is treated as logged in, which refreshes every card. Otherwise only the
        // internal card is refreshed. The USB card is set to GONE, so it takes no space, while the
        // SD card is set to INVISIBLE, so it keeps its place in the layout.
        if(1 == RegistDeviceUserInfoInStance.getInstance().getDeviceStatus()) {
            setCompanentValue();
        } else {
            getLocalStorage();
            externalStorageLayoutRL.setVisibility(View.GONE);
            externalStorageLayoutRLSD.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // With this cleared, the countdown thread does not fire while the home page is hidden
        // unless the screen-off flag is set.
        Constant.isHomepageShow = false;
    }

    @Override
    protected void onResume() {
        LogWD.writeMsg(this, 2, "onResume()");

        // Redraws the music icon on every resume, because the player may have changed state in
        // another screen.
        musicPlayerIsOpen();

        // Marks this activity as the current one and prepares the shared progress dialog for it,
        // which the format and removal flows later show and hide.
        MainFrameHandleInstance.getInstance().setCurrentContext(HomePageActivity.this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(HomePageActivity.this);

        // Pending share paths open the share screen, but only when logged in; the check repeats on
        // each resume while the list is not empty.
        if (WDApplication.getInstance().getSharePaths().size() != 0) {
            if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                startActivity(new Intent(this, ShareToWifiDiskActivity.class));
            }
        }

        // Puts the backup tile spinner back if a backup is still running, or clears it if not.
        reStartAnimation();

        super.onResume();
        // Runs the camera file cleanup on each resume, after super.onResume.
        FileUtil.checkAndClearFile(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LogWD.writeMsg(this, 2, "onDestroy()");
        // The call listener exists only once a phone-state broadcast has arrived; LISTEN_NONE
        // detaches it from the telephony service before the activity goes away.
        if (mPhoneCallStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(mPhoneCallStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
        // Tear-down order: receivers, then the cache watcher, then the device module, and finally
        // super.onDestroy.
        unRegisterBoadcastReceiverHandle();
        stopClearCache();
        UstorageDeviceInstance.getInstance().dectoryDeviceModule();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit confirmation instead of being passed to super.onKeyDown; the method
        // returns false for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mAppExitdDialog.dialogshow(R.string.Login_MSG_Exit_Info);
                break;
            case KeyEvent.KEYCODE_MENU:


                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogWD.writeMsg(this, 2, "onConfigurationChanged()");
        // A configuration change rebuilds the layout and all view references. Receivers are
        // unregistered and then registered again here.
        setContentView(R.layout.activity_homepage_rv);

        unRegisterBoadcastReceiverHandle();
        registerBoadcastReceiverHandle();
        // Re-finds every view in the new layout and builds a new adapter and dialogs; initLogic
        // then replaces the three logic handlers with new ones around the same mHandler.
        initChildViewControlValue();
        bandingClickListener();
        initLogic();
    }

    @Override
    public void registerBoadcastReceiverHandle() {
        LogWD.writeMsg(this, 2, "registerBoadcastReceiverHandle()");
        IntentFilter filter = new IntentFilter();
        filter.addAction("DeviceStatusChangeNotifyReflash");
        filter.addAction("ClearCacheFileNotify");
        filter.addAction("languageChangeNotify");
        filter.addAction("updata dialog dismiss");
        filter.addAction("ustorageformathome");
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        mRegisterBoadcastReceiver = new HomePageRegisterReceiver();
        // From API 26 the receiver is registered with the RECEIVER_NOT_EXPORTED flag; older
        // releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(mRegisterBoadcastReceiver, filter ,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mRegisterBoadcastReceiver, filter);
        }

        registerNotificationClickReciver();

        UstorageDeviceInstance.getInstance().registerReceiver(this);

        registerAutoBackup();
        registerScreenOnOrOff();
    }

    @Override
    public void languageChange() {
        LogWD.writeMsg(this, 2, "languageChange()");
        setCompanentValue();
    }

    @Override
    public void deviceStatusChange(Intent intent) {
        LogWD.writeMsg(this, 2, "deviceStatusChange()");
        int nDeviceStatus = intent.getIntExtra("DeviceStatus", 0);
        loginStatusChange(nDeviceStatus);

        musicPlayerIsOpen();
        // The new status is stored after loginStatusChange. The disk-info results it requests are
        // handled later on the main thread, and those handlers read this stored status to decide
        // whether to enable all tiles.
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(nDeviceStatus);

        // The auto backup preference gates the stop step; when auto backup is off, a removal
        // leaves isBackup and the spinner as they are.
        boolean isOpen = spUtil.getBoolean("AUTO_BACKUP_IS_OPEN_OR_OFF", false);
        if (isOpen) {
            stopAutoBackup(nDeviceStatus);
        }

    }

    /**
     * True while an automatic backup runs. It blocks the backup tile, makes onResume restart the
     * spinner, and is cleared by the finish broadcasts and by device removal.
     */
    public boolean isBackup = false;

    /**
     * Constants.CARD counts the cards that finished initialising. At 1 it shows the card whose
     * online flag is set, checking slot 0 first; at 2 it shows both. curShowStatus 1 means the
     * explorer browses the device and 2 means local storage, matching the storage card clicks in
     * onClick.
     */
    private void loginStatusChange(int nDeviceStatus) {
        com.renvenix.logmanage.LogWD.writeMsg(this, 2, "loginStatusChange() nDeviceStatus = " + nDeviceStatus);
        boolean isLogin = (nDeviceStatus == 1);

        if(isLogin) {
            if (Constants.CARD == 1) {
                if (Constants.CARD0_IS_ONLINE) {
                    isShowExternalStorageView(true);
                } else if (Constants.CARD1_IS_ONLINE) {
                    isShowExternalStorageSDView(true);
                }
            } else if (Constants.CARD == 2) {
                isShowExternalStorageView(true);
                isShowExternalStorageSDView(true);
            }
            RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(1);

        } else {
            RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
        }
    }

    @Override
    public void registerNotificationClickReciver() {
        LogWD.writeMsg(this, 2, "registerNotificationClickReciver()");
        IntentFilter filter = new IntentFilter();
        filter.addAction("ActionMiniPlayerLast");
        filter.addAction("ActionMiniPlayerNext");
        filter.addAction("ActionMiniPlayerPlayOrPause");
        filter.addAction("ActionMiniPlayerClose");

        mNotificationClickReceiver = new NotificationInforReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mNotificationClickReceiver, filter ,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNotificationClickReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    @Override
    public void unRegisterBoadcastReceiverHandle() {
        LogWD.writeMsg(this, 2, "unRegisterBoadcastReceiverHandle()");
        unregisterReceiver(mRegisterBoadcastReceiver);
        unregisterReceiver(mNotificationClickReceiver);
        UstorageDeviceInstance.getInstance().unRegisterReceiver(this);
        unregisterReceiver(uploadReciver);
        unregisterReceiver(screenActionReceiver);
    }

    /**
     * Only writes a log line.
     */
    private void initGlSdk() {
        LogWD.writeMsg(this, 2, "initGlSdk()");
    }

    /**
     * Balance of pending file system init steps. DEVICE_INPUT sets it to 0, each CARD_INPUT adds
     * 1, and each INPUT_END subtracts 1. For example, DEVICE_INPUT, CARD_INPUT, DEVICE_INPUT_END
     * and CARD_INPUT_END give 0, 1, 0 and -1, and at -1 the card branch closes the init page.
     */
    private int showPage = 0;

    // Reports file system initialisation events of the attached device, keyed by event type
    private AOADevicePlugHandle.IFileSystemInitSucc iFileSystemInitSucc = new AOADevicePlugHandle.IFileSystemInitSucc() {
        @Override
        public void fileSystemInitType(final int type, final int rec, final int deviceType) {
            LogWD.writeMsg(this, 2, "iFileSystemInitSucc fileSystemInitType() 设备插入,系统初始化 type = " + type + " rec = " + rec);
            com.renvenix.logmanage.LogWD.writeMsg(this, 8, "iFileSystemInitSucc fileSystemInitType() 设备插入,系统初始化 type = " + type + " rec = " + rec + " deviceType: " + deviceType);
            switch (type) {
                case USBDEVICE_DEVICE_INPUT:
                case USBDEVICE_CARD_INPUT:
                    // A failed device-level input (rec below 0) is dropped before any state
                    // changes. A card-level input still runs whatever its rec is.
                    if (type == USBDEVICE_DEVICE_INPUT && rec < 0) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (type == USBDEVICE_DEVICE_INPUT) {
                                showPage = 0;
                            } else {
                                showPage = showPage + 1;
                            }
                            LogWD.writeMsg(this, 2, "iFileSystemInitSucc fileSystemInitType() showPage = " + showPage);
                            com.renvenix.logmanage.LogWD.writeMsg(this, 8, "iFileSystemInitSucc fileSystemInitType() showPage = " + showPage);
                            // Slot 0 is marked online for a card input with rec 0, or for any
                            // input whose deviceType is 0 or 2. For example, CARD_INPUT with rec 1
                            // and deviceType 2 still marks slot 0; slot 1 is only marked when the
                            // first test fails.
                            if ((type == USBDEVICE_CARD_INPUT && rec == 0) || deviceType == 0 || deviceType == 2) {
                                Constants.CARD0_IS_ONLINE = true;
                            } else if (type == USBDEVICE_CARD_INPUT && rec == 1) {
                                Constants.CARD1_IS_ONLINE = true;
                            }
                        }
                    });
                    break;
                case USBDEVICE_DEVICE_INPUT_END:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Closes the init page for every result. rec -1 closes it silently,
                            // other negative values show a title toast, and 0 shows the no-SD-card
                            // message. Only a positive rec continues with login, device type and
                            // auto backup.
                            showPage = showPage - 1;
                            if (rec < 0) {
                                MainFrameHandleInstance.getInstance().stopInitFileSystemPageShow(HomePageActivity.this);
                                if (rec != -1) {
                                    Toast.makeText(HomePageActivity.this, Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Title, HomePageActivity.this), Toast.LENGTH_SHORT).show();
                                }
                            } else if (rec == 0) {
                                MainFrameHandleInstance.getInstance().stopInitFileSystemPageShow(HomePageActivity.this);
                                Toast.makeText(HomePageActivity.this, Strings.getString(R.string.Error_MSG_No_Sdcard, HomePageActivity.this), Toast.LENGTH_SHORT).show();
                            } else {
                                MainFrameHandleInstance.getInstance().stopInitFileSystemPageShow(HomePageActivity.this);
                                // Starts automatic device registration only when the stored status
                                // is not already logged in.
                                if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 1) {
                                    isCheck = true;
                                    if (isCheck) {
                                        MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
                                    }
                                }
                                // Only deviceType 0, 1 or 2 is copied into CURRENT_DEVICE_TYPE;
                                // any other value leaves the earlier type in place.
                                StartBackupClassDataAllUtil.getInstance().setShowresult(true);
                                if (deviceType == 0) {
                                    DeviceSearchStorageInstance.CURRENT_DEVICE_TYPE = 0;
                                } else if (deviceType == 1) {
                                    DeviceSearchStorageInstance.CURRENT_DEVICE_TYPE = 1;
                                } else if (deviceType == 2) {
                                    DeviceSearchStorageInstance.CURRENT_DEVICE_TYPE = 2;
                                }
                                // With auto backup on, it clears any stored countdown dialog,
                                // marks data as wanted and starts loading backup data with
                                // handler. The replies then run the LOAD_DATA_FINISH chain in
                                // handler.
                                boolean isOpen = spUtil.getBoolean("AUTO_BACKUP_IS_OPEN_OR_OFF", false);
                                com.renvenix.logmanage.LogWD.writeMsg(this, 8, "isOpen: " + isOpen);
                                if (isOpen) {
                                    com.renvenix.logmanage.LogWD.writeMsg(this, 8, "进入自动备份: ");
                                    RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(null);
                                    RegistDeviceUserInfoInStance.getInstance().setGetData(true);
                                    InitBackupDataInstance.getInstance().initBackupData(HomePageActivity.this, handler);
                                }
                            }
                        }
                    });
                    break;
                case USBDEVICE_DEVICE_OUTPUT_END:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A full device removal resets the card count and clears the
                            // home-shown flag, so the countdown thread cannot fire. It then
                            // broadcasts status 2 and destroys the device module.
                            Constants.CARD = 0;
                            Constant.isHomepageShow = false;
                            MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(2);
                            UstorageDeviceInstance.getInstance().dectoryDeviceModule();
                        }
                    });
                    break;
                case USBDEVICE_CARD_INPUT_END:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The step balance is checked before rec. A failed card (rec below 0)
                            // can therefore still close the init page but changes nothing else.
                            showPage = showPage - 1;
                            if (showPage < 0) {
                                MainFrameHandleInstance.getInstance().stopInitFileSystemPageShow(HomePageActivity.this);
                            }
                            if (rec < 0) {
                                return;
                            }
                            Constant.isHomepageShow = true;
                            // With the licence check switch off, isCheck opens unconditionally.
                            // Otherwise it stays as the earlier events left it, and registration
                            // starts only for deviceType 1 while logged out.
                            if (!FunctionSwitch.lincese_check_switch) {
                                isCheck = true;
                            }
                            if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 1 && isCheck && deviceType == 1) {
                                MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
                            }
                            // The count goes up before the views are chosen. Going from 0 to 1
                            // with slot 0 online queries slot 0 only; going from 1 to 2 queries
                            // both slots.
                            Constants.CARD++;
                            if (Constants.CARD == 1) {
                                if (Constants.CARD0_IS_ONLINE) {
                                    isShowExternalStorageView(true);
                                } else if (Constants.CARD1_IS_ONLINE) {
                                    isShowExternalStorageSDView(true);
                                }
                            } else if (Constants.CARD == 2) {
                                isShowExternalStorageView(true);
                                isShowExternalStorageSDView(true);
                            }
                            com.renvenix.logmanage.LogWD.writeMsg(this, 8, "iFileSystemInitSucc fileSystemInitType() rec = " + rec + "---Constants.CARD: " + Constants.CARD + "----Constants.CARD0_IS_ONLINE: " + Constants.CARD0_IS_ONLINE);
                        }
                    });
                    break;
                case USBDEVICE_CARD_OUTPUT:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // rec names the slot that was pulled: 0 hides the USB card and 1 hides
                            // the SD card. Any other rec only lowers the count.
                            if (rec == 0) {
                                Constants.CARD0_IS_ONLINE = false;
                                externalStorageLayoutRL.setVisibility(View.GONE);
                            } else if (rec == 1) {
                                Constants.CARD1_IS_ONLINE = false;
                                externalStorageLayoutRLSD.setVisibility(View.GONE);
                            }
                            // Example: with two cards, pulling slot 1 leaves CARD at 1 and sends a
                            // card pull-out broadcast for slot 1. Pulling the last card brings it
                            // to 0, which stores status 2 and broadcasts it like a full removal.
                            Constants.CARD--;
                            if (Constants.CARD == 0) {
                                RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
                                MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(2);
                            } else {
                                MainFrameHandleInstance.getInstance().sendCardPullOutBoradcastNotify(rec);
                            }
                            com.renvenix.logmanage.LogWD.writeMsg(this, 8, "Constants.CARD: " + Constants.CARD);
                        }
                    });
                    break;
                case USBDEVICE_CARD_OUTPUT_END:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    break;
                default:
                    break;
            }
            // Checked after the switch for every event type, so a device request error closes the
            // init page even for types that do not handle it themselves.
            if (rec == UstorageDeviceInstance.DEVICE_REQUEST_ERROR) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainFrameHandleInstance.getInstance().stopInitFileSystemPageShow(HomePageActivity.this);
                    }
                });
            }
        }
    };
    
    /**
     * Attaching the device blocks, so it runs on a named worker thread and reports back through
     * iFileSystemInitSucc.
     */
    private void initDeviceSDK() {
        LogWD.writeMsg(this, 2, "initDeviceSDK()");
        UtilTools.createThreadPool("initDev-pool-1", new Runnable() {
            @Override
            public void run() {
                UstorageDeviceInstance.getInstance().tryAttcheDeviceHandle(HomePageActivity.this,iFileSystemInitSucc);
            }
        });
    }

    /**
     * Initialises the device command library on its own worker thread, in parallel with the attach
     * started just before it.
     */
    private void initUstorageManager() {
        LogWD.writeMsg(this, 2, "initUstorageManager()");
        UtilTools.createThreadPool("initUStorage-pool-1", new Runnable() {
            @Override
            public void run() {
                UStorageDeviceCommandAPI.getInstance().initiStorageDeviceManagerDll(HomePageActivity.this);
            }
        });

    }

    @Override
    public void initUpdataApk() {
        LogWD.writeMsg(this, 2, "initUpdataApk()");
    }

    @Override
    public void initChildViewControlValue() {
        LogWD.writeMsg(this, 2, "initChildViewControlValue()");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_home_honrizontalgrid);
        topBarLayout = (RelativeLayout) findViewById(R.id.include_home_topbar);
        homeTitleTV = (TextView) topBarLayout.findViewById(R.id.tv_topBar_showTitle);
        mMusicIcon = (ImageView) topBarLayout.findViewById(R.id.iv_music_icon);
        homeSettingBtn = (ImageView) topBarLayout.findViewById(R.id.iv_topBar_otherFuncBtn);

        insideStorageLayoutRL = (RelativeLayout) findViewById(R.id.rl_homeView_internalStorage);
        externalStorageLayoutRL = (RelativeLayout) findViewById(R.id.rl_homeView_externalStorage);
        externalStorageLayoutRLSD = (RelativeLayout) findViewById(R.id.rl_homeView_externalStorage_sd);

        insideStorageIconIV = (ImageView) insideStorageLayoutRL.findViewById(R.id.iv_homeView_Storage_icon);
        insideStoragePB = (ProgressBar) insideStorageLayoutRL.findViewById(R.id.pb_homeView_Storage);
        insideStorageTitleTV = (TextView) insideStorageLayoutRL.findViewById(R.id.tv_homeView_Storage_title);
        insideStorageUsedContentTV = (TextView) insideStorageLayoutRL.findViewById(R.id.tv_homeView_Storage_used_content);
        insideStorageAvaliableContentTV = (TextView) insideStorageLayoutRL.findViewById(R.id.tv_homeView_Storage_available_content);

        //外部sd卡
        externalStorageIconIV = (ImageView) externalStorageLayoutRL.findViewById(R.id.iv_homeView_Storage_icon);
        externalStoragePB = (ProgressBar) externalStorageLayoutRL.findViewById(R.id.pb_homeView_Storage);
        externalStorageTitleTV = (TextView) externalStorageLayoutRL.findViewById(R.id.tv_homeView_Storage_title);
        externalStorageUsedContentTV = (TextView) externalStorageLayoutRL.findViewById(R.id.tv_homeView_Storage_used_content);
        externalStorageAvaliableContentTV = (TextView) externalStorageLayoutRL.findViewById(R.id.tv_homeView_Storage_available_content);

        externalSDStorageIconIV = (ImageView) externalStorageLayoutRLSD.findViewById(R.id.iv_homeView_Storage_icon);
        externalStoragePBSD = (ProgressBar) externalStorageLayoutRLSD.findViewById(R.id.pb_homeView_Storage);
        externalStorageTitleTVSD = (TextView) externalStorageLayoutRLSD.findViewById(R.id.tv_homeView_Storage_title);
        externalStorageUsedContentTVSD = (TextView) externalStorageLayoutRLSD.findViewById(R.id.tv_homeView_Storage_used_content);
        externalStorageAvaliableContentTVSD = (TextView) externalStorageLayoutRLSD.findViewById(R.id.tv_homeView_Storage_available_content);

        insideStorageIconIV.setImageResource(R.drawable.ic_homeview_insidestorage);
        externalStorageIconIV.setImageResource(R.drawable.ic_homeview_externalstorage);
        externalSDStorageIconIV.setImageResource(R.drawable.ic_homeview_externalstorage);
        mCircleOne = findViewById(R.id.circle_one);
        mCircleTwo = findViewById(R.id.circle_two);

        topBarLayout.setBackgroundColor(getResources().getColor(R.color.apptopbgcolor));
        homeTitleTV.setTextColor(Color.WHITE);
        // Runs again now that homeTitleTV exists, so the title colour matches the stored log
        // state.
        setLogOff();
        homeTitleTV.setTextSize(18);

        // The adapter starts with all tiles enabled; setCompanentValue below may replace the list
        // with one where some tiles are disabled.
        mRecyclerAdapter = new RecyclerAdapter(this, getItemDatas(true));
        // Two rows scrolling horizontally, so the eight tiles form four columns and the second
        // half sits off screen at first.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mAppExitdDialog = new AppExitDialog(HomePageActivity.this);
        mCameraNoPermissionDialog = new CenterDialog(this, Strings.getString(R.string.HomePage_Msg_NoCameraPermission, this));
        // Portrait is requested on each layout rebuild, which includes the one after a
        // configuration change.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setCompanentValue();

    }

    /**
     * Applies the stored log preference. On, it paints the title blue, shows a toast and sets
     * every log switch to the same mask the title toggle uses. Off, it resets the colour and the
     * switches; in that branch sdk_switch is only changed when the title view exists.
     */
    private void setLogOff (){
        LogWD.writeMsg(this, 2, "setLogOff()");
        if (spUtil.getBoolean(IS_OPEN_OR_OFF, false)) {
            if (homeTitleTV != null) {
                homeTitleTV.setTextColor(Color.BLUE);
                Toast.makeText(HomePageActivity.this, "日志已打开", Toast.LENGTH_SHORT).show();

            }
            UStorageDeviceModule.getInstance().sdk_switch = 1;
            LogManagerWD.LOG_SWITCH = 0xffffff;
            com.renvenix.logmanage.LogManagerWD.LOG_SWITCH = 0xffffff;
            valsadex.BasicHandleRelated.logmanage.LogManagerWD.LOG_SWITCH = 0xffffff;
        }
        else {
            if (homeTitleTV != null) {
                homeTitleTV.setTextColor(getResources().getColor(R.color.appwhite));
                UStorageDeviceModule.getInstance().sdk_switch = 0;
            }
            LogManagerWD.LOG_SWITCH = 0;
            com.renvenix.logmanage.LogManagerWD.LOG_SWITCH = 0;
            valsadex.BasicHandleRelated.logmanage.LogManagerWD.LOG_SWITCH = 0;
        }

    }

    @Override
    public void bandingClickListener() {
        LogWD.writeMsg(this, 2, "bandingClickListener()");
        homeSettingBtn.setOnClickListener(this);
        insideStorageLayoutRL.setOnClickListener(this);
        externalStorageLayoutRL.setOnClickListener(this);
        externalStorageLayoutRLSD.setOnClickListener(this);
        mMusicIcon.setOnClickListener(this);
        mRecyclerAdapter.setOnItemClickListener(this);
        homeTitleTV.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dx is positive when scrolling toward later columns and negative when scrolling
                // back. For example, with mWidth 360, scrolling 400 px forward lights the second
                // dot, and scrolling 50 px back (350) lights the first again.
                mCurWidth += dx;
                if (mCurWidth >= mWidth) {
                    mCircleOne.setBackgroundResource(R.drawable.circle_gray);
                    mCircleTwo.setBackgroundResource(R.drawable.circle_red);
                } else {
                    mCircleOne.setBackgroundResource(R.drawable.circle_red);
                    mCircleTwo.setBackgroundResource(R.drawable.circle_gray);
                }
            }
        });
        // Cancel only closes the dialog; OK also opens the app's system settings page so the
        // camera permission can be granted there.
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

    /**
     * Builds a new list each time. With true every tile is enabled. With false the tiles at
     * positions 1, 5, 6 and 7 are disabled, leaving 0, 2, 3 and 4 enabled.
     */
    private ArrayList<HomeItemBean> getItemDatas(boolean isShowExternalStorage) {
        LogWD.writeMsg(this, 2, "getItemDatas() isShowExternalStorage = " + isShowExternalStorage);
        ArrayList<HomeItemBean> datas = new ArrayList<>();
        for (int i = 0; i < iconsId.length; i++) {
            HomeItemBean item = new HomeItemBean();
            item.setNameID(namesId[i]);
            item.setResourceID(iconsId[i]);
            if (isShowExternalStorage) {
                item.setEnable(true);
            } else {
                if (i==1 || i==5 || i==6 || i ==7) {
                    item.setEnable(false);
                } else {
                    item.setEnable(true);
                }
            }
            datas.add(item);
        }
        return datas;
    }

    /**
     * Resets the title, the icons and the internal card, then handles each external card in turn.
     * The tile list set here can be replaced later when an asynchronous disk result arrives
     * through mHandler. The SD card is only considered when FunctionSwitch.DEVICE_AOA is on.
     */
    private void setCompanentValue() {
        LogWD.writeMsg(this, 2, "setCompanentValue()");
        homeTitleTV.setText(Strings.getString(R.string.app_name, HomePageActivity.this));

        homeSettingBtn.setImageResource(R.drawable.homeview_settingbtn_selecter);
        mMusicIcon.setImageResource(R.drawable.ic_homeview_muiscstatus_plag3_red);

        insideStorageTitleTV.setText(Strings.getString(R.string.Home_InternalStorage_Title, HomePageActivity.this));
        getLocalStorage();
        // The login test is passed as isFromLogin. When logged out, the external view methods hide
        // their cards and disable tiles without querying the device.
        boolean isLogin = (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1);

        if (Constants.CARD0_IS_ONLINE) {
            isShowExternalStorageView(isLogin);
        } else {
            externalStorageLayoutRL.setVisibility(View.GONE);
            mRecyclerAdapter.updateDatas(getItemDatas(false));
        }

        if (FunctionSwitch.DEVICE_AOA) {
            if (Constants.CARD1_IS_ONLINE) {
                isShowExternalStorageSDView(isLogin);
            } else {
                externalStorageLayoutRLSD.setVisibility(View.INVISIBLE);
                mRecyclerAdapter.updateDatas(getItemDatas(false));
            }
        }

    }

    /**
     * Queries internal storage synchronously on the main thread. The progress bar shows the free
     * percentage, unlike the external cards, which show used space. For example, 32 GB free of 128
     * GB gives 32*100/128 = 25. On a non-zero error code the internal card is emptied, disabled
     * and hidden.
     */
    private void getLocalStorage() {
        UsbDiskInfo usbDiskInfo = new UsbDiskInfo();
        int errCode = LocalFileDevices.getDiskInfo(usbDiskInfo);
        LogWD.writeMsg(this, 2, "设置磁盘容量, 查询Local的结果为: " + errCode);
        if(errCode == 0) {
            String fileAefailableUnit = UtilTools.FormetFileSize(String.valueOf(usbDiskInfo.getDiskAvailSize()));
            String fileUsedUnit = UtilTools.FormetFileSize(String.valueOf(usbDiskInfo.getDiskUsedSize()));
            insideStorageUsedContentTV.setText(Strings.getString(R.string.Homepage_Storage_Used_Size, HomePageActivity.this) + fileUsedUnit);
            insideStorageAvaliableContentTV.setText(Strings.getString(R.string.Homepage_Storage_Free_Size, HomePageActivity.this) + fileAefailableUnit);

            long nSpaceRate = usbDiskInfo.getDiskAvailSize()*100/usbDiskInfo.getDiskAllSize();
            LogWD.writeMsg(this, 2, "设置磁盘容量, 计算后的进度值为: " + nSpaceRate);
            insideStoragePB.setProgress((int) nSpaceRate);
            insideStorageLayoutRL.setEnabled(true);
        } else {
            insideStorageUsedContentTV.setText(Strings.getString(R.string.Homepage_Storage_Used_Size, HomePageActivity.this) + "0 G");
            insideStorageAvaliableContentTV.setText(Strings.getString(R.string.Homepage_Storage_Free_Size, HomePageActivity.this) + "0 G");
            insideStoragePB.setProgress(0);
            insideStorageLayoutRL.setEnabled(false);
            insideStorageLayoutRL.setVisibility(View.GONE);
        }
    }

    /**
     * Queries slot 0 only when logged in and isCheck is set. The query runs on a worker thread,
     * and the result goes to mHandler as REFLASH_CARD0_STORAGE, so reflashCard0STorage runs on the
     * main thread. Otherwise the card is hidden and the reduced tile set is shown.
     */
    private void isShowExternalStorageView(boolean isFromLogin) {
        com.renvenix.logmanage.LogWD.writeMsg(this, 2, "isShowExternalStorageView() isShow = " + isFromLogin);
        if (isFromLogin && isCheck) {
            UtilTools.createThreadPool("showExtStorage-pool-1", new Runnable() {
                @Override
                public void run() {
                    UsbDiskInfo usbDiskInfo = new UsbDiskInfo();
                    com.renvenix.logmanage.LogWD.writeMsg(this, 1, "isShowExternalStorageView() 开始获取磁盘容量");
                    int errCode = UStorageDeviceCommandAPI.getInstance().getDiskInfo(usbDiskInfo, 0);
                    com.renvenix.logmanage.LogWD.writeMsg(this, 1, "isShowExternalStorageView() 获取磁盘容量结果为: " + errCode);

                    Message msg = Message.obtain();
                    msg.obj = usbDiskInfo;
                    msg.arg1 = errCode;
                    msg.what = REFLASH_CARD0_STORAGE;
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            externalStorageLayoutRL.setVisibility(View.GONE);
            mRecyclerAdapter.updateDatas(getItemDatas(false));
        }
    }

    /**
     * Shows used space as a percentage, multiplying by 100 before dividing so long arithmetic
     * keeps whole percent. For example, 40 GB used of 160 GB gives 4000/160 = 25. Only a
     * successful result with both values non-zero enables the card and, when logged in, all tiles.
     */
    private void reflashCard0STorage(UsbDiskInfo usbDiskInfo, int errCode) {
        com.renvenix.logmanage.LogWD.writeMsg(this, 2, "reflashCard0STorage() externalResult = " + errCode);
        if(errCode == 0) {
            externalStorageLayoutRL.setVisibility(View.VISIBLE);
            externalStorageTitleTV.setText(Strings.getString(R.string.Home_externalStorage_title, HomePageActivity.this));

            String fileUsedUnit = UtilTools.FormetFileSize(String.valueOf(usbDiskInfo.getDiskUsedSize()));
            String fileAvailableUnit = UtilTools.FormetFileSize(String.valueOf(usbDiskInfo.getDiskAvailSize()));

            externalStorageUsedContentTV.setText(Strings.getString(R.string.Homepage_Storage_Used_Size, HomePageActivity.this) + fileUsedUnit);
            externalStorageAvaliableContentTV.setText(Strings.getString(R.string.Homepage_Storage_Free_Size, HomePageActivity.this) + fileAvailableUnit);
            long useStorage = usbDiskInfo.getDiskUsedSize() * 100;
            long totalStorage = usbDiskInfo.getDiskAllSize();
            LogWD.writeMsg(this, 2, "reflashCard0STorage() useStorage = " + useStorage + "; totalStorage = " + totalStorage);
            // Returning here leaves the card visible with its texts, but the progress bar, the
            // enabled state and the tile list keep their earlier values.
            if (useStorage == 0 || totalStorage == 0) {
                return;
            }
            useStorage = useStorage / totalStorage;
            externalStoragePB.setProgress((int) useStorage);
            externalStorageLayoutRL.setEnabled(true);
            com.renvenix.logmanage.LogWD.writeMsg(this, 1, "显示磁盘容量---");
            externalStorageLayoutRL.setVisibility(View.VISIBLE);
            if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                mRecyclerAdapter.updateDatas(getItemDatas(true));
            }
        } else {
            externalStorageUsedContentTV.setText(Strings.getString(R.string.Homepage_Storage_Used_Size, HomePageActivity.this) + "0 G");
            externalStorageAvaliableContentTV.setText(Strings.getString(R.string.Homepage_Storage_Free_Size, HomePageActivity.this) + "0 G");
            externalStoragePB.setProgress(0);
            externalStorageLayoutRL.setEnabled(false);
            externalStorageLayoutRL.setVisibility(View.GONE);
            mRecyclerAdapter.updateDatas(getItemDatas(false));
        }
    }

    /**
     * Same flow as the slot 0 query but for slot 1, posting REFLASH_CARD1_STORAGE. When hidden,
     * this card is made INVISIBLE instead of GONE.
     */
    private void isShowExternalStorageSDView(boolean isFromLogin) {
        com.renvenix.logmanage.LogWD.writeMsg(this, 2, "isShowExternalStorageSDView() isShow = " + isFromLogin);
        if (isFromLogin && isCheck) {
            UtilTools.createThreadPool("initUStorageSD-pool-1", new Runnable() {
                @Override
                public void run() {
                    UsbDiskInfo usbDiskInfo = new UsbDiskInfo();
                    com.renvenix.logmanage.LogWD.writeMsg(this, 1, "isShowExternalStorageSDView() 开始获取磁盘容量");
                    int errCode = UStorageDeviceCommandAPI.getInstance().getDiskInfo(usbDiskInfo, 1);
                    com.renvenix.logmanage.LogWD.writeMsg(this, 1, "isShowExternalStorageSDView() 获取磁盘容量结果为: " + errCode);

                    Message msg = Message.obtain();
                    msg.arg1 = errCode;
                    msg.obj = usbDiskInfo;
                    msg.what = REFLASH_CARD1_STORAGE;
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            externalStorageLayoutRLSD.setVisibility(View.INVISIBLE);
            mRecyclerAdapter.updateDatas(getItemDatas(false));
        }
    }

    /**
     * Mirrors reflashCard0STorage for the SD card, with the same used-percent calculation and zero
     * guard. On failure it empties and hides the card but leaves the tile list unchanged.
     */
    private void reflashCard1STorage(final UsbDiskInfo usbDiskInfo, final int errCode) {
        com.renvenix.logmanage.LogWD.writeMsg(this, 2, "reflashCard1STorage() externalResult = " + errCode);
        if(errCode == 0) {
            externalStorageTitleTVSD.setText(Strings.getString(R.string.Explorer_Local_SDcard, HomePageActivity.this));

            externalStorageLayoutRLSD.setVisibility(View.VISIBLE);
            String fileUsedUnit = UtilTools.FormetFileSize(String.valueOf(usbDiskInfo.getDiskUsedSize()));
            String fileAefailableUnit = UtilTools.FormetFileSize(String.valueOf(usbDiskInfo.getDiskAvailSize()));
            externalStorageUsedContentTVSD.setText(Strings.getString(R.string.Homepage_Storage_Used_Size, HomePageActivity.this) + fileUsedUnit);
            externalStorageAvaliableContentTVSD.setText(Strings.getString(R.string.Homepage_Storage_Free_Size, HomePageActivity.this) + fileAefailableUnit);

            long useStorage = usbDiskInfo.getDiskUsedSize() * 100;
            long totalStorage = usbDiskInfo.getDiskAllSize();
            LogWD.writeMsg(this, 2, "reflashCard0STorage() useStorage = " + useStorage + "; totalStorage = " + totalStorage);
            if (useStorage == 0 || totalStorage == 0) {
                return;
            }
            useStorage = useStorage / totalStorage;
            externalStoragePBSD.setProgress((int) useStorage);
            externalStorageLayoutRLSD.setEnabled(true);
            com.renvenix.logmanage.LogWD.writeMsg(this, 1, "显示磁盘容量---" + fileAefailableUnit + "deviceUsedStorage: " + fileUsedUnit);
            externalStorageLayoutRLSD.setVisibility(View.VISIBLE);
            if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                mRecyclerAdapter.updateDatas(getItemDatas(true));
            }
        } else {
            externalStorageUsedContentTVSD.setText(Strings.getString(R.string.Homepage_Storage_Used_Size, HomePageActivity.this) + "0 G");
            externalStorageAvaliableContentTVSD.setText(Strings.getString(R.string.Homepage_Storage_Free_Size, HomePageActivity.this) + "0 G");
            externalStoragePBSD.setProgress(0);
            externalStorageLayoutRLSD.setEnabled(false);
            externalStorageLayoutRLSD.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds new logic handlers each time it is called. The handlers send requests and results
     * back through mHandler, which is why they receive it instead of the activity.
     */
    private void initLogic() {
        LogWD.writeMsg(this, 2, "initLogic()");
        mPowerStatusLogic = new PowerStatusLogicHandler(mHandler);
        mNetStatusLogic = new NetworkStatusLogicHandler(mHandler);
        mSdcardLogic = new SdcardUsbStatusLogicHandler(this,mHandler);
    }

    /**
     * On SDK 9 and later it opens the standard application details screen for this package. Below
     * that it targets the settings app's installed-app details class by name.
     * FLAG_ACTIVITY_NEW_TASK is added in both cases.
     */
    private Intent getAppDetailSettingIntent() {
        LogWD.writeMsg(this, 2, "getAppDetailSettingIntent()");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int version = Build.VERSION.SDK_INT;
        if(version >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        } else if(version <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
        }

        return intent;
    }

    /**
     * Created as a field on the main thread during activity construction, so the no-argument
     * Handler binds to the main looper. Messages sent from worker threads therefore run here on
     * the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogWD.writeMsg(this, 2, "mHandler handleMessage() msgWhat = " + msg.what);
            switch (msg.what) {
                case HANDLER_MESSAGE_REFRESH_LED_OFFLINE:
                    break;
                case HANDLER_MESSAGE_REFRESH_LED_STATUS:
                    break;
                case HANDLER_MESSAGE_GET_LED_STATUS:
                    // Asks the network logic for the LED status; the LED refresh codes above it
                    // are accepted but do nothing.
                    mNetStatusLogic.sendGetLedStatus();
                    break;
                case 312:
                    // Message 312 asks the power logic to query the power status again.
                    mPowerStatusLogic.sendGetPowerStatus();
                    break;

            // a newer storage firmware version was found
            case 16:
                // The new version string arrives in msg.obj. A dialog that is already showing is
                // reused, so repeated messages do not stack dialogs.
                if (updataDialog == null || !updataDialog.isShowing()) {
                    updataDialog = new StorageUpdataDialog(HomePageActivity.this, mHandler);
                    updataDialog.setVersion((String) msg.obj);
                    updataDialog.show();
                }
                break;
            // Codes 18 and 19 close the update dialog with a failure or success toast, but only
            // while it is showing; otherwise they are ignored.
            case 18:
                if (updataDialog != null && updataDialog.isShowing()) {
                    updataDialog.dismiss();
                    UtilTools.showToast(HomePageActivity.this, Strings.getString(R.string.Settings_MSG_Updata_Fail, HomePageActivity.this));
                }
                break;
            case 19:
                if (updataDialog != null && updataDialog.isShowing()) {
                    updataDialog.dismiss();
                    UtilTools.showToast(HomePageActivity.this, Strings.getString(R.string.Settings_MSG_Updata_Success, HomePageActivity.this));
                }

                break;
            case REFLASH_CARD0_STORAGE:
                int result = msg.arg1;
                UsbDiskInfo card0Info = (UsbDiskInfo) msg.obj;
                reflashCard0STorage(card0Info, result);
                break;
            case REFLASH_CARD1_STORAGE:
                int result1 = msg.arg1;
                UsbDiskInfo card1Info = (UsbDiskInfo) msg.obj;
                reflashCard1STorage(card1Info, result1);
                break;
            // Forwards the disk-info request to the SD card and USB logic, guarded against that
            // logic not yet being built.
            case MSG_SDCARD_USB_GET_DISK_INFO:
                if (mSdcardLogic != null) {
                    mSdcardLogic.sendGetDiskInfoCmd();
                }
                break;
            case MSG_SDCARD_USB_REFRUSH_UI:
                break;
            case MSG_SDCARD_USB_FINISH_REMOVE_DEVICE:
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                break;
            // Removal shows the shared progress dialog first and then asks the logic to eject.
            // MSG_SDCARD_USB_FINISH_REMOVE_DEVICE hides the dialog again when the logic reports
            // completion.
            case MSG_SDCARD_USB_REMOVE_SDCARD:
                if (mSdcardLogic != null) {
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                    mSdcardLogic.sendRemoveSDCard();
                }
                break;
            case MSG_SDCARD_USB_REMOVE_USB:
                if (mSdcardLogic != null) {
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                    mSdcardLogic.SendRemoveUsb();
                }
                break;
            // The camera opened on the probe thread has already been released, so the camera
            // screen can open it again.
            case CAMERA_PERMISSION_OK:
                MainFrameHandleInstance.getInstance().showCameraAndTakePictureActivity(HomePageActivity.this);
                UMengEventUtil.onCameraModulEvent(HomePageActivity.this, UMengEventUtil.newMap("Click", "点击"));
                break;
            case CAMERA_PERMISSION_NO:
                LogWD.writeMsg(this, 2, "没有获取相机权限_检查权限: " + spUtil.getBoolean(IS_CAMERA_NO_PERMISSION_FIRST, false));
                // The first failure only records the preference, and later failures show the
                // settings dialog. Dismissing a dialog that is showing before calling show() again
                // keeps one instance on screen.
                if (!spUtil.getBoolean(IS_CAMERA_NO_PERMISSION_FIRST, false)) {
                    spUtil.putBoolean(IS_CAMERA_NO_PERMISSION_FIRST, true);
                } else {
                    if (mCameraNoPermissionDialog.isShowing()) {
                        mCameraNoPermissionDialog.dismiss();
                    }
                    mCameraNoPermissionDialog.show();
                }

                break;
            case SHOW_OR__PROCESS_FORMAT:
                // msg.obj carries a boxed Boolean from sendFoamatMessage; other senders of this
                // code must also put a Boolean there, or the cast fails.
                boolean isShow = (Boolean) msg.obj;

                MainFrameHandleInstance.getInstance().showCenterProgressDialog(isShow);
                break;
            case SHOW_TOAST_FORMAT:
                String showMsg = (String) msg.obj;
                Toast.makeText(HomePageActivity.this, showMsg, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topBar_otherFuncBtn:
                MainFrameHandleInstance.getInstance().showSettingActivity(HomePageActivity.this);
                UMengEventUtil.onSettingsModulEvent(this, UMengEventUtil.newMap("Click", "点击"));
                break;
            case R.id.rl_homeView_internalStorage:
                RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
                MainFrameHandleInstance.getInstance().showExplorerActivity(HomePageActivity.this);
                //U盟
                Map<String, String> map = new HashMap<>();
                map.put("storage_internal_click", "主界面内部存储点击");
                UMengEventUtil.onFileModulEvent(HomePageActivity.this, map);
                break;
            case R.id.rl_homeView_externalStorage:
                showExplorDevice(0);
                break;
            case R.id.rl_homeView_externalStorage_sd:
                showExplorDevice(1);
                break;
            case R.id.tv_topBar_showTitle:
                // ten taps on the title toggle logging
                logNum += 1;
                // Example: taps one to nine only count; the tenth resets the count and flips the
                // preference, the title colour, the toast and every log switch together, the same
                // way setLogOff applies them.
                if (logNum == 10) {
                    logNum = 0;
                    if (spUtil.getBoolean(IS_OPEN_OR_OFF, false)) {
                        spUtil.putBoolean(IS_OPEN_OR_OFF, false);
                        homeTitleTV.setTextColor(getResources().getColor(R.color.appwhite));
                        Toast.makeText(HomePageActivity.this, "日志已关闭", Toast.LENGTH_SHORT).show();
                        UStorageDeviceModule.getInstance().sdk_switch = 0;
                        LogManagerWD.LOG_SWITCH = 0;
                        com.renvenix.logmanage.LogManagerWD.LOG_SWITCH = 0;
                        valsadex.BasicHandleRelated.logmanage.LogManagerWD.LOG_SWITCH = 0;
                    } else {
                        spUtil.putBoolean(IS_OPEN_OR_OFF, true);
                        homeTitleTV.setTextColor(Color.BLUE);
                        Toast.makeText(HomePageActivity.this, "日志已打开", Toast.LENGTH_SHORT).show();
                        UStorageDeviceModule.getInstance().sdk_switch = 1;
                        LogManagerWD.LOG_SWITCH = 0xffffff;
                        com.renvenix.logmanage.LogManagerWD.LOG_SWITCH = 0xffffff;
                        valsadex.BasicHandleRelated.logmanage.LogManagerWD.LOG_SWITCH = 0xffffff;
                    }
                }
                break;

            case R.id.iv_music_icon:
                // Opens the player only when a current song exists; otherwise the tap does
                // nothing.
                Object curSong = MusicSQLManager.getInstance().getCurSong();
                if(curSong != null) {
                    //音乐界面显示
                    MainFrameHandleInstance.getInstance().showMusicPlayerActivity(HomePageActivity.this);
                    Map<String, String> params2 = UMengEventUtil.newMap("Click", "点击");
                    params2.put("music icon", "左上角音乐图标点击");
                    UMengEventUtil.onMusicModulEvent(HomePageActivity.this, params2);
                }

                break;
        }
    }

    /**
     * Stores the tapped slot (0 for the USB card, 1 for the SD card) and device browsing mode
     * before opening the explorer, which reads both values.
     */
    private void showExplorDevice(int externalResult) {
        RegistDeviceUserInfoInStance.getInstance().setmCurrentDeviceCard(externalResult);
        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(1);
        MainFrameHandleInstance.getInstance().showExplorerActivity(HomePageActivity.this);
        //U盟
        Map<String, String> map = new HashMap<>();
        map.put("storage_external_click", "主界面外部存储点击");
        UMengEventUtil.onFileModulEvent(HomePageActivity.this, map);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                UMengEventUtil.onPictureModulEvent(HomePageActivity.this, UMengEventUtil.newMap("Click", "点击"));
                MainFrameHandleInstance.getInstance().showImageActivity(HomePageActivity.this);
                break;
            case 1:
                if (isBackup) {
                    return;
                }
                MainFrameHandleInstance.getInstance().showNewBackupActivity(HomePageActivity.this);
                UMengEventUtil.onBackupModulEvent(HomePageActivity.this, UMengEventUtil.newMap("Click", "点击"));
                break;
            case 2:
                MainFrameHandleInstance.getInstance().showMovieActivity(HomePageActivity.this);
                UMengEventUtil.onMovieModulEvent(HomePageActivity.this, UMengEventUtil.newMap("Click", "点击"));
                break;
            case 3:
                // The explorer opens in device mode when logged in and in local mode otherwise.
                if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                    RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(1);
                } else {
                    RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
                }
                MainFrameHandleInstance.getInstance().showExplorerActivity(HomePageActivity.this);
                //U盟
                UMengEventUtil.onFileModulEvent(HomePageActivity.this, UMengEventUtil.newMap("Click", "点击"));
                break;
            case 4:
                MainFrameHandleInstance.getInstance().showAudioActivity(HomePageActivity.this);
                UMengEventUtil.onMusicModulEvent(this, UMengEventUtil.newMap("Click", "点击"));
                break;
            case 5:
                MainFrameHandleInstance.getInstance().showBackupContactActivity(HomePageActivity.this);
                //U盟

                UMengEventUtil.onContactBackupModulEvent(HomePageActivity.this, UMengEventUtil.newMap("Click", "点击"));

                break;
            case 6:
                // The camera probe opens the hardware camera, so it runs on a worker thread, and
                // its result returns through mHandler as CAMERA_PERMISSION_OK or
                // CAMERA_PERMISSION_NO.
                UtilTools.createThreadPool("initUStorage-pool-1", new Runnable() {
                    @Override
                    public void run() {
                        boolean isCameraCanUse = cameraIsCanUse();
                        mHandler.sendEmptyMessage(isCameraCanUse?CAMERA_PERMISSION_OK : CAMERA_PERMISSION_NO );
                    }
                });
                break;
            case 7:
                MainFrameHandleInstance.getInstance().showMigrationActivity(this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CheckAndRequestPermissionsInstance.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Opens the default camera and writes its own parameters back. Any exception counts as
     * unusable. The camera is released whenever it was opened, so later users can open it, and
     * errors during release are only printed.
     */
    public boolean cameraIsCanUse() {
        LogWD.writeMsg(this, 2, "cameraIsCanUse()");
        boolean isCanUse = true;
        Camera mCamera = null;
        try
        {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        }
        catch (Exception e)
        {
            isCanUse = false;
        }

        if(mCamera != null)
        {
            try
            {
                mCamera.release();
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
        }
        return isCanUse;
    }

    /**
     * On a worker thread it shows the progress dialog, starts the watcher and runs the blocking
     * format call. It then clears isShow to end the watcher, hides the progress and shows a
     * success or error toast based on errCode 0.
     */
    private void startFoematUStorage() {
        LogWD.writeMsg(this, 2, "startFoematUStorage()");
        UtilTools.createThreadPool("formatUStorage-pool-1", new Runnable() {
            @Override
            public void run() {
                // An empty string selects the progress dialog message instead of a toast.
                sendFoamatMessage(true,"");
                isShowing();
                com.renvenix.logmanage.LogWD.writeMsg(this, 1, "startFoematUStorage() 格式化");
                int errCode = UStorageDeviceCommandAPI.getInstance().formDiskInfo(1, 1, "", 0);
                com.renvenix.logmanage.LogWD.writeMsg(this, 1, "startFoematUStorage() 格式化完成 errcode = " + errCode);
                isShow = false;
                sendFoamatMessage(false,"");
                if (errCode == 0) {
                    sendFoamatMessage(false,Strings.getString(R.string.Settings_Label_Formatting_Success, HomePageActivity.this));
                } else {
                    sendFoamatMessage(false,Strings.getString(R.string.Settings_Label_Formatting_Error, HomePageActivity.this));
                }
            }
        });
    }

    /**
     * Loop flag for the isShowing watcher; the format thread sets it to false when the format call
     * returns.
     */
    private boolean isShow = true;

    /**
     * Takes the shared progress dialog once. Every 100 ms, while isShow is true, it asks mHandler
     * to show the dialog again if it is not showing; if the dialog is null the loop only sleeps.
     */
    private void isShowing () {
        LogWD.writeMsg(this, 2, "isShowing()");
        final CenterProgressDialog centerProgressDialog = MainFrameHandleInstance.getInstance().getmCenterProgressWin();
        UtilTools.createThreadPool("showLoading-pool-1", new Runnable() {
            @Override
            public void run() {
                while (isShow){
                    if (centerProgressDialog !=null && !centerProgressDialog.isShowing()) {
                        sendFoamatMessage(true,"");
                    }
                    SystemClock.sleep(100);
                }
            }
        });
    }

    /**
     * The string chooses the message. An empty string sends SHOW_OR__PROCESS_FORMAT with isShow as
     * a boxed Boolean; anything else sends SHOW_TOAST_FORMAT and ignores isShow. For example,
     * (false, "done") only shows a toast and leaves the progress dialog as it was.
     */
    private void sendFoamatMessage (boolean isShow, String showString) {
        LogWD.writeMsg(this, 2, "sendFoamatMessage() isShow = " + isShow + " showString = " + showString);
        Message displaymessage = Message.obtain();
        if ("".equals(showString)) {
            displaymessage.what=SHOW_OR__PROCESS_FORMAT;
            displaymessage.obj = isShow;
            mHandler.sendMessage(displaymessage);
        } else {
            displaymessage.what=SHOW_TOAST_FORMAT;
            displaymessage.obj = showString;
            mHandler.sendMessage(displaymessage);
        }
    }

    /**
     * The scroll threshold is a third of the display width in pixels; a 1080 px wide display gives
     * 360.
     */
    public void getWidth (){
        LogWD.writeMsg(this, 2, "getWidth()");
        mWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
    }

    @Override
    public void autoClearCache() {
        LogWD.writeMsg(this, 2, "autoClearCache()");
        CacheSetHandle.getInstance(this).startWatchOnCache();
    }

    @Override
    public void stopClearCache() {
        LogWD.writeMsg(this, 2, "stopClearCache()");
        // Called from onDestroy to stop the watcher that autoClearCache started.
        CacheSetHandle.getInstance(this).setRunning(false);
    }

    @Override
    public void musicPlayerIsOpen() {
        LogWD.writeMsg(this, 2, "musicPlayerIsOpen()");
        int status ;

        if(!MusicPlayerInstance.getInstance().isInitPlayer()) {
            status = MUSIC_PLAY_STATUS_NULL;
        } else {
            if (MusicPlayerInstance.getInstance().getMusicStatus()) {
                status = MUSIC_PLAY_STATUS_PLAY;
            } else {
                status = MUSIC_PLAY_STATUS_PAUSE;
            }
        }

        if (status == musicStaus) {
            refreshMusicStatusView(musicStaus);
        } else {
            musicStaus = status;
            refreshMusicStatusView(musicStaus);

        }


    }

    @Override
    public void refreshMusicStatusView(int status) {
        LogWD.writeMsg(this, 2, "refreshMusicStatusView() status = " + status);
        if(status == MUSIC_PLAY_STATUS_NULL) {
            mMusicIcon.setImageResource(R.drawable.ic_homeview_muiscstatus_plag3);
        } else if(status == MUSIC_PLAY_STATUS_PLAY) {
            mMusicIcon.setVisibility(View.VISIBLE);
            mMusicIcon.setImageResource(R.drawable.music_play_animation_red);
            AnimationDrawable animationDrawable = (AnimationDrawable) mMusicIcon.getDrawable();
            animationDrawable.start();
        } else if(status == MUSIC_PLAY_STATUS_PAUSE) {
            mMusicIcon.setVisibility(View.VISIBLE);
            mMusicIcon.setImageResource(R.drawable.ic_homeview_muiscstatus_plag3);
        }
    }

    /**
     * 展示动画
     */
    private ImageView iconBackup;
    /**
     * One shared rotation, created on first use and reused for every start.
     */
    private Animation rotateAnimation;
    //给背景图片ImageView设置动画效果

    public void startRotate(final int position) {//position转的是第几个
        HomePageActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = mRecyclerView.getChildAt(position);//获取可见的MItem
                if (mRecyclerView.getChildViewHolder(view) != null) {
                    LinearHolder holder = (LinearHolder) mRecyclerView.getChildViewHolder(view);
                    iconBackup = holder.recycler_item_iv_ic;
                    startAnimation(iconBackup);

                }
            }
        });
    }

    /**
     * Creates the shared animation on first use and then starts it on the given view.
     */
    public void startAnimation(ImageView imageView) {
        if (rotateAnimation == null) {
            initAnimation();
        }
        imageView.startAnimation(rotateAnimation);
    }

    public void initAnimation() {
        // A full turn around the view's centre every 500 ms, repeating forever at constant speed.
        // fillAfter keeps the last frame if it is stopped.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * While a backup runs, the spinner on child 1 is restarted: after a 500 ms delay through a new
     * main-thread Handler if an icon was spinning before, or at once if not. When no backup runs,
     * any old spin is cleared.
     */
    private void reStartAnimation() {
        if (isBackup) {
            if (iconBackup != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startRotate(1);
                    }
                }, 500);
            } else {
                startRotate(1);
            }

        } else {
            if (iconBackup != null) {
                iconBackup.clearAnimation();
            }

        }
    }

    /**
     * Starts the phone backup and sets isBackup, which blocks the backup tile and makes onResume
     * restart the spinner.
     */
    private void startAutoBackup() {
        LogWD.writeMsg(this, 2, "deviceStatusChange " + "***********" + "设备已经登陆了" + "**********" + " isBackup=" + isBackup + " 开启动画");
        AutoPhoneBackupUtil.getInstance().startBackup(this);
        isBackup = true;
    }

    /**
     * Only status 2 stops the backup: it clears the spinner and the flag, then tells the backup
     * utility to stop.
     */
    private void stopAutoBackup(int nDeviceStatus) {
        if (nDeviceStatus == 2) {
            LogWD.writeMsg(this, 2, "deviceStatusChange " + "***********" + "设备已经拔出了" + "**********" + " isBackup=" + isBackup + " 关闭动画");
            if (iconBackup != null) {
                iconBackup.clearAnimation();
            }
            isBackup = false;
            AutoPhoneBackupUtil.getInstance().stopBackup();

        }
    }

    /**
     * All five upload and backup actions go to uploadReciver, but only ACTION_UPLOAD_FINISH,
     * ACTION_BACKUP_START and ACTION_BACKUP_FINISH have a case there; the others are received and
     * ignored.
     */
    private void registerAutoBackup() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.i4seasons.action.ACTION_UPLOAD_FILE");
        filter.addAction("com.i4seasons.action.ACTION_UPLOAD_FINISH");
        filter.addAction("com.i4seasons.action.FINISH_TRANSFER_ACTIVITY");
        filter.addAction("ACTION_BACKUP_START");
        filter.addAction("ACTION_BACKUP_FINISH");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(uploadReciver, filter ,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(uploadReciver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * Receives upload and backup progress broadcasts. It is registered as not exported on API 26
     * and later. Every action is ignored while auto backup is switched off in preferences.
     */
    private BroadcastReceiver uploadReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null){
                return;
            }
            final boolean isOpen = spUtil.getBoolean("AUTO_BACKUP_IS_OPEN_OR_OFF", false);
            if (!isOpen) {
                return;
            }
            switch (action){
                case "com.i4seasons.action.ACTION_UPLOAD_FINISH":
                    Bundle extras = intent.getExtras();

                    // Logs the success and error counts from the intent extras, defaulting each to
                    // 0, then ends the backup state and stops the spinner.
                    LogWD.writeMsg(this, 32768,"--备份数据-[success:"+intent.getIntExtra("SUCC_SIZE", 0)+",fail:"+intent.getIntExtra("ERR_SIZE", 0)+"]");
                    isBackup = false;
                    if (iconBackup != null) {
                        iconBackup.clearAnimation();
                    }
                    break;
                case "ACTION_BACKUP_START":
                    // Starts the spinner on grid child 1 without changing isBackup.
                    startRotate(1);
                    break;

                case "ACTION_BACKUP_FINISH":
                    if (iconBackup != null) {
                        iconBackup.clearAnimation();
                    }
                    isBackup = false;
                    LogWD.writeMsg(this, 32768,"--备份数据结束-ACTION_BACKUP_FINISH");
                    break;

            }

        }
    };

    /**
     * Overrides dispatchMessage instead of handleMessage, so only what codes are processed, and
     * Runnables posted to this handler would never run. The auto backup steps that receive it
     * report here in turn: data load, camera list, then countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case SHOW_COUNT_DOWN_DIALOG:
                    // Shows the countdown dialog only when none is stored and at least one card is
                    // present. In every other case it clears the stored dialog and marks data as
                    // wanted, so the next cycle can start again.
                    if (RegistDeviceUserInfoInStance.getInstance().getAutoBackupPointDialog() == null &&
                            (Constants.CARD != 0)) {
                        AutoBackupPointDialog backupPointDialog = new AutoBackupPointDialog(HomePageActivity.this, R.style.wdDialog);
                        backupPointDialog.show();
                        backupPointDialog.setCanceledOnTouchOutside(false);
                        RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(backupPointDialog);
                    } else {
                        RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(null);
                        RegistDeviceUserInfoInStance.getInstance().setGetData(true);
                    }
                    break;
                case LOAD_DATA_FINISH:
                    // Copies the upload directory chosen by the backup data loader into the backup
                    // activity before the camera list is read.
                    InitPhoneBackupActivity.uploadDevicePhoneDir = InitBackupDataInstance.getInstance().uploadDevicePhoneDir;
                    boolean isGetData = RegistDeviceUserInfoInStance.getInstance().isGetData();
                    com.renvenix.logmanage.LogWD.writeMsg(this, 8, "isGetData: " + isGetData);

                    // A one-shot flag: it is cleared before the camera list load starts, so
                    // repeated LOAD_DATA_FINISH messages start only one load until something sets
                    // it again.
                    if (isGetData) {
                        RegistDeviceUserInfoInStance.getInstance().setGetData(false);
                        DataSourceManager.getInstance().initCameraListData(handler);
                    }

                    break;
                case CAMLIST_GET_FINIS:
                    // Asks for the countdown only when a card is present and there are items not
                    // yet backed up; with no cards it resets the state for the next cycle.
                    if (Constants.CARD != 0) {
                        if (DataSourceManager.getInstance().getNoBackupData().size() != 0) {
                            showCountDownDialog();
                        }

                    } else {
                        RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(null);
                        RegistDeviceUserInfoInStance.getInstance().setGetData(true);
                    }

                    break;
                case SCREEN_OFF:

                    com.renvenix.logmanage.LogWD.writeMsg(this, 8, "屏幕加锁广播(即灭屏了)...: ");
                    // Applied 500 ms after the screen-off broadcast, because ScreenActionReceiver
                    // posts it with a delay.
                    Constant.isScreenOFF = true;

                    break;
            }
        }
    };

    // waits until the home page is shown or the screen is off, then asks to start the auto backup
    public void showCountDownDialog () {
        // Polls every 1.5 s. When the home page is shown or the screen is off, it waits 3 s and
        // checks again, so a brief visit does not trigger the dialog. For example, shown at the
        // first poll and still shown 3 s later sends SHOW_COUNT_DOWN_DIALOG and ends the thread;
        // otherwise it keeps looping.
        UtilTools.createThreadPool("showCountDown-pool-1", new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (Constant.isHomepageShow || Constant.isScreenOFF) {
                        SystemClock.sleep(3000);
                        if (Constant.isHomepageShow ||Constant.isScreenOFF){
                            com.renvenix.logmanage.LogWD.writeMsg(this, 8, "可以开始自动备份: ");
                            handler.sendEmptyMessage(SHOW_COUNT_DOWN_DIALOG);
                            return;
                        }
                    }
                    SystemClock.sleep(1500);
                }
            }
        });
    }

    /**
     * Screen on and off broadcasts are only delivered to receivers registered at runtime, which is
     * why this is registered here instead of in the manifest. From API 26 it is registered with
     * RECEIVER_EXPORTED.
     */
    private void registerScreenOnOrOff () {
        IntentFilter screenInfoFilter = new IntentFilter();
        screenInfoFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenInfoFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenActionReceiver = new ScreenActionReceiver();
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(screenActionReceiver, screenInfoFilter , Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(screenActionReceiver, screenInfoFilter);
        }

    }

    private ScreenActionReceiver screenActionReceiver;

    /**
     * Screen on clears isScreenOFF at once, while screen off only posts SCREEN_OFF to handler with
     * a 500 ms delay.
     */
    public class ScreenActionReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // intent.getAction() is used without a null check; the filter only passes the two
            // screen actions.
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                com.renvenix.logmanage.LogWD.writeMsg(this, 8, "屏幕解锁广播(即亮屏了)...: ");
                Constant.isScreenOFF = false;
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {

                handler.sendEmptyMessageDelayed(SCREEN_OFF, 500);
            }


        }



    }

    /**
     * Dispatches the app-wide actions. ClearCacheFileNotify and the two USB detach actions are in
     * the filter but have no case here, so they are only logged.
     */
    private class HomePageRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                LogWD.writeMsg(this, 2, "HomePageRegisterReceiver onReceive() action = " + action);
                switch (action) {
                    case "languageChangeNotify":
                        languageChange();
                        break;
                    case "DeviceStatusChangeNotifyReflash":
                        deviceStatusChange(intent);
                        break;
                    case Intent.ACTION_NEW_OUTGOING_CALL:
                        // An outgoing call pauses the music and then redraws the icon with the new
                        // player state.
                        pauseMusicForCall();
                        musicPlayerIsOpen();
                        break;
                    case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                        // The first phone-state broadcast attaches the call listener; later
                        // broadcasts skip this because the field is no longer null.
                        TelephonyManager telephonyManager = (TelephonyManager) HomePageActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager != null && mPhoneCallStateListener == null) {
                            // The first phone-state broadcast attaches the call listener.
                            mPhoneCallStateListener = new PhoneCallStateListener();
                            telephonyManager.listen(mPhoneCallStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                        }
                        break;
                    case "updata dialog dismiss":
                        if (updataDialog != null && updataDialog.isShowing()) {
                            updataDialog.dismiss();
                        }
                        break;
                    case "ustorageformathome":
                        // Prepares the shared progress dialog with the formatting label before the
                        // format thread starts sending show and hide messages for it.
                        MainFrameHandleInstance.getInstance().initCenterProgressDialog(HomePageActivity.this,Strings.getString(R.string.Settings_Label_Formatting_ProgerssLable,HomePageActivity.this));
                        startFoematUStorage();
                        break;
                }
            }
        }
    }

    /**
     * Handles the mini-player notification buttons: previous, play or pause, next and close. Play
     * or pause and close also redraw the music icon.
     */
    class NotificationInforReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, 2, "NotificationInforReceiver onReceive() action = " + action);
            switch(action) {
                case "ActionMiniPlayerLast":
                    MiniPlayerUtils.playMusic(false, HomePageActivity.this);
                    break;
                case "ActionMiniPlayerPlayOrPause":
                    MiniPlayerUtils.playpause(HomePageActivity.this);
                    musicPlayerIsOpen();
                    break;
                case "ActionMiniPlayerNext":
                    MiniPlayerUtils.playMusic(true, HomePageActivity.this);
                    break;
                case "ActionMiniPlayerClose":
                    NotificationManager manager = (NotificationManager) HomePageActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Close removes the player notification with ID 7. It finishes the music
                    // player screen only if that screen is current, then stops playback.
                    manager.cancel(7);
                    if (MainFrameHandleInstance.getInstance().getCurrentContext() instanceof MusicPlayerActivity) {
                        MainFrameHandleInstance.getInstance().finishCurrActivity();
                    }
                    MiniPlayerUtils.stop();
                    musicPlayerIsOpen();
                    break;
            }

        }
    }

    @Override
    public void autoRegisterDevice() {

    }

    @Override
    public void initTelephonyManager() {

    }

    /**
     * Null until the first phone-state broadcast; onDestroy detaches it if it was created.
     */
    private PhoneCallStateListener mPhoneCallStateListener;
    /**
     * Set only when a call interrupted music that was playing, so returning to idle resumes
     * nothing that the user had paused.
     */
    private boolean mMusicPausedByCall = false;

    /**
     * Always asks the mini-player to pause but records the pause only when the player was actually
     * playing. For example, music already paused leaves the flag false, so the idle state does not
     * toggle playback on.
     */
    private void pauseMusicForCall() {
        if (MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().getMusicStatus()) {
            mMusicPausedByCall = true;
        }
        MiniPlayerUtils.pauseMusicPlay(HomePageActivity.this);
    }

    /**
     * Attached by the phone-state branch of HomePageRegisterReceiver and detached in onDestroy; it
     * turns call states into pause and resume actions on the player.
     */
    private class PhoneCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LogWD.writeMsg(this, 2, "PhoneCallStateListener onCallStateChanged() state = " + state);
            switch (state) {
                // Ringing or an answered call pauses the music. Returning to idle calls playpause
                // only when the music was paused for the call, which toggles the player back.
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    pauseMusicForCall();
                    musicPlayerIsOpen();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mMusicPausedByCall) {
                        mMusicPausedByCall = false;
                        MiniPlayerUtils.playpause(HomePageActivity.this);
                    }
                    musicPlayerIsOpen();
                    break;
            }
            // Passes the state on to the base listener after the player has been updated.
            super.onCallStateChanged(state, incomingNumber);
        }
    }

}
