package com.SelvoTro.transfer.adapter;

import android.content.Context;
import android.view.View;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;

import java.util.List;

/**
 * Adapter for tasks still being copied; every row it builds is a TransferCopyingListItemView,
 * which updateItemView relies on when it casts.
 */
public class TransferingAdapter extends TransferAdapter {
	
	public TransferingAdapter(Context paramContext, List<CopyTaskInfoBean> paramList) {
		super(paramContext, paramList);
	}

	@Override
	protected TransferListItemView newShowListItemView(int paramInt,
			CopyTaskInfoBean paramCopyTaskInfoBean, boolean paramBoolean) {
		return new TransferCopyingListItemView(mContext, paramInt, paramCopyTaskInfoBean);
	}
	
	// status 2 refreshes the progress bar, status 3 refreshes the item's show status
	public void updateItemView(View paramView, int paramInt1, int status) {
		if (mListObjects == null) {
			return;
		}
		int size = mListObjects.size();
		// Guards against a stale position after the list shrank; an empty list or an index at or
		// past the end is ignored.
		if (size == 0 || size <= paramInt1) {
			return;
		}
		CopyTaskInfoBean localCopyTaskInfoBean = mListObjects.get(paramInt1);
		// Any status other than 2 or 3 does nothing.
		if (status == 2) {
			((TransferCopyingListItemView) paramView).updateProgressBar(paramInt1, localCopyTaskInfoBean);
		} else if (status == 3) {
			((TransferCopyingListItemView) paramView).changeItemShowStatus(paramInt1, localCopyTaskInfoBean);
		}
	}

}
