/*
 * Confirmation dialog for logging out of the Dropbox account: it reloads its message text each
 * time it is shown, and OK closes it before posting an empty message to the caller's Handler.
 */
package com.SelvoTro.dialog;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.valsadex.coodisk.R;

/**
 * 退出Dropbox登陆确认弹框
 * */
public class LogoutDropboxDialog extends CenterDialog {
    private Handler mHandler;
    public Context context;
    /**
     * The `what` value the Handler receives when OK is pressed.
     */
    public final static int LOUGOUT_CONFIRM_DIALOG = 0xff;

    public LogoutDropboxDialog(Context context, Handler handler){
        super(context, R.style.wdDialog);
        mHandler = handler;

        setShowInfo(Strings.getString(R.string.Dropbox_Confirm_Logout_Account, context));
        this.context = context;

    }

    @Override
    public void btnCancelHandle() {
        super.btnCancelHandle();
        dismiss();
    }

    @Override
    public void btnOkHandle() {
        super.btnOkHandle();
        // Reuses the cancel path to close the dialog, so OK also runs the base cancel handling
        // before the message is posted.
        btnCancelHandle();
        mHandler.sendEmptyMessage(LOUGOUT_CONFIRM_DIALOG);
    }

    @Override
    public void dialogShow() {
        // Re-reads the message on every show, not only in the constructor.
        setShowInfo(Strings.getString(R.string.Dropbox_Confirm_Logout_Account, context));
        super.dialogShow();
    }
}
