/*
 * Keeps a stack of file-list views under a navigation bar inside a parent RelativeLayout, and
 * swaps the top of the stack into the layout as the user moves between folders. The constructor
 * builds a Handler whose dispatchMessage sends every command from the bar and from pushed views to
 * handlerMessageCommandHandler, which calls the push, pop, home, search and style methods here. A
 * push appends a view to mShowViewArray and puts it in place of mShowView. A pop removes the top
 * entry, shows the one beneath, re-queries its data and updates the shared paths in AppPathInfo.
 * Thumbnail processing is ended on each view taken out of the layout and begun on each view put
 * in.
 */
package com.SelvoTro.basicframe.navigate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.showview.FileShowView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.List;

public class NavigateView {

	
	/**
	 * Command codes carried in Message.what. They arrive through mHandler, which is given to the
	 * bar and to each pushed view, and are routed in handlerMessageCommandHandler.
	 */
	public static final int HANDLER_MESSAGE_SORT_UPDATA = 35;// 刷新信息
	public static final int HANDLER_MESSAGE_NAVBAR_CHANGE_SHOW_COMMAND = 13;// 改变显示方式
	public static final int HANDLER_MESSAGE_NAVBAR_CHANGE_SORT_COMMAND = 14;// 改变排序方式
	public static final int HANDLER_MESSAGE_NAVBAR_HOME_COMMAND = 12;// 返回到主界面
	public static final int HANDLER_MESSAGE_NAVBAR_BACK_COMMAND = 11;// 返回到上一个界面
	public static final int HANDLER_MESSAGE_NAVBAR_PUSH_NEWVIEW = 21;// 添加新的显示界面
	public static final int HANDLER_MESSAGE_NAVBAR_POP_ALLVIEW = 22;// 退出到根目录
	public static final int HANDLER_MESSAGE_NAVBAR_SEARCH = 31;

	public static final int HANDLER_MESSAGE_NAVBAR_SHOW_SEARCH = 32;
	public static final int HANDLER_MESSAGE_NAVBAR_HIDE_SEARCH = 33;
	public static final int HANDLER_MESSAGE_NAVBAR_CLEAR_SEARCH_LAYOUT = 34;
	public static final int HANDLER_MESSAGE_NAVBAR_OPENSEARCH = 35;	//打开搜索界面

	/**
	 * Ids used as RelativeLayout anchors: every content view is laid out BELOW
	 * ID_NAVIGATE_BAR_VIEW.
	 */
	public static final int ID_NAVIGATE_BAR_VIEW = 1;
	public static final int ID_SHOW_CONTENT_VIEW = 2;
	public static final int ID_PROGRESS_BAR_VIEW = 21;

	private NavigateBarXMLView mNavigateBar = null;
	/**
	 * The content view now attached to mParentView. It starts as a placeholder from
	 * initShowContentContentInfo and is replaced on each push and pop.
	 */
	private FileShowView mShowView = null;

	/**
	 * Navigation stack, whose last element is the visible top. Index 0 is the root, and neither
	 * pop method removes it.
	 */
	private ArrayList<FileShowView> mShowViewArray = null;

	/**
	 * Seeded from the application-wide settings. A pop re-reads mShowStyle from them.
	 */
	protected int mShowStyle = 0;
	protected int mSortStyle = 0;

	protected RelativeLayout mParentView = null;

	protected Handler mHandler = null;

	protected int mVisable;

	protected boolean isNeedSearch = false;

	private int mDlnaType;

	/**
	 * The order matters here. mHandler must exist before the bar is given it, and the placeholder
	 * mShowView must exist before initRootViewInfo, because pushToNavigateView removes it and ends
	 * its thumbnail work. tempView must be a FileListNavigateBarXMLView or the cast at the end
	 * throws.
	 */
	public NavigateView(RelativeLayout pView, NavigateBarXMLView tempView,
			FileShowView currentView) {
		mShowViewArray = new ArrayList<FileShowView>();
		mParentView = pView;

		mShowStyle = WDApplication.getInstance().getShowStyle();
		mSortStyle = WDApplication.getInstance().getSortStyle();
		initCommandHandler();
		initChildContentAndLayoutViewInfo(tempView);

		initRootViewInfo(currentView);
		currentView.setEditHandler(((FileListNavigateBarXMLView)tempView).mEditHandler);
	}
	
