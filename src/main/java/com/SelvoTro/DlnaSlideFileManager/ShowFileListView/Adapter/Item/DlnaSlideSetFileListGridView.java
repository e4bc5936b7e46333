/*
 * Works out grid columns, spacing and square cell size from the screen width. It computes these
 * values once in the constructor, and the getters return them, so later changes in screen width
 * are not reflected.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item;

import com.SelvoTro.basicframe.filelist.adapter.item.SetFileListGridView;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

/**
 *  将在GridView中，根据需求设置行列的边界值。
 *  以方便UI显示。
 */
public class DlnaSlideSetFileListGridView extends SetFileListGridView {
	
	protected int mItemWidth = 0;
	protected int mItemHeight= 0;
	protected int mNumColumns= 0;	
	protected int mSpacing = 0;
	
	
	public static int mLeftWidth = 300; //dp
	public static int mLineWidth = 1;   //dp
	
	public DlnaSlideSetFileListGridView(){
		super();
		setItemHeightAndWidth();
	}
	
	/**
	 * 根据手机或平板设置列数与宽高.
	 */
	@Override
	protected void setItemHeightAndWidth() {
		mSpacing = AppSrceenInfo.getInstance().dip2px(5.0f);
		if (AppSrceenInfo.getInstance().isPhoneVersion()) {			
			mNumColumns = 3;
			// Phone example: if dip2px(5.0f) gives 15 on a 1080 px wide screen, each cell is (1080
			// - 45) / 3 = 345 px square; integer division drops any remainder.
			mItemWidth  = mItemHeight = (AppSrceenInfo.getInstance().mScreenWidth - 3 * mSpacing) /mNumColumns; 									
		} else {
			mNumColumns = 6;
			// On a tablet, the left navigation width is subtracted first, then the remainder is
			// split into 6 square cells.
			mItemWidth  = mItemHeight = (AppSrceenInfo.getInstance().mScreenWidth - DlnaSlideSetFileListGridView.getLeftNavWidth() - 2 * mSpacing) / mNumColumns;
		}
	}

	@Override
	public int getNumColumns() {
		return this.mNumColumns;
	}

	@Override
	public int getItemHeight() {
		return this.mItemHeight;
	}

	@Override
	public int getItemWidth() {
		return this.mItemWidth;
	}
	
	@Override
	public int getSpacing() {
		return this.mSpacing;
	}
	
	public static int getLeftNavWidth() {
		// This is 301 dp (navigation plus the divider line), converted to pixels.
		return AppSrceenInfo.getInstance().dip2px(mLeftWidth + mLineWidth);
	}
}
