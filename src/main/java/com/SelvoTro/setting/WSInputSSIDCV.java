/*
 * Lets the user type an SSID and password and join that Wi-Fi network through a Wi-Fi WAN handle
 * obtained from DeviceWiFiManageHandle. On construction it inflates the layout, adds a one-row
 * security summary list, then sends a get-link-SSID command. Replies arrive in
 * mWiFiCmdRecallHandle, which posts local codes to mWSHandler; the handler then refreshes the
 * fields, forwards progress codes, or shows a toast. The text watchers, this view's accessors and
 * the security sub-view all read and write the same LinkSSIDInfo held by the handle, and the join
 * button sends it back with the set command.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import com.wd.jniwlanconst.CommandSendID;

public class WSInputSSIDCV extends CenterView implements View.OnClickListener,AdapterView.OnItemClickListener{

	
	/**
	 * Local message codes posted to mWSHandler, so UI work from command callbacks runs on the
	 * thread that created this view.
	 */
	private final int WSWIFISET_REFRESH_UI         = 1;
	private final int WSWIFISET_SHOW_PG         = 2;
	private final int WSWIFISET_CLOSE_PG         = 3;
	private final int WSWIFI_CONNET_SUCCESS     = 4;
	private Context mContext;
	private TextView ws_input_ssid_first_ssid_tv;
	private EditText ws_input_ssid_first_ssid_et;
	
	private LinearLayout ws_input_ssid_second;
	private TextView ws_input_ssid_second_pwd_tv;
	private EditText ws_input_ssid_second_pwd_et;
	
	private ListView listView;
	private WSAdapter mSecurityAdapter;
	private ArrayList<WSBean> mBeans=new ArrayList<WSBean>();
	
	private ColorTextView ws_input_ssid_save_btn;
	
	private WiFiWanInfoHandle mWiFiWanInfoHandle;
	
	private String ssid ="";
	
	/**
	 * Refresh re-reads the shared info, show and close progress become codes 26 and 27 for
	 * sendHandleMsg, and success shows a short toast.
	 */
	private Handler mWSHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what){
				case WSWIFISET_REFRESH_UI:
					refrshView();
					break;
				case WSWIFISET_SHOW_PG:
					sendHandleMsg(26);
					break;
				case WSWIFISET_CLOSE_PG:
					sendHandleMsg(27);
					break;
				case WSWIFI_CONNET_SUCCESS:
					WDApplication.getInstance().showToast(Strings.getString(R.string.WifiManager_MSG_Connect_Success, mContext), Toast.LENGTH_SHORT);
					break;
				default:break;
			}
		}	
	};

	public WSInputSSIDCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WSInputSSIDCV(Context context) {
		super(context);
		init(context);
	}
	

	/**
	 * Needs a non-null LinkSSIDInfo and the security row that initObj adds at index 0. A null
	 * password returns before notifyDataSetChanged. An empty password clears the field but leaves
	 * the row's visibility as it was.
	 */
	private void refrshView() {
		LinkSSIDInfo mLinkSsidInfo = getLinkSsidInfo();
		ssid =  mLinkSsidInfo.getSSID();
		ws_input_ssid_first_ssid_et.setText(ssid);
		
		// Must run before encryptMode is read: getAutherEncryptStr can write encryption type 1
		// into the shared info. A WPA auth mode with encryption 0 therefore reads as 1 here, and
		// the password row is shown.
		mBeans.get(0).setWSInfo(getAutherEncryptStr());
		
		int encryptMode = getSsidEncryptMode();
		if(encryptMode == 0){//没有加密方式就隐藏掉
			ws_input_ssid_second.setVisibility(View.GONE);
			ws_input_ssid_second_pwd_et.setText("");
		}else{//有加密方式再显示出来
			String pass = getLinkSsidInfo().getPasswd();
			if(pass == null){
				return;
			}
			if(!pass.equals("")){
				ws_input_ssid_second.setVisibility(View.VISIBLE);
				ws_input_ssid_second_pwd_et.setText(subConformPwd(pass));
			}else{
				ws_input_ssid_second_pwd_et.setText("");
			}
		}

		
		mSecurityAdapter.notifyDataSetChanged();
		
	}
	
	// Strips the "![CDATA[" prefix and "]]" suffix from a stored password
	public String subConformPwd(String pwd) {
		String rtStr = pwd;
		// Only strips when "]]" is present. Index 8 is the length of "![CDATA[", so
		// "![CDATA[abc]]" has position 11 and yields "abc". Callers must pass a non-null string.
		int position = pwd.indexOf("]]");
		if(position > -1){
			rtStr = pwd.substring(8, position);
		}
		return rtStr;
	}

	/**
	 * mContext is set before initUI because initUI uses it for labels. initObj must run before
	 * sendCmd so the security row exists when a refresh arrives.
	 */
	private void init(Context context) {
		getInflater().inflate(R.layout.ws_input_ssid_info, this);
		mContext = context;
		// Registering this view's callback here routes the replies to its get and set commands
		// into mWiFiCmdRecallHandle.
		mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
		initUI();
		initObj();
		sendCmd();
	}

	public void initUI() {
		ws_input_ssid_first_ssid_tv = (TextView) findViewById(R.id.ws_input_ssid_first_ssid_tv);
		ws_input_ssid_first_ssid_et = (EditText) findViewById(R.id.ws_input_ssid_first_ssid_et);
		ws_input_ssid_second = (LinearLayout) findViewById(R.id.ws_input_ssid_second_ll);
		ws_input_ssid_second_pwd_tv = (TextView) findViewById(R.id.ws_input_ssid_second_pwd_tv);
		ws_input_ssid_second_pwd_et = (EditText) findViewById(R.id.ws_input_ssid_second_pwd_et);
		listView = (ListView) findViewById(R.id.ws_input_ssid_lv);
		ws_input_ssid_save_btn = (ColorTextView) findViewById(R.id.ws_input_ssid_save_btn);
		ws_input_ssid_first_ssid_tv.setText(Strings.getString(R.string.Settings_Label_SSID,mContext));
		ws_input_ssid_second_pwd_tv.setText(Strings.getString(R.string.Settings_Label_PPPOE_PassWord,mContext));
		// Keeps the button label's casing as given on API 21 and later.
		if(Build.VERSION.SDK_INT >= 21){
			ws_input_ssid_save_btn.setAllCaps(false);
		}
		
		ws_input_ssid_save_btn.setText(Strings.getString(R.string.Settings_Label_Join_WiFi,mContext));
		
		listView.setOnItemClickListener(this);
		ws_input_ssid_save_btn.setOnClickListener(this);
		
		// Watchers copy every edit into the shared info. refrshView's setText calls also fire
		// them, so a refresh writes the shown SSID and re-wrapped password back into it.
		ws_input_ssid_first_ssid_et.addTextChangedListener(ssidTextWatcher);
		ws_input_ssid_second_pwd_et.addTextChangedListener(pwdTextWatcher);

	}

	
	public void initObj() {
		// The adapter is given mBeans itself, so adding a bean and calling notifyDataSetChanged is
		// enough to show it.
		mSecurityAdapter = new WSAdapter(mContext, mBeans, null);
		listView.setAdapter(mSecurityAdapter);
		
		WSBean wsBean = new WSBean();
		wsBean.setHasOnOff(false);
		wsBean.setWSTitle(Strings.getString(R.string.Settings_Label_Security, mContext));
		wsBean.setWSInfo("");
		mBeans.add(wsBean);
		mSecurityAdapter.notifyDataSetChanged();
		
	}
	/**
	 * Builds "auth/encrypt". For example, authMode 3 with encryptMode 1 gives "WPA2PSK/AES", and
	 * authMode 0 with encryptMode 0 gives "Open/NONE". A code outside these branches leaves its
	 * side empty, so authMode 7 with encryptMode 1 gives "/AES".
	 */
	private String getAutherEncryptStr() {
		
		int authMode = getSsidAutherMode();
		int encryptMode = getSsidEncryptMode();
		
		String encrypt = "";
		String auther ="";
		if(authMode==0||authMode==1){
			auther = "Open";
		}else if(authMode == 5){
			auther = "Shared";
		}else if(authMode == 2){
			auther = "WPAPSK";
		}else if(authMode == 3){
			auther = "WPA2PSK";
		}else if(authMode == 4){
			auther = "WPAPSKWPA2PSK";
		}
		
		if(encryptMode == 0){
			// Side effect on the shared info: WPA modes with no encryption set get encryption type
			// 1, so both later reads and onClick's set command use it.
			if(authMode == 2||authMode==3||authMode==4){//验证方式和加密方式之间存在关系
				getLinkSsidInfo().setEncryptype(1);
				encrypt = "AES";
			}else{
				encrypt = "NONE";
			}
		}else if(encryptMode == 1){
			encrypt = "AES";
		}else if(encryptMode == 2){
			encrypt = "TKIP";
		}else if(encryptMode == 3){
			encrypt = "WEP";
		}else if(encryptMode == 4){
			encrypt = "TKIPAES";
		}
		return auther+"/"+encrypt;
	}
	
	/**
	 * Progress is shown first; both success and error callbacks close it.
	 */
	public void sendCmd() {
		mWSHandler.sendEmptyMessage(WSWIFISET_SHOW_PG);
		mWiFiWanInfoHandle.sendGetLinkSsid();
	}

	
	
	
	@Override
	public void onClick(View v) {
		// Fields are passed through UtilTools.getURLCodeInfoFromUTF8 before sending. Auth and
		// encryption modes come from the shared info, which the security sub-view may have
		// changed.
		String ssid = UtilTools.getURLCodeInfoFromUTF8(ws_input_ssid_first_ssid_et.getText().toString());
		int authMode  = getSsidAutherMode();
		int encryptMode = getSsidEncryptMode();
		String passwd = "";
		// With encryption mode 0, an empty password is sent whatever the field holds.
		if(encryptMode != 0){
			passwd = UtilTools.getURLCodeInfoFromUTF8(ws_input_ssid_second_pwd_et.getText().toString());
		}
		
		mWiFiWanInfoHandle.sendSetLinkSsid(ssid,passwd,authMode,encryptMode);
		mWSHandler.sendEmptyMessage(WSWIFISET_SHOW_PG);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The sub-view gets the same handle, so security choices made there change what onClick
		// sends. It is passed to the parent handler as the obj of message code 21. Any row click
		// opens it.
		CenterView centerView = new WSInputSSIDSecurityCV(mContext, mWiFiWanInfoHandle, null);
		centerView.setCvTitle(Strings.getString(R.string.Settings_Label_Security, mContext));
		centerView.setHandler(getHandler());
		Message message = new Message();
		message.what  = 21;
		message.obj = centerView;
		getHandler().sendMessage(message);
	}

	@Override
	public void refreshChildValue() {
		// Posts rather than calls refrshView directly, so the refresh runs on mWSHandler's thread.
		// It is posted even when the shared info is null.
		mWSHandler.sendEmptyMessage(WSWIFISET_REFRESH_UI);
	}

		
	TextWatcher ssidTextWatcher  = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// An empty SSID disables the join button and leaves the stored SSID unchanged;
			// non-empty text is copied into the shared info.
			if(s.length() == 0 ){
				ws_input_ssid_save_btn.setEnabled(false);
			}else{
				ws_input_ssid_save_btn.setEnabled(true);
				String allStr  = s.toString();
				getLinkSsidInfo().setSSID(allStr);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	TextWatcher pwdTextWatcher  = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String pwd = s.toString();
			// Each edit is stored wrapped, so "abc" becomes "![CDATA[abc]]", the form
			// subConformPwd strips. onClick sends the raw field text, not this wrapped value.
			getLinkSsidInfo().setPasswd("![CDATA[" + pwd + "]]");
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int fromCode) {
			mWSHandler.sendEmptyMessage(WSWIFISET_CLOSE_PG);
			if(fromCode == CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_GET){//获取WiFi信息
				if(mWiFiWanInfoHandle.getmLinkSsidInfo()!=null){
					mWSHandler.sendEmptyMessage(WSWIFISET_REFRESH_UI);
				}
			}else if(fromCode == CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_SET){//设置WiFi信息
				mWSHandler.sendEmptyMessage(WSWIFI_CONNET_SUCCESS);
				sendHandleMsg(11);
			}
			
		}
		
		@Override
		public void errorRecall(int fromCode) {
			// A failed get only closes progress, leaving the fields as they were.
			mWSHandler.sendEmptyMessage(WSWIFISET_CLOSE_PG);
			if(fromCode == CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_SET){//设置WiFi信息
				mWSHandler.sendEmptyMessage(WSWIFI_CONNET_SUCCESS);
				sendHandleMsg(11);
			}
			
		}
	};
	/**
	 * These accessors keep no copy. Each reads or writes the handle's current LinkSSIDInfo, shared
	 * with the watchers and the security sub-view.
	 */
	public LinkSSIDInfo getLinkSsidInfo() {
		return mWiFiWanInfoHandle.getmLinkSsidInfo();
	}
	public void setLinkSsidInfo(LinkSSIDInfo mLinkSsidInfo) {
		mWiFiWanInfoHandle.setmLinkSsidInfo(mLinkSsidInfo);
	}
	
	public int getSsidAutherMode() {
		return getLinkSsidInfo().getSecurity();
	}
	public void setSsidAutherMode(int ssidAutherMode) {
		getLinkSsidInfo().setSecurity(ssidAutherMode);
	}
	public int getSsidEncryptMode() {
		return getLinkSsidInfo().getEncryptype();
	}
	public void setSsidEncryptMode(int ssidEncryptMode) {
		getLinkSsidInfo().setEncryptype(ssidEncryptMode);
	}
}
