/*
 * Base activity for DLNA slide screens with a local side and a device side. Each side pairs a
 * file-list show view with a DlnaNavigateView, and the tab bar receives both. Setup runs in a
 * fixed order: register the broadcast receiver, let the subclass build the show views, then build
 * the shared center layout, navigation bars and tab bar. mFileListAcceptStatus tracks which side
 * has had data, so the second side's data is requested only the first time it is shown. Broadcasts
 * switch tabs or remove deleted files from a list, and onDestroy unregisters the receiver before
 * releasing every view reference.
 */
package com.SelvoTro.DlnaSlideBaseframe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.DlnaSlideBaseframe.Navigate.DlnaNavigateBarXMLView;
import com.SelvoTro.DlnaSlideBaseframe.Navigate.DlnaNavigateView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.DlnaSlideDocumentFileListShowView;
import com.SelvoTro.basicframe.TabBarActivity;
import com.SelvoTro.basicframe.TabBarView;
import com.SelvoTro.basicframe.filelist.showview.FileShowView;
import com.SelvoTro.basicframe.navigate.NavigateView;
import com.valsadex.coodisk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen.OpenFileUseWPS_Operation;
import valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen.UploadWpsFileJNIWin;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.BasicHandleRelated.application.WDApplication;

public class DlnaSlideTabBarActivity extends TabBarActivity {
    public static final int ID_LEFT_TABBAR_VIEW = 12;

    public static final int ID_Middle_TABBAR_VIEW = 13;

    public static final int ID_RIGHT_TABBAR_VIEW = 11;

    public static final int ID_ACTIVITY_SHOW_LAYOUT = 1;

    /*文件列表初始化状态--本地和设备都未获取数据*/
    public static final int FILE_LIST_INIT_STATUS_NONE = 0;

    /*文件列表初始化状态--本地获得数据*/
    public static final int FILE_LIST_INIT_STATUS_LOCAL = 1;

    /*文件列表初始化状态--设备获得数据*/
    public static final int FILE_LIST_INIT_STATUS_DEVICE = 2;

    /*文件列表初始化状态--本地和设备获得数据*/
    public static final int FILE_LIST_INIT_STATUS_ALL = 3;

    /**
     * Looked up from the layout in initRightTabBarViewContentInfo; it drives the bottom edit
     * options and is cleared in clearPropertyInfo.
     */
    protected TabBarView mRootViewTabBarView;

    /* 中间区域的显示视图 */
    protected RelativeLayout mCenterShowView;

    /* 顶部的导航栏 */
    protected NavigateView mDeviceNaviView;

    protected NavigateView mLocalNaviView;

    /* 设备端的文件列表视图 */
    protected DlnaSlideFileListShowView mDeviceShowView;

    /* 本地的文件列表视图 */
    protected DlnaSlideFileListShowView mLocalShowView;

    /* 文件列表视图的dlna类型*/
    protected int mDlnaType;

    /*控制文件列表获得数据--标识*/
    private int mFileListAcceptStatus = FILE_LIST_INIT_STATUS_NONE;

    /* 监听TAB切换广播 */
    private TabbarChangeShowReceiver mTabbarChangeShowBoadcastReceiver = null;

    //wps打开文件位置(点击打开之后才赋值)
    private String mWPSFilePathOfOpen = ""; 
    
    
    
    

