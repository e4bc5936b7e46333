/*
 * Turns the inherited toolbar into a three-tab strip for all files, top 25 and favorites. The
 * constructor with a Handler hides the toolbar's side layouts, inflates the tab layout and
 * highlights the first tab. A tab click sends message 241 to that handler with the chosen page id
 * in arg1. The toolbar ids still lead to a popup or to commands on the inherited mCommandHandle.
 * changeTitleStatus only repaints the tabs and onClick never calls it, so the highlight moves only
 * when the receiver calls it.
 */
package com.SelvoTro.DlnaSlideBaseframe.SlideTitleView;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.DlnaSlideBaseframe.PopWindow.ChangeDlnaShowViewPopWindow;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListToolBarView;
import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

public class DlnaSlideTitlePageIndicator extends ExplorerFileListToolBarView implements View.OnClickListener
{
    /**
     * Message what for tab clicks; arg1 holds one of the SHOW_VIEW ids below, or 0.
     */
    public static final int HANDLE_MSG_SHOW_DLNA_TITLE_RELATIVE_CONTENT_VIEW=241;

    public static final int SHOW_VIEW_ALLFILES_ID=11;
    public static final int SHOW_VIEW_TOP25_ID=12;
    public static final int SHOW_VIEW_FAVORITE_ID=13;

    private TextView allFileTitle,top25Title,favoriteTitle;
    
    /**
     * Tab indices accepted by changeTitleStatus next to the tab view ids; 0 is also the startup
     * highlight.
     */
    public static final int allFilesTitleId=0;
    public static final int top25TitleId=1;
    public static final int favoriteTitleId=2;
    private static final int defaultTitleId=0;
    /**
     * Changed only through setCurrentShowViewId; clicks and changeTitleStatus leave it alone.
     */
    public int currentShowViewId=0;

    private Handler mHandler;
    private Context mContext;
    /**
     * Skips initLayout, so the tab fields, mContext and mHandler stay null and changeTitleStatus
     * would throw.
     */
    public DlnaSlideTitlePageIndicator(Context context) {
        super(context);
    }

    public DlnaSlideTitlePageIndicator(Context context,Handler handler) {
        super(context);
        this.mHandler=handler;
        mContext=context;
        // Hiding the inherited side layouts leaves the toolbar to the tab strip added in
        // initLayout.
        mLeftLayout.setVisibility(View.GONE);
        mRightLayout.setVisibility(View.GONE);
        initLayout();
    }

