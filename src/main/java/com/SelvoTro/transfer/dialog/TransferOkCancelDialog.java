/*
 * Centered two-button dialog showing a message, where OK and Cancel each run the base handling and
 * then close the dialog, with no other effect.
 */
package com.SelvoTro.transfer.dialog;

import android.content.Context;

import com.SelvoTro.dialog.basedialog.CenterDialog;

public class TransferOkCancelDialog extends CenterDialog {
	public TransferOkCancelDialog(Context context, String showInfo) {
		super(context, showInfo);
	}
	
    public void btnOkHandle()
    {
      super.btnOkHandle();
      dialogDismiss();
    }

    public void btnCancelHandle()
    {
      super.btnCancelHandle();
      dialogDismiss();
    }
}
