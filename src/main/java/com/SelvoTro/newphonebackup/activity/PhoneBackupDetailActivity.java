/*
 * Shows the items not yet backed up, split by source into eight tab pages, each with its own
 * fragment in a swipeable pager. On create, the activity binds the top bar and tab views and wires
 * clicks. It then pulls the lists from the DataSourceManager singleton and builds tab titles
 * (label plus item count), icons and fragments in one fixed order before handing them to the pager
 * and tab strip. It also listens for a device-status broadcast that may close the screen. On
 * destroy it drops its references and empties Glide's memory cache.
 */
package com.SelvoTro.newphonebackup.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newphonebackup.bean.PagerTitleType;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.newphonebackup.fragment.BackupAllDataFragment;
import com.SelvoTro.newphonebackup.fragment.BackupCameraPicDataFragment;
import com.SelvoTro.newphonebackup.fragment.BackupCameraVideoDataFragment;
import com.SelvoTro.newphonebackup.fragment.BackupOtherDataFragment;
import com.SelvoTro.newphonebackup.fragment.BackupQQSaveDataFragment;
import com.SelvoTro.newphonebackup.fragment.BackupScreenShotsDataFragment;
import com.SelvoTro.newphonebackup.fragment.BackupWechatSaveDataFragment;
import com.SelvoTro.newphonebackup.fragment.BackupWeiboSaveDataFragment;
import com.SelvoTro.newphonebackup.view.LazViewPager;
import com.SelvoTro.newphonebackup.view.PagerSlidingTabStrip;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.bumptech.glide.Glide;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the backup detail screen and acts on clicks from the top bar back button and the two
 * arrows beside the tab strip; the public getters expose two of its views to outside code.
 */
public class PhoneBackupDetailActivity extends AppCompatActivity implements View.OnClickListener{

    //没有备份的数据List
    private List<FileNode> noBackupData;
    //相机相册的数据
    private List<FileNode> cameraPicBackupData;
    //相机拍摄
    private List<FileNode> cameraVideoBackupData;
    //截图的数据
    private List<FileNode> screenShotsBackupData;
    //QQ的数据
    private List<FileNode> qqBackupData;
    //WeChat的数据
    private List<FileNode> weChatBackupData;
    //微博的数据
    private List<FileNode> weiboBackupData;
    //其他的数据
    private List<FileNode> otherBackupData;
    //title
    private List<String> mTitles = new ArrayList<>();
    //图标
    private int[] mIcons = new int[]{R.drawable.backup_all_photo,R.drawable.backup_camera_photo,
            R.drawable.backup_video_photo,R.drawable.backup_srceen_photo,
            R.drawable.backup_all_qq,R.drawable.backup_all_wechat,
            R.drawable.backup_all_weibo,R.drawable.backup_all_other};

    /**
     * One entry per tab, pairing the title and icon at the same index; filled in initData and
     * passed to the tab strip, so its order must match the titles and the fragments.
     */
    protected List<PagerTitleType> mPTTList = new ArrayList<PagerTitleType>();
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    /**
     * Takes its page count from the titles but its pages from its own fragment list, so both must
     * hold the same number of entries in the same order.
     */
    private ViewPagerAdapter mViewPagerAdapter;
    private LazViewPager mViewPager;

    /**
     * These references are only read by clearMemory, which nulls them; the adapter keeps its own
     * list of the same fragments.
     */
    private BackupAllDataFragment backupAllDataFragment;
    private BackupCameraPicDataFragment backupCameraPicDataFragment;
    private BackupCameraVideoDataFragment backupCameraVideoDataFragment;
    private BackupScreenShotsDataFragment backupScreenShotsDataFragment;
    private BackupQQSaveDataFragment backupQQSaveDataFragment;
    private BackupWechatSaveDataFragment backupWechatSaveDataFragment;
    private BackupWeiboSaveDataFragment backupWeiboSaveDataFragment;
    private BackupOtherDataFragment backupOtherDataFragment;

