/*
 * Builds and drives a settings screen as a RecyclerView list of WSBean rows, rebuilt from the
 * registered device user's online status, user name, device serial and feature switches. A row tap
 * is dispatched by comparing the row's localized title with freshly loaded resource strings.
 * Depending on the row, it opens a child view, clears the cache, toggles guest access, starts a
 * firmware check, logs out or zips the logs for upload. Replies from the cache handler, the
 * firmware handler and the two device command handlers are turned into messages for mHandler, so
 * dialog, toast and list updates run on the thread that created mHandler. The constructor must
 * fill the list before initUI gives it to the adapter, and the adapter must exist before a
 * cache-size reply reaches updataCacheInfo.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.HomePage.adapter.RecyclerAdapter;
import com.SelvoTro.HomePage.adapter.SpaceColorItemDecoration;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.UpdataDialog;
import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.SelvoTro.dialog.basedialog.IBtnClickListenerRecall;
import com.SelvoTro.firmareupdata.FirmwareUpdataHandler;
import com.SelvoTro.firmareupdata.IFirmwareUpdataDelegate;
import com.SelvoTro.setting.adapter.SettingManagerAdapter;
import com.SelvoTro.setting.model.CleanCacheHandler;
import com.SelvoTro.setting.model.ICleanViewRecall;
import com.SelvoTro.setting.model.LogUploadDevcieHandler;
import com.SelvoTro.transfer.dialog.CenterSigleButtonDialog;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.common.utils.WiFiZipUtil;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.BasicHandleRelated.userregister.remote.TUTKP2PTunnelHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import com.wd.jniwlanconst.CommandSendID;

/**
 * WIFI Settings
 */
public class SmartHDDMainCV extends CenterView implements ICleanViewRecall, IFirmwareUpdataDelegate {

	/**
	 * Message codes for firmware progress. They share the mHandler switch with the literal codes
	 * 3, 4, 5 and 17 and with the 1, 2 and 10 constants below, so a new code must not reuse any of
	 * those values.
	 */
	private static final int REFLASH_DOWNLOAD_VIEW = 13;
	private static final int REFLASH_UPLOADFW_VIEW = 14;
	private static final int REFLASH_UPDATAFW_VIEW = 15;

	/**
	 * 11 means a firmware update is available and opens the update dialog; 12 means no package,
	 * which only shows a toast.
	 */
	private static final int REFLASH_FW_NEED_VIEW = 11;
	private static final int REFLASH_FW_NOTHANDLER_OR_ERROR = 12;

	/**
	 * Created in the constructor with this view as its ICleanViewRecall. It reports back through
	 * getFileSizeSuccess, deleteFileSizeSuccess and handlerStatus.
	 */
	private CleanCacheHandler cleanHandler;
	/**
	 * Created once in sendCmd during construction, so the guest-switch click can call
	 * sendSetUserLock on it.
	 */
	private WifiDeviceHandle mWifiDeviceHandle;
	/**
	 * Stays null until the first successful user-lock reply. Until then the guest row is added
	 * without setOn being called.
	 */
	private UserLock mUserLock = null;
	
	private Context mContext;
	private RecyclerView mRecyclerView;
	private SettingManagerAdapter mSettingAdapter;
	/**
	 * The adapter receives this same list instance. getListDatas clears and refills it in place,
	 * and click positions index straight into it, so it must never be replaced with a new list.
	 */
	private ArrayList<WSBean> mOnellWcWsbeans = new ArrayList<>();
	
	/**
	 * Last size reported by cleanHandler. getListDatas reads it on every rebuild, so the cache row
	 * keeps its value instead of falling back to "0B".
	 */
	private String curCacheSize; // 当前缓存值

	/**
	 * Written on the log-zipping worker thread. It is read by uploadLogRecallHandler before
	 * uploading and by the success case to delete the zip.
	 */
	private String logLocalPath;

	/**
	 * Created only when REFLASH_FW_NEED_VIEW is handled. Cases 13, 14, 15 and 17 dereference it,
	 * so they depend on that message having been handled first.
	 */
	private UpdataDialog mUpdataDialog;
	/**
	 * A new instance is made on each firmware-row tap, with this view as its delegate.
	 */
	private FirmwareUpdataHandler mFirmwareUpdataHandler;

