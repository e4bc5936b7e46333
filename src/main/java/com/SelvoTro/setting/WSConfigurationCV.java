/*
 * Builds the device settings menu list and turns a tap on a row into the matching settings page.
 * Construction shows a progress dialog and, when the 5G switch in FunctionSwitch is on, asks
 * WiFiApInfoHandle for the 5G Wi-Fi info. The success or error callback records the result in the
 * static WifiSettingActivity.isConnect5GWiFi flag and posts to curUIHandler, which fills the list
 * and hides the dialog. The rows depend on the device name and on that flag, and the click
 * handlers read the same two values. So the row order built in addBeansConflvList must stay in
 * step with the position checks in onItemClick, preToTab and preToTabWithout5G.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.wd.jniwlanconst.CommandSendID;

/**
 * 设置的配置控制View 中间View
 */
public class WSConfigurationCV extends WSCenterView implements WiFiCmdRecallHandle {
    /**
     * Row models shown through mConfLvAdapter; addBeansConflvList refills them in place, and
     * deleteObject sets the field to null.
     */
    private ArrayList<WSBean> mConfLvbeans = new ArrayList<WSBean>();	
    private WSAdapter mConfLvAdapter;
    private Context context;
    /**
     * Created by the first sendCmd call; its results come back through successRecall and
     * errorRecall, which read its Wi-Fi info and error text.
     */
    private WiFiApInfoHandle sendCmdHandler;
    
