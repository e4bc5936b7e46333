/*
 * A horizontally paged photo viewer that keeps one child per list index, gives each child its
 * index as its view id, and places it at x = width × index. Showing page n therefore means scrollX
 * = n × width. The current page and at most one page on each side stay attached; children farther
 * away are removed and their bitmaps recycled. A touch drags the content, and on release a fling
 * or the nearest half-page snaps through the Scroller, which computeScroll animates. The internal
 * Handler runs auto-advance, refresh and delayed original-image loading, while page changes and
 * share requests go to the caller's command handler. Call initScrollLayoutValues or
 * addFileNodeToArray before showGridView or setToScreen can show anything.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;

public class PhotoScrollViewLayout extends ViewGroup
{
	private static final String TAG = "PhotoScrollViewLayout";
	/**
	 * Used by getMeasuredSize only when a measure spec is UNSPECIFIED.
	 */
	private static final int DEFAULT_SHOW_VIEW_LEN = 100;                        // 默认显示宽高
	private static final int DEFAULT_CURRENT_PAGE = 0;                           // 默认当前显示页码
	/**
	 * Passed to App.sendCommandHandlerMessage together with the requested page each time
	 * snapToScreen runs.
	 */
	public static final int HANDLER_MESSAGE_ALTER_CURRSCREEN = 3;                // 返回当前屏幕页
	/**
	 * Pages preloaded on each side of the current one by preAddGridView; with 1, pages cur-1, cur
	 * and cur+1 exist. removePageView keeps only cur±1 whatever this value is.
	 */
	private static final int DEFAULT_SHOW_IMAGE_COUNT = 1;                       // 显示之前和之后不同的个数（如：当前截图时，为1的时候，只截当前，之前和之后一张。为2的时候，截图5张照片，之前俩后俩）
	/**
	 * Codes handled by mHandler; all three are internal to this view.
	 */
	private static final int HANDLER_MESSAGE_AUTO_SCROLL_PAGE = 0x01;		     // 自动翻页
	private static final int HANDLER_MESSAGE_REFRESH_SCROLL_PAGE = 0x02;	     // 刷新当前显示页
	private static final int HANDLER_MESSAGE_REFRESH_IMAGE_SHOW = 0x04;	         // 刷新当前图片显示大小
	private static final int TOUCH_STATE_REST = 0;                               // 初始状态
	private static final int TOUCH_STATE_SCROLLING = 1;                          // 滑动状态中
	/**
	 * Pixels per second, because the velocity is computed per 1000 ms; a release faster than this
	 * moves exactly one page.
	 */
	private static final int SNAP_VELOCITY = 600;                                // 快速滑动过渡状态中
	/**
	 * Static, so shared by every instance: getPictureView reads the two share flags and sets
	 * isDownloadComplete, and onTouchEvent clears it on finger up.
	 */
	public static boolean isShareToEmail = false;							     // 分享到Email
	public static boolean isShareToPhotos = false;							     // 分享到照片
	public static boolean isDownloadComplete = false;							 // 分享图片时候，该图片是否下载完毕
	private Scroller mScroller;		                                             // 该类封装了滚动操作, 可以使用它来收集滚动过程中所需的数据来生成动画效果. mScroller记录/计算View滚动的位置，再重绘View，形成渐进式动画效果
	private Context mContext;                                                    // 上下文
	private int mTouchSlop;                                                      // 触屏距离，一个距离值(int),当手指移动的距离达到这个值，那么显示可以随手指滚动
	private float mLastMotionX;                                                  // 最后一个MotionEvent,用来记录上一个动作的位置
	private GestureDetector mGestureScanner;                                     // 手势识别(处理屏幕各种动作)
	/**
	 * Set by onInterceptTouchEvent to decide whether child touches are taken over; onTouchEvent
	 * resets it on up or cancel.
	 */
	private int mTouchState = TOUCH_STATE_REST;                                  // 滑动状态，滚动(值为TOUCH_STATE_SCROLLING)或静止
	private List<FileNode> mFileNodeArray;                                       // 显示项数组
	/**
	 * Mirrors mFileNodeArray.size() and bounds every page clamp.
	 */
	private int mPageCount = 0;                                                  // 显示项数据个数
	/**
	 * Index of the shown page; compared against child ids, not child positions.
	 */
	private int mCurScreen = 0;                                                  // 当前屏幕页
	private Handler mCmdHandler;                                                 // 命令处理
	private VelocityTracker mVelocityTracker;                                    // 跟踪顺序的速度
	/**
	 * Size from the last onMeasure, used as one page's width and height when placing children.
	 */
	private int mChildViewWidth = 0;
	private int mChildViewHeigth = 0;

	/**
	 * 构造
	 * @param context
	 */
	public PhotoScrollViewLayout(Context context)
	{
		super(context);
		mContext = context;
		// Scroller and gesture detector must exist before the first touch event or scroll
		// animation.
		initScrollTouchValue();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Placed by id rather than by i, because children are added in order of need (current,
		// then +1, then -1), so child order does not match page order.
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			setChildViewLocation(child, child.getId());
		}
	}

	/**
	 * 方法说明：测量大小
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The whole spec size becomes one page's size.
		mChildViewWidth = getMeasuredSize(widthMeasureSpec);
		mChildViewHeigth = getMeasuredSize(heightMeasureSpec);

		final int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			// Children get the parent's own specs, so each one fills a full page.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 得当测量大小, 得到每一个子View的大小
	 *
	 * @param measureSpec
	 * @return
	 */
	private int getMeasuredSize(int measureSpec)
	{
		int result = 0;
		int mode = View.MeasureSpec.getMode(measureSpec);
		int size = View.MeasureSpec.getSize(measureSpec);

		// AT_MOST is treated like EXACTLY and takes all the available size.
		switch (mode)
		{
			case View.MeasureSpec.EXACTLY:
			{
				result = size;
				break;
			}

			case View.MeasureSpec.AT_MOST:
				result = size;
				break;

			case View.MeasureSpec.UNSPECIFIED:
				result = DEFAULT_SHOW_VIEW_LEN;
				break;
		}

		return result;
	}

	/**
	 * 取得当前屏幕页
	 *
	 * @return
	 */
	public int getCurScreen()
	{
		return mCurScreen;
	}

	/**
	 * 方法说明：初始化滑动参数和手势识别
	 */
	public void initScrollTouchValue()
	{
		mScroller = new Scroller(mContext);
		mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
		MySimpleGesture myGestureDetector = new MySimpleGesture();
		// The listener only forwards onSingleTapUp to the default, so paging itself is done in
		// onTouchEvent.
		mGestureScanner = new GestureDetector(myGestureDetector);
	}

	/**
	 * 方法说明：刷新循环控件中的参数
	 * @param handler  命令处理
	 * @param fileNodeArray  循环控件数据
	 */
	public void initScrollLayoutValues(Handler handler, List<FileNode> fileNodeArray)
	{
		initScrollLayoutValues(handler, fileNodeArray, DEFAULT_CURRENT_PAGE);
	}

	/**
	 * 方法说明：刷新循环控件中的参数
	 * @param handler  命令处理
	 * @param fileNodeArray  循环控件数据
	 * @param currPage  当前索引
	 */
	public void initScrollLayoutValues(Handler handler, List<FileNode> fileNodeArray, int currPage)
	{
		mCmdHandler = handler;
		mFileNodeArray = fileNodeArray;
		if (mFileNodeArray != null)
		{
			mPageCount = mFileNodeArray.size();
			// currPage is not clamped here; setToScreen clamps it later. A null list leaves the
			// previous count and page unchanged.
			mCurScreen = currPage;
		}
	}

	/**
	 * 方法说明：修改页面个数和当前索引
	 * @param curScreen  当前索引
	 */
	public void setScrollLayoutPageCountAndCurrScreen(int curScreen)
	{
		if (mFileNodeArray != null)
		{
			mPageCount = mFileNodeArray.size();
			// Only refreshes the count from the existing list; a null list leaves both values
			// untouched.
			mCurScreen = curScreen;
		}
	}

	/**
	 * 清空当前循环内容
	 */
	public void clearScrollLayoutValues()
	{
		mCmdHandler = null;
		mFileNodeArray = null;
		mPageCount = 0;
		mCurScreen = 0;
		// With a count of 0 the clamp gives max(0, min(0, -1)) = 0, so the scroll returns to the
		// origin and showGridView adds nothing because the list is null.
		setToScreen(0);
		removeAllViews();
	}

	/**
	 * 刷新view显示
	 */
	public void sendRefreshScrollPageMessage()
	{
		// Deferred to mHandler's queue so setToScreen runs after the current call returns.
		mHandler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_SCROLL_PAGE);
	}

	/**
	 * 刷新view显示
	 * @param pageNum
	 */
	public void sendRefreshImageShowMessage(int pageNum)
	{
		Message msg = new Message();
		msg.what = HANDLER_MESSAGE_REFRESH_IMAGE_SHOW;
		msg.arg1 = pageNum;
		// After 600 ms, getPictureView(pageNum) loads the original image for that page if it still
		// has a child then.
		mHandler.sendMessageDelayed(msg, 600);
	}

	/**
	 * 发送自动循环翻页的消息
	 * @param isHas  true:发送自动翻页消息 false：移除自动翻页消息队列中的消息
	 */
	public void sendAutoScrollPageMessage(boolean isHas)
	{
		if (isHas)
		{
			// One message advances exactly one page and does not queue another, so the caller must
			// call again for continuous play; repeated calls queue several messages.
			mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_AUTO_SCROLL_PAGE, 5000);
		}
		else
		{
			mHandler.removeMessages(HANDLER_MESSAGE_AUTO_SCROLL_PAGE);
		}
	}

	/** 得到当前显示的节点信息*/
	public FileNode getCurShowFileNode()
	{
		FileNode node = null;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View view = getChildAt(i);
			// Matched by id, which equals the page index; returns null when the current page has
			// no child yet.
			if (view.getId() == mCurScreen)
			{
				node = ((PhotoImageViewLayout) view).getFileNode();
				break;
			}
		}
		return node;
	}

	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case HANDLER_MESSAGE_AUTO_SCROLL_PAGE:
				// Goes through snapToScreenForCircle so that passing the last page wraps to page
				// 0.
				snapToScreenForCircle(mCurScreen + 1);
				break;
			case HANDLER_MESSAGE_REFRESH_SCROLL_PAGE:
				setToScreen(mCurScreen);
				break;
			case HANDLER_MESSAGE_REFRESH_IMAGE_SHOW:
				getPictureView(msg.arg1);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 方法说明：修改文件节点数组（修改当前显示节点）
	 * @param handler  命令处理
	 * @param fileNodeArray  数据资源
	 */
	public void alterFileNodeSource(Handler handler, List<FileNode> fileNodeArray)
	{
		mCmdHandler = handler;
		mFileNodeArray = fileNodeArray;
		if (mFileNodeArray != null)
		{
			mPageCount = mFileNodeArray.size();
			// Keeps the page inside the new list, e.g. page 7 with a new list of 5 becomes 4; an
			// empty list gives min(…, -1) = -1.
			mCurScreen = Math.min(mCurScreen, mPageCount - 1);
		}
		else
		{
			mPageCount = 0;
			mCurScreen = 0;
		}
	}

	/**
	 * 把想看的文件节点添加到列表中
	 * @param handler 命令处理
	 * @param fileNode 想看的文件节点
	 */
	public void addFileNodeToArray(Handler handler, FileNode fileNode)
	{
		mCmdHandler = handler;
		if (mFileNodeArray == null)
		{
			mFileNodeArray = new ArrayList<FileNode>();
		}

		// Identity comparison, so a different FileNode object with equal contents is still
		// appended.
		boolean isExist = isExistCurrentFileNode(fileNode);
		if (!isExist)
		{
			mFileNodeArray.add(fileNode);
			mPageCount = mFileNodeArray.size();
		}
	}

	/** 是否存在当前文件节点，如果存在，就不添加 */
	private boolean isExistCurrentFileNode(FileNode fileNode)
	{
		boolean result = false;
		if ((mFileNodeArray != null) && (mFileNodeArray.size() != 0))
		{
			for (FileNode node : mFileNodeArray)
			{
				if (node == fileNode)
				{
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**得到当前图片*/
	public void getPictureView(int pageNum)
	{
		PhotoImageViewLayout layout = null;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			if (child.getId() == pageNum)
			{
				layout = (PhotoImageViewLayout) getChildAt(i);
				break;
			}
		}

		if (layout != null)
		{
			if (pageNum == mCurScreen)
			{
				// Records whether the current page already showed its original before this load.
				isDownloadComplete = getCurImageisLoadOriginal(mCurScreen);
			}
			// The original is loaded only once; the flag tells the child whether it is the shown
			// page.
			if (!layout.isLoadOriginal())
			{
				layout.showOriginalImage(getIsCurr(pageNum));
			}

			if (pageNum == mCurScreen)
			{
				// Set after showOriginalImage returns; any pending share flag then sends its
				// message, so mCmdHandler must be set when a share flag is on.
				isDownloadComplete = true;
				if (isShareToEmail)
				{
					mCmdHandler.sendEmptyMessage(PhotoShowViewLayout.HANDLER_MESSAGE_SHARE_TO_EMAIL);
				}
				if (isShareToPhotos)
				{
					mCmdHandler.sendEmptyMessage(PhotoShowViewLayout.HANDLER_MESSAGE_SHARE_TO_PHOTOS);
				}
			}
		}
	}

	/** 根据页码调取图片，返回当前显示的图片是否为原图 */
	public boolean getCurImageisLoadOriginal(int mCurScreen)
	{
		PhotoImageViewLayout layout = null;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			if (child.getId() == mCurScreen)
			{
				layout = (PhotoImageViewLayout) getChildAt(i);
				break;
			}
		}
		// Defaults to true when no child exists for that page.
		boolean is = true;
		if (layout != null)
		{
			is = layout.isLoadOriginal();
		}
		return is;
	}

	/**
	 * 由于原图文件不存在，所以要显示缩略图（此时显示的是当前页面）
	 * @param pageNum 页码
	 */
	public void showFileNotExist(int pageNum)
	{
		PhotoImageViewLayout layout = null;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			if (child.getId() == pageNum)
			{
				layout = (PhotoImageViewLayout) getChildAt(i);
				break;
			}
		}

		if (layout != null)
		{
			// The shown page still calls showOriginalImage(true), while off-screen pages fall back
			// to their thumbnail.
			if (pageNum == mCurScreen)
			{
				layout.showOriginalImage(true);
			}
			else
			{
				layout.showThumbImage(false);
			}
		}
	}

	/**
	 * 方法说明：显示View
	 */
	public void showGridView()
	{
		if ((mFileNodeArray != null) && (mFileNodeArray.size() != 0))
		{
			// The current page is added first so it exists before its neighbours are added around
			// it.
			addPageView(mCurScreen);
			preAddGridView();
		}
	}

	/** 往前往后预加载图片页 */
	private void preAddGridView()
	{
		// Far pages are dropped before neighbours are added, keeping at most three children
		// attached.
		removePageView(mCurScreen);

		for (int i = DEFAULT_CURRENT_PAGE + 1; i <= DEFAULT_CURRENT_PAGE + DEFAULT_SHOW_IMAGE_COUNT; i++)
		{
			// For page 0 this tries 1 and -1; -1 is rejected in addPageView, and an index past the
			// end is reported as existing by isExistCurrentPage, so no view is made.
			addPageView(mCurScreen + i);
			addPageView(mCurScreen - i);
		}
	}

	/**
	 * 添加View
	 *
	 * @param pageNum--数组索引
	 */
	private void addPageView(int pageNum)
	{
		// Negative pages arise from mCurScreen - i at the first page.
		if (pageNum < 0)
		{
			return;
		}

		boolean exist = isExistCurrentPage(pageNum);
		if (!exist)
		{
			createChildView(pageNum);
		}
	}

	/**
	 * 方法说明：判断当前页是否存在
	 * @param pageNum  页码
	 * @return
	 */
	private boolean isExistCurrentPage(int pageNum)
	{
		boolean result = false;
		if (pageNum < 0)
		{
			return true;
		}

		// An out-of-range page counts as existing, which is the only bound check before
		// mFileNodeArray.get in createChildView; mFileNodeArray must be non-null here.
		if ((mFileNodeArray.size() > 0) && (mFileNodeArray.size() > pageNum))
		{
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++)
			{
				View child = getChildAt(i);
				if (child.getId() == pageNum)
				{
					result = true;
					break;
				}
			}
		}
		else
		{
			result = true;
		}

		return result;
	}

	/** 是否为当前页面 */
	private boolean getIsCurr(int pageNum)
	{
		return (pageNum == mCurScreen);
	}

	/**
	 * 方法说明：设置当前页面
	 * @param pageNum  页码
	 */
	private void createChildView(int pageNum)
	{
		// The id is set to the page index, because every lookup in this class finds pages by id.
		PhotoImageViewLayout imageViewPhoto = new PhotoImageViewLayout(mContext, mFileNodeArray.get(pageNum), pageNum, getIsCurr(pageNum), mCmdHandler);
		imageViewPhoto.setId(pageNum);
		addView(imageViewPhoto);
		// Positioned immediately from the last measured size instead of waiting for onLayout.
		setChildViewLocation(imageViewPhoto, pageNum);
	}

	/**
	 * 方法说明：清空图片
	 */
	public void recycleAllBmp()
	{
		removeAllViews();
	}

	/** 为了减少内存消耗，显示当前图片时，回收之前的图片（只保留当前，之前，之后三张）, 其他图片在回收站 */
	public void recycleCurBmp(int cuiCurrScreen)
	{
		// The argument is used as a child position, not as a page id.
		recycleCustomPage(cuiCurrScreen);
	}

	/**
	 * 方法说明：设置每个viewLayout的位置
	 * @param imageViewPhoto
	 * @param pageNum
	 */
	private void setChildViewLocation(View imageViewPhoto, int pageNum)
	{
		// Example: width 1080 and page 2 give left 2160 and right 3240.
		final int Left = mChildViewWidth * pageNum;
		imageViewPhoto.layout(Left, 0, Left + mChildViewWidth, mChildViewHeigth);
	}

	/** 回收原来的图片 */
	private void recycleRemovePage(View v)
	{
		try
		{
			if (v instanceof PhotoImageViewLayout)
			{
				// The view is already removed by the caller, so its bitmap is recycled only after
				// it can no longer be drawn.
				Bitmap bmp = ((PhotoImageViewLayout) v).getBitmap();
				if ((bmp != null) && (!bmp.isRecycled()))
				{
					bmp.recycle();
					((PhotoImageViewLayout) v).setBitmapNull();
					System.gc();
				}
			}
		}
		catch (Exception e)
		{
			LogWD.writeMsg(e);
		}
	}

	/** 回收指定的图类 */
	private void recycleCustomPage(int cuiCurrScreen)
	{
		try
		{
			// A position with no child makes these calls throw, and the exception is caught and
			// logged below.
			View v = getChildAt(cuiCurrScreen);
			removeViewAt(cuiCurrScreen);
			if (v instanceof PhotoImageViewLayout)
			{
				Bitmap bmp = ((PhotoImageViewLayout) v).getBitmap();
				if ((bmp != null) && (!bmp.isRecycled()))
				{
					bmp.recycle();
					((PhotoImageViewLayout) v).setBitmapNull();
					System.gc();
				}
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "recycle error:" + e.toString());
			LogWD.writeMsg(e);
		}
	}

	/** 移除并回收不在当前页前后一页范围内的子View */
	public void removePageView(int pageNum)
	{
		// i advances only when a child is kept, because removal shifts later children down; with
		// pageNum 5, ids 4, 5 and 6 stay.
		for (int i = 0; i < getChildCount();)
		{
			View view = getChildAt(i);
			int indexId = view.getId();
			if ((indexId > (pageNum + 1)) || (indexId < (pageNum - 1)))
			{
				removeViewAt(i);
				recycleRemovePage(view);
			}
			else
			{
				i++;
			}
		}
	}

	/**
	 * 翻页通知，根据滚动位置得到应显示的屏，并滑动到该屏
	 */
	public void snapToDestination()
	{
		final int screenWidth = getWidth();    // 得到屏幕的宽
		// Rounds to the nearest page: with width 1000, scrollX 1600 gives (1600 + 500) / 1000 = 2,
		// and scrollX 1400 gives 1.
		final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;    // 得到当前的屏
		snapToScreen(destScreen);    // 当前页面更新，屏上应该显示的index更新
	}

	/**
	 * 方法说明：更新屏上显示
	 * @param whichScreen
	 */
	public void snapToScreen(int whichScreen)
	{
		// 发送当前屏幕页更新消息
		App.sendCommandHandlerMessage(mCmdHandler, HANDLER_MESSAGE_ALTER_CURRSCREEN, whichScreen, -1, App.DEFAULT_Obj);
		// The message above carries the unclamped value; here, with 5 pages, 7 becomes 4 and -1
		// becomes 0.
		whichScreen = Math.max(0, Math.min(whichScreen, mPageCount - 1));
		// When already at the target, nothing changes, including mCurScreen and preloading.
		if (getScrollX() != (whichScreen * getWidth()))
		{
			// 屏缓慢移动到第whichScreen单位上
			final int delta = whichScreen * getWidth() - getScrollX();
			// A 500 ms animation that computeScroll applies frame by frame.
			mScroller.startScroll(getScrollX(), 0, delta, 0, 500);
			// Updated at the start of the animation, so getCurScreen already reports the target
			// while scrolling.
			mCurScreen = whichScreen;
			invalidate();// Redraw the layout
			// 显示当前网格
			showGridView();
		}
	}

	/**
	 * 把当前屏幕设置为第 whichScreen 屏
	 *
	 * @param whichScreen
	 */
	public void setToScreen(int whichScreen)
	{
		whichScreen = Math.max(0, Math.min(whichScreen, mPageCount - 1));
		mCurScreen = whichScreen;
		// Jumps without animation, unlike snapToScreen.
		scrollTo(whichScreen * getWidth(), 0);
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "getWidth " + getWidth());
		invalidate();
		// 显示当前网格
		showGridView();
	}

	/** 自动循环翻页：超过最后一页时回到第一页 */
	private void snapToScreenForCircle(int whichScreen)
	{
		// Example: with 5 pages, advancing from 4 gives 5, which wraps to 0 and jumps there at
		// once instead of animating back across every page.
		if (whichScreen >= mPageCount)
		{
			whichScreen = 0;
		}

		if (whichScreen == 0)
		{
			setToScreen(whichScreen);
		}
		else
		{
			snapToScreen(whichScreen);
		}
	}

	/**
	 * 重写computeScroll方法，达到模拟滚动的目的
	 * 
	 * @see android.view.View#computeScroll()
	 */
	@Override
	public void computeScroll()
	{
		// True while the animation runs; each frame scrolls and posts another invalidate until it
		// ends.
		if (mScroller.computeScrollOffset())
		{
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * 方法说明：处理触屏事件：用于屏幕触摸时的处理，实现滚屏效果分  1:屏幕自动在移动中  2：在自动移动后，根据屏幕移动位置值显示相应的图片
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		mGestureScanner.onTouchEvent(event);
		if (mVelocityTracker == null)
		{
			// Obtained on the first event of a gesture and released on ACTION_UP.
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);    // 添加event数据，event数据中已经获取了点击的xy索引点相等的屏幕的初始值
		final int action = event.getAction();
		final float x = event.getX();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			// 如果之前的动画没有结束，则取消它
			if (!mScroller.isFinished())
			{
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			// A finger moving left lowers x, giving a positive moveX that scrolls toward the next
			// page.
			int moveX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			scrollBy(moveX, 0);
			break;

		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = mVelocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// Positive velocity means the finger moved right, i.e. to the previous page: 800 px/s
			// on page 3 goes to 2.
			if ((velocityX > SNAP_VELOCITY) && (mCurScreen > 0))
			{
				snapToScreen(mCurScreen - 1);// Fling enough to move left
			}
			else if ((velocityX < -SNAP_VELOCITY) && (mCurScreen < (mPageCount - 1)))
			{
				snapToScreen(mCurScreen + 1);// Fling enough to move right
			}
			else
			{
				// A slow release snaps to whichever page covers more than half of the view.
				snapToDestination();
			}

			isDownloadComplete = false;
			if (mVelocityTracker != null)
			{
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			mTouchState = TOUCH_STATE_REST;
			break;

		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		}

		return true;
	}

	/**
	 * 方法说明：横向滑动超过阈值时拦截触摸事件，交由onTouchEvent处理
	 * @see #onTouchEvent(MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		final int action = ev.getAction();
		// Once dragging, every move is taken from the children and goes to onTouchEvent.
		if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST))
		{
			return true;
		}

		final float x = ev.getX();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			// A down during an animation intercepts at once, so the moving content can be caught.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;

		case MotionEvent.ACTION_MOVE:
			/*
			 * The offset threshold for clicks.
			 */
			int CLICK_OFFSET_THRESHOLD = AppSrceenInfo.getInstance().dip2px(10.0f);
			final int xDiff = (int) Math.abs(mLastMotionX - x);
			if ((xDiff - CLICK_OFFSET_THRESHOLD) > mTouchSlop)
			{
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		}

		// True takes the rest of the gesture from the children.
		return mTouchState != TOUCH_STATE_REST;
	}

	/**
	 * 手势检测器：用来处理滑动等效果，响应用户的手势
	 */
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onSingleTapUp(MotionEvent ev)
		{
			// Returns the default result, so taps need no special handling here.
			return super.onSingleTapUp(ev);
		}

	}
}
