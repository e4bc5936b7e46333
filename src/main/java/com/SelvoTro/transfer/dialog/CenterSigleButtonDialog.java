package com.SelvoTro.transfer.dialog;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.dialog.basedialog.CenterDialog;

/**
 * Dialog that keeps only one of its two buttons; which one depends on the constructor and the type
 * passed in.
 */
public class CenterSigleButtonDialog extends CenterDialog {
    public static final int SHOW_CANCEL_BTN = 2;
    public static final int SHOW_OK_BTN = 1;
    private Handler mHandler;
    private int mType;
    private int showBtnTyp;

    public CenterSigleButtonDialog(Context paramContext, int paramInt, String paramString)
    {
      super(paramContext);
      // A type of 1 keeps only the OK button; any other value keeps only Cancel.
      showBtnTyp = paramInt;
      dialogShow(paramString);
      if (showBtnTyp==1){
    		goneCancelbutton();  	  
      }else
      {
      	goneOKbutton();  
      }
       
    }

    public CenterSigleButtonDialog(Context paramContext, int paramInt1, Handler paramHandler) {
      super(paramContext);
      mType = paramInt1;
      mHandler = paramHandler;
      // Type 13 is the only type that keeps the Cancel button, since btnCancelHandle acts only on
      // 13.
      if (paramInt1!=13){
      goneCancelbutton();
      }
    }

      public CenterSigleButtonDialog(Context paramContext, String paramString, int paramInt, Handler paramHandler) {
      super(paramContext,paramString);
      mType = paramInt;
      mHandler = paramHandler;
      dialogShow(paramString);
      if (mType!=13){
          goneCancelbutton();
      }
    }


      
    
    @Override
    public void btnOkHandle()
    {
      super.btnOkHandle();
      // Every type, including 11 and 12, just dismisses on OK.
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
            // Only type 13 posts message 27 before closing; for other types Cancel leaves the
            // dialog open, and mHandler must be set for 13.
            case 13:
                mHandler.sendEmptyMessage(27);
                dialogDismiss();
                break;
        }
    }
}