    /*Called when the activity is first created.*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //系统oncreate
        super.onCreate(savedInstanceState);
    }

    /**
     * Locks the orientation first (portrait on phones, landscape on pads), then refreshes favorite
     * markers on both sides before calling super.
     */
    @Override
    protected void onResume() {
        if (AppSrceenInfo.getInstance().isPhoneVersion()) {
            //手机为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //pad为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        //更新收藏信息至最终显示状态
        if (mLocalShowView != null)
            if (mLocalShowView.getShowViewLayout() != null)
                mLocalShowView.getShowViewLayout().updateAllFavInfo();
        // Both the view and its layout are null-checked because onResume can run before the
        // subclass creates the views or after clearPropertyInfo has nulled them.
        if (mDeviceShowView != null)
            if (mDeviceShowView.getShowViewLayout() != null)
                mDeviceShowView.getShowViewLayout().updateAllFavInfo();

        super.onResume();
    }

    /**
     * 资源销毁
     */
    @Override
    protected void onDestroy() {
        // Unregisters before clearPropertyInfo nulls the show views that the receiver
        // dereferences, so no broadcast reaches those fields once they are gone.
        unRegisterTabbarChangeBoadcastReceiverHandle(this);

        clearPropertyInfo();

        super.onDestroy();
    }

    /**
     * 初始化子视图内容
     */
    @Override
    protected void initChildViewContentInfo() {

        registerTabbarChangeShowBoadcastReceiverHandle(this);

        // Show views must exist before the tab bar is built, because the DlnaNavigateView
        // constructors take mLocalShowView and mDeviceShowView.
        initShowViewContentInfo();

        //初始化tabbar下半部的元素

        initTabbarViewContentInfo();


    }

    /**
     * 初始化显示视图内容
     */
    @Override
    protected void initShowViewContentInfo() {

        // Delegates to a hook that is empty here, so a subclass must create the two show views.
        initRightShowViewContentInfo();
    }


    /**
     * 初始化tabbar视图内容
     */
    @Override
    protected void initTabbarViewContentInfo() {


        //首先初始化包含TabBar的显示区域
        initRightCenterShowViewContentInfo();

        //初始化右侧tabbar
        initRightTabBarViewContentInfo();
    }

    /**
     * 初始化右侧中间区域显示部分
     */
    @Override
    protected void initRightCenterShowViewContentInfo() {
        // A single layout is shared by both navigate views and the tab bar, so both sides draw
        // into the same area.
        mCenterShowView = new RelativeLayout(this);
    }

    /**
     * 初始化tabbar右侧区域
     */
    @Override
    protected void initRightTabBarViewContentInfo() {
        // Each side gets its own navigation bar; both use this activity as the edit handler, and
        // both are titled through the setNavTitle hook.
        DlnaNavigateBarXMLView mLocalTitleNaviBarXMLView = new DlnaNavigateBarXMLView(DlnaSlideTabBarActivity.this);
        DlnaNavigateBarXMLView mDeviceTitleNaviBarXMLView = new DlnaNavigateBarXMLView(DlnaSlideTabBarActivity.this);

        //设置文件编辑句柄
        mLocalTitleNaviBarXMLView.setFileEditHandleHandle(this);
        mDeviceTitleNaviBarXMLView.setFileEditHandleHandle(this);

        //设置顶部导航栏顶部信息
        setNavTitle(mLocalTitleNaviBarXMLView);
        setNavTitle(mDeviceTitleNaviBarXMLView);

        // 设置导航栏
        mLocalNaviView = new DlnaNavigateView(mCenterShowView, mLocalTitleNaviBarXMLView, mLocalShowView);
        // If a subclass has not created a show view, the matching navigate view is built with
        // null.
        mDeviceNaviView = new DlnaNavigateView(mCenterShowView, mDeviceTitleNaviBarXMLView, mDeviceShowView);

        //获取当前显示的界面状态
        int status = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();


        //初始化右侧tabbar
        mRootViewTabBarView = (TabBarView) findViewById(R.id.mRightTabBarView);
        // The saved display status from the registration singleton tells the tab bar which side to
        // show first.
        mRootViewTabBarView.initChildValue(status, mCenterShowView, mLocalNaviView, mDeviceNaviView);

        //设置文件编辑句柄
        mRootViewTabBarView.setFileEditHandleHandle(this);
    }

    /**
     * 编辑模式改变的界面修改接口
     *
     * @param isEdit true 进入编辑界面 ； false 退出编辑界面
     */
    @Override
    public void onEditModel(boolean isEdit) {
        // Shows or hides the bottom edit options, then refreshes favorite markers on both sides so
        // they reflect any edits.
        mRootViewTabBarView.showBottomOptView(isEdit);

        if(mLocalShowView != null)
            if(mLocalShowView.getShowViewLayout() != null)
                mLocalShowView.getShowViewLayout().updateAllFavInfo();
        if(mDeviceShowView != null)
            if(mDeviceShowView.getShowViewLayout() != null)
                mDeviceShowView.getShowViewLayout().updateAllFavInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void changeTabBarShowIndex(int showIndex) {
        // Index 2 means the local side and any other value means the device side. Example: from
        // NONE, showIndex 2 gives LOCAL with no request; a later showIndex 1 requests device data
        // and sets ALL; any switch after ALL requests nothing.
        boolean isShouldShouldRequest = false;

        DlnaSlideFileListShowView requestView = null;

        //先查看本地是否获得数据
        if (showIndex == 2) {
            // The first side shown only records its status; that side is assumed to have loaded
            // its own data.
            if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_NONE) {
                mFileListAcceptStatus = FILE_LIST_INIT_STATUS_LOCAL;
            } else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_LOCAL) {

                mFileListAcceptStatus = FILE_LIST_INIT_STATUS_LOCAL;
            } else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_DEVICE) {
                isShouldShouldRequest = true;
                requestView = mLocalShowView;
                mFileListAcceptStatus = FILE_LIST_INIT_STATUS_ALL;
            }
        } else {
            if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_NONE) {
                mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE;
            } else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_LOCAL) {
                isShouldShouldRequest = true;
                requestView = mDeviceShowView;
                mFileListAcceptStatus = FILE_LIST_INIT_STATUS_ALL;
            } else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_DEVICE) {

                mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE;
            }
        }

        // A null requestView skips the request, but the status has already become ALL, so that
        // side is not asked again.
        if (isShouldShouldRequest == true && requestView != null)
            //请求刷新数据
            requestView.getShowViewLayout().requestAllFilesDataSource();
    }


    /**
     * 注册页面中界面切换刷新广播
     */
    private void registerTabbarChangeShowBoadcastReceiverHandle(Context context) {
        // Three actions are always listened for; the picture-delete action is added only when
        // mDlnaType is 3.
        IntentFilter filter = new IntentFilter();
        filter.addAction("TabbarShowChangeNotify");
        filter.addAction("AcceptRootFileListNotifycation");
        filter.addAction("CutTaskFileDeleteSuccessNotification");
        // mDlnaType is not assigned in this class, so it must be set before
        // initChildViewContentInfo runs for the extra action to register.
        if (mDlnaType == 3) {
            filter.addAction("delete.picture.broadcast");
        }
        mTabbarChangeShowBoadcastReceiver = new TabbarChangeShowReceiver();
        // From Android 13 the receiver is registered not exported, and before that it takes this
        // app's own signature permission, so only this app's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mTabbarChangeShowBoadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            context.registerReceiver(mTabbarChangeShowBoadcastReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * 反注册页面中界面刷新广播
     */
    private void unRegisterTabbarChangeBoadcastReceiverHandle(Context context) {
        // Requires that registration ran, since Android's unregisterReceiver throws
        // IllegalArgumentException for a receiver it does not hold.
        context.unregisterReceiver(mTabbarChangeShowBoadcastReceiver);
    }

    /**
     * tabbar变换监听广播类
     */
    private class TabbarChangeShowReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("TabbarShowChangeNotify")) {
                // A missing extra defaults to 0, which changeTabBarShowIndex treats as the device
                // side.
                int showStatus = intent.getIntExtra("ShowStatus", 0);

                //刷新tabbar视图
                DlnaSlideTabBarActivity.this.changeTabBarShowIndex(showStatus);
            }else if(action.equals("delete.picture.broadcast")){
                if (mDlnaType == 3) {
                    // The node's own local flag picks which list it is removed from.
                    FileNode fileNode = (FileNode) intent.getSerializableExtra("delete.picture.broadcast.value");
                    if (fileNode.isFileIsLocal()) {
                        mLocalShowView.removeListObject(fileNode);
                    } else {
                        // 刷新设备文件列表
                        mDeviceShowView.removeListObject(fileNode);
                    }
                }
            } else if (action.equals("CutTaskFileDeleteSuccessNotification")) {
                String filePath = intent.getStringExtra("BroadcastDefaultStringKey");
                
                // Paths beginning with "/data/" are looked up in the device list; every other path
                // is looked up in the local list.
                if(filePath.startsWith("/data/"))
                {
                	FileNode fileNode = getFileNodeFromPath(mDeviceShowView.getCurrentDataSource().getFileNodeArrayManage(), filePath);
                    
                    // A node with an empty file name is not removed; getFileNodeFromPath returns a
                    // fresh FileNode when no path matches.
                    if(!fileNode.getFileName().equals("")) mDeviceShowView.removeListObject(fileNode);
                }
                else
                {
                	FileNode fileNode = getFileNodeFromPath(mLocalShowView.getCurrentDataSource().getFileNodeArrayManage(), filePath);
                    
                    if(!fileNode.getFileName().equals("")) mLocalShowView.removeListObject(fileNode);
                }
            }
        }
    }
    
	/**
	 * Scans linearly and returns the first node whose device path equals path exactly; it never
	 * returns null.
	 */
	private FileNode getFileNodeFromPath(FileNodeArrayManage fileNodeManage,String path)
	{
		FileNode fileNode = new FileNode();
		
		boolean isFind = false;
		
		for(int i = 0;i < fileNodeManage.getFileNodeArray().size();i++)
		{
			fileNode =fileNodeManage.getFileNodeArray().get(i);
			if(path.equals(fileNode.getFileDevPath()))
			{
				isFind = true;
				break;
			}
		}
		
		// fileNode holds the last node visited after a full scan, so the isFind flag is what
		// separates a real match from a miss.
		if(isFind) return fileNode;
		else return new FileNode();
	}


    /**
     * 移除导航视图中所有文件列表的子视图（防止内存泄露）
     */
    private void deleleCenterView(NavigateView navigateView) {
        // Empties each FileShowView's children but leaves the views in the array; null entries are
        // skipped.
        if (navigateView == null)
            return;
        if (navigateView.getmShowViewArray() == null)
            return;

        // With an empty array, last is -1 and the loop does not run.
        int last = navigateView.getmShowViewArray().size() - 1;
        for (int i = 0; i <= last; i++) {
            FileShowView sonView = navigateView.getmShowViewArray().get(i);
            if (sonView != null) {
                sonView.removeAllViews();
            }
        }
    }




    /**
     * 清除所有对象,防止内存泄露和可用gc回收
     */
    @Override
    public void clearPropertyInfo() {
        //清除所有用户添加的视图
        deleleCenterView(mDeviceNaviView);
        deleleCenterView(mLocalNaviView);

        if (mRootViewTabBarView != null) {
            mRootViewTabBarView.clearPropertyInfo();
        }
        if (mDeviceShowView != null) {
            mDeviceShowView.clearPropertyInfo();
        }
        if (mLocalShowView != null) {
            //清除当前显示的文件列表视图
            mLocalShowView.clearPropertyInfo();

        }


        // References are dropped only after each child has cleared itself; afterwards the null
        // checks in onResume skip the favorite refresh.
        mRootViewTabBarView = null;
        mCenterShowView = null;
        mLocalNaviView = null;
        mDeviceNaviView = null;
        mLocalShowView = null;
        mDeviceShowView = null;
        // ImageLoader.getInstance() is a process-wide singleton, so this empties the image memory
        // cache for every screen, not just this one.
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * 设置NavigateBarXMLView的title，由子类实现
     * @param navigateBarXMLView
     */
    protected void setNavTitle(DlnaNavigateBarXMLView navigateBarXMLView) {
    	
    }

    /**
     * 初始化右侧显示视图内容，由子类实现
     */
    @Override
    protected void initRightShowViewContentInfo() {

    }     

    /**
     * 设置工具栏路径，由子类实现
     * @param isLocal
     * @param strPath
     */
    @Override
    protected void setToolBarPath(boolean isLocal,String strPath){

    }
    
    /**
     * 解決wps關閉時回調問題
     */
    private void wpsCloseReceiver()
    {
    	// Acts only while the device side is showing: it returns if the local view is visible or
    	// the device view is invisible.
    	if (mLocalNaviView.getVisable() == View.VISIBLE)
    		return;
    	
    	if(mDeviceNaviView.getVisable() == View.INVISIBLE)
    		return;
    	
    	if (mDeviceNaviView == null)
    		return;
    	
    	if (mDeviceNaviView.getmShowViewArray() == null)  
    		return;
    	
    	int last = mDeviceNaviView.getmShowViewArray().size() - 1;
    	
    	// Uses the topmost show view, the last one in the array, and casts it to the document list
    	// view.
    	DlnaSlideDocumentFileListShowView sonView = (DlnaSlideDocumentFileListShowView) mDeviceNaviView.getmShowViewArray().get(last);
    	FileNode fileNode = sonView.getCurrOpenFileNode();
    	if(fileNode == null)   
    		return;
    	
    	// Continues only after a save path has been recorded by wpsSaveReceiver, the file is on
    	// the device, and WPS supports its type.
    	if(mWPSFilePathOfOpen != null && !mWPSFilePathOfOpen.equals(""))
    	{
    			if(sonView.isLocal()) return;
            	
            	if(!OpenFileUseWPS_Operation.isWpsSupportFileType(fileNode.getFileType())) return;
            	
            	final String fileName = fileNode.getFileName();    	
            	final String filePath = fileNode.getFileDevPath();
            	// Takes the parent folder of the device path, e.g. "/data/docs/a.doc" gives
            	// "/data/docs".
            	final String currPath = filePath.substring(0, filePath.lastIndexOf("/"));
            	
            	
            	final UploadWpsFileJNIWin uploadWpsFileJNI = new UploadWpsFileJNIWin(sonView,mWPSFilePathOfOpen,currPath,fileName);
            	uploadWpsFileJNI.Open_Menu_PopWin();
            	// Setting this to null stops the next call at the check above, so the upload menu
            	// opens once per recorded save.
            	mWPSFilePathOfOpen = null;
		} 	
    }
    
    /**
     * 解決wps關閉時回調問題
     * @param data
     */
    private void wpsSaveReceiver(Intent data)
    {
		// Reads both extras; the saved-as path takes priority.
		String SavePath = data.getStringExtra("SavePath").toString();
		String openfile = data.getStringExtra("OpenFile").toString();
		
		// Example: SavePath "/sdcard/a.doc" is kept; an empty SavePath falls back to the OpenFile
		// value.
		if(SavePath != null && !SavePath.equals("")) 
			{
				mWPSFilePathOfOpen = SavePath;
			}			
		else mWPSFilePathOfOpen = openfile;
    }

}
