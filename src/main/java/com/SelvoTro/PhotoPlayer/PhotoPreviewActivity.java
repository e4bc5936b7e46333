/*
 * Runs a full-screen photo viewer over a list of photo file nodes. The user can page through the
 * photos, delete, share or copy the current one, push it to DLNA or Chromecast, and run a
 * slideshow that checks every three seconds whether to advance. Toolbar and view commands arrive
 * as messages on mHandler. Delete results and next-page results come back through a data-source
 * observer, which posts them to mDeleteHandle and mGetMoreDataHandle. All of these read
 * mArrayPlayFile at the index given by the scroll view's current screen. onCreate must create the
 * list and mHandler before the layout that receives them, and mPlayPhotoHandler carries the
 * slideshow ticks until stopAutoPic, the play toggle or onDestroy removes them.
 */
package com.SelvoTro.PhotoPlayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.PhotoPlayer.dialog.DelPhotoDialog;
import com.SelvoTro.PhotoPlayer.showview.BottomToolbarXMLLayout;
import com.SelvoTro.PhotoPlayer.showview.PhotoImageViewLayout;
import com.SelvoTro.PhotoPlayer.showview.PhotoScrollViewLayout;
import com.SelvoTro.PhotoPlayer.showview.PhotoShowViewLayout;
import com.SelvoTro.PhotoPlayer.showview.TopToolbarLayout;
import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import com.SelvoTro.dlnaorcastcontrol.View.DlnaAndCastChoicePoPwindow;
import com.SelvoTro.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.SelvoTro.progressbarview.ProgressWin;
import com.SelvoTro.sharepop.SharePopDialog;
import com.google.android.gms.cast.MediaInfo;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPictureHandleNotifyDelegate;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The IPictureHandleNotifyDelegate methods are left empty. The MediaPlayer prepared callback
 * starts playback as soon as the player is ready.
 */
