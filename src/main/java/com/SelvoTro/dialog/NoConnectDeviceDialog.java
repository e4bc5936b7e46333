/*
 * Dialog that shows a message chosen by type; its OK button does the same as cancel.
 */
package com.SelvoTro.dialog;

import android.content.Context;

import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.valsadex.coodisk.R;

public class NoConnectDeviceDialog extends CenterDialog{

	public NoConnectDeviceDialog(Context context) {
		super(context, R.style.wdDialog);
	}

	@Override
	public void btnOkHandle() {
		btnCancelHandle();
	}
	
	@Override
	public void dialogshow(int type){
		setShowInfo(type);
		dialogShow();
	}
}
