/*
 * Builds the Internet step of a setup wizard, showing the current uplink mode and, under it, a
 * second list that holds Wi-Fi access points, wired address modes or a single 3G row. The
 * constructor queues WSCV_SHOW_PG and WSCV_SEND_CMD on mWSHandler, which asks the device for the
 * Wi-Fi mode. The successRecall method of mWiFiCmdRecallHandle then chains the next commands back
 * through mWSHandler and rebuilds the bean lists that the adapters display. Clicks either send AP
 * credentials through setApInfoJNI or pass a new CenterView to the parent handler as message 21.
 * deleteObject nulls the shared state, after which successRecall and errorRecall return early.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppVendor;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.adapter.WSApListAdapter;
import valsadex.BasicHandleRelated.setting.adapter.WSWireListAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.bean.WSWireInfoBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import com.wd.jniwlanconst.CommandSendID;

/**
 * 
 * 设置向导之Internet设置的显示View
 *
 */
public class WSInternetSetCV extends WSCenterView {
	/**
	 * Message code for mWSHandler that clears the joining flag of the AP row last clicked; it is
	 * posted after a set-AP result or an unhandled command error.
	 */
	private final int RESTORE_APITEM_STATUS = 106;
	private static final int WSI_INTERNT_REFLUSH = 0X64;
	private static final int WSI_SEND_GETAPLIST = 0X65;
	private static final int WSI_SEND_GETWAN = 0X66;
	/**
	 * Public message codes for mWSHandler, so other views holding this handler (such as the
	 * password dialog, which receives mWSHandler) can request the IP-setting view, the AP save, or
	 * the linked-SSID query.
	 */
	public static final int WSI_SEND_IPSETTING = 0X67;
	public static final int WSI_SEND_SETAPINFO = 0X68;
	public static final int WSI_SEND_LINK_SSID = 0X69;
	/**
	 * Adapter for the top list, which always holds exactly one read-only row describing the uplink
	 * mode.
	 */
	private WSAdapter mInternetSetLvAdapter = null;
	private WSWireListAdapter wsWireListAdapter = null;
	/**
	 * Adapter reused for the 3G case; its list only ever holds the single row built by
	 * getThirdGInfoHandle.
	 */
	private WSWireListAdapter wsThridGAdapter = null;
	private ArrayList<WSBean> mInternetSetLvbeans = new ArrayList<WSBean>();
	private WSApListAdapter wsApListAdapter = null;
	private WifiPwInputDialog dialog = null;
	/**
	 * AP list as last read from the client handle; getApinfoHandle appends the 5G entries into
	 * this same object before turning it into beans.
	 */
	private WifiApList mWifiApList = null;
	private WifiWanInfo mWifiWanInfo = null;
	/**
	 * Bean of the AP the user picked, or the bean passed in with WSI_SEND_IPSETTING; setApInfoJNI
	 * and gotoIpSetting require it to be non-null.
	 */
	private WSApInfoBean mSaveApInfo = null;
	private WiFiWanInfoHandle mWiFiWanInfoHandle = null;
	/**
	 * Local copy of the device mode, filled by cloneWifiMode; getInternetMode and
	 * getIsSelectThisInternetMode read this copy rather than the handle's object.
	 */
	private WifiMode mWifiMode = null;
	private List<WSApInfoBean> mWSApInfoList = new ArrayList<WSApInfoBean>();
	private List<WSWireInfoBean> mWSWireList = new ArrayList<WSWireInfoBean>();
	private List<WSWireInfoBean> mWSThirdGList = new ArrayList<WSWireInfoBean>();
	/**
	 * Arguments passed with the mode and WAN query commands.
	 */
	private final int GET_WIFI_MODE = 1;
	private final int GET_WIFI_WAN = 4;
	/**
	 * Row index of the last clicked AP, or -1 before any click; restoreApclinckStatus does nothing
	 * while it is -1.
	 */
	private int curAplistPositon = -1;
	/**
	 * True when the picked AP's SSID appears in the 5G list; this selects sendSetApInfo5G in
	 * setApInfoJNI.
	 */
	private boolean isClick5GAp;
	private Context context;

	/**
	 * Field initializers run before this body, so mWSHandler and mWiFiCmdRecallHandle already
	 * exist when initChildValue hands them to the adapters and the WAN handle. The context field
	 * is assigned before initChildValue because the adapters and string lookups use it.
	 */
	public WSInternetSetCV(Context context) {
		super(context);
		this.context = context;
		initChildValue();
		// sendCmd only queues messages, so the mode query runs after the constructor returns.
		sendCmd();
		dialog = new WifiPwInputDialog(context, R.style.wdDialog, mWSHandler);
	}

