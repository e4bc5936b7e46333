/*
 * Grid adapter that binds FileNode items to dlna_document_filelist_item_gridview cells through a
 * DlnaSlideGridListViewItem holder kept in each cell's tag. getView inflates a new cell or reuses
 * one, rebuilds the click listener, and passes the node, listener and position to the holder.
 * updateItemView refreshes one visible cell in place: type 1 refreshes its data and type 2 its
 * thumbnail. A click sends message 32, carrying the tapped position and its node, to the command
 * handler.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item.DlnaSlideGridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowGridAdapter;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

/**
 * DLNA文件夹列表模式网格项的适配器
 */
public class DlnaSlideDocumentFileListShowGridAdapter extends FileListShowGridAdapter {

	public DlnaSlideDocumentFileListShowGridAdapter(Context mContext,
			List<FileNode> mFileNodeListObject, Handler mCmdHandler) {
		
		super(mContext, mFileNodeListObject, mCmdHandler);
	}

	/* (non-Javadoc)
	 * Method name: getView
	 * Description: 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DlnaSlideGridListViewItem 	mHolder              		= null;
		FileNode mFileNode										= mFileNodeListObject.get(position);
		
		if(convertView == null) {
			// Inflating with a null parent means the layout's root layout parameters are not
			// applied to the cell.
			convertView 			= mInflater.inflate(R.layout.dlna_document_filelist_item_gridview, null);
			mHolder            		= new DlnaSlideGridListViewItem();
			mHolder.initChildViewContentInfo(convertView);
			// The holder is stored in the tag so recycled cells skip the view lookups;
			// updateItemView also reads the holder back from this tag.
			convertView.setTag(mHolder);
		} else {
			mHolder  = (DlnaSlideGridListViewItem)convertView.getTag();
		}
		
		// A new listener replaces the shared field on every getView call. This works because the
		// listener reads the position from the clicked view's tag at click time, not from this
		// call.
		initOnClickListener();
		
		mHolder.showItemViewInfo(mFileNode, onclicklistener, position);
		
		return convertView;
		
	}

	/* (non-Javadoc)
	 * Method name: updateItemView
	 * Description: update ListView显示的视图对象。
	 * @param position
	 * @param view
	 * @param mUpdateType
	 * @see com.SelvoTro.basicframe.filelist.adapter.FileListShowGridAdapter#updateItemView(int, android.view.View, int)
	 */
	@Override
	public void updateItemView(int position, View view, int mUpdateType) {
		
		if(mFileNodeListObject == null) {
			
			return;
		}
		
		// This is the size of the whole list, not only the visible cells. With 3 nodes, position 3
		// or higher returns without any change.
		int visibleItemCount = mFileNodeListObject.size();
		/*数据无效或者视图为空时不进行更新*/
		if(visibleItemCount == 0 || visibleItemCount <= position) {
			
			return;
		}
		
		if(view == null) {
			return;
		}
		
		FileNode mFileNode 						= mFileNodeListObject.get(position);
		
		
		/*数据更新*/
		if (1 == mUpdateType) {
			
			// Type 1 rebinds the node's values. Types other than 1 and 2 fall through and change
			// nothing.
			DlnaSlideGridListViewItem mHolder 	= (DlnaSlideGridListViewItem)view.getTag();
			mHolder.updateItemValue(position, mFileNode);
		} else if (2 == mUpdateType) {
			
			/*缩略图更新*/
			DlnaSlideGridListViewItem mHolder 		= (DlnaSlideGridListViewItem)view.getTag();
			mHolder.updateSingleItemImage(mFileNode);
		}
	}

	/**
	 * 初始化点击监听器，处理与点击监听有关的命令参数，发送到命令中心处理句柄。
	 */
	@Override
	protected void initOnClickListener() {
		
		onclicklistener 	= new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Message mMessage 													= mCmdHandler.obtainMessage();
				// Relies on the clicked view's tag holding an Integer position into
				// mFileNodeListObject.
				mMessage.arg1														= (Integer)v.getTag();
				mMessage.obj														= mFileNodeListObject.get((Integer)v.getTag());
				mMessage.what														= 32;
				
				mCmdHandler.sendMessage(mMessage);
				
			}
		};
	}

}
