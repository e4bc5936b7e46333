/*
 * Builds the dialogs used by the migration and camera screens, all in the YDialog style and
 * centred in their window. showPxDialog shows its list of sizes at once, while showMsgDiaglog and
 * showProgressDialog return the dialog unshown, so the caller must call show(). Each dialog can be
 * dismissed with back because it is cancelable.
 */
package com.SelvoTro.dataMigration.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dataMigration.widget.JumpingBeans;
import com.SelvoTro.newCamera.adapter.PxSelectorAdapter;
import com.SelvoTro.newCamera.camera.Size;
import com.valsadex.coodisk.R;

import java.util.List;

public class DialogUtils {

    public static Dialog showPxDialog(final Context context, int selected, List<Size> pxs, final PxSelectorAdapter.OnPxSelectorListener listener) {

        final Dialog dialog = new Dialog(context, R.style.YDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_bg);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.CENTER);
        ListView lv_pxs = (ListView) dialog.findViewById(R.id.lv_pxs);
        // The adapter gets the dialog itself so that it can dismiss it once a size is chosen; the
        // listener is attached after the adapter is set, before the dialog is shown.
        PxSelectorAdapter adapter = new PxSelectorAdapter(dialog, context, selected, pxs);
        lv_pxs.setAdapter(adapter);

        adapter.setListener(listener);
        dialog.show();

        return dialog;

    }

    public static Dialog showMsgDiaglog(final Context context, final String msg1, final String msg2, final OnMsgDialogClickListener listener) {

        final Dialog dialog = new Dialog(context, R.style.YDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_msg_bg);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.CENTER);
        TextView tv_msg1 = (TextView) dialog.findViewById(R.id.tv_msg1);
        TextView tv_msg2 = (TextView) dialog.findViewById(R.id.tv_msg2);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnOk = dialog.findViewById(R.id.btn_ok);


        tvTitle.setText(Strings.getString(R.string.Migration_Msg_Warning, context));
        btnCancel.setText(Strings.getString(R.string.App_Button_Cancel, context));
        btnOk.setText(Strings.getString(R.string.App_Button_OK, context));

        // A text view is only made visible for a non-empty message, so a null or empty message
        // leaves it at its layout visibility.
        if (!TextUtils.isEmpty(msg1)) {
            tv_msg1.setVisibility(View.VISIBLE);
            tv_msg1.setText(msg1);
        }

        if (!TextUtils.isEmpty(msg2)) {
            tv_msg2.setVisibility(View.VISIBLE);
            tv_msg2.setText(msg2);
        }
        // Text is set again whether or not it is empty, so an empty message also clears any text
        // the layout set.
        tv_msg1.setText(msg1);
        tv_msg2.setText(msg2);

        // The buttons are only made visible and wired when there is a listener; with none, the
        // dialog can only be closed with back.
        if (listener != null) {

            dialog.findViewById(R.id.btn_ok).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);

            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Cancel only dismisses. onSure is the one listener method that this class
                    // calls.
                    dialog.dismiss();

                }
            });

            dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // onSure runs before dismiss, so the listener still sees the dialog as
                    // showing.
                    listener.onSure();
                    dialog.dismiss();

                }
            });

        }

        return dialog;
    }

    public static Dialog showProgressDialog(final Context context, final String msg) {

        final Dialog dialog = new Dialog(context, R.style.YDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_progress);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.CENTER);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);

        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);

            // The animated dots are only added when there is a message to attach them to.
            JumpingBeans.with(tvMsg)
                    .appendJumpingDots()
                    .build();

        }

        return dialog;

    }


    public interface OnMsgDialogClickListener {
        void onSure();

        void onCancel();
    }


}
