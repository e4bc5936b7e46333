/*
 * Hosts the device settings screen: a top bar with a back button above a pane whose content
 * WifiSettingNavigateView drives, starting at SmartHDDMainCV. The content and a broadcast receiver
 * are set up on the first onResume and released in onDestroy, and configuration changes rebuild
 * the content in place. Back presses pop the navigator instead of finishing the screen directly.
 * The receiver reacts to app broadcasts for errors, logout, restart, language, storage format and
 * device status. A restart dialog reports back through the handle Handler, which either closes the
 * screen or sends the WiFi activation command.
 */
package com.SelvoTro.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

public class SmartHDDWifiSettingActivity extends Activity implements View.OnClickListener {
	public static final int MSG_RESTART_RECALL = 0; // 重启提示框取消事件消息
	public static final int MSG_RESTART_DIALOG_OK = 1; // 重启提示框确定事件消息

	private ColorImageView mBtnRightBack;
	private ImageView mBtnRightHome;
	private CenterView mCenterView;
	private TextView mTitleRight;

	private LinearLayout topBarLayout;
	private View topBarDividerLine;
	private View topBarDividerLine1;

	private WifiSettingNavigateView navivageRightView;

	private RelativeLayout showRightLayout;

	private MsgShowDialog msDialog = null;
	private WifiRestartDialog wrRestartDialog = null;