public class PhotoPreviewActivity extends Activity implements IPictureHandleNotifyDelegate,
		MediaPlayer.OnPreparedListener{

	/**
	 * Message codes. The delete codes go to mDeleteHandle; the refresh, share, progress and
	 * download codes are dispatched by mHandler next to the toolbar command codes from other
	 * classes.
	 */
	private static final int HANDLER_DELETE_PHOTO_FAILED = 406;
	public final static int HANDLER_DELETE_PHOTO_START = 419;
	private static final int HANDLER_DELETE_PHOTO_SUCESS = 420;
	public final static int HANDLER_FINISH_REFRESH_UI = 22;
	public final static int HANDLER_FINISH_REFRESH_UI_BY_ONE = 23;
	public final static int HANDLER_FINISH_SHARE_TO_EMAIL= 24;
	public final static int HANDLER_FINISH_SHARE_TO_PHOTOS= 25;
	/**
	 * Broadcast action and extra key that sendTabbarShowChangeBoradcastNotify uses to announce a
	 * deleted FileNode.
	 */
	public final static String PHOTOPLAYER_DELETE_PICTURE = "delete.picture.broadcast";
	public final static String PHOTOPLAYER_DELETE_PICTURE_VALUE = "delete.picture.broadcast.value";
	public final static int DOWNLOAD_PHOTO_CANCEL = 12;
	public static final int DOWNLOAD_PHOTO = 3;
	public static final int DOWNLOAD_PHOTO_SUCCUSS = 4;
	public static final int PHOTO_LOADING_SUCCUSS = 5;
	public static final int SETTING_BITMAP = 6;
	public static final int PUI_MP_PlAY = 7;
	public static final int PUI_STARTAC = 8;
	public static final int PUI_PM_SET = 9;
	private static final int HANDLER_CLOSE_PROGRESS_WIN = 11;//关闭加载进度条
	public static boolean isSave;
	/**
	 * Slideshow end behaviour: 0 wraps back to the first picture, 1 stops at the last. It is
	 * persisted under "playmode" in the "user_data" preferences.
	 */
	private int photo_playmode = 0;
	/**
	 * Set by HANDLER_MSG_PLAY_IMAGE and consumed by the next slideshow tick, which advances one
	 * page and clears it.
	 */
	private boolean autoPlayImageflag = false;// 自动播放图片标记
	/**
	 * True while the slideshow runs, so that mergeDataToPlayerList restarts the ticks once a
	 * requested page has been merged.
	 */
	private boolean isLoadMoreByAuto = false;//自动播放图片情况下的加载
	/**
	 * Set only when a next-page query is sent. mergeDataToPlayerList ignores load completions
	 * while it is false and clears it afterwards.
	 */
	private boolean isLoadMore = false;
	private MediaPlayer photoMediaPlayer;
    private ProgressWin progressWin;
    DownloadFileProgressPop downloadFileProgressPop;
	/**
	 * Schedules the slideshow runnable on the main thread; it is created in initMember.
	 */
	private Handler mPlayPhotoHandler;
	/**
	 * Starting index from the "currentindex" extra, used only to build the layout.
	 */
	private int mCurScreen;
	private List<FileNode> mArrayPlayFile;
	private Handler mHandler;
	private PhotoShowViewLayout mPhotoShowViewLayout;
	private PowerManager pManager;
    private PowerManager.WakeLock mWakeLock;
	/**
	 * Holds the remote node whose download was started for sharing.
	 */
	FileNode tempFileNode;    
	private DelPhotoDialog mDelPhotoDialog;
	/**
	 * Filled with .mp3 paths from the background search thread started in setMusicList.
	 */
	private List<String> musicList;
	
	/**
	 * Codes private to shareHandler; each one shows a toast for one outcome of copying a picture
	 * to the system photos folder.
	 */
	private final int FINISH_SHARE_FAIL = 32;
	private final int FINISH_SHARE_SUCCESS = 33;
	private final int FINISH_SHARE_IS_EXIST = 34;
	/**
	 * A field initializer, so it binds to the thread that creates the activity and shows its
	 * toasts there even when the copy result is posted from elsewhere.
	 */
	private Handler shareHandler = new Handler(){
	    @Override
		public void handleMessage(Message msg) {
			switch (msg.what)
			{
			case FINISH_SHARE_FAIL:
				WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_Failed, 0);
				break;
			case FINISH_SHARE_SUCCESS:
				WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_Success, 0);
				break;
			case FINISH_SHARE_IS_EXIST:		
				WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_is_Exist, 0);
			}
			super.handleMessage(msg);
		}		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keep-screen-on is set before super.onCreate, so it applies even when the restart check
		// below ends the activity.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		// When the process must restart, the activity ends before any view or list is built;
		// finish then runs clearObject.
		if(MainFrameHandleInstance.getInstance().isNeedRestartProcess()) 
		{
			finish();
			return;
		}
		// The no-title feature has to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Order matters. The list and index, then mHandler, must exist before
		// initChildViewControlValue hands them to PhotoShowViewLayout. initBottomState and
		// initMember touch that layout's toolbars, so they must come after it.
		receiveIntentData();
		initHandleCommand();
		initChildViewControlValue();
		initBottomState();
		initMember();
		setContentView(mPhotoShowViewLayout);
		// The progress window is anchored on the layout and is opened and closed through
		// showProgressWin.
		progressWin = new ProgressWin(this, mPhotoShowViewLayout, 1);
		registerGetMoreDataBoadcastReceiverHandle(this);
        // The observer carries delete status and page-load results back to this activity. It is
        // added only when an opt object exists and is removed in onDestroy under the same check.
        observer = new DataSourceOptHandleObserver();
		if( RegistDeviceUserInfoInStance.getInstance().getOpt() != null ) {
			RegistDeviceUserInfoInStance.getInstance().getOpt().addFileListDataSourceHandleObserver(observer);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Marks this activity as the current context whenever it returns to the foreground.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mPhotoShowViewLayout.isSendMessage = false;
	}

	public void initChildViewControlValue()
	{  
		// mHandler and mArrayPlayFile are passed as they are, so this must run after
		// receiveIntentData and initHandleCommand or the layout would get nulls.
		mPhotoShowViewLayout = new PhotoShowViewLayout(this, mHandler, mArrayPlayFile, mCurScreen);
	}
	
	public void initHandleCommand()
	{
		// Central command dispatcher. Because dispatchMessage itself is overridden, only msg.what
		// is routed, and a Runnable posted to this handler would not run.
		mHandler = new Handler()
		{
			public void dispatchMessage(Message msg)
			{
				switch(msg.what)
				{
				case HANDLER_FINISH_REFRESH_UI_BY_ONE:
				{
					// The last remaining node is removed at arg1. Scroll goes to page 0, and the
					// title, delete and push controls are cleared or disabled because nothing is
					// left to act on.
					mArrayPlayFile.remove(msg.arg1);
					
					readyRefreshSrcollPage(0);
					
					mPhotoShowViewLayout.getTopToolBarLayout().setTextView("");
					mPhotoShowViewLayout.getTopToolBarLayout().setDeleteEnable(false);
					mPhotoShowViewLayout.getBottomToolbarLayout().setPushEnable(false);
					break;
				}				
				case HANDLER_FINISH_REFRESH_UI:
					// arg1 is the screen to show after the list changed. The page count is reset,
					// the child views are dropped, and the scroll view snaps to that screen and
					// recycles its bitmap.
					mPhotoShowViewLayout.getScrollViewLayout().setScrollLayoutPageCountAndCurrScreen(msg.arg1);
					mPhotoShowViewLayout.getScrollViewLayout().removeAllViews();
					mPhotoShowViewLayout.handlerSnapToScreen(msg.arg1);
					mPhotoShowViewLayout.getScrollViewLayout().recycleCurBmp(msg.arg1);
					break;
				// The slideshow is stopped before leaving for the Chromecast control screen.
				case PUI_MP_PlAY:				
					stopAutoPic();
					openChromeCastActivity();
					break;

				case BottomToolbarXMLLayout.HANDER_MESSAGE_BOTTOM_TOOLBAR_DLNA_PUSH_COMMAND:
					// DLNA push
					stopAutoPic();
					openDlnaPushActivity();
					break;

				case BottomToolbarXMLLayout.HANDER_MESSAGE_BOTTOM_TOOLBAR_REPEAT_COMMAND:
					// toggle play mode
					playMode();			
					break;

				case BottomToolbarXMLLayout.HANDER_MESSAGE_BOTTOM_TOOLBAR_PLAY_COMMAND:
					// start or stop the slideshow
					playPhoto();
					break;

				case BottomToolbarXMLLayout.HANDER_MESSAGE_BOTTOM_TOOLBAR_FORWARD_COMMAND:
				{
					// share the current picture
					stopAutoPic();
					if (mPhotoShowViewLayout == null)
						return;
					// A return here ends the dispatch; the empty-list check keeps get from
					// throwing before share is called.
					int curScreen = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
					if (mArrayPlayFile.size() == 0)
						return;
					FileNode node = mArrayPlayFile.get(curScreen);
					share(node);
					break;
				}
									
				case HANDLER_CLOSE_PROGRESS_WIN:				
					showProgressWin(false);
					break;
				case HANDLER_FINISH_SHARE_TO_EMAIL:
					if(mArrayPlayFile != null
							&& mArrayPlayFile.get(mPhotoShowViewLayout.getScrollViewLayout()
								.getCurScreen()) != null)
					{
						// Sends the current picture as an octet-stream attachment through
						// ACTION_SEND and resets the layout's email-share flag afterwards.
						String filepath = mArrayPlayFile.get(mPhotoShowViewLayout.getScrollViewLayout()
	                            .getCurScreen()).getFilePath();
						File file = new File(filepath);
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("application/octet-stream");
						intent.putExtra(Intent.EXTRA_EMAIL, "");
						intent.putExtra(Intent.EXTRA_TEXT, "");
						intent.putExtra(Intent.EXTRA_SUBJECT, "");
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
						startActivity(intent);
						PhotoScrollViewLayout.isShareToEmail = false;
					}
					break;
				case HANDLER_FINISH_SHARE_TO_PHOTOS:
					// Copies the current picture to the system photos folder unless it is already
					// there, then resets the layout's flag.
					FileNode fileNode = mArrayPlayFile.get(mPhotoShowViewLayout.getScrollViewLayout().getCurScreen());
					HandlerShareToPhotos(fileNode);
					PhotoScrollViewLayout.isShareToPhotos = false;
					break;
				case DOWNLOAD_PHOTO_CANCEL:
					LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "cancel dwonload file");
	                break;
				case TopToolbarLayout.HANDER_MESSAGE_TOPTOOL_DELETE_COMMAND:
					// ask before deleting the current picture
				    stopAutoPic();
	                readyDetetePhoteTip();
	                break;   
				case TopToolbarLayout.HANDER_MESSAGE_TOPTOOL_BACK_HOME_COMMAND:
                {
                    // close the player
                    if (mPhotoShowViewLayout != null)
                    {
                        // Bitmaps are recycled before finish so their memory is freed while the
                        // activity winds down.
                        mPhotoShowViewLayout.recycleAllBitmap();
                    }
                    System.gc();
                    finish();
                    break;
                }

				case PhotoShowViewLayout.HANDLER_MESSAGE_GET_MORE_DATD:
					handlerMessageGetMoreData();
					break;

				case PhotoImageViewLayout.HANDLER_MSG_PLAY_IMAGE:
					// Allows the next slideshow tick to advance.
					autoPlayImageflag = true;
					break;
				}
			}	
		};
	}
	/**
	 * Checks by the decoded file name whether the picture is already in the system photos. If so
	 * it reports "exists" through shareHandler; otherwise it copies.
	 */
	private void HandlerShareToPhotos(FileNode fileNode)
	{
		String fileName = UtilTools.getInfoUTF8toStr(fileNode.getFileName());		
		if(fileNode.isExistPhotos(fileName))
			shareHandler.sendEmptyMessage(FINISH_SHARE_IS_EXIST);
		else{
			shareToPhotos(fileNode);
		}
	}
	/**
	 * Copies the file into the system photos folder under its decoded name. On success it
	 * broadcasts a media scan for the target path, so the gallery picks the file up, then posts
	 * success; on failure it posts failure.
	 */
	public void shareToPhotos(FileNode fileNode)
	{
		String fileName = UtilTools.getInfoUTF8toStr(fileNode.getFileName());
		String photospath = AppPathInfo.getSystemPhotosPaht()+"/"+fileName;
		if(UtilTools.copyLocalFileToPhotos(fileNode.getFilePath(),fileName))
		{
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(new File(photospath)));
			sendBroadcast(intent);
			shareHandler.sendEmptyMessage(FINISH_SHARE_SUCCESS);
		}
		else{
			shareHandler.sendEmptyMessage(FINISH_SHARE_FAIL);
		}
	}
	
	/**
	 * The play list comes from the "mediaphoto" media query, not from the intent, so the first
	 * ArrayList is replaced at once. Only the starting index is read from the extras, and getInt
	 * gives 0 when the key is missing.
	 */
	private void receiveIntentData()
	{
		mArrayPlayFile = new ArrayList<FileNode>();
		Bundle bundle = getIntent().getExtras();
		mArrayPlayFile = new MediaDataOpt("mediaphoto").queryMediaFileNode();
		mCurScreen = bundle.getInt("currentindex");					
	}

	public void initMember()
	{
		// Selected means the slideshow is idle; playPhoto starts it when it sees this state.
		mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
		// Push-button visibility is decided from the first node alone: a local file hides both
		// DLNA and Chromecast push. This needs at least one node in the list.
		FileNode tmpFileNode = mArrayPlayFile.get(0);
		if (tmpFileNode.isFileIsLocal()) {
			mPhotoShowViewLayout.getBottomToolbarLayout().getImgBtnDlnaPush().setVisibility(View.GONE);
			mPhotoShowViewLayout.getBottomToolbarLayout().getChromeCastPushIV().setVisibility(View.GONE);
		} else {
			mPhotoShowViewLayout.getBottomToolbarLayout().judgePushBtnShow();
		}
		musicList = new ArrayList<String>();
		setMusicList();
		// Created after the layout, so any stopAutoPic call before this point returns at the null
		// check.
		mPlayPhotoHandler = new Handler();
	}
	
	/**
	 * Creates a bright-screen lock tagged with the class name whenever none is held.
	 * releaseWakeLock nulls the field, so each start of the slideshow builds a fresh one.
	 */
	private void acquireWakeLock() {
        if (mWakeLock == null) {
            mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
        }
        mWakeLock.acquire();
    }

    /**
     * Releases only a lock that is held and then drops it, so stopAutoPic and onDestroy can call
     * this when no lock exists.
     */
    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }
	/**
	 * A new dialog is built for each request and wired to mDeleteHandle, which performs the
	 * deletion on HANDLER_DELETE_PHOTO_START.
	 */
	private void readyDetetePhoteTip()
	{
		mDelPhotoDialog = null;
		mDelPhotoDialog = new DelPhotoDialog(this);			  
		mDelPhotoDialog.setmHandler(mDeleteHandle);
		mDelPhotoDialog.dialogShow();
	}
	
	/**
	 * Stores the shown node in deleteFile, so the success path can broadcast it, and sends the
	 * WebDAV delete. The result arrives later as observer status 8 (success) or 7 (failure). Each
	 * guard returns silently.
	 */
	private void deleteCurrPicture()
	{
		if (mPhotoShowViewLayout == null)
			return;		
		deleteFile = mPhotoShowViewLayout.getScrollViewLayout().getCurShowFileNode();
		if (deleteFile == null)
			return;
		if (RegistDeviceUserInfoInStance.getInstance().getOpt() == null)
			return;
		RegistDeviceUserInfoInStance.getInstance().getOpt().getWebDavCommandHandle().deleteData(deleteFile);
	}
	
	public void sendTabbarShowChangeBoradcastNotify(FileNode fileNode) 
    {
        Intent intent = new Intent();
        intent.putExtra(PHOTOPLAYER_DELETE_PICTURE_VALUE, fileNode);
        intent.setAction(PHOTOPLAYER_DELETE_PICTURE);
        this.sendBroadcast(intent);
    }
	/**
	 * Set just before a delete request and read when the success message arrives.
	 */
	private FileNode deleteFile = null;
	
	/**
	 * On success the view is updated first, then the deleted node is broadcast, then the toast is
	 * shown.
	 */
	private Handler mDeleteHandle = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{
				case HANDLER_DELETE_PHOTO_SUCESS:
				{
				    startUpdateViewAfterDeleteSucess();
				    if (deleteFile != null)
	                {
	                    sendTabbarShowChangeBoradcastNotify(deleteFile);
	                }
					deletePhotoSuccess();
					break;
				}
				case HANDLER_DELETE_PHOTO_FAILED:
				{
					deletePhotoFailed();
					break;
				}
				case HANDLER_DELETE_PHOTO_START:
				{
				    deleteCurrPicture();
					break;
				}
			}
		}
	};
	
    private void deletePhotoFailed()
    {
        WDApplication.getInstance().showToastMsg(
                Strings.getString(R.string.Explorer_MSG_Delete_Fail,
                        this), 0);
    }
 
    private void deletePhotoSuccess()
    {
        WDApplication.getInstance().showToastMsg(
                Strings.getString(R.string.PhotoPlayer_MSG_Delete_Success,
                        this), 0);
    }
    
    /**
     * Works out which screen to show after the current picture is removed. Example: 5 pictures,
     * current screen 4 (the last) gives target 3, then index 4 is removed; current screen 2 stays
     * at 2, which now shows the former third picture. With a single picture the removal is left to
     * the HANDLER_FINISH_REFRESH_UI_BY_ONE message.
     */
    private void startUpdateViewAfterDeleteSucess()
    {
        if (mPhotoShowViewLayout == null)
        {
            return;
        }
        int curScreen = mPhotoShowViewLayout.getScrollViewLayout()
                .getCurScreen();
        if (mArrayPlayFile.size() > 1)
        {
            int tempCurScreen = curScreen;
            if (mArrayPlayFile.size() - 1 == curScreen)
            {
                tempCurScreen = curScreen - 1;
            }
            mArrayPlayFile.remove(curScreen);
            readyRefreshSrcollPage(tempCurScreen);
        }
        else
        {
            updatePageByOnePic(curScreen);
        }	
    }
    
    private void updatePageByOnePic(int index)
    {
        // Sent through mHandler, so the removal and refresh run after the current dispatch
        // finishes.
        Message msgObj = mHandler.obtainMessage();
        msgObj.what = HANDLER_FINISH_REFRESH_UI_BY_ONE;
        msgObj.arg1 = index;
        msgObj.sendToTarget();
    }
    
    private void readyRefreshSrcollPage(int index)
    {
        // arg1 carries the target screen for the HANDLER_FINISH_REFRESH_UI case.
        Message msgObj = mHandler.obtainMessage();
        msgObj.arg1 = index;
        msgObj.what = HANDLER_FINISH_REFRESH_UI;
        msgObj.sendToTarget();
    }

	/**
	 * Exceptions from stopping the player are logged rather than thrown back into the player's
	 * callback.
	 */
	MediaPlayer.OnCompletionListener comnpletaction = new MediaPlayer.OnCompletionListener() 
	{				
		@Override
		public void onCompletion(MediaPlayer mp) 
		{				
			try
			{
				stop();// 正常播放完毕,停止播放
				muiscPlayProcess();								
			}
			catch (Exception e)
			{
				LogWD.writeMsg(e);
			}
		}
	};
	
	private void muiscPlayProcess()
	{		
		if (photoMediaPlayer != null) 
		{		// 停止播放
			photoMediaPlayer.stop();
			photoMediaPlayer = null;					
		}
	}
	/**
	 * Stops, releases and drops the player, so later calls do nothing.
	 */
	private void stop() 
	{			
		if (photoMediaPlayer != null) 
		{		// 停止播放
			photoMediaPlayer.stop();
			photoMediaPlayer.release();
			photoMediaPlayer = null;					
		}
	}
	
	/**
	 * Only the top-level listing is read here. The recursive walk runs on a new thread, and a null
	 * listing from an unreadable folder is handled by getMusicData.
	 */
	private void setMusicList()
	{
		File[] files = new File("/mnt/sdcard/").listFiles();
		SearchRunnable runnable = new SearchRunnable(this, files);
		Thread thread = new Thread(runnable);
		thread.start();
	}
	/**
	 * Holds the activity weakly, so the thread does not keep a finished activity alive before it
	 * starts. Once get returns it, the activity stays reachable for the whole walk.
	 */
	class SearchRunnable implements Runnable
	{
		private WeakReference<PhotoPreviewActivity> pReference;
		private File[] files;
		public SearchRunnable(PhotoPreviewActivity activity, File[] files)
		{
			pReference = new WeakReference<PhotoPreviewActivity>(activity);
			this.files = files;
		}
		@Override
		public void run()
		{
			if (pReference != null)
			{
				PhotoPreviewActivity activity = pReference.get();
				if (activity != null)
				{
					activity.getMusicData(files);
				}
			}
		}
	}
	
	/**
	 * Depth-first walk that skips hidden entries and keeps files whose getFileType result equals
	 * ".mp3", ignoring case, so "B.MP3" is kept. Null or empty listings end that branch.
	 */
	private void getMusicData(File[] files)
	{
		if (files != null && files.length > 0)
		{
			for (File file : files)
			{
                if ( file.isHidden() ){
                    continue;
                }
				if (file.isDirectory())
				{
					getMusicData(new File(file.getAbsolutePath()).listFiles());
				}
				else
				{
					if (UtilTools.getFileType(file.getPath()) != null && UtilTools.getFileType(file.getPath()).equalsIgnoreCase(".mp3"))
					{
						musicList.add(file.getPath());
					}
				}
			}
		}
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
	/**
	 * Toggles the mode between 0 and 1, swaps the repeat icon to match, and saves the mode at
	 * once.
	 */
	private void playMode()
	{
		if (mPhotoShowViewLayout == null)
			return;
		if( photo_playmode == 0)
		{
			photo_playmode = 1;
			mPhotoShowViewLayout.getBottomToolbarLayout()
			.setRepeatImageSource(R.drawable.draw_player_order_bt);
		}
		else
		{
			photo_playmode = 0;
			mPhotoShowViewLayout.getBottomToolbarLayout()
			.setRepeatImageSource(R.drawable.draw_player_repeat_all_bt);
		}
		savePlayMode(photo_playmode);
	}
	
	private void savePlayMode(int playmode)
	{
		SharedPreferences sp = getSharedPreferences("user_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("playmode", playmode);
		// commit writes synchronously, so the mode is stored before this returns.
		editor.commit();
	}
	
	private int getPlayMode()
	{
		SharedPreferences sp = getSharedPreferences("user_data", Context.MODE_PRIVATE);
		// Returns 0 (wrap around) when nothing has been saved yet.
		return sp.getInt("playmode", 0);
	}
	
	private void setBottomPlayMode(int playmode)
	{
		if (mPhotoShowViewLayout == null)
			return;
		// Any value other than 1 shows the repeat-all icon.
		if( playmode == 1)
		{
			mPhotoShowViewLayout.getBottomToolbarLayout()
			.setRepeatImageSource(R.drawable.draw_player_order_bt);
		}
		else
		{
			mPhotoShowViewLayout.getBottomToolbarLayout()
			.setRepeatImageSource(R.drawable.draw_player_repeat_all_bt);
		}
	}
	private void initBottomState()
	{
		// Restores the saved mode; it must run after the layout exists because setBottomPlayMode
		// returns early without it.
		photo_playmode = getPlayMode();
		setBottomPlayMode(photo_playmode);
	}
	
	public void playPhoto()
	{
		// The selected state means idle. Starting takes the wake lock, marks loads as automatic,
		// and schedules the first tick after 3000 ms; stopping undoes each of these.
		if (mPhotoShowViewLayout.getBottomToolbarLayout().isPlaySelected())
		{
		    acquireWakeLock();
			isLoadMoreByAuto = true;
			mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(false);
			mPlayPhotoHandler.postDelayed(runnable, 3000);
		}
		else
		{
		    releaseWakeLock();
			isLoadMoreByAuto = false;
			mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
			mPlayPhotoHandler.removeCallbacks(runnable);
		}
	}
	
	/**
	 * Each tick handles one of three cases. If the current original image has not loaded, it waits
	 * another 3000 ms without moving. Before the last index it advances only if autoPlayImageflag
	 * is set. At the last index it either requests the next page or applies the play mode.
	 * Example: 10 pictures on screen 9 with all data loaded: mode 0 snaps to 0 and keeps ticking,
	 * mode 1 stops and resets the play button.
	 */
	Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (mArrayPlayFile == null)
			{
				// The list is null after finish, so the tick chain ends here.
				return;
			}
			if(!mPhotoShowViewLayout.getScrollViewLayout().getCurImageisLoadOriginal(mPhotoShowViewLayout.getScrollViewLayout().getCurScreen())){
				mPlayPhotoHandler.postDelayed(runnable, 3000);
				return;
			}
			// 当前页面显示数小于总大小
			if (mPhotoShowViewLayout.getScrollViewLayout().getCurScreen()
					< (mArrayPlayFile.size()-1))
			{
				if ( autoPlayImageflag ){
					// min keeps the target on a real page; a begin index of 9 in a list of 10
					// stays at 9.
					mPhotoShowViewLayout.getScrollViewLayout().snapToScreen(Math.min(mPhotoShowViewLayout.getBeginNodeIndex()+1,mArrayPlayFile.size()-1));
					autoPlayImageflag = false;
				}
				mPlayPhotoHandler.postDelayed(runnable, 3000);
			}
			else
			{
				if( RegistDeviceUserInfoInStance.getInstance().getOpt() == null )
					return ;
	            if(!RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle()
						.isDataComplete()) {
						// load the next page first
						mHandler.sendEmptyMessage(PhotoShowViewLayout.HANDLER_MESSAGE_GET_MORE_DATD);
						return;
				}
				if (photo_playmode == 0)
				{
					mPhotoShowViewLayout.handlerSnapToScreen(0);
					mPlayPhotoHandler.postDelayed(runnable, 3000);
				}
				else
				{
					releaseWakeLock();
					mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
					mPlayPhotoHandler.removeCallbacks(runnable);
				}			
			}
		}
	};
	
	/**
	 * Called before any action that leaves the screen or changes the current picture. It releases
	 * the lock, returns the play button to idle, and cancels pending ticks, tolerating a null
	 * handler before initMember.
	 */
	private void stopAutoPic()
	{
		if (mPhotoShowViewLayout == null)
			return;
		releaseWakeLock();
		if (!mPhotoShowViewLayout.getBottomToolbarLayout().isPlaySelected())
		{
			mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
		}
		if (mPlayPhotoHandler == null)
			return;
		if (runnable == null)
			return;
		mPlayPhotoHandler.removeCallbacks(runnable);
	}	
	/**
	 * Lets the layout's components post their commands to the central dispatcher.
	 */
	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * Shows the DLNA / Chromecast choice when Chromecast is enabled,
	 * otherwise opens the DLNA push screen directly.
	 * @param view
	 */
	
	public void startDlnaPushActivity(View view){
	    if(FunctionSwitch.chromecast_function_switch)
	    {
	    	initPopViewInfo(view, mHandler);
		} else {
			
			openDlnaPushActivity();
		}
	} 
	
	/**
	 * Path of the node at the current screen; the list must be non-empty and still set.
	 */
	public String getFileDevPushPath()
	{
		int curScreen = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
		return mArrayPlayFile.get(curScreen).getFilePath();
	}

	@Override
	public void finish() {
		// clearObject runs after super.finish, so any message handled later sees a null layout and
		// list, and handlers with null guards return early.
		super.finish();
		clearObject();
	}

	@Override
	protected void onDestroy() {
		// Undoes what onCreate set up: the lock, pending ticks, the receiver and the observer, the
		// last one under the same opt check used when it was added.
		releaseWakeLock();
		if (mPlayPhotoHandler != null) {
			mPlayPhotoHandler.removeCallbacks(runnable);
		}
		unRegisterGetMoreDataBoadcastReceiverHandle(this);
		if( RegistDeviceUserInfoInStance.getInstance().getOpt() != null ) {
			RegistDeviceUserInfoInStance.getInstance().getOpt().removeFileListDataSourceHandleObserver(observer);
		}
		super.onDestroy();
	}

	/**
	 * Drops references only; the media player is not stopped or released here.
	 */
	private void clearObject()
	{
		mPhotoShowViewLayout = null;
		mArrayPlayFile = null;
		photoMediaPlayer = null;
	}

    public void showProgressWin(boolean isShow)
    {
        if (isShow)
        {
            progressWin.Open_Menu_PopWin();
        }
        else
        {
            progressWin.Close_Menu_PopWin();
        }
    }
    
    private void initPopViewInfo(View anchorView, Handler handler)
    {
    	// The popup is marked as a picture push and receives mHandler for its result.
    	DlnaAndCastChoicePoPwindow dlnaOrcastChoicePoP = new DlnaAndCastChoicePoPwindow(this, DlnaAndCastChoicePoPwindow.DlnaPushMark.PicturePush);
        dlnaOrcastChoicePoP.initGoogleTvStickPoPwindow(anchorView, handler);
    }

    private void openDlnaPushActivity()
    {
    	// An empty list returns early. A null list passes a null node together with the current
    	// index.
    	if(mArrayPlayFile != null&&mArrayPlayFile.size()==0){
    		return;
    	}
    	int position = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
		FileNode node = mArrayPlayFile != null ? mArrayPlayFile.get(position) : null;
        Intent intent = new Intent(PhotoPreviewActivity.this,
        		DlnaPushControlActivity.class);
        Bundle b = new Bundle();
        b.putInt("currIndex", position);
        // putSerializable takes the node directly, so FileNode is Serializable.
        b.putSerializable("file", node);
        intent.putExtras(b);
        startActivity(intent);
    }
    
    protected void openChromeCastActivity()
    {
		if(mArrayPlayFile != null&&mArrayPlayFile.size()==0){
			return;
		}
		String tempfile=getFileDevPushPath();

        String mimeType;
        // An empty MIME type shows a toast and stops. A null MediaInfo stops without a message.
        // Otherwise the cast control opens at position 0 with playback started and the current
        // index passed along.
        mimeType = ChromeCastPushLogicLayer.getMediaType(tempfile);
	    int position = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
        if (mimeType.equals(""))
        {
            Toast.makeText(this, Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect, this), Toast.LENGTH_SHORT).show();
            return;
        }
        MediaInfo mSelectedMedia = ChromeCastPushLogicLayer.buildMediaInfoFromPath(tempfile);
        if (mSelectedMedia == null)
        {
            return;
        }
        Intent plaIntent = new Intent(this, GoogleTvStickPushControlActivity.class);
        plaIntent.putExtra("media", Utils.fromMediaInfo(mSelectedMedia));
        plaIntent.putExtra("startPoint", 0);
        plaIntent.putExtra("shouldStart", true);
        plaIntent.putExtra("currIndex", position);
        startActivity(plaIntent); 
    } 

	/**
	 * Does nothing without an opt object or accept handle, or when all data is loaded. Otherwise
	 * it shows progress, requests the next page and marks the load, so the observer's completion
	 * leads to mergeDataToPlayerList.
	 */
	private void handlerMessageGetMoreData(){
		if( RegistDeviceUserInfoInStance.getInstance().getOpt() == null )
				return ;
		if( RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle() == null 
			|| RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().isDataComplete()  )
			return ;
		showProgressWin(true);
		RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().queryFileListForNextPage();
		isLoadMore = true;
	}

	/**
	 * Always closes the progress window, but merges only after a requested load. Nodes are
	 * appended by position from the current list size onward. Example: 20 in the list and 35 in
	 * the manager appends indices 20–34, moves to the current screen plus one, and restarts the
	 * slideshow after 4000 ms if it was auto-loading. With no new nodes, nothing is refreshed or
	 * rescheduled.
	 */
	private void mergeDataToPlayerList() {
		showProgressWin(false);
		if( !isLoadMore )
			return ;
		List<FileNode> listData = RegistDeviceUserInfoInStance.getInstance().getOpt().getFileNodeArrayManage().getFileNodeArray();
		int newdatacount = listData.size();
		if( mArrayPlayFile != null )
		{
			int prevcount = mArrayPlayFile.size();
			if( newdatacount > prevcount )
			{
				for(int i = prevcount; i < newdatacount ; )
				{
					FileNode fileData = listData.get(i);
					mArrayPlayFile.add(fileData);
					i++;
				}
				readyRefreshSrcollPage(mPhotoShowViewLayout.getScrollViewLayout().getCurScreen() + 1);
				if( isLoadMoreByAuto ) {
					mPlayPhotoHandler.postDelayed(runnable, 4000);
				}
			}
		}
		isLoadMore = false;
	}


    private GetMoreDataReceiver mGetMoreDataReceiver = null;
	/**
	 * Registered with the activity context in onCreate for two actions and unregistered in
	 * onDestroy when it exists.
	 */
	private void registerGetMoreDataBoadcastReceiverHandle( Context handContext ){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ActionPlayerPhotoPlayBtnChange");
		intentFilter.addAction("ActionPlayerPlayBtnChange");
		mGetMoreDataReceiver = new GetMoreDataReceiver();
        if (Build.VERSION.SDK_INT >= 26) {
            handContext.registerReceiver(
                    mGetMoreDataReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            handContext.registerReceiver(
                    mGetMoreDataReceiver, intentFilter);
        }
	}
	
	private void unRegisterGetMoreDataBoadcastReceiverHandle( Context handContext ){
        if( mGetMoreDataReceiver != null){
            handContext.unregisterReceiver(mGetMoreDataReceiver);
        }
	}
	
	private class GetMoreDataReceiver extends BroadcastReceiver {
		@Override
        public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if( action.equals("ActionPlayerPhotoPlayBtnChange") ){
	        }
		}
	}

    /**
     * Download callbacks used when sharing a remote picture. Success closes the progress popup and
     * offers the downloaded local file in the share dialog; failure only closes the popup.
     */
    IDownloadFileProgress iDownloadFileProgress = new IDownloadFileProgress()
    {

        @Override
        public void downloadFileSuccess(String fileURI)
        {
            downloadFileProgressPop.Close_Menu_PopWin();
          //分享
            Uri data = Uri.fromFile(new File(fileURI));
    		Intent intent = new Intent(Intent.ACTION_SEND);
    		intent.putExtra(Intent.EXTRA_STREAM, data);
    		intent.setType("image/*");
    		intent.putExtra(Intent.EXTRA_SUBJECT,R.string.EditModel_Share_Title);
    		intent.putExtra(Intent.EXTRA_TEXT,R.string.EditModel_Share_Extre);
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		SharePopDialog sharePopDialog = new SharePopDialog(PhotoPreviewActivity.this, intent);
    		sharePopDialog.show();
            
        }

        @Override
        public void downloadFileFailed()
        {
            downloadFileProgressPop.Close_Menu_PopWin();
        }

    };
	/**
	 * Local nodes have their path decoded from URL form and are shared at once. Remote nodes are
	 * downloaded first, and iDownloadFileProgress shares the result.
	 */
	private void share(FileNode fileNode) {
		if (fileNode.isFileIsLocal()) {
			String realPath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFilePath());
			Uri data = Uri.fromFile(new File(realPath));
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, data);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT,R.string.EditModel_Share_Title);
			intent.putExtra(Intent.EXTRA_TEXT,R.string.EditModel_Share_Extre);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SharePopDialog sharePopDialog = new SharePopDialog(this, intent);
			sharePopDialog.show();
		} else {
			tempFileNode = fileNode;
            downloadFileProgressPop = new DownloadFileProgressPop(mPhotoShowViewLayout,
                    iDownloadFileProgress, fileNode);
            downloadFileProgressPop.Open_Menu_PopWin();
		}
	}

	@Override
	public void refreshPictureShowForFileNode(int index, boolean haveHigh) {
	}


	@Override
	public void refreshThumbShowForFileNode(int index) {
		
	}

    private DataSourceOptHandleObserver observer;
	/**
	 * Only finishAcceptDataHandle and callback act; the favourite and top-25 callbacks are empty.
	 * Each posts to a handler, so the work runs on the thread that owns that handler.
	 */
	class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver
	{
		@Override
		public void didFinishedAddFavoriteFile(FileNode fileNode,
				Boolean isSucess) {
		}

		@Override
		public void didFinishedDelFavoriteFile(FileNode fileNode,
				Boolean isSucess) {
		}

		@Override
		public void didFinishedAddTop25File(FileNode fileNode, Boolean isSucess) {
		}

		@Override
		public void didFinishedDelTop25File(FileNode fileNode, Boolean isSucess) {
		}

		@Override
		public void finishAcceptDataHandle(int revcount) {
			// Only a count of zero triggers the merge of newly loaded nodes.
			if( revcount == 0 ){
				mGetMoreDataHandle.sendEmptyMessage(0);
			}
		}

		@Override
		public void callback(int status) {
			switch( status ) {
				// Status 8 reports a successful delete and 7 a failed one; any other status is
				// ignored.
				case 8:
					// delete succeeded
					mDeleteHandle.sendEmptyMessage(HANDLER_DELETE_PHOTO_SUCESS);
					break;
				case 7:
					// delete failed
					mDeleteHandle.sendEmptyMessage(HANDLER_DELETE_PHOTO_FAILED);
					break;
			}
		}
	}
	/**
	 * Runs mergeDataToPlayerList for message 0 only; other codes are ignored.
	 */
	private Handler mGetMoreDataHandle = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			if( msg.what == 0 ){
				mergeDataToPlayerList();
			}
		}
		
	};
}
