/*
 * Lets the user set a new password for the admin or guest account. The constructor inflates
 * ws_user_info, looks up the account spinner, the two password fields and the save button, fills
 * their labels and wires the listeners. On save, the password and its confirmation are checked
 * locally, and then WifiDeviceHandle sends the change. Results come back through
 * mWiFiCmdRecallHandle, which sends messages 27 and 24 on success or broadcasts the handle's error
 * text on failure.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.Login.view.UserSelectedSpinner;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class WSUserCV extends CenterView {
	private ColorTextView ws_user_info_ll_btnll_okbtn;
	private UserSelectedSpinner ws_user_info_ll_ll_userll;
	private EditText ws_user_info_ll_ll_pwll_etll_pwet;
	private EditText ws_user_info_ll_ll_confpwll_etll_confpwet;
	private LayoutInflater inflater;
	private Context context;
	private WifiDeviceHandle mWifiDeviceHandle;

	public WSUserCV(Context context) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.ws_user_info, this);
		this.context = context;
		ws_user_info_ll_ll_userll = (UserSelectedSpinner) findViewById(R.id.ws_user_info_ll_ll_userll);
		ws_user_info_ll_ll_pwll_etll_pwet = (EditText) findViewById(R.id.ws_user_info_ll_ll_pwll_etll_pwet);
		ws_user_info_ll_ll_confpwll_etll_confpwet = (EditText) findViewById(R.id.ws_user_info_ll_ll_confpwll_etll_confpwet);
		ws_user_info_ll_btnll_okbtn = (ColorTextView) findViewById(R.id.ws_user_info_ll_btnll_okbtn);
		// Only the first password field is watched, so the save button's state follows that field
		// alone.
		ws_user_info_ll_ll_pwll_etll_pwet.addTextChangedListener(tw_list);
		initShowTv();
		setUIListener();
		// Save starts disabled because the password field starts empty; the watcher enables it
		// once something is typed.
		ws_user_info_ll_btnll_okbtn.setEnabled(false);
		// Created last. Its callback field was already initialized before the constructor body
		// ran.
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
	}
	
	private void initShowTv(){
		// The spinner offers admin and guest, starts on admin and has text entry disabled, so only
		// those two names can be sent.
		ws_user_info_ll_ll_userll.setSpinnerItems("admin");
		ws_user_info_ll_ll_userll.setSpinnerItems("guest");
		ws_user_info_ll_ll_userll.setETItemDefaultValue("admin");
		ws_user_info_ll_ll_userll.getTextView().setVisibility(View.GONE);
		ws_user_info_ll_ll_userll.setETEnable(false);
		ws_user_info_ll_ll_userll.setSettinsgUp();
		String pwdPH = Strings.getString(R.string.Settings_Label_Mod_PassWord_Filed_Placeholder, context);
		String confPH = Strings.getString(R.string.Settings_Label_Mod_Re_Pwd_Filed_Placeholder, context);
		ws_user_info_ll_ll_pwll_etll_pwet.setHint(pwdPH);
		ws_user_info_ll_ll_confpwll_etll_confpwet.setHint(confPH);
		Drawable userImg = getResources().getDrawable(R.drawable.ic_settingview_useradmin);
		// setCompoundDrawables draws nothing unless bounds are set, so the icon is given its
		// minimum width and height.
		userImg.setBounds(0, 0, userImg.getMinimumWidth(), userImg.getMinimumHeight());
		ws_user_info_ll_ll_userll.getUserEditText().setCompoundDrawables(userImg, null, null, null);
		// The caps setting is changed only on API level 21 and above.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			ws_user_info_ll_btnll_okbtn.setAllCaps(false);
		}
		ws_user_info_ll_btnll_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, context));
	}
	
	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		initShowTv();
	}
	
	private void setUIListener(){
		ws_user_info_ll_btnll_okbtn.setOnClickListener(onClickListener);
	}
	
	OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilTools.hideSoftKeyboard(context, getWindowToken());
			if (v.getId() == R.id.ws_user_info_ll_btnll_okbtn) {
				String pwd = ws_user_info_ll_ll_pwll_etll_pwet.getText().toString();				
				String confpwd = ws_user_info_ll_ll_confpwll_etll_confpwet.getText().toString();
				// Checks run in order and stop at the first failure, each broadcasting its message
				// under settingError: no spaces, length 5 to 32 inclusive, then
				// UtilTools.isMatchValidator3. For example, abcd fails on length and ab cde fails
				// on the space.
				if (!pwd.equals("")) {
					if (pwd.contains(" ")) {
						setErrorMsg(Strings.getString(R.string.Settings_MSG_Password_Error_Space, context));
						NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
						return;
					}else {
						if (pwd.length() < 5 || pwd.length() > 32) {
							setErrorMsg(Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, context));
							NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
							return;
						}
						if (!UtilTools.isMatchValidator3(pwd)) {
							// Fails with the same message as the length check, so the user cannot
							// tell the two apart.
							setErrorMsg(Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, context));
							NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
							return;
						}
					}
				}
				
				// This check runs even when the password is empty. An empty password with a
				// non-empty confirmation reports a mismatch; if both are empty, the flow falls
				// through to the error below.
				if (!pwd.equals(confpwd)) {
					setErrorMsg(Strings.getString(R.string.Settings_user_pwd_confpwd, context));
					NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
					return;
				}
				if (!pwd.equals("")) {
					// Message 26 goes out just before the send. The chosen name is trimmed, while
					// the password and confirmation are sent as typed.
					sendHandleMsg(26);
					mWifiDeviceHandle.sendSetAlterPwd(ws_user_info_ll_ll_userll.getItemValue().trim(), pwd, confpwd);
				}else{
					setErrorMsg(Strings.getString(R.string.Settings_user_pwdconfim, context));
					NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
				}
			}
		}
	};
	
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		
		@Override
		public void successRecall(int cmdType) {
			// Success sends 27 then 24; failure broadcasts the handle's error text and sends only
			// 27.
			sendHandleMsg(27);
			sendHandleMsg(24);
		}
		
		@Override
		public void errorRecall(int cmdType) {
			NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
			sendHandleMsg(27);
		}
	};
	
	TextWatcher tw_list = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any non-empty text, even a single space, enables save. The content is only checked
			// when save is clicked.
			if (ws_user_info_ll_ll_pwll_etll_pwet != null
					&& "".equals(ws_user_info_ll_ll_pwll_etll_pwet.getText().toString())) {
				ws_user_info_ll_btnll_okbtn.setEnabled(false);
			}else {
				ws_user_info_ll_btnll_okbtn.setEnabled(true);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
