/*
 * Builds the content area of a file browser inside a given RelativeLayout and switches between its
 * panels: a loading panel, an empty-folder panel, a pull-to-refresh list, a pull-to-refresh grid
 * and, when the DLNA type is 3, a sticky-header grid, all stacked over a background layer.
 * alterShowListViewStatus shows one panel at a time. The list and grid adapters are built on the
 * same FileNode array from the data-source handle, so the update methods only pick a panel and
 * notify adapters once that array has changed. A tap either toggles a node's selection and
 * refreshes the tab bar through TabBarView's static handler, or forwards the node to the command
 * handler given to setmCmdHandler. Pull and footer refreshes start GetDataTask, and the isCanLoad
 * flag lets only one page query run at a time. Scroll callbacks track the visible index range that
 * steers thumbnail refreshes and the scroll-to-top button.
 */
package com.SelvoTro.basicframe.filelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.SelvoTro.BImageLoad.MemoryCacheUtils;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.TabBarView;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowGridAdapter;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowListAdapter;
import com.SelvoTro.basicframe.filelist.adapter.item.SetFileListGridView;
import com.SelvoTro.basicframe.navigate.FileListNavigateBarXMLView;
import com.SelvoTro.basicframe.pulldownload.refresh.PullToRefreshBase;
import com.SelvoTro.basicframe.pulldownload.refresh.PullToRefreshGridView;
import com.SelvoTro.basicframe.pulldownload.refresh.PullToRefreshListView;
import com.SelvoTro.sortFile.PicGroupHeadShowAdapter;
import com.SelvoTro.sortFile.SortFile;
import com.SelvoTro.stickygridheaders.PullToRefreshView;
import com.SelvoTro.stickygridheaders.StickyGridHeadersGridView;
import com.valsadex.coodisk.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.thumbnails.ThumbImageParserHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Needs a parent that is already attached, because its Context supplies the inflater, resources
 * and colours. Must be constructed on a thread with a Looper, since the constructor creates
 * mHandler there.
 */
public class FileListShowContentView {
	
	/**
	 * Static, so it is shared by every instance. Each constructor overwrites it, and only the DLNA
	 * constructor with type 2 sets it true, so the most recently constructed instance decides its
	 * value.
	 */
	private static boolean isShowPlayBtn = false;
	/**
	 * View ids for the empty-folder panel and its image and text children; plain small integers
	 * passed to setId.
	 */
	private final int ID_FILE_LIST_EMPTY_FOLDER_VIEW = 1;
	private final int ID_EMPTY_FOLDER_TEXT_VIEW = 11;
	private final int ID_EMPTY_FOLDER_IMAGE_VIEW = 12;
	
	/**
	 * While this status is current, changeShowStyleShow records a new style but leaves the empty
	 * panel showing until an update method picks a panel again.
	 */
	public final static int SHOW_VIEW_STATUS_EMPTY_FOLDER =3;
	/**
	 * Used here only as the view id of the background layer. alterShowListViewStatus has no branch
	 * for it, so passing it would change no visibility.
	 */
	private final static int SHOW_VIEW_STATUS_BACK_GROUND =4;
	private final static int SHOW_VIEW_STATUS_LOADING =5;

	protected final static int HANDLER_MESSAGE_UPDATE_ALL_DATA = 22;
	protected final static int HANDLER_MESSAGE_ACTION_CREATE_FOLDER = 42;
	protected final static int HANDLER_MESSAGE_ACTION_RENAME_FILE = 43;
	protected final static int HANDLER_MESSAGE_ACTION_DELETE_FILE = 44;
	public final static int PIC_ITEM_CLICK = 100;
	private static final int HANDLER_MESSAGE_ALTER_WAIT_SHOW = 21;
	/**
	 * Holds the status last passed to alterShowListViewStatus: 3 empty, 5 loading, 101 list, 102
	 * grid, 112 sticky grid, or 0 when changeShowStyleShow gets a style it does not map. The
	 * constructors replace the starting 101 with the loading status straight away.
	 */
	private int mShowListViewStatus = 101;
	/**
	 * Sent as the click kind with command 11 by openItemHandle and openTimeItemHandle.
	 */
	public static final int OPEN_ITEM_CLICK = 0x001;
	public static final int OPEN_ITEM_LONG_CLICK = 0x002;
	/**
	 * One of the two what values that handlerMessageCommandHandler acts on; arg1 carries the
	 * adapter position to toggle.
	 */
	public static final int HANDLER_MESSAGE_FILE_LIST_SELECT_FILE = 32;
	protected final static int HANDLER_MESSAGE_ACTION_SELECT_ALL = 41;
	
	//their own values
	private int mCurShowStyle;
	/**
	 * Only stored and returned by getCurSortStyle; nothing shown here changes layout or order
	 * because of it.
	 */
	private int mCurSortStyle;
	protected int mDlnaType;
	protected DlnaFileType mDlnaFileType;
	/**
	 * First index of the tracked visible range. alterShowListViewStatus also scrolls the newly
	 * shown list or grid to this position, which keeps the place when the style switches.
	 */
	private int mCurShowposition;
	/**
	 * Inclusive end of the range copied into visibleItemList. In the plain list and grid it is
	 * first plus count, one past the last row on screen.
	 */
	private int mLastVisibleItem = 0;
	protected RelativeLayout mParentView;

	private RelativeLayout loadRelativeLayout;
	private LinearLayout mBackGroundView;
	private LinearLayout mEmptyFolderView;
	private TextView mEmptyShowTextView;
	private LinearLayout mShowListView;
	private PullToRefreshListView mPullRefreshListView;
	protected ListView mFileListListShowView;
	private LinearLayout mShowGridView;
	private PullToRefreshGridView mPullRefreshGridView;
	protected GridView mFileListGridShowView;
	protected LayoutInflater mInflater;
	/**
	 * mPicGridView, mTimeGridview and mSwipeRefreshLayout are created only when mDlnaType is 3 and
	 * stay null otherwise, so every use of them is null-checked.
	 */
	private LinearLayout mPicGridView;
	protected StickyGridHeadersGridView mTimeGridview;// 分时段显示Grid
	
	private PullToRefreshView mSwipeRefreshLayout;
	/**
	 * Cleared before a GetDataTask starts and set again in its onPostExecute, so a second pull or
	 * footer refresh while a page query runs starts nothing.
	 */
	private boolean isCanLoad = true;
	