	// 日志上传成功
	private final int LOG_UPLOAD_SUCCESS_HANDLER = 1;
	// 日志上传失败
	private final int LOG_UPLOAD_FAIL_HANDLER = 2;
	// 刷新列表
	private final int UPDATA_LIST_HANDLER = 10;

	/**
	 * Construction order matters. The list is filled, then initUI binds it to the adapter and
	 * starts the cache-size query, then sendCmd may request the guest lock state.
	 */
	public SmartHDDMainCV(Context context) {
		super(context);
		mContext = context;
		if (cleanHandler == null) {
			cleanHandler = new CleanCacheHandler(mContext, this);
		}
		// Inflates the content layout into this view and makes it fill its RelativeLayout parent.
		getInflater().inflate(R.layout.activity_smarthdd_setting_content, this).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		getListDatas();
		initUI();
		sendCmd();
	}

	/**
	 * Creates the device handle only once. The guest lock query runs only when the device is
	 * online (status 1) and guest users are supported. The progress dialog it shows is hidden by
	 * either callback of mWifiCmdRecallHandle.
	 */
	private void sendCmd() {
		if (mWifiDeviceHandle == null) {
			mWifiDeviceHandle = new WifiDeviceHandle(mWifiCmdRecallHandle);
			if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1 && FunctionSwitch.support_guest_user) {
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				mWifiDeviceHandle.sendGetUserLock("guest");
			}
		}
	}
	
	/** 刷新获取列表数据 */
	private void getListDatas() {
		// Rebuilds every row. Section headers use itemType 1 and entries use itemType 2. Which
		// sections appear depends on online status, user name, storage serial and the last-login
		// record.
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "getListDatas()");
		// Clearing first keeps repeated rebuilds (UPDATA_LIST_HANDLER, refreshChildValue) from
		// duplicating rows.
		mOnellWcWsbeans.clear();

		// 添加disk 部分
		String userName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname();
		// When the serial is a storage device serial, both the device section and the guest row
		// are left out.
		boolean isStorage = UtilTools.isStorageDevSN(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN());

		// The device section needs all of these: device online, a non-empty device name, user
		// exactly "admin", and a serial that is not a storage serial. For example, admin on a
		// storage serial gets no device section, but the app settings section is still built.
		boolean isShow1 = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1 && RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName() != null && !RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName().isEmpty() && TextUtils.equals(userName, "admin") && !isStorage;

		if (isShow1) {
			// 设备部分标题
			WSBean wsBean0 = new WSBean();
			wsBean0.setWSTitle(Strings.getString(R.string.Select_Path_Disk_Device, mContext));
			wsBean0.setHasOnOff(false);
			wsBean0.setItemType(1);
			mOnellWcWsbeans.add(wsBean0);

			// The remote manager row needs both the new-remote feature switch and the device-name
			// check to pass.
			boolean isShowRemoteDevice = UtilTools.isShowRemoteTipDev(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName());
			//新远程设置
			if (FunctionSwitch.new_remote_switch && isShowRemoteDevice) {
				WSBean wsBean1 = new WSBean();
				wsBean1.setWSTitle(Strings.getString(R.string.SmartHDD_Setting_Label_RemoteManager, mContext));
				wsBean1.setHasOnOff(false);
				wsBean1.setItemType(2);
				mOnellWcWsbeans.add(wsBean1);
			}

			// 设备配置
			WSBean wsBean1 = new WSBean();
			wsBean1.setWSTitle(Strings.getString(R.string.Settings_Label_WiFi_Disk_Confi, mContext));
			wsBean1.setHasOnOff(false);
			wsBean1.setItemType(2);
			mOnellWcWsbeans.add(wsBean1);
			// 固件升级
			WSBean wsBean3 = new WSBean();
			wsBean3.setWSTitle(Strings.getString(R.string.Settings_Label_FW_Updata, mContext));
			wsBean3.setHasOnOff(false);
			wsBean3.setItemType(2);
			mOnellWcWsbeans.add(wsBean3);
		}

		// 应用设置部分
		WSBean wsBean4 = new WSBean();
		wsBean4.setWSTitle(Strings.getString(R.string.SettingView_Label_AppSetting, mContext));
		wsBean4.setHasOnOff(false);
		wsBean4.setItemType(1);
		mOnellWcWsbeans.add(wsBean4);

		// Uses the same gates as the device section except the device-name check, so the guest row
		// can appear without the device section.
		boolean isShow2 = FunctionSwitch.support_guest_user && !isStorage && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1 && TextUtils.equals(userName, "admin");

		if (isShow2) {
			// guest 用户设置
			WSBean wsBean10 = new WSBean();
			wsBean10.setWSTitle(Strings.getString(R.string.Settings_Label_Guest_User, mContext));
			// The switch shows the inverse of the lock. isUserLock() true gives a switch that is
			// off, meaning guests are blocked.
			wsBean10.setHasOnOff(true);
			wsBean10.setItemType(2);
			if (mUserLock != null)
				wsBean10.setOn(!mUserLock.isUserLock());
			mOnellWcWsbeans.add(wsBean10);
		}

		// 清除缓存
		WSBean wsBean5 = new WSBean();
		wsBean5.setWSTitle(Strings.getString(R.string.Settings_Label_Cache, mContext));
		// Before the first size reply arrives, curCacheSize is null, so the row shows "0B".
		if (curCacheSize != null && !curCacheSize.isEmpty()) {
			wsBean5.setWSInfo(curCacheSize);
		} else {
			wsBean5.setWSInfo("0B");
		}
		wsBean5.setHasOnOff(false);
		wsBean5.setItemType(2);
		mOnellWcWsbeans.add(wsBean5);


		// 切换语言
		WSBean wsBean6 = new WSBean();
		wsBean6.setWSTitle( Strings.getString(R.string.Settings_Label_Language, mContext));
		wsBean6.setHasOnOff(false);
		wsBean6.setItemType(2);
		mOnellWcWsbeans.add(wsBean6);
		WSBean wsBean7 = new WSBean();
		wsBean7.setWSTitle(Strings.getString(R.string.Settings_Main_Label_Backup, mContext));
		wsBean7.setHasOnOff(false);
		wsBean7.setClickType(2);
		mOnellWcWsbeans.add(wsBean7);
		// 关于
		WSBean wsBean9 = new WSBean();
		wsBean9.setWSTitle(Strings.getString(R.string.Settings_Label_About, mContext));
		wsBean9.setHasOnOff(false);
		wsBean9.setItemType(2);
		mOnellWcWsbeans.add(wsBean9);

		// The account section with Logout is shown when the device is online or a last-login
		// record exists. These are the two cases that logoutDetailHandler takes a regID from.
		boolean lastStatus = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1 || MainFrameHandleInstance.getInstance().getDeviceRegHandle().getDatabaseLastLoginInfo();
		// 添加注销部分
		if (lastStatus) {
			WSBean wsBean11 = new WSBean();
			wsBean11.setWSTitle(Strings.getString(R.string.SettingView_Label_AccountSetting, mContext));
			wsBean11.setHasOnOff(false);
			wsBean11.setItemType(1);
			mOnellWcWsbeans.add(wsBean11);
			WSBean wsBean12 = new WSBean();
			wsBean12.setWSTitle(Strings.getString(R.string.Settings_Label_Logout, mContext));
			wsBean12.setHasOnOff(false);
			wsBean12.setItemType(2);
			mOnellWcWsbeans.add(wsBean12);
		}

		boolean isShowTrouble =  RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1 && HomePageSmartHDDActivity.isHaveDisk;
	}

	/**
	 * 刷新缓存信息
	 * @param fileSizeStr
	 */
	private void updataCacheInfo(String fileSizeStr) {
		// Finds the first row whose title equals the current localized cache label and sets its
		// info text, then refreshes the adapter. It runs from mHandler case 5 and needs
		// mSettingAdapter to exist. If no row matches, the adapter is still notified.
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "updataCacheInfo() cacheContent = " + fileSizeStr);
		// 清除缓存数据
		for (WSBean wsBean: mOnellWcWsbeans) {
			if (wsBean.getWSTitle().equals(Strings.getString(R.string.Settings_Label_Cache, mContext))) {
				wsBean.setWSInfo(fileSizeStr);
				break;
			}
		}
		mSettingAdapter.notifyDataSetChanged();
	}

	private void initUI() {
		// Builds the list view around the row list filled earlier and passes itemClickListener to
		// the adapter for tap dispatch.
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "initUI()");
		mRecyclerView = (RecyclerView) findViewById(R.id.rv_settingView_content);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		
		mSettingAdapter = new SettingManagerAdapter(mContext, mOnellWcWsbeans, itemClickListener);
		// Adds a vertical divider of size 2 in the white_light color between rows.
		SpaceColorItemDecoration itemDecoration = new SpaceColorItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.color.white_light, 2);
		mRecyclerView.addItemDecoration(itemDecoration);
		// The adapter is set before the cache size is requested. The reply leads to
		// updataCacheInfo, which calls notifyDataSetChanged on mSettingAdapter.
		mRecyclerView.setAdapter(mSettingAdapter);
		// 获取缓存
		cleanHandler.getCacheFileSize();
	}

	/**
	 * Dispatches on the row title rather than the position. Labels are reloaded on each tap, so
	 * the comparison uses the current language. If two rows shared a title, the first matching
	 * branch would win. Rows with no matching branch, such as section headers, do nothing.
	 */
	private RecyclerAdapter.RecyclerViewItemClickListener itemClickListener = new RecyclerAdapter.RecyclerViewItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "onItemClick()");
			// The position indexes the live row list. The null check guards only against null
			// elements.
			final WSBean bean = mOnellWcWsbeans.get(position);
			if (bean == null) {
				return;
			}

			String compareWsTitleStr = bean.getWSTitle();
			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "onItemClick() position = " + position + " compareStr = " + compareWsTitleStr);
			String res_Wifi_Remote_Manager_Label = Strings.getString(R.string.SmartHDD_Setting_Label_RemoteManager, mContext);
			String res_Wifi_Disk_Configuration_Label = Strings.getString(R.string.Settings_Label_WiFi_Disk_Confi, mContext);
			String res_Wifi_Cache_Label = Strings.getString(R.string.Settings_Label_Cache, mContext);
			String res_Wifi_Language_Label = Strings.getString(R.string.Settings_Label_Language, mContext);
			String res_Wifi_Backup_Label = Strings.getString(R.string.Settings_Main_Label_Backup, mContext);
			String res_Wifi_About_Label = Strings.getString(R.string.Settings_Label_About, mContext);

			String res_Wifi_Firmware_Updata_Label = Strings.getString(R.string.Settings_Label_FW_Updata, mContext);
			String res_Wifi_Guest_Defence_Label = Strings.getString(R.string.Settings_Label_Guest_User, mContext);
			String res_Wifi_Logout_Label = Strings.getString(R.string.Settings_Label_Logout, mContext);
			String res_Wifi_Upaload_Log_Label = Strings.getString(R.string.SmartHDD_Settings_UploadLogToDevice, mContext);

			// Each branch starts by recording a settings-module analytics event with a map whose
			// key and value name the action.
			if (compareWsTitleStr.equals(res_Wifi_Remote_Manager_Label)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("远程设置", "远程设置");
				UMengEventUtil.onSettingsModulEvent(getContext(), map);

				MainFrameHandleInstance.getInstance().showOpenRemoteActivity(mContext);
				// 设备配置
			} else if (compareWsTitleStr.equals(res_Wifi_Disk_Configuration_Label)) { if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1) {
					WSConfigurationCV configurationCV = new WSConfigurationCV(mContext);
					gotoContentView(configurationCV, R.string.Settings_Label_WiFi_Disk_Confi);

					Map<String, String> map = new HashMap<String, String>();
					map.put("设备设置", "设备设置");
					UMengEventUtil.onSettingsModulEvent(getContext(), map);
				} else {
					String msg_Draw_Nosettip = Strings.getString(R.string.SmartHDD_Setting_Msg_NoSetTip, mContext);
					CenterSigleButtonDialog dialog = new CenterSigleButtonDialog(mContext, 1, msg_Draw_Nosettip);
					dialog.show();
				}
				// 清除缓存
			} else if (compareWsTitleStr.equals(res_Wifi_Cache_Label)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("清除缓存", "清除缓存");
				UMengEventUtil.onSettingsModulEvent(getContext(), map);

				// Cleaning is skipped only when the handler's size string is exactly "0.0B". Any
				// other text goes on to clean.
				if (cleanHandler.getFilesSizeStr().equals("0.0B")) {
					return;
				}
				// This progress dialog is hidden by mHandler case 3 (clean failure) or case 4
				// (clean success).
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				cleanHandler.cleanCache();
				// 切换语言
			} else if (compareWsTitleStr.equals(res_Wifi_Language_Label)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("语言设置", "语言设置");
				UMengEventUtil.onSettingsModulEvent(getContext(), map);

				// Each child view is opened through gotoContentView, with the string id as its
				// title.
				WSLanguageCV languageCV = new WSLanguageCV(mContext);
				gotoContentView(languageCV, R.string.Settings_Label_Language);
			} else if (compareWsTitleStr.equals(res_Wifi_Backup_Label)){
				Map<String, String> map = new HashMap<String, String>();
				map.put("备份设置", "备份设置");
				UMengEventUtil.onSettingsModulEvent(getContext(), map);

				WSAutoBackupCV autoBackupCV = new WSAutoBackupCV(mContext);
				gotoContentView(autoBackupCV, R.string.Settings_Main_Label_Backup);

				// The top bar is recoloured only when the hosting context is a
				// SmartHDDWifiSettingActivity. The About branch does the same.
				if (mContext instanceof SmartHDDWifiSettingActivity)
					((SmartHDDWifiSettingActivity)mContext).changeTopBarColor(R.color.bg_leftHome_userManagerView_top_end);

			}else if (compareWsTitleStr.equals(res_Wifi_About_Label)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("关于", "关于");
				UMengEventUtil.onSettingsModulEvent(getContext(), map);

				WSAboutCV aboutCV = new WSAboutCV(mContext);
				gotoContentView(aboutCV, R.string.Settings_Label_About);

				if (mContext instanceof SmartHDDWifiSettingActivity)
					((SmartHDDWifiSettingActivity)mContext).changeTopBarColor(R.color.bg_leftHome_userManagerView_top_end);
			} else if (compareWsTitleStr.equals(res_Wifi_Firmware_Updata_Label)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("固件升级", "固件升级");
				UMengEventUtil.onSettingsModulEvent(getContext(), map);

				// The progress dialog shown next is hidden when the handler answers through
				// needFirmwareUpdata or notFirmwareUpdata.
				mFirmwareUpdataHandler = new FirmwareUpdataHandler(SmartHDDMainCV.this);
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				mFirmwareUpdataHandler.requestServerUpdataInfo();
				boolean isSettingActivity = mContext instanceof SmartHDDWifiSettingActivity;
			} else if (compareWsTitleStr.equals(res_Wifi_Guest_Defence_Label)) {
				// guest 用户开关
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				// Sends the row's current isOn value as the lock argument. The reply goes to
				// mWifiCmdRecallHandle, which re-reads the lock and rebuilds the list.
				mWifiDeviceHandle.sendSetUserLock("guest", bean.isOn());
				// 注销
			} else if (compareWsTitleStr.equals(res_Wifi_Logout_Label)) {
				String logoutTipMsg = Strings.getString(R.string.SettingView_Msg_ConformLogoutTip, mContext);
				// Confirmation dialog whose OK button is relabelled as the logout action. OK runs
				// logoutDetailHandler before dismissing. Cancel runs no code of its own.
				final CenterDialog logoutTipDialog = new CenterDialog(mContext, logoutTipMsg);
				logoutTipDialog.geOKButton().setText(Strings.getString(R.string.SettingView_Label_BtnLogoutStr, mContext));

				logoutTipDialog.setBtnClickListener(new IBtnClickListenerRecall() {
					@Override
					public void okBtnClickListener() {
						logoutDetailHandler();
						logoutTipDialog.dismiss();
					}
					
					@Override
					public void cancelBtnClickListener() { }
				});
				logoutTipDialog.show();
			} else if (compareWsTitleStr.equals(res_Wifi_Upaload_Log_Label)) {
				LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "上传日志处理");
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				// Zipping runs on a new thread so the click handler returns at once. The zip goes
				// to the cache folder as Log_Android_ followed by a yyyyMMddHHmmss timestamp and
				// ".zip".
				Thread threadInner = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
							String time = format.format(new Date());
							String fileName = "Log_Android_" + time + ".zip";
							logLocalPath = AppPathInfo.getCachePath() + File.separator + fileName;
							LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "上传日志_本地路径为: " + logLocalPath);
							WiFiZipUtil.zipFolder(AppPathInfo.getLogPath(), logLocalPath);
							// Registers uploadLogRecallHandler only after the zip is written, so
							// WebDAV replies can find logLocalPath. If zipping throws, the
							// exception is only printed and this registration is skipped.
							LogUploadDevcieHandler.getInstance().setCmdViewRecallHandler(uploadLogRecallHandler);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				threadInner.start();
			}
		}
	};
	
	// 注销处理
	private void logoutDetailHandler() {
		// When online, deletes the database record for the current regID and unbinds the tunnel
		// device. When offline with a last-login record, deletes that record's regID instead. In
		// every case it then resets the login flags and broadcasts the logout notice.
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "logoutDetailHandler()");

		Map<String, String> map = new HashMap<String, String>();
		map.put("注销", "注销");
		UMengEventUtil.onSettingsModulEvent(getContext(),map);
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
			int regID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegID();
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "注销_在线_删除数据库　regID = " + regID);
			boolean deleteResult = SqliteObjInStance.getInstance().deleteSqliteRecodeByRegID(regID);
			TUTKP2PTunnelHandler.getInstance().unBindingDevice();
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "注销_在线_删除数据库信息结果: " + deleteResult);
		} else if (MainFrameHandleInstance.getInstance().getDeviceRegHandle().getDatabaseLastLoginInfo()) {
			// 如果已经屏幕显示离线，则直接删除数据库中对应的数据
			int regID = MainFrameHandleInstance.getInstance().getDeviceRegHandle().getCurRegDevUserInfo().getDevUserInfoBean().getRegID();
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "注销_离线_删除数据库　regID = " + regID);
			boolean deleteResult = SqliteObjInStance.getInstance().deleteSqliteRecodeByRegID(regID);
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "注销_离线_删除数据库信息结果: " + deleteResult);
		}

		// Resets shared home-page flags so the next login starts fresh: no login in progress, and
		// the admin dialog will show again.
		HomePageSmartHDDActivity.isStartLogin = false;
		HomePageSmartHDDActivity.isFirstShowAdminDialog = true;
		MainFrameHandleInstance.getInstance().getDeviceRegHandle().setHaveLastLoginRecode(false);
		// Broadcasts "settinglogout" with code 0 and an empty payload. Whatever listens for it
		// carries on the logout.
		NotifyCode.sendBoradcastNotify("settinglogout", 0, "");
	}

	/** 显示内容区域 */
	private void gotoContentView(CenterView cv, int cvTitleId) {
		// Hands the child view the same handler so it can post back. Then sends message 21
		// carrying the view to getHandler(), whose owner swaps the content. A null view is
		// ignored.
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "gotoContentView()");
		if (cv == null) {
			return;
		}
		cv.setHandler(getHandler());
		cv.setCvTitle(cvTitleId);
		
		Message msg = new Message();
		msg.what = 21;
		msg.obj = cv;
		getHandler().sendMessage(msg);
	}
	
	/*========IcleanCacheViewRecall  Start============*/
	@Override
	public void refreshChildValue() {
		// Called when this view is refreshed and after a guest-lock reply. It rebuilds the list
		// through message 10, so the rebuild runs on mHandler's thread, and restores the settings
		// title.
		super.refreshChildValue();
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "refreshChildValue()");
		mHandler.sendEmptyMessage(10);
		setCvTitle(Strings.getString(R.string.Settings_Label, mContext));
	}

	@Override
	public void getFileSizeSuccess(String fileSizeStr) {
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "getFileSizeSuccess() fileSizeStr = " + fileSizeStr);
		// The size is stored before posting so that later rebuilds keep it. Message 5 carries the
		// string to updataCacheInfo.
		curCacheSize = fileSizeStr;
		Message msg = new Message();
		msg.what = 5;
		msg.obj = fileSizeStr;
		mHandler.sendMessage(msg);

	}

	@Override
	public void deleteFileSizeSuccess() {
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "deleteFileSizeSuccess()");
		// Message 4 hides the progress dialog, shows a toast and queries the size again.
		mHandler.sendEmptyMessage(4);
		
	}

	@Override
	public void handlerStatus(int status) {
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "handlerStatus() status = " + status);
		// Only status 3, a clean failure, is forwarded. Any other status is only logged.
		if (status == 3) {
			mHandler.sendEmptyMessage(3);
		}
	}
	/*========IcleanCacheViewRecall  End============*/
	
	/*==========更新handler Start================*/
	private Handler mHandler = new Handler() {
		// Single UI dispatcher for every code posted by this class. A new case needs a code not
		// already used here.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "mHandler handleMessage() msgWhat = " + msg.what);

			boolean isNeedUpdata = false;
			switch (msg.what) {
			case LOG_UPLOAD_SUCCESS_HANDLER:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				UtilTools.showToast(mContext, "^_^ Upload Success ^_^");
				// After success, deletes the local zip and clears the can-upload flag. A later
				// listing or folder reply then fails the check in uploadLogRecallHandler and
				// reports failure instead of uploading again.
				LogUploadDevcieHandler.getInstance().deleteLocalLog(logLocalPath);
				LogUploadDevcieHandler.getInstance().setCanUpload(false);

				Map<String, String> map = new HashMap<String, String>();
				map.put("上传日志", "日志上传成功");
				UMengEventUtil.onSettingsModulEvent(getContext(), map);
				break;
			case LOG_UPLOAD_FAIL_HANDLER:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				UtilTools.showToast(mContext, "!_! Upload Fail !_!");

				Map<String, String> map1 = new HashMap<String, String>();
				map1.put("上传日志", "日志上传失败");
				UMengEventUtil.onSettingsModulEvent(getContext(), map1);
				break;
			// Rebuilds the rows in place and then notifies the adapter. Both must happen on this
			// thread.
			case UPDATA_LIST_HANDLER:
				getListDatas();
				mSettingAdapter.notifyDataSetChanged();
				break;
			case 5:
				updataCacheInfo((String) msg.obj);
				break;
			case 3:// 清除缓存失败
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				UtilTools.showToast(mContext, Strings.getString(R.string.Settings_MSG_Clear_Cache_Fail, mContext));
				break;
			case 4:
				// Re-queries the size after deletion. The answer comes back later as message 5 and
				// updates the cache row.
				cleanHandler.getCacheFileSize();// 删除成功后，重新获取缓存大小
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				WDApplication.getInstance().showToast(Strings.getString(R.string.Settings_MSG_Clear_Cache_Sucess, mContext), 0);
				break;
			case 17:// 开始升级：服务端固件或设备固件
				// No code in this class sends 17. mHandler is passed to UpdataDialog, and this
				// case picks server download or device upgrade from the dialog's server flag.
				if (mUpdataDialog.isServerUpdata()) {
					mFirmwareUpdataHandler.getServerFwDetailContent();
				} else {
					mFirmwareUpdataHandler.sendFrameUpgradeCmd(false);
				}
				break;
			case REFLASH_FW_NEED_VIEW:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				// obj is the boxed Boolean from needFirmwareUpdata. Each message builds a new
				// dialog and replaces the previous reference.
				isNeedUpdata = (Boolean) msg.obj;
				mUpdataDialog = new UpdataDialog(mContext, mHandler);
				mUpdataDialog.setServerUpdata(isNeedUpdata);
				mUpdataDialog.show();
				break;
			case REFLASH_FW_NOTHANDLER_OR_ERROR:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				isNeedUpdata = (Boolean) msg.obj;// 更新的是服务端固件，还是设备固件。true-服务端固件；false-设备固件
				if (isNeedUpdata) {
					UtilTools.showToast(mContext, Strings.getString(R.string.More_Label_Upgrage_HasNewVersion_Online, mContext));
				} else {
					UtilTools.showToast(mContext, Strings.getString(R.string.More_Label_Upgrage_HasNewVersion, mContext));
				}
				break;
			case REFLASH_DOWNLOAD_VIEW:
				// obj is the boxed Double posted by updataDownloadFWProces.
				double nowPercent = (Double) msg.obj;
				mUpdataDialog.showUpdataDownloadView(nowPercent);
				break;
			case REFLASH_UPLOADFW_VIEW:
				mUpdataDialog.showUploadView();
				break;
			case REFLASH_UPDATAFW_VIEW:
				mUpdataDialog.showUpdataView();
				break;
			}
		}
	};
	/*==========更新handler end================*/
	
    /*========IfirmwareUpdataViewRecall  Start============*/
	@Override
	public void needFirmwareUpdata(boolean isCanUpdata) {
		// Posts the flag so the dialog is built on mHandler's thread. A pooled Message is used.
		Message msg = Message.obtain();
		msg.what = REFLASH_FW_NEED_VIEW;
		msg.obj = isCanUpdata;
		mHandler.sendMessage(msg);
	}

	@Override
	public void notFirmwareUpdata(boolean isServerUpdata) {//没有升级包,true-可升级服务端固件！
		// Clears the shared need-update flag before telling the UI that no package exists.
		// updataFW clears it too.
		MainFrameHandleInstance.getInstance().setNeedFirmwareUpdata(false);
		Message msg = Message.obtain();
		msg.what = REFLASH_FW_NOTHANDLER_OR_ERROR;
		msg.obj = isServerUpdata;
		mHandler.sendMessage(msg);
	}

	@Override
	public void updataDownloadFWProces(double nowPercentage) {
		Message msg = Message.obtain();
		msg.what = REFLASH_DOWNLOAD_VIEW;
		msg.obj = nowPercentage;
		mHandler.sendMessage(msg);
	}

	@Override
	public void uploadFW() {
		// Asks the dialog to switch to its upload view.
		mHandler.sendEmptyMessage(REFLASH_UPLOADFW_VIEW);
	}

	@Override
	public void updataFW() {
		// Clears the shared need-update flag and asks the dialog to switch to its update view.
		MainFrameHandleInstance.getInstance().setNeedFirmwareUpdata(false);
		mHandler.sendEmptyMessage(REFLASH_UPDATAFW_VIEW);
	}

	/**
	 * 上传日志
	 */
	private WiFiCmdRecallHandle uploadLogRecallHandler = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int cmdID) {
			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "successRecall() commandSendID = " + cmdID);
			switch (cmdID) {
				case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
				case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
					// The upload needs both a zip path and the upload handler's permission. If
					// either is missing, failure is posted and the upload is not started.
					if (logLocalPath == null || !(LogUploadDevcieHandler.getInstance().isCanUpload())) {
						mHandler.sendEmptyMessage(LOG_UPLOAD_FAIL_HANDLER);
						return;
					}

					LogUploadDevcieHandler.getInstance().uploadLog(logLocalPath);
					break;
				case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
					mHandler.sendEmptyMessage(LOG_UPLOAD_SUCCESS_HANDLER);
					break;
			}
		}

		@Override
		public void errorRecall(int cmdID) {
			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "errorRecall() commandSendID = " + cmdID);
			// Upload, folder-creation and user-directory-list errors post failure, which hides the
			// progress dialog. Other command IDs are only logged.
			switch (cmdID) {
				case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
				case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
				case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
					mHandler.sendEmptyMessage(LOG_UPLOAD_FAIL_HANDLER);
					break;
			}
		}
	};

	/**
	 * Guest 用户锁状态回调处理
	 */
	private WiFiCmdRecallHandle mWifiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int cmdID) {
			LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "mWifiCmdRecallHandle successRecall() commandSendID = " + cmdID);

			mUserLock = mWifiDeviceHandle.getUserLock();
			LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "当前返回的Guest状态为: " + mUserLock.isUserLock());
			// Rebuilds the list so the guest switch reflects the lock just read.
			refreshChildValue();
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
		}

		@Override
		public void errorRecall(int cmdID) {
			LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "mWifiCmdRecallHandle errorRecall() commandSendID = " + cmdID + " errorCode = " + mWifiDeviceHandle.getErrorCode());
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
		}

	};

}
