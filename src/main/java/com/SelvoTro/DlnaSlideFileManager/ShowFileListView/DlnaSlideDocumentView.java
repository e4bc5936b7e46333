/*
 * Document tab content that creates three DlnaSlideDocumentShowContentView pages with page indexes
 * 0, 1 and 2, named as all files, top 25 and favourites. All three share the same context, DLNA
 * type and file source, and differ only in the edit flag and the index.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

/**
 * DLNA文档界面文件展示视图
 */
public class DlnaSlideDocumentView extends DlnaSlideView {

	public DlnaSlideDocumentView(Context mContext, Handler mHandler,
			int mDlnaType, SlideFileListShowContentView.DlnaFileType mDlnaFileType) {
		super(mContext, mHandler, mDlnaType, mDlnaFileType);

	}

	/* (non-Javadoc)
	 * Method name: initListLayout
	 * Description: 初始化和实例化列表视图，作为标签页的显示内容列表视图。
	 * @see com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideView#initListLayout()
	 */
	@Override
	protected void initListLayout() {
		
		// The edit flag is true for the index 0 and 2 pages and false for the index 1 (top 25)
		// page.
		dAllFilesShowContentView	= new DlnaSlideDocumentShowContentView(mContext, mDlnaType, mDlnaFileType, true, 0);
		
		dTop25ShowContentView		= new DlnaSlideDocumentShowContentView(mContext, mDlnaType, mDlnaFileType, false, 1);
		dFavoriteShowContentView	= new DlnaSlideDocumentShowContentView(mContext, mDlnaType, mDlnaFileType, true, 2);
	}
	
}
