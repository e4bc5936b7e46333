/*
 * Lets the user pick content categories on the phone (contacts, photos, videos, documents, music),
 * hands the picks to a presenter that copies them to a device, and reports progress and the
 * result. A status field moves from START_TRANSFER to TRANSFER to END_TRANSFER. initBtn sets the
 * button text from that status, and onBtnClick decides what a tap does. While the copy runs, the
 * presenter calls back into this view: onMigrationBackupItem when a category starts,
 * showMigrationInfo for each file, onMigrationFinished at the end, and deviceNoEnoughCapacity to
 * return to the selection screen. initView must run before initData, because initData uses the
 * list view and label that initView looks up.
 */
package com.SelvoTro.dataMigration.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dataMigration.MigrationStatus;
import com.SelvoTro.dataMigration.adapter.MigrationFinishAdapter;
import com.SelvoTro.dataMigration.adapter.MigrationFolderAdapter;
import com.SelvoTro.dataMigration.base.BaseMVPActivity;
import com.SelvoTro.dataMigration.contract.MigrationData2DeviceContract;
import com.SelvoTro.dataMigration.mode.bean.CurTransferInfo;
import com.SelvoTro.dataMigration.mode.bean.MigrationDetail;
import com.SelvoTro.dataMigration.presenter.MigrationData2DevicePresenter;
import com.SelvoTro.dataMigration.util.DialogUtils;
import com.SelvoTro.dataMigration.util.PathTransTool;
import com.SelvoTro.dataMigration.widget.JumpingBeans;
import com.bumptech.glide.Glide;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.TransferContentHandle;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.selectcontent.SelectContent;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The screen has three panels: the category list, the live detail view, and the finished summary.
 * Exactly one is visible, depending on the point in the flow.
 */
public class Phone2DeviceActivity extends BaseMVPActivity<MigrationData2DeviceContract.Presenter> implements MigrationData2DeviceContract.View {

    private Button btn;

    /**
     * Drives both the button label and the click action. It is reset to START_TRANSFER by initData
     * and deviceNoEnoughCapacity, and set to END_TRANSFER only by onMigrationFinished.
     */
    private MigrationStatus migrationStatus = MigrationStatus.START_TRANSFER;// 当前备份状态
    private RecyclerView migrationItemRecyclerView;// 备份项目列表
    private MigrationFolderAdapter migrationFolderAdapter;// 备份项目适配器
    /**
     * The position of each entry matters: startMigrationPhoneToDevice maps index 0 to 4 onto
     * content types, so reordering these entries would send the wrong categories.
     */
    private ArrayList<String> migrationItems = new ArrayList<>();// 备份项目数据
    private ProgressBar progressBar;// 进度条
    private TextView tv_fileName, tv_progress, tv_size, tv_migration_label;// 备份文件名，百分比进度
    private TextView tv_migration_finished, tv_migration_finished_date;
    private RecyclerView recyclerView;// 备份文件列表
    private LinearLayout migrationFinishedView;// 备份完成界面
    private ImageView iv_photo;
    /**
     * Before a transfer the folder view is shown. Once a transfer starts, the detail view replaces
     * it.
     */
    private View ll_migration_folder, migrationDetailView;// 备份项目视图和备份详情视图

    @Override
    public String setTitle() {
        return Strings.getString(R.string.Migration_Item_PhoneToDevice);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_phone_to_device;
    }

