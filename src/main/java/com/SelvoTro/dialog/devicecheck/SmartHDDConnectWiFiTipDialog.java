/*
 * A CenterDialog whose message is read from Strings when it is built. The cancel button is hidden,
 * and OK only dismisses, so no further action follows from it.
 */
package com.SelvoTro.dialog.devicecheck;

import android.content.Context;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.valsadex.coodisk.R;

/**
 * Shown while the device joins the chosen Wi-Fi and its own network drops: tells the user to
 * connect the phone to the device's Wi-Fi again. Only OK, which closes it.
 */
public class SmartHDDConnectWiFiTipDialog extends CenterDialog {

    public SmartHDDConnectWiFiTipDialog(Context context) {
        super(context, Strings.getString(R.string.SmartHDD_Login_Guide_Label_TipContent, context));
        goneCancelbutton();
    }

    @Override
    public void btnOkHandle() {
        dialogDismiss();
    }
}
