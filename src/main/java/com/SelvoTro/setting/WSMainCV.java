/*
 * Builds and drives the main settings screen, made of four list views: device configuration, a
 * guest-user switch, general settings and logout. Each list has its own bean list and WSAdapter.
 * The constructor binds them, hides rows that do not apply, and starts a worker thread that
 * measures the cache and creates the WiFi device handle. Results from the cache handler and the
 * device handle come back through callbacks that post to mWSHandler, which rebuilds the rows on
 * the thread that created the view. Clicks either act directly (clear cache, logout, open an
 * activity) or build a child view and pass it to the inherited handler as message 21 or 22.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.setting.model.CleanCacheHandler;
import com.SelvoTro.setting.model.ICleanViewRecall;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.renvenix.utils.Constants;
import com.renvenix.utils.Constants.LoginDdevice;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.encryption.PrivacySettingActivity;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lint is suppressed because mWSHandler is an anonymous inner Handler that holds a reference to
 * this view.
 */
@SuppressLint("HandlerLeak")
public class WSMainCV extends WSCenterView implements ICleanViewRecall{
		/**
		 * Static, so every WSMainCV instance shares it; setFirstlvSelect writes it and
		 * cancelHeightList reads it, and -1 means nothing is highlighted.
		 */
		private static int selectListViewId = -1;
		/**
		 * Row position within the list named by selectListViewId; cancelHeightList casts it to
		 * int.
		 */
		private static long selectListViewPos = -1L;
		private Context context;
		/**
		 * Third-list row highlighted by the previous click; it starts at 0, so the first click
		 * resets row 0's background.
		 */
		private int preLastPosition;
		private ArrayList<WSBean> mOnellWcWsbeans = new ArrayList<WSBean>();
		private ArrayList<WSBean> mTwollGuWsbeans = new ArrayList<WSBean>();
		private ArrayList<WSBean> mThreellClaWsbeans = new ArrayList<WSBean>();
		private ArrayList<WSBean> mFourllCrpWsbeans = new ArrayList<WSBean>();

		private WSAdapter mOnellWcAdapter;
		private WSAdapter mTwollGuAdapter;
		private WSAdapter mThreellClaAdapter;
		private WSAdapter mFourllCrpAdapter;
		private UserLock mUserLock = null;
		/**
		 * Text shown as the cache row's info; the initial value remains until getFileSizeSuccess
		 * replaces it.
		 */
		private String cacheDataSize = "0B";
		/**
		 * Click types stored in each general-settings bean and switched on in onItemClick.
		 */
		private final int CACHE_ITEM = 0;   //缓存
		private final int LANGUAGE_ITEM = 1; //语言
		private final int FORMAT_ITEM = 2;   //格式化
		private final int BACKUP_ITEM = 3;   //备份
		private final int PRIVACY_ITEM = 4;   //隐私信息
		private final int ABOUT_ITEM = 5;    //关于
		private final int SELECT_FILE_SYSTEM = 6;    //文件系统
		private final int PRIVACY_SETTING = 7;    //进入隐私设置
		/**
		 * Created lazily, on the sendCmd worker thread or in deleteFileSizeSuccess; onItemClick
		 * calls it for the cache row without a null check.
		 */
		private CleanCacheHandler cleanHandler;
		public WSMainCV(Context context) {
			super(context);
			this.context = context;

			// Only the guest adapter gets mWSHandler, so only the guest switch can post
			// SEND_SETUSERNAME with its bean; field initializers run before this body, so the
			// handler is already set.
			mOnellWcAdapter = new WSAdapter(context,mOnellWcWsbeans,null);
			mTwollGuAdapter = new WSAdapter(context,mTwollGuWsbeans, mWSHandler);
			mThreellClaAdapter = new WSAdapter(context,mThreellClaWsbeans,null);
			mFourllCrpAdapter = new WSAdapter(context,mFourllCrpWsbeans,null);

			// Started before the adapters are attached; its results only arrive later as messages
			// and callbacks.
			sendCmd();

			RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();

			getWs_main_onell_lv().setAdapter(mOnellWcAdapter);
			getWs_main_twoll_lv().setAdapter(mTwollGuAdapter);
			getWs_main_threell_lv().setAdapter(mThreellClaAdapter);
			getWs_main_fourll_lv().setAdapter(mFourllCrpAdapter);
			//关闭磁盘配置功能
			getWs_main_fivell_lv().setVisibility(View.GONE);
			// Hides the guest list when the guest feature is off or the device type has no guest
			// user; this runs before uiTextReflush, which overwrites Constants.loginDeviceType
			// with NEW_FLASH.
			if(!FunctionSwitch.support_guest_user||
					(Constants.loginDeviceType == LoginDdevice.SMARTHDDDEVICE)||
					(Constants.loginDeviceType == LoginDdevice.DEFAULTDEVICE)||
					(Constants.loginDeviceType == LoginDdevice.USTORAGE_AOADEVICE)||
					(Constants.loginDeviceType == LoginDdevice.AIGODEVICE)||
					(Constants.loginDeviceType == LoginDdevice.USTORAGE_OTGDEVICE)
					){

				getWs_main_twoll_lv().setVisibility(View.GONE);
			}

			uiTextReflush();
			initUI(); // 初始化UI
			// First call of the ten-call counter; one call alone changes nothing.
			changFileSystemButtonHideOrShow();
		}