	/**
	 * Wires the shared WAN handle to this view's callback and attaches the top-list adapter. The
	 * other adapters are created here but only attached by addBeansConflvList once the mode is
	 * known.
	 */
	private void initChildValue() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "initChildValue()");
		mWifiMode = new WifiMode();
		mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
		/*********** internetSet List ***************/
		mInternetSetLvAdapter = new WSAdapter(context, mInternetSetLvbeans,
				null);
		/*********** wifi ap List ****************/
		wsApListAdapter = new WSApListAdapter(context, mWSApInfoList, mWSHandler);
		wsWireListAdapter = new WSWireListAdapter(context, mWSWireList, null);
		wsThridGAdapter = new WSWireListAdapter(context, mWSThirdGList, null);

		getWs_main_onell_lv().setAdapter(mInternetSetLvAdapter);
		// The top list is display-only; onItemClick also ignores clicks coming from it.
		getWs_main_onell_lv().setEnabled(false);

		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_twoll_tv().setVisibility(View.VISIBLE);
		getWs_main_twoll_tv().setText(
				Strings.getString(
						R.string.Settings_MSG_Internet_Settings_Confi, context));

		// Height must be recomputed after setting an adapter, presumably because the list sits
		// inside a scrolling layout; each adapter switch below repeats this call.
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
	}

	private void sendCmd() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "sendCmd()");
		// Queued in this order, so the progress request is handled before the mode query is sent.
		mWSHandler.sendEmptyMessage(WSCV_SHOW_PG);
		mWSHandler.sendEmptyMessage(WSCV_SEND_CMD);
	}

	/**
	 * Sets up the buttons for the mode reported by the handle. Only in wireless mode (3) is the
	 * refresh button shown, and the other-network button is added only when the connect-SSID
	 * switch is on. Every other mode hides refresh.
	 */
	private void listAddBeans() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "listAddBeans()");
		if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
			if(FunctionSwitch.connect_ssid_function_switch){
				getWs_main_okll().setVisibility(View.VISIBLE);
				getWs_main_okll_okbtn().setVisibility(View.VISIBLE);
				getWs_main_okll_okbtn().setText(
						Strings.getString(R.string.Settings_Label_Other_Network, context));
				getWs_main_okll_okbtn().setOnClickListener(onClick);
			}
			getExplore_btn_refresh().setVisibility(View.VISIBLE);
			getExplore_btn_refresh().setOnClickListener(onClick);
		} else {
			getExplore_btn_refresh().setVisibility(View.GONE);
		}
	}

	/**
	 * Picks the second list's adapter by mode: 3 gives the AP list and 1 the wired list. Any other
	 * value, including 2, 0 and -1, falls to the 3G adapter. It does nothing while the handle or
	 * its mode is null.
	 */
	private void addBeansConflvList() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "addBeansConflvList()");
		if (mWiFiWanInfoHandle != null && mWiFiWanInfoHandle.getmWifiMode()!=null) {
			if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
				getWs_main_twoll_lv().setAdapter(wsApListAdapter);
				ListHeightUtils
						.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
			} else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
				getWs_main_twoll_lv().setAdapter(wsWireListAdapter);
				ListHeightUtils
						.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
			} else {
				// 3G的网络就选择了一个fake option
				getWs_main_twoll_lv().setAdapter(wsThridGAdapter);
				ListHeightUtils
						.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
			}
		}

	}

	/**
	 * Rebuilds the single top-list row. Mode -1 gives a blank row, and any other mode gives the
	 * Internet Access title with the getInternetMode text. The check reads the handle's mode while
	 * getInternetMode reads the local copy, so cloneWifiMode must run first, as successRecall
	 * does.
	 */
	private void addInternetSetList() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "addInternetSetList()");
		listAddBeans();
		mInternetSetLvbeans.clear();
		if (mWiFiWanInfoHandle.getmWifiMode().getMode() == -1) {
			addBeansConflvList("", "");
		} else {
			addBeansConflvList(
					Strings.getString(R.string.Settings_Label_Internet_Access, context),
					getInternetMode()); // 外网接入
		}
		mInternetSetLvAdapter.notifyDataSetChanged();
	}

	/**
	 * Appends one row with no on/off switch, marked not selectable; callers clear
	 * mInternetSetLvbeans first so the list keeps exactly one row.
	 */
	private void addBeansConflvList(String Title, String Info) {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "addBeansConflvList()");
		WSBean mBean = new WSBean();
		mBean.setWSTitle(Title);
		mBean.setWSInfo(Info);
		mBean.setHasOnOff(false);
		mBean.setCanNotSelect(true);
		mInternetSetLvbeans.add(mBean);
	}

	public WSApInfoBean getSaveApInfo() {
		return mSaveApInfo;
	}

	public void setSaveApInfo(WSApInfoBean mSaveApInfo) {
		this.mSaveApInfo = mSaveApInfo;
	}

	/**
	 * 获取当前systemInTest的工作模式
	 * 
	 * @return ：工作模式字符串
	 */
	public String getInternetMode() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getInternetMode()");
		String internetMode = "NONE";
		// Mapping: -1 or 0 gives "NONE", 1 wired, 3 wireless, 2 3G, and any other value an empty
		// string. For example, a mode of 2 returns the 3G label string.
		if (mWifiMode.getMode() == -1 || mWifiMode.getMode() == 0) {
			internetMode = "NONE";
		} else if (mWifiMode.getMode() == 1) { // Wired
			internetMode = Strings.getString(R.string.Settings_Label_Wired, context);
		} else if (mWifiMode.getMode() == 3) // Wireless
		{
			internetMode = Strings.getString(R.string.Settings_Label_Wireless, context);
		} else if (mWifiMode.getMode() == 2) { // 3G Mode
			internetMode = Strings.getString(R.string.Settings_Label_3G_Mode, context);
		} else {
			internetMode = "";
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getInternetMode() internetMode = "
				+ internetMode);
		return internetMode;
	}

	/**
	 * Stores the converted password into the saved AP's WifiInfo and sends it to the device.
	 * Requires getSaveApInfo() to be non-null. It is called directly from onItemClick for open or
	 * remembered networks, and from WSI_SEND_SETAPINFO with the dialog's text.
	 */
	public void setApInfoJNI(String mPwd) {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "setApInfoJNI()");
		String passInfoTrue = UtilTools.getURLCodeInfoFromUTF8(mPwd);
		getSaveApInfo().getApInfo().getWifiInfo().setPasswd(passInfoTrue);
		boolean isRestart = false;
		// isRestart is the inverse of isRestartDevice(): when the device reports it will restart,
		// the restart argument is sent as 0.
		if (DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.isRestartDevice())
			isRestart = false;
		else
			isRestart = true;
		/*********** 判断是否为5g的ap saveApInfo********/
		if (isClick5GAp) {
			// For a 5G AP the restart flag goes as an int (1 or 0). The 2.4G call passes a fresh
			// WifiWanIP and the boolean true only in the non-restart case.
			mWiFiWanInfoHandle.sendSetApInfo5G(getSaveApInfo().getApInfo()
					.getWifiInfo(), 1, (isRestart ? 1 : 0));
		} else{
			if (isRestart) {
				mWiFiWanInfoHandle.sendSetApInfo(getSaveApInfo().getApInfo()
						.getWifiInfo(), new WifiWanIP(), 1, 1, false);
			} else {
				mWiFiWanInfoHandle.sendSetApInfo(getSaveApInfo().getApInfo()
						.getWifiInfo(), new WifiWanIP(), 1, 0, true);
			}
		}

	}

	/**
	 * Returns true when any bean is flagged as joining. The flag is set in onItemClick and cleared
	 * by restoreJoinStatus or by a rebuild in getApinfoHandle.
	 */
	public boolean isHaveJoining() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "isHaveJoining()");
		for (int i = 0; i < mWSApInfoList.size(); i++) {
			if (mWSApInfoList.get(i).isJoin())
				return true;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CenterView mTempCenterView = null;
		int localTitleId = 0;
		// The top list is disabled and carries no action; only the second list is handled.
		if (parent.getId() == R.id.ws_main_onell_lv) {

		} else if (parent.getId() == R.id.ws_main_twoll_lv) {
			// Wireless mode: each click re-installs this view's callback on the shared handle, so
			// results of the join come back here.
			if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
				if (mWiFiWanInfoHandle != null)
					mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
				curAplistPositon = position;
				WSApInfoBean mTemp = (WSApInfoBean) parent
						.getItemAtPosition(position);
				// 如果已有连接的情况下,不要进行选中命令
				if (mTemp.getApInfo().getDefault() == 1)
					return;
				// 如果当前选择某个ap点，然后再没收到结果的情况下,不要再次点击
				if (isHaveJoining())
					return;
				// 点选连接某个ap点之后,设置界面
				
				final WifiInfo mTempWifiInfo = mTemp.getApInfo().getWifiInfo();
				// The SSID is decoded and written back into the bean before it is saved, so the
				// dialog, the 5G check and the later send all see the decoded form.
				String ssid = UtilTools.getUTF8CodeInfoFromURL(mTempWifiInfo.getSSID());
				mTemp.getApInfo().getWifiInfo().setSSID(ssid);
				setSaveApInfo(mTemp);// 保存该ap点的参数
				// 判断该ap是否是5G的点
				isClick5GAp = isClick5GAp(mTemp, mWiFiWanInfoHandle
						.getmWiFiWanApClientHandle().getmWifi5GApList());
				
				// An AP joins at once when it has security 0 or already carries a password, and is
				// marked joining first so the adapter shows progress. Otherwise the password
				// dialog opens, and its result arrives as WSI_SEND_SETAPINFO.
				if (mTempWifiInfo.getSecurity() == 0
						|| !mTempWifiInfo.getPasswd().equals("")) {// 选中的ap没有加密，直接连接上
					mTemp.setJoin(true);
					if (mTempWifiInfo.getPasswd().equals("")) {
						setApInfoJNI("");
					} else {
						setApInfoJNI(mTempWifiInfo.getPasswd());
					}
					wsApListAdapter.notifyDataSetChanged();
				} else {// 加密了，需要输入密码，然后再点选连接
					dialog.show();
					dialog.setSSIDTest(ssid);
				}

			} else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
				
				//如果是PPPOE，下UI的显示为static/PPPOE/DHCP
				if (AppVendor.havePPPOEllimit()) {
					// Positions must match the row order built by getWireInfoHandle. With the
					// PPPOE limit on, 0 is PPPOE, 1 Static and 2 DHCP; without it, 0 is Static and
					// 1 DHCP. Changing one side without the other opens the wrong view.
					if (position == 0) {
						mTempCenterView = new WSPppoeCV(context);
						localTitleId = R.string.Settings_Label_PPPOE;
					} else if (position == 1) {
						mTempCenterView = new WSStaticCV(context);
						localTitleId = R.string.Settings_Label_Static;
					} else if (position == 2) {
						mTempCenterView = new WSDHCPCV(context);
						localTitleId = R.string.Settings_Label_DHCP;
					}
				}
				//else则是static/DHCP
				else {
					if (position == 0) {
						mTempCenterView = new WSStaticCV(context);
						localTitleId = R.string.Settings_Label_Static;
					} else if (position == 1) {
						mTempCenterView = new WSDHCPCV(context);
						localTitleId = R.string.Settings_Label_DHCP;
					}
				}
			} else if(mWiFiWanInfoHandle.getmWifiMode().getMode() == 2){
				// In 3G mode every position opens the 3G view, since that list holds one row.
				mTempCenterView = new WSThirdGCV(context);
				localTitleId = R.string.Settings_Label_3G_Mode;
			}
		}
		// Nothing is sent for the top list, for clicks returning early above, or for a wired
		// position with no matching row.
		if (mTempCenterView == null)
			return;
		mTempCenterView.setCvTitle(localTitleId);
		mTempCenterView.setHandler(getHandler());
		Message message = new Message();
		// Message 21 carries the new CenterView to the parent handler; gotoIpSetting and the
		// other-network button use the same code.
		message.what = 21;
		message.obj = mTempCenterView;
		getHandler().sendMessage(message);
	}
	
	/**
	 * Matches by exact SSID string against every 5G entry, and returns false when no 5G list has
	 * been received.
	 */
	private boolean isClick5GAp(WSApInfoBean mTemp, WifiApList ap5g) {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "isClick5GAp()");
		if (ap5g != null) {
			for (int i = 0; i < ap5g.getApInfoList().size(); i++) {
				if (mTemp.getApInfo().getWifiInfo().getSSID()
						.equals(ap5g.getApInfoList().get(i).getWifiInfo().getSSID())) {
					return true;
				}
			}
		}
		return false;
	}
	

	/**
	 * 用于中间View的刷新
	 */
	public void viewRefreshSpecificView() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "viewRefreshSpecificView()");
		// Refreshes only the top row; viewRefresh below instead re-selects the second list's
		// adapter.
		mWSHandler.sendEmptyMessage(WSI_INTERNT_REFLUSH);
	}

	/**
	 * 用于整个InternetSetting的刷新
	 */
	public void viewRefresh() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "viewRefresh()");
		sendHandleMsg(27);
		mWSHandler.sendEmptyMessage(WSCV_REFRESH_UI);
	}

	/**
	 * Overrides dispatchMessage, so every message posted to this handler is processed here
	 * regardless of any callback set on the Message. Message 26 is forwarded whenever a command
	 * goes out, matching the WSCV_SHOW_PG case.
	 */
	private Handler mWSHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "mWSHandler dispatchMessage() msgWhat = "+ msg.what);
			switch (msg.what) {
			case WSCenterView.WSCV_REFRESH_UI:
				addBeansConflvList();
				break;
			case WSCenterView.WSCV_SHOW_PG:
				sendHandleMsg(26);
				break;
			case WSCenterView.WSCV_SEND_CMD:
				mWiFiWanInfoHandle.sendGetWiFiPhymodeCmd(GET_WIFI_MODE);
				break;
			case WSI_INTERNT_REFLUSH:
				addInternetSetList();
				break;
			case WSI_SEND_GETWAN:
				// The WAN command is sent before the progress message is forwarded; the result
				// arrives in successRecall as COMMAND_SEND_WIFINET_WIFI_WAN_GET.
				mWiFiWanInfoHandle.sendGetWiFiwanCmd(GET_WIFI_WAN);// Get
																	// Wan
				sendHandleMsg(26);
				break;
			case WSI_SEND_GETAPLIST:
				mWiFiWanInfoHandle.getmWiFiWanApClientHandle().sendGetWiFiClientInfoCmd();
				sendHandleMsg(26);
				break;
			case WSI_SEND_IPSETTING:// 跳转到IPSetting界面
				// msg.obj must be a WSApInfoBean; it becomes the saved AP that gotoIpSetting
				// reads.
				setSaveApInfo((WSApInfoBean) msg.obj);
				gotoIpSetting();
				break;
			case WSI_SEND_SETAPINFO:// 将wifi的信息保存send：设置当前systemInTest的AP信息
				// Posts message 2 to this same handler first, then sends the saved AP with the
				// password typed into the dialog.
				mWSHandler.sendEmptyMessage(2);
				setApInfoJNI(dialog.getPwStr());
				break;
			case WSI_SEND_LINK_SSID: // 获取连接的SSID
				sendHandleMsg(26);
				mWiFiWanInfoHandle.sendGetLinkSsid();
				break;
			case RESTORE_APITEM_STATUS:
				restoreApclinckStatus();
				break;
			case WSI_SEND_GET5GAPLIST:
				mWiFiWanInfoHandle.getmWiFiWanApClientHandle()
						.sendGet5GWiFiClientInfoCmd();
				sendHandleMsg(26);
				break;
			case WSI_SEND_GETAPLIST_UNENCODE:
				mWiFiWanInfoHandle.getmWiFiWanApClientHandle()
									.sendGetWiFiClientInfoUnEncodeCmd();
				sendHandleMsg(26);
				break;
			}
		};
	};
	/**
	 * Drives the command chain. A mode result refreshes the top row and, in wireless mode,
	 * requests the linked SSID or the 5G list or the AP list, depending on the two switches. With
	 * both switches on, the order is mode, linked SSID, 5G list, then AP list. Wired mode requests
	 * WAN info and 3G mode requests 3G info. Each final result rebuilds the matching bean list and
	 * calls viewRefresh.
	 */
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
			LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "mWiFiCmdRecallHandle successRecall() commandSendID = "+ commandSendID);
			// After deleteObject nulls these fields, late results are dropped here.
			if (mWiFiWanInfoHandle == null)
				return;
			if (mWSHandler == null)
				return;
			switch (commandSendID) {
			case CommandSendID.COMMAND_SEND_WIFINET_WIFI_MODE_GET:
				cloneWifiMode(mWiFiWanInfoHandle.getmWifiMode());// get mode info ok
				viewRefreshSpecificView();
				if (getIsSelectThisInternetMode(3)) {// wifi
					// mode
					// send get ap list cmd
					if(FunctionSwitch.connect_ssid_function_switch){
						// 支持连接SSID
						mWSHandler.sendEmptyMessage(WSI_SEND_LINK_SSID);
					}else if(FunctionSwitch.support_showorset_5gapinfo){
						//	增加获取5G的点
						mWSHandler.sendEmptyMessage(WSI_SEND_GET5GAPLIST);
					}else{
						mWSHandler.sendEmptyMessage(WSI_SEND_GETAPLIST);
					}
					
				} else if (getIsSelectThisInternetMode(1)) {// lan
					sendHandleMsg(27);
					mWSHandler.sendEmptyMessage(WSI_SEND_GETWAN);
				} else if(getIsSelectThisInternetMode(2)){
					sendHandleMsg(26);
					mWiFiWanInfoHandle.getWiFiWan3GClientHandle().sendGetWifi3G();
				}

				break;
			case CommandSendID.COMMAND_SEND_WIFINET_AP_CUR_SET:
			// After a set-AP result the joining flag is cleared and the list is rebuilt from the
			// handle's current AP list. Message 24 then goes to the parent handler.
			case CommandSendID.COMMAND_SEND_WIFINET_5GAP_LIST_SET:
				mWSHandler.sendEmptyMessage(RESTORE_APITEM_STATUS);
				sendHandleMsg(26);
				mWifiApList = mWiFiWanInfoHandle.getmWiFiWanApClientHandle().getWifiApList();
				getApinfoHandle();
				viewRefresh();
				getHandler().sendEmptyMessage(24);
				break;
			case CommandSendID.COMMAND_SEND_WIFINET_AP_LIST_GET:
				mWifiApList = mWiFiWanInfoHandle.getmWiFiWanApClientHandle().getWifiApList();
				getApinfoHandle();
				viewRefresh();
				break;
			case CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_GET:
				if (FunctionSwitch.support_showorset_5gapinfo)
					mWSHandler.sendEmptyMessage(WSI_SEND_GET5GAPLIST);
				else
					mWSHandler.sendEmptyMessage(WSI_SEND_GETAPLIST);
				break;
			case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_GET:
				getWireInfoHandle();
				viewRefresh();
				break;
			case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_3G_GET:
				getThirdGInfoHandle();
				viewRefresh();
        	    break;
			//增加获取5G的点
			case CommandSendID.COMMAND_SEND_WIFINET_5GAP_LIST_GET:
				// The 5G list is only cached here; it is merged when the following AP-list result
				// reaches getApinfoHandle.
				mWifi5GApList = mWiFiWanInfoHandle.getmWiFiWanApClientHandle().getmWifi5GApList();
				mWSHandler.sendEmptyMessage(WSI_SEND_GETAPLIST);//			Get Ap list
				break;
			default:
				break;
			}

		}

		// Errors on the linked-SSID and 5G queries still move on to the next step, so the AP list
		// is requested either way. An AP-list error with either of the two listed codes retries
		// with the unencoded list command. Any other failure forwards 27, broadcasts the error
		// text, and clears the joining flag.
		@Override
		public void errorRecall(int commandSendID) {
			if (mWiFiWanInfoHandle == null)
				return;
			long errorCode = mWiFiWanInfoHandle.getErrorCode();
			LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "mWiFiCmdRecallHandle errorRecall() commandSendID = "
					+ commandSendID + " errorCode = " + errorCode);
			switch (commandSendID) {
			case CommandSendID.COMMAND_SEND_WIFINET_AP_LIST_GET:
				if(errorCode == 0L
				|| errorCode == 20100000L){
					mWSHandler.sendEmptyMessage(WSI_SEND_GETAPLIST_UNENCODE);//Get Ap list
				}
				break;
			case CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_GET:
				if (FunctionSwitch.support_showorset_5gapinfo) {
					mWSHandler.sendEmptyMessage(WSI_SEND_GET5GAPLIST);
				} else {
					mWSHandler.sendEmptyMessage(WSI_SEND_GETAPLIST);
				}
				break;
			//增加获取5G的点
			case CommandSendID.COMMAND_SEND_WIFINET_5GAP_LIST_GET:
				mWSHandler.sendEmptyMessage(WSI_SEND_GETAPLIST);
				break;
			default:
				sendHandleMsg(27);
				NotifyCode
						.sendBoradcastNotify(
								"settingError",
								0,
								mWiFiWanInfoHandle
										.getErrorInfo());
				mWSHandler
						.sendEmptyMessage(RESTORE_APITEM_STATUS);
				break;
			}
		}

	};

	/**
	 * Rebuilds mWSApInfoList from the cached AP list plus a copy of the cached 5G list, skipping
	 * entries with an empty SSID and resetting each bean's join flag to false. It then adds the
	 * linked SSID if it is missing, removes duplicates, and sorts connected entries first. If
	 * mWifiApList is null, the list stays empty even when 5G entries exist.
	 */
	private void getApinfoHandle() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getApinfoHandle()");
		mWSApInfoList.clear();
		WifiApList ap5g = null;
		if (null != mWifi5GApList) {
			ap5g = new WifiApList();
			ApInfo mTempApInfo1 = null;
			for (int i = 0; i < mWifi5GApList.getApInfoList().size(); i++) {
				mTempApInfo1 = mWifi5GApList.getApInfoList().get(i);
				ap5g.addListApInfo(mTempApInfo1);
			}
			LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "得到的5GAP点个数为: " + ap5g.getApInfoList().size());
		}
		if(null != ap5g && null != mWifiApList){
			//两个AP点集合合并
			for (int i = 0; i < ap5g.getApInfoList().size(); i++) {
				// The 5G entries are appended into mWifiApList itself, so that object now holds
				// both bands.
				mWifiApList.addListApInfo(ap5g.getApInfoList().get(i));
			}
		}
		if (mWifiApList != null) {
			WSApInfoBean mWSApInfoBean = null;
			for (int i = 0; i < mWifiApList.getApInfoList().size(); i++) {
				mWSApInfoBean = new WSApInfoBean();
				mWSApInfoBean.setApInfo(mWifiApList.getApInfoList().get(i));
				mWSApInfoBean.setJoin(false);
				LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "得到的原始AP点SSID名称："
						+ i
						+ " "
						+ mWSApInfoBean.getApInfo().getWifiInfo()
								.getSSID());
				if (!mWSApInfoBean.getApInfo().getWifiInfo().getSSID()
						.equals("")) {
					// 当前WSI中，将AP的名称转成UTF-8格式的
					String ssid = UtilTools.getInfoUTF8toStr(
							mWSApInfoBean.getApInfo().getWifiInfo()
								.getSSID());
					mWSApInfoBean.getApInfo().getWifiInfo().setSSID(ssid);
					mWSApInfoList.add(mWSApInfoBean);
					LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "添加到列表的AP点SSID名称："
							+ i
							+ " "
							+ mWSApInfoBean.getApInfo()
									.getWifiInfo().getSSID()
							+ " 是否是连接的Ap点"
							+ mWSApInfoBean.getApInfo()
									.getDefault());
				}
			}
			addLinkSSIDToList();
			filterListSSIDName();
			do_sort(mWSApInfoList);
		}
	}

	/**
	 * Duplicates are removed only as far as WSApInfoBean's equals and hashCode treat beans as
	 * equal. Going through a HashSet also discards the previous order, which is why do_sort runs
	 * afterwards.
	 */
	private void filterListSSIDName() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "filterListSSIDName()");
		HashSet<WSApInfoBean> behashset = new HashSet<WSApInfoBean>(mWSApInfoList);
		mWSApInfoList.clear();
		mWSApInfoList.addAll(behashset);
	}

	/**
	 * Adds a row for the linked network when no listed AP has its SSID, the link info has default
	 * 1, and its SSID is non-empty, as for a hidden network that never shows up in a scan. The row
	 * is built from the link info's security, password and IP settings and marked default 1 so it
	 * sorts to the top.
	 */
	private void addLinkSSIDToList() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "addLinkSSIDToList()");
		LinkSSIDInfo mTempLinkSsidInfo = mWiFiWanInfoHandle.getmLinkSsidInfo();
		if (mTempLinkSsidInfo == null)
			return;
		boolean isExistName = false;
		for (int i = 0; i < mWSApInfoList.size(); i++) {
			String mTempName = mWSApInfoList.get(i).getApInfo().getWifiInfo()
					.getSSID();
			if (mWSApInfoList.get(i).getApInfo() == null
					|| mTempName == null)
				continue;
			if (mTempLinkSsidInfo.getSSID() == null
					|| mTempLinkSsidInfo.getSSID().equals(""))
				continue;
			if (mTempLinkSsidInfo.getSSID().equals(mTempName)) {
				isExistName = true;
				break;
			}
		}
		// A matching SSID already in the list means no synthetic row is needed.
		if (isExistName)
			return;
		if (mWiFiWanInfoHandle.getmLinkSsidInfo() != null
				&& mWiFiWanInfoHandle.getmLinkSsidInfo().getDefault() == 1) {
			if (mTempLinkSsidInfo.getSSID() == null
					|| mTempLinkSsidInfo.getSSID().equals(""))
				return;
			LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "显示的隐藏AP点SSID名称："
					+ mTempLinkSsidInfo.getSSID() + " 是否是连接的Ap点"
					+ mTempLinkSsidInfo.getDefault());

			WifiInfo mTempWifiInfo = new WifiInfo();
			mTempWifiInfo.clearValue();
			mTempWifiInfo.setSSID(mTempLinkSsidInfo.getSSID());
			mTempWifiInfo.setSecurity(mTempLinkSsidInfo.getSecurity());
			mTempWifiInfo.setEncrypType(mTempLinkSsidInfo.getEncryptype());
			mTempWifiInfo.setPasswd(mTempLinkSsidInfo.getPasswd());

			WifiWanIP mTempWiFiWanIP = new WifiWanIP();
			mTempWiFiWanIP.clearValue();
			mTempWiFiWanIP.setIP(mTempLinkSsidInfo.getIP());
			mTempWiFiWanIP.setMask(mTempLinkSsidInfo.getMask());
			mTempWiFiWanIP.setGateWay(mTempLinkSsidInfo.getGateWay());
			mTempWiFiWanIP.setDNS1(mTempLinkSsidInfo.getDns1());
			mTempWiFiWanIP.setDNS2(mTempLinkSsidInfo.getDns2());

			ApInfo mTempApinfo = new ApInfo();
			mTempApinfo.clearValue();
			mTempApinfo.setDefault(1);
			mTempApinfo.setDhcpStatus(mTempLinkSsidInfo.getDhcp());
			mTempApinfo.setWifiInfo(mTempWifiInfo);
			mTempApinfo.setWanIP(mTempWiFiWanIP);

			WSApInfoBean mWSApInfoBean = new WSApInfoBean();
			mWSApInfoBean.setApInfo(mTempApinfo);
			mWSApInfoBean.setIsCheck("");
			mWSApInfoBean.setJoin(false);
			mWSApInfoList.add(mWSApInfoBean);
		}
	}

	/**
	 * Builds the wired rows in the order onItemClick relies on: PPPOE only under the PPPOE limit,
	 * then Static, then DHCP. The row whose WAN mode matches is checked (2 for PPPOE, 0 for
	 * Static, 1 for DHCP). For example, mode 1 with the limit gives PPPOE false, Static false,
	 * DHCP true. A null WAN info leaves the list empty.
	 */
	private void getWireInfoHandle() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getWireInfoHandle()");
		mWifiWanInfo = mWiFiWanInfoHandle.getWifiWanInfo();
		mWSWireList.clear();
		if (mWifiWanInfo == null)
			return;
		WSWireInfoBean mWSWireInfoBean = null;
		
		//PPPOE只有在特殊的UI下才显示
		if (AppVendor.havePPPOEllimit()) {
			mWSWireInfoBean = new WSWireInfoBean();
			mWSWireInfoBean.setWSTitle(Strings.getString(R.string.Settings_Label_PPPOE, context));//PPPOE
			if (mWifiWanInfo.getMode() == 2)
				mWSWireInfoBean.setWSCheck(true);
			else
				mWSWireInfoBean.setWSCheck(false);
			mWSWireList.add(mWSWireInfoBean);
		}
		
		mWSWireInfoBean = new WSWireInfoBean();
		mWSWireInfoBean.setWSTitle(Strings.getString(R.string.Settings_Label_Static, context));//Static
		if (mWifiWanInfo.getMode() == 0)
			mWSWireInfoBean.setWSCheck(true);
		else
			mWSWireInfoBean.setWSCheck(false);
		mWSWireList.add(mWSWireInfoBean);

		mWSWireInfoBean = new WSWireInfoBean();
		mWSWireInfoBean.setWSTitle(Strings.getString(R.string.Settings_Label_DHCP, context));//DHCP
		if (mWifiWanInfo.getMode() == 1)
			mWSWireInfoBean.setWSCheck(true);
		else
			mWSWireInfoBean.setWSCheck(false);
		mWSWireList.add(mWSWireInfoBean);
	}

	/**
	 * Always produces exactly one checked 3G row, which onItemClick maps to the 3G view for any
	 * position.
	 */
	private void getThirdGInfoHandle() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getThirdGInfoHandle()");
		if(mWSThirdGList == null) return;
		mWSThirdGList.clear();

		WSWireInfoBean mWSWireInfoBean = new WSWireInfoBean();
		mWSWireInfoBean.setWSTitle(Strings.getString(R.string.Settings_Label_3G_Mode, context));
		mWSWireInfoBean.setWSCheck(true);
		mWSThirdGList.add(mWSWireInfoBean);
	}

	private void do_sort(List<WSApInfoBean> mWSApInfoBeans) {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "do_sort()");
		if (!mWSApInfoBeans.isEmpty()) {
			// 已连接的ap点排在前面
			Collections.sort(mWSApInfoBeans, new Comparator<WSApInfoBean>() {
				public int compare(WSApInfoBean first, WSApInfoBean second) {
					// Compares default values as strings in descending order, so "1" sorts before
					// "0" and connected APs come first. This matches numeric order only for
					// single-digit non-negative values. Collections.sort is stable, so equal
					// entries keep the order left by the HashSet.
					return ("" + second.getApInfo().getDefault()).compareTo(""
							+ first.getApInfo().getDefault());
				}
			});
		}
	}

	/**
	 * Copies only the mode number into the local WifiMode, creating it if needed. A null source
	 * keeps the previous value.
	 */
	public void cloneWifiMode(WifiMode srcWifiMode) {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "cloneWifiMode()");
		if (mWifiMode == null)
			mWifiMode = new WifiMode();
		if (srcWifiMode != null) {
			mWifiMode.setMode(srcWifiMode.getMode());
		}
	}

	/**
	 * Reads the local copy, so it gives false before the first mode result or after deleteObject.
	 */
	public boolean getIsSelectThisInternetMode(int mode) {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getIsSelectThisInternetMode() mode = "+ mode);
		if (mWifiMode != null) {
			if (mode == mWifiMode.getMode())
				return true;
		}
		return false;
	}

	private void gotoIpSetting() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "gotoIpSetting()");
		CenterView mTempCenterView;
		// Opens the IP-setting view titled with the saved AP's SSID. The AP bean is handed to the
		// same instance that was placed in message.obj, after the message is queued.
		mTempCenterView = new WSWifiIpSetCV(context);
		mTempCenterView.setCvTitle(getSaveApInfo().getApInfo().getWifiInfo().getSSID());
		mTempCenterView.setHandler(getHandler());
		Message message = new Message();
		message.what = 21;
		message.obj = mTempCenterView;
		getHandler().sendMessage(message);
		WSWifiIpSetCV mWSWifiIpSetCV = null;
		if (mTempCenterView instanceof WSWifiIpSetCV) {
			mWSWifiIpSetCV = (WSWifiIpSetCV) mTempCenterView;
			mWSWifiIpSetCV.setApInfo(getSaveApInfo());
		}
	}

	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both the refresh and the other-network buttons re-install this view's callback and
			// post messages 2 and 3. Only the other-network button also opens the SSID input view.
			if (mWiFiWanInfoHandle != null)
				mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
			mWSHandler.sendEmptyMessage(2);
			mWSHandler.sendEmptyMessage(3);
			int id = getWs_main_okll_okbtn().getId();
			if (v.getId() == id) {
				CenterView mTempCenterView = new WSInputSSIDCV(context, null);
				mTempCenterView.setCvTitle(Strings.getString(
						R.string.Settings_Title_Other_Network, context));
				mTempCenterView.setHandler(getHandler());
				Message message = new Message();
				message.what = 21;
				message.obj = mTempCenterView;
				getHandler().sendMessage(message);
			}
		}
	};

	@Override
	public void deleteObject() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "deleteObject()");
		super.deleteObject();
		mInternetSetLvbeans = null;
		mWifiMode = null;
		mWifiApList = null;
		mSaveApInfo = null;
		mWSApInfoList = null;
		mWSWireList = null;
		mWSThirdGList = null;
		mWiFiWanInfoHandle = null;
		mWiFiCmdRecallHandle = null;
	}
	/**
	 * 刷新子界面的值
	 */
	@Override
	public void refreshChildValue() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "refreshChildValue()");
		viewRefresh();
	}
	/**
	 * Wired mode re-queries WAN info directly. Every other mode posts messages 2 and 3 to
	 * mWSHandler, as the refresh button does.
	 */
	public void refluseUI(){
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "refluseUI()");
		if (mWifiMode.getMode() == 1) {
			if (mWiFiWanInfoHandle != null)
				mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
			mWiFiWanInfoHandle.sendGetWiFiwanCmd(GET_WIFI_WAN);// Get Wan
		} else {
			if (mWiFiWanInfoHandle != null)
				mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
			mWSHandler.sendEmptyMessage(2);
			mWSHandler.sendEmptyMessage(3);
		}
	}
	/**
	 * Only acts in wireless mode and after a click has set curAplistPositon, asking the adapter to
	 * restore that row's join state.
	 */
	private void restoreApclinckStatus() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "restoreApclinckStatus()");
		if (getIsSelectThisInternetMode(3) &&curAplistPositon!=-1) {
			wsApListAdapter.restoreJoinStatus(curAplistPositon);
			wsApListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Codes for the 5G list query and the unencoded AP-list retry, handled in mWSHandler alongside
	 * the codes above.
	 */
	private static final int WSI_SEND_GET5GAPLIST = 0X6B;
	private static final int WSI_SEND_GETAPLIST_UNENCODE = 0X6C;
	/**
	 * 5G AP list cached by successRecall and merged into the AP list by getApinfoHandle; while it
	 * is null, only the regular list is shown.
	 */
	private WifiApList mWifi5GApList = null;

}
