/*
 * Lists contacts from a downloaded vCard backup that are not yet on the phone, lets the user
 * restore or drop them, and uploads the rewritten backup. The initial load and each refresh start
 * a download through ConstantsFileDownload with mHandler. Message 1 then runs initData on a worker
 * thread, which posts back to updataPage on the UI thread. Restore and delete rewrite the local
 * backup and call ConstantsFileUpload, whose result arrives as message 0 and triggers a fresh
 * reload. The title popup lists other backup files, fetched either through device commands
 * answered in recallHandleSuccess or from USB storage on a worker thread. Choosing one of those
 * files downloads it and reloads the list from it.
 */
package com.SelvoTro.newContactBackup.activity;

import com.wd.jniwlanconst.CommandSendID;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.SelectPath.ContentView.ValsadexPopupWindom;
import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.SelvoTro.dialog.basedialog.IBtnClickListenerRecall;
import com.SelvoTro.newContactBackup.adapter.IUpdateViewStatus;
import com.SelvoTro.newContactBackup.adapter.RestoreAdapter;
import com.SelvoTro.newContactBackup.adapter.SelectOtherContactAdapter;
import com.SelvoTro.newContactBackup.contacthandler.ConstantsFileDownload;
import com.SelvoTro.newContactBackup.contacthandler.ConstantsFileUpload;
import com.SelvoTro.newContactBackup.entity.UserBean;
import com.SelvoTro.newContactBackup.util.ContactHelper;
import com.SelvoTro.newContactBackup.util.CsvHelper;
import com.SelvoTro.newContactBackup.util.FileUtil;
import com.SelvoTro.newContactBackup.util.VCardHelper;
import com.SelvoTro.newphonebackup.utils.GetPhoneMac;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements click handling for its own buttons, item clicks for the backup-file popup,
 * IRecallHandle to receive device-command replies, and IUpdateViewStatus so the adapter can report
 * whether every row is checked.
 */
public class RestoreContactActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, IRecallHandle, IUpdateViewStatus {
    private TextView restoreBtn,deleteBtn;
    private RecyclerView recyclerView;
    private RestoreAdapter mAdapter;
    /**
     * Backup contacts whose name matches no phone contact. It is refilled in place on the UI
     * thread, and each RestoreAdapter is built on this same list, so the check flags set here are
     * the ones the rows show.
     */
    private List<UserBean> recycleUserList = new ArrayList<>();
    /**
     * Filled by getCheckList just before a restore or delete. The worker threads in startRestore
     * and the delete dialog read it afterwards.
     */
    private List<UserBean> selectUserList = new ArrayList<>();
    /**
     * Holds the entries the user left unchecked. A restore writes these back into the backup file,
     * so they are still offered after the list reloads.
     */
    private List<UserBean> unSselectUserList = new ArrayList<>();
    private View noRecycleLayout,noBackUpLayout,buttonLayout;
    /**
     * Passed as the tag to startUpload and returned in arg1 of message 0, which is how the handler
     * tells a finished restore from a finished delete.
     */
    public final static int CONSTANTS_UPLOAD_RESTORE = 0x65;
    public final static int CONSTANTS_UPLOAD_DELETE =0x66;
    private ColorImageView mBack;
    private TextView mAllSeclected;
    private TextView mTitle;
    private TextView mTitle_no;
    private TextView mTitle_no1;
    private ValsadexPopupWindom popupWindow;
    private ListView mListView;
    /**
     * True while the select-all label reads "Select All", meaning the next tap checks every row.
     * The UPDATE_ISSELECTALL message keeps it in step with the label when rows are toggled one by
     * one.
     */
    private boolean isAll = true;
    /**
     * Backup files offered in the title popup. It is rebuilt from scratch by either loader and
     * rendered only when GET_ALL_CONTACTS reaches the handler.
     */
    private List<FileNode> ContactsList = new LinkedList<>();
    private SelectOtherContactAdapter selectOtherContactAdapter;
    private TextView mLoading;
    private TextView mNoData;
    private TextView mNoDeleteData;
    private LinearLayout mPb;
    private CenterDialog mShowDialog;
    /**
     * Message codes kept apart from 0 and 1, which the handler uses for upload and download
     * results.
     */
    public static final int GET_ALL_CONTACTS = 103;
    public static final int UPDATE_ISSELECTALL = 104;

