/*
 * Runs the screen that copies chosen kinds of data from the connected device back to the phone, as
 * the view half of a presenter contract. The presenter first supplies the item labels for the
 * check list. During a run it reports each item type, each file's position and, at the end, the
 * per-item results, which the activity maps onto a progress bar, labels, a photo preview and a
 * results list. One migrationStatus value decides both the button text in initBtn and what a click
 * does in onBtnClick, so every change to it is followed by initBtn.
 */
package com.SelvoTro.dataMigration.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.SelvoTro.dataMigration.contract.MigrationData2PhoneContract;
import com.SelvoTro.dataMigration.mode.bean.CurTransferInfo;
import com.SelvoTro.dataMigration.mode.bean.MigrationDetail;
import com.SelvoTro.dataMigration.presenter.MigrationData2PhonePresenter;
import com.SelvoTro.dataMigration.util.DialogUtils;
import com.SelvoTro.dataMigration.util.PathTransTool;
import com.SelvoTro.dataMigration.widget.JumpingBeans;
import com.bumptech.glide.Glide;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.TransferContentHandle;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.selectcontent.SelectContent;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.TransferTaskInfo;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler.DeleteFileInstance;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Device2PhoneActivity extends BaseMVPActivity<MigrationData2PhoneContract.Presenter> implements MigrationData2PhoneContract.View {

    private Button btn;
    private ProgressBar progressBar;
    private TextView tv_fileName;
    private TextView tv_progress;
    private TextView tv_size;
    private TextView tv_migration_label;
    private ImageView iv_photo;
    private RecyclerView recyclerView;
    private MigrationFolderAdapter migrationFolderAdapter;
    private View migrationDetailView;
    private View ll_migration_folder;
    private TextView tv_folder_name;
    /**
     * Moved to TRANSFER by a start with at least one checked row, to END_TRANSFER by
     * onMigrationFinished, and back to START_TRANSFER by deviceNoEnoughCapacity.
     */
    private MigrationStatus migrationStatus = MigrationStatus.START_TRANSFER;//迁移状态(默认未开始)

    private LinearLayout migrationFinishedView;
    private RecyclerView rv_finished;
    private TextView tv_migration_finished;
    private TextView tv_migration_finished_date;

    /**
     * Holds the labels from the presenter; index i here is the same row as key i in the folder
     * adapter's checkMap.
     */
    private ArrayList<String> migrationItems = new ArrayList<>();
    private List<SelectContent> selectContentList = new ArrayList<>();
    /**
     * Five localized labels in the order contacts, photos, music, videos, documents;
     * startMigrationDeviceToPhone compares item text to these with equals, so a presenter label
     * gets a type only if its text is equal to one of them.
     */
    public String[] MigrationItemsStrings = {Strings.getString(R.string.FileMove_TypeContact_Message),
            Strings.getString(R.string.App_Label_Photos), Strings.getString(R.string.App_Label_Musics),
            Strings.getString(R.string.App_Label_Videos), Strings.getString(R.string.App_Label_Documents)};


    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showMigrationInfo(CurTransferInfo curTransferInfo) {
        // A report without a task object has nothing to show, so the update is skipped.
        TransferTaskInfo transferTaskInfo = curTransferInfo.transferTaskInfo;
        if (transferTaskInfo == null) {
            return;
        }
        String fileName = transferTaskInfo.getFileName();
        String fileFolder = transferTaskInfo.getFileFolder();
        int fileType = transferTaskInfo.getFileType();
        int max = curTransferInfo.max;
        int progress = curTransferInfo.progress;
        // progress arrives counting from zero; adding one counts the file now moving, e.g.
        // progress 4 with max 10 shows "(5/10)" and 5 / 10.0 * 100 = 50%.
        progress++;

        progressBar.setMax(max);
        progressBar.setProgress(progress);
        tv_size.setText("(" + progress + "/" + max + ")");
        tv_progress.setText((int) (progress / (max * 1.0f) * 100) + "%");
        // The file name is decoded before display, and the same decoded name is used to build the
        // preview path below.
        tv_fileName.setText(PathTransTool.getUTF8CodeInfoFromURL(fileName));

        LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "备份文件  fileName = " + fileName + "--fileFolder = " + fileFolder + "-( " + progress + "/" + max + ")"
                + " fileType = " + fileType);
        // 2 = picture
        if (fileType != 2) {
            iv_photo.setVisibility(View.GONE);
        } else {
            iv_photo.setVisibility(View.VISIBLE);
            // The preview is read from the migration photo directory plus the decoded name; the
            // current drawable is the placeholder, so the last picture stays until the new one
            // loads, and the thumbnail icon replaces it if loading fails.
            String localFilePath = AppPathInfo.getMigrationPhotoPath() + PathTransTool.getUTF8CodeInfoFromURL(fileName);
            Glide.with(Device2PhoneActivity.this)
                    .load(localFilePath)
                    .error(R.drawable.ic_explorerview_imagehumb)
                    .placeholder(iv_photo.getDrawable())
                    .centerCrop()
                    .into(iv_photo);
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "加载图片  filePath = " + localFilePath);
        }
    }


    @Override
    public void onMigrationFinished(ArrayList<MigrationDetail> migrationDetails) {
        // Closes the dialog that onSure opens while a cancel is pending, since the run ends
        // through this same callback.
        progressDialog.dismiss();
        migrationStatus = MigrationStatus.END_TRANSFER;
        initBtn();
        tv_migration_label.setText(Strings.getString(R.string.Migration_Msg_BackupFinished));
        // The bar is forced full whether the run ended normally or was cancelled.
        progressBar.setMax(100);
        progressBar.setProgress(100);
        ll_migration_folder.setVisibility(View.GONE);
        migrationDetailView.setVisibility(View.GONE);
        migrationFinishedView.setVisibility(View.VISIBLE);
        MigrationFinishAdapter adapter = new MigrationFinishAdapter(migrationDetails, Device2PhoneActivity.this);
        rv_finished.setLayoutManager(new LinearLayoutManager(Device2PhoneActivity.this));
        rv_finished.setAdapter(adapter);
        // isCancel, set by the cancel dialog, picks the cancelled or the success message over the
        // same result list.
        tv_migration_finished.setText(Strings.getString(isCancel ? R.string.Migration_Msg_CancelMigration : R.string.Migration_Msg_SuccessToPhone));
        tv_migration_finished_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    @Override
    public void onMigrationBackupItem(int fileType) {
        // 13 contacts, 14 photos, 16 music, 15 videos, 17 documents
        if (fileType == TransferContentHandle.BH_STATUS_TRANSFER_CONTACT) {
            tv_migration_label.setText(Strings.getString(R.string.Migration_Label_Contacts));
            tv_fileName.setText("");
        } else if (fileType == TransferContentHandle.BH_STATUS_TRANSFER_PHOTO) {
            tv_migration_label.setText(Strings.getString(R.string.Migration_Label_Photos));
            tv_fileName.setText("");
        } else if (fileType == TransferContentHandle.BH_STATUS_TRANSFER_MUSIC) {
            tv_migration_label.setText(Strings.getString(R.string.Migration_Label_Musics));
            tv_fileName.setText("");
        } else if (fileType == TransferContentHandle.BH_STATUS_TRANSFER_VEDIO) {
            tv_migration_label.setText(Strings.getString(R.string.Migration_Label_Videos));
            tv_fileName.setText("");
        } else if (fileType == TransferContentHandle.BH_STATUS_TRANSFER_DOCUMENT) {
            tv_migration_label.setText(Strings.getString(R.string.Migration_Label_Documents));
            tv_fileName.setText("");
        }
        // Each new item type restarts the bar at 0 of 100 until showMigrationInfo sets that item's
        // real file count.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // Adds animated dots after the new label while the item is in progress.
        com.SelvoTro.dataMigration.widget.JumpingBeans.with(tv_migration_label).appendJumpingDots().build();
    }

    @Override
    public void deviceNoEnoughCapacity() {
        //空间不足,重新备份
        showToast(Strings.getString(R.string.Migration_Msg_NoCapacity));
        // Going back to START_TRANSFER with the folder list shown lets the user pick items and
        // start again; the presenter is then asked to stop the current run.
        migrationStatus = MigrationStatus.START_TRANSFER;
        initBtn();
        migrationDetailView.setVisibility(View.GONE);
        ll_migration_folder.setVisibility(View.VISIBLE);
        presenter.cancelMigrationData();
    }

    @Override
    public void showMigrationItems(ArrayList<String> migrationItems) {
        // Copies into the field list rather than keeping the caller's list, because that field
        // list is what the adapter and startMigrationDeviceToPhone read.
        this.migrationItems.clear();
        this.migrationItems.addAll(migrationItems);
        LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "startMigrationDeviceToPhone1 -- showMigrationItems = " + this.migrationItems.size() + "---" + migrationItems.size());
        // The adapter is built and attached through runOnUiThread, which runs it on the main
        // thread where views may be changed; the copy above runs on the calling thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //更新界面
                migrationFolderAdapter = new MigrationFolderAdapter(Device2PhoneActivity.this.migrationItems, Device2PhoneActivity.this);
                recyclerView.setLayoutManager(new LinearLayoutManager(Device2PhoneActivity.this));
                recyclerView.setAdapter(migrationFolderAdapter);
            }
        });
    }


    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void startSelf(Activity activity) {
        Intent mIntent = new Intent(activity, Device2PhoneActivity.class);
        activity.startActivity(mIntent);
    }


    @Override
    public String setTitle() {
        return Strings.getString(R.string.Migration_Item_DeviceToPhone);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // tv_title and progressDialog are inherited fields, set up here for the base screen.
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(Strings.getString(R.string.Main_File_Move_Title));
        btn = (Button) findViewById(R.id.btn_start);
        migrationDetailView = findViewById(R.id.rl_migration_detail);
        ll_migration_folder = findViewById(R.id.ll_migration_folder);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_fileName = (TextView) findViewById(R.id.tv_fileName);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_folder_name = (TextView) findViewById(R.id.tv_folder_name);
        tv_migration_label = (TextView) findViewById(R.id.tv_migration_label);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        recyclerView = (RecyclerView) findViewById(R.id.rv_migration_item);

        migrationFinishedView = (LinearLayout) findViewById(R.id.ll_migration_to_device_finished);
        rv_finished = (RecyclerView) findViewById(R.id.rv_migration_to_device_finish_detail);
        tv_migration_finished = (TextView) findViewById(R.id.tv_migration_to_device_finished);
        tv_migration_finished_date = (TextView) findViewById(R.id.tv_migration_to_device_finished_date);
        // The cancel-progress dialog is made once here; onSure shows it and onMigrationFinished
        // dismisses it.
        progressDialog = DialogUtils.showProgressDialog(this, Strings.getString(R.string.Migration_Msg_CancelMigrationIng));
        // Sets the button text for the starting status.
        initBtn();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        registerClickListener(btn);
    }

    @Override
    public void initData() {
        // bindMVP must come first because the presenter is called on the next line.
        bindMVP();
        presenter.initMigrationItems();//初始化备份项
        migrationStatus = MigrationStatus.START_TRANSFER;
        // If the migration folder already holds files, its name is shown above the item list; an
        // empty result leaves the label as it was.
        String folder = DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().isExistFileInMigrationDir();
        if (!TextUtils.isEmpty(folder)) {
            tv_folder_name.setText(folder);
        }
        tv_migration_label.setText(Strings.getString(R.string.Migration_Msg_GetData));
        com.SelvoTro.dataMigration.widget.JumpingBeans.with(tv_migration_label).appendJumpingDots().build();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_start) {
            onBtnClick();
        }
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_device_to_phone;
    }

    @Override
    public MigrationData2PhoneContract.Presenter createPresenter() {
        return new MigrationData2PhonePresenter(this);
    }

    /**
     * 初始化按钮名称和功能
     */
    private void initBtn() {
        // Maps each status to the button label; onBtnClick uses the same status to pick the
        // action.
        switch (migrationStatus) {
            case START_TRANSFER:
                btn.setText(Strings.getString(R.string.Main_File_Move_Title));
                break;
            case TRANSFER:
                btn.setText(Strings.getString(R.string.App_Button_Cancel));
                break;
            case END_TRANSFER:
                btn.setText(Strings.getString(R.string.Migration_Label_Finished));
                break;
            default:
                break;
        }
    }

    /**
     * 按钮点击事件
     */
    private void onBtnClick() {
        switch (migrationStatus) {
            case START_TRANSFER:
                // A start is allowed only while the device is online; otherwise status stays
                // START_TRANSFER.
                if (RegistDeviceUserInfoInStance.isDeviceOnline()) {
                    startMigrationDeviceToPhone();
                } else {
                    //没有连接硬件
                    showToast(Strings.getString(R.string.APP_Msg_DeviceDisconnect));
                }
                break;
            case TRANSFER:
                //开始取消迁移弹窗
                btn.setText(Strings.getString(R.string.Migration_Msg_Cancel));
                DialogUtils.showMsgDiaglog(this, Strings.getString(R.string.Migration_Msg_ReadyToCancel), null, new DialogUtils.OnMsgDialogClickListener() {
                    @Override
                    public void onCancel() {
                        //取消取消任务
                        isCancel = false;
                    }

                    @Override
                    public void onSure() {
                        //确定取消任务
                        isCancel = true;
                        JumpingBeans.setJumpingDots(Device2PhoneActivity.this.tv_migration_label, Strings.getString(R.string.Migration_Msg_CancelMigrationIng));
                        // The progress dialog stays up until the presenter's finish report reaches
                        // onMigrationFinished.
                        progressDialog.show();
                        presenter.cancelMigrationData();
                    }
                }).show();
                break;
            case END_TRANSFER:
                //结束本界面
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Builds one SelectContent per checked row, in list order, and starts a run only if at least
     * one row is checked. It reads migrationFolderAdapter.checkMap, so showMigrationItems must
     * already have built the adapter.
     */
    protected void startMigrationDeviceToPhone() {
        LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "startMigrationDeviceToPhone2 -- migrationItems = " + migrationItems.size());
        selectContentList = new ArrayList<>();
        for (int i = 0; i < migrationItems.size(); i++) {
            if (migrationFolderAdapter.checkMap.get(i)) {
                String items = migrationItems.get(i);
                LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "startMigrationDeviceToPhone -- items = " + items);
                SelectContent selectContent = new SelectContent();
                // A label equal to none of the five texts still adds a SelectContent, with no type
                // set.
                if (items.equals(MigrationItemsStrings[0])) {
                    selectContent.setBSCType(SelectContentType.SCT_CONTACTS);
                }
                if (items.equals(MigrationItemsStrings[1])) {
                    selectContent.setBSCType(SelectContentType.SCT_PHOTO);
                }
                if (items.equals(MigrationItemsStrings[2])) {
                    selectContent.setBSCType(SelectContentType.SCT_MUSIC);
                }
                if (items.equals(MigrationItemsStrings[3])) {
                    selectContent.setBSCType(SelectContentType.SCT_VIDEO);
                }
                if (items.equals(MigrationItemsStrings[4])) {
                    selectContent.setBSCType(SelectContentType.SCT_DOCUMENT);
                }
                // selectContentList is rebuilt on every start, so starting again on this screen
                // does not add to the selections from the earlier run.
                selectContentList.add(selectContent);
            }
        }

        // With nothing checked, status stays START_TRANSFER and only a toast asks for at least one
        // item.
        if (selectContentList.size() > 0) {
            migrationStatus = MigrationStatus.TRANSFER;
            ll_migration_folder.setVisibility(View.GONE);
            migrationDetailView.setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);
            initBtn();
            // The status and views switch to the running layout before the presenter starts, so
            // its first reports land on the visible detail view.
            presenter.startMigrationData(selectContentList);
        } else {
            showToast(Strings.getString(R.string.Migration_Msg_PleaseCheckLessOne));
        }
    }


}