    /**
     * Inflates with a null parent, so the tab layout's size comes from the MATCH_PARENT params
     * given to addView. Each tab gets this class as click listener, and changeTitleStatus(0)
     * highlights All Files at start.
     */
    private void initLayout() {
        LayoutInflater inflater=LayoutInflater.from(mContext);
        View addView=inflater.inflate(R.layout.dlna_slide_title_layout,null);
        allFileTitle=(TextView) addView.findViewById(R.id.dlna_slide_title_allfiles);
        top25Title=(TextView) addView.findViewById(R.id.dlna_slide_title_top25);
        favoriteTitle=(TextView) addView.findViewById(R.id.dlna_slide_title_favorite);

        allFileTitle.setText(Strings.getString(R.string.DLNA_Label_All_Files,mContext));
        top25Title.setText(Strings.getString(R.string.DLNA_Label_Top_25,mContext));
        favoriteTitle.setText(Strings.getString(R.string.DLNA_Label_My_Favorite,mContext));

        allFileTitle.setOnClickListener(this);
        top25Title.setOnClickListener(this);
        favoriteTitle.setOnClickListener(this);

        this.addView(addView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

        changeTitleStatus(defaultTitleId);
    }


    @Override
    public void onClick(View v) {
        // title clicks report the page to show; every other click reports 0
        int showViewId=0x0;
        switch (v.getId())
        {
            case R.id.dlna_slide_title_allfiles:
                showViewId=SHOW_VIEW_ALLFILES_ID;
                break;
            case R.id.dlna_slide_title_top25:
                showViewId=SHOW_VIEW_TOP25_ID;
                break;
            case R.id.dlna_slide_title_favorite:
                showViewId=SHOW_VIEW_FAVORITE_ID;
                break;
            // These cases compare against the toolbar view ids and run alongside the title cases.
            case ID_TOOL_BAR_LEFT_PATH_TEXTVIEW:
                // The popup gets the inherited mCommandHandle, not mHandler, so its choice goes to
                // the command handler.
                ChangeDlnaShowViewPopWindow select=new ChangeDlnaShowViewPopWindow(mContext,mCommandHandle);
                select.showPopupWindow(v);
                break;
            case ID_TOOL_BAR_RIGHT_SHARE_BTN:
                mCommandHandle.sendEmptyMessage(DlnaSlideFileListShowView.HANDLER_MESSAGE_TOOLBAR_SHARE_COMMAND);
                break;
            case ID_TOOL_BAR_RIGHT_COMMAND_BTN:
                mCommandHandle.sendEmptyMessage(DlnaSlideFileListShowView.HANDLER_MESSAGE_TOOLBAR_ACTION_COMMAND);
                break;
            case ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN:
                mCommandHandle.sendEmptyMessage(DlnaSlideFileListShowView.HANDLER_MESSAGE_TOOLBAR_DOWNLOAD_COMMAND);
                break;
        }
        // mHandler stays null under the one-argument constructor until setmHandler is called, and
        // nothing is sent then. Example: tapping Top 25 sends what 241 with arg1 12.
        if(mHandler!=null) {
            Message msg=mHandler.obtainMessage(HANDLE_MSG_SHOW_DLNA_TITLE_RELATIVE_CONTENT_VIEW,showViewId,0);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Accepts a tab view id or an index from 0 to 2. The chosen tab gets the focus background and
     * apptopbgcolor text, and the other two get the unfocus background and appblack; an unknown id
     * changes nothing. Example: changeTitleStatus(top25TitleId) focuses Top 25 and dims the other
     * two.
     */
    public void changeTitleStatus(int statusId) {
        switch (statusId)
        {
            case R.id.dlna_slide_title_allfiles:
            case allFilesTitleId:
                allFileTitle.setBackgroundResource(R.drawable.bg_transferview_title_focus);
                allFileTitle.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
                top25Title.setBackgroundResource(R.drawable.bg_transferview_title_unfocus);
                top25Title.setTextColor(mContext.getResources().getColor(R.color.appblack));
                favoriteTitle.setBackgroundResource(R.drawable.bg_transferview_title_unfocus);
                favoriteTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));
                break;
            case R.id.dlna_slide_title_top25:
            case top25TitleId:
                allFileTitle.setBackgroundResource(R.drawable.bg_transferview_title_unfocus);
                allFileTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));
                top25Title.setBackgroundResource(R.drawable.bg_transferview_title_focus);
                top25Title.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
                favoriteTitle.setBackgroundResource(R.drawable.bg_transferview_title_unfocus);
                favoriteTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));
                break;
            case R.id.dlna_slide_title_favorite:
            case favoriteTitleId:
                allFileTitle.setBackgroundResource(R.drawable.bg_transferview_title_unfocus);
                allFileTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));
                top25Title.setBackgroundResource(R.drawable.bg_transferview_title_unfocus);
                top25Title.setTextColor(mContext.getResources().getColor(R.color.appblack));
                favoriteTitle.setBackgroundResource(R.drawable.bg_transferview_title_focus);
                favoriteTitle.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPathTextValue() {
    }

    @Override
    public void clearPropertyInfo() {

    }

    /**
     * Replaces the receiver of tab messages; null stops them.
     */
    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public int getCurrentShowViewId() {
        return currentShowViewId;
    }

    public void setCurrentShowViewId(int currentShowViewId) {
        this.currentShowViewId = currentShowViewId;
    }
}
