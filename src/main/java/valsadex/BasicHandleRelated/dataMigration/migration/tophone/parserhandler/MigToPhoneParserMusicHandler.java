/*
 * Queues the regular files of the phone folder's Musics subfolder as copy tasks. Once the
 * inherited end handling has run, it reports the music content type to the finish callback.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.tophone.parserhandler;

import android.content.Context;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;

import java.io.File;

/**
 * Title: MigToPhoneParserMusicHandler
 * Description:接收音乐传输
 */
public class MigToPhoneParserMusicHandler extends MigToPhoneParserBasicHandler {

	public MigToPhoneParserMusicHandler(Context context, int userID,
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
		
		mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_MUSIC);
	}
	
	/**
	 * function desc:把Musics目录下的文件加入传输任务
	 */
	@Override
	protected void accpetFilesByDir() {
		String dirPath = mGetMigrationPhoneDir + File.separator + "Musics";
		
		File fileDir = new File(dirPath);
		
		// A missing Musics folder adds no tasks, but the empty list is still handed on below.
		if (fileDir.exists()) {
			File[] files = fileDir.listFiles();
			for (File subfile : files) {
				// Only regular files count; nested folders and their contents are left out.
				if (subfile.isFile()) {
					addBackupTaskFileArrayFromFile(subfile);
				}
			}
		}
		
		// After the handoff the list is cleared and set to null, so this method depends on
		// acceptReadyBackupFileList making a new one before each call.
		addCopyTaskFileArray(transferTaskArray);
		
		transferTaskArray.clear();
		transferTaskArray =null;
	}
}
