/*
 * Lets the user pick a Wi-Fi access point from a scanned list and connect to it, tracking progress
 * in three static fields: connection status, connection type and scan type. System Wi-Fi
 * broadcasts reach the inner WifiReceiver, which reads and updates those fields and posts message
 * codes to mHandler, whose dispatchMessage calls the matching handler method on the main thread to
 * redraw rows, show toasts or open the password dialog. A self-reposting Runnable on the same
 * Handler calls refrushWifiList every 3000 ms; it is stopped when a row is tapped and restarted
 * after success, some failures, Wi-Fi turning on or a cancelled password entry. initWifiAdmin must
 * run before initListView, because the list reads WifiAdmin's bean list. An "actiontype" extra of
 * 2 makes the first scan or Wi-Fi-on event connect straight to the ssid and pwd passed in the same
 * extras.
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
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.wifimanager.view.WifiManageApListAdapter;
import com.SelvoTro.wifimanager.view.WifiManagerEnterPwdDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;
import valsadex.BasicHandleRelated.wifimanage.WifiAdmin;

import java.util.List;

/**
 * Implements both listeners so that row taps and both buttons report to this instance; the button
 * listener simply closes the screen.
 */
public class WifiManagerActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	public static final String TAG = "WiFiManagerActivity";
	
	/**
	 * onItemClick only starts a direct connect for SSIDs that begin with this prefix; any other
	 * SSID goes straight to the error path, which opens the password dialog.
	 */
	public static final String DefaultSSIDStartWith = "LenovoF800";			//默认wifi ssid开头
	public static final String DEFAULT_PASSWORD = "11111111";				
	/**
	 * Milliseconds, used both for the first timer post and for each repost inside
	 * runRefrushWifiList.
	 */
	public static final int delayReflushWifiList = 3000;					//自动刷新wifi列表延迟时间
	public static final int DEFAULT_ARG1 = -1;
	public static final int DEFAULT_ARG2 = -1;
	public static final Object DEFAULT_Obj = null;
	// Handler
	public static final int HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND = 1; 			//无法连接wifi消息
	public static final int HANDLER_MESSAGE_GET_NO_WIFI_STATE_COMMAND = 2; 		// not wifi state 消息 ;
	public static final int HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND = 3; 			// get wifi success 消息
	/**
	 * This message carries the chosen SmartWiFiConnectBean in msg.obj, which dispatchMessage casts
	 * before calling handlerEnterPwdFinish.
	 */
	public static final int HANDLER_MESSAGE_ENTER_PASSWORD_FINISH = 6; 			//输入密码确定消息
	public static final int HANDLER_MESSAGE_OPEN_WIFI_SUCCESS = 5; 				//打开WIFI成功消息
	public static final int HANDLER_MESSAGE_WIFI_SCAN_FINISH = 7; 					//扫描wifi结束消息
	public static final int HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND = 8; 			//断开连接消息
	public static final int HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS = 9;				//关闭成功消息
	public static final int HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL = 10; 			//输入密码取消消息
	public static final int HANDLER_MESSAGE_ADD_NETWORK_ERROR = 11; 				//添加网络失败
	
	public static final int ConnectStatusConnecting = 1; 							//连接状态：正在连接
	public static final int ConnectStatusConnected = 2; 							//连接状态：已连接
	public static final int ConnectStatusDisconnected = 3; 						//连接状态 ：断开连接
	/**
	 * Static, so the value is shared by every instance and outlives one; initWifiAdmin sets it
	 * again on every create.
	 */
	private  static int mConnectStatus;											//链接状态 
	
	public static final int ConnectTypeAuto = 1; 									//连接类型：自动
	public static final int ConnectTypeDefaultPassword = 2; 						//连接类型：使用默认密码
	public static final int ConnectTypeUserPassword = 3; 							//连接类型：使用用户密码
	/**
	 * Decides how a failure is handled: DefaultPassword opens the password dialog, any other type
	 * shows a toast. While it is Auto, supplicant disconnects are not reported as failures.
	 */
	private static int mConnectType;												//连接类型
	
	public static final int ScanTypeFirstStart = 1; 								//扫描类型：第一次启动扫描
	public static final int ScanTypeManual = 2; 									//扫描类型：手动打开扫描
	public static final int ScanTypeTimer = 3; 									//扫描类型：定时自动扫描
	public static final int ScanTypeOther = 4; 									//扫描类型：其他
	/**
	 * receiverScanFinish only processes results for FirstStart (while not connected) or Timer,
	 * then sets Other so later results are ignored until refrushWifiList sets Timer again.
	 */
	private static int mScanType; 													//扫描类型
	
	private ListView mWmViewLv; 													//wifi管理的list
	private WifiManageApListAdapter mApListAdapter;									//ap适配器
	private Toast mToast;
	
	private ConnectivityManager mConnectivityManager;
	private NetworkInfo mNetworkInfo;
	private	ProgressBar pb;
	
	/**
	 * The access point currently targeted; its SSID is compared with the quoted SSID the system
	 * reports in the receiver's checks.
	 */
	private SmartWiFiConnectBean wifiBean = new SmartWiFiConnectBean();
	private List<SmartWiFiConnectBean> listdata;									//ap管理数据
	private WifiManagerEnterPwdDialog mEnterPwdDialog;								//输入密码dialog
	/**
	 * listItemView and listItemPositon name the row redrawn by both changeListItemOfWifStatus
	 * overloads; only onItemClick sets them.
	 */
	private View listItemView;
	private int listItemPositon;
	/**
	 * 0 by default, or 1 or 2 from the "actiontype" extra; 2 equals ConnectTypeDefaultPassword and
	 * triggers one connect from the extras.
	 */
	private int firstQRScan = 0;
	private WifiReceiver receiver;
	private WifiAdmin mWifiAdmin;
	private Button btnCancel;
	private Button btnOk;
    /**
     * SSID connected when the screen opened, read in initWifiAdmin.
     */
    private String oldSSID = ""; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);    			//去除标题
		Bundle extraBundle = getIntent().getExtras();
		if (extraBundle != null) {
			// Bundle.getInt returns 0 for a missing key, so firstQRScan stays 0 unless the extra
			// is 1 or 2.
			if (extraBundle.getInt("actiontype") == 1) {
				firstQRScan = 1;
			}
			else if (extraBundle.getInt("actiontype") == 2) {
				firstQRScan = 2;
			}
		}
		setContentView(R.layout.wm_view);
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "进入wifi管理界面，开始初始化数据");
		registerWifiReciver();
		// Must precede initListView, which reads mWifiAdmin's bean list to build the adapter.
		initWifiAdmin();
		initListView();
		startTimerRefrushWifiList();
	}
	
	/**
	 * 销毁activity回调函数
	 */
	@Override
	protected void onPause() {
		if (mToast != null) {
			mToast.cancel();
		}
		super.onPause();	
		// The activity ends whenever it leaves the foreground, so onDestroy then unregisters the
		// receiver and stops the timer.
		finish();
	}
	
	@Override
	protected void onDestroy() {
		if (mToast != null) {
			mToast.cancel();
		}	
		// One unregisterReceiver call removes all four registrations made with this receiver
		// object.
		if (receiver !=null) unregisterReceiver(receiver);
		// Drops pending timer posts so the Runnable cannot rescan or touch views after the
		// activity is gone.
		mHandler.removeCallbacks(runRefrushWifiList);
		super.onDestroy();
		
	}
	
	
	/**
	 * 注册BradCast 接收器
	 * */
	private void registerWifiReciver() {
		receiver = new WifiReceiver();
		// The overload that takes flags exists from API 26 on, so older versions use the
		// two-argument form. The same receiver gets four filters and onReceive tells them apart by
		// action.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION), RECEIVER_EXPORTED);
			registerReceiver(receiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION), RECEIVER_EXPORTED);
			registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION), RECEIVER_EXPORTED);
			registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), RECEIVER_EXPORTED);
		}
		else {
			registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
			registerReceiver(receiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
			registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));			
			registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		}
	}
	
	/**
	 * 初始化WifiAdmin 
	 * */
	private void initWifiAdmin() {
		mWifiAdmin = new WifiAdmin(this);
		mConnectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		mConnectType = ConnectTypeAuto;
		// When Wi-Fi is off or turning off, only openWifi is called here; the first scan comes
		// later through WIFI_STATE_CHANGED, OPEN_WIFI_SUCCESS and handlerOpenWifiSuccess.
		if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLED
				|| mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLING) {
			LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "wifi没有打开，准备打开wifi");
			mConnectStatus = ConnectStatusConnecting;
			mScanType = ScanTypeFirstStart;
			mWifiAdmin.openWifi();
		}
		else {
			mConnectType = ConnectTypeAuto;
			mConnectStatus = ConnectStatusConnecting;
			mScanType = ScanTypeFirstStart;
			LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "wifi已经打开，准备扫描wifi");
			// Wi-Fi is already on, so scan now, and for actiontype 2 connect at once to the
			// network in the extras.
			mWifiAdmin.startScan();
			if (firstQRScan == ConnectTypeDefaultPassword ) {
				nfcRecordRead();
			}
		}
		if (mWifiAdmin.isWifiConnect()) {
			oldSSID = mWifiAdmin.getWifiInfoSSID();
		}
	}
	
	/**
	 * 初始化ListView
	 * */
	private void initListView() {
		mWmViewLv = (ListView) findViewById(R.id.wm_view_lv);
		listdata = mWifiAdmin.getWifiBeanList();
		// The adapter is built from the same getWifiBeanList call used elsewhere, and row
		// positions are treated as indexes into that list.
		mApListAdapter = new WifiManageApListAdapter(this, mWifiAdmin.getWifiBeanList(),null);
		mWmViewLv.setAdapter(mApListAdapter);
		mWmViewLv.setOnItemClickListener(this);
		btnCancel = (Button)findViewById(R.id.wm_view_cancel);
		btnCancel.setText(Strings.getString(R.string.App_Button_Cancel, btnCancel.getContext()));
		btnCancel.setTextColor(getResources().getColor(R.color.appwhite));
		btnCancel.setOnClickListener(this);
		btnOk = (Button)findViewById(R.id.wm_view_ok);
		btnOk.setText(Strings.getString(R.string.App_Button_OK, WifiManagerActivity.this));
		btnOk.setTextColor(getResources().getColor(R.color.appwhite));
		btnOk.setOnClickListener(this);
		pb = (ProgressBar)findViewById(R.id.wm_view_progressBar);
		// The spinner stays up and the list disabled until handlerWifiScanFinish hides it after
		// the first processed scan.
		showProgressWait(true);
	}
	
	
	/**
	 * ListView单击事件
	 * */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		showProgressWait(true);
		// Periodic rescans stop while a connect attempt is running; the success, error and cancel
		// handlers restart them.
		stopTimerRefrushWifiList();
		wifiBean = mWifiAdmin.getWifiBeanList().get(position);
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "on item click " + wifiBean.getSSID().startsWith(DefaultSSIDStartWith));
		
		if (wifiBean.getSSID().startsWith(DefaultSSIDStartWith)) {
			removeAllConnectedStatus();
			// The row is located by BSSID, so the redraw targets the tapped access point even if
			// SSIDs repeat.
			listItemPositon = accpetChangeWifiListItemPosition(wifiBean);
			listItemView = ListHeightUtils.getShowViewFromPosition(mWmViewLv, listItemPositon);
			changeListItemOfWifStatus(true, wifiBean);
			mConnectType = ConnectTypeDefaultPassword;
			mConnectStatus = ConnectStatusConnecting;
			mWifiAdmin.ConnectWifi(wifiBean);
		}
		else {
			// Setting DefaultPassword before posting the error makes handlerGetWifiError open the
			// password dialog, e.g. tapping any SSID without the prefix goes message 1, then the
			// dialog.
			mConnectType = ConnectTypeDefaultPassword;
			App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
		}		
	}

	
	/**
	 * 删除所有连接状态
	 * */
	private void removeAllConnectedStatus() {
		for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
			if (mWifiAdmin.getWifiBeanList().get(i).isConnect()) {
				mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
				// Each redraw targets the stored listItemPositon row; notifyDataSetChanged then
				// refreshes every row.
				changeListItemOfWifStatus(false,false, mWifiAdmin.getWifiBeanList().get(i));
				mApListAdapter.notifyDataSetChanged();
			}	
		}	
	}
	
	
	/**
	 * 获得正在接入wifi在listView中的位置
	 * */
	private int accpetChangeWifiListItemPosition(SmartWiFiConnectBean _wifiBean) {
		// Returns the last index whose BSSID matches, or 0 when none matches.
		int position = 0;
		for (int i = 0; i< mWifiAdmin.getWifiBeanList().size(); i++) {
			if (mWifiAdmin.getWifiBeanList().get(i).getBSSID().equals(_wifiBean.getBSSID())) {
				position = i;
			}
		}
		return position;
	}
	
	/**
	 * 改变wifi联接状态
	 * */
	private void changeListItemOfWifStatus(boolean isConnecting,SmartWiFiConnectBean _wifi) {
		_wifi.setConnecting(isConnecting);
		mApListAdapter.updateItemView(listItemPositon, listItemView,4);
	}
	
	/**
	 * 改变wifi联接状态
	 * */
	private void changeListItemOfWifStatus(boolean isConnecting,boolean isConnected,SmartWiFiConnectBean _wifi) {
		// Unlike the one-flag overload it also sets the connected flag, and it passes 3 instead of
		// 4 to updateItemView.
		_wifi.setConnecting(isConnecting);
		_wifi.setConnect(isConnected);
		mApListAdapter.updateItemView(listItemPositon, listItemView,3);
	}
	
	/**
	 * 判断WIFI是否连接
	 * */
	public boolean isWifiConnect() {
		// Counts any active network that is connected or still connecting; inside WifiReceiver
		// calls to isWifiConnect resolve to the receiver's own stricter version instead.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connManager.getActiveNetworkInfo();
		if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) return true;
		else return false;
	}
	
	/**
	 * 刷新wifi 
	 * */
	public void refrushWifiList() {
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "refrush wifi list " + mWifiAdmin.getWifiInfo().getSSID());
		String apSSID = mWifiAdmin.getWifiInfo().getSSID();
		// Scans only when no connect attempt is in progress, or when the SSID equals the literal
		// checked here; setting Timer lets receiverScanFinish process the result.
		if ((apSSID != null && apSSID.equals("0x")) || mConnectStatus != ConnectStatusConnecting) {
			mScanType = ScanTypeTimer;
			mWifiAdmin.startScan();		
		}
	}
	
	
	/**
	 * 显示进度条
	 * */
	 private void showProgressWait(boolean isShow) {
		if (isShow) {
			pb.setVisibility(View.VISIBLE);
			// Disabling the list blocks row taps while a scan or connect attempt is in progress.
			mWmViewLv.setEnabled(false);
		}
		else {
			pb.setVisibility(View.GONE);
			mWmViewLv.setEnabled(true);
		}
	}
	/**
	 * 显示wifi状态
	 * */
	public void showWifiState() {
		String logString = "getWifiState";
		logcatWifiInfo(logString);
	}
	
	
	/**
	 * 处理无法接入的事件
	 * */
	private void handlerGetWifiError() {
		showProgressWait(false);
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "wifi error");
		// Clears the connecting marker on the targeted row before deciding between dialog and
		// toast.
		changeListItemOfWifStatus(false, wifiBean);
		if (mConnectType == ConnectTypeDefaultPassword) {
			// Showing a dialog on a finishing activity would leak its window, so it is skipped
			// then. The timer stays stopped while the dialog is open.
			if (!isFinishing()) {
				mEnterPwdDialog = new WifiManagerEnterPwdDialog(this,mHandler,wifiBean);
				if (!mEnterPwdDialog.isShowing()) {
					mEnterPwdDialog.show();
				}
			}
		}
		else {
			showConnectErrorAlert();
			// Only this branch restarts rescans; the dialog branch waits for the cancel or finish
			// message.
			startTimerRefrushWifiList();
		}
	}
	
	/**
	 * 处理扫描wifi完成事件
	 * */
	private void handlerWifiScanFinish() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "handler wifi scan finish");
		mWifiAdmin.addWifiBeanList();
		showProgressWait(false);
		// After a processed scan, a connected network is marked in the list and moved to index 0.
		if (mConnectStatus == ConnectStatusConnected) {
			refreshConnectedWifi();
			refreshConnetToTop();
		}
	}
	
	/**
	 * 处理接入wifi成功事件
	 * */
	public void handlerGetWifiSuccess() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "wifi success");
		// Re-reads the connection info first so that refreshConnectedWifi compares against the
		// SSID just joined.
		refreshWifiInfo();                       
		refreshConnectedWifi();
		refreshConnetToTop();
		rollListToTop();																//listview滚动到顶部;
		showConnectSuccessAlert();	
		startTimerRefrushWifiList();
	}
	
	/**
	 * 处理输入密码完成事件
	 * */
	 public void handlerEnterPwdFinish(SmartWiFiConnectBean _smartWiFiConnectBean) {
		showProgressWait(true);		
		this.wifiBean = _smartWiFiConnectBean;
		changeListItemOfWifStatus(true, wifiBean);
		// With the type now UserPassword, a second failure shows a toast and restarts the timer
		// instead of reopening the dialog.
		mConnectType = ConnectTypeUserPassword;
		mConnectStatus = ConnectStatusConnecting;
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, wifiBean.getSSID());
		if (!mWifiAdmin.ConnectWifi(wifiBean)) {
			App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);				
		}
		else {
			// Stale connected flags are cleared only after ConnectWifi reports that the attempt
			// started.
			removeAllConnectedStatus();
		}
	}
	
	/**
	 * 处理取消输入密码事件
	 * */
	public void handlerEnterPwdCancel() {
		startTimerRefrushWifiList();
	}
	
	/**
	 * 处理断开wifi事件
	 * */
	 public void handlerDisconnectWifi() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "discount wifi");
		// Matches by SSID here, whereas onItemClick matches rows by BSSID.
		for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
			if (mWifiAdmin.getWifiBeanList().get(i).getSSID().equals(wifiBean.getSSID())) {
				mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
				changeListItemOfWifStatus(false,false,mWifiAdmin.getWifiBeanList().get(i));
				mApListAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 处理打开wifi成功事件
	 * */
	 public void handlerOpenWifiSuccess() {
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "open wifi success");

		mWifiAdmin.startScan();
		startTimerRefrushWifiList();
		// Connects from the extras only while firstQRScan is still 2; nfcRecordRead resets it, so
		// this happens once.
		if (firstQRScan == ConnectTypeDefaultPassword) {
			nfcRecordRead();
		}
	}
	
	/**
	 * 处理关闭wifi成功事件
	 * */
	 public void handlerCloseWifiSuccess() {
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"close wifi success");
		stopTimerRefrushWifiList();
		// Empties the list and resets all three fields as on a fresh start, so the next Wi-Fi-on
		// event is handled like the first one.
		mWifiAdmin.clearWifiBeanList();
		mApListAdapter.notifyDataSetChanged();
		mScanType = ScanTypeFirstStart;
		mConnectStatus = ConnectStatusConnecting;
		mConnectType = ConnectTypeAuto;
	}
	
	/**
	 * 处理添加网络失败
	 * */
	 public void handlerAddNetworkError() {
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "login wifi fail");
		showProgressWait(false);
		showConnectErrorAlert();	
	}
	
	@Override
	public void onClick(View v) {
		finish();
	}
	@Override
	public void finish() {
		if (mWifiAdmin!=null && mWifiAdmin.isWifiConnect()) {
			String newSSID = mWifiAdmin.getWifiInfoSSID();
			if (newSSID != null) {
				newSSID.equals(oldSSID);
			}
		}
		super.finish();
	}
	
	/**
	 * 更新接入wifi信息
	 * */
	public  void refreshWifiInfo() {
		// Callers run this before reading getWifiInfo or mNetworkInfo, since both hold the values
		// from the last refresh.
		mWifiAdmin.accpetWifiInfo();
		mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	}
	
	/**
	 * 打印wifi当前信息
	 * */
	private void logcatWifiInfo(String logString) {
		refreshWifiInfo();
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,logString);
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,mWifiAdmin.getWifiInfo().getSSID() + " " + mWifiAdmin.getWifiInfo().getSupplicantState().toString());
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,wifiBean.getSSID() + " " + mNetworkInfo.getState().toString());
	}
	
	/**
	 * 更新连接wifi状态
	 * */
	public void refreshConnectedWifi() {
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"refresh connected wifi");
		String rawSsid = mWifiAdmin.getWifiInfo().getSSID();
		// The system reports the SSID in double quotes; stripping them lets it match bean SSIDs,
		// e.g. "\"Office\"" becomes Office.
		String connetedSSID = rawSsid.replaceAll("\"", "");
		
		// If the list is empty, it is filled before matching, so the connected row can still be
		// marked.
		if (mWifiAdmin.getWifiBeanList().size() == 0) {
			mWifiAdmin.addWifiBeanList();
		}
		
		for (int i = 0; i< mWifiAdmin.getWifiBeanList().size();i++) {
			if (mWifiAdmin.getWifiBeanList().get(i).getSSID().equals(connetedSSID)) {
				mWifiAdmin.getWifiBeanList().get(i).setConnect(true);
				mWifiAdmin.getWifiBeanList().get(i).setConnecting(false);
				wifiBean = mWifiAdmin.getWifiBeanList().get(i);
				changeListItemOfWifStatus(false,true, wifiBean);
			}
			else {
				// Every non-matching bean loses both flags, so at most the beans with the
				// connected SSID end up marked.
				mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
				mWifiAdmin.getWifiBeanList().get(i).setConnecting(false);
			}
		}
	}
	
	/**
	 * 已连接的wifi放到list最前面
	 * */
	private void refreshConnetToTop() {
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"refresh connect to top");
		SmartWiFiConnectBean firstAp = new SmartWiFiConnectBean();
		SmartWiFiConnectBean otherAp = new SmartWiFiConnectBean();
		
		// Swaps the first connected bean found after index 0 with index 0, e.g. [A, B, C] with C
		// connected becomes [C, B, A]; a connected bean already at 0 is left in place.
		for (int i = 0; i< mWifiAdmin.getWifiBeanList().size(); i++) {
			if (i == 0) firstAp = mWifiAdmin.getWifiBeanList().get(0);
			if (mWifiAdmin.getWifiBeanList().get(i).isConnect()) {
				if (i != 0) {
					otherAp = mWifiAdmin.getWifiBeanList().get(i);
					mWifiAdmin.getWifiBeanList().set(i, firstAp);
					mWifiAdmin.getWifiBeanList().set(0, otherAp);
					break;
				}
			}
		}
		mApListAdapter.notifyDataSetChanged();	
	}
	
	/**
	 * 滚动到顶部
	 * */
	private void rollListToTop() {
		mWmViewLv.setSelection(0);
	}
	

	/**
	 * 显示连接成功消息
	 * */
	private void showConnectSuccessAlert() {
		showProgressWait(false);
		String strss = Strings.getString(R.string.WifiManager_MSG_Connect_Success, this);
		// A single Toast is reused, so a new message replaces the one on screen instead of
		// queueing behind it.
		if (mToast != null) {
			mToast.setText(strss);
		} else {
			mToast = Toast.makeText(this, strss, Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	
	/**
	 * 定时刷新wifi list
	 * */
	private void startTimerRefrushWifiList()
	{
		// Each call adds another pending post; stopTimerRefrushWifiList removes every pending post
		// of this Runnable at once.
		mHandler.postDelayed(runRefrushWifiList,delayReflushWifiList);
	}
	
	/**
	 * 停止定时刷新
	 * */
	private void stopTimerRefrushWifiList()
	{
		mHandler.removeCallbacks(runRefrushWifiList);
	}
	
	/**
	 * 显示wifi连接错误信息
	 */
	private void showConnectErrorAlert() {
		String content = Strings.getString(R.string.WifiManager_MSG_Error_Password, this);
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,content);
		if (mToast != null) {
			mToast.setText(content);
		} else {
			mToast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	/**
	 * @Description: 返回键时取消输入密码
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The cancel message is sent only once a password dialog has been created, so that
			// handlerEnterPwdCancel restarts the timer.
			if (mEnterPwdDialog != null) {				
				App.sendCommandHandlerEmptyMessage(mHandler,HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL);
			}
		}
		// The superclass call lets the normal back handling continue after the cancel message is
		// posted.
		return super.onKeyDown(keyCode, event);
	}
	
	

	// --------------------------------------------- BroadCast Reciver
	// ----------------------------------------------------------------------
	
	/**
	 * 广播接受
	 * @ClassName: WifiReceiver
	 * @Description: 处理wifi接自受信息
	 */
	class WifiReceiver extends BroadcastReceiver {

		/**
		 * Registered for four Wi-Fi actions; each action goes to one method that checks the static
		 * state and posts a message code instead of changing views here.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
				receiverSupplicantStateChanged();
			}
			else if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				receiverNetworkStateChanged();
			}
			else if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				receiverScanFinish();
			}
			else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				receiverWifiStateChanged();
			}
		}
		
		/*!
		 @method		: receiverSupplicantStateChanged
		 @abstract		: 接受wifi连接状改变回调
		 @discussion	: 
		 @result 		: 
		 */
		private void receiverSupplicantStateChanged() {
			LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "Supplicant State Changed");
			refreshWifiInfo();
			
			if (isWifiDisconnect()) {		
				// Losing the link during a user- or default-password attempt counts as a failure;
				// attempts of type Auto are ignored.
				if (mConnectStatus == ConnectStatusConnecting && mConnectType != ConnectTypeAuto) {
					mConnectStatus = ConnectStatusDisconnected;
					App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
				}
				else if	(mConnectStatus == ConnectStatusConnected) {
					mConnectStatus = ConnectStatusConnecting;
					App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND);
				}
			}
		}
		
		/*!
		 @method		: receiverNetworkStateChanged
		 @abstract		: 接受wifi 接入网络状改变
		 @discussion	: 
		 @result 		: 
		 */
		private void receiverNetworkStateChanged() {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, Integer.toString(mConnectStatus));
			LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"Network State Changed " + Integer.toString(mConnectStatus));
			String SSID = mWifiAdmin.getWifiInfo().getSSID();
			String wifiBeanSSID = wifiBean.getSSID();
			boolean isSSidCurrect = false;
			if (SSID != null && wifiBeanSSID != null) {
				// The system SSID is quoted, so the target SSID is wrapped in quotes before
				// comparing.
				isSSidCurrect =  mWifiAdmin.getWifiInfo().getSSID().equals("\"" + wifiBean.getSSID() + "\"");
			}
			// Success is reported while Connecting, or while Connected to an SSID other than
			// wifiBean, e.g. when the system switches networks, so the list is re-marked.
			if (isWifiConnect() && 
					(mConnectStatus == ConnectStatusConnecting 
					|| (mConnectStatus == ConnectStatusConnected
							&& !isSSidCurrect))) {
					mConnectStatus = ConnectStatusConnected;
					App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND);
			}
			else if (isWifiDisconnect()) {
				if (mConnectStatus == ConnectStatusConnected) {
					mConnectStatus = ConnectStatusConnecting;
					// Resetting the type to Auto keeps later supplicant disconnects from being
					// reported as failures.
					mConnectType = ConnectTypeAuto;
					App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND);
				}
			}
		}
		
		/*!
		 @method		: receiverScanFinish
		 @abstract		: 接受wifi scan结束状改变
		 @discussion	: 
		 @result 		:
		 */
		private void receiverScanFinish() {
			LogWD.writeMsg(this, LogManagerWD.MODE_WIFI,"receive scan wifi finsh");
			// Results are processed for a first-start scan while not connected, or for a timer
			// scan; all others are ignored.
			if ((mScanType == ScanTypeFirstStart && mConnectStatus != ConnectStatusConnected )
					|| mScanType == ScanTypeTimer) {
				mWifiAdmin.addWifiBeanList();
				// An empty result starts another scan at once instead of reporting completion.
				if (mWifiAdmin.getWifiBeanList().size() == 0) {
					mWifiAdmin.startScan();
				}
				else {
					// Setting Other makes later results ignored until the timer sets Timer again.
					mScanType = ScanTypeOther;
					App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_WIFI_SCAN_FINISH);
					LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"send scan finish");
				}
		    }
		}
		
		/*!
		 @method		: receiverWifiStateChanged
		 @abstract		: 接受wifi打开关闭状改变
		 @discussion	: 
		 @result 		:
		 */
		private void receiverWifiStateChanged() {
			LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "receive Wifi State Changed");
			// Wi-Fi being enabled counts as a fresh start only when not connected and no scan has
			// been processed yet, which keeps repeated state broadcasts from restarting the flow.
			if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_ENABLED && mConnectStatus != ConnectStatusConnected && mScanType != ScanTypeOther) {
				mConnectStatus = ConnectStatusConnecting;
				mScanType = ScanTypeFirstStart;
				mConnectType = ConnectTypeAuto;
				App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_OPEN_WIFI_SUCCESS);
			}
			else if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLED) {
				App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS);
			}
		}
		
		/*!
		 @method		: isWifiDisconnect
		 @abstract		: 判断wifi是否断开
		 @discussion	: 
		 @result 		: wifi是否断开
		 */
		private boolean isWifiDisconnect() {
			refreshWifiInfo();
			String tempSupplicantState = mWifiAdmin.getWifiInfo().getSupplicantState().toString();
			String tempNetworkState = mNetworkInfo.getState().toString();
			String tempInfoSSID = mWifiAdmin.getWifiInfo().getSSID();
			String tempWifiBeanSSID = wifiBean.getSSID();
			// Defaults to true, so a null SSID on either side does not block the disconnect
			// verdict.
			boolean isSSIDCurrect = true;
			if (tempInfoSSID != null && tempWifiBeanSSID != null) {
				isSSIDCurrect = tempInfoSSID.equals("\"" + tempWifiBeanSSID + "\"");
			}
			// True only when the supplicant is idle or completed, the network state is
			// DISCONNECTED or UNKNOWN, and the system SSID matches the target, e.g. "\"Office\""
			// against Office.
			boolean result = (mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.DISCONNECTED 
					|| mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED
					|| mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.INACTIVE
					|| mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.UNINITIALIZED
					|| mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.DORMANT
					)
					&& (mNetworkInfo.getState() == NetworkInfo.State.DISCONNECTED
							|| mNetworkInfo.getState() == NetworkInfo.State.UNKNOWN) && isSSIDCurrect;
			LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "isWifiDisconnect " + Boolean.toString(result));
			return result;
		}
		
		/*!
		 @method		: isWifiConnect
		 @abstract		: wifi 是否连接
		 @discussion	: 
		 @result 		: wifi是否可连接
		 */
		private  boolean isWifiConnect() {
			boolean result = false;
			refreshWifiInfo();
			// Requires both a completed supplicant handshake and a CONNECTED network state, unlike
			// the activity's method, which also accepts connecting.
			if (mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED
					&& mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
				result = true;
			}
			LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "isWifiConnect " + Boolean.toString(result));
			return result;
		}
	}
	
	// ---------------------------------------------- 定时任务--------------------------------------------- //

	/**
	 * Timer
	 * */
	Runnable runRefrushWifiList = new Runnable (){
        @Override
        public void run() {
        	refrushWifiList();
        	// Reposting itself makes the refresh repeat every delayReflushWifiList ms until
        	// removeCallbacks is called.
        	mHandler.postDelayed(this, delayReflushWifiList);
        }
    };

	// --------------------------------------------- Handler Action
	// -------------------------------------------------------------------
	/**
	 * Handler钩子
	 * */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// The base dispatch runs first; each message code then calls one handler method on the
			// main thread.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case HANDLER_MESSAGE_WIFI_SCAN_FINISH:
				handlerWifiScanFinish();
				break;
			case HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND:
				handlerGetWifiSuccess();
				break;
			case HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND:
				handlerGetWifiError();
				break;
			case HANDLER_MESSAGE_ENTER_PASSWORD_FINISH:
				handlerEnterPwdFinish((SmartWiFiConnectBean)msg.obj);
				break;
			case HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL:
				handlerEnterPwdCancel();
				break;
			case HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND:
				handlerDisconnectWifi();
				break;
			case HANDLER_MESSAGE_OPEN_WIFI_SUCCESS:
				handlerOpenWifiSuccess();
				break;
			case HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS:
				handlerCloseWifiSuccess();
			default:
				break;
			}
		}
	};
	 
	// --------------------------------------------- nfc actions -------------------------------------------- //

	private void nfcRecordRead() {
		// Clearing the flag first makes this run once even though both initWifiAdmin and
		// handlerOpenWifiSuccess call it.
		if (firstQRScan == ConnectTypeDefaultPassword) {
			firstQRScan = 0;		//只在首次启动时加载
			Bundle extraBundle = getIntent().getExtras();
			if (extraBundle != null) {
				nfcConnectWifi(extraBundle);
			}
		}	
	}
	/*!
	 @method		: nfcConnectWifi
	 @abstract		: 直连wifi
	 @discussion	: 
	 @param 		:
	 @result 		:
	 */
	private void nfcConnectWifi(Bundle extraBundle) {
		String ssid = extraBundle.getString("ssid");
		String pwd = extraBundle.getString("pwd");
		String pwdtype = extraBundle.getString("pwdtype");
		SmartWiFiConnectBean smartwifibean = new SmartWiFiConnectBean();
		smartwifibean.setSSID(ssid);
		smartwifibean.setPassWord(pwd);
		// An empty password marks the network as open with capabilities 1; otherwise it is marked
		// encrypted before ConnectWifi is called.
		if (pwd.equals("")) {
			smartwifibean.setIsEncrypt(false);
			smartwifibean.setCapabilities(1);
		}
		else {
			smartwifibean.setIsEncrypt(true);
			smartwifibean.setCapabilities(pwdtype);
			smartwifibean.setCapabilities(5);
		}
		mWifiAdmin.ConnectWifi(smartwifibean);		
	}

}
