/*
 * Hides the create button in the explorer toolbar and marks the toolbar as a DLNA manager. The
 * search view is also hidden for local lists or under one transfer setting.
 */
package com.SelvoTro.DLNA.ShowDlnaFileListView;

import android.content.Context;
import android.view.View;

import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListToolBarView;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

public class DlnaFileListToolBarView extends ExplorerFileListToolBarView
{
	private boolean isLocal = false;
	
	public DlnaFileListToolBarView(Context context,boolean isLocal)
	{
		super(context);
		
		this.isLocal = isLocal;
		
		this.isDlnaManager = true;
		
		// Must run after isLocal is assigned above, because initView reads it.
		this.initView();
	}

	private void initView()
	{
		this.mCreatBtn.setVisibility(View.GONE);
		
		// Hides search when the list is local and the search view exists, or whenever
		// FunctionSwitch.TRANSFER_CURRENT_WAY equals 1.
		if((this.isLocal && this.mSearchView != null) || FunctionSwitch.TRANSFER_CURRENT_WAY == 1)
		{
			this.mSearchView.setVisibility(View.GONE);
		}
	}
	
}
