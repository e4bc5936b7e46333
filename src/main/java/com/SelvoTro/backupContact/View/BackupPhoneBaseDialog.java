/*
 * Dialog reporting a finished backup: a fixed finish message, a success line, a failure line, and
 * an OK button that dismisses it. The two lines can be given to a constructor, setShowInfo or
 * dialogShow. The text views exist only after onCreate has run init, so text stored earlier is
 * applied by init and text stored later by setViewText.
 */
package com.SelvoTro.backupContact.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

public class BackupPhoneBaseDialog extends Dialog {

    public static final int CLOSE_ACTIVITY = 200;

    private TextView center_winll_ll_infotv;

    private Button center_winll_okb;

    private Context mContext;
    
    private TextView center_winll_ll_success_infotv;
    private TextView center_winll_ll_failed_infotv;

    private String mShowInfoSuccess = "";
    private String mShowInfoFailed = "";

    /**
     * Uses the default theme and leaves both info strings empty.
     */
    public BackupPhoneBaseDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public BackupPhoneBaseDialog(Context context, int theme, String successInfo, String failedInfo) {
        super(context, theme);
        this.mContext = context;
        mShowInfoSuccess = successInfo;
        mShowInfoFailed = failedInfo;
    }

    public BackupPhoneBaseDialog(Context context, String successInfo, String failedInfo) {
        // Shown with the wdDialog style, as is BackupWaittingDialog.
        super(context, R.style.wdDialog);
        mShowInfoSuccess = successInfo;
        mShowInfoFailed = failedInfo;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate, which Dialog calls when the dialog is first created, typically on the
     * first show, not from the constructor.
     */
    private void init() {
        this.setContentView(R.layout.backup_phone_dialog);

        center_winll_ll_infotv = (TextView) this.findViewById(R.id.center_winll_ll_infotv);
        
        
        center_winll_ll_success_infotv = (TextView) this.findViewById(R.id.center_winll_ll_success_infotv);
        center_winll_ll_failed_infotv = (TextView) this.findViewById(R.id.center_winll_ll_failed_infotv);

        // The OK button's layout id is center_winll_cbb; its label comes from Strings.
        center_winll_okb = (Button) this.findViewById(R.id.center_winll_cbb);
        center_winll_okb.setText(Strings.getString(R.string.App_Button_OK, mContext));
        center_winll_okb.setOnClickListener(btn_onClick);
        
        String tempInfo = Strings.getString(R.string.Backup_MSG_Backup_Finish, mContext);
        center_winll_ll_infotv.setText(tempInfo);
        
        center_winll_ll_success_infotv.setText(mShowInfoSuccess);
        center_winll_ll_failed_infotv.setText(mShowInfoFailed);
    }

    View.OnClickListener btn_onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            btnOkHandle();
        }
    };

    /**
     * OK only dismisses; for BackupPhoneAlertDialog, dismissing also drops its reference to this
     * dialog.
     */
    public void btnOkHandle() {
        dialogDismiss();
    }

    public void dialogDismiss(){
        this.dismiss();
    }
    
    /**
     * Stores the new texts, then shows through the no-argument overload.
     */
    public void dialogShow(String successInfo, String failedInfo) {
        mShowInfoSuccess = successInfo;
        mShowInfoFailed = failedInfo;
        
        dialogShow();
    }
    
    public void dialogShow() {
        setViewText();
        
        this.show();
    }
    
    private void setViewText() {
        // Before onCreate the views are null, so this returns and init applies the texts later.
        // Example: dialogShow("3 saved", "0 failed") on a new dialog stores both strings and
        // returns here, then show() triggers init, which sets them.
        if (center_winll_ll_success_infotv == null || center_winll_ll_failed_infotv == null) {
            return;
        }
        center_winll_ll_success_infotv.setText(mShowInfoSuccess);
        center_winll_ll_failed_infotv.setText(mShowInfoFailed);
    }

    /**
     * Only stores the texts; on a dialog already created the views change at the next dialogShow.
     */
    public void setShowInfo(String successInfo, String failedInfo) {
        mShowInfoSuccess = successInfo;
        mShowInfoFailed = failedInfo;
    }
}
