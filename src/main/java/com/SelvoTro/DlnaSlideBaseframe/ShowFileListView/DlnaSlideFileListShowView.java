/*
 * Lays out a title page indicator above a slide view of file list pages and routes every toolbar,
 * popup and page-change event through one Handler. The constructor creates the Handler first, then
 * calls initUIObject to build the indicator (and, in subclasses, the content view), then attaches
 * both children and sets their layout rules. Messages come back to handlerMessageCommandHandler,
 * which opens the action or share popups, switches pages, or starts a file command. Each file
 * command works on the page the indicator currently shows: that page's data source and WebDAV
 * command handle are looked up by index and the command runs on a new thread.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView.DlnaFileType;
import com.SelvoTro.DlnaSlideBaseframe.SlideTitleView.DlnaSlideTitlePageIndicator;
import com.SelvoTro.Explorer.FileOperation.Popview.ActionPopWindowView;
import com.SelvoTro.basicframe.filelist.showview.FileShowView;
import com.SelvoTro.sharepop.SharePopWindowView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListWebDavCommandRunnable;
import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListWebDavCommandHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.List;

// Abstract: initUIObject builds only the title bar; each subclass builds the content view there.
public abstract class DlnaSlideFileListShowView extends FileShowView {
	/**
	 * View ids given to the two children, so the content view's BELOW rule can refer to the title
	 * bar by id.
	 */
	public static final int ID_TOOL_BAR_LAYOUT = 1;
	public static final int ID_SHOW_VIEW_LAYOUT = 2;
	
	
	// Description ：初始化事件处理函数
	protected void initHandleCommand() {
		// The Handler binds to the looper of the thread running the constructor, and overriding
		// dispatchMessage sends every message straight to handlerMessageCommandHandler.
		mHandler = new Handler() {
			public void dispatchMessage(Message msg) {
				handlerMessageCommandHandler(msg);
			}
		};
	}
	
	// 标识符
	public static final int ACTION_COMMAND_SELECT_ALL = 1;
	/**
	 * Action codes carried in arg1 of HANDLER_MESSAGE_ACTION_COMMAND_HANDLE; each code is passed
	 * on unchanged as the command number of FileListWebDavCommandRunnable, so SELECT_ALL becomes
	 * command 1 and DELETE_FILE becomes command 7.
	 */
	public static final int ACTION_COMMAND_CREATE_FOLDER = 2;
	public static final int ACTION_COMMAND_COPY_FILE = 3;
	public static final int ACTION_COMMAND_CUT_FILE = 4;
	public static final int ACTION_COMMAND_PASTE_FILE = 5;
	public static final int ACTION_COMMAND_RENAME_FILE = 6;
	public static final int ACTION_COMMAND_DELETE_FILE = 7;
	
	
	
	/**
	 * Message what codes that the title bar and popups send to mHandler.
	 */
	public static final int HANDLER_MESSAGE_TOOLBAR_SHARE_COMMAND = 21;
	public static final int HANDLER_MESSAGE_TOOLBAR_ACTION_COMMAND = 22;
	public static final int HANDLER_MESSAGE_TOOLBAR_DOWNLOAD_COMMAND = 23;
	
	public static final int HANDLER_MESSAGE_CHANGE_SHOW_VIEW = 24;
	
	public static final int HANDLER_MESSAGE_ACTION_COMMAND_HANDLE = 221;
	
	/**
	 * Private, so only handlerMessageForChangePage posts it.
	 */
	private static final int  MESSAGE_CHANGE_HOME2VIEWPAGEER_COMMAND                    = 241;
	
	// Description ： 事件处理函数
	protected void handlerMessageCommandHandler(Message msg){
		// Unknown what codes fall through to default and are ignored.
		switch(msg.what)
		{
		case HANDLER_MESSAGE_TOOLBAR_SHARE_COMMAND:{
			handlerMessageForShowSHAREWin();
			break;
		}
		case HANDLER_MESSAGE_TOOLBAR_ACTION_COMMAND:{
			handlerMessageForShowActionWin();
			break;
		}
		case HANDLER_MESSAGE_TOOLBAR_DOWNLOAD_COMMAND:{
			handlerMessageForShowTransferManager();
			break;
		}
	
		case HANDLER_MESSAGE_CHANGE_SHOW_VIEW:{
			// obj must be a non-null Integer, because it is unboxed for the call.
			handlerMessageForChangePage((Integer)msg.obj);
			break;
		}
		case HANDLER_MESSAGE_ACTION_COMMAND_HANDLE:{
			// arg1 is one of the ACTION_COMMAND_* codes, arg2 is the select-all flag, and obj is
			// the new name for create-folder and rename.
			handlerMessageForActionCommandHandle(msg.arg1,msg.arg2,msg.obj);
			break;
		}
		
		case MESSAGE_CHANGE_HOME2VIEWPAGEER_COMMAND:{
			// arg1 is the SHOW_VIEW_* id that handlerMessageForChangePage chose for a page index.
			mShowContentViewLayout.setDlnaSlideShowView(msg.arg1);
			break;
		}
		
		// arg1 is passed straight to the title indicator.
		case DlnaSlideView.HANDLE_MSG_PAGECHANGE:{
			mToolbarLayout.changeTitleStatus(msg.arg1);
			break;
		}
		default:break;
		}
	}
	
	/**
	 * Set through initShowViewContentInfo; the base initUIObject leaves it null, so a subclass
	 * must create it before initShowViewLayout runs.
	 */
	protected DlnaSlideView mShowContentViewLayout;
	protected DlnaSlideTitlePageIndicator          mToolbarLayout;
	
	protected Context mContext;
	protected int mDlnaType;
	protected DlnaFileType mDlnaFileType;
	protected Handler mHandler;
	
	/**
	 * The order matters: initUIObject hands mHandler to the indicator, so the Handler must exist
	 * first, and initShowViewLayout reads the two fields that initUIObject fills.
	 */
	public DlnaSlideFileListShowView(Context context,int dlnaType,DlnaFileType dlnaFileType) {
		super(context);
		mContext = context;
		mDlnaFileType = dlnaFileType;
		mDlnaType = dlnaType;
		initHandleCommand();
		initUIObject(dlnaType,dlnaFileType);
		// The fields are passed as arguments, so they survive being nulled by
		// initAllViewDeafultValueInfo and are stored again from these arguments.
		initShowViewLayout(mToolbarLayout, mShowContentViewLayout);	
	}
	
	protected void initUIObject(int dlnaType,DlnaFileType dlnaFileType){
		mToolbarLayout = new DlnaSlideTitlePageIndicator(mContext, mHandler);
	}

	public void initShowViewLayout(DlnaSlideTitlePageIndicator _toolbarLayout,DlnaSlideView _showContentViewLayout){
		initChildContentAndLayoutViewInfo(_toolbarLayout, _showContentViewLayout);	
		initCurrentLayoutInfo();
	}
	
	protected void initChildContentAndLayoutViewInfo(DlnaSlideTitlePageIndicator _toolbarLayout,DlnaSlideView _showContentViewLayout){
		initAllViewDeafultValueInfo();
		
		initChildViewContentInfo(_toolbarLayout, _showContentViewLayout);
		initChildViewLayoutInfo();
	}
	
	protected void initAllViewDeafultValueInfo(){
		// Safe only because every caller in this file has already passed the old references as
		// arguments.
		mToolbarLayout = null;
		mShowContentViewLayout = null;
	}
	
	protected void initChildViewContentInfo(DlnaSlideTitlePageIndicator _toolbarLayout,DlnaSlideView _showContentViewLayout){
		initToobBarContentInfo(_toolbarLayout);
		initShowViewContentInfo(_showContentViewLayout);
	}
	
	protected void initToobBarContentInfo(DlnaSlideTitlePageIndicator _toolbarLayout){
		mToolbarLayout = _toolbarLayout;
		// The id must be set before initCurrentLayoutInfo, which uses it for the content view's
		// BELOW rule.
		mToolbarLayout.setId(ID_TOOL_BAR_LAYOUT);
		addView(mToolbarLayout);
		
		// Re-attaches mHandler, so an indicator passed in from elsewhere still posts its page and
		// button events here.
		mToolbarLayout.setmHandler(mHandler);
	}
	
	protected void initShowViewContentInfo(DlnaSlideView _showContentViewLayout){
		mShowContentViewLayout = _showContentViewLayout;
		mShowContentViewLayout.setId(ID_SHOW_VIEW_LAYOUT);
		addView(mShowContentViewLayout);
		
		mShowContentViewLayout.setmHandler(mHandler);
	}

	protected void initChildViewLayoutInfo(){
		initCurrentLayoutInfo();
	}
	
	protected void initCurrentLayoutInfo(){
		// The title bar is pinned to the top with a fixed height of 52 dp converted to pixels. The
		// content view then fills the space from below the bar to the parent's bottom.
		RelativeLayout.LayoutParams mToolbarLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mToolbarLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mToolbarLayoutLayoutParams.height  =  AppSrceenInfo.getInstance().dip2px(mContext, 52);
		mToolbarLayout.setLayoutParams(mToolbarLayoutLayoutParams);
		
		RelativeLayout.LayoutParams mShowViewContentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mShowViewContentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mShowViewContentLayoutParams.addRule(RelativeLayout.BELOW, mToolbarLayout.getId());
		mShowContentViewLayout.setLayoutParams(mShowViewContentLayoutParams);		
	}
	
	
	public boolean onTouchEvent(MotionEvent event){
		return super.onTouchEvent(event);
	}
	
	// Description ：显示弹出窗口操作 FileList 菜单命令处理 起始函数
	private void handlerMessageForShowActionWin(){
		// The old name is that of the selected node when the selection count is nonzero, otherwise
		// an empty string.
		String tmpcurfilepath = getCurrentDataSource().getCurFolderPath();
		String tmpoldname       =(getCurrentDataSource().getFileNodeArrayManage().selectedItemCount()!=0)
				?getCurrentDataSource().getFileNodeArrayManage().getSelectFileNode().getFileName():"";
		
		// The fourth argument is true only when the content view's list status equals 3.
		ActionPopWindowView actionWin = new ActionPopWindowView(this.getContext(),
				tmpcurfilepath,tmpoldname,
				(mDlnaFileType == DlnaFileType.Local),
				(getShowViewLayout().getmShowListViewStatus() == 3)?true:false,
				null,
				false);
		List<FileNode> tmpselectFileNodeList = getCurrentDataSource().getFileNodeArrayManage().getAllSelectedFileNode();
		actionWin.setSelectCount(tmpselectFileNodeList.size());
		
		// Exactly one selected node reports its own folder type; zero or several selections are
		// treated as a folder.
		if(tmpselectFileNodeList.size() == 1){
			if(tmpselectFileNodeList.get(0).getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_FOLDER)
				actionWin.setIsFoler(true);
			else
				actionWin.setIsFoler(false);
		}
        else
        	actionWin.setIsFoler(true);
		/** 获取选定目录的路径 */
		if(tmpselectFileNodeList.size() == 1){
			String tmpselectdirpath = tmpselectFileNodeList.get(0).getFileDevPath();			
			// Strips the last path segment, so "/a/b/c.txt" becomes "/a/b". The path must contain
			// a '/', or substring gets -1 and throws.
			String tmpselectdirname = tmpselectdirpath.substring(0, tmpselectdirpath.lastIndexOf('/'));			
			actionWin.setOldFilePath(tmpselectdirname);					
		}
		
		// True only when the current data source reports the root-list status.
		boolean tmpiscurlistroot      = (getCurrentDataSource().getCurPathStatus() == FileListDataSourceHandle.CURRENT_FOLDER_STATUS_ROOT_LIST)?true:false;		
		
		actionWin.setComeFrom(2);
		
		// The popup is anchored to the title bar's command button and receives mHandler, the list
		// status and the root flag.
		actionWin.showPopupWindow(getToolbarLayout().getCommandBtn(), 
				        mHandler,
				        getCurrentDataSource().getFileNodeArrayManage().getStatus(),
				        tmpiscurlistroot);
	}
	// Description ： 显示传输管理界面
	private void handlerMessageForShowTransferManager() {
		MainFrameHandleInstance.getInstance().showTransferManageActivity();
	}
	
	// Description ： 显示SHARE窗口逻辑处理
	public void handlerMessageForShowSHAREWin(){
		List<FileNode> tmpselectFileNodeList = getCurrentDataSource().getFileNodeArrayManage().getAllSelectedFileNode();
		// Share works on all selected nodes of the current page; the Local check tells the popup
		// whether the files are local.
		SharePopWindowView sharewin = new SharePopWindowView(mContext,mHandler,4,tmpselectFileNodeList,
				    mDlnaType,(mDlnaFileType == DlnaFileType.Local));
		sharewin.setShowProgressView(this);
		sharewin.showSharePopupWindow(getToolbarLayout().getShareBtn(), R.drawable.phone_explorer_action_background);
	}
	
	// Description ： 操作回调函数
	private void handlerMessageForActionCommandHandle(int actionparam1,int actionparam2,Object actionparam3){
		// Point the command handle at the current page's node manager before any command, so it
		// acts on that page's selection.
		getCurrentWebDavCommandHandle().setFileNodeArrayManage(getCurrentDataSource().getFileNodeArrayManage());
		
		if(actionparam1 == ACTION_COMMAND_SELECT_ALL){
			// A nonzero arg2 selects all; zero clears the selection.
			boolean tmpisselectall = (actionparam2 != 0) ?true :false; 		
			/** 设置当前列表状态 */
			getCurrentDataSource().setCurPathStatus(FileListDataSourceHandle.CURRENT_FOLDER_STATUS_SELECT);
			
			// Each command runs on its own new thread, so the UI thread is not blocked.
			new Thread(new FileListWebDavCommandRunnable(getCurrentWebDavCommandHandle(),
					1,
					tmpisselectall)).start();
		}
		else if(actionparam1 == ACTION_COMMAND_CREATE_FOLDER){
			new Thread(new FileListWebDavCommandRunnable(getCurrentWebDavCommandHandle(),
					2,
					(String)actionparam3)).start();
		}
		else if(actionparam1 == ACTION_COMMAND_COPY_FILE){
			new Thread(new FileListWebDavCommandRunnable(getCurrentWebDavCommandHandle(),
					3)).start();
		}
		else if(actionparam1 == ACTION_COMMAND_CUT_FILE){
			new Thread(new FileListWebDavCommandRunnable(getCurrentWebDavCommandHandle(),
					4)).start();
		}
		else if(actionparam1 == ACTION_COMMAND_PASTE_FILE){
			new Thread(new FileListWebDavCommandRunnable(getCurrentWebDavCommandHandle(),
					5, false)).start();
		}
		else if(actionparam1 == ACTION_COMMAND_RENAME_FILE){
			new Thread(new FileListWebDavCommandRunnable(getCurrentWebDavCommandHandle(),
					6,
					(String)actionparam3)).start();
		}
		else if(actionparam1 == ACTION_COMMAND_DELETE_FILE){
			/** 添加显示进度框 */
			MainFrameHandleInstance.getInstance().showProgressWin(true);			
			new Thread(new FileListWebDavCommandRunnable(getCurrentWebDavCommandHandle(),
					7)).start();
		}
	}
	
	public void handlerMessageForChangePage(int whatPage){
		// Page indexes 0, 1 and 2 map to the all-files, top-25 and favorite ids; any other index
		// leaves -1 and sends nothing.
		int what = -1;
		if(whatPage == 0)
			what = DlnaSlideTitlePageIndicator.SHOW_VIEW_ALLFILES_ID;
		else if(whatPage == 1)
			what = DlnaSlideTitlePageIndicator.SHOW_VIEW_TOP25_ID;
		else if(whatPage == 2)
			what = DlnaSlideTitlePageIndicator.SHOW_VIEW_FAVORITE_ID;	
		
		if(what != -1){		
			// Posted rather than applied directly, so the content view switches on the Handler's
			// looper after the current message finishes.
			Message msg = mHandler.obtainMessage(MESSAGE_CHANGE_HOME2VIEWPAGEER_COMMAND,what,0);
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * The indicator's current id 0, 1 or 2 selects the same index in the content view's page
	 * array. Any other id returns null, and callers here dereference the result at once.
	 */
	public FileListDataSourceHandle getCurrentDataSource(){		
		if(mToolbarLayout.getCurrentShowViewId() == 0)
			return mShowContentViewLayout.getViewArray().get(0).getFileListDataSourceHandle();
		else if(mToolbarLayout.getCurrentShowViewId() == 1)
			return mShowContentViewLayout.getViewArray().get(1).getFileListDataSourceHandle();
		else if(mToolbarLayout.getCurrentShowViewId() == 2)
			return mShowContentViewLayout.getViewArray().get(2).getFileListDataSourceHandle();
		return null;
	}
	
	/**
	 * Same lookup as getCurrentDataSource, returning the page's WebDAV command handle instead.
	 */
	private FileListWebDavCommandHandle getCurrentWebDavCommandHandle(){
		if(mToolbarLayout.getCurrentShowViewId() == 0)
			return mShowContentViewLayout.getViewArray().get(0).getFileListWebDavCommandHandle();
		else if(mToolbarLayout.getCurrentShowViewId() == 1)
			return mShowContentViewLayout.getViewArray().get(1).getFileListWebDavCommandHandle();
		else if(mToolbarLayout.getCurrentShowViewId() == 2)
			return mShowContentViewLayout.getViewArray().get(2).getFileListWebDavCommandHandle();
		return null;
	}	
	
	private SlideFileListShowContentView getCurrentSlideFileListShowContentView(){
		if(mToolbarLayout.getCurrentShowViewId() == 0)
			return mShowContentViewLayout.getViewArray().get(0);
		else if(mToolbarLayout.getCurrentShowViewId() == 1)
			return mShowContentViewLayout.getViewArray().get(1);
		else if(mToolbarLayout.getCurrentShowViewId() == 2)
			return mShowContentViewLayout.getViewArray().get(2);
		return null;
	}	
	
	
	/**
	 * Clears the superclass first, then each child, then drops the context and Handler.
	 * Afterwards, any getter here that does not check for null throws.
	 */
	public void clearPropertyInfo(){
		super.clearPropertyInfo();
		if(mToolbarLayout!=null)
		{
			mToolbarLayout.clearPropertyInfo();
			mToolbarLayout = null;
		}
		if(mShowContentViewLayout!=null)
		{
			mShowContentViewLayout.clearPropertyInfo();
			mShowContentViewLayout = null;
		}
		mContext = null;
		mHandler = null;
	}
	

	public DlnaSlideView getShowViewLayout() {
		return mShowContentViewLayout;
	}

	public DlnaSlideTitlePageIndicator getToolbarLayout() {
		return mToolbarLayout;
	}

	/**
	 * Delegates to the content view, returning null once clearPropertyInfo has run.
	 */
	public FileListDataSourceHandle getFilelistDataSourceHandle(){
		if(mShowContentViewLayout!=null)
		return mShowContentViewLayout.getFilelistDataSourceHandle();
		
		return null;
	}		
	
	/**
	 * Has no null check, so it throws if called after clearPropertyInfo.
	 */
	public int getmShowListViewStatus() {
		return mShowContentViewLayout.getmShowListViewStatus();
	}

	/**
	 * Ignored once the content view has been released.
	 */
	public void changeShowStyleShow(int showStyle){
		if(mShowContentViewLayout != null)
		    mShowContentViewLayout.setmShowListViewStatus(showStyle);
	}
	
	public int getmSortStyleShowListViewStatus(){
		return mShowContentViewLayout.getmShowListViewStatus();
	}
	
	public void changeSortStyleShow(int showStyle){
		if(mShowContentViewLayout != null)
			mShowContentViewLayout.setmSortStyleShowListViewStatus(showStyle);
	}
	
	/**
	 * Forwards the sort order to the content view, which owns the querying.
	 */
	public void queryDataForSort(int sortOrder){
		if(mShowContentViewLayout != null)
			mShowContentViewLayout.queryDataForSort(sortOrder);
	}
	
	/**
	 * Has no null check; removes the node from the content view's data source.
	 */
	public void removeListObject(FileNode node){
		mShowContentViewLayout.removeDataSourceFileNode(node);
	}
	
	
}
