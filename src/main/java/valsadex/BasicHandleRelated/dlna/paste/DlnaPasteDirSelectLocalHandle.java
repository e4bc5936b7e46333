/*
 * Lists folders on the phone's own storage and creates folders there with java.io.File, for the
 * paste-destination picker. Each send method does its work on the calling thread and posts its
 * completion code before returning. Root listings come from the mounted storage list. Child
 * listings keep only directories, so files never appear in the picker.
 */
package valsadex.BasicHandleRelated.dlna.paste;

import android.os.Handler;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.GetFinalStorageForLocal;

import java.io.File;

public class DlnaPasteDirSelectLocalHandle extends DlnaPasteDirSelectHandle
{
	public DlnaPasteDirSelectLocalHandle(Handler handler)
	{
		super(handler);
	}

	@Override
	public void sendGetRootArray()
	{
		// The list is cleared first and then replaced with the new manager's list, so the previous
		// list object ends up empty.
		mFileNodeArray.clear();
		// Refreshes the mount list before reading it, so removed or newly mounted storage shows up
		// at the root.
		GetFinalStorageForLocal.getInstance().acceptMountDir();
		FileNodeArrayManage mFileNodeArrayManage = new FileNodeArrayManage();
		mFileNodeArrayManage.addLocalFileInfoToArray(GetFinalStorageForLocal
				.getInstance().getStorageDirList(), 3);
		mFileNodeArray = mFileNodeArrayManage.getFileNodeArray();
		mCmdHandler.sendEmptyMessage(DlnaPasteDirSelectHandle.HANDLER_FINISH_GET_ROOT_PATH);
	}

	@Override
	public void sendGetChildFileList(String fileParentPath)
	{
		// A path without a leading slash gets one: "sdcard/Music" becomes "/sdcard/Music", which
		// is then passed through UtilTools.getUTF8CodeInfoFromURL before listing.
		if (!fileParentPath.startsWith("/"))
		{
			fileParentPath = "/" + fileParentPath;
		}
		fileParentPath = UtilTools.getUTF8CodeInfoFromURL(fileParentPath);
		getFileListForFolderPath(fileParentPath, 4);
		mCmdHandler.sendEmptyMessage(DlnaPasteDirSelectHandle.HANDLER_FINISH_GET_CHILD_FOLDER);
	}

	@Override
	public void sendCreateFolderRequest(String fileCreateFullPath)
	{
		// mkdir creates only the last path segment, so the parent folder must already exist. A
		// path that already exists is reported as a failure, not a success.
		File file = new File(fileCreateFullPath);
		if (!file.exists())
		{
			if(file.mkdir())
			{
				mCmdHandler.sendEmptyMessage(DlnaPasteDirSelectHandle.HANDLER_CREATE_FOLDER_SUCCESS);
			}else
			{
				mCmdHandler.sendEmptyMessage(DlnaPasteDirSelectHandle.HANDLER_CREATE_FOLDER_FAIL);
			}
		}else
		{
			mCmdHandler.sendEmptyMessage(DlnaPasteDirSelectHandle.HANDLER_CREATE_FOLDER_FAIL);
		}
	}

	private void getFileListForFolderPath(String fileParentPath, int fileTypeFlag)
	{
		mFileNodeArray.clear();
		File[] folderList = new File(fileParentPath).listFiles();
		// unreadable or missing folders list as empty
		if (folderList == null)
		{
			folderList = new File[0];
		}
		int count = folderList.length;
		File[] allFolderFile = getFolder(folderList, count);
		FileNodeArrayManage mFileNodeArrayManage = new FileNodeArrayManage();
		// 204: directory file type
		mFileNodeArrayManage.addLocalFileInfoToArray(allFolderFile,
				fileTypeFlag, 204);
		mFileNodeArray = mFileNodeArrayManage.getFileNodeArray();
	}

	/**
	 * Two passes over the same entries: the first counts directories, the second copies them, so
	 * the array is exactly that size. For example, five entries holding two folders give a
	 * two-slot array in listing order.
	 */
	private File[] getFolder(File[] fileArray, int count)
	{
		int allFolderCount = 0;
		for (int i = 0; i < count; i++)
		{
			if (fileArray[i].isDirectory())
			{
				allFolderCount++;
			}
		}
		File[] allFolderFile = new File[allFolderCount];
		for (int i = 0, k = 0; i < count; i++)
		{
			if (fileArray[i].isDirectory())
			{
				allFolderFile[k++] = fileArray[i];
			}
		}
		return allFolderFile;
	}
}
