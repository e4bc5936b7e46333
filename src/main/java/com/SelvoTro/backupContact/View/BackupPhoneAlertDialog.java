/*
 * Keeps at most one BackupPhoneBaseDialog, built on demand by showDialog and forgotten once
 * dismissed. Only SHOW_DIALOG_BACKUP_WARNNING shows anything; every other type falls to the
 * default case and does nothing.
 */
package com.SelvoTro.backupContact.View;

import android.content.Context;
import android.content.DialogInterface;

public class BackupPhoneAlertDialog {

    public static final int SHOW_DIALOG_SDCARD_WARNNING = 1;
    public static final int SHOW_DIALOG_BACKUP_WARNNING = 2;

    private BackupPhoneBaseDialog backupDialog = null;

    public void initDialog(Context context, String successInfo, String failedInfo) {
        backupDialog = new BackupPhoneBaseDialog(context, successInfo, failedInfo);
        // Clearing the field on dismiss makes the next showDialog build a fresh dialog with the
        // new texts.
        backupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialog) {
                backupDialog=null;
            }
        });
    }

    public void showDialog(Context context, String successInfo, String failedInfo, int type) {
        switch (type) {
        case SHOW_DIALOG_BACKUP_WARNNING:
            // An existing dialog is reused as is; the successInfo and failedInfo passed this time
            // are not applied to it.
            if (backupDialog == null && context != null) {
                initDialog(context, successInfo, failedInfo);
            }
            // A null context drops the dialog without showing it; no new one is built with a null
            // context.
            if (context != null) {
                backupDialog.show();
            } else {
                backupDialog = null;
            }

            break;

        default:

            break;
        }

    }
    
    public boolean isShowing() {
    	// No dialog counts as not showing.
    	if (backupDialog == null) {
    		return false;
    	} else {
    		if (backupDialog.isShowing()) {
    			return true;
    		} else {
    			return false;
    		}
    	}
    }
    
    public void setDialogNull() {
        backupDialog = null;
    }
}
