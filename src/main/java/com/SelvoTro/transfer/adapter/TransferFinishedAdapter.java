package com.SelvoTro.transfer.adapter;

import android.content.Context;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;

import java.util.List;

/**
 * Adapter of the finished lists: the completed tasks, or (isErrorList) the failed ones.
 */
public class TransferFinishedAdapter extends TransferAdapter {

	public TransferFinishedAdapter(Context paramContext, List<CopyTaskInfoBean> paramList, boolean isErrorList) {
		super(paramContext, paramList);
		mIsErrorList = isErrorList;
	}

	@Override
	protected TransferListItemView newShowListItemView(int paramInt,
			CopyTaskInfoBean paramCopyTaskInfoBean, boolean paramBoolean) {
		return new TransferListItemView(mContext, paramInt, paramCopyTaskInfoBean, paramBoolean);
	}
}
