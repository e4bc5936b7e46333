/*
 * Picture layout that builds three content views for the same type and source. They differ by
 * their isAllListShow flag and index: 0 for all files, 1 for dTop25 and 2 for favorites.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

/**
 * Picture底层的文件列表显示布局。
 */
public class DlnaSlidePictureView extends DlnaSlideView {

	public DlnaSlidePictureView(Context context, Handler handler,
			int dlnaType, SlideFileListShowContentView.DlnaFileType dlnaFileType) {
		super(context, handler, dlnaType, dlnaFileType);
	}
	@Override
	protected void initListLayout() {
		// Only the all-files view passes true for isAllListShow.
		this.dAllFilesShowContentView     = new DlnaSlidePictureShowContentView(mContext,mDlnaType,mDlnaFileType,true,0);
		this.dTop25ShowContentView        = new DlnaSlidePictureShowContentView(mContext,mDlnaType,mDlnaFileType,false,1);
		this.dFavoriteShowContentView     = new DlnaSlidePictureShowContentView(mContext,mDlnaType,mDlnaFileType,false,2);
	}
}
