/*
 * Shows and edits the WAN settings of a Wi-Fi storage device in one of four modes chosen by the
 * inType extra: 1 for PPPoE, 2 for a static IP, 3 for a dynamic IP, and 4 for a read-only view
 * with a forget-network button. onCreate reads the extras and binds the views. The first onResume
 * picks the visible layout, then either fills the fields from the WAN info handle or sends a get
 * command behind a progress dialog. Device replies arrive through the WiFiCmdRecallHandle
 * callbacks, which post codes to mHandler so the dialog and fields change on the main thread. Text
 * watchers enable the save button as fields change, and onClick validates input and sends the set
 * or clear commands.
 */
package com.SelvoTro.SmartHDDWiFiConnect;

import com.wd.jniwlanconst.CommandSendID;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanPPPOE;
import com.wd.jnibean.taskreceive.RecErrorInfo;

import valsadex.BasicHandleRelated.common.utils.IPAddresValid;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanApClientHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

/**
 * Acts as its own click listener for the back button and both OK buttons. It is also the text
 * watcher for the edit fields registered in initVariable, so one set of callbacks serves both
 * layouts and branches on inType.
 */
public class SmartHDDWiFiDetailInfoActivity extends Activity implements android.view.View.OnClickListener, TextWatcher
{
    private RelativeLayout NetDetailTopBarLayout;
    /**
     * Only one of the two scroll views is visible at a time; setComponentView, initVariable and
     * afterTextChanged always set the pair together.
     */
    private ScrollView dhcpOrDynamicLayout, pppoeContentLayout; // dhcp,动态和静态ip 与pppoe的布局
    private TextView titleTV;


    /**
     * Taken from the WAN info handle. Types 2 and 3 read what the handle already holds, and type 4
     * reads it after a WAN get reply; it can stay null.
     */
    private WifiWanInfo mWifiWanInfo; // 无线获取信息

    /**
     * The confnet views belong to the IP layout and the pppoe views to the PPPoE layout. Each
     * layout has five label and field rows plus an OK button, which is a TextView used as a
     * button.
     */
    private TextView ws_confnet_infoll_firsttv, ws_confnet_infoll_secondtv, ws_confnet_infoll_thridtv,
            ws_confnet_infoll_fourthtv, ws_confnet_infoll_fifthtv, ws_confnet_infoll02_okbtn;
    private EditText ws_confnet_infoll_firstet, ws_confnet_infoll_secondet, ws_confnet_infoll_thridet,
            ws_confnet_infoll_fourthet, ws_confnet_infoll_fifthet;
    private TextView ws_pppoe_infoll_firsttv, ws_pppoe_infoll_secondtv, ws_pppoe_infoll_thridtv,
            ws_pppoe_infoll_fourthtv, ws_pppoe_infoll_fifthtv, ws_pppoe_infoll02_okbtn;
    private EditText ws_pppoe_infoll_firstet, ws_pppoe_infoll_secondet, ws_pppoe_infoll_thridet,
            ws_pppoe_infoll_fourthet, ws_pppoe_infoll_fifthet;
    /**
     * The delete icon is hidden in initView; only the back icon gets a click listener.
     */
    private ColorImageView backBtnIV, delBtnIV;
    /**
     * Screen mode from the inType extra: 1 PPPoE, 2 static IP, 3 dynamic IP, 4 forget network. Any
     * other value, including the 0 that getInt returns when the key is absent, makes initVariable
     * do nothing, though setComponentView still shows the IP layout.
     */
    private int inType = -1;
    private String showTitle; // 标题
    /**
     * Set to false by the first initVariable, so the layout setup and device commands run once
     * rather than on every onResume.
     */
    private boolean isFirtRun = true;

    /**
     * Holds the IP, mask, gateway and two DNS values that the IP layout shows and sends.
     * sendWifiIP stores the edited values here before viewSendCommand passes it to the handle.
     */
    private WifiWanIP mWifiWanIP = null;
    /**
     * Message codes for mHandler; every code except SHOW_PB hides the center progress dialog.
     */
    private final int SHOW_PB = 1, HIDE_PB = 2, GET_PPPOE_INFO_HANDLER = 3, UPDATA_WIRELESS_INFO = 4;

