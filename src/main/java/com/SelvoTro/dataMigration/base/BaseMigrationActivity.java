/*
 * Base for migration screens. It keeps the user from leaving while a migration or delete job runs,
 * and it closes the screen when a device-status broadcast reports status 2. init registers the
 * receiver and onDestroy unregisters it, so init must have run before the activity is destroyed.
 * Both system back and the toolbar back icon go through checkIsCanFinish.
 */
package com.SelvoTro.dataMigration.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newCamera.activity.BaseActivity;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.dataMigration.migration.todevice.MigrationHandlerInstance;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler.DeleteFileInstance;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.MigToPhoneHandlerInstance;
import valsadex.BasicHandleRelated.application.WDApplication;

public abstract class BaseMigrationActivity extends BaseActivity {
    protected Dialog progressDialog;

    protected boolean isCancel = false;

    @Override
    public void init() {
        registerReceiver();
    }

    @Override
    public void initEvent() {
        setIvBack();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so system back never closes the screen directly; checkIsCanFinish
        // decides.
        checkIsCanFinish();
    }

    @Override
    public void onBackIconClick(View view) {
        super.onBackIconClick(view);
        // After the base handling, the toolbar back icon goes through the same guard as system
        // back.
        checkIsCanFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(deviceStatusBroadcastReceiver);
    }

    private void checkIsCanFinish() {
        // A migration in either direction is checked first; for example, with both a migration and
        // a delete running, only the migration message is shown and the screen stays open.
        if (MigrationHandlerInstance.getInstance().ismIsBeginWorkThread() || MigToPhoneHandlerInstance.getInstance().ismIsBeginWorkThread()) {
            showToast(Strings.getString(R.string.Migration_Msg_MigrationDataCannotFinish));
        } else if (DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().ismIsBeginWorkThread()) {
            showToast(Strings.getString(R.string.Migration_Msg_DeleteDataCannotFinish));
        } else {
            finish();
        }
    }

    /**
     * 设备状态监听,状态为2时停止正在进行的迁移和删除并关闭界面
     */
    BroadcastReceiver deviceStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Only this action is registered, so this test screens out any other intent.
            if (action.equals("DeviceStatusChangeNotifyReflash")) {
                // A missing extra reads as 0, which does not trigger the shutdown.
                int status = intent.getIntExtra("DeviceStatus", 0);
                if (2 == status) {
                    if (MigrationHandlerInstance.getInstance().ismIsBeginWorkThread()) {
                        MigrationHandlerInstance.getInstance().getMigrationContentHandler().endTransferFileHandler();
                    }
                    if (DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().ismIsBeginWorkThread()) {
                        DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().cancelDeleteFile();
                    }
                    // The to-phone handler is the only one whose content handler is null-checked
                    // before its running flag is read.
                    if (MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler() != null) {
                        if (MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().ismIsBeginWorkThread()) {
                            MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().endTransferFileHandler();
                        }
                    }

                    // The screen is finished whether or not any job was running when status 2
                    // arrived.
                    finish();

                }
            }
        }
    };

    protected void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DeviceStatusChangeNotifyReflash");
        // From API 33 the not-exported flag is passed, and below that this app's own signature
        // permission is required, so broadcasts from outside the app are not received.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(deviceStatusBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(deviceStatusBroadcastReceiver, intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }


}
