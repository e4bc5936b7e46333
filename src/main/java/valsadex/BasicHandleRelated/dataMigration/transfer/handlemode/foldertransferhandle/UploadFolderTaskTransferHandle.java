/*
 * Folder handle for upload types 1 and 2, which the base class picks for child folders of those
 * types. createFolder only reads the save folder and save name. When the base's
 * createFolderSuccessHandle calls acceptFileNodeListForFolderPath, the local source folder's
 * entries are listed and become pending child tasks. For the delete variant, the local source
 * folder is removed once all children are done.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.foldertransferhandle;

import com.SelvoTro.dataMigration.util.PathTransTool;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

import java.io.File;

public class UploadFolderTaskTransferHandle extends FolderCopyTaskTransferHandle
{
    public UploadFolderTaskTransferHandle()
    {
        super();
    }

    @Override
    public void startCopyTaskCommand() {
        createFolder();
    }

    @Override
    public void createFolder() {
        mCurTransferFile.getSaveFolder();
        mCurTransferFile.getSaveName();
    }

    @Override
    public void acceptFileNodeListForFolderPath(String strCurPath){
        strCurPath = PathTransTool.getUTF8CodeInfoFromURL(strCurPath);
        File locFolder = new File(strCurPath);
        // A fresh manager for each call, so nodes from an earlier listing are not carried over.
        FileNodeArrayManage fileNodeArrayMangager = new FileNodeArrayManage();

        //将所有文件信息存入管理列表
        fileNodeArrayMangager.addLocalFileInfoToArray(locFolder.listFiles(),4);
        saveChildTransferTaskInfo(fileNodeArrayMangager.getFileNodeArray());
        // The child beans were already built from the node values, so clearing the node list
        // afterward leaves the queued children as they are.
        fileNodeArrayMangager.getFileNodeArray().clear();
    }

    @Override
    public void sendDeleteOriginFileCommand() {
        String strLocFullPath = mCurTransferFile.getFileFolder() + "/"  + mCurTransferFile.getFileName();
        strLocFullPath = PathTransTool.getUTF8CodeInfoFromURL(strLocFullPath);
        File locFolderTmp = new File(strLocFullPath);
        // File.delete removes a directory only when it is empty, and the boolean it returns is not
        // checked here.
        locFolderTmp.delete();
    }


}