    @Override
    public void initView(Bundle bundle) {
        btn = (Button) findViewById(R.id.btn_start);
        migrationDetailView = findViewById(R.id.rl_migration_detail);
        ll_migration_folder = findViewById(R.id.ll_migration_folder);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        tv_fileName = (TextView) findViewById(R.id.tv_fileName);// 备份文件名
        tv_progress = (TextView) findViewById(R.id.tv_progress);// 备份百分比
        tv_title = (TextView) findViewById(R.id.tv_title);// 顶部标题
        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_migration_label = (TextView) findViewById(R.id.tv_migration_label);// 当前备份项目
        iv_photo = (ImageView) findViewById(R.id.iv_photo);/*图片文件的缩略图预览*/

        //备份完成页面
        migrationFinishedView = (LinearLayout) findViewById(R.id.ll_migration_to_device_finished);
        recyclerView = (RecyclerView) findViewById(R.id.rv_migration_to_device_finish_detail);// 完成详情列表
        migrationItemRecyclerView = (RecyclerView) findViewById(R.id.rv_migration_item);// 迁移项目列表
        tv_migration_finished = (TextView) findViewById(R.id.tv_migration_to_device_finished);// 完成提示语 msg
        tv_migration_finished_date = (TextView) findViewById(R.id.tv_migration_to_device_finished_date);// 完成的日期
        // The progress dialog built here is shown only after the user confirms a cancel, and is
        // dismissed in onMigrationFinished.
        progressDialog = DialogUtils.showProgressDialog(this, Strings.getString(R.string.Migration_Msg_CancelBackupIng));

        // Must come after btn is looked up. The status still holds its START_TRANSFER initial
        // value here, so the button shows the start label.
        initBtn();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        registerClickListener(btn);
    }

