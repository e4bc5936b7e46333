/*
 * Shows the three migration steps and sends each tap to the presenter or to the delete check. On
 * start it asks the device for the user's directory list. The reply in recallHandleSuccess picks a
 * root directory and writes it into the static TransferPathInfo.app_OTGROOTDIR, which other code
 * shares; in wifi mode it also sets DeleteMigrationFileBasic.mGetMigrationRootDir. Taps are
 * ignored until that reply has been handled, and a failed request is sent again. Deleting first
 * checks that a migration folder exists, either locally (OTG) or through a folder-list reply
 * (wifi), and on confirmation opens DeleteMigrationDataActivity.
 */
package com.SelvoTro.dataMigration.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dataMigration.adapter.StepAdapter;
import com.SelvoTro.dataMigration.base.BaseMVPActivity;
import com.SelvoTro.dataMigration.contract.DataMigrationContract;
import com.SelvoTro.dataMigration.mode.bean.MigrationStep;
import com.SelvoTro.dataMigration.presenter.DataMigrationPresenter;
import com.SelvoTro.dataMigration.util.DialogUtils;
import com.SelvoTro.newContactBackup.a_vcard.android.text.TextUtils;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler.DeleteMigrationFileBasic;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.List;

/**
 *  数据迁移界面：手机到设备、设备到手机、删除设备上的迁移数据
 */
public class DataMigrationActivity extends BaseMVPActivity<DataMigrationContract.Presenter> implements DataMigrationContract.View,IRecallHandle {

    /**
     * Set by the steps list that the presenter supplies.
     */
    private RecyclerView recyclerView;
    /**
     * Created in showMigrationItem, and initEvent sets its click listener on it, so the adapter
     * must exist by the time initEvent runs.
     */
    private StepAdapter stepAdapter;
    /**
     * Copied from FunctionSwitch: 1 selects the wifi (server) paths below, and any other value
     * selects the OTG paths.
     */
    public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;

