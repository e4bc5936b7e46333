/*
 * Shows a centered confirmation dialog whose OK action closes the dialog, finishes the hosting
 * activity and then kills the app's own process.
 */
package com.SelvoTro.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

/**
 * 退出应用程序提示dialog
 */
public class AppExitDialog extends CenterDialog{

	public AppExitDialog(Context mContext) {
		super(mContext, R.style.wdDialog);
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK,	"The App exit dialog init  __AppExitDialog(structure method)__");
	}
	/**
	 * 退出应用程序
	 */
	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		btnCancelHandle();
		// The cast needs the dialog to be built with an Activity context; any other Context throws
		// ClassCastException here.
		Activity a=(Activity)mContext;
		a.finish();
		// Killing the process after finish() ends everything running in this process, not just the
		// one activity.
		Process.killProcess(Process.myPid());
	}
	@Override
	public void dialogshow(int showInfo) {
		setShowInfo(showInfo);
		dialogShow();
	}

}
