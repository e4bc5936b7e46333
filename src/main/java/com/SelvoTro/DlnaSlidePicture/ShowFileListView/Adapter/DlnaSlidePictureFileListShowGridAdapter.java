/*
 * Feeds a grid of picture file nodes. Each cell reuses a holder kept in its view's tag, and the
 * holder draws the thumbnail and selection mark. A tap on a cell's mark becomes a file-select
 * message for the command handler. The node list and handler are held by the base adapter.
 * updateItemView lets callers refresh one visible cell without rebuilding the grid.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item.DlnaPictureGridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowGridAdapter;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

public class DlnaSlidePictureFileListShowGridAdapter extends FileListShowGridAdapter {

	public DlnaSlidePictureFileListShowGridAdapter(Context context, List<FileNode> fileNodeObjectList, Handler cmdHandler) {
		super(context, fileNodeObjectList, cmdHandler);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DlnaPictureGridListViewItem mCurrentListItem = null;
		
		// first get the current node according to the position
		FileNode curNode = mFileNodeListObject.get(position);

		if (convertView == null) {
			// The holder is stored in the tag so recycled views skip the inflate and the child
			// lookups. The cast in the reuse branch relies on every convertView having been built
			// here.
			convertView = mInflater.inflate(R.layout.dlna_picture_filelist_item_gridview, parent, false);
			mCurrentListItem = new DlnaPictureGridListViewItem();
			mCurrentListItem.initChildViewContentInfo(convertView);
			convertView.setTag(mCurrentListItem);
		} else {
			mCurrentListItem = (DlnaPictureGridListViewItem) convertView.getTag();
		}

		// The listener is rebuilt on every call and reads the node list only when a tap happens,
		// so a click resolves against the list as it is then.
		initOnClickListener();
		
		mCurrentListItem.showItemViewInfo(curNode, onclicklistener, position);

		return convertView;
	}
	
	@Override
	public void updateItemView(int position, View convertView, int itemPart) {
		FileNode curNode = null;
		DlnaPictureGridListViewItem item = null;


		if (mFileNodeListObject == null) {
			return;
		}

		int endIndex = mFileNodeListObject.size();
		if (endIndex == 0) {
			return;
		}

		if (endIndex <= position) {
			return;
		}

		// refresh the View
		if (null == convertView)
			return;

		curNode = mFileNodeListObject.get(position);

		// 1: refresh the other item parts, 2: refresh the item image
		if (1 == itemPart) {
			// Part 1 redraws both the thumbnail and the selection mark, while part 2 reloads only
			// the thumbnail. Any other part value falls through and changes nothing.
			item = (DlnaPictureGridListViewItem) convertView.getTag();
			item.updateItemValue(position, curNode);
		} else if (2 == itemPart) {
			item = (DlnaPictureGridListViewItem) convertView.getTag();
			item.updateSingleItemImage(curNode);
		}
	}
	
	@Override
	protected void initOnClickListener() {

		onclicklistener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Message msg = mCmdHandler.obtainMessage();
		    	// The tag is the position set by the holder's bindClick, so arg1 carries that
		    	// index and obj carries the node found at it.
		    	msg.arg1 = (Integer) v.getTag();
		    	msg.obj = mFileNodeListObject.get((Integer) v.getTag());
		    	msg.what = SlideFileListShowContentView.HANDLER_MESSAGE_FILE_LIST_SELECT_FILE;
		    	mCmdHandler.sendMessage(msg);
			}
		};
	}
}