    //TopBar
    private RelativeLayout topBarLayout;
    private TextView mCancel;
    private TextView mSelectAll;
    private TextView mMultiSelect;
    private ColorImageView mBackPhoneData;
    private TextView mTitle;
    private ColorImageView mUsb;//这个最好隐藏掉

    /**
     * Arrows beside the tab strip; clicking them jumps the strip to its first or last tab through
     * scroll2Postion.
     */
    private ColorImageView mArrowLeft;
    private ColorImageView mArrowRight;

    private TextView mStartBackup;
    private TextView mHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilTools.setStatusBarColor2(this, R.color.app_top_bar_bg);
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "onCreate()");
        setContentView(R.layout.activity_phone_backup_detail);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        // initView must run first because initListener and initData use the views it looks up, and
        // initData needs the pager and tab strip already bound.
        initView();
        initListener();
        initData();
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay together.
        registReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "onDestroy()");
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

    private void initView(){
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initView()");
        //初始化TopBar
        topBarLayout = (RelativeLayout) findViewById(R.id.rl_backup_phone_detail_topbar);
        mBackPhoneData = (ColorImageView) topBarLayout.findViewById(R.id.iv_topBar_backbtn);
        mTitle = (TextView) topBarLayout.findViewById(R.id.tv_topBar_showTitle);
        mMultiSelect = (TextView) topBarLayout.findViewById(R.id.tv_topBar_multi_select);
        mCancel = (TextView) topBarLayout.findViewById(R.id.tv_cancel_edit);
        mSelectAll = (TextView) topBarLayout.findViewById(R.id.tv_topBar_selectall);
        mUsb = (ColorImageView) topBarLayout.findViewById(R.id.iv_phone_backup_usb);
        // The multi-select view is shown with the unselect-all label, while the USB icon is hidden
        // for this screen.
        mMultiSelect.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, this));
        mUsb.setVisibility(View.GONE);
        mMultiSelect.setVisibility(View.VISIBLE);
        mTitle.setText(Strings.getString(R.string.PhotoBackup_Creat_MyNewPhotos,this));

        //初始化
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_pagerSlidingTabStrip);
        mViewPager = (LazViewPager) findViewById(R.id.vp_backup_photo);

        mArrowLeft = (ColorImageView) findViewById(R.id.arrow_left);
        mArrowRight = (ColorImageView) findViewById(R.id.arrow_right);

        mStartBackup = (TextView) findViewById(R.id.start_back_phone_data);
        mStartBackup.setText(Strings.getString(R.string.Backup_Label, this));

        mHint = (TextView) findViewById(R.id.no_backup_show);
        mHint.setText(Strings.getString(R.string.PhotoBackup_AddNew_NotBackupSubtitle,this));
    }

    private void initListener(){
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initListener()");
        mBackPhoneData.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        mArrowLeft.setOnClickListener(this);
        mArrowRight.setOnClickListener(this);
    }

    private void initData(){
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initData()");
        //第一步，获取数据
        getAllClassifyData();
        //编辑title和图标
        for (int i=0;i<mTitles.size();i++){
            // Pairs title i with icon i; both hold eight entries, so adding a title without a
            // matching drawable would throw ArrayIndexOutOfBoundsException here.
            PagerTitleType pagerTitleType = new PagerTitleType();
            pagerTitleType.setmPTTName(mTitles.get(i));
            pagerTitleType.setmPTTPath(mIcons[i]);
            mPTTList.add(pagerTitleType);
        }

        //第二步，Adapter
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),mTitles);

        //第三步，Fragment
        backupAllDataFragment = new BackupAllDataFragment();
        backupCameraPicDataFragment = new BackupCameraPicDataFragment();
        backupCameraVideoDataFragment = new BackupCameraVideoDataFragment();
        backupScreenShotsDataFragment = new BackupScreenShotsDataFragment();
        backupQQSaveDataFragment = new BackupQQSaveDataFragment();
        backupWechatSaveDataFragment = new BackupWechatSaveDataFragment();
        backupWeiboSaveDataFragment = new BackupWeiboSaveDataFragment();
        backupOtherDataFragment = new BackupOtherDataFragment();

        // Add order must follow the title order from getAllClassifyData (all, album, video,
        // screenshots, QQ, WeChat, Weibo, others), since page i shows fragment i under title i.
        mViewPagerAdapter.addFragmenrTab(backupAllDataFragment);
        mViewPagerAdapter.addFragmenrTab(backupCameraPicDataFragment);
        mViewPagerAdapter.addFragmenrTab(backupCameraVideoDataFragment);
        mViewPagerAdapter.addFragmenrTab(backupScreenShotsDataFragment);
        mViewPagerAdapter.addFragmenrTab(backupQQSaveDataFragment);
        mViewPagerAdapter.addFragmenrTab(backupWechatSaveDataFragment);
        mViewPagerAdapter.addFragmenrTab(backupWeiboSaveDataFragment);
        mViewPagerAdapter.addFragmenrTab(backupOtherDataFragment);

        //设置Adapter
        mViewPager.setAdapter(mViewPagerAdapter);
        mPagerSlidingTabStrip.setArrowHide(mArrowLeft);
        mPagerSlidingTabStrip.setLeftArrow(mArrowLeft);
        mPagerSlidingTabStrip.setRightArrow(mArrowRight);

        // Called after the adapter is set on the pager, with the title and icon list built above.
        mPagerSlidingTabStrip.setViewPager(mViewPager, mPTTList);
    }

    /**
     * Serves one fragment per tab from a list filled through addFragmenrTab, with titles taken
     * from the list passed in.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> mFragments = new ArrayList<Fragment>();
        List<String> mTitles;

        public ViewPagerAdapter(FragmentManager fragmentManager, List<String> mTitles) {
            super(fragmentManager);
            // Keeps the caller's list itself, not a copy, so titles the activity adds later are
            // seen here.
            this.mTitles = mTitles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The count comes from the titles, so if fewer fragments were added than titles, a
            // position past the last fragment throws IndexOutOfBoundsException.
            return mFragments.get(position);
        }

        public void addFragmenrTab(Fragment fragment) {
            mFragments.add(fragment);
        }
    }

    /**
     * Fetches the full list of items not yet backed up plus seven per-category lists, keyed by the
     * category strings passed to getClassifyData, then appends one title per list in tab order.
     */
    private void getAllClassifyData(){
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "getAllClassifyData()");
        noBackupData = DataSourceManager.getInstance().getNoBackupData();
        cameraPicBackupData = DataSourceManager.getInstance().getClassifyData("相册");
        cameraVideoBackupData = DataSourceManager.getInstance().getClassifyData("视频");
        screenShotsBackupData = DataSourceManager.getInstance().getClassifyData("截图");
        qqBackupData = DataSourceManager.getInstance().getClassifyData("QQ");
        weChatBackupData = DataSourceManager.getInstance().getClassifyData("微信");
        weiboBackupData = DataSourceManager.getInstance().getClassifyData("微博");
        otherBackupData = DataSourceManager.getInstance().getClassifyData("其它");

        // Each title is a localized label followed by the list size in parentheses; a list of 12
        // items gives label(12).
        mTitles.add(Strings.getString(R.string.PhotoBackup_classify_backup_all,this)+"("+noBackupData.size()+")");
        mTitles.add(Strings.getString(R.string.Backup_Label_Albums_IOS,this)+"("+cameraPicBackupData.size()+")");
        mTitles.add(Strings.getString(R.string.Main_Label_Vedio,this)+"("+cameraVideoBackupData.size()+")");
        mTitles.add(Strings.getString(R.string.PhotoBackup_classify_backup_screenshots,this)+"("+screenShotsBackupData.size()+")");
        mTitles.add(Strings.getString(R.string.PhotoBackup_classify_backup_qq,this)+"("+qqBackupData.size()+")");
        mTitles.add(Strings.getString(R.string.PhotoBackup_classify_backup_wechat,this)+"("+weChatBackupData.size()+")");
        mTitles.add(Strings.getString(R.string.PhotoBackup_classify_backup_weibo,this)+"("+weiboBackupData.size()+")");
        mTitles.add(Strings.getString(R.string.PhotoBackup_classify_backup_others,this)+"("+otherBackupData.size()+")");
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the back button and the two arrows act here; any other view id falls through to
        // default and does nothing.
        switch (v.getId()){
            case R.id.iv_topBar_backbtn:
                finish();
                break;
            case R.id.arrow_left:
                scroll2Postion(0);
                break;
            case R.id.arrow_right:
                // Targets the last tab, index 7 with the eight titles built in getAllClassifyData.
                scroll2Postion(mTitles.size()-1);
                break;
            default:
                break;
        }
    }

    // 将标签栏滚动到第一个标签的左边或指定标签的右边
    private void scroll2Postion(int whichPostiont){
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "scroll2Postion()");
        int destinationX;
        LinearLayout mLinearLayout = mPagerSlidingTabStrip.getTabsContainer();
        // Index 0 scrolls to the left edge of the first tab, and any other index to the right edge
        // of that tab; if the last tab spans x=1200 to x=1500 in the tab container, the strip is
        // scrolled to x=1500.
        if(whichPostiont == 0){
            destinationX = mLinearLayout.getChildAt(whichPostiont).getLeft();
        }else{
            destinationX = mLinearLayout.getChildAt(whichPostiont).getRight();
        }
        // scrollTo sets an absolute horizontal offset on the strip and keeps the vertical offset
        // at 0.
        mPagerSlidingTabStrip.scrollTo(destinationX,0);
    }

    /**
     * Watches the device-status action registered in registReceiver and may close this activity
     * when the status changes.
     */
    private BroadcastReceiver settingReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Here this is the receiver, not the activity, so the receiver object is what is
            // passed to the logger.
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "settingReceiver onReceive() action = " + action);
            if (action.equals("DeviceStatusChangeNotifyReflash"))
            {
                // 获取设备状态
                int iDeviceStatus = intent.getIntExtra("DeviceStatus", 0);
                // A missing DeviceStatus extra yields the default 0, which counts as not 1 and
                // leads to the finish check; status 1 leaves the screen open, and otherwise
                // UtilTools.isNeedFinishDev decides.
                if (iDeviceStatus != 1)
                {
                    if (UtilTools.isNeedFinishDev()) {
                        // The qualified this is needed because a plain this inside the receiver
                        // refers to the receiver, not the activity.
                        PhoneBackupDetailActivity.this.finish();
                    }
                }
            }
        }
    };

    private void registReceiver()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "registReceiver()");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DeviceStatusChangeNotifyReflash");
        // From SDK 26 on, the overload that takes flags is used with RECEIVER_EXPORTED, so
        // broadcasts from other apps are delivered as well; older versions use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= 26) {
            this.registerReceiver(settingReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(settingReceiver, intentFilter);
        }
    }

    /**
     * Exposes the start-backup label so code outside the activity can change its text or state or
     * attach a listener.
     */
    public TextView getmStartBackup() {
        return this.mStartBackup;
    }

    public TextView getmSelectAll() {
        return this.mMultiSelect;
    }

    /**
     * Drops the adapter, tab strip and fragment references and requests a collection, then empties
     * Glide's in-memory image cache; Glide requires clearMemory on the main thread, which is where
     * onDestroy runs.
     */
    private void clearMemory(){
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "clearMemory()");
        mViewPagerAdapter = null;
        mPagerSlidingTabStrip = null;

        backupAllDataFragment = null;
        backupCameraPicDataFragment = null;
        backupCameraVideoDataFragment = null;
        backupScreenShotsDataFragment = null;
        backupQQSaveDataFragment = null;
        backupWechatSaveDataFragment = null;
        backupWeiboSaveDataFragment = null;
        backupOtherDataFragment = null;

        // Only a request to the VM; collection may or may not happen at this point.
        System.gc();
        Glide.get(this).clearMemory();
    }
}
