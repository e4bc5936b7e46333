/*
 * Tab page for DLNA document-style lists. After the base initialisation, it installs a
 * DlnaSlideDocumentView as its content layout. It exposes the currently opened file node from that
 * layout and whether this page lists local or device files.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView;

import android.content.Context;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class DlnaSlideDocumentFileListShowView extends DlnaSlideFileListShowView {

	public DlnaSlideDocumentFileListShowView(Context context, int mDlnaType,
			SlideFileListShowContentView.DlnaFileType mDlnaFileType) {
		super(context, mDlnaType, mDlnaFileType);
	}

	/* (non-Javadoc)
	 * Method name: initUIObject
	 * Description:
	 * @see com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView#initUIObject(int, com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView.DlnaFileType)
	 */
	@Override
	protected void initUIObject(int mDlnaType, SlideFileListShowContentView.DlnaFileType mDlnaFileType) {
		// The base initialisation runs first; the content layout is assigned afterwards, so it
		// uses this class's document view.
		super.initUIObject(mDlnaType, mDlnaFileType);
		
		/*Initial fragment contains layout view*/
		mShowContentViewLayout  = new DlnaSlideDocumentView(mContext, mHandler, mDlnaType, mDlnaFileType);
	}

	/* (non-Javadoc)
	 * Method name: getCurrOpenFileNode
	 * Description: 获取当前打开文件节点对象。
	 * @return
	 */
	public FileNode getCurrOpenFileNode() {
		
		// Returns null until initUIObject has created the content layout.
		if(mShowContentViewLayout == null) {
			return null;
		}
		
		return mShowContentViewLayout.getCurrOpenFileNode();
	}

	/* (non-Javadoc)
	 * Method name: isLocal
	 * Description: 判断当前窗口类型是否是本地文件窗口类型。
	 * @return
	 */
	public boolean isLocal() {
			// True only for the Local source; Device gives false.
			return mDlnaFileType == SlideFileListShowContentView.DlnaFileType.Local ? true : false;
	}

}
