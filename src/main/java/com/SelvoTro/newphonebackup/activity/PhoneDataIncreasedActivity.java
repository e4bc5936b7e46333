/*
 * Shows the photos that are not yet backed up. A count label sits at the top and a ViewPager shows
 * the photos in pages of three. The not-backed-up list and its page grouping come from the
 * DataSourceManager singleton. From here the user can start a full backup, open the detail page or
 * jump to the transfer screen. The screen re-reads its data whenever it comes back after being
 * stopped. It closes itself when certain broadcasts arrive.
 */
package com.SelvoTro.newphonebackup.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newphonebackup.adapter.ShowBackupDataPagerAdapter;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.newphonebackup.transfer.BackupTransferManager;
import com.SelvoTro.newphonebackup.utils.StartBackupClassDataAllUtil;
import com.SelvoTro.themecolor.view.ColorRelativeLayout;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.bumptech.glide.Glide;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneDataIncreasedActivity extends Activity implements View.OnClickListener {
    private ImageView mBackHome;
    private TextView mTitle;
    private ImageView mUsbIcon;
    private TextView mIncreaseSize;
    private RelativeLayout mDetailBackup;
    private TextView mStartBackupAll;
    private ViewPager mViewPager;
    private ShowBackupDataPagerAdapter mShowBackupDataPagerAdapter;
    private TextView mDesc;
    private View mLine;
    private LinearLayout mNoDataPage;
    private RelativeLayout topBarLayout;

    /**
     * Set in onStop, so the next onStart re-reads the data. It stays false for the first start,
     * because initData has already filled the views by then.
     */
    private boolean isRefelsh = false;
    /**
     * Holds InitPhoneBackupActivity's static directory value as it was when this activity was
     * built. onCreate passes it through two UtilTools conversions, and showBackupAll adds the
     * camera folder name to the result.
     */
    public String deviceCameraListPath = InitPhoneBackupActivity.uploadDevicePhoneDir;

    /**
     * Maps a page index to the nodes on that page. It is the same map object the pager adapter
     * receives in initData, and getGroupShowData refills it in place.
     */
    private HashMap<Integer, List<FileNode>> groupShowData;
    private List<FileNode> noBackupData;
    /**
     * Message codes for the handler below. That handler is passed to ShowBackupDataPagerAdapter,
     * so these are the codes it can post back; JOIN_DETAIL_PAGER is public and leads to
     * showNotBackupPage.
     */
    private static final int CANCEN_ANIMATOR = 0x00;
    private static final int DESC_VISIBITY = 0x01;
    public static final int JOIN_DETAIL_PAGER = 0x02;
    private Timer timer;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. So every case below may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Hides the description and stops the timer if one was created.
                case CANCEN_ANIMATOR:
                    mDesc.setVisibility(View.GONE);
                    if (timer != null) {
                        timer.cancel();
                    }
                    break;
                // Only resets the description text. Whether it is visible is left unchanged.
                case DESC_VISIBITY:
                    mDesc.setText(Strings.getString(R.string.PhotoBackup_NotYetBackup_SubTitle, PhoneDataIncreasedActivity.this));
                    break;
                case JOIN_DETAIL_PAGER:
                    showNotBackupPage();
                    break;
            }
        }
    };


    private float scrollWidh = 0;
    private TranslateAnimation translateAnimation;
    private int gridviewWidth;
    private int itemWidth;

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_data_increased_new);

        UtilTools.setStatusBarColor2(this, R.color.app_top_bar_bg);

        // initView must run first, because initListener and initData both use the views it looks
        // up. initData also needs mViewPager to attach the adapter.
        initView();
        initListener();
        initData();

        // Runs the path through both UtilTools conversions, one after the other, and keeps the
        // final result.
        deviceCameraListPath = UtilTools.getUTF8CodeInfoFromURL(deviceCameraListPath);
        deviceCameraListPath = UtilTools.getURLCodeInfoFromUTF8(deviceCameraListPath);

        // Registered last. onDestroy unregisters the same receiver object, so the two calls must
        // stay paired.
        registReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each call only hints to the VM that it may collect garbage.
        System.gc();
        System.gc();
        System.gc();
        // Turns the backup-all button back on after onClick turned it off when a backup started.
        mStartBackupAll.setEnabled(true);
        // Skipped on the first start after onCreate. After any onStop the flag is true, so the
        // list and pages are rebuilt here.
        if (isRefelsh) {
            reflashData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRefelsh = true;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(settingReceiver);
        clearMemory();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        topBarLayout = (ColorRelativeLayout) findViewById(R.id.backup_phone_increased_title);
        mBackHome = (ImageView) topBarLayout.findViewById(R.id.iv_topBar_backbtn);
        mBackHome.setImageResource(R.drawable.phone_explore_home_btn);
        mBackHome.setPadding(0, 0, 0, 0);
        mUsbIcon = (ImageView) topBarLayout.findViewById(R.id.iv_phone_backup_usb);
        mUsbIcon.setImageResource(R.drawable.ic_backup_usb_small);
        // Turns 6 dp into pixels for this screen's density and pads all four sides of the USB icon
        // by that amount.
        int padding = UtilTools.dp2px(this, 6.0F);
        mUsbIcon.setPadding(padding, padding, padding, padding);
        mTitle = (TextView) topBarLayout.findViewById(R.id.tv_topBar_showTitle);
        mLine = findViewById(R.id.backup_line);
        mDesc = (TextView) findViewById(R.id.back_data_size_desc);
        mTitle.setText(Strings.getString(R.string.PhotoBackup_NotYetBackup_Title, this));
        mIncreaseSize = (TextView) findViewById(R.id.increase_noackup_size);
        mDetailBackup = (RelativeLayout) findViewById(R.id.backup_detail);
        mStartBackupAll = (TextView) findViewById(R.id.back_phone_all_data);
        mNoDataPage = (LinearLayout) findViewById(R.id.backup_nodata_show);
        mViewPager = (ViewPager) findViewById(R.id.show_data_viewpage);
    }

    private void initListener() {
        mBackHome.setOnClickListener(this);
        mUsbIcon.setOnClickListener(this);
        mStartBackupAll.setOnClickListener(this);
        mDetailBackup.setOnClickListener(this);
    }

    private void initData() {
        // The count follows the label with two spaces and parentheses. For example, five nodes
        // give "<label>  (5)".
        noBackupData = DataSourceManager.getInstance().getNoBackupData();
        mIncreaseSize.setText(Strings.getString(R.string.PhotoBackup_Creat_NewPhotos, this) + "  (" + noBackupData.size() + ")");
        mStartBackupAll.setText(Strings.getString(R.string.PhotoBackup_AddAll_Photo, this) + "  (" + noBackupData.size() + ")");
        // With no nodes, the empty page and the subtitle show and backup-all is turned off.
        // Otherwise the divider, description and empty page are hidden.
        if (noBackupData.size() == 0) {
            mDesc.setText(Strings.getString(R.string.PhotoBackup_NotYetBackup_SubTitle, this));
            mNoDataPage.setVisibility(View.VISIBLE);
            mStartBackupAll.setEnabled(false);
        } else {
            mLine.setVisibility(View.GONE);
            mDesc.setVisibility(View.GONE);
            mNoDataPage.setVisibility(View.GONE);
            mStartBackupAll.setEnabled(true);
        }
        // The adapter gets the manager's grouping map and this activity's handler.
        groupShowData = DataSourceManager.getInstance().getGroupShowData();
        mShowBackupDataPagerAdapter = new ShowBackupDataPagerAdapter(groupShowData, this, handler);
        mViewPager.setAdapter(mShowBackupDataPagerAdapter);
    }

    /**
     * Re-reads the list from the manager instead of using the cached field. The detail activity
     * opens only when the list is non-null and non-empty; otherwise a toast shows the subtitle
     * text.
     */
    private void showNotBackupPage() {
        noBackupData = DataSourceManager.getInstance().getNoBackupData();
        if (noBackupData != null && noBackupData.size() != 0) {
            MainFrameHandleInstance.getInstance().showDetailBackupPhoneActivity(this);
        } else
            Toast.makeText(this, Strings.getString(R.string.PhotoBackup_NotYetBackup_SubTitle, this), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topBar_backbtn:
                finish();
                break;
            // Opens the transfer screen, closes this one and then records an event. Here, and in
            // the other event maps, the key and the value are the same string.
            case R.id.iv_phone_backup_usb:
                MainFrameHandleInstance.getInstance().showBackupPhoneTransferActivity(this);
                finish();
                //友盟点位统计
                Map<String, String> map = new HashMap<String, String>();
                map.put("\u8df3\u8f6c\u5907\u4efd\u76f8\u518c\u754c\u9762", "\u8df3\u8f6c\u5907\u4efd\u76f8\u518c\u754c\u9762");
                UMengEventUtil.onBackupModulEvent(PhoneDataIncreasedActivity.this, map);
                break;
            case R.id.back_phone_all_data:
                // A full backup starts only when BackupTransferManager reports that no upload is
                // in progress. Otherwise a toast asks the user to wait.
                boolean uploading = BackupTransferManager.getInstance().isUploading();
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "uploading: "+uploading);
                if (!uploading) {
                    // Turned off to block a second tap. onStart turns it back on.
                    mStartBackupAll.setEnabled(false);
                    // The show-result flag is set before the backup is started, so it is already
                    // in place when startBackupClassDataAll runs.
                    StartBackupClassDataAllUtil.getInstance().setShowresult(true);
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "startBackupClassDataAll");
                    StartBackupClassDataAllUtil.getInstance().startBackupClassDataAll(this);
                    //友盟点位统计
                    Map<String, String> map_all = new HashMap<String, String>();
                    map_all.put("\u5907\u4efd\u5168\u90e8", "\u5907\u4efd\u5168\u90e8");
                    UMengEventUtil.onBackupModulEvent(PhoneDataIncreasedActivity.this, map_all);
                } else {
                    Toast.makeText(this, Strings.getString(R.string.PhotoBackup_Backuping_Hold, this), Toast.LENGTH_SHORT).show();
                }
                break;
            // Goes through the same check as the handler's JOIN_DETAIL_PAGER case, then records an
            // event whether or not the detail page opened.
            case R.id.backup_detail:
                showNotBackupPage();

                //友盟点位统计
                Map<String, String> map_detail = new HashMap<String, String>();
                map_detail.put("\u8df3\u8f6c\u5907\u4efd\u8be6\u60c5\u754c\u9762", "\u8df3\u8f6c\u5907\u4efd\u8be6\u60c5\u754c\u9762");
                UMengEventUtil.onBackupModulEvent(PhoneDataIncreasedActivity.this, map_detail);

                break;
        }
    }

    /**
     * Returns at once when nothing is waiting. Otherwise it builds a target node whose path and
     * device path are both the directory plus "/" plus DEFAULTCAMERA; for example, directory "D"
     * and name "C" give "D/C". It then opens the transfer screen, starts the transfer of every
     * pending node with the flag true, and finishes.
     */
    private void showBackupAll() {
        if (noBackupData.size() == 0) {
            return;
        }
        FileNode fileNode = new FileNode();
        String path = deviceCameraListPath + "/" + InitPhoneBackupActivity.DEFAULTCAMERA;
        fileNode.setFileName(InitPhoneBackupActivity.DEFAULTCAMERA);
        fileNode.setFilePath(path);
        fileNode.setFileDevPath(path);
        MainFrameHandleInstance.getInstance().showBackupPhoneTransferActivity(this);
        BackupTransferManager.getInstance().startBackupTransfer(noBackupData, fileNode, this, true);
        finish();
    }

    /**
     * Works like initData, but the counts have no leading spaces ("(5)"), and the grouping is
     * rebuilt from the fresh list instead of being fetched from the manager.
     */
    private void reflashData() {
        noBackupData = DataSourceManager.getInstance().getNoBackupData();
        mIncreaseSize.setText(Strings.getString(R.string.PhotoBackup_Creat_NewPhotos, this) + "(" + noBackupData.size() + ")");
        mStartBackupAll.setText(Strings.getString(R.string.PhotoBackup_AddAll_Photo, this) + "(" + noBackupData.size() + ")");
        if (noBackupData.size() == 0) {
            mDesc.setText(Strings.getString(R.string.PhotoBackup_NotYetBackup_SubTitle, this));
            mNoDataPage.setVisibility(View.VISIBLE);
            mStartBackupAll.setEnabled(false);
        } else {
            mLine.setVisibility(View.GONE);
            mDesc.setVisibility(View.GONE);
            mNoDataPage.setVisibility(View.GONE);
            mStartBackupAll.setEnabled(true);
        }
        // Refills the same map the adapter holds. The adapter is then handed the map again and
        // told to redraw.
        getGroupShowData(groupShowData);
        // With no groups the pager is hidden, and the adapter is not told about the change.
        if (groupShowData.size() == 0) {
            mViewPager.setVisibility(View.GONE);
        } else {
            if (null != mShowBackupDataPagerAdapter) {
                mShowBackupDataPagerAdapter.setShowData(groupShowData);
                mShowBackupDataPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    // Splits the not-yet-backed-up nodes into pages of three
    private void getGroupShowData(HashMap<Integer, List<FileNode>> groupShowData) {
        // Cleared first, so that pages left over from a longer earlier list do not remain.
        groupShowData.clear();
        for (int i = 0; i < noBackupData.size(); i++) {
            FileNode fileNode = noBackupData.get(i);
            // Integer division gives the page. With seven nodes, indices 0–2 go to page 0, 3–5 to
            // page 1 and 6 to page 2.
            int page = i / 3;
            List<FileNode> config = groupShowData.get(page);
            // The first node of each page creates that page's list. Later nodes are added to it.
            if (config == null) {
                config = new ArrayList<>();
                config.add(fileNode);
                groupShowData.put(page, config);
            } else {
                config.add(fileNode);
            }
        }
    }


    private void registReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DeviceStatusChangeNotifyReflash");
        intentFilter.addAction("Activity_Finish");
        // From Android O on, the flags overload is used and the receiver is marked exported, so
        // broadcasts sent by other apps can reach it. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(settingReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(settingReceiver, intentFilter);
        }
    }


    private BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Anything other than status 1 closes the screen. This includes a missing extra, which
            // reads as 0.
            if (action.equals("DeviceStatusChangeNotifyReflash")) {
                int intExtra = intent.getIntExtra("DeviceStatus", 0);
                if (intExtra != 1) {
                    finish();
                }
            } else if (action.equals("Activity_Finish")) {
                finish();
            }
        }
    };

    /**
     * Runs from onDestroy. It drops the activity's references to the adapter and the timer and
     * calls each DataSourceManager getter. It then asks for a garbage collection and clears
     * Glide's in-memory cache; Glide needs that call on the main thread, which onDestroy runs on.
     */
    private void clearMemory() {
        mShowBackupDataPagerAdapter = null;
        timer = null;
        DataSourceManager.getInstance().getClassifyMapData();
        DataSourceManager.getInstance().getGroupShowData();
        DataSourceManager.getInstance().getCameraListDatas();
        DataSourceManager.getInstance().getFtempFleNodes();
        DataSourceManager.getInstance().getHasBackupData();
        DataSourceManager.getInstance().getNoBackupData();
        DataSourceManager.getInstance().getAllData();
        System.gc();
        Glide.get(this).clearMemory();

    }

}