    /**
     * Created on the main thread as an activity field, so every case below runs on the UI thread
     * and may touch views. Worker threads therefore post here instead of updating views
     * themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "mHandler dispatchMessage() msgWhat = "+msg.what);
            switch (msg.what){
                // An upload finished. obj carries the Boolean outcome, and arg1 carries the tag
                // given to startUpload.
                case 0:
                    {
                        boolean isSuccess = ((Boolean)msg.obj).booleanValue();
                        if(msg.arg1==CONSTANTS_UPLOAD_RESTORE){
                            updataPage2Restore(isSuccess);
                        }else if(msg.arg1==CONSTANTS_UPLOAD_DELETE){
                            updataPage2Delete(isSuccess);
                        }
                    }
                    break;
                // The Boolean is handed to initData as the download outcome. Parsing the vCard and
                // reading every phone contact is slow, so it runs on a new thread, and initData
                // posts its view changes back.
                case 1:{
                    final boolean isSuccess = ((Boolean)msg.obj).booleanValue();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            initData(isSuccess);
                        }
                    }).start();

                }
                    break;
                // Sent by both file loaders once ContactsList is rebuilt. The adapter is refreshed
                // here because the loaders run off the UI thread or in a device callback.
                case GET_ALL_CONTACTS:
                    selectOtherContactAdapter.setFileListForPath(ContactsList);
                    selectOtherContactAdapter.notifyDataSetChanged();
                    break;
                case UPDATE_ISSELECTALL:
                    // arg1 comes from updateViewStatus. A value of 0 puts the label back to
                    // "Select All" with isAll true, and 1 switches it to "Unselect All" with isAll
                    // false, so the next tap on the label does the opposite of what it shows.
                    switch (msg.arg1){
                        case 0:
                            isAll = true;
                            mAllSeclected.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, RestoreContactActivity.this));
                            break;
                        case 1:
                            isAll = false;
                            mAllSeclected.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, RestoreContactActivity.this));
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * The popup also closes on an outside touch. Routing that through popupDismissHandler clears
     * the title selection flags, so the next title tap opens the popup instead of trying to close
     * it.
     */
    private PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            popupDismissHandler();
        }
    };
    private BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing DeviceStatus extra reads as 0, which counts as a status other than 1. The
            // activity finishes only if UtilTools.isNeedFinishDev also agrees.
            if (intent.getAction().equals("DeviceStatusChangeNotifyReflash")) {
                int deviceStatus = intent.getIntExtra("DeviceStatus", 0);
                if (deviceStatus != 1) {
                    if (UtilTools.isNeedFinishDev()) {
                        finish();
                    }
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initView must find the views before initListener and findRecycleUser
        // use them, and the progress dialog must exist before findRecycleUser shows it.
        super.onCreate(savedInstanceState);
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "onCreate()");
        setContentView(R.layout.activity_restore_layout);
        UtilTools.setStatusBarColor2(RestoreContactActivity.this, R.color.app_top_bar_bg);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this,"");
        initView();
        initListener();
        findRecycleUser();
        // Paired with the unregisterReceiver call in onDestroy.
        registReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "onPause()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "onDestroy()");
        unregisterReceiver(settingReceiver);
    }

    // 下载备份文件，查询待恢复的联系人
    private void findRecycleUser(){
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "findRecycleUser()");
        mAllSeclected.setEnabled(false);
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        ConstantsFileDownload.getInstance().startDownload(mHandler,this);

    }


    // 解析备份文件，去掉手机中已有的联系人
    private void initData(boolean isDownloaded) {
        // Runs on a worker thread started by message 1, so every view change below goes through
        // runOnUiThread.
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "initData()");
        long startTime = System.currentTimeMillis();
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "解析开始---startTime = "+startTime);
        // A failed download counts as no backup, so a stale local copy is not parsed.
        List<UserBean> del_users = isDownloaded ? VCardHelper.readVCardFile() : null;
        long endTime = System.currentTimeMillis();
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "解析结束---endTime = "+endTime+"--耗时="+(endTime-startTime));
        // The shown list is cleared on the UI thread so a reload that finds no backup leaves no
        // stale entries behind.
        final List<UserBean> restoreList = new ArrayList<>();
        if (del_users == null || del_users.size() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recycleUserList.clear();
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    noBackUpLayout.setVisibility(View.VISIBLE);
                    noRecycleLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                }
            });

            return;
        }

        // Drops backup entries already present on the phone, matching by exact user name.
        List<UserBean> phoneContacts = ContactHelper.getPhoneContacts(this);
        if (phoneContacts == null || phoneContacts.size() == 0) {
            restoreList.addAll(del_users);
        } else {
            restoreList.addAll(del_users);
            // Worked example: backup [Ann, Bob, nameless] and phone [Bob] gives [Ann]. Bob matches
            // and breaks out, and the nameless entry is removed by the blank-name branch. A blank
            // name on either side removes the backup entry being checked.
            for (int i = 0; i < del_users.size(); i++) {
                for (int j = 0; j < phoneContacts.size(); j++) {
                    if (TextUtils.isEmpty(del_users.get(i).getUserName()) || TextUtils.isEmpty(phoneContacts.get(j).getUserName())) {
                        restoreList.remove(del_users.get(i));
                    }else if (del_users.get(i).getUserName().equals(phoneContacts.get(j).getUserName())) {
                        restoreList.remove(del_users.get(i));
                        // Stops at the first name match. A repeat remove on the blank-name branch
                        // is harmless because List.remove(Object) just returns false when the
                        // element is already gone.
                        break;
                    }
                }
            }
        }
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "需要恢复的联系人---size:"+restoreList.size());
        // The swap happens on the UI thread because the adapter built in updataPage reads
        // recycleUserList while drawing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recycleUserList.clear();
                recycleUserList.addAll(restoreList);
                Log.d("recycleUserList","recycleUserList: **********"+recycleUserList.size());
                updataPage();
            }
        });
    }
    // 查询联系人之后显示到页面
    private void updataPage() {
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "updataPage()");
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        if (recycleUserList.size() == 0) {
            mAllSeclected.setEnabled(false);
            noRecycleLayout.setVisibility(View.VISIBLE);
            noBackUpLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            return;
        }
        // Re-enables the buttons that startRestore, the delete dialog and updataPage2Restore
        // disable while work is pending.
        mAllSeclected.setEnabled(true);
        restoreBtn.setEnabled(true);
        deleteBtn.setEnabled(true);
        noRecycleLayout.setVisibility(View.GONE);
        noBackUpLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        // A new adapter is built on every reload. It is bound to the same recycleUserList, whose
        // contents were just replaced.
        mAdapter = new RestoreAdapter(this, recycleUserList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The three title views share one toggle, because whichever layout is visible shows its own
     * title.
     */
    private void initListener() {
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "initListener()");
        restoreBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mAllSeclected.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mTitle_no.setOnClickListener(this);
        mTitle_no1.setOnClickListener(this);
    }

    /**
     * initNormalDialog runs first so mShowDialog exists before any click. setComponentValue runs
     * last because it sets text on the views found here.
     */
    private void initView() {
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "initView()");
        initNormalDialog();
        mPb = ((LinearLayout) findViewById(R.id.pb));
        mPb.setVisibility(View.GONE);
        restoreBtn = (TextView)findViewById(R.id.restore_btn);
        deleteBtn = (TextView)findViewById(R.id.delete_btn);
        recyclerView = (RecyclerView) findViewById(R.id.restore_user_recycler_view);
        noRecycleLayout = findViewById(R.id.no_recycle_layout);
        noBackUpLayout = findViewById(R.id.no_back_up_layout);
        buttonLayout = findViewById(R.id.bottom_btn_layout);
        mBack = ((ColorImageView) findViewById(R.id.iv_back));
        mTitle_no = ((TextView) findViewById(R.id.tv_tittle_no));
        mTitle_no1 = ((TextView) findViewById(R.id.tv_tittle_no_data));
        mAllSeclected = (TextView) findViewById(R.id.tv_all);
        mTitle = ((TextView) findViewById(R.id.tv_tittle));
        mLoading = ((TextView) findViewById(R.id.show_text_contact_loading));
        mNoData = ((TextView) findViewById(R.id.no_back_data));
        mNoDeleteData = ((TextView) findViewById(R.id.no_delete_data));
        setComponentValue();
    }

    private void setComponentValue() {
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "setComponentValue()");
        mTitle.setText(Strings.getString(R.string.ContactsRecoverVC_title,this));
        mTitle_no.setText(Strings.getString(R.string.ContactsRecoverVC_title,this));
        mTitle_no1.setText(Strings.getString(R.string.ContactsRecoverVC_title,this));
        mAllSeclected.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All,this));
        mLoading.setText(Strings.getString(R.string.Dropbox_Web_Auth_Loading,this));
        mNoData.setText(Strings.getString(R.string.no_back_up_tips,this));
        mNoDeleteData.setText(Strings.getString(R.string.no_recycle_tips,this));
        restoreBtn.setText(Strings.getString(R.string.ContactsRecoverVC_recoverBtn_text, this));
        deleteBtn.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Delete, this));
        // Restore and delete stay disabled until updataPage finds at least one contact.
        setBtnIsClick(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.restore_btn:
                startRestore();
                break;
            case R.id.delete_btn:
                deleteConstants();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                isSelectAll();
                break;
            case R.id.tv_tittle:
            case R.id.tv_tittle_no:
            case R.id.tv_tittle_no_data:
                // All three titles are selected and deselected together, so any one flag shows
                // whether the popup is open.
                if(mTitle.isSelected()||mTitle_no.isSelected()||mTitle_no1.isSelected()) {
                    popupDismissHandler();
                }else{
                    showSelectOtherContacts(v);
                }
                break;
        }
    }

    /**
     * Called both by the title toggle and by the popup's dismiss listener. It does nothing before
     * the first popup is created.
     */
    private void popupDismissHandler() {
        if(popupWindow!=null){
            popupWindow.dismiss();
            mTitle.setSelected(false);
            mTitle_no.setSelected(false);
            mTitle_no1.setSelected(false);
        }
    }

    /**
     * Each call builds a new popup and adapter. The file list is fetched only while ContactsList
     * is empty, so later opens reuse the list from the first fetch.
     */
    private void showSelectOtherContacts(View view) {
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "showSelectOtherContacts()");
        mTitle.setSelected(true);
        mTitle_no.setSelected(true);
        mTitle_no1.setSelected(true);
        if(ContactsList.size()==0){
            // Both branches return before any data arrives. The adapter created below starts with
            // the current, possibly empty, list and is refreshed by GET_ALL_CONTACTS.
            getAllContacts();
        }

        View inflate = View.inflate(this, R.layout.change_show_dialog, null);
        mListView = (ListView) inflate.findViewById(R.id.dialog_listview);
        selectOtherContactAdapter = new SelectOtherContactAdapter(this,ContactsList,mHandler);
        mListView.setAdapter(selectOtherContactAdapter);

        popupWindow = new ValsadexPopupWindom(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //让窗体可以触摸
        popupWindow.setTouchable(true);
        //让窗体点击外部可以消失
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable lets the outside-touch dismissal take effect on older
        // Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        View rootView = findViewById(R.id.include_restore_topbar);
        popupWindow.showAsDropDown(rootView,0,0);
        // The listener is attached after showing the popup, but it still catches every later
        // dismissal, including taps outside it.
        popupWindow.setOnDismissListener(popupDismissListener);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Keeps exactly one file selected. Example: tapping position 2 of four files clears indices 0,
     * 1 and 3, marks index 2, and takes its device path for the download.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String fileDevPath = "";
        for (int i = 0; i < ContactsList.size(); i++) {
            boolean isSeclected = false;
            if (i == position) {
                isSeclected = true;
            }
            ContactsList.get(i).setFileIsSelected(isSeclected);
            if(isSeclected){
                fileDevPath = ContactsList.get(i).getFileDevPath();
            }
        }
        selectOtherContactAdapter.notifyDataSetChanged();
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        if(popupWindow != null){
            popupWindow.dismiss();
            mTitle.setSelected(false);
            mTitle_no.setSelected(false);
            mTitle_no1.setSelected(false);
        }
        // The chosen file goes through the same download-then-message-1 path as the initial load,
        // so initData rebuilds the restore list from that backup.
        ConstantsFileDownload.getInstance().startDownload(mHandler,this,fileDevPath);
    }

    private void getAllContacts() {
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "getAllContacts()");
        // A value of 1 uses the two-step device-command chain answered in recallHandleSuccess. Any
        // other value lists USB storage on a worker thread.
        if(FunctionSwitch.TRANSFER_CURRENT_WAY==1) {
            getRootDir();
        }else{
            getContactsListForUstorage();
        }
    }

    // WiFi硬盘：先获取用户根目录
    private void getRootDir() {
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "getRootDir()");
        // First step of the chain, built from the registered user's name and the device IP and
        // port. The reply arrives in recallHandleSuccess under
        // COMMAND_SEND_SECURITY_GET_UDIR_LIST.
        GetUserDirList getUserDirList = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, getUserDirList);
    }

    // U盘：获取联系人备份文件列表
    private void getContactsListForUstorage() {
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "getContactsListForUstorage()");
        // Partition and file listing run off the UI thread. The result is published only through
        // the GET_ALL_CONTACTS message.
        new Thread() {
            @Override
            public void run() {
                String part = "";
                String mSaveDiskPath = new SpUtils(RestoreContactActivity.this).getString("DEFAULT_BACKUP_PATH","");

                ArrayList<AOADevicePartInfo>  mlistPartInfo = new ArrayList<>();

                boolean toBackupDiskPath = false;
                // Picks the disk. With Constants.CARD at 1, it follows whether card 0 is online.
                // Otherwise, a saved default path containing the character 0 anywhere selects
                // typeID 0, and a path without one selects 1.
                if(Constants.CARD ==1){
                    toBackupDiskPath = Constants.CARD0_IS_ONLINE;
                }else {
                    toBackupDiskPath = mSaveDiskPath.contains("0")?true:false;
                }
                int typeID = toBackupDiskPath?0:1;
                // A return of 0 is treated as success. A single partition is used directly; with
                // several, the first whose mount directory appears in the saved path wins. No
                // match leaves part empty, so the directory then starts at the separator.
                if (UStorageDeviceCommandAPI.getInstance().getPartInfoList(typeID, mlistPartInfo, 0) == 0) {
                    if (mlistPartInfo.size() == 1) {
                        part = mlistPartInfo.get(0).mountDir;
                    } else {
                        for (AOADevicePartInfo tmpPartInfo : mlistPartInfo) {
                            if (mSaveDiskPath.contains(tmpPartInfo.mountDir)
                                    ) {
                                part = tmpPartInfo.mountDir;
                                break;
                            }
                        }
                    }
                }
                String dirInfo = UtilTools.getUTF8CodeInfoFromURL(part+ File.separator+ ConstantsFileUpload.getInstance().uploadDevicePhoneDirs);
                List<FileInfo> filelist = UStorageDeviceCommandAPI.getInstance().getFileListForPath(dirInfo,0,1000,6,false);
                // Cleared before refilling so reopening the popup never duplicates entries.
                ContactsList.clear();
                for(FileInfo file:filelist){
                    if(file.isFolder()){
                        continue;
                    }else {
                        // Keeps only files, and only those whose name contains "vcf" anywhere, not
                        // just as the extension.
                        if(!file.getFileName().contains("vcf")){
                            continue;
                        }
                        FileNode fileNode = new FileNode();
                        fileNode.setFileIsLocal(false);
                        String finalUrl = UtilTools.getURLCodeInfoFromUTF8(file.getFilePath());
                        String serverUrl = "http://127.0.0.1:"+ (HttpserverInstanse.getInstance().getPort())+finalUrl;
                        fileNode.setFilePath(serverUrl);
                        fileNode.setFileDevPath(finalUrl);
                        fileNode.setFileSize(UtilTools.getFileSize(file.getFileSize()));
                        fileNode.setFileName(UtilTools.getInfoUTF8toStr(file.getFileName()));
                        fileNode.setFileCreateTime(UtilTools.getTimeFromLong(file.getFileMotifyTime()));
                        // Preselects this phone's own backup: the file name must contain MODEL(MAC
                        // without colons). For example, model X1 with MAC aa:bb:cc:dd:ee:ff must
                        // match "X1(aabbccddeeff)".
                        String tmpMacAddress = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
                        String strCompare = android.os.Build.MODEL + "("+tmpMacAddress+")";
                        fileNode.setFileIsSelected(file.getFileName().contains(strCompare));
                        ContactsList.add(fileNode);
                    }
                }
                mHandler.sendEmptyMessage(GET_ALL_CONTACTS);

            }
        }.start();
    }

    // 删除联系人--确认弹框
    private void deleteConstants() {
        // Confirmation comes first; the actual deletion runs in the dialog's OK handler built by
        // initNormalDialog. An empty list returns silently.
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "deleteConstants()");
        if(recycleUserList.size()<=0){
            return;
        }
        getCheckList();
        if (selectUserList.size()  > 0 ) {
            mShowDialog.show();
        } else {
            Toast.makeText(this, Strings.getString(R.string.no_select_user, this), Toast.LENGTH_SHORT).show();
        }
    }

    // 开始恢复联系人
    private void startRestore() {
        // Saves the checked contacts to the phone, then rewrites the backup as all current phone
        // contacts plus the unchecked entries. Example: backup {A,B,C}, phone {D}, A checked gives
        // a phone of {D,A}. The backup becomes {D,A,B,C}, and the next load filters out D and A,
        // leaving B and C.
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "startRestore()");
        if(recycleUserList.size()<=0){
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("restore", "联系人恢复");
        UMengEventUtil.onContactBackupModulEvent(RestoreContactActivity.this,map);
        getCheckList();
        if (selectUserList.size() > 0) {
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            // The list is hidden and both buttons disabled while the save runs. updataPage
            // re-enables the buttons after a reload.
            recyclerView.setVisibility(View.GONE);
            restoreBtn.setEnabled(false);
            deleteBtn.setEnabled(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (ContactHelper.saveContact(RestoreContactActivity.this, selectUserList, "vcf")){
                        List<UserBean> all = new ArrayList<>();
                        // Phone contacts are re-read after saving, so the just-restored entries
                        // are written into the backup.
                        List<UserBean> userBeanList = ContactHelper.getPhoneContacts(RestoreContactActivity.this);
                        all.addAll(userBeanList);
                        all.addAll(unSselectUserList);
                        VCardHelper.writeVCardFile(all);
                        CsvHelper.writeCsvFile(all);
                        // Completion arrives as message 0 tagged CONSTANTS_UPLOAD_RESTORE, which
                        // leads to updataPage2Restore and a reload.
                        ConstantsFileUpload.getInstance().startUpload(mHandler, CONSTANTS_UPLOAD_RESTORE, RestoreContactActivity.this);
                    }else {
                        // The save failed, so nothing was written or uploaded. Only the progress
                        // dialog and the list are restored before the toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                                recyclerView.setVisibility(View.VISIBLE);

                                Toast.makeText(RestoreContactActivity.this, Strings.getString(R.string.Backup_Label_Restore_Failed,RestoreContactActivity.this), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();
        } else {
            Toast.makeText(this, Strings.getString(R.string.no_select_user, this), Toast.LENGTH_SHORT).show();
        }
    }

    private void isSelectAll() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "isSelectAll()");
        // Flips between checking and unchecking every row, and flips the label and isAll with it.
        if(isAll){
            mAllSeclected.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All,this));
            selectAll();
            isAll = false;
        }else {
            mAllSeclected.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All,this));
            cancelAll();
            isAll = true;
        }
    }

    /**
     * Builds the delete confirmation once from initView. OK removes the checked contacts from the
     * local backup file and uploads it; cancel just closes the dialog.
     */
    private void initNormalDialog() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initNormalDialog()");
        mShowDialog = new CenterDialog(this, Strings.getString(R.string.ContactsRecoverVC_deletetitle,this));

        mShowDialog.setBtnClickListener(new IBtnClickListenerRecall() {
            @Override
            public void cancelBtnClickListener() {

            }

            @Override
            public void okBtnClickListener() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("restoreDelete", "待恢复联系人删除");
                UMengEventUtil.onContactBackupModulEvent(RestoreContactActivity.this,map);
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                
                recyclerView.setVisibility(View.GONE);
                restoreBtn.setEnabled(false);
                deleteBtn.setEnabled(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // selectUserList was filled by getCheckList in deleteConstants before the
                        // dialog opened.
                        boolean isDeleted  = VCardHelper.deletePointBackUpUser(selectUserList);
                        if(isDeleted){
                            // Success is reported as message 0 tagged CONSTANTS_UPLOAD_DELETE,
                            // handled by updataPage2Delete.
                            ConstantsFileUpload.getInstance().startUpload(mHandler, CONSTANTS_UPLOAD_DELETE, RestoreContactActivity.this);
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    Toast.makeText(RestoreContactActivity.this, Strings.getString(R.string.Explorer_MSG_Delete_Fail,RestoreContactActivity.this), Toast.LENGTH_SHORT).show();
                                    // On failure the list is reloaded from a fresh download, so
                                    // the screen matches the backup as it stands.
                                    findRecycleUser();
                                }
                            });
                        }

                    }
                }).start();
                // The dialog closes at once while the worker thread carries on, and progress is
                // shown by the center dialog.
                mShowDialog.dismiss();
            }
        });
    }

    private void cancelAll() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "cancelAll()");
        // Changes only the check flags on the shared UserBean objects, then redraws. The adapter
        // reads these same objects.
        for (int i = 0; i < recycleUserList.size(); i++) {
            recycleUserList.get(i).setCheck(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void selectAll() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "selectAll()");
        for (int i = 0; i < recycleUserList.size(); i++) {
            recycleUserList.get(i).setCheck(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void getCheckList(){
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "getCheckList()");
        // Both lists are cleared first so repeated restores or deletes never accumulate entries.
        // Every contact lands in exactly one of the two lists.
        selectUserList.clear();
        unSselectUserList.clear();
        for (UserBean userBean : recycleUserList){
            if(userBean.isCheck()){
                selectUserList.add(userBean);
            }else {
                unSselectUserList.add(userBean);
            }
        }
    }

    /**
     * Runs on the UI thread from message 0. It starts a fresh download-and-parse cycle and removes
     * the local vCard copy at V_CARD_FILE_PATH.
     */
    private void updataPage2Restore(boolean isSuccess) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "updataPage2Restore()");
        Toast.makeText(this,Strings.getString(R.string.restore_success, RestoreContactActivity.this),Toast.LENGTH_SHORT).show();
        restoreBtn.setEnabled(false);
        deleteBtn.setEnabled(false);
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        findRecycleUser();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "恢复成功  剩余:"+unSselectUserList.size());
        FileUtil.deleteFile(VCardHelper.V_CARD_FILE_PATH);
    }

    /**
     * Shows a toast matching the upload outcome, then reloads and removes the local vCard copy the
     * same way a restore does.
     */
    private void updataPage2Delete(boolean isSuccess) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "updataPage2Delete()");
        if (isSuccess) {
            UtilTools.showToast(this, Strings.getString(R.string.Explorer_MSG_Delete_Successfully,RestoreContactActivity.this));
        } else {
            UtilTools.showToast(this, Strings.getString(R.string.Explorer_MSG_Delete_Fail,RestoreContactActivity.this));
        }
        deleteBtn.setEnabled(false);
        findRecycleUser();
        FileUtil.deleteFile(VCardHelper.V_CARD_FILE_PATH);
    }

    private void registReceiver() {
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "registReceiver()");
        IntentFilter filter = new IntentFilter();
        filter.addAction("DeviceStatusChangeNotifyReflash");
        // The flags overload of registerReceiver exists only from API 26, so older releases use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= 26) {
            // 2 = RECEIVER_EXPORTED
            registerReceiver(settingReceiver, filter, 2);
        } else {
            registerReceiver(settingReceiver, filter);
        }
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive TaskReceive) {
        // Replies are told apart by the task type ID they were sent with. Listing the user's root
        // directory triggers the file listing, and the file listing fills the popup.
        int actionTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleSuccess() successTypeID = "+actionTypeId);
        switch (actionTypeId){
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
                AclDirList aclDirList = (AclDirList) TaskReceive.getReceiveData();
                List<AclPathInfo> aclDirPathList = aclDirList.getListAclInfo();
                // The first path in the ACL list is taken as the user's root, and the backup
                // folder is looked up beneath it.
                AclPathInfo aclPathInfo = aclDirPathList.get(0);
                getContactsListForWiFiDisk(aclPathInfo);
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                ReceiveWebdavProfindFileList fileList = ((ReceiveWebdavProfindFileList) TaskReceive.getReceiveData());
                List<ReceiveWebdavProfindFileInfo> appInfoList = fileList.getListAppInfo();
                // Rebuilt from scratch, as in the USB branch. The same "vcf" name filter and
                // this-phone preselection apply.
                ContactsList.clear();
                for(ReceiveWebdavProfindFileInfo file:appInfoList){
                    if(!file.getFileName().contains("vcf")){
                        continue;
                    }
                    FileNode fileNode = new FileNode();
                    fileNode.setFileIsLocal(false);
                    fileNode.setFilePath(file.getFilePath());
                    // The device path is derived from the WebDAV file path by FileNode. It is what
                    // onItemClick later passes to the download.
                    fileNode.setFileDevPath(fileNode.converToDevicePath(file.getFilePath(),false));
                    // The size arrives as text and is parsed as a long before formatting.
                    fileNode.setFileSize(UtilTools.getFileSize(Long.parseLong(file.getFileSize())));
                    fileNode.setFileName(UtilTools.getInfoUTF8toStr(file.getFileName()));
                    fileNode.setFileCreateTime(UtilTools.formatGMTDate(file.getFileTime()));
                    String tmpMacAddress = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
                    String strCompare = android.os.Build.MODEL + "("+tmpMacAddress+")";
                    fileNode.setFileIsSelected(file.getFileName().contains(strCompare));
                    ContactsList.add(fileNode);
                }
                // Handed to the main-thread handler so the popup adapter refreshes on the UI
                // thread.
                mHandler.sendEmptyMessage(GET_ALL_CONTACTS);
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive TaskReceive) {
        // Errors are only logged. The popup keeps whatever list it already had.
        int errorTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "recallHandleError() errorTypeID = "+errorTypeId);
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive TaskReceive) {

    }

    // WiFi硬盘：获取联系人备份文件列表
    private void getContactsListForWiFiDisk(AclPathInfo aclPathInfo) {
        // Second step of the device-command chain. It requests a listing of the backup folder
        // under the user's root, and the result returns as COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST.
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "getContactsListForWiFiDisk()");
        String dirInfo = UtilTools.getURLCodeInfoFromUTF8(aclPathInfo.getPath()+ File.separator+ ConstantsFileUpload.getInstance().uploadDevicePhoneDirs);
        DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
        PropFindPageFile propFindPageFile = new PropFindPageFile(dirInfo, deviceInfoBean.getDeviceIP(), 0, 1000, 1,1,RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 1, propFindPageFile);
    }

    /**
     * Enables or disables restore and delete together.
     */
    public void setBtnIsClick(boolean isClick){
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "setBtnIsClick() isClick = "+isClick);
        restoreBtn.setEnabled(isClick);
        deleteBtn.setEnabled(isClick);
    }


    @Override
    public void updateViewStatus(int isSelect) {
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP, "updateViewStatus() status = "+isSelect);
        Message message = new Message();
        message.what = UPDATE_ISSELECTALL;
        message.arg1 = isSelect;
        mHandler.sendMessage(message);
    }
}
