/*
 * Drives the home screen for a connected storage device: top-bar icons, a connection tip bar, a
 * ViewPager with one MoreFragment page per disk, and a three-column grid of feature items.
 * deviceStatusChange stores each status broadcast and routes storage-SN devices to
 * loginStatusChange, which reads local USB disks on a worker thread, and all other devices to
 * receiveDeviceStatusChangeNotifyHandle, which polls through WifiDeviceHandle. Callback and worker
 * results are posted to mHandler, which updates views and, while the status is 1, re-arms disk
 * polls every 30 s and LED polls every 10 s. onPause, going offline and finish cancel those polls.
 */
package com.SelvoTro.HomePage;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.AutoBackup.Dialog.AutoBackupPointDialog;
import com.SelvoTro.AutoBackup.Util.InitBackupDataInstance;
import com.SelvoTro.HomePage.FirmUpgrade.ISmartHDDAutoUpgrade;
import com.SelvoTro.HomePage.adapter.MoreFragment;
import com.SelvoTro.HomePage.adapter.MyFragmentPagerAdapter;
import com.SelvoTro.HomePage.adapter.RecyclerAdapter;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.apkUpdata.ProcessAPKUpdate;
import com.SelvoTro.backupsdcard.DiskPlugMountInstance;
import com.SelvoTro.backupsdcard.ISBrandDskMonitoStatusDelegate;
import com.SelvoTro.dialog.AppExitDialog;
import com.SelvoTro.dialog.MultiOnlineDevDialog;
import com.SelvoTro.dialog.UpdataDialog;
import com.SelvoTro.dialog.devicecheck.InputAdminPWDDialog;
import com.SelvoTro.encyptdeciphering.EncyptDecipheringInstance;
import com.SelvoTro.firmareupdata.FirmwareUpdataHandler;
import com.SelvoTro.firmareupdata.IFirmwareUpdataDelegate;
import com.SelvoTro.initframe.CheckAndRequestPermissionsInstance;
import com.SelvoTro.initframe.UstorageDeviceInstance;
import com.SelvoTro.newCamera.utils.FileUtil;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.SelvoTro.newphonebackup.activity.InitPhoneBackupActivity;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.sdbackup.ISDBackupStatusDelegate;
import com.SelvoTro.sdbackup.SDBackupStartDialog;
import com.SelvoTro.sdbackup.datahandler.AcceptSdBackupStatusLoopHandler;
import com.SelvoTro.setting.SmartHDDWifiSettingActivity;
import com.SelvoTro.sharetowifidisk.ShareToWifiDiskActivity;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.jni.AOADeviceHandle.AOADevicePlugHandle;
import com.jni.UStorageDeviceModule;
import com.viewpagerindicator.CirclePageIndicator;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.ToastSwitchView;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.BasicHandleRelated.userregister.remote.TUTKP2PTunnelHandler;
import valsadex.BasicHandleRelated.wifimanage.receiver.WifiChangeReceiver;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchStorageInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SmartHDD设备首页Activity
 */
