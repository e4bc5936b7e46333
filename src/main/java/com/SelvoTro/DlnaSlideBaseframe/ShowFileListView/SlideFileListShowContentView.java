/*
 * Builds a file-browser panel as a RelativeLayout with five full-size children stacked on top of
 * each other: a background, a loading panel, an empty-folder message, a pull-to-refresh list and a
 * pull-to-refresh grid. The background stays visible, and the other four are shown one at a time
 * through alterShowListViewStatus. The constructor runs protected hook methods that a subclass
 * overrides to supply fileListDataSourceOptHandle and the two adapters, then builds the children.
 * updateAllDataInfo reads the node array from the data source and picks the loading, empty, list
 * or grid panel from it and from mCurShowStyle. Pull-to-refresh and item taps call back into the
 * data source and the handlerMessageForOpenFileNode hook, and mCurShowposition carries the scroll
 * position between list and grid.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView;

import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowGridAdapter;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowListAdapter;
import com.SelvoTro.basicframe.filelist.adapter.item.SetFileListGridView;
import com.SelvoTro.basicframe.pulldownload.refresh.PullToRefreshBase;
import com.SelvoTro.basicframe.pulldownload.refresh.PullToRefreshGridView;
import com.SelvoTro.basicframe.pulldownload.refresh.PullToRefreshListView;
import com.valsadex.coodisk.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListWebDavCommandHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.List;

/**
 * updateAllDataInfo, updateFavInfo, pullRefreshComplete, openItemHandle and the refresh listener
 * dereference fileListDataSourceOptHandle and the adapters without a null check, so a subclass has
 * to assign them before any of these run.
 */
public class SlideFileListShowContentView extends RelativeLayout{

	
	/**
	 * Operation types passed to handlerMessageForOpenFileNode: 1 for a tap, 2 for a long press.
	 */
	public static final int OPEN_ITEM_CLICK = 1;
	public static final int OPEN_ITEM_LONG_CLICK = 2;
	
	public final static int HANDLER_MESSAGE_ALTER_WAIT_SHOW = 0x15;
	public final static int HANDLER_MESSAGE_UPDATE_ALL_DATA = 0x16;
	public final static int HANDLER_MESSAGE_UPDATE_ITEM_IMAGE = 0x18;
	
	public final static int HANDLER_MESSAGE_UPDATE_ALL_DATA_FAILED = 0x2a;
	
	public final static int HANDLER_MESSAGE_FILE_LIST_OPEN_FILE  = 0x1f;
	public final static int HANDLER_MESSAGE_FILE_LIST_SELECT_FILE  = 0x20;
	
	/**
	 * Of these, only EMPTY_FOLDER (3) and LOADING below (5) are passed to alterShowListViewStatus
	 * as statuses; list and grid are shown through 101 and 102 instead, and BACK_GROUND is reused
	 * as the background view's id.
	 */
	public final static int SHOW_VIEW_STATUS_FILE_LIST = 0x01;
	public final static int SHOW_VIEW_STATUS_FILE_GRID = 0x02;
	public final static int SHOW_VIEW_STATUS_EMPTY_FOLDER = 0x03;
	public final static int SHOW_VIEW_STATUS_BACK_GROUND = 0x04;
	
	
	public static final int SHOW_STYLE_VIEW_IMAGE = 0x22;
	public static final int SHOW_STYLE_VIEW_IMAGEANDTXT = 0x23;

	/*加载中*/
	public final static int SHOW_VIEW_STATUS_LOADING = 0x05;
	/***************************************************************************************************/
	
	public enum DlnaFileType
	{
		Local,
		Device
	}
	
	protected Context mContext;
	protected int mDlnaType;
	protected DlnaFileType mDlnaFileType;


	protected FileListShowListAdapter mFileListAdapter;
	private final int ID_FILE_LIST_EMPTY_FOLDER_VIEW = 1;
	private final int ID_EMPTY_FOLDER_TEXT_VIEW = 11;

