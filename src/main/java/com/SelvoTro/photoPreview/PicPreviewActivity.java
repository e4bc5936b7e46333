/*
 * Runs a full-screen photo viewer: a paging view shows the large image, and a horizontal thumbnail
 * strip below it is kept centred on the same index. Both adapters share mArrayPlayFile, a photo
 * list read from the media database, and the start index comes from the launching intent. A parser
 * handle prepares pictures in the background and calls back refreshPictureShowForFileNode or
 * refreshThumbShowForFileNode, which lead to refreshPic. When the local file exists, resetBitmap
 * decodes the original on a worker thread and hands it to the pager adapter. The same screen also
 * runs a timed slideshow with a loop or list mode saved in preferences, and a delete flow that
 * goes from the confirm dialog through mDeleteHandle to a device command or the WebDAV handle, and
 * back through callbacks that shrink the list.
 */
package com.SelvoTro.photoPreview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.PhotoPlayer.dialog.DelPhotoDialog;
import com.SelvoTro.newCamera.activity.NewCameraActivity;
import com.SelvoTro.newCamera.utils.SharePreferencesUtil;
import com.SelvoTro.photoPreview.adapter.ChangeSpeedScroller;
import com.SelvoTro.photoPreview.adapter.CustomRecycleView;
import com.SelvoTro.photoPreview.adapter.PictureViewPagerAdapter;
import com.SelvoTro.photoPreview.adapter.ScrollSpeedLinearLayoutManager;
import com.SelvoTro.photoPreview.adapter.SpaceItemDecoration;
import com.SelvoTro.photoPreview.adapter.ThumbRecyclerViewAdapter;
import com.SelvoTro.photoPreview.adapter.ThumbViewHolder;
import com.SelvoTro.photoPreview.widget.YViewPager;
import com.SelvoTro.sharepop.SharePopDialog;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.LoadingLargeBitmap;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.datahandler.PicturePlayerParserHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPictureHandleNotifyDelegate;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 
 * @describe 图片浏览器
 * 
 */
public class PicPreviewActivity extends Activity implements View.OnClickListener, IPictureHandleNotifyDelegate, IRecallHandle {

