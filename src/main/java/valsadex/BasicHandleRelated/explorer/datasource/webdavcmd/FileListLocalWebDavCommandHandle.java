/*
 * Carries out create-folder, rename, delete, copy, cut and paste requests for files on local
 * storage, and reports each outcome to the ICommandCallback as a numeric code. Every path first
 * goes through UtilTools.getUTF8CodeInfoFromURL. A path that does not contain
 * AppPathInfo.app_sdcard, on a device where SystemUtil.isAndroid5() holds, is handled through the
 * DocumentFile tree from ApplySdcardPermission. That tree is walked one segment at a time after
 * the EXTENDSD_PATH prefix is stripped, and all other paths use java.io.File. Successful renames
 * and deletes then update the media store and the favourite and top-25 records.
 */
package valsadex.BasicHandleRelated.explorer.datasource.webdavcmd;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;

import com.SelvoTro.Explorer.newfilerwapi.ApplySdcardPermission;
import com.SelvoTro.Explorer.newfilerwapi.SystemUtil;
import com.SelvoTro.Language.StringsDlna;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.File;

/**
 * explorer中关于对文件、文件夹重命名、删除、复制、剪切等操作的时候
 * 供文件浏览界面完成相关操作的命令类
 * 针对 文件/文件夹 在本地数据源中需要按照此方式进行相应的操作，此处是将文件操作逻辑进行封装。
 */
public class FileListLocalWebDavCommandHandle extends FileListWebDavCommandHandle {

    public FileListLocalWebDavCommandHandle(ICommandCallback iCmdback, Context context) {
        super(iCmdback, context);
    }

    @Override
    public void syncAddFolderToFileNodeArray() {
        // Holds mNodeArrayReadLock while the new folder is added, so the shared node array is
        // changed only under the lock; the storage handler makes the same call with false and 8.
        mNodeArrayReadLock.lock();
        mFileNodeArrayManage.addNewFolderInfoToArray(addFolderName, curFolderPath, true, 4);
        mNodeArrayReadLock.unlock();
    }
    @Override
    protected void createNewFolder(String fileName) {
        // Joins the current folder and the new name into an absolute path; createFolderCommand
        // sends the success or failure callback itself.
        createFolderCommand(curFolderPath + "/" + fileName);
    }

    @Override
    protected void copyFileNodeList() {
        // Copy and cut only record the selection in the batch object and differ only in the cut
        // flag; nothing is moved until paste.
        addFileNodeListToBatchObject(1, false);
    }

    @Override
    protected void cutFileNodeList() {
        addFileNodeListToBatchObject(1, true);
    }

    @Override
    protected void pastFileNodeList(boolean fileCopy, boolean fileCut) {
        // fileCopy is ignored here; only fileCut is passed on when the batch is turned into
        // transfer entries.
        addTransferFileInfoFromBatchObject(2, fileCut);
    }

    @Override
    protected void alterFileNodeName(String oldName, String newName, boolean isPopUp) {
        String oldNamePath = "";
        String newNamePath = "";
        String filePathID = "";
        // Both branches take the parent from the selected node's device path rather than from
        // curFolderPath, which may be a virtual view name; for example /sdcard/a/x.mp3 gives
        // /sdcard/a, and oldName and newName are joined to that.
        if (curFolderPath == null || curFolderPath.equals(StringsDlna.getDlnaAllFiles(mContext))
                || curFolderPath.equals(StringsDlna.getDlnaMyFavorite(mContext))
                || curFolderPath.equals(StringsDlna.getDlnaTop25(mContext))) {
            filePathID = mFileNodeArrayManage.getSelectFileNode().getFileDevPath();
            filePathID = filePathID.substring(0, filePathID.lastIndexOf('/'));
            oldNamePath = filePathID + "/" + oldName;
            newNamePath = filePathID + "/" + newName;
        }
        else {
            filePathID = mFileNodeArrayManage.getSelectFileNode().getFileDevPath();
            filePathID = filePathID.substring(0, filePathID.lastIndexOf('/'));
            oldNamePath = filePathID + "/" + oldName;
            newNamePath = filePathID + "/" + newName;
        }

        // isPopUp is not used here, so the rename always runs at once.
        fileRenameCommand(oldNamePath, newNamePath, oldName, newName);
    }

    @Override
    protected void deleteFilesHandle() {
        // A null list returns with no callback. Nodes are deleted in order, and the first failure
        // clears the list and returns without code 8, so code 7 from deleteFileAndFolderCommand is
        // the only report.
        if(deleteFileArray == null) {
            return;
        }
        int deleteCount = deleteFileArray.size();
        for(int i = 0; i < deleteCount; i++) {
            FileNode deleteFileNode = deleteFileArray.get(i);
            if(!deleteFileAndFolderCommand(deleteFileNode.getFileDevPath(), deleteFileNode.acceptFileThumbLocalSavePath())) {
                deleteFileArray.clear();
                return;
            }
        }

        // The list is cleared on success too, before code 8 is sent.
        deleteFileArray.clear();
        iCommcallBack.callback(8);
    }

