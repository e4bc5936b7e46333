/*
 * Builds the login form's name-and-password panel from a UserSelectedSpinner for the user name, a
 * password field, a remember-password checkbox, OK and Cancel buttons and a progress bar.
 * getUserLoginRecord loads the device's stored users into the spinner and prefills the fields.
 * Each later name change in the spinner comes back through mHandler, which fills or clears the
 * password from those stored records. Button clicks go to the handler from setParentHandler, and
 * the OK path locks the buttons until isLoginning(false) is called. onDestory releases the views
 * when the screen closes.
 */
package com.SelvoTro.Login.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.UserInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;

import java.util.List;

/**
 * 
 * 登录用户名输入布局
 * 
 */
public class LoginUser extends LinearLayout  {
	private UserSelectedSpinner mUserSpinner;								//用户名区域的自定义区域
	// 是否记忆密码
	private boolean rmbPwd = false;
	/**
	 * Codes sent to the parent handler: Cancel sends USER_TO_LIST and OK sends USER_TO_LOGIN.
	 */
	public static final int USER_TO_LIST = 101;
	public static final int USER_TO_LOGIN = 102;
	public static final int USER_TO_LOGIN_ERROR_DIALOG = 103;
	private Handler mParentHandler = null;									//Main activity 的handler
	private EditText mEditText_pwd;											//密码
	private ProgressBar mloginUserInputLayout;								//登录请求中加载图标
	/**
	 * When true, a stored user without a remembered password leaves the password field untouched
	 * instead of clearing it; a name not among the records still clears it.
	 */
	private boolean isQRCodeEntranceLogin = false;							//二维码用户登录
	private TextView login_user_pwd_tv;
	
	
	/**
	 * Nothing is inflated here, so every child view field stays null; the panel is usable only
	 * when built through the AttributeSet constructor, as layout inflation does.
	 */
	public LoginUser(Context context) {
		super(context);
	}

	public LoginUser(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogWD.writeMsg(this,Log.VERBOSE, "User input name and pwd view init   __LoginUser(structure method)__");
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.login_user_info, this);

