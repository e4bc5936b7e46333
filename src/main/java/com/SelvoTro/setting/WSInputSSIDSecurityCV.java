/*
 * Shows two linked single-choice lists for an SSID's security: an authentication list, and an
 * encryption list whose rows depend on the chosen authentication. Both lists read and write the
 * LinkSSIDInfo held by the shared WiFiWanInfoHandle, so each tap updates the stored security and
 * encryption codes at once. Only the three-argument constructor builds the beans, attaches the
 * adapters, sizes the list views and marks the current choices; the other two leave the handle
 * unset. Choosing an authentication row rebuilds the encryption rows and marks their first entry,
 * while choosing an encryption row only writes its code.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;

import java.util.ArrayList;
import java.util.List;

public class WSInputSSIDSecurityCV extends WSCenterView {

	/**
	 * Source of the LinkSSIDInfo that every getter and setter below reads and writes, so it must
	 * be non-null before any of them run.
	 */
	private WiFiWanInfoHandle mWiFiWanInfoHandle;
	private WSChooseAdapter wsAuthAdapter, wsEncryptAdapter;// 策略列表与加密列表各一个适配器
	private Context mContext;
	private List<WSChooseBean> mWsAuthBeans = new ArrayList<WSChooseBean>(); // 策略选项中的数据
	private List<WSChooseBean> mWsEncryptBeans = new ArrayList<WSChooseBean>(); // 加密选项中的数据
	
	public WSInputSSIDSecurityCV(Context context) {
		super(context);
	}

	public WSInputSSIDSecurityCV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Order matters here: initObj fills both bean lists before the adapters wrap them, and the
	 * list heights are measured only after the adapters are set, because the measurement works
	 * from the adapter's rows.
	 */
	public WSInputSSIDSecurityCV(Context context, WiFiWanInfoHandle wiFiWanInfoHandle, Handler handler){
		super(context);
		mContext = context;
		mWiFiWanInfoHandle = wiFiWanInfoHandle;
		// With no handle there is nothing to read, so the view is left with no adapters and no
		// marked rows.
		if(mWiFiWanInfoHandle == null){
			return;
		}
		// 初始化 两个List 的数据
		initObj();
		// 适配器生成,更新是通过刷新list中的数据进行的
		wsAuthAdapter = new WSChooseAdapter(mContext, mWsAuthBeans, null);
		wsEncryptAdapter = new WSChooseAdapter(mContext, mWsEncryptBeans, null);

		getWs_main_onell_lv().setAdapter(wsAuthAdapter);
		getWs_main_twoll_lv().setAdapter(wsEncryptAdapter);

		// 适配器给listview绑定数据后要设置高度,才能显示
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
		// 初始化ui的状态
		initUI();
		// 刷新适配器的中是否选择项的选择
		reflustSelectData();
	}

	private void reflustSelectData() {
		wsAuthAdapter.notifyDataSetChanged();
		wsEncryptAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The OK row can stay hidden because every choice is written to LinkSSIDInfo as soon as it is
	 * tapped.
	 */
	public void initUI() {
		// 显示加密列表,隐藏ok按钮所在布局
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_okll().setVisibility(View.GONE);
	}

	/**
	 * 初始化各类事件源数据
	 */
	public void initObj() {// 策略选项数据初始化
		initAuthBeans(); // 先生成策略列表,再进行选择设置
		// 获取当前策略的选择项
		if ((getSsidAutherMode() == 0 || getSsidAutherMode() == 1)) {// open
			mWsAuthBeans.get(0).setChSelect(true);
			setEncryptBeansOpen(false);
			if (getSsidEncryptMode() == 0) { // 当前选择的加密方案为"NONE"
				mWsEncryptBeans.get(0).setChSelect(true);
			} else if (getSsidEncryptMode() == 3) { // 当前选择的加密方案为"WEP"
				mWsEncryptBeans.get(1).setChSelect(true);
			}
		} else if (getSsidAutherMode() == 5) {// SHARED
			mWsAuthBeans.get(1).setChSelect(true);
			setEncryptBeansShared(false);
			if (getSsidEncryptMode() == 0) { // 当前选择的加密方案为"NONE"
				mWsEncryptBeans.get(0).setChSelect(true);
			} else if (getSsidEncryptMode() == 3) { // 当前选择的加密方案为"WEP"
				mWsEncryptBeans.get(1).setChSelect(true);
			}
		} else if (getSsidAutherMode() == 2) {// WPAPSK
			mWsAuthBeans.get(2).setChSelect(true);
			setEncryptBeansWpapsk(false);
			if (getSsidEncryptMode() == 1) { // 当前选择的加密方案为"AES"
				mWsEncryptBeans.get(0).setChSelect(true);
			} else if (getSsidEncryptMode() == 2) { // 当前选择的加密方案为"TKIP"
				mWsEncryptBeans.get(1).setChSelect(true);
			} else if (getSsidEncryptMode() == 4) { // 当前选择的加密方案为"TKIP&AES"
				mWsEncryptBeans.get(2).setChSelect(true);
			}
		} else if (getSsidAutherMode() == 3) { // WPA2PSK
			mWsAuthBeans.get(3).setChSelect(true);
			setEncryptBeansWpa2psk(false);
			if (getSsidEncryptMode() == 1) { // 当前选择的加密方案为"AES"
				mWsEncryptBeans.get(0).setChSelect(true);
			} else if (getSsidEncryptMode() == 2) { // 当前选择的加密方案为"TKIP"
				mWsEncryptBeans.get(1).setChSelect(true);
			} else if (getSsidEncryptMode() == 4) { // 当前选择的加密方案为"TKIP&AES"
				mWsEncryptBeans.get(2).setChSelect(true);
			}
		} else if (getSsidAutherMode() == 4) { // WPAPSKWPA2PSK
			mWsAuthBeans.get(4).setChSelect(true);
			setEncryptBeansWpaPskWpa2Psk(false);
			if (getSsidEncryptMode() == 1) { // 当前选择的加密方案为"AES"
				mWsEncryptBeans.get(0).setChSelect(true);
			} else if (getSsidEncryptMode() == 2) { // 当前选择的加密方案为"TKIP"
				mWsEncryptBeans.get(1).setChSelect(true);
			} else if (getSsidEncryptMode() == 4) { // 当前选择的加密方案为"TKIP&AES"
				mWsEncryptBeans.get(2).setChSelect(true);
			}
		} 
		
	}

	/**
	 * Example: tapping WPA2PSK (position 3) rebuilds the encryption list as AES, TKIP, TKIPAES
	 * with AES marked and stores security 3 and encryption 1. reflustListSelect then marks
	 * authentication row 3 and clears the others.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 判断是策略lv还是加密lv
		if (parent.getId() == R.id.ws_main_onell_lv) {// 策略lv
			// 当选择策略时,对加密列表进行数据显示
			adjustEncryptMode(position);
		} else if (parent.getId() == R.id.ws_main_twoll_lv) {// 加密lv
			// 当选择加密时,对应的ssidinfo中的Encryptype
			adjustEncryptModeSelect(position);
		}
		// For an authentication tap, this is the only redraw of the rebuilt encryption list,
		// because reflustListSelect then refreshes just the authentication list.
		wsEncryptAdapter.notifyDataSetChanged();
		// 刷新列表的选择
		reflustListSelect(parent.getId(), position);
	}

	/**
	 * Positions follow the row order built by initAuthBeans; a position above 4 changes nothing.
	 */
	public void adjustEncryptMode( int position) {
		if(position == 0){
			setEncryptBeansOpen(true);
		} else if (position == 1) {
			setEncryptBeansShared(true);
		} else if (position == 2) {
			setEncryptBeansWpapsk(true);
		} else if (position == 3) {// WPA2PSK
			setEncryptBeansWpa2psk(true);
		} else if (position == 4) {
			setEncryptBeansWpaPskWpa2Psk(true);
		}
	}
	
	/**
	 * Turns an encryption row back into the device code. The current security code tells which row
	 * set is on screen: open and SHARED rows give 0 or 3, and WPA rows give 1, 2 or 4. A position
	 * past the shown rows writes nothing.
	 */
	public void adjustEncryptModeSelect(int position) {
		if(getLinkSsidInfo().getSecurity() == 1 || getLinkSsidInfo().getSecurity() == 0){
			if (position == 0) {
				getLinkSsidInfo().setEncryptype(0);
			} else if (position == 1) {
				getLinkSsidInfo().setEncryptype(3); // WEP
			}
		} else if (getLinkSsidInfo().getSecurity() == 5) {
			if (position == 0) {
				getLinkSsidInfo().setEncryptype(0);
			} else if (position == 1) {
				getLinkSsidInfo().setEncryptype(3); // WEP
			}
		} else if (getLinkSsidInfo().getSecurity() == 2 || getLinkSsidInfo().getSecurity() == 3 || getLinkSsidInfo().getSecurity() == 4) {// WPAPSK WPA2PSK WPAPSKWPA2PSK
			if (position == 0) {
				getLinkSsidInfo().setEncryptype(1); // "AES"
			} else if (position == 1) {
				getLinkSsidInfo().setEncryptype(2); // "TKIP"
			} else if (position == 2) {
				getLinkSsidInfo().setEncryptype(4); // "TKIPAES"
			}
		}
	}

	/**
	 * Leaves the tapped row as the only marked one by clearing every other marked bean. Beans that
	 * are already in the right state are not touched.
	 */
	public void reflustListSelect(int id, int position) {
		if (id == R.id.ws_main_onell_lv) {// 刷新策略，跟新策略数据集，并更新adapter
			for (int i = 0; i < mWsAuthBeans.size(); i++) {
				if (i != position && mWsAuthBeans.get(i).isChSelect()) {
					mWsAuthBeans.get(i).setChSelect(false);
				} else if (i == position
						&& !mWsAuthBeans.get(i).isChSelect()) {
					mWsAuthBeans.get(i).setChSelect(true);
				}
			}
			wsAuthAdapter.notifyDataSetChanged();
		} else if (id == R.id.ws_main_twoll_lv) {// 刷新加密
			for (int i = 0; i < mWsEncryptBeans.size(); i++) {
				if (i != position
						&& mWsEncryptBeans.get(i).isChSelect()) {
					mWsEncryptBeans.get(i).setChSelect(false);
				} else if (i == position
						&& !mWsEncryptBeans.get(i).isChSelect()) {
					mWsEncryptBeans.get(i).setChSelect(true);
				}
			}
			wsEncryptAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 策略列表选择项生成
	 */
	public void initAuthBeans() {
		// Row order defines the indexes that initObj and adjustEncryptMode rely on: 0 open, 1
		// SHARED, 2 WPAPSK, 3 WPA2PSK, 4 WPAPSKWPA2PSK. The WSChValue numbers 1 to 5 are not read
		// anywhere in this class.
		WSChooseBean wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle("open");
		wsChooseBean.setWSChInfo("");
		wsChooseBean.setWSChValue(1);
		wsChooseBean.setChSelect(false);
		mWsAuthBeans.add(wsChooseBean);

		WSChooseBean wsChooseBean2 = new WSChooseBean();
		wsChooseBean2.setWSChTitle("SHARED");
		wsChooseBean2.setWSChInfo("");
		wsChooseBean2.setWSChValue(2);
		wsChooseBean2.setChSelect(false);
		mWsAuthBeans.add(wsChooseBean2);

		WSChooseBean wsChooseBean3 = new WSChooseBean();
		wsChooseBean3.setWSChTitle("WPAPSK");
		wsChooseBean3.setWSChInfo("");
		wsChooseBean3.setWSChValue(3);
		wsChooseBean3.setChSelect(false);
		mWsAuthBeans.add(wsChooseBean3);

		WSChooseBean wsChooseBean4 = new WSChooseBean();
		wsChooseBean4.setWSChTitle("WPA2PSK");
		wsChooseBean4.setWSChInfo("");
		wsChooseBean4.setWSChValue(4);
		wsChooseBean4.setChSelect(false);
		mWsAuthBeans.add(wsChooseBean4);

		WSChooseBean wsChooseBean5 = new WSChooseBean();
		wsChooseBean5.setWSChTitle("WPAPSKWPA2PSK");
		wsChooseBean5.setWSChInfo("");
		wsChooseBean5.setWSChValue(5);
		wsChooseBean5.setChSelect(false);
		mWsAuthBeans.add(wsChooseBean5);

	}

	/**
	 * Rebuilds the encryption rows for open authentication and writes security 1. With isSelect
	 * true, as after a user tap, it marks NONE and resets the encryption code to 0. With false, as
	 * from initObj, it leaves the marks and the stored code to the caller.
	 */
	public void setEncryptBeansOpen(boolean isSelect) {
		mWsEncryptBeans.clear();
		WSChooseBean wsChooseBean = new WSChooseBean();
		wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle("NONE");
		wsChooseBean.setWSChInfo("");
		wsChooseBean.setWSChValue(1);
		wsChooseBean.setChSelect(isSelect);
		mWsEncryptBeans.add(wsChooseBean);
		WSChooseBean wsChooseBean2 = new WSChooseBean();
		wsChooseBean2.setWSChTitle("WEP");
		wsChooseBean2.setWSChInfo("");
		wsChooseBean2.setWSChValue(2);
		wsChooseBean2.setChSelect(false);
		mWsEncryptBeans.add(wsChooseBean2);
		// 本地数据进行及时更新
		getLinkSsidInfo().setSecurity(1);
		if(isSelect)
			getLinkSsidInfo().setEncryptype(0);
		// 对listview的高度进行重新的调整
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
	}

	/**
	 * Builds the same rows as the open case but writes security 5.
	 */
	public void setEncryptBeansShared(boolean isSelect) {
		mWsEncryptBeans.clear();
		WSChooseBean wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle("NONE");
		wsChooseBean.setWSChInfo("");
		wsChooseBean.setWSChValue(1);
		wsChooseBean.setChSelect(isSelect);
		mWsEncryptBeans.add(wsChooseBean);
		WSChooseBean wsChooseBean2 = new WSChooseBean();
		wsChooseBean2.setWSChTitle("WEP");
		wsChooseBean2.setWSChInfo("");
		wsChooseBean2.setWSChValue(2);
		wsChooseBean2.setChSelect(false);
		mWsEncryptBeans.add(wsChooseBean2);

		// 本地数据进行及时更新
		getLinkSsidInfo().setSecurity(5);
		if(isSelect)
			getLinkSsidInfo().setEncryptype(0);
		// 对listview的高度进行重新的调整
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
	}

	/**
	 * WPA rows are AES, TKIP and TKIPAES. This writes security 2 and, on a user tap, encryption 1
	 * so that it matches the marked AES row.
	 */
	public void setEncryptBeansWpapsk(boolean isSelect) {
		mWsEncryptBeans.clear();
		WSChooseBean wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle("AES");
		wsChooseBean.setWSChInfo("");
		wsChooseBean.setWSChValue(1);
		wsChooseBean.setChSelect(isSelect);
		mWsEncryptBeans.add(wsChooseBean);
		WSChooseBean wsChooseBean2 = new WSChooseBean();
		wsChooseBean2.setWSChTitle("TKIP");
		wsChooseBean2.setWSChInfo("");
		wsChooseBean2.setWSChValue(2);
		wsChooseBean2.setChSelect(false);
		mWsEncryptBeans.add(wsChooseBean2);
		WSChooseBean wsChooseBean3 = new WSChooseBean();
		wsChooseBean3.setWSChTitle("TKIPAES");
		wsChooseBean3.setWSChInfo("");
		wsChooseBean3.setWSChValue(3);
		wsChooseBean3.setChSelect(false);
		mWsEncryptBeans.add(wsChooseBean3);
		// 本地数据进行及时更新
		getLinkSsidInfo().setSecurity(2);
		if(isSelect)
			getLinkSsidInfo().setEncryptype(1);
		// 对listview的高度进行重新的调整
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
	}

	/**
	 * Builds the same rows and uses the same default encryption as setEncryptBeansWpapsk, but
	 * writes security 3.
	 */
	public void setEncryptBeansWpa2psk(boolean isSelect) {
		mWsEncryptBeans.clear();
		WSChooseBean wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle("AES");
		wsChooseBean.setWSChInfo("");
		wsChooseBean.setWSChValue(1);
		wsChooseBean.setChSelect(isSelect);
		mWsEncryptBeans.add(wsChooseBean);
		WSChooseBean wsChooseBean2 = new WSChooseBean();
		wsChooseBean2.setWSChTitle("TKIP");
		wsChooseBean2.setWSChInfo("");
		wsChooseBean2.setWSChValue(2);
		wsChooseBean2.setChSelect(false);
		mWsEncryptBeans.add(wsChooseBean2);
		WSChooseBean wsChooseBean3 = new WSChooseBean();
		wsChooseBean3.setWSChTitle("TKIPAES");
		wsChooseBean3.setWSChInfo("");
		wsChooseBean3.setWSChValue(3);
		wsChooseBean3.setChSelect(false);
		mWsEncryptBeans.add(wsChooseBean3);
		// 本地数据进行及时更新
		getLinkSsidInfo().setSecurity(3);
		if(isSelect)
			getLinkSsidInfo().setEncryptype(1);
		// 对listview的高度进行重新的调整
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
	}

	/**
	 * Builds the same rows and uses the same default encryption as setEncryptBeansWpapsk, but
	 * writes security 4.
	 */
	public void setEncryptBeansWpaPskWpa2Psk(boolean isSelect) {
		mWsEncryptBeans.clear();
		WSChooseBean wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle("AES");
		wsChooseBean.setWSChInfo("");
		wsChooseBean.setWSChValue(1);
		wsChooseBean.setChSelect(isSelect);
		mWsEncryptBeans.add(wsChooseBean);
		WSChooseBean wsChooseBean2 = new WSChooseBean();
		wsChooseBean2.setWSChTitle("TKIP");
		wsChooseBean2.setWSChInfo("");
		wsChooseBean2.setWSChValue(2);
		wsChooseBean2.setChSelect(false);
		mWsEncryptBeans.add(wsChooseBean2);
		WSChooseBean wsChooseBean3 = new WSChooseBean();
		wsChooseBean3.setWSChTitle("TKIPAES");
		wsChooseBean3.setWSChInfo("");
		wsChooseBean3.setWSChValue(3);
		wsChooseBean3.setChSelect(false);
		mWsEncryptBeans.add(wsChooseBean3);
		// 本地数据进行及时更新
		getLinkSsidInfo().setSecurity(4);
		if(isSelect)
			getLinkSsidInfo().setEncryptype(1);
		// 对listview的高度进行重新的调整
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
	}
	
	/**
	 * Fetched from the handle on every call, so a LinkSSIDInfo swapped in through setLinkSsidInfo
	 * is used by all later reads and writes here.
	 */
	public LinkSSIDInfo getLinkSsidInfo(){
		return mWiFiWanInfoHandle.getmLinkSsidInfo();
	}
	
	public void setLinkSsidInfo(LinkSSIDInfo mLinkSsidInfo){
		mWiFiWanInfoHandle.setmLinkSsidInfo(mLinkSsidInfo);
	}

	
	public int getSsidEncryptMode() {
		return getLinkSsidInfo().getEncryptype();
	}

	/**
	 * The authentication mode is stored as the security field of LinkSSIDInfo.
	 */
	public int getSsidAutherMode() {
		return getLinkSsidInfo().getSecurity();
	}

	public void setSsidAutherMode(int autherMode) {
		getLinkSsidInfo().setSecurity(autherMode);
	}

	public void setSsidEncryptMode(int encryptMode) {
		getLinkSsidInfo().setEncryptype(encryptMode);
	}
	
	
}