	private ImageView mScrollTop;
	/**
	 * Position of the last item opened or long-pressed; setFileSelect toggles this one. It starts
	 * at 0.
	 */
	private int currPosition ;
	//their own handle
	protected Handler mHandler;
	/**
	 * Receives open commands and the 250 message. It is injected through setmCmdHandler and stays
	 * null until then.
	 */
	protected Handler mCmdHandler;
	protected FileListShowListAdapter  mFileListAdapter;
	protected FileListShowGridAdapter  mFileGridAdapter;
	protected SetFileListGridView  mSetFileListGridView;
	protected PicGroupHeadShowAdapter picGroupHeadShowAdapter;

	protected FileListDataSourceOptHandle fileListDataSourceOptHandle;
	
	/**
	 * Positions that updateSpecItemImageInfo may skip when their thumbnail is already in the
	 * memory cache. The constructors fill it with 0 to 24 (25 entries), and each idle scroll
	 * replaces it with mCurShowposition through mLastVisibleItem inclusive.
	 */
	private List<Integer> visibleItemList = new ArrayList<Integer>();

	//EVENT

	
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		
		// Shared by the list, the grid and the sticky grid. For the first two it arrives through
		// PauseOnScrollListener, which forwards the events after its own handling.
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Recomputes the list only once scrolling stops, so a fling does not rebuild it for
			// every frame.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				viewScrollStateChangedHandler();

