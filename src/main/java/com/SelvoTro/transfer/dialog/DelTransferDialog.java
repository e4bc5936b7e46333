/*
 * Delete confirmation dialog for transfer records. OK first runs the cancel path, which dismisses
 * the dialog, then sends command 1 to the stored handler through App.sendCommandHandlerMessage.
 * The message is picked when the dialog is shown. The no-argument dialogShow uses mIsCopingTask to
 * pick the current-task prompt or the record prompt. dialogShow(type) shows the all-records prompt
 * for 1 and 3 and the tasks prompt for 2.
 */
package com.SelvoTro.transfer.dialog;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;

public class DelTransferDialog extends CenterDialog {
	private Handler mHandler;
	private boolean mIsCopingTask = false;

	public DelTransferDialog(Context context) {
		super(context, R.style.wdDialog);
		setShowInfo(R.string.Explorer_Button_File_Operate_Delete);
	}

	public DelTransferDialog(Context context, Handler handler) {
		super(context, R.style.wdDialog);
		setShowInfo(R.string.Explorer_Button_File_Operate_Delete);
		mHandler = handler;
	}

	public DelTransferDialog(Context context, Handler handler, boolean mIsCopingTask){
		this(context, handler);
		this.mIsCopingTask = mIsCopingTask;
	}
	
	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dismiss();
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		btnCancelHandle();
		App.sendCommandHandlerMessage(mHandler, 1, 0, -1, App.DEFAULT_Obj);
	}

	@Override
	public void dialogShow() {
		if(mIsCopingTask)
		{
			this.setShowInfo(R.string.Transfer_MSG_File_Operate_Delete_Current_Task);
		}else
		{
		this.setShowInfo(R.string.Transfer_MSG_File_Operate_Delete_Record_Prompt);
		}
		super.dialogShow();
		
	}

	public void dialogShow(int type) {
		if(type==1){
		this.setShowInfo(R.string.Transfer_MSG_File_Operate_Delete_ALL_Record_Prompt);
		}else if(type==2){
		this.setShowInfo(R.string.Transfer_MSG_File_Operate_Delete_Tasks);
		}else if(type==3){
			this.setShowInfo(R.string.Transfer_MSG_File_Operate_Delete_ALL_Record_Prompt);
		}
		super.dialogShow();
		
	}

}
