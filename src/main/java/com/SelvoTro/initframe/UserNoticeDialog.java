/*
 * Shows a first-start notice built entirely in code: a title, a tappable privacy-policy line and
 * an OK/Cancel button bar. The back key and outside taps are disabled, so the dialog closes only
 * through its buttons. OK dismisses it and reports acceptance through the handler given to the
 * constructor. Cancel dismisses it and finishes the hosting activity. All three views send their
 * taps to onClick on this same instance.
 */
package com.SelvoTro.initframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;

import com.SelvoTro.setting.SettingPrivacyActivity;

/**
 * The notice shown at the first start: the privacy policy (a tap on its line opens it). OK posts
 * message 125 to the start screen's handler, which goes on to the permission check; Cancel leaves
 * the app.
 */
public class UserNoticeDialog extends Dialog implements View.OnClickListener {

    /**
     * Whoever handles mHandler's messages must compare msg.what against this value, so changing it
     * means changing that handler too.
     */
    public static final int MESSAGE_USER_NOTICE_ACCEPTED = 125;

    private final Context mContext;
    private final Handler mHandler;
    private BaseButtonDialog mBtnOkOrCancel;
    private TextView mPrivacyText;

    public UserNoticeDialog(Context context, Handler handler) {
        super(context, R.style.wdDialog);
        mContext = context;
        mHandler = handler;
        // With the next line, this leaves the OK and Cancel buttons as the only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at density 2.0 the padding is 32 px.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(mContext);
        title.setText(Strings.getString(R.string.app_name, mContext));
        title.setTextSize(18);
        content.addView(title);
        mPrivacyText = new TextView(mContext);
        mPrivacyText.setText(Strings.getString(R.string.Settings_Label_A_PrivacyPolicy, mContext));
        mPrivacyText.setPadding(0, padding, 0, padding);
        mPrivacyText.setOnClickListener(this);
        content.addView(mPrivacyText);
        mBtnOkOrCancel = new BaseButtonDialog(mContext);
        mBtnOkOrCancel.setBtnOnClickListener(this);
        content.addView(mBtnOkOrCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    @Override
    public void onClick(View v) {
        // The privacy line is matched by reference and the buttons by id; the dialog stays open
        // while the policy activity is shown.
        if (v == mPrivacyText) {
            mContext.startActivity(new Intent(mContext, SettingPrivacyActivity.class));
        } else if (v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
            dismiss();
            // The message carries no data; its receiver sees only the what value 125.
            mHandler.sendEmptyMessage(MESSAGE_USER_NOTICE_ACCEPTED);
        } else if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {
            dismiss();
            // Only an Activity context can be finished; with any other context, Cancel just closes
            // the dialog.
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }
}
