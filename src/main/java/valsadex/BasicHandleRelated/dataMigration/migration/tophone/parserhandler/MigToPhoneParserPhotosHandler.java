/*
 * Queues the regular files of the phone folder's Photos subfolder as copy tasks and writes a
 * migration log line for each. After the inherited end handling, it reports the photo content type
 * to the finish callback.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.tophone.parserhandler;

import android.content.Context;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.File;

/**
 * Title: MigToPhoneParserPhotosHandler
 * Description: 接收 图片传输类
 */
public class MigToPhoneParserPhotosHandler extends MigToPhoneParserBasicHandler {

	public MigToPhoneParserPhotosHandler(Context context, int userID,
			String fileRootPath, String backupRootPath, int backupFileType,
			IBackupContentFinished iBackupContentFinished,TransType transType) {
		super(context, userID, fileRootPath, backupRootPath, backupFileType,
				iBackupContentFinished,transType);
	}
	
	/* (non-Javadoc)
	 * @see valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserHandler#endBackupTaskCommmandHandle()
	 */
	@Override
	protected void endBackupTaskCommmandHandle() {
		// The base end handling runs first, so the callback comes only after it finishes.
		super.endBackupTaskCommmandHandle();
		
		mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_PHOTO);
	}

	/**
	 * function desc:把Photos目录下的文件加入传输任务
	 */
	@Override
	protected void accpetFilesByDir() {
		
		String dirPath = mGetMigrationPhoneDir + File.separator + "Photos";
		
		File fileDir = new File(dirPath);
		
		if (fileDir.exists()) {
			File[] files = fileDir.listFiles();
			for (File subfile : files) {
				if (subfile.isFile()) {
					// The log line names the Photos folder, not the file, so the same text repeats
					// once per file found.
					LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "获取图片  "
							+"--file = "+fileDir.getAbsolutePath());
					addBackupTaskFileArrayFromFile(subfile);
				}
			}
		}
		
		// Even when Photos is missing or empty the list is handed on; it is then cleared and
		// nulled, to be rebuilt by acceptReadyBackupFileList.
		addCopyTaskFileArray(transferTaskArray);
		
		transferTaskArray.clear();
		transferTaskArray =null;
	}
}
