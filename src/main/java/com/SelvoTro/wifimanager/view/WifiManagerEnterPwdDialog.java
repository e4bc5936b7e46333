/*
 * Asks the user for a Wi-Fi password for one access point and reports the outcome through a
 * Handler. The three-argument constructor supplies the handler and the bean. onCreate inflates the
 * layout, sets the title and hooks both buttons of the bottom button bar to one click listener. OK
 * stores the trimmed text as the bean's password and sends code 6 with the bean; Cancel dismisses
 * and sends code 10 with App.DEFAULT_Obj.
 */
package com.SelvoTro.wifimanager.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;

public class WifiManagerEnterPwdDialog extends Dialog {
    private TextView wd_input_dialog_title;
    private TextView wd_input_dialog_describe;
    private EditText wd_input_dialog_text;
    private Handler mHandler;
    private Context context;
    private BaseButtonDialog btns;
    private SmartWiFiConnectBean mWifiBean;
    public WifiManagerEnterPwdDialog(Context context) {
        super(context);
        this.context = context;
    }

    public WifiManagerEnterPwdDialog(Context context, Handler handler, SmartWiFiConnectBean mWifiConnectBean) {
        super(context, R.style.wdDialog);
        this.context = context;
        mHandler=handler;
        mWifiBean= mWifiConnectBean;
    }

    public void dialogDismiss() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_input_sn_dialog);
        initUi();
    }

    private void initUi() {

        wd_input_dialog_title = (TextView) findViewById(R.id.wd_input_dialog_title);
        wd_input_dialog_describe = (TextView) findViewById(R.id.wd_input_dialog_describe);
        // INVISIBLE rather than GONE hides the description but keeps its space in the layout.
        wd_input_dialog_describe.setVisibility(View.INVISIBLE);
        wd_input_dialog_text = (EditText) findViewById(R.id.wd_input_dialog_text);
        btns = (BaseButtonDialog) findViewById(R.id.customBottomBtn1);
        wd_input_dialog_title.setText(Strings.getString(R.string.WifiManager_Label_Title,context));
        btns.setBtnOnClickListener(on_Click);
    }

    View.OnClickListener on_Click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The two buttons are told apart by the ids the button bar reports. The soft keyboard
            // is hidden with the clicked view's window token before either action runs.
            if (v.getId() == btns.getCancelButtonId()) {
                hideKeyboard(context,v);
                cancelTypeHandle();
            }
            else if (v.getId() == btns.getOkButtonId()) {

                hideKeyboard(context,v);
                okTypeHandle();
            }

        }
    };

    /**
     * Dismisses before sending code 10, whereas okTypeHandle sends first and dismisses afterwards.
     */
    private void cancelTypeHandle() {
        dialogDismiss();

        App.sendCommandHandlerMessage(mHandler, 10, -1, -1,  App.DEFAULT_Obj );
    }

    private void okTypeHandle() {
        // Surrounding whitespace is removed before storing, so an entry of " abc123 " is saved as
        // "abc123", and an empty field stores an empty password.
        mWifiBean.setPassWord(wd_input_dialog_text.getText().toString().trim());
        App.sendCommandHandlerMessage(mHandler, 6, -1, -1, mWifiBean);
        dialogDismiss();
    }
    public void hideKeyboard(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
