/*
 * Shows one localized title above an OK/Cancel button pair. The four-argument constructor stores
 * the title string id and an optional Handler. onCreate inflates the layout, then initView sets
 * the title and finds the button view before initListener attaches this dialog as its click
 * listener.
 */
package com.SelvoTro.sdbackup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;

/**
 * sdbackup
 */
public class SDBackupStartDialog extends Dialog implements View.OnClickListener{

	/** 取消 或 确定 按钮的 View */
	private BaseButtonDialog mBtnOkOrCancel;
	
	private TextView mDialogTitle;
	
	/**
	 * String resource id read in initView; the one-argument constructor leaves it 0 and mContext
	 * null.
	 */
	private int mTitleId;
	
	/** context */
	private Context mContext;
	
	private Handler mHandler;
	
	// 用于接收 点击事件
	public static final int BUTTON_CLICK_OK = 200;
	
	public SDBackupStartDialog(Context context) {
		super(context);
	}

	public SDBackupStartDialog(Context context, int theme,Handler handler,int titleId) {
		super(context, theme);
		mContext = context;

		mHandler = handler;
		mTitleId = titleId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_universal_layout);
		initView();
		initListener();
	}
	
	private void initView() {
		mDialogTitle = (TextView) findViewById(R.id.dialog_universal_title);
		mDialogTitle.setText(Strings.getString(mTitleId, mContext));
		mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.dialog_universal_button);
	}

	private void initListener() {
		mBtnOkOrCancel.setBtnOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Cancel only dismisses; OK also sends BUTTON_CLICK_OK to the owner's handler when one was
		// given, and SDBackupActivity passes none.
		if(v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()){
			dismiss();
		}else if (v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
			dismiss();
			if(mHandler != null){
				mHandler.sendEmptyMessage(BUTTON_CLICK_OK);
			}
		}
	}

}
