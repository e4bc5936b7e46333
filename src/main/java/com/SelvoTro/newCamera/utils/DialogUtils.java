/*
 * Shows a centered, cancelable dialog whose list view is filled with the given sizes through a
 * PxSelectorAdapter. The adapter gets the dialog, the type and the data, and the caller's listener
 * is attached before the dialog is shown. The shown dialog is returned so the caller can dismiss
 * it.
 */
package com.SelvoTro.newCamera.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.ListView;

import com.SelvoTro.newCamera.adapter.PxSelectorAdapter;
import com.SelvoTro.newCamera.camera.Size;
import com.valsadex.coodisk.R;

import java.util.List;

public class DialogUtils {

    public static Dialog showPxDialog(Context context, int type, List<Size> datas, PxSelectorAdapter.OnPxSelectorListener listener) {
        Dialog dialog = new Dialog(context, R.style.YDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_bg);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        // The dialog_bg layout must contain lv_pxs, or this lookup yields null and setAdapter
        // fails.
        ListView mListView = (ListView) dialog.findViewById(R.id.lv_pxs);
        PxSelectorAdapter adapter = new PxSelectorAdapter(dialog, context, type, datas);
        mListView.setAdapter(adapter);
        adapter.setListener(listener);
        dialog.show();
        return dialog;
    }
}
