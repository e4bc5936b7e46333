/*
 * Carries out create-folder, rename, delete, copy, cut and paste requests on a storage device
 * through UStorageDeviceCommandAPI. A device call result of 0 is treated as success, and each
 * outcome goes to the ICommandCallback as a numeric code. Paths pass through
 * UtilTools.getUTF8CodeInfoFromURL before each device call. Copy and cut record the selection in
 * the batch object, and paste turns it into transfer entries through downloadFileForPaust.
 */
package valsadex.BasicHandleRelated.explorer.datasource.webdavcmd;

import android.content.Context;

import com.SelvoTro.Language.StringsDlna;
import com.renvenix.UStorageDeviceCommandAPI;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * explorer中关于对文件、文件夹重命名、删除、复制、剪切等操作的时候
 * 供文件浏览界面完成相关操作的命令类
 * 针对 文件/文件夹 在Storage数据源中需要按照此方式进行相应的操作，此处是将文件操作逻辑进行封装。
 */
public class FileListStorageWebDavCommandHandler extends FileListWebDavCommandHandle {

    public FileListStorageWebDavCommandHandler(ICommandCallback iCmdback, Context context) {
        super(iCmdback, context);
    }

    @Override
    public void syncAddFolderToFileNodeArray() {
        mNodeArrayReadLock.lock();
        mFileNodeArrayManage.addNewFolderInfoToArray(addFolderName, curFolderPath, false, 8);
        mNodeArrayReadLock.unlock();
    }
    @Override
    protected void createNewFolder(String fileName) {
        String folderPath = curFolderPath + "/" + fileName;
        folderPath = UtilTools.getUTF8CodeInfoFromURL(folderPath);

        int resreCommand = UStorageDeviceCommandAPI.getInstance().createFile(folderPath, true, 0L);
        // Result 0 reports code 4 and any other result code 3; only the success callback is
        // wrapped, so an exception from it is printed and swallowed.
        if (resreCommand == 0) {
            try {
                iCommcallBack.callback(4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            iCommcallBack.callback(3);
        }
    }

    @Override
    protected void copyFileNodeList() {
        addFileNodeListToBatchObject(2, false);
    }

    @Override
    protected void cutFileNodeList() {
        addFileNodeListToBatchObject(2, true);
    }

    @Override
    protected void pastFileNodeList(boolean fileCopy, boolean fileCut) {
        // fileCopy is ignored, and downloadFileForPaust does not use the operateType 1 it
        // receives.
        downloadFileForPaust(1, fileCut);
    }

    /**
     * 文件粘贴操作时候的下载
     * @param operateType 粘贴的操作类型
     * @param fileCut     是否是剪切的粘贴文件
     */
    private void downloadFileForPaust(int operateType, boolean fileCut) {
        addTransferFileInfoFromBatchObject(1, fileCut);
    }

    @Override
    protected void alterFileNodeName(String oldName, String newName, boolean isPopUp) {
        String oldNamePath;
        String newNamePath;
        // The view names are compared after getUTF8Info2, so curFolderPath must be in that same
        // form to match. In those views the parent comes from the selected node rather than from
        // the current folder.
        if (curFolderPath == null
                || curFolderPath.equals(UtilTools.getUTF8Info2(StringsDlna.getDlnaAllFiles(mContext)))
                || curFolderPath.equals(UtilTools.getUTF8Info2(StringsDlna.getDlnaMyFavorite(mContext)))
                || curFolderPath.equals(UtilTools.getUTF8Info2(StringsDlna.getDlnaTop25(mContext)))) {
            FileNode node = mFileNodeArrayManage.getSelectFileNode();
            String filePathID = UtilTools.getUTF8CodeInfoFromURL(node.getFileDevPath());
            // Removes only the last occurrence of "/" + the file name, so a parent folder with
            // the same name stays in the path.
            int nameIndex = filePathID.lastIndexOf("/" + node.getFileName());
            // For example, /a/b/b.txt with the name b.txt gives /a/b; if "/" plus the name is not
            // found, the whole path is kept as the parent.
            String parentPath = nameIndex < 0 ? filePathID : filePathID.substring(0, nameIndex)
                    + filePathID.substring(nameIndex + node.getFileName().length() + 1);

            oldNamePath = parentPath + "/" + oldName;
            newNamePath = parentPath + "/" + newName;
        }
        else {
            oldNamePath = curFolderPath + "/" + oldName;
            newNamePath = curFolderPath + "/" + newName;
        }

        oldNamePath = UtilTools.getUTF8CodeInfoFromURL(oldNamePath);
        newNamePath = UtilTools.getUTF8CodeInfoFromURL(newNamePath);

        int result;
        // When isPopUp is set, nothing is renamed and no callback is sent.
        if(!isPopUp) {
            result = UStorageDeviceCommandAPI.getInstance().renameFile(oldNamePath, newNamePath);
            if (result == 0) {
                iCommcallBack.callback(6);
            } else {
                iCommcallBack.callback(5);
            }
        }
    }

    @Override
    protected void deleteFilesHandle() {
        // Each call handles only the first node in deleteFileArray, and a virtual cloud node is
        // skipped with no callback; an empty list goes straight to deleteFilesFinishHandle.
        if(deleteFileArray.size() > 0) {
            FileNode deleteFileNode = deleteFileArray.get(0);
            if(!deleteFileNode.isFileVirtualCloud()) {
                String delPath = deleteFileNode.getFileDevPath();
                delPath = UtilTools.getUTF8CodeInfoFromURL(delPath);
                // Passes the node's folder flag with the decoded path; a non-zero result reports
                // code 7 and does not call deleteFilesFinishHandle.
                int result = UStorageDeviceCommandAPI.getInstance().deleteFile(delPath, deleteFileNode.isFileFolder());
                if (result == 0) {
                    deleteFilesFinishHandle();
                } else {
                    iCommcallBack.callback(7);
                }
            }
        }
        else {
            deleteFilesFinishHandle();
        }
    }
}
