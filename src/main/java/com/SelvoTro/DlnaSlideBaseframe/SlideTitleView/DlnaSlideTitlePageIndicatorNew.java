/*
 * Keeps the toolbar's left and right layouts, now on a gray background, and shows the current
 * section name in the path text instead of tabs. Tapping the path text opens the section popup,
 * which is given the handler passed to the constructor and stored as mCommandHandle.
 * changeTitleStatus then relabels the path text.
 */
package com.SelvoTro.DlnaSlideBaseframe.SlideTitleView;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.SelvoTro.DlnaSlideBaseframe.PopWindow.ChangeDlnaShowViewPopWindow;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListToolBarView;
import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

public class DlnaSlideTitlePageIndicatorNew extends ExplorerFileListToolBarView implements View.OnClickListener
{
    public static final int HANDLE_MSG_SHOW_DLNA_TITLE_RELATIVE_CONTENT_VIEW=241;

    public static final int SHOW_VIEW_ALLFILES_ID=11;
    public static final int SHOW_VIEW_TOP25_ID=12;
    public static final int SHOW_VIEW_FAVORITE_ID=13;

    
    public static final int allFilesTitleId=0;
    public static final int top25TitleId=1;
    public static final int favoriteTitleId=2;
    public int currentShowViewId=0;


    public DlnaSlideTitlePageIndicatorNew(Context context) {
        super(context);
    }

    public DlnaSlideTitlePageIndicatorNew(Context context,Handler handler) {
        super(context);
        // The handler is stored as the inherited mCommandHandle, which the popup built in onClick
        // receives.
        mCommandHandle=handler;
        mContext=context;
        mLeftLayout.setBackgroundResource(R.color.backup_background_gray);
        mRightLayout.setBackgroundResource(R.color.backup_background_gray);
    }

    @Override
    protected void initPathTextValue() {
        mPathTextView.setText(Strings.getString(R.string.DLNA_Label_All_Files,mContext));
        mPathTextView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Base toolbar handling runs first; only the path text adds the popup on top of it.
        super.onClick(v);
        switch (v.getId())
        {
            case ID_TOOL_BAR_LEFT_PATH_TEXTVIEW:
                ChangeDlnaShowViewPopWindow select=new ChangeDlnaShowViewPopWindow(mContext,mCommandHandle);
                select.showPopupWindow(v);
                break;
        }
    }

    /**
     * Takes a tab view id or an index from 0 to 2 and shows the matching label; an unknown id
     * keeps the current text.
     */
    public void changeTitleStatus(int statusId) {
        switch (statusId)
        {
            case R.id.dlna_slide_title_allfiles:
            case allFilesTitleId:
                mPathTextView.setText(Strings.getString(R.string.DLNA_Label_All_Files,mContext));
                break;
            case R.id.dlna_slide_title_top25:
            case top25TitleId:
                mPathTextView.setText(Strings.getString(R.string.DLNA_Label_Top_25,mContext));
                break;
            case R.id.dlna_slide_title_favorite:
            case favoriteTitleId:
                mPathTextView.setText(Strings.getString(R.string.DLNA_Label_My_Favorite,mContext));
                break;
            default:
                break;
        }
    }

    @Override
    public void clearPropertyInfo() {

    }

    /**
     * Sets the command handler that later popups report to.
     */
    public void setmHandler(Handler mHandler) {
        this.mCommandHandle = mHandler;
    }

    public int getCurrentShowViewId() {
        return currentShowViewId;
    }

    public void setCurrentShowViewId(int currentShowViewId) {
        this.currentShowViewId = currentShowViewId;
    }
}
