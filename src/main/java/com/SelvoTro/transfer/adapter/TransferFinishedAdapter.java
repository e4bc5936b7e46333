/*
 * Makes plain TransferListItemView rows for finished tasks. The isErrorList flag is stored after
 * the base constructor and handed to each new row, which then adds the error info button.
 */
package com.SelvoTro.transfer.adapter;

import android.content.Context;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;

import java.util.List;

/**
 * Adapter of the finished lists: the completed tasks, or (isErrorList) the failed ones.
 */
public class TransferFinishedAdapter extends TransferAdapter {

	public TransferFinishedAdapter(Context context, List<CopyTaskInfoBean> taskList, boolean isErrorList) {
		super(context, taskList);
		mIsErrorList = isErrorList;
	}

	@Override
	protected TransferListItemView newShowListItemView(int position,
			CopyTaskInfoBean taskInfoBean, boolean isErrorList) {
		return new TransferListItemView(mContext, position, taskInfoBean, isErrorList);
	}
}
