/*
 * Callback contract for a dialog's two buttons, each receiving the clicked view.
 */
package com.SelvoTro.newContactBackup.dialog;

import android.view.View;

public interface DialogOnClickListener {
    void clickLeftButton(View view);

    void clickRightButton(View view);
}
