/*
 * Explorer row view for the root list that passes the context, layout resource and FileNode to
 * RootListShowListItemView and adds no behavior of its own.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter.Item;

import android.content.Context;

import com.SelvoTro.basicframe.filelist.adapter.item.RootListShowListItemView;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class ExplorerRootListShowListItemView extends RootListShowListItemView {

	public ExplorerRootListShowListItemView(Context context,int resource,FileNode fileNode){
		super(context,resource,fileNode);
	}
	
}