	/***************************************************************************************************/
	/*当前视图内容等相关信息，子类视图需要的信息可以自行添加***/
	private int mShowListViewStatus = 101;//当前图标显示情况，101 列表，102 Grid
	
	/**
	 * Not assigned anywhere in this class; it comes from a subclass hook or a later setter.
	 */
	protected FileListDataSourceOptHandle fileListDataSourceOptHandle;
	protected FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver;


	//显示窗口布局

	protected PullToRefreshListView mPullRefreshListView;//需要显示实例视图
	/**
	 * Both the list and the grid exist after construction even while hidden, so adapters,
	 * listeners and scroll restores can address either one.
	 */
	protected ListView mFileListListShowView;
	protected LinearLayout mShowListView;
	protected PullToRefreshGridView mPullRefreshGridView;
	protected LinearLayout mShowGridView;
	protected GridView mFileListGridShowView;
	
	protected FileListShowGridAdapter mFileGridAdapter;
	protected SetFileListGridView mSetFileListGridView ;

	protected RelativeLayout loadRelativeLayout;
	
	/**
	 * Read once from the application singleton; changeShowStyleShow and changeSortStyleShow update
	 * only these copies.
	 */
	protected int mCurShowStyle = WDApplication.getInstance().getShowStyle();
	protected int mCurSortStyle = WDApplication.getInstance().getSortStyle();
	
	/**
	 * Written by onScroll of whichever view scrolls, and read back by alterShowListViewStatus. For
	 * example, if item 40 is at the top of the list and the user switches to grid, the grid gets
	 * setSelection(40).
	 */
	protected int mCurShowposition = 0;
	protected LayoutInflater mInflater;

	protected LinearLayout mBackGroundView;
	protected LinearLayout mEmptyFolderView;

	/**当前视图无内容相关参数取值，进入页面按钮、如何启动页面提示内容等*/
	protected TextView mEmptyShowTextView;
	
	
	protected boolean isPageGetDataSource = true;
	
	/**
	 *  抽象方法，初始化数据源接口，其包含文件管理数据源句柄以及文件管理界面显示句柄
	 */
	protected void initDataSource()
	{
		///////抽象方法，与系统具体功能相关
	}
	
	/**
	 *  抽象方法，初始化 界面Adapter绑定数据
	 */
	protected void initFileListAdapterValue()
	{
		///////抽象方法，与系统具体功能相关
	}
	
	/**
	 *  抽象方法，初始化FileListDataSourceOptHandle，主要用于特殊功能绑定特有命令操作处理集
	 */
	protected void initCommandHandler()
	{
		///////抽象方法，与系统具体功能相关
	}
	
	/**
	 *  抽象方法，初始化回调迭代器集合，主要用于与界面数据更新相关回调处理接口
	 */
	protected void initRecallDataInterfaces()
	{
		///////抽象方法，与系统具体功能相关
	}
	
