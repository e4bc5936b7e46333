/*
 * Shows a dialog where the user types a device serial number and, on OK, asks the P2P JNI instance
 * for a device ID and license for that serial, with this dialog registered as the callback.
 * onTextChanged keeps the OK button enabled only while the text is exactly SN_LENGTH letters or
 * digits. The outcome goes back to the host through mHandler as message codes: 408 with the
 * callback's pointer on success, 409 on failure, 410 for an out-of-range length on OK. Both
 * callbacks then dismiss the dialog, and every dismissal also hides the soft keyboard.
 */
package com.SelvoTro.Login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.LibRelated.p2pmodule.IP2PCmdRecallHandle;
import valsadex.LibRelated.p2pmodule.P2PCmdInfoBean;
import valsadex.LibRelated.p2pmodule.P2PJniLibInstance;

public class AddRemoteDialog extends Dialog implements IP2PCmdRecallHandle, TextWatcher {
    /**
     * Exact length that onTextChanged requires before OK is enabled, and also the cap applied by
     * the LengthFilter in onCreate.
     */
    public static final int SN_LENGTH = 6;
    private Context context;

    private TextView add_remote_sn_dialog_title;
    private TextView add_remote_sn_dialog_input_serial_number_text;// 输入设备序列号注意的部分

    private EditText add_remote_sn_dialog_edittext;// 输入设备序列号的 editText
    private BaseButtonDialog add_remote_sn_dialog_button;
    /**
     * Set only by the three-argument constructor; the OK branch and both P2P callbacks send
     * through it without a null check.
     */
    private Handler mHandler;// 用于接收处理消息的 handler

    public AddRemoteDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public AddRemoteDialog(Context context, int theme, Handler mHandler) {
        super(context, theme);
        this.context = context;
        this.mHandler = mHandler;
    }