	/**
	 * Bound to the looper of the thread that builds the view; every message, whatever its what
	 * value, ends in initUI, so both the 5G query callbacks and the no-5G path use it to build the
	 * list.
	 */
	private Handler curUIHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			initUI();
		}
	};

    public WSConfigurationCV(Context context) {
        super(context);
        this.context = context;
        // The field initializer has already created mConfLvbeans, so the adapter is built over a
        // non-null list.
        mConfLvAdapter = new WSAdapter(context, mConfLvbeans, null);
        sendCmd();
        
    }
    
    public WSConfigurationCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mConfLvAdapter = new WSAdapter(context, mConfLvbeans, null);
        sendCmd();
    }
    
    private void sendCmd(){
		// A later call reuses the existing handle and only points its callback back at this view.
		if (sendCmdHandler == null) {
			sendCmdHandler = new WiFiApInfoHandle(this);
		}else{
			sendCmdHandler.setRecallHandle(this);
		}		
		// The dialog stays up until initUI, successRecall or errorRecall hides it.
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
		
		if (FunctionSwitch.support_showorset_5gapinfo) {
			sendCmdHandler.sendGet5GWifiInfoCmd();//获取5GWifi信息
		} else {
			// With 5G support off no query is sent, so the list is built at once from whatever
			// isConnect5GWiFi already holds.
			curUIHandler.sendEmptyMessage(0);
		}
				 
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		addBeansConflvList();
		getWs_main_onell_lv().setAdapter(mConfLvAdapter);
        // Sizes the list view from its rows, so it must run after the adapter is set.
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
	}
    
    @Override
    public void deleteObject() {
        super.deleteObject();
        mConfLvbeans = null;
    }
    
    @Override
	public void refreshChildValue() {
		super.refreshChildValue();
		// Rebuilds the rows from the current device name and 5G flag before the adapter is told to
		// redraw.
		addBeansConflvList();
		mConfLvAdapter.notifyDataSetChanged();
	}

	
    /**
     * 将实例数据添加到mConfLvbeans容器
     */
    private void addBeansConflvList() {
        // A null list, as left by deleteObject, is replaced; otherwise the list is cleared and
        // refilled, so repeated calls do not duplicate rows.
        if (mConfLvbeans == null) {
            mConfLvbeans = new ArrayList<WSBean>();
        } else {
        	mConfLvbeans.clear();
        }
        
        String deviceName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName();
        // A device named T1 gets only the Internet and System rows, at positions 0 and 1; every
        // other device gets Wi-Fi rows and a LAN row first.
        if (TextUtils.equals(deviceName, "T1")) {
		}else {
			// With 5G connected the rows are Wi-Fi, 5G Wi-Fi, LAN, Internet, System (positions 0
			// to 4); otherwise they are Wi-Fi, LAN, Internet, System (0 to 3).
			if (WifiSettingActivity.isConnect5GWiFi == WifiSettingActivity.IsConnect5GWiFi.IS_CONNECT_5G_WIFI) {
				//WiFi设置
				WSBean wSPhotoBeanWifi = new WSBean();
				wSPhotoBeanWifi.setWSTitle(Strings.getString(R.string.Settings_Label_WiFi_Settings, context));
				wSPhotoBeanWifi.setHasOnOff(false);
				mConfLvbeans.add(wSPhotoBeanWifi);
				
				// 5G WiFi Settings
				WSBean wSBean5gWifi = new WSBean();
				wSBean5gWifi.setWSTitle(Strings.getString(R.string.Settings_Label_5GWiFi_Settings, context));
				wSBean5gWifi.setHasOnOff(false);
				mConfLvbeans.add(wSBean5gWifi);
			}else {
				//WiFi设置
				WSBean wSPhotoBeanWifi = new WSBean();
				wSPhotoBeanWifi.setWSTitle(Strings.getString(R.string.Settings_Label_WiFi_Settings, context));
				wSPhotoBeanWifi.setHasOnOff(false);
				mConfLvbeans.add(wSPhotoBeanWifi);
			}
			
			//局域网设置
			WSBean wSPhotoBeanHD = new WSBean();
			// 标题中的_替换为&
			wSPhotoBeanHD.setWSTitle(Strings.getString(R.string.Settings_Label_LAN_Settings, context).replace("_", "&"));
			wSPhotoBeanHD.setHasOnOff(false);
			mConfLvbeans.add(wSPhotoBeanHD);
		}

        //互联网设置
        WSBean wSBeanInternet = new WSBean();
        wSBeanInternet.setWSTitle(Strings.getString(R.string.Settings_Label_Internet_Settings, context));
        wSBeanInternet.setHasOnOff(false);
        mConfLvbeans.add(wSBeanInternet);

        //系统设置
        WSBean wSPhotoBeanSystem = new WSBean();
        wSPhotoBeanSystem.setWSTitle(Strings.getString(R.string.Settings_Label_System_Settings, context));
        wSPhotoBeanSystem.setHasOnOff(false);
        mConfLvbeans.add(wSPhotoBeanSystem);
    }

    /**
     * 设置内容列表Item的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        CenterView centerView = null;
        int titleId = 0;

        { // 设置的配置的点击事件
            // Only clicks on the main settings list are handled; clicks on other lists stop after
            // the super call.
            if (parent.getId() == R.id.ws_main_onell_lv) {
                String deviceName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName();
                // Same device-name test as addBeansConflvList, so here position 0 is Internet and
                // position 1 is System.
                if (TextUtils.equals(deviceName, "T1")) {
                	if (position == 0) { // 互联网设置
                        titleId = R.string.Settings_Label_Internet_Settings;
                        centerView = new WSInternetSetCV(context);

                        Map<String, String> params = new HashMap<>();
                        params.put("设备设置", "互联网设置");
                        UMengEventUtil.onSettingsModulEvent(getContext(), params);
                    } else if (position == 1) { // 系统设置
                        titleId = R.string.Settings_Label_System_Settings;
                        centerView = new WSSystemSetCV(context);

                        Map<String, String> params = new HashMap<>();
                        params.put("设备设置", "系统设置");
                        UMengEventUtil.onSettingsModulEvent(getContext(), params);
                    }
                    // Any position other than 0 or 1 leaves centerView null and the click is
                    // ignored.
                    if (centerView == null) {
                        return;
                    }

                    // SMARTHDD设备登录时点击“互联网设置”，直接打开WiFi配置页面
                    if (position == 0 && Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE) {
                        // In this case neither message 21 nor code 26 is sent.
                        MainFrameHandleInstance.getInstance().showWiFiConfigActivity();

                    } else {
                        // 更新CenterView显示
                        centerView.setCvTitle(Strings.getString(titleId, getContext()));
                        Message message = new Message();
                        message.what = 21;
                        message.obj = centerView;
                        // The new page gets the handler from getHandler(), the same one that
                        // message 21 goes to.
                        centerView.setHandler(getHandler());

                        getHandler().sendMessage(message);

                        // 开启选中Tab的本地配置线程
                        if (position != 1) {
                            // Only position 0 reaches this call; the System row sends no code 26.
                            sendHandleMsg(26);
                        }

                    }
				}else {
                    // centerView and titleId are still null and 0 here; the helper chosen by the
                    // 5G flag assigns both.
                    isConnect5GWiFi(position, centerView, titleId);
                }
			}
        }
    }

	/**
	 * 根据是否连接5G WiFi分别处理列表点击
	 */
	private void isConnect5GWiFi(int position, CenterView centerView,
			int titleId) {
		// The flag is read again at click time, so it must match the value used when the rows were
		// last built; for example, position 2 means LAN with 5G but Internet without.
		if (WifiSettingActivity.isConnect5GWiFi == WifiSettingActivity.IsConnect5GWiFi.IS_CONNECT_5G_WIFI) {
			preToTab(position, centerView, titleId);
		} else {
			preToTabWithout5G(position, centerView, titleId);
		}
	}

	/**
	 * 已连接5G WiFi时的列表点击处理
	 */
	private void preToTab(int position, CenterView centerView, int titleId) {

		if (position == 0) { // WiFi设置
			titleId = R.string.Settings_Label_WiFi_Settings;
		    centerView = new WSWiFiSetCV(context);
		    // Both Wi-Fi rows open the same WSWiFiSetCV class; only this flag, set to the non-5G
		    // value here and the 5G value at position 1, tells them apart.
		    WifiSettingActivity.isInto5GWiFiSetView = WifiSettingActivity.IsInto5GWiFiSetView.NO_INTO_5G_WIFI_SETVIEW;

		    Map<String, String> params = new HashMap<>();
            params.put("设备设置", "Wi-Fi设置");
            UMengEventUtil.onSettingsModulEvent(getContext(), params);
		    
		} else if (position == 1) { // 5GWiFi设置
			titleId = R.string.Settings_Label_5GWiFi_Settings;
		    centerView = new WSWiFiSetCV(context);
		    WifiSettingActivity.isInto5GWiFiSetView = WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW;

            Map<String, String> params = new HashMap<>();
            params.put("设备设置", "Wi-Fi(5G)设置");
            UMengEventUtil.onSettingsModulEvent(getContext(), params);

		} else if (position == 2) { // 局域网设置
			titleId = R.string.Settings_Label_LAN_Settings;
			centerView = new WSLANSetCV(context);

            Map<String, String> params = new HashMap<>();
            params.put("设备设置", "局域网设置");
            UMengEventUtil.onSettingsModulEvent(getContext(), params);

		} else if (position == 3) { // 互联网设置
		    titleId = R.string.Settings_Label_Internet_Settings;
		    centerView = new WSInternetSetCV(context);

            Map<String, String> params = new HashMap<>();
            params.put("设备设置", "互联网设置");
            UMengEventUtil.onSettingsModulEvent(getContext(), params);

		} else if (position == 4) { // 系统设置
		    titleId = R.string.Settings_Label_System_Settings;
		    centerView = new WSSystemSetCV(context);

            Map<String, String> params = new HashMap<>();
            params.put("设备设置", "系统设置");
            UMengEventUtil.onSettingsModulEvent(getContext(), params);
		}
		
		// Positions above 4 assign nothing and end the click here.
		if (centerView == null) {
		    return;
		}
		
		// SMARTHDD设备登录时点击“互联网设置”，直接打开WiFi配置页面
		if (position == 3 && Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE) {
			MainFrameHandleInstance.getInstance().showWiFiConfigActivity();
			// Returning here skips the title, message 21 and code 26, so no page is pushed.
			return;
		}

		// 更新CenterView显示
		centerView.setCvTitle(Strings.getString(titleId, getContext()));
		Message message = new Message();
		message.what = 21;
		message.obj = centerView;
		centerView.setHandler(getHandler());
	
		getHandler().sendMessage(message);
		
		// 开启选中Tab的本地配置线程
		if (position != 4 && position != 2) {
		    sendHandleMsg(26);
		}
	}

	/**
	 * 未连接5G WiFi时的列表点击处理
	 */
	private void preToTabWithout5G(int position, CenterView centerView, int titleId) {

		if (position == 0) { // WiFi设置
			titleId = R.string.Settings_Label_WiFi_Settings;
		    centerView = new WSWiFiSetCV(context);

		    Map<String, String> params = new HashMap<>();
            params.put("设备设置", "Wi-Fi设置");
            UMengEventUtil.onSettingsModulEvent(getContext(), params);

		} else if (position == 1) { // 局域网设置
			titleId = R.string.Settings_Label_LAN_Settings;
			centerView = new WSLANSetCV(context);

            Map<String, String> params = new HashMap<>();
            params.put("设备设置", "局域网设置");
            UMengEventUtil.onSettingsModulEvent(getContext(), params);

		} else if (position == 2) { // 互联网设置
		    titleId = R.string.Settings_Label_Internet_Settings;
		    centerView = new WSInternetSetCV(context);

            Map<String, String> params = new HashMap<>();
            params.put("设备设置", "互联网设置");
            UMengEventUtil.onSettingsModulEvent(getContext(), params);

		} else if (position == 3) { // 系统设置
		    titleId = R.string.Settings_Label_System_Settings;
		    centerView = new WSSystemSetCV(context);

            Map<String, String> params = new HashMap<>();
            params.put("设备设置", "系统设置");
            UMengEventUtil.onSettingsModulEvent(getContext(), params);
		}

		// Positions above 3 leave centerView null and end the click here.
		if (centerView == null) {
		    return;
		}

		// SMARTHDD设备登录时点击“互联网设置”，直接打开WiFi配置页面
		if (position == 2 && Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE) {
			// Position 2 is the Internet row in this layout, the counterpart of position 3 in
			// preToTab.
			MainFrameHandleInstance.getInstance().showWiFiConfigActivity();
		} else {
			// 更新CenterView显示
			centerView.setCvTitle(Strings.getString(titleId, getContext()));
			Message message = new Message();
			message.what = 21;
			message.obj = centerView;
			centerView.setHandler(getHandler());

			getHandler().sendMessage(message);

			// 开启选中Tab的本地配置线程
			if (position != 3 && position != 1) {
			    sendHandleMsg(26);
			}
		}
	}

	@Override
	public void successRecall(int type) {
		// The dialog is hidden for every callback type, even types this method otherwise ignores.
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
		if (type == CommandSendID.COMMAND_SEND_WIFINET_5G_WIFI_INFO_GET) {//获取5GWiFi设置信息
			WifiInfo mWifiInfo = sendCmdHandler.getmWifiInfo();
			// A missing info object, an empty SSID or the 5G switch being off all count as not
			// connected; for example, an SSID of "" gives NO_CONNECT_5G_WIFI and the four-row
			// list.
			if (mWifiInfo == null||mWifiInfo.getSSID().equals("")||!FunctionSwitch.support_showorset_5gapinfo) {
				WifiSettingActivity.isConnect5GWiFi = WifiSettingActivity.IsConnect5GWiFi.NO_CONNECT_5G_WIFI;
			}else{
				WifiSettingActivity.isConnect5GWiFi = WifiSettingActivity.IsConnect5GWiFi.IS_CONNECT_5G_WIFI;
			}
			
			// Posting instead of calling initUI directly runs the list build on curUIHandler's
			// thread.
			curUIHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void errorRecall(int type) {
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
		// Any error type other than 2245 is broadcast as settingError with the handle's error text
		// and posts nothing to curUIHandler; type 2245 is treated as no 5G connection and still
		// builds the four-row list.
		if (type != 2245) {
			NotifyCode.sendBoradcastNotify("settingError", 0,
					sendCmdHandler.getErrorInfo());
		}else {//未连接5G状态
			WifiSettingActivity.isConnect5GWiFi = WifiSettingActivity.IsConnect5GWiFi.NO_CONNECT_5G_WIFI;
			curUIHandler.sendEmptyMessage(0);
		}
	}
}