	/**
	 * Same steps as the other constructor, and it also stores dlnaType.
	 */
	public NavigateView(RelativeLayout pView, NavigateBarXMLView tempView,
			FileShowView currentView,int dlnaType) {
		mShowViewArray = new ArrayList<FileShowView>();
		mParentView = pView;
		mDlnaType = dlnaType;
		mShowStyle = WDApplication.getInstance().getShowStyle();
		mSortStyle = WDApplication.getInstance().getSortStyle();
		initCommandHandler();
		initChildContentAndLayoutViewInfo(tempView);

		initRootViewInfo(currentView);
		currentView.setEditHandler(((FileListNavigateBarXMLView)tempView).mEditHandler);
	}

	protected void initCommandHandler() {
		// Built without a Looper argument, so it is bound to the looper of the constructing
		// thread. Overriding dispatchMessage sends every message to handlerMessageCommandHandler,
		// and handleMessage and message callbacks are bypassed.
		mHandler = new Handler() {
			public void dispatchMessage(Message msg) {
				handlerMessageCommandHandler(msg);
			};
		};
	}

	protected void handlerMessageCommandHandler(Message msg) {
		switch (msg.what) {
		case HANDLER_MESSAGE_NAVBAR_CHANGE_SHOW_COMMAND:
			handlerMessageChangeShowViewCommand(msg.arg1);
			break;
		// The sort command reads arg2, while the show command reads arg1. Senders must fill in the
		// matching field.
		case HANDLER_MESSAGE_NAVBAR_CHANGE_SORT_COMMAND:
		{
			handlerMessageChangeSortViewCommand(msg.arg2);
			handlerMessageGetDataForSort(msg.arg2);
		}
			break;
		case HANDLER_MESSAGE_NAVBAR_BACK_COMMAND:
			popFromNavigateView();
			break;
		case HANDLER_MESSAGE_NAVBAR_HOME_COMMAND:
			handlerMessageBackHomeCommand();
			break;
		case HANDLER_MESSAGE_NAVBAR_PUSH_NEWVIEW:
			pushToNavigateView((FileShowView) msg.obj);
			break;
		case HANDLER_MESSAGE_NAVBAR_POP_ALLVIEW:
			popAllNavigateView();
			break;
		case HANDLER_MESSAGE_NAVBAR_SEARCH:
			handlerNavbarSearch((String) msg.obj);
			break;

		case HANDLER_MESSAGE_NAVBAR_SHOW_SEARCH:
			handlerNavbarShowSearch();
			break;

		case HANDLER_MESSAGE_NAVBAR_HIDE_SEARCH:
			handlerNavbarHideSearch();
			break;

		// obj must be a non-null Boolean, since unboxing null throws a NullPointerException.
		case HANDLER_MESSAGE_NAVBAR_CLEAR_SEARCH_LAYOUT:
			handlerNavbarClearSearchLayout((Boolean) msg.obj);
			break;

		case HANDLER_MESSAGE_SORT_UPDATA:

			handlerMessageUpdataAll();
			break;
		default:
			break;
		}
	}

	/**
	 * The steps run in order: reset the fields, create the bar and the placeholder, then lay them
	 * out. The layout step dereferences both views.
	 */
	protected void initChildContentAndLayoutViewInfo(NavigateBarXMLView tempView) {
		initAllViewDeafultValueInfo();
		initChildViewContentInfo(tempView);
		initChildViewLayoutInfo();
	}

	protected void initAllViewDeafultValueInfo() {
		mNavigateBar = null;
		mShowView = null;
	}

	protected void initChildViewContentInfo(NavigateBarXMLView tempView) {
		initNavigateBarContentInfo(tempView);
		initShowContentContentInfo();
	}

