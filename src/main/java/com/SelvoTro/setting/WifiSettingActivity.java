/*
 * Hosts the WiFi and device settings screen, built from WifiSettingNavigateView panes. In portrait
 * a single right-hand pane shows the main settings; in landscape a left pane shows them beside a
 * right pane whose content depends on device status and user. onCreate builds the panes and two
 * dialogs, then registers a receiver whose broadcasts can show an error, log out, ask to restart,
 * refresh titles or close the screen. A restart confirmed in WifiRestartDialog comes back as
 * MSG_RESTART_DIALOG_OK on the inner Handler. Back and home act on the right pane, and on destroy
 * or rotation the panes are told to unregister their broadcasts.
 */
package com.SelvoTro.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.BasicHandleRelated.application.WDApplication;

public class WifiSettingActivity extends Activity implements View.OnClickListener {

    private ColorImageView mBtnLeftHome;
    private ColorImageView mBtnRightHome;
    private ColorImageView mBtnRightBack;
    private TextView mTitleLeft,mTitleRight;

    /**
     * centerViewLeft is always a WSMainCV. centerViewRigth is a WSCacheCV or a WSConfigurationCV
     * and is only built in landscape.
     */
    private CenterView centerViewLeft,centerViewRigth;

    private RelativeLayout showLeftLayout,showRightLayout;

    /**
     * navivageRightView exists after every initActivityContentInfo call; navivageLeftView is only
     * built in landscape.
     */
    private WifiSettingNavigateView navivageLeftView,navivageRightView;

    private MsgShowDialog msDialog;
    private WifiRestartDialog wrRestartDialog;

    /**
     * Only onWindowFocusChanged reads or clears this.
     */
    private boolean isFirstCreate = true;

