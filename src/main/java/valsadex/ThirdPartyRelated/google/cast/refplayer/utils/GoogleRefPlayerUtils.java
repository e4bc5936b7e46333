/*
 * Shows messages on the Cast player screens as a dialog or a short toast, looking up string
 * resources through Strings rather than through the context directly.
 */
package valsadex.ThirdPartyRelated.google.cast.refplayer.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

/**
 * Cast推送界面的提示：错误对话框与Toast
 */
public class GoogleRefPlayerUtils {

    public static void showErrorDialog(Context context, int resourceId) {
        // The OK button has no listener, so it only dismisses the dialog; the context must be one
        // that can show a window, such as an Activity.
        new AlertDialog.Builder(context)
                .setMessage(Strings.getString(resourceId, context))
                .setPositiveButton(Strings.getString(R.string.App_Button_OK, context), null)
                .show();
    }

    public static void showToast(Context context, int resourceId) {
        showToast(context, Strings.getString(resourceId, context));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
