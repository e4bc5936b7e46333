/*
 * Adds a horizontal progress bar under the name and a pause or start button ahead of the base
 * row's buttons. The base constructor already calls setItemValue, so the override creates these
 * views on that first call. Every fill then sets the button art and the percent text. Outside code
 * can refresh a row in place with updateProgressBar or changeItemShowStatus. The button sends a
 * command that fits the task's current status to the shared TransferFileParserHandle, and the art
 * changes only when a later refresh arrives.
 */
package com.SelvoTro.transfer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

/**
 * Row of a task still to be copied: besides name and delete it shows the progress (bar and
 * percent) and a pause / start button. Pausing the running task stops its copy; pausing a waiting
 * task keeps it out of the queue; starting a paused task puts it back in the queue.
 */
public class TransferCopyingListItemView extends TransferListItemView {
	/**
	 * These two fields must stay without initializers: an initializer runs after the super
	 * constructor and would wipe the views that setItemValue created during it.
	 */
	private ProgressBar mProgressBar;
	private ImageView mPauseStartIv;

	public TransferCopyingListItemView(Context context, int position, CopyTaskInfoBean taskInfoBean) {
		super(context, position, taskInfoBean);
	}

	private void initCopyingLayout() {
		mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		// Progress is treated as a 0-100 percent from getProgerss.
		mProgressBar.setMax(100);
		mCenterLayout.addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mPauseStartIv = new ImageView(mContext);
		int padding = dip(6);
		mPauseStartIv.setPadding(padding, padding, padding, padding);
		mPauseStartIv.setFocusable(false);
		// Index 0 puts it left of the buttons added by the base layout (delete, or info then
		// delete).
		mButtonLayout.addView(mPauseStartIv, 0, new LayoutParams(dip(36), dip(36)));
		mPauseStartIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pauseOrStartTask();
			}
		});
	}

	@Override
	public void setItemValue(int position, CopyTaskInfoBean taskInfoBean) {
		// called by the super constructor before this class' views exist
		if (mProgressBar == null) {
			initCopyingLayout();
		}
		super.setItemValue(position, taskInfoBean);
		// After the base fills name, icon and size, this sets the button art and rewrites the info
		// line to include the percent.
		changeItemShowStatus(position, taskInfoBean);
	}

	/**
	 * Refreshes the progress of the row (status message 2: transfer speed).
	 */
	public void updateProgressBar(int position, CopyTaskInfoBean taskInfoBean) {
		// Keeps the latest bean, so the pause or start button acts on the current status.
		mPosition = position;
		mTaskInfoBean = taskInfoBean;
		int progress = taskInfoBean.getProgerss();
		mProgressBar.setProgress(progress);
		String sizeInfo = getSizeInfo();
		// For example, size text 12.5MB at 40 gives "12.5MB  40%", and a folder or a task without
		// a size shows just "40%".
		mInfoTv.setText((sizeInfo.equals("") ? "" : sizeInfo + "  ") + progress + "%");
	}

	/**
	 * Refreshes the row after a pause or start (status message 3): button art and progress.
	 */
	public void changeItemShowStatus(int position, CopyTaskInfoBean taskInfoBean) {
		// Any status other than paused, such as running or waiting, shows the pause art.
		if (taskInfoBean.getStatus() == CopyTaskInfoBean.COPY_TASK_STATUS_PAUSE) {
			mPauseStartIv.setImageResource(R.drawable.ic_music_play);
		} else {
			mPauseStartIv.setImageResource(R.drawable.draw_player_pause_bt);
		}
		updateProgressBar(position, taskInfoBean);
	}

	private void pauseOrStartTask() {
		TransferFileParserHandle parserHandle = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
		int status = mTaskInfoBean.getStatus();
		if (status == CopyTaskInfoBean.COPY_TASK_STATUS_COPPING) {
			// This command takes no task and acts on whichever task is copying.
			parserHandle.pauseDowningCopyTaskCommand();
		} else if (status == CopyTaskInfoBean.COPY_TASK_STATUS_PAUSE) {
			parserHandle.startPauseCopyTaskCommand(mTaskInfoBean);
		} else {
			// Any other status, such as waiting, is held back from the queue.
			parserHandle.pauseWaitingCopyTaskCommand(mTaskInfoBean);
		}
	}
}
