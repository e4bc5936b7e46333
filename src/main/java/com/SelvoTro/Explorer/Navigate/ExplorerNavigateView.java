/*
 * Adapts the generic navigation controller to the explorer. It works only on the top view of the
 * stack, via getLastView, when that view is a FileListShowView. Style toggles switch between list
 * and grid and keep the content layout and the toolbar icon in step. Sort changes re-sort the
 * content and clear any selection. The search and select controls are then shown or hidden
 * according to the depth of the view stack.
 */
package com.SelvoTro.Explorer.Navigate;

import com.SelvoTro.basicframe.navigate.FileListNavigateBarXMLView;
import android.util.Log;
import android.widget.RelativeLayout;

import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.showview.FileShowView;
import com.SelvoTro.basicframe.navigate.NavigateBarXMLView;
import com.SelvoTro.basicframe.navigate.NavigateView;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;

public class ExplorerNavigateView extends NavigateView {

	public ExplorerNavigateView(RelativeLayout rootView, NavigateBarXMLView navigateBarView, FileShowView initFileShowView) {
		super(rootView, navigateBarView, initFileShowView);
	}
	
	@Override
	protected int getNextNeedShowStyle(int nCurShowStyle) {
		// Serves as the fallback result: any current style other than list or grid returns the
		// style stored in WDApplication.
		int nShowStyle = WDApplication.getInstance().getShowStyle();
		// 在列表(101)与网格(102)显示方式之间切换
		switch (nCurShowStyle) {
		// Toggle example: a current list style returns 102 (grid) and a current grid style returns
		// 101 (list).
		case ShowSortStyle.SSS_SHOW_LIST:
			nShowStyle = 102;
			break;
		case ShowSortStyle.SSS_SHOW_GRID:
			nShowStyle = 101;
			break;
		default:
			break;
		}
		return nShowStyle;
	}

	@Override
	public void changeCurShowViewShowStyle(int nShowStyle) {
		FileShowView fileShowView = getLastView();
		if (fileShowView instanceof FileListShowView) {
			FileListShowView fileListShowView = ((FileListShowView) fileShowView);
			int nCurShowStyle = fileListShowView.getShowViewLayout().getmShowListViewStatus();
			Log.e("CurShowViewShow", " nCurShowStyle = " + nCurShowStyle +", nShowStyle " + nShowStyle);
			// Does nothing when the view is already in the requested style; otherwise the layout
			// and the toolbar mode icon are updated together so they stay in sync.
			if (nCurShowStyle != nShowStyle) {
				fileListShowView.getShowViewLayout().changeShowStyleShow(nShowStyle);
				fileListShowView.getToolbarLayout().showViewMode(nShowStyle);
			}
		}
	}

	@Override
	public void changeCurShowViewSortStyle(int sortStyle) {
		FileShowView fileShowView = getLastView();
		if (fileShowView instanceof FileListShowView) {
			FileListShowView fileListShowView = ((FileListShowView) fileShowView);
			// mSortStyle is recorded only when the top view is a file list; for other view types
			// the call leaves it unchanged.
			mSortStyle = sortStyle;
			fileListShowView.getShowViewLayout().changeSortStyleShow(sortStyle);
			
			// When selection mode is active, every selected file is unselected after the re-sort
			// by posting UNSELECT_ALLFILE to the list's edit handler.
			if (ExplorerNavigateBarXMLView.getSelected()) {
				fileListShowView.getmEditHandler().sendEmptyMessage(FileListNavigateBarXMLView.UNSELECT_ALLFILE);
			}
		}
	}
	
	@Override
	protected void handlerMessageGetDataForSort(int sortStyle) {
		FileShowView fileShowView = getLastView();
		if (fileShowView instanceof FileListShowView) {
			FileListShowView fileListShowView = ((FileListShowView) fileShowView);
			fileListShowView.queryDataForSort(sortStyle);
		}
	}
	
	@Override
	protected void handlerNavBarSearch(){
		super.handlerNavBarSearch();
		// With a single view on the stack the search box is hidden, and at any deeper level it is
		// shown.
		if(isNeedSearch) {
			if(getmShowViewArray().size() == 1){
				handlerNavbarHideSearch();
			}else {
				handlerNavbarShowSearch();
			}
		}
	}
	
	@Override
	protected void handlerNavBarSelect() {
		super.handlerNavBarSelect();
		// The cast is reached only when exactly one view is on the stack, and it assumes that view
		// is a FileListShowView. Selection is hidden only at the root list; any deeper view shows
		// it.
		if(getmShowViewArray().size() == 1 && ((FileListShowView)getLastView()).isRootView){
			Log.e("handlerNavBarSelect ", " hide Select");
			handlerNavbarHideSelect();
		}else {
			Log.e("handlerNavBarSelect ", " Show Select");
			handlerNavbarShowSelect();
		}
	}
}