    /**
     * 新建文件夹操作命令
     * @param folderPath 新建文件夹的路径
     */
    public void createFolderCommand(String folderPath) {
        String folderPathUTF8 = UtilTools.getUTF8CodeInfoFromURL(folderPath);

        boolean isSuccess = false;
        if(!folderPathUTF8.contains(AppPathInfo.app_sdcard)
                && SystemUtil.isAndroid5()) {
            DocumentFile dfile = ApplySdcardPermission.getInstance().getRootDocumentFile();
            if(dfile != null) {
                String createPathSD = folderPathUTF8.substring(AppPathInfo.EXTENDSD_PATH.length());
                String[] SDPathnodes = createPathSD.split("/");

                // 逐级查找路径节点，不存在的节点在当前目录下创建
                for(String node : SDPathnodes) {
                    DocumentFile nextDfile = dfile.findFile(node);
                    if (nextDfile != null) {
                        dfile = nextDfile;
                    }
                    else if (dfile.createDirectory(node) != null) {
                        isSuccess = true;
                    }
                }
            }
        }
        else {
            File folder = new File(folderPathUTF8);
            if(!folder.exists()) {
                // mkdir creates only the last level, so a missing parent makes it fail; an already
                // existing folder leaves isSuccess false and reports code 3.
                isSuccess = folder.mkdir();
            }
        }

        if(!isSuccess) {
            iCommcallBack.callback(3);
        }
        else {
            iCommcallBack.callback(4);
        }
    }

    /**
     * 文件重命名操作命令
     * @param oldFilePath 原文件路径
     * @param newFilePath 新文件路径
     * @param oldName 原文件名
     * @param newName 新文件名
     */
    public void fileRenameCommand(String oldFilePath, String newFilePath, String oldName, String newName) {
        String oldFilePathUTF8 = UtilTools.getUTF8CodeInfoFromURL(oldFilePath);
        String newFilePathUTF8 = UtilTools.getUTF8CodeInfoFromURL(newFilePath);

        boolean isSuccess = false;
        if(!oldFilePathUTF8.contains(AppPathInfo.app_sdcard)
                && SystemUtil.isAndroid5()) {
            DocumentFile dfile = ApplySdcardPermission.getInstance().getRootDocumentFile();
            if(dfile != null) {
                // Stripping EXTENDSD_PATH makes the path relative to the granted root. With a
                // leading slash the first segment is empty, and the loop below passes over an
                // empty segment that findFile does not match instead of failing.
                String renamePathSD = oldFilePathUTF8.substring(AppPathInfo.EXTENDSD_PATH.length());
                String[] SDPathnodes = renamePathSD.split("/");

                int NodeCount = SDPathnodes.length;
                // Walks down the path as far as nodes are found. A node that cannot be found
                // clears dfile, so the rename fails.
                for(int i = 0; i < NodeCount; i++) {
                    String node = SDPathnodes[i];
                    DocumentFile nextDfile = dfile.findFile(node);
                    if (nextDfile != null) {
                        dfile = nextDfile;
                    }
                    else if (!node.isEmpty()) {
                        dfile = null;
                        break;
                    }
                }

                String newNameUtf8 = UtilTools.getUTF8CodeInfoFromURL(newName);
                // DocumentFile.renameTo takes only the new display name, not a path, so newName is
                // decoded separately here; newFilePath is used only by the File branch.
                isSuccess = dfile != null && dfile.renameTo(newNameUtf8);
            }
        }
        else {
            File oldFile = new File(oldFilePathUTF8);
            File newFile = new File(newFilePathUTF8);
            isSuccess = oldFile.renameTo(newFile);
        }

        if(!isSuccess) {
            iCommcallBack.callback(5);
        }
        else {
            iCommcallBack.callback(6);

            // On success the old path's media-store row is removed and the new path is scanned, so
            // the media library follows the rename.
            updateRenameFavAndTop25(oldFilePath, newFilePath, newName);
            updateDeleteLocalMediaLib(mContext, oldFilePath);
            updateRenameLocalMediaLib(newFilePath);
        }
    }

    /**
     * 重命名后，扫描新路径以更新媒体库
     */
    private void updateRenameLocalMediaLib(String newFileName) {
        String utf8Info = UtilTools.getUTF8CodeInfoFromURL(newFileName);
        // With null MIME types and no listener, the scanner infers each type and the call returns
        // without waiting for the scan.
        MediaScannerConnection.scanFile(mContext,
                new String[] {utf8Info},
                null,
                null);
    }

