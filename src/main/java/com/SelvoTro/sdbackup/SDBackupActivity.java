/*
 * Shows the live progress of an SD-card backup and lets the user cancel it. initData creates a
 * status loop handler with this activity as its delegate, and the delegate methods, which can be
 * called from any thread, only log and post a message to mHandler, whose dispatchMessage updates
 * the views or shows a result dialog. isShowResult, set in onStart and cleared in onStop, together
 * with a shared flag on the main frame instance, decides whether a finish or error status becomes
 * a dialog. onDestroy stops the loop and drops the handler, after which the cancel button does
 * nothing.
 */
package com.SelvoTro.sdbackup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.sdbackup.datahandler.AcceptSdBackupStatusLoopHandler;
import com.SelvoTro.sdbackup.view.CirclePercentBar;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupInfo;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/**
 * sdbackup activity
 */
public class SDBackupActivity extends Activity implements ISDBackupStatusDelegate,View.OnClickListener {
	
	private ColorImageView mBackButton,mRightButton;
	private TextView mTitle;
	
	private CirclePercentBar mCircleProcess;
	private TextView mCurrentFileName,mSDBackuppStop;
	private TextView mDstPath,mDstPathContent;
	private TextView mSrcPath,mSrcPathContent;
	private TextView mBackupNum,mBackupNumContent;
	private TextView mBackupSize,mBackupSizeContent;
	private TextView mTotalSize,mTotalSizeContent;
	
	private AcceptSdBackupStatusLoopHandler mAcceptSdBackupStatusLoopHandler;

