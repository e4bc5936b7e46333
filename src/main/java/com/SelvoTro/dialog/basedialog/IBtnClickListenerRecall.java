/*
 * A callback pair that CenterDialog invokes after its own cancel or OK handling.
 */
package com.SelvoTro.dialog.basedialog;

public interface IBtnClickListenerRecall {

    void cancelBtnClickListener();
    void okBtnClickListener();
}
