/*
 * Shows a dialog screen that runs a LAN device search on start, on each later resume, and when the
 * user comes back from the system Wi-Fi picker with a Wi-Fi connection. If a device is found it
 * opens the home page with "isStartLogin"; otherwise it shows the not-connected status. Search
 * results and Wi-Fi helper callbacks arrive as messages on mHandler, which updates the views and
 * the shared center progress dialog. The screen marks itself in MainFrameHandleInstance as the
 * Wi-Fi manager activity between onCreate and onDestroy. A multiple-network callback opens a
 * selection dialog, and the chosen network comes back through itemClickData.
 */
package com.SelvoTro.dialog.devicecheck;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.MultiWiFiSelectDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;
import valsadex.BasicHandleRelated.wifimanage.wificonnect.IWiFiHandlerRecall;
import valsadex.BasicHandleRelated.wifimanage.wificonnect.WiFiHandler;

/**
 * 检测当前连接的WiFi是否有smartHDD设备
 */
public class WiFiCheckDialogActivity extends Activity implements View.OnClickListener , IWiFiCheckRecallView, IWiFiListClickHandler {

	/**
	 * Message codes for mHandler; the connect-fail and no-matching-Wi-Fi codes share one branch
	 * that hides progress and re-enables the connect button.
	 */
	private final int SHOW_OR_HIDE_PROGRESS = 0;
	private final int CHANGE_CONNECT_STATUS = 1;
	private final int CONNECTWIFISUCCESS = 2;
	private final int CONNECTWIFIFAIL = 3;
	private final int MULTIWIFIHANDLER = 4;
	private final int NOWIFICONNECTHANDLER = 5;