public class HomePageSmartHDDActivity extends FragmentActivity implements ISuperHomePageActivity,
        RecyclerAdapter.RecyclerViewItemClickListener, IUpdataStorageView, ISBrandDskMonitoStatusDelegate,
        ISDBackupStatusDelegate, IFirmwareUpdataDelegate {
    /**
     * onItemClick picks one of its two switch branches from this static flag; only the false
     * branch opens the photo, video and music screens, while both branches handle the backup,
     * contacts, one-key backup and migration items.
     */
    public static boolean isNoDlnaDevice = true;//是否不显示视频/音乐选项
    public static boolean isShowKuKeVideo;
    /**
     * Set to true in onCreate each time the activity is created; nothing in this class clears it.
     */
    public static boolean isAppFistInit;
    /**
     * Set by the "sdcard" nickname scan in getWiFiDiskValueSucHandler, by the SD query in
     * isShowStorageValue and by DiskPlugAction broadcasts; offline handlers reset it to false, and
     * the plug handler only toasts when this flag actually flips.
     */
    public static boolean isHaveSDCard;
    /**
     * Set true by autoRegisterDevice and storageDeviceLogin, false by storageDevOfflineHandler,
     * and overwritten from the "isStartLogin" extra in onNewIntent; the tip-bar click handler uses
     * it to choose a direct login over the Wi-Fi check dialog.
     */
    public static boolean isStartLogin;//是否主动登录
    /**
     * storageDevOfflineHandler resets this to true whenever a local storage device goes offline.
     */
    public static boolean isFirstShowAdminDialog = true;
    /**
     * Music icon states: musicPlayerIsOpen derives one of these three from MusicPlayerInstance and
     * refreshMusicStatusView maps it to an image, with NULL and PAUSE sharing the static icon and
     * PLAY using the animation.
     */
    private final static int MUSIC_PLAY_STATUS_NULL = 1;
    private final static int MUSIC_PLAY_STATUS_PLAY = 2;
    private final static int MUSIC_PLAY_STATUS_PAUSE = 3;
    /**
     * These private codes share mHandler with the literal codes 1, 2, 3, 10, 11, 16-19, 50, 54,
     * 200, 310, 312, 313, 315 and 316, so any new code must avoid all of them or the switch would
     * send it to the wrong case.
     */
    private static final int MSG_TIP_DISKERROR = 60;//提示磁盘损坏
    private static final int MSG_TIP_NO_CONNECT_NETWORK = 61;
    private static final int REFLASH_HOMEITEM_FROM_SDBACKUP = 150;
    private static final int REFLASH_FW_NEED_VIEW = 151;
    /**
     * Message codes for mBackHandler, not mHandler; the auto-backup flow passes through
     * LOAD_DATA_FINISH, CAMLIST_GET_FINIS and then SHOW_COUNT_DOWN_DIALOG, the last one posted by
     * showCountDownDialog.
     */
    public static final int SHOW_COUNT_DOWN_DIALOG = 100;//显示倒计时
    public static final int LOAD_DATA_FINISH = 0;
    public static final int CAMLIST_GET_FINIS = 4;
    /**
     * SCREEN_OFF has the same value as GETDATASUCHANDLER, which works only because the two codes
     * go to different handlers.
     */
    public static final int SCREEN_OFF = 2;
    /**
     * Becomes true once a Wi-Fi disk list with at least one entry arrives or the local disk query
     * succeeds; cleared by every offline path, by a failed disk-info command and by a failed local
     * disk query.
     */
    public static boolean isHaveDisk;
    /**
     * logStatus values passed to iFileSystemInitSucc.fileSystemInitType; even values mark the
     * start of an insert or removal and odd values its end, with 0-3 for the built-in disk and 4-7
     * for SD cards.
     */
    private static final int USBDEVICE_DEVICE_INPUT = 0;//内置磁盘拔插事件：外设插入
    private static final int USBDEVICE_DEVICE_INPUT_END = 1;//内置磁盘拔插事件：外设插入结束
    private static final int USBDEVICE_DEVICE_OUTPUT = 2;//内置磁盘拔插事件：外设拔出
    private static final int USBDEVICE_DEVICE_OUTPUT_END = 3;//内置磁盘拔插事件：外设拔出结束
    private static final int USBDEVICE_CARD_INPUT = 4;//SD拔插事件：SD插入
    private static final int USBDEVICE_CARD_INPUT_END = 5;//SD拔插事件：SD插入结束
    private static final int USBDEVICE_CARD_OUTPUT = 6;//SD拔插事件：SD拔出
    private static final int USBDEVICE_CARD_OUTPUT_END = 7;//SD拔插事件：SD拔出结束
    /**
     * Device-name strings compared with the registered device name: MOBLIEBAO, N1 and D1 select
     * the item list without video and music in updataItemStatus, and Z1, T1, Z2, F1, S2 and S3
     * start auto-backup on the Wi-Fi online path.
     */
    public static final String SMARTHDD_DEV_IN = "IN";
    public static final String SMARTHDD_DEV_MOBLIEBAO = "Mobile Bao";
    public static final String SMARTHDD_DEV_MOBLIEBAO2 = "B2";
    public static final String SMARTHDD_DEV_WIFISTORAGE = "Wifi-storage";
    public static final String SMARTHDD_DEV_WIFIDISK = "WiFiDisk";
    public static final String SMARTHDD_DEV_U1 = "U1";
    public static final String SMARTHDD_DEV_N1 = "N1";
    public static final String SMARTHDD_DEV_S1 = "S1";
    public static final String SMARTHDD_DEV_D1 = "D1";
    public static final String SMARTHDD_DEV_F1 = "F1";
    public static final String SMARTHDD_DEV_Z1 = "Z1";
    public static final String SMARTHDD_DEV_Z2 = "Z2";
    public static final String SMARTHDD_DEV_S2 = "S2";
    public static final String SMARTHDD_DEV_S3 = "S3";
    public static final String SMARTHDD_DEV_T1 = "T1";
    public static final String SMARTHDD_DEV_H1 = "H1";

    private ImageView musicStatusIV;//音乐播放图标
    private ImageView batteryStatusIV;//电池状态图标
    private ImageView batteryChargeIV;//充电图标
    private ImageView qrcodeViewIV;//二维码扫描图标
    private TextView homeTitleTv;//首页标题
    private ImageView mSettingBtn;//设置按钮
    private ToastSwitchView connectStatusTipTv;//顶部连接状态提示
    /**
     * One page per disk; the indicator below it is made visible only when there is more than one
     * disk.
     */
    private ViewPager showStorageViewVP;
    private CirclePageIndicator indicatorLayout;

    private UpdataDialog updataDialog;
    /**
     * The password and device-select dialogs are created on first need and reused with updated
     * content, while updataDialog is rebuilt each time a new version is offered.
     */
    private InputAdminPWDDialog mInputAdminPWDDialog;
    private AppExitDialog mAppExitdDialog = null;
    private MultiOnlineDevDialog mMultiDeviceSelectDialog;

    /**
     * Created once in initChildViewControlValue with mWiFiCmdRecallHandle, so its replies arrive
     * in successRecall and errorRecall; the null checks guard sends that could run before that.
     */
    private WifiDeviceHandle mWifiDeviceHandle = null;//获取Wifi磁盘视实例
    private ISmartHDDAutoUpgrade mHomeAutoUpgradeLogic;//检查Wifi版本更新实例
    /**
     * Filled only from successRecall for command 606 and read by the Wi-Fi disk handler, the
     * fragment builder and the file-manager click; it stays null until the first successful reply.
     */
    private DiskInfoList mDiskInfoList = null;//磁盘信息列表
    /**
     * Built on a worker thread by isShowStorageValue with keys 0..n-1 in append order, which
     * updateStorageFragmentsHandler relies on when it calls get(i).
     */
    private SparseArray<UsbDiskInfo> mStorageDiskInfoList = null;//磁盘信息列表
    private AcceptSdBackupStatusLoopHandler mAcceptSdBackupStatusLoopHandler;
    /**
     * mHandler codes for the Wi-Fi path: SENDGETDISKINFO and SENDGETNETWORKSTATUS send device
     * commands, GETDATASUCHANDLER and GETDATAERRORHANDLER apply the results, and TOAST_RUN_HANDLER
     * carries a tip type in arg1.
     */
    private final int SENDGETDISKINFO = 1;//获取磁盘信息
    private final int GETDATASUCHANDLER = 2;//获取数据的消息
    private final int GETDATAERRORHANDLER = 3;//获取错误
    private final int TOAST_RUN_HANDLER = 10;//连接状态切换
    private final int SENDGETNETWORKSTATUS = 11;//获取网络状态
    /**
     * 10 000 ms between LED status polls and 30 000 ms between disk-info polls; each poll is
     * re-armed only after a reply and only while the device status is 1.
     */
    private final int NETWORK_DELAY_TIME = 10 * 1000;//获取网络状态时间
    private final int DISK_DELAY_TIME = 30 * 1000;//获取磁盘信息时间
    private RecyclerAdapter mRecyclerAdapter;
    private ArrayList<HomeItemBean> homeItemDatas;
    /**
     * Firmware badge in the top bar: onResume hides it and needFirmwareUpdata shows it again
     * through REFLASH_FW_NEED_VIEW.
     */
    private RelativeLayout mFwUpdata;
    /**
     * Last music state drawn; it starts at NULL, so the first check redraws only when the player
     * is already initialised, and later checks redraw only on a change.
     */
    private int musicStaus = MUSIC_PLAY_STATUS_NULL;

    /**
     * Preferences store holding the "logSwitch" and "AUTO_BACKUP_IS_OPEN_OR_OFF" flags read by
     * setLogStatus, the title tap counter and autoBackupHandler.
     */
    private SpUtils spUtil;

    private FragmentManager supportFragmentManager;
    private MyFragmentPagerAdapter vpAdapter;
    /**
     * Replaced by a new list on every rebuild and handed to vpAdapter.setFragmentList; the first
     * list holds a single empty MoreFragment so the pager has a page before any disk is known.
     */
    private List<MoreFragment> fragments;
    /**
     * Starts as the admin implementation; updataItemStatus swaps it to the guest one when the user
     * name is "guest" and back otherwise.
     */
    private IGetAdapterItemDatas getItemtDatasInterface;
    private boolean isFirstRun = true;//标记界面是否是第一次运行
    /**
     * True from the end of onResume until onPause, so needFirmwareUpdata shows the badge only
     * while the screen is in front.
     */
    private boolean isShowAble = false;
    /**
     * Keeps SENDGETDISKINFO from issuing a new disk request while one is outstanding; the result,
     * error and offline paths clear it.
     */
    private boolean isGetDisking = false;//是否正在获取磁盘信息
    /**
     * Set when case 16 shows the upgrade dialog so dismissUpgradeDialog closes it when the device
     * comes back online.
     */
    private boolean isUpgradgeFrame = false;
    /**
     * Last backup status passed to sdBackupStatus; repeats of the same value do not refresh the
     * grid.
     */
    private int mLastStatus;
    /**
     * Last network LED code from command 2232, reset to 0 when the device goes offline; a non-zero
     * value makes the cloud-backup item show its check-connection toast.
     */
    private int mLedStatus;
    /**
     * True while the pager still holds the initial placeholder page, forcing the next Wi-Fi disk
     * result to rebuild the pages.
     */
    private boolean isFirstAddFragments = false;//首次创建Fragments
    /**
     * Set by offline and plug events to force the next disk result to rebuild the pages even when
     * the count is unchanged; cleared when the rebuild happens.
     */
    private boolean isHaveChangeDev = false;
    /**
     * Gate for storageDeviceLogin in the file-system callbacks; set when a disk insert ends with a
     * positive result, and on card insert end when FunctionSwitch.lincese_check_switch is off.
     */
    private boolean isCheck = false;
    /**
     * Created in onCreate with mHandler; cases 310, 315 and 316 read its level and charge state,
     * and case 312 asks it for a fresh power status.
     */
    private PowerStatusLogicHandler mPowerStatusLogic = null;
    /**
     * Counter moved by the file-system callbacks: reset to 0 on a disk insert, raised on a card
     * insert and lowered when a disk or card insert finishes.
     */
    private int showPage = 0;

    /**
     * Parallel arrays: entry i of namesId pairs with entry i of iconsId, six for DLNA devices and
     * three for the rest; onItemClick dispatches on the name ID, so reordering changes only the
     * layout.
     */
    private final int[] namesId = new int[]{R.string.Main_Label_Vedio, R.string.Main_Label_Photo, R.string.Main_Label_Music, R.string.Main_Label_Photo_backup, R.string.ContactsBackupVC_title, R.string.OneSaveActivity_OneSave};
    private final int[] iconsId = new int[]{R.drawable.homeview_video_selector, R.drawable.homeview_picture_selector, R.drawable.homeview_music_selector, R.drawable.homeview_photo_backup_selector, R.drawable.homeview_contact_backup_selector, R.drawable.homeview_sdcard_backup_selector};

    private final int[] noDlnaNamesID = new int[]{R.string.Main_Label_Photo_backup, R.string.ContactsBackupVC_title, R.string.OneSaveActivity_OneSave};
    private final int[] noDlnaIconsID = new int[]{R.drawable.homeview_photo_backup_selector, R.drawable.homeview_contact_backup_selector, R.drawable.homeview_sdcard_backup_selector};

    /**
     * Counts sdBackupStatus callbacks; every 15th call resets it and requests fresh disk info.
     */
    private int num;

    /**
     * 初始化handler
     */
    Handler mHandler = new Handler() {
        // Bound to the looper of the thread that creates the activity, so worker threads and
        // device callbacks post here instead of touching views directly; each case handles one
        // message code.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "mHandler handleMessage() msgWhat = " + msg.what);
            switch (msg.what) {
                case 16:
                    // 固件检查到新的版本启动对话框
                    String vision = (String) msg.obj;
                    // The dialog opens only when WDApplication allows the offered version and no
                    // earlier one is showing; it is given mHandler so its actions can post back
                    // here.
                    if (WDApplication.getInstance().getPormit(vision) && (updataDialog == null || !updataDialog.isShowing())) {
                        updataDialog = new UpdataDialog(HomePageSmartHDDActivity.this, mHandler);
                        updataDialog.setVersion(vision);
                        updataDialog.show();
                        isUpgradgeFrame = true;
                    }
                    break;
                case 17:
                    // 发送下载固件命令
                    if (mHomeAutoUpgradeLogic != null) {
                        mHomeAutoUpgradeLogic.sendFrameUpgradeCmd();
                    }
                    break;
                case 18:
                    // Cases 18 and 19 toast only when the upgrade dialog is still showing, so a
                    // late reply after it was closed stays silent; errorRecall sends 18 when
                    // command 147 fails.
                    if (updataDialog != null && updataDialog.isShowing()) {
                        updataDialog.dismiss();
                        UtilTools.showToast(HomePageSmartHDDActivity.this, Strings.getString(R.string.Settings_MSG_Updata_Fail, HomePageSmartHDDActivity.this));
                    }
                    break;
                case 19:
                    if (updataDialog != null && updataDialog.isShowing()) {
                        updataDialog.dismiss();
                        UtilTools.showToast(HomePageSmartHDDActivity.this, Strings.getString(R.string.Settings_MSG_Updata_Success, HomePageSmartHDDActivity.this));
                    }
                    break;
                case SENDGETDISKINFO:
                    //发送获取磁盘信息指令
                    if (mWifiDeviceHandle != null && !isGetDisking) {
                        isGetDisking = true;
                        mWifiDeviceHandle.sendGetDiskInfo();
                    }
                    break;
                case GETDATASUCHANDLER:
                    // Devices whose SN UtilTools.isStorageDevSN accepts read mStorageDiskInfoList;
                    // all others read mDiskInfoList from the Wi-Fi command reply.
                    if (UtilTools.isStorageDevSN(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN())) {
                        getStorageValueSucHandler();
                    } else {
                        getWiFiDiskValueSucHandler();
                    }
                    break;
                case GETDATAERRORHANDLER:
                    // Clearing the flag lets the next poll go out; the grid switches to the
                    // offline item set.
                    isGetDisking = false;
                    updataItemStatus(false);
                    break;
                case TOAST_RUN_HANDLER:
                    // arg1 comes from changeShowConnectStatus or inputPwdDialogDismissHandler;
                    // codes not listed here are ignored.
                    if (msg.arg1 == 7) {
                        //设备连接断开
                        connectStatusTipTv.setShowContent(true, Strings.getString(R.string.Princeton_Homepage_DeviceDisConnected, HomePageSmartHDDActivity.this), Strings.getString(R.string.SmartHDD_Login_Label_GoConnect, HomePageSmartHDDActivity.this));
                        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    } else if (msg.arg1 == 8) {
                        // The device-select dialog is created once and shown again on every later
                        // code 8.
                        if (mMultiDeviceSelectDialog == null) {
                            mMultiDeviceSelectDialog = new MultiOnlineDevDialog(HomePageSmartHDDActivity.this, Strings.getString(R.string.SlideHomeLeftView_Label_SelectedAccessDev, HomePageSmartHDDActivity.this));
                            mMultiDeviceSelectDialog.show();
                        } else {
                            mMultiDeviceSelectDialog.show();
                        }
                    } else if (msg.arg1 == 33) {
                        //设备没有连接
                        connectStatusTipTv.setShowContent(true, Strings.getString(R.string.SmartHDD_Login_Msg_DeviceNoConnect, HomePageSmartHDDActivity.this), Strings.getString(R.string.SmartHDD_Login_Label_Retest, HomePageSmartHDDActivity.this));
                        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    } else if (msg.arg1 == 20104030) {
                        // Codes 20104030 and 20104033 share one password dialog, which is shown
                        // again with the new error code set each time.
                        if (mInputAdminPWDDialog == null) {
                            mInputAdminPWDDialog = new InputAdminPWDDialog(HomePageSmartHDDActivity.this, inputDialogListener);
                            mInputAdminPWDDialog.setErrorCode(20104030);
                            mInputAdminPWDDialog.show();
                        } else {
                            mInputAdminPWDDialog.setErrorCode(20104030);
                            mInputAdminPWDDialog.show();
                        }
                    } else if (msg.arg1 == 20104033) {
                        if (mInputAdminPWDDialog == null) {
                            mInputAdminPWDDialog = new InputAdminPWDDialog(HomePageSmartHDDActivity.this, inputDialogListener);
                            mInputAdminPWDDialog.setErrorCode(20104033);
                            mInputAdminPWDDialog.show();
                        } else {
                            mInputAdminPWDDialog.setErrorCode(20104033);
                            mInputAdminPWDDialog.show();
                        }
                    } else if (msg.arg1 == 27) {
                        //局域网连接登陆成功
                        connectStatusTipTv.setShowContent(Strings.getString(R.string.SmartHDD_Login_Msg_LanConnect, HomePageSmartHDDActivity.this), true);
                    } else if (msg.arg1 == 28) {
                        //WiFi连接登陆成功
                        connectStatusTipTv.setShowContent(Strings.getString(R.string.SmartHDD_Login_Msg_WiFiConnect, HomePageSmartHDDActivity.this), true);
                    } else if (msg.arg1 == 29) {
                        //远程连接登陆成功
                        connectStatusTipTv.setShowContent(Strings.getString(R.string.SmartHDD_Login_Msg_RemoteConnect, HomePageSmartHDDActivity.this), true);
                    }
                    break;

                case SENDGETNETWORKSTATUS:
                    //发送获取网络状态指令
                    if (mWifiDeviceHandle != null) {
                        mWifiDeviceHandle.sendGetLedStatus();
                    }
                    break;
                case 50://提示开始一键备份
                    UtilTools.showToast(HomePageSmartHDDActivity.this, Strings.getString(R.string.Backup_Label_Start_Backup, HomePageSmartHDDActivity.this));
                    break;
                case 54://一键备份错误
                    sdBackupErrorHandler(msg);
                    break;
                case 200://开始一键备份
                    // The loop handler is recreated if missing, told to begin and marked running;
                    // setShowSDBackupResult(true) enables the result dialog in
                    // sdBackupErrorHandler.
                    if (mAcceptSdBackupStatusLoopHandler == null) {
                        mAcceptSdBackupStatusLoopHandler = new AcceptSdBackupStatusLoopHandler(HomePageSmartHDDActivity.this);
                    }
                    mAcceptSdBackupStatusLoopHandler.sendSDBackupBegin();
                    mAcceptSdBackupStatusLoopHandler.setSdBackupIsRunning(true);
                    MainFrameHandleInstance.getInstance().setShowSDBackupResult(true);
                    break;
                case 310://电池电量变化
                    if (null != mPowerStatusLogic) {
                        // Maps the level to an icon: 7 is 100, 6 is 80, 5 is 60, 4 is 40, both 3
                        // and 2 are 20, and 1 is the low icon; any other value keeps the previous
                        // image but still makes the icon visible.
                        int powerLevel = mPowerStatusLogic.getPowerLevel();
                        if (powerLevel == 7) {
                            batteryStatusIV.setImageResource(R.drawable.ic_homeview_power_point100);
                        } else if (powerLevel == 6) {
                            batteryStatusIV.setImageResource(R.drawable.ic_homeview_power_point80);
                        } else if (powerLevel == 5) {
                            batteryStatusIV.setImageResource(R.drawable.ic_homeview_power_point60);
                        } else if (powerLevel == 4) {
                            batteryStatusIV.setImageResource(R.drawable.ic_homeview_power_point40);
                        } else if (powerLevel == 3) {
                            batteryStatusIV.setImageResource(R.drawable.ic_homeview_power_point20);
                        } else if (powerLevel == 2) {
                            batteryStatusIV.setImageResource(R.drawable.ic_homeview_power_point20);
                        } else if (powerLevel == 1) {
                            batteryStatusIV.setImageResource(R.drawable.ic_homeview_power_point_lower);
                        }
                        batteryStatusIV.setVisibility(View.VISIBLE);
                    }
                    break;
                case REFLASH_HOMEITEM_FROM_SDBACKUP:
                    // msg.obj is the boxed int from sdBackupStatus. Status 0 rebuilds items with
                    // the running flag off, 1 rebuilds them with it on and passes true to the
                    // adapter, and any other value, for example 2, rebuilds with the flag on but
                    // passes false.
                    int status = (int) msg.obj;
                    //刷新Item列表
                    if (null == getItemtDatasInterface) {
                        return;
                    }
                    if (0 == status) {
                        homeItemDatas = getItemtDatasInterface.getSDBackupItemDatas(namesId, iconsId, homeItemDatas, false);
                        mRecyclerAdapter.updateDatas(homeItemDatas);
                    } else if (1 == status) {
                        homeItemDatas = getItemtDatasInterface.getSDBackupItemDatas(namesId, iconsId, homeItemDatas, true);
                        mRecyclerAdapter.updateDatas(homeItemDatas, true);
                    } else {
                        homeItemDatas = getItemtDatasInterface.getSDBackupItemDatas(namesId, iconsId, homeItemDatas, true);
                        mRecyclerAdapter.updateDatas(homeItemDatas, false);
                    }
                    break;

                case REFLASH_FW_NEED_VIEW://需要固件升级
                    mFwUpdata.setVisibility(View.VISIBLE);
                    break;

                case 312://获取电池状态
                    mPowerStatusLogic.sendGetPowerStatus();
                    break;

                case 313: //电量过低
                    batteryStatusIV.setImageResource(R.drawable.ic_homeview_power_point_lower);
                    batteryStatusIV.setVisibility(View.VISIBLE);
                    break;

                case 315:
                case 316://充电状态变化
                    // Codes 315 and 316 both re-read the charge state and show or hide the
                    // charging icon to match.
                    if (null != mPowerStatusLogic) {
                        if (mPowerStatusLogic.isCharge()) {
                            batteryChargeIV.setVisibility(View.VISIBLE);
                        } else {
                            batteryChargeIV.setVisibility(View.GONE);
                        }
                    }
                    break;

                case MSG_TIP_DISKERROR://磁盘出错提示
                    connectStatusTipTv.setShowContent(true, Strings.getString(R.string.SmartHDD_Home_Msg_DiskDamageTip, HomePageSmartHDDActivity.this));
                    break;

                case MSG_TIP_NO_CONNECT_NETWORK://无法连接网络
                    //未登录状态无需显示状态
                    if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1) {
                        connectStatusTipTv.setShowContent(false, Strings.getString(R.string.WiFiConfigView_Msg_DeviceNoConnectNetWork, HomePageSmartHDDActivity.this), Strings.getString(R.string.SmartHDD_Login_Label_GoConnect, HomePageSmartHDDActivity.this));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示盒子设备信息：判断是否显示
     */
    private void getWiFiDiskValueSucHandler() {
        // Applies a Wi-Fi disk list: it flags the first disk, rebuilds pager pages when needed and
        // re-arms the 30 s disk poll, also when the list is empty.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getWiFiDiskValueSucHandler()");
        // No reply has arrived yet; returning here also leaves the poll un-armed.
        if(mDiskInfoList == null) {
            return;
        }
        int diskSize = mDiskInfoList.getmListDiskInfo().size();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getWiFiDiskValueSucHandler() 获取到的磁盘信息有 磁盘个数 " + diskSize + " Fragment个数 " + fragments.size());
        // Example: two disks arrive while the pager holds one page, so isNewFragment becomes true,
        // the indicator turns visible and two pages are built; if two pages already exist and no
        // flag is set, the pages stay and only the poll is re-armed.
        if (diskSize > 0) {
            isGetDisking = false;
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getWiFiDiskValueSucHandler() isHaveDisk = " + isHaveDisk);
            // Only the change from no disk to disk rescans for an SD nickname and switches the
            // grid to online items, so repeated polls do not reset the grid.
            if (!isHaveDisk) {
                //第一个磁盘插入，改变标志及图标
                isHaveDisk = true;
                //更新当前的item列表
                for(int i = 0;i < diskSize;i ++) {
                    if("sdcard".equals(mDiskInfoList.getmListDiskInfo().get(i).getNickySecond().toLowerCase())) {
                        isHaveSDCard = true;
                    }
                }
                updataItemStatus(true);
            }
            boolean isNewFragment = false;
            isNewFragment |= fragments.size() <= 0;
            isNewFragment |= fragments.size() != diskSize;
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getWiFiDiskValueSucHandler() isNewFragment = " + isNewFragment);
            if (isFirstAddFragments || isNewFragment || isHaveChangeDev) {
                isFirstAddFragments = false;
                isHaveChangeDev = false;
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getWiFiDiskValueSucHandler() 重新创建Fragments");
                if(diskSize > 1) {
                    indicatorLayout.setVisibility(View.VISIBLE);
                }  else {
                    indicatorLayout.setVisibility(View.INVISIBLE);
                }
                updataFragmentsHandler(diskSize);
            }
            delaySendGetDiskInfoCmd();
        } else {
            // An empty list is handled like a disk going offline, but polling continues so a disk
            // inserted later is picked up.
            devOfflineDiskHandler();
            delaySendGetDiskInfoCmd();
        }
    }

    private void devOfflineDiskHandler() {
        // Clears both disk flags and posts one GETDATAERRORHANDLER; removing the pending copy
        // first keeps at most one queued.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "devOfflineDiskHandler()");
        isHaveDisk = false;
        isHaveSDCard = false;
        mHandler.removeMessages(GETDATAERRORHANDLER);
        mHandler.sendEmptyMessage(GETDATAERRORHANDLER);
    }

    /**
     * 延迟获取磁盘信息
     */
    private void delaySendGetDiskInfoCmd() {
        // Re-arms the disk poll only while the status is 1 and the activity is not finishing;
        // removing any pending copy first keeps a single poll queued, and otherwise polling stops.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "delaySendGetDiskInfoCmd()");
        //发送获取磁盘信息命令
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1 && !isFinishing()) {
            mHandler.removeMessages(SENDGETDISKINFO);
            mHandler.sendEmptyMessageDelayed(SENDGETDISKINFO, DISK_DELAY_TIME);
        } else {
            mHandler.removeMessages(SENDGETDISKINFO);
        }
    }

    /**
     * Order matters: the item source, preferences and fragment manager must exist before
     * initChildViewControlValue builds the grid, reads the log flag and creates the pager adapter.
     * The two SDK initialisations run on pool threads, and the receivers registered here are
     * released in finish or re-registered on a configuration change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onCreate()");
        isAppFistInit = true;
        setContentView(R.layout.activity_homepage_smrathdd);
        UtilTools.setStatusBarColor(this, R.color.bg_leftHome_userManagerView_top_end);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        getItemtDatasInterface = new AcceptAdminItemDatasImpl();
        spUtil = new SpUtils(this);
        mPowerStatusLogic = new PowerStatusLogicHandler(mHandler);
        registerBoadcastReceiverHandle();
        // tryAttcheDeviceHandle receives iFileSystemInitSucc, so USB disk insert and removal
        // events reach that callback.
        initDeviceSDK();//初始化全局变量结构体
        initUstorageManager();//初始化全局变量结构体
        if (mAppExitdDialog == null) {
            mAppExitdDialog = new AppExitDialog(this);
        }
        supportFragmentManager = getSupportFragmentManager();
        initChildViewControlValue();
        initSDBackupHandler();//初始化一键备份Handler
        MusicSQLManager.getInstance().initDao(this);

        autoClearCache();
        initUpdataApk();

        MainFrameHandleInstance.getInstance().setmContext(HomePageSmartHDDActivity.this);
    }

    /**
     * Re-reads music state and context, then either starts the first auto login (status 2 on the
     * first run only) or, for an online Wi-Fi disk, restarts the polls that onPause cancelled;
     * super.onResume runs after those steps.
     */
    @Override
    protected void onResume() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onResume()");
        musicPlayerIsOpen();
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        if (isFirstRun && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2) {
            //自动登陆
            autoRegisterDevice();
            isFirstRun = false;
        } else if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {//界面重新创建保持在线状态不变
            String deviceSNStr = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onResume() deviceSNStr = " + deviceSNStr);
            boolean isWifiDisk = false;
            // Example: an SN of "ABC" gives true and both polls restart; a null or empty SN, or
            // one of the three listed, gives false and no poll is sent.
            if(deviceSNStr != null && !deviceSNStr.isEmpty()) {
                isWifiDisk |= (!"11111111".equals(deviceSNStr) && !"22222222".equals(deviceSNStr) && !"33333333".equals(deviceSNStr));
            }
            if(isWifiDisk) {
                mHandler.removeMessages(SENDGETDISKINFO);
                mHandler.sendEmptyMessage(SENDGETDISKINFO);
                mHandler.removeMessages(SENDGETNETWORKSTATUS);
                mHandler.sendEmptyMessage(SENDGETNETWORKSTATUS);
            }
        }
        // Files queued for sharing open ShareToWifiDiskActivity only while the device is online;
        // otherwise nothing is opened.
        if (WDApplication.getInstance().getSharePaths().size() != 0) {
            if ((RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1)) {
                Intent shareIntent = new Intent(this, ShareToWifiDiskActivity.class);
                startActivity(shareIntent);
            }
        }

        // A value of 2 from the NFC/QR connect state while offline starts one login and then sets
        // the state to 3, so the next resume does not log in again.
        boolean isNFCConnectSuccess = MainFrameHandleInstance.getInstance().isNFCorQRcodeConnectWifi() == 2;
        boolean isOffLine = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2;
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onResume() isNFCConnectSuccess = " + isNFCConnectSuccess + " isOffLine = " + isOffLine);
        if (isNFCConnectSuccess && isOffLine) {
            autoRegisterDevice();
            MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(3);
        }
        super.onResume();
        FileUtil.checkAndClearFile(this);

        // Hidden on each resume; needFirmwareUpdata shows it again only while isShowAble is true,
        // which is set at the end of this method.
        if (mFwUpdata != null) {
            mFwUpdata.setVisibility(View.GONE);
        }

        isShowAble = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onPause()");
        isShowAble = false;
        // Stops both polls while hidden; onResume sends them again for an online Wi-Fi disk.
        mHandler.removeMessages(SENDGETDISKINFO);
        mHandler.removeMessages(SENDGETNETWORKSTATUS);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onConfigurationChanged()");
        // Inflating the layout again replaces every view, so receivers are re-registered and
        // initChildViewControlValue looks up the new views; the existing fragments list, pager
        // adapter and WifiDeviceHandle are reused.
        setContentView(R.layout.activity_homepage_smrathdd);
        unRegisterBoadcastReceiverHandle();
        registerBoadcastReceiverHandle();
        initChildViewControlValue();
    }

    /**
     * Teardown runs here rather than in onDestroy, so it happens whenever finish is called: it
     * cancels notification 7, stops the mini player, marks the device offline with status 2,
     * releases receivers, the phone listener, the cache watcher, the storage module and the P2P
     * tunnel, and cancels polls before super.finish.
     */
    @Override
    public void finish() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "finish()");
        NotificationManager cancel = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != cancel) {
            cancel.cancel(7);
        }
        MiniPlayerUtils.stop();
        if(MainFrameHandleInstance.getInstance().getCurrentContext() != null) {
            MiniPlayerUtils.stopListenerService(MainFrameHandleInstance.getInstance().getCurrentContext());
        }
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
        unRegisterBoadcastReceiverHandle();
        if (mPhoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            mPhoneStateListener = null;
        }
        stopClearCache();
        UstorageDeviceInstance.getInstance().dectoryDeviceModule();
        unBindingRemoteDevice();
        stopRefreshOnlineStatus();

        super.finish();
    }

    /**
     * 停止刷新网络状态
     */
    private void stopRefreshOnlineStatus() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "stopRefreshOnlineStatus()");
        mHandler.removeMessages(SENDGETDISKINFO);
        mHandler.removeMessages(SENDGETNETWORKSTATUS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog; no key reaches super.onKeyDown, since every path returns
        // false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_BACK:
                mAppExitdDialog.dialogshow(R.string.Login_MSG_Exit_Info);
                break;
        }
        return false;
    }

    @Override
    public void initChildViewControlValue() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initChildViewControlValue()");
        initUIViewValue();
        if (mWifiDeviceHandle == null) {
            mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
        }
    }

    /**
     * Looks up the top bar and pager views, builds the first pager page and the item grid, then
     * binds clicks and applies the saved log setting; it runs again after each configuration
     * change.
     */
    private void initUIViewValue() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initUIViewValue()");
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.include_smartHDD_homeView_topbar);
        musicStatusIV = (ImageView) topBar.findViewById(R.id.iv_music_icon);
        batteryStatusIV = (ImageView) topBar.findViewById(R.id.iv_battery_icon);
        batteryChargeIV = (ImageView) topBar.findViewById(R.id.iv_battery_icon_charge);
        qrcodeViewIV = (ImageView) topBar.findViewById(R.id.iv_qrcode_icon);
        homeTitleTv = (TextView) topBar.findViewById(R.id.tv_topBar_showTitle);
        mSettingBtn = (ImageView) topBar.findViewById(R.id.iv_topBar_otherFuncBtn);

        mFwUpdata = (RelativeLayout) topBar.findViewById(R.id.fw_need_updata);
        connectStatusTipTv = (ToastSwitchView) findViewById(R.id.tv_homeView_top_connectStatus_tip);
        showStorageViewVP = (ViewPager) findViewById(R.id.vp_homeView_showStorage_component);
        indicatorLayout = (CirclePageIndicator)findViewById(R.id.vpi_indicator_layout);
        topBar.setBackgroundColor(getResources().getColor(R.color.bg_leftHome_userManagerView_top_end));
        qrcodeViewIV.setVisibility(View.GONE);
        connectStatusTipTv.setForegroundGravity(Gravity.CENTER_VERTICAL);

        connectStatusTipTv.setClickHandlerListener(mToastClickHandler);
        // Only the first call creates the list with one placeholder page and marks
        // isFirstAddFragments, so the first disk result replaces it.
        if (fragments == null) {
            fragments = new ArrayList<MoreFragment>();
            fragments.add(MoreFragment.newInstance(this));
            isFirstAddFragments = true;
            vpAdapter = new MyFragmentPagerAdapter(supportFragmentManager, fragments);
        }
        // Keeps two pages on each side of the current one alive.
        showStorageViewVP.setOffscreenPageLimit(2);
        showStorageViewVP.setAdapter(vpAdapter);
        indicatorLayout.setViewPager(showStorageViewVP);
        //初始化item数据并填充列表
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_home_honrizontalgrid);
        // The grid starts with the three offline items until a status change picks the real set.
        homeItemDatas = getItemtDatasInterface.getNoDlnaOfflineItemDatas(noDlnaNamesID, noDlnaIconsID);
        mRecyclerAdapter = new RecyclerAdapter(this, homeItemDatas);
        mRecyclerAdapter.setOnItemClickListener(this);
        // Three columns with vertical scrolling.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mRecyclerAdapter);
        //绑定Item控件点击监听器
        bandingClickListener();
        setLogStatus();
    }

    /**
     * Called from onCreate; case 200 of mHandler creates it again if it is ever null.
     */
    private void initSDBackupHandler() {
        mAcceptSdBackupStatusLoopHandler = new AcceptSdBackupStatusLoopHandler(this);
    }

    @Override
    public void bandingClickListener() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "bandingClickListener()");
        mSettingBtn.setOnClickListener(on_Click);
        musicStatusIV.setOnClickListener(on_Click);
        qrcodeViewIV.setOnClickListener(on_Click);
        homeTitleTv.setOnClickListener(on_Click);
        setTextValue();
    }

    /**
     * Also used by languageChange, so title and tip text follow both the current language and the
     * device status.
     */
    private void setTextValue() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setTextValue()");
        //更新主界面标题显示文本
        updateTitleShow();
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
            showOnlineTipContent();
        } else {
            showOffLineTipContent();
        }
    }

    /**
     * Leaves the title unchanged when no SSID has been recorded.
     */
    private void updateTitleShow() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "updateTitleShow()");
        String lastRecodeingSSID = MainFrameHandleInstance.getInstance().getLastRecodeingSSID();
        if (lastRecodeingSSID != null) {
            homeTitleTv.setText(lastRecodeingSSID);
        }
    }

    //点击监听器接口
    View.OnClickListener on_Click = new View.OnClickListener() {
        // One listener for several views; the file-manager case reads the disk list entry at the
        // pager's current page.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_topBar_otherFuncBtn://设置
                    Map<String, String> map = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onSettingsModulEvent(HomePageSmartHDDActivity.this, map);
                    Intent intent = new Intent(HomePageSmartHDDActivity.this, SmartHDDWifiSettingActivity.class);
                    // Request code 900 is checked in onActivityResult, where result 30 clears the
                    // title.
                    startActivityForResult(intent, 900);
                    break;
                case R.id.iv_music_icon://音乐播放控制
                    // Does nothing when no song is current, so the icon only opens the player
                    // after something has been played.
                    if (MusicSQLManager.getInstance().getCurSong() != null) {
                        Map<String, String> map2 = UMengEventUtil.newMap("Click", "点击");
                        map2.put("music icon", "左上角音乐图标点击");
                        UMengEventUtil.onMusicModulEvent(HomePageSmartHDDActivity.this, map2);
                        MainFrameHandleInstance.getInstance().showMusicPlayerActivity(HomePageSmartHDDActivity.this);
                    }
                    break;
                case R.id.iv_qrcode_icon://二维码扫描
                    Map<String, String> map3 = UMengEventUtil.newMap("Click", "点击");
                    map3.put("qrcode icon", "左上角扫描图标点击");
                    UMengEventUtil.onMusicModulEvent(HomePageSmartHDDActivity.this, map3);
                    // The permission helper receives code 121 and finishes the request in
                    // onRequestPermissionsResult.
                    CheckAndRequestPermissionsInstance.getInstance().requestPermisssion(HomePageSmartHDDActivity.this, 121);
                    break;
                case R.id.tv_topBar_showTitle://log设置：连续点击12次切换开关
                    // Example: eleven taps do nothing; the twelfth flips the persisted "logSwitch"
                    // flag, applies it and resets the count to 0. The count is never reset by
                    // time, so the taps need not follow each other quickly.
                    switchLogClick++;
                    if (switchLogClick == 12) {
                        if (spUtil.getBoolean("logSwitch", false)) {
                            spUtil.putBoolean("logSwitch", false);
                            closeLog();
                            UtilTools.showToast(HomePageSmartHDDActivity.this, "Log is Close");
                        } else {
                            spUtil.putBoolean("logSwitch", true);
                            openLog();
                            UtilTools.showToast(HomePageSmartHDDActivity.this, "Log is Open");
                        }
                        switchLogClick = 0;
                    }
                    break;
                case R.id.tv_homeview_top_center_storage_fileManager_Btn://点击进入文件管理
                    // Uses the current pager index as an index into mDiskInfoList;
                    // updataFragmentsHandler builds page i from entry i, so the two stay aligned.
                    DiskInfo diskInfo = mDiskInfoList.getmListDiskInfo().get(showStorageViewVP.getCurrentItem());
                    String type;
                    map3 = UMengEventUtil.newMap("Click", "点击");
                    // A nickname of "SDCARD" in any letter case is reported to analytics as an SD
                    // card, anything else as a hard disk.
                    if(TextUtils.equals(diskInfo.getNickySecond().toUpperCase(), "SDCARD")) {
                        type = "SD卡";
                    } else {
                        type = "硬盘";
                    }
                    map3.put("储存方式", type);
                    UMengEventUtil.onFileModulEvent(HomePageSmartHDDActivity.this, map3);
                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "点击 ExplorerFileManageActivity()");
                    MainFrameHandleInstance.getInstance().showExplorerActivity(HomePageSmartHDDActivity.this);
                    break;
            }
        }
    };

    /**
     * Tap counter for the title; see the title case in on_Click.
     */
    private int switchLogClick = 0;

    /**
     * 首页各item点击事件Handler
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Items are matched by their name resource ID, not by position, so the same handler works
        // for every item list; permission codes 120 and 122 go to
        // CheckAndRequestPermissionsInstance, which continues in onRequestPermissionsResult.
        if (isNoDlnaDevice) {
            switch (homeItemDatas.get(position).getNameID()) {
                case R.string.ContactsBackupVC_title: //电话簿
                    Map<String, String> contactMap = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onContactBackupModulEvent(HomePageSmartHDDActivity.this, contactMap);
                    CheckAndRequestPermissionsInstance.getInstance().requestPermisssion(this, 120);
                    break;
                case R.string.Main_Label_Photo_backup: //照片备份
                    Map<String, String> storageBackupMap = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onPictureModulEvent(HomePageSmartHDDActivity.this, storageBackupMap);
                    MainFrameHandleInstance.getInstance().showNewBackupActivity(this);
                    break;
                case R.string.OneSaveActivity_OneSave://一键备份
                    //主页一键备份被点击的事件
                    Map<String, String> onekeymap = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onOneSaveModulEvent(HomePageSmartHDDActivity.this, onekeymap);
                    sdbackupItemHandler();
                    break;
                case R.string.SmartHDD_Home_Label_KuKe://酷客影视
                    Map<String, String> kukeMap = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onKuKeMovieModulEvent(HomePageSmartHDDActivity.this, kukeMap);
                    MainFrameHandleInstance.getInstance().showKuKeVideoActivity();
                    break;
                case R.string.Settings_Label_baidu://百度云备份
                    Map<String, String> baiduYunMap = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onBaiduCloudModulEvent(HomePageSmartHDDActivity.this, baiduYunMap);
                    // Besides the analytics event, the cloud-backup item only toasts when the last
                    // LED code is non-zero; with 0 nothing else happens.
                    if (mLedStatus != 0) {
                        UtilTools.showToast(HomePageSmartHDDActivity.this, Strings.getString(R.string.baidu_check_internet_connect, this));
                    }
                    break;
                case R.string.Migration_Label_main:
                    CheckAndRequestPermissionsInstance.getInstance().requestPermisssion(this, 122);
                    break;
                default:
                    break;
            }
        } else {
            // The DLNA branch adds the photo, video and music screens to the items handled above.
            switch (homeItemDatas.get(position).getNameID()) {
                case R.string.Main_Label_Photo: //照片/图片
                    Map<String, String> pictureMap = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onPictureModulEvent(HomePageSmartHDDActivity.this, pictureMap);
                    MainFrameHandleInstance.getInstance().showImageActivity(this);
                    break;
                case R.string.Main_Label_Vedio: //视频
                    Map<String, String> videoMap = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onMovieModulEvent(HomePageSmartHDDActivity.this, videoMap);
                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "视频点击()");
                    MainFrameHandleInstance.getInstance().showMovieActivity(this);
                    break;
                case R.string.Main_Label_Music://音乐
                    Map<String, String> musicMap = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onMusicModulEvent(HomePageSmartHDDActivity.this, musicMap);
                    MainFrameHandleInstance.getInstance().showAudioActivity(this);
                    break;
                case R.string.Main_Label_Photo_backup: //照片备份
                    Map<String, String> storageBackupMap = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onPictureModulEvent(HomePageSmartHDDActivity.this, storageBackupMap);
                    MainFrameHandleInstance.getInstance().showNewBackupActivity(this);
                    break;
                case R.string.ContactsBackupVC_title: //电话簿
                    Map<String, String> contactMap = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onContactBackupModulEvent(HomePageSmartHDDActivity.this, contactMap);
                    CheckAndRequestPermissionsInstance.getInstance().requestPermisssion(this, 120);
                    break;
                case R.string.OneSaveActivity_OneSave://一键备份
                    //主页一键备份被点击的事件
                    Map<String, String> onekeymap = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onOneSaveModulEvent(HomePageSmartHDDActivity.this, onekeymap);
                    sdbackupItemHandler();
                    break;
                case R.string.SmartHDD_Home_Label_KuKe://酷客影视
                    Map<String, String> kukeMap = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onKuKeMovieModulEvent(HomePageSmartHDDActivity.this, kukeMap);
                    MainFrameHandleInstance.getInstance().showKuKeVideoActivity();
                    break;
                case R.string.Settings_Label_baidu://百度云备份
                    Map<String, String> baiduYunMap = UMengEventUtil.newMap("Click", "点击");
                    UMengEventUtil.onBaiduCloudModulEvent(HomePageSmartHDDActivity.this, baiduYunMap);
                    if (mLedStatus != 0) {
                        UtilTools.showToast(HomePageSmartHDDActivity.this, Strings.getString(R.string.baidu_check_internet_connect, this));
                    }
                    break;
                case R.string.Migration_Label_main:
                    CheckAndRequestPermissionsInstance.getInstance().requestPermisssion(this, 122);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置Log日志设置是否开启
     */
    private void setLogStatus() {
        // With no stored value the flag defaults to false, so logging starts off.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setLogStatus()");
        //默认LOG不显示
        if (spUtil.getBoolean("logSwitch", false)) {
            openLog();
        } else {
            closeLog();
        }
    }

    private void openLog() {
        // Turning on sets the log mask 16777215 in the three log managers and sdk_switch 1 in
        // UStorageDeviceModule, and colours the title as a visible marker; closeLog sets all of
        // them to 0 and restores the title colour.
        homeTitleTv.setTextColor(getResources().getColor(R.color.colorAccent));
        LogManagerWD.LOG_SWITCH = 16777215;
        UStorageDeviceModule.getInstance();
        UStorageDeviceModule.sdk_switch = 1;
        com.jni.logmanage.LogManagerWD.LOG_SWITCH = 16777215;
        com.renvenix.logmanage.LogManagerWD.LOG_SWITCH = 16777215;
    }

    private void closeLog() {
        homeTitleTv.setTextColor(getResources().getColor(R.color.appwhite));
        LogManagerWD.LOG_SWITCH = 0;
        UStorageDeviceModule.getInstance();
        UStorageDeviceModule.sdk_switch = 0;
        com.jni.logmanage.LogManagerWD.LOG_SWITCH = 0;
        com.renvenix.logmanage.LogManagerWD.LOG_SWITCH = 0;
    }

    @Override
    public void autoRegisterDevice() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "autoRegisterDevice()");
        isStartLogin = true;
        MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle(this);
    }

    @Override
    public void initUpdataApk() {
        // The version check runs on a pool thread so onCreate is not blocked.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initUpdataApk()");
        final ProcessAPKUpdate processAPKUpdate = new ProcessAPKUpdate(this);//初始化APK更新
        UtilTools.createThreadPool("fwUpgrade-pool-1", new Runnable() {
            @Override
            public void run() {
                processAPKUpdate.checkVersionIsNeedUpdate();
            }
        });
    }

    @Override
    public void autoClearCache() {
        // startWatchOnCache starts the periodic clean-up; stopClearCache stops it by setting
        // running to false, and finish calls that.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "autoClearCache()");
        //开始定时缓存清理
        CacheSetHandle.getInstance(this).startWatchOnCache();
    }

    @Override
    public void stopClearCache() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "stopClearCache()");
        CacheSetHandle.getInstance(this).setRunning(false);
    }

    //接收设备状态改变通知
    private void receiveDeviceStatusChangeNotifyHandle(int nDeviceStatus) {
        // Wi-Fi path for a status change. Status 1 shows the QR icon only for names
        // UtilTools.isShowRemoteTipDev accepts while FunctionSwitch.new_remote_switch is on,
        // closes an upgrade dialog opened earlier, checks firmware, sets online items, starts
        // disk, SD, disk-check and LED requests and starts auto-backup for the listed models; any
        // other status goes to devOfflineHandler.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "receiveDeviceStatusChangeNotifyHandle() status = " + nDeviceStatus);
        if (nDeviceStatus == 1) {//设备在线
            // Constant.isHomepageShow is one of the two conditions showCountDownDialog waits for.
            Constant.isHomepageShow = true;
            RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(1);
            String deviceName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName();
            boolean isZ1Series = UtilTools.isShowRemoteTipDev(deviceName);
            if(FunctionSwitch.new_remote_switch && isZ1Series) {
                qrcodeViewIV.setVisibility(View.VISIBLE);
            } else {
                qrcodeViewIV.setVisibility(View.GONE);
            }
            dismissUpgradeDialog();
            sendGetNewVersion();
            updataItemStatus(true);
            sendDiskInfo();
            sendGetSDCardInfo();

            checkLoginBtnEnable(nDeviceStatus);
            sendCheckDiskCommand();
            sendGetNetWorkLedStatusCommand();
            EncyptDecipheringInstance.getInstance().encyptFile2Command2Enable();
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "updataItemStatus() curDeviceName = " + deviceName);
            // Example: a device named "Z2" starts auto-backup here; one named "N1" does not.
            boolean isAutoBackup = TextUtils.equals(deviceName, SMARTHDD_DEV_Z1) || TextUtils.equals(deviceName, SMARTHDD_DEV_T1) || TextUtils.equals(deviceName, SMARTHDD_DEV_Z2) || TextUtils.equals(deviceName, SMARTHDD_DEV_F1) || TextUtils.equals(deviceName, SMARTHDD_DEV_S2) || TextUtils.equals(deviceName, SMARTHDD_DEV_S3);
            if (isAutoBackup) {
                autoBackupHandler();
            }
        } else {//设备离线
            Constant.isHomepageShow = false;
            devOfflineHandler(nDeviceStatus);
        }
    }

    /**
     * 获取电池状态
     */
    private void acceptBattery() {
        // Posts code 312 so the battery query is sent from the handler thread.
        mHandler.sendEmptyMessage(312);
    }

    //关闭升级对话框
    private void dismissUpgradeDialog() {
        // Closes the dialog only when case 16 opened it and it is still showing, clearing the flag
        // at the same time.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "dismissUpgradeDialog()");
        if (isUpgradgeFrame) {
            if (updataDialog != null && updataDialog.isShowing()) {
                isUpgradgeFrame = false;
                updataDialog.dismiss();
            }
        }
    }

    /**
     * Shared offline clean-up: stops both polls, zeroes every page's capacity, forces a page
     * rebuild on the next disk result, clears the disk, SD and LED state, blanks the title and
     * switches the grid and tip to offline.
     */
    private void devOfflineHandler(int nDeviceStatus) {
        qrcodeViewIV.setVisibility(View.GONE);
        mHandler.removeMessages(SENDGETDISKINFO);
        mHandler.removeMessages(SENDGETNETWORKSTATUS);
        //刷新磁盘容量进度
        for (Fragment fragment : fragments) {
            ((MoreFragment) fragment).setShowDiskValue(0L, 0L);
        }
        // Setting the flag makes the next disk result rebuild the pages even if the count matches.
        if (!isHaveChangeDev) {
            isHaveChangeDev = true;
        }
        isHaveDisk = false;
        isGetDisking = false;
        isHaveSDCard = false;
        //重置设备网络状态
        mLedStatus = 0;
        homeTitleTv.setText("");
        updataItemStatus(false);
        checkLoginBtnEnable(nDeviceStatus);
    }

    /**
     * Chooses the item list for the current user, device and online state and pushes it into the
     * adapter.
     */
    private void updataItemStatus(boolean isOnline) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "updataItemStatus() isOnline = " + isOnline);
        String userNameStr = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "updataItemStatus() userNameStr = " + userNameStr);
        // The item source follows the logged-in user; it is replaced only when it does not match
        // the current role.
        if (TextUtils.equals(userNameStr, "guest")) {
            if (!(getItemtDatasInterface instanceof AcceptGuestItemDatasImpl)) {
                getItemtDatasInterface = new AcceptGuestItemDatasImpl();
            }
        } else {
            if (!(getItemtDatasInterface instanceof AcceptAdminItemDatasImpl)) {
                getItemtDatasInterface = new AcceptAdminItemDatasImpl();
            }
        }
        String deviceName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "updataItemStatus() curDeviceName = " + deviceName);
        // Without a device name the online list without video and music is used regardless of
        // isOnline, with the backup running flag cleared.
        if (deviceName == null || deviceName.isEmpty()) {
            mRecyclerAdapter.setSdBackupIsRunning(false);
            homeItemDatas = getItemtDatasInterface.getNoDlnaOnlineItemDats(noDlnaNamesID, noDlnaIconsID, false);
            mRecyclerAdapter.updateDatas(homeItemDatas);
            return;
        }
        UtilTools.isStorageDevSN(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                .getDeviceSN());
        // Example: "N1" online gives the three-item list with true; "Z1" online gives all six
        // items; offline, DLNA devices also zero every pager page.
        boolean isSupportDlna = !TextUtils.equals(deviceName, SMARTHDD_DEV_MOBLIEBAO)
                && !TextUtils.equals(deviceName, SMARTHDD_DEV_N1)
                && !TextUtils.equals(deviceName, SMARTHDD_DEV_D1);

        if (isOnline) {
            //不支持DLNA的设备不需要显示视频、音乐按钮
            if (isSupportDlna) {
                homeItemDatas = getItemtDatasInterface.getOnlineItemDatas(namesId, iconsId);
                mRecyclerAdapter.updateDatas(homeItemDatas);
            } else {
                homeItemDatas = getItemtDatasInterface.getNoDlnaOnlineItemDats(noDlnaNamesID, noDlnaIconsID, true);
                mRecyclerAdapter.updateDatas(homeItemDatas);
            }
        } else {
            // Going offline always clears the adapter's backup running state.
            mRecyclerAdapter.setSdBackupIsRunning(false);
            //不支持DLNA的设备不需要显示视频、音乐按钮
            if (isSupportDlna) {
                homeItemDatas = getItemtDatasInterface.getOfflineItemDatas(namesId, iconsId);
                mRecyclerAdapter.updateDatas(homeItemDatas);
                if (vpAdapter != null) {
                    vpAdapter.notifyDataSetChanged();
                    for (Fragment fragment : fragments) {
                        ((MoreFragment) fragment).setShowDiskValue(0L, 0L);
                    }
                }
            } else {
                homeItemDatas = getItemtDatasInterface.getNoDlnaOfflineItemDatas(noDlnaNamesID, noDlnaIconsID);
                mRecyclerAdapter.updateDatas(homeItemDatas);
            }
        }
    }

    /**
     * 解除远程设备绑定并释放P2P
     */
    private void unBindingRemoteDevice() {
        // Unbinds the remote device, then releases P2P; finish calls this during teardown.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "unBindingRemoteDevice()");
        TUTKP2PTunnelHandler.getInstance().unBindingDevice();
        TUTKP2PTunnelHandler.getInstance().unInitP2P();
    }

    /**
     * 检查新版本是否需要更新
     */
    private void sendGetNewVersion() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetNewVersion() mHomeAutoUpgradeLogic = " + mHomeAutoUpgradeLogic);
        // 请求服务器更新信息
        FirmwareUpdataHandler firmwareUpdataHandler = new FirmwareUpdataHandler(this);
        firmwareUpdataHandler.requestServerUpdataInfo();
    }

    /**
     * 发送磁盘检测指令
     */
    private void sendCheckDiskCommand() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendCheckDiskCommand()");
        if (mWifiDeviceHandle != null) {
            // errorRecall turns a failure of command 631 with code 20106602 into the disk-damage
            // tip.
            mWifiDeviceHandle.getChkDirRW();
        }
    }

    private void sendDiskInfo() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendDiskInfo()");
        // Sends an immediate poll; the isGetDisking check in mHandler still drops it while a
        // request is outstanding, and removing the pending copy keeps only one queued.
        mHandler.removeMessages(SENDGETDISKINFO);
        mHandler.sendEmptyMessage(SENDGETDISKINFO);
    }

    private void sendGetSDCardInfo() {
        // Starts DiskPlugMountInstance's mount thread for this activity.
        DiskPlugMountInstance.getInstance().initDiskMountThread(this);
    }

    /**
     * 发送获取网络状态指令
     */
    private void sendGetNetWorkLedStatusCommand() {
        // Immediate LED poll; each reply re-arms it every 10 s through delayGetNetWorkStatus.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetNetWorkLedStatusCommand()");
        mHandler.removeMessages(SENDGETNETWORKSTATUS);
        mHandler.sendEmptyMessage(SENDGETNETWORKSTATUS);
    }

    /**
     * 显示向上一项功能
     */
    @Override
    public void showUpStorageItem() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showUpStorageItem()");
        // Moves back one page, stopping at the first.
        int index = showStorageViewVP.getCurrentItem();
        if (index > 0) {
            showStorageViewVP.setCurrentItem(--index);
        }
    }

    /**
     * 显示向下一项功能
     */
    @Override
    public void showNextStorageItem() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showNextStorageItem()");
        // Moves forward one page while the current index is below the page count.
        int index = showStorageViewVP.getCurrentItem();
        if (index < fragments.size()) {
            showStorageViewVP.setCurrentItem(++index);
        }
    }

    //是否显示：固件更新提示
    @Override
    public void needFirmwareUpdata(boolean firmwareUpdata) {
        // The badge appears only while the screen is in front, and the shared firmware flag is set
        // only in that case.
        if (isShowAble) {
            mHandler.sendEmptyMessage(REFLASH_FW_NEED_VIEW);
            MainFrameHandleInstance.getInstance().setNeedFirmwareUpdata(true);
        }
    }

    @Override
    public void notFirmwareUpdata(boolean firmwareUpdata) {
        // Clears the shared firmware flag; the badge itself is hidden by the next onResume.
        MainFrameHandleInstance.getInstance().setNeedFirmwareUpdata(false);
    }

    @Override
    public void languageChange() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "languageChange()");
        setTextValue();
        CopyTaskTransferHandle.COPY = Strings.getString(R.string.Transfer_File_Operation_Copy_Field, getApplicationContext());
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void deviceStatusChange(Intent intent) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "deviceStatusChange()");
        int nDeviceStatus = intent.getIntExtra("DeviceStatus", 0);
        String deviceSNStr = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "deviceStatusChange() nDeviceStatus = " + nDeviceStatus + " deviceSNStr = " + deviceSNStr + " deviceNameStr = " + RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName());
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(nDeviceStatus);//标记设备是否在线
        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(nDeviceStatus);//标记设备在线状态显示方式
        boolean isStorageDev = UtilTools.isStorageDevSN(deviceSNStr);
        if (isStorageDev) {
            FunctionSwitch.dlna_push_function_switch = false;
            loginStatusChange(nDeviceStatus);
        } else {
            FunctionSwitch.dlna_push_function_switch = true;
            receiveDeviceStatusChangeNotifyHandle(nDeviceStatus);
        }

    }

    /**
     * 取消注册广播接收器
     */
    @Override
    public void unRegisterBoadcastReceiverHandle() {
        // Must follow a matching registerBoadcastReceiverHandle, since unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered; onConfigurationChanged
        // and finish call it.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "unRegisterBoadcastReceiverHandle()");
        unregisterReceiver(mRegisterBoadcastReceiver);
        unregisterReceiver(mNotificationClickReceiver);
        unregisterReceiver(mWifiChangeReceiver);
        UstorageDeviceInstance.getInstance().unRegisterReceiver(HomePageSmartHDDActivity.this);
    }

    /**
     * 注册广播接收器：注册设备状态改变,主动添加磁盘信息注册
     */
    @Override
    public void registerBoadcastReceiverHandle() {
        // Registers the main receiver for device status, language, plug, USB and phone broadcasts,
        // then the notification and Wi-Fi receivers and UstorageDeviceInstance's receiver;
        // unRegisterBoadcastReceiverHandle releases the same set.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "registerBoadcastReceiverHandle()");
        IntentFilter filter = new IntentFilter();
        //设备状态通知
        filter.addAction("DeviceStatusChangeNotifyReflash");
        //语言变更通知
        filter.addAction("languageChangeNotify");
        //缓存清理通知
        filter.addAction("ClearCacheFileNotify");

        filter.addAction("updata dialog dismiss");

        filter.addAction("ustorageformathome");

        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);

        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction("DiskPlugAction");

        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

        // A new receiver object per registration; the field always holds the one the next
        // unregister must release.
        mRegisterBoadcastReceiver = new HomePageRegisterReceiver();
        // From API 26 the flag value 4 is passed when registering; older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(mRegisterBoadcastReceiver, filter, 4);
        } else {
            registerReceiver(mRegisterBoadcastReceiver, filter);
        }
        registerNotificationClickReciver();
        registerWiFiChangeReciver();
        UstorageDeviceInstance.getInstance().registerReceiver(HomePageSmartHDDActivity.this);
    }

    private HomePageRegisterReceiver mRegisterBoadcastReceiver = null;

    private void registerWiFiChangeReciver() {
        // The receiver handles Wi-Fi and connectivity changes itself; this activity only registers
        // and releases it.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "registerWiFiChangeReciver()");
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mWifiChangeReceiver = new WifiChangeReceiver();
        // Uses the flags overload from API 26, like the main receiver, with a different flag
        // value.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(mWifiChangeReceiver, filter, 2);
        } else {
            registerReceiver(mWifiChangeReceiver, filter);
        }
    }

    /**
     * Dispatches the broadcasts registered in registerBoadcastReceiverHandle on the main thread;
     * actions without a case fall to default and are ignored.
     */
    private class HomePageRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionCode = intent.getAction();
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "HomePageRegisterReceiver onReceive() actionCode = " + actionCode);
            if (actionCode == null) {
                return;
            }
            switch (actionCode) {
                case "DeviceStatusChangeNotifyReflash":
                    deviceStatusChange(intent);
                    break;
                case "languageChangeNotify":
                    languageChange();
                    // The password dialog's texts are refreshed too, so an open dialog follows the
                    // new language.
                    if (mInputAdminPWDDialog != null) {
                        mInputAdminPWDDialog.setComponentValue();
                    }
                    break;
                case "updata dialog dismiss":
                    if (updataDialog != null && updataDialog.isShowing()) {
                        updataDialog.dismiss();
                    }
                    break;
                case "DiskPlugAction": {
                    // Ignored while a local USB storage device is attached; its disks are tracked
                    // by iFileSystemInitSucc instead.
                    if (UstorageDeviceInstance.getInstance().isHasDevice()) {
                        return;
                    }
                    String plugStatus = intent.getStringExtra("DiskPlugKey");
                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "HomePageRegisterReceiver onReceive() plugStatus = " + plugStatus);
                    //设备显示相关操作
                    if (!isHaveChangeDev) {
                        isHaveChangeDev = true;
                    }
                    // A "DiskPlugKey" of "1" is handled as removal, any other value as insertion.
                    // Each branch acts only when isHaveSDCard actually flips, so two inserts in a
                    // row toast once and the repeat only redoes the disk refresh and backup reset
                    // below.
                    if (plugStatus.equals("1")) {
                        if (isHaveSDCard) {
                            isHaveSDCard = false;
                            UtilTools.showToast(HomePageSmartHDDActivity.this, Strings.getString(R.string.DiskMountMonitir_Msg_Unmount, HomePageSmartHDDActivity.this));
                            // After removal the grid stays online only if DiskPlugMountInstance
                            // still reports at least one disk.
                            if (DiskPlugMountInstance.getInstance().getLastDiskSize() > 0) {
                                updataItemStatus(true);
                            } else {
                                updataItemStatus(false);
                            }
                            for (Fragment fragment : fragments) {
                                // 刷新磁盘容量进度
                                ((MoreFragment) fragment).setShowDiskValue(0L, 0L);
                            }
                        }
                    } else if (!isHaveSDCard) {// SD插入
                        isHaveSDCard = true;
                        sendDiskInfo();
                        UtilTools.showToast(HomePageSmartHDDActivity.this, Strings.getString(R.string.DiskMountMonitir_Msg_Mount, HomePageSmartHDDActivity.this));
                        updataItemStatus(true);
                    }
                    // Runs for every event; sendDiskInfo removes the pending copy first, so the
                    // insert path's earlier call does not queue a second request.
                    sendDiskInfo();
                    if(mAcceptSdBackupStatusLoopHandler != null) {
                        mAcceptSdBackupStatusLoopHandler.setSdBackupIsRunning(false);
                    }
                    break;
                }
                case "android.intent.action.NEW_OUTGOING_CALL"://去电广播
                    pauseMusicForCall();
                    break;
                case "android.intent.action.PHONE_STATE":
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // A single listener is registered on the first phone state broadcast and kept
                    // until finish.
                    if (mPhoneStateListener == null) {
                        mPhoneStateListener = new MyPhoneStateListener();
                        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private MyPhoneStateListener mPhoneStateListener = null;
    /**
     * Set only when a call paused music that was playing, so the call ending resumes only that
     * music.
     */
    private boolean isMusicPausedByCall = false;

    /**
     * Pauses in every case but remembers only real playback; the icon is redrawn from the new
     * state.
     */
    private void pauseMusicForCall() {
        if (MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().getMusicStatus()) {
            isMusicPausedByCall = true;
        }
        MiniPlayerUtils.pauseMusicPlay(HomePageSmartHDDActivity.this);
        musicPlayerIsOpen();
    }

    private class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "MyPhoneStateListener onCallStateChanged() state = " + state);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    pauseMusicForCall();
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    // Returning to idle resumes only music that was playing when the call paused
                    // it.
                    if (isMusicPausedByCall) {
                        isMusicPausedByCall = false;
                        // playpause toggles, so it runs only when the player is not already
                        // playing, which would otherwise pause it again.
                        if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
                            MiniPlayerUtils.playpause(HomePageSmartHDDActivity.this);
                        }
                    }
                    musicPlayerIsOpen();
                    break;
            }
            super.onCallStateChanged(state, phoneNumber);
        }
    }

    /**
     * 检查登录按钮可用状态
     */
    private void checkLoginBtnEnable(int nDeviceStatus) {
        // Status 1 shows the online tip and the recorded SSID as title; any other status shows the
        // offline tip.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "checkLoginBtnEnable() status = " + nDeviceStatus);
        if (nDeviceStatus == 1) {
            showOnlineTipContent();
            updateTitleShow();
        } else {
            showOffLineTipContent();
        }
    }

    private void showOffLineTipContent() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showOffLineTipContent()");
        connectStatusTipTv.setShowContent(true, Strings.getString(R.string.Princeton_Homepage_DeviceDisConnected, this), Strings.getString(R.string.SmartHDD_Login_Label_GoConnect, this));
    }

    private void showOnlineTipContent() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showOnlineTipContent()");
        // Registration status 2 shows the remote-login tip, any other value the connected tip.
        if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2) {
            connectStatusTipTv.setShowContent(Strings.getString(R.string.SmartHDD_Home_Msg_RemoteLoginTip, this));
        } else {
            connectStatusTipTv.setShowContent(Strings.getString(R.string.DLNA_Label_Mini_Box_Connect, this));
        }
    }

    /**
     * 注册通知栏音乐控制广播接收器
     */
    @Override
    public void registerNotificationClickReciver() {
        // From Android 13 the flags overload is used; earlier versions require senders to hold
        // WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "registerNotificationClickReciver()");
        IntentFilter mFilter = new IntentFilter();
        //通知栏操作广播消息
        mFilter.addAction("ActionMiniPlayerLast");
        mFilter.addAction("ActionMiniPlayerNext");
        mFilter.addAction("ActionMiniPlayerPlayOrPause");
        mFilter.addAction("ActionMiniPlayerClose");

        mNotificationClickReceiver = new NotificationInforReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mNotificationClickReceiver, mFilter, 4);
        } else {
            registerReceiver(mNotificationClickReceiver, mFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    private BroadcastReceiver mNotificationClickReceiver;

    //通知栏音乐控制广播接收器
    class NotificationInforReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Player controls from the notification: previous and next call playMusic with false
            // and true, play/pause toggles, and close cancels notification 7, finishes the music
            // player screen if it is current and stops playback; the icon is redrawn after
            // toggling or closing.
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "NotificationInforReceiver onReceive() action = " + action);
            switch (action) {
                case "ActionMiniPlayerLast"://通知栏操作上一首
                    MiniPlayerUtils.playMusic(false, HomePageSmartHDDActivity.this);
                    break;
                case "ActionMiniPlayerNext"://通知栏操作下一首
                    MiniPlayerUtils.playMusic(true, HomePageSmartHDDActivity.this);
                    break;
                case "ActionMiniPlayerPlayOrPause"://通知栏播放/暂停
                    MiniPlayerUtils.playpause(HomePageSmartHDDActivity.this);
                    musicPlayerIsOpen();
                    break;
                case "ActionMiniPlayerClose":
                    NotificationManager cancel = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (null != cancel) {
                        cancel.cancel(7);
                    }
                    if (MainFrameHandleInstance.getInstance().getCurrentContext() instanceof MusicPlayerActivity) {
                        MainFrameHandleInstance.getInstance().finishCurrActivity();
                    }
                    MiniPlayerUtils.stop();
                    musicPlayerIsOpen();
                    break;
            }
        }
    }

    /**
     * Same pattern as delaySendGetDiskInfoCmd for the LED poll: re-armed for 10 s only while
     * online and not finishing, otherwise cancelled.
     */
    private void delayGetNetWorkStatus() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "delayGetNetWorkStatus()");
        //发送获取网络状态命令
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1 && !isFinishing()) {
            mHandler.removeMessages(SENDGETNETWORKSTATUS);
            mHandler.sendEmptyMessageDelayed(SENDGETNETWORKSTATUS, NETWORK_DELAY_TIME);
        } else {
            mHandler.removeMessages(SENDGETNETWORKSTATUS);
        }
    }

    /**
     * 音乐检测是否播放(更新显示音乐图标)
     * 状态：播放/暂停/无音乐
     */
    @Override
    public void musicPlayerIsOpen() {
        // Example: a player not yet initialised gives NULL, an initialised one that is playing
        // gives PLAY, and an initialised one that is stopped gives PAUSE; the icon is redrawn only
        // when this differs from musicStaus.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "musicPlayerIsOpen()");
        int currentStatus = MUSIC_PLAY_STATUS_NULL;
        if (!MusicPlayerInstance.getInstance().isInitPlayer()) {
            currentStatus = MUSIC_PLAY_STATUS_NULL;
        } else {
            if (MusicPlayerInstance.getInstance().getMusicStatus()) {
                currentStatus = MUSIC_PLAY_STATUS_PLAY;
            } else {
                currentStatus = MUSIC_PLAY_STATUS_PAUSE;
            }
        }
        if (currentStatus != musicStaus) {
            musicStaus = currentStatus;
            refreshMusicStatusView(musicStaus);
        }
    }

    /**
     * 刷新音乐状态显示
     *
     * @param status
     */
    @Override
    public void refreshMusicStatusView(int status) {
        // The PLAY image must be an AnimationDrawable, since it is cast and started here; NULL and
        // PAUSE share the static icon.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "refreshMusicStatusView() status = " + status);
        if (status == MUSIC_PLAY_STATUS_NULL) {
            musicStatusIV.setVisibility(View.VISIBLE);
            musicStatusIV.setImageResource(R.drawable.ic_homeview_muiscstatus_plag1);
        } else if (status == MUSIC_PLAY_STATUS_PLAY) {
            musicStatusIV.setVisibility(View.VISIBLE);
            musicStatusIV.setImageResource(R.drawable.music_play_animation);
            AnimationDrawable drawable = (AnimationDrawable) musicStatusIV.getDrawable();
            drawable.start();
        } else if (status == MUSIC_PLAY_STATUS_PAUSE) {
            musicStatusIV.setVisibility(View.VISIBLE);
            musicStatusIV.setImageResource(R.drawable.ic_homeview_muiscstatus_plag1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing extra reads as false and overwrites the static flag; only a true value starts
        // a login.
        isStartLogin = intent.getBooleanExtra("isStartLogin", false);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onNewIntent() isStartLogin = " + isStartLogin);
        if (isStartLogin) {
            autoRegisterDevice();
        }
        super.onNewIntent(intent);
    }

    private WifiChangeReceiver mWifiChangeReceiver = null;

    //设备命令回调
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        // Replies from WifiDeviceHandle; results are posted to mHandler or wrapped in
        // runOnUiThread instead of touching views here. Command 606 carries disk info and 2232 the
        // LED status.
        @Override
        public void successRecall(int nCommand) {
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "successRecall() commandSendID = " + nCommand);
            if (nCommand == 606) {
                //获取磁盘信息成功
                if (mWifiDeviceHandle != null) {
                    // The list is taken from the handle here but applied on mHandler; a pending
                    // GETDATASUCHANDLER is replaced so only the latest reply is handled.
                    mDiskInfoList = mWifiDeviceHandle.getDiskInfoList();
                    mHandler.removeMessages(GETDATASUCHANDLER);
                    mHandler.sendEmptyMessage(GETDATASUCHANDLER);
                }
            } else if (nCommand == 2232 && TextUtils.equals(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(), "admin")) {
                //获取网络LED状态成功（仅管理员用户）
                int ledCode = mWifiDeviceHandle.getLedStatus();
                // A Wi-Fi LED status of 2 returns before delayGetNetWorkStatus, so the LED poll
                // stops until another SENDGETNETWORKSTATUS is sent.
                if (mWifiDeviceHandle.getWifiLedStatus() == 2) {
                    return;
                }
                // Acts only on a change: 0 to 1 shows the no-internet tip once, a change to any
                // other code restores the online tip, and repeated codes only re-arm the poll.
                if (mLedStatus != ledCode) {
                    mLedStatus = ledCode;
                    if (mLedStatus == 1) {
                        //无法访问互联网
                        mHandler.sendEmptyMessage(MSG_TIP_NO_CONNECT_NETWORK);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showOnlineTipContent();
                            }
                        });
                    }
                }
                delayGetNetWorkStatus();
            }
        }

        @Override
        public void errorRecall(int nCommand) {
            // Failure replies by command: 146 closes the upgrade dialog and broadcasts the error,
            // 147 posts 18, 606 clears the disk flag and either stops polling and reconnects on
            // 20100002 or retries in 30 s, 631 with 20106602 shows the disk tip, and 2232 shows
            // the no-network tip and re-arms the LED poll.
            long errorCode = mWifiDeviceHandle.getErrorCode();
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "errorRecall() commandSendID = " + nCommand + " errorCode = " + errorCode);
            if (nCommand == 146) {
                if (updataDialog != null && updataDialog.isShowing()) {
                    updataDialog.dismiss();
                    NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
                }
            } else if (nCommand == 147) {
                mHandler.sendEmptyMessage(18);
            } else if (nCommand == 606) {
                isHaveDisk = false;
                if (errorCode == 20100002L) {
                    mHandler.removeMessages(GETDATAERRORHANDLER);
                    mHandler.sendEmptyMessage(GETDATAERRORHANDLER);
                    mHandler.removeMessages(SENDGETDISKINFO);
                    MainFrameHandleInstance.getInstance().reConnectLoginHandler();
                } else {
                    mHandler.removeMessages(GETDATAERRORHANDLER);
                    mHandler.sendEmptyMessage(GETDATAERRORHANDLER);
                    delaySendGetDiskInfoCmd();
                }
            } else if (nCommand == 631) {
                if (errorCode == 20106602L) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "\u78c1\u76d8\u68c0\u6d4b\u547d\u4ee4\u9519\u8bef\u56de\u8c03,\u63d0\u793a\u78c1\u76d8\u4fee\u590d");
                    mHandler.sendEmptyMessage(MSG_TIP_DISKERROR);
                }
            } else if (nCommand == 2232) {
                mHandler.sendEmptyMessage(MSG_TIP_NO_CONNECT_NETWORK);
                delayGetNetWorkStatus();
            }
        }
    };

    /**
     * When the password dialog closes, the tip bar switches to the not-connected text through code
     * 33.
     */
    private InputAdminPWDDialog.IDialogIsDismiss inputDialogListener = new InputAdminPWDDialog.IDialogIsDismiss() {
        @Override
        public void dialogDismiss() {
            inputPwdDialogDismissHandler();
        }
    };

    //顶部提示点击处理
    private IToastClickHandler mToastClickHandler = new IToastClickHandler() {
        // Tip-bar taps: 111 and 112 log in again or open the Wi-Fi check dialog; 113 opens
        // showFixDiskActivity, 114 showWiFiConfigActivity, 115 the system Wi-Fi picker, and 116
        // restores the online tip.
        @Override
        public void clickHandler(int type) {
            switch (type) {
                case 111:
                case 112: {
                    // A true result from getDatabaseLastLoginInfo starts a login at once;
                    // isStartLogin is the second chance before falling back to the Wi-Fi check
                    // dialog.
                    if (MainFrameHandleInstance.getInstance().getDeviceRegHandle().getDatabaseLastLoginInfo()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("login", "\u767b\u5f55");
                        UMengEventUtil.onDeviceConnectModulEvent(HomePageSmartHDDActivity.this, map);
                        autoRegisterDevice();
                        break;
                    }
                    if (isStartLogin) {
                        Map<String, String> map = new HashMap<>();
                        map.put("login", "\u767b\u5f55");
                        UMengEventUtil.onDeviceConnectModulEvent(HomePageSmartHDDActivity.this, map);
                        autoRegisterDevice();
                        break;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("connectWifi", "\u624b\u52a8\u8fde\u63a5wifi");
                    UMengEventUtil.onDeviceConnectModulEvent(HomePageSmartHDDActivity.this, map);
                    MainFrameHandleInstance.getInstance().showWiFiCheckDialog(HomePageSmartHDDActivity.this);
                    break;
                }
                case 113:
                    MainFrameHandleInstance.getInstance().showFixDiskActivity();
                    break;
                case 114: {
                    Map<String, String> map = new HashMap<>();
                    map.put("net settings", "\u4e92\u8054\u7f51\u8bbe\u7f6e");
                    UMengEventUtil.onDeviceConnectModulEvent(HomePageSmartHDDActivity.this, map);
                    MainFrameHandleInstance.getInstance().showWiFiConfigActivity();
                    break;
                }
                case 115: {
                    Intent intent = new Intent();
                    // Uses the platform's Wi-Fi network picker action.
                    intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                    startActivity(intent);
                    break;
                }
                case 116:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showOnlineTipContent();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 切换连接方式提示内容改变
     *
     * @param nType
     */
    public void changeShowConnectStatus(int nType) {
        // Callable from any thread; the tip update happens in mHandler's TOAST_RUN_HANDLER case
        // with nType as arg1.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "changeShowConnectStatus() status = " + nType);
        Message msg = new Message();
        msg.what = TOAST_RUN_HANDLER;
        msg.arg1 = nType;
        mHandler.sendMessage(msg);
    }

    /**
     * 密码输入框取消后提示设备未连接
     */
    private void inputPwdDialogDismissHandler() {
        // Sends tip type 33, the not-connected text.
        Message msg = new Message();
        msg.what = TOAST_RUN_HANDLER;
        msg.arg1 = 33;
        mHandler.sendMessage(msg);
    }

    /**
     * 刷新Fragment
     *
     * @param diskSize
     */
    private void updataFragmentsHandler(int diskSize) {
        // Rebuilds pages from mDiskInfoList. The second flag passed to newInstance is false only
        // on the first page and the third only on the last: one disk gives (false, false), three
        // give (false, true), (true, true), (true, false).
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "updataFragmentsHandler() diskSize = " + diskSize);
        fragments = null;
        fragments = new ArrayList<MoreFragment>();

        for (int i = 0; i < diskSize; i++) {
            // 刷新每个fragment的数据
            DiskInfo diskInfo = mDiskInfoList.getmListDiskInfo().get(i);
            SmartHDDDiskInfo deviceDisk = new SmartHDDDiskInfo(diskInfo.getNickySecond(), diskInfo.getDiskName());
            deviceDisk.setNickySecond(diskInfo.getNickySecond());
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "updataFragmentsHandler() 获取到的第 " + i + " 个磁盘信息有_Create diskName = " + diskInfo.getDiskName());
            if (diskSize == 1) {
                fragments.add(MoreFragment.newInstance(this, deviceDisk, false, false, i));
            } else if (i == 0) {
                fragments.add(MoreFragment.newInstance(this, deviceDisk, false, true, i));
            } else if (i == diskSize - 1) {
                fragments.add(MoreFragment.newInstance(this, deviceDisk, true, false, i));
            } else {
                fragments.add(MoreFragment.newInstance(this, deviceDisk, true, true, i));
            }
        }
        // The adapter gets the new list; the old fragments are dropped.
        vpAdapter.setFragmentList(fragments);
    }

    /**
     * 登陆本地存储设备
     */
    private void storageDeviceLogin() {
        // Logs in to the USB storage device reported by DeviceSearchStorageInstance as "admin"
        // with remember off and registration status 1; open select or password dialogs are closed
        // after posting the not-connected tip, so they do not stay over the new login.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "storageDeviceLogin()");
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        DeviceInfo mDeviceInfo = DeviceSearchStorageInstance.getInstance().getUStorageDeviceInfo(usbManager);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "storageDeviceLogin() uStorageDeviceInfo = " + mDeviceInfo);
        if (mDeviceInfo != null) {
            RegisterDeviceInfoBean deviceBean = new RegisterDeviceInfoBean();
            deviceBean.setUserName("admin");
            deviceBean.setUserPwd("");
            deviceBean.setDevID(mDeviceInfo.getmId());
            deviceBean.setDevIP(mDeviceInfo.getmIp());
            deviceBean.setmDevName(mDeviceInfo.getmName());
            deviceBean.setDevSSID(mDeviceInfo.getSSID());
            deviceBean.setRemb(false);
            deviceBean.setRegStatus(1);
            isStartLogin = true;
            if (mMultiDeviceSelectDialog != null && mMultiDeviceSelectDialog.isShowing()) {
                inputPwdDialogDismissHandler();
                mMultiDeviceSelectDialog.dismiss();
            }
            if (mInputAdminPWDDialog != null && mInputAdminPWDDialog.isShowing()) {
                inputPwdDialogDismissHandler();
                mInputAdminPWDDialog.dismiss();
            }
            MainFrameHandleInstance.getInstance().registerDeviceHandleWithInput(deviceBean);
        }
    }

    /**
     * 添加存储设备
     */
    private void addStorageDev(int type) {
        // Only 0, 1 and 2 change the current device type; other values keep the previous one.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "addStorageDev() deviceType = " + type);
        if (type == 0) {
            DeviceSearchStorageInstance.CURRENT_DEVICE_TYPE = 0;
        } else if (type == 1) {
            DeviceSearchStorageInstance.CURRENT_DEVICE_TYPE = 1;
        } else if (type == 2) {
            DeviceSearchStorageInstance.CURRENT_DEVICE_TYPE = 2;
        }
    }

    /**
     * 本地存储设备离线处理函数
     */
    private void storageDevOfflineHandler() {
        // Marks the local device offline and broadcasts status 2 through MainFrameHandleInstance,
        // clearing the login and SD flags and re-arming the admin dialog flag.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "storageDevOfflineHandler()");
        isStartLogin = false;
        isHaveSDCard = false;
        isFirstShowAdminDialog = true;
        MainFrameHandleInstance.getInstance().getDeviceRegHandle().getDatabaseLastLoginInfo();
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
        MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(2);
    }

    /**
     * 本地存储设备拔插及文件系统初始化回调
     */
    private AOADevicePlugHandle.IFileSystemInitSucc iFileSystemInitSucc = new AOADevicePlugHandle.IFileSystemInitSucc() {
        // Called from the storage SDK registered in initDeviceSDK; logStatus is one of the
        // USBDEVICE codes, and rec is used as a result code in some cases and as a card index in
        // others. Each case moves its UI work to runOnUiThread; codes 2 and 7 have no case.
        @Override
        public void fileSystemInitType(int logStatus, int rec, int deviceType) {
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "iFileSystemInitSucc fileSystemInitType() 设备插入,系统初始化 " +
                    "type = " + logStatus + " rec = " + rec);

            com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB,
                    "iFileSystemInitSucc fileSystemInitType() 设备插入,系统初始化 " +
                            "type = " + logStatus + " rec = " + rec);
            switch (logStatus) {
                case USBDEVICE_DEVICE_INPUT:
                case USBDEVICE_CARD_INPUT:
                    // A built-in disk insert with negative rec stops the module and skips the UI
                    // update.
                    if (logStatus == USBDEVICE_DEVICE_INPUT && rec < 0) {
                        UstorageDeviceInstance.getInstance().dectoryDeviceModule();
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (logStatus == USBDEVICE_DEVICE_INPUT) {
                                showPage = 0;
                            } else {
                                showPage++;
                            }
                            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "iFileSystemInitSucc fileSystemInitType() showPage = " + showPage);
                            com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB,
                                    "iFileSystemInitSucc fileSystemInitType() showPage = " + showPage);
                            // Example: a card insert with rec 0 marks card 0 online; a card insert
                            // with rec 1 and deviceType 1 marks card 1; any insert with deviceType
                            // 0 or 2 marks card 0.
                            if ((logStatus == USBDEVICE_CARD_INPUT && rec == 0) || (deviceType == 0 || deviceType == 2)) {
                                Constants.CARD0_IS_ONLINE = true;
                            } else if (logStatus == USBDEVICE_CARD_INPUT && rec == 1) {
                                Constants.CARD1_IS_ONLINE = true;
                            }
                        }
                    });
                    break;
                case USBDEVICE_DEVICE_INPUT_END:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Ending a disk insert: negative rec toasts an error unless it is -1
                            // or -10, 0 toasts that there is no card, and a positive value first
                            // takes an online device offline, then, with isCheck just set, starts
                            // storageDeviceLogin whenever the status is no longer 1.
                            showPage--;
                            if (rec < 0) {
                                if (rec != -1 && rec != -10) {
                                    Toast.makeText(HomePageSmartHDDActivity.this, Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Title, HomePageSmartHDDActivity.this), Toast.LENGTH_SHORT).show();
                                }
                            } else if (rec == 0) {
                                Toast.makeText(HomePageSmartHDDActivity.this, Strings.getString(R.string.Error_MSG_No_Sdcard, HomePageSmartHDDActivity.this), Toast.LENGTH_SHORT).show();
                            } else {
                                if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                                    storageDevOfflineHandler();
                                }
                                if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 1) {
                                    isCheck = true;
                                    addStorageDev(deviceType);
                                    if (isCheck || rec == 10) {
                                        //开始登陆
                                        storageDeviceLogin();
                                    }
                                }
                                addStorageDev(deviceType);
                            }
                        }
                    });
                    break;
                case USBDEVICE_DEVICE_OUTPUT_END:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After removal the card count and home flag reset and the module
                            // stops; when the registered device is a storage SN it is announced
                            // offline and auto login restarts.
                            Constants.CARD = 0;
                            Constant.isHomepageShow = false;
                            UstorageDeviceInstance.getInstance().dectoryDeviceModule();//停止设备
                            if (UtilTools.isStorageDevSN(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN())) {
                                MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(2);
                                autoRegisterDevice();
                            }
                            UstorageDeviceInstance.getInstance().setHasDevice(false);
                        }
                    });
                    break;
                case USBDEVICE_CARD_INPUT_END:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A negative rec ends here without touching the count. Login needs a
                            // status other than 1, isCheck and deviceType 1; the card count then
                            // rises and the storage view refreshes when online.
                            showPage--;
                            if (rec < 0) {
                                return;
                            }
                            Constant.isHomepageShow = true;
                            if (!FunctionSwitch.lincese_check_switch) {
                                isCheck = true;
                            }

                            if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 1 && isCheck && deviceType == 1) {
                                //开始登陆
                                storageDeviceLogin();
                            }
                            Constants.CARD++;
                            if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                                isShowStorageValue(true);
                            }
                            com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB,
                                    "iFileSystemInitSucc fileSystemInitType() " + "rec = " + rec +
                                    "---Constants.CARD: " + Constants.CARD + "----Constants.CARD0_IS_ONLINE: " + Constants.CARD0_IS_ONLINE);
                        }
                    });
                    break;
                case USBDEVICE_CARD_OUTPUT:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // rec selects which card goes offline. When the count drops to 0 and
                            // the registered device is a storage SN, its database record and
                            // custom search entry are removed and it goes offline; otherwise the
                            // removal is broadcast with rec.
                            if (rec == 0) {
                                Constants.CARD0_IS_ONLINE = false;
                            } else if (rec == 1) {
                                Constants.CARD1_IS_ONLINE = false;
                            }

                            Constants.CARD--;
                            if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                                isShowStorageValue(true);
                            }
                            if (Constants.CARD == 0) {
                                if (UtilTools.isStorageDevSN(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN())) {
                                    //删除数据库对应的数据
                                    int regID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegID();
                                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "Storage注销_删除数据库 regID = " + regID);
                                    boolean isDeleteSuccess = SqliteObjInStance.getInstance().deleteSqliteRecodeByRegID(regID);
                                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "Storage注销_删除数据库 isDeleteSuccess = " + isDeleteSuccess);
                                    Constants.loginDeviceType = Constants.LoginDdevice.SMARTHDDDEVICE;
                                    String deviceSN = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
                                    DeviceSearchJniLibInstance.getInstance().clearCustomDevice(deviceSN);
                                    storageDevOfflineHandler();
                                }
                            } else {
                                MainFrameHandleInstance.getInstance().sendCardPullOutBoradcastNotify(rec);
                            }
                            com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB,
                                    "Constants.CARD: " + Constants.CARD);
                        }
                    });
                    break;
            }

            if (rec == UstorageDeviceInstance.DEVICE_REQUEST_ERROR) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    };

    /**
     * 自动备份数据处理Handler
     */
    private Handler mBackHandler = new Handler() {
        // Overrides dispatchMessage, so every message goes through this switch. Auto-backup flow:
        // autoBackupHandler loads backup data with this handler, LOAD_DATA_FINISH starts the
        // camera list load once, CAMLIST_GET_FINIS starts the countdown wait, and
        // SHOW_COUNT_DOWN_DIALOG opens the dialog.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DATA_FINISH: {
                    InitPhoneBackupActivity.uploadDevicePhoneDir = InitBackupDataInstance.getInstance().uploadDevicePhoneDir;
                    // isGetData is consumed here, so only one camera list load starts until
                    // something sets it true again.
                    boolean isGetData = RegistDeviceUserInfoInStance.getInstance().isGetData();
                    com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "isGetData: " + isGetData);
                    if (isGetData) {
                        RegistDeviceUserInfoInStance.getInstance().setGetData(false);
                        DataSourceManager.getInstance().initCameraListData(mBackHandler);
                    }
                    break;
                }
                case SCREEN_OFF:
                    com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB,
                            "\u5c4f\u5e55\u52a0\u9501\u5e7f\u64ad(\u5373\u706d\u5c4f\u4e86)...: ");
                    Constant.isScreenOFF = true;
                    break;
                case CAMLIST_GET_FINIS:
                    // With no card and a transfer mode other than 1, the stored dialog is cleared
                    // and data loading re-enabled for a later try; otherwise the countdown starts
                    // only when some data has not been backed up.
                    if (Constants.CARD == 0 && FunctionSwitch.TRANSFER_CURRENT_WAY != 1) {
                        RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(null);
                        RegistDeviceUserInfoInStance.getInstance().setGetData(true);
                    } else if (DataSourceManager.getInstance().getNoBackupData().size() != 0) {
                        showCountDownDialog();
                    }
                    break;
                case SHOW_COUNT_DOWN_DIALOG:
                    // At most one countdown dialog: it is stored in RegistDeviceUserInfoInStance,
                    // and a new one is shown only when none is stored and a card or transfer mode
                    // 1 is present; otherwise the cycle resets.
                    if (RegistDeviceUserInfoInStance.getInstance().getAutoBackupPointDialog() == null
                            && (Constants.CARD != 0 || FunctionSwitch.TRANSFER_CURRENT_WAY == 1)) {
                        AutoBackupPointDialog dialog = new AutoBackupPointDialog(HomePageSmartHDDActivity.this, R.style.wdDialog);
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                        RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(dialog);
                    } else {
                        RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(null);
                        RegistDeviceUserInfoInStance.getInstance().setGetData(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 存储设备数据初始化、应用的是SDK初始化标志_本地存储
     */
    private void initDeviceSDK() {
        // Runs on a pool thread so attaching to the USB device does not block onCreate.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initDeviceSDK()");
        UtilTools.createThreadPool("initDev-pool-1", new Runnable() {
            @Override
            public void run() {
                UstorageDeviceInstance.getInstance().tryAttcheDeviceHandle(HomePageSmartHDDActivity.this, iFileSystemInitSucc);
            }
        });
    }

    /**
     * 初始化硬件SDK实例(初始化文件管理数据结构)
     */
    private void initUstorageManager() {
        // Initialises the storage command API on a pool thread, away from onCreate.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initUstorageManager()");
        UtilTools.createThreadPool("initUStorage-pool-1", new Runnable() {
            @Override
            public void run() {
                UStorageDeviceCommandAPI.getInstance().initiStorageDeviceManagerDll(HomePageSmartHDDActivity.this);
            }
        });
    }


    /**
     * 存储设备登录状态改变
     */
    private void loginStatusChange(int nDeviceStatus) {
        // Storage-path status change: status 1 shows the online tip, reads the disks, closes the
        // Wi-Fi check dialog, sets the title and online items and runs firmware and auto-backup
        // checks; other values run the shared offline clean-up and clear the backup running state.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "loginStatusChange() nDeviceStatus = " + nDeviceStatus);
        boolean showView = (nDeviceStatus == 1) ? true : false;
        checkLoginBtnEnable(nDeviceStatus);
        isShowStorageValue(showView);
        if (showView) {
            //关闭WiFi检测对话框
            MainFrameHandleInstance.getInstance().sendFinishWiFiCheckDialog();
            //登陆成功处理函数
            String deviceName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName();
            // The name "H1" is shown as "UStorage"; other names are shown unchanged.
            if (deviceName.equals("H1")) {
                homeTitleTv.setText("UStorage");
            } else {
                homeTitleTv.setText(deviceName);
            }
            connectStatusTipTv.setShowContent(Strings.getString(R.string.DLNA_Label_Mini_Box_Connect, this));
            updataItemStatus(true);
            dismissUpgradeDialog();
            sendGetNewVersion();
            autoBackupHandler();
        } else {
            devOfflineHandler(nDeviceStatus);
            if (mRecyclerAdapter != null) {
                mRecyclerAdapter.setSdBackupIsRunning(false);
                mRecyclerAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Runs only when the stored auto-backup flag is true; it clears any stored countdown dialog
     * and sets isGetData so the first LOAD_DATA_FINISH starts a camera list load.
     */
    private void autoBackupHandler() {
        boolean isOpen = spUtil.getBoolean("AUTO_BACKUP_IS_OPEN_OR_OFF", false);
        LogWD.writeMsg(HomePageSmartHDDActivity.this, LogManagerWD.MODE_BACKUP, "isOpen: " + isOpen);
        if (isOpen) {
            LogWD.writeMsg(HomePageSmartHDDActivity.this, LogManagerWD.MODE_BACKUP, "进入自动备份: ");
            RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(null);
            RegistDeviceUserInfoInStance.getInstance().setGetData(true);
            InitBackupDataInstance.getInstance().initBackupData(this, mBackHandler);
        }
    }

    /**
     * true reads both storage slots on a pool thread; false runs the offline disk handling at
     * once.
     */
    private void isShowStorageValue(final boolean isShow) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "isShowStorageValue() isShow = " + isShow);
        if (isShow) {
            //显示外设磁盘容量
            UtilTools.createThreadPool("showExternalValue", new Runnable() {
                @Override
                public void run() {
                    isGetDisking = true;
                    if (mStorageDiskInfoList == null) {
                        mStorageDiskInfoList = new SparseArray<UsbDiskInfo>();
                    } else {
                        mStorageDiskInfoList.clear();
                    }
                    UsbDiskInfo usbDiskInfo = new UsbDiskInfo();
                    UsbDiskInfo usbDiskInfoSD = new UsbDiskInfo();

                    LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "isShowStorageValue() 开始获取磁盘容量");
                    // getDiskInfo returns 0 on success; slot 0 is the disk and slot 1 the SD card.
                    // Entries are appended in order so keys stay 0..n-1: a failing disk with a
                    // working SD card puts the card at key 0 with size 1.
                    int diskLevel = UStorageDeviceCommandAPI.getInstance().getDiskInfo(usbDiskInfo, 0);
                    int sdCardLevel = UStorageDeviceCommandAPI.getInstance().getDiskInfo(usbDiskInfoSD, 1);
                    LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "isShowStorageValue() 获取磁盘容量结果为: externalResult = " + diskLevel + " externalSDResult = " + sdCardLevel);
                    if (diskLevel == 0) {
                        isHaveDisk = true;
                        mStorageDiskInfoList.append(0, usbDiskInfo);
                    } else {
                        isHaveDisk = false;
                    }
                    if (sdCardLevel == 0) {
                        isHaveSDCard = true;
                        if (diskLevel == 0) {
                            mStorageDiskInfoList.append(1, usbDiskInfoSD);
                        } else {
                            mStorageDiskInfoList.append(0, usbDiskInfoSD);
                        }
                    } else {
                        isHaveSDCard = false;
                    }

                    // Results are handed to mHandler only when something was found and the device
                    // is online.
                    if (isHaveDisk || isHaveSDCard) {
                        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                            mHandler.removeMessages(GETDATASUCHANDLER);
                            mHandler.sendEmptyMessage(GETDATASUCHANDLER);
                        }
                    }
                }
            });
        } else {//设备离线消息处理
            devOfflineDiskHandler();
        }
    }

    /**
     * Applies the local disk list, rebuilding pages under the same conditions as the Wi-Fi path;
     * no poll is re-armed here, since local disks are re-read on card events.
     */
    private void getStorageValueSucHandler() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getStorageValueSucHandler()");
        isGetDisking = false;
        if(mStorageDiskInfoList == null) {
            return;
        }
        int diskSize = mStorageDiskInfoList.size();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getStorageValueSucHandler() diskSize = " + diskSize);
        boolean isNewFragment = false;
        isNewFragment |= fragments.size() <= 0;
        isNewFragment |= fragments.size() != diskSize;
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getStorageValueSucHandler() isNewFragment = " + isNewFragment);
        if (isFirstAddFragments || isNewFragment || isHaveChangeDev) {
            isFirstAddFragments = true;
            isHaveChangeDev = false;
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getStorageValueSucHandler() 重新创建Fragments");
            if(diskSize > 1) {
                indicatorLayout.setVisibility(View.VISIBLE);
            }  else {
                indicatorLayout.setVisibility(View.INVISIBLE);
            }
            updateStorageFragmentsHandler(diskSize);
        }
    }

    /**
     * 刷新Fragment--Storage
     *
     * @param diskSize
     */
    private void updateStorageFragmentsHandler(int diskSize) {
        // Same page flags as updataFragmentsHandler, reading entries by key i from
        // mStorageDiskInfoList.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "updateStorageFragmentsHandler() diskSize = " + diskSize);
        fragments = null;
        fragments = new ArrayList<MoreFragment>();

        for (int i = 0; i < diskSize; i++) {
            // 刷新每个fragment的数据
            UsbDiskInfo  diskInfo = mStorageDiskInfoList.get(i);
            if (diskSize == 1) {
                fragments.add(MoreFragment.newInstance(this, diskInfo, false, false, i));
            } else if (i == 0) {
                fragments.add(MoreFragment.newInstance(this, diskInfo, false, true, i));
            } else if (i == diskSize - 1) {
                fragments.add(MoreFragment.newInstance(this, diskInfo, true, false, i));
            } else {
                fragments.add(MoreFragment.newInstance(this, diskInfo, true, true, i));
            }
        }
        vpAdapter.setFragmentList(fragments);
    }

    /**
     * 设置界面退出
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 900 from the settings button is handled; its result 30 blanks the title.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onActivityResult() requestCode = " + requestCode + "; resultCode = " + resultCode);
        switch (requestCode) {
            case 900:
                if (resultCode == 30) {
                    homeTitleTv.setText("");//直接退出标题设置为空
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the results for request codes 120, 121 and 122 to the helper that issued them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CheckAndRequestPermissionsInstance.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void initTelephonyManager() {

    }

    @Override
    public void uploadFW() {

    }

    @Override
    public void updataFW() {

    }

    @Override
    public void updataDownloadFWProces(double progress) {

    }

    /**
     * 一键备份 获取状态
     *
     * @param sdBackupStatus 备份状态
     */
    @Override
    public void sdBackupStatus(int sdBackupStatus) {
        // Each new status posts one grid refresh when the grid has items, and status 2 asks the
        // loop handler for progress with false; the counter below runs on every call, repeats
        // included.
        if (mLastStatus != sdBackupStatus) {
            mLastStatus = sdBackupStatus;
            //刷新首页Item值
            if (homeItemDatas != null && homeItemDatas.size() > 0) {
                Message msg = Message.obtain();
                msg.what = REFLASH_HOMEITEM_FROM_SDBACKUP;
                msg.obj = sdBackupStatus;
                mHandler.sendMessage(msg);
            }
            if (sdBackupStatus == 2) {
                mAcceptSdBackupStatusLoopHandler.sendSDBackupProcess(false);
            }
        }

        //每15次状态回调刷新一次磁盘信息
        num++;
        // Example: calls 1 to 14 do nothing here; call 15 resets the counter and requests disk
        // info.
        if (num == 15) {
            num = 0;
            sendDiskInfo();
        }
    }

    /**
     * 一键备份
     */
    private void sdbackupItemHandler() {
        // A running backup opens the backup screen; otherwise the start dialog appears with
        // mHandler to post back to. Nothing happens before the adapter exists.
        if (mRecyclerAdapter != null) {
            if (mRecyclerAdapter.isSdBackupIsRunning()) {
                MainFrameHandleInstance.getInstance().showSDBackupActivity();
            } else {
                SDBackupStartDialog mStorageWarningDialog = new SDBackupStartDialog(HomePageSmartHDDActivity.this,
                        R.style.wdDialog, mHandler, R.string.NewSDBackup_StartBackup_TipMessage);
                mStorageWarningDialog.setCanceledOnTouchOutside(false);
                mStorageWarningDialog.show();
            }
        }
    }

    /**
     * 一键备份Handle开始备份处理
     */
    @Override
    public void sdBackupBeginSuccessful() {
        // Feeds status 1 through sdBackupStatus so the grid shows the running state, then posts 50
        // for the start toast.
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sdBackupBeginSuccessful()");
        sdBackupStatus(1);
        mHandler.sendEmptyMessage(50);
    }

    @Override
    public void sdBackupStopSuccessful() {

    }

    /**
     * 一键备份 错误文件
     *
     * @param type
     * @param errorCode
     */
    @Override
    public void sdBackupError(int type, int errorCode) {
        // The error code travels as the message object and is parsed back from its string in
        // sdBackupErrorHandler.
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "type: " + type + "   errorCode: " + errorCode);
        Message msg = Message.obtain();
        msg.what = 54;
        msg.arg1 = type;
        msg.obj = errorCode;
        mHandler.sendMessage(msg);
    }

    @Override
    public void sdBackupIsRuning(boolean isRunning) {

    }

    @Override
    public void sdBackupProcess(SDBackupInfo smartHDDBackupInfo) {

    }

    /**
     * 一键备份时获取的错误状态处理
     *
     * @param msg
     */
    private void sdBackupErrorHandler(Message msg) {
        // Maps result codes to titles: 4 is the finished title, 6, 8, 9 and 12 have their own
        // titles, and 10 and 11 share the copy-failed one. Any other code leaves titleId at 0, so
        // no dialog shows, but the running flag is still cleared.
        int resultCode = Integer.parseInt(msg.obj.toString());
        int titleId = 0;
        if (resultCode == 4) {
            titleId = R.string.NewSDBackup_BackupStatus_Finish_Title;
        } else if (resultCode == 6) {
            //参数错误
            titleId = R.string.NewSDBackup_BackupStatus_ParamErr_Title;
        } else if (resultCode == 8) {
            //源磁盘错误
            titleId = R.string.NewSDBackup_BackupStatus_SrcDiskErr_Title;
        } else if (resultCode == 9) {
            //目标磁盘错误
            titleId = R.string.NewSDBackup_BackupStatus_DstDiskErr_Title;
        } else if (resultCode == 10) {
            //拷贝失败
            titleId = R.string.NewSDBackup_BackupStatus_CopiedFailed_Title;
        } else if (resultCode == 11) {
            //拷贝失败
            titleId = R.string.NewSDBackup_BackupStatus_CopiedFailed_Title;
        } else if (resultCode == 12) {
            //目标存储空间不足
            titleId = R.string.NewSDBackup_BackupStatus_NoSpace_Title;
        }

        if (mAcceptSdBackupStatusLoopHandler != null) {
            mAcceptSdBackupStatusLoopHandler.setSdBackupIsRunning(false);
        }

        // The dialog also needs isShowSDBackupResult, which case 200 sets when a backup starts.
        if (titleId != 0 && MainFrameHandleInstance.getInstance().isShowSDBackupResult()) {
            SDBackupStartDialog mStorageWarningDialog = new SDBackupStartDialog(HomePageSmartHDDActivity.this, R.style.wdDialog, null, titleId);
            mStorageWarningDialog.setCanceledOnTouchOutside(false);
            mStorageWarningDialog.show();
        }
    }

    /**
     * 等待首页显示或灭屏后启动自动备份倒计时
     */
    public void showCountDownDialog() {
        // Waits on a pool thread: every 1.5 s it checks whether the home page is shown or the
        // screen is off; once so, it waits 3 s more and posts SHOW_COUNT_DOWN_DIALOG only if that
        // still holds, otherwise it keeps looping.
        UtilTools.createThreadPool("showCountDown-pool-1", new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (Constant.isHomepageShow || Constant.isScreenOFF) {
                        SystemClock.sleep(3000L);
                        if (Constant.isHomepageShow || Constant.isScreenOFF) {
                            com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB,
                                    "\u53ef\u4ee5\u5f00\u59cb\u81ea\u52a8\u5907\u4efd: ");
                            mBackHandler.sendEmptyMessage(SHOW_COUNT_DOWN_DIALOG);
                            return;
                        }
                    }
                    SystemClock.sleep(1500L);
                }
            }
        });
    }

}