    @Override
    public String setTitle() {
        return Strings.getString(R.string.Main_File_Move_Title);
    }

    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpwifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.rl_migration_step);
        // progressView and tv_title are not declared here, so they are fields of BaseMVPActivity.
        progressView = findViewById(R.id.ll_progressView);
        tv_title = (TextView) findViewById(R.id.tv_title);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        stepAdapter.setOnItemClickListener(new StepAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap does nothing until the presenter is bound and the directory reply has been
                // handled, so no step runs before the root directory is chosen.
                if (presenter==null) {
                    return;
                }
                else if (!isGetRootDirFinish) {
                    return;
                }
                // Positions follow the step list order: 0 is phone to device, 1 is device to
                // phone, 2 is delete, and any other position is ignored.
                switch (position) {
                    case 0:
                        presenter.migrationPhoneToDevice();
                        break;
                    case 1:
                        presenter.migrationDeviceToPhone();
                        break;
                    case 2:
                        doDeleteMigrationDataFromDevice();//删除的设备上中转站数据
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // The directory request is asynchronous, so it is sent before the presenter is bound and
        // its reply arrives later through the callbacks.
        changeRootDirName();
        bindMVP();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * False while a directory request is pending. It turns true on the first success reply for
     * that command, even when the list is empty, and each retry resets it to false.
     */
    private boolean isGetRootDirFinish = false;
    // 请求用户目录列表，结果在recallHandleSuccess中处理
    private void changeRootDirName() {
        isGetRootDirFinish = false;
        GetUserDirList getUserDirListSend = new GetUserDirList(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // The activity itself is the callback, so the reply lands in recallHandleSuccess or
        // recallHandleError.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(DataMigrationActivity.this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, getUserDirListSend);
    }

    @Override
    public DataMigrationContract.Presenter createPresenter() {
        return new DataMigrationPresenter(this);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_data_migration;
    }


    /**
     * 检查设备上的迁移数据是否存在，存在则弹出删除确认框
     */
    private void doDeleteMigrationDataFromDevice() {

        // In wifi mode the presenter gets this activity as the callback, and the answer arrives
        // later as a folder-list reply. In OTG mode the check returns at once.
        if(TRANSFER_CURRENT_WAY==1){//wifi方式下通过服务器检查Migration文件夹
            presenter.checkFileFolderIsExistForWiFi(this);
        }else{//otg方式下先在本地检查Migration文件夹是否存在
            boolean isExistFileFolder =  presenter.checkFileFolderIsExist();
            if(!isExistFileFolder){
                showToast(Strings.getString(R.string.Migration_Msg_DataHasDelete));
            }else{
                showDeleteDialog();
            }
        }
    }

    /**
     * Runs on the UI thread because it is also called from recallHandleSuccess as well as from a
     * tap.
     */
    private void showDeleteDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showMsgDiaglog(DataMigrationActivity.this, Strings.getString(R.string.Migration_Msg_DeleteFile), presenter.getFileFolderName(),new DialogUtils.OnMsgDialogClickListener() {
                    @Override
                    public void onSure() {
                        Bundle bundle = new Bundle();
                        // FROM_WHAT 1 makes the delete screen simply finish when it is done,
                        // instead of opening Phone2DeviceActivity.
                        bundle.putInt(DeleteMigrationDataActivity.FROM_WHAT,1);//跳转主界面
                        DeleteMigrationDataActivity.startSelf(DataMigrationActivity.this,bundle);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        });

    }

    @Override
    public void showMigrationItem(List<MigrationStep> data) {
        stepAdapter = new StepAdapter(this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(stepAdapter);

    }

    @Override
    public void showReminderDialog(final String msg,final String fileFolderName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When fileFolderName is empty, a null listener is passed, so there is no confirm
                // action. Otherwise confirming opens the delete screen with FROM_WHAT 0, which
                // moves on to Phone2DeviceActivity after a delete that was not cancelled.
                DialogUtils.showMsgDiaglog(DataMigrationActivity.this, msg, fileFolderName,TextUtils.isEmpty(fileFolderName) ? null : new DialogUtils.OnMsgDialogClickListener() {
                    @Override
                    public void onSure() {
                        Bundle bundle = new Bundle();
                        bundle.putInt(DeleteMigrationDataActivity.FROM_WHAT,0);//跳转界面
                        DeleteMigrationDataActivity.startSelf(DataMigrationActivity.this,bundle);
                    }
                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        });
    }




    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // Replies are told apart by the command ID of the sent task, and IDs not listed here are
        // ignored.
        switch (taskSend.getTaskSendInfo().getTaskTypeID()){
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
                // Holds the chosen directory entry.
                AclPathInfo acl = null;
                // Set before the list is checked, so taps are allowed even if no directory was
                // returned.
                isGetRootDirFinish = true;
                if(TRANSFER_CURRENT_WAY==1){
                    List<AclPathInfo> listAclInfo2 = ((AclDirList) taskReceive.getReceiveData()).getListAclInfo();
                    // Wifi: the first entry whose nickname does not start with "SD" wins,
                    // otherwise the first entry. For example [SD1 /a, Disk /b] gives /b, and the
                    // migration directory becomes /b/Migration.
                    if (listAclInfo2.size() != 0) {
                        // 优先选择非SD卡的目录
                        for (AclPathInfo pathInfo : listAclInfo2) {
                            if (!pathInfo.getNicky().startsWith("SD")) {
                                acl = pathInfo;
                                break;
                            }
                        }
                        if (acl == null) {
                            acl = listAclInfo2.get(0);
                        }
                        TransferPathInfo.app_OTGROOTDIR = acl.getPath();
                        DeleteMigrationFileBasic.mGetMigrationRootDir = acl.getPath()+File.separator+"Migration";
                    }
                }else{
                    List<AclPathInfo> listAclInfo = ((AclDirList) taskReceive.getReceiveData()).getListAclInfo();
                    // An empty list leaves app_OTGROOTDIR as it was.
                    if(listAclInfo.isEmpty()){
                    }else if(listAclInfo.size() == 1){
                        // OTG: one entry is used directly, and several entries go through the
                        // saved default path.
                        TransferPathInfo.app_OTGROOTDIR = listAclInfo.get(0).getPath();
                    }else{
                        // 多个目录时优先使用保存的默认备份路径
                        SpUtils mSpUtils = new SpUtils(this);
                        String defaultPath = mSpUtils.getString("DEFAULT_BACKUP_PATH", "");
                        LogWD.writeMsg(this,LogManagerWD.MODE_THUMB,"defaultPath: "+defaultPath);
                        // The saved path must match an entry's path exactly. If none matches, the
                        // first entry is used but the saved value is kept. If nothing was saved,
                        // the first entry is used and stored, so later runs pick the same
                        // directory.
                        if (!"".equals(defaultPath)) {
                            for (AclPathInfo pathInfo : listAclInfo) {
                                if (defaultPath.equals(pathInfo.getPath())) {
                                    acl = pathInfo;
                                    break;
                                }
                            }
                            if (acl == null) {
                                acl = listAclInfo.get(0);
                            }
                        } else {
                            acl = listAclInfo.get(0);
                            mSpUtils.putString("DEFAULT_BACKUP_PATH", acl.getPath());
                        }
                        TransferPathInfo.app_OTGROOTDIR = acl.getPath();
                    }
                }
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                List<?> list = ((ReceiveWebdavProfindFileList)taskReceive.getReceiveData()).getListFolderInfo();
                // Any entry in the listing means the migration folder still has content, so the
                // delete dialog opens. An empty listing gives the "already deleted" toast.
                if(list.size()>0){
                    showDeleteDialog();
                }else{
                    showToast(Strings.getString(R.string.Migration_Msg_DataHasDelete));
                }
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {

        switch (taskSend.getTaskSendInfo().getTaskTypeID()){
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
                // Sends the same request again, and taps stay blocked until a success reply
                // arrives.
                changeRootDirName();
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                // A failed folder listing is treated the same as a missing migration folder.
                showToast(Strings.getString(R.string.Migration_Msg_DataHasDelete));
                break;
        }
    }

    /**
     * Exception and progress callbacks are ignored for both commands.
     */
    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }
}
