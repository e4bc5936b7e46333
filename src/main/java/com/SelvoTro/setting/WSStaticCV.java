/*
 * Edits a static IP setup (IP, mask, gateway and two DNS servers) in five label and text-field
 * rows from the superclass, prefilled from the WAN IP object that is read through
 * WiFiWanInfoHandle or replaced later from an AP info bean. Every text change compares all five
 * fields with that stored object and enables the OK button only when something differs. OK
 * validates the fields in order and writes them into the same object. It then sends an AP or WAN
 * command chosen by the current Wi-Fi mode. Results come back through the recall handle as handler
 * messages.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;

import valsadex.BasicHandleRelated.common.utils.IPAddresValid;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 静态连接配置UI的实现类
 */
public class WSStaticCV extends WSConfNetCV implements TextWatcher{
	/**
	 * Kept for looking up the localized label and error strings.
	 */
	private Context context = null;
	/** 保存的服务器数据  */
	private WSApInfoBean mWSApInfoBean = null;
	/** WifiWanInfo   当前WIFI信息对象*/
	private WifiWanInfo mWifiWanInfo = null;
	/** WifiWanIP 当前WIFI的IP信息对象*/
	private WifiWanIP mWifiWanIP = null;

	/** WIFI信息交互对象*/
	private WiFiWanInfoHandle mWiFiWanInfoHandle;