    /**
     * These are the codes the Handler below acts on; MSG_RESTART_DIALOG_OK is what
     * WifiRestartDialog sends when OK is pressed.
     */
    public static final int MSG_RESTART_RECALL = 0;
    public static final int MSG_RESTART_DIALOG_OK = 1;
    private Handler handle = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case MSG_RESTART_RECALL:
                    // Message 27 to the right pane is also what onDestroy sends to each pane. The
                    // WiFi manager's values are cleared before the screen closes.
                    navivageRightView.getmHandler().sendEmptyMessage(27);
                    DeviceWiFiManageHandle.getDeviceWiFiManageHandle().clearValue();
                    finish();
                    break;
                case MSG_RESTART_DIALOG_OK:
                    navivageRightView.getmHandler().sendEmptyMessage(26);
                    // After the right pane is told with 26, the activate command goes out with
                    // this Handler. The stored device status is then set to 2 and broadcast, so
                    // listeners see the same value.
                    DeviceWiFiManageHandle.getDeviceWiFiManageHandle().sendSetWiFiActiveCmd(handle);
                    RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
                    MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        UtilTools.setStatusBarColor2(this, R.color.app_top_bar_bg);
        setContentView(R.layout.activity_setting);
        // Both dialogs start null and are created in initActivityContentInfo; showDialog checks
        // msDialog against null.
        msDialog = null;
        wrRestartDialog = null;
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        initActivityContentInfo();
        // The receiver is registered after the dialogs exist, so a settingRestart broadcast finds
        // wrRestartDialog already created.
        registReceiver();
    }

    @Override
    protected void onResume() {
        // Points the shared MainFrameHandleInstance and its progress dialog at this activity again
        // each time it comes back to the front.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Each pane gets message 27 and drops its broadcast registrations before the activity's
        // own receiver, registered once in onCreate, is unregistered.
        if(navivageRightView != null) {
            navivageRightView.getmHandler().sendEmptyMessage(27);
            navivageRightView.unregistBrocast();
        }
        if(navivageLeftView != null) {
            navivageLeftView.getmHandler().sendEmptyMessage(27);
            navivageLeftView.unregistBrocast();
        }
        unregisterReceiver(settingReceiver);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(AppSrceenInfo.getInstance().isPhoneVersion()){
            return;
        }
        // Runs once: the first gain of focus on a non-phone layout clears the flag, and later
        // focus changes leave it false.
        if(isFirstCreate && hasFocus){
            isFirstCreate = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is rebuilt for the new orientation. New panes and dialogs replace the old
        // ones, and the old panes' broadcasts are unregistered here first.
        if(navivageRightView != null) {
            navivageRightView.unregistBrocast();
        }
        if(navivageLeftView != null) {
            navivageLeftView.unregistBrocast();
            // The left pane reference is cleared because a portrait rebuild creates no left pane,
            // and the null checks elsewhere would otherwise reach the old, unregistered one. The
            // right pane is replaced by initActivityContentInfo in both orientations.
            navivageLeftView = null;
        }
        setContentView(R.layout.activity_setting);
        initActivityContentInfo();
    }

    @Override
    public void onBackPressed() {
        backBtnHandler();
    }


    /**
     * Decides what a settingRestart broadcast leads to: the confirmation dialog when the WiFi
     * manager reports a pending restart, otherwise the screen simply closes.
     */
    private void isRestart(){
        boolean ISR = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().isRestartDevice();
        if(ISR){
            wrRestartDialog.show();
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_home_left:
                homeBtnHandler();
                break;
            case R.id.btn_back_right:
                backBtnHandler();
                break;
            case R.id.title_right:
                ((WSMainCV)centerViewLeft).changFileSystemButtonHideOrShow();
                break;
            case R.id.btn_home_right:
                homeBtnHandler();
                break;
        }
        // This runs after the switch whatever the id, so every click routed here hides the soft
        // keyboard.
        UtilTools.hideSoftKeyboard(WifiSettingActivity.this, getWindow().getDecorView().getWindowToken());
    }

    private void initActivityContentInfo(){
        initTopButton();
        initChildViewContentInfo();
        bindingListener();
        // New dialogs are built on every call, including after a rotation. The restart dialog
        // reports to the Handler above.
        msDialog = new MsgShowDialog(this, R.style.wdDialog);
        wrRestartDialog = new WifiRestartDialog(this, R.style.wdDialog,handle);
    }

    private void initTopButton(){
        mBtnLeftHome = (ColorImageView) findViewById(R.id.btn_home_left);
        mBtnRightBack = (ColorImageView) findViewById(R.id.btn_back_right);
        mBtnRightHome = (ColorImageView) findViewById(R.id.btn_home_right);
        mTitleLeft = (TextView) findViewById(R.id.title_left);
        mTitleRight = (TextView) findViewById(R.id.title_right);
    }

    private void initChildViewContentInfo(){
        centerViewLeft = new WSMainCV(this);
        centerViewLeft.setCvTitle(Strings.getString(R.string.Settings_Label,this));

        // In portrait the single right pane holds the main settings and gets no parent Handler.
        if(AppSrceenInfo.getInstance().isPortrait(this)){//竖屏
            showRightLayout = (RelativeLayout) findViewById(R.id.showright);
            navivageRightView = new WifiSettingNavigateView(null,showRightLayout,centerViewLeft,mTitleRight);
        }else {
            showRightLayout = (RelativeLayout) findViewById(R.id.showright);
            // The right pane must be built first, because the left pane's constructor takes its
            // Handler.
            addRightCenterView();
            showLeftLayout = (RelativeLayout) findViewById(R.id.showleft);
            navivageLeftView = new WifiSettingNavigateView(navivageRightView.getmHandler(), showLeftLayout, centerViewLeft, mTitleLeft);
            showLeftLayout.setBackgroundResource(R.color.phone_background_gray);
        }
    }

    private void bindingListener() {
        mBtnRightBack.setOnClickListener(this);
        // The left home button only gets a listener in landscape, where the left pane exists.
        if(!AppSrceenInfo.getInstance().isPortrait(this)) {
            mBtnLeftHome.setOnClickListener(this);
        }
        mTitleRight.setOnClickListener(this);
    }

    private void addRightCenterView() {
        // The cache view is chosen for any status other than 1, or for user "guest". The
        // configuration view is chosen only for status 1 with another user; for example, status 1
        // with user "admin" gives WSConfigurationCV.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 1) {
            showCacheView();
        }else {
            if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname().
                    equals("guest")) {
                showCacheView();
            }else {
                showConfigrationView();
            }
        }

    }

    private void showCacheView() {
        centerViewRigth = null;
        centerViewRigth = new WSCacheCV(this);
        centerViewRigth.setCvTitle(Strings.getString(R.string.Settings_Label_Cache,this));
        // Each right view gets its own navigate pane without a parent Handler, replacing any
        // earlier right pane.
        navivageRightView = new WifiSettingNavigateView(null,showRightLayout,centerViewRigth,mTitleRight);
    }

    private void showConfigrationView() {
        centerViewRigth = null;
        centerViewRigth = new WSConfigurationCV(this);
        centerViewRigth.setCvTitle(Strings.getString(R.string.Settings_Label_WiFi_Disk_Confi,this));
        navivageRightView = new WifiSettingNavigateView(null,showRightLayout,centerViewRigth,mTitleRight);
    }

    /**
     * Both navigation buttons clear the device search loop flag first. Back pops one level of the
     * right pane, while home sends the pane its home command.
     */
    private void backBtnHandler() {
        DeviceSearchJniLibInstance.getInstance().isLoop = false;
        navivageRightView.popFromNavigateView();
    }

    private void homeBtnHandler() {
        DeviceSearchJniLibInstance.getInstance().isLoop = false;
        navivageRightView.handlerMessageHomeCommand();
    }

    private void registReceiver() {
        // 0.  注册 Event 广播
        IntentFilter intenFilter = new IntentFilter();
        intenFilter.addAction("settingError");
        intenFilter.addAction("settinglogout");
        intenFilter.addAction("settingRestart");
        intenFilter.addAction("languageChangeNotify");
        intenFilter.addAction("ustorageformat");
        // The six actions added here are handled by settingReceiver below, and onDestroy
        // unregisters it.
        intenFilter.addAction("DeviceStatusChangeNotifyReflash");
        // From API 33, registration is flagged not-exported, and below that it takes this app's own
        // signature permission, so only this app's broadcasts reach the receiver.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(settingReceiver, intenFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(settingReceiver, intenFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }


    private BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action maps to one branch; any other action does nothing.
            String action = intent.getAction();
            if (action.equals("settingError")) {
                // The error text arrives in the "BroadcastDefaultStringKey" extra, and showDialog
                // ignores an empty string.
                String str = intent.getStringExtra("BroadcastDefaultStringKey");
                showDialog(str);
            } else if (action.equals("settinglogout")) {
                settingsTologOut();
            } else if (action.equals("settingRestart")) {
                isRestart();
            } else if (action.equals("languageChangeNotify")) {
                if (navivageRightView != null) {
                    navivageRightView.refreshTitle();
                }
                if (navivageLeftView != null) {
                    navivageLeftView.refreshTitle();
                }
            }else if(action.equals("ustorageformat")){
                // Closes this screen and forwards the format event under the "ustorageformathome"
                // action.
                finish();
                NotifyCode.sendBoradcastNotify("ustorageformathome",0,"");
            } else if (action.equals("DeviceStatusChangeNotifyReflash")) {
                // A missing extra reads as 0, which counts as not 1. The screen closes only when
                // the status differs from 1 and UtilTools.isNeedFinishDev() returns true.
                int deviceStatus = intent.getIntExtra("DeviceStatus", 0);
                if(deviceStatus != 1){
                    if(UtilTools.isNeedFinishDev()){
                        finish();
                    }
                }
            }
        }
    };

    private void showDialog(String str){
        if(msDialog == null){
            return;
        }
        // Empty messages are ignored. The text is set before show(), and setTV() is called after
        // it.
        if(!str.isEmpty()) {
            msDialog.setMsgShow(str);
            msDialog.show();
            msDialog.setTV();
        }
    }
    public void unregisterDevice(){
        // Builds the unregister request from the stored device SN and IP and the stored user name
        // and password, with ConnectMode(1, 0, 0) and the fixed values 0, 2L and 30*1000L (30000).
        RegistDeviceUserInfo regestDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
        String deviceSNStr = regestDeviceUserInfo.getDeviceInfoBean().getDeviceSN();
        String deviceIPAddressStr = regestDeviceUserInfo.getDeviceInfoBean().getDeviceIP();
        String userNameStr = regestDeviceUserInfo.getUserInfoBean().getUname();
        String userPasswordStr = regestDeviceUserInfo.getUserInfoBean().getUPassword();
        ConnectMode connectMode =  new ConnectMode(1, 0, 0);
        RegisterInfo regtInfo = new RegisterInfo(deviceSNStr,deviceIPAddressStr, userNameStr, userPasswordStr, connectMode, 0, 2L, 30*1000L);
        DeviceCommunicateJniLibInstance.getInstance().sendUnRegisterDeviceCommand(regtInfo);
    }
    private void settingsTologOut(){
        // Music is stopped only if the player has been initialized; then the device is
        // unregistered and the screen closed.
        if(MusicPlayerInstance.getInstance().isInitPlayer()){
            MusicPlayerInstance.getInstance().stopMusic();
        }
        unregisterDevice();
        finish();
        // The login screen is shown for every login device type except SMARTHDDDEVICE.
        if (Constants.loginDeviceType != Constants.LoginDdevice.SMARTHDDDEVICE) {
            MainFrameHandleInstance.getInstance().showLoginActivityFromLogout();
        }
    }

    //记录是否已经连接上5g WiFi
    public static  IsConnect5GWiFi isConnect5GWiFi = IsConnect5GWiFi.CONNECT_5G_WIFI_DEFAULT_VALUE;
    /**
     * The static field above belongs to the class, so its value outlives any one instance of this
     * activity. No code in this class resets it.
     */
    public enum IsConnect5GWiFi{
        CONNECT_5G_WIFI_DEFAULT_VALUE, //第一次进来的默认值
        IS_CONNECT_5G_WIFI, //连接上5gWiFi的值
        NO_CONNECT_5G_WIFI //未连接的值
    }

    //是否进入5GWiFi设置界面
    public static   IsInto5GWiFiSetView isInto5GWiFiSetView = IsInto5GWiFiSetView.INTO_5G_WIFI_SET_DEFAULT_VALUE;
    /**
     * Like the field above, this static flag keeps its value across instances of this activity,
     * and this class never resets it.
     */
    public enum IsInto5GWiFiSetView{
        INTO_5G_WIFI_SET_DEFAULT_VALUE, //第一次进来的默认值
        IS_INTO_5G_WIFI_SETVIEW, //进入5GWiFi设置界面的值
        NO_INTO_5G_WIFI_SETVIEW //未进入5GWiFi设置界面的值
    }

}
