/*
 * Hosts the explorer's two file-browsing tabs, one for local files and one for device files. Each
 * tab is a show view with its own toolbar and content view, wrapped in a navigate bar and a
 * navigate view, and both tabs are handed to the tab bar. Three broadcast receivers are registered
 * in onCreate and unregistered in onDestroy: one toasts copy-task results, one applies display and
 * sort style changes to both tabs, and one leaves edit mode on both bars before a paste. The show
 * views, navigate views and mIsLocal are fields inherited from the base class, and mIsLocal
 * decides which tab receives the back key.
 */
package com.SelvoTro.Explorer;

import android.widget.Toast;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.SelvoTro.DLNA.DlnaFileManageActivity;
import com.SelvoTro.Explorer.Navigate.ExplorerNavigateBarXMLView;
import com.SelvoTro.Explorer.Navigate.ExplorerNavigateView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowContentView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListToolBarView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.TabBarActivity;
import com.SelvoTro.basicframe.TabBarView;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListToolBarView;
import com.SelvoTro.basicframe.filelist.showview.FileShowView;
import com.SelvoTro.basicframe.navigate.FileListNavigateBarXMLView;
import com.SelvoTro.basicframe.navigate.NavigateBarXMLView;
import com.valsadex.coodisk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class ExplorerFileManageActivity extends TabBarActivity{

    /**
     * Content views of the local and device tabs, created in initRightShowViewContentInfo and kept
     * as fields so they outlive that call.
     */
    FileListShowContentView showLocalfileView = null;
    FileListShowContentView showDevicefileView = null;

    /**
     * Handles copy-task notifications by reading a result code from BroadcastDefaultParam2Key; a
     * missing extra yields 0, which falls through to the default branch and does nothing.
     */
    private BroadcastReceiver transferReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int command = intent.getIntExtra("BroadcastDefaultParam2Key", 0);

            switch (command) {
                // Codes 40 and 50 each show a short toast through the application singleton, with
                // the text looked up by Strings for the receiving context.
                case 40:
                    String warmTing = Strings.getString(R.string.Transfer_MSG_File_Operate_Power_Alart,context);
                    WDApplication.getInstance().showToast(warmTing,Toast.LENGTH_SHORT);
                    break;

                case 50:// 文件存在
                    warmTing = Strings.getString(R.string.Explorer_MSG_File_Operate_File_Exist,context);
                    WDApplication.getInstance().showToast(warmTing,Toast.LENGTH_SHORT);
                    break;

                case 60:
                    warmTing = Strings.getString(R.string.Transfer_MSG_File_Operate_Storage_Local,context);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Applies one display or sort style to both tabs at once, so the hidden tab matches the
     * visible one; the value comes from BroadcastDefaultParam2Key and is 0 when absent.
     */
    private BroadcastReceiver viewModeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // The filter registers only these two actions, so getAction is never null here.
            if(action.equals("FileShowViewModeChangeNotification"))
            {
                int showStyle = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
                Log.e("ViewModeReceiver", "BroadcastReceiver showStyle = " + showStyle);
                // Both navigate views are used without null checks, so this receiver must not fire
                // before initRightTabBarViewContentInfo has set them.
                mRightLocalNaviView.changeCurShowViewShowStyle(showStyle);
                mRightDeviceNaviView.changeCurShowViewShowStyle(showStyle);
            }else if(action.equals("FileSortViewModeChangeNotification"))
            {
                int sortStyle = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
                Log.e("ViewModeReceiver", "BroadcastReceiver sortStyle = " + sortStyle);
                mRightLocalNaviView.changeCurShowViewSortStyle(sortStyle);
                mRightDeviceNaviView.changeCurShowViewSortStyle(sortStyle);
            }
        }
    };

    /**
     * Leaves edit mode on both tabs' navigate bars whatever the operation, and only then handles a
     * paste; the casts rely on getNavigateBarView returning a FileListNavigateBarXMLView, or they
     * throw ClassCastException.
     */
    private BroadcastReceiver viewEditModeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ((FileListNavigateBarXMLView)mRightLocalNaviView.getNavigateBarView()).exitEditMode();
            ((FileListNavigateBarXMLView)mRightDeviceNaviView.getNavigateBarView()).exitEditMode();
            // Operation code 99 marks a paste; its toast text comes from
            // BroadcastDefaultStringKey, is null if that extra is missing, and is passed as is to
            // the inherited filePasteHandler.
            int oparate = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
            String toastTips = intent.getStringExtra("BroadcastDefaultStringKey");
            if (oparate == 99) {
                filePasteHandler(toastTips);
            }

        }
    };

    /**
     * The layout is set before the child views are initialized, and the receivers are registered
     * only after initChildViewContentInfo, since their handlers use the navigate views without
     * null checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilTools.setStatusBarColor2(this, R.color.app_top_bar_bg);
        setContentView(R.layout.activity_explore_filelist_tabbar);
        // Resets a static toolbar flag; because it is static, it would otherwise carry over the
        // value left by an earlier instance of this activity.
        ExplorerFileListToolBarView.isShow = false;
        preLoadDisplayDefaultImage();
        initChildViewContentInfo();
        registTransferReceiver();
        registViewModeChangeReceiver();
        registViewEditModeReceiver();
        setmIsSupportEncyPt(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds image-loader options once and stores them on the application singleton, so they are
     * shared app-wide rather than built per view.
     */
    private void preLoadDisplayDefaultImage()
    {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);//设置下载的图片是否缓存在内存中
        optionsBuilder.cacheOnDisk(true);//设置下载的图片是否缓存在SD卡中
        // considerExifParams makes decoded images follow EXIF orientation, and RGB_565 uses 2
        // bytes per pixel instead of the 4 of ARGB_8888, with no alpha; a 200x200 thumbnail takes
        // 80,000 bytes instead of 160,000.
        optionsBuilder.considerExifParams(true);
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        DisplayImageOptions options = optionsBuilder.build();

        WDApplication.getInstance().setOptions(options);
    }

    @Override
    protected void onDestroy() {
        // Each receiver was registered in onCreate, and unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so these calls must stay
        // paired with the three regist methods.
        unregisterReceiver(transferReceiver);
        unregisterReceiver(viewModeChangeReceiver);
        unregisterReceiver(viewEditModeChangeReceiver);

        //清除全局共享变量
        AppPathInfo.setCurrentExplorerDevicePath("");
        AppPathInfo.setCurrentExplorerLocalPath("");
        AppPathInfo.setCurrentExplorerPath("");
        super.onDestroy();
    }

    /**
     * Builds the two show views: the second constructor argument is true for the local tab and
     * false for the device tab. Each view gets a toolbar and a content view built from its own
     * data source handle, and the activity is the edit handler of both toolbars. This must run
     * before initRightTabBarViewContentInfo, which wraps these views.
     */
    protected void initRightShowViewContentInfo()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "initRightShowViewContentInfo() ---initRightShowViewContentInfo--- ExplorerFileManageActivity");
        //本地视图
        DlnaFileManageActivity.setIsNameHide();
        mRightLocalShowView= new ExplorerFileListShowView(this,true);
        FileListToolBarView localToolBar = new ExplorerFileListToolBarView(mRightLocalShowView.getContext());
        localToolBar.setFileEditHandleHandle(this);

        showLocalfileView = new ExplorerFileListShowContentView(mRightLocalShowView,mRightLocalShowView.getFilelistDataSourceOptHandle());
        mRightLocalShowView.setShowViewLayout(localToolBar, showLocalfileView);

        //设备视图
        mRightDeviceShowView= new ExplorerFileListShowView(this,false);
        FileListToolBarView deviceToolBar = new ExplorerFileListToolBarView(mRightDeviceShowView.getContext());

        deviceToolBar.setFileEditHandleHandle(this);
        showDevicefileView = new ExplorerFileListShowContentView(mRightDeviceShowView,mRightDeviceShowView.getFilelistDataSourceOptHandle());
        mRightDeviceShowView.setShowViewLayout(deviceToolBar, showDevicefileView);
    }

    /**
     * Wraps each show view in a navigate bar and in a navigate view over the shared center view,
     * then hands both to the tab bar; both show views must already exist, because they are passed
     * into these constructors.
     */
    protected void initRightTabBarViewContentInfo()
    {
        //右边路径选择
        NavigateBarXMLView mRightLocalNavigateBarView = new ExplorerNavigateBarXMLView(this,mRightLocalShowView);
        NavigateBarXMLView mRightDeviceNavigateBarView = new ExplorerNavigateBarXMLView(this,mRightDeviceShowView);
        mRightLocalNavigateBarView.setFileEditHandleHandle(this);
        mRightDeviceNavigateBarView.setFileEditHandleHandle(this);
        // Search and select layouts are hidden on both bars here, and search is enabled only on
        // the device navigate view below.
        mRightLocalNavigateBarView.hideSearchLayout();
        mRightDeviceNavigateBarView.hideSearchLayout();
        mRightLocalNavigateBarView.hideSelectLayout();
        mRightDeviceNavigateBarView.hideSelectLayout();


        mRightLocalNaviView = new ExplorerNavigateView(mRightCenterShowView,mRightLocalNavigateBarView,mRightLocalShowView);
        mRightDeviceNaviView = new ExplorerNavigateView(mRightCenterShowView,mRightDeviceNavigateBarView,mRightDeviceShowView);
        mRightDeviceNaviView.setNeedSearch(true);

        // The starting tab is the current show status held by the user-info singleton;
        // initChildValue receives it along with the local and device navigate views, in that
        // order.
        int iDefaultTab = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();

        mRightTabBarView = (TabBarView)findViewById(R.id.mRightTabBarView);
        mRightTabBarView.initChildValue(iDefaultTab,mRightCenterShowView,mRightLocalNaviView,mRightDeviceNaviView);
        mRightTabBarView.setFileEditHandleHandle(this);
    }

    /**
     * 设置工具栏文件路径信息
     * @param isLocalFile 是不是本地信息
     * @param strPath //路径信息
     */
    protected void setToolBarPath(boolean isLocalFile,String strPath)
    {
        // The casts hold because initRightShowViewContentInfo creates both show views as
        // ExplorerFileListShowView; for example, setToolBarPath(false, path) writes path into the
        // device tab's toolbar label only.
        if(isLocalFile == true)
        {
            ((ExplorerFileListShowView)mRightLocalShowView).getToolbarLayout().getPathTextView().setText(strPath);
        }
        else
        {
            ((ExplorerFileListShowView)mRightDeviceShowView).getToolbarLayout().getPathTextView().setText(strPath);
        }
    }

    /**
     * Listens only for copy-task notifications, which transferReceiver turns into toasts.
     */
    private void registTransferReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("CopyTaskCheckTaskNotification");

        // On API 33 and above the receiver is registered as not exported, and below that it takes
        // this app's own signature permission, so it only gets broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(transferReceiver,filter,Context.RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(transferReceiver,filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * Listens for the show-style and sort-style actions handled by viewModeChangeReceiver, with
     * the same API-level split as registTransferReceiver.
     */
    private void registViewModeChangeReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("FileShowViewModeChangeNotification");
        filter.addAction("FileSortViewModeChangeNotification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(viewModeChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(viewModeChangeReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * Listens for edit-state changes, with the same API-level split as registTransferReceiver.
     */
    private void registViewEditModeReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("FileShowViewEditChangeNotification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(viewEditModeChangeReceiver, filter,Context.RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(viewEditModeChangeReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * Back works in two steps: while items are selected, it sends an edit message to the top view
     * of the current tab instead of navigating; otherwise it pops that tab's navigate stack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断是否处于选定状态
            if (ExplorerNavigateBarXMLView.getSelected()) {
                //判断是右视图还是左视图
                FileShowView showView = null;
                // The local navigate view is used when mIsLocal is true, and the device one
                // otherwise.
                if(mIsLocal == true)
                {
                    showView = mRightLocalNaviView.getLastView();
                }
                else
                {
                    showView = mRightDeviceNaviView.getLastView();
                }
                // Message.obtain takes a pooled message, and the edit handler receives only the
                // what code, with no arguments.
                Message msg = Message.obtain();
                msg.what = FileListNavigateBarXMLView.SEDN_EDIT_MESSAGE;
                showView.getmEditHandler().sendMessage(msg);
            } else {

                //页面出栈
                if(mIsLocal == true)
                {
                    mRightLocalNaviView.popFromNavigateView();
                }
                else
                {
                    mRightDeviceNaviView.popFromNavigateView();
                }
            }

            // The back key is always consumed here, so super.onKeyDown never receives it; only
            // other keys reach it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
