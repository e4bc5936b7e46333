/*
 * Content page that builds its list and grid adapters over the same FileNode array, taken from the
 * data source handle. It also sets the grid's column count and spacing from
 * DlnaSlideSetFileListGridView. Both adapters post to the same handler, so clicks from either
 * layout reach one command path.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView;

import android.content.Context;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowContentView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;
import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.DlnaSlideDocumentFileListShowGridAdapter;
import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.DlnaSlideFileListShowListAdapter;
import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item.DlnaSlideSetFileListGridView;
import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;

public class DlnaSlideDocumentShowContentView extends DlnaSlideFileListShowContentView 
													implements IThumbImageHandleNotifyDelegate {

	public DlnaSlideDocumentShowContentView(Context mContext, int mDlnaType,
			SlideFileListShowContentView.DlnaFileType mDlnaFileType, boolean mIsEditShow, int mFilePagerItemIndex) {
		
		super(mContext, mDlnaType, mDlnaFileType,mIsEditShow,mFilePagerItemIndex);
	}

	/* (non-Javadoc)
	 * Method name: initFileListAdapterValue
	 * Description: 初始化适配器信息，根据获取到的文件列表数据创建适配器列表和网格列表。
	 * @see com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowContentView#initFileListAdapterValue()
	 */
	@Override
	protected void initFileListAdapterValue() {

		// Both adapters wrap the same array object, so a change to it is seen by both. The list
		// adapter gets the ListView through the four-argument constructor, which its getView needs
		// in order to read the last visible position.
		mFileListAdapter 		= new DlnaSlideFileListShowListAdapter(mContext, 
									fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(), mHandler, mFileListListShowView);
		mFileListListShowView.setAdapter(mFileListAdapter);
		
		mFileGridAdapter		= new DlnaSlideDocumentFileListShowGridAdapter(mContext, 
									fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(), mHandler);
		mFileListGridShowView.setAdapter(mFileGridAdapter);
	}

	/* (non-Javadoc)
	 * Method name: setGridViewProperty
	 * Description: 设置网格属性相关信息，包括列数、水平和垂直间隔。
	 * @see com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowContentView#setGridViewProperty()
	 */
	@Override
	protected void setGridViewProperty() {
		
		// The same spacing value is used for both horizontal and vertical gaps.
		mSetFileListGridView 	= new DlnaSlideSetFileListGridView();
		
		mFileListGridShowView.setNumColumns(mSetFileListGridView.getNumColumns());
		mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
		mFileListGridShowView.setVerticalSpacing(mSetFileListGridView.getSpacing());
	}
	
}
