/*
 * Prompts the user when the phone is not connected to the device, with wording chosen by the
 * current network state: airplane mode, mobile data, Wi-Fi or no network. onCreate and refreshView
 * first sort the state into STATUS, then bind the views and choose the message and button labels
 * from it. OK turns Wi-Fi on and opens the Wi-Fi picker, opening airplane-mode settings first when
 * that mode is on, then dismisses. Cancel and continue only dismiss.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

/**
 * 无wifi连接时，手机未连接上指定device时提示连接wifi的界面
 */
public class ConnectWifiDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private Button buttonCancel,buttonOk,buttonContinue;
	private TextView textview;
	/**
	 * 1是wifi2是开启飞行模式3是有3G 4是无网络
	 */
	private int STATUS_WIFI=1,STATUS_AIR=2,STATUS_3G=3,STATUS_NULL=4,STATUS;
	public ConnectWifiDialog(Context context) {
		super(context, R.style.wdDialog);
		this.mContext = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifidialog);
		initStatus();
		initView();
	}

	private void initStatus(){
		// Airplane mode takes priority; the network type is read only when it is off. For a
		// network type other than mobile or Wi-Fi, STATUS keeps its earlier value (0 at first),
		// and initView then sets no message.
		if(!checkAir()){
			checkNetType();
		}
	}
	/**
	 * Re-reads the network state and rebinds the views; this needs onCreate to have run so the
	 * content view exists.
	 */
	public void refreshView(){
		initStatus();
		initView();
	}
	private void initView() {
		textview = (TextView) findViewById(R.id.center_dialog_center_tvinfo);
		buttonCancel = (Button) findViewById(R.id.basedialog_cancelbtn);
		buttonContinue = (Button) findViewById(R.id.basedialog_con);
		buttonOk = (Button) findViewById(R.id.basedialog_okbtn);
		// The default labels are set on every bind, so after a refresh from the mobile-data state
		// back to another state the labels the 3G branch overrode are restored.
		buttonCancel.setText(Strings.getString(
				R.string.App_Button_Cancel, mContext));
		buttonContinue.setText(Strings.getString(
				R.string.App_Button_Con, mContext));
		buttonOk.setText(Strings.getString(R.string.App_Button_OK,
				mContext));

		buttonCancel.setOnClickListener(this);
		buttonContinue.setOnClickListener(this);
		buttonOk.setOnClickListener(this);
		if(STATUS==STATUS_AIR){
			setMsg(Strings.getString(R.string.Login_MSG_Wifi_Status_Air, mContext));
		}else if (STATUS==STATUS_NULL){
			setMsg(Strings.getString(R.string.Login_MSG_Wifi_Status_Null, mContext));
		}else if(STATUS==STATUS_3G){
			setMsg(Strings.getString(R.string.Login_MSG_Wifi_Status_3g, mContext));
			buttonCancel.setText(Strings.getString(
					R.string.WifiManager_MSG_continue, mContext));
			buttonOk.setText(Strings.getString(
					R.string.WifiManager_MSG_Open_wifi, mContext));
		}else if(STATUS==STATUS_WIFI){
			setMsg(Strings.getString(R.string.Login_MSG_No_Device, mContext));
		}
	}
	private void setMsg(String msg){
		textview.setText(msg);
	}
	/**
	 * 是否是开启飞行模式的判断
	 * */
	private boolean checkAir() {
		if(UtilTools.isAirplaneModeOn(mContext)){
			STATUS = STATUS_AIR;
			return true;
		}
		return false;
	}

	private void checkNetType() {
		// "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService("connectivity");
		NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
		if (networkinfo == null) {
			STATUS = STATUS_NULL;
		} else if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			STATUS = STATUS_3G;
		} else if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
			STATUS = STATUS_WIFI;
		}
	}

	public void btnOkHandle() {
		// In airplane mode both settings screens are started in turn, airplane settings first and
		// the Wi-Fi picker second; the other known states open only the Wi-Fi picker. The dialog
		// is dismissed in every case.
		if(STATUS==STATUS_AIR){
			openSettingView();
			openWifiSeting();
		}else if(STATUS==STATUS_NULL||STATUS==STATUS_3G||STATUS==STATUS_WIFI){
			openWifiSeting();
		}
		dismiss();
	}
	private void openWifiSeting() {
		WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(true);
		Intent intent = new Intent();
		// This action string is the value of WifiManager.ACTION_PICK_WIFI_NETWORK, which opens the
		// system Wi-Fi network list.
		intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
		mContext.startActivity(intent);
	}

	private void openSettingView() {
		Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Continue and cancel behave the same: both only close the dialog.
		case R.id.basedialog_con:
			dismiss();
			break;
		case R.id.basedialog_cancelbtn:
			dismiss();
			break;
		case R.id.basedialog_okbtn:
			btnOkHandle();
			break;
		default:
			break;
		}
	}

}
