/*
 * Narrows the shared file-list adapter to folders for a path picker. getCount rebuilds a private
 * list on each call, keeping only nodes that are folders and not virtual cloud entries. getView
 * then draws rows from that list using FolderFileListViewItem holders. getView relies on getCount
 * having filled the list first.
 */
package com.SelvoTro.SelectPath.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.SelvoTro.Explorer.ShowFileListView.Adapter.ExploreFileListShowListAdapter;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

public class FolderFileListAdapter extends ExploreFileListShowListAdapter {
	
	/**
	 * Holds the folder-only subset of mFileNodeListObject; positions passed to getView index into
	 * this list, not the full one.
	 */
	private List<FileNode> folder = new ArrayList<>();

	public FolderFileListAdapter(Context context, List<FileNode> listObject, Handler handler) {
		super(context, listObject, handler);
		//禁止多选
		isSelectModel = false;
	}
	
	@Override
	public int getCount() {
		// Cleared and refilled on every call, so the count always follows the current contents of
		// mFileNodeListObject, e.g. 5 nodes of which 2 are folders gives 2.
		if(folder != null){
			folder.clear();
		}else{
			folder = new ArrayList<>();
		}
		for (int i = 0; i < mFileNodeListObject.size(); i++) {
			FileNode model = mFileNodeListObject.get(i);
			if(model.isFileFolder() && !model.isFileVirtualCloud()){
				folder.add(model);
			}
		}

		return folder != null ? folder.size() : 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (folder == null) {
			return convertView;
		} else {
			// 列表的总长度
			int nSize = folder.size();
			// A position at or past the filtered size returns convertView unchanged, which may be
			// null.
			if ((0 != nSize) && nSize > position) {
				FileNode model = folder.get(position);
				FolderFileListViewItem item = null;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.explore_filelist_item_listview, parent, false);
					item = new FolderFileListViewItem(mContext);
					item.initChildViewContentInfo(convertView);
					convertView.setTag(item);
				} else {
					item = (FolderFileListViewItem) convertView.getTag();
				}
				// The clicked flag is set by the hosting view when a row is opened, and picks the
				// highlighted background.
				if (model.isClicked()) {
					convertView.setBackgroundResource(R.color.listview_item_color);
				} else {
                    convertView.setBackgroundResource(R.drawable.draw_listwhitebackground);
				}
				initOnClickListener();
				item.setIsSelectModel(false);
				// Rows in folder already passed this test in getCount, so it only hides a row
				// whose node flags changed between the two calls.
				if (!model.isFileFolder() || model.isFileVirtualCloud()) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
					item.showItemViewInfo(model, onclicklistener, position);
				}
			}
		}
		return convertView;
	}
}
