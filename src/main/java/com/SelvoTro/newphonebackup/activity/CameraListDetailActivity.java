/*
 * Shows the photos of one album folder in a four-column grid, loads them in pages of 100, and lets
 * the user select items to move, delete, share or download. Loading goes through getCameraList. It
 * either queries a USB storage device directly or sends a paged WebDAV request whose reply arrives
 * in recallHandleSuccess. Both paths append to fileNodes and end in getCaneraListFinish, which
 * groups the entries by day on a worker thread and posts SORT_FILE_FINISH to mHandler. mHandler is
 * where the results of worker threads, dialogs and transfers reach the UI, keyed by the message
 * codes declared at the top of the class. Edit mode is tracked by the adapter's hide flag and the
 * cancel button's visibility, and selectDatas is rebuilt from the selected flags in fileNodes.
 */
package com.SelvoTro.newphonebackup.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;
import com.SelvoTro.newphonebackup.adapter.CameraListDetailAdapter;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.newphonebackup.dialog.DeleteCaneraListFileDialog;
import com.SelvoTro.newphonebackup.dialog.PicCameraDiaolog;
import com.SelvoTro.newphonebackup.transfer.BackupTransferManager;
import com.SelvoTro.newphonebackup.utils.SortFileUtil;
import com.SelvoTro.sharepop.SharePopDialog;
import com.SelvoTro.sortFile.SortFile;
import com.SelvoTro.stickygridheaders.PullToRefreshView;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.themecolor.view.ColorRelativeLayout;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.bumptech.glide.Glide;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.FileAdapterType;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.FileNodeOpen;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.thumbnails.ThumbImageParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 智能生活相机管理的详情界面
 * 
 */