				visibleItemList.clear();
				// Example: first 10 and visibleItemCount 8 give mLastVisibleItem 18, so the list
				// becomes 10 through 18, nine entries.
				for (int i = mCurShowposition; i <= mLastVisibleItem; i++) {
					visibleItemList.add(i);
				}
			}
			
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// The button appears only at rest and only once the last visible position is 100
				// or more; scrolling back below that hides it at the next idle.
				if (view.getLastVisiblePosition() >= 100) {
					if (mScrollTop != null) {
						mScrollTop.setVisibility(View.VISIBLE);
					}
				} else {
					if (mScrollTop != null) {
						mScrollTop.setVisibility(View.GONE);
					}
				}
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// For the sticky grid, the first index is moved back by six items per header up to and
			// including the header under the touch point, then clamped at 0. Example: header id 2
			// gives count 18, so firstVisibleItem 30 becomes 12 and firstVisibleItem 10 becomes 0.
			if (mCurShowStyle == 112 && mTimeGridview != null) {
	        	    int count = (int) (mTimeGridview.headerViewPositionToId(mTimeGridview.mMotionHeaderPosition)+1);
	        	    count = count*6;
	        	    
	        	    mLastVisibleItem = mTimeGridview.getLastVisiblePosition();
	        	    int first = firstVisibleItem - count;
	        	    mCurShowposition = first < 0 ? 0 : first;
	        	}else{
	        		mCurShowposition = firstVisibleItem;
	        		mLastVisibleItem = firstVisibleItem + visibleItemCount;
	        	}
			
			// Runs on every scroll callback, so scrolling turns image loading back on after
			// updateAllDataInfoToEditModel has turned it off. The check on the list adapter also
			// guards the grid adapter call.
			if (mFileListAdapter != null) {
				mFileListAdapter.setIsLoadImage(true);
				mFileGridAdapter.setIsLoadImage(true);
				if (picGroupHeadShowAdapter !=null) {
					picGroupHeadShowAdapter.setIsLoadImage(true);
				}
			}
			
		}
	};
	
	/**
	 * Runs on idle, before visibleItemList is rebuilt. It hands the thumbnail parser
	 * mCurShowposition and one less than it, taken from the latest onScroll.
	 */
	private void viewScrollStateChangedHandler() {
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "viewScrollStateChangedHandler()");
		getScrollStateChangedPosition();
		ThumbImageParserHandle.getInstance().alterThumbImageHandleValue(mCurShowposition, mCurShowposition - 1);
	}

	/**
	 * Reads the first visible position of the list (style 101) or the grid (style 102). It gives 0
	 * for any other style or when that view has been cleared.
	 */
	private int getScrollStateChangedPosition() {
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "getScrollStateChangedPosition()");
		int visiblePosition = 0;
		if (mCurShowStyle == 102) {
			if (mFileListGridShowView == null) {
				return 0;
			}
			visiblePosition = mFileListGridShowView.getFirstVisiblePosition();
		} else if (mCurShowStyle == 101) {
			if (mFileListListShowView == null) {
				return 0;
			}
			visiblePosition = mFileListListShowView.getFirstVisiblePosition();
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "getScrollStateChangedPosition() visiblePosition = " + visiblePosition);
		return visiblePosition;
	}
	
	/**
	 * Used by both pull-to-refresh views. While App.searchFileListView is set, a pull only ends
	 * the refresh animation and loads nothing.
	 */
	private PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			if (App.searchFileListView == null) {
				updateData();
			}else{
				pullRefreshComplete();
			}
		}
	};
	
	/**
	 * Footer load for the sticky grid. Like the pull listener, it does nothing but finish the
	 * refresh when a search list is active or the data source reports completion.
	 */
	private PullToRefreshView.OnFooterRefreshListener onLoadListener = new PullToRefreshView.OnFooterRefreshListener() {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			if (App.searchFileListView == null) {
				// setComplete(true) is called before returning, so the footer reflects that no
				// pages remain.
				if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete()) {
					if (mSwipeRefreshLayout != null) {
						mSwipeRefreshLayout.setComplete(true);
					}
					pullRefreshComplete();
					return;
				}
				if(mSwipeRefreshLayout != null)
					mSwipeRefreshLayout.setComplete(false);
				
				// The same single-flight guard as updateData.
				if (isCanLoad) {
					isCanLoad = false;
					new GetDataTask().execute();
				}
			}else{
				if (mSwipeRefreshLayout != null) {
					mSwipeRefreshLayout.setComplete(true);
				}
				pullRefreshComplete();
			}
			
		}
	};
	
	/**
	 * Runs queryFileListAsPage off the UI thread and then re-arms isCanLoad on the UI thread. The
	 * String[] result is always null.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(Void... params) {
			// Runs on the AsyncTask worker thread, so an override of queryFileListAsPage must not
			// touch views. Results come back through the updateAllDataInfo methods, which end the
			// refresh.
			queryFileListAsPage();
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// Re-armed even when the query added no data, so the next pull can try again.
			isCanLoad = true;
		}

	}
	
	/**
	 * Ends the refresh straight away when all pages are loaded. Otherwise it starts one
	 * GetDataTask unless one is already running. A pull ignored by the guard leaves the refresh
	 * indicator running until an update method calls pullRefreshComplete.
	 */
	public void updateData(){
		
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete()) {
			pullRefreshComplete();
			return;
		}
		
		if (isCanLoad) {
			isCanLoad = false;
			new GetDataTask().execute();
		}
		
	}
	
	/**
	 * Only logs here. Protected and run from doInBackground, so it is the hook for fetching the
	 * next page.
	 */
	protected void queryFileListAsPage(){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "queryFileListAsPage()");
	}
	
	/**
	 * Used by the list and the grid. While the navigate bar is in selection mode a tap toggles the
	 * item; otherwise it opens it.
	 */
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			view.setSelected(true);
			UtilTools.hideSoftKeyboard(mParentView.getContext(), mParentView.getWindowToken());
			if (FileListNavigateBarXMLView.getSelected()) {
				handlerMessageSelectFile(position);
			}else{
				openItemHandle(false, parent, position);
			}
		}
	};
	
	/**
	 * Returning true consumes the long press, so no click follows it. In selection mode the long
	 * press is swallowed without an action.
	 */
	private OnItemLongClickListener onItemLongClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			view.setSelected(true);
			if (!FileListNavigateBarXMLView.getSelected()) {
				openItemHandle(true, parent, position);
			}
			return true;
		}
	};
	
	/**
	 * Sticky-grid version of the click handler. It takes the node from the adapter's sorted list
	 * at the tapped position rather than from the shared file array.
	 */
	private OnItemClickListener onTimeItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			view.setSelected(true);
			UtilTools.hideSoftKeyboard(mParentView.getContext(), mParentView.getWindowToken());
			if (FileListNavigateBarXMLView.getSelected()) {
				
				// Selection and clicked flags are flipped together, and the whole adapter is
				// notified because this grid has no per-item refresh here.
				SortFile picitem = picGroupHeadShowAdapter.getSortFileList().get(position);
				FileNode fileInfo = picitem.getFileNode();
				if (fileInfo.isFileIsSelected() ) {
					fileInfo.setFileIsSelected(false);
					fileInfo.setClicked(false);
				} else {
					fileInfo.setFileIsSelected(true);
					fileInfo.setClicked(true);
				}
				picGroupHeadShowAdapter.notifyDataSetChanged();
				sendTabBarModel();
				return;
			}else{
				openTimeItemHandle(false, parent, position);
			}
		}
	};
	private OnItemLongClickListener onTimeItemLongClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			view.setSelected(true);
			if (!FileListNavigateBarXMLView.getSelected()) {
				openTimeItemHandle(true, parent, position);
			}
			return true;
		}
	};
	
	/**
	 * Scrolls every view that still exists back to position 0 and hides the button. mScrollTop is
	 * dereferenced without a check, so the button must not outlive clearPropertyInfo.
	 */
	private OnClickListener onClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (mFileListListShowView != null) {
				mFileListListShowView.setSelection(0);
				mScrollTop.setVisibility(View.GONE);
			}
			if (mFileListGridShowView != null) {
				mFileListGridShowView.setSelection(0);
				mScrollTop.setVisibility(View.GONE);
			}
			if (mTimeGridview != null) {
				mTimeGridview.setSelection(0);
				mScrollTop.setVisibility(View.GONE);
			}
		}
	};
	
	public enum DlnaRoot{
		IsDlnaRoot,isDlnaNotRoot
	}
	
	/**
	 * Used for non-DLNA lists: mDlnaType stays 0, so no sticky grid is built and the play-button
	 * flag is cleared.
	 */
	public FileListShowContentView(RelativeLayout xmlView, FileListDataSourceOptHandle fileListDataSourceOptHandle){
		
		mCurShowStyle = WDApplication.getInstance().getShowStyle();
		mCurSortStyle = WDApplication.getInstance().getSortStyle();
		this.mParentView = xmlView;
		setIsShowPlayBtn(false);
		this.fileListDataSourceOptHandle = fileListDataSourceOptHandle;
		mInflater = (LayoutInflater) mParentView.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//get info from the upper layer and filllist file infoo data
		initCommandHandler();
		// initCommandHandler ran first so mHandler exists when initFileListShowViewDataSource
		// hands it to the adapters. The views built here must exist before alterShowListViewStatus
		// dereferences them.
		initChildViewContentInfo();
		alterShowListViewStatus(SHOW_VIEW_STATUS_LOADING);
		initFileListShowViewDataSource();
		visibleItemList.clear();
		// Seeds 25 positions, 0 through 24, so thumbnails in that range can be skipped before any
		// scroll has set the real range.
		for (int i = 0; i <= 24; i++) {
			visibleItemList.add(i);
		}
		
	}
	
	/**
	 * The isRoot argument is not read here; only dlnaType changes what gets built.
	 */
	public FileListShowContentView(RelativeLayout xmlView, FileListDataSourceOptHandle fileListDataSourceOptHandle, int dlnaType, DlnaRoot isRoot){
		
		mCurShowStyle = WDApplication.getInstance().getShowStyle();
		mCurSortStyle = WDApplication.getInstance().getSortStyle();
		// Must be assigned before initChildViewContentInfo, because the grid setup builds the
		// sticky grid only when this is 3.
		mDlnaType = dlnaType;
		this.mParentView = xmlView;
		
		if (mDlnaType == 2) {
			setIsShowPlayBtn(true);
		}else{
			setIsShowPlayBtn(false);
		}
		
		this.fileListDataSourceOptHandle = fileListDataSourceOptHandle;
		
		mInflater = (LayoutInflater) mParentView.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//get info from the upper layer and filllist file infoo data
		initCommandHandler();
		initChildViewContentInfo();
		alterShowListViewStatus(SHOW_VIEW_STATUS_LOADING);
		initFileListShowViewDataSource();
		
		visibleItemList.clear();
		for (int i = 0; i <= 24; i++) {
			visibleItemList.add(i);
		}
		
	}

	//add hadner message

	private void initCommandHandler() {
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "initCommandHandler()");
		// Overriding dispatchMessage instead of handleMessage sends every message straight to
		// handlerMessageCommandHandler, which subclasses can override. The Handler binds to the
		// constructing thread's Looper.
		mHandler = new Handler(){

			@Override
			public void dispatchMessage(Message msg) {
				//handler the message
				handlerMessageCommandHandler(msg);
			}
			
		};
	}

	
	/**
	 * Toggles the item at arg1 for a select message, or only refreshes the tab-bar state for
	 * PIC_ITEM_CLICK. Other what values are logged and ignored.
	 */
	protected void handlerMessageCommandHandler(Message msg){

		int msgWhat = msg.what;
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "mHandler handlerMessageCommandHandler() msgWhat = " + msgWhat);

		switch(msgWhat){
		case HANDLER_MESSAGE_FILE_LIST_SELECT_FILE:
			handlerMessageSelectFile(msg.arg1);
			break;
			
		case PIC_ITEM_CLICK:
			sendTabBarModel();
			break;

		}

	}
	
	/**
	 * Gives every panel the same params, the background included, then goes back to loading, so a
	 * later update method must choose the panel again.
	 */
	void setViewLayoutParams(LayoutParams layoutParams){
		mBackGroundView.setLayoutParams(layoutParams);
		loadRelativeLayout.setLayoutParams(layoutParams);
		mEmptyFolderView.setLayoutParams(layoutParams);
		mShowListView.setLayoutParams(layoutParams);
		mShowGridView.setLayoutParams(layoutParams);
		if (mPicGridView != null) {
			mPicGridView.setLayoutParams(layoutParams);
		}
		
		alterShowListViewStatus(SHOW_VIEW_STATUS_LOADING);
	}
	
	public void showProgressView(){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "showProgressView()");
		alterShowListViewStatus(SHOW_VIEW_STATUS_LOADING);
	}

	/**
	 * Children are added in this order, and a RelativeLayout draws later children on top:
	 * background, loading, empty, list, sticky grid if any, grid, and the scroll-top button last
	 * so it floats above the content.
	 */
	private void initChildViewContentInfo(){

		initBackGroundViewContentInfo();
		initLoadingViewContentInfo();
		initEmptyFolderViewContentInfo();
		initFileListListShowViewContentInfo();
		initFileListGridShowViewContentInfo();
		initScrollTopImageView();
	}

	private void initBackGroundViewContentInfo(){
		//background view;
		mBackGroundView = new LinearLayout(mParentView.getContext());
		// The background layer is never hidden by alterShowListViewStatus and stays behind
		// whichever panel is shown.
		mBackGroundView.setId(SHOW_VIEW_STATUS_BACK_GROUND);
		mBackGroundView.setBackgroundColor(mParentView.getContext().getResources().getColor(R.color.app_homepage_bg));
		mParentView.addView(mBackGroundView);

	}
	
	private void initLoadingViewContentInfo() {
		// The loading panel is inflated without a parent and then added, so its root layout params
		// come from addView rather than from the layout file.
		loadRelativeLayout = (RelativeLayout) View.inflate(mParentView.getContext(), R.layout.dlnaslide_progresspop, null);
		loadRelativeLayout.setId(SHOW_VIEW_STATUS_LOADING);
		loadRelativeLayout.setBackgroundColor(mParentView.getContext().getResources().getColor(R.color.app_homepage_bg));
		mParentView.addView(loadRelativeLayout);
		TextView loadText = (TextView) loadRelativeLayout.findViewById(R.id.dlnaslide_progress_tv);
		loadText.setText(Strings.getString(R.string.Explorer_Label_to_refresh_footer_refreshing, mParentView.getContext()));
	}

	private void initEmptyFolderViewContentInfo(){
		//empty folder view
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "initEmptyFolderViewContentInfo()");
		mEmptyFolderView = new LinearLayout(mParentView.getContext());
		mEmptyFolderView.setId(ID_FILE_LIST_EMPTY_FOLDER_VIEW);
		mEmptyFolderView.setGravity(Gravity.CENTER_HORIZONTAL);
		mEmptyFolderView.setBackgroundColor(mParentView.getResources().getColor(R.color.appPhonebg));
		mEmptyFolderView.setOrientation(LinearLayout.VERTICAL);
		// Pushes the empty-folder image 136dp down, converted to pixels with the display density.
		mEmptyFolderView.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 136, mParentView.getContext().getResources().getDisplayMetrics()), 0, 0);
		mParentView.addView(mEmptyFolderView);
		
		ImageView imageView = new ImageView(mParentView.getContext());
		imageView.setId(ID_EMPTY_FOLDER_IMAGE_VIEW);
		imageView.setImageResource(R.drawable.ic_empty_view);
		mEmptyFolderView.addView(imageView);
		
		mEmptyShowTextView  = new TextView(mParentView.getContext());
		mEmptyShowTextView.setId(ID_EMPTY_FOLDER_TEXT_VIEW);
		mEmptyShowTextView.setText(Strings.getString(R.string.Explorer_MSG_Folder_Empty, mEmptyShowTextView.getContext()));
		mEmptyShowTextView.setTextColor(mParentView.getContext().getResources().getColor(R.color.multiUser_smallTextColor));
		// This top padding is 12 raw pixels, not dp.
		mEmptyShowTextView.setPadding(0, 12, 0, 0);
		mEmptyShowTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		mEmptyFolderView.addView(mEmptyShowTextView);
	}
	
	private void initScrollTopImageView(){
		
		LogWD.writeMsg(FileListShowContentView.this, LogManagerWD.MODE_GET_DATA, "initScrollTopImageView()");
		mScrollTop = new ImageView(mParentView.getContext());
		mScrollTop.setImageResource(R.drawable.ic_scroll_top);
		mScrollTop.setVisibility(View.GONE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The 20dp margins are converted to pixels and pin the button to the bottom-right corner
		// of the parent.
		params.rightMargin = AppSrceenInfo.getInstance().dip2px(mParentView.getContext(), 20);
		params.bottomMargin = AppSrceenInfo.getInstance().dip2px(mParentView.getContext(), 20);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mScrollTop.setLayoutParams(params);
		mParentView.addView(mScrollTop);
		mScrollTop.setOnClickListener(onClick);
		
	}

	private void initFileListListShowViewContentInfo(){
		//list view
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "initFileListListShowViewContentInfo()");
		mShowListView = (LinearLayout) mInflater.inflate(R.layout.pull_to_refresh_list, null);
		mParentView.addView(mShowListView);
		
		mPullRefreshListView = (PullToRefreshListView) mShowListView.findViewById(R.id.pull_refresh_list);
		
		mPullRefreshListView.setOnRefreshListener(onRefreshListener);
		
		mFileListListShowView = mPullRefreshListView.getRefreshableView();
		mFileListListShowView.setBackgroundColor(mParentView.getResources().getColor(R.color.appPhonebg));
		mFileListListShowView.setItemsCanFocus(true);
		mFileListListShowView.setScrollingCacheEnabled(false);
		mFileListListShowView.setOnItemClickListener(onItemClickListener);
		mFileListListShowView.setOnItemLongClickListener(onItemLongClickListener);
	}

	private void initFileListGridShowViewContentInfo(){
		//grid view 
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "initFileListGridShowViewContentInfo()");
		
		// Only DLNA type 3 gets the sticky grid with its footer-refresh layout. It is added before
		// the plain grid, so it sits below the grid in drawing order.
		if (mDlnaType == 3) {
			mPicGridView = (LinearLayout)mInflater.inflate(R.layout.pic_list_header,null);
			mParentView.addView(mPicGridView);
			mSwipeRefreshLayout = (PullToRefreshView)mPicGridView.findViewById(R.id.swip_reflash);
			mTimeGridview = (StickyGridHeadersGridView) mPicGridView.findViewById(R.id.list_header);
			mTimeGridview.setOnItemClickListener(onTimeItemClickListener);
			mTimeGridview.setOnItemLongClickListener(onTimeItemLongClickListener);
			mSwipeRefreshLayout.setEnabled(false);
			mSwipeRefreshLayout.setOnFooterRefreshListener(onLoadListener);
			// The sticky grid gets the raw listener, without the PauseOnScrollListener wrapper
			// used for the list and grid.
			mTimeGridview.setOnScrollListener(onScrollListener);
		}
		
		mShowGridView = (LinearLayout) mInflater.inflate(R.layout.pull_to_refresh_grid, null);
		mParentView.addView(mShowGridView);
		
		mPullRefreshGridView = (PullToRefreshGridView) mShowGridView.findViewById(R.id.pull_refresh_grid);
		mPullRefreshGridView.setOnRefreshListener(onRefreshListener);
		
		mFileListGridShowView = mPullRefreshGridView.getRefreshableView();
		mFileListGridShowView.setBackgroundColor(mParentView.getResources().getColor(R.color.appPhonebg));
		mFileListListShowView.setItemsCanFocus(true);
		mFileListGridShowView.setOnItemClickListener(onItemClickListener);
		mFileListGridShowView.setOnItemLongClickListener(onItemLongClickListener);
		// Registered here, after both the list and grid fields are set, because
		// setViewOnScrollListener dereferences both.
		setViewOnScrollListener(onScrollListener);
		setGridViewProperty();
	}
	

	/**
	 * Protected so subclasses can change it. Column count and spacing both come from
	 * SetFileListGridView, with the same spacing used for both axes.
	 */
	protected void setGridViewProperty(){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "setGridViewProperty()");
		mSetFileListGridView = new SetFileListGridView();
		mFileListGridShowView.setNumColumns(mSetFileListGridView.getNumColumns());
		mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
		mFileListGridShowView.setVerticalSpacing(mSetFileListGridView.getSpacing());
	}
	
	private void setViewOnScrollListener(OnScrollListener onScrollListener){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "setViewOnScrollListener()");
		// Image loading keeps running during a normal drag and pauses only during a fling; both
		// wrappers then forward every event to onScrollListener.
		mFileListListShowView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, onScrollListener));
		mFileListGridShowView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, onScrollListener));
	}

	private void initFileListShowViewDataSource(){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "initFileListShowViewDataSource()");
		initFileListAdapterValue();
	}
	
	/**
	 * Both adapters receive the same array object and mHandler, which is how item views send
	 * messages such as the select message back here.
	 */
	protected void initFileListAdapterValue(){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "initFileListAdapterValue()");
		mFileListAdapter = new FileListShowListAdapter(mParentView.getContext(),fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray(), mHandler);
		mFileListListShowView.setAdapter(mFileListAdapter);
		
		mFileGridAdapter  = new FileListShowGridAdapter(mParentView.getContext(), 
				fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray(), mHandler);
		mFileListGridShowView.setAdapter(mFileGridAdapter);
	}
	
	private void openTimeItemHandle(boolean isLongClick, AdapterView<?> parent,
			int position){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "openTimeItemHandle() isLongClick = " + isLongClick + " position = " + position);
		currPosition = position;
		SortFile picitem = picGroupHeadShowAdapter.getSortFileList().get(position);
		FileNode openFileItem = picitem.getFileNode();
		// Virtual cloud nodes open only when the cloud sync status is 5 or 6. Any other status
		// drops the tap without feedback.
		if (openFileItem.isFileVirtualCloud()) {
			if ((openFileItem.getCloudSyncStatus()!=5)&&(openFileItem.getCloudSyncStatus()!=6)) {
				return;
			}
		}
		App.sendCommandHandlerMessage(mCmdHandler, 11 ,
				(isLongClick == true ? OPEN_ITEM_LONG_CLICK : OPEN_ITEM_CLICK ), -1, openFileItem);
	}
	
	/**
	 * Unlike openTimeItemHandle, the node comes from the AdapterView itself, so the position
	 * follows whichever adapter is attached to the view that was tapped.
	 */
	private void openItemHandle(boolean isLongClick, AdapterView<?> parent, int position){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "openItemHandle() isLongClick = " + isLongClick + " position = " + position);
		currPosition = position;
		FileNode openFileItem = (FileNode)parent.getItemAtPosition(position);
		if (openFileItem.isFileVirtualCloud()) {
			if ((openFileItem.getCloudSyncStatus()!=5)&&(openFileItem.getCloudSyncStatus()!=6)) {
				return;
			}
		}
		App.sendCommandHandlerMessage(mCmdHandler, 11 ,
				(isLongClick == true ? OPEN_ITEM_LONG_CLICK : OPEN_ITEM_CLICK ), -1, openFileItem);
	}
	
	/**
	 * Only records the value; the adapters are neither re-sorted nor notified here.
	 */
	public void changeSortStyleShow( int sortStyle){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "changeSortStyleShow() sortStyle = " + sortStyle);
		mCurSortStyle = sortStyle;
	}
	/**
	 * Maps style to panel status the same way as showCurShowStyle, falling back from 112 to the
	 * list when no sticky grid exists. An unknown style leaves status 0, which
	 * alterShowListViewStatus records without showing or hiding anything.
	 */
	public void changeShowStyleShow( int showStyle){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "changeShowStyleShow() showStyle = " + showStyle);
		mCurShowStyle = showStyle;
		int listViewStatus = 0;
		
		switch (mCurShowStyle) {
		case 101:
			listViewStatus = 101;
			break;
		case 102:
			listViewStatus = 102;
			break;
		case 112:
			if (mPicGridView != null) {
				listViewStatus = 112;
			} else {
				listViewStatus = 101;
			}
			break;

		default:
			break;
		}
		
		// While the empty panel is up, the new style is only stored, and the next update that
		// finds data applies it through showCurShowStyle.
		if (mShowListViewStatus != SHOW_VIEW_STATUS_EMPTY_FOLDER)//judge the status
			alterShowListViewStatus(listViewStatus);
	}
	
	/**
	 * Records the status, then for the five handled values makes exactly one panel visible and
	 * hides the rest. Showing the list or grid also scrolls it to mCurShowposition. The loading
	 * branch leaves the list and grid scroll positions unchanged.
	 */
	private void alterShowListViewStatus(int showListViewStatus){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "alterShowListViewStatus() showListViewStatus = " + showListViewStatus);
		mShowListViewStatus = showListViewStatus;
		if (mShowListViewStatus == SHOW_VIEW_STATUS_EMPTY_FOLDER) {
			mEmptyFolderView.setVisibility(View.VISIBLE);
			mShowListView.setVisibility(View.GONE);
			mShowGridView.setVisibility(View.GONE);
			if (mPicGridView != null) {
				mPicGridView.setVisibility(View.GONE);
			}
			loadRelativeLayout.setVisibility(View.GONE);
		} else if (mShowListViewStatus == 101) {
			mShowListView.setVisibility(View.VISIBLE);
			mEmptyFolderView.setVisibility(View.GONE);
			mShowGridView.setVisibility(View.GONE);
			if (mPicGridView != null) {
				mPicGridView.setVisibility(View.GONE);
			}
			loadRelativeLayout.setVisibility(View.GONE);
			mFileListListShowView.setSelection(mCurShowposition);
		}else if (mShowListViewStatus == 102) {
			mShowGridView.setVisibility(View.VISIBLE);
			mEmptyFolderView.setVisibility(View.GONE);
			mShowListView.setVisibility(View.GONE);
			if (mPicGridView != null) {
				mPicGridView.setVisibility(View.GONE);
			}
			loadRelativeLayout.setVisibility(View.GONE);
			mFileListGridShowView.setSelection(mCurShowposition);
		}else if (mShowListViewStatus == 112) {
			if (mPicGridView != null) {
				mPicGridView.setVisibility(View.VISIBLE);
			}
			
			mShowGridView.setVisibility(View.GONE);
			mEmptyFolderView.setVisibility(View.GONE);
			mShowListView.setVisibility(View.GONE);
			loadRelativeLayout.setVisibility(View.GONE);
			mFileListGridShowView.setSelection(mCurShowposition);
		}else if (mShowListViewStatus == SHOW_VIEW_STATUS_LOADING) {
			loadRelativeLayout.setVisibility(View.VISIBLE);
			mShowGridView.setVisibility(View.GONE);
			if (mPicGridView != null) {
				mPicGridView.setVisibility(View.GONE);
			}
			mEmptyFolderView.setVisibility(View.GONE);
			mShowListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A null array returns at once without clearing the in-progress flag below. An empty array
	 * shows the empty panel. Otherwise it shows the panel for the current style, ends any refresh,
	 * turns image loading on and redraws all adapters.
	 */
	public void updateAllDataInfo(){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "updateAllDataInfo()");
		
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray() == null) {
			return;
		}
		
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().size() == 0 ) {
			alterShowListViewStatus(FileListShowContentView.SHOW_VIEW_STATUS_EMPTY_FOLDER);
		}else {
			showCurShowStyle();
			pullRefreshComplete();
			mFileListAdapter.setIsLoadImage(true);
			mFileGridAdapter.setIsLoadImage(true);
			mFileListAdapter.notifyDataSetChanged();
			mFileGridAdapter.notifyDataSetChanged();
			if (picGroupHeadShowAdapter != null) {
				picGroupHeadShowAdapter.setIsLoadImage(true);
				picGroupHeadShowAdapter.notifyDataSetChanged();
			}
		}
		
		// Reached in both the empty and non-empty cases, so it clears the in-progress flag
		// whenever the array exists.
		MainFrameHandleInstance.getInstance().setCurrGetDeviceInfoInProgressWin(false);
		return;
	}
	
	/**
	 * Same flow as updateAllDataInfo, but turns image loading off in every adapter. A later scroll
	 * callback or updateSpecItemImageInfo turns it back on.
	 */
	public void updateAllDataInfoToEditModel(){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "updateAllDataInfo()");
		
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray() == null) {
			return;
		}
		
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().size() == 0 ) {
			alterShowListViewStatus(FileListShowContentView.SHOW_VIEW_STATUS_EMPTY_FOLDER);
		}else {
			showCurShowStyle();
			pullRefreshComplete();
				mFileListAdapter.setIsLoadImage(false);
				mFileGridAdapter.setIsLoadImage(false);
			mFileListAdapter.notifyDataSetChanged();
			mFileGridAdapter.notifyDataSetChanged();
			if (picGroupHeadShowAdapter != null) {
				picGroupHeadShowAdapter.setIsLoadImage(false);
				picGroupHeadShowAdapter.notifyDataSetChanged();
			}
		}
		
		MainFrameHandleInstance.getInstance().setCurrGetDeviceInfoInProgressWin(false);
		return;
	}
	
	/**
	 * An empty array shows the empty panel only when isFinish is true. Otherwise the current
	 * panel, for example loading, stays while more data may still arrive.
	 */
	public void updateAllDataInfo(boolean isFinish){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "updateAllDataInfo() isFinish = " + isFinish);
		
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray() == null) {
			return;
		}
		
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().size() == 0 ) {
			if (isFinish)
				alterShowListViewStatus(FileListShowContentView.SHOW_VIEW_STATUS_EMPTY_FOLDER);
		}else {
			showCurShowStyle();
			pullRefreshComplete();
			
			mFileListAdapter.setIsLoadImage(true);
			mFileGridAdapter.setIsLoadImage(true);

			mFileListAdapter.notifyDataSetChanged();
			mFileGridAdapter.notifyDataSetChanged();
			if (picGroupHeadShowAdapter != null) {
				picGroupHeadShowAdapter.setIsLoadImage(true);
				picGroupHeadShowAdapter.notifyDataSetChanged();
			}

		}
		
		MainFrameHandleInstance.getInstance().setCurrGetDeviceInfoInProgressWin(false);
		return;
	}
	
	/**
	 * An empty array shows the empty panel only when both flags are true; with data present the
	 * second flag has no effect.
	 */
	public void updateAllDataInfo(boolean isFinish, boolean data){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "updateAllDataInfo() isFinish = " + isFinish + " isEmpty = " + data);
		
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray() == null) {
			return;
		}
		
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().size() == 0 ) {
			if (isFinish && data)
				alterShowListViewStatus(FileListShowContentView.SHOW_VIEW_STATUS_EMPTY_FOLDER);
		}else {
			showCurShowStyle();
			pullRefreshComplete();
			mFileListAdapter.setIsLoadImage(true);
			mFileGridAdapter.setIsLoadImage(true);
			mFileListAdapter.notifyDataSetChanged();
			mFileGridAdapter.notifyDataSetChanged();
			
			if (picGroupHeadShowAdapter != null) {
				picGroupHeadShowAdapter.notifyDataSetChanged();
				picGroupHeadShowAdapter.setIsLoadImage(true);
			}
		}
		
		MainFrameHandleInstance.getInstance().setCurrGetDeviceInfoInProgressWin(false);
		return;
	}

	
	private void pullRefreshComplete(){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "pullRefreshComplete()");
		// Both pull views get the data source's completion flag, so they can show that no pages
		// remain. The sticky grid's layout is finished only if it exists.
		mPullRefreshListView.onRefreshComplete(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete());
		mPullRefreshGridView.onRefreshComplete(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete());
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.onRefreshComplete();
		}
	}
	
	/**
	 * Uses the same mapping as changeShowStyleShow but switches only when the status differs.
	 * Repeated updates therefore do not re-run setSelection and jump the list back to
	 * mCurShowposition.
	 */
	private void showCurShowStyle(){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "showCurShowStyle()");
		int listViewStatus = 0;
		
		switch (mCurShowStyle) {
		case 101:
			listViewStatus = 101;
			break;
		case 102:
			listViewStatus = 102;
			break;
		case 112:
			if (mPicGridView != null) {
				listViewStatus = 112;
			} else {
				listViewStatus = 101;
			}
			break;

		default:
			break;
		}
		
		if (mShowListViewStatus != listViewStatus)
			alterShowListViewStatus(listViewStatus);
	}
	
	/**
	 * Redraws one item in place instead of notifying the whole adapter. Mode 1 is passed to
	 * updateItemView; if the list or its adapter is gone, the grid is skipped too.
	 */
	protected void updateSpecItemAllInfo(final int visiblePosition){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "updateSpecItemAllInfo() itemIndex = " + visiblePosition);
		
		if (mFileListListShowView == null || mFileListAdapter == null) {
			return;
		}
		
		int itemIndex = visiblePosition;//show position
		// listView的子view位置
		View view = ListHeightUtils.getShowViewFromPosition(mFileListListShowView, itemIndex);
		if (view != null) {
			mFileListAdapter.updateItemView(itemIndex,view,1);
		}
		
		if (mFileListGridShowView == null || mFileGridAdapter == null) {
			return;
		}
		view = ListHeightUtils.getShowViewFromPosition(mFileListGridShowView, itemIndex);
		if (view != null) {
			mFileGridAdapter.updateItemView(itemIndex,view,1);
		}
		if (mTimeGridview != null && picGroupHeadShowAdapter != null) {
			picGroupHeadShowAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Enables image loading, then redraws one item's image with mode 2. Positions outside the file
	 * array are ignored.
	 */
	void updateSpecItemImageInfo(final int visiblePosition){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "updateSpecItemImageInfo() itemIndex = " + visiblePosition);
		
		mFileListAdapter.setIsLoadImage(true);
		mFileGridAdapter.setIsLoadImage(true);
		int itemIndex = visiblePosition;//show position
		if (itemIndex >=  fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().size()) {
			return;
		}
		if (picGroupHeadShowAdapter != null) {
			picGroupHeadShowAdapter.setIsLoadImage(true);
		}
		if (itemIndex >=  fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().size()) {
			return;
		}
		FileNode fileNode = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(itemIndex);
		
		// The cache is keyed by the node's file path.
		Bitmap memoryCacheBitmap = MemoryCacheUtils.getInstance().getBitmapFromMemory(fileNode.getFilePath());
		// Skips an item that is both in the last idle range and already cached. Example: after an
		// idle at 10 to 18, item 12 with a cached bitmap is skipped, while item 30 or an uncached
		// item 12 is redrawn.
		if (visibleItemList.contains(itemIndex) && memoryCacheBitmap != null) {
			return;
		}
		
		if (mFileListListShowView == null || mFileListAdapter == null) {
			return;
		}
		// the child position
		View view = ListHeightUtils.getShowViewFromPosition(mFileListListShowView, itemIndex);
		if (view != null) {
			mFileListAdapter.updateItemView(itemIndex,view,2);
		}
		
		
		if (mFileListGridShowView == null || mFileGridAdapter == null) {
			return;
		}
		view = ListHeightUtils.getShowViewFromPosition(mFileListGridShowView, itemIndex);
		if (view != null) {
			mFileGridAdapter.updateItemView(itemIndex,view,2);
		}
		if (mTimeGridview != null && picGroupHeadShowAdapter != null) {
			picGroupHeadShowAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Toggles one node and refreshes the tab bar and that item. The position is not range-checked,
	 * so it must be valid for the list it indexes.
	 */
	private void handlerMessageSelectFile(int postion){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "handlerMessageSelectFile() postion = " + postion);
		FileNode fileInfo;
		// With style 112 and a picture adapter, the position indexes the adapter's sorted list;
		// otherwise it indexes the shared file array.
		if(mCurShowStyle == 112 && picGroupHeadShowAdapter != null){
			SortFile picitem = picGroupHeadShowAdapter.getSortFileList().get(postion);
			fileInfo = picitem.getFileNode();
		}else{
			fileInfo = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(postion);
		}
		if (fileInfo.isFileIsSelected()) {
			fileInfo.setFileIsSelected(false);
			fileInfo.setClicked(false);
		} else {
			fileInfo.setFileIsSelected(true);
			fileInfo.setClicked(true);
		}
		sendTabBarModel();
		updateSpecItemAllInfo(postion);
		// Sends the 250 message only while selection mode is on and a command handler has been
		// set.
		if (mCmdHandler != null && FileListNavigateBarXMLView.getSelected()) {
			mCmdHandler.sendEmptyMessage(250);
		}
	}
	
	/**
	 * Turns the current selection into tab-bar messages: one that enables or disables the bar,
	 * then one that enables or disables sharing. Each is a separate Message.obtain, because a
	 * Message cannot be sent twice.
	 */
	private void sendTabBarModel(){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "sendTabBarModel()");
		// The count comes from the opt handle's array manager, while the list checked below comes
		// from the accept handle's manager.
		int select = fileListDataSourceOptHandle.getFileNodeArrayManage().getAllSelectedFileNode().size();
		Message msg = Message.obtain();
		
		List<FileNode> selectFile = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getAllSelectedFileNode();
		
		boolean IsDir = false;

		boolean IsAllPic = true;
		// With one selected node, only type 1 blocks sharing. With several, any type 1 blocks
		// sharing and ends the loop, and any type other than 2 or 3 clears IsAllPic.
		if (selectFile.size() == 1) {
			if ((selectFile.get(0).getFileTypeMarked()) == 1) {
				IsDir = true;
			} else if ((selectFile.get(0).getFileTypeMarked()) == 6) {
				Long.parseLong(selectFile.get(0).getFileSize());
			}
		}else{
			for (FileNode fileNode : selectFile) {
				if ((fileNode.getFileTypeMarked()) == 1) {
					IsDir = true;
					break;
				}
				if (fileNode.getFileTypeMarked() != 2 && fileNode.getFileTypeMarked() != 3) {
					IsAllPic = false;
				}
			}
		}

		
		if (select >= 1) {
			
			msg.what = TabBarView.TABBAR_IS_ABLE;
			TabBarView.mHandler.sendMessage(msg);
			Message msg2 = Message.obtain();
			
			// Examples: three nodes of types 2, 3 and 2 are shareable; types 2 and 5 together are
			// not; a single type 5 node is shareable; any type 1 node is not.
			if( IsDir || (select != 1 && !IsAllPic)){
				
				msg2.what = TabBarView.TABBAR_IS_SHAREUNABLE;
				TabBarView.mHandler.sendMessage(msg2);
			}else{
				
				msg2.what = TabBarView.TABBAR_IS_SHAREABLE;
				TabBarView.mHandler.sendMessage(msg2);
			}

			
		} else {
			// With nothing selected, both the bar and sharing are disabled.
			msg.what = TabBarView.TABBAR_IS_UNABLE;
			TabBarView.mHandler.sendMessage(msg);
			Message msg2 = Message.obtain();

			msg2.what = TabBarView.TABBAR_IS_SHAREUNABLE;
			TabBarView.mHandler.sendMessage(msg2);
		}
	}
	
	
	/**
	 * Clears and detaches the data source's accept handle, then nulls the handler, views and
	 * adapters. Most methods dereference these, so the instance must not be updated or clicked
	 * afterwards; geFileListDataSourceHandle then returns null.
	 */
	public void clearPropertyInfo(){
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "clearPropertyInfo()");
		if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null){
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().clearPropertyInfo();
			fileListDataSourceOptHandle.setFileListDataSourceAcceptHandle(null);
		}

		mHandler = null;
		mBackGroundView = null;
		mEmptyFolderView = null;
		mEmptyShowTextView = null;
		mShowListView = null;
		mPullRefreshListView = null;
		mFileListListShowView = null;
		mShowGridView = null;
		mPullRefreshGridView = null;
		mFileListGridShowView = null;
		mInflater = null;
		mFileListAdapter = null;
		
		
		mSetFileListGridView = null;
		mFileGridAdapter = null;
		mScrollTop = null;
	}

	/**
	 * Redraws every adapter without changing the panel or the image-loading flags. It needs the
	 * adapters, so it cannot run after clearPropertyInfo.
	 */
	public void notifyDataReflush() {
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "notifyDataReflush()");
		mFileListAdapter.notifyDataSetChanged();
		mFileGridAdapter.notifyDataSetChanged();
		if (picGroupHeadShowAdapter != null) {
			picGroupHeadShowAdapter.notifyDataSetChanged();
		}
		
	}
	

	public int getCurSortStyle(){
		return mCurSortStyle;
	}
	
	public int getmShowListViewStatus() {
		return mShowListViewStatus;
	}
	
	public FileListDataSourceHandle geFileListDataSourceHandle(){
		return fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
	}

	public Handler getmCmdHandler() {
		return mCmdHandler;
	}
	

	public void setmCmdHandler(Handler mCmdHandler) {
		this.mCmdHandler = mCmdHandler;
	}

	
	/**
	 * Toggles the item last opened or long-pressed, or position 0 if none has been opened yet.
	 */
	void setFileSelect(){
		handlerMessageSelectFile(currPosition);
	}
	
	public enum DlnaFileType{
		Local,Device
	}


	/**
	 * Reads the static flag, so the answer reflects the last constructed instance rather than any
	 * particular one.
	 */
	public static boolean isIsShowPlayBtn() {
		return isShowPlayBtn;
	}

	public static void setIsShowPlayBtn(boolean isShowPlayBtn) {
		FileListShowContentView.isShowPlayBtn = isShowPlayBtn;
	}
	
}
