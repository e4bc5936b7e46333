/*
 * Waiting dialog that shows a localized wait message. Its layout and title are set in the
 * constructor rather than in onCreate, so they are in place as soon as the dialog is built.
 * onCreate and dismiss only call through to Dialog.
 */
package com.SelvoTro.backupContact.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

public class BackupWaittingDialog extends Dialog {
    
    private Context mContext;

    public BackupWaittingDialog(Context context) {
        super(context,R.style.wdDialog);
        this.mContext = context;
        // init needs mContext for the string lookup, so it runs after the field is assigned.
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    private void init() {
        this.setContentView(R.layout.backup_restore_waittings_dialog);
        
        TextView tvTitleTemp = (TextView)this.findViewById(R.id.restore_waittings_dialog_title);
        tvTitleTemp.setText(Strings.getString(R.string.ContactBackup_MSG_Waittip, mContext));
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
