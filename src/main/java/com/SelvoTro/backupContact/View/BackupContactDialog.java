/*
 * Confirmation dialog built on CenterDialog that shows the delete-folder prompt. OK dismisses it
 * through the cancel path and then sends a command message to the Handler that was last given to
 * setmHandler.
 */
package com.SelvoTro.backupContact.View;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;

public class BackupContactDialog extends CenterDialog {
	private Handler mHandler;

	public BackupContactDialog(Context context, int type) {
		super(context, R.style.wdDialog);
		setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_Folder_Prompt);
	}

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		this.dismiss();
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		btnCancelHandle();
		// Sends what code 221, 7 and -1 carry; if setmHandler was never called, mHandler is still
		// null here.
		App.sendCommandHandlerMessage(mHandler, 221,
				7, -1, App.DEFAULT_Obj);
	}

	@Override
	public void dialogShow() {
		super.dialogShow();
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

}
