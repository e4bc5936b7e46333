/*
 * Base layout for the DLNA slide pages, holding one file-list content view per page: all files,
 * top 25 and favorites. It remembers which page id is current. Selecting a page refreshes that
 * page's data. Only the all-files view supplies the data-source handle that other code reads.
 */
package com.SelvoTro.DlnaSlideBaseframe;

import com.SelvoTro.DlnaSlideBaseframe.SlideTitleView.DlnaSlideTitlePageIndicator;
import android.content.Context;
import android.widget.RelativeLayout;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowContentView;

import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;

public class DlnaSlideSuperView extends RelativeLayout {
    /**
     * Starts at 0, which matches none of the page ids, so no page counts as selected until a
     * setter is called.
     */
    protected int currSlideShowViewId = 0;

    protected Context mContext;

    /**
     * This class never assigns the three content views; setDlnaSlideShowView dereferences the one
     * matching the id, so it must be set before that call.
     */
    protected DlnaSlideFileListShowContentView dFavoriteShowContentView;

    protected DlnaSlideFileListShowContentView dAllFilesShowContentView;

    protected DlnaSlideFileListShowContentView dTop25ShowContentView;

    public DlnaSlideSuperView(Context context){
        super(context);

        mContext = context;
    }

    /**
     * Records the id and then refreshes only the matching page; an unknown id is stored but
     * triggers no refresh.
     */
    public void setDlnaSlideShowView(int showViewId){
        currSlideShowViewId = showViewId;

        // 11: 全部文件, 12: Top 25, 13: 收藏
        if(currSlideShowViewId == DlnaSlideTitlePageIndicator.SHOW_VIEW_ALLFILES_ID){
            dAllFilesShowContentView.updateAllDataInfo();
        }else if(currSlideShowViewId == DlnaSlideTitlePageIndicator.SHOW_VIEW_TOP25_ID){
            dTop25ShowContentView.updateAllDataInfo();
        }else if(currSlideShowViewId == DlnaSlideTitlePageIndicator.SHOW_VIEW_FAVORITE_ID){
            dFavoriteShowContentView.updateAllDataInfo();
        }
    }

    public int getCurrSlideShowViewId() {
        return currSlideShowViewId;
    }

    public void setCurrSlideShowViewId(int currSlideShowViewId) {
        this.currSlideShowViewId = currSlideShowViewId;
    }

    /**
     * Always reads from the all-files view, whichever page is current; returns null if that view
     * has not been set.
     */
    public FileListDataSourceHandle getFilelistDataSourceHandle(){

        FileListDataSourceHandle fileListDataSourceHandle = null;

        if(dAllFilesShowContentView != null) fileListDataSourceHandle = dAllFilesShowContentView.getFileListDataSourceHandle();

        return fileListDataSourceHandle;
    }

    public void clearPropertyInfo()
    {

    }
}
