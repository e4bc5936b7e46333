/*
 * Contact parser handler for migration to a device that keeps the inherited contact transfer
 * parsing unchanged: the constructor forwards every argument to the superclass as given. Its only
 * change is the set of notification names it uses.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice.parserhandler;

import android.content.Context;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.TransferParserContactHandler;

public class MigrationParserContactsHandler extends TransferParserContactHandler {

	public MigrationParserContactsHandler(Context context, int taskType,
			String contactPath, String otherchPath, int taskuserID,
			IBackupContentFinished iBackupContentFinished, TransType transType) {
		super(context, taskType, contactPath, otherchPath, taskuserID,
				iBackupContentFinished, transType);
	}

	/**
	 * Overrides the superclass hook so that the three inherited notification-name fields hold
	 * migration-task names instead of the superclass's values; any notification this handler sends
	 * through those fields carries these names.
	 */
	@Override
	protected void initNotifyParamInfo() {
		mCommandFinishNotify = "MigrationTaskCommandFinishNotification";
		mHandlerStatusNotify = "MigrationTaskHandleStatusNotification";
		mCheckTaskNotify = "MigrationTaskCheckTaskNotification";
	}

}
