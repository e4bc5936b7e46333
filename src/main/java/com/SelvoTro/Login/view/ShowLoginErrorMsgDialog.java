/*
 * Shows a login message in a dialog whose buttons depend on a type chosen at construction or by
 * setShowType. onCreate lays out the dialog, shows the text from setMsgShow and picks the visible
 * buttons. The click listener then routes OK and Cancel through the same type to dismiss the
 * dialog and, for some types, send a DU_MSG code to the handler from setHandler. Text and type are
 * read once in onCreate, so they must be set before show().
 */
package com.SelvoTro.Login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;

/**
 * 登录界面，提示信息显示
 * 
 *
 */
public class ShowLoginErrorMsgDialog extends Dialog{
	/**
	 * Read by onCreate; later changes appear only after setTV.
	 */
	private String msgShow = "";  //show的内容
	/**
	 * Defaults to the WIFI type, whose only visible button is OK, which just dismisses.
	 */
	private int mShowType = SHOWTYPLE_WIFI;
	private TextView tvMsgShow;
	private Handler mHandler;
	
	public static final int SHOWTYPLE_WIFI = 101;
	public static final int SHOWTYPLE_DOWN = 102;
	public static final int SHOWTYPLE_MEMORY = 103;
	public static final int SHOWTYPLE_MSG = 104;
	public static final int SHOWTYPLE_DISK = 105;
	/**
	 * Sent to mHandler: NOOVERRIDE by Cancel on DOWN and by OK on MEMORY, OVERRIDE by OK on DOWN.
	 */
	public static final int DU_MSG_NOOVERRIDE = 1010;
	public static final int DU_MSG_OVERRIDE = 1011;
	
	public ShowLoginErrorMsgDialog(Context context) {
		super(context, R.style.wdDialog);
		LogWD.writeMsg(this,Log.VERBOSE, "Login error dialog init  __ShowLoginErrorMsgDialog(sturcture method)__");
	}
	
	public ShowLoginErrorMsgDialog(Context context,int dialogType){
		super(context, R.style.wdDialog);
		LogWD.writeMsg(this,Log.VERBOSE, "Login error dialog init  __ShowLoginErrorMsgDialog(sturcture method)__");
		this.mShowType = dialogType;
		
	}
	private Button btnok;
	private Button btncancel;
	/**
	 * The views exist only from here on, so setTV, setBtnCancel and setBtnValue work only after
	 * the dialog has been shown.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.show_login_error_dialog);
		
		btnok = (Button)findViewById(R.id.msl_layout_btn_ok);
		btncancel = (Button)findViewById(R.id.msl_layout_btn_cancel);
		
		tvMsgShow = (TextView)findViewById(R.id.msl_layout_tv_show);
		
		btnok.setOnClickListener(on_Click);
		btncancel.setOnClickListener(on_Click);
		
		tvMsgShow.setText(msgShow);
		
		// Cancel starts hidden and only DOWN shows it; DISK also hides OK, leaving neither button
		// visible.
		btncancel.setVisibility(View.GONE);
		
		switch(mShowType){
		case SHOWTYPLE_WIFI:
			
			break;
		case SHOWTYPLE_DOWN:
			btncancel.setVisibility(View.VISIBLE);
			break;
		case SHOWTYPLE_DISK:
			btnok.setVisibility(View.GONE);
			
			break;
		case SHOWTYPLE_MEMORY:
			
			break;
		case SHOWTYPLE_MSG:
			
			break;
		}
		
		setBtnValue();
	}
	
	/**
	 *  对话框消失！
	 */
	
	public void dialogDismiss(){
		this.dismiss();
	}
	
	/**
	 *   显示内容初始化
	 */
	public void setTV(){
		tvMsgShow.setText(msgShow);
	}
	
	/**
	 * 设置取消按钮的显示状态
	 */
	public void setBtnCancel(int visible){
		btncancel.setVisibility(visible);
	}
	
	/**
	 * 按钮名称语言设置
	 */
	public void setBtnValue(){
		btnok.setText(Strings.getString(R.string.App_Button_OK,btnok.getContext()));
		btncancel.setText(Strings.getString(R.string.App_Button_Cancel,btncancel.getContext()));
	}
	
	
	/**
	 * 两个按钮的触发处理事件
	 * 
	 */
	View.OnClickListener on_Click = new View.OnClickListener() {
		
		public void onClick(View v) {
			if(v.getId() == R.id.msl_layout_btn_cancel){
				cancelTypeHandle();
			}else if(v.getId() == R.id.msl_layout_btn_ok){
				okTypeHandle();
			}
		}
	};
	
	/**
	 * 取消按钮点击处理类型
	 */
	private void cancelTypeHandle(){
		// Only DOWN reacts to Cancel, dismissing before posting DU_MSG_NOOVERRIDE, which needs
		// setHandler to have been called.
		switch(mShowType){
		case SHOWTYPLE_WIFI:
			break;
		case SHOWTYPLE_DOWN:
			dialogDismiss();
			mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
			break;
		case SHOWTYPLE_MEMORY:
			
			break;
		case SHOWTYPLE_MSG:
			
			break;
		}
	}
	
	/**
	 * 确定按钮点击处理类型
	 */
	private void okTypeHandle(){
		// OK dismisses for each of the four listed types; DOWN and MEMORY also post a code to
		// mHandler, so those types need setHandler beforehand.
		switch(mShowType){
		case SHOWTYPLE_WIFI:
			dialogDismiss();
			break;
		case SHOWTYPLE_DOWN:
			dialogDismiss();
			mHandler.sendEmptyMessage(DU_MSG_OVERRIDE);
			break;
		case SHOWTYPLE_MEMORY:
			dialogDismiss();
			mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
			break;
		case SHOWTYPLE_MSG:
			dialogDismiss();
			break;
		}	
	}
	
	public String getMsgShow() {
		return msgShow;
	}


	public void setMsgShow(String msgShow) {
		this.msgShow = msgShow;
	}


	public int getShowType() {
		return mShowType;
	}


	/**
	 * Changing the type after onCreate changes what the buttons do but not which of them are
	 * visible.
	 */
	public void setShowType(int showType) {
		this.mShowType = showType;
	}


	public Handler getHandler() {
		return mHandler;
	}
	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	
}
