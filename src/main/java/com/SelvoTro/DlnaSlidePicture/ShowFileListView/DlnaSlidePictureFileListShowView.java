/*
 * Picture variant of the file list show view. It keeps the base setup and swaps in a
 * picture-specific content layout.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView;

import android.content.Context;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

/**
 * Picture文件列表显示最底层的显示View，将在其进行更深入的修改。
 */
public class DlnaSlidePictureFileListShowView extends DlnaSlideFileListShowView {

	public DlnaSlidePictureFileListShowView(Context context, int dlnaType, SlideFileListShowContentView.DlnaFileType dlnaFileType) {
		super(context, dlnaType, dlnaFileType);
	}

	@Override
	protected void initUIObject(int dlnaType, SlideFileListShowContentView.DlnaFileType fType) {
		// The parent setup runs first so that mContext and mHandler are available. Its content
		// layout is then replaced with the picture view.
		super.initUIObject(dlnaType, fType);
		//加载更底层的视图，以填充上层视图
		this.mShowContentViewLayout = new DlnaSlidePictureView(mContext,mHandler,dlnaType,fType);		
	}
}