	public WSStaticCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initUI();
		initObj();
		// Listeners are attached last, so the text that initObj loads into the fields does not
		// reach onTextChanged.
		setUIListener();
	}  	

	public WSStaticCV(Context context) {
		super(context);
		this.context = context;
		initUI();
		initObj();
		setUIListener();
	}



	/**
	 * 初始化的UI.
	 */
	private void initUI() {
		// Rows one to five are labelled IP, mask, gateway, first DNS and second DNS; every other
		// method reads the fields in this same order.
		getWs_confnet_infoll_firsttv().setText(Strings.getString(R.string.Settings_Label_IP, context));
		getWs_confnet_infoll_secondtv().setText(Strings.getString(R.string.Settings_Label_Mask, context));
		getWs_confnet_infoll_thridtv().setText(Strings.getString(R.string.Settings_Label_GateWay, context));
		getWs_confnet_infoll_fourthtv().setText(Strings.getString(R.string.Settings_Label_Frist_DNS, context));
		getWs_confnet_infoll_fifthtv().setText(Strings.getString(R.string.Settings_Label_Second_DNS, context));
		
		initChildValue();
	}
	
	/**
	 * Asks the input method to show the soft keyboard for the field after a 1000 ms delay on a new
	 * Timer thread; each call creates its own Timer.
	 */
	public static void showKeyboard(final EditText editText)
    {
        Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 1000);
    }

	/**
	 * 初始化对象
	 */
	private void initObj() {
		// The recall handle is registered when the handle is created. If getWifiWanInfo returns
		// null, mWifiWanIP stays null and the fields stay empty until setWSApInfoBean supplies
		// one.
		mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
		mWifiWanInfo = mWiFiWanInfoHandle.getWifiWanInfo();
		if (mWifiWanInfo != null) {
			mWifiWanIP = mWifiWanInfo.getWanIP();
		}
		loadStaticUI();
		getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
	}
	
	/**
	 * Labels are reapplied after the superclass refresh.
	 */
	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		initUI();
	}

	/**
	 * 加载静态信息的UI.
	 */
	private void loadStaticUI() {
		// With no WAN IP object the fields are left as they are.
		if (null !=  mWifiWanIP) {	
			getWs_confnet_infoll_firstet().setText(mWifiWanIP.getIP());		
			getWs_confnet_infoll_secondet().setText(mWifiWanIP.getMask());
			getWs_confnet_infoll_thridet().setText(mWifiWanIP.getGateWay());
			getWs_confnet_infoll_fourthet().setText(mWifiWanIP.getDNS1());
			String dns2 = mWifiWanIP.getDNS2();
			if (dns2.equals("0.0.0.0")) {
				dns2 = "";
			}
			getWs_confnet_infoll_fifthet().setText(dns2);
		}
	}

	/**
	 * 初始化UI监听 
	 */
	private void setUIListener() {
		// The view itself is the TextWatcher for all five fields, so editing any one of them
		// re-checks all five.
		getWs_confnet_infoll02_okbtn().setOnClickListener(onClickListener);	
		getWs_confnet_infoll_firstet().addTextChangedListener(WSStaticCV.this);
		getWs_confnet_infoll_firstet().setOnClickListener(onEditTextTouchListener);
		getWs_confnet_infoll_secondet().addTextChangedListener(WSStaticCV.this);
		getWs_confnet_infoll_secondet().setOnClickListener(onEditTextTouchListener);
		getWs_confnet_infoll_thridet().addTextChangedListener(WSStaticCV.this);
		getWs_confnet_infoll_thridet().setOnClickListener(onEditTextTouchListener);
		getWs_confnet_infoll_fourthet().addTextChangedListener(WSStaticCV.this);
		getWs_confnet_infoll_fourthet().setOnClickListener(onEditTextTouchListener);
		getWs_confnet_infoll_fifthet().addTextChangedListener(WSStaticCV.this);
		getWs_confnet_infoll_fifthet().setOnClickListener(onEditTextTouchListener);
	}


	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
				// The recall handle is set again on each press, before the command goes out.
				mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
				sendWifiWanInfo();
		}
	};
	
	private View.OnClickListener onEditTextTouchListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Only the five field ids schedule the delayed keyboard; other ids are ignored.
			switch (view.getId()) {
			case R.id.ws_confnet_infoll_firstet:
				showKeyboard(getWs_confnet_infoll_firstet());
				break;
			case R.id.ws_confnet_infoll_secondet:
				showKeyboard(getWs_confnet_infoll_secondet());
				break;
			case R.id.ws_confnet_infoll_thridet:
				showKeyboard(getWs_confnet_infoll_thridet());
				break;
			case R.id.ws_confnet_infoll_fourthet:
				showKeyboard(getWs_confnet_infoll_fourthet());
				break;
			case R.id.ws_confnet_infoll_fifthet:
				showKeyboard(getWs_confnet_infoll_fifthet());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 发送IP信息
	 */
	private void sendWifiWanInfo() {
		// Only the IP and mask are trimmed; the gateway and DNS strings are checked, compared and
		// sent as typed.
		String ipString = getWs_confnet_infoll_firstet().getText().toString().trim();
		String maskString = getWs_confnet_infoll_secondet().getText().toString().trim();
		String gateWayString = getWs_confnet_infoll_thridet().getText().toString();
		String dns1String = getWs_confnet_infoll_fourthet().getText().toString();
		String dns2String = getWs_confnet_infoll_fifthet().getText().toString();
		String errorString = isCanSettingStatic(ipString, maskString, gateWayString, dns1String, dns2String);
		if (errorString.equals("")) { //判断正确性
			// Sends when any field differs from the stored values. When nothing differs, it sends
			// only if isStaticWifiMode is true; otherwise nothing happens.
			if (isCanSaveIpSetting(ipString, maskString, gateWayString, dns1String, dns2String)) {  
				sendWifiIP(ipString, maskString, gateWayString, dns1String, dns2String);
			} else if (isStaticWifiMode()) { //判断是否是静态模式
				sendWifiIP(ipString, maskString, gateWayString, dns1String, dns2String);
			}
		} else { //如果错误
			// The message is stored through setErrorMsg and broadcast under "settingError".
			setErrorMsg(errorString);
			NotifyCode.sendBoradcastNotify("settingError", 0,
					getErrorMsg());
		}
	}

	private void sendWifiIP(String ipString, String maskString,
			String gateWayString, String dns1String, String dns2String) {
		// Overwrites the stored WAN IP object that isCanSaveIpSetting compares against, so after a
		// send the fields match it and further edits are needed to enable OK again.
		mWifiWanIP.setValue(ipString, maskString, gateWayString, dns1String, dns2String);	
		viewSendCommand();
	}
	
	public void viewSendCommand() {
		// Mode 3 posts message 26 before and after calling isRestartDevice and sending the AP
		// info, and it needs mWSApInfoBean to have been set. Mode 1 posts 26 once and sends the
		// WAN command. Any other mode sends nothing.
		if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
			getHandler().sendEmptyMessage(26);
			DeviceWiFiManageHandle.getDeviceWiFiManageHandle().isRestartDevice();
			mWiFiWanInfoHandle.sendSetApInfo(mWSApInfoBean.getApInfo().getWifiInfo(), mWifiWanIP, 0, 0, true);
			getHandler().sendEmptyMessage(26);
		} else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
			getHandler().sendEmptyMessage(26);
			mWiFiWanInfoHandle.sendSetWiFiwanCmd(mWifiWanIP, 0);
		}
	}

	/**
	 * 用于判断IP相关字符时候可存储
	 * @return 任一字段与当前信息不同时返回true
	 */
	public boolean isCanSaveIpSetting(String ipString,
			String maskString, String gateWayString, String dns1String,
			String dns2String) {
			boolean isCan = !ipString.equals(mWifiWanIP.getIP());
			if (!isCan) {
				isCan = !maskString.equals(mWifiWanIP.getMask());		
			}
			if (!isCan) {
				isCan = !gateWayString.equals(mWifiWanIP.getGateWay());		
			}
			if (!isCan) {
				isCan = !dns1String.equals(mWifiWanIP.getDNS1());		
			}
			if (!isCan) {
				isCan = !dns2String.equals(mWifiWanIP.getDNS2());		
			}
		return isCan;
	}

	/**
	 * @param mWSApInfoBean the mWSApInfoBean to set
	 */
	public void setWSApInfoBean(WSApInfoBean mWSApInfoBean) {
		// Replacing the bean also replaces the WAN IP object and reloads the fields. Because the
		// listeners are already attached, this re-evaluates the OK button.
		this.mWSApInfoBean = mWSApInfoBean;
		mWifiWanIP = this.mWSApInfoBean.getApInfo().getWanIP();
		loadStaticUI();
	}

	/**
	 * 判断是否是静态模式
	 * @return 是在静态模式中，是有Ap工作或者wan口静态工作，返回true
	 */
	public boolean isStaticWifiMode() {
		// In mode 3 it returns true only when the bean's DHCP status is non-zero. In mode 1 it
		// returns true. In every other mode it returns false.
		boolean isStaticMode = false;
		if ( mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
			if (mWSApInfoBean.getApInfo().getDhcpStatus() != 0) {
				return true;
			}
		} else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
			if (mWiFiWanInfoHandle.getmWifiMode().getMode() != 0) {
				return true;
			}
		}
		return isStaticMode;		
	}
	
	/**
	 * 判断是否能够修改静态连接
	 * @return 返回空字符串则可以进行修改，否则为错误提示
	 */
	public String isCanSettingStatic(String ipString,
			String maskString, String gateWayString, String dns1String,
			String dns2String) {
		// The IP, mask and gateway are checked in that order, and the first empty or invalid one
		// returns its message at once. Only the mask passes true to isStrError.
		if ( ipString.equals("")) {
			return Strings.getString(R.string.Settings_MSG_IP_Errors_Empty,context);
		}
		if (IPAddresValid.isStrError(ipString, false)) {
			return Strings.getString(R.string.Settings_MSG_IP_Errors,context);
		}
		if (maskString.equals("")) {
			return Strings.getString(R.string.Settings_MSG_Mask_Error_Empty,context);
		}
		if (IPAddresValid.isStrError(maskString, true)) {
			return Strings.getString(R.string.Settings_MSG_Mask_Error,context);
		}
		if (gateWayString.equals("")) {
			return Strings.getString(R.string.Settings_MSG_Gateway_Error_Empty,context);
		}
		if (IPAddresValid.isStrError(gateWayString, false)) {
			return Strings.getString(R.string.Settings_MSG_Gateway_Error,context);
		}
		String isCanString = "";
		// The DNS checks do not return early: a first-DNS error is kept, but an invalid non-empty
		// second DNS overwrites it, so when both fail the second-DNS message is the one returned.
		// An empty second DNS is allowed.
		if (dns1String.equals("")) {
			isCanString = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt_Empty,context);
		} else if (IPAddresValid.isStrError(dns1String, false)) {
			isCanString = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt,context);
		}
		if (!dns2String.equals("")) {
			if (IPAddresValid.isStrError(dns2String, false)) {
				isCanString = Strings.getString(R.string.Settings_MSG_DNS_Alter_Error_Prompt,context);
			}
		}
		return isCanString;
	}

	/**
	 * 回调方法，用于获取信息更新UI
	 */
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int sendRequestCode12) {
			// On success, message 11 is posted immediately and 27 is posted 200 ms later; on error
			// only 27 is posted.
			getHandler().sendEmptyMessage(11);
			getHandler().sendEmptyMessageDelayed(27, 200);
		}

		@Override
		public void errorRecall(int sendRequestCode12) {
			getHandler().sendEmptyMessage(27);
		}
	};
	
	/**
	 * 设置Wi-Fi的AP信息，用于外部逻辑
	 * @param mWSApInfoBean
	 */
	public void setApInfo(WSApInfoBean mWSApInfoBean) {
		// The same as setWSApInfoBean: the fields are reloaded from the bean's WAN IP.
		setWSApInfoBean(mWSApInfoBean);
	}

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The inputs are trimmed the same way as in sendWifiWanInfo, so the button state matches
		// what a press would compare.
		if (isCanSaveIpSetting(getWs_confnet_infoll_firstet().getText().toString().trim()
				,getWs_confnet_infoll_secondet().getText().toString().trim()
				,getWs_confnet_infoll_thridet().getText().toString(),
				getWs_confnet_infoll_fourthet().getText().toString(),
				getWs_confnet_infoll_fifthet().getText().toString())) {
			getWs_confnet_infoll02_okbtn().setEnabled(true);
		} else {
			getWs_confnet_infoll02_okbtn().setEnabled(false);
		}
	}

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

}
