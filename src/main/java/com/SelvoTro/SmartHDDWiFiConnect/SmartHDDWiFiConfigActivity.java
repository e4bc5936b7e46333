/*
 * Runs the device's internet settings screen, showing either a list of wireless access points to
 * join or a list of wired modes, depending on the mode the device reports. Commands go out through
 * the shared WiFiWanInfoHandle. Their results come back through mWiFiCmdRecallHandle, which turns
 * each command ID into a message code for mHandler, and mHandler then updates the views. The
 * callback and the handler share mWSApInfoList, curConnectAPInfo, mSaveApInfo and isApConnecting.
 * The first onResume asks for the mode, and the mode-get success branch picks what to load next. A
 * connect attempt goes from a row tap, through setApInfoJNI, to a set-AP result, and ends in
 * either a list reload or the connecting tip dialog.
 */
package com.SelvoTro.SmartHDDWiFiConnect;

import com.wd.jniwlanconst.CommandSendID;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.devicecheck.IConnectClickListener;
import com.SelvoTro.dialog.devicecheck.SmartHDDConnectWiFiTipDialog;
import com.SelvoTro.dialog.devicecheck.SmartHDDInputPWDDialog;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppVendor;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.adapter.WSApListAdapter;
import valsadex.BasicHandleRelated.setting.adapter.WSWireListAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.bean.WSWireInfoBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * The activity handles clicks itself: the back, refresh and connected-AP detail views and the list
 * rows all dispatch to its onClick and onItemClick.
 */
public class SmartHDDWiFiConfigActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ColorImageView backBtnIV;
    private ColorImageView delBtnIV;
    private TextView titleTV;

    private ProgressBar showSearchStatusPB;
    private TextView searchWiFiTipTV;
    private ImageView refreshWiFiListBtnTV;

    private ListView wifiListContentLV;

    private TextView showConnectInfoTitleTV;
    private TextView showConnectInfoNoIpTipTV;
    private ProgressBar showConnectingStatusPB;
    private TextView showConnectSSIDTV;
    private ImageView showConnectEncrypStatusIV;
    private ImageView showConnectWiFiLevelIV;
    private ImageView showConnectedStatusIV;
    private ImageView showConnectDetailInfoIV;

    private RelativeLayout NetConfigTopBarLayout;
    /**
     * Visible only when curConnectAPInfo holds an AP with default 1 or 2; otherwise
     * showConnectInfoNoIpTipTV is shown in its place.
     */
    private RelativeLayout showConnectInfoLayout;               //联网成功后的详细信息和已连接WiFi信息头
    private LinearLayout showConnectAllInfoLayout;
    private RelativeLayout searchStatusLayout;
    private SmartHDDConnectWiFiTipDialog tipDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only lives while the activity
     * exists.
     */
    private InternetRegisterReceiver loginBroadCastReceiver;

    /**
     * Obtained once on the first onResume. Later resumes and row taps re-point its recall handle
     * at mWiFiCmdRecallHandle before sending commands.
     */
    private WiFiWanInfoHandle mWiFiWanInfoHandle;
    /**
     * Last AP list read from the AP client handle after a list-get or set-AP success.
     * CONNECT_AP_HANDLER rebuilds rows from this cached list without asking again.
     */
    private WifiApList mWifiApList = null;
    /**
     * Set on each wireless row tap by matching the tapped SSID against the 5G list. setApInfoJNI
     * reads it to choose the 5G or the non-5G send.
     */
    private boolean isClick5GAp;
    //当前点击状态的Ap点--缓存数据
    private WSApInfoBean mSaveApInfo = null;
    //已连接的AP点 实体
    private WSApInfoBean curConnectAPInfo = null;

    /**
     * Row data for the wireless adapter. It is cleared and refilled in place, never reassigned, so
     * the object handed to WSApListAdapter is the one that later changes.
     */
    private List<WSApInfoBean> mWSApInfoList = new ArrayList<>();
    /**
     * Rows for the wired adapter, rebuilt by getWireInfoHandle. The order of its rows is what
     * wiredItemClickHandler's position mapping relies on.
     */
    private List<WSWireInfoBean> mWSWireList = new ArrayList<>();
    private WSApListAdapter wsApListAdapter;
    private WSWireListAdapter wsWireListAdapter;

    /**
     * Message codes for mHandler. The callback posts them, and mHandler.dispatchMessage switches
     * on them.
     */
    private final int SHOW_PB = 0x0001;
    private final int HIDE_PB = 0x0002;
    private final int SHOW_WIRELESSORWIRED_VIEW = 0x0003;      //0x0003 确认是无线还是有线
    private final int GET_WIRELESSLIST_HANDLER = 0x0004;       //0x0004 获取可连接无线列表
    private final int UPDATE_WIRELESS_APLIST = 0x0005;         //0x0005 无线列表刷新
    private final int UPDATE_WIRED_APLIST = 0x0006;            //0x0006 更新有线界面
    private final int RESTORE_APITEM_STATUS = 0x0007;          //0x0007 恢复AP点item条目点击之前的状态
    private final int CONNECT_AP_HANDLER = 0x0008;             //0x0008 更新Ap点连接状态
    private final int GET_WIRELESSLIST_UNENCODE_HANDLER = 0x0009;  //0x0009 获取非加密无线列表的内容

    /**
     * Index of the last tapped wireless row, or -1 before any tap. restoreApclinckStatus does
     * nothing while it is -1.
     */
    private int curAplistPositon = -1;
    private boolean isFirstRun = true;              //是否是第一次运行该页面
    /**
     * Set when a password is submitted from the input dialog. Cleared on set-AP success, on the
     * default error path and when the status broadcast dismisses the tip dialog. While set,
     * initVariable skips reloading on resume.
     */
    private boolean isApConnecting = false;         //是否正在等待设置AP点的连接结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the receiver is registered, so a broadcast that arrives early
        // finds the fields in place.
        super.onCreate(savedInstanceState);
        UtilTools.setStatusBarColor(this,R.color.apptopbgcolor);
        setContentView(R.layout.activity_wifi_networkconfig);
        initView();
        registerLoginBroadCast();
    }

    @Override
    protected void onResume() {
        // The center progress dialog is prepared here before initVariable, because initVariable's
        // first run shows that dialog at once.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        initVariable();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginBroadCastReceiver);

    }

    private void registerLoginBroadCast() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("DeviceStatusChangeNotifyReflash");
        loginBroadCastReceiver = new InternetRegisterReceiver();

        // From SDK 33 on, the registration passes an explicit not-exported flag. Older versions pass
        // this app's own signature permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginBroadCastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginBroadCastReceiver, intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);

        }
    }

    /**
     * Listens for the device status broadcast. When DeviceStatus is 1 and the mode is 3, it drops
     * the connecting state, closes the tip dialog and fetches the AP list again. A missing extra
     * reads as 0, so nothing happens.
     */
    private class InternetRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionCode = intent.getAction();
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "HomePageRegisterReceiver onReceive() actionCode = " + actionCode);
            switch (actionCode) {
                case "DeviceStatusChangeNotifyReflash":
                    int deviceStatus = intent.getIntExtra("DeviceStatus", 0);
                    boolean isShowTip = false;
                    if (deviceStatus == 1) {
                        // isWiFiModeNotNull guards the getMode call, because the handle exists
                        // only after the first onResume.
                        if (isWiFiModeNotNull()
                        && mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
                            isShowTip = true;
                        }
                    }
                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "HomePageRegisterReceiver onReceive() isShowTip = " + isShowTip);
                    if(isShowTip) {
                        if (tipDialog != null && tipDialog.isShowing()) {
                            // The flag is cleared only when the tip dialog is actually open, that
                            // is, after CONNECT_AP_HANDLER has shown it for a set-AP error.
                            isApConnecting = false;
                            tipDialog.dismiss();
                        }
                        mHandler.sendEmptyMessage(GET_WIRELESSLIST_HANDLER);
                    }
                    break;
            }
        }
    }

    /**
     * On the first run it creates the handle, shows progress and sends the first command; the
     * mode-get success callback then picks what to load. Later runs reuse the mode already cached
     * on the handle: mode 3 reloads the AP list, mode 1 reloads the wired info, and any other mode
     * loads nothing.
     */
    private void initVariable() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "initVariable() isFirstRun = " + isFirstRun);
        if (isFirstRun) {
            if (mWiFiWanInfoHandle == null) {
                mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
            }
            isFirstRun = false;
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            // This is the only call on the first run. All further loading chains off the success
            // callback for COMMAND_SEND_WIFINET_WIFI_MODE_GET.
            mWiFiWanInfoHandle.sendGetWiFiPhymodeCmd(0);
        } else {
            // Returning here leaves the list and the recall handle as they are while a submitted
            // connect is still waiting for its result.
            if (isApConnecting) {
                return;
            }
            if (mWiFiWanInfoHandle != null){
                // The recall is set again on every resume before any command, so this screen's
                // callback gets the results.
                mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
            }
            if(getIsSelectThisInternetMode(3)){
                mHandler.sendEmptyMessage(GET_WIRELESSLIST_HANDLER);
            }else if(getIsSelectThisInternetMode(1)){
                mHandler.sendEmptyMessage(SHOW_PB);
                mWiFiWanInfoHandle.sendGetWiFiwanCmd(1);
            }
        }
    }

    /**
     * Binds the top bar's children through the included layout, then chains into setClickListener
     * and setComponentValue. Those two must run after these lookups, because they use the fields.
     */
    private void initView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "initView()");
        NetConfigTopBarLayout = findViewById(R.id.include_NetConfigView_topBar);
        backBtnIV = NetConfigTopBarLayout.findViewById(R.id.top_tool_back_bt);
        titleTV = NetConfigTopBarLayout.findViewById(R.id.top_tool_title_textview);
        delBtnIV = NetConfigTopBarLayout.findViewById(R.id.top_tool_delete_bt);

        showConnectInfoTitleTV  = findViewById(R.id.tv_NetConfigView_detailInfo_title);

        showConnectAllInfoLayout = findViewById(R.id.ll_all_connectInfo);
        showConnectInfoNoIpTipTV = findViewById(R.id.tv_NetConfigView_detailInfo_noNetTip);
        showConnectInfoLayout = findViewById(R.id.rl_NetConfigView_detailLayout);
        showConnectingStatusPB = findViewById(R.id.pb_NetConfigView_connectTip);
        showConnectedStatusIV = findViewById(R.id.iv_NetConfigView_connectedStatus);
        showConnectSSIDTV = findViewById(R.id.tv_NetConfigView_detailInfo_showSSID);
        showConnectEncrypStatusIV = findViewById(R.id.iv_NetConfigView_encryption);
        showConnectWiFiLevelIV = findViewById(R.id.iv_NetConfigView_WiFiLevel);
        showConnectDetailInfoIV = findViewById(R.id.iv_NetConfigView_connectStatus);


        searchWiFiTipTV = findViewById(R.id.tv_NetConfigView_searchTitle);
        searchStatusLayout = findViewById(R.id.rl_NetConfigView_search);
        showSearchStatusPB = findViewById(R.id.pb_NetConfigView_searchTip);
        refreshWiFiListBtnTV = findViewById(R.id.tv_NetConfigView_refreshBtn);
        wifiListContentLV = findViewById(R.id.lv_NetConfigView_IPList);
        // The delete button of the shared top bar has no use on this screen, so it is hidden but
        // keeps its space.
        delBtnIV.setVisibility(View.INVISIBLE);
        setClickListener();
    }

    private void setClickListener() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "setClickListener()");
        backBtnIV.setOnClickListener(this);
        showConnectDetailInfoIV.setOnClickListener(this);
        refreshWiFiListBtnTV.setOnClickListener(this);
        showConnectDetailInfoIV.setOnClickListener(this);
        wifiListContentLV.setOnItemClickListener(this);
        setComponentValue();
    }

    private void setComponentValue() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "setComponentValue()");
        // The default texts are the wireless ones. showWiredView replaces them once the mode is
        // known to be 1.
        titleTV.setText(Strings.getString(R.string.Settings_Label_Internet_Settings,this));
        showConnectInfoTitleTV.setText(Strings.getString(R.string.WiFiConfigView_Label_Wireless,this));
        showConnectInfoNoIpTipTV.setText(Strings.getString(R.string.WiFiConfigView_Msg_WirelessNoConnect,this));
    }

    /**
     * Puts the screen in wireless layout. If no connected AP is being shown yet, the no-connection
     * tip is shown in its place, so the status area is never blank.
     */
    private void showWirelessView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showWirelessView()");
        showConnectInfoTitleTV.setText(Strings.getString(R.string.WiFiConfigView_Label_Wireless,this));
        showConnectAllInfoLayout.setVisibility(View.VISIBLE);
        showConnectInfoTitleTV.setVisibility(View.VISIBLE);
        searchWiFiTipTV.setText(Strings.getString(R.string.WiFiConfigView_Msg_WirelessSearchTip,this));
        if (showConnectInfoLayout.getVisibility() == View.GONE) {
            showNoConnectWiFiViewChange();
        }
        searchStatusLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole connection-status area and the search bar. The list then shows only the
     * wired rows, titled with the wired label and the config hint in parentheses.
     */
    private void showWiredView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showWiredView()");
        showConnectAllInfoLayout.setVisibility(View.GONE);
        showConnectInfoTitleTV.setVisibility(View.GONE);
        String wiredLabel = Strings.getString(R.string.WiFiConfigView_Label_Wired,this) + "("
                + Strings.getString(R.string.Settings_MSG_Internet_Settings_Confi,this) + ")";
        searchWiFiTipTV.setText(wiredLabel);
        showConnectInfoNoIpTipTV.setVisibility(View.GONE);
        showConnectInfoLayout.setVisibility(View.GONE);
        searchStatusLayout.setVisibility(View.GONE);
    }

    private void showNoConnectWiFiViewChange() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showNoConnectWiFiViewChange()");
        showConnectInfoNoIpTipTV.setVisibility(View.VISIBLE);
        showConnectInfoLayout.setVisibility(View.GONE);
    }

    private void showHaveConnectWiFiViewChange() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showHaveConnectWiFiViewChange()");
        showConnectInfoNoIpTipTV.setVisibility(View.GONE);
        showConnectInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the connected-AP row from the bean. The lock icon shows only when security is not 0.
     * The signal icon comes from the dbm string after stripping "%" and double quotes: for
     * "\"65%\"" the result is 65, which picks intensity 3. An empty string counts as 0, which
     * picks intensity 1. Values 0–20 map to intensity 1, 21–50 to intensity 2 and above 50 to
     * intensity 3. A negative value leaves the previous icon.
     */
    private void setAPDetailInfoShow(WSApInfoBean wsApInfoBean) {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "setAPDetailInfoShow()");
        showConnectSSIDTV.setText(wsApInfoBean.getApInfo().getWifiInfo().getSSID());
        if (wsApInfoBean.getApInfo().getWifiInfo().getSecurity() == 0) {
            showConnectEncrypStatusIV.setVisibility(View.INVISIBLE);
        } else {
            showConnectEncrypStatusIV.setVisibility(View.VISIBLE);
        }
        int intensityLevel = 0;
        String tempStr = wsApInfoBean.getApInfo().getDbm();
        if (!tempStr.isEmpty()) {
            if (tempStr.contains("%")) {
                tempStr = tempStr.replace("%", "");
            }
            if (tempStr.contains("\"")) {
                tempStr = tempStr.replace("\"", "");
            }
            intensityLevel = Integer.parseInt(tempStr);
        }

        if (intensityLevel >= 0 && intensityLevel <= 20) {
            showConnectWiFiLevelIV.setImageResource(R.drawable.ic_settingview_wifi_intensity_1);
        } else if (intensityLevel > 20 && intensityLevel <= 50) {
            showConnectWiFiLevelIV.setImageResource(R.drawable.ic_settingview_wifi_intensity_2);
        } else if (intensityLevel > 50) {
            showConnectWiFiLevelIV.setImageResource(R.drawable.ic_settingview_wifi_intensity_3);
        }
    }

    /**
     * Shows a spinner in place of the status icon and fills the row from the saved AP. The detail
     * button stays disabled until a success or failure view enables it. If nothing is saved, only
     * the spinner changes.
     */
    private void showConnectingWiFiViewChange() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showConnectingWiFiViewChange()");
        showConnectingStatusPB.setVisibility(View.VISIBLE);
        showConnectedStatusIV.setVisibility(View.GONE);
        // CONNECT_AP_HANDLER calls this before showTipDialog, which clears the saved AP. The order
        // matters, or this row would have nothing to display.
        if (getSaveApInfo() != null) {
            setAPDetailInfoShow(getSaveApInfo());
            showConnectDetailInfoIV.setEnabled(false);
        }
    }

    /**
     * Success and failure views differ only in the status icon. Both re-enable the detail button
     * that the connecting view disabled.
     */
    private void showConnectedSuccessWiFiViewChange(WSApInfoBean wsApInfoBean) {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showConnectedSuccessWiFiViewChange()");
        showConnectingStatusPB.setVisibility(View.GONE);
        showConnectedStatusIV.setVisibility(View.VISIBLE);
        showConnectedStatusIV.setImageResource(R.drawable.loginview_connect);
        setAPDetailInfoShow(wsApInfoBean);
        showConnectDetailInfoIV.setEnabled(true);
    }

    private void showConnectedFailWiFiViewChange(WSApInfoBean wsApInfoBean) {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showConnectedFailWiFiViewChange()");
        showConnectingStatusPB.setVisibility(View.GONE);
        showConnectedStatusIV.setVisibility(View.VISIBLE);
        showConnectedStatusIV.setImageResource(R.drawable.ic_settingview_apconnect_fail);
        setAPDetailInfoShow(wsApInfoBean);
        showConnectDetailInfoIV.setEnabled(true);
    }

    /**
     * While a list request is pending, the refresh button is replaced by the spinner, which keeps
     * a second refresh from being started. showCanRefreshWiFiViewChange swaps them back after the
     * list arrives.
     */
    private void showSearchingWiFiViewChange() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showSearchingWiFiViewChange()");
        searchWiFiTipTV.setText(Strings.getString(R.string.WiFiConfigView_Msg_WirelessSearchTip,this));
        showSearchStatusPB.setVisibility(View.VISIBLE);
        refreshWiFiListBtnTV.setVisibility(View.GONE);
    }

    private void showCanRefreshWiFiViewChange() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showCanRefreshWiFiViewChange()");
        searchWiFiTipTV.setText(Strings.getString(R.string.WiFiConfigView_Msg_WirelessSelectTip,this));
        showSearchStatusPB.setVisibility(View.GONE);
        refreshWiFiListBtnTV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_tool_back_bt:                   //返回按键
                finish();
                break;
            case R.id.tv_NetConfigView_refreshBtn:        //刷新数据
                mHandler.sendEmptyMessage(GET_WIRELESSLIST_HANDLER);
                break;
            // Opens details only for an AP pulled out as connected by getApinfoHandle, passing
            // inType 4. Request code 44 is matched in onActivityResult.
            case R.id.iv_NetConfigView_connectStatus:      //已连接AP点详情
                if (curConnectAPInfo != null) {
                    Bundle bundleDetail = new Bundle();
                    bundleDetail.putString("title", curConnectAPInfo.getApInfo().getWifiInfo().getSSID());
                    bundleDetail.putInt("inType", 4);
                    bundleDetail.putSerializable("WSApInfoBean", curConnectAPInfo);
                    Intent intent = new Intent(SmartHDDWiFiConfigActivity.this, SmartHDDWiFiDetailInfoActivity.class);
                    intent.putExtras(bundleDetail);
                    startActivityForResult(intent, 44);
                }
                break;
        }
    }

    /**
     * Row taps go by mode: 3 to the AP handler and 1 to the wired handler. In any other mode, or
     * before the mode is known, a tap does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "onItemClick()");
        if(getIsSelectThisInternetMode(3)){
            wirelessItemClickHandler(parent, view, position, id);
        }else if(getIsSelectThisInternetMode(1)){
            wiredItemClickHandler(parent, view, position, id);
        }
    }

    /**
     * Starts a connect to the tapped AP. It returns early for a row with default 1, and while any
     * row is marked joining. Otherwise it saves the bean and records whether the AP is 5G. An
     * encrypted AP with no stored password gets a password dialog. An open AP, or one with a
     * stored password, is marked joining and sent at once.
     */
    private void wirelessItemClickHandler(AdapterView<?> parent, View view, int position, long id){
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "wirelessItemClickHandler()");
        if (mWiFiWanInfoHandle != null) {
            mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
        }
        // Recorded before the early returns, so restoreApclinckStatus can later reset this row
        // even when no command was sent.
        curAplistPositon = position;
        WSApInfoBean mWSApInfoBean = (WSApInfoBean) parent.getItemAtPosition(position);
        ApInfo apinfo = mWSApInfoBean.getApInfo();
        if (apinfo.getDefault() == 1) {
            return;
        }
        boolean haveJoining = isHaveJoining();
        if (haveJoining)
            return;
        WifiInfo wifiInfo = apinfo.getWifiInfo();
        // The SSID is converted and written back into the bean itself, so the saved AP, the 5G
        // match and the command all use the converted form.
        String SSID = UtilTools.getUTF8CodeInfoFromURL(wifiInfo.getSSID());
        mWSApInfoBean.getApInfo().getWifiInfo().setSSID(SSID);
        setSaveApInfo(mWSApInfoBean);
        WifiApList mWifi5GApList = mWiFiWanInfoHandle.getmWiFiWanApClientHandle().getmWifi5GApList();
        isClick5GAp = isClick5GAp(mWSApInfoBean, mWifi5GApList);
        if (wifiInfo.getSecurity() != 0) {
            if (("").equals(wifiInfo.getPasswd())) {
                SmartWiFiConnectBean newApInfo = new SmartWiFiConnectBean();
                newApInfo.setSSID(SSID);
                SmartHDDInputPWDDialog smartInputWiFiDialog = new SmartHDDInputPWDDialog(this,newApInfo);
                smartInputWiFiDialog.setConnectClickListener(new IConnectClickListener() {
                    @Override
                    public void connectCustomWiFi(SmartWiFiConnectBean smartWiFiConnectBean) {
                        // Only the dialog path sets isApConnecting. The direct paths below do not
                        // set it, and they mark the row joining instead.
                        isApConnecting = true;
                        setApInfoJNI(smartWiFiConnectBean.getPassWord());
                    }
                });
                smartInputWiFiDialog.show();
            } else {
                mWSApInfoBean.setJoin(true);
                if (("").equals(wifiInfo.getPasswd())) {
                    setApInfoJNI("");
                } else {
                    setApInfoJNI(wifiInfo.getPasswd());
                }
                wsApListAdapter.notifyDataSetChanged();
            }
        } else {
            mWSApInfoBean.setJoin(true);
            if (("").equals(wifiInfo.getPasswd())) {
                setApInfoJNI("");
            } else {
                setApInfoJNI(wifiInfo.getPasswd());
            }
            wsApListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the tip dialog once and reuses it afterwards. It is shown only if it is not already
     * showing, and only then is the saved AP cleared, ending that connect attempt.
     */
    private void showTipDialog() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showTipDialog()");
        if (tipDialog == null) {
            tipDialog = new SmartHDDConnectWiFiTipDialog(this);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
            setSaveApInfo(null);
        }
    }

    /**
     * Scans the whole list without stopping early. It returns true if any row has its join flag
     * set, which keeps taps from starting a second connect.
     */
    public boolean isHaveJoining() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "isHaveJoining()");
        boolean isHave = false;
        for (int i = 0; i < mWSApInfoList.size(); i++) {
            if (mWSApInfoList.get(i).isJoin()) {
                isHave = true;
            }
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "isHaveJoining() result = " + isHave);
        return isHave;
    }

    /**
     * Compares the tapped SSID with every SSID in the 5G list, so a name present in both bands
     * counts as 5G. A null list gives false.
     */
    private boolean isClick5GAp(WSApInfoBean checkedApInfo, WifiApList mWifi5GApList) {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "isClick5GAp()");
        boolean isClick5G = false;
        if (mWifi5GApList != null) {
            for (int j = 0; j < mWifi5GApList.getApInfoList().size(); j++) {
                if (checkedApInfo.getApInfo().getWifiInfo().getSSID().equals
                        (mWifi5GApList.getApInfoList().get(j).getWifiInfo().getSSID())) {
                    isClick5G = true;
                }

            }
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "isClick5GAp() result = " + isClick5G);
        return isClick5G;
    }

    /**
     * Sends the saved AP with the given password, so getSaveApInfo must not be null here. The
     * password is converted to URL form and stored into the saved AP's WifiInfo before sending. If
     * isRestartDevice returns false, setAPTime is 1 and the non-5G send passes false. If it
     * returns true, setAPTime is 0 and that send passes true. The 5G send always passes 1 and
     * setAPTime.
     */
    public void setApInfoJNI(String pwd) {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "setApInfoJNI()");
        String resultPWD = UtilTools.getURLCodeInfoFromUTF8(pwd);
        getSaveApInfo().getApInfo().getWifiInfo().setPasswd(resultPWD);
        boolean isNeedReboot = !DeviceWiFiManageHandle.getDeviceWiFiManageHandle().isRestartDevice();
        int setAPTime = isNeedReboot ? 1 : 0;
        mHandler.sendEmptyMessage(SHOW_PB);
        if (isClick5GAp) {
            mWiFiWanInfoHandle.sendSetApInfo5G(getSaveApInfo().getApInfo().getWifiInfo(), 1, setAPTime);
        } else {
            if (setAPTime == 1) {
                mWiFiWanInfoHandle.sendSetApInfo(getSaveApInfo().getApInfo().getWifiInfo(),
                        new WifiWanIP(), 1, setAPTime,false);
            } else {
                mWiFiWanInfoHandle.sendSetApInfo(getSaveApInfo().getApInfo().getWifiInfo(),
                        new WifiWanIP(), 1, setAPTime,true);
            }
        }
    }

    /**
     * Builds the bundle for the wired mode detail screen. The static and DHCP bundles carry the
     * saved AP, which is null unless a wireless tap set it. For example, when PPPOE is not
     * offered, row 0 becomes position 1 and opens the static screen.
     */
    private void wiredItemClickHandler(AdapterView<?> parent, View view, int position, long id){
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "wiredItemClickHandler() position = " + position);
        Bundle bundle = null;
        // Positions, counted as if the PPPOE row were shown, map to 0 PPPOE, 1 static and 2 DHCP.
        // Any other position passes a null bundle on.
        if (!AppVendor.havePPPOEllimit()) {
            position = position + 1;
        }
        switch (position) {
            case 0:     //PPPOE
                bundle = new Bundle();
                bundle.putString("title", Strings.getString(R.string.Settings_Label_PPPOE,this));
                bundle.putInt("inType", 1);
                break;
            case 1:      //static
                bundle = new Bundle();
                bundle.putString("title", Strings.getString(R.string.Settings_Label_Static,this));
                bundle.putInt("inType", 2);
                bundle.putSerializable("WSApInfoBean", getSaveApInfo());
                break;
            case 2:         //dhcp
                bundle = new Bundle();
                bundle.putString("title", Strings.getString(R.string.Settings_Label_DHCP,this));
                bundle.putInt("inType", 3);        //带参数传递
                bundle.putSerializable("WSApInfoBean", getSaveApInfo());
                break;
            default:
                break;
        }
        MainFrameHandleInstance.getInstance().showWiFiConfigDetailActivity(bundle);
    }

    /**
     * Runs for both set-AP success IDs. It clears the connecting state, hides progress, posts a
     * row reset, then rebuilds the rows from the AP client handle's current list and posts a
     * redraw.
     */
    private void setApSuccessHandler() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "setApSuccessHandler()");
        isApConnecting = false;
        mHandler.sendEmptyMessage(HIDE_PB);
        mHandler.sendEmptyMessage(RESTORE_APITEM_STATUS);
        mWifiApList = mWiFiWanInfoHandle.getmWiFiWanApClientHandle().getWifiApList();
        getApinfoHandle();
        mHandler.sendEmptyMessage(UPDATE_WIRELESS_APLIST);
    }

    /**
     * Returns false while the handle or its mode is null, so no mode counts as selected before the
     * mode-get result.
     */
    public boolean getIsSelectThisInternetMode(int ModeType){
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getIsSelectThisInternetMode() mode = " + ModeType);
        return isWiFiModeNotNull() && ModeType == mWiFiWanInfoHandle.getmWifiMode().getMode();
    }

    /**
     * Rebuilds the wired rows from the handle's WAN info. The list is cleared first, so with no
     * info it stays empty. Rows are added in the order PPPOE (only when AppVendor allows it,
     * checked for mode 2), static (checked for mode 0) and DHCP (checked for mode 1).
     */
    private void getWireInfoHandle() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getWireInfoHandle()");
        WifiWanInfo mWifiWanInfo = mWiFiWanInfoHandle.getWifiWanInfo();
        mWSWireList.clear();
        if (mWifiWanInfo == null)
            return;
        if(AppVendor.havePPPOEllimit()){
            WSWireInfoBean mWSWireInfoBean1 = new WSWireInfoBean();
            mWSWireInfoBean1.setWSTitle(Strings.getString(R.string.Settings_Label_PPPOE,this));
            mWSWireInfoBean1.setWSCheck(mWifiWanInfo.getMode() == 2);
            mWSWireList.add(mWSWireInfoBean1);
        }
        WSWireInfoBean mWSWireInfoBean2 = new WSWireInfoBean();
        mWSWireInfoBean2.setWSTitle(Strings.getString(R.string.Settings_Label_Static,this));
        mWSWireInfoBean2.setWSCheck(mWifiWanInfo.getMode() == 0);
        mWSWireList.add(mWSWireInfoBean2);
        WSWireInfoBean mWSWireInfoBean3 = new WSWireInfoBean();
        mWSWireInfoBean3.setWSTitle(Strings.getString(R.string.Settings_Label_DHCP,this));
        mWSWireInfoBean3.setWSCheck(mWifiWanInfo.getMode()== 1);
        mWSWireList.add(mWSWireInfoBean3);
    }

    /**
     * Turns mWifiApList into row beans. Entries with an empty SSID are skipped, and the rest have
     * their SSID decoded for display. The hidden linked AP is added, duplicate names are dropped,
     * the first AP with default 1 or 2 is removed into curConnectAPInfo, and the rest are sorted.
     * If mWifiApList is null, the list is left empty and curConnectAPInfo keeps its previous
     * value.
     */
    private void getApinfoHandle() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getApinfoHandle()");
        mWSApInfoList.clear();
        if (mWifiApList == null) {
            return;
        } else {
            WSApInfoBean mWSApInfoBean;
            for (int i = 0; i < mWifiApList.getApInfoList().size(); i++) {
                mWSApInfoBean = new WSApInfoBean();
                mWSApInfoBean.setApInfo(mWifiApList.getApInfoList().get(i));
                // Every rebuild resets the join flags, so a reload also ends any joining mark left
                // on the old rows.
                mWSApInfoBean.setJoin(false);
                LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "得到的原始AP点SSID名称：" + i + " " +mWSApInfoBean.getApInfo().getWifiInfo().getSSID());
                if(!"".equals(mWSApInfoBean.getApInfo().getWifiInfo().getSSID())) {
                    String showSSID = UtilTools.getInfoUTF8toStr(mWSApInfoBean.getApInfo().getWifiInfo().getSSID());
                    mWSApInfoBean.getApInfo().getWifiInfo().setSSID(showSSID);
                    mWSApInfoList.add(mWSApInfoBean);
                    LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "添加到列表的AP点SSID名称：" + i + " " +mWSApInfoBean.getApInfo().getWifiInfo().getSSID()
                            + " 是否是连接的Ap点" + mWSApInfoBean.getApInfo().getDefault());
                }
            }
            // The link entry is added before deduplication. It is only added when its SSID is
            // absent, so the filter never drops it in favour of a scanned twin.
            addLinkSSIDToList();
            filterListSSIDName();
            // Reset before the scan, so a list with no default 1 or 2 entry makes
            // UPDATE_WIRELESS_APLIST show the no-connection tip.
            curConnectAPInfo = null;
            for (int i = 0; i < mWSApInfoList.size(); i++) {
                mWSApInfoBean = mWSApInfoList.get(i);
                if (mWSApInfoBean.getApInfo().getDefault() == 1
                        || mWSApInfoBean.getApInfo().getDefault() == 2) {
                    curConnectAPInfo = mWSApInfoList.get(i);
                    mWSApInfoList.remove(i);
                    break;
                }
            }
            do_sort(mWSApInfoList);
        }
    }

    //添加APLink信息到AP列表
    private void addLinkSSIDToList() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "addLinkSSIDToList()");
        LinkSSIDInfo mLinkSSIDInfoTemp = mWiFiWanInfoHandle.getmLinkSsidInfo();
        boolean isInListInfo = false;
        if (mLinkSSIDInfoTemp == null) {
            return;
        } else {
            for (int i = 0; i < mWSApInfoList.size(); i++) {
                String wsapSsid = mWSApInfoList.get(i).getApInfo().getWifiInfo().getSSID();
                if (null != mWSApInfoList.get(i).getApInfo()) {
                    if (null != wsapSsid && null != mLinkSSIDInfoTemp.getSSID()) {
                        if (!"".equals(mLinkSSIDInfoTemp.getSSID()) && mLinkSSIDInfoTemp.getSSID().equals(wsapSsid)) {
                            isInListInfo = true;
                            break;
                        }
                    }
                }
            }
            // A match means the linked AP is already a scanned row, so no synthetic row is added
            // and no duplicate is created.
            if (isInListInfo) {
                return;
            } else {
                if (mWiFiWanInfoHandle.getmLinkSsidInfo() != null && 1 == mWiFiWanInfoHandle.getmLinkSsidInfo().getDefault()) {
                    if (mLinkSSIDInfoTemp.getSSID() != null && !"".equals(mLinkSSIDInfoTemp.getSSID())) {
                        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "显示的隐藏AP点SSID名称：" + mLinkSSIDInfoTemp.getSSID() +
                                " 是否是连接的Ap点" + mLinkSSIDInfoTemp.getDefault());
                        WifiInfo linkApInfo = new WifiInfo();
                        linkApInfo.clearValue();
                        linkApInfo.setSSID(mLinkSSIDInfoTemp.getSSID());
                        linkApInfo.setSecurity(mLinkSSIDInfoTemp.getSecurity());
                        linkApInfo.setEncrypType(mLinkSSIDInfoTemp.getEncryptype());
                        linkApInfo.setPasswd(mLinkSSIDInfoTemp.getPasswd());

                        WifiWanIP linkApIp = new WifiWanIP();
                        linkApIp.clearValue();
                        linkApIp.setIP(mLinkSSIDInfoTemp.getIP());
                        linkApIp.setMask(mLinkSSIDInfoTemp.getMask());
                        linkApIp.setGateWay(mLinkSSIDInfoTemp.getGateWay());
                        linkApIp.setDNS1(mLinkSSIDInfoTemp.getDns1());
                        linkApIp.setDNS2(mLinkSSIDInfoTemp.getDns2());

                        ApInfo linkApInfoBean = new ApInfo();
                        linkApInfoBean.clearValue();
                        linkApInfoBean.setDefault(1);
                        linkApInfoBean.setDhcpStatus(mLinkSSIDInfoTemp.getDhcp());
                        linkApInfoBean.setWifiInfo(linkApInfo);
                        linkApInfoBean.setWanIP(linkApIp);

                        WSApInfoBean mWSApInfoBean = new WSApInfoBean();
                        mWSApInfoBean.setApInfo(linkApInfoBean);
                        mWSApInfoBean.setIsCheck("");
                        mWSApInfoBean.setJoin(false);

                        mWSApInfoList.add(mWSApInfoBean);
                    }
                }
            }
        }
    }

    /**
     * Keeps the first row for each SSID, in original order. For example, rows A, B and a second A
     * become A and B, and the second A's data is discarded.
     */
    private void filterListSSIDName() {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "filterListSSIDName()");
        boolean isSameSSID = false;
        List<WSApInfoBean> tempApInfoList = new ArrayList<>();
        for (WSApInfoBean eachApInfo : mWSApInfoList) {
            String curApSSID = eachApInfo.getApInfo().getWifiInfo().getSSID();
            isSameSSID = false;
            for (WSApInfoBean eachApInfoList : tempApInfoList) {
                if (curApSSID.equals(eachApInfoList.getApInfo().getWifiInfo().getSSID())) {
                    isSameSSID = true;
                    break;
                }
            }
            if (tempApInfoList.size() == 0) {
                tempApInfoList.add(eachApInfo);
            } else {
                if (!isSameSSID) {
                    tempApInfoList.add(eachApInfo);
                }
            }
        }
        mWSApInfoList.clear();
        mWSApInfoList.addAll(tempApInfoList);
    }

    /**
     * Sorts by default value in descending order, comparing them as strings. For single-digit
     * values this matches numeric order, so default 2 comes before 1, which comes before 0.
     */
    private void do_sort(List<WSApInfoBean> wSApInfoList) {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "do_sort() wSApInfoListSize = " + wSApInfoList.size());
        if (!wSApInfoList.isEmpty()) {
            Collections.sort(wSApInfoList, new Comparator<WSApInfoBean>() {
                @Override
                public int compare(WSApInfoBean o1, WSApInfoBean o2) {
                    return ("" + o2.getApInfo().getDefault()).compareTo("" + o1.getApInfo().getDefault());
                }
            });
        }
    }

    /**
     * Runs the command result chain. Each success or failure ID either sends the next command or
     * posts a message code to mHandler, so the view updates happen there.
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int commandSendID) {
            LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "mWiFiCmdRecallHandle successRecall() commandSendID = " + commandSendID);
            // Results that arrive before the handle exists are ignored.
            if (mWiFiWanInfoHandle != null && mHandler != null) {
                switch (commandSendID) {
                    case CommandSendID.COMMAND_SEND_WIFINET_WIFI_MODE_GET:
                        // The layout is switched before the next load is chosen, so the wireless
                        // or wired frame is in place when its data arrives.
                        mHandler.sendEmptyMessage(SHOW_WIRELESSORWIRED_VIEW);
                        if (getIsSelectThisInternetMode(3)) {
                            // When the switch is on, the linked SSID is fetched first. Both its
                            // success and its error post GET_WIRELESSLIST_HANDLER, so the AP list
                            // is loaded either way.
                            if (FunctionSwitch.connect_ssid_function_switch) {
                                mHandler.sendEmptyMessage(SHOW_PB);
                                mWiFiWanInfoHandle.sendGetLinkSsid();
                            } else{
                                mHandler.sendEmptyMessage(GET_WIRELESSLIST_HANDLER);
                            }
                        } else if(getIsSelectThisInternetMode(1)){
                            mHandler.sendEmptyMessage(SHOW_PB);
                            mWiFiWanInfoHandle.sendGetWiFiwanCmd(1);
                        }else if(getIsSelectThisInternetMode(2)){
                            mHandler.sendEmptyMessage(SHOW_PB);
                            mWiFiWanInfoHandle.getWiFiWan3GClientHandle().sendGetWifi3G();
                        }
                        break;
                    case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_GET:                  //有线联网信息
                        getWireInfoHandle();
                        mHandler.sendEmptyMessage(UPDATE_WIRED_APLIST);
                        break;
                    // Both set IDs share the same reload, so the 5G and non-5G connects end the
                    // same way.
                    case CommandSendID.COMMAND_SEND_WIFINET_5GAP_LIST_SET:
                    case CommandSendID.COMMAND_SEND_WIFINET_AP_CUR_SET:
                        setApSuccessHandler();
                        break;
                    case CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_GET:          //隐藏的AP点信息
                        mHandler.sendEmptyMessage(GET_WIRELESSLIST_HANDLER);
                        break;
                    case CommandSendID.COMMAND_SEND_WIFINET_AP_LIST_GET:                  //获取AP点列表+联网信息
                        // The list is read from the AP client handle and rebuilt here, before the
                        // message is posted. The handler then only binds and redraws.
                        mWifiApList = mWiFiWanInfoHandle.getmWiFiWanApClientHandle().getWifiApList();
                        getApinfoHandle();
                        mHandler.sendEmptyMessage(UPDATE_WIRELESS_APLIST);
                        break;
                }
            }
        }

        @Override
        public void errorRecall(int commandSendID) {
            long errorCode =0;
            if (mWiFiWanInfoHandle != null) {
                errorCode = mWiFiWanInfoHandle.getErrorCode();
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "mWiFiCmdRecallHandle errorRecall() commandSendID = " + commandSendID + " errorCode = " + errorCode);
            switch (commandSendID) {
                case CommandSendID.COMMAND_SEND_WIFINET_AP_LIST_GET:
                    // For error code 0 or the other listed code, it retries with the unencoded
                    // list request. A list-get failure with any other code posts nothing.
                    if(errorCode == 0 || errorCode == 20100000 ){ //改为获取非加密过的无线列表
                        mHandler.sendEmptyMessage(HIDE_PB);
                        mHandler.sendEmptyMessage(GET_WIRELESSLIST_UNENCODE_HANDLER);
                    }
                    break;
                case CommandSendID.COMMAND_SEND_WIFINET_AP_CUR_SET:
                    // For the listed set-AP codes it goes to CONNECT_AP_HANDLER, which shows the
                    // connecting state and the tip dialog. A later status broadcast is what closes
                    // that dialog.
                    if(errorCode == 20000005 || errorCode == 20000001 ){
                        mHandler.sendEmptyMessage(HIDE_PB);
                        mHandler.sendEmptyMessage(CONNECT_AP_HANDLER);
                    }
                    break;
                case CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_GET:
                    mHandler.sendEmptyMessage(GET_WIRELESSLIST_HANDLER);
                    break;
                case CommandSendID.COMMAND_SEND_WIFINET_5GAP_LIST_GET:
                    mHandler.sendEmptyMessage(GET_WIRELESSLIST_HANDLER);
                    break;
                default:
                    isApConnecting = false;
                    mHandler.sendEmptyMessage(HIDE_PB);
                    mHandler.sendEmptyMessage(RESTORE_APITEM_STATUS);
                    break;
            }

        }
    };

    /**
     * Every view change runs here. Because dispatchMessage is overridden, each code is handled as
     * it is dispatched, on this Handler's thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "mHandler msgWhat = " + msg.what);
            switch (msg.what) {
                case SHOW_PB:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                    break;
                case HIDE_PB:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    break;
                case SHOW_WIRELESSORWIRED_VIEW:                         //确认无线还是有线
                    if (isWiFiModeNotNull() && mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
                        showWirelessView();
                    } else if (isWiFiModeNotNull() && mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
                        showWiredView();
                    }
                    break;
                case GET_WIRELESSLIST_HANDLER:
                    // Progress is shown directly and not through SHOW_PB, so it appears before the
                    // request is sent.
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                    mWiFiWanInfoHandle.getmWiFiWanApClientHandle().sendGetWiFiClientInfoCmd();       //获取可连接无线列表
                    showSearchingWiFiViewChange();
                    break;
                case UPDATE_WIRELESS_APLIST:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    // The AP adapter is created once over mWSApInfoList and then only notified.
                    // The wired adapter shares the same ListView, so whichever was set last is the
                    // one shown.
                    if (wsApListAdapter == null) {
                        wsApListAdapter = new WSApListAdapter(SmartHDDWiFiConfigActivity.this, mWSApInfoList, mHandler);
                        wifiListContentLV.setAdapter(wsApListAdapter);
                    } else {
                        wsApListAdapter.notifyDataSetChanged();
                    }
                    // Default 1 shows the connected-success row, and default 2 shows the failure
                    // row. With no connected AP, the no-connection tip replaces the row.
                    if (curConnectAPInfo != null) {
                        if (curConnectAPInfo.getApInfo().getDefault() == 1) {
                            showHaveConnectWiFiViewChange();
                            showConnectedSuccessWiFiViewChange(curConnectAPInfo);
                        } else if (curConnectAPInfo.getApInfo().getDefault() == 2) {
                            showHaveConnectWiFiViewChange();
                            showConnectedFailWiFiViewChange(curConnectAPInfo);
                        }
                    }else{
                        showNoConnectWiFiViewChange();
                    }
                    showCanRefreshWiFiViewChange();
                    break;
                case UPDATE_WIRED_APLIST:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    if (wsWireListAdapter == null) {
                        wsWireListAdapter = new WSWireListAdapter(SmartHDDWiFiConfigActivity.this, mWSWireList, null);
                        wifiListContentLV.setAdapter(wsWireListAdapter);
                    } else {
                        wsWireListAdapter.notifyDataSetChanged();
                    }
                    break;
                case RESTORE_APITEM_STATUS:           //恢复Aplist列表点击之前状态
                    restoreApclinckStatus();
                    break;
                // Builds the rows again from the cached mWifiApList without a new request. It then
                // shows the connecting row from the saved AP, and opens the tip dialog only while
                // the activity is not finishing.
                case CONNECT_AP_HANDLER:
                    mHandler.sendEmptyMessage(RESTORE_APITEM_STATUS);
                    getApinfoHandle();
                    if (wsApListAdapter == null) {
                        wsApListAdapter = new WSApListAdapter(SmartHDDWiFiConfigActivity.this, mWSApInfoList, mHandler);
                        wifiListContentLV.setAdapter(wsApListAdapter);
                    } else {
                        wsApListAdapter.notifyDataSetChanged();
                    }
                    showHaveConnectWiFiViewChange();
                    showConnectingWiFiViewChange();
                    if (!isFinishing()){
                        showTipDialog();
                    }
                    break;
                case GET_WIRELESSLIST_UNENCODE_HANDLER:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                    mWiFiWanInfoHandle.getmWiFiWanApClientHandle().sendGetWiFiClientInfoUnEncodeCmd();       //获取可连接无线列表-非加密过的无线内容
                    showSearchingWiFiViewChange();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Resets the join state of the last tapped row through the adapter, only in mode 3 and only
     * after a row has been tapped. The AP adapter must exist by then.
     */
    private void restoreApclinckStatus(){
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "restoreApclinckStatus()");
        if(getIsSelectThisInternetMode(3)){
            if (curAplistPositon != -1) {
                wsApListAdapter.restoreJoinStatus(curAplistPositon);
                wsApListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A RESULT_OK for request 44, the detail screen, drops the connected AP. The detail button
     * then does nothing until the next list reload sets it again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "onActivityResult() requestCode = " + requestCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 44:
                    curConnectAPInfo = null;
                    break;
            }
        }
    }

    /**
     * Holds the AP of the connect in progress. The row tap sets it, setApInfoJNI and the
     * connecting view read it, the wired bundles pass it on, and showTipDialog clears it.
     */
    public void setSaveApInfo(WSApInfoBean saveApInfo) {
        this.mSaveApInfo = saveApInfo;
    }

    public WSApInfoBean getSaveApInfo() {
        return mSaveApInfo;
    }

    /**
     * Guards every getMode call, because the handle is null until the first onResume and its mode
     * is null until the device reports it.
     */
    private boolean isWiFiModeNotNull(){
        return mWiFiWanInfoHandle != null && mWiFiWanInfoHandle.getmWifiMode() != null;
    }

}