public class CameraListDetailActivity extends Activity implements
		View.OnClickListener, IThumbImageHandleNotifyDelegate,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,IRecallHandle, PullToRefreshView.OnFooterRefreshListener{
	/**
	 * 备份地址详情页的handler接收消息，该标记为更新显示信息
	 */
	public static final int MAKE_THUMB_FINISH = 0;
	/** 进入编辑模式 */
	public static final int JOIN_EDIT_MODEL = 1;
	/** 更新底部栏的状态 */
	public static final int UPDATA_SELECT_DATAS = 2;
	/** 删除选中的数据 **/
	public static final int DELETE_SELECT_DATAS = 3;
	/** 移动选中的数据成功...退出界面 **/
	public static final int REMOVE_SELECT_DATAS = 4;
	/** 下载选中的数据完成 **/
	public static final int DOWNLOAD_SELECT_DATAS = 5;
	/** 下载备份进度 **/
	public static final int DOWNLOAD_PROCESS = 6;

	/** 排序相册列表的整理 **/
	public static final int SORT_FILE_FINISH = 7;

	/** 智能相册界面显示数据 **/
	public static final int SHOWD_DATA = 8;

	/** 当前传输方式 */
	public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;

	/** 可操作性标志位 */
	public static boolean isClickAble = true;

	/** 上一个页面传递的key */
	public static final String CAMERA_LIST_KEY = "CANERALIST";
	/**
	 * Both keys are public extra names; this class itself takes the album from DataSourceManager,
	 * not from the intent.
	 */
	public static final String CAMERA_LIST_CAMERA_KEY = "CANERALISTNAME";

	private RelativeLayout topBarLayout;// 顶部导航
	/**
	 * mBackHome is hidden in edit mode, where mCancel and mSelectAll take its place on the top
	 * bar.
	 */
	private ColorImageView mBackHome, mAddIcon;// 返回按钮，功能按钮
	private TextView mTitle, mMultiSelect, mCancel, mSelectAll;// 标题，多选，取消,全选
	private TextView mCameraListName;// 相册名称
	private TextView mCameraListSize;// 当前相册图片总个数
	/**
	 * Public, and set to null by clearMemory; the SORT_FILE_FINISH branch checks for null before
	 * creating the adapter.
	 */
	public GridView mGridView;// 显示界面
	/**
	 * Only the footer refresh is used: pulling up at the end of the grid loads the next page
	 * through onFooterRefresh.
	 */
	public  PullToRefreshView  mPullToRefreshView;// 拉动刷新的view
	/**
	 * Visible only while a download runs; onKeyDown swallows the back key for as long as it is
	 * shown.
	 */
	private RelativeLayout mDownloadLayout;// 进度条动画
	private TextView mDownloadProcess;// 当前备份进度文件名称

	// bootom
	private LinkedHashMap<String, LinkedList<SortFile>> selectDays;
	/**
	 * Bottom toolbar that joinEditMOdel shows and existEditModel hides.
	 */
	private LinearLayout mBootomView;
	private RelativeLayout mBootomMove, mBootomDelete, mBootomShare,
			mBootomDownload;// 移动，删除，分享，下载
	private TextView mBootomMoveText, mBootomDeleteText, mBootomShareText,
			mBootomDownloadText;// 移动，删除，分享，下载
	private ImageView mBootomDeleteIV, mBootomShareIV, mBootomDownloadIV,
			mBootomMoveIV;// 删除，分享，下载，移动

	/**
	 * Created on the first SORT_FILE_FINISH that has data; until then, the paths that check it for
	 * null skip the adapter work.
	 */
	private CameraListDetailAdapter backupClassifyAdapter;// 适配器接口
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	/**
	 * Every entry loaded so far, across all pages. Its size is the offset for the next page
	 * request, and the selected flags on its nodes are what selectDatas is rebuilt from.
	 */
	private ArrayList<FileNode> fileNodes = new ArrayList<FileNode>();// 当前界面显示的数据， 选定的数据
	/**
	 * The album folder taken from DataSourceManager in initData; every page request lists this
	 * folder.
	 */
	private FileNode fileNode;// 相册对应的文件夹
	private DownloadFileProgressPop downloadFileProgressPop; // 下载文件的弹窗界面
	/**
	 * Page size for both loaders; a page counts as the last one when fewer than LOAD_PAGE_COUNT -
	 * 1 entries come back.
	 */
	private final int LOAD_PAGE_COUNT = 100;// 每页显示个数
	/**
	 * Set after each page arrives and read by onFooterRefresh to decide whether to request more.
	 */
	private boolean mIsComplete;// 是否已经加载完毕
 
	/**
	 * Root view of the layout, used as the anchor for the share download popup.
	 */
	private View parentView;

	/**
	 * Only used in the toast shown when a download finishes; the files themselves go to
	 * AppPathInfo.getTransferCachePath().
	 */
	private String CAMERA_DOWNLOAD_PATH;// 备份下载路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 状态栏颜色修改
		UtilTools.setStatusBarColor2(this, R.color.app_top_bar_bg);
		// Inflated by hand so the root can be kept in parentView for the share popup.
		parentView = View.inflate(this, R.layout.activity_camera_list_detail,
				null);
		setContentView(parentView);

		// 备份进度条
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);

		CAMERA_DOWNLOAD_PATH = AppPathInfo.app_package_name + "/TransferCache/";

		// initView must run before initListener and initData, because both use the views it looks
		// up; initData starts the first page load, whose result is drawn into those views through
		// mHandler.
		initView();
		initListener();
		initData();

		// Registered last and unregistered in onDestroy, so the pair stays balanced over the
		// activity's lifetime.
		registReceiver();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared on every start; onItemClick sets it to true just before opening a file viewer,
		// so coming back to this page resets it.
		RegistDeviceUserInfoInStance.getInstance().setDeleteHide(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver, drops the adapter and grid, then ends the thumbnail process
		// that startHandlerThumbImage began with this activity as delegate.
		unregisterReceiver(settingReceiver);
		clearMemory();
		ThumbImageParserHandle.getInstance().endFileArrayThumbImageHandleProcess(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While a download is in progress the back key is consumed and does nothing, until
			// DOWNLOAD_SELECT_DATAS hides the layout.
			if (mDownloadLayout.getVisibility() == View.VISIBLE) {
				return true;
			}
			// The cancel button is visible only in edit mode, so the first back press leaves edit
			// mode and a second one finishes the activity.
			if (mCancel.getVisibility() == View.VISIBLE) {
				existEditModel();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// The top bar is cast to ColorRelativeLayout, so the layout must declare that type for
		// this id or the cast throws ClassCastException.
		topBarLayout = (ColorRelativeLayout) findViewById(R.id.backup_phone_title);
		mBackHome = (ColorImageView) topBarLayout
				.findViewById(R.id.iv_topBar_backbtn);
		mAddIcon = (ColorImageView) topBarLayout
				.findViewById(R.id.iv_phone_backup_usb);
		mTitle = (TextView) topBarLayout
				.findViewById(R.id.tv_topBar_showTitle);
		mMultiSelect = (TextView) topBarLayout
				.findViewById(R.id.tv_topBar_multi_select);
		mCancel = (TextView) topBarLayout.findViewById(R.id.tv_cancel_edit);
		mSelectAll = (TextView) topBarLayout
				.findViewById(R.id.tv_topBar_left_selectall);

		mMultiSelect.setText(Strings.getString(R.string.Explorer_label_MultiSelect,
				CameraListDetailActivity.this));
		mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All,
				CameraListDetailActivity.this));
		mCancel.setText(Strings.getString(R.string.App_Button_Cancel,
				CameraListDetailActivity.this));

		mBackHome.setImageResource(R.drawable.phone_explore_back_btn);

		// The function icon is not used on this page; the multi-select label is shown instead
		// until edit mode starts.
		mAddIcon.setVisibility(View.GONE);
		mMultiSelect.setVisibility(View.VISIBLE);
		// 详情界面相册名称、图片个数和下载进度界面
		mCameraListName = (TextView) findViewById(R.id.camera_list_name);
		mCameraListSize = (TextView) findViewById(R.id.camera_list_size);

		mGridView = (GridView)findViewById(R.id.camera_list_lv);
		
		mPullToRefreshView = (PullToRefreshView)findViewById(R.id.cameralist_swip_reflash);
		
		mDownloadLayout = (RelativeLayout) findViewById(R.id.rl_camera_list_download_process);
		mDownloadProcess = (TextView) findViewById(R.id.camera_list_download_process);

		// 移动，删除，分享
		mBootomView = (LinearLayout) findViewById(R.id.camera_list_bootm_view);
		mBootomMove = (RelativeLayout) findViewById(R.id.bottom_move_rl);
		mBootomDelete = (RelativeLayout) findViewById(R.id.bottom_delete_rl);
		mBootomShare = (RelativeLayout) findViewById(R.id.bottom_share_rl);
		mBootomDownload = (RelativeLayout) findViewById(R.id.bottom_download_rl);

		// 移动，删除，分享文字
		mBootomMoveText = (TextView) findViewById(R.id.camera_list_moveto);
		mBootomDeleteText = (TextView) findViewById(R.id.camera_list_delete);
		mBootomShareText = (TextView) findViewById(R.id.camera_list_share);
		mBootomDownloadText = (TextView) findViewById(R.id.camera_list_download);

		// 移动，删除，分享图片
		mBootomDownloadIV = (ImageView) findViewById(R.id.iv_current_MusicPlay_EditMenu_Addother_icon);
		mBootomShareIV = (ImageView) findViewById(R.id.iv_current_share_icon);
		mBootomDeleteIV = (ImageView) findViewById(R.id.iv_current_MusicPlay_EditMenu_Remove_icon);
		mBootomMoveIV = (ImageView) findViewById(R.id.iv_current_love_icon);
		// 设置移动、删除、分享下载文字
		mBootomMoveText.setText(Strings.getString(R.string.Explorer_label_Dialog_Move,
				CameraListDetailActivity.this));
		mBootomDeleteText.setText(Strings
				.getString(R.string.Explorer_Button_File_Operate_Delete,
						CameraListDetailActivity.this));
		mBootomShareText.setText(Strings
				.getString(R.string.EditModel_ToolBtn_Title_Share,
						CameraListDetailActivity.this));
		mBootomDownloadText.setText(Strings.getString(R.string.PhotoBackup_ShowPhotos_Dowload, CameraListDetailActivity.this));

		// Four columns with 8dp gaps, converted by dip2px to pixels for the current screen
		// density.
		mGridView.setNumColumns(4);
		mGridView.setVerticalSpacing(AppSrceenInfo.getInstance().dip2px(this, 8));
		mGridView.setHorizontalSpacing(AppSrceenInfo.getInstance().dip2px(this, 8));
	}

	private void initListener() {
		mBackHome.setOnClickListener(this);
		mMultiSelect.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		mSelectAll.setOnClickListener(this);
		mCameraListName.setOnClickListener(this);
		mCameraListSize.setOnClickListener(this);
		mBootomMove.setOnClickListener(this);
		mBootomDelete.setOnClickListener(this);
		mBootomShare.setOnClickListener(this);
		mBootomDownload.setOnClickListener(this);

		mGridView.setOnItemClickListener(this);
		mGridView.setOnItemLongClickListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	private void initData() {
		this.getIntent().getExtras();
		// The album to show is handed over through DataSourceManager; if none is set, the page
		// stays empty and no request is made.
		fileNode = DataSourceManager.getInstance().getTempFileNode();
		if (fileNode != null) {
			mTitle.setText(fileNode.getFileName());
			mCameraListName.setText(fileNode.getFileName());
			// fileNodes is still empty here, so the count reads (0) until SORT_FILE_FINISH
			// rewrites it.
			mCameraListSize.setText(Strings.getString(
					R.string.PhotoBackup_MomentPhoto,
					CameraListDetailActivity.this) + " (" + fileNodes.size() + ")");
			// The center progress dialog is dismissed by SORT_FILE_FINISH, which both loaders
			// reach on success and the WiFi loader also reaches on error.
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
			getCameraList(fileNode);
		}
	}

	/**
	 * 缩略图处理过程
	 */
	private void startHandlerThumbImage() {
		// Runs on a worker thread and reads the static SortFileUtil.sortAbleFileArray, the same
		// list handed to the adapter. It asks for thumbnails from index 0 to the last index. Each
		// finished thumbnail calls refreshThumbImageShowForFileNode, which redraws the grid
		// through mHandler.
		new Thread() {
			@Override
			public void run() {
				List<FileNode> array = new ArrayList<FileNode>();
				for (SortFile sortFile: SortFileUtil.sortAbleFileArray) {
					array.add(sortFile.getFileNode());
				}
				FileNodeArrayManage arrayManage = new FileNodeArrayManage();
				arrayManage.setFileNodeArray(array);
				ThumbImageParserHandle.getInstance().beginFileArrayThumbImagehandleProcess(arrayManage, 0, array.size() - 1, 2, CameraListDetailActivity.this);
			}
		}.start();
	}

	/**
	 * Delete, move and download need at least one selected item; share needs exactly one. For
	 * example, with 3 selected, the first three buttons are enabled and tinted while share is
	 * disabled; with 0 selected, every button is disabled and its tint cleared.
	 */
	private void updataBottomViewStatus() {
		if (selectDatas.size() == 0) {
			mBootomDelete.setEnabled(false);
			mBootomDeleteIV.setEnabled(false);
			mBootomMove.setEnabled(false);
			mBootomMoveIV.setEnabled(false);
			mBootomDownload.setEnabled(false);
			mBootomDownloadIV.setEnabled(false);

			mBootomDelete.setSelected(false);
			mBootomDeleteIV.setSelected(false);
			mBootomDeleteIV.clearColorFilter();
			mBootomMove.setSelected(false);
			mBootomMoveIV.setSelected(false);
			mBootomMoveIV.clearColorFilter();
			mBootomDownload.setSelected(false);
			mBootomDownloadIV.setSelected(false);
			mBootomDownloadIV.clearColorFilter();
		} else {
			mBootomDelete.setEnabled(true);
			mBootomDeleteIV.setEnabled(true);
			mBootomMove.setEnabled(true);
			mBootomMoveIV.setEnabled(true);
			mBootomDownload.setEnabled(true);
			mBootomDownloadIV.setEnabled(true);

			mBootomDelete.setSelected(true);
			mBootomDeleteIV.setSelected(true);
			mBootomDeleteIV.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
			mBootomMove.setSelected(true);
			mBootomMoveIV.setSelected(true);
			mBootomMoveIV.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
			mBootomDownload.setSelected(true);
			mBootomDownloadIV.setSelected(true);
			mBootomDownloadIV.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
		}

		// 分享单独判断
		if (selectDatas.size() == 1) {
			mBootomShare.setEnabled(true);
			mBootomShareIV.setEnabled(true);
			mBootomShare.setSelected(true);
			mBootomShareIV.setSelected(true);
			mBootomShareIV.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
		} else {
			mBootomShare.setEnabled(false);
			mBootomShareIV.setEnabled(false);
			mBootomShare.setSelected(false);
			mBootomShareIV.setSelected(false);
			mBootomShareIV.clearColorFilter();
		}
	}

	/** 进入编辑模式 */
	private void joinEditMOdel() {
		// Swaps the top bar to the select-all and cancel pair and shows the toolbar; these
		// visibility changes happen even without an adapter, and onKeyDown relies on mCancel's
		// visibility to detect edit mode.
		mMultiSelect.setVisibility(View.GONE);
		mSelectAll.setVisibility(View.VISIBLE);
		mCancel.setVisibility(View.VISIBLE);
		mBackHome.setVisibility(View.GONE);

		// 底部编辑工具类可见
		mBootomView.setVisibility(View.VISIBLE);

		// Without an adapter nothing is listed yet, so there is no selection to refresh.
		if (backupClassifyAdapter == null)
			return;

		// 设置adapter为可编辑状态
		backupClassifyAdapter.setIsHide(false);

		backupClassifyAdapter.notifyDataSetChanged();
		// Rebuilding selectDatas also refreshes the toolbar, so it starts disabled when nothing is
		// selected.
		getSelectData();
	}

	/**
	 * 退出编辑模式
	 */
	private void existEditModel() {
		// Resets the select-all label too, so isSelectAll starts from "select all" the next time
		// edit mode opens.
		mMultiSelect.setVisibility(View.VISIBLE);
		mSelectAll.setVisibility(View.GONE);
		mCancel.setVisibility(View.GONE);
		mBackHome.setVisibility(View.VISIBLE);
		mBootomView.setVisibility(View.GONE);
		mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All,
				CameraListDetailActivity.this));

		if (backupClassifyAdapter == null)
			return;

		// 设置adapter为不可编辑状态
		backupClassifyAdapter.setIsHide(true);

		// Clears every selection flag so the next edit session starts empty; selectDatas is not
		// cleared here and is rebuilt by the next getSelectData.
		for (FileNode folderFileNode : fileNodes) {
			folderFileNode.setFileIsSelected(false);
		}
		backupClassifyAdapter.notifyDataSetChanged();
	}

	/**
	 * The current label decides the direction. If it reads "select all", every node in fileNodes
	 * is marked and the label switches to "unselect all"; otherwise all marks are removed. The
	 * comparison uses the localized string, so the label must come from the same Strings lookup.
	 */
	private void isSelectAll() {
		if (mSelectAll.getText().toString()
				.equals(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, CameraListDetailActivity.this))) {
			mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All,
					CameraListDetailActivity.this));
			for (FileNode folderFileNode : fileNodes) {
				folderFileNode.setFileIsSelected(true);
			}
		} else {
			mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All,
					CameraListDetailActivity.this));
			for (FileNode folderFileNode : fileNodes) {
				folderFileNode.setFileIsSelected(false);
			}
		}

		if (backupClassifyAdapter == null)
			return;

		backupClassifyAdapter.notifyDataSetChanged();
		getSelectData();
	}

	/**
	 * Selected nodes in fileNodes order, rebuilt by getSelectData; the move, delete, share and
	 * download actions all work on this list.
	 */
	private LinkedList<FileNode> selectDatas = new LinkedList<FileNode>();

	/** 获取当前所有的数据 */
	private void getSelectData() {
		// A full rebuild from the selected flags, so any node no longer in fileNodes drops out
		// too.
		selectDatas.clear();
		for (FileNode sortFile : fileNodes) {
			if (sortFile.isFileIsSelected()) {
				selectDatas.add(sortFile);
			}
		}

		updataBottomViewStatus();
	}

	/**
	 * Offers every other album known to DataSourceManager as a move target, compared by folder
	 * name, plus one extra node at the end named with the localized create-new-album label. The
	 * dialog receives mHandler, whose REMOVE_SELECT_DATAS branch closes this page.
	 */
	private void moveSelectData() {
		if (selectDatas.size() == 0)
			return;
		// 相册列表获取数据

		LinkedList<FileNode> cameralists = new LinkedList<FileNode>();
		Iterator<FileNode> cameraIterator = DataSourceManager.getInstance()
				.getCameraListDatas().keySet().iterator();
		while (cameraIterator.hasNext()) {
			FileNode cameraFile = cameraIterator.next();
			if (!cameraFile.getFileName().equals(fileNode.getFileName())) {
				cameralists.add(cameraFile);
			}
		}

		// 添加一个创建新相册
		FileNode fileNode = new FileNode();
		fileNode.setFileName(Strings.getString(R.string.PhotoBackup_Creat_NewCameralFolder, this));
		cameralists.addLast(fileNode);

		PicCameraDiaolog picCameraDiaolog = new PicCameraDiaolog(this,
				R.style.wdDialog, selectDatas, mHandler, cameralists, false);
		picCameraDiaolog.show();
		picCameraDiaolog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失

	}

	/**
	 * The dialog gets both the selection and the full list along with mHandler, whose
	 * DELETE_SELECT_DATAS branch regroups fileNodes and refreshes the grid.
	 */
	private void deleteSelectData() {
		if (selectDatas.size() == 0)
			return;

		DeleteCaneraListFileDialog deleteDialog = new DeleteCaneraListFileDialog(
				this, R.style.wdDialog, mHandler, selectDatas, fileNodes);
		deleteDialog.show();
		deleteDialog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
	}

	/**
	 * Share needs exactly one selected item. The item is first fetched by DownloadFileProgressPop,
	 * and iDownloadFileProgress then opens the share sheet with the local copy.
	 */
	private void shareSelectData() {
		if (selectDatas.size() != 1)
			return;
		// 分享的方式

		FileNode selectItem = selectDatas.get(0);
		downloadFileProgressPop = new DownloadFileProgressPop(parentView,
				iDownloadFileProgress, selectItem);
		downloadFileProgressPop.Open_Menu_PopWin();
	}

	/**
	 * Both callbacks close the popup opened in shareSelectData.
	 */
	IDownloadFileProgress iDownloadFileProgress = new IDownloadFileProgress() {

		@Override
		public void downloadFileSuccess(String filePath) {
			downloadFileProgressPop.Close_Menu_PopWin();

			Uri mainMedia = Uri.fromFile(new File(filePath));
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_STREAM, mainMedia);

			sendIntent.setType("image/*");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, R.string.EditModel_Share_Title);
			sendIntent.putExtra(Intent.EXTRA_TEXT, R.string.EditModel_Share_Extre);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SharePopDialog dialog = new SharePopDialog(
					CameraListDetailActivity.this, sendIntent);
			dialog.show();

			// Logs the shared file's size, formatted by UtilTools.getFileSize, as an analytics
			// event.
			FileNode selectItem = selectDatas.get(0);
			if (selectItem != null) {
				String fileSize = UtilTools.getFileSize(Long.valueOf(selectItem.getFileSize()));
				//分享
				Map<String, String> shareMap = new HashMap<String, String>();
				shareMap.put("fileShare", "分享文件大小：" + fileSize);
				UMengEventUtil.onBackupModulEvent(CameraListDetailActivity.this, shareMap);
			}
		}

		@Override
		public void downloadFileFailed() {
			downloadFileProgressPop.Close_Menu_PopWin();
		}

	};

	/**
	 * Blocks all clicks through isClickAble, shows the progress layout with (0/N), and hands the
	 * selection and mHandler to BackupTransferManager. The handler's DOWNLOAD_PROCESS branch
	 * updates the counter, and DOWNLOAD_SELECT_DATAS re-enables clicks and hides the layout.
	 */
	private void downloadSelectData() {
		if (selectDatas.size() == 0)
			return;

		isClickAble = false;
		String downloadproess = Strings.getString(
				R.string.BackupPhotoView_label_downloadPic, this)
				+ "(0/" + selectDatas.size() + ")...";
		mDownloadProcess.setText(downloadproess);
		mDownloadLayout.setVisibility(View.VISIBLE);
		
		//创建存放路径
		String transferCachePath = AppPathInfo.getTransferCachePath();
		// The cache folder, including any missing parents, is created before the transfer starts.
		File file = new File(transferCachePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		BackupTransferManager.getInstance().startDownloadCaneraList(selectDatas, mHandler);
		
		// Sizes are stored as strings on FileNode, so each one is parsed with Long.valueOf, which
		// throws NumberFormatException on non-numeric text. For example, sizes 1024 and 2048 sum
		// to 3072 bytes before formatting.
		long selectSize = 0;
		 for (FileNode fileNode : selectDatas) {
			 selectSize = selectSize + Long.valueOf(fileNode.getFileSize());
		 }
		 String fileSize = UtilTools.getFileSize(selectSize); 
		 //下载
		Map<String, String> downloadMap = new HashMap<String, String>();
		downloadMap.put("downloadFile", "下载文件大小：" + fileSize + " - 数量" + selectDatas.size());
		UMengEventUtil.onBackupModulEvent(CameraListDetailActivity.this, downloadMap);
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// isClickAble is static, so a running download blocks clicks on every instance of this
		// page until a handler branch sets it back to true.
		if (!isClickAble) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_topBar_backbtn:
			finish();
			break;
		case R.id.tv_topBar_multi_select:
			// 进入编辑模式，底部的编辑工具类可见
			joinEditMOdel();
			break;
		case R.id.bottom_move_rl:
			moveSelectData();
			break;
		case R.id.bottom_delete_rl:
			deleteSelectData();
			break;
		case R.id.bottom_share_rl:
			shareSelectData();
			break;
		case R.id.bottom_download_rl:
			downloadSelectData();
			break;
		case R.id.tv_cancel_edit:
			// 退出编辑模式
			existEditModel();
			break;
		case R.id.tv_topBar_left_selectall: {
			// 全选或者全部取消
			isSelectAll();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 1.若为编辑模式, 点击item切换其选中状态 2.若为非编辑模式，打开同类型的文件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// isHide true means normal viewing; false means edit mode.
		boolean isHide = backupClassifyAdapter.isHide();
		// Positions refer to the adapter's sorted list, not to fileNodes, so the node is taken
		// from the SortFile at that index.
		List<SortFile> fileNodes = backupClassifyAdapter.getSortFileList();
	 
		SortFile sortFile = fileNodes.get(position);
		FileNode selectNode = sortFile.getFileNode();

		// In viewing mode, the viewer gets only files with the same type marker as the tapped one,
		// in display order.
		if (isHide) {
			FileNodeArrayManage arrayManage = new FileNodeArrayManage();
			LinkedList<FileNode> nodes = new LinkedList<FileNode>();
			 //过滤出与选中项同类型的文件
			for (SortFile sortFile2: fileNodes) {
				FileNode fileNode2 = sortFile2.getFileNode();
				if (selectNode.getFileTypeMarked() == fileNode2.getFileTypeMarked()) {
					nodes.addLast(fileNode2);
				}
			}
			arrayManage.addFileArrayToArray(nodes);
			//选中item点击弹出播放器
			FileNodeOpen fileNodeOpen = new FileNodeOpen(view, selectNode, arrayManage);
			fileNodeOpen.openFile();
			
			// Set while the viewer is open; onStart clears it when this page comes back to the
			// front.
			RegistDeviceUserInfoInStance.getInstance().setDeleteHide(true);
		} else {
			// 编辑模式
			if (selectNode.isFileIsSelected()) {
				selectNode.setFileIsSelected(false);
			} else {
				selectNode.setFileIsSelected(true);
			}
			if (backupClassifyAdapter == null) {
				return;
			}
			backupClassifyAdapter.notifyDataSetChanged();
			mHandler.sendEmptyMessage(UPDATA_SELECT_DATAS);// 保证底部栏状态能得到及时更新
		}
	}

	/**
	 * Returns the on-screen child for a visible position, and otherwise a new view built by the
	 * adapter. For example, with first visible 8 and 12 children the range is 8 to 19: pos 10
	 * returns child 2, while pos 25 calls getView with no view to recycle.
	 */
	public View getViewByPosition(int pos, GridView gridView) {
		final int firstListItemPosition = gridView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
				+ gridView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			View view = gridView.getAdapter().getView(pos, null, gridView);

			return view;
		} else {
			final int childIndex = pos - firstListItemPosition;
			return gridView.getChildAt(childIndex);
		}
	}

	/**
	 * 1. 非编辑模式，长按item会进入编辑模式，底部出现编辑选择项
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Long press only switches from viewing to edit mode, and returns false so the press is
		// reported as not consumed.
		if (backupClassifyAdapter.isHide()) {
			// 进入编辑状态
			joinEditMOdel();
		}
		return false;
	}

	/**
	 * 父类handler传来的数据进行评定
	 */
	private Handler mHandler = new Handler() {
		// dispatchMessage is overridden instead of handleMessage, so every message runs this
		// switch directly. The handler is created with the activity on the main thread, so worker
		// threads and callbacks that post here get their UI work done there.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			// Posted once per finished thumbnail by refreshThumbImageShowForFileNode; each one
			// redraws the whole grid.
			case (MAKE_THUMB_FINISH):
			{
				// 缩略图已完成
				if (null != backupClassifyAdapter) {
					backupClassifyAdapter.notifyDataSetChanged();
				}
			}
				break;
			case (JOIN_EDIT_MODEL):
				joinEditMOdel();
				break;
			// Posted by onItemClick in edit mode after a selection flag changes.
			case (UPDATA_SELECT_DATAS):
			{
				getSelectData();
				updataBottomViewStatus();
			}
				break;
			// arg1 is the number of files done and arg2 the total; for example, arg1 3 and arg2 10
			// shows (3/10)...
			case (DOWNLOAD_PROCESS):
			{
				int curretNum = msg.arg1;
				int totalNum = msg.arg2;
				String downloadProcess = Strings
						.getString(R.string.BackupPhotoView_label_downloadPic,
								CameraListDetailActivity.this)
						+ "(" + curretNum + "/" + totalNum + ")...";
				mDownloadProcess.setText(downloadProcess);
			}
				break;
			// Regroups the current fileNodes by day, re-enables clicks, hides the progress dialog,
			// and refreshes the count and both of the adapter's lists.
			case (DELETE_SELECT_DATAS):
			{
				isClickAble = true;
				selectDays = SortFileUtil.selectDay(fileNodes);
				//取消进度条
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				mCameraListSize.setText(Strings.getString(R.string.PhotoBackup_MomentPhoto,
						CameraListDetailActivity.this) + " (" + fileNodes.size() + ")");
				if (backupClassifyAdapter != null) {
					backupClassifyAdapter.setSortFileList(SortFileUtil.sortAbleFileArray);
					backupClassifyAdapter.setStringLinkedListLinkedHashMap(selectDays);
					backupClassifyAdapter.notifyDataSetChanged();

					getSelectData();
					updataBottomViewStatus();

				}
			}
				break;
			case (REMOVE_SELECT_DATAS):
			{

				// After a move the page closes rather than reloading.
				CameraListDetailActivity.this.finish();

			}
				break;

			case (DOWNLOAD_SELECT_DATAS):
			{
				isClickAble = true;
				//取消进度条
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				
				mDownloadLayout.setVisibility(View.GONE);
				// The toast names CAMERA_DOWNLOAD_PATH as the save location.
				Toast.makeText(
						CameraListDetailActivity.this,
						Strings.getString(R.string.PhotoBackup_Doanload_Camera_List_Save,
								CameraListDetailActivity.this)
								+ CAMERA_DOWNLOAD_PATH, Toast.LENGTH_SHORT)
						.show();
				
				long selectSize = 0;
				 for (FileNode fileNode : selectDatas) {
					 selectSize = selectSize + Long.valueOf(fileNode.getFileSize());
				 }
				 String fileSize = UtilTools.getFileSize(selectSize); 
				 //下载
				Map<String, String> downloadMap = new HashMap<String, String>();
				downloadMap.put("downloadFile", "下载文件大小：" + fileSize + " - 数量" + selectDatas.size());
				UMengEventUtil.onBackupModulEvent(CameraListDetailActivity.this, downloadMap);
				
				// This branch leaves the selection flags unchanged, so the rebuilt selectDatas and
				// the toolbar keep their state.
				getSelectData();
				updataBottomViewStatus();

			}
				break;

			// Reached after every page load. It dismisses the progress dialog and ends the footer
			// refresh, and if fileNodes is empty it stops there without creating an adapter.
			case (SORT_FILE_FINISH):
			{
				//取消进度条
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				mPullToRefreshView.onRefreshComplete();;
				if (fileNodes.size() == 0) {
					return;
				}
				mCameraListSize.setText(Strings.getString(R.string.PhotoBackup_MomentPhoto,
						CameraListDetailActivity.this) + " (" + fileNodes.size() + ")");
				if (backupClassifyAdapter == null) {
					
					if (mGridView == null) {
						return;
					}
					
					// On the first page the adapter gets the shared sorted list, the grid,
					// mHandler and the day groups; later pages only pass the re-sorted list and
					// redraw.
					backupClassifyAdapter = new CameraListDetailAdapter(CameraListDetailActivity.this,SortFileUtil.sortAbleFileArray, mGridView, mHandler, selectDays, true); 
					mGridView.setAdapter(backupClassifyAdapter);
				} else {
					backupClassifyAdapter.setSortFileList(SortFileUtil.sortAbleFileArray);
					backupClassifyAdapter.notifyDataSetChanged();
				}

				//缩略图处理回调
				startHandlerThumbImage();
				
			}
				break;
			// msg.obj must be an Integer: 0 starts thumbnail generation, and any other value only
			// redraws the grid.
			case (SHOWD_DATA):
			{
				int type = (Integer) msg.obj;
				 //取消进度条
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				//加载缩略图
				if (type == 0) {
					startHandlerThumbImage();
				} else {
					
					if (backupClassifyAdapter != null) {
						backupClassifyAdapter.notifyDataSetChanged();
					}
				}
 
			}
				break;
			}

		}
	};
	/**
	 * Closes the page when a DeviceStatusChangeNotifyReflash broadcast carries a DeviceStatus
	 * other than 1 and UtilTools.isNeedFinishDev() also returns true; a missing extra reads as 0
	 * and so counts as "not 1".
	 */
	private BroadcastReceiver settingReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("DeviceStatusChangeNotifyReflash")) {
				int deviceStatus = intent.getIntExtra("DeviceStatus", 0);

				if (deviceStatus != 1 && UtilTools
						.isNeedFinishDev()) {
					finish();
				}
			}
		}
	};

	@Override
	public void refreshThumbImageShowForFileNode(int position) {
		mHandler.sendEmptyMessage(MAKE_THUMB_FINISH);
	}
	
	/**
	 * 注册广播
	 */
	private void registReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("DeviceStatusChangeNotifyReflash");
		// From SDK 26, the overload that takes flags is used, and the receiver is registered with
		// RECEIVER_EXPORTED.
		if(Build.VERSION.SDK_INT >= 26) {
			registerReceiver(settingReceiver, intentFilter, Context.RECEIVER_EXPORTED);
		}else 
			registerReceiver(settingReceiver, intentFilter);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Once a short page has been seen, no request is made: the view is marked complete and the
		// refresh indicator closes right away.
		if (mIsComplete) {
			mPullToRefreshView.setComplete(true);
			mPullToRefreshView.onRefreshComplete();
		} else {
			getCameraList(fileNode);
		}
	}
	
	/**
	 * 获取相册图片列表
	 * 
	 * @param fileNode
	 */
	private void getCameraList(FileNode fileNode) {
		// A value of 1 selects the WiFi WebDAV path; any other value reads from the storage device
		// through UStorageDeviceCommandAPI.
		if (TRANSFER_CURRENT_WAY == 1) {
			getFileListForWiFi(fileNode);
		} else {
			getFileListForStorage(fileNode);
		}
	}

	/**
	 * 1.获取设备Type，根据Type获取图片列表 2.并设置回调方法setCameraList
	 */
	private void getFileListForStorage(FileNode fileNode) {
		// The next page starts at the number of entries already loaded; for example, after one
		// full page of 100 the call asks for entries from 100.
		int startIndex = fileNodes.size();
		if(startIndex == 0) startIndex = 0;
		
		// 需要对路径进行Url解码
		String filePath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
		// The list is fetched inside this method, so all entries are added before
		// getCaneraListFinish is called.
		List<FileInfo> list = UStorageDeviceCommandAPI.getInstance().getFileListForPath(filePath, startIndex, LOAD_PAGE_COUNT, 6, false);
		
		if (list != null && list.size() != 0) {
			// A page is the last when it holds fewer than LOAD_PAGE_COUNT - 1 entries. For
			// example, 40 entries gives 99 > 40 and ends paging, while 99 or 100 keeps it open; a
			// null or empty result also ends it.
			mIsComplete = (LOAD_PAGE_COUNT - 1) > list.size() ? true : false;
		} else {
			mIsComplete = true;
		}

		FileNode newFileNode;
		if (list != null) {
			for (FileInfo fileInfo : list) {
				// 对于Ustorage的盘不显示以"."开头的文件
				if (fileInfo.getFileName().startsWith(".")) {
					continue;
				}

				newFileNode = new FileNode();

				// 对路径进行编码
				String fileDev = UtilTools.getURLCodeInfoFromUTF8(fileInfo
						.getFilePath());
				String path = "http://127.0.0.1:"
						+ HttpserverInstanse.getInstance().getPort() + fileDev;

				String filename = fileInfo.getFileName();
				String filesize = fileInfo.getFileSize() + "";
				String filetime = UtilTools.getTimeFromLong(
						fileInfo.getFileMotifyTime()
						);
				String filetype = UtilTools.getFileTypeFromName(filename);

				int fileTypeMarked = FileAdapterType.getFileTypeMarked(filetype);

				newFileNode.setFileName(filename);
				newFileNode.setFileDevPath(fileDev);
				newFileNode.setFilePath(path);
				newFileNode.setFileSize(filesize);
				newFileNode.setFileCreateTime(filetime);
				newFileNode.setFileType(filetype);
				newFileNode.setFileTypeMarked(fileTypeMarked);
				fileNodes.add(newFileNode);
			}
		}
		getCaneraListFinish();
	}

	/**
	 * 通过WiFi设备分页获取相册图片列表，结果在recallHandleSuccess中回调
	 * @param fileNode
	 */
	private void getFileListForWiFi(FileNode fileNode) {
		 
		// 首次加载从0开始，之后从已加载个数加1开始
		int startIndex = fileNodes.size();
		// The first request starts at 0 and later ones at the loaded count plus 1; for example,
		// with 100 loaded the start is 101.
		if (startIndex == 0) {
			startIndex = 0;
		} else {
			startIndex += 1;
		}

		// 根据选中的地址获取相册列表
		DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
		
		String filePath = UtilTools.getUTF8CodeInfoFromURL(fileNode
				.getFilePath());
	 
		//获取编码后的地址
		String encodePath= UtilTools.getURLCodeInfoFromUTF8(filePath);
		
		PropFindPageFile propFindPageFile = new PropFindPageFile(encodePath,
				deviceInfoBean.getDeviceIP(), startIndex,
				LOAD_PAGE_COUNT,
				1, 
				201,
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// This activity is passed as the callback. The reply is handled in recallHandleSuccess, or
		// in recallHandleError, which still ends the load.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 1,
				propFindPageFile);
	}

	/**
	 * 回调的方法
	 * 
	 * @param mCaneraList
	 */
	private void setCameraList(List<ReceiveWebdavProfindFileInfo> mCaneraList) {
		// Turns each WebDAV entry into a FileNode. The full server path is kept as the file path,
		// and the part from the card or data folder onward becomes the device path; the GMT time
		// is reformatted and the user permission is stored in limit.
		for (ReceiveWebdavProfindFileInfo fileInfo : mCaneraList) {
			FileNode newFileNode;
			newFileNode = new FileNode();

			String fileDev = fileInfo.getFilePath();
			String path = subStringHttp(fileDev);

			String filename = fileInfo.getFileName();
			String filesize = fileInfo.getFileSize();
			String filetime = UtilTools.formatGMTDate(fileInfo.getFileTime());
			String limt = fileInfo.getFileUserPerm();

			String filetype = UtilTools.getFileTypeFromName(filename);
			int fileTypeMarked = FileAdapterType.getFileTypeMarked(filetype);

			newFileNode.setFileName(filename);
			newFileNode.setFileDevPath(path);
			newFileNode.setFilePath(fileDev);
			newFileNode.setFileSize(filesize);
			newFileNode.setFileCreateTime(filetime);
			newFileNode.setLimit(limt);
			newFileNode.setFileType(filetype);
			newFileNode.setFileTypeMarked(fileTypeMarked);
			// 所有的item都存放在fileNodes中，确定item的类型
			fileNodes.add(newFileNode);
		}
		getCaneraListFinish();
	}

	/** 获取相册列表结束回调接口 */
	private void getCaneraListFinish() {
		// Grouping runs on a worker thread, and the result is handed back by posting
		// SORT_FILE_FINISH; selectDays is written on that thread and read by the handler after the
		// post.
		new Thread() {
			@Override
			public void run() {
				// 排序
				selectDays = SortFileUtil.selectDay(fileNodes);
				mHandler.sendEmptyMessage(SORT_FILE_FINISH);
			}

		}.start();
	}
	
	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskRecv) {
		// Only the paged folder listing is handled here; other task types are ignored.
		if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST) {
			ReceiveWebdavProfindFileList systemUpgradeInstance = (ReceiveWebdavProfindFileList) taskRecv
					.getReceiveData();
			
			List<ReceiveWebdavProfindFileInfo> listAppInfo = systemUpgradeInstance
					.getListAppInfo();
			// Same end rule as the storage loader: fewer than 99 entries marks the last page.
			mIsComplete = (LOAD_PAGE_COUNT - 1) > listAppInfo
					.size();
			setCameraList(listAppInfo);
		}
	}
	
	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		// On error no entries are added, but grouping still runs, so SORT_FILE_FINISH dismisses
		// the progress dialog and ends the footer refresh.
		getCaneraListFinish();
	}
	
	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskRecv) {
	}
	
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskRecv) {
	}
	
	/**
	 * Cuts the server path down to the part that starts at the storage folder. For the storage and
	 * default device types the marker is /card0/, falling back to /card1/; other types use /data/.
	 * For example, /x/card0/DCIM/a.jpg becomes /card0/DCIM/a.jpg, and a path with no marker is
	 * returned unchanged.
	 */
	private String subStringHttp(String fileDev) {
		// 根据设备类型
		int subindex = 0;

		if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE
				|| Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_OTGDEVICE
				|| Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE) {
			subindex = fileDev.indexOf("/card0/");
			if (subindex < 0)
				subindex = fileDev.indexOf("/card1/");
		} else {
			subindex = fileDev.indexOf("/data/");
		}
		if (subindex > -1) {
			fileDev = fileDev.substring(subindex);
		}
		return fileDev;
	}
	
	/** 当前界面退出的时候清理内存信息 */
	private void clearMemory() {
		//释放内存
		backupClassifyAdapter = null;
		// Called from onDestroy: drops the adapter and grid so their views can be collected,
		// requests a garbage collection, and clears Glide's in-memory cache.
		mGridView= null;
		System.gc();
		Glide.get(this).clearMemory();
	}
	
}
