/*
 * Shows a dialog saying a permission was refused, and offers two ways out: end the app's process,
 * or open this app's system settings page. onCreate inflates the layout, then fills in the texts,
 * then attaches the click listener, in that order, because initData and initListener use the views
 * that initView looks up. The Context given to either constructor is kept for string lookups and
 * for starting the settings screen.
 */
package com.SelvoTro.initframe;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;

public class PermissionsResultDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mDialogTitle;
    private TextView mRefusePermission;
    private BaseButtonDialog mBtnOkOrCancel;

    public PermissionsResultDialog(Context context) {
        super(context);
        mContext = context;
    }

    public PermissionsResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This layout supplies the title text, the time text and the button bar that initView
        // finds by their ids.
        setContentView(R.layout.auto_backup_point_dialog);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        mDialogTitle = (TextView) findViewById(R.id.auto_backup_point_title);
        mRefusePermission = (TextView) findViewById(R.id.auto_backup_point_time);
        mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.auto_backup_point_button);
    }

    private void initData() {
        String appName = Strings.getString(R.string.app_name,mContext);
        // The app name is put into the refusal text as a format argument, so that string resource
        // should contain one placeholder.
        String strTitle = String.format(Strings.getString(R.string.Refuse_Permission_And_ExitApp_Point,mContext),appName);
        mDialogTitle.setText(strTitle);
        mDialogTitle.setTextSize(15);
        // The second text view is hidden, so only the title message shows above the buttons.
        mRefusePermission.setVisibility(View.GONE);
        // The cancel label is the exit text, a space, and then the app name.
        mBtnOkOrCancel.getCancelBtn().setText(Strings.getString(R.string.Refuse_Permission_And_ExitApp_Exit,mContext) + " "
                + Strings.getString(R.string.app_name,mContext));
        mBtnOkOrCancel.getOkButton().setText(Strings.getString(R.string.Refuse_Permission_And_GoTo_Setting,mContext));
    }

    private void initListener() {
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both ids come from the button bar, so the clicked view's id decides the action; a click
        // with any other id only dismisses the dialog.
        if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {
            // This kills the app's own process, so the app ends at once.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
            getAppDetailSettingIntent();
        }
        this.dismiss();
    }

    /**
     * 打开app当前的详情界面
     */
    private void getAppDetailSettingIntent() {
        Intent appIntent = new Intent();
        // NEW_TASK lets startActivity work when mContext is not an Activity.
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Build.VERSION.SDK_INT 获取android手机系统版本号
        if (Build.VERSION.SDK_INT >= 9) {
            appIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            appIntent.setAction(Intent.ACTION_VIEW);
            appIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            appIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
        }
        mContext.startActivity(appIntent);
    }

}
