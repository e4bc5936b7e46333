/*
 * Adapts the shared navigation view to DLNA lists by sending show-style, sort-style and sort-query
 * changes to whichever view is on top (getLastView). A FileListShowView on top gets its display
 * updated directly, while a DlnaFileListShowView is only reached for re-querying sorted data. The
 * show style toggles between list and grid.
 */
package com.SelvoTro.DlnaSlideBaseframe.Navigate;

import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.DLNA.ShowDlnaFileListView.DlnaFileListShowView;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.showview.FileShowView;
import com.SelvoTro.basicframe.navigate.NavigateBarXMLView;
import com.SelvoTro.basicframe.navigate.NavigateView;

/**
 * DLNA的导航栏界面
 */
public class DlnaNavigateView extends NavigateView {

  public DlnaNavigateView(RelativeLayout showLayout, NavigateBarXMLView navigateBar, FileShowView view) {
    super(showLayout, navigateBar, view);
  }

  public DlnaNavigateView(RelativeLayout showLayout, NavigateBarXMLView navigateBar, FileShowView view,
      int navigateStyle) {
    super(showLayout, navigateBar, view, navigateStyle);
  }

  @Override
  public void changeCurShowViewShowStyle(int needChangeShowStyle) {
    // Does not call super; only a FileListShowView on top is updated, and only when its current
    // status differs, so requesting the style it already has does nothing.
    FileShowView curView = this.getLastView();

    if (curView instanceof FileListShowView) {

      FileListShowView listShowViewTemp = (FileListShowView) curView;

      if (listShowViewTemp.getShowViewLayout().getmShowListViewStatus() != needChangeShowStyle) {
        listShowViewTemp.getShowViewLayout().changeShowStyleShow(needChangeShowStyle);
      }
    }

  }

  @Override
  public void changeCurShowViewSortStyle(int needChangeSortStyle) {
    // The base handling runs first, then the top view's layout is told to show the new sort style.
    super.changeCurShowViewSortStyle(needChangeSortStyle);

    FileShowView curView = this.getLastView();

    if (curView instanceof FileListShowView) {
      FileListShowView listShowViewTemp = (FileListShowView) curView;

      listShowViewTemp.getShowViewLayout().changeSortStyleShow(needChangeSortStyle);
    }
    else if (curView instanceof DlnaFileListShowView) {
      // DlnaFileListShowView 不在这里处理排序显示
    }

  }

  /**
   * 重新获取数据，并按指定的方式排序
   * 
   * @param sortStyle 需要排序的方式
   */
  @Override
  protected void
      handlerMessageGetDataForSort(int sortStyle) {

    FileShowView parentfileView = getLastView();

    // Each branch calls its own class's queryDataForSort; a top view of any other type is not
    // queried.
    if (parentfileView instanceof FileListShowView) {
      ((FileListShowView) parentfileView).queryDataForSort(sortStyle);
    }
    else if (parentfileView instanceof DlnaFileListShowView) {
      ((DlnaFileListShowView) parentfileView).queryDataForSort(sortStyle);

    }

  }

  @Override
  public void clearViewAtMemory(View parentView) {
    super.clearViewAtMemory(parentView);
  }

  /**
   * 获取下一个需要显示的显示方式（101 与 102 之间切换）
   * 
   * @param curNeedChangeShowStyle 当前的显示方式
   * @return 下一个显示方式
   */
  @Override
  protected int getNextNeedShowStyle(int curNeedChangeShowStyle) {
    // Only list maps to grid; grid and any other value map to list, so an unknown style resets to
    // list.
    return curNeedChangeShowStyle == ShowSortStyle.SSS_SHOW_LIST ? ShowSortStyle.SSS_SHOW_GRID
        : ShowSortStyle.SSS_SHOW_LIST;
  }
}
