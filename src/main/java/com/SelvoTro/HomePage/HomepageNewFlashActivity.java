/*
 * Runs the home screen for an external USB storage device. It shows phone storage, up to two
 * device cards, a grid of feature entries, a music status icon and a spinner while a backup runs.
 * Device events arrive through iFileSystemInitSucc, which updates the shared static flags in
 * Constants and FunctionSwitch (card count, card online states, encryption and fingerprint flags)
 * and then asks the storage panels to refresh. Disk queries, the camera probe and formatting run
 * in runnables handed to UtilTools.createThreadPool and report back through mHandler, while
 * handler drives the auto-backup chain from loaded backup data to the countdown dialog. All
 * receivers are registered together in registerBoadcastReceiverHandle and removed together in
 * unRegisterBoadcastReceiverHandle.
 */
package com.SelvoTro.HomePage;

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
import android.support.v7.app.AppCompatActivity;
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
import android.widget.LinearLayout;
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
import com.jnibean.DevTypeInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.encryption.EncryptionPdMange;
import valsadex.BasicHandleRelated.encryption.FingerprintIdentify;
import valsadex.BasicHandleRelated.encryption.GeneralDialog;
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
 * Serves as the ISuperHomePageActivity callbacks (language and device status changes, music icon
 * refresh, cache watching), as the click listener for the top bar and storage rows, and as the
 * item click listener for the feature grid.
 */
