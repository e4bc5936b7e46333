/*
 * Centered dialog that shows a single button. The first constructor picks the button from
 * showBtnType: 1 hides Cancel and any other value hides OK. The other two constructors keep the
 * type and handler and hide Cancel unless the type is 13. OK closes the dialog for every type.
 * Cancel does more only for type 13, where it sends message 27 to the handler and closes the
 * dialog.
 */
package com.SelvoTro.transfer.dialog;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.dialog.basedialog.CenterDialog;

public class CenterSigleButtonDialog extends CenterDialog {
    public static final int SHOW_CANCEL_BTN = 2;
    public static final int SHOW_OK_BTN = 1;
    private Handler mHandler;
    private int mType;
    private int showBtnTyp;

    public CenterSigleButtonDialog(Context context, int showBtnType, String showInfo)
    {
      super(context);
      showBtnTyp = showBtnType;
      dialogShow(showInfo);
      if (showBtnTyp==1){
    		goneCancelbutton();  	  
      }else
      {
      	goneOKbutton();  
      }
       
    }

    public CenterSigleButtonDialog(Context context, int type, Handler handler) {
      super(context);
      mType = type;
      mHandler = handler;
      if (type!=13){
      goneCancelbutton();
      }
    }

      public CenterSigleButtonDialog(Context context, String showInfo, int type, Handler handler) {
      super(context,showInfo);
      mType = type;
      mHandler = handler;
      dialogShow(showInfo);
      if (mType!=13){
          goneCancelbutton();
      }
    }


      
    
    @Override
    public void btnOkHandle()
    {
      super.btnOkHandle();
      switch (mType)
      {
      default:
      case 11:
      case 12:
        dialogDismiss();
        break;
      }
    }
    
  @Override
    public void btnCancelHandle() {
        super.btnCancelHandle();
        switch (mType) {
            default:
                break;
            case 13:
                // mHandler is set only by the type-based constructors, and only those can set
                // mType to 13, so this path needs a handler passed there.
                mHandler.sendEmptyMessage(27);
                dialogDismiss();
                break;
        }
    }
}
