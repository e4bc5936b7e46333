/*
 * Queues the regular files of the phone folder's Documents subfolder as copy tasks. After the
 * inherited end handling, it reports the document content type to the finish callback.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.tophone.parserhandler;

import android.content.Context;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;

import java.io.File;

/**
 * Title: MigToPhoneParserDocumentHandler
 * Description:接收文档传输
 */
public class MigToPhoneParserDocumentHandler extends MigToPhoneParserBasicHandler {

	public MigToPhoneParserDocumentHandler(Context context, int userID,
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
		super.endBackupTaskCommmandHandle();
		
		mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_DOCUMENT);
	}
	
	/**
	 * function desc:把Documents目录下的文件加入传输任务
	 */
	@Override
	protected void accpetFilesByDir() {
		// Empties the list made by acceptReadyBackupFileList before filling it.
		transferTaskArray.clear();
		
		String dirPath = mGetMigrationPhoneDir + File.separator + "Documents";
		
		File fileDir = new File(dirPath);
		
		if (fileDir.exists()) {
			File[] files = fileDir.listFiles();
			for (File subfile : files) {
				// Subfolders are skipped, so files nested deeper inside Documents are not queued.
				if (subfile.isFile()) {
					addBackupTaskFileArrayFromFile(subfile);
				}
			}
		}
		
		// Hands the list to the inherited copy-task step, then clears and drops it; the next run
		// gets a new list from acceptReadyBackupFileList.
		addCopyTaskFileArray(transferTaskArray);
		
		transferTaskArray.clear();
		transferTaskArray =null;
		
	}
}
