/*
 * Hosts a two-pane file browser with a local pane and a device pane, and sends edit-mode actions
 * to the top list view of the active pane's navigation stack. The actions are select all, copy,
 * move, delete, share, rename, play and encrypt, and mIsLocal chooses the pane. Most actions post
 * Messages to that view's handlers, open dialogs or start worker threads. A broadcast receiver
 * registered in initChildViewContentInfo and unregistered in onDestroy drives tab switches,
 * root-list loads, device and card loss, and picture deletion. A separate handler flow asks for SD
 * card access, opens the system folder picker and keeps the chosen tree URI. The navigate views
 * and tab bar are not assigned in this class, but the action methods read them, so they must be
 * set before those methods run.
 */
package com.SelvoTro.basicframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Explorer.FileOperation.Popview.DeleteFileDialog;
import com.SelvoTro.Explorer.Navigate.ExplorerNavigateBarView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;
import com.SelvoTro.Explorer.newfilerwapi.ApplyPermiTipsDialog;
import com.SelvoTro.Explorer.newfilerwapi.ApplySdcardPermission;
import com.SelvoTro.Explorer.newfilerwapi.SystemUtil;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.SelectPath.CopyAndMoveActivity;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.showview.FileShowView;
import com.SelvoTro.basicframe.interfaces.IFileEditModelHandle;
import com.SelvoTro.basicframe.navigate.NavigateView;
import com.SelvoTro.encyptdeciphering.dialog.EncyptDecipheringVerifyDialog;
import com.SelvoTro.sharepop.SharePopDialog;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListDataSourceRunnable;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListWebDavCommandRunnable;
import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListWebDavCommandHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownLoadFileDialog;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;
import valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen.OpenFileUseWPS_Operation;
import valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen.UploadWpsFileJNIWin;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.GetFinalStorageForLocal;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.MountFileBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * Base activity that keeps the state of both panes and implements the edit-mode callbacks. It also
 * listens for clicks on the more-options dialog.
 */