	/**
	 * Used for inflation from XML; it runs no hooks and builds no children, so every view field
	 * stays null and most methods here would fail.
	 */
	public SlideFileListShowContentView(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * initialStartup is set here so that the first empty update shows the loading panel instead of
	 * the empty-folder message.
	 */
	public SlideFileListShowContentView(Context context,int dlnatype,DlnaFileType fileType) {
		super(context);
		initialStartup = true;
		mDlnaType = dlnatype;
		mContext = context;
		mDlnaFileType = fileType;
		// The hooks run during this superclass constructor, which is before a subclass's own field
		// initializers run, so an overriding hook sees those fields still unset.
		initRecallDataInterfaces();
		initDataSource();
		// mInflater must be ready before initChildViewContentInfo, because the list and grid
		// panels are inflated with it.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initCommandHandler();
		initChildViewContentInfo();
		initFileListShowViewDataSource();
	}
	/**
	 *  初始化子视图的内容
	 */
	private void initChildViewContentInfo()
	{
		// The order matters: later children are drawn above earlier ones, the grid step installs a
		// scroll listener on both views so the list must exist first, and the layout step needs
		// all five views non-null.
		initBackGroundViewContentInfo();
		initLoadingViewContentInfo();
		initEmptyFolderViewContentInfo();
		initFileListListShowViewContentInfo();
		initFileListGridShowViewContentInfo();
		initChildViewLayoutInfo();
	}
	/**
	 *  初始化背景
	 */
	private void initBackGroundViewContentInfo()
	{
		mBackGroundView = new LinearLayout(mContext);
		// The id is only for identification, since no child is positioned relative to another.
		mBackGroundView.setId(SHOW_VIEW_STATUS_BACK_GROUND);
		mBackGroundView.setBackgroundColor(mContext.getResources().getColor(R.color.app_homepage_bg));
		this.addView(mBackGroundView);
	}
	
	
	/**
	 *  旋转加载中
	 */
	private void initLoadingViewContentInfo()
	{
		// Inflated without a parent; initViewLayoutParams replaces its layout params later.
		loadRelativeLayout =(RelativeLayout) View.inflate(mContext, R.layout.dlnaslide_progresspop, null);
		loadRelativeLayout.setId(SHOW_VIEW_STATUS_LOADING);
		loadRelativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.app_homepage_bg));
		this.addView(loadRelativeLayout);
		((TextView)loadRelativeLayout.findViewById(R.id.dlnaslide_progress_tv))
				.setText(Strings.getString(R.string.Explorer_Label_to_refresh_footer_refreshing, mContext));
	}
	
	/**
	 *  初始化空文件夹视图内容
	 */
	private void initEmptyFolderViewContentInfo()
	{
		mEmptyFolderView = new LinearLayout(mContext);
		mEmptyFolderView.setId(ID_FILE_LIST_EMPTY_FOLDER_VIEW);
		mEmptyFolderView.setGravity(Gravity.CENTER);
		mEmptyFolderView.setBackgroundColor(mContext.getResources().getColor(R.color.appPhonebg));
		this.addView(mEmptyFolderView);
		mEmptyShowTextView = new TextView(mContext);
		mEmptyShowTextView.setId(ID_EMPTY_FOLDER_TEXT_VIEW);
		mEmptyShowTextView.setText(Strings.getString(R.string.Explorer_MSG_Folder_Empty, mEmptyShowTextView.getContext()));
		mEmptyShowTextView.setGravity(Gravity.CENTER);
		mEmptyFolderView.addView(mEmptyShowTextView);
	}
	
	/**
	 *  初始化显示列表模式子视图内容
	 */
	private void initFileListListShowViewContentInfo()
	{
		// Inflated with a null root, so the params from the XML root are dropped and
		// initViewLayoutParams assigns full-size params.
		mShowListView = (LinearLayout)mInflater.inflate(R.layout.pull_to_refresh_list, null);
		this.addView(mShowListView);
		mPullRefreshListView = (PullToRefreshListView) mShowListView.findViewById(R.id.pull_refresh_list);
		// The list and the grid share one refresh listener, so a pull on either view goes through
		// the same data-source check.
		mPullRefreshListView.setOnRefreshListener(onRefreshListener);
		mFileListListShowView = mPullRefreshListView.getRefreshableView();
		mFileListListShowView.setBackgroundColor(mContext.getResources().getColor(R.color.appPhonebg));
		
		// Taps and long presses on the list go to the same two shared listeners as the grid, which
		// differ only in the isLongClick flag they pass.
		mFileListListShowView.setItemsCanFocus(true);
		mFileListListShowView.setOnItemClickListener(onItemClickListener);
		
		mFileListListShowView.setOnItemLongClickListener(onItemLongClickListener);
	}
	
	/**
	 *  初始化显示Grid模式子视图内容
	 */
	private void initFileListGridShowViewContentInfo()
	{
		mShowGridView = (LinearLayout)mInflater.inflate(R.layout.pull_to_refresh_grid, null);
		this.addView(mShowGridView);
		mPullRefreshGridView = (PullToRefreshGridView) mShowGridView.findViewById(R.id.pull_refresh_grid);
		mPullRefreshGridView.setOnRefreshListener(onRefreshListener);
		mFileListGridShowView = mPullRefreshGridView.getRefreshableView();
		mFileListGridShowView.setBackgroundColor(getResources().getColor(R.color.appPhonebg));
		mFileListListShowView.setItemsCanFocus(true);
		mFileListGridShowView.setOnItemClickListener(onItemClickListener);
		mFileListGridShowView.setOnItemLongClickListener(onItemLongClickListener);
		// Installed here because it wraps both the list and the grid, and the list already exists
		// at this point.
		setViewOnScrollListener(onScrollListener);
		/**自适应平台显示列数相关代码*/
		setGridViewProperty();
	}
	
	
	/**
	 *   处理Grid属性，如需根据后期动态改变属性等
	 */
	protected void setGridViewProperty()
	{
		// Column count and spacing come from SetFileListGridView, and the same value is used for
		// horizontal and vertical spacing.
		mSetFileListGridView = new SetFileListGridView();
		mFileListGridShowView.setNumColumns(mSetFileListGridView.getNumColumns());
		mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
		mFileListGridShowView.setVerticalSpacing(mSetFileListGridView.getSpacing());
	}
	
	
	/**
	 *   初始化界面相关属性布局对象信息内容
	 */
	protected void initChildViewLayoutInfo()
	{
		initCurrentLayoutInfo();
		initEmptyFolderViewLayoutInfo();
	}
	
	/**
	 *   初始化界面属性布局对象信息，如需区分模式，请子类自行区分
	 */
	protected void initCurrentLayoutInfo()
	{
		// A single MATCH_PARENT params object is shared by all five children, so they overlap
		// completely and only visibility decides which one is seen.
		LayoutParams layoutParameters = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		initViewLayoutParams(layoutParameters);
	}
	
	/**
	 *   初始化界面属性布局对象信息，如需区分模式，请子类自行区分
	 */
	public void initViewLayoutParams(LayoutParams LayoutParams)
	{
		// The parameter name LayoutParams shadows the nested type name inside this method.
		mBackGroundView.setLayoutParams(LayoutParams);
		loadRelativeLayout.setLayoutParams(LayoutParams);
		
		mEmptyFolderView.setLayoutParams(LayoutParams);
		mShowListView.setLayoutParams(LayoutParams);
		mShowGridView.setLayoutParams(LayoutParams);
		
		// The status still holds its initial value of 101 here, so the list panel is shown first
		// whatever the show style is; showCurShowStyle corrects this on the first non-empty
		// update.
		alterShowListViewStatus(mShowListViewStatus);
	}
	
	
	
	/**
	 *  初始化空目录提示属性布局对象信息
	 */
	protected void initEmptyFolderViewLayoutInfo()
	{
		// Wrap-content size lets the parent's CENTER gravity center the message.
		LinearLayout.LayoutParams  textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mEmptyShowTextView.setLayoutParams(textLayoutParams);
	}
	
	/**
	 *  滚动时暂停图片加载，再交给传入的监听处理
	 */
	public void setViewOnScrollListener(AbsListView.OnScrollListener listener)
	{
		// Each call replaces the previous listener on both views; images pause only while flinging
		// (the third argument), not during a normal scroll, and every event is forwarded to the
		// given listener.
		mFileListListShowView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, listener));
		mFileListGridShowView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, listener));
	}
	
	private void initFileListShowViewDataSource()
	{
		initFileListAdapterValue();
	}
	
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        	// Tracks the top item continuously so the latest position is available when the
        	// display mode switches.
        	mCurShowposition = firstVisibleItem;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only the idle state triggers work, once per scroll gesture and not during motion.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
            	viewScrollStateChangedHandler();
            	int mLastViewVisiblePosition = view.getLastVisiblePosition();
           	 
            	int mCountView = view.getCount();
            }
        }
    };
    
    
    PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener()
    {
		public void onRefresh() 
		{
			// While App.searchFileListView is set, a pull only ends the refresh indicator and
			// loads nothing.
			if (App.searchFileListView == null)
			{
				// A load starts only when the data source reports more data; otherwise the
				// indicator is closed at once so it does not keep spinning.
				if (!fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete())
				{
					new GetDataTask().execute();
				}
				else
				{
					pullRefreshComplete();
				}
			}
			else
			{
				pullRefreshComplete();
			}
		}
    };
    
    /**
     *  抽象函数，不同的页面可以有不同的处理方式
     */
    protected void getLoadMoreData()
    {
    	// Does nothing once the data is complete; otherwise it puts both views' last-item
    	// indicators into the refreshing state before starting the task.
    	if (!fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete())
		{
			mPullRefreshGridView.setLastItemAutoRefreshing();
			mPullRefreshListView.setLastItemAutoRefreshing();
			new GetDataTask().execute();
		}
    }
    
    
    protected void viewScrollStateChangedHandler()
    {
    	// getScrollStateChangedPosition runs only when the registered device user's status equals
    	// 1.
    	if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1)//注册成功判断
    	{
    		getScrollStateChangedPosition();
    	}else
    	{
    		RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus();
    	}
    }
	/**
	 *  获取图片滚动位置
	 * @return
	 */
	protected int getScrollStateChangedPosition()
	{
		int firstVisiblePosition;
    	// Reads the view matching mCurShowStyle and returns 0 when that view is null or the style
    	// is neither grid nor list.
    	if (mCurShowStyle == ShowSortStyle.SSS_SHOW_GRID)
    	{
    		if (mFileListGridShowView == null) 
    		{
    			return 0;
    		}
    		firstVisiblePosition = mFileListGridShowView.getFirstVisiblePosition();//滚动首位置
    	}else if (mCurShowStyle == ShowSortStyle.SSS_SHOW_LIST) 
    	{
    		if (mFileListListShowView == null)
    		{
    			return 0;
			}
    		firstVisiblePosition = mFileListListShowView.getFirstVisiblePosition();//滚动首位置
		}else {
			return 0;
		}
    	return firstVisiblePosition;
	}
	
	/**
	 * 查询文件列表
	 */
	protected void queryFileListAsPage()
	{
		// The base version only shows the global progress window; updateAllDataInfo hides it
		// again.
		MainFrameHandleInstance.getInstance().showProgressWin(true);
	}
	
	protected void openItemHandle(boolean isLongClick,AdapterView<?> adapterView,int position)
	{
		// unClickAll runs on the node array before this node is flagged. Only the list adapter is
		// notified here.
		FileNode fileNode= (FileNode) adapterView.getItemAtPosition(position);
		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().unClickAll();
		fileNode.setClicked(true);
		mFileListAdapter.notifyDataSetChanged();
		// Starts as long press and is switched to a tap when isLongClick is false.
		int operatType = OPEN_ITEM_LONG_CLICK;
		if (!isLongClick) {
			operatType = OPEN_ITEM_CLICK;
		}
		handlerMessageForOpenFileNode(operatType, fileNode);
	}
	protected void handlerMessageForOpenFileNode(int operatType,FileNode fileNode)
	{
		///////抽象方法，与系统具体功能相关
	}
	
	

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

    	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			view.setSelected(true);
			// The soft keyboard is hidden on a tap but not on a long press.
			UtilTools.hideSoftKeyboard(mContext, getWindowToken());
			openItemHandle(false, adapterView, position);
		}
	};
	
	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
			view.setSelected(true);
			openItemHandle(true, adapterView, position);
			// Returning true consumes the long press, so Android does not also deliver onItemClick
			// for it.
			return true;
		}
		
	};
	
	
	/**
	 * doInBackground does no work, so this task only puts a queryFileListAsPage call on the UI
	 * thread after one background pass.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}
		
		@Override
		protected void onPostExecute(String[] result) {
			queryFileListAsPage();
			super.onPostExecute(result);
		}
	}
	
	
	public void changeSortStyleShow(int sortStyle)
	{
		// Only the value is stored; nothing is re-sorted or redrawn here.
		this.mCurSortStyle = sortStyle;
	}
	public int getmCurSortStyle()
	{
		return mCurSortStyle;
	}
	public void changeShowStyleShow(int mShowStyle)
	{
		this.mCurShowStyle = mShowStyle;
		// A style that is neither list nor grid leaves 0, which alterShowListViewStatus stores but
		// which changes no visibility.
		int showViewStatus = 0;
		if (this.mCurShowStyle == ShowSortStyle.SSS_SHOW_LIST) 
		{
			showViewStatus = 101;
		}else if (this.mCurShowStyle == ShowSortStyle.SSS_SHOW_GRID) 
		{
			showViewStatus = 102;
		}
		
		// While the empty-folder message is up, the new style is only remembered. For example, if
		// the user switches to grid on an empty folder and data later arrives, showCurShowStyle
		// shows 102.
		if (mShowListViewStatus != SHOW_VIEW_STATUS_EMPTY_FOLDER)
		{
			alterShowListViewStatus(showViewStatus);
		}
	}
	
	
	protected void alterShowListViewStatus(int showViewStatus)
	{

		// The status is stored before the visibility is changed, even for a value that matches no
		// branch.
		mShowListViewStatus = showViewStatus;
		
		if (mShowListViewStatus == SHOW_VIEW_STATUS_EMPTY_FOLDER) 
		{
			mEmptyFolderView.setVisibility(View.VISIBLE);
			
			mShowListView.setVisibility(View.GONE);
			mShowGridView.setVisibility(View.GONE);
			loadRelativeLayout.setVisibility(View.GONE);
		}else if (mShowListViewStatus == 101) 
		{
			mShowListView.setVisibility(View.VISIBLE);
			
			mEmptyFolderView.setVisibility(View.GONE);
			mShowGridView.setVisibility(View.GONE);
			loadRelativeLayout.setVisibility(View.GONE);
			// Restores the shared scroll position so the newly shown view starts where the other
			// one was.
			mFileListListShowView.setSelection(mCurShowposition);
		}else if (mShowListViewStatus == 102) 
		{
			mShowGridView.setVisibility(View.VISIBLE);//float->grid
			
			mEmptyFolderView.setVisibility(View.GONE);
			mShowListView.setVisibility(View.GONE);
			loadRelativeLayout.setVisibility(View.GONE);
			
			mFileListGridShowView.setSelection(mCurShowposition);
		}
		else if (mShowListViewStatus == SHOW_VIEW_STATUS_LOADING) 
		{
			// The loading branch hides the other three panels but leaves the scroll selection
			// alone.
			loadRelativeLayout.setVisibility(View.VISIBLE);
			mShowGridView.setVisibility(View.GONE);
			
			mEmptyFolderView.setVisibility(View.GONE);
			mShowListView.setVisibility(View.GONE);
		
		}
	}
	
	/**
	 * This initializer runs before the constructor body, so the constructor's true survives; the
	 * first updateAllDataInfo call that gets past the null check clears it for good.
	 */
	private boolean initialStartup = false;
	
	public void updateView(List<FileNode> fileNodes)
	{
		// The fileNodes argument is ignored; the data is read again from the data source's own
		// array.
		updateAllDataInfo();
	}
	public void updateFavInfo()
	{
		// Does the same refresh as the non-empty branch of updateAllDataInfo, but on a null or
		// empty array it returns without showing the empty panel, clearing initialStartup or
		// hiding the progress window.
		if (fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray()== null) 
		{
			return ;
		}
		if (fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray().size() == 0) 
		{
			return ;
		}
		checkFileNodeIsFavoriteDataSource();
		
		showCurShowStyle();
		
		pullRefreshComplete();
		
		mFileListAdapter.notifyDataSetChanged();
		mFileGridAdapter.notifyDataSetChanged();
	}
	/**
	 * 更新所有显示数据信息
	 */
	public void updateAllDataInfo() 
	{
		// A null array returns before initialStartup is cleared and before the progress window is
		// hidden.
		if (fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray()== null) 
		{
			return ;
		}
		if (fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray().size() == 0) 
		{
			// An empty result on the first update after construction is treated as still loading;
			// on any later update it shows the empty-folder message.
			if (initialStartup) {
				alterShowListViewStatus(SHOW_VIEW_STATUS_LOADING);
			}else {
				alterShowListViewStatus(SHOW_VIEW_STATUS_EMPTY_FOLDER);
			}
		}else {
			checkFileNodeIsFavoriteDataSource();
			
			showCurShowStyle();
			
			// Runs before the adapters are notified, so the pull indicators close as the new rows
			// appear.
			pullRefreshComplete();
			
			mFileListAdapter.notifyDataSetChanged();
			mFileGridAdapter.notifyDataSetChanged();
		}
		
		initialStartup = false;
		MainFrameHandleInstance.getInstance().showProgressWin(false);
	}
	
	protected void checkFileNodeIsFavoriteDataSource()
	{
		
	}
	
	
	private void pullRefreshComplete() 
	{
		// isDataComplete is passed to both controls so each can show whether more data is left to
		// pull.
		mPullRefreshListView.onRefreshComplete(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete());
		mPullRefreshGridView.onRefreshComplete(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete());
	}
	
	protected void showCurShowStyle()
	{
		int showStatus = 101;
		// Any style other than LIST maps to grid 102, unlike changeShowStyleShow, which maps an
		// unknown style to 0.
		if (mCurShowStyle == ShowSortStyle.SSS_SHOW_LIST)
		{
			showStatus = 101;
		}else 
		{
			showStatus = 102;
		}//Grid
		
		// Skipping an unchanged status avoids calling setSelection again and jumping the current
		// scroll position.
		if (mShowListViewStatus != showStatus)
		{
			alterShowListViewStatus(showStatus);
		}
	}
	
	/**
	 * 加强文件点击事件，更新此文件信息
	 * 
	 * @param location
	 */
	public void updateSpecItemAllInfo(int location) 
	{
		if (mFileListListShowView != null) 
		{
			if (mFileListAdapter != null) 
			{
				// Only the row's current view is updated; when the helper returns null, nothing is
				// redrawn for that position. The third argument is 1 here, 2 in the image variant
				// and 4 in the favorite variant.
				View item = ListHeightUtils.getShowViewFromPosition(mFileListListShowView, location);
				if (item != null) 
				{
					mFileListAdapter.updateItemView(location, item, 1);
				}
				
				
				// The grid item is reached only when the list view and the list adapter are both
				// non-null.
				if (mFileListGridShowView != null) 
				{
					if (mFileGridAdapter!= null) 
					{
						View item2 = ListHeightUtils.getShowViewFromPosition(mFileListGridShowView, location);
						if (item2 != null) 
						{
							mFileGridAdapter.updateItemView(location, item2, 1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 加强文件点击事件，更新此文件图片信息
	 * 
	 * @param location
	 */
	public void updateSpecItemImageInfo(int location) 
	{
		if (mFileListListShowView != null) 
		{
			if (mFileListAdapter != null) 
			{
				View item = ListHeightUtils.getShowViewFromPosition(mFileListListShowView, location);
				
				if (item != null) 
				{
					mFileListAdapter.updateItemView(location, item, 2);
				}
				
				
				if (mFileListGridShowView != null) 
				{
					if (mFileGridAdapter!= null) 
					{
						View item2 = ListHeightUtils.getShowViewFromPosition(mFileListGridShowView, location);
						if (item2 != null) 
						{
							mFileGridAdapter.updateItemView(location, item2, 2);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 加强文件点击事件，更新此文件信息
	 * 
	 * @param location
	 */
	public void updateSpecItemFavoriteInfo(int location) 
	{
		// Unlike the other two item updates, this one refreshes the list only, not the grid.
		if (mFileListListShowView != null) 
		{
			if (mFileListAdapter != null) 
			{
				View item = ListHeightUtils.getShowViewFromPosition(mFileListListShowView, location);
				if (item != null) 
				{
					mFileListAdapter.updateItemView(location, item, 4);
				}
			}
		}
	}
    
    
    public void clearPropertyInfo()
    {
    	// The opt handle is nulled only when it has an accept handle. After this call, updates,
    	// refreshes and clicks must not run, because they dereference the cleared fields.
    	if (this.fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null) 
    	{
    		this.fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().clearPropertyInfo();
    		this.fileListDataSourceOptHandle = null;
		}
    	
    	
    	this.mBackGroundView =null;
    	this.mEmptyFolderView = null;
    	this.mEmptyShowTextView = null;
    	
    	
    	this.mShowListView =null;
    	this.mPullRefreshListView =null;
    	this.mFileListListShowView =null;
    	
    	this.mShowGridView =null;
    	this.mPullRefreshGridView =null;
    	this.mFileListGridShowView =null;
    	
    	
    	this.mInflater = null;
    	this.mFileListAdapter = null;
    	
    	this.mSetFileListGridView = null;
    	this.mFileGridAdapter = null;
    }

	public int getmShowListViewStatus() {
		return mShowListViewStatus;
	}
	/**
	 * Sets the status without changing any visibility; the next showCurShowStyle or
	 * changeShowStyleShow compares against this value.
	 */
	public void setmShowListViewStatus(int mShowListViewStatus) {
		this.mShowListViewStatus = mShowListViewStatus;
	}
	/**
	 * Returns the same handle as getFileListDataSourceHandle.
	 */
	public FileListDataSourceHandle geFileListDataSourceHandle()
	{
		return fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
	}
	public void setFileListDataSourceHandle(FileListDataSourceHandle fileListDataSourceHandle) {
		// Delegates to the opt handle, which must already be assigned.
		this.fileListDataSourceOptHandle.setFileListDataSourceAcceptHandle(fileListDataSourceHandle);
	}

	public FileListShowListAdapter getmFileListAdapter() {
		return mFileListAdapter;
	}
	public void setmFileListAdapter(FileListShowListAdapter mFileListAdapter) {
		this.mFileListAdapter = mFileListAdapter;
	}

	public FileListShowGridAdapter getmFileGridAdapter() {
		return mFileGridAdapter;
	}
	public void setmFileGridAdapter(FileListShowGridAdapter mFileGridAdapter) {
		this.mFileGridAdapter = mFileGridAdapter;
	}

	public FileListDataSourceHandle getFileListDataSourceHandle() {
		return fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
	}

	public FileListWebDavCommandHandle getFileListWebDavCommandHandle()
	{
		// The WebDAV command handle lives on the opt handle; this getter and its setter only
		// delegate to it.
		return fileListDataSourceOptHandle.getWebDavCommandHandle();
	}
	public void setFileListWebDavCommandHandle(FileListWebDavCommandHandle fileListWebDavCommandHandle)
	{
		this.fileListDataSourceOptHandle.setWebDavCommandHandle(fileListWebDavCommandHandle);
	}
}