	/**
	 * Gives the bar its anchor id, attaches it, and hands it mHandler so its buttons can post
	 * commands.
	 */
	protected void initNavigateBarContentInfo(NavigateBarXMLView tempView) {
		mNavigateBar = tempView;
		mNavigateBar.setId(ID_NAVIGATE_BAR_VIEW);
		mNavigateBar.setGravity(Gravity.CENTER_VERTICAL);
		mNavigateBar.setBackgroundResource(R.color.apptopbgcolor);

		mParentView.addView(mNavigateBar);
		mNavigateBar.setCommandHandle(this.mHandler);
	}

	/**
	 * A placeholder content view, which the root view pushed by the constructor replaces.
	 */
	protected void initShowContentContentInfo() {
		mShowView = new FileShowView(mParentView.getContext());
		mShowView.setId(ID_SHOW_CONTENT_VIEW);

		mParentView.addView(mShowView);
	}

	protected void initChildViewLayoutInfo() {
		initCurrentLayoutInfo();
	}

	/**
	 * The bar is pinned to the top with a height of 50 dp, converted to pixels by dip2px. The
	 * content view fills the space from below the bar down to the parent's bottom.
	 */
	protected void initCurrentLayoutInfo() {
		RelativeLayout.LayoutParams mNavigateBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mNavigateBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mNavigateBarParams.height = AppSrceenInfo.getInstance().dip2px(
				mParentView.getContext(), 50);
		mNavigateBar.setLayoutParams(mNavigateBarParams);

		RelativeLayout.LayoutParams mShowViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mShowViewLayoutParams
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mShowViewLayoutParams.addRule(RelativeLayout.BELOW, ID_NAVIGATE_BAR_VIEW);
		mShowView.setLayoutParams(mShowViewLayoutParams);
	}

	protected void initRootViewInfo(FileShowView tempShowView) {
		pushToNavigateView(tempShowView);
	}

	/**
	 * Identity hooks: the requested style is used unchanged unless a subclass maps it.
	 */
	protected int getNextNeedShowStyle(int style) {
		return style;
	}

	protected int getNextNeedSortStyle(int style) {
		return style;
	}

	protected void handlerMessageBackHomeCommand() {
		MainFrameHandleInstance.getInstance().finishCurrActivity();
	}

	private void handlerMessageUpdataAll() {
		mShowView.handlerMessageRefreshData(0);
	}

	/**
	 * The style goes to the bar's show button first, and then to the current view through the
	 * changeCurShowViewShowStyle hook.
	 */
	protected void handlerMessageChangeShowViewCommand(int msg) {
		mShowStyle = getNextNeedShowStyle(msg);

		mNavigateBar.changeShowButtonShowStyle(mShowStyle);

		changeCurShowViewShowStyle(mShowStyle);
	}

	protected void handlerMessageGetDataForSort(int msg) {

	}

	protected void handlerMessageChangeSortViewCommand(int msg) {
		mSortStyle = getNextNeedSortStyle(msg);

		changeCurShowViewSortStyle(mSortStyle);
	}

	public void changeCurShowViewShowStyle(int style) {

	}

	public void changeCurShowViewSortStyle(int style) {

	}

	/**
	 * Views are compared by reference. A view already in the stack is not added again, and the
	 * method still returns the last element. For example, with stack [A, B], addNewView(A) returns
	 * B.
	 */
	protected FileShowView addNewView(FileShowView newShowView) {
		FileShowView curView = null;
		if (!isExistView(newShowView)) {
			newShowView.setNavigateViewHandler(mHandler);

			initNewViewLayoutInfo(newShowView);

			mShowViewArray.add(newShowView);
		}
		curView = getLastView();

		handlerNavBarSearch();

		handlerNavBarSelect();

		return curView;
	}

	protected void initNewViewLayoutInfo(FileShowView currentView) {
		RelativeLayout.LayoutParams mShowViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mShowViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mShowViewLayoutParams.addRule(RelativeLayout.BELOW, ID_NAVIGATE_BAR_VIEW);
		currentView.setLayoutParams(mShowViewLayoutParams);
	}

	protected void handlerNavBarSearch() {
	}

	protected void handlerNavBarSelect() {
	}

