/*
 * Shows how many phone contacts are new since the last cloud backup, and uploads a fresh backup.
 * On creation it starts a download through ConstantsFileDownload, whose result reaches mHandler. A
 * worker thread then parses the stored vCard, and initContact compares it with the phone's
 * contacts before updating the counts and list on the UI thread. Pressing the backup button writes
 * every phone contact to vCard and CSV files on another thread. If the vCard was written it is
 * uploaded through ConstantsFileUpload, whose result again comes back to mHandler.
 * phoneContactUserList and noRestoreList carry the comparison into the backup step, so a backup
 * needs a finished comparison first.
 */
package com.SelvoTro.newContactBackup.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newContactBackup.adapter.ContactAdapter;
import com.SelvoTro.newContactBackup.common.BackupConstants;
import com.SelvoTro.newContactBackup.contacthandler.ConstantsFileDownload;
import com.SelvoTro.newContactBackup.contacthandler.ConstantsFileUpload;
import com.SelvoTro.newContactBackup.entity.UserBean;
import com.SelvoTro.newContactBackup.util.ContactHelper;
import com.SelvoTro.newContactBackup.util.CsvHelper;
import com.SelvoTro.newContactBackup.util.FileUtil;
import com.SelvoTro.newContactBackup.util.VCardHelper;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录备份:
 * 下载已备份的vcard文件 ----->>> 解析该文件,与手机通讯录对比,生成新的vcard文件,上传
 */
public class BackupContactActivity extends Activity implements View.OnClickListener {

    /**
     * Message code for the upload result; msg.obj carries a Boolean success flag. The
     * write-failure path in startBackupConstants also sends this code, with false.
     */
    public static final int CONSTANTS_UPLOAD_SUCC = 0;
    /**
     * Message code for the download result; msg.obj carries a Boolean that is only logged before
     * the cached file is parsed.
     */
    public static final int CONSTANTS_DOWNLOAD_SUCC = 1;
    /**
     * Passed to ConstantsFileUpload.startUpload together with mHandler when a backup is uploaded.
     */
    public static final int CONSTANTS_UPLOAD_BACKUP = 100;
    /**
     * True between onStart and onStop; the backup progress callback skips label updates while it
     * is false.
     */
    private boolean isShowAble = false;

    private ColorImageView mBack;
    private TextView mTitle;
    private ColorImageView mBackup;

    /**
     * 页面布局
     */
    private TextView mContactIncrease; //增加通讯录多少人
    private TextView mBackUpNumTv;  //一共备份通讯录多少人
    private RecyclerView mRecyclerView; //显示增加联系人信息 列表
    private TextView mNoBackup; //没有备份的联系人提示
    private View mContentLayout; //列表视图
    private RelativeLayout mTopBarLayout;
    private ImageView mArrowIconView; //展开箭头图片视图
    private TextView mBackUpBtn; //备份 和立即 更新按钮

    private Animation mOperatingAnim;
    private ImageView mPb; // 进度条加载

    /**
     * All phone contacts from the last comparison. A backup writes this full list, not only the
     * new entries.
     */
    private List<UserBean> phoneContactUserList = new ArrayList<>();

    /**
     * Phone contacts with no match in the downloaded backup; it drives the list, the new count and
     * whether backup is allowed.
     */
    private List<UserBean> noRestoreList = new ArrayList<>();

    /**
     * Number of contacts in the downloaded backup, shown in the backed-up label; it stays 0 when
     * there is no backup.
     */
    private int num;

    private ContactAdapter mAdapter;

