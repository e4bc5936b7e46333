/*
 * Builds the explorer's code-constructed navigation bar: a marquee title centred in the bar, and a
 * search box that sits inside a spacer placed in the right-hand layout. After super(context), each
 * constructor creates dlnaTitleTv and then sizes it, and that order is required. The init
 * overrides build mSpaceLayout before mSearchLayout, which is added into it; the layout overrides
 * then position both. The show and hide methods, the command-handler forwarding and the title
 * setter all work on these views afterwards and assume they exist.
 */
package com.SelvoTro.Explorer.Navigate;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.navigate.FileListNavigateBarView;
import com.SelvoTro.basicframe.navigate.SearchRelativeLayout;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class ExplorerNavigateBarView extends FileListNavigateBarView {

	/**
	 * Set only by the two-argument constructor; it stays null when the Context-only constructor is
	 * used.
	 */
	protected FileListShowView mRightLocalShowView;
	
	/**
	 * Container added to mRightLayout that holds the search box; hiding it hides the box along
	 * with it.
	 */
	protected RelativeLayout mSpaceLayout;						
	protected SearchRelativeLayout mSearchLayout;				//搜索布局


	public ExplorerNavigateBarView(Context context) {
		super(context);
		initDlnaTitleContentInfo();
		initDlnaTitleInfo();
	}
	
	public ExplorerNavigateBarView(Context context,FileListShowView rightLocalShowView) {
		super(context);
		// Assigned after super() returns, so any init code the base constructor runs sees this
		// field as null.
		mRightLocalShowView = rightLocalShowView;
		// Creating the title must precede initDlnaTitleInfo, which sets layout params on
		// dlnaTitleTv and would throw NullPointerException if it were still null.
		initDlnaTitleContentInfo();
		initDlnaTitleInfo();
	}
	
	protected void initDlnaTitleContentInfo(){
		//初始化DlnaTitle Content 信息
		dlnaTitleTv = new TextView(mContext);
		dlnaTitleTv.setId(300);
		dlnaTitleTv.setTextColor(mContext.getResources().getColor(R.color.explorer_name));
		dlnaTitleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		dlnaTitleTv.setTextSize(18);
		dlnaTitleTv.setMaxLines(1);
		dlnaTitleTv.setGravity(Gravity.CENTER);
		dlnaTitleTv.setPadding(5, 0, 3, 0);
		dlnaTitleTv.setSingleLine();
		// A marquee only scrolls while its TextView is focused or selected, so focus is enabled
		// here for the scrolling title.
		dlnaTitleTv.setFocusable(true);
		dlnaTitleTv.setFocusableInTouchMode(true);
		dlnaTitleTv.setMarqueeRepeatLimit(-1); // 无限滚动
		dlnaTitleTv.setHorizontallyScrolling(true); // 内容超出宽度时横向滚动
		dlnaTitleTv.setText(Strings.getString(R.string.Main_Label_Explorer, mContext));
		dlnaTitleTv.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(dlnaTitleTv);
	}
	
	@Override
	protected void initAllViewDeafultValueInfo() {
		super.initAllViewDeafultValueInfo();
		// These fields are cleared to null here; dlnaTitleTv is rebuilt by the constructors once
		// super() has returned.
		mSpaceLayout = null;
		mSearchLayout = null;
		dlnaTitleTv = null;
	}
	
	@Override
	protected void initSearchContentInfo() {
		// Must run before initSpaceContentInfo, which adds the search box into mSpaceLayout and
		// fails if the spacer does not exist yet.
		mSpaceLayout = new RelativeLayout(mContext);
		mSpaceLayout.setId(3);
		mRightLayout.addView(mSpaceLayout);
	}

	@Override
	protected void initSpaceContentInfo() {
		mSearchLayout = new SearchRelativeLayout(mContext);
		mSearchLayout.setId(31);
		mSearchLayout.setBackgroundResource(R.drawable.ic_explorerview_seachbar);
		// The box starts as GONE, so no search field shows until showSearchLayout is called.
		mSearchLayout.setVisibility(View.GONE);
		mSearchLayout.hideSearchDelBtn();
		mSpaceLayout.addView(mSearchLayout);
	}

	@Override
	public void initSearchRightLayoutInfo() {
		// Stretches the spacer across the gap between mLeftLayout and mBackHomeLayout, so both
		// must already have ids for these rules to anchor to.
		RelativeLayout.LayoutParams showMainTextViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		showMainTextViewLp.addRule(RelativeLayout.RIGHT_OF, mLeftLayout.getId());
		showMainTextViewLp.addRule(RelativeLayout.LEFT_OF, mBackHomeLayout.getId());
		mSpaceLayout.setLayoutParams(showMainTextViewLp);
	}

	@Override
	protected void initSpaceLayoutInfo() {
		RelativeLayout.LayoutParams showMainTextViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		showMainTextViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The box is a fixed 300 dp wide, converted to pixels for the current screen, and centred
		// inside the spacer.
		showMainTextViewLp.width = AppSrceenInfo.getInstance().dip2px(mContext, 300);
		mSearchLayout.setLayoutParams(showMainTextViewLp);
	}
	
	@Override
	public void setCommandHandle(Handler cmdHandler) {
		super.setCommandHandle(cmdHandler);
		// Gives the search box the same handler as the bar, so its commands reach the same
		// receiver; mSearchLayout must already be built when this is called.
		mSearchLayout.setmCmdHandler(cmdHandler);
	}

	@Override
	public void showSearchLayout() {
		// Showing makes both the spacer and the search box visible, since the box starts out GONE
		// from init.
		mSpaceLayout.setVisibility(View.VISIBLE);
		mSearchLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideSearchLayout() {
		// Only the spacer is hidden, and INVISIBLE keeps its room in the layout; the box keeps its
		// own VISIBLE state, so the next show needs no further change to it.
		mSpaceLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void clearSearchEt(boolean isClear) {
		mSearchLayout.setSearchEtEmpty(isClear);
	}
	
	protected void initDlnaTitleInfo(){
		// The WRAP_CONTENT and MATCH_PARENT values are replaced on the next two lines, giving a
		// fixed 120 × 40 dp title centred in the bar.
		RelativeLayout.LayoutParams dlnaTitleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		dlnaTitleLp.width = AppSrceenInfo.getInstance().dip2px(mContext, 120);
		dlnaTitleLp.height = AppSrceenInfo.getInstance().dip2px(mContext, 40);
		dlnaTitleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		dlnaTitleTv.setLayoutParams(dlnaTitleLp);
	}
	
	public void setDlnaTitleTv(String titone) {
		// The guard covers the window after initAllViewDeafultValueInfo has nulled the title and
		// before it is recreated.
		if(dlnaTitleTv != null){
			dlnaTitleTv.setText(titone);
		}
	}
}
