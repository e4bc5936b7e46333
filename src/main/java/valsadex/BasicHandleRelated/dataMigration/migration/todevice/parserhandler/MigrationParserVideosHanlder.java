/*
 * Video parser handler for migration to a device, based on the inherited video transfer parser. It
 * changes three things: the notification names, the source of copyTaskOpt (the migration task data
 * operator of the shared singleton), and the listing rule. That rule keeps any file when no SD
 * card path is reported and otherwise keeps only files whose path is not under it.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice.parserhandler;

import android.content.Context;

import com.SelvoTro.Explorer.newfilerwapi.MountStorageManage;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.fileparsehandler.TransferParserVideosHandler;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.SqliteObjInStance;

public class MigrationParserVideosHanlder extends TransferParserVideosHandler {

	public MigrationParserVideosHanlder(Context context, int taskType,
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
		// Video task records go through the migration task data operator, the same one used by the
		// document, music and picture migration handlers.
		copyTaskOpt = SqliteObjInStance.getInstance().getMigrationTaskInfoDataOpt();
	}

	@Override
	protected boolean isNeedExtendSdcardFileToList(String curFileFullPath) {
		String sdcardPath = MountStorageManage.getInstance().getSdcardStoragePath(101);
		// This runs before the prefix test, since "" is a prefix of every path and would otherwise
		// exclude all videos.
		if(sdcardPath.equals(""))
			return true;
		// A path starting with the SD card path gives false (not listed). Any other path gives
		// true, for example "/data/v.mp4" when sdcardPath is "/mnt/sd".
		if(!curFileFullPath.startsWith(sdcardPath))
			return true;
		else return false;
	}

}
