/*
 * Shows the end-of-backup dialog, whose title reads either a cancelled or a finished message
 * depending on isCancel, with one OK button that dismisses it. onCreate inflates the layout, then
 * binds the views, fills them and wires the click listener, in that order, because each step uses
 * what the step before it set up. Filling the views also updates shared singletons: it marks the
 * result as shown, clears the stored auto-backup dialog and sets the get-data flag. When the
 * screen is off, it also posts a notification.
 */
package com.SelvoTro.newphonebackup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newphonebackup.utils.StartBackupClassDataAllUtil;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class ResultPointDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mDialogTitle,mSuccTitle,mSuccResult,mErrorTitle,mErrorResult;
    private ColorTextView mEnsure;
    private int succNum,errNum;
    private boolean isCancel;

    /**
     * Leaves mContext null, both counts at 0 and isCancel false; only the five-argument
     * constructor sets them.
     */
    public ResultPointDialog(Context context) {
        super(context);
    }

    /**
     * 构造函数
     * @param context           上下文
     * @param theme             主题
     * @param succNum           成功
     * @param errNum            失败
     * @param isCancel          是否取消
     */
    public ResultPointDialog(Context context, int theme, int succNum,int errNum,boolean isCancel) {
        super(context, theme);
        this.mContext = context;
        this.succNum = succNum;
        this.errNum = errNum;
        this.isCancel = isCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches this content view
        // and would return null without it.
        setContentView(R.layout.result_point_dialog);

        initView();
        initData();
        initListener();
    }


    /**
     * 初始化View
     */
    private void initView() {
        mDialogTitle = (TextView) findViewById(R.id.phone_backup_dialog_title);
        mSuccTitle = (TextView) findViewById(R.id.phone_backup_succ_title);
        mSuccResult = (TextView) findViewById(R.id.phone_backup_succ_result);
        mErrorTitle = (TextView) findViewById(R.id.phone_backup_error_title);
        mErrorResult = (TextView) findViewById(R.id.phone_backup_error_result);
        mEnsure = (ColorTextView) findViewById(R.id.phone_backup_result);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (isCancel) {
            mDialogTitle.setText(Strings.getString(R.string.PhotoBackup_Uploading_Cancel,mContext));
        } else{
            mDialogTitle.setText(Strings.getString(R.string.Backup_MSG_Backup_Finish,mContext));
        }
        mSuccTitle.setText(Strings.getString(R.string.Transfer_Label_Transfer_Complete, mContext) + " :");
        // Both counts are written into their views, but all four count views are hidden with GONE,
        // so only the title and the OK button are visible.
        mSuccTitle.setVisibility(View.GONE);
        mSuccResult.setText(" " + succNum);
        mSuccResult.setVisibility(View.GONE);
        mErrorTitle.setText(Strings.getString(R.string.Transfer_Label_Transfer_Error, mContext)+" :");
        mErrorTitle.setVisibility(View.GONE);
        mErrorResult.setText(" "+errNum);
        mErrorResult.setVisibility(View.GONE);

        mEnsure.setText(Strings.getString(R.string.App_Button_OK, mContext));

        // These singleton updates run when the dialog is created, not when it is dismissed, so the
        // shared state changes as soon as the dialog appears, even if OK is never pressed.
        StartBackupClassDataAllUtil.getInstance().setShowresult(true);
        RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(null);
        RegistDeviceUserInfoInStance.getInstance().setGetData(true);
        // The notification is sent only if the screen is off at creation time; a dialog created
        // while the screen is on posts none.
        if (UtilTools.isScreenOFF()) {
            UtilTools.sendNotification(mContext, null, Strings.getString(R.string.PhotoBackup_Baground_Notice, mContext),
                    Strings.getString(R.string.PhotoBackup_Baground_Finish, mContext));
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // mEnsure is the only view given this listener, so onClick dismisses without checking
        // which view was clicked.
        mEnsure.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        dismiss();
    }
}