    /**
     * initView must run before initListener and getBackUpData, which use the views. initAnimator
     * runs before the backup button can be enabled, because startBackupConstants only animates
     * when mOperatingAnim is set.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_layout_new);
        UtilTools.setStatusBarColor2(BackupContactActivity.this, R.color.app_top_bar_bg);
        // Called with the backup cache folder before the download starts.
        FileUtil.isFolderCreated(BackupConstants.BACK_UP_CACHE_DATA);
        // 初始化
        initView();
        //初始化监听
        initListener();
        //初始化动画
        initAnimator();
        //显示进度条加载
        getBackUpData();
        // 注册广播
        registReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set here and cleared in onStop, so worker-thread callbacks leave the labels alone while
        // the screen is not visible.
        isShowAble = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowAble = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registReceiver in onCreate, which registers this receiver once per instance.
        unregisterReceiver(settingReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the transfer cache path each time the screen returns to the foreground, then
        // requests the path again.
        com.SelvoTro.newCamera.utils.FileUtil.deleteFile(AppPathInfo.getTransferCachePath());
        AppPathInfo.getTransferCachePath();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        mArrowIconView = findViewById(R.id.arrow_icon);
        mRecyclerView = findViewById(R.id.contact_recycler_view);
        mContentLayout = findViewById(R.id.contact_content_layout);
        mPb = findViewById(R.id.pb);
        mTopBarLayout = findViewById(R.id.title_topBarLayout);
        mBack = mTopBarLayout.findViewById(R.id.iv_back);
        mTitle = mTopBarLayout.findViewById(R.id.tv_tittle_backup);
        mBackup = mTopBarLayout.findViewById(R.id.iv_backup);
        mContactIncrease = findViewById(R.id.tv_contact_increase);
        mBackUpNumTv = findViewById(R.id.back_up_num_tv);
        mNoBackup = findViewById(R.id.tv_empty);
        mBackUpBtn = findViewById(R.id.backup_btn);

        mTitle.setText(Strings.getString(R.string.ContactsBackupVC_title, this));
        mBackUpBtn.setText(Strings.getString(R.string.ContactsBackupVC_person_restore, this));
        // Stays disabled until initContact finds at least one new contact.
        mBackUpBtn.setEnabled(false);
        mNoBackup.setText(Strings.getString(R.string.ContactsBackup_Msg_noContactsBackup, this));


    }

    private void initListener() {
        mArrowIconView.setOnClickListener(this);
        mBackUpBtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBackup.setOnClickListener(this);
        mBackUpNumTv.setOnClickListener(this);
    }

    /**
     * 显示进度条并下载已备份的通讯录文件
     */
    private void getBackUpData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "getBackUpData()");
        // The dialog stays up until the UI runnable at the end of initContact hides it.
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this, "");
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        // Counts are reset to a zero placeholder; the real numbers arrive after the comparison.
        mBackUpNumTv.setText(Strings.getString(R.string.ContactsBackupVC_backupedcount, this) + ("(0)"));
        mContactIncrease.setText(Strings.getString(R.string.ContactsBackupVC_person_increase, this));
        // The result comes back as a CONSTANTS_DOWNLOAD_SUCC message on mHandler, which starts the
        // parse and the comparison.
        ConstantsFileDownload.getInstance().startDownload(mHandler, this);
    }

    /**
     * Runs on a worker thread. Only the count field is changed here; the new lists and every view
     * change are posted with runOnUiThread. A null or empty cacheList means no backup exists, so
     * all phone contacts count as new.
     */
    private void initContact(List<UserBean> cacheList) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initContact()");
        // phoneList and newList are separate copies, so removing matches from newList leaves both
        // userList and phoneList intact.
        List<UserBean> userList = ContactHelper.getPhoneContacts(this);

        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initContact()---本地联系人数量=" + userList.size());
        final List<UserBean> phoneList = new ArrayList<>(userList);
        final List<UserBean> newList = new ArrayList<>();
        num = 0;
        if (cacheList == null || cacheList.size() == 0) {
            // 此时为无备份
            newList.addAll(userList);
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "*******************************************暂时未备份,则手机通讯录为全部待备份的");
        } else {
            // A backup exists but the phone has no contacts: nothing counts as new, and the label
            // still shows the backup size.
            if (userList.size() == 0) {
                num = cacheList.size();
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "*******************************************手机通讯录为空");
            } else {
                newList.addAll(userList);
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, " 手机 userList.size = " + userList.size() + " \n设备cacheList.size =" + cacheList.size());
                // Nested scan of at most phone size times backup size compare calls. For example,
                // 5 phone contacts and 3 backed-up ones, with 2 phone contacts matching, give a
                // newList of 3 and a num of 3.
                for (int i = 0; i < userList.size(); i++) {
                    for (int j = 0; j < cacheList.size(); j++) {
                        if (userList.get(i).compare(cacheList.get(j))) {
                            // remove(Object) drops the first element equal to this contact, and
                            // the break stops the inner loop at the first match.
                            newList.remove(userList.get(i));
                            break;
                        }
                    }
                }
                num = cacheList.size();
            }
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "noRestoreList: -----" + newList.size());
        // The lists were filled on the worker thread, and they are published and the adapter is
        // built from noRestoreList here on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                phoneContactUserList = phoneList;
                noRestoreList = newList;
                mBackUpNumTv.setText(Strings.getString(R.string.ContactsBackupVC_backupedcount, BackupContactActivity.this) + "(" + num + ")");
                // When there are new contacts, each comparison sets a fresh adapter and layout
                // manager and enables backup. Otherwise the list is hidden and the empty hint is
                // shown.
                if (noRestoreList.size() > 0) {
                    mContactIncrease.setText(Strings.getString(R.string.ContactsBackupVC_person_increase, BackupContactActivity.this) + "(" + noRestoreList.size() + ")");
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mAdapter = new ContactAdapter(BackupContactActivity.this, noRestoreList);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(BackupContactActivity.this));
                    mRecyclerView.setAdapter(mAdapter);
                    mBackUpBtn.setEnabled(true);
                    mNoBackup.setVisibility(View.INVISIBLE);
                } else {
                    mContactIncrease.setText(Strings.getString(R.string.ContactsBackupVC_person_increase, BackupContactActivity.this) + "(" + noRestoreList.size() + ")");
                    mRecyclerView.setVisibility(View.GONE);
                    mBackUpBtn.setEnabled(false);
                    mNoBackup.setVisibility(View.VISIBLE);
                }
                // Closes the dialog opened in getBackUpData, in both branches.
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_icon:
                backupConstantsIsExpand();
                break;

            case R.id.backup_btn:
                // 1,遍历数据与本地通讯录比较,获取要备份的通讯录数据
                // 2,本地生成V_card文件
                // 3,进度条上传文件操作
                startBackupConstants();
                break;

            // Tapping the backed-up count opens the backup browser.
            case R.id.back_up_num_tv:
                MainFrameHandleInstance.getInstance().showBackupContactBrowseActivity(BackupContactActivity.this);
                break;

            //返回按钮
            case R.id.iv_back:
                this.finish();
                break;

            case R.id.iv_backup: // 右上角去恢复按钮
                // Reports an analytics event before opening the restore screen.
                Map<String, String> map = new HashMap<>();
                map.put("toRestore", "进入恢复站");
                UMengEventUtil.onContactBackupModulEvent(BackupContactActivity.this, map);
                MainFrameHandleInstance.getInstance().showRestoreContactActivity(BackupContactActivity.this);
                break;

            default:
                break;
        }
    }

    /**
     * Last list parsed from the downloaded backup, set by the reader thread in
     * updataPage2DownloadSuccOrErr. Being static, it outlives this activity instance.
     */
    public static List<UserBean> readVCardUserBean;

    /**
     * 此处需要加判断,防止页面由进度条操作,即手机数据与上次备份数据并没有改变时,用户误点此操作
     */
    private void startBackupConstants() {
        // Disabled at once so repeated taps cannot start a second backup. It is re-enabled only by
        // a failed upload or by a comparison that finds new contacts.
        mBackUpBtn.setEnabled(false);
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "startBackupConstants()");
        // Both lists must be non-empty. With nothing new, a toast is shown and the button stays
        // disabled.
        if (phoneContactUserList.size() > 0 && noRestoreList.size() > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("backup", "备份");
            UMengEventUtil.onContactBackupModulEvent(BackupContactActivity.this, map);
            // mOperatingAnim is null only if initAnimator has not run.
            if (mOperatingAnim != null) {
                mPb.setVisibility(View.VISIBLE);
                mPb.startAnimation(mOperatingAnim);
            }

            // Captured in a final local so the thread and the progress callback keep the list from
            // the moment of the tap, even if a later comparison replaces the field.
            final List<UserBean> backupList = phoneContactUserList;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The listener is set before writeVCardFile so that progress reported during
                    // the write reaches this label. The label shows changeNum over the list size,
                    // for example 40/120.
                    VCardHelper.setOnBackUpListener(new VCardHelper.OnBackUpListener() {
                        @Override
                        public void onBackUpSuccess(final int changeNum) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isShowAble) {
                                        mBackUpNumTv.setText(Strings.getString(R.string.ContactsBackupVC_backuping, BackupContactActivity.this) + changeNum + ("/") + backupList.size());
                                    }

                                }
                            });
                        }
                    });


                    // Writes all phone contacts, not only those in noRestoreList, so the uploaded
                    // file holds the full current list.
                    boolean isSuccessful = VCardHelper.writeVCardFile(backupList);

                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "startBackupConstants() isSuccessful = " + isSuccessful + "---phoneContactUserList:" + backupList.size());

                    // The CSV result is only logged; whether the upload starts depends on the
                    // vCard result alone.
                    boolean writeCsvFileSucc = CsvHelper.writeCsvFile(backupList);

                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "startBackupConstants() writeCsvFileSucc = " + writeCsvFileSucc);

                    //开始上传文件
                    if (isSuccessful) {
                        // The upload runs with mHandler, and its outcome is handled in the
                        // CONSTANTS_UPLOAD_SUCC branch.
                        ConstantsFileUpload.getInstance().startUpload(mHandler, CONSTANTS_UPLOAD_BACKUP, BackupContactActivity.this);
                    } else {
                        // A write failure is reported through the same upload-result code with
                        // false, so the UI takes the failure branch of updataPage2uploadSuccOrErr.
                        Message mes = Message.obtain();
                        mes.what = CONSTANTS_UPLOAD_SUCC;
                        mes.obj = false;
                        mHandler.sendMessage(mes);
                    }
                }
            }).start();

        } else {
            Toast.makeText(this, Strings.getString(R.string.no_contact_to_restore, this), Toast.LENGTH_SHORT)
                    .show();
        }


    }

    /**
     * 点击箭头展开后视图
     */
    private void backupConstantsIsExpand() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "backupConstantsIsExpand()");
        // Toggles the list section. The arrow shows up when the section is collapsed and down when
        // it is expanded.
        if (mContentLayout.getVisibility() == View.VISIBLE) {
            mContentLayout.setVisibility(View.GONE);
            mArrowIconView.setImageResource(R.drawable.ic_transfer_selectpathview_arrow_up_pressed);
        } else {
            mArrowIconView.setImageResource(R.drawable.ic_transfer_selectpathview_arrow_down_normal);
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进度条旋转
     */
    private void initAnimator() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initAnimator()");
        mOperatingAnim = AnimationUtils.loadAnimation(this, R.anim.progerssrotate);
        mOperatingAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        // A linear interpolator keeps the rotation speed constant across each turn instead of
        // easing in and out.
        LinearInterpolator lin = new LinearInterpolator();
        mOperatingAnim.setInterpolator(lin);
    }

    /**
     * Created on the main thread during construction, so it binds to the main looper. Its work
     * therefore runs on the UI thread even when the messages come from worker threads. Because it
     * overrides dispatchMessage, every message goes through this switch rather than handleMessage
     * or a message callback.
     */
    private Handler mHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case CONSTANTS_UPLOAD_SUCC:
                    // msg.obj must be a Boolean, since unboxing a null would throw.
                    boolean isSucc = (Boolean) msg.obj;
                    updataPage2uploadSuccOrErr(isSucc);
                    break;
                case CONSTANTS_DOWNLOAD_SUCC:
                    boolean isDownloadSucc = (Boolean) msg.obj;
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "------通讯录文件下载:" + isDownloadSucc);
                    updataPage2DownloadSuccOrErr(isDownloadSucc);
                    break;
                default:
                    break;
            }
        }
    };

    private void updataPage2uploadSuccOrErr(boolean isSucc) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "updataPage2uploadSuccOrErr() isSucc  = " + isSucc);
        // On success the backed-up count becomes the phone contact count and the new count becomes
        // 0, matching the full list just uploaded. The local vCard file is then deleted.
        if (isSucc) {
            mBackUpBtn.setEnabled(false);
            mPb.clearAnimation();
            Toast.makeText(BackupContactActivity.this, Strings.getString(R.string.ContactsRecoverVC_savesuccess, this), Toast.LENGTH_SHORT).show();
            mRecyclerView.setVisibility(View.GONE);
            mBackUpNumTv.setText(Strings.getString(R.string.ContactsBackupVC_backupedcount, BackupContactActivity.this) + "(" + phoneContactUserList.size() + ")");
            mContactIncrease.setText(Strings.getString(R.string.ContactsBackupVC_person_increase, BackupContactActivity.this) + ("(0)"));
            mRecyclerView.setVisibility(View.GONE);
            mNoBackup.setVisibility(View.VISIBLE);
            //  当上传成功后删除本地vCard文件
            FileUtil.deleteFile(VCardHelper.V_CARD_FILE_PATH);
        } else {
            // On failure the button is re-enabled, and getBackUpData runs the whole download and
            // comparison again.
            mBackUpBtn.setEnabled(true);
            mPb.clearAnimation();
            Toast.makeText(BackupContactActivity.this, Strings.getString(R.string.ContactsRecoverVC_savefailed, this), Toast.LENGTH_SHORT).show();
            getBackUpData();
        }
    }

    private void updataPage2DownloadSuccOrErr(boolean isDownloadSucc) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "updataPage2DownloadSuccOrErr() isDownloadSucc = " + isDownloadSucc);
        // Parsing runs off the UI thread. The download flag is only logged above, so the cached
        // file is read either way. cardList.size() is called directly, so readVCardFile must
        // return a non-null list here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<UserBean> cardList = VCardHelper.readVCardFile();
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "**************************** = " + cardList.size());
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "**************************** = " + cardList.size());
                // Stored in the static field before the comparison runs.
                readVCardUserBean = cardList;
                initContact(cardList);
            }
        }).start();
    }

    /**
     * 设备状态改变且需要退出时,关闭activity
     */
    private BroadcastReceiver settingReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // DeviceStatus defaults to 0 when absent. Any status other than 1 closes the screen,
            // but only if UtilTools.isNeedFinishDev() also returns true.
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

    private void registReceiver() {
        IntentFilter dfilter = new IntentFilter();
        dfilter.addAction("DeviceStatusChangeNotifyReflash");

        // The flags overload of registerReceiver exists from API 26, and RECEIVER_EXPORTED lets
        // broadcasts from outside the app reach the receiver. Older versions use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(settingReceiver, dfilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(settingReceiver, dfilter);
        }
    }

}
