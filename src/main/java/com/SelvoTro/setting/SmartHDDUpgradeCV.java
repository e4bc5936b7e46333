/*
 * Upgrade panel that asks the connected device for a newer firmware version and lets the user
 * start the upgrade. The constructor inflates the layout and resets the UI, then initObj picks an
 * upgrade logic from FWUpgradeFactory by device name, passes it mHandler, and posts WSCV_SEND_CMD
 * to request version data. State changes go through mHandler: a version string in message 16
 * triggers a refresh that redraws the panel, the OK button starts the upgrade and opens an
 * UpdataDialog, and messages 18 and 19 close that dialog with a failure or success toast.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.HomePage.FirmUpgrade.FWUpgradeFactory;
import com.SelvoTro.HomePage.FirmUpgrade.ISmartHDDAutoUpgrade;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.UpdataDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class SmartHDDUpgradeCV extends CenterView {

	private TextView ws_upgrade_ll_title;
	private TextView ws_upgrade_ll02_okbtn;
	private ImageView upgradeStatusIV;
	private Context mContext;

	/**
	 * Empty means no newer version is known; isCanUpgrade and the dialog-result cases depend on
	 * that.
	 */
	private String fwNewVersion = "";

	// 升级逻辑
	private ISmartHDDAutoUpgrade mHomeAutoUpgradeLogic;

	/**
	 * Bound to the looper of the thread that constructs the view. Because dispatchMessage is
	 * overridden without calling super, Runnables posted here are never run; only the what codes
	 * below are handled.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "mHandler dispatchMessage() msgWhat = " + msg.what);
			switch (msg.what) {
			case CenterView.WSCV_REFRESH_UI: {
				// initUI first resets title, icon and button, so upgradeVersion starts from the
				// no-upgrade state before choosing what to show.
				initUI();
				upgradeVersion();
				break;
			}
			case CenterView.WSCV_SEND_CMD: {
				if (mHomeAutoUpgradeLogic != null) {
					mHomeAutoUpgradeLogic.sendGetUpgrade();
				}
				break;
			}
			case 17: {
				if (mHomeAutoUpgradeLogic != null) {
					mHomeAutoUpgradeLogic.sendFrameUpgradeCmd();
				}
				break;
			}
			case 16: {
				// obj must be a String; it becomes the version shown in the upgrade text.
				fwNewVersion = (String) msg.obj;
				refreshChildValue();
				break;
			}
			case 18: {
				// Results act only while the update dialog is open, so a result that arrives after
				// it has closed is ignored.
				if (mUpdataDialog != null && mUpdataDialog.isShowing()) {
					fwNewVersion = "";
					mUpdataDialog.dismiss();
					UtilTools.showToast(mContext, Strings.getString(R.string.Settings_MSG_Updata_Fail, mContext));
				}
				break;
			}
			case 19: {
				if (mUpdataDialog != null && mUpdataDialog.isShowing()) {
					fwNewVersion = "";
					mUpdataDialog.dismiss();
					UtilTools.showToast(mContext, Strings.getString(R.string.Settings_MSG_Updata_Success, mContext));
				}
				break;
			}
			}

		}
	};

	public SmartHDDUpgradeCV(Context context) {
		super(context);
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "SmartHDDUpgradeCV()");
		mContext = context;
		getInflater().inflate(R.layout.ws_upgrade_info, this);
		upgradeStatusIV = (ImageView) findViewById(R.id.iv_upgrade_status_icon);
		ws_upgrade_ll_title = (TextView) findViewById(R.id.ws_upgrade_ll_title);
		ws_upgrade_ll02_okbtn = (TextView) findViewById(R.id.ws_upgrade_ll02_okbtn);
		ws_upgrade_ll02_okbtn.setOnClickListener(onListener);
		initUI();
		initObj();
	}

	private void initUI() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "initUI()");
		ws_upgrade_ll_title.setText("");
		if (Build.VERSION.SDK_INT >= 21) {
			ws_upgrade_ll02_okbtn.setAllCaps(false);
		}
		ws_upgrade_ll02_okbtn.setText(Strings.getString(R.string.App_Button_OK, mContext));
		upgradeStatusIV.setImageResource(R.drawable.ic_nofirmware_upgradge);

		// The OK button stays hidden until intoUpgradeUI finds a version.
		ws_upgrade_ll02_okbtn.setVisibility(GONE);
	}

	private void initObj() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "initObj()");
		// 获取设备名称
		String strDeviceName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName();
		// 根据设备名称获取升级逻辑
		mHomeAutoUpgradeLogic = FWUpgradeFactory.getFWUpgradeObj(strDeviceName, mHandler);
		// Posted rather than called directly, so the request runs on the handler's thread after
		// construction returns.
		mHandler.sendEmptyMessage(WSCV_SEND_CMD);
	}

	private void upgradeVersion() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "upgradeVersion()");
		if (isCanUpgrade()) {
			intoUpgradeUI();
		} else {
			String strCanUpdata = Strings.getString(R.string.Settings_Label_Can_Not_Updata, mContext);
			ws_upgrade_ll_title.setText(strCanUpdata);
			ws_upgrade_ll_title.setVisibility(VISIBLE);
			upgradeStatusIV.setImageResource(R.drawable.ic_nofirmware_upgradge);
			ws_upgrade_ll02_okbtn.setVisibility(GONE);
		}
	}

	// 判断固件是否需要升级
	public boolean isCanUpgrade() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "isCanUpgrade() fwNewVersion = " + fwNewVersion);
		return (!"".equals(fwNewVersion));
	}

	private void intoUpgradeUI() {
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "intoUpgradeUI() fwNewVersion = " + fwNewVersion);
		String strCanUpdata = Strings.getString(R.string.Settings_MSG_Can_Updata1, mContext) + fwNewVersion + Strings.getString(R.string.Settings_MSG_Can_Updata2, mContext);
		ws_upgrade_ll_title.setText(strCanUpdata);
		upgradeStatusIV.setImageResource(R.drawable.ic_havefirmware_upgradge);
		ws_upgrade_ll02_okbtn.setVisibility(VISIBLE);
	}

	private UpdataDialog mUpdataDialog;

	private OnClickListener onListener = new OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.ws_upgrade_ll02_okbtn) {
				if (mHomeAutoUpgradeLogic != null) {
					mHomeAutoUpgradeLogic.sendFrameUpgradeCmd();
					// Tells other receivers the device status is now 2 before the progress dialog
					// opens.
					Intent broadCastIntent = new Intent("DeviceStatusChangeNotifyReflash");
					broadCastIntent.putExtra("DeviceStatus", 2);
					mContext.sendBroadcast(broadCastIntent);
					// Uses the main frame's context instead of this view's; the dialog gets
					// mHandler and is closed by message 18 or 19.
					mUpdataDialog = new UpdataDialog(MainFrameHandleInstance.getInstance().getmContext(), mHandler);
					mUpdataDialog.show();
					mUpdataDialog.setCancelable(true);
					mUpdataDialog.showUpdataView();
				}
			}
		}
	};

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		// The redraw is queued on mHandler, so it runs after the current message finishes, not
		// inside this call.
		mHandler.sendEmptyMessage(WSCV_REFRESH_UI);

	}

}