    /** 接收到指令的Handler **/
    private Handler mHandler = new Handler()
    {
        // The Handler is created with the activity on the main thread, so these cases run there.
        // This lets the command callbacks post codes instead of touching views directly.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
            case SHOW_PB:
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                break;
            case HIDE_PB:
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                break;
            case GET_PPPOE_INFO_HANDLER:
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                // errorRecall also posts this code after a failed PPPoE get, so loadPPPOEUI works
                // from whatever the handle holds.
                loadPPPOEUI();
                break;
            case UPDATA_WIRELESS_INFO:
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                // Reloads the fields from mWifiWanIP, which successRecall refreshed just before
                // posting this code.
                loadStaticUI();
            default:
                break;
            }
        }
    };
    // WiFi相关指令管理
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle()
    {

        // Called by the WAN info handle when a command succeeds. View changes go through mHandler,
        // while finish and setResult are called directly from here.
        @Override
        public void successRecall(int commandSendID)
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "mWiFiCmdRecallHandle successRecall() commandSendID = " + commandSendID);
            switch (commandSendID)
            {
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_GET: // 获取WAN口信息
                // Refreshes the cached info. When the reply holds none, mWifiWanIP keeps its
                // earlier value, and loadStaticUI then shows that value or does nothing if it is
                // still null.
                mWifiWanInfo = mWiFiWanInfoHandle.getWifiWanInfo();
                if (mWifiWanInfo != null)
                {
                    mWifiWanIP = mWifiWanInfo.getWanIP();
                }
                mHandler.sendEmptyMessage(UPDATA_WIRELESS_INFO);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_SET: // 设置WAN口,保存设置
                mHandler.sendEmptyMessage(HIDE_PB);
                // A successful WAN set closes the screen without setting a result code.
                finish();
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_PPPOE_GET: // 获取PPPOE信息
                mHandler.sendEmptyMessage(GET_PPPOE_INFO_HANDLER);
                break;
            case CommandSendID.COMMAND_SEND_WIFINET_WIFI_DEV_RESTART: // 设置PPPOE信息
                mHandler.sendEmptyMessage(HIDE_PB);
                // Clears the shared manager's stored values, then reports RESULT_OK to the caller
                // and closes the screen.
                DeviceWiFiManageHandle.getDeviceWiFiManageHandle().clearValue(); // 清除所有信息
                setResult(Activity.RESULT_OK);
                finish();

                break;
            case CommandSendID.COMMAND_SEND_WIFINET_PWD_CLEAR_SET: // 发送忘记指令
                // Once the clear command succeeds, the AP client handle is asked to send its
                // forget request. This case has no break and reaches default, which only breaks.
                mWiFiWanApClientHandle.sendActivityForgetAp();
            default:
                break;
            }
        }

        @Override
        public void errorRecall(int commandSendID)
        {
            // errorCode is used only for the log line. When the AP client handle exists (only type
            // 4 creates it), its error info wins, and the WAN info handle's code is read only when
            // that handle is null. If the AP handle has no error info, the code stays 0.
            long errorCode = 0;
            // 优先以AP的错误码为主
            if (mWiFiWanApClientHandle != null)
            {
                RecErrorInfo errorInfo = mWiFiWanApClientHandle.getErrorInfo();
                if (errorInfo != null)
                {
                    errorCode = errorInfo.getErrCode();
                }

            }
            else if (mWiFiWanInfoHandle != null)
            {
                errorCode = mWiFiWanInfoHandle.getErrorCode();
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "mWiFiCmdRecallHandle errorRecall() commandSendID = " + commandSendID
                + " errorCode = " + errorCode);
            // Every failure hides the dialog and leaves the screen open.
            mHandler.sendEmptyMessage(HIDE_PB);
            // A failed PPPoE get still runs loadPPPOEUI, which returns early when the handle holds
            // no PPPoE record.
            if (commandSendID == CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_PPPOE_GET) // 获取PPPOE信息
            {
                mHandler.sendEmptyMessage(GET_PPPOE_INFO_HANDLER);
            }
        }

    };
    // WiFi相关指令管理
    private WiFiWanInfoHandle mWiFiWanInfoHandle;
    /**
     * Created only in the type 4 branch of initVariable. It is used by onClick for the clear
     * command and by errorRecall for its error code.
     */
    private WiFiWanApClientHandle mWiFiWanApClientHandle;
    /**
     * Read from the WSApInfoBean extra. It supplies the SSID and default flag for the clear
     * command, the DHCP status for isStaticWifiMode and the Wi-Fi info for sendSetApInfo.
     */
    private WSApInfoBean mWSApInfoBean; // WS信息

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_detailinfo);
        // Extras must be read before initView, because setComponentView inside it uses showTitle
        // and inType to pick the labels and the button text.
        getBundleData();
        initView();// 初始化控件
    }

    private void getBundleData()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getBundleData()");
        // The launching intent must carry extras. Absent keys give 0 for inType and null for the
        // title and the bean.
        Bundle mBundle = getIntent().getExtras();
        showTitle = mBundle.getString("title");
        inType = mBundle.getInt("inType");
        mWSApInfoBean = (WSApInfoBean) mBundle.getSerializable("WSApInfoBean");
    }

    @Override
    protected void onResume()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "onResume()");
        // On each resume this registers the screen as the current context and rebuilds the center
        // progress dialog, marking it not cancelable, before initVariable may show it.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        MainFrameHandleInstance.getInstance().getmCenterProgressWin().setCancelable(false);
        // initVariable needs the views bound by initView and the dialog prepared just above, since
        // several of its branches post SHOW_PB.
        initVariable();
        super.onResume();
    }

    private void initVariable()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "initVariable() inType = " + inType);
        if (isFirtRun)
        {
            isFirtRun = false;
            // Takes the WAN info handle from the shared manager and registers mWiFiCmdRecallHandle
            // for replies; every branch below relies on this handle.
            if (mWiFiWanInfoHandle == null)
            {
                mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(
                    mWiFiCmdRecallHandle);
            }
            switch (inType)
            {
            // PPPoE sends a get with argument 1 and shows the dialog. The reply posts
            // GET_PPPOE_INFO_HANDLER, and the setText calls in loadPPPOEUI then fire the watchers
            // added here. The three text fields are set to the plain text class, replacing any
            // input type the layout gave them.
            case 1: // pppoe
                dhcpOrDynamicLayout.setVisibility(View.GONE);
                pppoeContentLayout.setVisibility(View.VISIBLE);
                mWiFiWanInfoHandle.sendGetWiFiWanPppoeCmd(1);
                mHandler.sendEmptyMessage(SHOW_PB);
                addPppoeTextchangeListener();
                ws_pppoe_infoll_firstet.setInputType(InputType.TYPE_CLASS_TEXT);
                ws_pppoe_infoll_secondet.setInputType(InputType.TYPE_CLASS_TEXT);
                ws_pppoe_infoll_thridet.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            // Static IP sends no get; the fields come from the info the handle already holds.
            case 2: // 静态ip连接
                dhcpOrDynamicLayout.setVisibility(View.VISIBLE);
                pppoeContentLayout.setVisibility(View.GONE);
                mWifiWanInfo = mWiFiWanInfoHandle.getWifiWanInfo();
                if (mWifiWanInfo != null)
                {
                    mWifiWanIP = mWifiWanInfo.getWanIP();
                }
                // Watchers are added before loadStaticUI, so its setText calls run onTextChanged.
                // The mode check below then overrides whatever enabled state that left on the save
                // button.
                addTextchangeListener();
                loadStaticUI();
                // The mode codes noted in loadDHCPUI give 0 as automatic IP, so save starts
                // disabled in that mode and enabled otherwise. Later edits enable it only while
                // some field differs from mWifiWanIP.
                if (mWifiWanInfo.getMode() == 0)
                {
                    ws_confnet_infoll02_okbtn.setEnabled(false);
                }
                else
                {
                    ws_confnet_infoll02_okbtn.setEnabled(true);
                }
                break;
            // In the forget-network view all five IP fields are read-only and the button is
            // enabled from the start; setComponentView gave it the forget label.
            case 4:
                dhcpOrDynamicLayout.setVisibility(View.VISIBLE);
                pppoeContentLayout.setVisibility(View.GONE);
                ws_confnet_infoll_firstet.setEnabled(false);
                ws_confnet_infoll_secondet.setEnabled(false);
                ws_confnet_infoll_thridet.setEnabled(false);
                ws_confnet_infoll_fourthet.setEnabled(false);
                ws_confnet_infoll_fifthet.setEnabled(false);
                ws_confnet_infoll02_okbtn.setEnabled(true);

                if (mWiFiWanApClientHandle == null)
                {
                    // Reaches the AP client handle through the manager's WAN info handle and keeps
                    // it for the clear command in onClick.
                    mWiFiWanApClientHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                        .instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle).getmWiFiWanApClientHandle();
                }
                mHandler.sendEmptyMessage(SHOW_PB);
                // The WAN get reply makes successRecall refresh mWifiWanIP and post
                // UPDATA_WIRELESS_INFO, which fills the disabled fields.
                mWiFiWanInfoHandle.sendGetWiFiwanCmd(1);
                break;
            // In dynamic IP the fields are read-only. loadDHCPUI blanks them when the device is in
            // mode 0 and otherwise shows the stored values.
            case 3: // 动态IP获取
                dhcpOrDynamicLayout.setVisibility(View.VISIBLE);
                pppoeContentLayout.setVisibility(View.GONE);
                mWifiWanInfo = mWiFiWanInfoHandle.getWifiWanInfo();
                if (mWifiWanInfo != null)
                {
                    mWifiWanIP = mWifiWanInfo.getWanIP();
                }
                loadDHCPUI();
                // Save is disabled for mode 1 and enabled for every other mode, including 0.
                // onClick then calls viewSendCommand with the current mWifiWanIP, and the wanType
                // chosen there for this type is 1.
                if (mWifiWanInfo.getMode() == 1)
                {
                    ws_confnet_infoll02_okbtn.setEnabled(false);
                }
                else
                {
                    ws_confnet_infoll02_okbtn.setEnabled(true);
                }
                break;
            default:
                break;
            }

        }
    }

    // 初始化控件
    private void initView()
    {
        // Looks views up inside their container layouts. The delete button is made INVISIBLE, so
        // it keeps its space in the top bar.
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "initView()");
        // topbar
        NetDetailTopBarLayout = (RelativeLayout) findViewById(R.id.include_WiFiDetailView_topBar);
        titleTV = (TextView) NetDetailTopBarLayout.findViewById(R.id.top_tool_title_textview);
        backBtnIV = (ColorImageView) NetDetailTopBarLayout.findViewById(R.id.top_tool_back_bt);
        delBtnIV = (ColorImageView) NetDetailTopBarLayout.findViewById(R.id.top_tool_delete_bt);
        delBtnIV.setVisibility(View.INVISIBLE);
        // dhcp或动态IP或静态ip布局
        dhcpOrDynamicLayout = (ScrollView) findViewById(R.id.include_WiFiDetailView_Content);
        ws_confnet_infoll_firstet = (EditText) dhcpOrDynamicLayout.findViewById(R.id.ws_confnet_infoll_firstet);
        ws_confnet_infoll_secondet = (EditText) dhcpOrDynamicLayout.findViewById(R.id.ws_confnet_infoll_secondet);
        ws_confnet_infoll_thridet = (EditText) dhcpOrDynamicLayout.findViewById(R.id.ws_confnet_infoll_thridet);
        ws_confnet_infoll_fourthet = (EditText) dhcpOrDynamicLayout.findViewById(R.id.ws_confnet_infoll_fourthet);
        ws_confnet_infoll_fifthet = (EditText) dhcpOrDynamicLayout.findViewById(R.id.ws_confnet_infoll_fifthet);
        ws_confnet_infoll_firsttv = (TextView) dhcpOrDynamicLayout.findViewById(R.id.ws_confnet_infoll_firsttv);
        ws_confnet_infoll_secondtv = (TextView) dhcpOrDynamicLayout.findViewById(R.id.ws_confnet_infoll_secondtv);
        ws_confnet_infoll_thridtv = (TextView) dhcpOrDynamicLayout.findViewById(R.id.ws_confnet_infoll_thridtv);
        ws_confnet_infoll_fourthtv = (TextView) dhcpOrDynamicLayout.findViewById(R.id.ws_confnet_infoll_fourthtv);
        ws_confnet_infoll_fifthtv = (TextView) dhcpOrDynamicLayout.findViewById(R.id.ws_confnet_infoll_fifthtv);
        ws_confnet_infoll02_okbtn = (TextView) dhcpOrDynamicLayout.findViewById(R.id.ws_confnet_infoll02_okbtn);

        // pppoe布局
        pppoeContentLayout = (ScrollView) findViewById(R.id.include_WiFiDetailView_pppoe_Content);
        ws_pppoe_infoll_firstet = (EditText) pppoeContentLayout.findViewById(R.id.ws_pppoe_infoll_firstet);
        ws_pppoe_infoll_secondet = (EditText) pppoeContentLayout.findViewById(R.id.ws_pppoe_infoll_secondet);
        ws_pppoe_infoll_thridet = (EditText) pppoeContentLayout.findViewById(R.id.ws_pppoe_infoll_thridet);
        ws_pppoe_infoll_fourthet = (EditText) pppoeContentLayout.findViewById(R.id.ws_pppoe_infoll_fourthet);
        ws_pppoe_infoll_fifthet = (EditText) pppoeContentLayout.findViewById(R.id.ws_pppoe_infoll_fifthet);
        ws_pppoe_infoll_firsttv = (TextView) pppoeContentLayout.findViewById(R.id.ws_pppoe_infoll_firsttv);
        ws_pppoe_infoll_secondtv = (TextView) pppoeContentLayout.findViewById(R.id.ws_pppoe_infoll_secondtv);
        ws_pppoe_infoll_thridtv = (TextView) pppoeContentLayout.findViewById(R.id.ws_pppoe_infoll_thridtv);
        ws_pppoe_infoll_fourthtv = (TextView) pppoeContentLayout.findViewById(R.id.ws_pppoe_infoll_fourthtv);
        ws_pppoe_infoll_fifthtv = (TextView) pppoeContentLayout.findViewById(R.id.ws_pppoe_infoll_fifthtv);
        ws_pppoe_infoll02_okbtn = (TextView) pppoeContentLayout.findViewById(R.id.ws_pppoe_info_okbtn);

        ws_confnet_infoll02_okbtn.setOnClickListener(this);
        ws_pppoe_infoll02_okbtn.setOnClickListener(this);
        // Both OK buttons start disabled; initVariable or the text watchers enable the one in use.
        ws_confnet_infoll02_okbtn.setEnabled(false);
        ws_pppoe_infoll02_okbtn.setEnabled(false);

        backBtnIV.setOnClickListener(this);

        // On API 21 and up the IP button's label keeps its case as given; older versions keep the
        // layout's setting.
        if (Build.VERSION.SDK_INT >= 21)
        {
            ws_confnet_infoll02_okbtn.setAllCaps(false);
        }
        // The labels depend on inType and showTitle, so this call must follow getBundleData.
        setComponentView();
    }

    // 添加文本改变的监听事件
    private void addTextchangeListener()
    {
        // Used only by the static IP branch; each change reruns the comparison in onTextChanged.
        ws_confnet_infoll_firstet.addTextChangedListener(this);
        ws_confnet_infoll_secondet.addTextChangedListener(this);
        ws_confnet_infoll_thridet.addTextChangedListener(this);
        ws_confnet_infoll_fourthet.addTextChangedListener(this);
        ws_confnet_infoll_fifthet.addTextChangedListener(this);
    }

    // 添加文本改变的监听事件(pppoe)
    private void addPppoeTextchangeListener()
    {
        // Used only by the PPPoE branch; afterTextChanged then enables save while the first two
        // fields are non-empty.
        ws_pppoe_infoll_firstet.addTextChangedListener(this);
        ws_pppoe_infoll_secondet.addTextChangedListener(this);
        ws_pppoe_infoll_thridet.addTextChangedListener(this);
        ws_pppoe_infoll_fourthet.addTextChangedListener(this);
        ws_pppoe_infoll_fifthet.addTextChangedListener(this);
    }

    // 设置控件显示文本
    private void setComponentView()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "setComponentView()");
        titleTV.setText(showTitle); // 设置标题栏
        // Type 1 shows the PPPoE labels; every other type, including unknown ones, shows the IP
        // labels.
        if (inType == 1)
        {
            dhcpOrDynamicLayout.setVisibility(View.GONE);
            pppoeContentLayout.setVisibility(View.VISIBLE);
            ws_pppoe_infoll_firsttv.setText(Strings.getString(R.string.Settings_Label_PPPOE_User_Name, this));
            ws_pppoe_infoll_secondtv.setText(Strings.getString(R.string.Settings_Label_PPPOE_PassWord, this));
            ws_pppoe_infoll_thridtv.setText(Strings.getString(R.string.Settings_Label_PPPOE_Serve, this));
            ws_pppoe_infoll_fourthtv.setText(Strings.getString(R.string.Settings_Label_Frist_DNS, this));
            ws_pppoe_infoll_fifthtv.setText(Strings.getString(R.string.Settings_Label_Second_DNS, this));
        }
        else
        {
            dhcpOrDynamicLayout.setVisibility(View.VISIBLE);
            pppoeContentLayout.setVisibility(View.GONE);
            ws_confnet_infoll_firsttv.setText(Strings.getString(R.string.Settings_Label_IP, this));
            ws_confnet_infoll_secondtv.setText(Strings.getString(R.string.Settings_Label_Mask, this));
            ws_confnet_infoll_thridtv.setText(Strings.getString(R.string.Settings_Label_GateWay, this));
            ws_confnet_infoll_fourthtv.setText(Strings.getString(R.string.Settings_Label_Frist_DNS, this));
            ws_confnet_infoll_fifthtv.setText(Strings.getString(R.string.Settings_Label_Second_DNS, this));

        }
        // Only type 4 gets the forget label, and only on the IP layout's button; in that case the
        // PPPoE button keeps its layout text.
        if (inType != 4)
        {
            ws_confnet_infoll02_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, this));
            ws_pppoe_infoll02_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, this));
        }
        else
        {
            ws_confnet_infoll02_okbtn.setText(Strings.getString(R.string.Settings_forget_this_network, this));
        }
    }

    @Override
    public void onClick(View view)
    {
        // Both OK buttons share one branch. The action that runs depends on inType, not on which
        // button was tapped.
        switch (view.getId())
        {
        case R.id.top_tool_back_bt:
            finish(); // 退出
            break;
        case R.id.ws_confnet_infoll02_okbtn:
        case R.id.ws_pppoe_info_okbtn:
        {
            switch (inType)
            {
            case 1:
                setPppoe(); // 设置pppoe
                break;
            case 4:
                // Type 4 asks the AP client handle to clear the AP named by the bean's SSID,
                // together with its default flag. Success then leads to the forget request in
                // successRecall.
                mWiFiWanApClientHandle.sendWiFiClientClearCmd(mWSApInfoBean.getApInfo().getWifiInfo().getSSID(),
                    mWSApInfoBean.getApInfo().getDefault());
                mHandler.sendEmptyMessage(SHOW_PB);
                break;
            case 3:
                // Type 3 sends mWifiWanIP as loaded, without reading the read-only fields.
                viewSendCommand();// 视图请求指令
                break;
            case 2:
                sendWifiWanInfo(); // 发送无线信息
                break;
            default:
                break;
            }
            break;
        }
        default:
            break;
        }
    }

    // 加载pppoe
    private void loadPPPOEUI()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "loadPPPOEUI()");
        // If the handle has no PPPoE record, nothing is filled. The fields keep their text, and
        // save stays disabled until the user types.
        if (mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE() == null)
        {
            return;
        }
        ws_pppoe_infoll_firstet.setText(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getName());
        // The stored password goes through UtilTools.changeSecurityPwd before it is shown.
        String PwdStr = UtilTools.changeSecurityPwd(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getPwd());
        ws_pppoe_infoll_secondet.setText(PwdStr);
        ws_pppoe_infoll_thridet.setText(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getServerName());
        ws_pppoe_infoll_fourthet.setText(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS1());
        String showDns2= mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS2();
        if (showDns2.equals("0.0.0.0"))
        {
            showDns2="";
        }
        ws_pppoe_infoll_fifthet.setText(showDns2);
    }
    // 加载静态
    private void loadStaticUI()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "loadStaticUI() mWifiWanIP = " + mWifiWanIP);
        if (mWifiWanIP != null)
        {
            String ip = getShowContent(mWifiWanIP.getIP());
            String subnet = getShowContent(mWifiWanIP.getMask());
            String gateWay = getShowContent(mWifiWanIP.getGateWay());
            String first = getShowContent(mWifiWanIP.getDNS1());
            String ecd = getShowContent(mWifiWanIP.getDNS2());
            ws_confnet_infoll_firstet.setText(ip);
            ws_confnet_infoll_secondet.setText(subnet);
            ws_confnet_infoll_thridet.setText(gateWay);
            ws_confnet_infoll_fourthet.setText(first);
            ws_confnet_infoll_fifthet.setText(ecd);
        }
    }

    private String getShowContent(String value)
    {
        if (value.equals("0.0.0.0"))
        {
            return "";
        }
        return value;
    }

    // 加载dhcp 或动态的ui
    private void loadDHCPUI()
    {
        // Disables all five fields first, so dynamic mode is display only. With a null
        // mWifiWanInfo the fields keep whatever text they had.
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "loadDHCPUI() mWifiWanInfo = " + mWifiWanInfo);
        ws_confnet_infoll_firstet.setEnabled(false);
        ws_confnet_infoll_secondet.setEnabled(false);
        ws_confnet_infoll_thridet.setEnabled(false);
        ws_confnet_infoll_fourthet.setEnabled(false);
        ws_confnet_infoll_fifthet.setEnabled(false);
        if (null != mWifiWanInfo)
        {

            if (mWifiWanInfo.getMode() == 0) // 0:自动获取ip,1：静态ip,2:pppoe;
            {
                initEdittextContent(); // 清除editText内容
            }
            else
            {
                LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "loadDHCPUI() 设置显示信息");
                loadStaticUI();
            }
        }
    }

    /**
     * Blanks all five IP fields for a device in automatic mode.
     */
    private void initEdittextContent()
    {
        ws_confnet_infoll_firstet.setText("");
        ws_confnet_infoll_secondet.setText("");
        ws_confnet_infoll_thridet.setText("");
        ws_confnet_infoll_fourthet.setText("");
        ws_confnet_infoll_fifthet.setText("");
    }

    // 设置pppoe
    private void setPppoe()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "setPppoe()");
        // ip and subnet hold the first two PPPoE fields, trimmed; setComponentView labels them as
        // user name and password.
        String ip = ws_pppoe_infoll_firstet.getText().toString().trim();
        String subnet = ws_pppoe_infoll_secondet.getText().toString().trim();
        String gateWay = ws_pppoe_infoll_thridet.getText().toString();
        String first = ws_pppoe_infoll_fourthet.getText().toString();
        String ecd = ws_pppoe_infoll_fifthet.getText().toString();

        String errorMsg = "";
        // If either field is empty, the PPPoE error toast shows and nothing is sent; for example,
        // a name with an empty password fails here.
        if (ip.equals("") || subnet.equals(""))
        {
        	errorMsg = Strings.getString(R.string.Settings_MSG_WiFi_PPPOE_Error,this);
        }
        if (errorMsg.equals(""))
        {
            // Without a WAN info handle the method returns silently, with no toast and no dialog.
            if (null == mWiFiWanInfoHandle)
            {
                return;
            }
            // Creates the PPPoE record when the handle has none, so the setters below always have
            // a target.
            if (mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE() == null)
            {
                mWiFiWanInfoHandle.getWifiWanInfoPPPOE().setWanPPPOE(new WifiWanPPPOE());
            }
            mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setName(ip);
            mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setPwd(subnet);
            // Sets mode 2 on the handle's PPPoE info before the set command goes out.
            mWiFiWanInfoHandle.getWifiWanInfoPPPOE().setMode(2);
            // Shows the dialog just before sending; errorRecall hides it if the command fails.
            mHandler.sendEmptyMessage(SHOW_PB);
            mWiFiWanInfoHandle.sendSetWifiwanPoppoe();
        }
        else
        {
            UtilTools.showToast(this, errorMsg);
        }
    }
    private void sendWifiWanInfo()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "sendWifiWanInfo()");
        // Validation runs first. Values that differ from mWifiWanIP are then sent, and unchanged
        // values are still sent when isStaticWifiMode reports static. For example, fields
        // identical to mWifiWanIP with the handle in Wi-Fi mode 1 are sent anyway, while the same
        // fields in mode 2 send nothing.
        String ip = ws_confnet_infoll_firstet.getText().toString().trim();
        String subnet = ws_confnet_infoll_secondet.getText().toString().trim();
        String gateWay = ws_confnet_infoll_thridet.getText().toString();
        String first = ws_confnet_infoll_fourthet.getText().toString();
        String ecd = ws_confnet_infoll_fifthet.getText().toString();
        String errorMsg = isCanSettingStatic(ip, subnet, gateWay, first, ecd);
        if (errorMsg.equals("")) // 没有错误
        {
            boolean isCan = isCanSaveIpSetting(ip, subnet, gateWay, first, ecd); // 是否可以保存
            if (isCan)
            {
                sendWifiIP(ip, subnet, gateWay, first, ecd);
            }
            else
            {
                boolean isst = isStaticWifiMode(); // 是否是静态ip
                if (isst)
                {
                    sendWifiIP(ip, subnet, gateWay, first, ecd);
                }
            }
        }
        else
        {
            UtilTools.showToast(this, errorMsg);
        }
    }

    //判断是否可以设置静态连接
    public String isCanSettingStatic(String ip, String subnet, String gateWay, String first, String ecd)
    {
        // Checks the fields in the order IP, mask, gateway, first DNS, second DNS, and returns the
        // first problem's message or an empty string when all pass. Empty IP, mask and gateway
        // each get their own empty-field message. The mask is checked with the isStrError flag set
        // to true and the others with false.
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "isCanSettingStatic()");
        if (ip.equals(""))
        {
            return Strings.getString(R.string.Settings_MSG_IP_Errors_Empty, this);
        }
        if (IPAddresValid.isStrError(ip, false))
        {
            return Strings.getString(R.string.Settings_MSG_IP_Errors, this);
        }
        if (subnet.equals(""))
        {
            return Strings.getString(R.string.Settings_MSG_Mask_Error_Empty, this);
        }
        else
        {
            if (IPAddresValid.isStrError(subnet, true))
            {
                return Strings.getString(R.string.Settings_MSG_Mask_Error, this);
            }
        }
        if (gateWay.equals(""))
        {
            return Strings.getString(R.string.Settings_MSG_Gateway_Error_Empty, this);
        }
        else
        {
            if (IPAddresValid.isStrError(gateWay, false))
            {
                return Strings.getString(R.string.Settings_MSG_Gateway_Error, this);
            }
        }
        // The first DNS result is only held here, so an invalid second DNS is reported ahead of
        // it. An empty first DNS with a second DNS that isStrError rejects returns the
        // alternate-DNS error. An empty first DNS with an empty second DNS returns the empty-DNS
        // prompt. An empty second DNS on its own is accepted.
        String dnsMsg;
        if (first.equals(""))
        {
            dnsMsg = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt_Empty,this);
        }
        else
        {
        	if (IPAddresValid.isStrError(first, false)){
                dnsMsg = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt, this);
        	}else{
                dnsMsg = "";
        	}
           
        }
        // 备用DNS的错误优先提示
        if (!ecd.equals(""))
        {
            if (IPAddresValid.isStrError(ecd, false))
            {
                return Strings.getString(R.string.Settings_MSG_DNS_Alter_Error_Prompt, this);
            }
        }
        return dnsMsg;
    }
    public boolean isCanSaveIpSetting(String ip, String subnet, String gateWay, String first, String ecd)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "isCanSaveIpSetting()");
        boolean ischange = false;
        if (!ip.equals(mWifiWanIP.getIP()))
        {
            ischange = true;
        }
        if (!subnet.equals(mWifiWanIP.getMask()))
        {
            ischange = true;
        }
        if (!gateWay.equals(mWifiWanIP.getGateWay()))
        {
            ischange = true;
        }
        if (!first.equals(mWifiWanIP.getDNS1()))
        {
            ischange = true;
        }
        if (!ecd.equals(mWifiWanIP.getDNS2()))
        {
            ischange = true;
        }
        return ischange;
    }

    // 判断是否是静态模式
    public boolean isStaticWifiMode()
    {
        // Returns true in two cases: the handle's Wi-Fi mode is 3 and the bean's DHCP status is
        // non-zero, or the mode is 1. Any other mode gives false.
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "isStaticWifiMode()");
        boolean isst = false;
        if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3)
        {
            if (mWSApInfoBean.getApInfo().getDhcpStatus() != 0)
            {
                isst = true;
            }
        }
        else
        {
            if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1)
            {
                if (mWiFiWanInfoHandle.getmWifiMode().getMode() != 0)
                {
                    isst = true;
                }
            }
        }
        return isst;
    }

    private void sendWifiIP(String ip, String subnet, String gateWay, String first, String ecd)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "sendWifiIP()");
        // Stores the field values into mWifiWanIP, which viewSendCommand then sends.
        mWifiWanIP.setValue(ip, subnet, gateWay, first, ecd);
        viewSendCommand();
    }

    public void viewSendCommand()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "viewSendCommand() inType = " + inType);
        // Chooses the command by the handle's Wi-Fi mode. Mode 3 sends the AP's Wi-Fi info with
        // mWifiWanIP through sendSetApInfo, mode 1 sends mWifiWanIP as a WAN set, and any other
        // mode sends nothing and shows no dialog.
        if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3)
        {
            DeviceWiFiManageHandle.getDeviceWiFiManageHandle().isRestartDevice();
            mWiFiWanInfoHandle.sendSetApInfo(mWSApInfoBean.getApInfo().getWifiInfo(), mWifiWanIP, 1, 0, true);
            mHandler.sendEmptyMessage(SHOW_PB);
        }
        else
        {
            if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1)
            {
                int wanType;
                // wanType is 0 for the static screen (type 2) and 1 otherwise, so the dynamic
                // screen (type 3) sends 1.
                if (inType == 2)
                {
                    wanType = 0;
                }
                else
                {
                    wanType = 1;
                }
                mWiFiWanInfoHandle.sendSetWiFiwanCmd(mWifiWanIP, wanType);
                mHandler.sendEmptyMessage(SHOW_PB);
            }
        }
    }

    // editText 文本改变时，函数里只适合来相关文本图标的变化
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Runs on every edit of a watched field, including the setText calls in loadStaticUI. Only
        // type 2 acts, enabling save exactly when some field differs from mWifiWanIP.
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "onTextChanged()");
        if (inType == 2)
        {
            String ip = ws_confnet_infoll_firstet.getText().toString().trim();
            String subnet = ws_confnet_infoll_secondet.getText().toString().trim();
            String gateWay = ws_confnet_infoll_thridet.getText().toString();
            String first = ws_confnet_infoll_fourthet.getText().toString();
            String ecd = ws_confnet_infoll_fifthet.getText().toString();
            boolean isCan = isCanSaveIpSetting(ip, subnet, gateWay, first, ecd);
            if (isCan)
            {
                ws_confnet_infoll02_okbtn.setEnabled(true);
            }
            else
            {
                ws_confnet_infoll02_okbtn.setEnabled(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // PPPoE watchers land here after each edit. Save is enabled only when the trimmed name and
        // password fields are both non-empty, so a name of only spaces leaves it disabled. The
        // layout visibility is reapplied on every edit.
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "afterTextChanged()");
        if (inType == 1)
        {
            dhcpOrDynamicLayout.setVisibility(View.GONE);
            pppoeContentLayout.setVisibility(View.VISIBLE);
            String ip = ws_pppoe_infoll_firstet.getText().toString().trim();
            String subnet = ws_pppoe_infoll_secondet.getText().toString().trim();
            if ((!ip.equals("")) && (!subnet.equals("")))
            {
                ws_pppoe_infoll02_okbtn.setEnabled(true);
            }
            else
            {
                ws_pppoe_infoll02_okbtn.setEnabled(false);
            }

        }
    }
}
