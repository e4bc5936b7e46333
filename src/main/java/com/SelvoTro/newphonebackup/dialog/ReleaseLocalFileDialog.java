/*
 * A confirmation dialog for releasing local photo files. It reuses the rename layout with the edit
 * row and title hidden, and shows the warning text in the description label. OK sends message 3 to
 * the caller's handler and then dismisses; Cancel only dismisses.
 */
package com.SelvoTro.newphonebackup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;

/**
 *  释放本地文件弹出框
 *
 */

public class ReleaseLocalFileDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mEditCameraLayout;
    private TextView mCreatTitle;
    private BaseButtonDialog mBtnOkOrCancel;
    /**
     * The caller's handler, which receives message 3 when the user confirms.
     */
    private Handler mHandler;

    private TextView mDesc;


    public ReleaseLocalFileDialog(Context context) {
        super(context);
    }

    public ReleaseLocalFileDialog(Context context, int theme,Handler mHandler) {
        super(context, theme);
        this.mContext = context;
        this.mHandler = mHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rename_camera_list);
        Window dialogWindow = getWindow();
        initView();
        initListener();

    }

    private void initView() {
        mCreatTitle = (TextView) findViewById(R.id.creat_music_dialog_title);
        mEditCameraLayout = (LinearLayout) findViewById(R.id.ll_rename_camera_dialog_edit);
        // The length-limit label from the rename layout is used here to show the cleanup warning.
        mDesc = (TextView)findViewById(R.id.renamefile_label_limit_length);
        mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.creat_group_button);
        mCreatTitle.setText(Strings.getString(R.string.PhotoBackup_Clean_LocalPhotoTitle, mContext));
        mCreatTitle.setVisibility(View.GONE);
        mDesc.setText(Strings.getString(R.string.PhotoBackup_Clean_LocalPhotoWaring, mContext));

        // The name input row is hidden because this dialog takes no text.
        mEditCameraLayout.setVisibility(View.GONE);
    }



    private void initListener() {
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {
            dismiss();
        } else if (v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
            // Message 3 is sent before dismiss; the release itself is done by whoever handles that
            // message.
            mHandler.sendEmptyMessage(3);
            dismiss();
        }
    }

}