	/**
	 * Message codes handled by mHandler. RESTART is posted when refreshCustomRecycleView throws,
	 * FILE_NOT_EXIST when an existing local file decodes to null, and DISMISS_PROGRESS by the
	 * polling CheckLoadPicThread.
	 */
	public final static int RESTART_PICTURE_PLAYER_PARSER = 1115;
	public final static int FILE_NOT_EXIST = 1116;
	public final static int DISMISS_PROGRESS = 1117;
	/**
	 * Preference key for the slideshow mode: 0 loops back to the first photo, and 1 stops at the
	 * last one.
	 */
	public final static String PLAY_PICTURE_MODE = "play_picture_mode";
	private PictureViewPagerAdapter adapter;
	private CustomRecycleView mRecyclerView;
	private ScrollSpeedLinearLayoutManager linearLayoutManager;
	/**
	 * Toggled by the play button and cleared by stopAutoPic and stopPhotoPlay; playPhoto reads it
	 * to decide whether to start or stop the timer.
	 */
	boolean isPlay = false;
	private YViewPager mViewPager;
	private DelPhotoDialog mDelPhotoDialog;
	private Handler mPlayPhotoHandler;
	/**
	 * Index into mArrayPlayFile of the photo shown at launch, taken from the "currentindex" extra.
	 */
	private int mCurScreen;
	private PowerManager pManager;
	private PowerManager.WakeLock mWakeLock;
	/**
	 * Set by list mode when the slideshow reaches the last photo, so the runnable stops instead of
	 * reposting; stopAutoPic resets it for the next run.
	 */
	private boolean isStopLoop = false;
	private Animation animationShow, animationDismiss;
	private View v_top, v_bottom;
	/**
	 * Starts true to match the bars made visible in initView; setTopBottomShow flips it before
	 * choosing the show or hide animation.
	 */
	private boolean isShowTopBottomLayout = true;
	private ImageView iv_back, iv_download, iv_play, iv_share, iv_delete, iv_play_repeat;
	private TextView tv_picName;
	/**
	 * Codes dispatched by mDeleteHandle. START is public so that code holding mDeleteHandle, which
	 * is handed to DelPhotoDialog, can begin the delete.
	 */
	private static final int HANDLER_DELETE_PHOTO_FAILED = 406;
	public static final int HANDLER_DELETE_PHOTO_START = 419;
	private static final int HANDLER_DELETE_PHOTO_SUCCESS = 420;
	/**
	 * 0 = loop, 1 = stop at the end; loaded in initData and changed by setPlayMode.
	 */
	private int photoPlayMode = 0;//图片播放的模式
	/**
	 * Held while resetBitmap starts its worker and while startUpdateViewAfterDeleteSucess changes
	 * the shared list.
	 */
	private Lock lock = new ReentrantLock();
	private ThumbRecyclerViewAdapter thumbRecyclerViewAdapter;
	private DownloadFileProgressPop downloadFileProgressPop;
	/**
	 * sBmp is the soft wrapper given to the pager adapter, and bitmap is the strong reference to
	 * the same decoded original. releaseBitmap recycles the bitmap and clears both fields.
	 */
	private SoftReference<Bitmap> sBmp;
	private Bitmap bitmap = null;
	/**
	 * isChecking keeps the polling thread alive; onDestroy clears it so the loop ends within one
	 * 3000 ms sleep.
	 */
	private CheckLoadPicThread checkLoadPicThread;
	private boolean isChecking = true;
	private ProgressBar progressBar;
	public final static String ACTION_REFRESH_THUMB = "action_refresh_thumb";
	public final static String REFRESH_THUMB_INDEX = "refresh_thumb_index";
	public final static String REFRESH_THUMB_PATH = "refresh_thumb_path";
	public final static String ACTION_JPG_THUMB_SUCCESS = "action_jpg_thumb_success";
	private PicturePlayerParserHandle picturePlayerParserHandle;
	private List<FileNode> mArrayPlayFile;
	/**
	 * True when the local file exists but decoding gave null. Loop mode uses it to move past a
	 * broken photo instead of waiting for an original that will never load.
	 */
	public boolean isFileIsBreak = false;
	/**
	 * Thumbnail index at the middle of the visible strip, updated while scrolling and handed to
	 * the parser when the scroll stops; it starts at the launch index.
	 */
	private int centerPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. initView finds the views, initData builds both adapters, and
		// initEvent attaches listeners to those adapters, so calling initEvent earlier would hit
		// null adapters.
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// requestWindowFeature must be called before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pic_preview);
		UtilTools.setStatusBarColor(this, R.color.photo_view_bg);
		UtilTools.setNavigationBarColor(this,R.color.photo_view_bg);
		initView();
		initData();
		initEvent();
		// These three calls highlight and centre the launch thumbnail. setThumbToCenterByPosition
		// does its work after a 200 ms delay, once the strip has laid out.
		setThumbVisible(mCurScreen);
		thumbRecyclerViewAdapter.setCurrentPosition(mCurScreen);
		setThumbToCenterByPosition(mCurScreen);
		// Registered last and unregistered first in onDestroy.
		registReceiver();
	}

	/**
	 * Shown when a delete starts and hidden by both deletePhotoSuccess and deletePhotoFailed.
	 */
	private ProgressBar deleteProgressBar;

	/**
	 * Sends a device delete command for one path. Everything before "/data/" is dropped; for
	 * example "/mnt/x/data/a.jpg" becomes "/data/a.jpg". The result comes back to
	 * recallHandleSuccess or recallHandleError, which match it by the same task id 2114.
	 */
	public void deleteFileByPath(String filePath) {
		if (filePath.contains("/data/")) {
			filePath = filePath.substring(filePath.indexOf("/data/"), filePath.length());
		}
		DeleteFile sfile = new DeleteFile(filePath,
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// This activity is passed as the IRecallHandle that receives the command's outcome.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2114, 1, sfile);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initView() {
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		deleteProgressBar = (ProgressBar) findViewById(R.id.delete_progress_bar);
		v_top = findViewById(R.id.rl_top);
		v_bottom = findViewById(R.id.rl_bottom);
		iv_back = (ImageView) findViewById(R.id.icon_back);
		iv_download = (ImageView) findViewById(R.id.icon_download);
		iv_delete = (ImageView) findViewById(R.id.icon_delete);
		iv_play_repeat = (ImageView) findViewById(R.id.icon_player_order);
		iv_play = (ImageView) findViewById(R.id.icon_player);
		iv_share = (ImageView) findViewById(R.id.icon_share);
		tv_picName = (TextView) findViewById(R.id.tv_pic_name);
		tv_picName.setSelected(true);
		mRecyclerView = (CustomRecycleView) findViewById(R.id.rv_img_thumb);
		mViewPager = (YViewPager) findViewById(R.id.viewpager);
		// Keeps two pages on each side of the current one alive, so nearby photos stay attached
		// while paging.
		mViewPager.setOffscreenPageLimit(2);

		// The top bar gets a top margin equal to the status bar height, so its controls sit below
		// the status bar.
		RelativeLayout.LayoutParams lpTop = (RelativeLayout.LayoutParams) v_top.getLayoutParams();
		lpTop.topMargin = UtilTools.getStatusBarHeight(this);
		v_top.setLayoutParams(lpTop);

		// The bottom bar is raised by the navigation bar height only when the device has one,
		// because onCreate made the navigation bar translucent.
		if(UtilTools.checkDeviceHasNavigationBar(this)){
			RelativeLayout.LayoutParams lpBottom = (RelativeLayout.LayoutParams) v_bottom.getLayoutParams();
			lpBottom.bottomMargin = UtilTools.getNavigationBarHeight(this);
			v_bottom.setLayoutParams(lpBottom);
		}

		// INVISIBLE rather than GONE, so the other bottom icons keep their positions when delete
		// is hidden.
		if (RegistDeviceUserInfoInStance.getInstance().isDeleteHide()) {
			iv_delete.setVisibility(View.INVISIBLE);
		} else {
			iv_delete.setVisibility(View.VISIBLE);
		}

		v_top.setVisibility(View.VISIBLE);
		v_bottom.setVisibility(View.VISIBLE);

	}

	/**
	 * Posted to the UI thread because callers include the decode worker. Visibility is taken from
	 * the adapter at run time: the spinner shows while the current page still has the default
	 * picture and is hidden otherwise, whatever the argument is.
	 */
	private void showProgressBar(final boolean show) {
		try {
			if (adapter == null)
				return;
			else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (progressBar != null) {
							boolean bo = adapter.isCurrentViewLoadDefaultPic();
							progressBar.setVisibility(bo ? View.VISIBLE : View.INVISIBLE);
						}
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only thumbnails currently attached to the strip are updated. Each holder's small image
	 * carries its list index as an int tag. The matching one shows its enlarged image and border
	 * and hides the small image, and every other attached thumbnail does the reverse.
	 */
	public void setThumbVisible(int index) {
		if (mRecyclerView != null) {
			int childCount = mRecyclerView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = mRecyclerView.getChildAt(i);
				ThumbViewHolder holder = (ThumbViewHolder) mRecyclerView.getChildViewHolder(view);
				int tagIndex = (int) holder.iv.getTag();
				if (tagIndex == index) {
					holder.iv_big.setVisibility(View.VISIBLE);
					holder.iv_border.setVisibility(View.VISIBLE);
					holder.iv.setVisibility(View.INVISIBLE);
				} else {
					holder.iv_big.setVisibility(View.INVISIBLE);
					holder.iv_border.setVisibility(View.INVISIBLE);
					holder.iv.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void initEvent() {
		mViewPager.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		iv_play_repeat.setOnClickListener(this);
		iv_play.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		iv_download.setOnClickListener(this);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(final int position) {
				// The 250 ms delay lets the page animation settle before the name, strip and
				// original-image decode are updated.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "刷新图片 加载原图---->position=" + position);
						changeShowPagerByPosition(position);
					}
				}, 250);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// State 1 is ViewPager's dragging state, so only a user drag stops the slideshow.
				// The slideshow's own setCurrentItem calls settle without dragging and do not stop
				// it.
				if (state == 1) {
					stopPhotoPlay();
				}
			}
		});

		// Thumbnail and full-image loads both call showProgressBar, which recomputes visibility. A
		// default-picture load only affects the spinner when it belongs to the current page.
		adapter.setOnLoadPictureStateChangeListener(new PictureViewPagerAdapter.OnLoadPictureStateChangeListener() {
			@Override
			public void onLoadThumb(int position, boolean loadSuccess) {
				showProgressBar(false);
			}

			@Override
			public void onLoadPicFinish(int position, boolean loadSuccess) {
				showProgressBar(false);
			}

			@Override
			public void onLoadDefaultPicture(int position, boolean loadSuccess) {
				if (mViewPager != null && position == mViewPager.getCurrentItem()) {
					showProgressBar(true);
				}
			}
		});

		// A tap on the photo centres its thumbnail and toggles the top and bottom bars.
		adapter.setOnPhotoViewClickListener(new PictureViewPagerAdapter.OnPhotoViewClickListener() {
			@Override
			public void onPhotoViewClick(int currentPosition) {
				if (mRecyclerView != null) {
					mRecyclerView.smoothToCenter(currentPosition);
				}
				setTopBottomShow();
			}
		});

		// Any pinch zoom stops the slideshow, so an automatic page change cannot interrupt
		// zooming.
		adapter.setOnPhotoViewScaleChangeListener(new PictureViewPagerAdapter.OnPhotoViewScaleChangeListener() {
			@Override
			public void onScaleChangeListener(float scaleFactor, float focusPosX, float focusPosY) {
				stopPhotoPlay();
			}
		});

		thumbRecyclerViewAdapter.setOnItemSelectListener(new ThumbRecyclerViewAdapter.OnItemSelectListener() {
			@Override
			public void onItemSelect(View s, int position) {
				if (mRecyclerView != null) {
					mRecyclerView.smoothToCenter(position);
				}
			}
		});

		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				//滚动监听，滚动过程中回调此方法。dx，dy表示x方向和y方向的滚动距离
				LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
				//获取RecyclerView可见的第一个item的下标
				int firstItem = llm.findFirstVisibleItemPosition();

				//获取RecyclerView可见的最后一个item的下标
				int lastItem = llm.findLastVisibleItemPosition();
				// This is the midpoint of the visible range with integer division. For example,
				// first 3 and last 8 give (3+8)/2 = 5.
				centerPosition = (firstItem + lastItem)/2;
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) { //滑动停止，处理当前正中心的图片
					// Once the strip stops, the parser is pointed at the thumbnail in the middle
					// so that photo is prepared next.
					picturePlayerParserHandle.alterPictureHandleValue(centerPosition);
				}
			}
		});

		thumbRecyclerViewAdapter.setOnThumbOnClickListener(new ThumbRecyclerViewAdapter.OnThumbOnClickListener() {
			@Override
			public void onThumbClick(View view, final int position) {
				// setCurrentItem triggers onPageSelected, which syncs the name and strip. The
				// parser is retargeted 500 ms later, after the page change has settled.
				thumbRecyclerViewAdapter.setCurrentPosition(position);
				mViewPager.setCurrentItem(position);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						picturePlayerParserHandle.alterPictureHandleValue(position);
					}
				}, 500);
			}
		});

	}

	private void initData() {
		// Must run first, because every later step reads mArrayPlayFile and mCurScreen.
		receiveIntentData();
		photoPlayMode = getPlayMode();
		iv_play.setSelected(false);
		pManager = ((PowerManager) getSystemService(POWER_SERVICE));
		if (photoPlayMode == 0) {
			iv_play_repeat.setImageResource(R.drawable.photoview_looperplay_btn_selector);
		} else {
			iv_play_repeat.setImageResource(R.drawable.photoview_listplay_btn_selector);
		}
		mPlayPhotoHandler = new Handler();
		// The pager adapter and the strip adapter share mArrayPlayFile, so removing an item in
		// startUpdateViewAfterDeleteSucess affects both.
		adapter = new PictureViewPagerAdapter(this, mArrayPlayFile, mViewPager);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(mCurScreen);
		// Replaces the pager's scroller after the adapter is set, so page changes animate in 100
		// ms.
		initScrollerSpeedViewPager();
		linearLayoutManager = new ScrollSpeedLinearLayoutManager(this);
		linearLayoutManager.setSpeedSlow();
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(linearLayoutManager); //设置LayoutManager
		mRecyclerView.addItemDecoration(new SpaceItemDecoration(1));
		initThumbRecyclerView();
		// File names are stored URL-encoded and are decoded for display.
		tv_picName.setText(UtilTools.getUTF8CodeInfoFromURL(mArrayPlayFile.get(mCurScreen).getFileName()));
		mRecyclerView.scrollToPosition(mCurScreen);
		picturePlayerParserHandle = new PicturePlayerParserHandle(mHandler);

		// Starting the parser 500 ms later leaves time for the first layout. Passing this activity
		// as the delegate routes its refresh callbacks to refreshPic.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				picturePlayerParserHandle.beginFileArrayPictureHandleProcess(mArrayPlayFile, mCurScreen,
						PicPreviewActivity.this);
			}
		}, 500);
		// The observer receives WebDAV delete results. It is only registered when the shared opt
		// object exists, and the same check guards its removal in onDestroy.
		observer = new DataSourceOptHandleObserver();

		if (RegistDeviceUserInfoInStance.getInstance().getOpt() != null) {
			RegistDeviceUserInfoInStance.getInstance().getOpt().addFileListDataSourceHandleObserver(observer);
		}
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);

		animationShow = AnimationUtils.loadAnimation(this, R.anim.view_alpha_show);
		animationDismiss = AnimationUtils.loadAnimation(this, R.anim.view_alpha_dismiss);
		// Both fade animations share one listener, which sets the bars' final visibility when an
		// animation ends.
		animationShow.setAnimationListener(animationListener);
		animationDismiss.setAnimationListener(animationListener);
		checkLoadPicThread = new CheckLoadPicThread();
		// Polls every 3000 ms until onDestroy clears isChecking.
		new Thread(checkLoadPicThread).start();
	}

	private void changeShowPagerByPosition(final int position) {
		if (adapter == null || mArrayPlayFile == null || mArrayPlayFile.get(position) == null) {
			return;
		} else {
			// Shows the cached thumbnail and refreshes the spinner and name first. Centring
			// happens after 200 ms and the original decode after 300 ms, so fast swiping changes
			// the cheap state before the decode starts.
			adapter.setCachePagerThumb();
			showProgressBar(adapter.isCurrentViewLoadDefaultPic());
			tv_picName.setText(UtilTools.getUTF8CodeInfoFromURL(mArrayPlayFile.get(position).getFileName()));
			mRecyclerView.smoothScrollToPosition(position);
			setThumbToCenterByPosition(position);

			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					resetBitmap(position);
				}
			}, 300);
		}
	}

	/**
	 * The lock is held only while the worker thread is started. The decode and the writes to
	 * bitmap and sBmp run after unlock, serialised between workers by the activity's monitor.
	 */
	private void resetBitmap(final int position) {
		lock.lock();
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (PicPreviewActivity.this) {
					// Releasing before decoding means at most one decoded original is held at a
					// time. The work runs under the activity monitor, so two workers never release
					// or assign bitmap at once.
					releaseBitmap();
					if (mArrayPlayFile == null || mArrayPlayFile.get(position) == null) {
						return;
					}
					FileNode node = mArrayPlayFile.get(position);
					String localPicPathStr = node.acceptFileLocalSavePath();
					File localPicFile = new File(localPicPathStr);
					try {
						if (localPicFile.exists()) {
							// Passes 2048 and 1536 as the requested width and height, so a very
							// large photo is decoded smaller than its full size.
							bitmap = LoadingLargeBitmap.decodeSampledBitmapFromFile(localPicPathStr, 2048, 1536);
							LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "刷新图片+++++++++++++++++++ 加载原图 文件存在 isNull = " + (bitmap == null) + " localPicPathStr = " + localPicPathStr);
						} else {
							bitmap = null;
						}
					} catch (OutOfMemoryError e) {
						// On OutOfMemoryError the partial result is dropped, and bitmap stays
						// null, so the failure is handled by the branch below.
						releaseBitmap();
					} catch (Exception e) {
						LogWD.writeMsg(e);
					}
					LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "刷新图片+++++++++++++++++++ 加载原图 isNull = " + (bitmap == null) + " localPicPathStr = " + localPicPathStr);

					if (bitmap == null) {
						showProgressBar(false);
						// A null result with the file present means the file is unreadable, so the
						// photo is marked broken. With no file, the photo is not downloaded yet,
						// so the parser is asked to handle the page now showing.
						if (localPicFile.exists()) {
							LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "resetBitmap+++++++++++++++++++ 文件损坏 position =" + position + " 地址 " + localPicPathStr);
							mHandler.sendEmptyMessage(FILE_NOT_EXIST);
							isFileIsBreak = true;
						} else {
							isFileIsBreak = false;
							picturePlayerParserHandle.alterPictureHandleValue(mViewPager.getCurrentItem());
						}
					} else {
						sBmp = new SoftReference<>(bitmap);
						showProgressBar(false);
						LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "刷新图片+++++++++++++++++++ 加载原图 到viewpager position = " + position + " localPicPathStr = " + localPicPathStr);
						if (adapter != null && mViewPager != null) {
							// Both the pager's current item and the decoded position are passed,
							// because the user may have paged away while the decode ran.
							adapter.setCurrentViewOriginalPic(mViewPager.getCurrentItem(), position, sBmp);
						}
						isFileIsBreak = false;
					}
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}

		lock.unlock();
	}

	public void initThumbRecyclerView() {
		thumbRecyclerViewAdapter = new ThumbRecyclerViewAdapter(this, mArrayPlayFile, mCurScreen);
		mRecyclerView.setAdapter(thumbRecyclerViewAdapter);
		LinearSnapHelper snapHelper = new LinearSnapHelper();
		// The snap helper settles the strip with one thumbnail centred after a fling.
		snapHelper.attachToRecyclerView(mRecyclerView);
	}

	private void initScrollerSpeedViewPager() {
		try {
			// Uses reflection on ViewPager's private scroller field. If this fails, the error is
			// only logged and the default page animation stays.
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			ChangeSpeedScroller mScroller = new ChangeSpeedScroller(mViewPager.getContext(),
					new AccelerateInterpolator());
			mScroller.setDuration(100);
			mField.set(mViewPager, mScroller);
		} catch (Exception e) {
			LogWD.writeMsg(e);
		}
	}

	/**
	 * true adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; false clears only FLAG_FULLSCREEN and
	 * leaves the no-limits flag set.
	 */
	private void hideStatusBar(boolean visible) {
		if (visible) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
		}
	}

	@Override
	protected void onDestroy() {
		// Teardown stops the inputs first: the receiver, the polling loop, the WebDAV observer,
		// the parser and the slideshow timer. The shared list and views are cleared after that.
		unregisterReceiver(logoutReceiver);
		isChecking = false;
		if (RegistDeviceUserInfoInStance.getInstance().getOpt() != null) {
			RegistDeviceUserInfoInStance.getInstance().getOpt()
					.removeFileListDataSourceHandleObserver(observer);
		}
		if (picturePlayerParserHandle != null) {
			picturePlayerParserHandle.stopFileArrayPictureHandleProcess();
		}
		mPlayPhotoHandler.removeCallbacks(runnable);
		mViewPager.removeAllViews();
		mRecyclerView.removeAllViews();
		mArrayPlayFile.clear();
		mArrayPlayFile = null;
		mViewPager = null;
		mRecyclerView = null;
		// Releasing the wake lock lets the screen sleep again if the activity closes during a
		// slideshow.
		releaseWakeLock();
		releaseBitmap();
		System.gc();
		super.onDestroy();
	}

	/**
	 * Posted with a 200 ms delay so the strip's smooth scroll has brought the target thumbnail on
	 * screen before its highlight is set.
	 */
	public void setThumbToCenterByPosition(final int position) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (thumbRecyclerViewAdapter != null) {
					thumbRecyclerViewAdapter.setCurrentPosition(position);
				}
				setThumbVisible(position);
				if (mRecyclerView != null) {
					mRecyclerView.smoothToCenter(position);
				}
			}
		}, 200);
	}

	private DataSourceOptHandleObserver observer;
	/**
	 * Created during construction on the main thread, so its messages are handled on the UI thread
	 * even when they are sent from worker threads.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DISMISS_PROGRESS:
					showProgressBar(false);
					break;
				case RESTART_PICTURE_PLAYER_PARSER:
					restartPicturePlayerParser();
					break;
				case FILE_NOT_EXIST:
					// A broken file gets no extra handling here; the spinner is recomputed, and
					// the slideshow reads isFileIsBreak to skip the photo.
					showProgressBar(false);
					break;
			}
		}
	};

	/**
	 * Points the parser back at the page currently showing.
	 */
	private void restartPicturePlayerParser() {
		if (picturePlayerParserHandle != null && mViewPager != null) {
			picturePlayerParserHandle.alterPictureHandleValue(mViewPager.getCurrentItem());
		}
	}

	/**
	 * Receives WebDAV results. Action 7 is forwarded as delete failed and 8 as delete succeeded,
	 * and all other actions and callbacks are ignored.
	 */
	class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver {
		@Override
		public void callback(int actionFlag) {
			switch (actionFlag) {
				case 7: // 删除失败
					LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "删除文件失败+++++++++++++++++++ DataSourceOptHandleObserver ");
					mDeleteHandle.sendEmptyMessage(HANDLER_DELETE_PHOTO_FAILED);
					break;
				case 8: // 删除成功
					mDeleteHandle.sendEmptyMessage(HANDLER_DELETE_PHOTO_SUCCESS);
					break;
			}
		}

		@Override
		public void didFinishedAddFavoriteFile(FileNode node, Boolean result) {
		}

		@Override
		public void didFinishedAddTop25File(FileNode node, Boolean result) {
		}

		@Override
		public void didFinishedDelFavoriteFile(FileNode node, Boolean result) {
		}

		@Override
		public void didFinishedDelTop25File(FileNode node, Boolean result) {
		}

		@Override
		public void finishAcceptDataHandle(int actionFlag) {
		}
	}

	/**
	 * The node chosen for deletion, kept so the success path can broadcast it after the list no
	 * longer holds it.
	 */
	private FileNode deleteFile = null;

	/**
	 * Removes the current photo and picks the neighbour to show. For example, with 5 photos and
	 * the last (index 4) showing, index 4 is removed and index 3 is shown; with index 2 showing,
	 * index 2 is removed and the photo that moves into slot 2 is shown. Removing the only photo
	 * leaves an empty viewer with its controls disabled. Every return path unlocks the lock.
	 */
	private void startUpdateViewAfterDeleteSucess() {
		lock.lock();
		int currentItemIndex = mViewPager.getCurrentItem();
		if (mArrayPlayFile.size() > 1) {
			int showIndex = currentItemIndex;
			if (mArrayPlayFile.size() - 1 == currentItemIndex) {
				showIndex = currentItemIndex - 1;
			}
			if (showIndex == 0) {
				adapter.setLoadThumb(true);
			}
			mArrayPlayFile.remove(currentItemIndex);
			runOnUiThread(new Runnable() { //在主线程中刷新
				@Override
				public void run() {
					adapter.notifyDataSetChanged();//动态更新
				}
			});
			thumbRecyclerViewAdapter.notifyDataSetChanged();
			// Setting the adapter again makes the pager rebuild its pages for the shorter list;
			// notifyDataSetChanged alone does not recreate pages that already exist.
			mViewPager.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(showIndex);
			tv_picName.setText(UtilTools.getUTF8CodeInfoFromURL(mArrayPlayFile.get(showIndex).getFileName()));
		} else if (mArrayPlayFile.size() == 0) {
			lock.unlock();
			return;
		} else {
			if (mArrayPlayFile.size() <= currentItemIndex) {
				lock.unlock();
				return;
			}
			mArrayPlayFile.remove(currentItemIndex);
			adapter.notifyDataSetChanged();
			mViewPager.setAdapter(adapter);
			thumbRecyclerViewAdapter.notifyDataSetChanged();
			// With no photos left, delete, play, share and mode are disabled and the parser is
			// stopped, because no index is valid any more.
			iv_delete.setEnabled(false);
			iv_play.setEnabled(false);
			iv_share.setEnabled(false);
			iv_play_repeat.setEnabled(false);
			picturePlayerParserHandle.stopFileArrayPictureHandleProcess();
			tv_picName.setText("");
		}
		lock.unlock();
	}

	private void readyDetetePhoteTip() {
		// The slideshow is stopped before the dialog opens. deleteCurrPicture reads the current
		// page when the user confirms, so a page change in between would delete a different photo.
		stopAutoPic();
		mDelPhotoDialog = null;
		mDelPhotoDialog = new DelPhotoDialog(this);
		mDelPhotoDialog.setmHandler(mDeleteHandle);
		mDelPhotoDialog.dialogShow();
	}

	private void deleteCurrPicture() {
		if (mArrayPlayFile == null || mArrayPlayFile.size() == 0) {
			return;
		}
		deleteFile = mArrayPlayFile.get(mViewPager.getCurrentItem());
		if (deleteFile == null) {
			return;
		}
		// Two routes. The static camera flag sends a device command whose result arrives in
		// recallHandleSuccess or recallHandleError. Otherwise the WebDAV handle deletes the file
		// and reports through DataSourceOptHandleObserver.
		if (NewCameraActivity.IS_CAMERA_GO_TO_PIC) {
			deleteFileByPath(UtilTools.getUTF8CodeInfoFromURL(deleteFile.getFileDevPath()));
		} else {
			RegistDeviceUserInfoInStance.getInstance().getOpt().getWebDavCommandHandle().deleteData(deleteFile);
		}
	}

	/**
	 * Sends the deleted node as an extra so other screens can drop it from their lists.
	 */
	public void sendTabbarShowChangeBoradcastNotify(FileNode deleteFile) {
		Intent intent = new Intent();
		intent.putExtra("delete.picture.broadcast.value", deleteFile);
		intent.setAction("delete.picture.broadcast");
		sendBroadcast(intent);
	}

	private void deletePhotoFailed() {
		WDApplication.getInstance().showToastMsg(Strings.getString(R.string.Explorer_MSG_Delete_Fail, this), 0);
		deleteProgressBar.setVisibility(View.INVISIBLE);
	}

	private void deletePhotoSuccess() {
		WDApplication.getInstance().showToastMsg(Strings.getString(R.string.PhotoPlayer_MSG_Delete_Success, this), 0);
		deleteProgressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Created on the main thread. It overrides dispatchMessage, so every message, whatever its
	 * source, goes through this switch.
	 */
	private Handler mDeleteHandle = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_DELETE_PHOTO_FAILED:
					deletePhotoFailed();
					break;
				case HANDLER_DELETE_PHOTO_START:
					deleteProgressBar.setVisibility(View.VISIBLE);
					deleteCurrPicture();
					break;
				case HANDLER_DELETE_PHOTO_SUCCESS:
					// The list is updated before the broadcast and the toast, so the screen
					// already reflects the delete when listeners react.
					startUpdateViewAfterDeleteSucess();
					if (deleteFile != null) {
						sendTabbarShowChangeBoradcastNotify(deleteFile);
					}
					deletePhotoSuccess();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * The photo list comes from the media database, not from the intent; only the start index is
	 * read from the extras. That index must be valid for the queried list, because the log line
	 * and initData both call get(mCurScreen).
	 */
	private void receiveIntentData() {
		mArrayPlayFile = new ArrayList<>();
		Bundle bundle = this.getIntent().getExtras();
		mArrayPlayFile = new MediaDataOpt("mediaphoto").queryMediaFileNode();
		mCurScreen = centerPosition = bundle.getInt("currentindex");
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "初始化数据 mArrayPlayFile = " + mArrayPlayFile.size() + "--mCurScreen = " + mCurScreen + " filePath = " + mArrayPlayFile.get(mCurScreen).getFileDevPath() + "--" + UtilTools.getUTF8CodeInfoFromURL(mArrayPlayFile.get(mCurScreen).getFileDevPath()));
	}

	/**
	 * One slideshow step, rescheduled every 4000 ms. Loop mode moves on only when the original is
	 * loaded or the photo is marked broken, wrapping from the last photo to 0 (with 5 photos, 4
	 * goes to 0 and 2 goes to 3). Otherwise it asks the parser to prepare the page and tries again
	 * on the next tick.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (mArrayPlayFile == null || mArrayPlayFile.size() == 0) {
				return;
			}
			if (photoPlayMode == 0) {
				File file = new File(mArrayPlayFile.get(mViewPager.getCurrentItem()).acceptFileLocalSavePath());
				if (adapter.isCurrentViewLoadOriginalPic() || (file.exists() & isFileIsBreak)) {
					int index = mViewPager.getCurrentItem();
					if (index >= mArrayPlayFile.size() - 1) {
						index = 0;
					} else {
						index += 1;
					}
					mViewPager.setCurrentItem(index);
				} else {
					picturePlayerParserHandle.alterPictureHandleValue(mViewPager.getCurrentItem());
				}
				mPlayPhotoHandler.postDelayed(PicPreviewActivity.this.runnable, 4000);
			} else if (photoPlayMode == 1) {
				boolean isLoad = adapter.isCurrentViewLoadOriginalPic();
				if (isLoad) {
					int index = mViewPager.getCurrentItem();
					if (index >= mArrayPlayFile.size() - 1) {
						isStopLoop = true;
					} else {
						mViewPager.setCurrentItem(index + 1);
					}
				} else {
					picturePlayerParserHandle.alterPictureHandleValue(mViewPager.getCurrentItem());
				}

				if (isStopLoop) {
					stopAutoPic();
				} else {
					mPlayPhotoHandler.postDelayed(PicPreviewActivity.this.runnable, 4000);
				}

			}
		}
	};

	/**
	 * The lock object is created once and then reused. A bright-screen lock keeps the display on
	 * during the slideshow, and ON_AFTER_RELEASE delays dimming after it is released.
	 */
	private void acquireWakeLock() {
		if (mWakeLock == null) {
			mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
					getClass().getCanonicalName());
		}
		mWakeLock.acquire();
	}

	/**
	 * Nulling the field after release makes the next acquire create a fresh lock.
	 */
	private void releaseWakeLock() {
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

			// The fade does not keep its end state, so the bars are set INVISIBLE here. Hidden
			// bars then stay hidden and do not take touches.
			if (animation == animationDismiss) {
				v_top.setVisibility(View.INVISIBLE);
				v_bottom.setVisibility(View.INVISIBLE);
			} else if (animation == animationShow) {
				v_top.setVisibility(View.VISIBLE);
				v_bottom.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	};

	/**
	 * Stops the slideshow without logging an analytics event, unlike playPhoto(false). It is used
	 * before dialogs, sharing, and from list mode at its end.
	 */
	private void stopAutoPic() {
		releaseWakeLock();
		isStopLoop = false;
		isPlay = false;
		if (iv_play.isSelected()) {
			iv_play.setSelected(false);
		}

		if (mPlayPhotoHandler == null) {
			return;
		}
		if (runnable == null) {
			return;
		}
		mPlayPhotoHandler.removeCallbacks(runnable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.icon_back:
				finish();
				break;
			case R.id.icon_player:
				// isPlay is flipped before playPhoto, which reads it to decide whether to start or
				// stop.
				isPlay = !isPlay;
				iv_play.setSelected(isPlay);
				playPhoto();
				break;
			case R.id.icon_share:
				sharePhoto();
				break;
			case R.id.icon_player_order:
				setPlayMode();
				break;
			case R.id.viewpager:
				setTopBottomShow();
				break;
			case R.id.icon_delete:
				readyDetetePhoteTip();
				break;
		}
	}

	/**
	 * Called on drag and zoom. It always goes through playPhoto, so a stop event is logged even
	 * when nothing was playing.
	 */
	public void stopPhotoPlay() {
		isPlay = false;
		iv_play.setSelected(false);
		playPhoto();
	}

	private FileNode tempFileNode;

	/**
	 * A local photo is shared right away through SharePopDialog. A remote one is first downloaded
	 * through the progress popup, and iDownloadFileProgress shares the downloaded file on success.
	 */
	private void sharePhoto() {
		stopAutoPic();
		if (mArrayPlayFile == null || mArrayPlayFile.size() == 0) {
			return;
		}
		FileNode node = mArrayPlayFile.get(mViewPager.getCurrentItem());
		if (node.isFileIsLocal()) {
			String filePathStr = UtilTools.getUTF8CodeInfoFromURL(node.getFilePath());
			Uri uri = Uri.fromFile(new File(filePathStr));
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setType("image/*");
			int title = R.string.EditModel_Share_Title;
			int extraTitle = R.string.EditModel_Share_Extre;
			intent.putExtra(Intent.EXTRA_SUBJECT, title); // 设置邮件的标题
			intent.putExtra(Intent.EXTRA_TEXT, extraTitle);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			new SharePopDialog(this, intent).show();
			Map<String, String> map = new HashMap<String, String>();
			map.put("分享图片", "分享图片");
			UMengEventUtil.onPictureModulEvent(this, map);
		} else {
			// Remembers the node whose download is in progress.
			tempFileNode = node;
			downloadFileProgressPop = new DownloadFileProgressPop(mViewPager, iDownloadFileProgress, node);
			downloadFileProgressPop.Open_Menu_PopWin();
		}
	}

	/**
	 * Closes the popup on either outcome; only a successful download opens the share dialog for
	 * the downloaded path.
	 */
	IDownloadFileProgress iDownloadFileProgress = new IDownloadFileProgress() {
		@Override
		public void downloadFileSuccess(String absolutePath) {
			downloadFileProgressPop.Close_Menu_PopWin();
			Uri uri = Uri.fromFile(new File(absolutePath));
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setType("image/*");
			int title = R.string.EditModel_Share_Title;
			int extraTitle = R.string.EditModel_Share_Extre;
			intent.putExtra(Intent.EXTRA_SUBJECT, title); // 设置邮件的标题
			intent.putExtra(Intent.EXTRA_TEXT, extraTitle);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			new SharePopDialog(PicPreviewActivity.this, intent).show();
		}

		@Override
		public void downloadFileFailed() {
			downloadFileProgressPop.Close_Menu_PopWin();
		}
	};

	public void playPhoto() {
		if (isPlay) {
			acquireWakeLock();

			// The first advance comes after 4000 ms; the runnable then reposts itself.
			mPlayPhotoHandler.postDelayed(runnable, 4000);
			Map<String, String> map = new HashMap<String, String>();
			map.put("自动播放图片", "开始自动播放");
			UMengEventUtil.onPictureModulEvent(this, map);
		} else {
			releaseWakeLock();
			mPlayPhotoHandler.removeCallbacks(runnable);
			Map<String, String> map = new HashMap<String, String>();
			map.put("自动播放图片", "停止自动播放");
			UMengEventUtil.onPictureModulEvent(this, map);
		}
	}

	/**
	 * Toggles between the two modes, swaps the button icon and saves the choice, so the next
	 * viewer starts in the same mode.
	 */
	public void setPlayMode() {
		if (photoPlayMode == 0) {
			photoPlayMode = 1;
			iv_play_repeat.setImageResource(R.drawable.photoview_listplay_btn_selector);
		} else {
			photoPlayMode = 0;
			iv_play_repeat.setImageResource(R.drawable.photoview_looperplay_btn_selector);
		}
		savePlayMode(photoPlayMode);
	}

	/**
	 * A stored -1 is read as mode 0.
	 */
	private int getPlayMode() {
		return SharePreferencesUtil.getInt(this, PLAY_PICTURE_MODE) == -1
				? 0
				: SharePreferencesUtil.getInt(this, PLAY_PICTURE_MODE);
	}

	private void savePlayMode(int playtimes) {
		SharePreferencesUtil.putInt(this, PLAY_PICTURE_MODE, playtimes);
	}

	TranslateAnimation translateAnimationShow, translateAnimationDismiss;

	/**
	 * The top bar slides by its own measured height and the bottom bar fades, both in 250 ms. The
	 * slide animations are rebuilt on every toggle so they use the current height.
	 */
	public void setTopBottomShow() {
		isShowTopBottomLayout = !isShowTopBottomLayout;
		translateAnimationShow = new TranslateAnimation(0, 0, -v_top.getMeasuredHeight(), 0);
		translateAnimationDismiss = new TranslateAnimation(0, 0, 0, -v_top.getMeasuredHeight());
		translateAnimationShow.setDuration(250);
		translateAnimationDismiss.setDuration(250);
		if (animationShow == null) {
			animationShow = AnimationUtils.loadAnimation(this, R.anim.view_alpha_show);
		}
		if (animationDismiss == null) {
			animationDismiss = AnimationUtils.loadAnimation(this, R.anim.view_alpha_dismiss);
		}
		if (isShowTopBottomLayout) {
			v_top.startAnimation(translateAnimationShow);
			v_bottom.startAnimation(animationShow);
		} else {
			v_top.startAnimation(translateAnimationDismiss);
			v_bottom.startAnimation(animationDismiss);
		}
	}

	/**
	 * Adds a coloured view, one status bar tall, to the top of the decor view; each call adds
	 * another such view.
	 */
	private void setStatusBarColor(int color) {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		ViewGroup mContentView = (ViewGroup) window.getDecorView();
		View mStatusBarView = new View(window.getContext());
		int statusBarHeight = UtilTools.getStatusBarHeight(window.getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
		params.gravity = Gravity.TOP;
		mStatusBarView.setLayoutParams(params);
		mStatusBarView.setBackgroundColor(color);
		mContentView.addView(mStatusBarView);
	}

	/**
	 * Recycles only a bitmap that is not already recycled and clears both references. Garbage
	 * collection is requested only when a bitmap was actually held.
	 */
	private void releaseBitmap() {
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
			sBmp = null;
			System.gc();
			System.gc();
		}
	}

	/**
	 * For the current page without its original, an existing local file triggers a decode; with no
	 * file, a page still on the default picture is upgraded to the thumbnail. Other pages only get
	 * the thumbnail upgrade. Adapter loads are posted to the UI thread.
	 */
	public void refreshViewPager(final int index) {
		LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "刷新图片 加载原图  作图通知 ---->index=" + index);

		if (mViewPager == null) {
			return;
		} else if (index == mViewPager.getCurrentItem()) {
			if (!adapter.isCurrentViewLoadOriginalPic()) {
				LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "刷新图片 加载原图  当前加载的不是原图 替换为原图 ---->index=" + index);
				File localPicFile = new File(mArrayPlayFile.get(index).acceptFileLocalSavePath());
				if (localPicFile.exists()) {
					adapter.setCachePagerThumb();
					resetBitmap(index);
				} else {
					if (adapter.getLoadTypeByIndex(index) == PictureViewPagerAdapter.LoadType.LOAD_DEFAULT) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adapter.loadThumbWithPosition(index);
							}
						});
					}
				}

			}
		} else {
			if (adapter.getLoadTypeByIndex(index) == PictureViewPagerAdapter.LoadType.LOAD_DEFAULT) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.loadThumbWithPosition(index);
					}
				});
			}
		}
	}

	/**
	 * Only a thumbnail not yet marked as loaded, and currently laid out in the strip, is reloaded.
	 * Any exception during the lookup posts RESTART so the parser reprocesses the current page.
	 */
	public void refreshCustomRecycleView(final int index) {
		try {
			if (!thumbRecyclerViewAdapter.isLoadSuccessMap.get(index)) {
				View view = linearLayoutManager.findViewByPosition(index);
				if (view == null) {
					return;
				}
				final ImageView imageView = (ImageView) view.findViewById(R.id.iv_pic_thumb);
				final ImageView imageView_big = (ImageView) view.findViewById(R.id.iv_pic_thumb_big);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (thumbRecyclerViewAdapter != null && mArrayPlayFile != null && mArrayPlayFile.get(index) != null) {
							thumbRecyclerViewAdapter.loadThumb(imageView, imageView_big, mArrayPlayFile.get(index), index);
						}
					}
				});
			}
		} catch (Exception e) {
			mHandler.sendEmptyMessage(RESTART_PICTURE_PLAYER_PARSER);
		}
	}

	public void refreshPic(int index) {
		// Rejects indexes outside the list; for example, with 5 photos, index 5 or -1 returns at
		// once.
		if (mArrayPlayFile.size() == 0 || index < 0 || index > mArrayPlayFile.size() - 1) {
			return;
		}
		refreshViewPager(index);
		refreshCustomRecycleView(index);
	}

	/**
	 * Both parser callbacks do the same pager and strip refresh; acceptDefault is not consulted.
	 */
	@Override
	public void refreshPictureShowForFileNode(int index, boolean acceptDefault) {
		refreshPic(index);
	}

	@Override
	public void refreshThumbShowForFileNode(int index) {
		refreshPic(index);
	}

	@Override
	public void recallHandleSuccess(TaskSend send, TaskReceive receive) {
		int serviceId = send.getTaskSendInfo().getTaskTypeID();
		// Only task id 2114, the one sent by deleteFileByPath, is treated as a delete result.
		if (serviceId == 2114) {
			mDeleteHandle.sendEmptyMessage(HANDLER_DELETE_PHOTO_SUCCESS);
		}
	}

	@Override
	public void recallHandleProcess(TaskSend send, TaskReceive receive) {

	}

	@Override
	public void recallHandleException(TaskSend send, TaskReceive receive) {

	}

	@Override
	public void recallHandleError(TaskSend send, TaskReceive receive) {
		int serviceId = send.getTaskSendInfo().getTaskTypeID();
		// The error code and text are only logged; the user sees the generic delete-failed toast.
		long errCode = receive.getErrorinfo().getErrCode();
		String errString = receive.getErrorinfo().getErrString();
		if (serviceId == 2114) {
			LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "删除文件失败+++++++++++++++++++ errorCode = " + errCode + "--errorString = " + errString);
			mDeleteHandle.sendEmptyMessage(HANDLER_DELETE_PHOTO_FAILED);
		}

	}

	/**
	 * Runs on its own thread and reads the adapter from there. Every 3000 ms it posts
	 * DISMISS_PROGRESS when the current page is no longer on the default picture. An interrupt is
	 * ignored, so only clearing isChecking ends the loop.
	 */
	public class CheckLoadPicThread implements Runnable {
		@Override
		public void run() {
			while (isChecking) {
				if (!adapter.isCurrentViewLoadDefaultPic()) {
					mHandler.sendEmptyMessage(DISMISS_PROGRESS);
				}
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
				}
			}

		}
	}

	private void registReceiver() {
		IntentFilter logoutFilter = new IntentFilter();
		logoutFilter.addAction("DeviceStatusChangeNotifyReflash");
		// The registerReceiver overload that takes flags is used on API 26 and later, and the
		// two-argument form on older versions.
		if (Build.VERSION.SDK_INT >= 26) {
			registerReceiver(logoutReceiver, logoutFilter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(logoutReceiver, logoutFilter);
		}
	}

	private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("DeviceStatusChangeNotifyReflash")) {
				int deviceStatus = intent.getIntExtra("DeviceStatus", 0);
				// Any status other than 1, including a missing extra (read as 0), closes the
				// viewer, but only when UtilTools.isNeedFinishDev agrees.
				if (deviceStatus != 1) {
					if (UtilTools.isNeedFinishDev()) {
						PicPreviewActivity.this.finish();
					}
				}
			}
		}
	};
}
