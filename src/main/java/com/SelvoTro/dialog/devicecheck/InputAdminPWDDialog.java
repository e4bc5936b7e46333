/*
 * Shows a password field under a title and an optional error line, inflated from dialog_input_pwd
 * with a BaseButtonDialog for OK and Cancel. setErrorCode clears the field and shows the code's
 * message; an error code of 0 hides the line. OK builds a register request for the current
 * registered device with the user admin and the typed password, closes the dialog and hands the
 * request to MainFrameHandleInstance. When there is no current device, OK behaves like Cancel.
 */
package com.SelvoTro.dialog.devicecheck;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.GetRecErrorInfo;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;

/**
 * Asks for the admin password of the device whose login just failed (error code shown above the
 * field) and logs in again as admin with it. Cancel, Back or a touch outside tell the caller.
 */
public class InputAdminPWDDialog extends Dialog {

    /**
     * Told when the dialog is closed without logging in.
     */
    public interface IDialogIsDismiss {
        void dialogDismiss();
    }

    private Context mContext;
    private IDialogIsDismiss mIDialogIsDismiss;
    /**
     * Stays 0 until setErrorCode is called, and 0 keeps the error line hidden.
     */
    private int mErrorCode;

    private TextView titleTV;
    private TextView errorTipTV;
    private EditText pwdET;
    private BaseButtonDialog baseBtn;

    public InputAdminPWDDialog(Context context, IDialogIsDismiss iDialogIsDismiss) {
        super(context, R.style.wdDialog);
        mContext = context;
        mIDialogIsDismiss = iDialogIsDismiss;
        initView();
        // setComponentValue uses the views found by initView, so it must run after it.
        setComponentValue();
    }

    private void initView() {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_input_pwd, null));
        titleTV = findViewById(R.id.tv_inputPwd_title);
        errorTipTV = findViewById(R.id.tv_inputPwd_errorTip);
        pwdET = findViewById(R.id.et_inputPwd_content);
        baseBtn = findViewById(R.id.bbd_inputPwd_baseBtn);
        baseBtn.setBtnOnClickListener(btnClick);
    }

    /**
     * The texts in the language chosen now.
     */
    public void setComponentValue() {
        titleTV.setText(Strings.getString(R.string.Login_MSG_User_Pwd, mContext));
        pwdET.setHint(Strings.getString(R.string.Settings_Label_Mod_PassWord_Filed_Placeholder, mContext));
        baseBtn.setViewText();
        // Reapplies the error text as well, so a language change also updates the error message.
        showErrorTip();
    }

    /**
     * The login error that opened the dialog (20104030 wrong password, 20104033 no permission).
     */
    public void setErrorCode(int errorCode) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setErrorCode() errorCode = " + errorCode);
        mErrorCode = errorCode;
        // Clears the last attempt so a retry starts with an empty field.
        pwdET.setText("");
        showErrorTip();
    }

    private void showErrorTip() {
        if (mErrorCode == 0) {
            errorTipTV.setVisibility(View.GONE);
        } else {
            errorTipTV.setVisibility(View.VISIBLE);
            errorTipTV.setText(GetRecErrorInfo.getErrorString(mContext, mErrorCode));
        }
    }

    private View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == baseBtn.getBaseDialogOKbtn()) {
                loginWithInputPwd();
            } else if (v.getId() == baseBtn.getBaseDialogCancelbtn()) {
                // dismiss does not call this interface, so the listener is told explicitly before
                // closing.
                mIDialogIsDismiss.dialogDismiss();
                dismiss();
            }
        }
    };

    /**
     * Logs in as admin with the typed password to the device of the failed login.
     */
    private void loginWithInputPwd() {
        RegistDeviceUserInfo curInfo = MainFrameHandleInstance.getInstance().getDeviceRegHandle().getCurRegDevUserInfo();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "loginWithInputPwd() curInfo = " + curInfo);
        // With no current registered device there is nothing to log in to, so this is handled like
        // Cancel.
        if (curInfo == null) {
            mIDialogIsDismiss.dialogDismiss();
            dismiss();
            return;
        }
        DeviceInfoBean deviceInfo = curInfo.getDeviceInfoBean();
        RegisterDeviceInfoBean info = new RegisterDeviceInfoBean();
        // The user name is always admin; only the password comes from the field. Device id, IP,
        // name and SSID are copied from the device of the current registration.
        info.setUserName("admin");
        info.setUserPwd(pwdET.getText().toString());
        info.setDevID(deviceInfo.getDeviceSN());
        info.setDevIP(deviceInfo.getDeviceIP());
        info.setmDevName(deviceInfo.getDeviceName());
        info.setDevSSID(deviceInfo.getDeviceSSID());
        // setRemb(false) and status 1 are fixed for every attempt made from this dialog.
        info.setRemb(false);
        info.setRegStatus(1);
        // The dialog closes before the login starts; nothing here waits for the result.
        dismiss();
        MainFrameHandleInstance.getInstance().registerDeviceHandleWithInput(info);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener is told about every outside touch. super then closes the dialog only if
        // cancelling on an outside touch is enabled.
        if (isOutOfBounds(getContext(), event)) {
            mIDialogIsDismiss.dialogDismiss();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The listener is told on key down, before super. The platform's Back handling closes
            // the dialog afterwards, and only if it is cancelable.
            mIDialogIsDismiss.dialogDismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // Coordinates are relative to the dialog window, so negative values lie left of or above
        // it. The touch slop adds a margin: with a slop of 16, x = -10 still counts as inside and
        // x = -20 as outside.
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
