/*
 * Folder handle for download types 3 and 4, which the base class picks for child folders of those
 * types. Starting the task makes the local destination folder at save folder plus save name. It
 * then reports the outcome to the shared folder flow: success leads on to listing the source path,
 * and failure ends the task with code 1.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.foldertransferhandle;

import com.SelvoTro.dataMigration.util.PathTransTool;

import java.io.File;

public class DownLoadFolderTaskTransferHandle extends FolderCopyTaskTransferHandle
{
    public DownLoadFolderTaskTransferHandle()
    {
        super();
    }

    @Override
    public void startCopyTaskCommand() {
        createFolder();
    }

    @Override
    public void createFolder() {
        String strLocFullPath = mCurTransferFile.getSaveFolder() + "/"  + mCurTransferFile.getSaveName();
        strLocFullPath = PathTransTool.getUTF8CodeInfoFromURL(strLocFullPath);
        File locFolderTmp = new File(strLocFullPath);
        // An existing folder counts as success, so running the task again over a folder it already
        // made goes on to listing instead of failing.
        if (locFolderTmp.exists() == false)
        {
            // mkdirs also creates any missing parent folders and returns false when the folder
            // could not be made.
            boolean result = locFolderTmp.mkdirs();

            if (result == true)
            {
                createFolderSuccessHandle();
            }
            else
            {
                createFolderFauilHandle();
            }
        }
        else
        {
            createFolderSuccessHandle();
        }
    }

    @Override
    public void sendDeleteOriginFileCommand() {

    }

    @Override
    public void acceptFileNodeListForFolderPath(String strCurPath){


    }
    public void alterDataFromDevice(Object obj){}
    public void getFileListForPath(String strFilePath,int nFileTye){}
}
