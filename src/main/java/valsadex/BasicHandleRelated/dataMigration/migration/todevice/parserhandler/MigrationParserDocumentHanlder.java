/*
 * Document parser handler for migration to a device, built on the inherited document transfer
 * parser. It changes the notification names, takes its task-data operator from the migration task
 * table of the shared SqliteObjInStance singleton, and applies a file-listing rule. Under that
 * rule every file is kept when no SD card path is reported, and files under the SD card path are
 * dropped.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice.parserhandler;

import android.content.Context;

import com.SelvoTro.Explorer.newfilerwapi.MountStorageManage;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.fileparsehandler.TransferParserDocumentsHandler;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.SqliteObjInStance;

public class MigrationParserDocumentHanlder extends TransferParserDocumentsHandler {

	public MigrationParserDocumentHanlder(Context context, int taskType,
			String contactPath, String otherchPath, int taskuserID,
			IBackupContentFinished iBackupContentFinished, TransType transType) {
		super(context, taskType, contactPath, otherchPath, taskuserID,
				iBackupContentFinished, transType);
	}

	@Override
	protected void initNotifyParamInfo() {
		mCommandFinishNotify = "MigrationTaskCommandFinishNotification";
		mHandlerStatusNotify = "MigrationTaskHandleStatusNotification";
		mCheckTaskNotify = "MigrationTaskCheckTaskNotification";
	}

	@Override
	protected void initSqliteInfo() {
		// Points the inherited copyTaskOpt at the migration task data operator, so document task
		// records are read and written there rather than wherever the superclass points.
		copyTaskOpt = SqliteObjInStance.getInstance().getMigrationTaskInfoDataOpt();
	}

	@Override
	protected boolean isNeedExtendSdcardFileToList(String curFileFullPath) {
		String sdcardPath = MountStorageManage.getInstance().getSdcardStoragePath(101);
		// This check has to come first: every string starts with "", so without it startsWith
		// would exclude every file.
		if(sdcardPath.equals(""))
			return true;
		// Files outside the SD card path are kept, and those under it are left out. With
		// sdcardPath "/mnt/sd", "/mnt/sd/a.doc" gives false and "/data/a.doc" gives true.
		if(!curFileFullPath.startsWith(sdcardPath))
			return true;
		else return false;
	}

}