	/**
	 * True only between onStart and onStop, so result dialogs are suppressed while the activity is
	 * not visible.
	 */
	private boolean isShowResult = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "onCreate()");
		setContentView(R.layout.activity_sd_backup);
		UtilTools.setStatusBarColor(this, R.color.bg_leftHome_userManagerView_top_end);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		isShowResult = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isShowResult = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mAcceptSdBackupStatusLoopHandler != null){
			// Stops the status loop before releasing the reference; nulling it makes a later
			// cancel click skip the stop request.
			mAcceptSdBackupStatusLoopHandler.setLoop(false);
			mAcceptSdBackupStatusLoopHandler = null;
		}
	}

	/**
	 * 初始化布局
	 */
	private void initView() {

		mBackButton = (ColorImageView) findViewById(R.id.iv_back);
		mTitle = (TextView) findViewById(R.id.tv_tittle_backup);
		mRightButton = (ColorImageView) findViewById(R.id.iv_backup);
		
		mSDBackuppStop= (TextView) findViewById(R.id.sd_backup_cancel);
		mCircleProcess= (CirclePercentBar) findViewById(R.id.sd_backup_process);
		mCurrentFileName= (TextView) findViewById(R.id.sd_backup_filename);
		mDstPath= (TextView) findViewById(R.id.sd_backup_dst);
		mDstPathContent= (TextView) findViewById(R.id.sd_backup_dst_content);
		mSrcPath= (TextView) findViewById(R.id.sd_backup_src);
		mSrcPathContent= (TextView) findViewById(R.id.sd_backup_src_content);
		mBackupNum= (TextView) findViewById(R.id.sd_backup_count);
		mBackupNumContent= (TextView) findViewById(R.id.sd_backup_count_content);
		mBackupSize= (TextView) findViewById(R.id.sd_backup_size);
		mBackupSizeContent= (TextView) findViewById(R.id.sd_backup_size_content);
		mTotalSize= (TextView) findViewById(R.id.sd_backup_total);
		mTotalSizeContent= (TextView) findViewById(R.id.sd_backup_total_content);

	}

	/**
	 * Sets the fixed labels, hides the right-hand title button, then creates the status loop
	 * handler with this activity as delegate and asks it for progress.
	 */
	private void initData() {
		
		mTitle.setText(Strings.getString(R.string.OneSaveActivity_OneSave, this));
		mSDBackuppStop.setText(Strings.getString(R.string.App_Button_Cancel, this));
		mDstPath.setText(Strings.getString(R.string.NewSDBackup_DstPath_Title, this));
		mSrcPath.setText(Strings.getString(R.string.NewSDBackup_SrcPath_Title, this));
		mBackupNum.setText(Strings.getString(R.string.NewSDBackup_CopiedCount_Title, this));
		mBackupSize.setText(Strings.getString(R.string.NewSDBackup_CopiedSize_Title, this));
		
		mRightButton.setVisibility(View.INVISIBLE);
		
		// 可以获取回调
		mAcceptSdBackupStatusLoopHandler = new AcceptSdBackupStatusLoopHandler(this);
		// 获取进度
		mAcceptSdBackupStatusLoopHandler.sendSDBackupProcess(true);
	}
	
	private void initListener() {
		mBackButton.setOnClickListener(this);
		mSDBackuppStop.setOnClickListener(this);
	}
	
	/**
	 * 开始备份：开启备份成功
	 */
	@Override
	public void sdBackupBeginSuccessful() {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sdBackupBeginSuccessful()");
		// Code 50 has no case in mHandler, so this message falls to the default branch and changes
		// nothing on screen.
		mHandler.sendEmptyMessage(50);
	}

	/**
	 * 停止备份：停止备份成功
	 */
	@Override
	public void sdBackupStopSuccessful() {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sdBackupStopSuccessful()");
		mHandler.sendEmptyMessage(51);
	}

	/**
	 * 是否正在备份
	 * @param isRuning
	 */
	@Override
	public void sdBackupIsRuning(boolean isRuning) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "isRuning: " + isRuning);
		// The flag is boxed into msg.obj; case 53 unboxes it with a cast to Boolean.
		Message msg = Message.obtain();
		msg.what = 53;
		msg.obj = isRuning;
		mHandler.sendMessage(msg);
	}

	/**
	 * 正在备份
	 * @param sdBackupInfo 备份的状态信息
	 */
	@Override
	public void sdBackupProcess(SDBackupInfo sdBackupInfo) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sdBackupInfo: " + sdBackupInfo.progress + "   sdBackupInfo: " + sdBackupInfo.copied_size);
		
		Message msg = Message.obtain();
		msg.what = 52;
		msg.obj = sdBackupInfo;
		mHandler.sendMessage(msg);
	}

	/**
	 * 备份出现错误的回调
	 * @param errorType
	 * @param errorStatus
	 */
	@Override
	public void sdBackupError(int errorType,int errorStatus) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "type: " + errorType + "   errorCode: " + errorStatus);
		Message msg = Message.obtain();
		// The error type goes in arg1 and the status code is boxed in obj; sdBackupErrorHandler
		// reads only the status from obj.
		msg.what = 54;
		msg.arg1 = errorType;
		msg.obj = errorStatus;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Built on the thread that constructs the activity, normally the main thread, so every view
	 * update below runs there whichever thread called the delegate method. Overriding
	 * dispatchMessage handles messages here directly instead of through handleMessage.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 51: // 停止备份成功
					
					UtilTools.showToast(SDBackupActivity.this, Strings.getString(R.string.NewSDBackup_StartBackup_Cancel, SDBackupActivity.this));
						
					break;
				case 52: // 备份进度
					SDBackupInfo sdBackupInfo = (SDBackupInfo) msg.obj;
					reflashView(sdBackupInfo);
					break;
				case 53: // 是否正在备份
					boolean isRuning = (Boolean) msg.obj; 
					break;
				case 54: // 备份错误

					sdBackupErrorHandler(msg);

					break;
				default:
					break;
			}
		};
	};
	
	/**
	 * Copies one progress snapshot into the views: progress goes to the circle bar, the backing
	 * URL is decoded and cut to its file name, dst and src are trimmed to their /data/ part and
	 * decoded, and counts and sizes are formatted. A null snapshot is ignored.
	 */
	private void reflashView(SDBackupInfo sdBackupInfo) {
		if(sdBackupInfo != null){
			float progress = sdBackupInfo.progress;
			mCircleProcess.setProcess(progress);
			String backing = sdBackupInfo.backing;
			backing = UtilTools.getUTF8CodeInfoFromURL(backing);
			backing = UtilTools.getFileName(backing);
			mCurrentFileName.setText(backing);
			String dstPath = sdBackupInfo.dst;
			dstPath = converToDevicePath(dstPath);
			dstPath = UtilTools.getUTF8CodeInfoFromURL(dstPath);
			mDstPathContent.setText(dstPath);
			String srcPath = sdBackupInfo.src;
			srcPath = converToDevicePath(srcPath);
			srcPath = UtilTools.getUTF8CodeInfoFromURL(srcPath);
			mSrcPathContent.setText(srcPath);
			mBackupNumContent.setText(""+sdBackupInfo.copied_count);
			// Sizes are multiplied by 1024 before formatting, e.g. a copied_size of 2048 is passed
			// on as the string 2097152.
			String backupSize = UtilTools.FormetFileSize(sdBackupInfo.copied_size*1024L + "");
			mBackupSizeContent.setText(backupSize);
			String totalSize = UtilTools.FormetFileSize(sdBackupInfo.total_size*1024L + "");
			mTotalSizeContent.setText(totalSize);
		}
	}
	
	/**
	 * 将备份源获取的路径转换为设备绑定的路径
	 * @param path
	 * @return
	 */
	public String converToDevicePath(String path){
		// Keeps everything from the first /data/ onward, e.g. /mnt/sdcard/data/photos becomes
		// /data/photos; a path without /data/ is returned unchanged.
		String devicePath = path;
		int subPath = path.indexOf("/data/");
		
		if(subPath > -1){
			devicePath = path.substring(subPath);
		}
		return devicePath;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.iv_back: 
				finish();
		        break;

			case R.id.sd_backup_cancel: 
				//发送停止备份
				if(mAcceptSdBackupStatusLoopHandler != null){
					mAcceptSdBackupStatusLoopHandler.sendSDBackupStop();
				}
		        break;

			default:
				break;
		}
	}
	
	/**
	 * Maps a backup status code to a message string: 4 means finished and also fills the bar to
	 * 100, while 6 and 8 to 12 are failure kinds, with 10 and 11 sharing the copy-failed text. Any
	 * other code leaves resourceId at 0, so no dialog is shown.
	 */
	private void sdBackupErrorHandler(Message msg){

		int status = (Integer) msg.obj;

		int resourceId = 0;

		switch (status) {
			case 4: //备份完成
				resourceId = R.string.NewSDBackup_BackupStatus_Finish_Title;
				mCircleProcess.setProcess(100);
				break;

			case 6: //参数错误
				resourceId = R.string.NewSDBackup_BackupStatus_ParamErr_Title;

				break;

			case 8: //源设备错误
				resourceId = R.string.NewSDBackup_BackupStatus_SrcDiskErr_Title;

				break;

			case 9: //目的设备错误
				resourceId = R.string.NewSDBackup_BackupStatus_DstDiskErr_Title;
				break;

			case 10: //拷贝文件失败
				resourceId = R.string.NewSDBackup_BackupStatus_CopiedFailed_Title;
				break;

			case 11: //打开文件失败
				resourceId = R.string.NewSDBackup_BackupStatus_CopiedFailed_Title;
				break;

			case 12: //无空间
				resourceId = R.string.NewSDBackup_BackupStatus_NoSpace_Title;
				break;

			default:
				break;
		}

		// A dialog appears only for a known status, while the shared show-result flag is set and
		// this activity is started. Clearing the flag first means later statuses show no further
		// dialog until something sets it again.
		if(resourceId != 0 && MainFrameHandleInstance.getInstance().isShowSDBackupResult() && isShowResult){
			MainFrameHandleInstance.getInstance().setShowSDBackupResult(false);
			// With a null handler, the dialog's OK button only dismisses it.
			SDBackupStartDialog sdBackupStartDialog = new SDBackupStartDialog(this, R.style.wdDialog,null,resourceId);
			sdBackupStartDialog.setCanceledOnTouchOutside(false);
			sdBackupStartDialog.show();
		}

	}
	
	
	
}
