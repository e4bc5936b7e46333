/*
 * Lets the user browse folders on the paired device and pick one as the share destination,
 * returning it to the caller. onCreate asks mLogic for the writable root folders, and the matching
 * completion cases of mHandler read the results back from mLogic into mDirBeans, which the adapter
 * displays. Tapping a row makes that folder mCurrentPath and lists its children; the back button
 * walks up one level, and at the root list it closes the screen. mCurrentPath, rootPaths and
 * mDirBeans are shared by every handler method, so each list refresh clears and refills mDirBeans
 * in place.
 */
package com.SelvoTro.sharetowifidisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.sharetowifidisk.dialog.ShareToWifiDiskCreateFolderDailog;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.sharetowifidisk.Adapter.ShareToWifiDiskSelectFolderAdpater;
import valsadex.BasicHandleRelated.sharetowifidisk.Adapter.ShareToWifiDiskSelectFolderBean;
import valsadex.BasicHandleRelated.sharetowifidisk.handle.ShareToWifiDiskSelectFolderHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 *
 *  分享文件选择目标文件夹
 *
 */
public class ShareToWifiDiskSelectFolderActivity extends Activity
										implements View.OnClickListener, AdapterView.OnItemClickListener{

	
	public static final String TAG = "ShareToWifiDiskSelectFolderActivity";

	/**
	 * Message codes for mHandler; the two FINISH codes are handled by reading data that mLogic
	 * already holds.
	 */
	public static final int HANDLER_FINISH_GET_ROOT_PATH = 1;
	public static final int HANDLER_FINISH_GET_CHILD_FOLDER = 2;
	public static final int HANDLER_SEND_GET_ROOT_PATH = 3;
	public static final int HANDLER_SEND_GET_CHILD_FOLDER = 4;
	public static final int HANDLER_SHOW_WAIT_PROGRESS = 5;
	public static final int HANDLER_CLOSE_WAIT_PROGRESS = 6;
	public static final int HANDLER_HIDE_BUTTON_ROOT_PATH = 7;
	public static final int HANDLER_SHOW_BUTTON_NOT_ROOT_PATH = 8;
	public static final int HANDLER_FINISH_ENTER_FOLDER_NAME = 9;
	public static final int HANDLER_CREATE_FOLDER_SUCCESS = 10;
	public static final int HANDLER_CREATE_FOLDER_FAIL = 11;
	
	private ShareToWifiDiskSelectFolderHandle mLogic;
	
	private ColorTextView mBtnCancel;
	private ColorTextView mBtnOk;
	private ColorImageView mBtnBack;
	private ColorImageView mBtnCreateFolder;
	
	//root path
	private List<String> rootPaths = new ArrayList<String>();

	/**
	 * The same list instance is handed to the adapter, so it is cleared and refilled rather than
	 * replaced.
	 */
	private List<ShareToWifiDiskSelectFolderBean> mDirBeans = new ArrayList<ShareToWifiDiskSelectFolderBean>();
	
	private ShareToWifiDiskSelectFolderAdpater mAdapter;
	private ListView mLvFolder;
	private RelativeLayout mRelaLayoutTopBar;

	/**
	 * Empty until roots load, then set to the parent of the first root; from then on it is the
	 * folder that OK saves and that new folders are created in.
	 */
	private String mCurrentPath;
	
	private TextView titleTV;
	
	private ProgressBar mPbWait;
	
	
	// 创建文件夹弹窗
	private ShareToWifiDiskCreateFolderDailog mDialog;
	
	// 输入的文件夹名词
	private String strEnterFolderName = "";
	
	/**
	 * The no-argument Handler binds to the looper of the thread creating the activity, so every
	 * case here touches views on the UI thread.
	 */
	private Handler mHandler = new Handler()
	{
		public void dispatchMessage(Message msg)
		{
			super.dispatchMessage(msg);
			switch (msg.what)
			{
				// 获取根目录成功
				case HANDLER_FINISH_GET_ROOT_PATH:
				{
					mPbWait.setVisibility(View.GONE);
					handlerFinishGetRootPath();
					break;
				}
				
				// 获取子文件夹列表
				case HANDLER_FINISH_GET_CHILD_FOLDER:
				{
					mPbWait.setVisibility(View.GONE);
					handlerFinishGetChildFolder();
					break;
				}
				
				// 显示等待进度
				case HANDLER_SHOW_WAIT_PROGRESS:
				{
					mPbWait.setVisibility(View.VISIBLE);
					break;
				}
				
				// 关闭等待进度
				case HANDLER_CLOSE_WAIT_PROGRESS:
				{
					mPbWait.setVisibility(View.GONE);
					break;
				}
				
				//  隐藏确定按钮 & 创建文件夹按钮
				case HANDLER_HIDE_BUTTON_ROOT_PATH:
					handlerHideButtonRootPath();
					break;
					  
				case HANDLER_SHOW_BUTTON_NOT_ROOT_PATH:
					handlerShowButtonNotRootPath();
					break;
				
				case HANDLER_FINISH_ENTER_FOLDER_NAME:
					// The payload must be a String; any other object in msg.obj throws
					// ClassCastException here.
					handlerFinishEnterFolderName((String)msg.obj);
					break;
				
				case HANDLER_CREATE_FOLDER_SUCCESS:
					handlerCreateFolderSuccess();
					break;
					
				case HANDLER_CREATE_FOLDER_FAIL:
					handlerCreateFolderFail();
					break;
					
				default:
					break;
			}
			
		}
	};
	
    
	/**
	 * initData must run before initUI because initUI attaches mAdapter to the list view, and
	 * setClickListener needs the views that initUI finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share_to_wifidisk_select_folder);
		UtilTools.setStatusBarColor(this, R.color.apptopbgcolor);
		
		initData();
		initUI();
		setClickListener();
		// 获取根目录地址
		mHandler.sendEmptyMessage(HANDLER_SHOW_WAIT_PROGRESS);
		mLogic.sendGetRootArray();
		// OK and create-folder stay disabled while only the root list is shown.
		mHandler.sendEmptyMessage(HANDLER_HIDE_BUTTON_ROOT_PATH);
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(
				ShareToWifiDiskSelectFolderActivity.this);
	}


	private void initUI() {
		mRelaLayoutTopBar = (RelativeLayout) findViewById(R.id.select_folder_topbar);
		
		mBtnBack = (ColorImageView) mRelaLayoutTopBar.findViewById(R.id.top_tool_back_bt);
		titleTV = (TextView)mRelaLayoutTopBar.findViewById(R.id.top_tool_title_textview);
		
		// The top bar's delete button slot is reused as the create-folder button with its own
		// image.
		mBtnCreateFolder = (ColorImageView) mRelaLayoutTopBar.findViewById(R.id.top_tool_delete_bt);
		mBtnCreateFolder.setImageResource(R.drawable.draw_share_to_wifidisk_create_folder_btn);

		mBtnOk = (ColorTextView) findViewById(R.id.select_foler_ok_btn);
		mBtnCancel = (ColorTextView) findViewById(R.id.select_folder_cancel_btn);
		
		titleTV.setText(Strings.getString(R.string.EditModel_ToolBtn_Title_Share, this));
		mBtnOk.setText(Strings.getString(R.string.App_Button_OK, this));
		mBtnCancel.setText(Strings.getString(R.string.App_Button_Cancel, this));
		
		mLvFolder = (ListView) findViewById(R.id.select_folder_lv);
		mLvFolder.setAdapter(mAdapter);
		
		mPbWait = (ProgressBar) findViewById(R.id.select_folder_center_pb);
		
	}
	
	private void setClickListener() {
		mLvFolder.setOnItemClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnCreateFolder.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	private void initData() {
		
		String strTitle = Strings.getString(R.string.Explorer_Label_File_Operate_Create_Folder_SubHead, ShareToWifiDiskSelectFolderActivity.this);
		// The dialog and the adapter are both given mHandler, so they can post into the same
		// message switch as mLogic.
		mDialog = new ShareToWifiDiskCreateFolderDailog(ShareToWifiDiskSelectFolderActivity.this, R.style.wdDialog, mHandler,strTitle,"");
		mLogic = new ShareToWifiDiskSelectFolderHandle(mHandler);
		mAdapter = new ShareToWifiDiskSelectFolderAdpater(ShareToWifiDiskSelectFolderActivity.this, mDirBeans, mHandler);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回上一级目录
		case R.id.top_tool_back_bt:
			backToProviousDir();
			break;
		// 保存到当前目录
		case R.id.select_foler_ok_btn:
			saveSelectFolder();
			break;
		
		case R.id.select_folder_cancel_btn:
			finish();
			break;
		// 创建文件夹
		case R.id.top_tool_delete_bt:
			
			mDialog.show();
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// mCurrentPath changes before the child listing arrives, and leaving the root list enables
		// OK and create-folder.
		ShareToWifiDiskSelectFolderBean bean = mAdapter.getItem(position);
		mCurrentPath = bean.getStrPath();
		mHandler.sendEmptyMessage(ShareToWifiDiskSelectFolderActivity.HANDLER_SHOW_WAIT_PROGRESS);
		mLogic.sendGetChildFileList(mCurrentPath);
		mHandler.sendEmptyMessage(HANDLER_SHOW_BUTTON_NOT_ROOT_PATH);
	}
	
	private void handlerFinishGetRootPath() {
		
		// With no writable roots, rootPaths, mDirBeans and mCurrentPath all keep their previous
		// values.
		if(mLogic.getAdlist().getListWriteAclInfo().size() == 0)
		{
			return;
		}
		
		rootPaths.clear();
		
		for(int i = 0;i<mLogic.getAdlist().getListWriteAclInfo().size();i++){
			
			String strRootPath = mLogic.getAdlist().getListWriteAclInfo().get(i).getPath();
			
			rootPaths.add(strRootPath);
			
		}
		// The current path becomes the parent of the first root, e.g. "/mnt/usb1" gives "/mnt";
		// backToProviousDir compares against this same value to know the root list is showing.
		mCurrentPath = rootPaths.get(0).substring(0, rootPaths.get(0).lastIndexOf("/"));
		
		//清空数据源
		if(mDirBeans != null)
		{
			mDirBeans.clear();
		}
		
		List<AclPathInfo> listWriteAclInfo = mLogic.getAdlist().getListWriteAclInfo();
		
		// One row per writable root, carrying both its display name and full path.
		for(int i = 0; i < listWriteAclInfo.size(); i++)
		{
			ShareToWifiDiskSelectFolderBean bean = new ShareToWifiDiskSelectFolderBean();
			bean.setStrName(listWriteAclInfo.get(i).getName());
			bean.setStrPath(listWriteAclInfo.get(i).getPath());
			
			
			LogWD.writeMsg(ShareToWifiDiskSelectFolderActivity.this, LogManagerWD.MODE_COMMUNIT, "path = " + listWriteAclInfo.get(i).getPath() + ", name: "+listWriteAclInfo.get(i).getName());
			
			mDirBeans.add(bean);

		}

		mAdapter.setObjects(mDirBeans);
		mAdapter.notifyDataSetChanged();
		
	}

	private void handlerFinishGetChildFolder() {
		String strUrl = ""; 
		List<ReceiveWebdavProfindFileInfo> listFolderInfo = mLogic.getRwpf().getListFolderInfo();
		
		//获取ip地址
		String strDeviceIP = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		int nPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
		strUrl = "http" + "://" + strDeviceIP + ":" + nPort;
		// An empty listing still clears the rows so an empty folder shows no stale entries.
		if(listFolderInfo.size() == 0)
		{
			mDirBeans.clear();
		} else {
			//清空数据源
			if(mDirBeans != null){
				mDirBeans.clear();
			}
			
			for (int i = 0; i < listFolderInfo.size(); i++) {

				ShareToWifiDiskSelectFolderBean bean = new ShareToWifiDiskSelectFolderBean();
				String strInfoName = listFolderInfo.get(i).getFileName();
				// The listed name goes through UtilTools before display, while the path is stored
				// as listed apart from the URL strip.
				bean.setStrName(UtilTools.getInfoUTF8toStr(strInfoName));
						
				String strInfoPath = listFolderInfo.get(i).getFilePath();
				String strPath = "";
				if(strInfoPath.startsWith(strUrl)){
					strPath = strInfoPath.replace(strUrl, "");
				} else {
					strPath = strInfoPath;
				}
				bean.setStrPath(strPath);
				
				mDirBeans.add(bean);

			}
		}
		mAdapter.setObjects(mDirBeans);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 隐藏确定按钮 & 创建文件夹按钮
	 */
	private void handlerHideButtonRootPath()
	{
		// The isClickable checks make repeated messages no-ops; OK stays visible but ignores taps,
		// while create-folder is made INVISIBLE so its space in the top bar is kept.
		if(mBtnOk.isClickable()){
			mBtnOk.setClickable(false);
		}
		//隐藏创建文件夹按钮
		if(mBtnCreateFolder.isClickable()){
			mBtnCreateFolder.setClickable(false);
			mBtnCreateFolder.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 显示确定按钮 & 创建文件夹按钮
	 */
	private void handlerShowButtonNotRootPath()
	{
		if(!mBtnOk.isClickable()){
			mBtnOk.setClickable(true);
		}
		//显示创建文件夹按钮
		if(!mBtnCreateFolder.isClickable()){
			mBtnCreateFolder.setClickable(true);
			mBtnCreateFolder.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * 获得输入的文件夹名称
	 * @param strFolderName
	 */
	private void handlerFinishEnterFolderName(String strFolderName)
	{
		// The name is stored in a field because createFolder reads it from there rather than
		// taking a parameter.
		strEnterFolderName = strFolderName;
		
		//创建文件夹
		createFolder();
	}
	
	/**
	 * 创建文件夹成功，刷新当前目录
	 */
	private void handlerCreateFolderSuccess()
	{
		// Relisting mCurrentPath after creation makes the new folder appear among the rows.
		mHandler.sendEmptyMessage(ShareToWifiDiskSelectFolderActivity.HANDLER_SHOW_WAIT_PROGRESS);
		mLogic.sendGetChildFileList(mCurrentPath);
	}
	
	/**
	 * 创建文件夹失败
	 */
	private void handlerCreateFolderFail() {
	}
	
	/**
	 * 返回上一级目录
	 */
	private void backToProviousDir()
	{
		// Without loaded roots there is nothing to go back through, so the screen closes.
		// strParentPath is the parent of the first root, the value mCurrentPath holds while the
		// root list is shown.
		if(mLogic.getAdlist() != null && rootPaths != null && rootPaths.size() > 0){
			String strParentPath = rootPaths.get(0).substring(0, rootPaths.get(0).lastIndexOf("/"));
			boolean isRootPath = false;
			for(int i = 0; i < rootPaths.size(); i++){
				if(mCurrentPath.equals(rootPaths.get(i))){
					isRootPath = true;
					break;
				}
			}
			// From a root folder the root list is requested again, and handlerFinishGetRootPath
			// then resets mCurrentPath to the parent.
			if(isRootPath){
				mLogic.sendGetRootArray();
				mHandler.sendEmptyMessage(HANDLER_HIDE_BUTTON_ROOT_PATH);
				return;
			}
			// Already at the root list, so going back leaves the screen.
			if(mCurrentPath.equals(strParentPath)){
				finish();
				return;
			}
			// Drops the last segment, e.g. "/mnt/usb1/a" gives "/mnt/usb1"; if that is the roots'
			// parent, the current folder sat directly under it without being a listed root, and
			// the screen closes.
			String strLastPath = mCurrentPath.substring(0, mCurrentPath.lastIndexOf("/"));
			if(strLastPath.equals(strParentPath)){
				finish();
				return;
			}
			// Unlike a row tap, no wait progress is shown here, and mCurrentPath only moves after
			// the request is sent.
			mLogic.sendGetChildFileList(strLastPath);
			mCurrentPath = strLastPath;
		} else {
			finish();
		}
	}
	
	/**
	 * 保存到当前文件夹
	 */
	private void saveSelectFolder() {
		// The chosen path is both stored on the application object and returned to the caller as
		// the "path" extra with RESULT_OK.
		WDApplication.getInstance().setSavePath(mCurrentPath);
		Intent mIntent = new Intent();  
        mIntent.putExtra("path", mCurrentPath);  
        // 设置结果，并进行传送  
        this.setResult(RESULT_OK, mIntent);
		finish();
	}
	
	
	/**
	 * 创建文件夹
	 */
	private void createFolder()
	{
		// The entered name is trimmed and URL-encoded, then joined to the current folder with
		// File.separator, which is "/" on Android.
		String fName = getFnameStr(strEnterFolderName);
		String fpPath = mCurrentPath + File.separator + fName;
		mLogic.sendCreateFolderRequest(fpPath);
	}
	
	/**
	 * Trims surrounding spaces before encoding, so "  pics " is encoded as "pics".
	 */
	public String getFnameStr(String strInfo) {
		return UtilTools.getURLCodeInfoFromUTF8(strInfo.trim());
	}
	
}
