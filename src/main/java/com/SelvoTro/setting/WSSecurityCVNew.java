/*
 * Shows the Wi-Fi security editor: a list of four modes (None, WPA-PSK, WPA2-PSK, Mixed) and a
 * password field, and sends the chosen settings to the device. The constructor must run in its set
 * order: the command handle first, then the current WifiInfo and the choice list read from it,
 * then the layout, then listeners. The save button is enabled from two places: onItemClick applies
 * the "mode changed" rule and onTextChanged applies the password-length rule. Saving writes the
 * mode and encoded password into mWifiInfo and issues the 2.4G or 5G command; the recall handler
 * later posts handler messages or broadcasts an error.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：WiFi密码设置
 */
public class WSSecurityCVNew extends CenterView implements View.OnClickListener,
		AdapterView.OnItemClickListener,TextWatcher {
	/**
	 * Kept for string lookups and for hiding the soft keyboard.
	 */
	private Context context;

	/**
	 * Obtained from the handle in initSecurityData; saving writes the chosen mode and password
	 * into this object before sending it.
	 */
	private WifiInfo mWifiInfo=null;

	private TextView ws_security_pw_entertv;
	private EditText ws_security_pw_enteret;

	private TextView ws_security_okll_okbtn;
	private ListView ws_security_ll_lv;// 网络模式选择

	private TextView ws_security_pw_tiptv;

	private WiFiApInfoHandle mWiFiApInfoHandle;
	private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
	private WSChooseAdapter wsChooseAdapter;
	private CheckBox ws_security_shwopwll_pwck;//显示密码
    /**
     * Stays -1 only until initSecurityData copies the stored mode; onItemClick compares it with
     * mSelectSecurity so picking the current mode again disables save.
     */
    private int beforeSecurity= -1;//修改之前的网络模式
    private int mSelectSecurity;//选择后的网络模式 如果没有变化就等于之前的网络模式
	/**
	 *  显示密码输入框
	 */
	private LinearLayout showPwdLayout;
	/*
     * 自定义布局
     */
	public WSSecurityCVNew(Context context) {
		// super(context) runs field initializers first, so mWiFiCmdRecallHandle already exists
		// when initCmdHandle passes it to the handle.
		super(context);
		this.context=context;
		// Must precede initSecurityData, which reads mWifiInfo from mWiFiApInfoHandle.
		initCmdHandle();
		// Must precede initChileValue, which uses beforeSecurity, the stored password and
		// mWsChooseBeans.
		initSecurityData();//初始化网络模式
		initChileValue();
		setUIListener();
	}

	/*
	 * 初始化child的值
	 */

	private void initChileValue(){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Passing this as root attaches the layout to this view, so showView and this find the
		// same children.
		View showView = getInflater().inflate(R.layout.ws_security_info, this);

		showView.setLayoutParams(layoutParams);

		showPwdLayout = (LinearLayout) findViewById(R.id.wssecurity_inputpwd_ll);
		// Password input starts hidden when the stored mode is 0 (None).
		if (beforeSecurity==0) {
			showPwdLayout.setVisibility(View.GONE);
		}
		ws_security_ll_lv = (ListView) showView
				.findViewById(R.id.ws_security_ll_lv);//ListView
		ws_security_pw_entertv = (TextView) showView
				.findViewById(R.id.ws_security_pw_entertv);//设置网络安全模式副标题
		ws_security_pw_enteret = (EditText) showView
				.findViewById(R.id.ws_security_pw_enteret);//在这里输入密码
		ws_security_pw_tiptv = (TextView) showView
				.findViewById(R.id.ws_security_pw_tiptv);//设置网络安全模式标题
		ws_security_shwopwll_pwck = (CheckBox) showView.findViewById(R.id.ws_security_shwopwll_pwck);
		ws_security_okll_okbtn = (TextView) showView
				.findViewById(R.id.ws_security_okll_okbtn);//保存
		ws_security_pw_entertv.setText(Strings.getString(R.string.Settings_Label_Security_Subhead,context));
		ws_security_pw_tiptv.setText(Strings.getString(R.string.Settings_Label_WiFi_Security,context));
		ws_security_shwopwll_pwck.setOnCheckedChangeListener(onChecked);
		String placeHolder=Strings.getString(R.string.Settings_Label_Mod_PassWord_Filed_Placeholder,context);
		ws_security_pw_enteret.setHint(placeHolder);
		// The watcher is attached before setText, so loading the stored password fires
		// onTextChanged.
		ws_security_pw_enteret.addTextChangedListener(this);
		// The stored password is converted for display; save applies getURLCodeInfoFromUTF8 before
		// storing it back.
		String pwd = UtilTools.getInfoUTF8toStr(mWifiInfo.getPasswd());
		ws_security_pw_enteret.setText(pwd);
		ws_security_pw_enteret.setOnClickListener(this);

		ws_security_okll_okbtn.setOnClickListener(this);
		// Runs after setText fired the watcher, so the button starts disabled even when the stored
		// password has a valid length.
		ws_security_okll_okbtn.setEnabled(false);

		if(Build.VERSION.SDK_INT >= 21){
			ws_security_okll_okbtn.setAllCaps(false);
		}
		ws_security_okll_okbtn.setText(Strings.getString(R.string.Settings_Button_Save,context));
		wsChooseAdapter = new WSChooseAdapter(context, mWsChooseBeans, null);
		ws_security_ll_lv.setAdapter(wsChooseAdapter);

		// Sizes the list to the summed height of its rows so all four modes are laid out.
		ListHeightUtils.setListViewHeightBasedOnChildren(ws_security_ll_lv);

	}

	/**
	 * 设置输入对象的监听器
	 */
	private void setUIListener() {

		ws_security_ll_lv.setOnItemClickListener(this);
		// Combined with onClick's clearFocus/requestFocus, each tap on the field re-selects its
		// whole text.
		ws_security_pw_enteret.setSelectAllOnFocus(true);

	}

	/**
	 * 这个是进行指令交互的控制类
	 */

	private void initCmdHandle() {
		// Registers mWiFiCmdRecallHandle so command results arrive in successRecall or
		// errorRecall.
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
	}

	/**
	 * 功能：无线网络的交互控制指令，这里有两个逻辑，一个是成功，一个是失败的逻辑。
	 */

	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

		@Override
		public void successRecall(int cmd) {


            //一个是把取消动画发送出去，一个是UI控制更新。
			sendHandleMsg(27);

			// Sent after 27, so on success both handler messages are posted in that order.
			sendHandleMsg(24);//发送修改WIFi成功操作

		}

		@Override
		public void errorRecall(int errorCode) {
			// 错误的处理结果
			NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiApInfoHandle.getErrorInfo());
			sendHandleMsg(27);

		}
	};

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();


		// Re-inflates the layout and reloads the stored password; mWsChooseBeans is not rebuilt,
		// so selection state carries over.
		initChileValue();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UtilTools.hideSoftKeyboard(context, getWindowToken());

		// Clearing every bean first keeps exactly one entry selected.
		allnotSelect();
		WSChooseBean mWsBean = (WSChooseBean) parent.getItemAtPosition(position);
		//设置项目的选择状态
		mWsBean.setChSelect(true);
		// The bean's value (0, 2, 3 or 4), not the list position, becomes the selected mode.
		mSelectSecurity = mWsBean.getWSChValue();
		wsChooseAdapter.notifyDataSetChanged();
		if (isDisable()) {
			//不安全模式不给输入密码
			showPwdLayout.setVisibility(View.GONE);
			// Clearing the text fires onTextChanged, which disables save; the check below can
			// enable it again.
			ws_security_pw_enteret.setText("");
		}else {
			if(showPwdLayout.getVisibility()!=View.VISIBLE){
				showPwdLayout.setVisibility(View.VISIBLE);
			}
		}
		// Example: stored mode 3, user picks None (0): isDisable is true and 0 != 3, so save is
		// enabled. Picking WPA-PSK (2) with a 5-character password fails the length rule, so save
		// stays disabled.
		if ((isDisable() || isBtnSaveEnable()) && beforeSecurity != mSelectSecurity) {
			ws_security_okll_okbtn.setEnabled(true);
		}else{
			ws_security_okll_okbtn.setEnabled(false);
		}
	}

	private boolean isBtnSaveEnable(){
		// mWifiInfo's mode changes only on save, so this first branch compares the last saved mode
		// with the mode read at start-up.
		if(mWifiInfo.getSecurity()==0&&mWifiInfo.getSecurity()!=beforeSecurity) {
			return true;
		}else {
			if (isWifiPwdRight()) {
				return true;
			}else{
				return false;
			}
		}
	}


	private boolean isWifiPwdRight() {
		String pwd = ws_security_pw_enteret
				.getText().toString();
		int passwordLength = pwd.length();
		// Bounds are inclusive and counted in UTF-16 units; no character check here, onClick adds
		// isMatchValidator3.
		if (passwordLength >= 8 && passwordLength <= 63) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 将所有项设置为不选
	 */
	private void allnotSelect() {
		for (WSChooseBean mds : mWsChooseBeans) {
			mds.setChSelect(false);
		}
	}

	/**
	 * 判断是否选择了不加密的网络模式
	 *
	 * @return 是不是不加密模式
	 */
	public boolean isDisable() {
		// Value 0 is the "None" entry built in initSecurityData.
		return (mSelectSecurity == 0 );
	}





	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ws_security_okll_okbtn) {
			//隐藏输入键盘
			UtilTools.hideSoftKeyboard(context, getWindowToken());
			//其他模式  还要为密码  所以要判断密码是否有效
			if ( !isDisable()) {
				String wiFiPasswd = ws_security_pw_enteret.getText().toString();
				int len =wiFiPasswd.length();
				// Same 8..63 range as isWifiPwdRight plus the character validator; on failure
				// nothing in mWifiInfo is changed.
				if (len < 8 || len> 63||!UtilTools.isMatchValidator3(wiFiPasswd)) {
					//设置错误信息
					setErrorMsg(Strings.getString(R.string.Settings_Label_WiFi_Security,context));
					//发送广播
					NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
					return;
				}

			}

			mWifiInfo.setSecurity(mSelectSecurity);
			// If None was picked in the list the field was cleared there, so an empty password is
			// stored.
			String pwd = UtilTools.getURLCodeInfoFromUTF8(ws_security_pw_enteret.getText().toString().trim());
			mWifiInfo.setPasswd(pwd);
			// The static flag on WifiSettingActivity selects the 5G path, which stores the info in
			// the handle before sending.
			if(WifiSettingActivity.isInto5GWiFiSetView== WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW){
				mWiFiApInfoHandle.setmWifiInfo(mWifiInfo);
				mWiFiApInfoHandle.sendSet5GWifiInfoCmd();
			}else{
				mWiFiApInfoHandle.sendSetWifiApCmd(mWifiInfo);
			}
			// Posted right after issuing the command; the result comes later through
			// mWiFiCmdRecallHandle.
			sendHandleMsg(26);
		}else if(v.getId() == R.id.ws_security_pw_enteret){
			ws_security_pw_enteret.clearFocus();
			ws_security_pw_enteret.requestFocus();
		}
	}

	/**
	 * Toggles the field between visible text and masked password; changing the input type can move
	 * the cursor, so it is put back at the end.
	 */
	CompoundButton.OnCheckedChangeListener onChecked = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				if(buttonView.getId()==R.id.ws_security_shwopwll_pwck){
					ws_security_pw_enteret.setInputType
							(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD );
					CharSequence info = ws_security_pw_enteret.getText();
					if (info instanceof Spannable) {
						Spannable mSpannable = (Spannable) info;
						Selection.setSelection(mSpannable, info.length());
					}
				}

			}else{
				if(buttonView.getId()==R.id.ws_security_shwopwll_pwck){
					ws_security_pw_enteret.setInputType
							(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
					CharSequence info = ws_security_pw_enteret.getText();
					if (info instanceof Spannable) {
						Spannable mSpannable = (Spannable) info;
						Selection.setSelection(mSpannable, info.length());
					}
				}
			}
		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable editable) {

	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Enables save on any valid length even if the mode is unchanged; only onItemClick applies
		// the mode-change rule.
		if(isWifiPwdRight()){
			ws_security_okll_okbtn.setEnabled(true);
		}else{
			ws_security_okll_okbtn.setEnabled(false);
		}

	}

	/**
	 * 功能：初始化网络安全模式
	 */

	private void initSecurityData() {
		// beforeSecurity and mSelectSecurity start equal, so save is off until the user changes
		// something.
		mWifiInfo = mWiFiApInfoHandle.getmWifiInfo();
		beforeSecurity=mWifiInfo.getSecurity();
		mSelectSecurity = mWifiInfo.getSecurity();
		// Entries are added in list order with values 0, 2, 3, 4; the one equal to the stored mode
		// starts selected.
		WSChooseBean mWsChooseBean = new WSChooseBean();
		mWsChooseBean.setChSelect(getIsSelectThisSecurityMode(0));
		mWsChooseBean.setWSChTitle(Strings.getString(R.string.Settings_Label_None,context));
		mWsChooseBean
				.setWSChValue(0 );
		mWsChooseBeans.add(mWsChooseBean);

		mWsChooseBean = new WSChooseBean();
		mWsChooseBean
				.setChSelect(getIsSelectThisSecurityMode(2));
		mWsChooseBean.setWSChTitle("WPA-PSK");
		mWsChooseBean
				.setWSChValue(2 );
		mWsChooseBeans.add(mWsChooseBean);

		mWsChooseBean = new WSChooseBean();
		mWsChooseBean.setChSelect(getIsSelectThisSecurityMode(3));
		mWsChooseBean.setWSChTitle("WPA2-PSK");
		mWsChooseBean.setWSChValue(3);
		mWsChooseBeans.add(mWsChooseBean);

		mWsChooseBean = new WSChooseBean();
		mWsChooseBean.setChSelect(getIsSelectThisSecurityMode(4));
		mWsChooseBean.setWSChTitle("Mixed WPA/WPA2-PSK");
		mWsChooseBean.setWSChValue(4);
		mWsChooseBeans.add(mWsChooseBean);

	}

	/**
	 * 功能：获取网络的安全模式
	 *
	 * @param checkID
	 *            当前的安全模式
	 *
	 * @return true 是选中 false 是不是选中
	 */

	private boolean getIsSelectThisSecurityMode(int checkID) {
		int security = mWifiInfo.getSecurity();
		return (checkID == security);

	}
}
