/*
 * Shows a centered message about replaying from history and reports the user's choice to the
 * player through its handler: cancel sends 16 and OK sends 32, each followed by 48 after 300 ms.
 * When shown, a background thread checks once a second and sends 48 as soon as at least 5 seconds
 * have passed since the dialog appeared.
 */
package com.SelvoTro.VideoPlayer.widget;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;

public class ReplayVideoDialog extends CenterDialog {

	private Handler mHandler;
	private Thread mThreadCheckDisplayTime;
	private Long mStartTime;

	public ReplayVideoDialog(Context context,Handler handler) {
		super(context, R.style.wdDialog);
		this.mContext = context;
		this.mHandler = handler;
	}

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dismiss();
		mHandler.sendEmptyMessage(16);
		mHandler.sendEmptyMessageDelayed(48,300);
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		dialogDismiss();
		mHandler.sendEmptyMessage(32);
		mHandler.sendEmptyMessageDelayed(48,300);
	}

	@Override
	public void dialogShow() {
		setShowInfo(Strings.getString(R.string.VideoPlayer_MSG_Replaying_For_History, mContext));
		super.dialogShow();
		// Must be set before the thread starts, because the check subtracts this time on its first
		// run.
		mStartTime = System.currentTimeMillis();
		mThreadCheckDisplayTime = new Thread(checkDisplayTime);
		mThreadCheckDisplayTime.start();
	}

	@Override
	public void dialogDismiss() {
		super.dialogDismiss();
	}

	// 显示超过 5 秒后通知关闭对话框，否则每秒检查一次
	Runnable checkDisplayTime = new Runnable() {

		@Override
		public void run() {
			if(System.currentTimeMillis() - mStartTime >= 5000l){
				mHandler.sendEmptyMessage(48);
			}else{
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					LogWD.writeMsg(e);
				}finally{
					// The check repeats by calling run again from finally, so an interrupt also
					// leads to another check instead of ending it.
					run();
				}
			}
		}
	};
}
