/*
 * Picture content view that wires a list adapter and a grid adapter to one data source. It also
 * sizes the grid from DlnaPictureSetFileListGridView.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView;

import android.content.Context;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowContentView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.DlnaSlidePictureFileListShowGridAdapter;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.DlnaSlidePictureFileListShowListAdapter;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item.DlnaPictureSetFileListGridView;
import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;

/**
 * 通过继承DlnaSlideFileListShowContentView的各种实现 来重新实现本地浏览以及网络浏览
 */
public class DlnaSlidePictureShowContentView extends DlnaSlideFileListShowContentView implements IThumbImageHandleNotifyDelegate {

	public DlnaSlidePictureShowContentView(Context context, int dlnaType,
			SlideFileListShowContentView.DlnaFileType dFileType, boolean isAllListShow,int index) {
		super(context, dlnaType, dFileType, isAllListShow,index);
	}

	@Override
	protected void initFileListAdapterValue() {
		// Both adapters are given the same FileNode array from the data source handle, so the list
		// and the grid show the same nodes.
		this.mFileListAdapter = new DlnaSlidePictureFileListShowListAdapter(mContext,this.fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(),mHandler,mFileListListShowView);
		this.mFileListListShowView.setAdapter(this.mFileListAdapter);	
		
		this.mFileGridAdapter = new  DlnaSlidePictureFileListShowGridAdapter(mContext,this.fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(),mHandler);
		this.mFileListGridShowView.setAdapter(this.mFileGridAdapter);
	}
	
	@Override
	protected void setGridViewProperty() {
		// The same spacing value is used both horizontally and vertically between grid cells.
		this.mSetFileListGridView = new DlnaPictureSetFileListGridView();
		this.mFileListGridShowView.setNumColumns(mSetFileListGridView.getNumColumns());   
		this.mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
		this.mFileListGridShowView.setVerticalSpacing(mSetFileListGridView.getSpacing());   
	}
}