public class TabBarActivity extends Activity implements IFileEditModelHandle, View.OnClickListener{
	protected RelativeLayout mActivityShowLayout;
	protected TabBarView mRightTabBarView;
	protected RelativeLayout mRightCenterShowView;
	protected NavigateView mRightLocalNaviView;
	protected FileListShowView mRightLocalShowView;
	protected NavigateView mRightDeviceNaviView;
	protected FileListShowView mRightDeviceShowView;
	protected TextView mDlnaPath;
	/**
	 * True after a switch to tab status 2. Every action method uses it to pick the local or the
	 * device navigate view.
	 */
	protected boolean mIsLocal;
	/**
	 * Bit mask of the panes whose first list load has been started. It goes from NONE (0) to LOCAL
	 * (1) or DEVICE (2), then to both (3).
	 */
	protected int mFileListAcceptStatus = FILE_LIST_INIT_STATUS_NONE;
	public final static int FILE_LIST_INIT_STATUS_NONE = 0;
	public final static int FILE_LIST_INIT_STATUS_LOCAL = 1;
	public final static int FILE_LIST_INIT_STATUS_DEVICE = 2;
	/**
	 * Equals 1|2 = 3, the value changeTabBarShowIndex stores once both panes have loaded.
	 */
	public final static int FILE_LIST_INIT_STATUS_ALL = FILE_LIST_INIT_STATUS_LOCAL|FILE_LIST_INIT_STATUS_DEVICE;
	public final static int ID_RIGHT_TABBAR_VIEW = 11;
	public final static int ID_LEFT_TABBAR_VIEW = 12;
	public final static int ID_Middle_TABBAR_VIEW = 13;
	public final static int ID_ACTIVITY_SHOW_LAYOUT = 1;
	private TabbarChangeShowReceiver mTabbarChangeShowBoadcastReceiver = null;
	private Dialog dialog;
	/**
	 * Holds the single device file that shareData starts downloading, so that
	 * iDownloadFileProgress can choose its MIME type once the download finishes.
	 */
	FileNode tempFileNode;
	DownLoadFileDialog downLoadFileDialog;
	/**
	 * Completion callback for a multi-file device share. On success it shares all downloaded
	 * paths, and in every case it closes the download dialog.
	 */
	DownLoadFileDialog.IDownloadResultDelefate iDownloadResultDelefate = new DownLoadFileDialog.IDownloadResultDelefate() {
		@Override
		public void downloadFinish(final boolean isSuccessful,final List<String> downloadPathList,int fileCount) {
			// Moved onto the UI thread because it dismisses a dialog and starts a share from the
			// activity.
			TabBarActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isSuccessful) {
						UtilTools.shareMultipleFile2Path(downloadPathList ,TabBarActivity.this);
						downLoadFileDialog.dismiss();
					} else {
						downLoadFileDialog.dismiss();
					}
				}
			});
		}
	};

	/**
	 * Created only when the permission request message arrives, and dismissed when message 110 is
	 * handled.
	 */
	private ApplyPermiTipsDialog mPermissionDialog ;
	/**
	 * Also used as the Message.what that mHandler checks before it shows the permission tips
	 * dialog.
	 */
	public static final int REQUEST_SDCARD_PERMISSION = 100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UtilTools.setStatusBarColor2(this,R.color.app_top_bar_bg);
		// Sets up the SD card permission helper and gives it mHandler, so the messages it sends
		// are handled by the handler below.
		ApplySdcardPermission.getInstance().initApplySdcardPermission(this);
		ApplySdcardPermission.getInstance().setmPermissionHandler(mHandler);
	}

	@Override
	protected void onResume() {
		// Makes this activity the current context of the shared frame, then builds a center
		// progress dialog bound to it. If a progress dialog is already showing it is kept, so a
		// running operation does not lose its dialog.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		if (MainFrameHandleInstance.getInstance().getmCenterProgressWin() == null) {
			MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
			MainFrameHandleInstance.getInstance().getmCenterProgressWin().setCancelable(false);
		} else {
			if (!MainFrameHandleInstance.getInstance().getmCenterProgressWin().isShowing()) {
				MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
				MainFrameHandleInstance.getInstance().getmCenterProgressWin().setCancelable(false);
				MainFrameHandleInstance.getInstance().getmCenterProgressWin().setCanceledOnTouchOutside(false);
			}
		}
		// The portrait lock is applied again on every resume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The order matters. The receiver is removed first so that no broadcast runs during
		// teardown. The navigate views are read and emptied before clearPropertyInfo sets them to
		// null. This path needs the receiver to have been registered and both navigate views to be
		// non-null.
		unRegisterTabbarChangeBoadcastReceiverHandle(this);
		MainFrameHandleInstance.getInstance().alterProgressParentView(null);
		MainFrameHandleInstance.getInstance().closeProgressWin();
		FileShowView leftLastShowView = mRightLocalNaviView.getLastView();
		FileShowView rightLastShowView = mRightDeviceNaviView.getLastView();
		if (leftLastShowView instanceof ExplorerFileListShowView) {
			((ExplorerFileListShowView)leftLastShowView).clearPropertyInfo();
		}
		if (rightLastShowView instanceof ExplorerFileListShowView) {
			((ExplorerFileListShowView)rightLastShowView).clearPropertyInfo();
		}
		deleleCenterView(mRightDeviceNaviView);
		deleleCenterView(mRightLocalNaviView);
		clearPropertyInfo();
		// Frees the image loader's memory cache along with the views removed above.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 初始化内容UI
	 */
	protected void initChildViewContentInfo() {
		mDlnaPath = (TextView) findViewById(R.id.dlna_path);
		registerTabbarChangeShowBoadcastReceiverHandle(this);
		initShowViewContentInfo();
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "initShowViewContentInfo() ------ TabBarActivity");
		initTabbarViewContentInfo();
		initActivityShowLayoutContentInfo();
	}

	/**
	 * 初始化底部tabbar的内容UI
	 */
	protected void initTabbarViewContentInfo() {
		// The center view is built before the tab bar, so the tab bar setup can already use it.
		initRightCenterShowViewContentInfo();
		initRightTabBarViewContentInfo();
	}

	/**
	 * 初始化右边tabbar的内容UI
	 */
	protected void initRightTabBarViewContentInfo() {
	}

	/**
	 * 初始化中间部分view的内容UI
	 */
	protected void initRightCenterShowViewContentInfo() {
		// Creates the layout but does not attach it to any parent here.
		mRightCenterShowView = new RelativeLayout(this);
	}

	/**
	 * 初始化显示view的内容UI
	 */
	protected void initShowViewContentInfo() {
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "initShowViewContentInfo() ---initShowViewContentInfo--- TabBarActivity");
		initRightShowViewContentInfo();
	}

	/**
	 * 初始化激活的view的内容UI
	 */
	protected void initActivityShowLayoutContentInfo() {
		mActivityShowLayout = (RelativeLayout) findViewById(R.id.layout);
	}

	/**
	 * 初始化右边显示view的内容UI
	 */
	protected void initRightShowViewContentInfo() {
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "initRightShowViewContentInfo() ---initRightShowViewContentInfo--- TabBarActivity");
		// The local list view is created with true and the device list view with false.
		// changeTabBarShowIndex and acceptRootFileListCommandHandle later load data through their
		// data source handles.
		mRightLocalShowView = new FileListShowView(this, true);
		mRightDeviceShowView = new FileListShowView(this, false);
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "initRightShowViewContentInfo() ------ TabBarActivity");
	}

	/**
	 * 更改显示view顺序
	 */
	public void changeTabBarShowIndex(int changeStatus) {
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "changeTabBarShowIndex");
		boolean isNeedLoadDevice = false;
		FileListDataSourceHandle filelistDataSourceOptHandle = null;
		if (changeStatus == 2) {
			// Restores the path remembered for the pane before any load, so later commands act on
			// that pane's folder.
			AppPathInfo.setCurrentExplorerPath(AppPathInfo.getCurrentExplorerLocalPath());
			mIsLocal = true;
			if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_NONE) {
				filelistDataSourceOptHandle = mRightLocalShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_LOCAL;
				isNeedLoadDevice = true;
			} else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_LOCAL) {
				// Already loaded, so nothing is queued again.
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_LOCAL;
			} else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_DEVICE) {
				filelistDataSourceOptHandle = mRightLocalShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE | FILE_LIST_INIT_STATUS_LOCAL;
				isNeedLoadDevice = true;
			}
		} else {
			AppPathInfo.setCurrentExplorerPath(AppPathInfo.getCurrentExplorerDevicePath());
			mIsLocal = false;
			if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_NONE) {
				filelistDataSourceOptHandle = mRightDeviceShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE;
				isNeedLoadDevice = true;
			} else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_LOCAL) {
				filelistDataSourceOptHandle = mRightDeviceShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE | FILE_LIST_INIT_STATUS_LOCAL;
				isNeedLoadDevice = true;
			} else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_DEVICE) {
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE;
			}
		}
		// The flag is set only on a pane's first visit, which is also the only time a handle is
		// fetched.
		if (isNeedLoadDevice && filelistDataSourceOptHandle != null) {
			// Command code 1 runs on a new thread with the pane's accept handle, so the UI thread
			// is not blocked.
			FileListDataSourceRunnable filelistDataSourceRunnable = new FileListDataSourceRunnable(filelistDataSourceOptHandle, 1);
			new Thread(filelistDataSourceRunnable).start();
		}
	}

	/**
	 * Empty hook. The receiver passes it the decoded root name before loading that root.
	 */
	protected void setToolBarPath(boolean isLocal, String filePath) {
	}

	/**
	 * 下发加载文件目录列表命令
	 */
	protected void acceptRootFileListCommandHandle(boolean isLoadLocalPath, String rootFileListPath) {
		FileListDataSourceHandle filelistDataSourceOptHandle = null;
		FileListShowView fileListShowView = null;
		if (isLoadLocalPath) {
			if (mRightLocalNaviView == null) return;
			mRightLocalNaviView.popAllNavigateView();
			fileListShowView = mRightLocalShowView;
			if (fileListShowView == null) return;
			filelistDataSourceOptHandle = fileListShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
		} else {
			if (mRightDeviceNaviView == null) return;
			mRightDeviceNaviView.popAllNavigateView();
			fileListShowView = mRightDeviceShowView;
			if (fileListShowView == null) return;
			filelistDataSourceOptHandle = fileListShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
		}
		FileListDataSourceRunnable filelistDataSourceRunnable = new FileListDataSourceRunnable(filelistDataSourceOptHandle, 2, rootFileListPath);
		new Thread(filelistDataSourceRunnable).start();
	}

	/**
	 * 注册切换tab显示的广播接收处理
	 */
	private void registerTabbarChangeShowBoadcastReceiverHandle(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("TabbarShowChangeNotify");
		filter.addAction("AcceptRootFileListNotifycation");
		filter.addAction("DeviceStatusChangeNotifyReflash");
		filter.addAction("CARD_PULL_OUT");
		filter.addAction("delete.picture.broadcast");
		mTabbarChangeShowBoadcastReceiver = new TabbarChangeShowReceiver();
		// From API 33, the flag value 4 (RECEIVER_NOT_EXPORTED) is passed to registerReceiver. Older
		// versions ignore that flag, so they pass this app's own signature permission instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(mTabbarChangeShowBoadcastReceiver, filter, 4);
		} else {
			context.registerReceiver(mTabbarChangeShowBoadcastReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}

	}

	/**
	 * 注销切换tab显示的广播接收处理
	 */
	private void unRegisterTabbarChangeBoadcastReceiverHandle(Context context){
		// Needs the receiver from registerTabbarChangeShowBoadcastReceiverHandle, so onDestroy
		// depends on initChildViewContentInfo having run.
		context.unregisterReceiver(mTabbarChangeShowBoadcastReceiver);
	}
	public static int DEST_PATHTYPE = -1;
	public static final int PASTEHANDLER = 99;
	/**
	 * 切换内容tab显示的广播接收处理
	 */
	private class TabbarChangeShowReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("TabbarShowChangeNotify")) {
				// A missing extra gives 0, which changeTabBarShowIndex treats as the device tab.
				int remindMessageId = intent.getIntExtra("ShowStatus", 0);
				changeTabBarShowIndex(remindMessageId);
			} else if(action.equals("AcceptRootFileListNotifycation")) {
				boolean isLocal = false;
				// Any non-zero value means the local pane. Zero or a missing extra means the
				// device pane.
				int deviceLocalHandle = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
				if (deviceLocalHandle != 0) {
					isLocal = true;
				}
				String rootFilePath = intent.getStringExtra("BroadcastDefaultStringKey");
				// Only the toolbar receives the decoded name. The raw path is what gets loaded.
				String rootFileName = UtilTools.getInfoUTF8toStr(rootFilePath);
				setToolBarPath(isLocal, rootFileName);
				acceptRootFileListCommandHandle(isLocal, rootFilePath);
			}else if(action.equals("DeviceStatusChangeNotifyReflash")) {
				int deviceStatus = intent.getIntExtra("DeviceStatus", 0);
				// Every status other than 1 leads to the check. The activity closes only when
				// UtilTools says so, and it leaves edit mode first so the bottom bar and list are
				// restored before finish.
				if(deviceStatus != 1){
					if(UtilTools.isNeedFinishDev()){
						ExplorerNavigateBarView.setIsSelected(false);
						onEditModel(false);  //退出编辑模式
						finish();
					}
				}
			}else if (action.equals("CARD_PULL_OUT")) {
				// The extra defaults to -1. The activity closes when the current folder path
				// contains "card" followed by the index, for example "card1" when the index is 1.
				int index = intent.getIntExtra("CARD_PULL_OUT_VALUE", -1);
				// Casts the top view to ExplorerFileListShowView, so the top of the stack must be
				// of that type.
				FileShowView view = mIsLocal ? mRightLocalNaviView.getLastView() : mRightDeviceNaviView.getLastView();
				String curFolderPath = ((ExplorerFileListShowView)view).getFilelistDataSourceOptHandle().getFileNodeArrayManage().getCurFolderPath();
				if(curFolderPath.contains("card"+index)){
					finish();
				}
			}
			else if (action.equals("delete.picture.broadcast")) {
				// Both navigate views are checked because clearPropertyInfo sets them to null
				// during onDestroy.
				if (mRightLocalNaviView == null || mRightDeviceNaviView == null) {
					return;
				}
				FileNode fileNode = (FileNode) intent.getSerializableExtra("delete.picture.broadcast.value");
				// The pane is chosen by the node's own locality, not by mIsLocal. The node is
				// removed from the top view of that pane's stack.
				if(fileNode.isFileIsLocal()){
					((FileListShowView)mRightLocalNaviView.getmShowViewArray().get(mRightLocalNaviView.getmShowViewArray().size()-1)).removeListObject(fileNode);
				}else{
					((FileListShowView)mRightDeviceNaviView.getmShowViewArray().get(mRightDeviceNaviView.getmShowViewArray().size()-1)).removeListObject(fileNode);
				}
			}
		}

	}

	/**
	 * 进入或退出编辑模式，并通知当前列表更新显示
	 */
	@Override
	public void onEditModel(boolean isEditModel) {
		mRightTabBarView.showBottomOptView(isEditModel);
		ExplorerFileListShowView fileList = (ExplorerFileListShowView)(mIsLocal?mRightLocalNaviView.getLastView():mRightDeviceNaviView.getLastView());
		Handler mHandler = fileList.getmEditHandler();
		Message msg = Message.obtain();
		if(isEditModel){
			List<FileNode> fileNodeArray = fileList.getFilelistDataSourceOptHandle().getFileNodeArrayManage().getAllSelectedFileNode();
			msg.what = 405;
			msg.obj = fileNodeArray.size();
			mHandler.sendMessage(msg);
		}else{
			List<FileNode> fileNodeArray = fileList.getFilelistDataSourceOptHandle().getFileNodeArrayManage().getFileNodeArray();
			msg.what = 404;
			msg.obj = fileNodeArray.size();
			mHandler.sendMessage(msg);
		}
		fileList.getShowViewLayout().updateAllDataInfoToEditModel();
		Map <String,String>map=new HashMap<String,String>();
    	map.put("fileEdit", "文件编辑模式");
		UMengEventUtil.onFileModulEvent(this, map);
		
	}

	/**
	 * 全选或取消全选当前列表中的文件
	 */
	@Override
	public void selectAllData(boolean isAllSelected) {
		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "selectAllHandler() isSelect = "+isAllSelected);
		FileShowView lastView;
		List<FileNode> fileNodeArray;
		Message msg = new Message();
		msg.what = ExplorerFileListShowView.HANDLER_MESSAGE_ACTION_COMMAND_HANDLE;
		msg.arg1 = ExplorerFileListShowView.ACTION_COMMAND_SELECT_ALL;
		Message gallerymsg = Message.obtain();
		if(isAllSelected){
			if(mIsLocal){
				lastView = mRightLocalNaviView.getLastView();
			}else{
				lastView = mRightDeviceNaviView.getLastView();
			}
			msg.arg2 = 1;
			((ExplorerFileListShowView)lastView).mHandler.sendMessage(msg);
			fileNodeArray = ((ExplorerFileListShowView)lastView).getFilelistDataSourceOptHandle().getFileNodeArrayManage().getFileNodeArray();
			for (FileNode fileNode : fileNodeArray) {
				fileNode.setClicked(true);
			}
			// An empty list sends no tab bar enable or disable message. Only the count and the
			// share-disable messages are sent.
			if(fileNodeArray.size()!=0){
				gallerymsg.what = TabBarView.TABBAR_IS_ABLE;
				TabBarView.mHandler.sendMessage(gallerymsg);
			}
			Handler editHandler = ((ExplorerFileListShowView)lastView).getmEditHandler();
			Message editmsg = Message.obtain();
			editmsg.what = 405;
			editmsg.obj = fileNodeArray.size();
			editHandler.sendMessage(editmsg);
		}else{
			if(mIsLocal){
				lastView = mRightLocalNaviView.getLastView();
			}else{
				lastView = mRightDeviceNaviView.getLastView();
			}
			msg.arg2 = 0;
			((ExplorerFileListShowView)lastView).mHandler.sendMessage(msg);
			
			fileNodeArray = ((ExplorerFileListShowView)lastView).getFilelistDataSourceOptHandle().getFileNodeArrayManage().getFileNodeArray();
			for (FileNode fileNode : fileNodeArray) {
				fileNode.setClicked(false);
			}
			if(fileNodeArray.size()!=0){
				gallerymsg.what = TabBarView.TABBAR_IS_UNABLE;
				TabBarView.mHandler.sendMessage(gallerymsg);
			}
			Handler editHandler = ((ExplorerFileListShowView)lastView).getmEditHandler();
			Message editmsg = Message.obtain();
			editmsg.what = 405;
			editmsg.obj = 0;
			editHandler.sendMessage(editmsg);
		}
		// Sent after both select and deselect, so sharing is disabled after every select-all
		// toggle.
		Message fileselect = Message.obtain();
		fileselect.what = TabBarView.TABBAR_IS_SHAREUNABLE;
		TabBarView.mHandler.sendMessage(fileselect);
	}

	/**
	 * 将复制的文件粘贴到指定路径
	 */
	public void filePasteHandler(String destPath) {
		FileListWebDavCommandHandle webDavCommandHandle = ((ExplorerFileListShowView)(mIsLocal?mRightLocalNaviView.getLastView():mRightDeviceNaviView.getLastView())).getFilelistDataSourceOptHandle().getWebDavCommandHandle();
		webDavCommandHandle.setCopyDestPath(destPath);
		new Thread(new FileListWebDavCommandRunnable(webDavCommandHandle, 5, false)).start();
	}

	@Override
	public void copyData() {
		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "copyData()");
		// Asks the active list to record the selection as a copy (arg -1), then opens the
		// destination picker with transfer type 0.
		App.sendCommandHandlerMessage(((ExplorerFileListShowView)(mIsLocal?mRightLocalNaviView.getLastView():mRightDeviceNaviView.getLastView())).mHandler, ExplorerFileListShowView.HANDLER_MESSAGE_ACTION_COMMAND_HANDLE, ExplorerFileListShowView.ACTION_COMMAND_COPY_FILE, -1, App.DEFAULT_Obj);
		startCopyAndMoveActivity(0);
	}

	@Override
	public void moreOpt(final View deleteView, final View editView) {
		deleteView.setVisibility(View.INVISIBLE);
		editView.setVisibility(View.INVISIBLE);
		LinearLayout mDialogContent = (LinearLayout) View.inflate(this, R.layout.explorer_more_dialog, null);
		// Wraps the context in the wdDialog style so the AlertDialog uses that theme.
		dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.wdDialog)).create();
		// show() comes first so that the content view set on the window afterwards replaces the
		// layout AlertDialog puts in when shown.
		dialog.show();
		if (null != dialog.getWindow()) {
			dialog.getWindow().setContentView(mDialogContent);
			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
			dialog.setCanceledOnTouchOutside(false);
			initContentViewAndListener(mDialogContent);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					deleteView.setVisibility(View.VISIBLE);
					editView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * Sets the labels and visibility of the more-options dialog from the current selection and
	 * sends every click to onClick.
	 */
	private void initContentViewAndListener(LinearLayout mDialogContent) {
		TextView toMove = (TextView) mDialogContent.findViewById(R.id.explorer_copy_dialog_move);
		TextView toRename = (TextView) mDialogContent.findViewById(R.id.explorer_copy_dialog_rename);
		TextView toCancel = (TextView) mDialogContent.findViewById(R.id.explorer_copy_dialog_cancel);
		TextView toPlay = (TextView) mDialogContent.findViewById(R.id.explorer_copy_dialog_play);
		View toPlayLine = mDialogContent.findViewById(R.id.explorer_copy_dialog_play_line);

		//加密解密按钮
		TextView encypt_deciphering = (TextView) mDialogContent.findViewById(R.id.explorer_encypt_deciphering);

		toMove.setText(Strings.getString(R.string.Explorer_label_Dialog_Move, this));
		toRename.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Rename, this));
		toCancel.setText(Strings.getString(R.string.App_Button_Cancel, this));
		toPlay.setText(Strings.getString(R.string.Explorer_label_Dialog_Play, this));

		FileShowView lastView;
		if (mIsLocal) {
			lastView = mRightLocalNaviView.getLastView();
		} else {
			lastView = mRightDeviceNaviView.getLastView();
		}
		// Move is always hidden here, although onClick still handles its id.
		toMove.setVisibility(View.GONE);

		List<FileNode> selectedList = ((ExplorerFileListShowView)lastView).getFilelistDataSourceOptHandle().getFileNodeArrayManage().getAllSelectedFileNode();
		// The encrypt entry needs the feature switch, the device pane and mIsSupportEncyPt
		// together. Its label uses the same rule as encyptDecipheringHandler, so the text matches
		// the action taken.
		if(FunctionSwitch.support_encypt && !mIsLocal && mIsSupportEncyPt) {
			encypt_deciphering.setVisibility(View.VISIBLE);
			boolean isEncrypt = false;

			//判断选中的文件是否存在需要加密的文件
			for(FileNode node : selectedList){
				boolean isNotFolder = !node.isFileFolder();
				boolean isNotEnc=!node.getFileName().endsWith(".enc");

				// One selected non-folder without the .enc suffix makes this an encrypt action.
				// For example, [a.txt.enc, folder] gives decrypt, while [b.jpg, a.enc] gives
				// encrypt.
				if(isNotFolder && isNotEnc){
					isEncrypt = true;
					break;
				}
			}

			//设置字体
			if(isEncrypt) {
				encypt_deciphering.setText(Strings.getString(R.string.File_Label_Encypt, this));
			}else{
				encypt_deciphering.setText(Strings.getString(R.string.File_Label_Deciphering, this));
			}

		}else{
			encypt_deciphering.setVisibility(View.GONE);
		}

		//只有选中一个文件时才可重命名，选中的是视频时显示播放
		List<FileNode> allSelectedFileNode = ((ExplorerFileListShowView) lastView).getFilelistDataSourceOptHandle().getFileNodeArrayManage().getAllSelectedFileNode();
		// Rename is only greyed out and stays clickable. onClick checks again for exactly one
		// selected item before it acts.
		if (allSelectedFileNode.size() != 1) {
			// 不是单选时重命名置灰
			toRename.setTextColor(Color.GRAY);
		} else {
			// Play is shown only for a single selected node with type marker 6. With several
			// selected, play keeps the visibility from the inflated layout.
			if (((ExplorerFileListShowView)lastView).getFilelistDataSourceOptHandle().getFileNodeArrayManage().getSelectFileNode().getFileTypeMarked() == 6) {
				toPlay.setVisibility(View.VISIBLE);
				toPlayLine.setVisibility(View.VISIBLE);
			} else {
				toPlay.setVisibility(View.GONE);
				toPlayLine.setVisibility(View.GONE);
			}
		}

		toMove.setOnClickListener(this);
		toRename.setOnClickListener(this);
		toCancel.setOnClickListener(this);
		toPlay.setOnClickListener(this);
		encypt_deciphering.setOnClickListener(this);
	}
	/**
	 * 删除选中的文件
	 */
	@Override
	public void deleteData() {
		FileShowView lastView;
		if (mIsLocal) {
			lastView = mRightLocalNaviView.getLastView();
		} else {
			lastView = mRightDeviceNaviView.getLastView();
		}
		List<FileNode> selectedList = ((ExplorerFileListShowView)lastView).getFilelistDataSourceOptHandle().getFileNodeArrayManage().getAllSelectedFileNode();
		int selectedNum = selectedList.size();
		boolean isFolder = false;
		int selectNum = 1;
		// isFolder is read only when exactly one item is selected. With two or more it stays
		// false, even if folders are included.
		if (selectedNum == selectNum){
			isFolder = selectedList.get(0).isFileFolder();
		}
		if (0 == selectedNum) {
			return;
		}
//		弹出对话框,提示是否删除
		Map <String,String>map=new HashMap<String, String>();
		map.put("删除文件路径", mIsLocal?"本地":"设备");
		map.put("删除文件类型", isFolder?"文件夹":"文件");
		map.put("删除选中文件数量",""+selectedNum);
		DeleteFileDialog deleteFileDialog = new DeleteFileDialog(
				TabBarActivity.this, selectedNum, isFolder,map);
		deleteFileDialog.setmHandler(((FileListShowView)lastView).mHandler);
		deleteFileDialog.dialogShow();
		
	}
	/**
	 * 分享选中的文件
	 */
	@Override
	public void shareData() {
		FileShowView lastView;
		if (mIsLocal) {
			lastView = mRightLocalNaviView.getLastView();
		} else {
			lastView = mRightDeviceNaviView.getLastView();
		}

		List<FileNode> allSelectedFileNode = ((ExplorerFileListShowView) lastView).getFilelistDataSourceOptHandle().getFileNodeArrayManage().getAllSelectedFileNode();
		// Returns for a null or empty selection, so the get(0) below always has an element.
		if (allSelectedFileNode == null || allSelectedFileNode.size() == 0) {
			return;
		}
		FileNode  fileNode  = allSelectedFileNode.get(0);
		boolean isLocal = fileNode.isFileIsLocal();
		if (isLocal) {
			if (allSelectedFileNode.size() > 1) {
				UtilTools.shareMultipleFile(allSelectedFileNode, this);
			} else {
				// Decodes the URL-encoded stored path into a file system path before building the
				// file Uri.
				String filePath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFilePath());
				Uri imageUri = null;
				imageUri = Uri.fromFile(new File(filePath));
				LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "分享：" + imageUri.toString());
				// 分享
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
				// Type markers 2, 4 and 6 map to image, audio and video, and 8 and 10 to 14 map to
				// text or application. Any other marker leaves the intent type unset.
				if (fileNode.getFileTypeMarked() == 2) {
					sendIntent.setType("image/*");
				} else if (fileNode.getFileTypeMarked() == 4) {
					sendIntent.setType("audio/*");
				} else if (fileNode.getFileTypeMarked() == 6) {
					sendIntent.setType("video/*");
				} else if (fileNode.getFileTypeMarked() == 8
						|| fileNode.getFileTypeMarked() == 10
						|| fileNode.getFileTypeMarked() == 11
						|| fileNode.getFileTypeMarked() == 12
						|| fileNode.getFileTypeMarked() == 13
						|| fileNode.getFileTypeMarked() == 14) {
					sendIntent.setType("text/*;application/*");
				}

				sendIntent.putExtra(Intent.EXTRA_SUBJECT, R.string.EditModel_Share_Title);
				sendIntent.putExtra(Intent.EXTRA_TEXT, R.string.EditModel_Share_Extre);
				// NEW_TASK is set on the share intent.
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				SharePopDialog sharePopDialog = new SharePopDialog(TabBarActivity.this, sendIntent);
				sharePopDialog.show();
			}
			// The analytics size comes from the first selected node, even when several files are
			// shared.
			String fileSize = UtilTools.getFileSize(Long.valueOf(fileNode.getFileSize()));
			Map<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("fileShare", "分享文件 大小：" + fileSize);
			UMengEventUtil.onFileModulEvent(this, hashMap);
		} else {
			if (allSelectedFileNode.size() == 1) {
				// Must be set before the popup opens, because the success callback reads it to
				// choose the MIME type.
				tempFileNode = fileNode;
				downloadFileProgressPop = new DownloadFileProgressPop((FileListShowView) lastView,iDownloadFileProgress, fileNode);
				downloadFileProgressPop.Open_Menu_PopWin();
			} else {
				downLoadFileDialog = new DownLoadFileDialog(this, R.style.wdDialog, allSelectedFileNode, iDownloadResultDelefate);
				downLoadFileDialog.setCanceledOnTouchOutside(false);
				downLoadFileDialog.show();
			}
		}
	}
	/**
	 * Created in shareData for a single device file and closed by both callbacks below.
	 */
	DownloadFileProgressPop downloadFileProgressPop;
	/**
	 * Receives the result of the single-file download. On success it closes the popup and shares
	 * the local copy using the same MIME mapping as shareData, based on tempFileNode. On failure
	 * it only closes the popup.
	 */
	IDownloadFileProgress iDownloadFileProgress = new IDownloadFileProgress() {
		@Override
		public void downloadFileSuccess(String filePath) {
			downloadFileProgressPop.Close_Menu_PopWin();
			Uri imageUri = null;
			imageUri = Uri.fromFile(new File(filePath));
			LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "分享：" + imageUri.toString());

			// 分享
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			if (tempFileNode.getFileTypeMarked() == 2) {
				sendIntent.setType("image/*");
			} else if (tempFileNode.getFileTypeMarked() == 4) {
				sendIntent.setType("audio/*");
			} else if (tempFileNode.getFileTypeMarked() == 6) {
				sendIntent.setType("video/*");
			} else if (tempFileNode.getFileTypeMarked() == 8
					|| tempFileNode.getFileTypeMarked() == 10
					|| tempFileNode.getFileTypeMarked() == 11
					|| tempFileNode.getFileTypeMarked() == 12
					|| tempFileNode.getFileTypeMarked() == 13
					|| tempFileNode.getFileTypeMarked() == 14) {
				sendIntent.setType("text/*;application/*");
			}

			sendIntent.putExtra(Intent.EXTRA_SUBJECT, R.string.EditModel_Share_Title);
			sendIntent.putExtra(Intent.EXTRA_TEXT, R.string.EditModel_Share_Extre);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SharePopDialog sharePopDialog = new SharePopDialog(TabBarActivity.this, sendIntent);
			sharePopDialog.show();
			String fileSize = UtilTools.getFileSize(Long.valueOf(tempFileNode.getFileSize()));
			Map<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("fileShare", "分享文件 大小：" + fileSize);
			UMengEventUtil.onFileModulEvent(TabBarActivity.this, hashMap);
		}

		@Override
		public void downloadFileFailed() {
			downloadFileProgressPop.Close_Menu_PopWin();
		}
	};
	@Override
	public void onClick(View clickedView) {
		FileShowView lastView;
		if (mIsLocal) {
			lastView = mRightLocalNaviView.getLastView();
		} else {
			lastView = mRightDeviceNaviView.getLastView();
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "onClick() mIsLocal = "+mIsLocal);
		switch (clickedView.getId()) {
		case R.id.explorer_copy_dialog_cancel: 
			dialog.dismiss();
			dialog = null;
			break;
		case R.id.explorer_copy_dialog_move:
			App.sendCommandHandlerMessage(((ExplorerFileListShowView)lastView).mHandler, ExplorerFileListShowView.HANDLER_MESSAGE_ACTION_COMMAND_HANDLE, ExplorerFileListShowView.ACTION_COMMAND_CUT_FILE, -1, App.DEFAULT_Obj);
			// Transfer type 1, where copyData uses 0, after the list has recorded the selection as
			// a cut.
			startCopyAndMoveActivity(1);
			dialog.dismiss();
			dialog = null;
			break;
		case R.id.explorer_copy_dialog_rename:
			if (((ExplorerFileListShowView)lastView).getFilelistDataSourceOptHandle().getFileNodeArrayManage().getAllSelectedFileNode().size() == 1) {
				((FileListShowView)lastView).mHandler.sendEmptyMessage(ExplorerFileListShowView.SHOW_RENAME_DIALOG);
				dialog.dismiss();
				dialog = null;
			}
			break;
		case R.id.explorer_copy_dialog_play:
			ExplorerFileListShowView fileListShowView = (ExplorerFileListShowView)lastView;
			FileNode selectFileNode = fileListShowView.getFilelistDataSourceOptHandle().getFileNodeArrayManage().getSelectFileNode();
			App.sendCommandHandlerMessage(fileListShowView.mHandler, 11, 111, -1, selectFileNode);
			break;
		case R.id.explorer_encypt_deciphering:
			encyptDecipheringHandler((ExplorerFileListShowView)lastView);
			break;
		}
	}

	/**
	 * Opens the encrypt or decrypt verification dialog for the selection, choosing the mode with
	 * the same rule as initContentViewAndListener, and gives it the list's handler. The
	 * more-options dialog is then closed. The local variable shadows the field, which is why
	 * this.dialog is used.
	 */
	private void encyptDecipheringHandler(ExplorerFileListShowView listShowView) {
		List<FileNode> selectedList = listShowView.getFilelistDataSourceOptHandle().getFileNodeArrayManage().getAllSelectedFileNode();
		boolean isEncrypt = false;

		//判断选中的文件是否存在需要加密的文件
		for(FileNode node : selectedList){
			boolean isNotFolder = !node.isFileFolder();
			boolean isNotEnc=!node.getFileName().endsWith(".enc");

			if(isNotFolder && isNotEnc){
				isEncrypt = true;
				break;
			}
		}
		Handler mHandler = listShowView.getmHandler();
		EncyptDecipheringVerifyDialog dialog = new EncyptDecipheringVerifyDialog(this,isEncrypt,selectedList,mHandler);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		this.dialog.dismiss();
		this.dialog = null;
	}

	//加复制和移动的跳转通用的方法
	public void startCopyAndMoveActivity(int fileTransferType){
		//操作源来自本地(0)还是设备(1)
		int fileOperateSource = mIsLocal ? 0 : 1;

		Intent itn = new Intent(this,CopyAndMoveActivity.class);
		Bundle bundle_m = new Bundle();
		bundle_m.putInt("FileOptSourceKey",fileOperateSource);
		bundle_m.putInt("file_transfer_type", fileTransferType);
		itn.putExtras(bundle_m);
		startActivity(itn);
	}

	/**
	 * Handles the SD card permission flow on the main thread. REQUEST_SDCARD_PERMISSION shows the
	 * tips dialog only when no tree URI is saved and isAndroid5 holds. Message 110 closes that
	 * dialog and opens the system folder picker with request code 11, whose result
	 * onActivityResult handles.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				//请求外部存储卡权限
				case REQUEST_SDCARD_PERMISSION:
					if (ApplySdcardPermission.getInstance().getSaveUriPreference() == null &&
							SystemUtil.isAndroid5()) {
						// The tips dialog receives this handler, so messages it posts return to
						// this switch.
						mPermissionDialog = new ApplyPermiTipsDialog(TabBarActivity.this, mHandler);
						mPermissionDialog.show();
					}
					break;
				case 110:
					if (mPermissionDialog != null) {
						mPermissionDialog.dismiss();
					}
					Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
					startActivityForResult(intent, 11);
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11) {
			if (resultCode == RESULT_OK) {
				// Only reached on RESULT_OK, where the result intent is expected to carry the tree
				// URI.
				Uri treeUri = data.getData();
				LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"获取到的Uri为: " + treeUri +"; treeUri_getPath = "+treeUri.getPath());
				if(":".equals(treeUri.getPath().substring(treeUri.getPath().length() - 1)) && !treeUri.getPath().contains("primary")) {
					LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"选择成功回调 \ndata = " + data + " \ntreeUri = " + treeUri);
					//已成功授权FilePath就是所选路径
					ApplySdcardPermission.getInstance().setSaveUriPreference(treeUri);
					final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
				} else {
					LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"选择的路径不需要授权或授权失败");
				}
			}
		}
	}

	/**
	 * 尚未获得外部SD卡授权时，发送请求权限的消息
	 */
	public void sendIsNeedExtendSDPerission() {
		if (SystemUtil.isAndroid5() &&
				ApplySdcardPermission.getInstance().getSaveUriPreference() == null) {
			GetFinalStorageForLocal.getInstance().acceptMountDir();
			ArrayList<MountFileBean> mSDList = GetFinalStorageForLocal.getInstance().getStorageDirList();
			Message message = Message.obtain();
			message.what = REQUEST_SDCARD_PERMISSION;
			message.obj =  mSDList;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Uploads the file last edited in WPS back to the device folder of the open file. Every guard
	 * must pass: the device pane is showing, its top list has an open device file, a saved path
	 * exists, and WPS supports the file type. The target folder is the device path up to its last
	 * slash, for example "/a/b/doc.docx" becomes "/a/b". The saved path is then set to null, so a
	 * repeat call returns early.
	 */
	private void wpsCloseReceiver() {
		if (mRightLocalNaviView.getVisable() == View.VISIBLE) {
			return;
		}
		if (mRightDeviceNaviView.getVisable() == View.INVISIBLE) {
			return;
		}
		if (mRightDeviceNaviView == null) {
			return;
		}
		if (mRightDeviceNaviView.getmShowViewArray() == null) {
			return;
		}
		int index = mRightDeviceNaviView.getmShowViewArray().size()-1;
		FileListShowView fileListShowView = (FileListShowView) mRightDeviceNaviView.getmShowViewArray().get(index);
		FileNode openFileNode = fileListShowView.getCurrOpenFileNode();
		if (openFileNode == null) {
			return;
		}
		if (mWPSFilePathOfOpen == null || mWPSFilePathOfOpen.equals("")) {
			return;
		}
		if (fileListShowView.isLocal()) {
			return;
		}
		if (!OpenFileUseWPS_Operation.isWpsSupportFileType(openFileNode.getFileType())) {
			return;
		}
		String fileName = openFileNode.getFileName();
		String fileDevPath = openFileNode.getFileDevPath();
		String fileNewPath = fileDevPath.substring(0, fileDevPath.lastIndexOf("/"));
		new UploadWpsFileJNIWin(fileListShowView, mWPSFilePathOfOpen, fileNewPath, fileName).Open_Menu_PopWin();
		mWPSFilePathOfOpen = null;


	}
	/**
	 * Starts empty, so wpsCloseReceiver returns until wpsSaveReceiver stores a path.
	 */
	private String mWPSFilePathOfOpen = "";
	/**
	 * Prefers the SavePath extra and falls back to OpenFile when SavePath is empty.
	 */
	private void wpsSaveReceiver(Intent intent) {
		String savePath = intent.getStringExtra("SavePath").toString();
		String openFilePath = intent.getStringExtra("OpenFile").toString();
		if (savePath == null || savePath.equals("")) {
			mWPSFilePathOfOpen = openFilePath;
		} else {
			mWPSFilePathOfOpen = savePath;
		}
	}

	/**
	 * Removes the child views of every non-null view in the navigation stack. A null navigate view
	 * or stack is skipped.
	 */
	private void deleleCenterView(NavigateView navigateView) {
		if (navigateView == null) {
			return;
		}
		if (navigateView.getmShowViewArray() == null) {
			return;
		}
		int nodePathArrayCount = navigateView.getmShowViewArray().size() - 1;
		for (int i = 0; i <= nodePathArrayCount; i++) {
			FileShowView fileShowView = navigateView.getmShowViewArray().get(i);
			if (fileShowView != null) {
				fileShowView.removeAllViews();
			}
		}
	}

	/**
	 * Clears the tab bar and both list views, then sets every view field to null. After this, the
	 * null checks in the receiver and in acceptRootFileListCommandHandle return early, so
	 * onDestroy calls it last.
	 */
	public void clearPropertyInfo() {
		if (mRightTabBarView != null) {
			mRightTabBarView.clearPropertyInfo();
		}
		if (mRightLocalShowView != null) {
			mRightDeviceShowView.clearPropertyInfo();
		}
		if (mRightLocalShowView != null) {
			mRightLocalShowView.clearPropertyInfo();
		}
		mActivityShowLayout = null;
		mRightTabBarView =null;
		mRightCenterShowView =null;
		mRightLocalNaviView =null;
		mRightDeviceNaviView =null;
		mRightLocalShowView =null;
		mRightDeviceShowView =null;
	}

	public boolean ismIsSupportEncyPt() {
		return mIsSupportEncyPt;
	}

	/**
	 * Turns the encrypt and decrypt entry of the more-options dialog on or off for device
	 * selections.
	 */
	public void setmIsSupportEncyPt(boolean mIsSupportEncyPt) {
		this.mIsSupportEncyPt = mIsSupportEncyPt;
	}

	/**
	 * 是否支持加密功能
	 */
	protected boolean mIsSupportEncyPt;
}