public class HomepageNewFlashActivity extends
        AppCompatActivity implements ISuperHomePageActivity, View.OnClickListener,
        RecyclerAdapter.RecyclerViewItemClickListener {
    /**
     * Handles the auto-backup chain. It is built with the no-argument Handler constructor during
     * field initialisation, so it is bound to the looper of the thread that creates the activity
     * and its cases may touch views. Its what-codes are read apart from mHandler's.
     * SHOW_COUNT_DOWN_DIALOG here and SHOW_OR__PROCESS_FORMAT in mHandler share the value 100
     * without clashing, as long as each is sent to its own handler.
     */
    private Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case LOAD_DATA_FINISH:
                    /*****************************************数据初始化完毕******************************/
                    InitPhoneBackupActivity.uploadDevicePhoneDir = InitBackupDataInstance.getInstance().uploadDevicePhoneDir;
                    boolean isGetData = RegistDeviceUserInfoInStance.getInstance().isGetData();
                    com.renvenix.logmanage.LogWD.writeMsg(this,8,"isGetData: "+isGetData);
                    // isGetData is a one-shot gate. startAutoBackUp and the two fallback branches
                    // below set it to true, and it is cleared here before the camera list is
                    // requested, so a repeated LOAD_DATA_FINISH without re-arming does not request
                    // the list again. This handler is passed in; CAMLIST_GET_FINIS below is the
                    // case that follows a finished camera list.
                    if (isGetData) {
                        RegistDeviceUserInfoInStance.getInstance().setGetData(false);
                        DataSourceManager.getInstance().initCameraListData(handler);
                    }
                    break;
                case SHOW_COUNT_DOWN_DIALOG:
                    // The countdown dialog is shown only when none is stored yet and at least one
                    // card is present. It is stored in RegistDeviceUserInfoInStance, so a later
                    // arrival of this message does not stack a second one. Otherwise the stored
                    // reference is cleared and the data gate is re-armed for the next load.
                    if (RegistDeviceUserInfoInStance.getInstance().getAutoBackupPointDialog() == null && Constants.CARD != 0) {
                        final AutoBackupPointDialog dialog = new AutoBackupPointDialog(HomepageNewFlashActivity.this,
                                R.style.wdDialog);
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                        RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(dialog);
                    } else {
                        RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(null);
                        RegistDeviceUserInfoInStance.getInstance().setGetData(true);
                    }
                    break;
                // SCREEN_OFF arrives 500 ms after the screen-off broadcast, posted by
                // ScreenActionReceiver. The flag it sets lets showCountDownDialog go ahead while
                // the screen is off.
                case SCREEN_OFF:
                    com.renvenix.logmanage.LogWD.writeMsg(this,8,"屏幕加锁广播(即灭屏了)...: ");
                    Constant.isScreenOFF = true;
                    break;
                // With a card present, the countdown starts only when DataSourceManager reports
                // items not yet backed up; an empty list leaves the chain idle. With no card, the
                // dialog reference is cleared and the gate re-armed, as in the
                // SHOW_COUNT_DOWN_DIALOG fallback.
                case CAMLIST_GET_FINIS://相机列表数据获取完毕
                    if (Constants.CARD != 0) {
                        if (DataSourceManager.getInstance().getNoBackupData().size() != 0) {
                            showCountDownDialog();
                        }
                    } else {
                        RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(null);
                        RegistDeviceUserInfoInStance.getInstance().setGetData(true);
                    }
                    break;
            }
        }
    };

    /**
     * True while an automatic backup is in progress. It keeps the grid's backup entry from opening
     * the backup screen and makes reStartAnimation spin the icon again on resume. Here it is
     * cleared by the backup-finished broadcasts and by stopAutoBackup.
     */
    public boolean isBackup = false;

    /**
     * Private what-codes for mHandler. The camera probe runnable in onItemClick sends them to
     * report whether the camera could be opened.
     */
    private static final int CAMERA_PERMISSION_OK = 1115;
    private static final int CAMERA_PERMISSION_NO = 1116;

    /**
     * Codes read by handler are LOAD_DATA_FINISH, SCREEN_OFF, CAMLIST_GET_FINIS and
     * SHOW_COUNT_DOWN_DIALOG. Codes read by mHandler include HANDLER_MESSAGE_GET_LED_STATUS,
     * MSG_SDCARD_USB_GET_DISK_INFO, the removal codes, the format codes and the REFLASH_CARD
     * codes. Equal values across the two groups therefore do not collide.
     */
    public static final int CAMLIST_GET_FINIS = 4;
    public static final int HANDLER_MESSAGE_GET_LED_STATUS = 1;
    public static final int HANDLER_MESSAGE_REFRESH_LED_OFFLINE = 2;
    public static final int HANDLER_MESSAGE_REFRESH_LED_STATUS = 0;
    public static final int LOAD_DATA_FINISH = 0;
    public static final int MSG_SDCARD_USB_FINISH_REMOVE_DEVICE = 10;
    public static final int MSG_SDCARD_USB_GET_DISK_INFO = 5;
    public static final int MSG_SDCARD_USB_REFRUSH_UI = 7;
    public static final int MSG_SDCARD_USB_REMOVE_SDCARD = 8;
    public static final int MSG_SDCARD_USB_REMOVE_USB = 9;
    public static final int MSG_SDCARD_USB_SET_OFFLINE = 6;
    private static final int REFLASH_CARD0_STORAGE = 20;
    private static final int REFLASH_CARD1_STORAGE = 21;
    public static final int SCREEN_OFF = 2;
    /**
     * Type codes passed to fileSystemInitType. The device group (0 to 3) covers the whole device
     * and the card group (4 to 7) one card. They overlap message codes above but are never sent to
     * a handler; the *_END types are where the callback acts on the result in rec.
     */
    private static final int USBDEVICE_CARD_INPUT = 4;
    private static final int USBDEVICE_CARD_INPUT_END = 5;
    private static final int USBDEVICE_CARD_OUTPUT = 6;
    private static final int USBDEVICE_CARD_OUTPUT_END = 7;
    private static final int USBDEVICE_DEVICE_INPUT = 0;
    private static final int USBDEVICE_DEVICE_INPUT_END = 1;
    private static final int USBDEVICE_DEVICE_OUTPUT = 2;
    private static final int USBDEVICE_DEVICE_OUTPUT_END = 3;

    /**
     * SpUtils preference keys. IS_OPEN_OR_OFF holds the verbose logging switch toggled by title
     * taps. IS_CAMERA_NO_PERMISSION_FIRST records that one camera denial has been seen, so only
     * later denials show the settings dialog.
     */
    private final String IS_OPEN_OR_OFF = "IS_OPEN_OR_OFF";
    private final String IS_CAMERA_NO_PERMISSION_FIRST = "IS_CAMERA_NO_PERMISSION_FIRST";
    /**
     * Starts as MUSIC_PLAY_STATUS_NULL; reading a constant declared further down works because it
     * is a compile-time constant. musicPlayerIsOpen recomputes it from MusicPlayerInstance on
     * every call.
     */
    private int musicStaus = MUSIC_PLAY_STATUS_NULL;

    private static final int MUSIC_PLAY_STATUS_NULL = 1;
    private static final int MUSIC_PLAY_STATUS_PLAY = 2;
    private static final int MUSIC_PLAY_STATUS_PAUSE = 3;

    private AppExitDialog mAppExitdDialog = null;
    private CenterDialog mCameraNoPermissionDialog = null;

    /**
     * The three logic helpers are built in initLogic with mHandler and talk to the screen through
     * it. mHandler's cases call mNetStatusLogic and mPowerStatusLogic without null checks, so
     * initLogic has to run before those messages arrive.
     */
    private PowerStatusLogicHandler mPowerStatusLogic = null;
    private NetworkStatusLogicHandler mNetStatusLogic = null;
    private SdcardUsbStatusLogicHandler mSdcardLogic = null;
    /**
     * Counts taps on the title and wraps to zero on the tenth, when the log switch flips. Taps are
     * not timed, so ten taps spread over any span also toggle it.
     */
    private int logNum = 0;

    public static final int SHOW_OR__PROCESS_FORMAT = 100;
    public static final int SHOW_TOAST_FORMAT = 102;
    public static final int SHOW_COUNT_DOWN_DIALOG = 100;
    /**
     * Gate for querying external storage: while false, both isShowExternalStorage methods fall
     * back to the offline display. It turns true on a successful device init while not logged in,
     * or on a card init when the license check switch is off, and this class never sets it back to
     * false.
     */
    private boolean isCheck = false;
    private HomePageRegisterReceiver mRegisterBoadcastReceiver = null;
    private NotificationInforReceiver mNotificationClickReceiver;
    /**
     * Main command handler for the screen. Pool runnables and the logic helpers send it messages,
     * so dialogs, toasts and view updates happen on the activity's looper. Most cases forward to a
     * helper or dialog, taking their data from msg.obj and msg.arg1.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogWD.writeMsg(this, 2, "mHandler handleMessage() msgWhat = " + msg.what);
            switch (msg.what) {
                case HANDLER_MESSAGE_GET_LED_STATUS:
                    mNetStatusLogic.sendGetLedStatus();
                    break;
                case MSG_SDCARD_USB_GET_DISK_INFO:
                    if (null != mSdcardLogic) {
                        mSdcardLogic.sendGetDiskInfoCmd();
                    }
                    break;
                //格式化U盘
                case SHOW_OR__PROCESS_FORMAT:
                    // The Boolean that sendFoamatMessage put into obj is unboxed here: true shows
                    // the central progress dialog, false hides it.
                    boolean b = (boolean) msg.obj;
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(b);
                    break;
                case SHOW_TOAST_FORMAT:
                    String toastText = (String) msg.obj;
                    Toast.makeText(HomepageNewFlashActivity.this, toastText, Toast.LENGTH_SHORT).show();
                    break;
                // Code 312 asks mPowerStatusLogic for the power status; only the what value is
                // read.
                case 312:
                    mPowerStatusLogic.sendGetPowerStatus();
                    break;
                //有新版本
                case 16:
                    // A new update dialog is made only when none exists or the last one is no
                    // longer showing, so repeated version notices do not stack dialogs. msg.obj
                    // must carry the version text as a String.
                    if (null == updataDialog || !updataDialog.isShowing()) {
                        updataDialog = new StorageUpdataDialog(HomepageNewFlashActivity.this, mHandler);
                        updataDialog.setVersion((String) msg.obj);//显示版本号
                        updataDialog.show();
                    }
                    break;
                case 19:
                    // Codes 19 and 18 close the update dialog with a success or failure toast. If
                    // no dialog is showing, neither toast appears.
                    if (updataDialog != null && updataDialog.isShowing()) {
                        updataDialog.dismiss();
                        UtilTools.showToast(HomepageNewFlashActivity.this, Strings.getString(R.string.Settings_MSG_Updata_Success, HomepageNewFlashActivity.this));
                    }
                    break;
                case 18:
                    if (updataDialog != null && updataDialog.isShowing()) {
                        updataDialog.dismiss();
                        UtilTools.showToast(HomepageNewFlashActivity.this, Strings.getString(R.string.Settings_MSG_Updata_Fail, HomepageNewFlashActivity.this));
                    }
                    break;
                case CAMERA_PERMISSION_OK:
                    //相机权限ok了
                    MainFrameHandleInstance.getInstance().showCameraAndTakePictureActivity(HomepageNewFlashActivity.this);
                    UMengEventUtil.onCameraModulEvent(HomepageNewFlashActivity.this,
                            UMengEventUtil.newMap("Click", "点击"));
                    break;
                case CAMERA_PERMISSION_NO:
                    //相机权限没有打开
                    LogWD.writeMsg(this, 2, "没有获取相机权限_检查权限: " + spUtil.getBoolean(IS_CAMERA_NO_PERMISSION_FIRST, false));
                    // The first denial only records the flag and shows nothing. From the second
                    // denial on, the dialog is dismissed if already visible and then shown again,
                    // so it appears once. mCameraNoPermissionDialog is built in
                    // initChildViewControlValue, which must have run first.
                    if (!spUtil.getBoolean(IS_CAMERA_NO_PERMISSION_FIRST, false)) {
                        //没有进行相机权限处理过
                        //下一次就有效了(不管App有没有相机权限,只要进来就获取一次)
                        spUtil.putBoolean(IS_CAMERA_NO_PERMISSION_FIRST, true);
                    } else {
                        if (mCameraNoPermissionDialog.isShowing()) {
                            mCameraNoPermissionDialog.dismiss();
                        }
                        mCameraNoPermissionDialog.show();
                    }
                    break;
                // Both removal cases show the progress dialog before sending the command, and
                // MSG_SDCARD_USB_FINISH_REMOVE_DEVICE hides it again. Without mSdcardLogic nothing
                // is shown or sent.
                case MSG_SDCARD_USB_REMOVE_SDCARD:
                    if (null != mSdcardLogic) {
                        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                        mSdcardLogic.sendRemoveSDCard();
                    }
                    break;
                case MSG_SDCARD_USB_REMOVE_USB:
                    if (null != mSdcardLogic) {
                        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                        mSdcardLogic.SendRemoveUsb();
                    }
                    break;
                case MSG_SDCARD_USB_FINISH_REMOVE_DEVICE:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    break;
                // arg1 carries the getDiskInfo result code and obj the filled UsbDiskInfo. Both
                // are set by the runnable in isShowExternalStorageView (card 0) or
                // isShowExternalStorageSDView (card 1).
                case REFLASH_CARD0_STORAGE:
                    int externalResult0 = msg.arg1;
                    UsbDiskInfo usbInfo0 = (UsbDiskInfo) msg.obj;
                    reflashCard0STorage(usbInfo0, externalResult0);
                    break;
                case REFLASH_CARD1_STORAGE:
                    int externalResult1 = msg.arg1;
                    UsbDiskInfo usbInfo1 = (UsbDiskInfo) msg.obj;
                    reflashCard1STorage(usbInfo1, externalResult1);
                    break;
                default:
                    break;
            }
        }
    };

    private ScreenActionReceiver screenActionReceiver;
    /**
     * Created on the first phone-state broadcast and dropped in onDestroy after LISTEN_NONE, so at
     * most one listener is registered at a time.
     */
    private PhoneCallStateListener mPhoneCallStateListener = null;
    /**
     * Set only when a call interrupted music that was actually playing. The idle state consumes it
     * to resume exactly that playback and nothing else.
     */
    private boolean mMusicPausedByCall = false;
    private RelativeLayout topBarLayout = null;
    private TextView homeTitleTV = null;
    private ImageView mMusicIcon = null;
    private ImageView homeSettingBtn = null;
    private RecyclerView mRecyclerView = null;
    private RecyclerAdapter mRecyclerAdapter = null;

    private TextView mPhoneUsed;
    private TextView mSDcardUsed;
    /**
     * The three storage rows use the same child ids, so their child views are looked up inside
     * each row rather than from the activity.
     */
    private RelativeLayout insideStorageLayoutRL = null;
    private RelativeLayout externalStorageLayoutRL = null;
    private RelativeLayout externalStorageLayoutRLSD = null;
    private ImageView iv_homeview_insideStorage;
    private ImageView insideStorageIconIV = null;
    private ProgressBar insideStoragePB = null;
    private TextView insideStorageTitleTV = null;
    private TextView insideStorageUsedContentTV = null;
    private TextView insideStorageAvaliableContentTV = null;

    private ImageView externalStorageIconIV = null;
    private ProgressBar externalStoragePB = null;
    private TextView externalStorageTitleTV = null;
    private TextView externalStorageUsedContentTV = null;
    private TextView externalStorageAvaliableContentTV = null;

    private ImageView externalSDStorageIconIV = null;
    private ProgressBar externalStoragePBSD = null;
    private TextView externalStorageTitleTVSD = null;
    private TextView externalStorageUsedContentTVSD = null;
    private TextView externalStorageAvaliableContentTVSD = null;

    /**
     * The second storage display has two parts. phonePg, phoneAvailableTotleTv and mPhoneUsed show
     * the phone and are filled by setPhone. storagePg, storageAvailableTotleTv, mSDcardUsed and
     * storageImg show the device and are filled by setStorage.
     */
    private ProgressBar storagePg;
    private ProgressBar phonePg;
    private TextView storageAvailableTotleTv;
    private TextView phoneAvailableTotleTv;
    private LinearLayout mPhoneStorageLl;
    private LinearLayout mSDcardStorageLl;
    private ImageView storageImg;
    private TextView mPhoneStorageTv;
    private TextView mSDcardStorageTv;

    private ImageView iconBackup;


    /**
     * mCurWidth is the running sum of the grid's horizontal scroll deltas. mWidth is a third of
     * the display width, set once in getWidth. Comparing the two decides which page dot is red.
     */
    private int mCurWidth;
    private int mWidth;
    private View mCircleOne;
    private View mCircleTwo;

    /**
     * Only one update dialog reference is kept; the new-version case replaces it only when it is
     * not showing.
     */
    private StorageUpdataDialog updataDialog = null;

    /**
     * namesId and iconsId are parallel arrays: getItemDatas walks iconsId and reads namesId at the
     * same index, so both must keep the same length and order. The indices line up with the
     * positions handled in onItemClick: 0 photos, 1 explorer, 2 video, 3 backup, 4 music, 5
     * contact backup.
     */
    public static int[] namesId = new int[]{
            R.string.Main_Label_Photo,
            R.string.Main_Label_Explorer,
            R.string.Main_Label_Vedio,
            R.string.Settings_Main_Label_Backup,
            R.string.Main_Label_Music,
            R.string.ContactsBackupVC_title//联系人备份
    };
    public static int[] iconsId = new int[]{
            R.drawable.homeview_vertical_picturebtn_selecter,
            R.drawable.homeview_vertical_explorerbtn_selecter,
            R.drawable.homeview_vertical_videobtn_selecter,
            R.drawable.homeview_vertical_backupbtn_selecter,
            R.drawable.homeview_vertical_musicbtn_selecter,
            R.drawable.homeview_contact_backup_selector
    };
    private TextView mSetting;
    private ImageView mSettingImg;
    private SpUtils spUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. spUtil must exist before setLogOff reads it, and getWidth must set
        // mWidth before the scroll listener compares against it. initChildViewControlValue binds
        // the views and dialogs that bandingClickListener uses, and initLogic creates the helpers
        // mHandler calls. setLogOff runs before the title view exists, so only the static log
        // switches change.
        super.onCreate(savedInstanceState);
        LogWD.writeMsg(this, 2, "onCreate()");
        setContentView(R.layout.activity_homepage_newflash);

        // Marks the session as the new-flash device type in the shared Constants before the rest
        // of setup runs.
        Constants.loginDeviceType = Constants.LoginDdevice.NEW_FLASH;
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE
                || Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_OTGDEVICE
                || Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE) {
        } else {
        }
        spUtil = new SpUtils(this);
        setLogOff();
        registerBoadcastReceiverHandle();
        // Both initialisations run in pool runnables; device events then arrive later through
        // iFileSystemInitSucc.
        initDeviceSDK();
        initUstorageManager();
        getWidth();
        initChildViewControlValue();
        bandingClickListener();
        initLogic();
        autoClearCache();
        initTelephonyManager();
        MainFrameHandleInstance.getInstance().setmContext(this);

        // Sets up MusicSQLManager's dao; the music icon's click reads getCurSong from it.
        MusicSQLManager.getInstance().initDao(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogWD.writeMsg(this, 2, "onNewIntent()");
        // For an encryption disk whose vendor code is 9, relaunching this activity with a card
        // present repeats the unlock check. That check opens EncryptionPdMange when the disk has a
        // password and is locked. The device attach is retried in every case.
        if (FunctionSwitch.IS_ENCRYPTION_DISK && FunctionSwitch.FINGERPRINT_DISK_VENDOR == 9) {
            if (Constants.CARD > 0) {
                encryptionDiskLogin();
            }
        }
        initDeviceSDK();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogWD.writeMsg(this, 2, "onStart()");
        // isHomepageShow is shared with showCountDownDialog, which waits for it; onStop clears it.
        Constant.isHomepageShow = true;
        // When logged in (status 1), every label and panel is refreshed. Otherwise only phone
        // storage is read and both external panels are hidden: the first with GONE, the SD one
        // with INVISIBLE so it keeps its space.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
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
        Constant.isHomepageShow = false;
    }

    @Override
    protected void onResume() {
        // Refreshes the music icon and points MainFrameHandleInstance and its progress dialog at
        // this activity. If share paths are waiting and a device is logged in, it opens
        // ShareToWifiDiskActivity. reStartAnimation resumes the backup spinner when a backup is
        // still running.
        LogWD.writeMsg(this, 2, "onResume()");
        musicPlayerIsOpen();
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        if (WDApplication.getInstance().getSharePaths().size() != 0 && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
            Intent intent = new Intent(this, ShareToWifiDiskActivity.class);
            this.startActivity(intent);
        }
        reStartAnimation();
        super.onResume();
        FileUtil.checkAndClearFile(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tears down roughly in reverse of setup. Receivers go first, then the call listener with
        // LISTEN_NONE so no more call states reach it, then the cache watcher and the device
        // module.
        LogWD.writeMsg(this, 2, "onDestroy()");
        unRegisterBoadcastReceiverHandle();
        if (mPhoneCallStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(mPhoneCallStateListener, PhoneStateListener.LISTEN_NONE);
            }
            mPhoneCallStateListener = null;
        }
        stopClearCache();
        UstorageDeviceInstance.getInstance().dectoryDeviceModule();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog and Menu does nothing. Every key returns false, so no key is
        // reported as consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_BACK:
                mAppExitdDialog.dialogshow(R.string.Login_MSG_Exit_Info);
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
        // activity_homepage_rv replaces the whole view tree, so every view reference is bound
        // again. Receivers are unregistered first because registerBoadcastReceiverHandle builds
        // new receiver objects, and the old ones would otherwise stay registered. getWidth is not
        // rerun, so mWidth keeps its onCreate value.
        setContentView(R.layout.activity_homepage_rv);
        unRegisterBoadcastReceiverHandle();
        registerBoadcastReceiverHandle();
        initChildViewControlValue();
        bandingClickListener();
        initLogic();
    }

    /**
     * Registers every receiver of the screen: app and phone actions, mini player notification
     * actions, the device instance's own receiver, backup progress and screen on/off.
     * unRegisterBoadcastReceiverHandle removes the same set, and unregisterReceiver throws
     * IllegalArgumentException for an unregistered receiver, so the two methods must stay paired.
     */
    public void registerBoadcastReceiverHandle() {
        LogWD.writeMsg(this, 2, "registerBoadcastReceiverHandle()");
        IntentFilter boadcastReceiveFilter = new IntentFilter();
        boadcastReceiveFilter.addAction("DeviceStatusChangeNotifyReflash");
        boadcastReceiveFilter.addAction("ClearCacheFileNotify");
        boadcastReceiveFilter.addAction("languageChangeNotify");
        boadcastReceiveFilter.addAction("updata dialog dismiss");
        boadcastReceiveFilter.addAction("ustorageformathome");
        boadcastReceiveFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        boadcastReceiveFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        boadcastReceiveFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        boadcastReceiveFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        mRegisterBoadcastReceiver = new HomePageRegisterReceiver();
        // From API 26 the overload taking flags is used with RECEIVER_NOT_EXPORTED; older versions
        // use the plain overload.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            registerReceiver(mRegisterBoadcastReceiver, boadcastReceiveFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mRegisterBoadcastReceiver, boadcastReceiveFilter);
        }
        registerNotificationClickReciver();
        UstorageDeviceInstance.getInstance().registerReceiver(this);
        registerAutoBackup();
        registerScreenOnOrOff();
    }

    /**
     * The flag is set only when the player exists and is playing, so a call during paused music
     * does not resume it later. The pause call itself runs either way.
     */
    private void pauseMusicForCall() {
        if (MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().getMusicStatus()) {
            mMusicPausedByCall = true;
        }
        MiniPlayerUtils.pauseMusicPlay(HomepageNewFlashActivity.this);
    }

    /**
     * Receives call states once HomePageRegisterReceiver has registered it. Ringing and off-hook
     * pause playback, and every state refreshes the music icon.
     */
    private class PhoneCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            LogWD.writeMsg(this, 2, "PhoneCallStateListener onCallStateChanged() state = " + state);
            //当前话机状态改变或电话号码改变
            switch (state) {
                // Idle calls playpause only when the music was paused for the call, so it resumes.
                // The icon is refreshed after each change.
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mMusicPausedByCall) {
                        mMusicPausedByCall = false;
                        MiniPlayerUtils.playpause(HomepageNewFlashActivity.this);
                    }
                    musicPlayerIsOpen();
                    break;
                // A ring followed by answering reaches pauseMusicForCall twice, but the flag
                // simply stays true and idle resumes once.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    pauseMusicForCall();
                    musicPlayerIsOpen();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    pauseMusicForCall();
                    musicPlayerIsOpen();
                    break;
            }
            super.onCallStateChanged(state, phoneNumber);
        }
    }


    @Override
    public void languageChange() {
        LogWD.writeMsg(this, 2, "languageChange()");
        setCompanentValue();
    }

    @Override
    public void deviceStatusChange(Intent intent) {
        LogWD.writeMsg(this, 2, "deviceStatusChange()");
        // DeviceStatus defaults to 0 when absent; 1 means logged in, and 2 is the removal status
        // stopAutoBackup reacts to. loginStatusChange runs before the new status is stored. The
        // disk results it starts come back later through mHandler and check the stored status
        // then.
        int nDeviceStatus = intent.getIntExtra("DeviceStatus", 0);
        loginStatusChange(nDeviceStatus);
        musicPlayerIsOpen();
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(nDeviceStatus);
        // The backup is stopped only when auto-backup is enabled under AUTO_BACKUP_IS_OPEN_OR_OFF,
        // the same key uploadReciver and startAutoBackUp check.
        if (spUtil.getBoolean("AUTO_BACKUP_IS_OPEN_OR_OFF", false)) {
            stopAutoBackup(nDeviceStatus);
        }
    }

    /**
     * 根据设备登录状态刷新外部存储的显示
     *
     * @param nDeviceStatus
     */
    private void loginStatusChange(int nDeviceStatus) {
        LogWD.writeMsg(this, 2, "loginStatusChange() nDeviceStatus = " + nDeviceStatus);
        boolean isLogin = false;
        if (1 == nDeviceStatus) {
            isLogin = true;
        } else {
            isLogin = false;
        }

        LogWD.writeMsg(this, 2, "loginStatusChange() isLogin = " + isLogin);
        // With one card, only the online card's panel is queried, card 0 taking precedence; with
        // two, both are. Example: CARD 1 with only CARD1_IS_ONLINE true queries the SD panel
        // alone, and CARD 0 queries none. Any status other than 1 marks the phone as the current
        // view (2) and resets the device row to N/A.
        if (isLogin) {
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
            setStorage(new UsbDiskInfo(), false);
        }
    }

    /**
     * On API 33 and later the receiver is registered not exported. Below that, senders must hold
     * DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION.
     */
    public void registerNotificationClickReciver() {
        LogWD.writeMsg(this, 2, "registerNotificationClickReciver()");
        IntentFilter boadcastReceiveFilter = new IntentFilter();
        boadcastReceiveFilter.addAction("ActionMiniPlayerLast");
        boadcastReceiveFilter.addAction("ActionMiniPlayerNext");
        boadcastReceiveFilter.addAction("ActionMiniPlayerPlayOrPause");
        boadcastReceiveFilter.addAction("ActionMiniPlayerClose");
        mNotificationClickReceiver = new NotificationInforReceiver();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mNotificationClickReceiver, boadcastReceiveFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNotificationClickReceiver, boadcastReceiveFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    @Override
    public void unRegisterBoadcastReceiverHandle() {
        LogWD.writeMsg(this, 2, "unRegisterBoadcastReceiverHandle()");
        this.unregisterReceiver(mRegisterBoadcastReceiver);
        this.unregisterReceiver(mNotificationClickReceiver);
        UstorageDeviceInstance.getInstance().unRegisterReceiver(this);
        this.unregisterReceiver(uploadReciver);
        this.unregisterReceiver(screenActionReceiver);
    }

    private void initGlSdk() {
        LogWD.writeMsg(this, 2, "initGlSdk()");
    }

    /**
     * Runs the device attach in a pool runnable with iFileSystemInitSucc as the callback.
     * onNewIntent also calls it, so a relaunch tries attaching again.
     */
    private void initDeviceSDK() {
        LogWD.writeMsg(this, 2, "initDeviceSDK()");
        UtilTools.createThreadPool("initDev-pool-1", new Runnable() {
            @Override
            public void run() {
                UstorageDeviceInstance.getInstance().tryAttcheDeviceHandle(HomepageNewFlashActivity.this, iFileSystemInitSucc);
            }
        });
    }

    /**
     * Initialises the storage command library with this activity as context, in its own pool
     * runnable.
     */
    private void initUstorageManager() {
        LogWD.writeMsg(this, 2, "initUstorageManager()");
        UtilTools.createThreadPool("initUStorage-pool-1", new Runnable() {
            @Override
            public void run() {
                UStorageDeviceCommandAPI.getInstance().initiStorageDeviceManagerDll(HomepageNewFlashActivity.this);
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
        // The three storage rows share child ids, so each group of lookups below runs on its own
        // row to get three distinct sets of views.
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_home_honrizontalgrid);
        topBarLayout = (RelativeLayout) findViewById(R.id.include_home_topbar);
        homeTitleTV = (TextView) findViewById(R.id.tv_topBar_showTitle2);
        mMusicIcon = (ImageView) topBarLayout.findViewById(R.id.iv_music_icon);
        homeSettingBtn = (ImageView) topBarLayout.findViewById(R.id.iv_topBar_otherFuncBtn);
        homeSettingBtn.setVisibility(View.INVISIBLE);
        mSetting = (TextView) findViewById(R.id.homepage_setting);
        mSettingImg = (ImageView) findViewById(R.id.homepage_topbar_setting);
        mPhoneUsed = (TextView) findViewById(R.id.phone_user_tv);
        mSDcardUsed = (TextView) findViewById(R.id.sdcard_user_tv);
        mPhoneStorageTv = (TextView) findViewById(R.id.homepage_phone_storage_used);
        mSDcardStorageTv = (TextView) findViewById(R.id.homepage_sdcard_storage_used);
        insideStorageLayoutRL = (RelativeLayout) findViewById(R.id.rl_homeView_internalStorage);
        externalStorageLayoutRL = (RelativeLayout) findViewById(R.id.rl_homeView_externalStorage);
        externalStorageLayoutRLSD = (RelativeLayout) findViewById(R.id.rl_homeView_externalStorage_sd);

        insideStorageIconIV = (ImageView) insideStorageLayoutRL.findViewById(R.id.iv_homeView_Storage_icon);
        insideStoragePB = (ProgressBar) insideStorageLayoutRL.findViewById(R.id.pb_homeView_Storage);
        insideStorageTitleTV = (TextView) insideStorageLayoutRL.findViewById(R.id.tv_homeView_Storage_title);
        insideStorageUsedContentTV = (TextView) insideStorageLayoutRL.findViewById(R.id.tv_homeView_Storage_used_content);
        insideStorageAvaliableContentTV = (TextView) insideStorageLayoutRL.findViewById(R.id.tv_homeView_Storage_available_content);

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

        topBarLayout.setBackgroundColor(getResources().getColor(R.color.app_style));
        homeTitleTV.setTextColor(Color.WHITE);
        phonePg = (ProgressBar) findViewById(R.id.homepage_phone_storage_pg);
        storagePg = (ProgressBar) findViewById(R.id.homepage_equipment_storage_pg);
        phoneAvailableTotleTv = (TextView) findViewById(R.id.homepage_phone_storage_use_tv);
        storageAvailableTotleTv = (TextView) findViewById(R.id.homepage_equipment_storage_use_tv);
        mPhoneStorageLl = (LinearLayout) findViewById(R.id.homepage_phone_storage_ll);
        mSDcardStorageLl = (LinearLayout) findViewById(R.id.homepage_equipment_storage_ll);
        storageImg = (ImageView) findViewById(R.id.homepage_equipment_storage_icon);
        // Device free space reads N/A until setStorage fills it.
        storageAvailableTotleTv.setText(Strings.getString(R.string.Homepage_Storage_Free_Size, this) + "N/A");
        // Runs again now that homeTitleTV exists, so the title turns blue when verbose logging is
        // on.
        setLogOff();
        homeTitleTV.setTextSize(18);
        int top = UtilTools.getStatusBarHeight(this);
        System.out.println("top:" + top);

        RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.homepage_top_bar);

        // The grid starts with every entry enabled, and setCompanentValue at the end of this
        // method disables the device-only ones if needed. A StaggeredGridLayoutManager with span 2
        // and HORIZONTAL lays items in two rows that scroll sideways.
        mRecyclerAdapter = new RecyclerAdapter(this, getItemDatas(true));
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        mRecyclerView.setAdapter(mRecyclerAdapter);

        // The dialogs are built here, so they exist before bandingClickListener wires the camera
        // dialog's buttons and before mHandler's denial case shows it.
        mAppExitdDialog = new AppExitDialog(this);
        mCameraNoPermissionDialog = new CenterDialog(this, Strings.getString(R.string.HomePage_Msg_NoCameraPermission, this));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setCompanentValue();
    }

    /**
     * Applies the stored log switch. On sets the SDK switch to 1 and the three LogManagerWD
     * switches to 16777215; off sets them to 0. onClick's title toggle makes the same assignments,
     * so a change to one must be mirrored in the other. homeTitleTV is null on the call from
     * onCreate, hence the guards around the colour and toast.
     */
    private void setLogOff() {
        LogWD.writeMsg(this, 2, "setLogOff()");
        if (spUtil.getBoolean(IS_OPEN_OR_OFF, false)) {//日志开
            if (homeTitleTV != null) {
                homeTitleTV.setTextColor(Color.BLUE);
                Toast.makeText(this, "日志已打开", Toast.LENGTH_SHORT).show();
            }
            UStorageDeviceModule.getInstance().sdk_switch = 1;
            LogManagerWD.LOG_SWITCH = 16777215;
            com.renvenix.logmanage.LogManagerWD.LOG_SWITCH = 16777215;
            valsadex.BasicHandleRelated.logmanage.LogManagerWD.LOG_SWITCH = 16777215;
        } else {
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
        mSetting.setOnClickListener(this);
        mSettingImg.setOnClickListener(this);
        insideStorageLayoutRL.setOnClickListener(this);
        externalStorageLayoutRL.setOnClickListener(this);
        externalStorageLayoutRLSD.setOnClickListener(this);
        mMusicIcon.setOnClickListener(this);
        mRecyclerAdapter.setOnItemClickListener(this);
        homeTitleTV.setOnClickListener(this);
        mPhoneStorageLl.setOnClickListener(this);
        mSDcardStorageLl.setOnClickListener(this);
        // Tracks how far the grid has scrolled to colour the two page dots. Example: on a 1080 px
        // wide screen mWidth is 360. Scrolling 400 px right makes mCurWidth 400, so dot two turns
        // red; scrolling 100 px back gives 300 and dot one is red again. mCurWidth is not reset
        // when the layout is rebuilt.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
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
        // The OK button closes the dialog and opens this app's system details page, where the
        // camera permission can be granted.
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
     * Builds one HomeItemBean per icon. When isShowExternalStorage is false, entries 3 (backup)
     * and 5 (contact backup) are disabled. Example: false yields enabled flags true, true, true,
     * false, true, false.
     */
    private ArrayList<HomeItemBean> getItemDatas(boolean isShowExternalStorage) {
        LogWD.writeMsg(this, 2, "getItemDatas() isShowExternalStorage = " + isShowExternalStorage);
        ArrayList<HomeItemBean> names = new ArrayList<>();
        for (int i = 0; i < iconsId.length; i++) {
            HomeItemBean bean = new HomeItemBean();
            bean.setNameID(namesId[i]);
            bean.setResourceID(iconsId[i]);
            if (isShowExternalStorage) {
                bean.setEnable(true);
            } else {
                if (i == 3 || i == 5 || i == 6 || i == 7) {
                    bean.setEnable(false);
                } else {
                    bean.setEnable(true);
                }
            }
            names.add(bean);
        }
        return names;
    }

    /**
     * Reapplies all labels, then recomputes both storage areas. The card 0 panel is queried only
     * when its card is online, and the login state is passed along, so an online but not logged-in
     * card is shown offline. With DEVICE_AOA on, the SD panel follows the same rule, and each
     * offline branch disables the device-only grid entries.
     */
    private void setCompanentValue() {
        LogWD.writeMsg(this, 2, "setCompanentValue()");
        homeTitleTV.setText(Strings.getString(R.string.app_name, this));
        homeSettingBtn.setImageResource(R.drawable.homeview_settingbtn_selecter);
        mMusicIcon.setImageResource(R.drawable.ic_homeview_muiscstatus_plag3_red);
        insideStorageTitleTV.setText(Strings.getString(R.string.Home_InternalStorage_Title, this));
        mPhoneStorageTv.setText(Strings.getString(R.string.Home_InternalStorage_Title, this));
        mSDcardStorageTv.setText(Strings.getString(R.string.Home_externalStorage_title, this));
        mSetting.setText(Strings.getString(R.string.Settings_Label, this));
        getLocalStorage();
        boolean isLogin = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1;
        if (Constants.CARD0_IS_ONLINE) {
            isShowExternalStorageView(isLogin);
        } else {
            externalStorageLayoutRL.setVisibility(View.GONE);
            mRecyclerAdapter.updateDatas(getItemDatas(false));
            storageAvailableTotleTv.setText(Strings.getString(R.string.Homepage_Storage_Free_Size, this) + " N/A");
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
     * The LocalFileDevices result code only chooses between real figures and N/A. The figures
     * themselves come from setPhone, which reads internal memory through UtilTools.
     */
    private void getLocalStorage() {
        UsbDiskInfo usbInfo = new UsbDiskInfo();
        int usbResult = LocalFileDevices.getDiskInfo(usbInfo);
        LogWD.writeMsg(this, 2, "设置磁盘容量, 查询Local的结果为: " + usbResult);
        if (usbResult == 0) {
            setPhone();
        } else {
            mPhoneUsed.setText("N/A");
        }
    }

    private void isShowExternalStorageView(boolean isShow) {
        com.renvenix.logmanage.LogWD.writeMsg(this, 2, "isShowExternalStorageView() isShow = " + isShow);
        // Card 0 is queried only when the caller asks for it and isCheck is set. getDiskInfo runs
        // in the pool runnable and its outcome returns as REFLASH_CARD0_STORAGE, so setStorage is
        // applied by mHandler. Otherwise the device row is reset to N/A and the device-only
        // entries are disabled at once.
        if (isShow && isCheck) {
            UtilTools.createThreadPool("showExtStorage-pool-1", new Runnable() {

                @Override
                public void run() {
                    UsbDiskInfo usbInfo = new UsbDiskInfo();
                    com.renvenix.logmanage.LogWD.writeMsg(this, 1, "isShowExternalStorageView() 开始获取磁盘容量");
                    int externalResult = UStorageDeviceCommandAPI.getInstance().getDiskInfo(usbInfo, 0);
                    com.renvenix.logmanage.LogWD.writeMsg(this, 1, "isShowExternalStorageView() 获取磁盘容量结果为: " + externalResult);
                    Message msg = Message.obtain();
                    msg.obj = usbInfo;
                    msg.arg1 = externalResult;
                    msg.what = REFLASH_CARD0_STORAGE;
                    mHandler.sendMessage(msg);
                }

            });
        } else {
            setStorage(new UsbDiskInfo(), false);
            mRecyclerAdapter.updateDatas(getItemDatas(false));
        }
    }

    /**
     * Result 0 means the disk info is valid, and the row shows real figures. The grid entries are
     * enabled only if the device is logged in when the message is handled. Any other code shows
     * the row as offline.
     */
    private void reflashCard0STorage(UsbDiskInfo usbInfo, int externalResult) {
        com.renvenix.logmanage.LogWD.writeMsg(this, 2, "reflashCard0STorage() externalResult = " + externalResult);
        if (externalResult == 0) {
            setStorage(usbInfo, true);
            if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                mRecyclerAdapter.updateDatas(getItemDatas(true));
            }
        } else {
            setStorage(usbInfo, false);
        }
    }

    /**
     * Same flow as card 0 but for card index 1. When skipped, the SD panel is made INVISIBLE and
     * the entries disabled, without touching the device row.
     */
    private void isShowExternalStorageSDView(boolean isShow) {
        com.renvenix.logmanage.LogWD.writeMsg(this, 2, "isShowExternalStorageSDView() isShow = " + isShow);
        if (isShow && isCheck) {
            UtilTools.createThreadPool("initUStorageSD-pool-1", new Runnable() {

                @Override
                public void run() {
                    UsbDiskInfo usbInfo = new UsbDiskInfo();
                    com.renvenix.logmanage.LogWD.writeMsg(this, 1, "isShowExternalStorageSDView() 开始获取磁盘容量");
                    int externalResult = UStorageDeviceCommandAPI.getInstance().getDiskInfo(usbInfo, 1);
                    com.renvenix.logmanage.LogWD.writeMsg(this, 1, "isShowExternalStorageSDView() 获取磁盘容量结果为: " + externalResult);
                    Message msg = Message.obtain();
                    msg.arg1 = externalResult;
                    msg.obj = usbInfo;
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
     * Card 1 writes into the same storagePg and text views as card 0. With two cards, the row
     * shows whichever result mHandler handled last.
     */
    private void reflashCard1STorage(UsbDiskInfo usbInfo, int externalResult) {
        com.renvenix.logmanage.LogWD.writeMsg(this, 2, "reflashCard1STorage() externalResult = " + externalResult);
        if (externalResult == 0) {
            setStorage(usbInfo, true);
            if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                mRecyclerAdapter.updateDatas(getItemDatas(true));
            }
        } else {
            setStorage(usbInfo, false);
        }
    }

    /**
     * Makes new helper instances on each call, including after a configuration change. Each
     * receives mHandler (the SD helper also this activity) to send its messages.
     */
    private void initLogic() {
        LogWD.writeMsg(this, 2, "initLogic()");
        mPowerStatusLogic = new PowerStatusLogicHandler(mHandler);
        mNetStatusLogic = new NetworkStatusLogicHandler(mHandler);
        mSdcardLogic = new SdcardUsbStatusLogicHandler(this, mHandler);
    }

    //跳转到应用详情页, 便于用户开启权限
    private Intent getAppDetailSettingIntent() {
        LogWD.writeMsg(this, 2, "getAppDetailSettingIntent()");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the standard application details action with a package: URI is used. Older
        // versions fall back to the settings app's InstalledAppDetails screen, with the package
        // name as an extra. FLAG_ACTIVITY_NEW_TASK is set for both branches.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return intent;
    }


    @Override
    public void initTelephonyManager() {
    }

    @Override
    public void autoClearCache() {
        LogWD.writeMsg(this, 2, "autoClearCache()");
        // The cache watcher started here runs until stopClearCache sets its running flag to false
        // from onDestroy.
        CacheSetHandle.getInstance(this).startWatchOnCache();
    }

    @Override
    public void autoRegisterDevice() {
    }

    @Override
    public void stopClearCache() {
        LogWD.writeMsg(this, 2, "stopClearCache()");
        CacheSetHandle.getInstance(this).setRunning(false);
    }

    @Override
    public void onClick(View v) {
        // Both settings views and the top bar button open settings. Storage rows and the two
        // storage areas set curShowStatus before opening the explorer: 2 for phone storage, 1 for
        // the device. The device area with no card shows a no-device dialog instead.
        switch (v.getId()) {
            case R.id.homepage_setting:
            case R.id.homepage_topbar_setting:
                MainFrameHandleInstance.getInstance().showSettingActivity(this);
                UMengEventUtil.onSettingsModulEvent(this,
                        UMengEventUtil.newMap("Click", "点击"));
                break;
            case R.id.iv_topBar_otherFuncBtn:
                MainFrameHandleInstance.getInstance().showSettingActivity(this);
                UMengEventUtil.onSettingsModulEvent(this,
                        UMengEventUtil.newMap("Click", "点击"));
                break;
            case R.id.rl_homeView_internalStorage:
                RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
                MainFrameHandleInstance.getInstance().showExplorerActivity(this);
                Map<String, String> map1 = new HashMap<>();
                map1.put("storage_internal_click", "主界面内部存储点击");
                UMengEventUtil.onFileModulEvent(this, map1);
                break;
            case R.id.rl_homeView_externalStorage:
                showExplorDevice(0);
                break;
            case R.id.rl_homeView_externalStorage_sd:
                showExplorDevice(1);
                break;
            case R.id.tv_topBar_showTitle2: // 连续点击10次切换日志开关
                logNum++;
                // Example: the tenth tap resets logNum to 0 and flips the stored IS_OPEN_OR_OFF
                // value. The new value is saved, so setLogOff applies it again on the next launch.
                if (10 == logNum) {
                    logNum = 0;
                    if (spUtil.getBoolean(IS_OPEN_OR_OFF, false)) {//日志开
                        spUtil.putBoolean(IS_OPEN_OR_OFF, false);
                        homeTitleTV.setTextColor(getResources().getColor(R.color.appwhite));
                        Toast.makeText(this, "日志已关闭", Toast.LENGTH_SHORT).show();
                        UStorageDeviceModule.getInstance().sdk_switch = 0;
                        LogManagerWD.LOG_SWITCH = 0;
                        com.renvenix.logmanage.LogManagerWD.LOG_SWITCH = 0;
                        valsadex.BasicHandleRelated.logmanage.LogManagerWD.LOG_SWITCH = 0;
                    } else {
                        spUtil.putBoolean(IS_OPEN_OR_OFF, true);
                        homeTitleTV.setTextColor(Color.BLUE);
                        Toast.makeText(this, "日志已打开", Toast.LENGTH_SHORT).show();
                        UStorageDeviceModule.getInstance().sdk_switch = 1;
                        LogManagerWD.LOG_SWITCH = 16777215;
                        com.renvenix.logmanage.LogManagerWD.LOG_SWITCH = 16777215;
                        valsadex.BasicHandleRelated.logmanage.LogManagerWD.LOG_SWITCH = 16777215;
                    }
                }
                break;
            case R.id.iv_music_icon:
                // The player opens only when MusicSQLManager has a current song; otherwise the tap
                // does nothing.
                if (null != MusicSQLManager.getInstance().getCurSong()) {
                    MainFrameHandleInstance.getInstance().showMusicPlayerActivity(this);
                    Map<String, String> map3 = UMengEventUtil.newMap("Click", "点击");
                    map3.put("music icon", "左上角音乐图标点击");
                    UMengEventUtil.onMusicModulEvent(this,
                            map3);
                }
                break;
            //设备存储
            case R.id.homepage_equipment_storage_ll:
                if (Constants.CARD > 0) {
                    RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(1);
                    MainFrameHandleInstance.getInstance().showExplorerActivity(this);
                } else {
                    GeneralDialog dialog = new GeneralDialog(this, R.style.wdDialog, null, R.string.Init_Frame_NoDevice_Tip_Message2);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            //手机存储
            case R.id.homepage_phone_storage_ll:
                RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
                MainFrameHandleInstance.getInstance().showExplorerActivity(this);
                break;
        }
    }

    /**
     * The card index and show status 1 are both stored in RegistDeviceUserInfoInStance before the
     * explorer is opened.
     */
    private void showExplorDevice(int card) {
        RegistDeviceUserInfoInStance.getInstance().setmCurrentDeviceCard(card);
        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(1);
        MainFrameHandleInstance.getInstance().showExplorerActivity(this);
        Map<String, String> map2 = new HashMap<>();
        map2.put("storage_external_click", "主界面外部存储点击");
        UMengEventUtil.onFileModulEvent(this, map2);
    }

    @Override
    public void onItemClick(View view, int postion) {
        // The explorer picks the device view when logged in and the phone view otherwise. Backup
        // and contact backup need a logged-in device and show the no-device dialog without one.
        // Backup is also ignored while isBackup is true. Contact backup goes through a permission
        // request whose result returns in onRequestPermissionsResult.
        switch (postion) {
            case 0:
                UMengEventUtil.onPictureModulEvent(this,
                        UMengEventUtil.newMap("Click", "点击"));
                MainFrameHandleInstance.getInstance().showImageActivity(this);
                break;
            case 1:
                if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                    RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(1);
                } else {
                    RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
                }
                MainFrameHandleInstance.getInstance().showExplorerActivity(this);
                UMengEventUtil.onFileModulEvent(this,
                        UMengEventUtil.newMap("Click", "点击"));
                break;
            case 2:
                MainFrameHandleInstance.getInstance().showMovieActivity(this);
                UMengEventUtil.onMovieModulEvent(this,
                        UMengEventUtil.newMap("Click", "点击"));
                break;
            case 3:
                if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                    if (!isBackup) {
                        MainFrameHandleInstance.getInstance().showNewBackupActivity(this);
                        UMengEventUtil.onBackupModulEvent(this,
                                UMengEventUtil.newMap("Click", "点击"));
                    }
                } else {
                    GeneralDialog dialog = new GeneralDialog(this, R.style.wdDialog, null, R.string.Init_Frame_NoDevice_Tip_Message2);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case 4:
                MainFrameHandleInstance.getInstance().showAudioActivity(this);
                UMengEventUtil.onMusicModulEvent(this,
                        UMengEventUtil.newMap("Click", "点击"));
                break;
            case 5:
                if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                    CheckAndRequestPermissionsInstance.getInstance().requestPermisssion(HomepageNewFlashActivity.this, 120);
                    UMengEventUtil.onContactBackupModulEvent(this, UMengEventUtil.newMap("Click", "点击"));
                } else {
                    GeneralDialog dialog = new GeneralDialog(this, R.style.wdDialog, null, R.string.Init_Frame_NoDevice_Tip_Message2);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case 6:
                // The camera is probed in a pool runnable and the outcome is sent as
                // CAMERA_PERMISSION_OK or CAMERA_PERMISSION_NO. The camera screen or the denial
                // handling then runs in mHandler.
                UtilTools.createThreadPool("initUStorage-pool-1", new Runnable() {

                    @Override
                    public void run() {
                        boolean cameraIsCanUse = cameraIsCanUse();
                        int msg = cameraIsCanUse ? CAMERA_PERMISSION_OK : CAMERA_PERMISSION_NO;
                        mHandler.sendEmptyMessage(msg);
                    }
                });

                break;
            case 7:
                CheckAndRequestPermissionsInstance.getInstance().requestPermisssion(HomepageNewFlashActivity.this, 122);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed to CheckAndRequestPermissionsInstance with this activity, which
        // handles the request codes it issued from onItemClick.
        CheckAndRequestPermissionsInstance.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, HomepageNewFlashActivity.this);
    }

    /**
     * Probes the camera by opening it and writing its own parameters back; any exception counts as
     * unusable. Camera.open() returns null when there is no back-facing camera, and the
     * NullPointerException that follows is caught the same way. The camera is released whenever it
     * was opened, so it is not left locked.
     */
    public boolean cameraIsCanUse() {
        LogWD.writeMsg(this, 2, "cameraIsCanUse()");
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }


    /**
     * Format sequence: request the progress dialog, start the watchdog in isShowing, call
     * formDiskInfo, then clear isShow, hide the dialog and toast success for code 0 or failure
     * otherwise. isShow is cleared before the hide message so the watchdog cannot bring the dialog
     * back after formatting.
     */
    private void startFoematUStorage() {
        LogWD.writeMsg(this, 2, "startFoematUStorage()");
        UtilTools.createThreadPool("formatUStorage-pool-1", new Runnable() {

            @Override
            public void run() {
                sendFoamatMessage(true, "");
                isShowing();
                com.renvenix.logmanage.LogWD.writeMsg(this, 1, "startFoematUStorage() 格式化");
                int errcode = UStorageDeviceCommandAPI.getInstance().formDiskInfo(1, 1, "", 0);
                com.renvenix.logmanage.LogWD.writeMsg(this, 1, "startFoematUStorage() 格式化完成 errcode = " + errcode);
                isShow = false;
                sendFoamatMessage(false, "");
                if (errcode == 0) {
                    sendFoamatMessage(false, Strings.getString(R.string.Settings_Label_Formatting_Success, HomepageNewFlashActivity.this));
                } else {
                    sendFoamatMessage(false, Strings.getString(R.string.Settings_Label_Formatting_Error, HomepageNewFlashActivity.this));
                }
            }

        });
    }

    /**
     * Loop condition shared by the format runnable and the watchdog. It starts true, and the
     * format runnable sets it false when formatting ends.
     */
    private boolean isShow = true;
    /**
     * Watchdog: every 100 ms while isShow is true, asks for the progress dialog again if it exists
     * but is hidden, keeping it up during the format. The dialog reference is taken once, before
     * the loop starts.
     */
    private void isShowing() {
        LogWD.writeMsg(this, 2, "isShowing()");
        final CenterProgressDialog centerProgressDialog = MainFrameHandleInstance.getInstance().getmCenterProgressWin();
        UtilTools.createThreadPool("showLoading-pool-1", new Runnable() {
            @Override
            public void run() {
                while (isShow) {
                    if (centerProgressDialog != null && !centerProgressDialog.isShowing()) {
                        sendFoamatMessage(true, "");
                    }
                    SystemClock.sleep(100);
                }
            }
        });
    }

    /**
     * 格式化处理
     *
     * @param isShow
     * @param showString
     */
    private void sendFoamatMessage(boolean isShow, String showString) {
        // Empty text sends a progress show/hide message carrying isShow; any other text sends a
        // toast and ignores isShow. Example: sendFoamatMessage(false, "") hides the dialog, while
        // sendFoamatMessage(false, "done") only toasts "done".
        LogWD.writeMsg(this, 2, "sendFoamatMessage() isShow = " + isShow + " showString = " + showString);
        Message message = Message.obtain();
        if ("".equals(showString)) {
            message.what = SHOW_OR__PROCESS_FORMAT;
            message.obj = isShow;
            mHandler.sendMessage(message);
        } else {
            message.what = SHOW_TOAST_FORMAT;
            message.obj = showString;
            mHandler.sendMessage(message);
        }
    }

    public void getWidth() {
        LogWD.writeMsg(this, 2, "getWidth()");
        // A third of the default display width in pixels, for example 360 on a 1080 px screen. It
        // is the scroll threshold for the page dots.
        int width = (getWindowManager().getDefaultDisplay().getWidth()) / 3;
        mWidth = width;
    }

    @Override
    public void musicPlayerIsOpen() {
        // Maps the player to three states: not initialised gives NULL, playing gives PLAY,
        // anything else PAUSE. The result is stored in musicStaus and drawn at once.
        LogWD.writeMsg(this, 2, "musicPlayerIsOpen()");
        if (MusicPlayerInstance.getInstance().isInitPlayer()) {
            if (MusicPlayerInstance.getInstance().getMusicStatus()) {
                musicStaus = MUSIC_PLAY_STATUS_PLAY;
            } else {
                musicStaus = MUSIC_PLAY_STATUS_PAUSE;
            }
        } else {
            musicStaus = MUSIC_PLAY_STATUS_NULL;
        }
        refreshMusicStatusView(musicStaus);
    }

    @Override
    public void refreshMusicStatusView(int musicPlayStatus) {
        LogWD.writeMsg(this, 2, "refreshMusicStatusView() status = " + musicPlayStatus);
        // PLAY sets the animation resource and starts it, so that resource must be an
        // AnimationDrawable or the cast throws ClassCastException. NULL only changes the image and
        // leaves visibility as it was.
        switch (musicPlayStatus) {
            case MUSIC_PLAY_STATUS_NULL:
                mMusicIcon.setImageResource(R.drawable.ic_homeview_muiscstatus_plag3);
                break;
            case MUSIC_PLAY_STATUS_PLAY:
                mMusicIcon.setVisibility(View.VISIBLE);
                mMusicIcon.setImageResource(R.drawable.music_play_animation_red);
                ((AnimationDrawable) mMusicIcon.getDrawable()).start();
                break;
            case MUSIC_PLAY_STATUS_PAUSE:
                mMusicIcon.setVisibility(View.VISIBLE);
                mMusicIcon.setImageResource(R.drawable.ic_homeview_muiscstatus_plag3);
                break;
        }
    }

    /**
     * When online, free space is allSize minus usedSize, and the percentage is usedSize / allSize
     * × 100, truncated. Example: 64,000,000,000 total and 16,000,000,000 used gives 48,000,000,000
     * free and 25%. A zero allSize makes the float division NaN (nothing used) or infinity, which
     * cast to 0 or Integer.MAX_VALUE. Offline resets the bar, texts and icon.
     */
    private void setStorage(UsbDiskInfo usbInfo, boolean isOnline) {
        if (isOnline) {
            long allSize = usbInfo.getDiskAllSize();
            long userSize = usbInfo.getDiskUsedSize();
            String freeSizeText = UtilTools.FormetFileSize(String.valueOf(allSize - userSize));
            storageAvailableTotleTv.setText(Strings.getString(R.string.Homepage_Storage_Free_Size, this) + freeSizeText);
            int totle = (int) (((float) userSize / allSize) * 100);
            mSDcardUsed.setText(totle + "% " + Strings.getString(R.string.homepage_storage_used, this));
            storagePg.setProgress(totle);
            storageImg.setImageResource(R.drawable.ic_storage_icon_online);
        } else {
            storagePg.setProgress(0);
            mSDcardUsed.setText("N/A");
            storageAvailableTotleTv.setText(Strings.getString(R.string.Homepage_Storage_Free_Size, this) + " N/A");
            storageImg.setImageResource(R.drawable.ic_storage_icon);
        }
    }

    /**
     * Runs on the UI thread and takes the view at child index i among the RecyclerView's current
     * children, not the adapter position. The holder's icon is kept in iconBackup so later code
     * can clear or restart its spin.
     */
    public void startRotate(int i) {
        runOnUiThread(new Runnable() {
            public void run() {
                View child = mRecyclerView.getChildAt(i);
                if (mRecyclerView.getChildViewHolder(child) != null) {
                    LinearHolder viewHolder = (LinearHolder) mRecyclerView.getChildViewHolder(child);
                    iconBackup = viewHolder.recycler_item_iv_ic;
                    startAnimation(iconBackup);
                }
            }
        });
    }

    /**
     * One rotation shared by every icon it is applied to, created lazily by startAnimation.
     */
    private Animation rotateAnimation;

    public void startAnimation(ImageView icon) {
        if (rotateAnimation == null) {
            initAnimation();
        }
        icon.startAnimation(rotateAnimation);
    }

    public void initAnimation() {
        // A full turn around the view's centre every 500 ms, repeating forever at constant speed;
        // fillAfter keeps the final transform.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * While a backup runs, the spin is restarted on child 1: after 500 ms when an icon was already
     * cached, otherwise at once. When no backup runs, any cached icon's animation is cleared.
     */
    private void reStartAnimation() {
        if (isBackup) {
            if (iconBackup != null) {
                new Handler().postDelayed(new Runnable() {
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

    private void startAutoBackup() {
        LogWD.writeMsg(this, 2, "deviceStatusChange ***********设备已经登陆了********** isBackup=" + isBackup + " 开启动画");
        AutoPhoneBackupUtil.getInstance().startBackup(HomepageNewFlashActivity.this);
        isBackup = true;
    }

    /**
     * Only status 2 (device removed) stops the backup and clears the spinner; other statuses leave
     * a running backup alone.
     */
    private void stopAutoBackup(int nDeviceStatus) {
        if (nDeviceStatus == 2) {
            LogWD.writeMsg(this, 2, "deviceStatusChange ***********设备已经拔出********** isBackup=" + isBackup + " 关闭动画");
            if (iconBackup != null) {
                iconBackup.clearAnimation();
            }
            isBackup = false;
            AutoPhoneBackupUtil.getInstance().stopBackup();
        }
    }

    /**
     * On API 33 and later the receiver is not exported; below that, senders need
     * DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION. Of these actions, only the start action and the
     * two finish actions change anything in uploadReciver.
     */
    private void registerAutoBackup() {
        IntentFilter boadcastReceiveFilter = new IntentFilter();
        boadcastReceiveFilter.addAction("com.i4seasons.action.ACTION_UPLOAD_FILE");
        boadcastReceiveFilter.addAction("com.i4seasons.action.ACTION_UPLOAD_FINISH");
        boadcastReceiveFilter.addAction("com.i4seasons.action.FINISH_TRANSFER_ACTIVITY");
        boadcastReceiveFilter.addAction("ACTION_BACKUP_START");
        boadcastReceiveFilter.addAction("ACTION_BACKUP_FINISH");
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU){
            registerReceiver(uploadReciver, boadcastReceiveFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(uploadReciver, boadcastReceiveFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * Ignored entirely while auto-backup is switched off in preferences. The start action spins
     * child 1. Both finish actions clear the spin and isBackup, and the upload finish also logs
     * the success and error counts from its extras.
     */
    private BroadcastReceiver uploadReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, final Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (!spUtil.getBoolean("AUTO_BACKUP_IS_OPEN_OR_OFF", false)) {
                return;
            }
            switch (action) {
                case "ACTION_BACKUP_START":
                    startRotate(1);
                    break;
                case "com.i4seasons.action.ACTION_UPLOAD_FINISH":
                    Bundle mBundle = intent.getExtras();
                    LogWD.writeMsg(this, 32768, "--备份数据-[success:" + mBundle.getInt("SUCC_SIZE") + ",fail:" + mBundle.getInt("ERR_SIZE") + "]");
                    isBackup = false;
                    if (iconBackup != null) {
                        iconBackup.clearAnimation();
                    }
                    break;
                case "ACTION_BACKUP_FINISH":
                    if (iconBackup != null) {
                        iconBackup.clearAnimation();
                    }
                    isBackup = false;
                    LogWD.writeMsg(this, 32768, "--备份数据结束-ACTION_BACKUP_FINISH");
                    break;
            }
        }
    };
    /**
     * Polls every 1.5 s until the homepage is visible or the screen is off. Once either holds, it
     * waits 3 s and checks again, and only if still true sends SHOW_COUNT_DOWN_DIALOG and ends.
     * Example: homepage shown at 0 s and still shown at 3 s sends the message at about 3 s;
     * leaving at 2 s sends the loop back to polling. It has no other exit.
     */
    public void showCountDownDialog() {
        UtilTools.createThreadPool("showCountDown-pool-1", new Runnable() {
            @Override
            public void run() {
                while(true){
                    if (Constant.isHomepageShow || Constant.isScreenOFF) {
                        SystemClock.sleep(3*1000);
                        if (Constant.isHomepageShow || Constant.isScreenOFF) {
                            com.renvenix.logmanage.LogWD.writeMsg(this,8,"可以开始自动备份: ");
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
     * Device callback registered through UstorageDeviceInstance. For card types, rec is the card
     * index (0 or 1); for the device end type it is the init result. View and flag changes are
     * posted with runOnUiThread, but getDeviceInfo for a device input runs directly in the
     * callback.
     */
    private AOADevicePlugHandle.IFileSystemInitSucc iFileSystemInitSucc = new AOADevicePlugHandle.IFileSystemInitSucc() {
        @Override
        public void fileSystemInitType(final int type, final int rec, final int deviceType) {
            LogWD.writeMsg(this, 2, "iFileSystemInitSucc fileSystemInitType() 设备插入,系统初始化 type = " + type + " rec = " + rec);
            com.renvenix.logmanage.LogWD.writeMsg(this, 8, "iFileSystemInitSucc fileSystemInitType() 设备插入,系统初始化 type = " + type + " rec = " + rec + " deviceType: " + deviceType);
            switch (type) {
                case USBDEVICE_DEVICE_INPUT:
                case USBDEVICE_CARD_INPUT:
                    // A device input with negative rec is ignored entirely. A device input of
                    // deviceType 0 reads the vendor and encryption flags straight away.
                    if (type == USBDEVICE_DEVICE_INPUT && rec < 0) {
                        return;
                    }
                    if (type == USBDEVICE_DEVICE_INPUT && deviceType == 0) {
                        getDeviceInfo();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // showPage counts pending init steps: a device input resets it to 0,
                            // each card input adds one, each end step subtracts one. Card 0 is
                            // marked online for a card input with rec 0 or any input from
                            // deviceType 0 or 2. Card 1 is marked only for a card input with rec 1
                            // from another type; for example, rec 1 with deviceType 0 marks card
                            // 0.
                            if (type == USBDEVICE_DEVICE_INPUT) {
                                showPage = 0;
                            } else {
                                showPage += 1;
                            }
                            LogWD.writeMsg(this, 2, "iFileSystemInitSucc fileSystemInitType() showPage = " + showPage);
                            com.renvenix.logmanage.LogWD.writeMsg(this, 8, "iFileSystemInitSucc fileSystemInitType() showPage = " + showPage);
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
                            showPage -= 1;
                            // Negative rec closes the init page with an error toast, except -1,
                            // which closes it silently. 0 closes it with the no-SD-card toast, and
                            // a positive rec is success.
                            if (rec < 0) {
                                MainFrameHandleInstance.getInstance().stopInitFileSystemPageShow(HomepageNewFlashActivity.this);
                                if (rec != -1) {
                                    Toast.makeText(HomepageNewFlashActivity.this, Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Title, HomepageNewFlashActivity.this), Toast.LENGTH_SHORT).show();
                                }
                            } else if (rec == 0) {
                                MainFrameHandleInstance.getInstance().stopInitFileSystemPageShow(HomepageNewFlashActivity.this);
                                Toast.makeText(HomepageNewFlashActivity.this, Strings.getString(R.string.Error_MSG_No_Sdcard, HomepageNewFlashActivity.this), Toast.LENGTH_SHORT).show();
                            } else {
                                //显示可以用了
                                MainFrameHandleInstance.getInstance().stopInitFileSystemPageShow(HomepageNewFlashActivity.this);
                                // On success while not logged in, isCheck opens the external
                                // storage queries and auto registration starts. The device type is
                                // copied only for 0, 1 and 2; other values leave
                                // CURRENT_DEVICE_TYPE unchanged. Vendor flags are then read and
                                // the unlock check runs.
                                if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 1) {
                                    isCheck = true;
                                    if (isCheck) {
                                        MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
                                    }
                                }
                                StartBackupClassDataAllUtil.getInstance().setShowresult(true);
                                if (deviceType == 0) {
                                    DeviceSearchStorageInstance.CURRENT_DEVICE_TYPE = 0;
                                } else if (deviceType == 1) {
                                    DeviceSearchStorageInstance.CURRENT_DEVICE_TYPE = 1;
                                } else if (deviceType == 2) {
                                    DeviceSearchStorageInstance.CURRENT_DEVICE_TYPE = 2;
                                }
                                getDeviceInfo();
                                encryptionDiskLogin();
                            }
                        }
                    });
                    break;
                case USBDEVICE_DEVICE_OUTPUT_END:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Device removal resets the card count, the homepage flag and every
                            // vendor flag. It also re-arms isFirst so the next insertion can start
                            // auto-backup again, then announces status 2 and destroys the device
                            // module.
                            Constants.CARD = 0;
                            Constant.isHomepageShow = false;
                            FunctionSwitch.IS_ENCRYPTION_DISK = false;
                            FunctionSwitch.IS_FINGERPRINT_DISK = false;
                            FunctionSwitch.MAX_DISK_NUMBER = 0;
                            FunctionSwitch.FINGERPRINT_DISK_VENDOR = 0;
                            isFirst = true;
                            MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(2);
                            UstorageDeviceInstance.getInstance().dectoryDeviceModule();
                        }
                    });
                    break;
                case USBDEVICE_CARD_INPUT_END:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The init page is hidden only once showPage drops below zero, so it
                            // stays up while steps are pending. Example: a device input sets 0 and
                            // a card input makes 1; the first card end brings it back to 0 and the
                            // page stays.
                            showPage -= 1;
                            if (showPage < 0) {
                                //隐藏
                                MainFrameHandleInstance.getInstance().stopInitFileSystemPageShow(HomepageNewFlashActivity.this);
                            }
                            if (rec < 0) {
                                return;
                            }
                            Constant.isHomepageShow = true;
                            // With license checking off, isCheck opens here. Auto registration
                            // then runs only for deviceType 1, while not logged in and with
                            // isCheck set.
                            if(!FunctionSwitch.lincese_check_switch){
                                //不需要去判断license是否登录
                                isCheck = true;
                            }
                            
                            if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 1 && isCheck && deviceType == 1) {
                                MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
                            }
                            // CARD counts initialised cards, and the panel logic that follows
                            // matches loginStatusChange. startAutoBackUp runs afterwards, at most
                            // once per insertion because of isFirst.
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
                            com.renvenix.logmanage.LogWD.writeMsg(this, 8, "iFileSystemInitSucc fileSystemInitType() rec = "
                                    + rec + "---Constants.CARD: " + Constants.CARD + "----Constants.CARD0_IS_ONLINE: " + Constants.CARD0_IS_ONLINE);
                            startAutoBackUp();
                        }
                    });
                    break;
                case USBDEVICE_CARD_OUTPUT:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // rec names the removed card; its online flag drops and its panel is
                            // hidden. When the count reaches 0, the status becomes 2, the change
                            // is announced and the row resets. Otherwise the removal of that card
                            // alone is broadcast.
                            if (rec == 0) {
                                Constants.CARD0_IS_ONLINE = false;
                                externalStorageLayoutRL.setVisibility(View.GONE);
                            } else if (rec == 1) {
                                Constants.CARD1_IS_ONLINE = false;
                                externalStorageLayoutRLSD.setVisibility(View.GONE);
                            }
                            Constants.CARD--;
                            if (Constants.CARD == 0) {
                                RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
                                MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(2);
                                isShowExternalStorageView(false);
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
            // Whatever the type, a rec equal to DEVICE_REQUEST_ERROR closes the init page, even if
            // a case above already did.
            if (rec == UstorageDeviceInstance.DEVICE_REQUEST_ERROR) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainFrameHandleInstance.getInstance().stopInitFileSystemPageShow(HomepageNewFlashActivity.this);
                    }
                });
            }
        }
    };
    /**
     * Screen on/off are system broadcasts, registered with RECEIVER_EXPORTED from API 26.
     */
    private void registerScreenOnOrOff() {
        IntentFilter mIntentFilter = new IntentFilter();// 创建IntentFilter对象
        mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenActionReceiver = new ScreenActionReceiver();
        if(android.os.Build.VERSION.SDK_INT >= 26){
            registerReceiver(screenActionReceiver, mIntentFilter, Context.RECEIVER_EXPORTED);
        }else{
            registerReceiver(screenActionReceiver, mIntentFilter);
        }
    }
    /**
     * all is total internal memory and use is the available part, so all − use is the used share.
     * Example: 128 GB total with 32 GB free shows 32 GB free and 75% on both the bar and the
     * label. availablePercent holds that used share.
     */
    private void setPhone() {
        long all = UtilTools.getTotalInternalMemorySize();
        long use = UtilTools.getAvailableInternalMemorySize();
        String freeSizeText = UtilTools.FormetFileSize(String.valueOf(use));
        phoneAvailableTotleTv.setText(Strings.getString(R.string.Homepage_Storage_Free_Size, this) + freeSizeText);
        phonePg.setProgress((int) ((float) (all - use) / all * 100));
        int availablePercent = (int) ((float) (all - use) / all * 100);
        mPhoneUsed.setText(availablePercent + "% " + Strings.getString(R.string.homepage_storage_used, this));
    }

    /**
     * Screen on clears isScreenOFF at once. Screen off sets it only when the SCREEN_OFF message is
     * handled 500 ms later.
     */
    public class ScreenActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {//开屏
                com.renvenix.logmanage.LogWD.writeMsg(this,8,"屏幕解锁广播(即亮屏了)...: ");
                Constant.isScreenOFF = false;
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {//息屏
                handler.sendEmptyMessageDelayed(SCREEN_OFF, 500);
            }
        }
    }

    /**
     * Pending init step counter for iFileSystemInitSucc; only a value below zero hides the init
     * page on a card end.
     */
    private int showPage = 0;

    /**
     * Runs at most once per insertion: isFirst is cleared here and set again only on device
     * removal. With auto-backup enabled, it clears any stored countdown dialog, arms isGetData and
     * starts loading backup data with handler. handler's cases then lead through LOAD_DATA_FINISH
     * and CAMLIST_GET_FINIS to SHOW_COUNT_DOWN_DIALOG.
     */
    private void startAutoBackUp() {
        if (!isFirst) {
            return;
        }
        isFirst = false;
        boolean isOpen = spUtil.getBoolean("AUTO_BACKUP_IS_OPEN_OR_OFF", false);
        com.renvenix.logmanage.LogWD.writeMsg(this, 8, "isOpen: " + isOpen);
        if (isOpen) {
            com.renvenix.logmanage.LogWD.writeMsg(this, 8, "进入自动备份: ");
            RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(null);
            RegistDeviceUserInfoInStance.getInstance().setGetData(true);
            InitBackupDataInstance.getInstance().initBackupData(HomepageNewFlashActivity.this, handler);
        }
    }

    private boolean isFirst = true;

    /**
     * Reads the vendor record through the SDK command handle; only code 0 updates anything. The
     * vendor code is then copied. A password-capable disk with a finger sensor becomes a
     * fingerprint disk with maxlun volumes; without a sensor it becomes an encryption disk. A
     * non-zero code leaves every flag as it was.
     */
    private void getDeviceInfo() {
        DevTypeInfo devTypeInfo = new DevTypeInfo();
        int code = UStorageDeviceModule.getInstance().gStorageCommandHandle
                .vsGetDevTypeInfo(devTypeInfo);
        LogWD.writeMsg(this, 16777215, "获取厂商信息code:" + code);
        if (code == 0) {
            FunctionSwitch.FINGERPRINT_DISK_VENDOR = devTypeInfo.ftype;
            LogWD.writeMsg(this, 16777215, "获取厂商信息 device_type:"
                    + FunctionSwitch.FINGERPRINT_DISK_VENDOR);
            if (devTypeInfo.supportpasswd) {
                LogWD.writeMsg(this, 16777215, "是加密盘 判断是否有指纹" + devTypeInfo.havefinger);
                if (devTypeInfo.havefinger) {
                    FunctionSwitch.IS_FINGERPRINT_DISK = true;
                    FunctionSwitch.MAX_DISK_NUMBER = devTypeInfo.maxlun;
                    LogWD.writeMsg(this, 16777215, "指纹u盘最大支持盘数 : " + devTypeInfo.maxlun);
                } else {
                    FunctionSwitch.IS_ENCRYPTION_DISK = true;
                    LogWD.writeMsg(this, 16777215, "加密u盘插入");
                }
            }
        }
    }

    /**
     * checkHasPd returning 1 means the disk has a password; if not yet unlocked, EncryptionPdMange
     * opens with INTENT_ACTION set to UNLOCK. 0 only logs, and other values do nothing.
     */
    private void encryptionDiskLogin() {
        int state = FingerprintIdentify.getInstance().checkHasPd();
        if (state == 1) {
            LogWD.writeMsg(this, 16777215, "加密盘  有密码");
            if (!FingerprintIdentify.getInstance().isLogin()) {
                LogWD.writeMsg(this, 16777215, "加密盘  未解密");
                Intent intent = new Intent();
                intent.setClass(this, EncryptionPdMange.class);
                intent.putExtra("INTENT_ACTION", "UNLOCK");
                startActivity(intent);
            } else {
                LogWD.writeMsg(this, 16777215, "加密盘  已解密");
            }
        } else if (state == 0) {
            LogWD.writeMsg(this, 16777215, "加密盘  无密码");
        }
    }

    /**
     * Handles mini player notification actions. Previous and next switch tracks. Close cancels
     * notification 7, finishes the music player if it is the current context, stops playback and
     * refreshes the icon.
     */
    class NotificationInforReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, 2, "NotificationInforReceiver onReceive() action = " + action);
            switch (action) {
                case "ActionMiniPlayerPlayOrPause":
                    MiniPlayerUtils.playpause(HomepageNewFlashActivity.this);
                    musicPlayerIsOpen();
                    break;
                case "ActionMiniPlayerLast":
                    MiniPlayerUtils.playMusic(false, HomepageNewFlashActivity.this);
                    break;
                case "ActionMiniPlayerNext":
                    MiniPlayerUtils.playMusic(true, HomepageNewFlashActivity.this);
                    break;
                case "ActionMiniPlayerClose":
                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(7);
                    if (MainFrameHandleInstance.getInstance().getCurrentContext() instanceof MusicPlayerActivity) {
                        MainFrameHandleInstance.getInstance().finishCurrActivity();
                    }
                    MiniPlayerUtils.stop();
                    musicPlayerIsOpen();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Central receiver for the screen's own actions. Actions registered but not listed here, such
     * as ClearCacheFileNotify and the USB detach actions, reach default and do nothing.
     */
    private class HomePageRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            LogWD.writeMsg(this, 2, "HomePageRegisterReceiver onReceive() action = " + action);
            switch (action) {
                case "languageChangeNotify":
                    languageChange();
                    break;
                case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null && mPhoneCallStateListener == null) {
                        // The first phone-state broadcast registers a single PhoneCallStateListener.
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
                    // The progress dialog is rebuilt with the formatting label before
                    // startFoematUStorage, so its show messages display that label.
                    MainFrameHandleInstance.getInstance().initCenterProgressDialog(HomepageNewFlashActivity.this,
                            Strings.getString(R.string.Settings_Label_Formatting_ProgerssLable, HomepageNewFlashActivity.this));
                    startFoematUStorage();
                    break;
                case "DeviceStatusChangeNotifyReflash":
                    deviceStatusChange(intent);
                    break;
                case Intent.ACTION_NEW_OUTGOING_CALL:
                    // An outgoing call pauses like a ringing one, and mMusicPausedByCall lets the
                    // idle state resume it.
                    pauseMusicForCall();
                    musicPlayerIsOpen();
                    break;
                default:
                    break;
            }
        }
    }
}
