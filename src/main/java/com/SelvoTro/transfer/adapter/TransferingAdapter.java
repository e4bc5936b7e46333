/*
 * Adapter for the list of tasks being copied, where each row is a TransferCopyingListItemView.
 * updateItemView lets a caller refresh one visible row in place, either its progress bar or its
 * show status, after checking that the position is inside the task list.
 */
package com.SelvoTro.transfer.adapter;

import android.content.Context;
import android.view.View;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;

import java.util.List;

public class TransferingAdapter extends TransferAdapter {
	
	public TransferingAdapter(Context context, List<CopyTaskInfoBean> taskList) {
		super(context, taskList);
	}

	@Override
	protected TransferListItemView newShowListItemView(int position,
			CopyTaskInfoBean taskInfoBean, boolean isErrorList) {
		return new TransferCopyingListItemView(mContext, position, taskInfoBean);
	}
	
	// status 2 refreshes the progress bar, status 3 refreshes the item's show status
	public void updateItemView(View itemView, int position, int status) {
		if (mListObjects == null) {
			return;
		}
		int size = mListObjects.size();
		// Positions at or past the list size are ignored, so a refresh that arrives after the list
		// has shrunk does nothing instead of failing in get.
		if (size == 0 || size <= position) {
			return;
		}
		CopyTaskInfoBean taskInfoBean = mListObjects.get(position);
		// Any status other than 2 or 3 does nothing, and itemView must be a
		// TransferCopyingListItemView or the cast fails.
		if (status == 2) {
			((TransferCopyingListItemView) itemView).updateProgressBar(position, taskInfoBean);
		} else if (status == 3) {
			((TransferCopyingListItemView) itemView).changeItemShowStatus(position, taskInfoBean);
		}
	}

}
