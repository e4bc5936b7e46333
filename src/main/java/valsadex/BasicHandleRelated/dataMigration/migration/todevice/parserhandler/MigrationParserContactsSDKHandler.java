/*
 * SDK-based contact parser handler for migration to a device. It passes every constructor argument
 * unchanged to the inherited SDK contact parser and only replaces the notification names.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice.parserhandler;

import android.content.Context;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.TransferParserContactSDKHandler;

public class MigrationParserContactsSDKHandler extends
	TransferParserContactSDKHandler
{

	public MigrationParserContactsSDKHandler(Context context, int taskType,
		String contactPath, String otherchPath, int taskuserID,
		IBackupContentFinished iBackupContentFinished, TransType transType)
	{
		super(context, taskType, contactPath, otherchPath, taskuserID,
			iBackupContentFinished, transType);
	}

	/**
	 * Fills the three inherited notification-name fields with the same migration-task names the
	 * non-SDK contact handler uses, so both contact paths report under identical names.
	 */
	@Override
	protected void initNotifyParamInfo()
	{
		mCommandFinishNotify = "MigrationTaskCommandFinishNotification";
		mHandlerStatusNotify = "MigrationTaskHandleStatusNotification";
		mCheckTaskNotify = "MigrationTaskCheckTaskNotification";
	}

}
