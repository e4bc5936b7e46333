/*
 * Edits the device's 3G WAN settings (APN, PIN, dial number, user name and password) in the
 * five-field form inherited from WSConfNetCV. A WiFiWan3GClientHandle obtained from
 * DeviceWiFiManageHandle sends the get and set commands and reports back through
 * mWiFiCmdRecallHandle. A successful get fills the fields. Every edit re-checks the fields to
 * enable or disable the OK button, and pressing OK applies the same check before sending.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWan3GClientHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import com.wd.jniwlanconst.CommandSendID;

public class WSThirdGCV extends WSConfNetCV implements TextWatcher{
	private Context context;
	private WiFiWan3GClientHandle mWiFiWan3GClientHandle;
	/**
	 * Message CenterView.WSCV_SEND_CMD triggers a fresh read of the 3G settings; other codes are
	 * ignored.
	 */
	private Handler handler = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case CenterView.WSCV_SEND_CMD:
				mWiFiWan3GClientHandle.sendGetWifi3G();
				break;
			default:
				break;
			}
		}
	};
	
	public WSThirdGCV(Context context) {
		super(context);
		this.context = context;
		// Labels are set before the handle exists, and listeners are attached last. Once they are
		// attached, filling the fields from a reply also reruns afterTextChanged.
		initUI();
		initObj();
		setUIListener();
	}
	
	private void initUI(){
		getWs_confnet_infoll_firsttv().setText(Strings.getString(R.string.Settings_Label_3G_APN, context));
		getWs_confnet_infoll_secondtv().setText(Strings.getString(R.string.Settings_Label_3G_PIN, context));
		getWs_confnet_infoll_thridtv().setText(Strings.getString(R.string.Settings_Label_3G_Dial_Number, context));
		getWs_confnet_infoll_fourthtv().setText(Strings.getString(R.string.Settings_Label_3G_UserName, context));
		getWs_confnet_infoll_fifthtv().setText(Strings.getString(R.string.Settings_Label_3G_Password, context));
		initChildValue();
	}
	
	private void initObj(){
		// mWiFiCmdRecallHandle is a field initializer, so it is already set when it is passed
		// here.
		mWiFiWan3GClientHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle).getWiFiWan3GClientHandle();
		// sendEmptyMessage only queues message 3 on the local handler, so whatever it triggers
		// runs after the constructor returns.
		handler.sendEmptyMessage(3);
	}

	private void setUIListener(){
		getWs_confnet_infoll02_okbtn().setOnClickListener(onClickListener);
		getWs_confnet_infoll_firstet().addTextChangedListener(this);
		getWs_confnet_infoll_secondet().addTextChangedListener(this);
		getWs_confnet_infoll_thridet().addTextChangedListener(this);
		getWs_confnet_infoll_fourthet().addTextChangedListener(this);
		getWs_confnet_infoll_fifthet().addTextChangedListener(this);
	}

	/**
	 * Called only after a successful 3G get. Setting each field fires afterTextChanged, so the OK
	 * button ends up enabled if any value is non-empty.
	 */
	private void loadWan3GUI(){
		getWs_confnet_infoll_firstet().setText(mWiFiWan3GClientHandle.getWifiWan3G().getApn());
		getWs_confnet_infoll_secondet().setText(mWiFiWan3GClientHandle.getWifiWan3G().getPin());
		getWs_confnet_infoll_thridet().setText(mWiFiWan3GClientHandle.getWifiWan3G().getNumber());
		getWs_confnet_infoll_fourthet().setText(mWiFiWan3GClientHandle.getWifiWan3G().getUser());
		getWs_confnet_infoll_fifthet().setText(mWiFiWan3GClientHandle.getWifiWan3G().getPasswd());
		getWs_confnet_infoll_fourthet().setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		// The password field gets the text class with the password variation, so its input is
		// masked.
		getWs_confnet_infoll_fifthet().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		getWs_confnet_infoll02_okbtn().setVisibility(VISIBLE);
	}
	
	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		initUI();
	}
	
	OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Message 26 is sent first, whatever setWan3G then decides.
			sendHandleMsg(26);
			setWan3G();
		}
	};
	
	private boolean setWan3G(){
		
		// An empty string means the input is valid; any message stored here blocks the send.
		String errorString = "";
		// APN and PIN are trimmed, while the other three fields are read as typed. An APN of only
		// spaces counts as empty, but a user name of one space does not.
		String apn_string = getWs_confnet_infoll_firstet().getText().toString().trim();
		String pin_string = getWs_confnet_infoll_secondet().getText().toString().trim();
		String num_string = getWs_confnet_infoll_thridet().getText().toString();
		String user_string = getWs_confnet_infoll_fourthet().getText().toString();
		String pwd_string = getWs_confnet_infoll_fifthet().getText().toString();
		
		// Input is rejected only when all five fields are empty; one non-empty field is enough to
		// send.
		if (apn_string.equals("") && pin_string.equals("") && num_string.equals("") && user_string.equals("") && pwd_string.equals("") ) {
			errorString = Strings.getString(R.string.Settings_MSG_WiFi_PPPOE_Error, context);
		}
		
		if (errorString.equals("")) {
			mWiFiWan3GClientHandle.sendSetWifi3G(apn_string, pin_string, num_string, user_string, pwd_string);
			return true;
		}else {
			setErrorMsg(errorString);
			// The error is broadcast under the settingError action with code 0.
			NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
			return false;
		}
	}
	
	
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int cmdType) {
			// Only a get reply refills the form. A set reply, like every other result, just ends
			// with message 27.
			switch (cmdType) {
			case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_3G_GET:
				loadWan3GUI();
				break;
			default:
				break;
			}
			sendHandleMsg(27);
		}

		@Override
		public void errorRecall(int cmdType) {
			sendHandleMsg(27);
		}
	};
	

	
	@Override
	public void afterTextChanged(Editable s) {
		// Reads all five fields, not just the one that changed, and applies the same all-empty
		// rule as setWan3G. The button is therefore disabled exactly when a click would be
		// rejected.
		String apn_string = getWs_confnet_infoll_firstet().getText().toString().trim();
		String pin_string = getWs_confnet_infoll_secondet().getText().toString().trim();
		String num_string = getWs_confnet_infoll_thridet().getText().toString();
		String user_string = getWs_confnet_infoll_fourthet().getText().toString();
		String pwd_string = getWs_confnet_infoll_fifthet().getText().toString();
		
		if (apn_string.equals("") && pin_string.equals("") && num_string.equals("") && user_string.equals("") && pwd_string.equals("") ) {
			getWs_confnet_infoll02_okbtn().setEnabled(false);
		}else {
			getWs_confnet_infoll02_okbtn().setEnabled(true);
		}
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
}