	/**
	 * Returns false for an empty stack or a null view. Otherwise it uses a reference comparison,
	 * not equals.
	 */
	protected boolean isExistView(FileShowView newView) {
		int len = mShowViewArray.size();
		if (len == 0) {
			return false;
		}

		if (newView == null) {
			return false;
		}

		boolean boo = false;
		for (int i = 0; i < len; i++) {
			if (newView == mShowViewArray.get(i)) {
				boo = true;
				break;
			}
		}
		return boo;
	}

	/**
	 * On an empty stack it returns a new FileShowView that is never added to the stack.
	 */
	public FileShowView getLastView() {
		FileShowView curView = null;
		int len = this.mShowViewArray.size();
		if (len > 0) {
			curView = mShowViewArray.get(len - 1);
		} else {
			curView = new FileShowView(mParentView.getContext());
			curView.setId(ID_SHOW_CONTENT_VIEW);
		}
		return curView;
	}

	/**
	 * The outgoing view is detached and its thumbnails stopped before addNewView picks the new
	 * top. The top is then attached and its thumbnails started.
	 */
	public void pushToNavigateView(FileShowView newView) {
		mParentView.removeView(mShowView);
		mShowView.endThumbImageHandleProcess();
		mShowView = addNewView(newView);
		mParentView.addView(mShowView);

		mShowView.beginThumbImageHandleProcess();
	}
	
	

	/**
	 * Refused with a toast while the progress window is fetching device info. Otherwise any open
	 * search list is dropped first.
	 */
	public void popFromNavigateView() {

		if (MainFrameHandleInstance.getInstance().getProgressWin() != null
				&& MainFrameHandleInstance.getInstance().getProgressWin()
						.isCurrGetDeviceInfo()) {
			WDApplication.getInstance()
					.showToastMsg(
							Strings.getString(
									R.string.Error_MSG_Curr_Get_Device_Info,
									mParentView.getContext()),
							Toast.LENGTH_SHORT);
			return;
		}

		App.searchFileListView = null;

		// len is the index of the top, so a pop happens only with at least two entries. With size
		// 3, index 2 is removed and index 1 is shown. With one entry, it falls through to the home
		// command, which finishes the activity.
		int len = mShowViewArray.size() - 1;
		if (len > 0) {
			FileShowView oldShowView = mShowViewArray.remove(len);

			clearViewAtMemory(oldShowView);

			mShowStyle = WDApplication.getInstance().getShowStyle();

			changeCurShowViewShowStyle(mShowStyle);

			mParentView.removeView(mShowView);

			mShowView.endThumbImageHandleProcess();

			mShowView = getLastView();

			// This local shadows the mHandler field; it is the edit handler of the newly shown
			// view. It receives message 404 with the node count of that view, and the top view
			// must be a FileListShowView for the cast below.
			Handler mHandler = mShowView.getmEditHandler();
			if (mHandler != null) {
				List<FileNode> ar = ((FileListShowView) mShowView).getFilelistDataSourceOptHandle().getFileNodeArrayManage().getFileNodeArray();
				Message msgGetArraySize = Message.obtain();
				msgGetArraySize.what = 404;
				msgGetArraySize.obj = ar.size();
				mHandler.sendMessage(msgGetArraySize);
			}

			mParentView.addView(mShowView);

			mShowView.beginThumbImageHandleProcess();

			mParentView.requestFocus();
			mParentView.requestFocusFromTouch();

			handlerNavBarSearch();

			handlerNavBarSelect();

			// The decoded folder path of the new top becomes the local path when the show status
			// is 2, otherwise the device path. In both cases it also becomes the general current
			// explorer path.
			String newPath = UtilTools
					.getUTF8CodeInfoFromURL(((FileListShowView) mShowView).getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().getCurFolderPath());
			//判断当前路径是本地还是网络
			if (RegistDeviceUserInfoInStance.getInstance().getCurShowStatus() == 2) {
				AppPathInfo.setCurrentExplorerLocalPath(newPath);
			} else {
				AppPathInfo.setCurrentExplorerDevicePath(newPath);
			}
			AppPathInfo.setCurrentExplorerPath(newPath);
			if(mShowView instanceof FileListShowView){
				String rootPath = ((FileListShowView) mShowView).getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().getCurFolderPath();
				// If this folder equals the stored current file path and its path status is not 5,
				// the data is fully re-queried, the search box is cleared and the stored path is
				// reset. Otherwise reQueryDataBySortStyle re-queries only when the sort style
				// differs.
				if(WDApplication.getInstance().getCurFilePath().equals(rootPath) 
						&& ((FileListShowView) mShowView).getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().getCurPathStatus() != 5){
					this.reQueryData(mShowView);
					clearSearchLayout(true);
					//重置当前路径
					WDApplication.getInstance().setCurFilePath("");
				}else{
					this.reQueryDataBySortStyle(mShowView);
				}
			}else{
				this.reQueryDataBySortStyle(mShowView);
			}
			// Runs when a cloud root path is set. A folder under that root is queried again with
			// the current sort style, and any other folder ends cloud status tracking.
			String rootpath = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
			String curPath = ((FileListShowView)mShowView).getFilelistDataSourceOptHandle().getFileNodeArrayManage().getCurFolderPath();
			if(rootpath != null && !rootpath.equals("")){
				//判断当前路径是否在云目录下,如果不在,则结束跟踪
				if(curPath.startsWith(rootpath)){
					((FileListShowView)mShowView).queryDataForSort(mSortStyle);
				}else{
					CloudFilesStatusParserHandle.getInstance().endCloudFileStautshandleProcess();
				}
			}
			hideKeyboard(mParentView.getContext(), mParentView);
		} else {
			handlerMessageBackHomeCommand();
		}
	}

