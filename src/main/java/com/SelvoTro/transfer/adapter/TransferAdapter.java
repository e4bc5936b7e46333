/*
 * Lists copy tasks with one TransferListItemView per row and leaves the kind of row to subclasses
 * through newShowListItemView. getView refills a recycled row with setItemValue, or else asks the
 * subclass for a new row and passes mIsErrorList along. The task list is the caller's own list
 * object, so its changes show once the adapter is notified.
 */
package com.SelvoTro.transfer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;

import java.util.List;

/**
 * Base adapter of the transfer lists: one row view per copy task. A recycled row is filled with
 * the task of its new position; a new row comes from newShowListItemView.
 */
public abstract class TransferAdapter extends BaseAdapter {
	protected Context mContext;
	protected List<CopyTaskInfoBean> mListObjects;
	// true for the failed list: its rows offer the error detail
	protected boolean mIsErrorList = false;

	public TransferAdapter(Context context, List<CopyTaskInfoBean> taskList) {
		mContext = context;
		mListObjects = taskList;
	}

	protected abstract TransferListItemView newShowListItemView(int position,
			CopyTaskInfoBean taskInfoBean, boolean isErrorList);

	@Override
	public int getCount() {
		// A null list is shown as empty.
		return mListObjects == null ? 0 : mListObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mListObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever tasks are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CopyTaskInfoBean taskInfoBean = mListObjects.get(position);
		// instanceof is false for a null convertView, so a first-time row falls through to
		// newShowListItemView.
		if (convertView instanceof TransferListItemView) {
			TransferListItemView itemView = (TransferListItemView) convertView;
			itemView.setItemValue(position, taskInfoBean);
			return itemView;
		}
		return newShowListItemView(position, taskInfoBean, mIsErrorList);
	}
}