    /**
     * 删除本地的文件或文件夹，同时删除缩略图并清理媒体库
     */
    public boolean deleteFileAndFolderCommand(String localFilePath, String localThumbFilePath) {
        String localFilePathUTF8 = UtilTools.getUTF8CodeInfoFromURL(localFilePath);
        boolean isSucceed = false;
        if(!localFilePathUTF8.contains(AppPathInfo.app_sdcard)
                && SystemUtil.isAndroid5()) {
            DocumentFile dfile = ApplySdcardPermission.getInstance().getRootDocumentFile();
            // Without a granted root, code 7 is sent here and no thumbnail or record cleanup runs.
            if(dfile == null) {
                iCommcallBack.callback(7);
                return false;
            }

            localFilePathUTF8 = localFilePathUTF8.substring(AppPathInfo.EXTENDSD_PATH.length());
            String[] SDPathnodes = localFilePathUTF8.split("/");
            for(String node : SDPathnodes) {
                DocumentFile nextDfile = dfile.findFile(node);
                if(nextDfile != null) {
                    dfile = nextDfile;
                }
                else if (!node.isEmpty()) {
                    dfile = null;
                    break;
                }
            }

            // If a node was not found, dfile is null and the delete fails.
            isSucceed = dfile != null && dfile.delete();
        }
        else {
            File file = new File(localFilePathUTF8);
            // A path that no longer exists counts as deleted, so the thumbnail and record cleanup
            // below still runs.
            if(!file.exists()) {
                isSucceed = true;
            }
            else {
                // A folder is emptied first because File.delete removes only an empty directory;
                // that step's result is not checked, and success rests on the final delete.
                if(file.isDirectory()) {
                    deleteFolderAllFilesCommand(localFilePathUTF8);
                }
                isSucceed = deleteFileCommand(localFilePathUTF8);
            }
        }

        // Thumbnails are removed whether or not the delete succeeded; only the media-store and
        // favourite updates depend on isSucceed.
        deleteThumbFiles(localFilePathUTF8, localThumbFilePath);
        if(isSucceed) { // 删除成功，更新媒体库和收藏
            // On Lollipop and later the media-store row is removed only when the path contains
            // app_sdcard; on earlier versions it is always removed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (localFilePathUTF8.contains(AppPathInfo.app_sdcard)) {
                    updateDeleteLocalMediaLib(mContext, localFilePath);
                }
            }
            else {
                updateDeleteLocalMediaLib(mContext, localFilePath);
            }
            updateDeleteFavAndTop(localFilePath);
        }
        else {
            iCommcallBack.callback(7);
        }

        return isSucceed;
    }

    /**
     * 删除指定路径的文件
     * @param delFilePath 待删除的文件绝对路径
     * @return true-删除成功，false-删除失败
     */
    private boolean deleteFileCommand(String delFilePath) {
        // Returns false for a missing path, unlike deleteFileAndFolderCommand, which treats a
        // missing path as success.
        File file = new File(delFilePath);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除指定文件夹所有文件
     * @param delFolderPath 文件夹绝对路径
     */
    private void deleteFolderAllFilesCommand(String delFolderPath) {
        File folder = new File(delFolderPath);
        if(!folder.exists()) {
            return;
        }

        if (!folder.isDirectory()) {
            return;
        }

        // list() returns null when the folder cannot be read, and the folder is then left as it
        // is.
        String[] childNames = folder.list();
        if(childNames == null) {
            return;
        }

        File child = null;
        for (int i = 0; i < childNames.length; i++) {
            // Avoids a doubled separator when the folder path already ends with one; for example
            // "/a/" plus "x" gives "/a/x".
            if (delFolderPath.endsWith(File.separator)) {
                child = new File(delFolderPath + childNames[i]);
            }
            else {
                child = new File(delFolderPath + File.separator + childNames[i]);
            }

            // Recursion empties a subfolder before the subfolder itself is removed. Media-store
            // and favourite updates run only for files, and they run even if child.delete() fails.
            if (child.isDirectory()) {
                deleteFolderAllFilesCommand(delFolderPath + "/" + childNames[i]);
                deleteFileCommand(delFolderPath + "/" + childNames[i]);
            }
            else {
                if (child.exists()) {
                    child.delete();
                }

                updateDeleteLocalMediaLib(mContext, child.toString());
                updateDeleteFavAndTop(child.toString());
            }
        }
    }
    /**
     * 文件删除时, 更新file媒体库
     */
    private void updateDeleteLocalMediaLib(Context context, String deletepath) {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "updateDeleteLocalMediaLib() deletepath = " + deletepath);
        // The type comes from the name's suffix through AdapterType. Only music, picture and movie
        // types map to a MediaStore collection; any other type leaves contentUri null and nothing
        // is deleted.
        String fileSuffix = UtilTools.getFileTypeFromName(deletepath);
        int fileType = AdapterType.getFileTypeMarked(fileSuffix);
        Uri contentUri = null;
        String filter = "";

        String deletepathUTF8 = UtilTools.getUTF8CodeInfoFromURL(deletepath);
        switch(fileType) {
            case FileNode.FILE_TYPE_MARKED_MUSIC:
            case FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT:
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                filter = "_data=?";
                break;

            case FileNode.FILE_TYPE_MARKED_PIC:
            case FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT:
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                filter = "_data=?";
                break;

            case FileNode.FILE_TYPE_MARKED_MOVIE:
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                filter = "_data=?";
                break;

            default:
                break;
        }

        if(contentUri != null) {
            // Deletes the rows in that collection whose _data column equals the decoded path; if
            // no row matches, nothing is removed.
            context.getContentResolver().delete(contentUri, filter, new String[] {deletepathUTF8});
        }
    }
}