	/**
	 * Same device-info guard as popFromNavigateView.
	 */
	public void popAllNavigateView() {

		if (MainFrameHandleInstance.getInstance().getProgressWin() != null
				&& MainFrameHandleInstance.getInstance().getProgressWin()
						.isCurrGetDeviceInfo()) {
			WDApplication.getInstance()
					.showToastMsg(
							Strings.getString(
									R.string.Error_MSG_Curr_Get_Device_Info,
									mParentView.getContext()),
							Toast.LENGTH_SHORT);
			return;
		}

		App.searchFileListView = null;

		int len = mShowViewArray.size() - 1;
		// Trims the stack down to the root. With size 4, indexes 3, 2 and 1 are removed in that
		// order.
		while (len > 0) {
			mShowViewArray.remove(len);

			len = mShowViewArray.size() - 1;
		}

		changeCurShowViewShowStyle(mShowStyle);

		mParentView.removeView(mShowView);

		mShowView.endThumbImageHandleProcess();

		mShowView = getLastView();
		mParentView.addView(mShowView);
		mShowView.beginThumbImageHandleProcess();

		handlerNavBarSearch();

		handlerNavBarSelect();
	}

	/**
	 * Skips the query when the view's layout already uses mSortStyle.
	 */
	protected void reQueryDataBySortStyle(FileShowView tempShowView) {
		FileListShowView mTempShowView = (FileListShowView) tempShowView;

		if (mTempShowView.getShowViewLayout().getCurSortStyle() != mSortStyle) {
			mTempShowView.queryDataForSort(mSortStyle);
		}
	}

	protected void reQueryData(FileShowView tempShowView) {
		FileListShowView mTempShowView = (FileListShowView) tempShowView;
		mTempShowView.queryDataForSort(mSortStyle);
	}
	
	/**
	 * Stores the value on curView, which can be a NavigateView other than this one, and applies it
	 * to this bar and content view. The content view must be an ExplorerFileListShowView. Only
	 * INVISIBLE stops thumbnails, and any other value, GONE included, starts them.
	 */
	public void setAllViewVisibility(NavigateView curView,int visible){
		
		curView.setVisable(visible);
		
		mNavigateBar.setVisibility(visible);
		mShowView.setVisibility(visible);
		
		if(((ExplorerFileListShowView)mShowView).getShowViewLayout()!=null){
			((ExplorerFileListShowView)mShowView).getShowViewLayout().notifyDataReflush();
		}
		
		if(visible==View.INVISIBLE){
			mShowView.endThumbImageHandleProcess();
		}else{
			mShowView.beginThumbImageHandleProcess();
		}
		
	}