    @Override
    public void initData() {
        bindMVP();
        // Entries are added in the same index order that startMigrationPhoneToDevice expects:
        // contacts, photos, videos, documents, music.
        migrationItems.add(Strings.getString(R.string.FileMove_TypeContact_Message));
        migrationItems.add(Strings.getString(R.string.App_Label_Photos));
        migrationItems.add(Strings.getString(R.string.App_Label_Videos));
        migrationItems.add(Strings.getString(R.string.App_Label_Documents));
        migrationItems.add(Strings.getString(R.string.App_Label_Musics));

        migrationFolderAdapter = new MigrationFolderAdapter(migrationItems, this);
        migrationItemRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        migrationItemRecyclerView.setAdapter(migrationFolderAdapter);
        migrationStatus = MigrationStatus.START_TRANSFER;

        tv_migration_label.setText(Strings.getString(R.string.Migration_Msg_GetData));//在备份前的初始化状态.同步本机数据
        // Adds animated dots to the label while data is being gathered.
        JumpingBeans.with(tv_migration_label).appendJumpingDots().build();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_start:
                onBtnClick();
                break;
        }
    }

    @Override
    public MigrationData2DeviceContract.Presenter createPresenter() {
        return new MigrationData2DevicePresenter(this);
    }

    /**
     * 根据当前备份状态设置按钮文字
     */
    private void initBtn() {
        // There is no default branch, so an unlisted status leaves the button text as it was.
        switch (migrationStatus) {
            case START_TRANSFER:
                btn.setText(Strings.getString(R.string.Main_File_Move_Title));
                break;
            case TRANSFER:
                btn.setText(Strings.getString(R.string.Migration_Msg_Cancel));
                break;
            case END_TRANSFER:
                btn.setText(Strings.getString(R.string.Migration_Label_Finished));
                break;
        }
    }

    private void onBtnClick() {
        switch (migrationStatus) {
            case START_TRANSFER://在备份前的初始化状态
                startMigrationPhoneToDevice();
                break;
            case TRANSFER:
                // Keeps the cancel label in place while the confirm dialog is open.
                btn.setText(Strings.getString(R.string.Migration_Msg_Cancel));
                DialogUtils.showMsgDiaglog(this,
                        Strings.getString(R.string.Migration_Msg_ReadyToCancel),// 是否要中断备份？
                        null,
                        new DialogUtils.OnMsgDialogClickListener() {
                            @Override
                            public void onCancel() {// 取消
                                // Declining leaves the flag false, so a normal finish still
                                // reports success.
                                isCancel = false;
                            }

                            @Override
                            public void onSure() {// 确定
                                // onMigrationFinished reads this flag to choose between the
                                // cancelled message and the success message.
                                isCancel = true;
                                JumpingBeans.setJumpingDots(tv_migration_label, Strings.getString(R.string.Migration_Msg_CancelBackupIng));//正在取消备份
                                progressDialog.show();
                                // The progress dialog stays up until onMigrationFinished dismisses
                                // it.
                                presenter.cancelMigrationData();
                            }
                        }).show();
                break;
            case END_TRANSFER:
                finish();
                break;
        }
    }

    private void startMigrationPhoneToDevice() {
        // Clears earlier picks so that a second start, for example after deviceNoEnoughCapacity,
        // does not send duplicates.
        selectContents.clear();
        boolean hasCheck = false;
        for (int i = 0; i < migrationItems.size(); i++) {
            // The row index selects the content type. For example, if rows 1 and 3 are checked,
            // the list becomes [SCT_PHOTO, SCT_DOCUMENT], in row order.
            if (migrationFolderAdapter.checkMap.get(i)) {//如果选中该项目
                SelectContent selectContent = null;
                switch (i) {
                    case 0://联系人
                        selectContent = new SelectContent();
                        selectContent.setBSCType(SelectContentType.SCT_CONTACTS);
                        break;
                    case 1://图片
                        selectContent = new SelectContent();
                        selectContent.setBSCType(SelectContentType.SCT_PHOTO);
                        break;
                    case 2://视频
                        selectContent = new SelectContent();
                        selectContent.setBSCType(SelectContentType.SCT_VIDEO);
                        break;
                    case 3://文档
                        selectContent = new SelectContent();
                        selectContent.setBSCType(SelectContentType.SCT_DOCUMENT);
                        break;
                    case 4://声音
                        selectContent = new SelectContent();
                        selectContent.setBSCType(SelectContentType.SCT_MUSIC);
                        break;
                }
                selectContents.add(selectContent);
                hasCheck = true;
            }
        }
        // With nothing checked, only a toast appears, the status stays START_TRANSFER, and the
        // presenter is never called.
        if (!hasCheck) {
            showToast(Strings.getString(R.string.Migration_Msg_PleaseCheckLessOne));// 请至少选择一个备份项目
        } else {
            // The status changes and the button is relabelled before the panels are swapped, so a
            // tap during the transfer offers cancel instead of a second start.
            migrationStatus = MigrationStatus.TRANSFER;
            initBtn();
            ll_migration_folder.setVisibility(View.GONE);
            migrationDetailView.setVisibility(View.VISIBLE);
            tv_migration_label.setText(Strings.getString(R.string.Migration_Msg_GetData));
            JumpingBeans.with(tv_migration_label).appendJumpingDots().build();
            presenter.startMigrationData(selectContents);
        }
    }


    @Override
    public void showMigrationInfo(CurTransferInfo info) {
        // Wave animation on the file name is turned off before the null check, so it also stops
        // for updates that carry no task.
        JumpingBeans.with(tv_fileName).setIsWave(false);
        // An update without task info leaves the bar, counters and thumbnail showing their
        // previous values.
        if(info.transferTaskInfo==null){
            return;
        }
        String fileName = info.transferTaskInfo.getFileName();
        String fileFolder = info.transferTaskInfo.getFileFolder();
        int fileType = info.transferTaskInfo.getFileType();
        int progress = info.progress;
        int max = info.max;
        // progress is zero-based and position is one-based. For example, progress 4 with max 10
        // gives position 5, shows "(5/10)" and 50%.
        int position = progress + 1;// 当前任务是在队列的第几个
        progressBar.setMax(max);
        progressBar.setProgress(position);
        tv_size.setText("(" + position + "/" + max + ")");
        // Multiplying by 1.0f makes the division float, and the cast then truncates. For example,
        // 1 of 3 gives 0.333 × 100 = 33%.
        tv_progress.setText((int) (position / (max * 1.0f) * 100) + "%");
        // The name arrives encoded in URL form and is decoded before display.
        tv_fileName.setText(PathTransTool.getUTF8CodeInfoFromURL(fileName));
        LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "备份文件  fileName = " + fileName + "--fileFolder = " + fileFolder + "-( " + position + "/" + max + ") fileType = " + fileType);

        // 类型 2 为图片，显示缩略图
        if (fileType != 2) {
            iv_photo.setVisibility(View.GONE);
        } else {
            iv_photo.setVisibility(View.VISIBLE);
            // Built from the folder and the decoded name, the same way the displayed name is
            // decoded.
            String filePath = fileFolder + File.separator + PathTransTool.getUTF8CodeInfoFromURL(fileName);
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "加載圖片  filePath = " + filePath);
            // Using the current drawable as the placeholder keeps the previous thumbnail visible
            // while the new one loads. The fallback icon appears if loading fails.
            Glide.with(this).load(filePath).error(R.drawable.ic_explorerview_imagehumb).placeholder(iv_photo.getDrawable()).centerCrop().into(iv_photo);
        }
    }

    @Override
    public void onMigrationFinished(ArrayList<MigrationDetail> data) {
        // Runs for both a normal finish and a cancelled one, so the dialog opened on cancel is
        // always closed here.
        progressDialog.dismiss();
        migrationStatus = MigrationStatus.END_TRANSFER;
        initBtn();
        tv_migration_label.setText(Strings.getString(R.string.Migration_Msg_BackupFinished));/* 备份完成*/
        // The bar is forced to full whether the run completed or was cancelled.
        progressBar.setMax(100);
        progressBar.setProgress(100);
        migrationDetailView.setVisibility(View.GONE);
        migrationFinishedView.setVisibility(View.VISIBLE);
        // The summary list is built only from the data passed in, one adapter per finish.
        MigrationFinishAdapter finishAdapter = new MigrationFinishAdapter(data, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(finishAdapter);
        tv_migration_finished.setText(isCancel ? Strings.getString(R.string.Migration_Msg_CancelBackup)/*备份已取消*/ : Strings.getString(R.string.Migration_Msg_SuccessToDevice)/* 备份成功*/);
        // The pattern holds only the date, with no time of day.
        tv_migration_finished_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    /**
     * Filled by startMigrationPhoneToDevice and passed to the presenter as the list of categories
     * to copy.
     */
    List<SelectContent> selectContents = new ArrayList<>();

    @Override
    public void deviceNoEnoughCapacity() {
        // Returns to the state before the transfer: the start label, the category list visible,
        // and both the detail and summary panels hidden. The presenter is then told to cancel.
        migrationStatus = MigrationStatus.START_TRANSFER;
        initBtn();
        migrationDetailView.setVisibility(View.GONE);
        migrationFinishedView.setVisibility(View.GONE);
        ll_migration_folder.setVisibility(View.VISIBLE);
        presenter.cancelMigrationData();
    }

    @Override
    public void onMigrationBackupItem(int selectContentType) {
        // An unknown type changes neither the label nor the file name, but the dots and the bar
        // reset below still run.
        switch (selectContentType) {
            case TransferContentHandle.BH_STATUS_TRANSFER_CONTACT://联系人
                tv_migration_label.setText(Strings.getString(R.string.Migration_Label_Contacts));
                tv_fileName.setText("");
                break;
            case TransferContentHandle.BH_STATUS_TRANSFER_PHOTO:// 图片
                tv_migration_label.setText(Strings.getString(R.string.Migration_Label_Photos));//同步照片...
                tv_fileName.setText("");
                break;
            case TransferContentHandle.BH_STATUS_TRANSFER_MUSIC:// 音频
                tv_migration_label.setText(Strings.getString(R.string.Migration_Label_Musics));
                tv_fileName.setText("");
                break;
            case TransferContentHandle.BH_STATUS_TRANSFER_VEDIO:// 视频
                tv_migration_label.setText(Strings.getString(R.string.Migration_Label_Videos));//同步视频...
                tv_fileName.setText("");
                break;
            case TransferContentHandle.BH_STATUS_TRANSFER_DOCUMENT:// 文档
                tv_migration_label.setText(Strings.getString(R.string.Migration_Label_Documents));//同步文档...
                tv_fileName.setText("");
                break;
        }
        // Each new category starts the bar at 0 of 100 until showMigrationInfo sets the real
        // count.
        JumpingBeans.with(tv_migration_label).appendJumpingDots().build();
        progressBar.setMax(100);
        progressBar.setProgress(0);
    }

    /**
     * Opens this screen from any Activity, with no extras passed.
     */
    public static void startSelf(Activity context) {
        Intent intent = new Intent(context, Phone2DeviceActivity.class);
        context.startActivity(intent);
    }
}
