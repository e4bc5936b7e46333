/*
 * Deletes the device's migration data through DeleteMigrationPresenter and shows the progress for
 * each item. Deletion starts on every onResume. The single button cancels or restarts it, and its
 * label follows mMigrationStatus. When the presenter reports the end, a toast appears unless the
 * run was cancelled. After 500 ms the screen opens Phone2DeviceActivity (fromWhat 0, not
 * cancelled) or simply finishes. isCancel comes from the base class and links the button to the
 * finish handling.
 */
package com.SelvoTro.dataMigration.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dataMigration.MigrationStatus;
import com.SelvoTro.dataMigration.base.BaseMVPActivity;
import com.SelvoTro.dataMigration.contract.DeleteMigrationContract;
import com.SelvoTro.dataMigration.mode.bean.DeleteMigrationFileInfo;
import com.SelvoTro.dataMigration.presenter.DeleteMigrationPresenter;
import com.SelvoTro.dataMigration.widget.JumpingBeans;
import com.SelvoTro.newContactBackup.a_vcard.android.text.TextUtils;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

/**
 * 删除设备上的迁移数据并显示删除进度
 */
public class DeleteMigrationDataActivity extends BaseMVPActivity<DeleteMigrationPresenter> implements DeleteMigrationContract.View {

    /**
     * Extras key: 0 goes on to Phone2DeviceActivity after deleting, and 1 just closes the screen.
     */
    public static final String FROM_WHAT = "fromWhat";

    private int fromWhat = 0;//默认0，跳到push界面，1回到主界面
    private ProgressBar progressBar;
    private TextView tv_fileName;
    private TextView tv_progress;
    private TextView tv_size;
    private TextView tv_migration_label;
    private Button mButton;
    /**
     * Starts as DELETE because onResume begins deleting right away.
     */
    private MigrationStatus mMigrationStatus = MigrationStatus.DELETE;
    public static void startSelf(Activity act,Bundle bundle){
        Intent intent = new Intent(act, DeleteMigrationDataActivity.class);
        // Extras are copied only when a bundle is given, and both callers shown pass FROM_WHAT.
        if(null != bundle) {
            intent.putExtras(bundle);
        }
        act.startActivity(intent);
    }


    @Override
    public DeleteMigrationPresenter createPresenter() {
        return new DeleteMigrationPresenter(this);
    }

    @Override
    public String setTitle() {
        return Strings.getString(R.string.Migration_Item_DeleteData);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_fileName = (TextView) findViewById(R.id.tv_fileName);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_migration_label = (TextView) findViewById(R.id.tv_migration_label);
        mButton = (Button) findViewById(R.id.btn_start);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }



    @Override
    public void initEvent() {
        super.initEvent();
        registerClickListener(mButton);
    }

    @Override
    public void initData() {
        bindMVP();
        // A bundle without the key reads as 0.
        fromWhat = getIntent().getExtras().getInt(FROM_WHAT);
        mButton.setText(Strings.getString(R.string.App_Button_Cancel));
        tv_migration_label.setText(Strings.getString(R.string.Migration_Label_DeleteData));
        JumpingBeans.with(tv_migration_label)
                .appendJumpingDots()
                .build();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume resets the status and starts deleting again, including a return from the
        // background.
        mMigrationStatus = MigrationStatus.DELETE;
        presenter.startDeleteData();
        initBtn();
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_delete_migration;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mButton){
            // START_DELETE restarts and DELETE cancels. END_DELETE and the transfer stages do
            // nothing.
            switch (mMigrationStatus){
                case START_DELETE:
                    isCancel = false;
                    mMigrationStatus = MigrationStatus.DELETE;
                    initBtn();
                    presenter.startDeleteData();
                    break;
                case DELETE:
                    // Set before cancelling so that onDeleteDataFinished skips the toast and the
                    // move to Phone2DeviceActivity. The status stays DELETE until the presenter
                    // reports the end.
                    isCancel = true;
                    initBtn();
                    presenter.cancelDeleteData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDeleteDataFinished() {
        if(!isCancel) {
            showToast(Strings.getString(R.string.APP_Msg_DeleteFinished));
        }
        mMigrationStatus = MigrationStatus.END_DELETE;
        initBtn();
        // The 500 ms delay shows the "Finished" label briefly before the screen leaves.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fromWhat == 0&&!isCancel) {//0跳到Phone2Device界面，1回到主界面
                    Phone2DeviceActivity.startSelf(DeleteMigrationDataActivity.this);
                }
                finish();
            }
        },500);
    }

    private void initBtn() {
        // Maps the status to the button label, and other statuses leave the text unchanged.
        switch (mMigrationStatus){
            case START_DELETE:
                mButton.setText(Strings.getString(R.string.App_Label_Delete));
                break;
            case DELETE:
                mButton.setText(Strings.getString(R.string.App_Button_Cancel));
                break;
            case END_DELETE:
                mButton.setText(Strings.getString(R.string.Migration_Label_Finished));
                break;
        }
    }

    @Override
    public void showDeleteDataInfo(DeleteMigrationFileInfo deleteMigrationFileInfo) {
        // A null or empty file name is shown as blank.
        tv_fileName.setText(TextUtils.isEmpty(deleteMigrationFileInfo.curDeleteFileName)?"":deleteMigrationFileInfo.curDeleteFileName);
        progressBar.setMax(deleteMigrationFileInfo.max);
        progressBar.setProgress(deleteMigrationFileInfo.progress);
        // Float division, then truncation: progress 3 and max 8 give 37.5, shown as 37%.
        int percent = (int)(deleteMigrationFileInfo.progress/(float)deleteMigrationFileInfo.max*100);
        tv_progress.setText(percent+"%");

        LogWD.writeMsg(this,LogManagerWD.MODE_MIGRATION,new StringBuilder("deleteMigration Data Max = ").append(deleteMigrationFileInfo.max)
                .append(" progress = ").append(deleteMigrationFileInfo.progress)
                .append(" 进度 = ").append(percent).append("%  文件名 = ")
                .append(deleteMigrationFileInfo.curDeleteFileName).toString());
    }

    @Override
    public void onDeleteDataItem(String content) {
        // Each new item resets the bar to 0 of 100, clears the size and restarts the jumping dots
        // on the new label.
        tv_migration_label.setText(content);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        tv_size.setText("");
        tv_progress.setText("0%");
        JumpingBeans.with(tv_migration_label)
                .appendJumpingDots()
                .build();
    }
}
