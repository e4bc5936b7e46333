/*
 * Builds a toolbar as a RelativeLayout holding one full-size inner layout, into which it inflates
 * the create, sort, search and home controls and adds a hidden single-line path label. The
 * constructor runs a fixed sequence: reset the fields to null, create and add the child views,
 * then assign layout params, so the layout step relies on views made in the step before. The
 * view-style icon is picked from the application's stored show style, which is also copied into
 * the static mCurrentVewState shared by every instance. Callers supply a command Handler and an
 * edit handle afterwards through the setters.
 */
package com.SelvoTro.basicframe.filelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.SelvoTro.DLNA.DlnaFileManageActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.interfaces.IFileEditModelHandle;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.lang.reflect.Field;

public class FileListToolBarView extends RelativeLayout {

	public static final int ID_TOOL_BAR_LEFT_LAYOUT = 1;
	public static final int ID_TOOL_BAR_LEFT_PATH_TEXTVIEW = 11;

	protected RelativeLayout mLeftLayout;
	protected TextView mPathTextView;
	protected Handler mCommandHandle;
	protected Context mContext;
	
	protected ImageView mCreatBtn;
	protected View dividerLine;
	protected ImageView mChangeShow;
	/**
	 * Static, so the value written by the most recently built toolbar, or by the toggle below, is
	 * what every instance and any other reader sees.
	 */
	public static int mCurrentVewState;
	public IFileEditModelHandle fileEditHandle;
	protected  SearchView mSearchView;
    protected  View grayLine;
    protected  TextView mSearchViewTv;
    protected ColorImageView mGoHomeIV;
	public FileListToolBarView(Context context) {
		super(context);
		mContext = context;
		initChildContentAndLayoutViewInfo();
	}
	
	/**
	 * Order matters: the layout step sets params on mLeftLayout and mPathTextView, which exist
	 * only after initChildViewContentInfo has created them.
	 */
	protected void initChildContentAndLayoutViewInfo(){
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
		initChildViewLayoutInfo();
	}
	
	protected void initAllViewDeafultValueInfo(){
		mLeftLayout = null;
		mPathTextView = null;	
		mCreatBtn = null;
		dividerLine = null;
		mChangeShow = null;
	}
	
	protected void initChildViewContentInfo(){
		initLeftContentInfo();
	}
	
	protected void initLeftContentInfo(){
		mLeftLayout = new RelativeLayout(mContext);
		mLeftLayout.setId(ID_TOOL_BAR_LEFT_LAYOUT);
		mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mLeftLayout);

		// Inflated with a null parent, so the XML root's layout params are not applied; the
		// addView call further down gives it the inner layout's default params instead.
		View createAndShowViewLayout = View.inflate(mContext, R.layout.create_and_changview, null);
		mCreatBtn = (ImageView) createAndShowViewLayout.findViewById(R.id.action_cretefolder);
		dividerLine = createAndShowViewLayout.findViewById(R.id.view_grayline);
		
		mChangeShow = (ImageView) createAndShowViewLayout.findViewById(R.id.action_sortlist);

		mGoHomeIV = createAndShowViewLayout.findViewById(R.id.iv_toobar_action_gohome);
		mSearchView = createAndShowViewLayout.findViewById(R.id.iv_toobar_action_search);
		mSearchView.setQueryHint(Strings.getString(R.string.Explorer_Label_Search, mContext));
		// Looks up the same id as dividerLine, so both fields refer to one view.
		grayLine = createAndShowViewLayout.findViewById(R.id.view_grayline);
		mSearchViewTv = createAndShowViewLayout.findViewById(R.id.search_cancel_tv);
		mSearchViewTv.setText(Strings.getString(R.string.App_Button_Cancel, mContext));

		// The switch decides only whether the search box is shown; its hint, cancel text and
		// styling are set up either way.
		if(FunctionSwitch.SUPPORT_SEARCH){
			mSearchView.setVisibility(VISIBLE);
		}
		else{
			mSearchView.setVisibility(GONE);
		}

		setSearchViewParameter();
		
		mLeftLayout.addView(createAndShowViewLayout);
		// Example: a stored style of 112 becomes 101 when getIsNameHide() returns false and stays
		// 112 when it returns true; the value stored in the application is left unchanged in both
		// cases.
		int showtype = WDApplication.getInstance().getShowStyle();
		mCurrentVewState = showtype;
		// Fall back to the list style when the DLNA style is not allowed
		if(!DlnaFileManageActivity.getIsNameHide() && mCurrentVewState == 112){
			mCurrentVewState = 101;
		}
		
		// Any value other than 101, 102 or 112 leaves the icon that the inflated layout already
		// had.
		if(mCurrentVewState == 101)
		{
			mChangeShow.setImageResource(R.drawable.draw_sort_list_up);
		}
		else if(mCurrentVewState == 102)
		{
			mChangeShow.setImageResource(R.drawable.draw_sort_grad_up);
		}
		else if(mCurrentVewState == 112)
		{
			mChangeShow.setImageResource(R.drawable.draw_sort_grad_time_up);
		}
		
