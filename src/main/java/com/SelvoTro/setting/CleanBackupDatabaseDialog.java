/*
 * A bottom-anchored confirmation dialog for clearing backup records. Cancel only dismisses it. OK
 * dismisses it, takes the device serial from one of two sources chosen by
 * FunctionSwitch.TRANSFER_CURRENT_WAY, and reads the saved backup path. It then deletes the
 * matching records through PhoneBackupSqlManager and sends empty message 0 to the Handler given at
 * construction.
 */
package com.SelvoTro.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newphonebackup.database.PhoneBackupSqlManager;
import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class CleanBackupDatabaseDialog extends Dialog implements View.OnClickListener {
    private Context context;
    //确认清空备份按钮
    private TextView mOkBtnTv;
    //清空列表提示文字
    private TextView mDesTv;
    //取消按钮
    private TextView mCanceltn;
    private Handler handler;
    private SpUtils spUtils;

    /**
     * Leaves context, handler and spUtils unset, yet initViiew and onClick read them; the
     * three-argument constructor is the one that fills them.
     */
    public CleanBackupDatabaseDialog(Context context) {
        super(context);
    }

    /**
     * @param context
     * @param theme   对话框主题
     */
    public CleanBackupDatabaseDialog(Context context, int theme, Handler handler) {
        super(context, theme);
        this.context = context;
        this.handler = handler;
        this.spUtils = new SpUtils(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_cleanbackup_database);
        // Bottom gravity, zero decor padding and full width together lay the dialog out as a
        // full-width sheet at the screen bottom.
        this.getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//布局大小
        // Views must be found before initClickListener attaches listeners to them.
        initViiew();
        initClickListener();
    }

    private void initViiew() {
        mOkBtnTv = (TextView) findViewById(R.id.clean_databace_okbtn);
        mDesTv = (TextView) findViewById(R.id.formaat_ustorage_describe);
        mCanceltn = (TextView) findViewById(R.id.clean_databace_cancelbtn);

        mOkBtnTv.setText(Strings.getString(R.string.Settings_Label_Backup_CleanBackList, context));
        mCanceltn.setText(Strings.getString(R.string.App_Button_Cancel, context));
        mDesTv.setText(Strings.getString(R.string.Settings_Label_Backup_CleanBackListMessage, context));
    }

    private void initClickListener() {
        mOkBtnTv.setOnClickListener(this);
        mCanceltn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_databace_cancelbtn:
                dismiss();
                break;
            case R.id.clean_databace_okbtn:
                // Dismissing first hides the dialog before the deletion and the handler message
                // run.
                dismiss();
                String deviceId = "";
                // A value of 1 reads the serial from the registered user's device info; any other
                // value asks UStorageDeviceCommandAPI.
                if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
                    deviceId = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
                } else {
                    deviceId = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
                }
                // Records are matched by the value stored under "DEFAULT_BACKUP_PATH", falling
                // back to an empty string when nothing is stored.
                String backupUsername = spUtils.getString("DEFAULT_BACKUP_PATH", "");
                PhoneBackupSqlManager.getInstance().deleteBackupRecord(deviceId, backupUsername);
                // Message 0 tells the owner the deletion call has returned; handler must be
                // non-null here.
                handler.sendEmptyMessage(0);
                break;
        }
    }
}
