/*
 * Reuses the dialog_input_pwd layout of the admin password dialog. The error line becomes a fixed
 * prompt and the title shows the Wi-Fi name. The bean given at construction is changed in place:
 * OK writes the typed password into it, closes the dialog, then passes that same object on. The
 * listener is set separately and may be absent, in which case OK only closes.
 */
package com.SelvoTro.dialog.devicecheck;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;

/**
 * Asks for the password of the Wi-Fi the device should join. OK puts the password into the bean
 * and hands it to the IConnectClickListener; Cancel only closes.
 */
public class SmartHDDInputPWDDialog extends Dialog {

    private Context mContext;
    private SmartWiFiConnectBean mWiFiBean;
    private IConnectClickListener mConnectClickListener;

    private TextView titleTV;
    private TextView describeTV;
    private EditText pwdET;
    private BaseButtonDialog baseBtn;

    public SmartHDDInputPWDDialog(Context context, SmartWiFiConnectBean bean) {
        super(context, R.style.wdDialog);
        mContext = context;
        // Holds the caller's object itself, so the caller's bean receives the password.
        mWiFiBean = bean;
        initView();
    }

    private void initView() {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_input_pwd, null));
        titleTV = findViewById(R.id.tv_inputPwd_title);
        describeTV = findViewById(R.id.tv_inputPwd_errorTip);
        pwdET = findViewById(R.id.et_inputPwd_content);
        baseBtn = findViewById(R.id.bbd_inputPwd_baseBtn);

        // The label is joined directly to the SSID, so any space between them must come from the
        // string resource.
        titleTV.setText(Strings.getString(R.string.Settings_Label_Join_WiFi, mContext) + mWiFiBean.getSSID());
        describeTV.setText(Strings.getString(R.string.Settings_MSG_Join_WiFi_PassWord_Input, mContext));
        pwdET.setHint(Strings.getString(R.string.Settings_Label_Mod_PassWord_Filed_Placeholder, mContext));
        baseBtn.setBtnOnClickListener(btnClick);
    }

    public void setConnectClickListener(IConnectClickListener listener) {
        mConnectClickListener = listener;
    }

    private View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == baseBtn.getBaseDialogOKbtn()) {
                // Whatever was typed is stored, an empty text included; no length is checked here.
                mWiFiBean.setPassWord(pwdET.getText().toString());
                // Only the SSID is logged, never the password.
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "connect WiFi SSID = " + mWiFiBean.getSSID());
                dismiss();
                if (mConnectClickListener != null) {
                    mConnectClickListener.connectCustomWiFi(mWiFiBean);
                }
            } else if (v.getId() == baseBtn.getBaseDialogCancelbtn()) {
                dismiss();
            }
        }
    };
}