	private TextView showStatusTitleTV;
	private TextView showStatusContentTV;
	private TextView goConncetBtnTV;
	private TextView connectTipTV;
	private ImageView closeBtnIV;
	private WiFiCheckHandler mWiFiCheckHandler;
	/**
	 * Set only when the user opens the system Wi-Fi picker, so connectivity broadcasts are ignored
	 * until then; cleared on the first Wi-Fi connection, so one trip to the picker triggers one
	 * search.
	 */
	private boolean isReadyReciver = false;
	/**
	 * Lets onResume skip its search on the first resume, because onCreate has just started one.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onCreate()");
		setContentView(R.layout.activity_wifi_checkdialog);
		initView();
		MainFrameHandleInstance.getInstance().setWifiManagerActivity(true);
		// The progress dialog is set up against this activity before any message can show it;
		// setCancelable(false) keeps a back press from dismissing it during the three-second
		// search.
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
		MainFrameHandleInstance.getInstance().getmCenterProgressWin().setCancelable(false);
		mWiFiCheckHandler = new WiFiCheckHandler(this, this);
		// Paired with the unregisterReceiver call in onDestroy, so the receiver lives exactly as
		// long as the activity.
		regitstWiFiChangeBroadcastReceiver();
		mWiFiCheckHandler.searchDevice();
	}

    @Override
    protected void onResume() {
        super.onResume();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onResume()");
        // Rebinds the shared singletons on every resume rather than once in onCreate, so they
        // point at this activity again whenever it returns to the foreground.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        WiFiHandler.getInstance().setContext(this);
        WiFiHandler.getInstance().setRecallHandler(mIWiFiHandlerRecall);
        if (isFirst) {
            isFirst = false;
        } else {
            // Returning from the Wi-Fi picker or any other screen repeats the search;
            // WiFiCheckHandler drops the call if its isSearching flag is still set.
            mWiFiCheckHandler.searchDevice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onDestroy()");
        MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
        unregisterReceiver(this.wifiChangeReceiver);
    }

    /**
	 * 初始化控件
	 */
	private void initView() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initView()");
		showStatusTitleTV = (TextView)findViewById(R.id.tv_wifiCheck_title);
		showStatusContentTV = (TextView)findViewById(R.id.tv_wifiCheck_content);
		goConncetBtnTV = (TextView)findViewById(R.id.tv_wifiCheck_gotosettingview_btn);
		connectTipTV = (TextView)findViewById(R.id.tv_wifiCheck_connectTip);
		closeBtnIV = (ImageView)findViewById(R.id.iv_wifiCheck_closeBtn);
		setComponentValue();
	}

	/**
	 * 设置控件
	 */
	private void setComponentValue() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setComponentValue()");
		showStatusTitleTV.setText(Strings.getString(R.string.Select_Path_Disk_Device, this));
		// The initial status is the not-connected label in parentheses, the same form mHandler
		// restores when a search finds nothing.
		showStatusContentTV.setText("(" + Strings.getString(R.string.SmartHDD_Label_NetworkTestNoConnect, this) + ")");
		goConncetBtnTV.setText(Strings.getString(R.string.SmartHDD_Login_Label_GoConnect, this));
		connectTipTV.setText(Strings.getString(R.string.SmartHDD_Login_Guide_Label_TipContent, this));
		setClickListener();
	}

	/**
	 * 设置点击事件
	 */
	private void setClickListener() {
		goConncetBtnTV.setOnClickListener(this);
		closeBtnIV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_wifiCheck_gotosettingview_btn:
				// Arms the connectivity receiver before leaving for the system picker, so a Wi-Fi
				// connection made there starts a new search.
				isReadyReciver = true;
				Intent intent_SAB = new Intent();
				intent_SAB.setAction("android.net.wifi.PICK_WIFI_NETWORK");
				startActivity(intent_SAB);
				break;
			case R.id.iv_wifiCheck_closeBtn:
				finish();
				break;
			default:
				break;
		}
	}


	@Override
	public void changeConnectStatus(boolean isHaveDevice) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "changeConnectStatus() isHaveDevice = " + isHaveDevice);
		// Passes the result to mHandler because WiFiCheckHandler calls this from its worker
		// thread; obj carries a boxed Boolean that handleMessage unboxes.
		Message msg = new Message();
		msg.what = CHANGE_CONNECT_STATUS;
		msg.obj = isHaveDevice;
		mHandler.sendMessage(msg);
	}

    @Override
    public void showCenterProgressDialog(boolean isShow) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showCenterProgressDialog() isShow = " + isShow);
        Message msg = new Message();
        msg.what = SHOW_OR_HIDE_PROGRESS;
        msg.obj = isShow;
        mHandler.sendMessage(msg);
    }

    /**
     * Posts the same SHOW_OR_HIDE_PROGRESS message as showCenterProgressDialog, without the log
     * line.
     */
    @Override
    public void showOrHideCenterProgressBar(boolean show) {
        Message msg = new Message();
        msg.what = SHOW_OR_HIDE_PROGRESS;
        msg.obj = show;
        mHandler.sendMessage(msg);
    }

    private void regitstWiFiChangeBroadcastReceiver() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "regitstWiFiChangeBroadcastReceiver()");
		IntentFilter netStateChangeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// From Android O on, the exported flag is passed explicitly; older versions use the
		// two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(wifiChangeReceiver, netStateChangeFilter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(wifiChangeReceiver, netStateChangeFilter);
		}
	}

	private BroadcastReceiver wifiChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "wifiChangeReceiver onReceive() isReadyReciver = " + isReadyReciver);
			String action = intent.getAction();
			// A "FISISH_WIFICHECK_DIALOG" action closes the screen whatever the value of
			// isReadyReciver.
			if(action.equals("FISISH_WIFICHECK_DIALOG")){
				finish();
			}else if(isReadyReciver){
				LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "wifiChangeReceiver onReceive() action = " + action);
				// The NetworkInfo comes from the broadcast's EXTRA_NETWORK_INFO; only a connected
				// network of TYPE_WIFI counts, so a mobile data connection or a disconnect leaves
				// the flag armed.
				NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				boolean isConnect = networkInfo.isConnected();
				if (isConnect) {
					int connectType = networkInfo.getType();
					LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "wifiChangeReceiver onReceive() connectType = " + connectType);
					if (connectType == ConnectivityManager.TYPE_WIFI) {
						// Disarmed before searching, so later Wi-Fi broadcasts start no extra
						// searches until the picker is opened again.
						isReadyReciver = false;
						mWiFiCheckHandler.searchDevice();
					}
				}
			}
		}
	};

	/**
	 * Shows the connected label, disables the connect button, starts the home page with
	 * isStartLogin true, and finishes this screen so it is no longer in the back stack.
	 */
	private void jumpHomePagerView() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "jumpHomePagerView()");
		showStatusContentTV.setText("(" + Strings.getString(R.string.Settings_Label_CTI_Connected, this) + ")");
		goConncetBtnTV.setEnabled(false);
		Intent intent = new Intent(WiFiCheckDialogActivity.this,HomePageSmartHDDActivity.class);
		intent.putExtra("isStartLogin", true);
		startActivity(intent);
		finish();
	}


	/**
	 * Created with the looper of the thread that constructs the activity, the main thread, so
	 * every branch here may touch views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "mHandler handleMessage() msgWhat = " + msg.what);
			super.handleMessage(msg);
			switch(msg.what){
				case CHANGE_CONNECT_STATUS:
					boolean isHaveDevice = (Boolean)msg.obj;
					LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "mHandler handleMessage()　CHANGE_CONNECT_STATUS isHaveDevice = " + isHaveDevice);
					// A found device leads to the home page; otherwise the not-connected text
					// comes back, progress is hidden, and the connect button is enabled again so
					// the user can pick another network.
					if(isHaveDevice) {
						jumpHomePagerView();
					} else {
						showStatusContentTV.setText("(" + Strings.getString(R.string.SmartHDD_Label_NetworkTestNoConnect, WiFiCheckDialogActivity.this) + ")");
						MainFrameHandleInstance.getInstance()
								.showCenterProgressDialog(false);
						goConncetBtnTV.setEnabled(true);
					}
					break;
				case SHOW_OR_HIDE_PROGRESS:
					boolean showProgress = (Boolean) msg.obj;
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(showProgress);
					break;
				// Success only hides the progress dialog and leaves the connect button's state as
				// it is.
				case CONNECTWIFISUCCESS:
					MainFrameHandleInstance.getInstance()
							.showCenterProgressDialog(false);
					break;
				case NOWIFICONNECTHANDLER:
				case CONNECTWIFIFAIL:
					MainFrameHandleInstance.getInstance()
							.showCenterProgressDialog(false);
					goConncetBtnTV.setEnabled(true);
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Callbacks from WiFiHandler, installed on each resume; all of them go through mHandler except
	 * multiWifiNotify, which posts its own Runnable to the UI thread.
	 */
	private IWiFiHandlerRecall mIWiFiHandlerRecall = new IWiFiHandlerRecall() {

		@Override
		public void showCenterProgress(boolean flag) {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showCenterProgress()");
			Message message = new Message();
			message.what = SHOW_OR_HIDE_PROGRESS;
			message.obj = flag;
			mHandler.sendMessage(message);
		}

		@Override
		public void connectWifiSuccessNotify() {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "connectWifiSuccessNotify()");
			mHandler.sendEmptyMessage(CONNECTWIFISUCCESS);
		}

		@Override
		public void connectWifiFailNotify() {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "connectWifiFailNotify()");
			mHandler.sendEmptyMessage(CONNECTWIFIFAIL);
		}

		@Override
		public void multiWifiNotify() {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "multiWifiNotify()");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
					// The activity is passed twice, as the Context and as the
					// IWiFiListClickHandler whose itemClickData receives the chosen network.
					MultiWiFiSelectDialog multiWiFiSelectDialog = new MultiWiFiSelectDialog(WiFiCheckDialogActivity.this, WiFiCheckDialogActivity.this);
					multiWiFiSelectDialog.show();
				}
			});

		}

		@Override
		public void noMatchingWiFiNotify() {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "noMatchingWiFiNotify()");
			mHandler.sendEmptyMessage(NOWIFICONNECTHANDLER);
		}
	};

    @Override
    public void itemClickData(SmartWiFiConnectBean smartWiFiConnectBean) {
        // Asks WiFiHandler to connect to the chosen network; the outcome returns through
        // mIWiFiHandlerRecall.
        WiFiHandler.getInstance().connectSpcifySSID(smartWiFiConnectBean);
    }

}
