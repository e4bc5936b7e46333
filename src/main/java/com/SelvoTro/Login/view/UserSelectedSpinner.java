/*
 * Provides the user-name part of the login form from an EditText, a label and a drop-down arrow.
 * mSpinnerItems holds the known names. Every edit to the text is checked against them and reported
 * to the handler from setParentHandle as HANDLE_MESSAGE_PWSET with the name, or as
 * HANDLE_MESSAGE_CLEARPW. The arrow and list area open LoginSelectUserDilaog when
 * FunctionSwitch.support_guest_user is on, handing it the same handler and the EditText. onDestory
 * drops the view references when the screen closes.
 */
package com.SelvoTro.Login.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 用户名输入框和下拉选择
 * 
 */
public class UserSelectedSpinner extends LinearLayout implements
		View.OnClickListener,TextWatcher {
	private EditText userEditText;
	/**
	 * Known names: setSpinnerItems(String) appends without a duplicate check,
	 * setSpinnerItems(List) replaces the list, and getSpinnerItems returns it live.
	 */
	private List<String> mSpinnerItems = new ArrayList<String>();
	private LayoutInflater inflater;
	private LinearLayout userEditLayout;
	private LinearLayout userSelectorView;
	private LinearLayout userScrollview;
	private ImageView userEditdownImage;
	private TextView login_user_name_tv;
	
	public static final int HANDLE_MESSAGE_CLEARPW = 1001;
	public static final int HANDLE_MESSAGE_PWSET = 1002;

	/**
	 * Views with this id are treated as list rows whose tag holds the user name.
	 */
	private static final int itemId = 100;
	private Handler mParentHandle;
	private Context context;
	
	/**
	 * Inflates nothing, so all child fields stay null; only the AttributeSet constructor builds
	 * the view.
	 */
	public UserSelectedSpinner(Context context) {
		super(context);
	}

	public UserSelectedSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.user_selector_spinner, this);
		this.context = context;
		
		userEditLayout = (LinearLayout) findViewById(R.id.user_selector_ll);
		userSelectorView = (LinearLayout) findViewById(R.id.user_selector_scrollview_ll);
		userScrollview = (LinearLayout) findViewById(R.id.scrollview_ll);
		userEditdownImage = (ImageView) findViewById(R.id.user_selector_crrow_down_image);
		userEditText = (EditText) findViewById(R.id.user_selector_name_edittext);
		login_user_name_tv = (TextView) findViewById(R.id.login_user_name_tv);
		login_user_name_tv.setText(Strings.getString(R.string.Login_MSG_User_name, login_user_name_tv.getContext()));
		
		userEditText.setOnTouchListener(onTouchListener);
		userEditText.addTextChangedListener(this);
		userScrollview.setOnClickListener(this);
		userEditdownImage.setOnClickListener(this);
		userEditdownImage.setImageResource(R.drawable.ic_loginview_blackarrow_down);
		
		// Without the switch the arrow is hidden but still takes its space, and clicks on it open
		// nothing.
		if (FunctionSwitch.support_guest_user) {
			userEditdownImage.setVisibility(View.VISIBLE);
		} else {
			userEditdownImage.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Returning false leaves the touch unconsumed, so the EditText keeps its default focus and
	 * cursor behaviour.
	 */
	OnTouchListener onTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	};
	
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Exact, case-sensitive match. With items [admin, guest], typing a, ad and adm sends
		// CLEARPW each time, and admin sends PWSET with admin. Text set from code also arrives
		// here.
		if(isExistThisItem(s.toString())){
			LogWD.writeMsg(this,Log.VERBOSE, "输入用户存在，发送自动填充密码消息     __onTextChanged__");
			App.sendCommandHandlerMessage(mParentHandle, HANDLE_MESSAGE_PWSET, -1, -1, s.toString());
		}else{
			LogWD.writeMsg(this,Log.VERBOSE, "输入用户不存在，清空密码输入框     __onTextChanged__");
			App.sendCommandHandlerMessage(mParentHandle, HANDLE_MESSAGE_CLEARPW, -1, -1, App.DEFAULT_Obj);
		}
		// Keeps the cursor at the end after each change, including text set from code.
		userEditText.setSelection(s.length());
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {}
	
	private boolean isSettingsUp = false;
	
	/**
	 * Once set, onClick calls setUpDialog on every dialog it opens.
	 */
	public void setSettinsgUp() {
		this.isSettingsUp = true;
	}

	public void onClick(View v) {
		if(v.getId() == R.id.scrollview_ll || v.getId() == R.id.user_selector_crrow_down_image){
            if (FunctionSwitch.support_guest_user) {
    			LoginSelectUserDilaog loginSelectUserDilaog = new LoginSelectUserDilaog(getContext());
    			loginSelectUserDilaog.setParentHandle(mParentHandle);
    			loginSelectUserDilaog.setEditTextView(userEditText);
    			loginSelectUserDilaog.show();
    			
    			// setUpDialog is applied only after show().
    			if(this.isSettingsUp){
    				loginSelectUserDilaog.setUpDialog();
    			}
            }
		} else if(v.getId() == itemId){
			selectItem(v.getTag().toString());
			goneInputView();
			App.sendCommandHandlerMessage(mParentHandle, HANDLE_MESSAGE_PWSET, -1, -1, v.getTag().toString());
		}
	}

	/**
	 * 输入框消失点击事件
	 */
	private void goneInputView(){
		Animation animation = AnimationUtils.loadAnimation(context,R.anim.zoomin);
		userSelectorView.startAnimation(animation);
		// The view is hidden right after its animation starts and the rows are removed, so the
		// list starts empty the next time it is filled.
		userSelectorView.setVisibility(View.GONE);
		userScrollview.removeAllViews();
		userEditdownImage.setImageResource(R.drawable.ic_loginview_blackarrow_down);
	}
	
	private void selectItem(String item) {
		userEditText.setText(item);
	}
	
	/**
	 * Linear scan that stops at the first equal entry; an empty list gives false.
	 */
	private boolean isExistThisItem(String item){
		boolean isExist = false;
		for (int i = 0; i < mSpinnerItems.size(); i++) {
			if(item.equals(mSpinnerItems.get(i))){
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	public EditText getUserEditText() {
		return userEditText;
	}

	public void setUserEditText(EditText userEditText) {
		this.userEditText = userEditText;
	}
	
	/**
	 * Goes through setText, so the text watcher reports the name to the parent handler.
	 */
	public void setETItemDefaultValue(String item){
		userEditText.setText(item);
	}
	
	public void setETEnable(boolean enabled){
		userEditLayout.setBackgroundResource(R.drawable.input_box_dis);
		userEditText.setEnabled(false);
	}
	
	public List<String> getSpinnerItems() {
		return mSpinnerItems;
	}

	public void setSpinnerItems(List<String> spinnerItems) {
		this.mSpinnerItems = spinnerItems;
	}
	
	
	public void setSpinnerItems(String usrItems) {
		this.mSpinnerItems.add(usrItems);
	}
	
	/**
	 * 返回当前用户名区域的值
	 * @return
	 */
	public String getItemValue(){
		return userEditText.getText().toString();
	}
	
	public void setParentHandle(Handler parentHandle){
		this.mParentHandle = parentHandle;
	}
	
	public TextView getTextView(){
		return login_user_name_tv;
	}
	
	/**
	 * Clears drawables and references; userEditText is null afterwards, so getItemValue and the
	 * text methods must not be called after this.
	 */
	public void onDestory(){
		if(userEditLayout != null)userEditLayout.setBackgroundDrawable(null);
		if(userSelectorView != null)userSelectorView.setBackgroundDrawable(null);
		if(userScrollview != null)userScrollview.setBackgroundDrawable(null);
		if(userEditdownImage != null){
			userEditdownImage.setBackgroundDrawable(null);
			userEditdownImage.setImageDrawable(null);
		}
		context = null;
		userEditText = null;
		inflater = null;
	}
}
