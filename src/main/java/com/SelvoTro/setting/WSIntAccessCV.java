/*
 * Lets the user choose how the device reaches the internet and sends that choice to the device.
 * There are rows for wireless and wired, plus a 3G row that appears only while 3G is the current
 * mode. On creation the view asks the device for its current mode through WiFiWanInfoHandle and
 * shows progress through the parent handler; the WiFiCmdRecallHandle callback then hides the
 * progress and rebuilds the list through mWSHandler. A tap marks a row and enables OK only if it
 * differs from the row marked at the last rebuild. OK sends the chosen mode value. Messages 26 and
 * 27 to getHandler show and hide progress.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;

import valsadex.BasicHandleRelated.common.utils.AppVendor;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import com.wd.jniwlanconst.CommandSendID;

public class WSIntAccessCV extends WSCenterView {
	private WifiMode mWifiMode = new WifiMode();
	private WiFiWanInfoHandle mWiFiWanInfoHandle;
	private Context context;
	private ArrayList<WSChooseBean> mInternetAccessBeans = new ArrayList<WSChooseBean>();
	private WSChooseAdapter wsChooseAdapter;
	/**
	 * Holds -1 until a row is tapped, and OK does nothing while it is -1. After a tap it holds
	 * that row's value: 3 wireless, 1 wired, 2 3G.
	 */
	private int currSelectMode = -1;
	private WSChooseBean selectBean = null;
	
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle;
	
	
	public WSIntAccessCV(Context context) {
		super(context);
		this.context = context;
		
		wsChooseAdapter = new WSChooseAdapter(this.context, mInternetAccessBeans, null);
		getWs_main_onell_lv().setAdapter(wsChooseAdapter);
		
		sendCmd();
		
		// This runs before the mode request goes out, since that request is sent from a posted
		// message. The list therefore shows whatever mode the handle already holds, or two blank
		// rows if it holds none.
		listAddBeans();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		
		initUI();
		
		// Remembers the mode that was initially selected, so OK is enabled only when a different
		// row is picked. It is found again each time the list is rebuilt.
		for(WSChooseBean bean : mInternetAccessBeans){
			if(bean.isChSelect()){
				selectBean = bean;
				break;
			}
		}
	}
	
	private void initUI() {
		getWs_main_okll().setVisibility(View.VISIBLE);
		getWs_main_okll_okbtn().setEnabled(false);
	}
	 
	private void sendCmd() {
		
		mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
			@Override
			public void successRecall(int result) {
				// Every success, including the reply to a set command, first copies the reported
				// mode.
				cloneWifiMode(mWiFiWanInfoHandle.getmWifiMode());
				// A set reply only passes message 24 to the parent and does not rebuild the list
				// here.
				if(result == CommandSendID.COMMAND_SEND_WIFINET_WIFI_MODE_SET){ // 设置上网方式命令的返回
					getHandler().sendEmptyMessage(24);
				} else {
					refreshChildValue();
				}
			}
			@Override
			public void errorRecall(int result) {
				refreshChildValue();
			}
		};
		mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
		mWSHandler.sendEmptyMessage(WSWIFISET_SHOW_PG);
	}
	
	private void listAddBeans() {
		addBeansConflvList();
	}
	
	
	/**
	 * 要根据设备当前的wan类型进行显示
	 */
	public boolean getIsSelectThisInternetMode(int mode){
		// Example: with the device in wired mode (1), only the row built with value 1 is marked.
		if(mWiFiWanInfoHandle.getmWifiMode() != null && mode == mWiFiWanInfoHandle.getmWifiMode().getMode()){
			return true;
		} else {
			return false;
		}
	}
	
	private void addBeansConflvList() {
		// deleteObject nulls the list, so a refresh that arrives after teardown does nothing.
		if(mInternetAccessBeans == null)
			return ;
		mInternetAccessBeans.clear();
		boolean flag = false;
		
		if(mWiFiWanInfoHandle.getmWifiMode() == null){
			addBeansConflvList("", 0,false);
			addBeansConflvList("", 0,false);
		} else {
			// 3: 无线, 1: 有线, 2: 3G
			flag = getIsSelectThisInternetMode(3);
			addBeansConflvList(Strings.getString(R.string.Settings_Label_Wireless,context), 3,flag);
			flag = getIsSelectThisInternetMode(1);
			addBeansConflvList(Strings.getString(R.string.Settings_Label_Wired,context), 1,flag);

			// Because onItemClick ignores taps in mode 2, the list cannot be changed while the 3G
			// row is shown.
			if(mWiFiWanInfoHandle.getmWifiMode().getMode() == 2){
				flag = getIsSelectThisInternetMode(2);
				addBeansConflvList(Strings.getString(R.string.Settings_Label_3G_Mode,context), 2,flag);
			}
		}
		
		selectBean = null;
		for(WSChooseBean bean : mInternetAccessBeans){
			if(bean.isChSelect()){
				selectBean = bean;
				break;
			}
		}
		
		wsChooseAdapter.notifyDataSetChanged();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
	}
	
	private void addBeansConflvList(String title,int value,boolean select) {
		WSChooseBean wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle(title);
		wsChooseBean.setWSChValue(value);
		wsChooseBean.setChSelect(select);
		mInternetAccessBeans.add(wsChooseBean);
	}
	



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		if(AppVendor.isNotBringNetworkPort())
			return ;
		if(mWiFiWanInfoHandle.getmWifiMode() == null || mWiFiWanInfoHandle.getmWifiMode().getMode() == 2){
			return ;
		}
			
		WSChooseBean wsChooseBean = (WSChooseBean) parent.getItemAtPosition(position);
		// Rows are compared by title against the row marked at the last rebuild.
		if(selectBean != null && selectBean.getWSChTitle().equals(wsChooseBean.getWSChTitle())){
			getWs_main_okll_okbtn().setEnabled(false);
		} else {
			getWs_main_okll_okbtn().setEnabled(true);
		}
		allnotSelect();
		wsChooseBean.setChSelect(true);
		currSelectMode = wsChooseBean.getWSChValue();
		wsChooseAdapter.notifyDataSetChanged();
	}

	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ws_main_okll_okbtn){
			if(currSelectMode == -1)
				return ;
			getHandler().sendEmptyMessage(26); // 显示进度
			// Progress stays visible until the callback arrives.
			mWiFiWanInfoHandle.sendSetWiFiPhymodeCmd(currSelectMode);
		}
		super.onClick(v);
	}

	@Override
	public void deleteObject() {
		super.deleteObject();
		mInternetAccessBeans = null;
	}

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		getHandler().sendEmptyMessage(27); // 隐藏进度
		mWSHandler.sendEmptyMessage(WSWIFISET_REFRESH_UI);
	}

	private final int WSWIFISET_REFRESH_UI = 1;
	private final int WSWIFISET_SHOW_PG = 2;
	/**
	 * Field initializers run before the constructor body, so this handler already exists when
	 * sendCmd posts to it. Posting defers both the mode request and the list rebuild to this
	 * handler's thread.
	 */
	private Handler mWSHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case WSWIFISET_SHOW_PG:
				getHandler().sendEmptyMessage(26); // 显示进度
				mWiFiWanInfoHandle.sendGetWiFiwanCmd(0);
				break;
			case WSWIFISET_REFRESH_UI:
				getHandler().sendEmptyMessage(27); // 隐藏进度
				addBeansConflvList();
				break;
			default:
				break;
			}
			
		}
		
	};
	
	/**
	 * 使所有的按钮都不选中
	 */
	private void allnotSelect() {
		for(WSChooseBean bean : mInternetAccessBeans){
			bean.setChSelect(false);
		}
	}

	/**
	 * Only the mode number is copied into this view's own WifiMode.
	 */
	private void cloneWifiMode(WifiMode art) {
		mWifiMode.setMode(art.getMode());
	}

	
	
}