		// Created with empty text and GONE, so it takes no space until a caller gets it through
		// getPathTextView and shows it.
		mPathTextView = new TextView(mContext);
		mPathTextView.setId(ID_TOOL_BAR_LEFT_PATH_TEXTVIEW);
		mPathTextView.setSingleLine(true);
		mPathTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		mPathTextView.setText("");
		mPathTextView.setVisibility(GONE);
		mLeftLayout.addView(mPathTextView);
	}
	
	/**
	 * Same value-to-icon mapping as in initLeftContentInfo, but it changes only the icon, not
	 * mCurrentVewState or the stored style.
	 */
	public void showViewMode(int showStyle){
		if(showStyle == 101)
		{
			mChangeShow.setImageResource(R.drawable.draw_sort_list_up);
		}
		else if(showStyle == 102)
		{
			mChangeShow.setImageResource(R.drawable.draw_sort_grad_up);
		}
		else if(showStyle == 112)
		{
			mChangeShow.setImageResource(R.drawable.draw_sort_grad_time_up);
		}
	}
	
	protected void initChildViewLayoutInfo(){
		initCurrentLayoutInfo();
		initLeftLayoutInfo();
	}
	
	protected void initCurrentLayoutInfo(){
		LayoutParams thisLp = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The inner layout fills the whole toolbar; its params are the RelativeLayout kind because
		// its parent is this RelativeLayout.
		mLeftLayout.setLayoutParams(thisLp);
	}
	
	protected void initLeftLayoutInfo(){
		LayoutParams pathTextViewLp = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// dip2px converts the 10dp left margin to pixels for the current screen density.
		pathTextViewLp.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10);
		mPathTextView.setLayoutParams(pathTextViewLp);
		
	}
	
	/**
	 * Drops the handler, context, path label and inner layout references; getCommandHandle and
	 * getPathTextView return null afterwards.
	 */
	public void clearPropertyInfo(){
		mCommandHandle = null;
		mContext = null;
		mPathTextView = null;
		mLeftLayout = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the toolbar itself first hides the soft keyboard, then normal
		// touch handling goes on.
		UtilTools.hideSoftKeyboard(this.getContext(), this.getWindowToken());
		return super.onTouchEvent(event);
	}

	public Handler getCommandHandle() {
		return mCommandHandle;
	}

	public void setCommandHandle(Handler commandHandle) {
		mCommandHandle = commandHandle;
	}

	public TextView getPathTextView() {
		return mPathTextView;
	}
	
	public void setFileEditHandleHandle(IFileEditModelHandle handle) {
	 fileEditHandle = handle;
	}

	/**
	 * Toggles between 101 and 102 in both the stored application style and mCurrentVewState,
	 * showing the icon of the new style: 101 becomes 102 with the grid icon, 102 becomes 101 with
	 * the list icon. Any other value, such as 112, is only copied into mCurrentVewState and
	 * nothing else changes.
	 */
	private void changShowViewListOrGrid() {
		int mShowStyle = WDApplication.getInstance().getShowStyle();
		mCurrentVewState = mShowStyle;
		if ( mShowStyle == 101) {
			mChangeShow.setImageResource(
					R.drawable.draw_sort_grad_up);
			WDApplication.getInstance().setShowStyle(102);
			mCurrentVewState = 102;
		} else if (mShowStyle == 102) {
			mChangeShow.setImageResource(R.drawable.draw_sort_list_up);
			WDApplication.getInstance().setShowStyle(
					101);
			mCurrentVewState = 101;
		}

	}

	private void setSearchViewParameter(){

		// The SearchView's inner views are found by framework id name at runtime; the null checks
		// skip all styling when a view is not found.
		int searchPlateId = mSearchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
		View searchPlate = mSearchView.findViewById(searchPlateId);
		if(searchPlate!=null){
			int searchSrcTextId = searchPlate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
			TextView searchText = (TextView)searchPlate.findViewById(searchSrcTextId);
			if(searchText!=null){
				searchText.setTextColor(Color.BLACK);
				searchText.setHintTextColor(Color.GRAY);
				searchText.setTextSize(12);
				searchText.setGravity(Gravity.CENTER_VERTICAL);
				// The cast expects the text field's parent to be a LinearLayout; setting the
				// params back is what applies the new gravity.
				LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)searchText.getLayoutParams();
				params.gravity=Gravity.CENTER_VERTICAL;
				searchText.setLayoutParams(params);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					searchText.setTextCursorDrawable(R.drawable.search_cursor_color);
				} else {
					// Below Q the cursor drawable can only be set through reflection
					try {
						@SuppressLint("SoonBlockedPrivateApi") Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
						mCursorDrawableRes.setAccessible(true);
						// Any failure of the reflective write is only printed, leaving the default
						// cursor in place.
						mCursorDrawableRes.set(searchText, R.drawable.search_cursor_color);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
