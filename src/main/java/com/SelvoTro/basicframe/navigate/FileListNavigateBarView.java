/*
 * A navigation bar that adds, on top of NavigateBarView, a right-hand area holding a home button
 * and a group of show-style buttons, plus a tappable multi-select label. onClick handles the home
 * and style controls: home sends a command to mCommandHandle, and style controls open a SortDialog
 * whose replies reach sortHandler and are forwarded to mCommandHandle with the chosen show and
 * sort styles. The label and mEditHandler messages drive select mode, whose state is one static
 * flag shared by every instance. View creation, layout, listener binding and cleanup are split
 * into override hooks; the layout and binding steps dereference views the content step creates.
 */
package com.SelvoTro.basicframe.navigate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Explorer.Navigate.ExplorerNavigateBarView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.SortDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class FileListNavigateBarView extends NavigateBarView
{
    /**
     * View ids grouped by container: 21 and 22 sit inside 2, 211 inside 21, and 221 to 224 inside
     * 22. onClick switches on these ids, so they must stay distinct.
     */
    public static final int ID_RIGHT_LAYOUT_VIEW    = 2;
    public static final int ID_BACK_HOME_LAYOUT_VIEW    = 21;
    public static final int ID_CHANGE_SHOE_LAYOUT_VIEW  = 22;
    
    public static final int ID_SPACE_LAYOUT_VIEW    = 3;
    
    public static final int ID_NAVIGATE_HOME_BTN    = 211;
    
    public static final int ID_SHOW_LIST_VIEW_BTN   = 221;
    public static final int ID_SHOW_SCROLL_ALL_BTN  = 222;
    public static final int ID_SHOW_SCROLL_IMAGE_BTN        = 223;
    public static final int ID_SHOW_SCROLL_IMGANDTXT_BTN    = 224;
    private static final int ID_MULTI_LAYOUT_VIEW    = 301;
    public static final int ID_DLNA_TITLE_LAYOUT_VIEW = 300;
    /**
     * Message codes handled by mEditHandler; UPDATA_FILE_SIZE expects an Integer in msg.obj.
     */
    public static final int SEDN_EDIT_MESSAGE = 400;
    public static final int HIDE_MULTITV = 401;
    public static final int SHOW_MULTITV = 402;
    public static final int UNSELECT_ALLFILE = 403;
    public static final int UPDATA_FILE_SIZE = 404;
    /**
     * Static, so there is one flag for all instances; entering select mode in one bar changes what
     * switchSelectMode does in another.
     */
    static boolean isSelected=false;
    /**
     * These view fields have no initializers. Java runs field initializers only after super(...)
     * returns, so values assigned while the superclass constructor runs are kept; adding "= null"
     * here would wipe them.
     */
    protected RelativeLayout mRightLayout;

    protected RelativeLayout mBackHomeLayout;
    protected RelativeLayout mChangeShowLayout;

    protected Button mHomeBtn;

    protected Button mShowListViewBtn;
    protected Button mShowScrollAllBtn;
    protected Button mShowScrollImageBtn;
    protected Button mShowScrollImgAndTxtBtn;
    protected TextView mMultiTv;
    protected TextView dlnaTitleTv;
    /**
     * Like mCurSortStyle below, this is read from the application after the superclass constructor
     * returns; the constructor then applies it to the buttons.
     */
    protected int mBtnShowStyle  = WDApplication.getInstance().getShowStyle();

    protected int mCurSortStyle = WDApplication.getInstance().getSortStyle();
    
    protected SortDialog mSortDialog = null;

    /**
     * Overrides dispatchMessage rather than handleMessage and never calls super, so every message
     * lands in this switch and a Runnable carried by a message is not run.
     */
    public Handler mEditHandler = new Handler()
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            switch (msg.what) {
            case SEDN_EDIT_MESSAGE:
                switchSelectMode();
                break;
            case HIDE_MULTITV:
                hideSelectLayout();
                break;
            case SHOW_MULTITV:
                showSelectLayout();
                break;
            // Resets the label to Select All and clears the selection, then sets isSelectAll back
            // to true, so the next tap selects everything.
            case UNSELECT_ALLFILE:
                mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
                fileEditHandle.selectAllData(false);
                isSelectAll = true;
                break;
            case UPDATA_FILE_SIZE:
                {
                    // Unboxes msg.obj: a non-Integer throws ClassCastException and null throws
                    // NullPointerException.
                    int fileCount = (Integer) msg.obj;
                    if (dlnaTitleTv != null) {
                        // replace any previous " (n)" suffix with the new count
                        String title = dlnaTitleTv.getText().toString();
                        // Cuts at the first " (": "Music (12)" with a count of 15 becomes "Music
                        // (15)", while "A (b) (2)" becomes "A (15)" because the title's own
                        // parenthesis matches first.
                        String baseTitle = title.contains(" (") ? title.substring(0, title.indexOf(" (")) : title;
                        dlnaTitleTv.setText(baseTitle + " (" + fileCount + ")");
                    }
                    break;
                }
            default:
                break;
            }
        }
    };

    public FileListNavigateBarView(final Context context)
    {
        // The views used below are created only in initRightContentInfo; if they are not built by
        // the time super(context) returns, the next calls throw NullPointerException.
        super(context);

        changeShowButtonShowStyle(mBtnShowStyle);
        
        mBackHomeLayout.setVisibility(View.GONE);
        mChangeShowLayout.setVisibility(View.GONE);
        // The search layout is shown only when this instance is an ExplorerNavigateBarView; it is
        // hidden for this class itself and for any other subclass.
        if (this instanceof ExplorerNavigateBarView) {
            showSearchLayout();
        } else {
            hideSearchLayout();
        }
    }

    @Override
    protected void initAllViewDeafultValueInfo() 
    {
        super.initAllViewDeafultValueInfo();
        mRightLayout = null;
        mBackHomeLayout = null;
        mChangeShowLayout = null;
        mHomeBtn = null;
        mShowListViewBtn = null;
        mShowScrollAllBtn = null;
        mShowScrollImageBtn = null;
        mShowScrollImgAndTxtBtn = null;
        mMultiTv = null;
    }

    @Override
    protected void initChildViewContentInfo() 
    {
        // Superclass content comes first, because initCurrentLayoutInfo later places mRightLayout
        // RIGHT_OF mLeftLayout.
        super.initChildViewContentInfo();
        initRightContentInfo();
    }

    protected void initRightContentInfo()
    {
        mRightLayout = new RelativeLayout(mContext);
        // Ids let RelativeLayout rules refer to views, e.g. LEFT_OF mChangeShowLayout and RIGHT_OF
        // mLeftLayout.
        mRightLayout.setId(ID_RIGHT_LAYOUT_VIEW);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(mRightLayout);
        // The search hook runs once mRightLayout is attached, but before the home and style
        // containers exist.
        initSearchContentInfo();
        mBackHomeLayout = new RelativeLayout(mContext);
        mBackHomeLayout.setId(ID_BACK_HOME_LAYOUT_VIEW);
        mBackHomeLayout.setVisibility(View.GONE);
        mRightLayout.addView(mBackHomeLayout);

        mChangeShowLayout = new RelativeLayout(mContext);
        mChangeShowLayout.setId(ID_CHANGE_SHOE_LAYOUT_VIEW);
        mRightLayout.addView(mChangeShowLayout);

        // Both containers must already exist, since these methods add their buttons into them.
        initBackHomeContentInfo();
        initChangeShowContentInfo();
        initSpaceContentInfo();
        
        // The label is added to the bar itself, after mRightLayout, so where the two overlap at
        // the right edge the label is drawn on top and gets touches first.
        mMultiTv=new TextView(mContext);
        mMultiTv.setId(ID_MULTI_LAYOUT_VIEW);
        mMultiTv.requestFocus();
        mMultiTv.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
        mMultiTv.setTextSize(16.0F);
        mMultiTv.setMaxLines(1);
        mMultiTv.setEllipsize(TextUtils.TruncateAt.END);
        mMultiTv.setGravity(Gravity.RIGHT);
        addView(mMultiTv);

    }
    protected void initBackHomeContentInfo()
    {
        mHomeBtn = new Button(mContext);
        mHomeBtn.setId(ID_NAVIGATE_HOME_BTN);
        mHomeBtn.setBackgroundResource(R.drawable.phone_explore_home_btn);
        mBackHomeLayout.addView(mHomeBtn);
    }

    protected void initChangeShowContentInfo()
    {
        mShowListViewBtn = new Button(mContext);
        mShowListViewBtn.setId(ID_SHOW_LIST_VIEW_BTN);
        mChangeShowLayout.addView(mShowListViewBtn);

        mShowScrollAllBtn = new Button(mContext);
        mShowScrollAllBtn.setId(ID_SHOW_SCROLL_ALL_BTN);
        mShowScrollAllBtn.setVisibility(View.GONE);
        mChangeShowLayout.addView(mShowScrollAllBtn);

        mShowScrollImageBtn = new Button(mContext);
        mShowScrollImageBtn.setId(ID_SHOW_SCROLL_IMAGE_BTN);
        mShowScrollImageBtn.setVisibility(View.GONE);
        mChangeShowLayout.addView(mShowScrollImageBtn);

        mShowScrollImgAndTxtBtn = new Button(mContext);
        mShowScrollImgAndTxtBtn.setId(ID_SHOW_SCROLL_IMGANDTXT_BTN);
        mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
        mChangeShowLayout.addView(mShowScrollImgAndTxtBtn);
    }

    @Override
    protected void initChildViewLayoutInfo() 
    {
        // Each step sets params on views created during initChildViewContentInfo, so content
        // creation must already have run.
        super.initChildViewLayoutInfo();
        initRightLayoutInfo();
        initBackHomeLayoutInfo();
        initChangeShowLayoutInfo();
        initSpaceLayoutInfo();
    }
    @Override
    protected void initCurrentLayoutInfo() 
    {
        // The left container is pinned left, and the right container spans from the left
        // container's right edge to the parent's right edge.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mLeftLayout.setLayoutParams(layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, mLeftLayout.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRightLayout.setLayoutParams(layoutParams);
        
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                LayoutParams.WRAP_CONTENT);
        // The label sits at the bar's right edge with a margin of 10 through dip2px and is
        // centered vertically; its padding of 5 at the sides and 12 at top and bottom enlarges the
        // area that takes taps.
        layoutParams.rightMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mMultiTv.setPadding(AppSrceenInfo.getInstance().dip2px(mContext, 5), AppSrceenInfo.getInstance().dip2px(mContext, 12),
        		AppSrceenInfo.getInstance().dip2px(mContext, 5),AppSrceenInfo.getInstance().dip2px(mContext, 12));
        mMultiTv.setLayoutParams(layoutParams);
        mMultiTv.setText(Strings.getString(R.string.Explorer_label_MultiSelect,getContext()));
        
        // Tapping the label toggles select mode, the same path as SEDN_EDIT_MESSAGE.
        mMultiTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchSelectMode();
			}
		});
        
    }
    /**
     * Entering select mode hides the back button, relabels the label to Cancel, shows Select All
     * and turns on check boxes; leaving reverses this and clears the selection. The flag is
     * flipped only after the UI work, so on return it matches the new mode.
     */
    public void switchSelectMode(){
    	if(isSelected==false){
			mBackBtn.setVisibility(View.GONE);
			mMultiTv.setText(Strings.getString(R.string.App_Button_Cancel,getContext()));
			mSelectAll.setVisibility(View.VISIBLE);
			fileEditHandle.onEditModel(true);
		}else{
			mBackBtn.setVisibility(View.VISIBLE);
			mMultiTv.setText(Strings.getString(R.string.Explorer_label_MultiSelect,getContext()));
			mSelectAll.setVisibility(View.GONE);
			fileEditHandle.onEditModel(false);
			unSelectAllHandler();
		}
    	isSelected=isSelected?false:true;
    }
    /**
     * Same as the leaving branch of switchSelectMode, but unconditional: it can be called in
     * either mode and ends with the flag false.
     */
    public void exitEditMode(){
			mBackBtn.setVisibility(View.VISIBLE);
			mMultiTv.setText(Strings.getString(R.string.Explorer_label_MultiSelect,getContext()));
			mSelectAll.setVisibility(View.GONE);
			fileEditHandle.onEditModel(false);
			unSelectAllHandler();
			isSelected=false;
    }
    /**
     * Static, so callers read and write the shared flag without needing an instance.
     */
    public static boolean getSelected(){
    	return isSelected;
    }
    public static void setIsSelected(boolean isSelect){
    	isSelected=isSelect;
    }
    protected void initRightLayoutInfo()
    {
        // Inside mRightLayout, the style container has a width of 60 through dip2px at the right
        // edge, and the home container is placed to its left by id.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                LayoutParams.WRAP_CONTENT);
        layoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 60);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mChangeShowLayout.setLayoutParams(layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, mChangeShowLayout.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mBackHomeLayout.setLayoutParams(layoutParams);

        // Runs after both containers have their params.
        initSearchRightLayoutInfo();
    }
    protected void initBackHomeLayoutInfo()
    {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mHomeBtn.setLayoutParams(layoutParams);
    }
    protected void initChangeShowLayoutInfo()
    {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                LayoutParams.WRAP_CONTENT);
        // All four style buttons share the same centered spot; changeShowButtonShowStyle keeps one
        // visible.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mShowListViewBtn.setLayoutParams(layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mShowScrollAllBtn.setLayoutParams(layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mShowScrollImageBtn.setLayoutParams(layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mShowScrollImgAndTxtBtn.setLayoutParams(layoutParams);
    }
    /**
     * Sends taps on both containers and on every button to onClick; the views must exist before
     * this runs.
     */
    protected void bandingClickListener()
    {
        super.bandingClickListener();
        mBackHomeLayout.setOnClickListener(this);
        mHomeBtn.setOnClickListener(this);

        mChangeShowLayout.setOnClickListener(this);
        mShowListViewBtn.setOnClickListener(this);
        mShowScrollAllBtn.setOnClickListener(this);
        mShowScrollImageBtn.setOnClickListener(this);
        mShowScrollImgAndTxtBtn.setOnClickListener(this);
    }

    public void onClick(View v) 
    {
        // The superclass handles its own ids first, and every click then also reaches this switch.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
        case ID_BACK_HOME_LAYOUT_VIEW:
        case ID_NAVIGATE_HOME_BTN:
            // mCommandHandle is called directly, so it must already be set, e.g. through
            // setCommandHandle, or this throws NullPointerException.
            mCommandHandle.sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_HOME_COMMAND);
            break;
        case ID_CHANGE_SHOE_LAYOUT_VIEW:
        case ID_SHOW_LIST_VIEW_BTN:
        case ID_SHOW_SCROLL_ALL_BTN:
        case ID_SHOW_SCROLL_IMAGE_BTN:
        case ID_SHOW_SCROLL_IMGANDTXT_BTN:
            // Each tap builds a new dialog with the current styles and replaces the mSortDialog
            // reference that sortHandler reads.
            mSortDialog = new SortDialog(mContext, sortHandler, mBtnShowStyle, mCurSortStyle);
            mSortDialog.show();
            break;
        default:
            break;
        }
    }
    /**
     * Replies 101 and 102 forward the dialog's selections as a show change, 201 to 206 as a sort
     * change, and other codes are ignored. For example, 203 sends
     * HANDLER_MESSAGE_NAVBAR_CHANGE_SORT_COMMAND with the dialog's show style as arg1 and its sort
     * style as arg2. Reading mSortDialog assumes the reply came from the latest dialog.
     */
    private Handler sortHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg) 
        {
        super.handleMessage(msg);
        switch(msg.what){
            case 101:
            case 102:
                changeShowStyle(mSortDialog.getDialogShowStyle(), mSortDialog.getDialogSortStyle(), NavigateView.HANDLER_MESSAGE_NAVBAR_CHANGE_SHOW_COMMAND);
                break;
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
                changeShowStyle(mSortDialog.getDialogShowStyle(), mSortDialog.getDialogSortStyle(), NavigateView.HANDLER_MESSAGE_NAVBAR_CHANGE_SORT_COMMAND);
                break;

            }
        };
    };
    public void setCommandHandle(Handler commandHandle)
    {
        this.mCommandHandle = commandHandle;
    }
    
    /**
     * Stores both styles, so the next SortDialog opens with them, then forwards them as arg1 and
     * arg2 under the given command code. The visible style button changes only through
     * changeShowButtonShowStyle.
     */
    private void changeShowStyle(int showStyle, int sortStyle, int changeStyle){
        this.mBtnShowStyle = showStyle;
        this.mCurSortStyle = sortStyle;
        App.sendCommandHandlerMessage(mCommandHandle, changeStyle,
                this.mBtnShowStyle, this.mCurSortStyle, App.DEFAULT_Obj);
    }
    
	/**
	 * Only the label's visibility changes; the select mode flag is left as it is.
	 */
	public void hideSelectLayout(){
		mMultiTv.setVisibility(GONE);
	}
	public void showSelectLayout(){
		mMultiTv.setVisibility(VISIBLE);
	}
    /**
     * Exactly one of the four buttons is shown for styles 101 to 104; for example, 103 leaves only
     * mShowScrollImageBtn visible. Any other value is stored but leaves visibility as it was.
     */
    public void changeShowButtonShowStyle(int showStyle)
    {
        mBtnShowStyle = showStyle;
        if (mBtnShowStyle == 101) {// 列表
            mShowListViewBtn.setVisibility(View.VISIBLE);
            mShowScrollAllBtn.setVisibility(View.GONE);
            mShowScrollImageBtn.setVisibility(View.GONE);
            mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
        } else if (mBtnShowStyle == 102) {
            mShowListViewBtn.setVisibility(View.GONE);
            mShowScrollAllBtn.setVisibility(View.VISIBLE);
            mShowScrollImageBtn.setVisibility(View.GONE);
            mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
        } else if (mBtnShowStyle == 103) {
            mShowListViewBtn.setVisibility(View.GONE);
            mShowScrollAllBtn.setVisibility(View.GONE);
            mShowScrollImageBtn.setVisibility(View.VISIBLE);
            mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
        } else if (mBtnShowStyle == 104) {
            mShowListViewBtn.setVisibility(View.GONE);
            mShowScrollAllBtn.setVisibility(View.GONE);
            mShowScrollImageBtn.setVisibility(View.GONE);
            mShowScrollImgAndTxtBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the superclass cleanup, then detaches backgrounds and drops references. The null checks
     * let this run twice, or before the views exist.
     */
    protected void clearPropertyInfo()
    {
        super.clearPropertyInfo();
        if (mHomeBtn != null) {
            mHomeBtn.setBackgroundDrawable(null);
            mHomeBtn = null;
        }
        if (mShowListViewBtn != null) {
            mShowListViewBtn.setBackgroundDrawable(null);
            mShowListViewBtn = null;
        }
        if (mShowScrollAllBtn != null) {
            mShowScrollAllBtn.setBackgroundDrawable(null);
            mShowScrollAllBtn = null;
        }
        if (mShowScrollImageBtn != null) {
            mShowScrollImageBtn.setBackgroundDrawable(null);
            mShowScrollImageBtn = null;
        }
        if (mShowScrollImgAndTxtBtn != null) {
            mShowScrollImgAndTxtBtn.setBackgroundDrawable(null);
            mShowScrollImgAndTxtBtn = null;
        }
        if (mBackHomeLayout != null) {
            mBackHomeLayout.setBackgroundDrawable(null);
            mBackHomeLayout = null;
        }
        if (mRightLayout != null) {
            mRightLayout.setBackgroundDrawable(null);
            mRightLayout = null;
        }
        if (mChangeShowLayout != null) {
            mChangeShowLayout.setBackgroundDrawable(null);
            mChangeShowLayout = null;
        }

    }
    
    /**
     * Empty hooks. Search content runs once mRightLayout is attached, search layout at the end of
     * initRightLayoutInfo, space content after the style buttons, and space layout last in
     * initChildViewLayoutInfo.
     */
    protected void initSearchContentInfo() 
    {
        
    }
    public void initSearchRightLayoutInfo() 
    {
        
    }
    
    protected void initSpaceLayoutInfo()    
    {
        
    }
    
    protected void initSpaceContentInfo()
    {
        
    }
}
