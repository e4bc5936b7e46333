/*
 * Shows a dialog offering two fixed user names. A tap on one writes that name into the EditText
 * set by setEditTextView, sends message 1002 with the name to the handler set by setParentHandle,
 * and then dismisses. A tap on the surrounding container only dismisses. The layout is built in
 * the constructor, so the views exist right after construction, and setUpDialog shifts the window
 * up.
 */
package com.SelvoTro.Login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

/**
 * 选择用户信息   admin 用户和 guest 用户弹窗的显示
 */
public class LoginSelectUserDilaog extends Dialog{

	protected Context mContext;

	/** 选择显示的用户信息 */
	private LinearLayout login_select_user_dialog_ll;

	/** admin 用户 */
	private TextView login_select_user_admin;
	/** guest 用户 */
	private TextView login_select_user_guest;


	/** 用户输入框 */
	private EditText  userEditText;

	private Handler mParentHandle;

	public LoginSelectUserDilaog(Context context) {
		// init runs here instead of in onCreate, so setViewText and setBtnOnClickListener can be
		// called right after construction.
		super(context, R.style.loginSelectUserDialogTheme);
		this.mContext = context;
		init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setUpDialog(){

		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Converts 120dp to pixels and negates it, moving the window that far above its default
		// vertical position.
		params.y = 0- AppSrceenInfo.getInstance().dip2px(120.0F);
		window.setAttributes(params);
	}
	private void init() {
		setContentView(R.layout.login_select_user_dialog);
		login_select_user_dialog_ll = (LinearLayout) this.findViewById(R.id.login_select_user_dialog_ll);

		login_select_user_admin = (TextView) this.findViewById(R.id.login_select_user_admin);
		login_select_user_guest = (TextView) this.findViewById(R.id.login_select_user_guest);

		setViewText();

	}

	public void setViewText(){
		login_select_user_admin.setText("Admin");
		login_select_user_guest.setText("Guest");
		// The same listener is attached to both names and the container.
		setBtnOnClickListener(btn_onClick);
	}

	View.OnClickListener btn_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String userName = "";
			if (v.getId() == R.id.login_select_user_admin) {
				userName = "admin";
			} else if (v.getId() == R.id.login_select_user_guest) {
				userName = "guest";
			}

			// userName stays empty only when the container was tapped, which skips the updates but
			// still dismisses.
			if (!userName.equals("")) {
				userEditText.setText(userName);
				// The name is passed as the message object, with -1 for the two integer arguments.
				App.sendCommandHandlerMessage(mParentHandle,1002,-1,-1,userName);
			}

			dismiss();
		}
	};

	public void setBtnOnClickListener(View.OnClickListener listener) {
		this.login_select_user_admin.setOnClickListener(listener);
		this.login_select_user_guest.setOnClickListener(listener);
		this.login_select_user_dialog_ll.setOnClickListener(listener);
	}

	/**
	 * 设置 父类中的消息处理机制
	 * @param parentHandle
	 */
	public void setParentHandle(Handler parentHandle) {
		this.mParentHandle = parentHandle;
	}

	public void setEditTextView(EditText editTextView) {
		this.userEditText = editTextView;
	}

	/**
	 * Dismisses on any touch and returns false, so the event is not consumed and other handlers
	 * still receive it.
	 */
	View.OnTouchListener onTouchListener=new View.OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			dismiss();
			return false;
		}
	};
}
