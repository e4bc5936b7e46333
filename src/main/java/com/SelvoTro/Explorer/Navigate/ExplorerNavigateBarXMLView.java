/*
 * Builds a variant of the explorer navigation bar that takes its views from the base XML-based bar
 * rather than creating them itself. It sets the explorer title text and keeps the search box
 * hidden at first. It also gives the box a fixed 300 dp centred width, forwards the command
 * handler to it, and toggles its visibility on request.
 */
package com.SelvoTro.Explorer.Navigate;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.navigate.FileListNavigateBarXMLView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class ExplorerNavigateBarXMLView extends FileListNavigateBarXMLView{

	/**
	 * Set only by the two-argument constructor; it stays null otherwise.
	 */
	protected FileListShowView mRightLocalShowView;
	public ExplorerNavigateBarXMLView(Context context) {
		super(context);
	}
	
	public ExplorerNavigateBarXMLView(Context context,FileListShowView rightLocalShowView) {
		super(context);
		mRightLocalShowView = rightLocalShowView;
	}
	
	@Override
	protected void initAllViewDeafultValueInfo() {
		super.initAllViewDeafultValueInfo();
		// Runs after the base defaults so the explorer label replaces them; it relies on the base
		// class having already created dlnaTitleTv.
		dlnaTitleTv.setText(Strings.getString(R.string.Main_Label_Explorer, mContext));
	}
	@Override
	protected void initSpaceContentInfo() {
		super.initSpaceContentInfo();
		// Hides the box straight after the base class builds it, so search stays off until
		// showSearchLayout is called.
		mSearchLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initSpaceLayoutInfo() {
		RelativeLayout.LayoutParams showMainTextViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		showMainTextViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		showMainTextViewLp.width = AppSrceenInfo.getInstance().dip2px(mContext, 300);
		
		mSearchLayout.setLayoutParams(showMainTextViewLp);
	}
	
	@Override
	public void setCommandHandle(Handler cmdHandler) {
		super.setCommandHandle(cmdHandler);
		mSearchLayout.setmCmdHandler(cmdHandler);
	}

	@Override
	public void showSearchLayout() {
		mSearchLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideSearchLayout() {
		// INVISIBLE keeps the box's space in the layout, so showing and hiding it does not shift
		// the other bar views.
		mSearchLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void clearSearchEt(boolean isClear) {
		mSearchLayout.setSearchEtEmpty(isClear);
	}
	
	public void setDlnaTitleTv(String titone) {
		// The null check keeps early or late calls from throwing while the title view does not
		// exist.
		if(dlnaTitleTv != null){
			dlnaTitleTv.setText(titone);
		}
	}
}