		mUserSpinner = (UserSelectedSpinner) findViewById(R.id.login_user_name_all_ll);
		login_user_pwd_tv = (TextView)findViewById(R.id.login_user_pwd_tv);
		mloginUserInputLayout = (ProgressBar)findViewById(R.id.login_user_pgbar_ll_psbar);
		mEditText_pwd = (EditText) findViewById(R.id.login_user_pwd_edittext);
		String pwdStr = Strings.getString(R.string.Settings_Label_Mod_PassWord_Filed_Placeholder, context);
		mEditText_pwd.setHint(pwdStr);
		mcheckbox = (CheckBox) findViewById(R.id.login_user_ck_ll_checkbox);
		mbutton_cancel = (ColorTextView) findViewById(R.id.login_user_btn_ll_cancelbtn);
		mbutton_ok = (ColorTextView) findViewById(R.id.login_user_btn_ll_okbtn);
		// The listener fields and mHandler are field initializers, which run before this
		// constructor body, so they are already non-null here although declared further down.
		mbutton_cancel.setOnClickListener(bt_onClick);
		mbutton_ok.setOnClickListener(bt_onClick);
		mcheckbox.setOnCheckedChangeListener(oChangeListener);
		mUserSpinner.setParentHandle(mHandler);													//设置自定义用户名区域的Handler
		setViewText();
	}
	
	private ColorTextView mbutton_cancel;
	
	private ColorTextView mbutton_ok;
	private List<UserInfoBean> userInfoBeans;
	private LayoutInflater inflater;
	private CheckBox mcheckbox;
	
	
	
	/**
	 * 自定义用户名区域的Handler
	 */
	private Handler mHandler = new Handler(){
		// Handles spinner messages in dispatchMessage: CLEARPW empties the password, and PWSET
		// carries the typed or picked user name in msg.obj for the lookup in setPwEditText.
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case UserSelectedSpinner.HANDLE_MESSAGE_CLEARPW:
				clearPwEditText();
				break;
			case UserSelectedSpinner.HANDLE_MESSAGE_PWSET:
				setPwEditText(msg.obj);
				break;
			}
		};
	};
	
	/**
     * 密码保存复选框的点击事件监听处理
     */
    CompoundButton.OnCheckedChangeListener oChangeListener = new CompoundButton.OnCheckedChangeListener() {

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				LogWD.writeMsg(LoginUser.this,Log.VERBOSE, "User select record pwd  __oChangeListener__");
				// 选中状态
				rmbPwd = true;
			} else {
				LogWD.writeMsg(LoginUser.this,Log.VERBOSE, "User select no record pwd  __oChangeListener__");
				rmbPwd = false;
			}
		}
	};
	
	/**
	 * 默认显示的用户:需要显示记住密码状态
	 * @param userInfoBean
	 */
	public void updateUserInfo(UserInfoBean userInfoBean){
		LogWD.writeMsg(this,Log.VERBOSE, "Init default show userinfo   __updateUserInfo__");
		String nameStr = mUserSpinner.getUserEditText().getText().toString();
		// Prefills only when the name field is empty, so a name the user already typed is kept;
		// writing the name fires the spinner's text watcher, which sends PWSET or CLEARPW back
		// through mHandler.
		if(userInfoBean != null && nameStr.equals("")){
			mUserSpinner.getUserEditText().setText(userInfoBean.getUname());
			// A nonzero URemPw marks a remembered password: it is shown and the box ticked, which
			// also sets rmbPwd through the listener.
			if(userInfoBean.getURemPw() != 0){
				mEditText_pwd.setText(userInfoBean.getUPassword());
				mcheckbox.setChecked(true);
			}
		}
	}
	
	/**
     * 设置用户名和密码
     * @param name
     * @param pwd
     */
    public void updateUserInfo(String name,String pwd){
    	LogWD.writeMsg(this,Log.VERBOSE, "__updateUserInfo__");
    	// Both fields are overwritten unconditionally; the name write also triggers the spinner's
    	// password lookup.
    	mUserSpinner.getUserEditText().setText(name);
    	mEditText_pwd.setText(pwd);
		this.invalidate();
    }
    /**
     * 清除密码输入框
     */
    private void clearPwEditText(){
    	LogWD.writeMsg(this,Log.VERBOSE, "__clearPwEditText__");
    	mEditText_pwd.setText("");
		// Unticking the box runs oChangeListener, so rmbPwd becomes false as well.
		mcheckbox.setChecked(false);
    }
    
    /**
     * 设置自动填充密码
     * @param obj
     */
    private void setPwEditText(Object obj){
    	LogWD.writeMsg(this,Log.VERBOSE, "__setPwEditText__");
    	// Until getUserLoginRecord has loaded records this returns without touching either field.
    	if(userInfoBeans == null)return;
    	UserInfoBean ub = null;
		// The loop does not stop at a match, so with duplicate names the last record wins.
		for (int i = 0; i < userInfoBeans.size(); i++) {
			if(userInfoBeans.get(i).getUname().equals(obj.toString())){
				ub = userInfoBeans.get(i);
			}
		}
		
		if (ub != null) {
			// Both branches fill a remembered password, and only the unticked case also ticks the
			// box. Example: rmbPwd false, record bob with URemPw 1 gives the password filled, the
			// box ticked and rmbPwd now true. With URemPw 0 the fields are cleared unless
			// isQRCodeEntranceLogin.
			if (rmbPwd) {
				if (ub.getURemPw() != 0) {
					mEditText_pwd.setText(ub.getUPassword());
				} else {
					if(!isQRCodeEntranceLogin)clearPwEditText();										//只有界面登录才清除密码框和相关信息
				}
			} else {
				if (ub.getURemPw() != 0) {
					mEditText_pwd.setText(ub.getUPassword());
					mcheckbox.setChecked(true);
				} else {
					if(!isQRCodeEntranceLogin)clearPwEditText();
				}
			}
		}else{
			// A name not among the loaded records clears the fields even for a QR-code login.
			clearPwEditText();
		}
    }
    
    
  
    
	/**
     * 返回按钮统一处理
     */
    private View.OnClickListener bt_onClick = new View.OnClickListener() {
		public void onClick(View arg0) {
			// setParentHandler must have been called before either button is clicked.
			switch(arg0.getId()){
			case R.id.login_user_btn_ll_cancelbtn:
				LogWD.writeMsg(LoginUser.this,Log.VERBOSE, "用户登录输入密码界面取消按钮点击事件处理  __bt_onClick__");
				mParentHandler.sendEmptyMessage(USER_TO_LIST);								//通知界面输入密码取消
				break;
			case R.id.login_user_btn_ll_okbtn:
				LogWD.writeMsg(LoginUser.this,Log.VERBOSE, "用户登录输入密码界面确认按钮点击事件处理  __bt_onClick__");
				mParentHandler.sendEmptyMessage(USER_TO_LOGIN);								//通知界面输入密码确认
				// Shows the progress bar and disables both buttons; they stay disabled until
				// isLoginning(false) is called.
				isLoginning(true);
				break;
			}
			// Runs after every click handled here, hiding the soft keyboard.
			UtilTools.hideSoftKeyboard(getContext(), LoginUser.this.getWindowToken());
		}
	};
    
	/**
	 * UI显示登录中
	 * @param isloading
	 */
	public void isLoginning(boolean isloading){
		if(isloading){
			mloginUserInputLayout.setVisibility(View.VISIBLE);
			mbutton_cancel.setEnabled(false);
			mbutton_ok.setEnabled(false);
		}else{
			mloginUserInputLayout.setVisibility(View.INVISIBLE);
			mbutton_cancel.setEnabled(true);
			mbutton_ok.setEnabled(true);
		}
	}
	
	/**
	 * 根据设备ID 获取数据库当中用户登录上一次数据
	 * 并更新用户名、密码框的显示
	 * @param deviceId 设备ID
	 */
	public void getUserLoginRecord(String deviceId){
		// Replaces any previously loaded records; setPwEditText searches this list.
		userInfoBeans = SqliteObjInStance.getInstance().acceptDeviceAllUserInfo(deviceId);
		LogWD.writeMsg(this,Log.VERBOSE, "Get userinfo record by deviceID   __getUserLoginRecord__");
		// getSpinnerItems returns the spinner's live list, so clearing it here drops the names of
		// a previously shown device.
		getLoginUserSpinner().getSpinnerItems().clear();								//每次清空用户名集合，在更新不同设备记录
		// With no records the two default names admin then guest are offered.
		if (userInfoBeans == null || userInfoBeans.isEmpty()) {
			getLoginUserSpinner().setSpinnerItems("admin");
			getLoginUserSpinner().setSpinnerItems("guest");
		} else {
			for (int i = 0; i < userInfoBeans.size(); i++) {
				getLoginUserSpinner().setSpinnerItems(userInfoBeans.get(i).getUname());
				// With exactly one record the missing built-in name is appended: [admin] becomes
				// [admin, guest] and [guest] becomes [guest, admin]. A single record such as bob
				// stays [bob], and two or more records are listed as stored.
				if(userInfoBeans.size() == 1 && userInfoBeans.get(i).getUname().equals("admin")){
					getLoginUserSpinner().setSpinnerItems("guest");
				}else if(userInfoBeans.size() == 1 && userInfoBeans.get(i).getUname().equals("guest")){
					getLoginUserSpinner().setSpinnerItems("admin");
				}
			}
		}
		
		// Runs before the admin default, so an empty name field is filled with the device's last
		// user (and the remembered password); updateUserInfo leaves a typed name as it is.
		RegistDeviceUserInfo rdui = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfoForDevice(deviceId);
		if(rdui != null){
			updateUserInfo(rdui.getUserInfoBean());
		}

		// A name field still empty defaults to admin; setting the text also triggers the spinner's
		// text watcher.
		if(getLoginUserSpinner().getItemValue().equals("")){			//如果为空，用户名默认显示为admin
			getLoginUserSpinner().setETItemDefaultValue("admin");
		}
	}
	
	/**
	 * 设置界面上语言
	 */
	private void setViewText(){
		mbutton_cancel.setText(Strings.getString(R.string.App_Button_Cancel,mbutton_cancel.getContext()));
		mbutton_ok.setText(Strings.getString(R.string.App_Button_OK,mbutton_ok.getContext()));
		mcheckbox.setText(Strings.getString(R.string.Login_Label_IsRemember_PassWord,mcheckbox.getContext()));
		login_user_pwd_tv.setText(Strings.getString(R.string.Login_MSG_User_Pwd, login_user_pwd_tv.getContext()));
	}
	
	/**
	 * 键盘消失处理
	 * @param event
	 * @return
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches this layout hides the keyboard before the normal touch handling.
		UtilTools.hideSoftKeyboard(getContext(), LoginUser.this.getWindowToken());
		return super.onTouchEvent(event);
	};
	
	/**
	 * 对象在整个退出时，对Activity中所有释放记录
	 */
	public void onDestory(){
		// The spinner is released first, then the references are dropped; after this the panel
		// must not be used again, since its handlers would meet null fields.
		if(mUserSpinner != null){
			mUserSpinner.onDestory();
			mUserSpinner  = null;
		}

		if(mbutton_cancel != null)mbutton_cancel.setBackgroundDrawable(null);
		if(mbutton_ok != null)mbutton_ok.setBackgroundDrawable(null);
		if(userInfoBeans!=null){
			userInfoBeans.clear();
		}
		mcheckbox = null;
		mEditText_pwd = null;
		userInfoBeans = null;
		inflater = null;
		mParentHandler = null;
	}
	
	
	public UserSelectedSpinner getLoginUserSpinner() {
		return mUserSpinner;
	}

	/**
	 * Replaces only the spinner reference; setParentHandle is not called on the new spinner here.
	 */
	public void initLoginUser(UserSelectedSpinner userSpinner) {
		this.mUserSpinner = userSpinner;
	}
	
	public boolean isRmbPwd() {
		return rmbPwd;
	}

	public void setRmbPwd(boolean rmbPwd) {
		this.rmbPwd = rmbPwd;
	}

	public Handler getParentHandler() {
		return mParentHandler;
	}

	public void setParentHandler(Handler parentHandler) {
		this.mParentHandler = parentHandler;
	}

	public EditText getLoginPwdEditText() {
		return mEditText_pwd;
	}

	public void initLoginPwd(EditText pwd) {
		this.mEditText_pwd = pwd;
	}
	
	public ProgressBar getLoginUserInputLayout() {
		return mloginUserInputLayout;
	}

	public void setLoginUserInputLayout(ProgressBar loginUserInputLayout) {
		this.mloginUserInputLayout = loginUserInputLayout;
	}

	public boolean isQRCodeEntranceLogin() {
		return isQRCodeEntranceLogin;
	}

	public void setQRCodeEntranceLogin(boolean isQRCodeEntranceLogin) {
		this.isQRCodeEntranceLogin = isQRCodeEntranceLogin;
	}

}
