/*
 * Runs the login ("register") of a device on the LAN or through a P2P tunnel, and falls back to
 * the remote path when the device is not found locally. The public entry points and the Wi-Fi and
 * network callbacks post coded messages to a FlowHandler on its own HandlerThread. That handler
 * runs the search, auto-login, register-command and UID-request steps one message at a time.
 * Search results from DeviceSearchTotalInstantence decide whether the user picks a device, or
 * whether remembered, default or typed credentials are sent. A successful register command leads
 * to a product comparison; its result either saves the record to SQLite and requests the remote
 * UID, or retries or reports an error. mIsRegisterDevice is a busy flag that blocks overlapping
 * attempts; the view, error and success notifications to IRecallRegistHandle clear it.
 */
package valsadex.BasicHandleRelated.userregister;

import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.apkUpdata.RequestServer;
import com.renvenix.utils.Constants;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.DeviceInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.renvenix.httpserver.HttpserverInstanse;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.WifiConnectInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.UserInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.BasicHandleRelated.userregister.remote.ITUTKP2PHandlerRecall;
import valsadex.BasicHandleRelated.userregister.remote.TUTKP2PHandlerImp;
import valsadex.BasicHandleRelated.userregister.remote.TUTKP2PTunnelHandler;
import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;
import valsadex.BasicHandleRelated.wifimanage.WifiAdmin;
import valsadex.BasicHandleRelated.wifimanage.wificonnect.IWiFiHandlerRecall;
import valsadex.BasicHandleRelated.wifimanage.wificonnect.WiFiHandler;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.p2pmodule.NetChangeHelper;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchTotalInstantence;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * desc:用户注册Handler类
 *
 */

public class DeviceRegisterHandler {

    /**
     * Default user name for the brand, remote and storage logins; DEAFULT_USER_PWD below is the
     * empty password that registerDeviceForDefault sends and stores with it.
     */
    private final  static  String  DEAFULT_USER_NAME  =  "admin";
    private final  static  String  DEAFULT_USER_PWD   =   "";


    //设备注册模式
    public  final   static int  REGISTER_MODE_SIMPLE                      = 10;
    public  final   static int  REGISTER_MODE_COMPLEX                     = 11;
    public  final   static int  REGISTER_MODE_SELWIFI                     = 12;
    public  final   static int  REGISTER_MODE_SUCCESS                     = 13;
    public  final   static int  REGISTER_MODE_FIRMWARE                    = 14;


    //注册设备状态
    public  final   static int   STATUS_LANCONNECT                        = 27;
    /**
     * Connection-status codes passed to updataConnectStatus so the UI can show whether the current
     * attempt goes over the LAN, through a Wi-Fi switch or through the remote tunnel.
     */
    public  final   static int   STATUS_WIFICONNECT                       = 28;
    public  final   static int   STATUS_REMOTECONNECT                     = 29;
    //显示远程连接提示语
    public  final   static int   SHOW_REMOTE_NOOPEN_TIP                   = 30;
    /**
     * SHOW_REMOTE_NOTIME_TIP is sent by showRemoteNoTimeTip when the remote UID has seven days or
     * fewer left.
     */
    public  final   static int   SHOW_REMOTE_NOTIME_TIP                   = 31;
    //智能登录失败时的处理
    public  final   static int   SMART_LOGIN_FAIL_HANDLER                 = 33;
    //显示远程连接状态
    public  final   static int   SHOW_REMOTE_CONNECT_STATUS_HANDLER       = 34;




    /**
     * Return values of alterSaveSSIDString: the same SSID as the saved one, no SSID (the saved
     * value is cleared), or a new SSID (it replaces the saved value).
     */
    public  final   static  int   ALTER_WIFI_CHANGE_SSID_SAME             = 0;
    public  final   static  int   ALTER_WIFI_CHANGE_SSID_NONE             = 1;
    public  final   static  int   ALTER_WIFI_CHANGE_SSID_DIFF             = 2;

    //注册设备状态
    public  final   static int  REGISTER_STATUS_REMEBER_USER             = 1;
    /**
     * Values kept in mRegisterPattern; regDeivceCommandFailedHandle chooses the failure path by
     * them, and registerFailNotify passes them to the UI.
     */
    public  final   static int  REGISTER_STATUS_REMEBER_DEVICE           = 2;
    public  final   static int  REGISTER_STATUS_DEFAULT_USER             = 3;
    public  final   static int  REGISTER_STATUS_INPUT_USER               = 4;
    public  final   static int  REGISTER_STATUS_OFFLINE_AUTO             = 5;

    //注册设备错误码
    public  final   static   int   REGISTER_ERROR_CODE_PWDERROR          = 20104030;
    public  final   static   int   REGISTER_ERROR_CODE_NOPERMISSION      = 20104033;
    public  final   static   int   REGISTER_ERROR_CODE_GUESTCLOSE        = 20104035;


    //注册设备界面显示状态
    public  final   static   int   SHOW_VIEW_STATUS_NONE_WIFI            = 6;
    /**
     * View states routed through sendNotifyChangeRegisterShowView; CONNECT_WIFI_FAIL shares that
     * switch and hands the target network to the UI.
     */
    public  final   static   int   SHOW_VIEW_STATUS_NONE_DEVICE           = 7;
    public  final   static   int   SHOW_VIEW_STATUS_SELECT_DEVICE         = 8;
    public  final   static   int   SHOW_VIEW_STATUS_INPUT_PWD             = 9;
    //无线网络连接失败
    public  final   static   int   CONNECT_WIFI_FAIL                      = 26;

    //WiFi与设备注册时间配置
    public final  static  int     REGISTER_DEVICE_MANU_TIMEOUT           = 10;
    /**
     * Register-command timeouts that go into RegisterInfo as lTimeOut; remembered and default
     * logins use REGISTER_DEVICE_AUTO_TIMEOUT, and remote logins pass
     * REGISTER_DEVICE_MANU_TIMEOUT.
     */
    public final  static  int     REGISTER_DEVICE_AUTO_TIMEOUT           = 2;
    public final  static  int     REGISTER_DEVICE_OFFLINE_TIMEOUT        = 2;
    public final  static  int     REGISTER_DEVICE_TEST_TIMEOUT           = 2;

    //流程Handler消息
    static final int REGISTER_DEVICE_COMMAND_HANDLER                     = 21;
    /**
     * Message codes handled by FlowHandler; most senders remove any pending copy before posting,
     * so several quick triggers collapse into one run of the step.
     */
    static final int BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER          = 22 ;
    static final int SEARCH_DEVICE_COMMAND_HANDLER                       = 23;
    static final int WIFI_CHANGED_AUTO_REGISTER_DEVICE_COMMAND_HANDLER   = 24;
    static final int GET_REMOTE_UUID_HANDLER                             = 25;

    /**
     * Message codes for P2P tunnel work done on the flow thread; the disconnect path posts
     * P2P_SETSTATUS_HANDLER, and the remote path posts P2P_MANUL_HANDLER.
     */
    private final int    P2P_INIT_HANDLER                                   = 15;
    private final int    P2P_MANUL_HANDLER                                  = 16;
    private final int    P2P_SETSTATUS_HANDLER                              = 17;
    private final int    P2P_STOPMAPPING_HANDLER                            = 18;
    private final int    P2P_UNBINDING_HANDLER                              = 19;
    private final int    P2P_UNINIT_HANDLER                                 = 20;

    /**
     * Holds the credential source of the current attempt (one of the REGISTER_STATUS_* values);
     * each register* method sets it before the command is queued, and failure handling reads it
     * later.
     */
    private int          mRegisterPattern;
    /**
     * Last SSID that alterSaveSSIDString accepted; an empty string means no Wi-Fi was connected at
     * the last check.
     */
    private String       mCurRegSSID;
    /**
     * Every step posted to this handler runs on the single "P2PAndLoginFlowHandler" looper, so its
     * sleeps and blocking JNI calls run one after another and never overlap each other.
     */
    private FlowHandler          mHandler;
    private HandlerThread        mHandlerThread;
    /**
     * Comparison helper created anew after each successful register command; getAndSaveSSID reads
     * its Wi-Fi info to learn the device's SSID.
     */
    private DeviceCompareHandler mDevCompateHandle;
    /**
     * Target network of a Wi-Fi switch; while it is non-null, wifiChangeHandle ignores network
     * events. connectWifiSuccessHandler clears it, but the failure path leaves it set.
     */
    private SmartWiFiConnectBean  curConnectWiFiInfo;
    /**
     * Set by isHaveMatchDevice on a match; connectCustomDeviceFlow reads it right after a true
     * result. A miss leaves the previous value in place.
     */
    private DeviceInfo           matchingRecodeInfo;

