/*
 * Builds its whole row in code. initLayout creates the icon, a weighted center column for the name
 * and info text, and a button strip. setItemValue fills them from a CopyTaskInfoBean, both on
 * creation and when the row is recycled. The delete button opens DelTransferDialog with
 * mDeleteHandler, and on the confirm message deleteTask picks the TransferFileParserHandle call
 * that matches the task's status. Subclasses add views to mCenterLayout and mButtonLayout and may
 * override setItemValue. The constructor calls it, so an override runs before the subclass's own
 * field initializers.
 */
package com.SelvoTro.transfer.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.dialog.DelTransferDialog;
import com.SelvoTro.transfer.dialog.TransferErrorInfoDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

/**
 * One row of a transfer list: file icon, name, size line and a delete button that asks first
 * (DelTransferDialog) and then removes the task from its list. Rows of the failed list also have
 * an info button that shows why the task failed.
 */
public class TransferListItemView extends LinearLayout {
	protected Context mContext;
	protected int mPosition;
	protected CopyTaskInfoBean mTaskInfoBean;
	/**
	 * Read by initLayout to decide whether the info button exists, and by deleteTask to route the
	 * delete.
	 */
	protected boolean mIsErrorList;

	protected ImageView mIconIv;
	protected TextView mNameTv;
	protected TextView mInfoTv;
	protected LinearLayout mCenterLayout;
	protected LinearLayout mButtonLayout;
	protected ImageView mDeleteIv;
	protected ImageView mErrorInfoIv;

	// message 1 of DelTransferDialog: the user confirmed the delete
	private final Handler mDeleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				deleteTask();
			}
		}
	};

	public TransferListItemView(Context context, int position, CopyTaskInfoBean taskInfoBean) {
		this(context, position, taskInfoBean, false);
	}

	public TransferListItemView(Context context, int position, CopyTaskInfoBean taskInfoBean, boolean isErrorList) {
		super(context);
		mContext = context;
		// Must be set before initLayout, which reads it.
		mIsErrorList = isErrorList;
		initLayout();
		// Runs any subclass override of setItemValue while the subclass is still being
		// constructed.
		setItemValue(position, taskInfoBean);
	}

	private void initLayout() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = dip(8);
		setPadding(padding, padding, padding, padding);

		mIconIv = new ImageView(mContext);
		addView(mIconIv, new LayoutParams(dip(40), dip(40)));

		mCenterLayout = new LinearLayout(mContext);
		mCenterLayout.setOrientation(VERTICAL);
		mCenterLayout.setPadding(padding, 0, padding, 0);
		// Zero width with weight 1 gives the center column only the room left by the icon and
		// buttons, so long names are shortened instead of pushing the buttons off the row.
		LayoutParams centerParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		addView(mCenterLayout, centerParams);

		mNameTv = new TextView(mContext);
		mNameTv.setSingleLine(true);
		// The middle ellipsis keeps both the start of the name and its extension visible.
		mNameTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mCenterLayout.addView(mNameTv);

		mInfoTv = new TextView(mContext);
		mInfoTv.setSingleLine(true);
		mInfoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mCenterLayout.addView(mInfoTv);

		mButtonLayout = new LinearLayout(mContext);
		mButtonLayout.setOrientation(HORIZONTAL);
		mButtonLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mButtonLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		if (mIsErrorList) {
			// Added before delete, so it sits to the left of the delete button.
			mErrorInfoIv = newButton(R.drawable.ic_homeview_update_firmware_warn);
			mErrorInfoIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new TransferErrorInfoDialog(mContext, R.style.wdDialog, mTaskInfoBean).show();
				}
			});
		}
		mDeleteIv = newButton(R.drawable.ic_dlnaview_top25_deletebtn);
		mDeleteIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog();
			}
		});
	}

	protected ImageView newButton(int drawableId) {
		ImageView button = new ImageView(mContext);
		button.setImageResource(drawableId);
		int padding = dip(6);
		button.setPadding(padding, padding, padding, padding);
		// a clickable child keeps the row's own item click (retry on the failed list) apart
		button.setFocusable(false);
		mButtonLayout.addView(button, new LayoutParams(dip(36), dip(36)));
		return button;
	}

	/**
	 * Fills the row with a task (also when the list recycles the row for another position).
	 */
	public void setItemValue(int position, CopyTaskInfoBean taskInfoBean) {
		mPosition = position;
		mTaskInfoBean = taskInfoBean;
		// The stored name is passed through UtilTools.getUTF8CodeInfoFromURL before it is shown
		// and used for the type lookup.
		String fileName = UtilTools.getUTF8CodeInfoFromURL(taskInfoBean.getFileName());
		mNameTv.setText(fileName);
		int iconId = R.drawable.ic_explorerview_folderthumb;
		if (!taskInfoBean.isFolder()) {
			// A file gets its icon from the type of its extension via AdapterType, while a folder
			// keeps the folder thumbnail.
			iconId = AdapterType.getPicID(AdapterType.getFileTypeMarked(UtilTools.getFileTypeWithNoNod(fileName)));
		}
		mIconIv.setImageResource(iconId);
		mInfoTv.setText(getSizeInfo());
	}

	protected String getSizeInfo() {
		String fileSize = mTaskInfoBean.getFileSize();
		// Folders and tasks without a size give an empty string, so the info line stays blank.
		if (mTaskInfoBean.isFolder() || fileSize == null || fileSize.equals("")) {
			return "";
		}
		return UtilTools.FormetFileSize(fileSize);
	}

	protected void showDeleteDialog() {
		boolean isCopingTask = mTaskInfoBean.getStatus() == CopyTaskInfoBean.COPY_TASK_STATUS_COPPING;
		// The dialog is told whether this task is copying right now, and it answers on
		// mDeleteHandler.
		new DelTransferDialog(mContext, mDeleteHandler, isCopingTask).dialogShow();
	}

	/**
	 * Removes the task from its list; the parser broadcasts the change and the list refreshes.
	 */
	protected void deleteTask() {
		TransferFileParserHandle parserHandle = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
		int status = mTaskInfoBean.getStatus();
		// The order of tests matters. Success goes first. Then an error status, or any row of the
		// failed list whatever its status, uses the error delete. A running task uses the copy
		// delete command, and anything else is paused or waiting.
		if (status == CopyTaskInfoBean.COPY_TASK_STATUS_SUCCESS) {
			parserHandle.deleteCompleteTransferTask(mTaskInfoBean);
		} else if (status == CopyTaskInfoBean.COPY_TASK_STATUS_ERROR || mIsErrorList) {
			parserHandle.deleteErrorTransferTask(mTaskInfoBean);
		} else if (status == CopyTaskInfoBean.COPY_TASK_STATUS_COPPING) {
			parserHandle.deleteDowningCopyTaskCommand();
		} else {
			parserHandle.deletePausingOrWaitingTask(mTaskInfoBean);
		}
	}

	protected int dip(int value) {
		// Converts dp to pixels with rounding: 36 dp at density 2.625 is 94.5, plus 0.5 gives 95.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
