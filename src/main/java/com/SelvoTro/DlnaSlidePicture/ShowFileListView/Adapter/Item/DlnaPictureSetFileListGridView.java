/*
 * Computes square grid cell sizes from the screen width, with 2 dp spacing. Phones get 3 columns.
 * Larger screens get 6 columns after a left navigation panel's width is subtracted.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item;

import com.SelvoTro.basicframe.filelist.adapter.item.SetFileListGridView;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class DlnaPictureSetFileListGridView extends SetFileListGridView {
	
	public static int mLeftWidth = 300;
	public static int mLineWidth = 1;

	protected int mItemWidth = 0;
	protected int mItemHeight = 0;
	protected int mNumColumns = 0;
	protected int mSpacing = 0;
	
	public DlnaPictureSetFileListGridView() {
		// This runs after the field initializers, so their zeros do not overwrite the computed
		// sizes.
		setItemHeightAndWidth();
	}
	
	@Override
	protected void setItemHeightAndWidth() {
		
		mSpacing = AppSrceenInfo.getInstance().dip2px(2);
		
		if (AppSrceenInfo.getInstance().isPhoneVersion()) {
			// not the pad state
			mNumColumns = 3;
			// Example with a 1080 px screen and 6 px spacing: (1080 - 18) / 3 = 354 px per side.
			mItemHeight= mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth - mSpacing * 3 ) / mNumColumns;
		} else {
			mNumColumns = 6;
			// Example with a 2560 px screen, 4 px spacing and a 602 px navigation width: (2560 -
			// 602 - 8) / 6 = 325 px per side.
			mItemHeight = mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth - getLeftNavWidth() - mSpacing * 2)  / mNumColumns;
		} 
	}
	
	@Override
	public int getNumColumns() {
		
		return mNumColumns;
	}

	@Override
	public int getItemHeight() {
		
		return mItemHeight;
	}

	@Override
	public int getItemWidth() {
		
		return mItemWidth;
	}

	@Override
	public int getSpacing() {
		
		return mSpacing;
	}
	
	public static int getLeftNavWidth() {
		// Both static widths are in dp and are read at call time, so changing them affects the
		// next size computation.
		return AppSrceenInfo.getInstance().dip2px(mLeftWidth + mLineWidth);
	}
}
