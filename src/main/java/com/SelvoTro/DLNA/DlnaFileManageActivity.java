/*
 * Hosts a DLNA media browser with a local tab and a device tab, each backed by its own show view,
 * toolbar, content view and navigation view. onCreate reads the DLNA media type from the intent
 * extras, builds both tabs through the base class, and registers broadcast receivers for list
 * refresh, transfer notices, view and sort mode changes, and edit mode exits. List loading is
 * lazy: changeTabBarShowIndex and the refresh receiver share mFileListAcceptStatus to decide which
 * tab still needs a first load, and start a FileListDataSourceRunnable thread on that tab's accept
 * handle. Child views send messages to mHandler to show, hide or fill the DLNA path label. All
 * receivers registered in onCreate are unregistered in onDestroy.
 */
package com.SelvoTro.DLNA;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.SelvoTro.DLNA.ShowDlnaFileListView.DlnaFileListShowContentView;
import com.SelvoTro.DLNA.ShowDlnaFileListView.DlnaFileListShowView;
import com.SelvoTro.DLNA.ShowDlnaFileListView.DlnaFileListToolBarView;
import com.SelvoTro.Explorer.Navigate.ExplorerNavigateBarXMLView;
import com.SelvoTro.Explorer.Navigate.ExplorerNavigateView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.TabBarActivity;
import com.SelvoTro.basicframe.TabBarView;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListToolBarView;
import com.SelvoTro.basicframe.filelist.showview.FileShowView;
import com.SelvoTro.basicframe.navigate.FileListNavigateBarXMLView;
import com.valsadex.coodisk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListDataSourceRunnable;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class DlnaFileManageActivity extends TabBarActivity
{
	
    /**
     * 设置显示DLAN路径
     */
    public  static final int DEVICE_SHOW_DLNA_PATH = 0x61;  
    
    /**
     * 不显示DLAN路径
     */
	public  static final int LOCAL_HIDE_DLNA_PATH = 0x62;
	
	/**
	 * 显示DLAN路径
	 */
	public  static final int SHOW_DLNA_PATH = 0x63;

	/**
	 * Content view of the local tab, created in initRightShowViewContentInfo.
	 */
	FileListShowContentView showLocalfileView = null;
	/**
	 * Content view of the device tab, created in initRightShowViewContentInfo.
	 */
	FileListShowContentView showDevicefileView = null;
	 /**
	  * Media type read from the "DlnaFileTypeKey" extra; 1, 2, 3 and 4 select the music, video,
	  * photo and document titles in setNavTitle.
	  */
	 protected int mDlnaType ;
    /**
     * Default thumbnail, set only for types 1 and 2; it stays null for the other types.
     */
    protected Drawable drawable;
	/**
	 * Static, so it is shared by every instance and read through getIsNameHide; it is true only
	 * while the last opened screen had type 3.
	 */
	private static boolean isNameHide = false;
	
		
	/**
     * 构建DLAN路径
     */
	public Handler mHandler = new Handler()
	{
		// Overrides dispatchMessage instead of handleMessage, so each message is handled here
		// directly without the usual callback lookup.
		@Override
		public void dispatchMessage(Message msg)
		{
			int mType =  msg.what;
			switch (mType)
			{
			case DEVICE_SHOW_DLNA_PATH:
			       // The label is shown only if SHOW_DLNA_PATH has already filled it, so an empty
			       // label never appears.
			       if(mDlnaPath!=null && !TextUtils.isEmpty(mDlnaPath.getText().toString())){
                       mDlnaPath.setVisibility(View.VISIBLE);
                   }
			    
				break;
			case LOCAL_HIDE_DLNA_PATH:
			    if(mDlnaPath!=null){
			           mDlnaPath.setVisibility(View.GONE);   
                }
			   
				break;
			case SHOW_DLNA_PATH:
				String path = (String) msg.obj;
				if(mRightTabBarView!=null)
				{
                    // Reads the current tab before the label is updated, so the new text is shown
                    // only on the device tab.
                    boolean ismIsShowLocal = mRightTabBarView.ismIsShowLocal();
				    if(mDlnaPath!=null)
				    {
                        // Example: for path "A/B" the text is the localized prefix, a CRLF line
                        // break, then "A/B" in double quotes.
                        mDlnaPath.setText(Strings.getString(R.string.Dlna_Parent_Move_Path_Point, DlnaFileManageActivity.this) + "\r\n" + "\"" + path + "\"");
                      
                            if(!ismIsShowLocal){
                                mDlnaPath.setVisibility(View.VISIBLE);
                            }else{
                                mDlnaPath.setVisibility(View.GONE);   
                            }
                    }
                }
				break;
			default:
				break;
			}
		}
	};
	


	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        /**导航栏颜色 */
        UtilTools.setStatusBarColor2(this, R.color.app_top_bar_bg);
        setContentView(R.layout.activity_explore_filelist_tabbar);
    	
    	// 注册用于刷新列表操作的远程BroadcastReceiver handle
    	registerBoadcastReceiverHandle();
    	
    	// 加载默认显示图片
    	preLoadDisplayDefaultImage();
    	
        // 设置子View标签及显示的内容
    	initChildViewContentInfo();
    	
    	registTransferReceiver();
    	
    	registViewModeChangeReceiver();
    	
		registViewEditModeReceiver();
		
    	// 设置是否支持文件夹加密
    	this.setmIsSupportEncyPt(false);
    }
    
    @Override
    protected void onResume()
    {
       super.onResume();
       
    }
    
    @Override
    protected void onStart()
    {
    	// Applies the same visibility rule as mHandler when the activity becomes visible again:
    	// the label is hidden on the local tab and shown on the device tab only if it has text.
    	super.onStart();
    	if (null != mRightTabBarView) 
    	{
    		if (mRightTabBarView.ismIsShowLocal()){
				if (mDlnaPath != null) {
					mDlnaPath.setVisibility(View.GONE);
				}
			}
			else {
				if(mDlnaPath!=null && !TextUtils.isEmpty(mDlnaPath.getText().toString())){
	                mDlnaPath.setVisibility(View.VISIBLE);
	            }
			}
		}
    }
    
    /**
     * 注册BroadcastReceiverHandle
     * 
     */
    private void registerBoadcastReceiverHandle()
    {
    	try
    	{
    		IntentFilter filter = new IntentFilter("TransferRefreshNotify");
    		mRefreshBoadcastReceiver = new TransferRefreshReceiver();
            // From API 33 the receiver is registered as not exported, and below that it takes this
            // app's own signature permission, so only broadcasts from this app reach it. The same
            // pattern is used in the other register methods.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mRefreshBoadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mRefreshBoadcastReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
            }
    	}
    	catch(Exception e)
    	{
    		LogWD.writeMsg(e);
    	}
    }
    
    /**
     * 注销BroadcastReceiverHandle
     * 
     */
    private void unRegisterBoadcastReceiverHandle()
    {
    	try 
    	{
    		unregisterReceiver(mRefreshBoadcastReceiver);
    	}
    	catch(Exception e)
    	{
    		LogWD.writeMsg(e);
    	}
    }
    
    /******************
     ** 功能：加载默认显示图片
     ** 入参：
     ** 出参：无
     ******************/
    private void preLoadDisplayDefaultImage()
    {
        Bundle bundle = this.getIntent().getExtras();
        // Missing key gives 0, which matches none of the type branches, so no drawable is loaded
        // and no title is set later.
        mDlnaType  =bundle.getInt("DlnaFileTypeKey");
        
        /*判断是否为照片，如果是，需要将显示的名字隐藏*/
        if(mDlnaType == 3)
        	isNameHide = true;
        else
        	isNameHide = false;

        /* Load the default view when goto DLNA folder */
        if(mDlnaType == 4 )
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK,"Enter DLNA document into the interface");
        }
        else if (mDlnaType == 2)
        {
            /* Load video image */
            drawable = getResources().getDrawable(R.drawable.ic_explorerview_moviethumb);
            LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK,"Enter the DLNA video interface");
        }
        else if (mDlnaType == 1)
        {
            /* Load music image */
            drawable = getResources().getDrawable(R.drawable.ic_explorerview_musichumb);
            LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK,"Enter the DLNA music interface");
        }

        // These image options are stored on the application object, so they apply to every image
        // load that reads them, not just this screen.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);        
        // Makes the loader apply the EXIF orientation, so rotated photos display upright.
        builder.considerExifParams(true);
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888; this halves bitmap memory
        // but drops alpha.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        
        DisplayImageOptions options = builder.build();

        WDApplication.getInstance().setOptions(options);
    }
    
    @Override
    protected void onDestroy()
    {
    	// Destroy registered BroadcastReceiver
    	unRegisterBoadcastReceiverHandle();
        
    	// Clears the static selection flag so a later screen does not start in selection mode.
    	if(FileListNavigateBarXMLView.getSelected())
    	{
    		FileListNavigateBarXMLView.setIsSelected(false);
    	}
    	
		// These three were registered without a try in onCreate; unregisterReceiver throws if a
		// receiver is not registered, so this must stay paired with those register calls.
		unregisterReceiver(transferReceiver);
		unregisterReceiver(viewModeChangeReceiver);
		unregisterReceiver(viewEditModeChangeReceiver);
    	
        // Resets the shared current explorer paths to empty strings, because changeTabBarShowIndex
        // copies them into the current path.
        AppPathInfo.setCurrentExplorerDevicePath("");
        AppPathInfo.setCurrentExplorerLocalPath("");
        AppPathInfo.setCurrentExplorerPath("");
        super.onDestroy();
    }
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.SelvoTro.basicframe.TabBarActivity#initRightShowViewContentInfo()
	 */
	@Override
	protected void initRightShowViewContentInfo()
	{
		// 本地文件列表
		mRightLocalShowView = new DlnaFileListShowView(this, true, mDlnaType, mHandler);
		// The boolean passed to the toolbar and show view marks the local tab (true) or the device
		// tab (false).
		FileListToolBarView localToolBarView = new DlnaFileListToolBarView(mRightLocalShowView.getContext(),true);
	        /**增加对删除文件的监听事件 */
	     localToolBarView.setFileEditHandleHandle(this);
		// Both content views get isDlnaNotRoot and the same mDlnaType.
		showLocalfileView = new DlnaFileListShowContentView(mRightLocalShowView,
				   mRightLocalShowView.getFilelistDataSourceOptHandle(), mDlnaType,
	                FileListShowContentView.DlnaRoot.isDlnaNotRoot);
		mRightLocalShowView.setShowViewLayout(localToolBarView, showLocalfileView);

		// 设备文件列表
		mRightDeviceShowView = new DlnaFileListShowView(this, false, mHandler);
		FileListToolBarView deviceToolBarView = new DlnaFileListToolBarView(mRightDeviceShowView.getContext(),false);
		  /**增加对删除文件的监听事件 */
        deviceToolBarView.setFileEditHandleHandle(this);
		 showDevicefileView = new DlnaFileListShowContentView(mRightDeviceShowView,
				   mRightDeviceShowView.getFilelistDataSourceOptHandle(), mDlnaType,
	                FileListShowContentView.DlnaRoot.isDlnaNotRoot);
		mRightDeviceShowView.setShowViewLayout(deviceToolBarView, showDevicefileView);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.SelvoTro.basicframe.TabBarActivity#initRightTabBarViewContentInfo()
	 */
	@Override
	protected void initRightTabBarViewContentInfo()
	{		
		// Needs mRightLocalShowView and mRightDeviceShowView, so initRightShowViewContentInfo must
		// run first.
		ExplorerNavigateBarXMLView localTabBarView = new ExplorerNavigateBarXMLView(this,
				mRightLocalShowView);
		ExplorerNavigateBarXMLView deviceTabBarView = new ExplorerNavigateBarXMLView(
				this, mRightDeviceShowView);
		
		 /**增加对删除文件的监听事件 */
		localTabBarView.setFileEditHandleHandle(this);
		deviceTabBarView.setFileEditHandleHandle(this);
		
		// Hides search and select on both bars; select is shown again at the end of this method,
		// after the titles are set.
		localTabBarView.hideSearchLayout();
		deviceTabBarView.hideSearchLayout();
		
		localTabBarView.hideSelectLayout();
	    deviceTabBarView.hideSelectLayout();
		
		mRightLocalNaviView = new ExplorerNavigateView(mRightCenterShowView, localTabBarView,
				mRightLocalShowView);
		mRightDeviceNaviView = new ExplorerNavigateView(mRightCenterShowView,
				deviceTabBarView, mRightDeviceShowView);
		// Only the device navigation view turns search on.
		mRightDeviceNaviView.setNeedSearch(true);
		
		// The stored show status tells initChildValue which tab starts active.
		int curShowStatus = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();
		
		mRightTabBarView = (TabBarView) findViewById(R.id.mRightTabBarView);
		mRightTabBarView.initChildValue(curShowStatus, mRightCenterShowView, mRightLocalNaviView,
				mRightDeviceNaviView);
		/**增加对删除文件的监听事件 */
        mRightTabBarView.setFileEditHandleHandle(this);
        
		//添加DLNA标示
		mRightTabBarView.setmDlnaHandler(mHandler);
		

		
		ExplorerNavigateBarXMLView fl = localTabBarView;
		setNavTitle(fl);

		ExplorerNavigateBarXMLView fr = deviceTabBarView;
		setNavTitle(fr);

		fr.showSelectLayout();
		fl.showSelectLayout();
	}
	
    protected void setNavTitle(ExplorerNavigateBarXMLView fl)
    {
        // Any type other than 1 to 4 leaves the title unchanged, but the type is still passed to
        // the bar below.
        if (mDlnaType == 4)
        {
        	fl.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Document,DlnaFileManageActivity.this));
        }
        else if (mDlnaType == 2)
        {
        	fl.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Vedio,DlnaFileManageActivity.this));
        }
        else if (mDlnaType == 1)
        {
        	fl.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Music,DlnaFileManageActivity.this));
        }
        else if (mDlnaType == 3)
        {
        	fl.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Photo,DlnaFileManageActivity.this));
        }
        
        fl.setmDlnaType(mDlnaType);
    }
    
    
	private void registTransferReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("CopyTaskCheckTaskNotification");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(transferReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(transferReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
	}
    
	/**
	 * Shows a short toast for result code 50 or 40 in "BroadcastDefaultParam2Key". Other codes,
	 * including a missing key that reads as 0, show nothing.
	 */
	private BroadcastReceiver transferReceiver = new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			int param2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
			switch (param2)
			{
			case 50: {
				String nav5 = Strings.getString(R.string.Explorer_MSG_File_Operate_File_Exist, context);
				WDApplication.getInstance().showToast(nav5, Toast.LENGTH_SHORT);
				break;
			}
			case 40:
				String mMsgStr = Strings.getString(R.string.Transfer_MSG_File_Operate_Power_Alart,
						context);
				WDApplication.getInstance().showToast(mMsgStr, Toast.LENGTH_SHORT);
				break;
			case 60:
				String nav5 = Strings.getString(
						R.string.Transfer_MSG_File_Operate_Storage_Local, context);

				break;
			}
		}
	};
	  
  private void registViewModeChangeReceiver()
  {
  	IntentFilter filter = new IntentFilter();
  	filter.addAction("FileShowViewModeChangeNotification");
  	filter.addAction("FileSortViewModeChangeNotification");
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
          registerReceiver(viewModeChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
          registerReceiver(viewModeChangeReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
      }
  }
  
	private BroadcastReceiver viewModeChangeReceiver = new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// Action is never null here because the filter allows only two actions.
			if (action.equals("FileShowViewModeChangeNotification"))
			{
				int showStyle = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
				Log.e("ViewModeReceiver", "BroadcastReceiver showStyle = " + showStyle);
				// Gives the same style to both navigation views so that both tabs stay in sync. A
				// missing extra gives style 0.
				mRightLocalNaviView.changeCurShowViewShowStyle(showStyle);
				mRightDeviceNaviView.changeCurShowViewShowStyle(showStyle);
			}
			else if (action.equals("FileSortViewModeChangeNotification"))
			{
				int sortStyle = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
				Log.e("ViewModeReceiver", "BroadcastReceiver sortStyle = " + sortStyle);
				mRightLocalNaviView.changeCurShowViewSortStyle(sortStyle);
				mRightDeviceNaviView.changeCurShowViewSortStyle(sortStyle);
			}
		}
	};
	
	private void registViewEditModeReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("FileShowViewEditChangeNotification");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(viewEditModeChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(viewEditModeChangeReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
	}
	
	/**
	 * Takes both tabs out of edit mode first. If "BroadcastDefaultParam1Key" is 99, the
	 * "BroadcastDefaultStringKey" value is then passed to filePasteHandler.
	 */
	private BroadcastReceiver viewEditModeChangeReceiver = new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			((FileListNavigateBarXMLView)mRightLocalNaviView.getNavigateBarView()).exitEditMode();
			((FileListNavigateBarXMLView)mRightDeviceNaviView.getNavigateBarView()).exitEditMode();
			int operateCode = intent.getIntExtra("BroadcastDefaultParam1Key", 0);		
			String operateInfo=intent.getStringExtra("BroadcastDefaultStringKey");
			if(operateCode==99){
				filePasteHandler(operateInfo);
			}
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.SelvoTro.basicframe.TabBarActivity#changeTabBarShowIndex()
	 */
	@Override
	public void changeTabBarShowIndex(int index)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"DlnaFileManageActivity changeTabBarShowIndex（）index = " + index);
        // mFileListAcceptStatus holds which tabs have loaded: 0 none, 1 local, 2 device, 3 both. A
        // tab starts a load only if it has not loaded yet.
        boolean needRequest = false;
        
        FileListDataSourceHandle handle = null;
		// Index 2 selects the local tab; every other index is treated as the device tab.
		if (index == 2)
		{
			AppPathInfo.setCurrentExplorerPath(AppPathInfo.getCurrentExplorerLocalPath());	
			
            mIsLocal = true;
            
            if (mFileListAcceptStatus == 0)
            {
            	handle = mRightLocalShowView.getFilelistDataSourceOptHandle()
                        .getFileListDataSourceAcceptHandle();
            	// A first load clears beforePath and asks for new data. The second tab to load
            	// (status 2 here, 1 on the device side) reuses its handle state as is.
            	handle.beforePath = "";
            	handle.setGetNewData(true);
            	mFileListAcceptStatus = 1;
               needRequest = true;
            }
            else if (mFileListAcceptStatus == 1)
            {
                // Local tab already loaded: the status stays 1 and nothing is requested. Status 3
                // matches no branch, so it also requests nothing.
                mFileListAcceptStatus = 1;
            }
            else if (mFileListAcceptStatus == 2)
            {
            	handle = mRightLocalShowView.getFilelistDataSourceOptHandle()
                        .getFileListDataSourceAcceptHandle();
            	mFileListAcceptStatus = 3;
                needRequest = true;
            }
		}
		else
        {
        	AppPathInfo.setCurrentExplorerPath(AppPathInfo.getCurrentExplorerDevicePath());
            mIsLocal = false;
            if (mFileListAcceptStatus == 0)
            {
            	handle = mRightDeviceShowView.getFilelistDataSourceOptHandle()
                        .getFileListDataSourceAcceptHandle();
                handle.beforePath = "";
            	handle.setGetNewData(true);
            	// Trace: start on device, 0 becomes 2 and device loads. Switch to local, 2 becomes
            	// 3 and local loads. Any later switch finds 3 and loads nothing.
            	mFileListAcceptStatus = 2;
               needRequest = true;
            }
            else if (mFileListAcceptStatus == 1)
            {
            	handle = mRightDeviceShowView.getFilelistDataSourceOptHandle()
                        .getFileListDataSourceAcceptHandle();
            	mFileListAcceptStatus = 3;
                needRequest = true;
            }
            else if (mFileListAcceptStatus == 2)
            {
                mFileListAcceptStatus = 2;
            }
        }
		
		// The localized "all files" label, after URL decoding, is used as the folder path for the
		// request.
		String nav5 = UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_All_Files, getApplicationContext()));    //文件名称解码处理
		if (needRequest && handle != null)
        {
            handle.setCurFolderPath(nav5);
            handle.setDlnaFileType(mDlnaType);          
            handle.setSortType(WDApplication.getInstance().getSortStyle());
        	// Loads on a new thread so the list query does not block the UI thread; the handle
        	// carries the type and sort style set just above.
        	new Thread(new FileListDataSourceRunnable(handle,3,nav5)).start();
        }		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is always consumed here, so super.onKeyDown never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			//判断是否是选择模式
			if(FileListNavigateBarXMLView.getSelected()){
				FileShowView fileShowView = null;
				if(mIsLocal){
					 fileShowView= mRightLocalNaviView.getLastView();
				}else{
					 fileShowView= mRightDeviceNaviView.getLastView();
				}
				Message mEditMsg=Message.obtain();	
				mEditMsg.what = FileListNavigateBarXMLView.SEDN_EDIT_MESSAGE;
				fileShowView.getmEditHandler().sendMessage(mEditMsg);
				return true;
			}
			if (mIsLocal)
			{
				// Outside selection mode, back pops one level from the current tab's navigation
				// stack.
				mRightLocalNaviView.popFromNavigateView();
			}
			else
			{
				mRightDeviceNaviView.popFromNavigateView();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Overrides the base method with no action, so this screen never updates a toolbar path.
	 */
	@Override
	protected void setToolBarPath(boolean isLocal, String path)
	{
	}

	/**
	 * 文件列表刷新的BroadcastReceiver
	 */
	private TransferRefreshReceiver mRefreshBoadcastReceiver = null;
    
	/**
	 * Reloads the list of the visible tab from scratch on "TransferRefreshNotify".
	 */
	private class TransferRefreshReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
            if (intent.getAction().equals("TransferRefreshNotify"))
            {
			String path = "";
			FileListDataSourceHandle handle = null;
			if (mIsLocal)
            {
				handle = mRightLocalShowView.getFilelistDataSourceOptHandle()
                        .getFileListDataSourceAcceptHandle();
            }
			else
            {
            	handle = mRightDeviceShowView.getFilelistDataSourceOptHandle()
                        .getFileListDataSourceAcceptHandle();
            }

			
			// Resetting to 0 marks both tabs as not loaded, so the next tab switch in
			// changeTabBarShowIndex loads the other tab again too.
			mFileListAcceptStatus = 0;
			path = Strings.getString(R.string.DLNA_Label_All_Files, getApplicationContext());
            
			String nav5 = UtilTools.getURLCodeInfoFromUTF8(path);	//文件名称的解码处理
			if (null != handle) 
			{
				handle.setCurFolderPath(nav5);
				handle.setDlnaFileType(mDlnaType);
				handle.setSortType(WDApplication.getInstance().getSortStyle());
				// Clearing beforePath and asking for new data makes this a full reload, the same
				// as a first load in changeTabBarShowIndex.
				handle.beforePath="";
				handle.setGetNewData(true);
            	new Thread(new FileListDataSourceRunnable(handle,
                       3,nav5)).start();
			}
            }
		}
	}
    
    public static boolean getIsNameHide()
    {
    	return isNameHide;
    }
    
    /**
     * Can only clear the flag; preLoadDisplayDefaultImage is the only place that sets it to true.
     */
    public static void setIsNameHide()
    {
    	isNameHide = false;
    }

}