		/**
		 * Runs the cache-size query and the device-handle setup on a new thread, then posts
		 * message 3 (status 1 with guest support) or 1 (any other status) to mWSHandler.
		 */
		@SuppressWarnings("static-access")
		private void sendCmd(){
			new Thread(){
				public void run(){
					if (null == cleanHandler) {
						cleanHandler = new CleanCacheHandler(context, WSMainCV.this);
					}
					cleanHandler.getCacheFileSize();

					// Assigned before either message is posted, so the handler cases that use
					// mWifiDeviceHandle find it set.
					mWifiDeviceHandle = new WifiDeviceHandle(mWifiCmdRecallHandle);
					// 设备状态为1时查询来宾状态，否则刷新界面
					if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
						// With status 1 but no guest support, nothing is posted here, so no
						// refresh or guest query is triggered.
						if(FunctionSwitch.support_guest_user)
							mWSHandler.sendEmptyMessage(3);
					} else {
						mWSHandler.sendEmptyMessage(1);
					}
				}
			}.start();
		}
		/**
		 * 初始化UI
		 */
		private void initUI() {

			// Shows every section first and then hides per user, so the result depends only on the
			// current status and user name.
			getWs_main_twoll().setVisibility(View.VISIBLE);
			getWs_main_threell().setVisibility(View.VISIBLE);
			getWs_main_fourll().setVisibility(View.VISIBLE);
			getWs_main_fivell().setVisibility(View.VISIBLE);
			getTwoTile().setVisibility(View.GONE);
			// Status 2 leaves only the general-settings and fifth sections visible; the guest user
			// also loses the configuration and guest sections.
			if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2){
				getWs_main_onell().setVisibility(View.GONE);
				getWs_main_twoll().setVisibility(View.GONE);
				getWs_main_fourll().setVisibility(View.GONE);
			}else{
				if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname().equals("guest")){
					getWs_main_onell().setVisibility(View.GONE);
					getWs_main_twoll().setVisibility(View.GONE);
				}
			}
			
		}

		/**
		 * Rebuilds the general-settings beans, resizes all four lists and tells every adapter to
		 * redraw; mWSHandler calls it on each refresh message.
		 */
		@Override
		public void uiTextReflush() {
			Constants.loginDeviceType = LoginDdevice.NEW_FLASH;
				if((Constants.loginDeviceType == LoginDdevice.USTORAGE_AOADEVICE)||(Constants.loginDeviceType == LoginDdevice.USTORAGE_OTGDEVICE)){
				}else if(Constants.loginDeviceType == LoginDdevice.DEFAULTDEVICE ){
				}
				// Only the third list is rebuilt here; the other three bean lists keep their
				// current contents.
				addBeansToThreeLLList();

			// Heights are recalculated after the rebuild so they match the new row count.
			ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
			ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());

			ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_threell_lv());
			ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_fourll_lv());

			mOnellWcAdapter.notifyDataSetChanged();
			mTwollGuAdapter.notifyDataSetChanged();
			mThreellClaAdapter.notifyDataSetChanged();
			mFourllCrpAdapter.notifyDataSetChanged();
		}
		/**
		 * Builds the single device-configuration row with no on/off switch.
		 */
		private void addBeansToOnellList(){
			mOnellWcWsbeans.clear();
			WSBean wsOnellWcBean = new WSBean();
			wsOnellWcBean.setWSTitle(Strings.getString(R.string.Settings_Label_WiFi_Disk_Confi, context));
			wsOnellWcBean.setHasOnOff(false);
			mOnellWcWsbeans.add(wsOnellWcBean);
		}
		/**
		 * Builds the single logout row.
		 */
		private void addBeansToFourLLList(){
			mFourllCrpWsbeans.clear();
			WSBean wsFourLLBean = new WSBean();
			wsFourLLBean.setWSTitle(Strings.getString(R.string.Settings_Label_Logout, context));
			wsFourLLBean.setHasOnOff(false);
			mFourllCrpWsbeans.add(wsFourLLBean);
			
		}
		/**
		 * Builds the guest row with a switch; "on" means the guest account is not locked, and with
		 * no lock reply yet the bean's default state is kept.
		 */
		private void addBeansToTwollList(){
			mTwollGuWsbeans.clear();
			WSBean wsTwollGuBean = new WSBean();
			wsTwollGuBean.setWSTitle(Strings.getString(R.string.Settings_Label_Guest_User, context));
			wsTwollGuBean.setHasOnOff(true);
			wsTwollGuBean.setCanNotSelect(true);
			if(null!=mUserLock){
				wsTwollGuBean.setOn(!mUserLock.isUserLock());
			}
			mTwollGuWsbeans.add(wsTwollGuBean);
		}
		/** 
		  * 添加设置项
		  */
		private void addBeansToThreeLLList(){
			// Click types are stored in each bean instead of being taken from the row position,
			// because the format, backup, file system and privacy setting rows are optional. With backup
			// off, About is row 4 but still has clickType ABOUT_ITEM.
			mThreellClaWsbeans.clear();
			// Cache and language rows are always present as rows 0 and 1; the cache row shows
			// cacheDataSize.
			WSBean wsThreeLLALanBean = new WSBean();
			wsThreeLLALanBean.setWSTitle(Strings.getString(R.string.Settings_Label_Cache, context));
			wsThreeLLALanBean.setWSInfo(cacheDataSize);
			wsThreeLLALanBean.setHasOnOff(false);
			wsThreeLLALanBean.setCanNotSelect(true);
			wsThreeLLALanBean.setClickType(CACHE_ITEM); 
			mThreellClaWsbeans.add(wsThreeLLALanBean);
			WSBean wsThreeLLBackBean = new WSBean();
			wsThreeLLBackBean.setWSTitle(Strings.getString(R.string.Settings_Label_Language, context));
			wsThreeLLBackBean.setHasOnOff(false);
			wsThreeLLBackBean.setClickType(LANGUAGE_ITEM);
			mThreellClaWsbeans.add(wsThreeLLBackBean);

			// Each FunctionSwitch flag is read again on every rebuild, so changing a flag takes
			// effect at the next uiTextReflush.
			if (FunctionSwitch.format_device) {
				WSBean wsThreeLLFormatBean = new WSBean();
				wsThreeLLFormatBean.setWSTitle(Strings.getString(R.string.Settings_Label_Formatting, context));
				wsThreeLLFormatBean.setHasOnOff(false);
				wsThreeLLFormatBean.setClickType(FORMAT_ITEM);
				mThreellClaWsbeans.add(wsThreeLLFormatBean);
			}
			
			if((FunctionSwitch.auto_backup_switch)){
				WSBean wsThreeLLLanBean = new WSBean();
				wsThreeLLLanBean.setWSTitle(Strings.getString(R.string.Settings_Main_Label_Backup, context));
				wsThreeLLLanBean.setHasOnOff(false);
				wsThreeLLLanBean.setClickType(BACKUP_ITEM);
				mThreellClaWsbeans.add(wsThreeLLLanBean);
			}
			
			WSBean wsThreeLLCodBean = new WSBean();
			wsThreeLLCodBean.setWSTitle(Strings.getString(R.string.Settings_Label_A_PrivacyPolicy, context));
			wsThreeLLCodBean.setHasOnOff(false);
			wsThreeLLCodBean.setClickType(PRIVACY_ITEM);
			mThreellClaWsbeans.add(wsThreeLLCodBean);
			
			WSBean wsThreeLLLanBean = new WSBean();
			wsThreeLLLanBean.setWSTitle(Strings.getString(R.string.Settings_Label_About, context));
			wsThreeLLLanBean.setHasOnOff(false);
			wsThreeLLLanBean.setClickType(ABOUT_ITEM);
			mThreellClaWsbeans.add(wsThreeLLLanBean);

			if (FunctionSwitch.SUPPORT_SELECT_FILE_SYSTEM) {
				WSBean wsThreeLLFsBean = new WSBean();
				wsThreeLLFsBean.setWSTitle(Strings.getString(R.string.Settings_Label_Select_File_System, context));
				wsThreeLLFsBean.setHasOnOff(false);
				wsThreeLLFsBean.setClickType(SELECT_FILE_SYSTEM);
				mThreellClaWsbeans.add(wsThreeLLFsBean);
			}

			// The privacy-setting row needs all three conditions; the vendor value is compared as
			// given.
			if (FunctionSwitch.IS_ENCRYPTION_DISK && FunctionSwitch.FINGERPRINT_DISK_VENDOR == 9
					&& Constants.CARD > 0) {
				WSBean wsThreeLLPrivacyBean = new WSBean();
				wsThreeLLPrivacyBean.setWSTitle(Strings.getString(R.string.Settings_Label_Privacy, context));
				wsThreeLLPrivacyBean.setHasOnOff(false);
				wsThreeLLPrivacyBean.setClickType(PRIVACY_SETTING);
				mThreellClaWsbeans.add(wsThreeLLPrivacyBean);
			}
		}

		/** 布局click
		 * @param parent
		 * @param view
		 * @param position
		 * @param id
		 */
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Redraws all adapters first, so highlighting left by an earlier click is repainted
			// from the adapters before the new highlight is set.
			reflushList();
			CenterView centerView = null;
			int titleStringId = 0;
			// Lists are told apart by parent view id; for the single-row lists the clicked
			// position is ignored and row 0 is used.
			if(parent.getId() == R.id.ws_main_onell_lv){
				centerView = new WSConfigurationCV(context);
				view.setBackgroundResource(R.drawable.app_list_corner_shape);
				View v = ListHeightUtils
						.getShowViewFromPosition(getWs_main_onell_lv(), 0);
				setItemViewSelect(mOnellWcAdapter, v, true);
				titleStringId = R.string.Settings_Label_WiFi_Disk_Confi;

				Map<String, String> map = new HashMap<String, String>();
				map.put("设备设置", "设备设置");
				UMengEventUtil.onSettingsModulEvent(getContext(), map);

			} else if (parent.getId() == R.id.ws_main_twoll_lv) {
				// The guest row only shows a highlight; toggling goes through the adapter's
				// SEND_SETUSERNAME message, so no child view is opened.
				view.setBackgroundResource(R.drawable.app_list_corner_shape);
				View v = ListHeightUtils
						.getShowViewFromPosition(getWs_main_twoll_lv(), 0);
				setItemViewSelect(mTwollGuAdapter, v, true);
				 mTwollGuAdapter.notifyDataSetChanged();
				return ;
			} else if (parent.getId() == R.id.ws_main_threell_lv) {
				// Un-highlights the previously clicked general-settings row before highlighting
				// the new one.
				View v = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), this.preLastPosition);
				v.setBackgroundResource(R.drawable.app_list_corner_shape_white);
				v = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), position);
				v.setBackgroundResource(R.drawable.app_list_corner_shape);
				this.preLastPosition = position;
				// The type comes from the bean rather than the position, because optional rows
				// shift the positions.
				WSBean wsBean=mThreellClaWsbeans.get(position);
			    int clickType= wsBean.getClickType();
				Map<String, String> map = new HashMap<String, String>();
			    switch (clickType) {
			    case CACHE_ITEM: // 缓存
					// The flag blocks a second clean while one is running; deleteFileSizeSuccess
					// clears it.
					if(!Constant.isCleancache){
						Constant.isCleancache = true;
						cleanHandler.cleanCache();
					}                          

					LogWD.writeMsg((Object)this, LogManagerWD.MODE_BACKUP, 
							"WSMainCV------++onItemClick+++++= 缓存");
					break;
			    case LANGUAGE_ITEM: // 语言
				    centerView = new WSLanguageCV(context);
					map.put("语言设置","语言设置");
					UMengEventUtil.onSettingsModulEvent(getContext(), map);

					LogWD.writeMsg((Object)this, LogManagerWD.MODE_BACKUP, 
							"WSMainCV------++onItemClick+++++= 语言");
					titleStringId = R.string.Settings_Label_Language;
					break;

			    case FORMAT_ITEM: // 格式化
				    centerView = new WSStorageFoematCV(context);
					titleStringId = R.string.Settings_Label_Formatting;
					break;
			    case BACKUP_ITEM:
					centerView = new WSAutoBackupCV(context);
					LogWD.writeMsg((Object)this, LogManagerWD.MODE_BACKUP, 
							"WSMainCV------++onItemClick+++++= 备份");
					titleStringId = R.string.Settings_Main_Label_Backup;
					break;
			    case PRIVACY_ITEM:// 隐私政策

					// Privacy policy, privacy setting and cache leave centerView null, so the null
					// check below returns without posting a child view.
					MainFrameHandleInstance.getInstance().showPrivacyActivity();

					map.put("隐私政策", "隐私政策");
					UMengEventUtil.onSettingsModulEvent(getContext(), map);
				    break;
			    case ABOUT_ITEM:
					// Smart HDD devices get WSAboutCV; every other device type gets WSAboutOptCv.
					centerView = (Constants.loginDeviceType ==Constants.LoginDdevice.SMARTHDDDEVICE)?
							(new WSAboutCV(context)):(new WSAboutOptCv(context));

					map.put("关于", "关于");
					UMengEventUtil.onSettingsModulEvent(getContext(), map);
					titleStringId = R.string.Settings_Label_About;
					break;
			    case SELECT_FILE_SYSTEM:
			   	    centerView = new WSSelectFileSystem(context);
				    titleStringId = R.string.Settings_Label_Select_File_System;
			        break;
			    case PRIVACY_SETTING:
					Intent intent = new Intent();
					intent.setClass(context,PrivacySettingActivity.class);
					context.startActivity(intent);
				    break;
			    default:
			    	
				}
			} else if (parent.getId() == R.id.ws_main_fourll_lv) {
				
				view.setBackgroundResource(R.drawable.app_list_corner_shape);
				View v = ListHeightUtils
						.getShowViewFromPosition(getWs_main_fourll_lv(), position);
				setItemViewSelect(mFourllCrpAdapter, v, true);
				NotifyCode.sendBoradcastNotify("settinglogout",0, "");

				Map<String, String> map = new HashMap<String, String>();
				map.put("注销","注销");
				UMengEventUtil.onSettingsModulEvent(getContext(), map);

			}
			// Logout already sent its broadcast and opens no child view.
			if ( parent.getId() != R.id.ws_main_fourll_lv) {// 注销时，不需要打开新CenterView

				if (null == centerView) {
					return ;
				}
				// The child gets the same handler as this view, so it reports through the same
				// channel.
				centerView.setHandler(this.getHandler());
				centerView.setCvTitle(titleStringId);
				Message msg = new Message();
				// 21 is sent on phone layouts and 22 otherwise; the handler receiving it is
				// inherited.
				if (AppSrceenInfo.getInstance().isPhoneVersion()) {
					msg.what = 21;
				} else {
					msg.what = 22;
				}
				msg.obj = centerView;
				this.getHandler().sendMessage(msg);
			}
			
		}

		/** 设置被点击后的选中效果
		 * 
		 */
		public void cancelHeightList(){
			// Clears the highlight recorded by setFirstlvSelect, returning early when none is
			// recorded or the row view cannot be found.
			if (WSMainCV.selectListViewId == -1) {
				return ;
			}
			if (WSMainCV.selectListViewId == R.id.ws_main_onell_lv) {
				View v = ListHeightUtils
						.getShowViewFromPosition(getWs_main_onell_lv(), 0);
				if (v == null) {
					return ;
				}
				v.setBackgroundResource(R.drawable.app_list_corner_shape_white);
				setItemViewSelect(mOnellWcAdapter, v, false);
				mOnellWcAdapter.notifyDataSetChanged();
				getWs_main_onell_lv().refreshDrawableState();
				
			} else if(WSMainCV.selectListViewId == R.id.ws_main_twoll_lv){

				View v = ListHeightUtils
						.getShowViewFromPosition(getWs_main_twoll_lv(), 0);
				if (v == null) {
					return ;
				}
				v.setBackgroundResource(R.drawable.app_list_corner_shape_white);
				setItemViewSelect(mTwollGuAdapter, v, false);
				mTwollGuAdapter.notifyDataSetChanged();
				getWs_main_twoll_lv().refreshDrawableState();
			} else if (WSMainCV.selectListViewId == R.id.ws_main_threell_lv) {
				View v = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), (int)WSMainCV.selectListViewPos);
				if (v == null) {
					return ;
				}
				// Positions 0 to 4 all get the white background whatever the cloud switches say; a
				// later position keeps its background but is still deselected.
				if (WSMainCV.selectListViewPos == 0) {
					v.setBackgroundResource(R.drawable.app_list_corner_shape_white);
				} else if (WSMainCV.selectListViewPos == 1){
					v.setBackgroundResource(R.drawable.app_list_corner_shape_white);
				} else if (WSMainCV.selectListViewPos == 2){
					v.setBackgroundResource(R.drawable.app_list_corner_shape_white);
				} else if (WSMainCV.selectListViewPos == 3){
					boolean isDropboxSupport = FunctionSwitch.dropbox_cloud_function_switch;
					boolean isBaiduSupport = FunctionSwitch.baidu_cloud_function_switch;
					if (isDropboxSupport && isBaiduSupport) {
						v.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					} else {
						v.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					}
					
				} else if (WSMainCV.selectListViewPos == 4){
					v.setBackgroundResource(R.drawable.app_list_corner_shape_white);
				}
				setItemViewSelect(mThreellClaAdapter, v, false);
				mThreellClaAdapter.notifyDataSetChanged();
				getWs_main_threell_lv().refreshDrawableState();
			} else if (WSMainCV.selectListViewId == R.id.ws_main_fourll_lv) {

				View v = ListHeightUtils
						.getShowViewFromPosition(getWs_main_fourll_lv(), 0);
				if (v == null) {
					return ;
				}
				// The logout row uses the round white shape, unlike the other lists.
				v.setBackgroundResource(R.drawable.app_list_corner_round_white);
				setItemViewSelect(mFourllCrpAdapter, v, false);
				mFourllCrpAdapter.notifyDataSetChanged();
				getWs_main_fourll_lv().refreshDrawableState();
			}
		}
		
		/**
		 * Redraws all four lists without rebuilding their beans.
		 */
		private void reflushList(){
			mOnellWcAdapter.notifyDataSetChanged();
			mTwollGuAdapter.notifyDataSetChanged();
			mThreellClaAdapter.notifyDataSetChanged();
			mFourllCrpAdapter.notifyDataSetChanged();
		}
		
		/**
		 *  重绘第一个List，并选中第一个条目
		 * @param foucs  为true时 第一级 中被选中，否则第二级内本选中
		 */
		public void setFirstlvSelect(boolean foucs){
			// true selects row 0 of the configuration list and deselects the others; false selects
			// row 0 of the general-settings list.
			if (foucs) { // First List
				// getChildAt returns only rows that are laid out, so calling this before layout
				// gives null views, which are skipped for the first, second and fourth lists.
				View first = getWs_main_onell_lv().getChildAt(0);
				if (first != null) {
					first.setBackgroundResource(R.drawable.app_list_corner_round);
					setItemViewSelect(mOnellWcAdapter, first, true);
				}
				View second = getWs_main_twoll_lv().getChildAt(0);
				if (second != null) {
					setItemViewSelect(mTwollGuAdapter, second, false);
				}
				// Walks every row the adapter reports, each of which must be laid out because its
				// view is passed on without a null check.
				for (int i=0; i < getWs_main_threell_lv().getCount(); i++) {
					View third = getWs_main_threell_lv().getChildAt(i);
					setItemViewSelect(mThreellClaAdapter, third, false);
				}
				View fourth = getWs_main_fourll_lv().getChildAt(0);
				if (fourth != null) {
					setItemViewSelect(mFourllCrpAdapter, fourth, false);
				}
				// Records the selection so cancelHeightList can undo it later.
				WSMainCV.selectListViewId = getWs_main_onell_lv().getId() ;
				WSMainCV.selectListViewPos = 0 ;
			} else {
				for (int i=0; i < getWs_main_threell_lv().getCount(); i++) {
					View three = getWs_main_threell_lv().getChildAt(i);
					if (i == 0) {
						three.setBackgroundResource(R.drawable.app_list_corner_round_top);
						setItemViewSelect(mThreellClaAdapter, three, true);
					} else {
						setItemViewSelect(mThreellClaAdapter, three, false);
					}
				}
				WSMainCV.selectListViewId = getWs_main_threell_lv().getId() ;
				WSMainCV.selectListViewPos = 0 ;
			}
		}
		/**
		 * 设置条目的选中或未选中显示效果
		 * @param wsAdapter 条目所属的adapter
		 * @param view 条目view
		 * @param isSelect 是否选中
		 */
		public void setItemViewSelect(WSAdapter wsAdapter, View view, boolean isSelect) {
			// The new holder is always replaced by the view's tag, so each view must carry a
			// WSAdapter.GridHolder set by its adapter.
			WSAdapter.GridHolder holder = wsAdapter.new GridHolder();
			if (isSelect) {	
				// Selected rows get white text and a white arrow; unselected rows get black text
				// and a gray arrow.
				holder = (WSAdapter.GridHolder) view.getTag();
				holder.getItemTv().setTextColor(Color.WHITE);
				holder.getItemIv().setBackgroundResource(R.drawable.ic_system_setting_whitecrrow_pressed);
			} else {
				holder = (WSAdapter.GridHolder) view.getTag();
				holder.getItemTv().setTextColor(Color.BLACK);
				holder.getItemIv().setBackgroundResource(R.drawable.ic_system_setting_graycrrow_normal);
			}
		
		}
		
		//处理界面刷新、来宾设置及清除缓存消息
		private Handler mWSHandler = new Handler(){
			// Overrides dispatchMessage, so every message to this handler lands here and is
			// handled on the thread that created the view.
			@Override
			public void dispatchMessage(Message msg) {
				switch(msg.what){
				case WSCenterView.WSCV_REFRESH_UI:
					uiTextReflush();
					break;
				// Queries the guest lock; message 26 is sent when a guest request goes out and 27
				// when the result or error returns.
				case WSCenterView.WSCV_SEND_CMD:
					mWifiDeviceHandle.sendGetUserLock("guest");
					sendHandleMsg(26);
					break;
				// Same value as SEND_SETUSERNAME; msg.obj must be the guest WSBean, whose isOn
				// state is sent as the new lock setting.
				case 1001:
					sendHandleMsg(26);
					WSBean wsBean = (WSBean)msg.obj;
					mWifiDeviceHandle.sendSetUserLock("guest", 
							wsBean.isOn());

					Map<String, String> map = new HashMap<String, String>();
					map.put("来宾设置", wsBean.isOn()? "开启":"关闭");
					UMengEventUtil.onSettingsModulEvent(getContext(), map);
					break;
				// Posted by deleteFileSizeSuccess once the cache is deleted.
				case 4: // 缓存清除完成

					WDApplication.getInstance().showToast(Strings.getString(R.string.Settings_MSG_Clear_Cache_Sucess, context),
							    Toast.LENGTH_SHORT);
					break;
				}
			}
		};
		
		/**
		 * 网络是否已经连接
		 * @param context
		 * @return
		 */
		public boolean isNetworkConnected(Context context) {  
			LogWD.writeMsg((Object)this, LogManagerWD.MODE_LOGIN, 
				"Judge network isConnect" + "  __isNetworkConnected__");
			// Returns false for a null context or no active network; otherwise it returns whether
			// the active network is available.
			if(context != null){  
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
				NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
				if(mNetworkInfo != null){  
					return mNetworkInfo.isAvailable();  
				}  
			}
			return false;  
		}

		private WifiDeviceHandle mWifiDeviceHandle;
		/**
		 * Receives results for both the get and set guest-lock commands; cmdId is not checked, so
		 * both read the lock state.
		 */
		private WiFiCmdRecallHandle mWifiCmdRecallHandle = new WiFiCmdRecallHandle(){

			@Override
			public void successRecall(int cmdId) {

				// Reads the latest lock; the refresh below shows it through the posted
				// WSCV_REFRESH_UI message.
				mUserLock = mWifiDeviceHandle.getUserLock();
				LogWD.writeMsg((Object)this, LogManagerWD.MODE_GET_DATA, 
						"当前返回的Guest状态为: " + mUserLock.isUserLock());
				// 刷新WS List
				refreshChildValue() ;
				sendHandleMsg(27);
			}

			@Override
			public void errorRecall(int errorCode) {
				// On error the lock state is left as it was; only message 27 is sent.
				sendHandleMsg(27);
			} 
		};
		
		@Override
		public void deleteObject() {
			super.deleteObject();
		}
		@Override
		public void handlerStatus(int status) {
		}
		/*
		 * 刷新WS中选中父项条目的 子项条目值
		 */
		@Override
		public void refreshChildValue() {
			// Posts the refresh instead of rebuilding directly, so the rebuild runs on the
			// handler's thread, then resets the title to the settings label.
			super.refreshChildValue();
			mWSHandler.sendEmptyMessage(WSCV_REFRESH_UI);			
			setCvTitle(Strings.getString(R.string.Settings_Label, context));
		}
		@Override
		public void getFileSizeSuccess(String fileSizeValue) {
			// Stores the size and posts a refresh so the cache row shows it on the next rebuild.
			cacheDataSize = fileSizeValue;
			mWSHandler.sendEmptyMessage(WSCV_REFRESH_UI);
		}

		@Override
		public void deleteFileSizeSuccess() {
			// Clears the flag first, so a later click can start a new clean.
			Constant.isCleancache = false;
			mWSHandler.sendEmptyMessage(4);
			if (null == cleanHandler) {
				cleanHandler = new CleanCacheHandler(context, this);
			}
			// Measures the cache again so the row shows the size after deletion.
			cleanHandler.getCacheFileSize();
		}
		public static final int SEND_SETUSERNAME = 1001;
		/**
		 * Counts calls to changFileSystemButtonHideOrShow; each instance starts at 0.
		 */
		private int logNum = 0 ; 

		/**
		 * On the 10th call the file-system row is shown; on the 20th it is hidden and the count
		 * resets, so the 30th call shows it again and calls 11 to 19 do nothing.
		 */
		public void changFileSystemButtonHideOrShow(){
			logNum ++ ;
			if (logNum == 10) { 
				FunctionSwitch.SUPPORT_SELECT_FILE_SYSTEM = true ;
				uiTextReflush();
				Toast.makeText(getContext(),"已显示",Toast.LENGTH_SHORT).show();

			} else if (logNum == 20) {
				logNum = 0 ;
				FunctionSwitch.SUPPORT_SELECT_FILE_SYSTEM = false ;
				uiTextReflush();
				Toast.makeText(getContext(),"已关闭",Toast.LENGTH_SHORT).show();
			}
		}
		
	}
