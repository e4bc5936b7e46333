/*
 * Shows the device's Wi-Fi access point settings as a list of rows, and opens the matching editor
 * view when a row is tapped. Construction gets a WiFiApInfoHandle with cmdRecall as its callback,
 * binds a WSAdapter to mWiFiSetLvbeans, queues WSCV_SEND_CMD on mWSHandler and builds the rows at
 * once. The first build may therefore run before any reply and show placeholder rows. The handler
 * sends the get command for the regular or the 5G view, and a later WSCV_REFRESH_UI message
 * rebuilds the rows through refreshChildValue. A click is resolved by comparing the row title with
 * localized labels, and the chosen view is passed up as message 21 on the parent's handler.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.SelvoTro.Language.Strings;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class WSWiFiSetCV extends WSCenterView {

	/**
	 * Row models shared with mWiFiSetLvAdapter. addBeansConflvList clears and refills this same
	 * list instance, so the adapter must be notified after every rebuild.
	 */
	private ArrayList<WSBean> mWiFiSetLvbeans = new ArrayList<>();

	private WiFiApInfoHandle mWiFiApInfoHandle;

	private WSAdapter mWiFiSetLvAdapter;
	
	private Context context;

	private static final int HANDLER_DELAYED_REFLUSH_UI = 1003;
	public WSWiFiSetCV(Context context) {
		super(context);
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.instanceWiFiApInfoHandle(cmdRecall);
		this.context = context;
		// This constructor passes mWSHandler to the adapter; field initializers have already run,
		// so the handler is non-null here.
		mWiFiSetLvAdapter = new WSAdapter(context, mWiFiSetLvbeans, mWSHandler);

		getWs_main_onell_lv().setAdapter(mWiFiSetLvAdapter);

		// The command is only queued here and runs after the constructor returns, while
		// listAddBeans builds rows right away from whatever info the handle already holds.
		sendCmd();
		listAddBeans();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());

	}

	public WSWiFiSetCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.instanceWiFiApInfoHandle(cmdRecall);
		this.context = context;
		// Unlike the single-argument constructor, this one gives the adapter no handler.
		mWiFiSetLvAdapter = new WSAdapter(context, mWiFiSetLvbeans, null);

		getWs_main_onell_lv().setAdapter(mWiFiSetLvAdapter);

		sendCmd();
		listAddBeans();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
	}

	private void sendCmd() {
		mWSHandler.sendEmptyMessage(WSCV_SEND_CMD);
	}

	private void listAddBeans() {
		addBeansConflvList();
	}

	private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// Toggles SSID hiding after showing the progress dialog: a current hideSsid of 0 sends
			// 1, and any other value sends 0.
			case 1001:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				if (mWiFiApInfoHandle.getmWifiInfo().getHideSsid() == 0)
					mWiFiApInfoHandle.sendSetSSIDIsHide(
							mWiFiApInfoHandle.getmWifiInfo(), 1);
				else
					mWiFiApInfoHandle.sendSetSSIDIsHide(
							mWiFiApInfoHandle.getmWifiInfo(), 0);

				break;

			case WSCenterView.WSCV_SEND_CMD:
				// The static flag set by WifiSettingActivity picks the 5G or the regular get
				// command. sendHandleMsg(26) goes out with each command, and both callbacks answer
				// with sendHandleMsg(27).
				if (WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW)
					mWiFiApInfoHandle.sendGet5GWifiInfoCmd();
				else
					mWiFiApInfoHandle.sendGetWifiApCmd();
				sendHandleMsg(26);
				break;
				
			// Runs 100 ms after the rows are rebuilt and the adapter notified, so the list height
			// is measured against the new rows.
			case HANDLER_DELAYED_REFLUSH_UI:
				ListHeightUtils
				.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
						mWiFiSetLvAdapter.notifyDataSetChanged();
				break;

			case WSCenterView.WSCV_REFRESH_UI:
				refreshChildValue();
				break;

			}
		}
	};

	public static final String ws_mode_11mbps = "11Mbps(802.11b)";
	public static final String ws_mode_54mbps = "54Mbps(802.11g)";
	public static final String ws_mode_150mbps = "300Mbps(802.11n)";
	public static final String ws_mode_11bgn = "11b/g/n";
	public static final String ws_mode_11a_only = "11a";
	public static final String ws_mode_11a_n_mixed = "11a/n";
	public static final String ws_mode_11vht_ac_an = "11ac/n";
	public static final String ws_mode_11vht_ac_an_a = "11ac/a/n";
	/**
	 * Rebuilds every row from the handle's current info, in display order: the optional hide-SSID
	 * switch, SSID, channel, mode, security, and then the speed-test row for SMARTHDDDEVICE
	 * logins. The list height is measured again through HANDLER_DELAYED_REFLUSH_UI 100 ms later.
	 */
	private void addBeansConflvList() {
		mWiFiSetLvbeans.clear();
		if (mWiFiApInfoHandle.getmWifiInfo() == null) {
			// placeholder rows until the Wi-Fi info arrives
			addBeansConflvList("", "", true);
			addBeansConflvList("", "", true);
			addBeansConflvList("", "", true);
			addBeansConflvList("", "", true);
		} else {
			// The hide-SSID row carries an on/off switch and is marked not selectable. The switch
			// is on when hideSsid is nonzero.
			if (FunctionSwitch.support_HideOrShow_devicessid)
				addBeansConflvList(Strings.getString(R.string.Settings_Label_SSID_Hiden , context),
						UtilTools.getInfoUTF8toStr(mWiFiApInfoHandle
								.getmWifiInfo().getSSID()), true, true,
						mWiFiApInfoHandle.getmWifiInfo().getHideSsid());
			addBeansConflvList(Strings.getString(R.string.Settings_Label_SSID, context),
					UtilTools.getInfoUTF8toStr(mWiFiApInfoHandle
							.getmWifiInfo().getSSID()), false);
			addBeansConflvList(Strings.getString(R.string.Settings_Label_Channel, context), getChannel(), false);
			// The mode row is marked not selectable in the regular view but selectable in the 5G
			// view. onItemClick has no branch for the mode title, so tapping it opens nothing in
			// either view.
			if (WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW)
				addBeansConflvList(Strings.getString(R.string.Settings_Label_Mode, context), get5GWifiLanMode(),
						false);
			else
				addBeansConflvList(Strings.getString(R.string.Settings_Label_Mode, context), getWifiLanMode(), true);
			addBeansConflvList(Strings.getString(R.string.Settings_Label_Security, context), getSecurityMode(), false);
		}
		
		// This sits outside both branches, so when info is missing the placeholder rows are
		// followed by this row.
		if(Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE)
			addBeansConflvList(Strings.getString(R.string.Setting_Label_SpeedTest_DeviceTest, context), "", false);
		
		mWiFiSetLvAdapter.notifyDataSetChanged();
		mWSHandler.sendEmptyMessageDelayed(HANDLER_DELAYED_REFLUSH_UI, 100);
	}

	/**
	 * Maps the mode code to a 2.4G label; for example, 4 gives "11b/g/n" and 2 gives
	 * "54Mbps(802.11g)". Any other code gives an empty string. Expects getmWifiInfo() to be
	 * non-null, which addBeansConflvList checks before calling.
	 */
	public String getWifiLanMode() {
		String wifiLanMode = "";
		if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 4)
			wifiLanMode = ws_mode_11bgn;
		else if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 1)
			wifiLanMode = ws_mode_11mbps;
		else if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 2)
			wifiLanMode = ws_mode_54mbps;
		else if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 3)
			wifiLanMode = ws_mode_150mbps;

		return wifiLanMode;
	}

	/**
	 * Uses its own table for the 5G view: 1 gives "11a", 3 gives "11ac/a/n" and 4 gives "11ac/n".
	 * Codes with no match give an empty string.
	 */
	public String get5GWifiLanMode() {
		String wifiLanMode = "";
		if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 1)
			wifiLanMode = ws_mode_11a_only;
		else if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 2)
			wifiLanMode = ws_mode_11a_n_mixed;
		else if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 3)
			wifiLanMode = ws_mode_11vht_ac_an_a;
		else if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 4)
			wifiLanMode = ws_mode_11vht_ac_an;

		return wifiLanMode;
	}

	public static final String ws_security_openwep = "OPENWEP";
	public static final String ws_security_wpapsk = "WPA-PSK";
	public static final String ws_security_wpa2psk = "WPA2-PSK";
	public static final String ws_security_mixed = "Mixed WPA/WPA2-PSK";

	/**
	 * Channel 0 shows the localized Auto label, and any other value shows as its number, so 6
	 * becomes "6".
	 */
	private String getChannel() {
		String channel = "";
		if (mWiFiApInfoHandle.getmWifiInfo().getChannel() == 0)
			channel = Strings.getString(R.string.Settings_Label_Auto, context);
		else
			channel = mWiFiApInfoHandle.getmWifiInfo().getChannel() + "";
		return channel;
	}

	/**
	 * Code 0 gives the localized None label, 1 to 4 give the constants above (3 gives "WPA2-PSK"),
	 * and any other value gives an empty string.
	 */
	public String getSecurityMode() {
		String securityMode = "";
		if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 0)
			securityMode = Strings.getString(R.string.Settings_Label_None, context);
		else if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 1)
			securityMode = ws_security_openwep;
		else if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 2)
			securityMode = ws_security_wpapsk;
		else if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 3)
			securityMode = ws_security_wpa2psk;
		else if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 4)
			securityMode = ws_security_mixed;

		return securityMode;
	}

	/**
	 * Plain row without a switch; isCanNotSelect is stored on the bean as given.
	 */
	private void addBeansConflvList(String title, String info,
			boolean isCanNotSelect) {
		WSBean bean = new WSBean();
		bean.setWSTitle(title);
		bean.setWSInfo(info);
		bean.setCanNotSelect(isCanNotSelect);
		bean.setHasOnOff(false);
		mWiFiSetLvbeans.add(bean);
	}

	private void addBeansConflvList(String title, String info,
			boolean isCanNotSelect, boolean isHasOnOff , int isOn) {
		WSBean bean = new WSBean();
		bean.setWSTitle(title);
		bean.setWSInfo(info);
		bean.setCanNotSelect(isCanNotSelect);
		bean.setHasOnOff(isHasOnOff);
		// Any nonzero isOn turns the switch on, so both 1 and 2 show as on.
		if (isOn == 0)
			bean.setOn(false);
		else
			bean.setOn(true);
		mWiFiSetLvbeans.add(bean);
	}

	@Override
	public void refreshChildValue() {
		addBeansConflvList();
	}

	/**
	 * Callback for the commands sent through mWiFiApInfoHandle. Both paths send sendHandleMsg(27)
	 * to match the 26 sent with the command.
	 */
	private WiFiCmdRecallHandle cmdRecall = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
			LogWD.writeMsg(this, LogManagerWD.MODE_WIFI,
					"successRecall() commandSendID = " + commandSendID);
			sendHandleMsg(27);
			mWSHandler.sendEmptyMessage(1);
		}

		@Override
		public void errorRecall(int commandSendID) {
			LogWD.writeMsg(this, LogManagerWD.MODE_WIFI,
					"errorRecall() commandSendID = " + commandSendID);
			sendHandleMsg(27);
			// On failure, the handle's error text is broadcast through NotifyCode under the
			// "settingError" key.
			String errorStr = mWiFiApInfoHandle.getErrorInfo();
			NotifyCode.sendBoradcastNotify("settingError", 0, errorStr);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View linearLayout, int postion,
			long id) {
		// Dispatch goes by the row's title compared with localized labels, not by position, so the
		// optional hide-SSID and speed-test rows do not shift the mapping. Placeholder rows have
		// empty titles and match nothing.
		WSBean wsBean = mWiFiSetLvbeans.get(postion); 
		String wsBeanTitle = wsBean.getWSTitle();
		
		int titleStrID = R.string.Settings_Label_SSID;
		CenterView cv = null;
		if (TextUtils.equals(
				wsBeanTitle,
				Strings.getString(R.string.Settings_Label_SSID, context))) {
			titleStrID = R.string.Settings_Label_SSID;
			cv = new WSModifySSIDCV(context);
		} else if (TextUtils.equals(
				wsBeanTitle,
				Strings.getString(R.string.Settings_Label_Channel, context))) {
			titleStrID = R.string.Settings_Label_Channel;
			cv = new WSChannelCV(context);
		} else if (TextUtils.equals(
				wsBeanTitle,
				Strings.getString(R.string.Settings_Label_Security, context))) {
			cv = new WSSecurityCVNew(context);
			titleStrID = R.string.Settings_Label_Security;
		} else if (TextUtils
				.equals(wsBeanTitle, Strings.getString(R.string.Setting_Label_SpeedTest_DeviceTest, context))){
			// The speed-test row starts its activity directly and leaves cv null, so the method
			// returns below.
			MainFrameHandleInstance.getInstance().showDeviceSpeedTestActivity();
		}
		
		if(cv==null)
			return;
		
		// The new view gets the parent's handler and is handed up as message 21, with the view in
		// obj.
		cv.setCvTitle(titleStrID);
		cv.setHandler(getHandler());
		Message message = new Message();
		message.what = 21;
		message.obj = cv;
		getHandler().sendMessage(message);

		// Only the channel row also sends 26 after its view is handed up.
		if (TextUtils.equals(
				wsBeanTitle,
				Strings.getString(R.string.Settings_Label_Channel, context)))
			sendHandleMsg(26);
	}

}