    /**
     * Auto-login flag stored by beginAutoRegisterDeviceHandleThread and read later, when the
     * BEGIN_AUTO message runs; that message always uses the most recently stored value.
     */
    private boolean     mIsAutoReg;
    /**
     * When true, searchDevice sends a new search command and waits for results; network changes
     * set it, and a completed search clears it.
     */
    private boolean     mIsNeedResearchDevice = true;
    /**
     * Busy flag: beginInputRegisterDeviceHandle and beginAutoRegisterDeviceHandle return at once
     * while it is true, and every path must set it back to false for a later attempt to start.
     */
    private boolean     mIsRegisterDevice     = false;
    /**
     * Port for the register command, recomputed by saveRegisterUserInfo on each attempt: 80 for a
     * non-storage LAN device, the local HTTP server port for a storage device, and the tunnel port
     * for remote logins.
     */
    private int         mCurrLoginPort        = 80;
    /**
     * True only when the last saved record carries remote LAN info with a non-empty SN;
     * getDatabaseLastLoginInfo sets it.
     */
    private boolean     isHaveLastLoginRecode;
    /**
     * Record of the device and user being logged in; it is reloaded from SQLite in several places,
     * so any reference to it is valid only until the next reload.
     */
    private RegistDeviceUserInfo  mCurRegDevUserInfo;
    private IRecallRegistHandle   mIRegistHanderRecall;
    /**
     * Built by sendRegisterCommandToDevice and read on the flow thread; compareFailedHandle sets
     * it to null after unregistering.
     */
    private RegisterInfo mCurRegisterInfo;
    /**
     * Device name from the manual-input path; when it is non-empty, saveRegisterUserInfo writes it
     * into the record. Nothing resets it, so later attempts reuse the last name given.
     */
    private String       mCurDevName     = "";
    /**
     * Makes whole wifiChangeHandle runs exclusive when network callbacks arrive on different
     * threads.
     */
    private Lock         mLock           = new ReentrantLock();
    /**
     * Counts comparison failures that led to another look at the device list; compareFailedHandle
     * reports an error at 10 and resets the count to 0.
     */
    private int          errRepearNumber = 0;
    /**
     * Start time of a Wi-Fi connection attempt; the check runnable measures elapsed time from this
     * value.
     */
    public static long startConnectWifiTime;
    private NetChangeHelper        mNetChangeHelper;
    /**
     * Set outside this class when a Wi-Fi state broadcast arrives; the check runnable clears it
     * each time it reschedules itself.
     */
    public  static  boolean        isReceiverStatueChangeBroadcast;
    /**
     * Time of the last check-runnable pass; 0 means the first pass has not run yet, which gives
     * the 7 s initial wait.
     */
    public static long getStateTime;
    /**
     * Passed to getLanDeviceInfoList on each device-list query; it stays null unless the
     * two-argument beginAutoRegisterDeviceHandleThread was called.
     */
    private UsbManager usbManager;
    /**
     * WiFi连接成功之后,需要在7S后进行判断是否连接到了目标设备WiFi网络上.
     */
    private Runnable runCheckCurrentWifiState = new Runnable()
    {
        @Override
        public void run()
        {
            // Checks the Wi-Fi switch in passes. If a state broadcast arrived, it rechecks after 5
            // s until 30 s have passed since startConnectWifiTime, then fails. Example: a
            // broadcast seen with 12000 ms elapsed reschedules; with 31000 ms elapsed it fails.
            // With no broadcast, the first pass only waits 7 s, and a later pass decides the
            // result.
            long  curTime = System.currentTimeMillis();
            long  continueTime = curTime - startConnectWifiTime;
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"runCheckCurrentWifiState run() isReceiverStatueChangeBroadcast = "
                                                  + isReceiverStatueChangeBroadcast
                                                  + " getStateTime = " + getStateTime
                                                  + " curTime = " + curTime
                                                  + " continueTime = " + continueTime);
            if(isReceiverStatueChangeBroadcast)
            {
                // The limit is 30000 ms from startConnectWifiTime, not from the last pass, so
                // several 5 s reschedules still end within the same window.
                if (continueTime <= 1000 * 30)
                {
                    isReceiverStatueChangeBroadcast = false;
                    mHandler.postDelayed(runCheckCurrentWifiState, 5 * 1000);
                    getStateTime = curTime;
                }else
                {
                    //30S之后仍未连接成功,需要进行错误处理
                    connectWifiFailHandler();
                }
            }else
            {
                if (getStateTime == 0)
                {
                    // The first pass only records getStateTime, which switches the next quiet pass
                    // to the decision branch below.
                    isReceiverStatueChangeBroadcast = false;
                    mHandler.postDelayed(runCheckCurrentWifiState, 7 * 1000);
                    getStateTime = curTime;
                }else
                {
                    // Only an open network (capabilities 1) confirmed on the target SSID counts as
                    // success here; a secured network, or any other SSID, reaches
                    // connectWifiFailHandler on this branch.
                    if(curConnectWiFiInfo.getCapabilities() == 1 && isWifiConnectTargetSsid())
                    {
                        //无密码 不需要获取当前连接WiFi的密码.只需要连接
                        if(isWifiConnectTargetSsid())
                        {
                            connectWifiSuccessHandler();
                        }else
                        {
                            connectWifiFailHandler();
                        }
                    }else
                    {
                        //不是目标WiFi则按连接失败处理
                        connectWifiFailHandler();
                    }
                }
            }
        }
    };

    /**
     * 请求监听
     */
    private OnResponseListener<JSONObject> registerRequestListener = new OnResponseListener<JSONObject>() {
        // Listener for NoHttp requests queued by FlowHandler. Only responses tagged
        // GET_REMOTE_UUID_HANDLER reach getUUIDSuccessHandler; a failed request is only logged, so
        // the UID stays unset until the next successful login requests it again.
        @Override
        public void onStart(int what) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onStart() what = "+what );
        }

        @Override
        public void onSucceed(int what, Response<JSONObject> rsp)
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onSucceed() what = "+what );
            if(what == GET_REMOTE_UUID_HANDLER)
            {
                getUUIDSuccessHandler(rsp);
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response)
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onFailed() what = "+what );
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "remoteRequestListener onFailed() 获取UUID失败");
        }

        @Override
        public void onFinish(int what) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onFinish() what = "+what );
        }
    };

    /**
     * 远程连接回调通知
     */
    private ITUTKP2PHandlerRecall remoteStatusCallBack = new ITUTKP2PHandlerRecall() {
        // Tunnel status callback. It stores the status for getCurRemoteConnectStatus and refreshes
        // the UI on every value. Status 10, while the shared record's device status is 2, starts a
        // remote login; status 11 ends in loginFailHandler.
        @Override
        public void statusChangeRecall(int remoteConnectSuucess) {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"remoteStatusCallBack statusChangeRecall() status = "+remoteConnectSuucess);
            curRemoteConnectStatus = remoteConnectSuucess;
            mIRegistHanderRecall.updataConnectStatus(SHOW_REMOTE_CONNECT_STATUS_HANDLER);
            if(remoteConnectSuucess == 10
                && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2)
            {
                //远程连接成功发送登录Command
                remoteDeviceHandler();
                return;
            }
            if(remoteConnectSuucess == 11)
            {
                loginFailHandler();
            }
        }
    };

    /**
     * Order matters: initDeviceRegisterValue creates the flow thread and mHandler before anything
     * can post to them, and mIRegistHanderRecall is set before the tunnel callback, which uses it,
     * is registered.
     */
    public DeviceRegisterHandler(IRecallRegistHandle recall)
    {
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"DeviceRegisterHandler()");
        mIRegistHanderRecall = recall;
        initDeviceRegisterValue();
        getDatabaseLastLoginInfo();
        WiFiHandler.getInstance().setRecallHandler(wifiConnectRecall);
        mNetChangeHelper = new NetChangeHelper(WDApplication.getInstance());
        TUTKP2PTunnelHandler.getInstance().setITUTKP2PHandlerRecall(remoteStatusCallBack);
    }

    /**
     * Resets the flow state for a new run. The HandlerThread is created only when none exists, so
     * calling this again keeps the same looper and any messages still queued on it.
     */
    private void initDeviceRegisterValue()
    {
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"initDeviceRegisterValue()");
        mIsNeedResearchDevice = true;
        mIsRegisterDevice     = false;
        mRegisterPattern      = REGISTER_STATUS_REMEBER_USER;
        mCurRegSSID           = "";
        mCurRegDevUserInfo    =  null;
        mCurRegisterInfo      =  null;
        mDevCompateHandle     =  null;
        if(mHandlerThread == null) {
            mHandlerThread = new HandlerThread("P2PAndLoginFlowHandler");
            mHandlerThread.start();
            mHandler = new FlowHandler(mHandlerThread.getLooper());
        }
    }

    /**
     * 获取数据库中存贮的最后登录的设备信息
     */
    public  boolean   getDatabaseLastLoginInfo()
    {
        // Loads the last saved login from SQLite and returns true only when its remote LAN info
        // holds a non-empty SN. When the device bean is null, it returns false but leaves
        // isHaveLastLoginRecode unchanged; any exception, such as a null record, sets the flag to
        // false.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getDatabaseLastLoginInfo()");
        boolean isHaveLastLoginRcode = false;
        try
        {
            mCurRegDevUserInfo  = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfo();
            if(mCurRegDevUserInfo.getDeviceInfoBean() == null)
            {
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getDatabaseLastLoginInfo() 数据库获取到最后一次登录的设备信息异常 isHaveLastLoginRcode = " + isHaveLastLoginRcode);
            }
            else
            {
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getDatabaseLastLoginInfo() deviceSN = " + mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN());
                String devSSID = mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSSID();
                // All three null or empty checks must pass; a record saved without remote LAN info
                // therefore counts as having no last login, even when its device SSID is known.
                boolean exitRemoteInfo = mCurRegDevUserInfo != null && mCurRegDevUserInfo.getRemLANDevInfoBean() != null
                        &&  mCurRegDevUserInfo.getRemLANDevInfoBean().getDeviceInfoBean().getDeviceSN() != null
                        && !mCurRegDevUserInfo.getRemLANDevInfoBean().getDeviceInfoBean().getDeviceSN().isEmpty();
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getDatabaseLastLoginInfo() 数据库获取到最后一次登录的设备信息为 deviceSSID = "
                        + devSSID + " isHaveLastLoginRcode = "+exitRemoteInfo);
                setHaveLastLoginRecode(exitRemoteInfo);
                isHaveLastLoginRcode = exitRemoteInfo;
            }
        }catch (Exception e)
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getDatabaseLastLoginInfo() 数据库获取到最后一次登录的设备信息异常 isHaveLastLoginRcode = false");
            setHaveLastLoginRecode(false);
            LogWD.writeMsg(e);
        }
        return isHaveLastLoginRcode;
    }

    /**
     * 网络变化的处理
     */
    public  void  netWorkChangeProgress()
    {
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"netWorkChangeProgress()");
        if(mCurRegDevUserInfo == null ||  mNetChangeHelper == null)
            return;
        RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus();
    }

    /**
     * 修改注册状态
     */
    private void changeRegisterDeviceStatus(boolean isRegister)
    {
        // Sets the busy flag. When new_remote_switch is off and a login starts, it first calls
        // UtilTools.bindWifi with the current context; clearing the flag calls nothing else.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"changeRegisterDeviceStatus() isRegister = "+isRegister);
        if(!FunctionSwitch.new_remote_switch)
        {
            if(isRegister)
            {
                //开启本地连接绑定网络
                UtilTools.bindWifi(MainFrameHandleInstance.getInstance().getCurrentContext());
            }
        }
        mIsRegisterDevice = isRegister;
    }

    /**
     * 连接WiFi成功
     */
    public void connectWifiSuccessHandler()
    {
        // Finishes a Wi-Fi switch: it stops the pending check, clears the target so
        // wifiChangeHandle reacts again, empties the searched list so later steps cannot use stale
        // devices, and queues a new registration.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"connectWifiSuccessHandler()");
        mHandler.removeCallbacks(runCheckCurrentWifiState);
        curConnectWiFiInfo = null;
        DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo().clear();
        WiFiHandler.getInstance().init(MainFrameHandleInstance.getInstance().getCurrentContext());
        registerDeviceForWifiChange();
    }

    /**
     * WiFi请求连接失败处理
     */
    public void  connectWifiFailHandler()
    {
        // Routes CONNECT_WIFI_FAIL through the view switch, which clears the busy flag and gives
        // curConnectWiFiInfo to the UI. The target is not cleared here, so wifiChangeHandle keeps
        // ignoring events.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"connectWifiFailHandler()");
        sendNotifyChangeRegisterShowView(CONNECT_WIFI_FAIL);
        mHandler.removeCallbacks(runCheckCurrentWifiState);
    }

    private IWiFiHandlerRecall wifiConnectRecall =  new IWiFiHandlerRecall() {
        @Override
        public void connectWifiSuccessNotify() {

        }

        @Override
        public void connectWifiFailNotify() {

        }

        @Override
        public void multiWifiNotify() {

        }

        @Override
        public void noMatchingWiFiNotify() {

        }

        @Override
        public void showCenterProgress(boolean isShow) {

        }
    };

    /**
     * 网络连接变化
     * 如果连接上了WiFi或移动网络,则重新搜索并注册设备;
     * 如果断开了连接,则进行断开连接处理;
     */
    public void wifiChangeHandle(boolean isConnect, int connectWay)
    {
        // Ignores events while a Wi-Fi switch is pending or when the shared record holds a
        // storage-device SN. A Wi-Fi connection updates the saved SSID and queues a new
        // registration. A mobile connection also forces a new search, and a disconnect runs the
        // offline handling. Other connection types do nothing.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiChangeHandle() isWifiConnect = " + isConnect +
                " connectType = " + connectWay+" curConnectWiFiInfo = "+curConnectWiFiInfo);
        // Reads the SN from the shared RegistDeviceUserInfoInStance record, not from
        // mCurRegDevUserInfo, so the storage check applies to the device last published after a
        // successful login.
        String  curDevSN = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiChangeHandle() curDevSN = " + curDevSN);
        boolean isStorageDevice  = UtilTools.isStorageDevSN(curDevSN);
        if(curConnectWiFiInfo == null && !isStorageDevice) {
            mLock.lock();
            if(isConnect)
            {
                //当前连接的SSID与保存的SSID是否相同
                if(connectWay == ConnectivityManager.TYPE_WIFI){
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiChangeHandle() 连接到WiFi网络处理");
                    String strSSID = getCurSSID();
                    // nWifiChange is only logged; registration is queued whether the SSID is the
                    // same, new or missing, and the call's main effect is keeping mCurRegSSID
                    // current.
                    int nWifiChange = alterSaveSSIDString(strSSID);
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiChangeHandle() strSSID = " + strSSID + " nWifiChange = " + nWifiChange);
                    WiFiHandler.getInstance().init(MainFrameHandleInstance.getInstance().getCurrentContext());
                    registerDeviceForWifiChange();
                }else if(connectWay == ConnectivityManager.TYPE_MOBILE){
                    //手机的4g网络
                    mIsNeedResearchDevice = true;
                    DeviceSearchJniLibInstance.getInstance().clearDeviceList();
                    //连接到4G网络处理
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiChangeHandle() 连接到4G网络处理");
                    WiFiHandler.getInstance().init(MainFrameHandleInstance.getInstance().getCurrentContext());
                    registerDeviceForWifiChange();
                }
            }else
            {
                wifiDisConnectHandler();
            }
            mLock.unlock();
        }
    }

    /**
     * 断开连接WiFi处理
     *  1.  设置远程连接状态
     *  2.  清空已搜索的设备列表
     *  3.  通知UI设备断开连接
     */
    private void wifiDisConnectHandler()
    {
        // Posts tunnel status 2 to the flow thread instead of calling the tunnel here, then forces
        // a new search and tells the UI the device went offline; the busy flag is not changed.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiDisConnectHandler()");
        Message msg       =  new Message();
        msg.what          =  P2P_SETSTATUS_HANDLER;
        msg.arg1          =  2;
        mHandler.sendMessage(msg);
        mIsNeedResearchDevice = true;
        DeviceSearchJniLibInstance.getInstance().clearDeviceList();
        sendNotifyDeviceOfflineHandle();
    }

    /**
     * 当WiFi连接成功时,需要注册当前连接上WiFi的设备
     *  ①登录上一次登录过的设备
     */
    private void registerDeviceForWifiChange()
    {
        // Coalesces Wi-Fi-triggered registrations: a pending WIFI_CHANGED message is dropped, so
        // only one search-and-register cycle runs for a burst of network events.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerDeviceForWifiChange()");
        mHandler.removeMessages(WIFI_CHANGED_AUTO_REGISTER_DEVICE_COMMAND_HANDLER);
        mHandler.sendEmptyMessage(WIFI_CHANGED_AUTO_REGISTER_DEVICE_COMMAND_HANDLER);
    }

    /**
     * 当WiFi已经改变时注册设备的处理
     */
    public void wifiChangedRegisterDeviceMethod()
    {
        // Runs on the flow thread. It sends a LAN search, blocks 2 s so answers can arrive, then
        // queues the auto-register step, which reads mIsAutoReg as last stored. An interrupt
        // during the sleep skips the queuing.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiChangedRegisterDeviceMethod()");
        try
        {
            DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand(MainFrameHandleInstance.getInstance().getCurrentContext());
            Thread.sleep(2000);
            mHandler.removeMessages(BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER);
            mHandler.sendEmptyMessage(BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER);
        } catch (InterruptedException e)
        {
            LogWD.writeMsg(e);
        }
    }

    /**
     * 开始用户输入注册设备流程处理
     */
    public void beginInputRegisterDeviceHandle(int regWayType,String strID,String strIP,String userName,String userPwd,String devSSID,String strName,boolean bRem,long lTimeOut)
    {
        // Entry point for typed or remote credentials. It returns while another attempt is busy,
        // stores strName for saveRegisterUserInfo, shows LAN status for regWayType 1 and remote
        // status otherwise, then marks busy and sends the command. bRem decides whether the
        // password is stored.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"beginInputRegisterDeviceHandle() regWayType = "
                +regWayType+" devID = "+strID+", devIP = "+strIP+", Name = "+userName+", Pwd = ***, devSSID = "+devSSID+", devName = "+strName+", bRem = "+bRem+", TimeOut = "+lTimeOut);
        if(mIsRegisterDevice)
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"beginInputRegisterDeviceHandle() Current is Registering Device, Return Task!");
            return;
        }
        mCurDevName = strName;
        if(regWayType == 1)
        {
            mIRegistHanderRecall.updataConnectStatus(STATUS_LANCONNECT);
        }else
        {
            mIRegistHanderRecall.updataConnectStatus(STATUS_REMOTECONNECT);
        }
        changeRegisterDeviceStatus(true);
        registerDeviceForInput(regWayType,strID,strIP,userName,userPwd,devSSID,bRem,lTimeOut);
    }

    /**
     * 开始自动注册设备流程
     *  ① 条件 有设备且已连接上WiFi;
     *  ② 处理  有默认/用户名登录信息,则按照用户名登录信息进行登录,否则进行弹出用户注对话框
     */
    public void beginAutoRegisterDeviceHandleThread(boolean isAutoReg)
    {
        // Stores the auto-login flag and queues the auto-register step; the decision itself runs
        // later on the flow thread.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"beginAutoRegisterDeviceHandleThread() isAutoReg = "+isAutoReg);
        mIsAutoReg = isAutoReg;
        mHandler.removeMessages(BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER);
        mHandler.sendEmptyMessage(BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER);
    }

    /**
     * 开始自动注册设备流程
     *  ① 条件 有设备且已连接上WiFi;
     *  ② 处理  有默认/用户名登录信息,则按照用户名登录信息进行登录,否则进行弹出用户注对话框
     */
    public void beginAutoRegisterDeviceHandleThread(boolean isAutoReg, UsbManager usbManager)
    {
        // Same as the single-argument form, but it also stores the UsbManager that every later
        // device-list query passes to getLanDeviceInfoList.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"beginAutoRegisterDeviceHandleThread() isAutoReg = "+isAutoReg);
        mIsAutoReg = isAutoReg;
        this.usbManager = usbManager;
        mHandler.removeMessages(BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER);
        mHandler.sendEmptyMessage(BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER);
    }

    /**
     * 自动注册设备处理流程
     */
    private void beginAutoRegisterDeviceHandle(boolean isAutoReg)
    {
        // Runs on the flow thread. It marks busy before branching, so every branch must end by
        // clearing the flag. With login_customDevice_switch on, it searches when a last login
        // exists or HomePageSmartHDDActivity.isStartLogin is set, and otherwise reports no device;
        // with the switch off, it takes the default Wi-Fi flow.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"beginAutoRegisterDeviceHandle() isAutoReg = "+isAutoReg+", isRegisterDevice = "+mIsRegisterDevice);
        if(mIsRegisterDevice)
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"beginAutoRegisterDeviceHandle() Current is Registering Device, Return Task!");
            return;
        }
        //开启注册状态
        changeRegisterDeviceStatus(true);

        if(FunctionSwitch.login_customDevice_switch)
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"beginAutoRegisterDeviceHandle() 只连接最后记录信息流程");
            if(isHaveLastLoginRecode())
            {
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"beginAutoRegisterDeviceHandle() 只连接最后记录信息流程_有登录信息");
                //有最后一次登录WiFi信息
                mIRegistHanderRecall.updataConnectStatus(STATUS_LANCONNECT);
                startSearchDeviceThread();
            }else
            {
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"beginAutoRegisterDeviceHandle() 只连接最后记录信息流程_无登录信息");
                if(HomePageSmartHDDActivity.isStartLogin)
                {
                    mIRegistHanderRecall.updataConnectStatus(STATUS_LANCONNECT);
                    startSearchDeviceThread();
                }else
                {
                    //显示无设备的提示界面
                    changeRegisterDeviceStatus(false);
                    sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_DEVICE);
                }
            }
        }else
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"beginAutoRegisterDeviceHandle() WiFi默认流程");
            registerDeviceHandle(isAutoReg);
        }
    }

    /**
     * 连接自动登录设备处理
     *  ① 自动登录且有记住的密码时,直接用记住的用户名密码登录;
     *  ② 否则搜索设备或查询已搜索到的设备列表;
     */
    private void registerDeviceHandle(boolean isAutoReg)
    {
        // Uses the remembered credentials only for an auto-login whose record has URemPw non-zero
        // and whose loginDeviceType is none of the five listed types. Otherwise it checks the LAN
        // list: an empty list starts a search, and a non-empty one goes straight to
        // inquireSearchDeviceList.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerDeviceHandle() isAutoReg = "+isAutoReg);
        // A null record yields false here, which avoids calling getUserInfoBean on it.
        boolean isRemb        = mCurRegDevUserInfo != null && mCurRegDevUserInfo.getUserInfoBean().getURemPw() != 0;
        boolean isRemberUser  =  Constants.loginDeviceType == Constants.LoginDdevice.EMTEC_WiFi_STORAGE ||
                Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE
                || Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE || Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_OTGDEVICE
                || Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE;
        if(isRemberUser)
        {
            //以上设备类型不使用记住的密码自动登录
            isRemb = false;
        }
        if(isAutoReg && isRemb)
        {
            //开始自动登录,直接用记住的用户名密码进行登录
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerDeviceHandle() 用记住的用户名和密码自动登录.");
            registerDeviceForRemeber(REGISTER_STATUS_REMEBER_USER);
        }else
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerDeviceHandle() 没有记住密码处理.");
            DeviceInfoList infoList = DeviceSearchTotalInstantence.getInstance().getLanDeviceInfoList(usbManager);
            int  deviceCount        = infoList.getmListDeviceInfo().size();
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerDeviceHandle() 没有记住密码处理 deviceCount = "+deviceCount+", bNeedResearchDevice = "+mIsNeedResearchDevice);
            if(deviceCount == 0)
            {
                startSearchDeviceThread();
            }else
            {
                inquireSearchDeviceList();
            }
        }
    }

    /**
     * 开始搜索设备线程
     */
    private void startSearchDeviceThread()
    {
        // Queues a search and drops any search message already pending, so at most one runs at a
        // time.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"startSearchDeviceThread()");
        mHandler.removeMessages(SEARCH_DEVICE_COMMAND_HANDLER);
        mHandler.sendEmptyMessage(SEARCH_DEVICE_COMMAND_HANDLER);
    }

    /**
     * 搜索设备处理流程
     */
    private void searchDevice()
    {
        // Runs on the flow thread. A new search command and a 3 s wait happen only when
        // mIsNeedResearchDevice is set; the flag is cleared right away, so later calls read the
        // existing list. Both branches then continue the same way, depending on
        // login_customDevice_switch.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"searchDevice()");
        try
        {
            if(mIsNeedResearchDevice)
            {
                DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand(MainFrameHandleInstance.getInstance().getCurrentContext());
                mIsNeedResearchDevice  = false;
                Thread.sleep(3000);
                if(FunctionSwitch.login_customDevice_switch)
                {
                    connectCustomDeviceFlow();
                }else
                {
                    inquireSearchDeviceList();
                }
            }else
            {
                if(FunctionSwitch.login_customDevice_switch)
                {
                    connectCustomDeviceFlow();
                }else
                {
                    inquireSearchDeviceList();
                }
            }
        } catch (Exception e)
        {
            LogWD.writeMsg(e);
        }
    }

    /**
     * 连接登录WiFi流程处理
     */
    private  void  haveConnectedWiFiFlowHandler()
    {
        // Used when the last recorded device is not on the LAN. Connect type 0 (marked in the code
        // as mobile) tries the remote path, 1 (Wi-Fi) tries to rejoin the recorded network, and
        // any other value ends in loginFailHandler.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"haveConnectedWiFiFlowHandler()");
        try
        {
            int  connectType = UtilTools.getNetworkConnectType(MainFrameHandleInstance.getInstance().getCurrentContext());
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"haveConnectedWiFiFlowHandler() connectType = "+connectType);
            switch (connectType)
            {
                case 0:
                {
                    //正在使用移动4G网络
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"haveConnectedWiFiFlowHandler() 移动网络走远程处理");
                    remoteConnectOrLoginFail();
                    break;
                }
                case 1:
                {
                    //WiFi网络
                    wifiConnectHandler();
                    break;
                }
                default:
                {
                    //无网络
                    loginFailHandler();
                    break;
                }
            }
        } catch ( InterruptedException e)
        {
           LogWD.writeMsg(e);
        }
    }

    /**
     * 远程连接或登录失败
     */
    private void  remoteConnectOrLoginFail()
    {
        // With new_remote_switch on, it tries the tunnel login; otherwise the attempt ends as a
        // failure.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"remoteConnectOrLoginFail()");
        if(FunctionSwitch.new_remote_switch)
        {
            remoteDeviceHandler();
        }else
        {
            loginFailHandler();
        }
    }

    /**
     * 登录失败
     */
    private void  loginFailHandler()
    {
        // Sends SHOW_VIEW_STATUS_NONE_DEVICE through updataConnectStatus, not through
        // sendNotifyChangeRegisterShowView, so it cannot start remoteDeviceHandler again;
        // remoteDeviceHandler itself ends here when it fails.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"loginFailHandler()");
        changeRegisterDeviceStatus(false);
        mIRegistHanderRecall.updataConnectStatus(SHOW_VIEW_STATUS_NONE_DEVICE);
    }

    /**
     * WiFi网络连接处理
     */
    private  void wifiConnectHandler() throws InterruptedException {
        // If the phone is already on the recorded SSID but the device was not found, it goes to
        // the remote path. Otherwise it looks for the recorded SSID in the scan results: an open
        // network or one with a stored password is joined, a secured one without a password is
        // handed to the UI, and no match goes to the remote path.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiConnectHandler()");
        String wifiConnectSSID   = getWiFiConnectSSID();
        String recodeLastSSID    = mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSSID();
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiConnectHandler() wifiConnectSSID = "+wifiConnectSSID
                +" recodeLastSSID = "+recodeLastSSID);

        // A null on either side counts as a different SSID, so a record without an SSID always
        // goes through the scan-list search.
        boolean isLastWifiSSID = wifiConnectSSID != null && recodeLastSSID != null && wifiConnectSSID.equals(recodeLastSSID);
        if(isLastWifiSSID)
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiConnectHandler() 当前SSID与上一次记录的SSID相同处理");
            remoteConnectOrLoginFail();
        }else
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiConnectHandler() 当前SSID与上一次记录的SSID不同处理");
            if(WiFiHandler.getInstance().isGetWiFiList())
            {
                // While isGetWiFiList reports true, the 3 s wait gives the scan time to finish
                // before the list is searched.
                Thread.sleep(3000);
            }
            SmartWiFiConnectBean bean  = WiFiHandler.getInstance().isHaveMatchingSSIDWiFi(recodeLastSSID);
            if(bean != null)
            {
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiConnectHandler() 匹配到SSID列表有上次连接的WiFi处理");
                mIRegistHanderRecall.updataConnectStatus(STATUS_WIFICONNECT);
                // Saved passwords are looked up by the BSSID of the scanned network, so an entry
                // saved for the same SSID but a different access point is not found.
                SmartWiFiConnectBean databaseInfo = new WifiConnectInfoDataOpt().queryDataByBSSID(bean.getBSSID());
                int capabilitiesType = bean.getCapabilities();
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiConnectHandler() 匹配到SSID列表有上次连接的WiFi处理 capabilitiesType = "+capabilitiesType);
                if(capabilitiesType == 1)
                {
                    //无密码处理
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiConnectHandler() 匹配到SSID列表有上次连接的WiFi_无密码处理");
                    curConnectWiFiInfo = bean;
                    connectCustomWiFi(bean);
                }else
                {
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiConnectHandler() 匹配到SSID列表有上次连接的WiFi_有密码处理");
                    // If the network is secured and the database has no row for the BSSID, the UI
                    // is asked for a password for the scanned network.
                    if(databaseInfo != null)
                    {
                        // The stored entry takes the capability value from the current scan, so
                        // the connection uses the network's present security type.
                        databaseInfo.setCapabilities(bean.getCapabilities());
                        if(!databaseInfo.getPassWord().isEmpty())
                        {
                            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiConnectHandler() 匹配到SSID列表有上次连接的WiFi_有密码_有记录的密码处理");
                            curConnectWiFiInfo = databaseInfo;
                            connectCustomWiFi(databaseInfo);
                        }else
                        {
                            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiConnectHandler() 匹配到SSID列表有上次连接的WiFi_有密码_无记录的密码处理");
                            curConnectWiFiInfo = databaseInfo;
                            // The busy flag is cleared before wifiConnectFailHandler so that the
                            // password the user then enters can start a new attempt.
                            changeRegisterDeviceStatus(false);
                            mIRegistHanderRecall.wifiConnectFailHandler(databaseInfo);
                        }
                    }else
                    {
                        curConnectWiFiInfo = bean;
                        changeRegisterDeviceStatus(false);
                        mIRegistHanderRecall.wifiConnectFailHandler(bean);
                    }
                }
            }else
            {
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"wifiConnectHandler() 获取匹配到上次连接的WiFi处理信息为空处理");
                remoteConnectOrLoginFail();
            }
        }
    }

    public void connectCustomWiFi(SmartWiFiConnectBean recodeInfo)
    {
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"connectCustomWiFi()");
    }

    /**
     * 获取当前连接的WiFi
     */
    private   String  getWiFiConnectSSID()
    {
        // Drops the first and last characters of a non-empty SSID; for example, a quoted "Lab"
        // becomes Lab. Unlike getCurSSID, it does not turn "unknown ssid" into null.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getWiFiConnectSSID()");
        WifiAdmin admin = new WifiAdmin(MainFrameHandleInstance.getInstance().getCurrentContext());
        String wifiConnectSSID = admin.getWifiInfoSSID();
        if(wifiConnectSSID != null && !wifiConnectSSID.isEmpty())
        {
            wifiConnectSSID = wifiConnectSSID.substring(1,wifiConnectSSID.length()-1);
        }
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getWiFiConnectSSID() wifiConnectSSID = "+wifiConnectSSID);
        return wifiConnectSSID;
    }

    /**
     * 搜索到的设备中是否有最后一次登录的设备
     */
    private boolean  isHaveMatchDevice()
    {
        // Compares the recorded SN with each searched device id and stops at the first match,
        // which goes into matchingRecodeInfo. A null device bean or an empty list returns false.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"isHaveMatchDevice()");
        DeviceInfoBean deviceInfoBean = mCurRegDevUserInfo.getDeviceInfoBean();
        boolean isHaveMatchDevice     = false;
        if(deviceInfoBean == null)
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"isHaveMatchDevice() deviceInfoBeanIsNull isHaveMatchDevice = "+isHaveMatchDevice);
            return false;
        }
        String  recodeDevSN                = deviceInfoBean.getDeviceSN();

        DeviceInfoList infoList        = DeviceSearchTotalInstantence.getInstance().getLanDeviceInfoList(usbManager);
        List<DeviceInfo> searchDeviceList = infoList.getmListDeviceInfo();
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"isHaveMatchDevice() 最后一次登录的设备SN为: "+recodeDevSN+" 搜索到的设备数量为: "+searchDeviceList.size());
        if(searchDeviceList.size() > 0){
            for (int i = 0; i < searchDeviceList.size(); i++) {
                DeviceInfo devInfo = searchDeviceList.get(i);
                String devSN  = devInfo.getmId();
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "isHaveMatchDevice() 循环获取到的第 "+i+" 个设备的SN为: "+devSN);
                // equals is called on the recorded SN, so a recorded SN of null would throw here,
                // while a null searched id only fails to match.
                boolean isSearchDev = recodeDevSN.equals(devSN);
                if(isSearchDev)
                {
                    this.matchingRecodeInfo = devInfo;
                    isHaveMatchDevice = true;
                    break;
                }
            }
        }else{
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "isHaveMatchDevice() 没有匹配设备需要走远程流程.");
        }

        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"isHaveMatchDevice() isHaveMatchDevice = "+isHaveMatchDevice);
        return isHaveMatchDevice;
    }

    /**
     * 进行设备远程连接处理
     */
    private void remoteDeviceHandler()
    {
        // Reloads the last record and asks the tunnel whether its SN is connected. Result 1 logs
        // in at once; 0 waits 2 s and logs in only if a second query returns 1; 2 fails; any other
        // value queues a manual tunnel connection. Exceptions are logged.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN, "remoteDeviceHandler()" );
        try
        {
            mCurRegDevUserInfo  = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfo();
            // A record without device info is reported as a failed login.
            if(mCurRegDevUserInfo.getDeviceInfoBean() != null)
            {
                mIRegistHanderRecall.updataConnectStatus(STATUS_REMOTECONNECT);
                String  tecSN = mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN();
                if(tecSN != null && !tecSN.isEmpty())
                {
                    int deviceConnetStatus = TUTKP2PTunnelHandler.getInstance().queryCustomDeviceIsConnected(tecSN);
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"remoteDeviceHandler() 查询设备远程状态的结果为: "+deviceConnetStatus);
                    String SN = mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN();
                    String PWD = mCurRegDevUserInfo.getUserInfoBean().getUPassword();
                    String SSID = mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSSID();
                    switch (deviceConnetStatus)
                    {
                        case 0:
                        {
                            Thread.sleep(2000);
                            if( TUTKP2PTunnelHandler.getInstance().queryCustomDeviceIsConnected(tecSN) == 1)
                            {
                                // The busy flag is cleared first because
                                // beginInputRegisterDeviceHandle returns immediately while it is
                                // set.
                                changeRegisterDeviceStatus(false);
                                RegisterDeviceInfoBean bean = new RegisterDeviceInfoBean();
                                bean.initRegisterDeviceInfo(REGISTER_DEVICE_OFFLINE_TIMEOUT,SN, "127.0.0.1", DEAFULT_USER_NAME, PWD, SSID, true);
                                beginInputRegisterDeviceHandle(bean.getRegStatus(), bean.getDevID(),bean.getDevIP(),bean.getUserName(),bean.getUserPwd(),
                                        bean.getDevSSID(),"SmartHDD",bean.isRemb(), REGISTER_DEVICE_MANU_TIMEOUT);
                            }
                            else
                            {
                                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"remoteDeviceHandler() 最后记录的SN信息为空或远程设备不在线处理");
                                loginFailHandler();
                            }
                            break;
                        }
                        case 1:
                        {
                            changeRegisterDeviceStatus(false);
                            RegisterDeviceInfoBean bean = new RegisterDeviceInfoBean();
                            bean.initRegisterDeviceInfo(REGISTER_DEVICE_OFFLINE_TIMEOUT,SN, "127.0.0.1", DEAFULT_USER_NAME, PWD, SSID, true);
                            beginInputRegisterDeviceHandle(bean.getRegStatus(), bean.getDevID(),bean.getDevIP(),bean.getUserName(),bean.getUserPwd(),
                                    bean.getDevSSID(),"SmartHDD",bean.isRemb(), REGISTER_DEVICE_MANU_TIMEOUT);
                            break;
                        }
                        case 2:
                        {
                            loginFailHandler();
                            break;
                        }
                        default:
                        {
                            // Connection is left to the tunnel; a later status callback of 10
                            // calls this method again to log in.
                            mHandler.removeMessages(P2P_MANUL_HANDLER);
                            mHandler.sendEmptyMessage(P2P_MANUL_HANDLER);
                            break;
                        }
                    }
                }else
                {
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"remoteDeviceHandler() 最后记录的SN信息为空处理");
                    loginFailHandler();
                }
            }else
            {
                loginFailHandler();
            }
        } catch ( Exception e)
        {
            LogWD.writeMsg(e);
        }
    }

    /**
     * 查寻搜索设备列表
     */
    private void inquireSearchDeviceList()
    {
        // Branches on how many devices the LAN query returns: more than one asks the user to
        // choose, exactly one logs in directly, and none reports no device, which with
        // new_remote_switch falls back to the remote path.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"inquireSearchDeviceList()");
        //搜索设备
        DeviceInfoList infoList        = DeviceSearchTotalInstantence.getInstance().getLanDeviceInfoList(usbManager);
        int   deviceCount = infoList.getmListDeviceInfo().size();
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"inquireSearchDeviceList() deviceCount = "+deviceCount);
        if(deviceCount > 1)
        {
            //多台设备处理
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"inquireSearchDeviceList() 多台设备处理");
            sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_SELECT_DEVICE);
        }else if(deviceCount == 1)
        {
            //一台设备处理
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"inquireSearchDeviceList() 一台设备处理");
            onlyOneDeviceRegisterHandle();
        }else
        {
            //设备数为零处理
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"inquireSearchDeviceList() 设备数为零处理");
            changeRegisterDeviceStatus(false);
            sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_DEVICE);
        }
    }

    /**
     * 连接自定义设备流程
     */
    private void connectCustomDeviceFlow()
    {
        // A LAN device whose SN matches the last login gets an immediate login with the default
        // user and recorded password. Without a match, a last login on a non-storage first device
        // leads to rejoining its Wi-Fi or the remote path; any other case uses the list count. An
        // empty list uses the last login if there is one, and otherwise reports no device.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"connectCustomDeviceFlow()");
        DeviceInfoList infoList        = DeviceSearchTotalInstantence.getInstance().getLanDeviceInfoList(usbManager);
        List<DeviceInfo>  deviceList   = infoList.getmListDeviceInfo();
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"connectCustomDeviceFlow() 搜索到的设备数量为: "+deviceList.size());
        if(deviceList.size() >= 1)
        {
            if(isHaveMatchDevice())
            {
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"connectCustomDeviceFlow() 局域网有匹配设备直接登录");
                String  devSN  = matchingRecodeInfo.getmId();
                String  devIP  = matchingRecodeInfo.getmIp();
                String  pwd    = mCurRegDevUserInfo.getUserInfoBean().getUPassword();
                String  devSSID  = matchingRecodeInfo.getSSID();
                RegisterDeviceInfoBean regBean = new RegisterDeviceInfoBean();
                // The device's own id, IP and SSID from the search are used instead of the stored
                // values, so a changed DHCP address does not break the login.
                boolean isRemb  =  mCurRegDevUserInfo.getUserInfoBean().getURemPw() == 1;
                regBean.initRegisterDeviceInfo(1,devSN,devIP,DEAFULT_USER_NAME,pwd,devSSID,isRemb);
                smartHDDRegisterDeviceForDefault(regBean.getRegStatus(),regBean.getDevID(),regBean.getDevIP(),
                                                 regBean.getUserName(),regBean.getUserPwd(),regBean.getDevSSID(),regBean.isRemb());
                return;
            }

            // Only the first searched device is checked for the storage-SN type, whichever device
            // it is.
            boolean  isStorageDev = UtilTools.isStorageDevSN(deviceList.get(0).getmId());
            if(this.isHaveLastLoginRecode() && !isStorageDev)
            {
                //有最后一次登录WiFi信息
                haveConnectedWiFiFlowHandler();
            }else
            {
                //直接查询设备列表
                inquireSearchDeviceList();
            }
        }else
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"connectCustomDeviceFlow() 设备数为零处理");
            if(this.isHaveLastLoginRecode())
            {
                //有最后一次登录WiFi信息
                haveConnectedWiFiFlowHandler();
            }else
            {
                //显示无设备的提示界面
                changeRegisterDeviceStatus(false);
                sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_DEVICE);
            }
        }
    }

    /**
     * 一台设备登录处理
     */
    private void  onlyOneDeviceRegisterHandle()
    {
        // Queries the list again, since it may differ from the caller's count, and uses entry 0.
        // Default credentials are used when there is no per-device record, the record's SN is
        // empty, the device is a storage device or the type is SMARTHDDDEVICE. Otherwise a
        // remembered password logs in, and without one the UI asks for a password.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"onlyOneDeviceRegisterHandle()");
        DeviceInfoList infoList        = DeviceSearchTotalInstantence.getInstance().getLanDeviceInfoList(usbManager);
        int  deviceCount = infoList.getmListDeviceInfo().size();
        if(deviceCount <= 0)
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"onlyOneDeviceRegisterHandle() 设备数为零处理");
            //显示无设备的提示界面
            changeRegisterDeviceStatus(false);
            sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_DEVICE);
        }else
        {
            DeviceInfo deviceInfo = null;
            if(infoList.getmListDeviceInfo().size() != 0)
            {
                deviceInfo          =  infoList.getmListDeviceInfo().get(0);
            }
            if(deviceInfo == null)
            {
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"onlyOneDeviceRegisterHandle() 设备信息为空处理");
                //显示无设备的提示界面
                changeRegisterDeviceStatus(false);
                sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_DEVICE);
                return;
            }
            String  devSN       = deviceInfo.getmId();
            String  devIP       = deviceInfo.getmIp();
            String  devSSID     = deviceInfo.getSSID();
            // Loads the record saved for this SN, which replaces mCurRegDevUserInfo before the
            // default-login test below reads it.
            mCurRegDevUserInfo  = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfoForDevice(devSN);

            boolean isStorageDevice = UtilTools.isStorageDevSN(devSN);
            boolean isDefaultLogin =  mCurRegDevUserInfo == null || mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN() == null
                                    || mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN().isEmpty() || isStorageDevice
                                    || (Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE);
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"onlyOneDeviceRegisterHandle() isDefaultLogin = "+isDefaultLogin);
            saveStorageDevName(deviceInfo,devSN);//在登录前保存存储类设备的信息
            if(isDefaultLogin)
            {
                //直接用默认用户名和密码直接登录
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"onlyOneDeviceRegisterHandle() 一台设备登录_默认用户名/密码登录 devSN = "+devSN+" devIP = "+devIP);
                registerDeviceForDefault(devSN,devIP,devSSID,1);
            }else
            {
                //直接用记住的用户名和密码直接登录
                if(mCurRegDevUserInfo.getUserInfoBean().getURemPw() != 0){
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"onlyOneDeviceRegisterHandle() 一台设备登录_记录的用户名密码登录 devIP = "+devIP);
                    // The stored IP is replaced with the address just found, so the remembered
                    // login reaches the device at its current address.
                    mCurRegDevUserInfo.getDeviceInfoBean().setDeviceIP(devIP);
                    registerDeviceForRemeber(REGISTER_STATUS_REMEBER_DEVICE);
                }else{
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"onlyOneDeviceRegisterHandle() 一台设备登录_手动输入用户名/密码登录 devSN = "+devSN+" devIP = "+devIP);
                    sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_INPUT_PWD);
                }
            }
        }
    }

    /**
     * 在线登录时保存存储类设备的信息
     *  @param devName 设备SN
     */
    private void saveStorageDevName(DeviceInfo devInfo,String devName)
    {
        // Only for storage-type SNs: it copies the searched id, IP, name and type line into the
        // current record and sets the default user name, so the record already describes the
        // device before the login starts.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"saveStorageDevName() devInfo = "+devInfo +" devSN = "+devName);
        if(UtilTools.isStorageDevSN(devName))
        {
            mCurRegDevUserInfo.getDeviceInfoBean().setDeviceSN(devInfo.getmId());
            mCurRegDevUserInfo.getDeviceInfoBean().setDeviceIP(devInfo.getmIp());
            mCurRegDevUserInfo.getDeviceInfoBean().setDeviceName(devInfo.getmName());
            mCurRegDevUserInfo.getDeviceInfoBean().setDeviceTypeLine(devInfo.getDTypeLine());
            mCurRegDevUserInfo.getUserInfoBean().setUname(DEAFULT_USER_NAME);
        }
    }

    /**
     * 获取当前WIFI连接的SSID
     */
    public   String  getCurSSID()
    {
        // Returns null when the SSID is missing, empty or contains "unknown ssid"; otherwise it
        // drops the first and last characters, the same way getWiFiConnectSSID does.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getCurSSID()");
        WifiAdmin admin = new WifiAdmin(MainFrameHandleInstance.getInstance().getCurrentContext());
        String curSSID  = admin.getWifiInfoSSID();
        if(curSSID != null && !curSSID.isEmpty() && !curSSID.contains("unknown ssid"))
        {
            curSSID  = curSSID.substring(1,curSSID.length()-1);
        }else
        {
            curSSID = null;
        }
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getCurSSID() curSSID = "+curSSID);
        return  curSSID;
    }

    /**
     * 修改保存的WiFi名字字符串
     *  ① 如果当前无连接WiFi,则置为空;
     *  ② 如果连接上了的WiFi与保存的一致,则返回相同;
     *  ③ 如果连接上了的WiFi与保存的不一致,则保存新的SSID并返回不同;
     */
    private  int alterSaveSSIDString(String strSSID)
    {
        // Example: with "A" saved, "B" is saved and 2 is returned; "A" returns 0; null or ""
        // clears the saved value and returns 1. The value is saved before returning.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"alterSaveSSIDString() "+
                "newSSID = "+strSSID+" oldSSID = "+ mCurRegSSID);
        int nRet = ALTER_WIFI_CHANGE_SSID_SAME;
        if(strSSID == null || "".equals(strSSID))
        {
            mCurRegSSID = "";
            nRet = ALTER_WIFI_CHANGE_SSID_NONE;
        }else
        {
            if (!strSSID.equals(mCurRegSSID)) {
                mCurRegSSID = strSSID;
                nRet = ALTER_WIFI_CHANGE_SSID_DIFF;
            } else {
                nRet = ALTER_WIFI_CHANGE_SSID_SAME;
            }
        }
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"alterSaveSSIDString() nRet = "+nRet);
        return nRet;
    }

    /**
    * 比较产品信息
    */
    private  void compareProductInfoHandle()
    {
        // Replaces any earlier comparer with a new one bound to this handler and starts its
        // thread; compareDeviceProductFinishHandle is the public entry that turns a comparison
        // result into success or failure.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"compareProductInfoHandle()");
        mDevCompateHandle = new DeviceCompareHandler(this);
        mDevCompateHandle.beginThreadForDevCompareHandle();
    }

    /**
     * 保存注册成功之后的信息保存,以及处理进入设备的动作
     */
    private  void saveRegisterUserInfoForSuccessfulRegister(DevInfo devInfo)
    {
        // Copies the logged-in device's details and the current port into the record. It sets
        // loginDeviceType by SN: "22222222" gives AOA, "11111111" gives OTG, another storage SN
        // gives DEFAULTDEVICE, and a non-storage SN gives SMARTHDDDEVICE with an SSID refresh.
        // Then it saves the record.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"saveRegisterUserInfoForSuccessfulRegister()");
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceSN(devInfo.getSN());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceName(devInfo.getName());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceVersion(devInfo.getVersion());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceVendor(devInfo.getVendor());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceMac0(devInfo.getMac0());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceMac1(devInfo.getMac1());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceXLSN(devInfo.getXLSN());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceModules(devInfo.getModules());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceTypeLine(devInfo.getTypeLine());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceCompatibility(devInfo.getCompatibility());
        mCurRegDevUserInfo.getDeviceInfoBean().setPort(mCurrLoginPort);
        String  devSN = devInfo.getSN();
        boolean typeStorage = UtilTools.isStorageDevSN(devSN);
        if(typeStorage)
        {
             switch (devSN){
                 case "22222222":
                     Constants.loginDeviceType = Constants.LoginDdevice.USTORAGE_AOADEVICE;
                     break;
                 case "11111111":
                     Constants.loginDeviceType = Constants.LoginDdevice.USTORAGE_OTGDEVICE;
                     break;
                 default:
                     Constants.loginDeviceType = Constants.LoginDdevice.DEFAULTDEVICE;
                     break;
             }
        }else{
            // The type must be set before getAndSaveSSID, which does nothing unless
            // loginDeviceType is SMARTHDDDEVICE.
            Constants.loginDeviceType        =  Constants.LoginDdevice.SMARTHDDDEVICE;
            getAndSaveSSID();
        }
        SqliteObjInStance.getInstance().saveRegisterDeviceUserInfo(mCurRegDevUserInfo);
    }

    private void getAndSaveSSID(){
        // Takes the SSID reported by the comparer's Wi-Fi info, converted by getInfoUTF8toStr, and
        // overwrites the stored SSID only when it is non-empty. When the network type is 1, it
        // also saves the current Wi-Fi settings through WiFiHandler.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getAndSaveSSID()");
        if(Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE){
            if(null != mDevCompateHandle && null != mDevCompateHandle.getWifiInfo()) {
                String devSSID = UtilTools.getInfoUTF8toStr(mDevCompateHandle.getWifiInfo().getSSID());
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getAndSaveSSID() 登录后获取到的SSID为: " + devSSID);
                if (null != devSSID && !devSSID.isEmpty()) {
                    mCurRegDevUserInfo.getDeviceInfoBean().setDeviceSSID(devSSID);
                }
            }else{
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getAndSaveSSID() 登录后获取SSID失败");
            }
            if(UtilTools.getNetworkConnectType(MainFrameHandleInstance.getInstance().getCurrentContext()) == 1){
                boolean saveWifi = WiFiHandler.getInstance().saveConnectWiFiInfo();
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getAndSaveSSID() 登录后保存的当前连接WiFi信息的结果为: " + saveWifi);
            }
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getAndSaveSSID() 登录后保存的SSID为: " + mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSSID());
    }

    /**
     * 为用户记住的连接设备主动连接
     */
    private  void registerDeviceForRemeber(int regStatus)
    {
        // Logs in with the stored device and user. The regStatus given becomes mRegisterPattern,
        // which decides what happens on failure: REMEBER_USER searches again (or reports an error
        // for SMARTHDD), and REMEBER_DEVICE shows the error dialog. The way type comes from the
        // stored record.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerDeviceForRemeber() regStatus = "+regStatus);
        DeviceInfoBean   deviceInfoBean = mCurRegDevUserInfo.getDeviceInfoBean();
        UserInfoBean     userInfoBean   = mCurRegDevUserInfo.getUserInfoBean();
        // getDeviceInfoBean is called on the record before this test, so the null check on the
        // record only guards the later fields.
        boolean infoIsNull = mCurRegDevUserInfo == null || deviceInfoBean == null || userInfoBean == null;
        if(infoIsNull)
        {
            //记住的登录信息为空处理
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerDeviceForRemeber() 登录信息为空处理");
            inquireSearchDeviceList();
        }else
        {
            int regWayType   = mCurRegDevUserInfo.getDevUserInfoBean().getRegStatus();
            String devSN     = deviceInfoBean.getDeviceSN();
            String devIP     = deviceInfoBean.getDeviceIP();
            String devSSID   = deviceInfoBean.getDeviceSSID();
            String userName  = userInfoBean.getUname();
            String userPwd   = userInfoBean.getUPassword();
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerDeviceForRemeber() 记住的登录信息有 devSN = "
            +devSN+", IP = "+devIP+", Name = "+userName+", Pwd = ***, TimeOut = "+REGISTER_DEVICE_AUTO_TIMEOUT);
            mRegisterPattern = regStatus;
            changeRegisterDeviceStatus(true);
            saveRegisterUserInfo(regWayType,devSN,devIP,userName,userPwd,devSSID,true);
            sendRegisterCommandToDevice(devSN, devIP, mCurrLoginPort, userName, userPwd, REGISTER_DEVICE_AUTO_TIMEOUT);
        }
    }

    /**
     * 主动用品牌端的默认用户名/密码登录（admin/""）
     */
    private void  smartHDDRegisterDeviceForDefault(int regWayType,String devSN,String devIP,String userName,String userPwd,String devSSID,boolean isRem)
    {
        // Sends the credentials given by the caller; connectCustomDeviceFlow passes the default
        // user with the recorded password. The pattern REMEBER_USER makes a failure on a SMARTHDD
        // device end in the error notice.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"smartHDDRegisterDeviceForDefault()" +
                " devSN = "+ devSN + ", devIP = "+devIP+", userName = "+DEAFULT_USER_NAME+", userPwd = ***"
                +" devSSID = "+devSSID+" isRem = "+isRem);
        mRegisterPattern = REGISTER_STATUS_REMEBER_USER;
        if(regWayType == 1) {
            mIRegistHanderRecall.updataConnectStatus(STATUS_LANCONNECT);
        }else {
            mIRegistHanderRecall.updataConnectStatus(STATUS_REMOTECONNECT);
        }
        changeRegisterDeviceStatus(true);
        saveRegisterUserInfo(regWayType,devSN,devIP,userName,userPwd,devSSID,isRem);
        sendRegisterCommandToDevice(devSN, devIP, mCurrLoginPort, userName, userPwd,REGISTER_DEVICE_AUTO_TIMEOUT);
    }

    /**
     * 直接用默认的用户名/密码(admin/"")登录
     */
    public void  registerDeviceForDefault(String devSN,String devIP,String devSSID,int regWayType)
    {
        // Sends the default user and empty password; isRem is true, so the empty password is
        // stored as remembered, and a failure leads to the error dialog through
        // REGISTER_STATUS_DEFAULT_USER.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerDeviceForDefault() devSN = "+ devSN + ", devIP = "+devIP+", userName = "+DEAFULT_USER_NAME+", userPwd = "+DEAFULT_USER_PWD+"devSSID = "+devSSID+" TimeOut = "+REGISTER_DEVICE_AUTO_TIMEOUT);
        mRegisterPattern = REGISTER_STATUS_DEFAULT_USER;
        changeRegisterDeviceStatus(true);
        saveRegisterUserInfo(regWayType,devSN,devIP,DEAFULT_USER_NAME,DEAFULT_USER_PWD,devSSID,true);
        sendRegisterCommandToDevice(devSN, devIP, mCurrLoginPort, DEAFULT_USER_NAME, DEAFULT_USER_PWD,REGISTER_DEVICE_AUTO_TIMEOUT);
    }

    /**
     * 直接用输入的用户名/密码登录
     */
    private void registerDeviceForInput(int regWayType,String strID,String strIP,String userName, String userPwd,String devSSID, boolean isRem, long lTimeOut)
    {
        // The pattern is set before saving so that a failed typed login ends in the error dialog
        // with the values the user entered.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerDeviceForInput() regWayType = " + regWayType +" devSN = "+ strID + ", devIP = "+strIP+", Name = "+userName+", Pwd = ***, devSSID = "+devSSID+", isRem = "+isRem+", TimeOut = "+lTimeOut);
        mRegisterPattern = REGISTER_STATUS_INPUT_USER;
        changeRegisterDeviceStatus(true);
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerDeviceForInput() 手动输入密码登录");
        saveRegisterUserInfo(regWayType,strID, strIP, userName, userPwd,devSSID,isRem);
        sendRegisterCommandToDevice(strID, strIP, mCurrLoginPort, userName, userPwd, lTimeOut);
    }

    /**
     * 直接用存储密码进行离线登录
     */
    private void registerDeviceForOfflineAuto(int regWayType,String devID,String devIP,String userName,String userPwd,String devSSID,boolean isRem,long lTimeOut)
    {
        // Login with the stored password after the device dropped; under
        // REGISTER_STATUS_OFFLINE_AUTO a failure looks at the device list again instead of showing
        // a dialog.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerDeviceForOfflineAuto() regWayType = " + regWayType
                +" devID = "+ devID + " devIP = "+devIP+" userName = "+userName+" userPwd = *** devSSID = "+devSSID+" isRem = "+isRem+" TimeOut = "+lTimeOut);
        mRegisterPattern = REGISTER_STATUS_OFFLINE_AUTO;
        changeRegisterDeviceStatus(true);
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerDeviceForOfflineAuto() 掉线登录");
        saveRegisterUserInfo(regWayType,devID, devIP, userName, userPwd,devSSID,isRem);
        sendRegisterCommandToDevice(devID, devIP, mCurrLoginPort, userName, userPwd, lTimeOut);
    }

    /**
     * 保存注册用户信息
     */
    private void saveRegisterUserInfo(int regWayType,String strID,String strIP,String userName,String userPwd,String devSSID,boolean isRem)
    {
        // Chooses the record to update: it keeps the current one when the SN and user both match,
        // loads the saved record for that SN and user otherwise, and creates a new one when there
        // is no record or no device bean. It then writes the login fields and works out the port
        // for this attempt.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"saveRegisterUserInfo() regWayType = "+regWayType+" devSN = "
                +strID+" devIP = "+strIP+" userName = "+userName+" userPwd = *** devSSID = "+devSSID+" isRem = "+isRem);

        if(mCurRegDevUserInfo != null)
        {
            boolean devInfoIsNull = mCurRegDevUserInfo.getDeviceInfoBean() == null;
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"saveRegisterUserInfo() 比对的信息有 devInfoIsNull = "+devInfoIsNull);
            if(!devInfoIsNull)
            {
                String curDeviceSN = mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN();
                String curUserName = mCurRegDevUserInfo.getUserInfoBean().getUname();
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"saveRegisterUserInfo() 比对的信息有 curDeviceSN = "
                        +curDeviceSN+" curUserName = "+curUserName);
                // A mismatch in either the SN or the user name counts as a different login; for
                // example, the same device with another user loads that user's saved record.
                if(strID.compareTo(curDeviceSN) != 0
                        || userName.compareTo(curUserName) != 0)
                {
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"saveRegisterUserInfo() 用户已登录过信息匹配出错时重新获取的登录信息");
                    mCurRegDevUserInfo = SqliteObjInStance.getInstance().acceptDeviceRegisterUserInfoForDeviceAndUserName(strID,userName);
                }
            }else
            {
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"saveRegisterUserInfo() devInfoIsNull 为空处理.");
                mCurRegDevUserInfo = new RegistDeviceUserInfo();
            }
        }else
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"saveRegisterUserInfo() mCurRegDevUserInfo 为空处理.");
            mCurRegDevUserInfo = new RegistDeviceUserInfo();
        }
        if(mCurRegDevUserInfo != null)
        {
            DeviceInfoBean deviceInfoBean = mCurRegDevUserInfo.getDeviceInfoBean();
            deviceInfoBean.setDeviceSN(strID);
            deviceInfoBean.setDeviceIP(strIP);
            deviceInfoBean.setDeviceSSID(devSSID);
            if(!mCurDevName.isEmpty())
            {
                deviceInfoBean.setDeviceName(mCurDevName);
            }

            UserInfoBean userInfoBean     =  mCurRegDevUserInfo.getUserInfoBean();
            userInfoBean.setUname(userName);
            // The password is stored only when it is remembered; otherwise it is cleared to "", so
            // the saved record never keeps a password the user chose not to remember.
            userInfoBean.setURemPw(isRem ? 1 : 0);
            if(isRem) {
                userInfoBean.setUPassword(userPwd);
            }else {
                userInfoBean.setUPassword("");
            }

            RemoteDeviceInfoBean remoteBean = mCurRegDevUserInfo.getRemoteDeviceInfoBean();
            if(remoteBean != null) {
                remoteBean.setDeviceSN(strID);
            }
            // The way type saved here is what registerDeviceForRemeber reads back as regWayType on
            // a later auto-login.
            mCurRegDevUserInfo.getDevUserInfoBean().setRegStatus(regWayType);
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"saveRegisterUserInfo() Register way type is  : " + regWayType);

            // regWayType 1 is the LAN path: storage-class SNs use the local HTTP server's port and the storage SDK
            // transfer mode, others port 80; any other value uses the local P2P tunnel port.
            if(regWayType == 1){
                if (UtilTools.isStorageDevSN(strID)) {
                    mCurrLoginPort = HttpserverInstanse.getInstance().getPort();
                    FunctionSwitch.TRANSFER_CURRENT_WAY = 2;
                    FunctionSwitch.support_storage_sdk = true;
                } else {
                    mCurrLoginPort = 80;
                    FunctionSwitch.TRANSFER_CURRENT_WAY = 1;
                    FunctionSwitch.support_storage_sdk = false;
                }
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "saveRegisterUserInfo() LocalPort is  : " + mCurrLoginPort);
            }else{
                // Reads the tunnel's local port at this moment, so the tunnel should already be
                // mapped when a remote login is saved.
                mCurrLoginPort = TUTKP2PHandlerImp.nLocalPort;
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"saveRegisterUserInfo() RemotePort is  : " + mCurrLoginPort);
            }
            // setCurOpt receives the same port value as the command, so the record holds the port
            // actually used.
            mCurRegDevUserInfo.getDeviceInfoBean().setCurOpt(mCurrLoginPort);
        }
    }

    /**
     * 发送注册kernel指令
     */
    private void sendRegisterCommandToDevice(String strID,String strIP,int nPort,String userName,String userPwd,long lTimeOut)
    {
        // Builds the RegisterInfo and queues the command. The flow thread reads mCurRegisterInfo
        // when the message runs, so a second call before then replaces what is sent, and the
        // pending message is dropped and posted again.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"sendRegisterCommandToDevice() devSN = "+ strID +
                ", devIP = "+strIP+" port = "+ nPort+", userName = "+userName+", userPwd = ***, timeOut = "+lTimeOut);
        ConnectMode connectMode = new ConnectMode(1, 0, 0);
        mCurRegisterInfo         = new RegisterInfo(strID, strIP, userName, userPwd, connectMode, 0, lTimeOut, 10000L,nPort);
        startRegisterDeviceThread();
    }

    /**
     * 开始设备注册线程
     */
    private void startRegisterDeviceThread()
    {
        // Drops a pending register message so that at most one command is queued.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"startRegisterDeviceThread()");
        mHandler.removeMessages(REGISTER_DEVICE_COMMAND_HANDLER);
        mHandler.sendEmptyMessage(REGISTER_DEVICE_COMMAND_HANDLER);
    }

    /**
     * 发送注册设备命令处理
     */
    private void regDeviceCommandHandle()
    {
        // Runs on the flow thread: the JNI call fills taskRecv with the result, and the ID passed
        // on is taken from mCurRegisterInfo as it was sent. Exceptions are only logged.
        try{
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeviceCommandHandle()");
            TaskReceive taskRecv  = new TaskReceive();
            DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(mCurRegisterInfo, taskRecv);
            regDeviceCommandFinishHandle(mCurRegisterInfo.getID(),taskRecv);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    /**
     * 注册设备结束
     * @param mCurSelDeviceID 设备ID
     * @param taskRecv 注册命令的返回信息
     */
    private void regDeviceCommandFinishHandle(String mCurSelDeviceID, TaskReceive taskRecv)
    {
        // Recall type 1 is success; 3 or 4 is failure, which first uploads the error code for
        // attempts sent to 127.0.0.1. Any other value ends the step without a callback.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeviceCommandFinishHandle()");
        int recalltype = taskRecv.getRecallType();
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeviceCommandFinishHandle() Register Command Recall Handle!"
                + " The recalltyp is : " + recalltype + "(1 is success; other is fail)");
        if(recalltype == 1) {
            //登录成功
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeviceCommandFinishHandle() 登录成功");
            regDeivceCommandSuccessfulHandle(mCurSelDeviceID, taskRecv);
        }else if(recalltype == 3 || recalltype == 4){
            //登录失败
            long errCode = taskRecv.getErrorinfo().getErrCode();
            boolean isUploadRemoteRecoder = mCurRegisterInfo.getIP().contains("127.0.0.1") ;
            if(isUploadRemoteRecoder){
                UtilTools.uploadRemoteRecoder(mCurSelDeviceID, errCode+"");
            }
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeviceCommandFinishHandle() 登录失败 errCode = "+errCode);
            regDeivceCommandFailedHandle(mCurSelDeviceID, taskRecv);
        }
    }

    /**
     * 注册成功处理
     * @param devID 设备ID
     * @param taskRecv 注册命令的返回信息
     */
    private void regDeivceCommandSuccessfulHandle(String devID, TaskReceive taskRecv)
    {
        // A successful login is not reported yet; the device first goes through the product
        // comparison.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeivceCommandSuccessfulHandle() devID = "+devID);
        compareProductInfoHandle();
    }

    /**
     * 注册失败处理
     * @param devID 设备ID
     * @param taskRecv 注册命令的返回信息
     */
    private void regDeivceCommandFailedHandle(String devID, TaskReceive taskRecv)
    {
        // Handles a failure according to how the attempt was made. A remembered user on a SMARTHDD
        // device shows the error notice, and on other types the search runs again.
        // Remembered-device, default and typed logins show the error dialog with the SN. An
        // offline auto-login looks at the device list again.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeivceCommandFailedHandle() devID = "+devID+" mRegisterPattern = "+mRegisterPattern);
        RecErrorInfo errInfo = taskRecv.getErrorinfo();
        if(mRegisterPattern == REGISTER_STATUS_REMEBER_USER )
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeivceCommandFailedHandle() loginDeviceType = "+Constants.loginDeviceType);
            if(Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE){
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeivceCommandFailedHandle() 品牌登录失败处理");
                sendNotifyRegisterErrorHandle("",errInfo);
            }else{
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeivceCommandFailedHandle() User Auto Register Device Fail, Goto Inquiry Device List."
                        + " nRegStatus = " + mRegisterPattern);
                startSearchDeviceThread();
            }
        }else if(mRegisterPattern == REGISTER_STATUS_REMEBER_DEVICE )
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeivceCommandFailedHandle() Device Auto Register Device Fail, Goto Register Dialog."
                    + " nRegStatus = " + mRegisterPattern);
            sendNotifyRegisterErrorHandle(devID,errInfo);
        }else if(mRegisterPattern == REGISTER_STATUS_DEFAULT_USER )
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeivceCommandFailedHandle() Test Register Device Fail, Goto Register Dialog."
                    + " nRegStatus = " + mRegisterPattern);
            sendNotifyRegisterErrorHandle(devID,errInfo);
        }else if(mRegisterPattern == REGISTER_STATUS_INPUT_USER )
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeivceCommandFailedHandle() Manu Register Device Fail, Goto Register Dialog."
                    + " nRegStatus = " + mRegisterPattern);
            sendNotifyRegisterErrorHandle(devID,errInfo);
        }else if(mRegisterPattern == REGISTER_STATUS_OFFLINE_AUTO )
        {
            //掉线注册失败处理 没有进行重搜处理
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"regDeivceCommandFailedHandle() Offline Auto Register Device Fail, Goto Inquiry Device List."
                    + " nRegStatus = " + mRegisterPattern);
            inquireSearchDeviceList();
        }
    }

    /**
     * 设备处理完成事件
     * @param nCompare 比较结果
     * @param devInfo 设备信息
     */
    public void compareDeviceProductFinishHandle(int nCompare, DevInfo devInfo)
    {
        // Results 1, 2 and 4 count as failures; 3 and every other value count as success, and the
        // value is passed on as the version-match result.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"compareDeviceProductFinishHandle() nCompare = "+nCompare);
        if(nCompare == 4)
        {
            compareFailedHandle(nCompare);
        }else if(nCompare == 1)
        {
            compareFailedHandle(nCompare);
        }else if(nCompare == 2)
        {
            compareFailedHandle(nCompare);
        }else if(nCompare == 3)
        {
            compareSuccessfulHandle(nCompare,devInfo);
        }else
        {
            compareSuccessfulHandle(nCompare,devInfo);
        }
    }

    /**
     * 比较设备成功
     * @param isVersionMatch 比较结果
     */
    private void  compareSuccessfulHandle(int isVersionMatch,DevInfo devInfo)
    {
        // Order: it saves the device details and the record, queues the UID request, updates the
        // saved SSID, publishes the record as the shared one with status 1, and only then tells
        // the UI of success, so listeners see the stored record.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"compareSuccessfulHandle() DeviceID = " + devInfo.getSN()
                    + ", isVersionMatch = " + isVersionMatch);
        saveRegisterUserInfoForSuccessfulRegister(devInfo);
        getP2PUidSetToDatabase();
        alterSaveSSIDString(getCurSSID());
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(1);
        RegistDeviceUserInfoInStance.getInstance().setRegestDeviceUserInfo(mCurRegDevUserInfo);
        sendNotifyRegisterSuccessHandle(mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN(), isVersionMatch);
    }

    private void getP2PUidSetToDatabase()
    {
        // Builds the UID lookup URL from the "coodisk.server" system property, with a fallback
        // base, and the logged-in SN, then posts it to the flow thread, which sends a NoHttp GET
        // request tagged GET_REMOTE_UUID_HANDLER.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getP2PUidSetToDatabase()");
        String gainUrl = System.getProperty("coodisk.server", "https://cloud.example") + "/media/iotcs/get?sn=" + mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN();
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getP2PUidSetToDatabase() UID请求的Url为: "+gainUrl);
        mHandler.removeMessages(GET_REMOTE_UUID_HANDLER);
        Message getUUIDMsg = new Message();
        getUUIDMsg.what    =  GET_REMOTE_UUID_HANDLER;
        getUUIDMsg.obj     =  gainUrl;
        mHandler.sendMessage(getUUIDMsg);
    }

    /**
     * 比较产品信息失败
     * @param nCompare 比较结果
     */
    private void  compareFailedHandle(int nCompare)
    {
        // Unregisters the device and clears the command data. For non-SMARTHDD types it retries
        // through the device list while the count is below 10. Example: at 9 the count becomes 10
        // and the list is queried; the next failure reports an error with an empty string and
        // resets the count to 0.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"compareFailedHandle() nCompare = "+nCompare);
        DeviceCommunicateJniLibInstance.getInstance().sendUnRegisterDeviceCommand(mCurRegisterInfo);
        mCurRegisterInfo       = null;
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"compareFailedHandle() errRepearNumber = "+errRepearNumber);
        if(errRepearNumber < 10 && (Constants.loginDeviceType != Constants.LoginDdevice.SMARTHDDDEVICE)) {
            errRepearNumber ++;
            inquireSearchDeviceList();
        }else {
            errRepearNumber = 0;
            RecErrorInfo errInfo = new RecErrorInfo();
            errInfo.setErrString("");
            sendNotifyRegisterErrorHandle("", errInfo);
        }
    }

    /**
     * 发送通知改变注册显示视图
     * @param status 显示状态
     */
    private void sendNotifyChangeRegisterShowView(int status)
    {
        // The busy flag is always cleared first. SHOW_VIEW_STATUS_NONE_DEVICE starts the remote
        // login instead of the no-device notice when new_remote_switch is on; because
        // remoteDeviceHandler can set the flag again, it is cleared before that call.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"sendNotifyChangeRegisterShowView() status = "+status+", IsRegisterDevice = "+mIsRegisterDevice);
        changeRegisterDeviceStatus(false);
        switch (status)
        {
            case SHOW_VIEW_STATUS_NONE_WIFI:
            {
                //显示无WiFi信息
                mIRegistHanderRecall.noWifiNotify();
                return;
            }
            case CONNECT_WIFI_FAIL:
            {
                //连接WiFi失败
                mIRegistHanderRecall.wifiConnectFailHandler(curConnectWiFiInfo);
                break;
            }
            case SHOW_VIEW_STATUS_NONE_DEVICE:
            {
                if(FunctionSwitch.new_remote_switch)
                {
                    remoteDeviceHandler();
                }else
                {
                    //显示无设备信息
                    mIRegistHanderRecall.noDeviceNotify();
                }
                break;
            }
            case SHOW_VIEW_STATUS_SELECT_DEVICE:
            {
                //多台设备处理
                mIRegistHanderRecall.multiDeviceNotify();
                break;
            }
            case SHOW_VIEW_STATUS_INPUT_PWD:
            {
                //显示输入用户名和密码界面
                String  strID = mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN();
                mIRegistHanderRecall.needPwdNotify(strID);
                break;
            }
        }
    }

    /**
     * 设备注册错误处理
     * @param strID 设备ID
     * @param errInfo 错误信息
     */
    private void sendNotifyRegisterErrorHandle(String strID,RecErrorInfo errInfo)
    {
        // The busy flag is cleared before the UI hears of the failure, so the UI can start a new
        // attempt right away; mRegisterPattern tells it which login path failed.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"sendNotifyRegisterErrorHandle() devID = "
                +strID+", ErrCode = "+errInfo.getErrCode());
        changeRegisterDeviceStatus(false);
        mIRegistHanderRecall.registerFailNotify(strID,mRegisterPattern,errInfo);
    }

    /**
     * 设备注册成功处理
     * @param strID 设备ID
     * @param nMatch 比较结果
     */
    private void sendNotifyRegisterSuccessHandle(String strID, int nMatch)
    {
        // The busy flag is cleared before the UI is notified, matching the error path.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"sendNotifyRegisterSuccessHandle() devID = "+strID
                +", nMatch = "+nMatch);
        changeRegisterDeviceStatus(false);
        mIRegistHanderRecall.registerSuccessNotify(strID,nMatch);
    }

    private void  sendNotifyDeviceOfflineHandle()
    {
        // Unlike the other notifications, this one leaves the busy flag unchanged.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"sendNotifyDeviceOfflineHandle()");
        mIRegistHanderRecall.deviceOfflineHandle();
    }

    /**
     * 当前是否已连接上WiFi
     */
    public boolean isWifiConnect()
    {
        // Reports Wi-Fi as connected only when the supplicant state is COMPLETED and, if an active
        // network exists, that network also reports connected; with no active network info,
        // COMPLETED alone is enough.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"isWifiConnect()");
        ConnectivityManager connectivityManager = (ConnectivityManager) MainFrameHandleInstance.getInstance().getCurrentContext().getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        SupplicantState connectStatus = WiFiHandler.getInstance().getNewWifiInfo(MainFrameHandleInstance.getInstance().getCurrentContext()).getWifiInfo().getSupplicantState();
        boolean isConnected;
        if(networkInfo != null)
        {
            isConnected = networkInfo.isConnected() && connectStatus == SupplicantState.COMPLETED;
        }else
        {
            isConnected = connectStatus == SupplicantState.COMPLETED;
        }
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"isWifiConnect() connectStatus = "+connectStatus+" isConnected = "+isConnected);
        return isConnected;
    }

    /**
     * 当前连接的WiFi是否为目标WiFi
     */
    public boolean isWifiConnectTargetSsid()
    {
        // Quotes are removed from both names before comparing, so a quoted "Lab" matches Lab. An
        // empty or missing target always gives false.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"isWifiConnectTargetSsid()");
        String curSSID = WiFiHandler.getInstance().getNewWifiInfo(MainFrameHandleInstance.getInstance().getCurrentContext()).getWifiInfo().getSSID();
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"isWifiConnectTargetSsid() curSSID = "+curSSID);
        String targeSSID;
        if(curConnectWiFiInfo != null)
        {
            targeSSID = curConnectWiFiInfo.getSSID();
        }else
        {
            targeSSID = "";
        }
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"isWifiConnectTargetSsid() targeSSID = "+targeSSID);
        boolean isSameSsid = curSSID != null && !targeSSID.isEmpty()
                && curSSID.replace("\"", "").equals(targeSSID.replace("\"", ""));
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"isWifiConnectTargetSsid() isSameSsid = "+isSameSsid);
        return isSameSsid;
    }

    /**
     * 流程处理Handler类
     */
    private class FlowHandler extends Handler
    {
        /**
         * Dispatches the flow messages on the HandlerThread looper; each case runs to completion
         * before the next message, so sleeps inside a step delay all later steps.
         */
        FlowHandler(Looper lop)
        {
            super(lop);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"FlowHandler handleMessage() msgWhat = "+msg.what);
            switch (msg.what)
            {
                case P2P_INIT_HANDLER:
                {
                    // The remote connection is started only when initP2P returns 0 or more.
                    int  initResule  = TUTKP2PTunnelHandler.getInstance().initP2P(WDApplication.getInstance().getApplicationContext());
                    if(initResule >= 0)
                    {
                        //p2p初始化成功处理
                        TUTKP2PTunnelHandler.getInstance().connectRemoteDevice();
                    }
                    break;
                }
                case P2P_MANUL_HANDLER:
                {
                    //p2p手动连接远程设备
                    TUTKP2PTunnelHandler.getInstance().connectRemoteDevice();
                    break;
                }
                case P2P_SETSTATUS_HANDLER:
                {
                    // arg1 carries the status to set; the disconnect path sends 2.
                    int  status  = msg.arg1;
                    TUTKP2PTunnelHandler.getInstance().setRemoteConnectStatus(status);
                    break;
                }
                case P2P_UNBINDING_HANDLER:
                {
                    //解绑设备
                    TUTKP2PTunnelHandler.getInstance().unBindingDevice();
                    break;
                }
                case P2P_UNINIT_HANDLER:
                {
                    TUTKP2PTunnelHandler.getInstance().unInitP2P();
                    break;
                }
                case REGISTER_DEVICE_COMMAND_HANDLER:
                {
                    regDeviceCommandHandle();
                    break;
                }
                case BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER:
                {
                    beginAutoRegisterDeviceHandle(mIsAutoReg);
                    break;
                }
                case SEARCH_DEVICE_COMMAND_HANDLER:
                {
                    searchDevice();
                    break;
                }
                case WIFI_CHANGED_AUTO_REGISTER_DEVICE_COMMAND_HANDLER:
                {
                    wifiChangedRegisterDeviceMethod();
                    break;
                }
                case GET_REMOTE_UUID_HANDLER:
                    // msg.obj holds the URL built by getP2PUidSetToDatabase. The request is queued
                    // with the same what code, so the listener's onSucceed sends the reply to
                    // getUUIDSuccessHandler. The case then falls into default, which does nothing.
                    Request<JSONObject> objectRequest= NoHttp.createJsonObjectRequest((String)msg.obj,RequestMethod.GET);
                    RequestServer.getInstance().add(GET_REMOTE_UUID_HANDLER, objectRequest,registerRequestListener);
                default:
                {
                    break;
                }
            }
        }
    }

    /**
     * 获取uuid成功
     * @param response response
     */
    private void getUUIDSuccessHandler(Response<JSONObject> response)
    {
        // Reads the "error" field and skips devices whose shared-record SN is a storage SN. On
        // error 0, it reads "uuid" and the days left, then stores the UID for the current SN when
        // both are non-empty. Any parse exception, including a missing field, stops the update.
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"getUUIDSuccessHandler()");
        try
        {
            JSONObject object  = response.get();
            int errorCode      = object.getInt("error");
            String curDevSN    =  RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
            if(UtilTools.isStorageDevSN(curDevSN))
            {
                //存储类设备不处理UID
                return;
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getUUIDSuccessHandler() errorCode = "+errorCode);
            if(errorCode == 0)
            {
                String uuidStr   = object.getString("uuid");
                String  devSN    = mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN();
                // The days are computed before the UID is stored, so a missing or unparsable
                // "expires" field leads to the catch and the UID is not saved.
                long  renameDay  = getRenameTimeDay(object);
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getUUIDSuccessHandler() 登录成功_获取UID信息成功 uuidStr = "
                                                            + uuidStr + " devSN = " + devSN
                                                            + " renameDay = " +renameDay);
                if(FunctionSwitch.new_remote_switch)
                {
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getUUIDSuccessHandler() mDeviceName = "+RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName());
                }
                if(uuidStr != null && !uuidStr.isEmpty() && !devSN.isEmpty())
                {
                    boolean updataResule = new RemoteDeviceInfoDataOpt().updateRemoteDeviceUID(devSN,uuidStr);
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getUUIDSuccessHandler() 登录成功_获取UID信息成功_设置远程UID结果为: " + updataResule);
                }else
                {
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getUUIDSuccessHandler() uid或sn为空.");
                }
            }else
            {
                if(FunctionSwitch.new_remote_switch)
                {
                    LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getUUIDSuccessHandler() mDeviceName = "+RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName());
                }
                LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getUUIDSuccessHandler() 获取UUID错误处理");
            }
        }catch (Exception e)
        {
            LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getUUIDSuccessHandler() 获取UUID解析异常");
            LogWD.writeMsg(e);
        }
    }

    private  void  showRemoteNoTimeTip(long renameDay)
    {
        // Shows the tip when 0 to 7 days are left and the application allows it; for example, 5
        // shows it, while 8 or -1 do not.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"showRemoteNoTimeTip() renameDay = "+renameDay);
        boolean isShowTip = renameDay >= 0 && renameDay <= 7 && WDApplication.getInstance().getIsTipResumeRemote();
        if(isShowTip)
        {
            mIRegistHanderRecall.updataConnectStatus(SHOW_REMOTE_NOTIME_TIP);
        }
    }

    /**
     * 获取UID的剩余有效天数
     * @param jsonObject 请求UID返回decode后的对象
     * @return 解析后的日期天数
     * @throws Exception  解析异常
     */
    private long getRenameTimeDay(JSONObject jsonObject) throws  Exception
    {
        // Returns whole days until the "expires" date. Java integer division truncates toward
        // zero: 36 hours left gives 1, and 20 hours past expiry gives 0, not -1.
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getRenameTimeDay()");
        String expires = jsonObject.getString("expires");
        // Locale.ENGLISH lets the English day and month names parse whatever the device's language
        // is.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss 'GMT'", Locale.ENGLISH);
        long expiresTime     =  sdf.parse(expires).getTime();
        long currentTime     =  System.currentTimeMillis();
        long renameTime      =  expiresTime - currentTime;
        long renameDay       =  renameTime / (24 * 60 *60 *1000);
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"getRenameTimeDay() expiresTime = " + expiresTime
                                                + " currentTime = " + currentTime
                                                + " renameTime = " + renameTime
                                                + " renameDay = " + renameDay);
        return renameDay;
    }

    public  RegistDeviceUserInfo   getCurRegDevUserInfo()
    {
        return  mCurRegDevUserInfo;
    }

    public  RegisterInfo getCurRegisterInfo()
    {
        return  mCurRegisterInfo;
    }

    public void setCurRegisterInfo(RegisterInfo curRegisterInfo)
    {
        mCurRegisterInfo = curRegisterInfo;
    }

    public int getCurrLoginPort() {
        return mCurrLoginPort;
    }

    /**
     * Lets callers check whether an attempt is running before they start another.
     */
    public boolean ismIsRegisterDevice()
    {
        return mIsRegisterDevice;
    }

    /**
     * Sets the busy flag directly, without the UtilTools.bindWifi call that
     * changeRegisterDeviceStatus makes when a login starts.
     */
    public void setRegisterDevice(boolean isRegister)
    {
        mIsRegisterDevice = isRegister;
    }

    public boolean isHaveLastLoginRecode()
    {
        return isHaveLastLoginRecode;
    }

    public void setHaveLastLoginRecode(boolean haveLastLoginRecode)
    {
        isHaveLastLoginRecode = haveLastLoginRecode;
    }

    public  SmartWiFiConnectBean  getCurConnectWiFiInfo()
    {
        return  curConnectWiFiInfo;
    }

    /**
     * Last status from the tunnel callback; it stays -1 until the first callback.
     */
    private int curRemoteConnectStatus = -1;

    public int getCurRemoteConnectStatus()
    {
        return curRemoteConnectStatus;
    }

}
