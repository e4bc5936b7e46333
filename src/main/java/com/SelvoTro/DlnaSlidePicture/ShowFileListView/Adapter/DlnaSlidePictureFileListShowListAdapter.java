/*
 * Feeds a list of picture file nodes in which each row has a checkbox and a push button. getView
 * records the last visible row, binds the row through a holder kept in the view tag and highlights
 * clicked rows. Taps are routed by view id. The checkbox sends a numbered command whose type
 * follows the node's origin and favorite state. The push button either opens a cast/DLNA choice
 * popup, which opens upward near the bottom of the visible rows, or sends a DLNA push message
 * directly. updateItemView refreshes one part of a single row.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item.DlnaPictureFileListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowListAdapter;
import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;
import com.SelvoTro.dlnaorcastcontrol.View.DlnaAndCastChoicePoPwindow;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.List;

public class DlnaSlidePictureFileListShowListAdapter extends FileListShowListAdapter {
	
	/**
	 * Position of the last visible row, refreshed on every getView. onClickChromeOrDlnaSelect
	 * compares the tapped index with it to choose the popup direction.
	 */
	private int lastItemIndex;
	/**
	 * Optional list whose scroll state is read instead of the parent's. It stays null when the
	 * three-argument constructor is used.
	 */
	private ListView curList;

	public DlnaSlidePictureFileListShowListAdapter(Context context, List<FileNode> fileNodeObjectList, Handler cmdHandler) {
		super(context, fileNodeObjectList, cmdHandler);
	}
	
	public DlnaSlidePictureFileListShowListAdapter(Context context, List<FileNode> fileNodeObjectList, Handler cmdHandler,  ListView mDlnaSlideShowPictureNewFileListListView) {
		super(context, fileNodeObjectList, cmdHandler);
		
		curList = mDlnaSlideShowPictureNewFileListListView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FileListViewItem mCurrentListItem = null;
		
		// first get the current node according to the position
		FileNode curNode = null;
		
		// Read before the guards so the popup direction uses the current scroll state; curList is
		// only set by the four-argument constructor, and the three-argument form reads the parent list.
		if (curList != null) {
			lastItemIndex =  curList.getLastVisiblePosition();
		} else if (parent instanceof ListView) {
			lastItemIndex = ((ListView) parent).getLastVisiblePosition();
		}
		
		// A null, empty or too-short list returns convertView unchanged, which may be null.
		if (mFileNodeListObject == null) {
			return convertView;
		}

		int endIndex = mFileNodeListObject.size();
		if (endIndex == 0) {
			return convertView;
		}

		if (endIndex <= position) {
			return convertView;
		}
		
		curNode = mFileNodeListObject.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dlna_picture_listview_item, parent, false);
			// The holder created here is the picture subclass, which is the type the reuse branch
			// and the part 1 and 2 refreshes cast to.
			mCurrentListItem = new DlnaPictureFileListViewItem(mContext);
			mCurrentListItem.initChildViewContentInfo(convertView);
		
			convertView.setTag(mCurrentListItem);
		} else {
			mCurrentListItem = (DlnaPictureFileListViewItem) convertView.getTag();
		}
		
		//set the convertView background
		if(curNode.isClicked()){
			// Both branches set a background because a recycled row may still carry the highlight
			// of the node it showed before.
			convertView.setBackgroundResource(R.color.listview_item_color);
		} else {
			convertView.setBackgroundResource(R.drawable.draw_listwhitebackground);
		}
		
		initOnClickListener();
		
		mCurrentListItem.showItemViewInfo(curNode, onclicklistener, position);

		return convertView;
	}
	
	@Override
	protected void initOnClickListener() {

		// Set the click listener
		onclicklistener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Both buttons carry the row position in their tag. Taps on any other view id do
				// nothing.
				switch (v.getId()) {
				case R.id.item_ischeckbox:
					onClickISCheckBox(v);
					break;
				case R.id.item_chromeOrDlnaSelect:
					onClickChromeOrDlnaSelect(v);
				default:
					break;
				}
			}
		};
	}

	private void onClickISCheckBox(View v) {
		// Command type is 1 by default. It is 2 for nodes from the favorites origin, or for nodes
		// of any other non-top-25 origin that are flagged favorite. It is 3 for nodes from the
		// top-25 origin.
		int type=1;
		if (((Integer) v.getTag()) >= mFileNodeListObject.size())
			return;
		// The progress window is shown only after the index check passes, so a stale tag past the
		// list end leaves the screen untouched.
		MainFrameHandleInstance.getInstance().showProgressWin(true);
		FileNode checkedFileNode = mFileNodeListObject.get((Integer) v.getTag());
		// map the file origin type to the command type
		switch (checkedFileNode.getfileOriginType()){
		case FileNode.FILE_ORIGIN_TYPE_FROM_DATABASE_FAVORITE:
			type=2;
			break;
		case FileNode.FILE_ORIGIN_TYPE_FROM_DATABASE_TOP25:
			type=3;
			break;
		default:
			if (checkedFileNode.isFileIsFavorite()){
				type=2;
			}
			break;
		}
		App.sendCommandHandlerMessage(mCmdHandler,
				51, type, (Integer) v.getTag(),
				checkedFileNode);
	}
	
	private void onClickChromeOrDlnaSelect(View v) {
		
		int curIndex = (Integer) v.getTag();
		FileNode curFileNode = mFileNodeListObject.get(curIndex);
		
		if (FunctionSwitch.chromecast_function_switch) {
			
			// Suppose the last visible row is 12. Taps on rows 11 or 12 open the popup upward,
			// while a tap on row 10 opens it downward.
			if(curIndex >= lastItemIndex - 1) {
				
				new DlnaAndCastChoicePoPwindow(mContext, DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Up, curFileNode).initGoogleTvStickPoPwindow(v, mCmdHandler);
			} else {
				
				new DlnaAndCastChoicePoPwindow(mContext, DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Down, curFileNode).initGoogleTvStickPoPwindow(v, mCmdHandler);
			}
		} else {
			
			// With the cast switch off no popup appears, and the push goes straight to the command
			// handler. arg1 and arg2 are -1 and the node travels in obj.
			Message msg = new Message();
			msg.what = DlnaAndCastChoicePoPwindow.DLNA_PUSH;
			
			msg.arg1 = -1;
			msg.arg2 = -1;
		
			msg.obj = curFileNode;
			mCmdHandler.sendMessage(msg);
		}
	}

	@Override
	public void updateItemView(int position, View convertView, int itemPart) {
		FileNode curNode = null;
		DlnaPictureFileListViewItem item;
		FileListViewItem fileItem;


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

		// 1: other item parts, 2: item image, 4: favorite state
		if (1 == itemPart) {
			// Parts 1 and 2 need the picture item. Part 4 needs only the base item's favorite
			// update. Other part values are ignored.
			item = (DlnaPictureFileListViewItem) convertView.getTag();
			item.updateItemValue(position, curNode);
		} else if (2 == itemPart) {
			item = (DlnaPictureFileListViewItem) convertView.getTag();
			item.updateItemImage(curNode);
		} else if (4 == itemPart) {
			fileItem = (FileListViewItem) convertView.getTag();
			fileItem.updateItemFavorite(curNode);
		}
	}
}
