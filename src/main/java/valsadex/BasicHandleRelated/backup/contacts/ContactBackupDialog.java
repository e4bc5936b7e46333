/*
 * The constructor stores the handler, message resource and type, and dialogShow sets the message
 * before the base dialog appears. OK runs the base handling, sends 20, 21 or 22 by type, then
 * dismisses. Cancel sends 11, 12 or 23 by type before the base cancel handling runs.
 */
package valsadex.BasicHandleRelated.backup.contacts;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.dialog.basedialog.CenterDialog;

/**
 * Asks before a contacts backup (type 1), a restore (type 2) or a restore again after the last
 * restore was cut off (type 3); the answer goes back to the view's handler as a message.
 */
public class ContactBackupDialog extends CenterDialog {

	public static final int TYPE_BACKUP = 1;
	public static final int TYPE_RESTORE = 2;
	public static final int TYPE_RESTORE_EXCEPTION = 3;

	private int mType;
	private int mMsgResId;

	public ContactBackupDialog(Context context, Handler handler, int msgResId, int type) {
		super(context);
		// mHandler is a field the base dialog declares. It is set here so both button handlers can
		// post to it.
		mHandler = handler;
		mMsgResId = msgResId;
		mType = type;
	}

	@Override
	public void dialogShow() {
		setShowInfo(mMsgResId);
		super.dialogShow();
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		switch (mType) {
			case TYPE_BACKUP:
				mHandler.sendEmptyMessage(20);		// start the backup
				break;
			case TYPE_RESTORE:
				mHandler.sendEmptyMessage(21);		// start the restore
				break;
			case TYPE_RESTORE_EXCEPTION:
				mHandler.sendEmptyMessage(22);		// import the downloaded file again
				break;
			// An unknown type sends nothing, but the dialog still dismisses.
			default:
				break;
		}
		dialogDismiss();
	}

	@Override
	public void btnCancelHandle() {
		switch (mType) {
			case TYPE_BACKUP:
				mHandler.sendEmptyMessage(11);
				break;
			case TYPE_RESTORE:
				mHandler.sendEmptyMessage(12);
				break;
			case TYPE_RESTORE_EXCEPTION:
				mHandler.sendEmptyMessage(23);		// forget the interrupted restore
				break;
			default:
				break;
		}
		super.btnCancelHandle();
	}
}
