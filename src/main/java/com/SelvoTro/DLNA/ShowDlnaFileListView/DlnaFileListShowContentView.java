/*
 * Adapts the explorer's file-list content view for DLNA lists. Both constructors pass their
 * arguments unchanged to the parent constructor and add no state or behaviour of their own.
 */
package com.SelvoTro.DLNA.ShowDlnaFileListView;

import android.widget.RelativeLayout;

import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;

public class DlnaFileListShowContentView extends ExplorerFileListShowContentView
{
	public DlnaFileListShowContentView(RelativeLayout parentLayout,FileListDataSourceOptHandle fileListDataSourceOptHandle)
	{
		super(parentLayout,fileListDataSourceOptHandle);
	}
	
	/**
	 * This variant also passes the content selector and the DlnaRoot value to the parent
	 * unchanged, so the parent decides what the list shows.
	 */
	public DlnaFileListShowContentView(RelativeLayout parentLayout,FileListDataSourceOptHandle fileListDataSourceOptHandle,int showWhatContent,FileListShowContentView.DlnaRoot dlnaRoot)
	{
		super(parentLayout,fileListDataSourceOptHandle,showWhatContent,dlnaRoot);
	}
	
}
