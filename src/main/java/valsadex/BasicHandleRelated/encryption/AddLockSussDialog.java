/*
 * The dialog can only be closed by its one button. setCancelable(false) blocks back and outside
 * touches, and the cancel button is hidden. That press dismisses the dialog before posting to the
 * handler.
 */
package valsadex.BasicHandleRelated.encryption;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;

/**
 * Tells that the drive's password was set; closing it sends message 33 (close the password page)
 * to the page's handler.
 */
public class AddLockSussDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Handler mHandler;

    public AddLockSussDialog(Context context, Handler handler) {
        super(context, R.style.wdDialog);
        this.mContext = context;
        this.mHandler = handler;
        setCancelable(false);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_universal_layout);
        TextView title = (TextView) findViewById(R.id.dialog_universal_title);
        // The title text comes from the Strings helper with the dialog's context rather than from
        // the resources directly.
        title.setText(Strings.getString(R.string.App_Is_Add_Lock_Title, mContext));
        BaseButtonDialog buttons = (BaseButtonDialog) findViewById(R.id.dialog_universal_button);
        buttons.getCancelBtn().setVisibility(View.GONE);
        buttons.setBtnOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With a null handler the button only dismisses the dialog and no page is told.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(33);
        }
    }
}
