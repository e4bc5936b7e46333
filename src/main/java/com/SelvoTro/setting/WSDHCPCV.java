/*
 * Shows the device's WAN address settings (IP, mask, gateway and two DNS servers) as read-only
 * fields and, on Save, sends that address back to the device. The constructors run initUI for the
 * labels, initObj to fetch the handle and first values, and setUIListener to wire the Save button,
 * in that order. Values come from an access-point bean when one has been passed in through
 * setWSApInfoBean or setApInfo, and otherwise from the handle's WifiWanInfo. Saving picks a
 * command from the device's current Wi-Fi mode, and replies arrive through mWiFiCmdRecallHandle,
 * which posts to the handler inherited from WSConfNetCV.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;

import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class WSDHCPCV extends WSConfNetCV {

	/**
	 * Read once in initObj from the handle; stays null when the handle has no WAN info, which
	 * makes loadDHCPUI fall back to the bean or do nothing.
	 */
	private WifiWanInfo mWifiWanInfo = null;
	/**
	 * The address both shown in the fields and sent on Save; it starts as the handle's WAN IP and
	 * is replaced by the bean's WAN IP in setWSApInfoBean.
	 */
	private WifiWanIP mWifiWanIP = null;

	/**
	 * When set, it takes priority over mWifiWanInfo in loadDHCPUI.
	 */
	private WSApInfoBean mWSApInfoBean = null;

	private WiFiWanInfoHandle mWiFiWanInfoHandle;
	
	private Context context;
	public WSDHCPCV(Context context) {
		super(context);
		this.context = context;
		initUI();
		initObj();
		setUIListener();
	}

	public WSDHCPCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initUI();
		initObj();
		setUIListener();
	}

	private void initUI() {
		this.getWs_confnet_infoll_firsttv().setText(
				Strings.getString(R.string.Settings_Label_IP, context));
		this.getWs_confnet_infoll_secondtv().setText(
				Strings.getString(R.string.Settings_Label_Mask, context));
		this.getWs_confnet_infoll_thridtv().setText(
				Strings.getString(R.string.Settings_Label_GateWay, context));
		this.getWs_confnet_infoll_fourthtv().setText(
				Strings.getString(R.string.Settings_Label_Frist_DNS, context));
		this.getWs_confnet_infoll_fifthtv().setText(
				Strings.getString(R.string.Settings_Label_Second_DNS, context));

		this.initChildValue();
	}

	private void initObj() {
		// mWiFiCmdRecallHandle is a field initializer, so it is already assigned after super()
		// returns and before initObj passes it here.
		mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
		.instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
		mWifiWanInfo = mWiFiWanInfoHandle.getWifiWanInfo();
		if (mWifiWanInfo != null) {
			mWifiWanIP = mWifiWanInfo.getWanIP();
		}
		loadDHCPUI();

		// All five fields are disabled, so the values can only be shown, never typed in.
		this.getWs_confnet_infoll_firstet().setEnabled(false);
		this.getWs_confnet_infoll_secondet().setEnabled(false);
		this.getWs_confnet_infoll_thridet().setEnabled(false);
		this.getWs_confnet_infoll_fourthet().setEnabled(false);
		this.getWs_confnet_infoll_fifthet().setEnabled(false);
		this.getWs_confnet_infoll02_okbtn().setEnabled(true);

		this.getWs_confnet_infoll02_okbtn().setText(
				Strings.getString(R.string.Settings_Button_Save, context));

		// The Save button stays enabled except when the handle reports WAN mode 1.
		if (mWifiWanInfo != null && mWifiWanInfo.getMode() == 1) {
			this.getWs_confnet_infoll02_okbtn().setEnabled(false);
		}

	}

	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

		@Override
		public void successRecall(final int what) {
			// A success posts message 11 at once and message 27 after 200 ms; an error posts only
			// 27.
			getHandler().sendEmptyMessage(11);
			getHandler().sendEmptyMessageDelayed(27, 200);
		}

		@Override
		public void errorRecall(final int errorID) {

			getHandler().sendEmptyMessage(27);
		}
	};

	private void setUIListener() {
		this.getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
		this.getWs_confnet_infoll02_okbtn()
				.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The callback is set again before each send so that the reply to this send reaches
			// this view, even if the handle's callback was changed after initObj.
			mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
			sendWifiWanInfo();
		}
	};

	private void loadDHCPUI() {
		// With neither source present, the fields keep whatever text they already had.
		if (mWifiWanInfo == null && mWSApInfoBean == null) {

		} else {

			// The bean wins. DHCP status 0 (or WAN mode 0 when there is no bean) blanks the
			// fields; any other value shows mWifiWanIP.
			if (mWSApInfoBean != null) {
				if (mWSApInfoBean.getApInfo().getDhcpStatus() == 0) {
					initEdittextContent();
				} else {
					setWanipInfo();
				}
			} else {
				if (mWifiWanInfo.getMode() == 0) {
					initEdittextContent();
				} else {
					setWanipInfo();
				}
			}
		}
	}

	private void initEdittextContent() {
		this.getWs_confnet_infoll_firstet().setText("");
		this.getWs_confnet_infoll_secondet().setText("");
		this.getWs_confnet_infoll_thridet().setText("");
		this.getWs_confnet_infoll_fourthet().setText("");
		this.getWs_confnet_infoll_fifthet().setText("");
	}

	private void setWanipInfo() {
		// With no address, the fields are left as they are.
		if (this.mWifiWanIP != null) {
			this.getWs_confnet_infoll_firstet().setText(mWifiWanIP.getIP());
			this.getWs_confnet_infoll_secondet().setText(mWifiWanIP.getMask());
			this.getWs_confnet_infoll_thridet().setText(
					mWifiWanIP.getGateWay());
			this.getWs_confnet_infoll_fourthet().setText(mWifiWanIP.getDNS1());
			String tempDNS = mWifiWanIP.getDNS2();
			if (tempDNS.equals("0.0.0.0")) {
				tempDNS = "";
			}
			this.getWs_confnet_infoll_fifthet().setText(tempDNS);
		}
	}

	public void setWSApInfoBean(WSApInfoBean aWSApInfoBean) {
		mWSApInfoBean = aWSApInfoBean;
		// The argument and its AP info must be non-null; the view then reloads from the bean.
		mWifiWanIP = mWSApInfoBean.getApInfo().getWanIP();
		this.loadDHCPUI();
	}

	private void sendWifiWanInfo() {

		viewSendCommand();
	}

	public void viewSendCommand() {
		// Mode 3 sends the full AP info, which requires a bean to have been set; mode 1 sends only
		// the WAN address. For any other mode nothing is sent and message 26 is not posted.
		final int connectWiFiMode = mWiFiWanInfoHandle.getmWifiMode()
				.getMode();
		if (connectWiFiMode == 3) {
			DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
					.isRestartDevice();
			mWiFiWanInfoHandle.sendSetApInfo(mWSApInfoBean.getApInfo().getWifiInfo(),
					mWifiWanIP, 1, 0, true);
			getHandler().sendEmptyMessage(26);
		} else if (connectWiFiMode == 1) {
			mWiFiWanInfoHandle.sendSetWiFiwanCmd(mWifiWanIP, 1);
			getHandler().sendEmptyMessage(26);
		}
	}

	public void setApInfo(WSApInfoBean aWSApInfoBean) {
		this.setWSApInfoBean(aWSApInfoBean);
	}

	public boolean isCanSaveIpSetting(String ip, String mask, String gateWay,
			String dns1, String dns2) {

		boolean canSave = false;
		if (!ip.equals(mWifiWanIP.getIP())) {
			canSave = true;
		}

		if (!mask.equals(mWifiWanIP.getMask())) {
			canSave = true;
		}

		if (!gateWay.equals(mWifiWanIP.getGateWay())) {
			canSave = true;
		}

		if (!dns1.equals(mWifiWanIP.getDNS1())) {
			canSave = true;
		}

		if (!dns2.equals(mWifiWanIP.getDNS2())) {
			canSave = true;
		}

		return canSave;
	}

	@Override
	public void deleteObject() {
		super.deleteObject();
		// References are dropped after the base class has done its own cleanup.
		mWifiWanInfo = null;
		mWifiWanIP = null;
		mWSApInfoBean = null;
	}

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		// initUI reapplies the labels and calls initChildValue before loadDHCPUI fills the values
		// again.
		initUI();
		loadDHCPUI();
	}
}
