/*
 * Shows photo albums as a grid while BackupTransferManager uploads them, and lets the user free
 * local space by deleting photos already backed up. Progress arrives two ways: broadcasts handled
 * by uploadReciver, and messages posted to mHandler by objects given it (the manager, the grid
 * adapter, the release dialog); both paths call updataHasBackupData and redraw the album cell
 * being uploaded. The releasable byte total lives in allHasBackupDataSize, reloaded from
 * DataSourceManager on start and on finish and incremented per uploaded file in between.
 * Visibility of mStartRelease doubles as the idle flag: it is hidden while an upload or deletion
 * runs, and the back, album and release actions check it.
 */
package com.SelvoTro.newphonebackup.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;
import com.SelvoTro.newphonebackup.adapter.TransferPicCameraGridAdapter;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.newphonebackup.dialog.ReleaseLocalFileDialog;
import com.SelvoTro.newphonebackup.transfer.BackupTransferManager;
import com.SelvoTro.newphonebackup.utils.StartBackupClassDataAllUtil;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.bumptech.glide.Glide;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.thumbnails.ThumbImageParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransferPhoneActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		IThumbImageHandleNotifyDelegate {

	private ColorImageView mBackHome;
	private ColorImageView mAddIcon;
	private TextView mTitle;
	private TextView mReleaseMemory;
	private TextView mReleaseMemorySize, mReleasePic;
	private ImageView mStartRelease;
	private ProgressBar mProgress;
	private ProgressBar mWaitingBar;
	private GridView mGridView;

	private RelativeLayout mStopBackUpRl;

	private TransferPicCameraGridAdapter mTransferPicCameraGridAdapter;

	/**
	 * Running byte total of photos that are backed up and may be deleted; release is offered only
	 * while it is above zero.
	 */
	private long allHasBackupDataSize;

	/**
	 * Album node mapped to that album's photo nodes, shared with the grid adapter; reloaded from
	 * DataSourceManager on every start and new intent.
	 */
	private HashMap<FileNode, List<FileNode>> cameraListDatas;

	/**
	 * Latched true by the upload-finish broadcast; the shown code never resets it, so later
	 * upload-file broadcasts no longer swap the release and stop buttons.
	 */
	private boolean isSuss = false;

	/**
	 * Message codes understood by mHandler; the same handler is passed to the adapter, the release
	 * dialog and BackupTransferManager, so they may post these codes too.
	 */
	public final static int RENAME_CAMERA_LIST_SUCC = 0;
	public final static int DELETE_CAMERA_LIST_SUCC = 1;
	public final static int DELETE_HAS_BACKUP_LOCAL = 2;
	public final static int DELETE_HAS_BACKUP_LOCAL_File = 3;

	/**
	 * Created during activity construction on the main thread, so it binds to the main looper and
	 * every case runs on the UI thread, including messages sent from deleteBackupFile's worker
	 * thread. It overrides dispatchMessage, so all messages are routed through this switch.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "mHandler dispatchMessage() msgWhat = " + msg.what);
			switch (msg.what) {
				case RENAME_CAMERA_LIST_SUCC:
					// For a rename, obj holds the boxed grid position to redraw.
					int position = (Integer) msg.obj;
					View renameView = getViewByPosition(position, mGridView);
					mTransferPicCameraGridAdapter.upDataItemView(renameView);
					mTransferPicCameraGridAdapter.notifyDataSetChanged();
					break;

				case DELETE_CAMERA_LIST_SUCC:
					// For a delete, obj is the album node and arg1 its grid position; the node is
					// dropped from both the local map and the adapter before the cell is redrawn.
					FileNode deleteFileNode = (FileNode) msg.obj;
					cameraListDatas.remove(deleteFileNode);
					mTransferPicCameraGridAdapter.removeFileNode(deleteFileNode);

					int deletePosition = msg.arg1;
					View deleteView = getViewByPosition(deletePosition, mGridView);
					mTransferPicCameraGridAdapter.upDataItemView(deleteView);
					mTransferPicCameraGridAdapter.notifyDataSetChanged();

					break;

				case DELETE_HAS_BACKUP_LOCAL:
					// Deletion finished: hides both progress bars, shows the release button again
					// and writes a zero size and a zero count into the labels.
					mWaitingBar.setVisibility(View.GONE);
					mProgress.setVisibility(View.GONE);
					mStartRelease.setVisibility(View.VISIBLE);
					mReleaseMemorySize.setText("0.0B");
					mReleasePic.setText(Strings.getString(R.string.PhotoBackup_Can_DeletePhoto_Count, TransferPhoneActivity.this) + "(" + 0 + ")");
					break;

				case DELETE_HAS_BACKUP_LOCAL_File:
					// Starts a release: the button is hidden and the progress bar shown before
					// releaseMemory decides whether any bytes can be freed.
					mStartRelease.setVisibility(View.GONE);
					mProgress.setVisibility(View.VISIBLE);
					releaseMemory();
					break;

				case 4:
					// Message 4 carries an uploaded FileNode and follows the same path as the
					// upload-file broadcast; the null checks cover messages arriving after
					// clearMemory has cleared the adapter and grid.
					FileNode fileNode1 = (FileNode) msg.obj;
					if (fileNode1 == null || mGridView == null || mTransferPicCameraGridAdapter == null) {
						break;
					}

					updataHasBackupData(fileNode1);

					// The cell to refresh is the album the manager reports as currently uploading,
					// not one taken from the message.
					int index = BackupTransferManager.getInstance().getCurUploadCamera();
					// 更新Item中的数据
					View itemImageView = getViewByPosition(index, mGridView);
					mTransferPicCameraGridAdapter.upDataItemImage(itemImageView, fileNode1);

					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "onCreate()");

		setContentView(R.layout.activity_transfer_phone);

		UtilTools.setStatusBarColor2(this, R.color.app_top_bar_bg);

		// The handler is registered first so manager messages reach this activity before the views
		// are built.
		BackupTransferManager.getInstance().setHandler(mHandler);
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
		// Sends an Activity_Finish broadcast before any view exists; this activity's own receiver
		// does not listen for that action.
		finishActivity();
		// Order matters: initView fills the view fields that initListener, initData and the
		// receiver all use.
		initView();
		initListener();
		initData();
		initRegister();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The adapter is null only before initData has run, so this reload happens only on an
		// already built screen.
		if (mTransferPicCameraGridAdapter != null) {
			cameraListDatas = DataSourceManager.getInstance().getCameraListDatas();
			mTransferPicCameraGridAdapter.setCameraList(cameraListDatas);
			mTransferPicCameraGridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "onStart()");
		// onStart also runs right after onCreate, so the map is read from DataSourceManager a
		// second time on first launch.
		if (mTransferPicCameraGridAdapter != null) {
			cameraListDatas = DataSourceManager.getInstance().getCameraListDatas();
			mTransferPicCameraGridAdapter.setCameraList(cameraListDatas);
			mTransferPicCameraGridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "onDestroy()");
		// Pairs with initRegister in onCreate; clearMemory then nulls the adapter and grid, which
		// message 4 and the thumbnail callback guard against.
		unregisterReceiver(uploadReciver);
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it closes the screen only when no upload is running, results
		// are being shown and the release button is visible, meaning no deletion is under way;
		// otherwise a toast explains why it stays.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!BackupTransferManager.getInstance().isUploading() &&
					StartBackupClassDataAllUtil.getInstance().isShowresult()) {
				if (mStartRelease.getVisibility() == View.VISIBLE) {
					finish();
				} else {
					Toast.makeText(TransferPhoneActivity.this, Strings.getString(R.string.PhotoBackup_DeleteLocalePhoto, TransferPhoneActivity.this), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(TransferPhoneActivity.this, Strings.getString(R.string.PhotoBackup_Backuping_Hold, TransferPhoneActivity.this), Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "initView()");
		mBackHome = (ColorImageView) findViewById(R.id.iv_topBar_backbtn);
		mAddIcon = (ColorImageView) findViewById(R.id.iv_phone_backup_usb);
		mTitle = (TextView) findViewById(R.id.tv_topBar_showTitle);


		mBackHome.setImageResource(R.drawable.phone_explore_back_btn);
		mAddIcon.setImageResource(R.drawable.new_songlist_btn_selected);
		mTitle.setText(Strings.getString(R.string.PhotoBackup_AddPhotoBackup_Title, TransferPhoneActivity.this));
		mTitle.setTextColor(getResources().getColor(R.color.appwhite));

		mReleaseMemory = (TextView) findViewById(R.id.transfer_delete_memory);
		mReleasePic = (TextView) findViewById(R.id.transfer_delete_pic_able);
		mReleaseMemorySize = (TextView) findViewById(R.id.delete_memory_size);
		mStartRelease = (ImageView) findViewById(R.id.start_transfer_delete_memory);
		mWaitingBar = (ProgressBar) findViewById(R.id.transfer_release_waiting);
		mGridView = (GridView) findViewById(R.id.pic_camera_gridview);
		mStopBackUpRl = (RelativeLayout) findViewById(R.id.stop_backup_rl);
		mProgress = (ProgressBar) findViewById(R.id.progress_loading);
	}

	private void initListener() {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "initListener()");
		mBackHome.setOnClickListener(this);
		mAddIcon.setOnClickListener(this);
		mStartRelease.setOnClickListener(this);

		mGridView.setOnItemClickListener(this);
		mGridView.setOnItemLongClickListener(this);

		mStopBackUpRl.setOnClickListener(this);
	}

	private void initData() {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "initData()");
		mReleaseMemory.setText(Strings.getString(R.string.PhotoBackup_Can_ReleaseSize, TransferPhoneActivity.this));

		setHasBackupData();

		cameraListDatas = DataSourceManager.getInstance().getCameraListDatas();

		mTransferPicCameraGridAdapter = new TransferPicCameraGridAdapter(TransferPhoneActivity.this, cameraListDatas, mHandler);
		mGridView.setAdapter(mTransferPicCameraGridAdapter);
		// Two columns on phones, three on larger screens.
		if (AppSrceenInfo.getInstance().isPhoneVersion()) {
			mGridView.setNumColumns(2);
		} else {
			mGridView.setNumColumns(3);
		}
	}

	/**
	 * Reads the releasable total and photo list fresh from DataSourceManager, replacing any
	 * incremental sum; with three backed-up photos the count label ends in "(3)".
	 */
	private void setHasBackupData() {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "setHasBackupData()");
		allHasBackupDataSize = DataSourceManager.getInstance().getAllHasBackupDataSize();
		String formetFileSize = UtilTools.FormetFileSize("" + allHasBackupDataSize);
		mReleaseMemorySize.setText(formetFileSize);
		List<FileNode> hasBackupData = DataSourceManager.getInstance().getHasBackupData();
		mReleasePic.setText(Strings.getString(R.string.PhotoBackup_Can_DeletePhoto_Count, TransferPhoneActivity.this) + "(" + hasBackupData.size() + ")");
	}

	/**
	 * Adds one uploaded file's size to the running total; skipped when the manager reports no
	 * upload. The count label is refreshed before the empty check, so an empty list still shows
	 * "(0)" but leaves the size untouched.
	 */
	private void updataHasBackupData(FileNode fileNode) {
		try {
			LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "updataHasBackupData()");
			if (!BackupTransferManager.getInstance().isUpload()) {
				return;
			}
			List<FileNode> hasBackupData = DataSourceManager.getInstance().getHasBackupData();
			mReleasePic.setText(Strings.getString(R.string.PhotoBackup_Can_DeletePhoto_Count, TransferPhoneActivity.this) + "(" + hasBackupData.size() + ")");
			if (hasBackupData.size() == 0) {
				return;
			}
			// Long.parseLong throws on a non-numeric size string; the catch below then swallows it
			// and the total keeps its previous value.
			allHasBackupDataSize = allHasBackupDataSize + Long.parseLong(fileNode.getFileSize());
			String formetFileSize = UtilTools.FormetFileSize("" + allHasBackupDataSize);
			mReleaseMemorySize.setText(formetFileSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the first photo of each non-empty album as its cover and asks
	 * ThumbImageParserHandle to build thumbnails for indices 0 to size - 1, reporting back through
	 * refreshThumbImageShowForFileNode; with no non-empty albums the end index is -1.
	 */
	private void startHandlerThumbImage() {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "startHandlerThumbImage()");
		List<FileNode> mFLeNodes = new ArrayList<>();
		HashMap<FileNode, List<FileNode>> mCameraListDatas = DataSourceManager.getInstance().getCameraListDatas();
		Set<FileNode> keys = mCameraListDatas.keySet();
		for (FileNode node : keys) {
			List<FileNode> fListNodes = mCameraListDatas.get(node);
			if (fListNodes.size() != 0) {
				mFLeNodes.add(fListNodes.get(0));
			}
		}
		FileNodeArrayManage fileNodeArrayManage = new FileNodeArrayManage();
		fileNodeArrayManage.setFileNodeArray(mFLeNodes);
		ThumbImageParserHandle.getInstance().beginFileArrayThumbImagehandleProcess(fileNodeArrayManage, 0, mFLeNodes.size() - 1, 2, this);
	}

	private void initRegister() {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "initRegister()");

		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.i4seasons.action.ACTION_UPLOAD_FILE");
		mIntentFilter.addAction("com.i4seasons.action.ACTION_UPLOAD_FINISH");
		mIntentFilter.addAction("com.i4seasons.action.FINISH_TRANSFER_ACTIVITY");
		mIntentFilter.addAction("DeviceStatusChangeNotifyReflash");

		// From API 33 the receiver is registered as not exported, and below that it takes this
		// app's own signature permission, so only broadcasts from this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(uploadReciver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(uploadReciver, mIntentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}

	}

	private BroadcastReceiver uploadReciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "uploadReciver onReceive() action = " + action);
			switch (action) {
				case "com.i4seasons.action.ACTION_UPLOAD_FILE":
					// The first upload broadcast swaps the release button for the stop button.
					if (mStopBackUpRl.getVisibility() == View.GONE && !isSuss) {
						mStartRelease.setVisibility(View.GONE);
						mStopBackUpRl.setVisibility(View.VISIBLE);
					}

					Bundle bundleUpload = intent.getExtras();
					FileNode fileNode = (FileNode) bundleUpload.getSerializable("FILENODE");
					if (fileNode == null) {
						break;
					}
					updataHasBackupData(fileNode);

					// The cell to refresh is the album the manager reports as currently uploading,
					// not one named in the broadcast.
					int index = BackupTransferManager.getInstance().getCurUploadCamera();
					// 更新Item中的数据
					View itemImageView = getViewByPosition(index, mGridView);
					mTransferPicCameraGridAdapter.upDataItemImage(itemImageView, fileNode);

				break;
				case "com.i4seasons.action.ACTION_UPLOAD_FINISH":
					// The success toast appears only for an uncancelled run with zero failed
					// files; the other steps run either way.
					isSuss = true;
					Bundle bundleUploadFinish = intent.getExtras();
					int succFileNodes = bundleUploadFinish.getInt("SUCC_SIZE");
					int errFileNodes = bundleUploadFinish.getInt("ERR_SIZE");
					boolean isCancel = bundleUploadFinish.getBoolean("BACKUP_IS_CANCEL");
					StartBackupClassDataAllUtil.getInstance().setShowresult(true);
					RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(null);
					RegistDeviceUserInfoInStance.getInstance().setGetData(true);

					if (!isCancel && errFileNodes == 0) {
						UtilTools.showToast(TransferPhoneActivity.this, Strings.getString(R.string.Backup_Label_Backup_Success, TransferPhoneActivity.this));
					}

					startHandlerThumbImage();
					mTransferPicCameraGridAdapter.notifyDataSetChanged();
					// After the run the byte total and count are reloaded from DataSourceManager
					// rather than kept as the incremental sum.
					setHasBackupData();

					// Hides the center dialog that the stop button shows while cancelling.
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
					mStopBackUpRl.setVisibility(View.GONE);
					mStartRelease.setVisibility(View.VISIBLE);
				break;
				case "com.i4seasons.action.FINISH_TRANSFER_ACTIVITY":
					finish();
				break;
				case "DeviceStatusChangeNotifyReflash":
					// Any status other than 1, including a missing extra that defaults to 0,
					// cancels the upload and closes the screen.
					int deviceStatus = intent.getIntExtra("DeviceStatus", 0);

					if (deviceStatus != 1) {
						BackupTransferManager.getInstance().cancelUploadTask();
						TransferPhoneActivity.this.finish();
					}
				break;
				default:
					break;
			}

		}
	};

	/**
	 * Returns the on-screen child when the position is visible, otherwise a new view built by the
	 * adapter with no recycled view. Example: first visible 4 with 6 children gives last 9;
	 * position 7 returns child 3, while position 12 returns a detached view whose updates do not
	 * reach the screen.
	 */
	public View getViewByPosition(int position, GridView listView) {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "getViewByPosition()");
		int firstListItemPosition = listView.getFirstVisiblePosition();
		int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		if (position < firstListItemPosition || position > lastListItemPosition) {
			return listView.getAdapter().getView(position, null, listView);
		} else {
			final int childIndex = position - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	/**
	 * Opens the detail screen only when DataSourceManager has photos not yet backed up; a null or
	 * empty list shows a toast instead.
	 */
	private void showNotBackupPage() {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "showNotBackupPage()");
		List<FileNode> noBackupData = DataSourceManager.getInstance().getNoBackupData();
		if (noBackupData == null || noBackupData.size() == 0) {
			Toast.makeText(TransferPhoneActivity.this,
					Strings.getString(R.string.PhotoBackup_NotYetBackup_SubTitle, TransferPhoneActivity.this),
					Toast.LENGTH_SHORT).show();
			return;
		}
		MainFrameHandleInstance.getInstance().showDetailBackupPhoneActivity(this);
	}

	private void releaseMemory() {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "releaseMemory()");
		// With nothing to free it restores the button and hides the progress bar that the release
		// message had shown.
		if (allHasBackupDataSize > 0) {
			mWaitingBar.setVisibility(View.VISIBLE);
			mStartRelease.setVisibility(View.GONE);
			deleteBackupFile(DataSourceManager.getInstance().getHasBackupData());
		} else {
			Toast.makeText(TransferPhoneActivity.this, Strings.getString(R.string.PhotoBackup_Not_Can_ReleaseSize, TransferPhoneActivity.this),
					Toast.LENGTH_SHORT).show();
			mProgress.setVisibility(View.GONE);
			mStartRelease.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Deletes on a worker thread so file I/O stays off the UI thread; only files that exist and
	 * are actually deleted are passed to updateLocalMediaLib.
	 */
	private void deleteBackupFile(final List<FileNode> hasBackupData) {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "deleteBackupFile()");
		new Thread() {
			@Override
			public void run() {
				for (FileNode mFileNode : hasBackupData) {
					String filePath = UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFilePath());
					File file = new File(filePath);
					if (file.exists()) {
						if (file.delete()) {
							updateLocalMediaLib(UtilTools.getURLCodeInfoFromUTF8(filePath));
						}
					}
				}
				// Empties the list it was given, then posts DELETE_HAS_BACKUP_LOCAL so the views
				// are reset on the UI thread.
				hasBackupData.clear();
				mHandler.sendEmptyMessage(DELETE_HAS_BACKUP_LOCAL);
			}
		}.start();
	}

	public void updateLocalMediaLib(String deletepath) {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "updateLocalMediaLib() deletepath = " + deletepath);
		String localDir = "";
		// A path containing /mnt/sdcard has its first 11 characters, the length of that prefix,
		// replaced by the external storage root: /mnt/sdcard/DCIM/a.jpg becomes the root plus
		// /DCIM/a.jpg.
		if (deletepath.contains("/mnt/sdcard")) {
			localDir = Environment.getExternalStorageDirectory().toString() + deletepath.substring(11);
		} else {
			localDir = deletepath;
		}
		OperateLocalMedia.getInstance().updateDeleteMediaSqlite(WDApplication.getInstance().getApplicationContext(), localDir);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_topBar_backbtn:
				// Same gate as the back key: idle, results shown and release button visible.
				if (!BackupTransferManager.getInstance().isUploading() &&
						StartBackupClassDataAllUtil.getInstance().isShowresult()) {
					if (mStartRelease.getVisibility() == View.VISIBLE) {
						finish();
					} else {
						Toast.makeText(TransferPhoneActivity.this, Strings.getString(R.string.PhotoBackup_DeleteLocalePhoto, TransferPhoneActivity.this), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(TransferPhoneActivity.this, Strings.getString(R.string.PhotoBackup_Backuping_Hold, TransferPhoneActivity.this), Toast.LENGTH_SHORT).show();
				}

				break;

			case R.id.iv_phone_backup_usb:
				// The event is recorded whenever the gate passes, even when the toast is shown
				// instead of the detail page.
				if (!BackupTransferManager.getInstance().isUploading() &&
						StartBackupClassDataAllUtil.getInstance().isShowresult()) {
					if (mStartRelease.getVisibility() == View.VISIBLE) {
						showNotBackupPage();
					} else {
						Toast.makeText(TransferPhoneActivity.this, Strings.getString(R.string.PhotoBackup_DeleteLocalePhoto, TransferPhoneActivity.this), Toast.LENGTH_SHORT).show();
					}
					Map<String, String> event = new HashMap<String, String>();
					event.put("备份详情界面", "备份详情界面");
					UMengEventUtil.onBackupModulEvent(this, event);
				} else {
					Toast.makeText(TransferPhoneActivity.this, Strings.getString(R.string.PhotoBackup_Backuping_Hold, TransferPhoneActivity.this), Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.start_transfer_delete_memory:
				// 释放相册空间
				Map<String, String> event = new HashMap<String, String>();
				event.put("释放相册空间", "释放相册空间");
				UMengEventUtil.onBackupModulEvent(this, event);
				if (!BackupTransferManager.getInstance().isUploading() &&
						StartBackupClassDataAllUtil.getInstance().isShowresult()) {
					// The confirmation dialog gets mHandler, so the delete path runs through the
					// handler's release message rather than from here.
					if (allHasBackupDataSize > 0) {
						ReleaseLocalFileDialog releaseLocalFileDialog = new ReleaseLocalFileDialog(this, R.style.wdDialog, mHandler);

						releaseLocalFileDialog.show(); // 显示提示框
						releaseLocalFileDialog.setCanceledOnTouchOutside(false); // 点击外部不取消

					} else {
						Toast.makeText(TransferPhoneActivity.this, Strings.getString(R.string.PhotoBackup_Not_Can_ReleaseSize, TransferPhoneActivity.this),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(TransferPhoneActivity.this, Strings.getString(R.string.PhotoBackup_Backuping_Hold, TransferPhoneActivity.this), Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.stop_backup_rl:
				// The dialog stays up until the upload-finish broadcast hides it; the buttons are
				// swapped back right away.
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				BackupTransferManager.getInstance().cancelUploadTask();
				mStopBackUpRl.setVisibility(View.GONE);
				mStartRelease.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Resolves the tapped cell through getViewByPosition so the adapter can inspect that
		// cell's state.
		View newView = getViewByPosition(position, mGridView);
		// 展开相册
		if (!mTransferPicCameraGridAdapter.isUploading(newView)) {
			if (mStartRelease.getVisibility() == View.VISIBLE) {
				if (!mTransferPicCameraGridAdapter.isVisibility(newView)) {
					// Looks up the album whose file name equals the cell's name; with duplicate
					// names the last match in map order wins, and with none both values stay null.
					Set<FileNode> keys = cameraListDatas.keySet();
					String fileName = mTransferPicCameraGridAdapter.getVameraName(newView);
					FileNode fileNode = null;
					ArrayList<FileNode> fileNodes = null;
					for (FileNode node : keys) {
						if (fileName != null && fileName.equals(node.getFileName())) {
							fileNodes = (ArrayList<FileNode>) cameraListDatas.get(node);
							fileNode = node;
						}
					}
					// The chosen album and its photos are stored in DataSourceManager and also
					// passed directly to the list screen.
					DataSourceManager.getInstance().setTempFileNode(fileNode);
					DataSourceManager.getInstance().setFtempFleNodes(fileNodes);
					MainFrameHandleInstance.getInstance().showBackupPhoneCameraListActivity(this,
							fileNode, fileNodes);
				}
			} else {
				Toast.makeText(TransferPhoneActivity.this, Strings.getString(R.string.PhotoBackup_DeleteLocalePhoto, TransferPhoneActivity.this), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(TransferPhoneActivity.this, Strings.getString(R.string.PhotoBackup_Backuping_Hold, TransferPhoneActivity.this), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		View newView = getViewByPosition(position, mGridView);
		mTransferPicCameraGridAdapter.upDataItemView(newView);
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	@Override
	public void refreshThumbImageShowForFileNode(int index) {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "refreshThumbImageShowForFileNode() index = " + index);
		// The thumbnail parser may call back off the UI thread, so the grid refresh is posted to
		// it; the null check covers callbacks after clearMemory.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mTransferPicCameraGridAdapter != null) {
					mTransferPicCameraGridAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void finishActivity() {
		Intent intent = new Intent();
		intent.setAction("Activity_Finish");
		sendBroadcast(intent);
	}

	/**
	 * Drops the adapter and grid references, requests a garbage collection and clears Glide's
	 * memory cache; Glide requires this on the main thread, which onDestroy provides.
	 */
	private void clearMemory() {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "clearMemory()");
		mTransferPicCameraGridAdapter = null;
		mGridView = null;
		System.gc();
		Glide.get(this).clearMemory();
	}

}
