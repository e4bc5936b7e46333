/*
 * Turns the backup-finished broadcast into a user summary: counts from the shared
 * BackupTransferFileHandleInStance become success and failure texts. These are shown in a dialog
 * with the progress window hidden, unless the backup was cancelled.
 */
package valsadex.BasicHandleRelated.backup.mediafile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.SelvoTro.Language.StringsBackup;

import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/**
 * 备份完成广播接收处理
 *
 */
public class BackupFinishedBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("BackupCompletedStatusNotification")) {
			backupStautsNotify(intent,context);
		}
	}
	private void backupStautsNotify(Intent intent,Context context) {
		int needCopyTaskCount = BackupTransferFileHandleInStance.getInstance().getmBackupFinishFileCount();
		int notBackupCount = BackupTransferFileHandleInStance.getInstance().getmBackupNoNeedBackupFileCount();
		// Files actually copied are the finished count minus those skipped as not needing backup;
		// e.g. finished 10 and skipped 3 gives 7.
		int current = needCopyTaskCount - notBackupCount;
		int temp = BackupTransferFileHandleInStance.getInstance().getBackupFileCount() - current - notBackupCount;
		// Failures are whatever part of the total is neither copied nor skipped, taken as an
		// absolute value: a total of 12 gives 12 - 7 - 3 = 2, and a total of 8 gives -2, shown as
		// 2.
		int notSuccess = temp < 0 ? (-temp) : temp;	
		String hint_backup_msg = StringsBackup.getBackupFiles(context);
		String backupSucess = StringsBackup.getBackupSuccess(context) + " : " + current + " " + hint_backup_msg;
		String backupNotSucess = StringsBackup.getBackupFail(context) + " : " + notSuccess + " " + hint_backup_msg;
		// The cancel check comes after the texts are built, so a cancelled run only sends
		// BackupCancelNotify with -1 arguments and shows no dialog.
		if (BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().isCancelBacup()) {
			NotifyCode.sendBoradcastNotify("BackupCancelNotify",
					-1,
					-1,
					-1);
			return;
		}
		if (backupSucess != null && backupNotSucess != null) {
			MainFrameHandleInstance.getInstance().showBackupDialog(backupSucess, backupNotSucess);
			MainFrameHandleInstance.getInstance().showProgressWin(false);
		}
	}
}