	/**
	 * Uses the window token of pView. The null check covers a context that has no input method
	 * service.
	 */
	protected void hideKeyboard(Context pContext, View pView) {
		InputMethodManager mInputMethodManager = (InputMethodManager) pContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mInputMethodManager != null) {
			mInputMethodManager.hideSoftInputFromWindow(pView.getWindowToken(),
					0);
		}
	}

	/**
	 * 显示搜索框
	 */
	public void handlerNavbarShowSearch() {
		showSearchLayout();
	}

	/**
	 * 显示搜索框
	 */
	public void showSearchLayout() {
		mNavigateBar.showSearchLayout();
	}

	/**
	 * 隐藏搜索框
	 */
	public void handlerNavbarHideSearch() {
		hideSearchLayout();
	}

	/**
	 * 隐藏搜索框
	 */
	public void hideSearchLayout() {
		mNavigateBar.hideSearchLayout();
	}

	/**
	 * 隐藏选择全局的ImageView
	 */
	public void handlerNavbarHideSelect() {
		hideSelectLayout();
	}

	/**
	 * 显示选择全局的ImageView
	 */
	public void handlerNavbarShowSelect() {
		showSelectLayout();
	}

	/**
	 * 显示选择全局的ImageView
	 */
	public void showSelectLayout() {
		mNavigateBar.showSelectLayout();
	}

	/**
	 * 隐藏选择全局的ImageView
	 */
	public void hideSelectLayout() {
		mNavigateBar.hideSelectLayout();
	}

	/**
	 * 清除搜索输入框的内容
	 */
	public void handlerNavbarClearSearchLayout(boolean needClear) {
		clearSearchLayout(needClear);
	}

	/**
	 * 清除搜索输入框的内容
	 */
	public void clearSearchLayout(boolean needClear) {
		mNavigateBar.clearSearchEt(needClear);
	}

	/**
	 * 执行界面的搜索功能
	 */
	public void handlerNavbarSearch(String searchText) {
		// This local shadows the field and reads the stack top rather than the attached view. A
		// search is ignored when the path status is 1, and only ExplorerFileListShowView views act
		// on it.
		FileShowView mShowView = getLastView();

		if ((mShowView instanceof FileListShowView)
				&& ((FileListShowView) mShowView).getFilelistDataSourceOptHandle()
						.getFileListDataSourceAcceptHandle().getCurPathStatus() == 1) {
			return;
		}

		if (mShowView instanceof ExplorerFileListShowView) {
			((ExplorerFileListShowView) mShowView)
					.showSearchFilsListView(searchText);
		}
	}

	/**
	 * The view must be a FileListShowView, otherwise the cast throws.
	 */
	public void clearViewAtMemory(View mView) {
		FileListShowView mFileListView = ((FileListShowView) mView);

		mFileListView.clearPropertyInfo();
	}

	/**
	 * Afterwards the stack and the bar are null, so push, pop and the search methods would throw.
	 * Call it only at teardown.
	 */
	public void clearPropertyInfo() {
		if (mShowViewArray != null) {
			mShowViewArray.clear();
			mShowViewArray = null;
		}

		if (mNavigateBar != null) {
			mNavigateBar.clearPropertyInfo();
			mNavigateBar = null;
		}
	}

	public ArrayList<FileShowView> getmShowViewArray() {
		return mShowViewArray;
	}

	/**
	 * Replaces the stack itself. The last element of the given list becomes the top for later
	 * pops.
	 */
	public void setmShowViewArray(ArrayList<FileShowView> mShowViewArray) {
		this.mShowViewArray = mShowViewArray;
	}

	public int getVisable() {
		return mVisable;
	}

	public void setVisable(int mVisable) {
		this.mVisable = mVisable;
	}

	public boolean isNeedSearch() {
		return isNeedSearch;
	}

	public void setNeedSearch(boolean isNeedSearch) {
		this.isNeedSearch = isNeedSearch;
	}

	public int getmDlnaType() {
		return mDlnaType;
	}

	public void setmDlnaType(int mDlnaType) {
		this.mDlnaType = mDlnaType;
	}

	public NavigateBarXMLView getNavigateBarView() {
		return mNavigateBar;
	}

}
