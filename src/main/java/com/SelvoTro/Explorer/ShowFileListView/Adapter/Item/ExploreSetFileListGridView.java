/*
 * Works out the grid geometry for the explorer file list once, when the object is built. A phone
 * gets three square columns across the full screen width; other devices get six square columns
 * across the width left beside the side navigation panel. Both use a spacing of 5 dip converted to
 * pixels.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter.Item;

import com.SelvoTro.basicframe.filelist.adapter.item.SetFileListGridView;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class ExploreSetFileListGridView extends SetFileListGridView {
	public ExploreSetFileListGridView(){
		setItemHeightAndWidth();
	}
	
	@Override
	protected void setItemHeightAndWidth(){
		mSpacing = AppSrceenInfo.getInstance().dip2px(5.0f);

		if(AppSrceenInfo.getInstance().isPhoneVersion())
		{
			mNumColumns = 3;
			// If spacing comes to 15 px on a 1080 px wide screen, each cell is (1080 - 45) / 3 =
			// 345 px, and the height matches.
			mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth - mSpacing * 3)/mNumColumns;
			mItemHeight = mItemWidth;
		}
		else
		{
			mNumColumns = 6;
			int leftValue = getLeftNavWidth();
			// Subtracts the navigation panel width and only two spacings before dividing by six.
			mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth - leftValue - mSpacing * 2)/mNumColumns;
			mItemHeight = mItemWidth;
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
	
	public static int getLeftNavWidth(){
		return AppSrceenInfo.getInstance().dip2px(mLeftWidth + mLineWidth);
	}
	
	/**
	 * Public and mutable, but read only when the geometry is computed, so a change affects only
	 * objects built afterwards.
	 */
	public static int mLeftWidth = 300;
	public static int mLineWidth = 1;
}
