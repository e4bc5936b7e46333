/*
 * Row holder for the folder picker: fills the name and size from the node, hides the selection
 * checkbox, and sets the size and time text colour.
 */
package com.SelvoTro.SelectPath.Adapter;

import android.content.Context;
import android.view.View;

import com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.ExploreFileListViewItem;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class FolderFileListViewItem extends ExploreFileListViewItem {

	public FolderFileListViewItem(Context context) {
		super(context);
	}
	
	@Override
	public void updateItemValue(int position, FileNode model) {
		setTextValue(model);
		setFileSize(model);
		mIsCheckBox.setVisibility(View.GONE);
		mSizeText.setTextColor(mContext.getResources().getColor(R.color.multiUser_bigTextColor));
		mTimeText.setTextColor(mContext.getResources().getColor(R.color.multiUser_bigTextColor));
	}
}
