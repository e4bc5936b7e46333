/*
 * Asks the user to confirm logging out of the cloud account. OK dismisses the dialog and then
 * posts LOUGOUT_CONFIRM_DIALOG to the caller's Handler, and cancel only dismisses.
 */
package com.SelvoTro.dialog;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.valsadex.coodisk.R;

/**
 * 	退出百度账号确认dialog
 */
public class LogoutBaiduDialog extends CenterDialog{
	
	private Handler mHandler;
	/**
	 * The what code of the empty message sent on confirm; the caller's Handler matches on it.
	 */
	public static final int LOUGOUT_CONFIRM_DIALOG = 0x00ff;
	/**
	 * Kept so that dialogShow can look up the prompt text again.
	 */
	public Context context = null;
	public LogoutBaiduDialog(Context context, Handler handler) {
		super(context, R.style.wdDialog);
		this.mHandler = handler;
		setShowInfo(Strings.getString(R.string.baidu_Confirm_Logout_Account, context));
		this.context= context;
	}
	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dismiss();
	}
	
	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		btnCancelHandle();
		mHandler.sendEmptyMessage(LOUGOUT_CONFIRM_DIALOG);
	}
	/**
	 * The prompt is applied again on every show, so it holds even if setShowInfo was called with
	 * other text after construction.
	 */
	@Override
	public void dialogShow() {
		setShowInfo(Strings.getString(R.string.baidu_Confirm_Logout_Account, context));
		super.dialogShow();
	}
	

}