    public void dialogDismiss() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_remote_sn_dialog);

        add_remote_sn_dialog_title = (TextView) findViewById(R.id.add_remote_sn_dialog_title);
        add_remote_sn_dialog_edittext = (EditText) findViewById(R.id.add_remote_sn_dialog_edittext);
        add_remote_sn_dialog_edittext.addTextChangedListener(this);
        // The filter rejects input past six characters, so a seventh typed character never reaches
        // the text or onTextChanged.
        InputFilter[] filters = {new InputFilter.LengthFilter(SN_LENGTH)};
        add_remote_sn_dialog_edittext.setFilters(filters);

        add_remote_sn_dialog_input_serial_number_text = (TextView) findViewById(R.id.add_remote_sn_dialog_input_serial_number_text);
        add_remote_sn_dialog_input_serial_number_text.setText(Strings.getString(R.string.Login_Label_Add_Dialog_Label_warnning, add_remote_sn_dialog_input_serial_number_text.getContext()));
        add_remote_sn_dialog_button = (BaseButtonDialog) findViewById(R.id.add_remote_sn_dialog_button);
        add_remote_sn_dialog_title.setText(Strings.getString(R.string.Login_Button_Add_Dialog_Label_Title, add_remote_sn_dialog_title.getContext()));

        add_remote_sn_dialog_button.setBtnOnClickListener(on_Click);
        // The control is marked valid while the OK button itself starts disabled, so OK stays grey
        // until onTextChanged sees a valid serial.
        add_remote_sn_dialog_button.setBtnOkValid(true);
        add_remote_sn_dialog_button.getOkButton().setEnabled(false);
        UtilTools.showKeyboard(add_remote_sn_dialog_edittext);
    }

    View.OnClickListener on_Click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Buttons are told apart by comparing the clicked view's id with the ids reported by
            // the button control, not with R.id constants.
            if (v.getId() == add_remote_sn_dialog_button.getBaseDialogCancelbtn()) {
                hideKeyboard(context, v);
                cancelTypeHandle();
            } else if (v.getId() == add_remote_sn_dialog_button.getBaseDialogOKbtn()) {
                String edit_run_median_device_value = add_remote_sn_dialog_edittext.getText().toString();
                // Text shorter than 5 or longer than 32 characters sends 410 and leaves the dialog
                // open; for example "abc" has length 3 and takes this branch.
                if (edit_run_median_device_value.length() < 5 || edit_run_median_device_value.length() > 32) {
                    mHandler.sendEmptyMessage(410);
                } else {
                    hideKeyboard(context, v);
                    okTypeHandleDevice();
                }

            }
        }
    };

    /**
     * Because the keyboard is hidden here, cancel, both P2P callbacks and dialogDismiss all hide
     * it before the window closes.
     */
    @Override
    public void dismiss() {
        hideKeyboard(context, add_remote_sn_dialog_edittext);
        super.dismiss();
    }

    private void cancelTypeHandle() {
        dialogDismiss();
    }

    private void okTypeHandleDevice() {
        // Reverses the setBtnOkValid(true) from onCreate before the request goes out.
        add_remote_sn_dialog_button.setBtnOkValid(false);
        sendGetTempDeviceAndLicnseCommand();
    }

    /**
     * 隐藏键盘
     *
     * @param context
     * @param view
     */
    public void hideKeyboard(Context context, View view) {
        // Uses the given view's window token; if the input method service is unavailable the call
        // does nothing.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 发送获取临时设备ID 并发送获取 license
     */
    private void sendGetTempDeviceAndLicnseCommand() {
        // The text is read again at send time, and passing this makes recallHandleWithCmdSuccess
        // or recallHandleWithCmdFail receive the outcome.
        String edit_run_median_device_value = add_remote_sn_dialog_edittext.getText().toString();
        P2PJniLibInstance.getInstance().getDeviceIDAndLicenseWithSN(edit_run_median_device_value, this);
    }

    /**
     * 接收CMD命令处理成功结果
     *
     * @param cmdInfo
     * @param pointer
     */
    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfo, Object pointer) {
        // Only task type 10 is handled; a callback for any other task type is ignored and the
        // dialog stays open.
        if (10 == cmdInfo.getP2PTaskTypeID()) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Add remote sn success  __recallHandleWithCmdSuccess__");
            Message message = Message.obtain();
            message.what = 408;
            // The pointer from the JNI layer is forwarded unchanged as the message object, and the
            // dialog is dismissed only after the message is queued.
            message.obj = pointer;
            mHandler.sendMessage(message);
            dialogDismiss();
        }
    }

    /**
     * 接收CMD命令处理错误结果
     *
     * @param cmdInfo
     * @param wdCmdErr
     */
    @Override
    public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfo, long wdCmdErr) {
        // The error code wdCmdErr is not forwarded; the host only receives the bare 409.
        if (10 == cmdInfo.getP2PTaskTypeID()) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Add remote sn failed  __recallHandleWithCmdFail__");
            mHandler.sendEmptyMessage(409);
            dialogDismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    /**
     * 输入内容为指定长度且只含数字或字母时才可点击确定
     *
     * @param charSequence
     * @param i
     * @param i2
     * @param i3
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String edit_run_median_device_value = add_remote_sn_dialog_edittext.getText().toString();
        // "ab12cd" is six letters or digits and enables OK; "ab-12c" fails the character check and
        // "ab12" fails the length, so both disable it. Character.isLetterOrDigit also accepts
        // non-ASCII letters and digits.
        if (edit_run_median_device_value.length() == SN_LENGTH && !checkIsContainOtherChar(edit_run_median_device_value)) {
            add_remote_sn_dialog_button.getOkButton().setEnabled(true);
        } else {
            add_remote_sn_dialog_button.getOkButton().setEnabled(false);
        }
    }

    /**
     * 检测里面的值是否全是数字或者字母
     *
     * @param charSequence
     * @return
     */
    private boolean checkIsContainOtherChar(CharSequence charSequence) {
        // Stops at the first character that is not a letter or digit and returns true; an empty
        // sequence returns false.
        boolean hasOtherChar = false;

        for (int i = 0; i < charSequence.length(); i++) {
            char c = charSequence.charAt(i);
            if (!Character.isLetterOrDigit(c)) {
                hasOtherChar = true;
                break;
            }
        }
        return hasOtherChar;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
