/*
 * Centered message dialog with only an OK button. OK just closes it without running the base OK
 * handling, while Cancel keeps the base behavior.
 */
package com.SelvoTro.transfer.dialog;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.dialog.basedialog.CenterDialog;

public class TransferOnlyOKDialog extends CenterDialog
{
  public TransferOnlyOKDialog(Context context, String showInfo, Handler handler)
  {
    super(context, showInfo, handler);
    goneCancelbutton();
  }
	
  public void btnCancelHandle()
  {
    super.btnCancelHandle();
  }
  
  public void btnOkHandle()
  {
    dialogDismiss();
  }
}