	private boolean isFirst = true;//防止重复注册广播

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置的页面方向改为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_setting);
		UtilTools.setStatusBarColor(SmartHDDWifiSettingActivity.this,R.color.apptopbgcolor);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the shared progress dialog and current context always point at
		// this activity. The content is built only on the first resume, so coming back from
		// another screen keeps the navigation state.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
		MainFrameHandleInstance.getInstance().getmCenterProgressWin().setCancelable(false);

		if (isFirst) {
			isFirst = false;
			initActivityContentInfo();
			registReceiver();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (null != navivageRightView) {
			// Sends code 27 to the navigator's handler and drops the navigator's broadcasts. Then
			// it unregisters this activity's receiver, which was registered on the first onResume.
			navivageRightView.getmHandler().sendEmptyMessage(27);
			navivageRightView.unregistBrocast();
		}
		unregisterReceiver(settingReceiver);
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Configuration changes are handled in place: the layout is reloaded and every view,
		// dialog and navigator is rebuilt, so earlier navigation state is lost. The old panes'
		// broadcasts are unregistered first.
		if (null != navivageRightView) {
			navivageRightView.unregistBrocast();
		}
		setContentView(R.layout.activity_setting);
		initActivityContentInfo();
	}

	@Override
	public void onBackPressed() {
        backBtnHandler();
	}

	/**
	 * The restart dialog is built with this handler, and it is also passed to
	 * sendSetWiFiActiveCmd. On cancel, the navigator gets 27, the WiFi values are cleared and the
	 * screen closes. On confirm, the navigator gets 26, the activation command is sent, and device
	 * status 2 is stored and broadcast.
	 */
	private Handler handle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "handle handleMessage() msgWhat = " + msg.what);
			switch (msg.what) {
			case MSG_RESTART_RECALL:
				navivageRightView.getmHandler().sendEmptyMessage(27);
				DeviceWiFiManageHandle.getDeviceWiFiManageHandle().clearValue();
				finish();
				break;

			case MSG_RESTART_DIALOG_OK:
				navivageRightView.getmHandler().sendEmptyMessage(26);
				DeviceWiFiManageHandle.getDeviceWiFiManageHandle().sendSetWiFiActiveCmd(handle);
				RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
				MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(2);
				break;

			default:
				break;
			}
		}
	};

	private void isRestart() {
		// Called for "settingRestart". wrRestartDialog exists by then, because the receiver is
		// registered only after initActivityContentInfo. When no restart is pending, the screen
		// just closes.
		if (DeviceWiFiManageHandle.getDeviceWiFiManageHandle().isRestartDevice()) {
			wrRestartDialog.show();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back_right) {
			// Leaving the about pane sets the top bar back to white before popping, so the next
			// pane shows the white bar.
			if(navivageRightView.getLastView() instanceof WSAboutCV){
				changeTopBarColor(R.color.appwhite);
			}
			backBtnHandler();
		}
		// Runs for every click and hides the keyboard through the decor view's window token.
		UtilTools.hideSoftKeyboard(this, this.getWindow().getDecorView().getWindowToken());
	}

	private void initActivityContentInfo() {
		// initTopButton must run first: the navigator built next takes mTitleRight, and
		// changeTopBarColor uses mBtnRightBack and mTitleRight. The dialogs are recreated on each
		// call, so after a configuration change they belong to the new content.
		initTopButton();
		initChildViewContentInfo();
		bindingListener();
		msDialog = new MsgShowDialog(this, R.style.wdDialog);
		wrRestartDialog = new WifiRestartDialog(this, R.style.wdDialog,handle);
	}

	private void initTopButton() {
		mBtnRightBack = (ColorImageView) findViewById(R.id.btn_back_right);
		mBtnRightHome = (ImageView) findViewById(R.id.btn_home_right);
		mTitleRight = (TextView) findViewById(R.id.title_right);
		if(mBtnRightHome != null){
			mBtnRightHome.setVisibility(View.INVISIBLE);
		}
	}

	private void initChildViewContentInfo() {
		mCenterView = new SmartHDDMainCV(this);
		mCenterView.setCvTitle(Strings.getString(R.string.Settings_Label, this));

		topBarLayout = (LinearLayout) findViewById(R.id.cll_setting_titleBar);
		topBarDividerLine = findViewById(R.id.view_settting_topBar_dividerLine);
		topBarDividerLine1 = findViewById(R.id.view_settting_topBar_dividerLine1);

		showRightLayout = (RelativeLayout) findViewById(R.id.showright);

		// The navigator gets the pane to fill, the root center view and the title view; its first
		// argument is null.
		navivageRightView = new WifiSettingNavigateView(null, showRightLayout, mCenterView, mTitleRight);

		showRightLayout.setBackgroundResource(R.color.phone_background_gray);
		changeTopBarColor(R.color.appwhite);
	}

	public void changeTopBarColor(int colorFlag) {
		// appwhite gives the dark back icon, a black title and visible dividers. Any other color
		// gives the pressed icon, a white title and hidden dividers. Either way the bar background
		// takes colorFlag itself. topBarLayout and the second divider are null-checked, unlike the
		// first divider.
		if (colorFlag == R.color.appwhite) {
			mBtnRightBack.setImageResource(R.drawable.phone_explore_back_btn);
			mTitleRight.setTextColor(getResources().getColor(R.color.appblack));
			topBarDividerLine.setVisibility(View.VISIBLE);
			if (topBarDividerLine1 != null) {
				topBarDividerLine1.setVisibility(View.VISIBLE);
			}
		} else {
			mBtnRightBack.setImageResource(R.drawable.ic_backbtn_pressed);
			mTitleRight.setTextColor(getResources().getColor(R.color.appwhite));
			topBarDividerLine.setVisibility(View.GONE);
			if (topBarDividerLine1 != null) {
				topBarDividerLine1.setVisibility(View.GONE);
			}
		}

		if (topBarLayout != null) {
			topBarLayout.setBackgroundColor(getResources().getColor(colorFlag));
		}
	}

	/**
	 * 绑定监听事件
	 */
	private void bindingListener() {
		mBtnRightBack.setOnClickListener(this);
	}

	private void backBtnHandler() {
		// Clears the search loop flag on every back step, then lets the navigator pop one level.
		// onBackPressed also routes here, so the system back key goes through the navigator too.
		DeviceSearchJniLibInstance.getInstance().isLoop = false;
		navivageRightView.popFromNavigateView();
	}

	private BroadcastReceiver settingReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts with no action are ignored; every case below matches an action added in
			// registReceiver.
			String action = intent.getAction();
			if (null == action) {
				return;
			}
			switch (action) {
				case "languageChangeNotify":
					if (navivageRightView != null) {
						navivageRightView.refreshTitle();
					}
					break;
				case "settingError":
					// The message comes in the "BroadcastDefaultStringKey" extra and is shown by
					// showDialog.
					String errorInfo = intent.getStringExtra("BroadcastDefaultStringKey");
					showDialog(errorInfo);
					break;

				case "settinglogout":
					settingsTologOut();
					break;
				case "ustorageformat":
					// This screen closes first, then passes on a "ustorageformathome" broadcast
					// with code 0.
					finish();
					NotifyCode.sendBoradcastNotify("ustorageformathome", 0, "");
					break;
				case "settingRestart":
					isRestart();
					break;
				case "DeviceStatusChangeNotifyReflash":
					// A missing extra reads as 0. Any status other than 1 closes the screen when
					// UtilTools.isNeedFinishDev() is true. For example, status 2 with that check
					// true finishes; status 1 never does.
					int deviceStatus = intent.getIntExtra("DeviceStatus", 0);
					if(deviceStatus != 1 && UtilTools.isNeedFinishDev()){
						finish();
					}
					break;
			}//switch end
		}
	};

	private void registReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("settingError");
		filter.addAction("settinglogout");
		filter.addAction("settingRestart");
		filter.addAction("languageChangeNotify");
		filter.addAction("ustorageformat");
		filter.addAction("DeviceStatusChangeNotifyReflash");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From API 33 the receiver is registered as not exported (below that it takes this
			// app's own signature permission), so only broadcasts sent from this app reach it.
			registerReceiver(settingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(settingReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
	}

	private void showDialog(String errorInfo) {
		// Returns if the dialog has not been built yet, and shows nothing for an empty message.
		// setTV is called after show.
		if (msDialog == null) {
			return;
		}

		if (!errorInfo.isEmpty()) {
			msDialog.setMsgShow(errorInfo);
			msDialog.show();
			msDialog.setTV();
		}
	}


	/**
	 * 解绑当前设备
	 */
	public void unregisterDevice() {
		// Builds a RegisterInfo from the stored device serial, IP, user name and password, with
		// ConnectMode(1, 0, 0) and the fixed values 0, 2L and 30000L. It then asks the
		// communication library to unregister the device.
		RegistDeviceUserInfo registDeviceInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
		String deviceSN = registDeviceInfo.getDeviceInfoBean().getDeviceSN();
		String deviceIP = registDeviceInfo.getDeviceInfoBean().getDeviceIP();
		String uName = registDeviceInfo.getUserInfoBean().getUname();
		String Upwd = registDeviceInfo.getUserInfoBean().getUPassword();
		ConnectMode connectMode = new ConnectMode(1, 0, 0);

		RegisterInfo mRegisterInfo = new RegisterInfo(deviceSN, deviceIP, uName, Upwd, connectMode, 0, 2L, 30000L);

		DeviceCommunicateJniLibInstance.getInstance().sendUnRegisterDeviceCommand(mRegisterInfo);
	}

	private void settingsTologOut() {
		// Stops music only if the player was initialized and sets both remote-record tip flags
		// back to true. It then unregisters the device and closes with result code 30, which a
		// launching activity that asked for a result receives.
		if (MusicPlayerInstance.getInstance().isInitPlayer()) {
			MusicPlayerInstance.getInstance().stopMusic();
		}
		WDApplication.getInstance().setIsTipOpenRemoteRecord(true);
		WDApplication.getInstance().setIsTipResumeRemoteRecord(true);

		unregisterDevice();

		this.setResult(30);

		finish();

	}
}
