/*
 * Drives the login screen, which shows one of three child views at a time: the device list, the
 * user/password input, or the detail view for one device. The child views, a repeating timer task
 * and the error path all talk back through mHandler with numeric message codes, and the handler
 * turns each code into a view switch, a login attempt, an error dialog or a list refresh. A login
 * attempt reads the password from the input view, rejects spaces, checks the network, builds a
 * RegisterDeviceInfoBean and hands it to MainFrameHandleInstance for either local or remote
 * registration. When FunctionSwitch.pp_function_switch is on, the list is refreshed every five
 * seconds, and a launch whose extras carry actiontype 1 starts a one-time QR-code remote login
 * from the sn, user and pwd extras. onDestroy releases the child views and nulls the fields that
 * mHandler checks before it handles any message.
 */
package com.SelvoTro.Login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.Login.view.LoginDeviceInfo;
import com.SelvoTro.Login.view.LoginList;
import com.SelvoTro.Login.view.LoginUser;
import com.SelvoTro.Login.view.ShowLoginErrorMsgDialog;
import com.valsadex.coodisk.R;
import com.wd.jnibean.DeviceInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.BasicHandleRelated.common.utils.GetRecErrorInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.p2pmodule.RemoteAccessWithQrcode;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends Activity {

	private ImageView activity_login_image;
	private LoginList actlogin_ll_loginList; // 登陸設備列表
	private LoginUser actlogin_ll_loginUser; // 輸入登陸用戶
	private LoginDeviceInfo actLogin_ll_loginDeviceInfo; // 單個設備的登陸信息
	private RelativeLayout login_actvitivy_relative;// 登陸界面的布局文件
	private ShowLoginErrorMsgDialog showErrorDialog = null;// 顯示錯誤信息的Dialog
	private String mErrInfo; // 記錄登陸錯誤時的錯誤信息
	/**
	 * Created only in qrCodescanResultRemoteAccess and given mHandler, so the remote request can
	 * report back through the same dispatch, for example with code LOGIN_REMOTE_GET_SN_FAILED.
	 */
	private RemoteAccessWithQrcode remoteAccess;

	/**
	 * onCreate sets this to 1 just before calling QRcodeLogin, and QRcodeLogin resets it to 0
	 * before it does any work, so the QR path runs at most once per creation.
	 */
	private int firstQRScan = 0; // 只能是第一次掃碼進來的時候，才能使用掃碼登陸的功能

	/**
	 * 顯示登陸相關view的枚舉值
	 */
	private static enum LoginRelatedView {
		LoginDeviceList, // 設備列表
		LoginUserInfo, // 輸入賬號密碼
		LoginDeviceInfo // 單個設備的登陸信息
	}

	public static final int LOGIN_SHOW_STATUS_NORMAL = 0; // 普通登陸
	public static final int LOGIN_SHOW_STATUS_NODEVICE = 1;// 沒有激活設備
	public static final int LOGIN_SHOW_STATUS_MULITDEVICE = 2; // 激活多台設備,顯示設備列表
	public static final int LOGIN_SHOW_STATUS_NEEDPASSWORD = 3;// 新設備需要自定義密碼的情況
	public static final int LOGIN_SHOW_STATUS_REGERROR = 4; // 註冊失敗
	/**
	 * Value 5 is also used as a handler message code, so it shares the number space with 101-103
	 * and 401-407; a new code must not reuse any of these.
	 */
	public static final int LOGIN_REMOTE_GET_SN_FAILED = 5; // 掃碼登錄服務器獲取SN失敗

	/**
	 * 登陸相關的Handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Every case dereferences the list or input view, so a message that arrives while
			// either field is null is dropped instead of handled.
			if (actlogin_ll_loginList == null || actlogin_ll_loginUser == null) {
				return;
			}
			switch (msg.what) {
			case 101: // 顯示設備列表
				// The object argument is ignored for view flags 0 and 1, so null is passed.
				setDisplayView(1, null);
				break;
			case 102: // 執行登陸
				loginRegisterDevice();
				break;
			case 103: // 執行註冊失敗時的dialog
				showLoginErrorDialog();
				break;
			case 401: // 顯示設備登陸時對應的使用者記錄
				getUserLoginRecord();
				break;
			case 402: // 註冊後界面的切換效果
				MainFrameHandleInstance.getInstance().finishCurrActivity();
				break;
			case 403: // 顯示單個設備信息的view
				// msg.obj must be a DeviceInfoBean, because setDisplayView casts it for flag 2.
				setDisplayView(2, msg.obj);
				break;
			case 407: // 定时刷新
				// Posted by the timer task, first after 3 s and then every 5 s.
				updateLoginList();
				break;
			case LOGIN_REMOTE_GET_SN_FAILED: // 掃碼登錄：服務器獲取SN、license失敗
				finishGetLicnseWithSNFailed();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onCreate()");
		// Only phone layouts are locked to portrait; other screen types keep the default
		// orientation.
		if (AppSrceenInfo.getInstance().isPhoneVersion()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 固定屏幕為豎屏顯示
		}
		setContentView(R.layout.activity_login);
		// 设置状态栏颜色
		UtilTools.setStatusBarColor(this, R.color.appwhite);
		// The two vendor-specific light-mode helpers are tried in order and short-circuit: the
		// second runs only if the first returns false. The standard light-status-bar flag is
		// applied only if both return false and the API level is at least 23 (M).
		if (!UtilTools.FlymeSetStatusBarLightMode(getWindow(), true)
				&& !UtilTools.MIUISetStatusBarLightMode(getWindow(), true)
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 设置状态栏字体颜色
			View view = getWindow().getDecorView();
			view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		// Order matters here: the views must be found and given mHandler before
		// getDeviceLoginUserInfo reads the list, and before the timer can post code 407.
		initChildViewControlValue();
		getDeviceLoginUserInfo();
		// showDialog dereferences this field, so any path that shows a dialog must run after this
		// line.
		showErrorDialog = new ShowLoginErrorMsgDialog(this); // 实例化自定义dialog
		// The same switch guards destroyTimer in onDestroy, so the timer is cancelled only when it
		// was also scheduled here.
		if (FunctionSwitch.pp_function_switch) {
			// 定时更新登陆列表
			startTimerUpdateLogList();
			if (getIntent().getExtras() != null) {
				// 掃描二維碼進入時，自動登陸
				if (getIntent().getExtras().getInt("actiontype") == 1) {
					firstQRScan = 1;
					QRcodeLogin();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onPause()");
		actlogin_ll_loginList.setInterrupted(true);
		super.onPause();
	}

	@Override
	protected void onResume() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onResume()");
		// Re-registered on every resume, so the main frame's current context points back at this
		// activity after the user returns from another screen.
		MainFrameHandleInstance.getInstance().setCurrentContext(LoginActivity.this);
		super.onResume();
	}

	/**
	 * 选择登陆相关界面的view
	 * 
	 * @param relatedView
	 */
	private void showLoginRelatedView(LoginRelatedView relatedView) {
		// The chosen view becomes VISIBLE and the other two become GONE; a null argument matches
		// no branch and leaves visibility unchanged.
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "Login view choice   __showLoginRelatedView__");
		if (relatedView == LoginRelatedView.LoginDeviceList) {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "Show device list view   __showLoginRelatedView__");
			actlogin_ll_loginList.setVisibility(View.VISIBLE);
			actlogin_ll_loginUser.setVisibility(View.GONE);
			actLogin_ll_loginDeviceInfo.setVisibility(View.GONE);
		} else if (relatedView == LoginRelatedView.LoginUserInfo) {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "Show input name and pwd view   __showLoginRelatedView__");
			actlogin_ll_loginUser.setVisibility(View.VISIBLE);
			actlogin_ll_loginList.setVisibility(View.GONE);
			actLogin_ll_loginDeviceInfo.setVisibility(View.GONE);
		} else if (relatedView == LoginRelatedView.LoginDeviceInfo) {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "Show detail DeviceInfo view   __showLoginRelatedView__");
			actLogin_ll_loginDeviceInfo.setVisibility(View.VISIBLE);
			actlogin_ll_loginList.setVisibility(View.GONE);
			actlogin_ll_loginUser.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onConfigurationChanged()");
		// Re-applies whichever view is currently visible, checking the list first, then the input
		// view, then the detail view.
		if (actlogin_ll_loginList.getVisibility() == View.VISIBLE) {
			showLoginRelatedView(LoginRelatedView.LoginDeviceList);
		} else if (actlogin_ll_loginUser.getVisibility() == View.VISIBLE) {
			showLoginRelatedView(LoginRelatedView.LoginUserInfo);
		} else if (actLogin_ll_loginDeviceInfo.getVisibility() == View.VISIBLE) {
			showLoginRelatedView(LoginRelatedView.LoginDeviceInfo);
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 初始化view并给相应控件设置Handler
	 */
	private void initChildViewControlValue() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initChildViewControlValue()");
		// The casts rely on these layout ids being bound to the custom view classes; any mismatch
		// throws ClassCastException at startup.
		login_actvitivy_relative = (RelativeLayout) findViewById(R.id.login_actvitivy_relative);
		activity_login_image = (ImageView) findViewById(R.id.activity_login_image);
		actlogin_ll_loginList = (LoginList) findViewById(R.id.actlogin_ll_loginList);
		actlogin_ll_loginUser = (LoginUser) findViewById(R.id.actlogin_ll_loginUser);
		actLogin_ll_loginDeviceInfo = (LoginDeviceInfo) findViewById(R.id.actlogin_ll_loginDeviceInfo);

		// All three child views get the same handler, so they can post the 1xx and 4xx codes
		// handled in dispatchMessage.
		actlogin_ll_loginList.setParentHandler(mHandler);
		actlogin_ll_loginUser.setParentHandler(mHandler);
		actLogin_ll_loginDeviceInfo.setParentHandler(mHandler);

		// The list view is left visible, so the device list is the starting screen unless
		// getDeviceLoginUserInfo switches away from it.
		actlogin_ll_loginUser.setVisibility(View.GONE);
		actLogin_ll_loginDeviceInfo.setVisibility(View.GONE);
	}

	/**
	 * 获取设备对应的登陆用户信息
	 */
	private void getDeviceLoginUserInfo() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getDeviceLoginUserInfo()");
		// A null list leaves the device list on screen. Exactly one device skips the list: size 1
		// leads to getUserLoginRecord and then setDisplayView(0), which shows the input view. Zero
		// devices or two or more keep the list.
		if (actlogin_ll_loginList.getDeviceList() == null) {
			return;
		}

		if (actlogin_ll_loginList.getDeviceList().size() == 1) {
			getUserLoginRecord();
		}
	}

	/**
	 * 获取设备对应的登陆用户信息
	 */
	private void getUserLoginRecord() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getUserLoginRecord()");
		// getmId holds the device SN (setDisplayView fills mId from getDeviceSN), so the user
		// records are looked up by the selected device's SN before the input view is shown.
		actlogin_ll_loginUser.getUserLoginRecord(actlogin_ll_loginList.getDeviceInfo().getmId());
		// 显示设备对应的用户信息
		setDisplayView(0, null);
	}

	/**
	 * 根据情况切换显示的View
	 * 
	 * @param viewFlag
	 *            0表示显示登陸輸入界面，1表示显示设备列表界面，2表示设备信息列表详情
	 */
	private void setDisplayView(int viewFlag, Object object) {
		// Flags other than 0, 1 and 2 only log and change nothing.
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setDisplayView() viewflag = " + viewFlag);
		if (viewFlag == 0) {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setDisplayView() Show login view");
			showLoginRelatedView(LoginRelatedView.LoginUserInfo);
		} else if (viewFlag == 1) {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setDisplayView() Show device list view");
			showLoginRelatedView(LoginRelatedView.LoginDeviceList);
		} else if (viewFlag == 2) {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setDisplayView() Show single device login view");
			// object must be a non-null DeviceInfoBean. Its fields are copied one by one into a
			// DeviceInfo for the detail view, with the SN going into mId and the IP into mIp.
			DeviceInfoBean dBean = (DeviceInfoBean) object;
			DeviceInfo info = new DeviceInfo();
			info.setmName(dBean.getDeviceName());
			info.setmCurOpt(dBean.getCurOpt());
			info.setmDType(dBean.getDeviceModules());
			info.setDTypeLine(dBean.getDeviceTypeLine());
			info.setmFactory(dBean.getDeviceVendor());
			info.setmId(dBean.getDeviceSN());
			info.setmIp(dBean.getDeviceIP());
			info.setMac0(dBean.getDeviceMac0());
			info.setMac1(dBean.getDeviceMac1());
			info.setSSID(dBean.getDeviceSSID());
			info.setVersion(dBean.getDeviceVersion());
			actLogin_ll_loginDeviceInfo.setDeviceInfoValue(info);
			showLoginRelatedView(LoginRelatedView.LoginDeviceInfo);
		}
	}

	/**
	 * Created with the activity even when the switch is off, but scheduled only in
	 * startTimerUpdateLogList. A cancelled Timer cannot be scheduled again.
	 */
	Timer timer = new Timer();

	/**
	 * 启动定时器，定时更新登陆列表中的数据
	 */
	private void startTimerUpdateLogList() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "startTimerUpdateLogList()");
		// The delay is 3000 ms and the period is 5000 ms, so ticks land at about 3 s, 8 s, 13 s
		// and so on after onCreate.
		timer.schedule(task, 3000, 5000);
	}

	/**
	 * 销毁定时器
	 */
	private void destroyTimer() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "destroyTimer()");
		// Setting the field to null after cancel makes a second call a no-op.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * run() executes on the Timer's background thread, so it only posts code 407 and leaves the
	 * actual list update to mHandler on the main thread.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 407;
			mHandler.sendMessage(message);
		}
	};

	/**
	 * 更新登陆列表
	 */
	private void updateLoginList() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "updateLoginList()");
		if (actlogin_ll_loginList != null) {
			actlogin_ll_loginList.updateReCordList();
		}
	}

	/**
	 * 掃描二維碼登陸， 使用二维码携带的用户名、密码和SN号进行远程登录
	 */
	private void QRcodeLogin() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "QRcodeLogin()");
		// Clearing the flag before reading the extras means any later call does nothing.
		if (firstQRScan == 1) {
			firstQRScan = 0;
			Bundle bundle = getIntent().getExtras();
			qrCodescanResultRemoteAccess(bundle);
		}
	}

	/**
	 * 二维码扫描得到结果后的处理
	 * 
	 * @param bundle
	 */
	private void qrCodescanResultRemoteAccess(Bundle bundle) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"qrCodescanResultRemoteAccess()");
		// The three values come straight from the launching intent's extras; the log line below
		// records only the SN.
		String sn = bundle.getString("sn");
		String userName = bundle.getString("user");
		String pwd = bundle.getString("pwd");
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"qrCodescanResultRemoteAccess() Qrcode scan SN into bundle parameter sn = " + sn);
		// The input view is marked as QR-entered and busy, filled in and shown before the request
		// is sent. The failure paths (code 5 and dialog code 103) are what clear the busy state
		// afterwards.
		actlogin_ll_loginUser.setQRCodeEntranceLogin(true);
		actlogin_ll_loginUser.updateUserInfo(userName, pwd);
		actlogin_ll_loginUser.isLoginning(true);
		setDisplayView(0, null);
		remoteAccess = new RemoteAccessWithQrcode(mHandler, sn, userName, pwd);
		remoteAccess.sendGetTempDeviceAndLicnseCommand();
	}

	/**
	 * 通过二维码登录获取SN失败后的处理
	 */
	private void finishGetLicnseWithSNFailed() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "finishGetLicnseWithSNFailed() Get SN fail handler");
		// Ends the busy state and shows the generic login-failure string; showDialog also clears
		// the password field.
		actlogin_ll_loginUser.isLoginning(false);
		showDialog(Strings.getString(R.string.Login_MSG_Fail, this));
	}

	/**
	 * 用户输入密码的情况，直接进行登陆, 或者是点击输入框上"前往"按钮进行登陆
	 */
	private void loginRegisterDevice() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "loginRegisterDevice()");
		boolean isHave = isNetworkConnected(this);
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "loginRegisterDevice() Network connect result = " + isHave);
		EditText pwdEditText = actlogin_ll_loginUser.getLoginPwdEditText();
		String userPwd = pwdEditText.getText().toString();
		// A password containing any space is rejected before the network check. The error reaches
		// the user through alterShowValue, which posts code 103.
		if (userPwd.contains(" ")) {
			alterShowValue(GetRecErrorInfo.getErrorString(this, ErrorInfo.ERROR_CODE_LOGIN_PASSWORD_SPACE));
			return;
		}
		// && binds tighter than ||, so this reads (no network AND the selected SN fails
		// isStorageDevSN) OR list is null. A device whose SN passes isStorageDevSN therefore goes
		// on to connectCustomDev even without a network.
		if (!isHave && !UtilTools.isStorageDevSN(actlogin_ll_loginList.getDeviceInfo().getmId())
				|| actlogin_ll_loginList == null) {
			// 如果手机没有网络连接或者设备列表没有设备添加，都不能进行登陆操作
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "loginRegisterDevice() No network hint");
			alterShowValue(GetRecErrorInfo.getErrorString(this, ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001));
		} else { // 进入正常登陆处理
			connectCustomDev(userPwd);
		}
	}

	/**
	 * 连接网络设备
	 * 
	 * @param userPwd
	 */
	private void connectCustomDev(String userPwd) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "connectCustomDev()");
		// Every login parameter is read from the list's currently selected device and the input
		// view's current state at the moment of the call.
		String deviceId = actlogin_ll_loginList.getDeviceInfo().getmId();
		String deviceIp = actlogin_ll_loginList.getDeviceInfo().getmIp();
		String effUserName = actlogin_ll_loginUser.getLoginUserSpinner().getItemValue();
		boolean isAdmin = actlogin_ll_loginUser.isRmbPwd();
		int loginWay = actlogin_ll_loginList.getCurrentLoginWay();
		RegisterDeviceInfoBean deviceInfoBean = new RegisterDeviceInfoBean();
		deviceInfoBean.initRegisterDeviceInfo(loginWay, deviceId, deviceIp, effUserName, userPwd, isAdmin);

		String deviceName = actlogin_ll_loginList.getDeviceInfo().getmName();
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "connectCustomDev() deviceName = " + deviceName);
		deviceInfoBean.setmDevName(deviceName);

		// Read through LoginList's static accessors. When no device bean is returned, setCurrId is
		// not called and the previous current id stays in place.
		DeviceInfoBean dvInfoBean = LoginList.getDeviceInfoBean();// 获取点击的设备对象
		if (dvInfoBean != null) {
			String currId = LoginList.getDeviceInfoBean().getDeviceIMEI();
			RegistDeviceUserInfoInStance.getInstance().setCurrId(currId);
		}
		// loginWay 1 means local registration, and any other value takes the remote branch. For a
		// local login to a device that getmDeviceListALl marks as remote, the IP is replaced with
		// the loopback address 127.0.0.1.
		if (loginWay == 1) {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "connectCustomDev() Use local login");
			DeviceInfoBean mDeviceList = LoginList.getmDeviceListALl();
			if(mDeviceList != null && mDeviceList.isRemoteDevice()==true)
				deviceInfoBean.setDevIP("127.0.0.1");
			MainFrameHandleInstance.getInstance().registerDeviceWithLocalHandle(deviceInfoBean);
		} else { // 远程登陆
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "connectCustomDev() Use remote login");
			RemoteDeviceInfoBean actDataBean = actlogin_ll_loginList.getCurrentSelectRemoteBean();
			MainFrameHandleInstance.getInstance().registerDeviceWithRemoteHandle(actDataBean, deviceInfoBean);
		}
	}

	/**
	 * To check that if network device connect success
	 * 
	 * @param context
	 * @return
	 */
	public boolean isNetworkConnected(Context context) {
		// Returns true only for an active network of type 1 or 0, which are
		// ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. Any other type (for example ethernet, 9),
		// no active network, or a null context gives false. The initial true is always
		// overwritten.
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "isNetworkConnected()");
		boolean isHave = true;
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				int type = mNetworkInfo.getType();
				if (type == 1 || type == 0) {
					isHave = true;
				} else {
					isHave = false;
				}
			} else {
				isHave = false;
			}
		} else {
			isHave = false;
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "isNetworkConnected() isHave = " + isHave);
		return isHave;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 这种方式是点击界面上不含有输入框的空白地方，关闭键盘
		UtilTools.hideSoftKeyboard(LoginActivity.this, getWindow().getDecorView().getWindowToken());
		return super.onTouchEvent(event);
	}

	/**
	 * 使用用户设置的密码登陸失败的情况下 更新界面显示
	 */
	public void alterShowValue(String errInfo) { // 执行登陆失败的判断
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "alterShowValue() errInfo = " + errInfo);
		// A non-empty message is stored in mErrInfo and shown later through code 103 on the
		// handler. A null or empty message instead refreshes the device list.
		if (errInfo != null && !errInfo.equals("")) {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "alterShowValue() Login fail handler: show fail msg");
			mErrInfo = errInfo;
			mHandler.sendEmptyMessage(103);
		} else {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "alterShowValue() Login fail handler: updata device list");
			actlogin_ll_loginList.updateDeviceListInfo(); // 更新设备列表
		}
	}

	/**
	 * 显示登陸錯誤時的dialog
	 */
	private void showLoginErrorDialog() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showLoginErrorDialog() errorInfo = " + mErrInfo);
		// The dialog is shown first, and then the input view leaves its busy and QR-entry states,
		// so the next login starts fresh.
		showDialog(mErrInfo);
		actlogin_ll_loginUser.isLoginning(false);
		actlogin_ll_loginUser.setQRCodeEntranceLogin(false);
	}

	/**
	 * 显示需要弹出指定内容的Dialog
	 * 
	 * @param errStr
	 */
	private void showDialog(String errStr) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showDialog() errStr = " + errStr);
		// The message is set before show(), and setTV() is called after it. Each dialog also
		// clears the password field, so a rejected password is never kept on screen.
		showErrorDialog.setMsgShow(errStr);
		showErrorDialog.setCancelable(false);
		showErrorDialog.setCanceledOnTouchOutside(true);
		showErrorDialog.show();
		showErrorDialog.setTV();
		if (actlogin_ll_loginUser != null && actlogin_ll_loginUser.getLoginPwdEditText() != null)
			actlogin_ll_loginUser.getLoginPwdEditText().setText("");
	}

	@Override
	protected void onDestroy() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onDestroy()");
		// Views are released before super.onDestroy(), and the timer is cancelled only under the
		// same switch that started it in onCreate.
		clearDrawableMemory(); // 释放布局背景的资源占有，防止内存泄露
		if (FunctionSwitch.pp_function_switch)
			destroyTimer();
		super.onDestroy();
	}

	/**
	 * 释放资源占用
	 */
	private void clearDrawableMemory() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "clearDrawableMemory()");
		// Each child view gets its own onDestory call; after that the two backgrounds are set to
		// null.
		if (actlogin_ll_loginList != null) {
			actlogin_ll_loginList.onDestory();
		}

		if (actlogin_ll_loginUser != null) {
			actlogin_ll_loginUser.onDestory();
		}

		if (actLogin_ll_loginDeviceInfo != null) {
			actLogin_ll_loginDeviceInfo.onDestory();
		}

		if (activity_login_image != null) {
			activity_login_image.setBackgroundDrawable(null); // 释放activity_login_image的资源
														// 防止内存泄露
		}
		if (login_actvitivy_relative != null) {
			login_actvitivy_relative.setBackgroundDrawable(null); // 释放login_actvitivy_relative的资源
																// 防止内存泄露
		}
		// After this, the handler ignores messages, since these fields are null after destroy.
		actlogin_ll_loginList = null;
		actlogin_ll_loginUser = null;
		remoteAccess = null;
	}

}
