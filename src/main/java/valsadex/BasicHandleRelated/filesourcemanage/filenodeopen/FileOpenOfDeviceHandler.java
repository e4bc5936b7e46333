/*
 * Opens a file node that lives on the device. Media files open straight from the node's path;
 * other files are downloaded through a progress popup and then opened from the saved copy. RAR and
 * ZIP archives first need confirmation in a dialog. After download they are unpacked on a
 * background thread into a folder named after the archive path minus its extension, and that
 * folder is queued for upload as a folder copy task. The archive path field links the download
 * callback, unpacking, upload and temp deletion, so it must be set before the later steps run.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen;

import TorveTo.TorveTo_2;

import android.net.Uri;
import android.support.v4.provider.DocumentFile;
import android.view.View;

import com.SelvoTro.Explorer.newfilerwapi.ApplySdcardPermission;
import com.SelvoTro.Explorer.newfilerwapi.SystemUtil;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.SelvoTro.dialog.basedialog.IBtnClickListenerRecall;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle.UploadFolderTaskTransferHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;

public class FileOpenOfDeviceHandler extends FileOpenHandler{
    /**
     * Built once on the first showConfirmDialog call and reused afterwards; its OK button is what
     * starts an archive download.
     */
    private CenterDialog confirmUnZipDialog;
    /**
     * Local path of the downloaded archive, set only in downloadFileSuccess for archive mime
     * types; uploadUncompressFile and deleteTempFile dereference it without a null check.
     */
    private String mNeedUnRarFilePath;
    /**
     * Replaced by a new popup each time a download starts, so the callbacks always close the most
     * recent one.
     */
    private DownloadFileProgressPop downloadFileProgressPop;

    public FileOpenOfDeviceHandler(FileNode currOpenFileNode, View parentView, FileNodeArrayManage fileNodeArrayManage) {
        super(currOpenFileNode, parentView, fileNodeArrayManage);
    }

    public FileOpenOfDeviceHandler(FileNode currOpenFileNode, View mParentView, FileListDataSourceOptHandle dataSourceOpt) {
        super(currOpenFileNode, mParentView, dataSourceOpt);
    }

    @Override
    protected void startOpenMediaFile() {
        // The node path is parsed as a URI unchanged, with no download step.
        String saveFilePath = mCurrOpenFileNode.getFilePath();
        openFileHandler(Uri.parse(saveFilePath));
    }

    @Override
    protected void startOpenFile() {
        // These two mime types must match the check in downloadFileSuccess, or an archive would
        // skip the unpacking step.
        if(mFileOpenSetOpenProperty.getMimeType().equals("application/x-rar-compressed") || mFileOpenSetOpenProperty.getMimeType().equals("application/zip")){
            showConfirmDialog();
        }else{
            downloadFileProgressPop = new DownloadFileProgressPop(mParentView, iDownloadFileProgress, mCurrOpenFileNode);
            downloadFileProgressPop.Open_Menu_PopWin();
        }
    }

    @Override
    protected void showConfirmDialog() {
        LogWD.writeMsg(this,LogManagerWD.MODE_COMMUNIT,"showConfirmDialog()");
        // The listener is attached only when the dialog is first created; later calls just show
        // the same instance again.
        if(null == confirmUnZipDialog){
            confirmUnZipDialog = new CenterDialog(MainFrameHandleInstance.getInstance().getCurrentContext(), Strings.getString(R.string.ExplorerView_Msg_UnZipTip,MainFrameHandleInstance.getInstance().getCurrentContext()));
            confirmUnZipDialog.setBtnClickListener(devicdConfirmDialogListener);
            confirmUnZipDialog.show();
        }else{
            confirmUnZipDialog.show();
        }
    }

    /**确认解压后开始下载文件
     * */
    private IBtnClickListenerRecall devicdConfirmDialogListener = new IBtnClickListenerRecall() {
        @Override
        public void cancelBtnClickListener() {
            LogWD.writeMsg(this,LogManagerWD.MODE_COMMUNIT,"confirmDialogListener cancelBtnClickListener()");
        }

        @Override
        public void okBtnClickListener() {
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT,"confirmDialogListener okBtnClickListener()");
            if(confirmUnZipDialog.isShowing()){
                confirmUnZipDialog.dismiss();
            }
            downloadFileProgressPop = new DownloadFileProgressPop(mParentView, iDownloadFileProgress, mCurrOpenFileNode);
            downloadFileProgressPop.Open_Menu_PopWin();
        }
    };

    /**文件下载的进度条
     */
    private IDownloadFileProgress iDownloadFileProgress = new IDownloadFileProgress() {
        @Override
        public void downloadFileSuccess(String saveFilePath) {
            downloadFileProgressPop.Close_Menu_PopWin();
            if(mFileOpenSetOpenProperty.getMimeType().equals("application/x-rar-compressed") || mFileOpenSetOpenProperty.getMimeType().equals("application/zip")){
                mNeedUnRarFilePath = saveFilePath;
                // The progress dialog is shown here on the calling thread, before the work moves
                // to the background thread.
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                // Unpacking runs on its own thread so that a large archive does not block the
                // caller.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        unCompressHandler();
                    }
                }).start();
            }else{
                Uri fileUri = Uri.fromFile(new File(saveFilePath));
                openFileHandler(fileUri);
            }
        }

        @Override
        public void downloadFileFailed() {
            // On failure only the popup is closed; nothing is opened and no path is recorded.
            downloadFileProgressPop.Close_Menu_PopWin();
        }
    };

    /** 对压缩包进行解压
     * */
    @Override
    protected void unCompressHandler(){
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT,"unCompressHandler() mNeedUnRarFilePath = " + mNeedUnRarFilePath);
        try{
            // A null or empty path skips everything silently, with no result toast.
            if(null != mNeedUnRarFilePath && !mNeedUnRarFilePath.isEmpty()){
                // Example: /sdcard/dl/photos.zip gives /sdcard/dl/photos. A path with no dot makes
                // substring throw, which is caught below as a failure.
                String unCompressPath = mNeedUnRarFilePath.substring(0, mNeedUnRarFilePath.lastIndexOf("."));
                LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT,"unCompressHandler() unCompressPath = " + unCompressPath);
                    TorveTo_2.uncompress(mNeedUnRarFilePath, unCompressPath);
                    LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT,"unCompressHandler() Device unCompressSuccess");
                    // Upload starts only if uncompress returned without throwing.
                    uploadUncompressFile(unCompressPath);
            }
        }catch (Exception | OutOfMemoryError e){
            showUnCompressResultToast(false);
            LogWD.writeMsg(e);
        }
    }

    /** 解压完成之后，上传解压出的文件夹
     * */
    private void uploadUncompressFile(String unCompressPath){
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT,"uploadUncompressFile() unRarPath = " + unCompressPath);

        // Both positions are taken on the full archive path. Example: /sdcard/dl/photos.zip gives
        // dot 17 and slash 10, so the name stripped of its extension is /sdcard/dl/photos and the
        // upload name is photos.
        int dotRarPos = mNeedUnRarFilePath.lastIndexOf(".");
        int dotSlashPos = mNeedUnRarFilePath.lastIndexOf("/");
        String changeUpFileName = mNeedUnRarFilePath.substring(0, dotRarPos);
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT,"uploadUncompressFile() upFilename = " + changeUpFileName);

        String upChangeFilename = changeUpFileName.substring(dotSlashPos + 1);
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT,"uploadUncompressFile() upChangeFilename = " + upChangeFilename);

        int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        CopyTaskInfoBean copyTaskInfo = new CopyTaskInfoBean();
        copyTaskInfo.setUserID(userID);
        copyTaskInfo.setTaskType(1);
        copyTaskInfo.setOperateType(1);
        copyTaskInfo.setReplaceType(1);

        // Parent folder of the unpacked directory, e.g. /sdcard/dl.
        String changeUpFolderPath = changeUpFileName.substring(0, changeUpFileName.lastIndexOf("/"));
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT,"uploadUncompressFile() changeUpFolderPath = " + changeUpFolderPath);
        copyTaskInfo.setFileFolder(changeUpFolderPath);

        // The URL-encoded name is used as both source name and save name, so the uploaded folder
        // keeps the archive's base name.
        String urlCodeUpChangeFilename = UtilTools.getURLCodeInfoFromUTF8(upChangeFilename);
        copyTaskInfo.setFileName(urlCodeUpChangeFilename);

        // The destination folder comes from the opened node's device path through
        // UtilTools.getFilePath.
        String saveFilePath = UtilTools.getFilePath(mCurrOpenFileNode.getFileDevPath());
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT,"uploadUncompressFile() saveFolderPath = " + saveFilePath);
        copyTaskInfo.setSaveFolder(saveFilePath);

        copyTaskInfo.setSaveName(urlCodeUpChangeFilename);
        // Create time and size are copied from the archive node, not measured from the unpacked
        // folder.
        copyTaskInfo.setCreateTime(mCurrOpenFileNode.getFileCreateTime());
        copyTaskInfo.setFileSize(mCurrOpenFileNode.getFileSize());

        copyTaskInfo.setStatus(0);
        copyTaskInfo.setFolder(true);

        UploadFolderTaskTransferHandle uploadFolderTaskHandle = new UploadFolderTaskTransferHandle();
        // This handler is passed to the transfer so it can receive the transfer's callbacks.
        uploadFolderTaskHandle.beginThreadToTransferFile(copyTaskInfo, this);
    }

    @Override
    protected void deleteTempFile(){
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT,"deleteTempFile()");
        // Derives the same folder that unCompressHandler extracted into, using the same cut at the
        // last dot.
        String deleteFilePath = mNeedUnRarFilePath.substring(0, mNeedUnRarFilePath.lastIndexOf("."));
        deleteFileAndFolder(deleteFilePath);
    }

    /**删除文件和文件夹
     *@param filePath:压缩包的路径中，存放解压出来的文件的文件夹
     */
    private boolean deleteFileAndFolder(String filePath){
        LogWD.writeMsg(this,LogManagerWD.MODE_COMMUNIT,"deleteFileAndFolder() path = " + filePath);
        boolean operateResult = false;
        // The path is decoded from URL form before any file system use.
        String tempFilePath = UtilTools.getUTF8CodeInfoFromURL(filePath);
        // java.io.File is used for paths under the app's sdcard root, or when
        // SystemUtil.isAndroid5() is false; otherwise the DocumentFile branch is used.
        if (tempFilePath.contains(AppPathInfo.app_sdcard) || !SystemUtil.isAndroid5()){
            File file = new File(tempFilePath);
            if (!file.exists() ){//文件不存在
                return operateResult;
            }
            //判断是文件还是文件夹
            if(file.isDirectory()){
                // The contents are cleared first because File.delete removes only empty
                // directories.
                deleteFolderAllFiles(tempFilePath); //删除文件夹下的所有内容
            }
            operateResult = deleteFileCommand(tempFilePath);
        }else{//外置sd卡
            DocumentFile sdcardDocumentFile = ApplySdcardPermission.getInstance().getRootDocumentFile();
            if (null == sdcardDocumentFile){
                return operateResult;
            }
            // The SD root prefix is removed and each segment is looked up with findFile. Example:
            // /photos/a.jpg splits into "", photos and a.jpg, and the empty segment is skipped.
            tempFilePath = tempFilePath.substring(AppPathInfo.EXTENDSD_PATH.length());
            String[] formatPathInfos = tempFilePath.split("/");
            for (String formatPathInfo : formatPathInfos){
                if (formatPathInfo.isEmpty()){
                    continue;
                }
                DocumentFile currentDocumentFile = sdcardDocumentFile.findFile(formatPathInfo);
                // A segment that is not found means the path does not exist, so nothing is deleted.
                if (null == currentDocumentFile){
                    return operateResult;
                }
                sdcardDocumentFile = currentDocumentFile;
            }
            if (null != sdcardDocumentFile){
                operateResult = sdcardDocumentFile.delete();
            }
        }
        return operateResult;
    }
    /**
     *  删除文件夹所有的文件
     *  @param folderPath：文件夹的路径
     */
    private void deleteFolderAllFiles(String folderPath){
        LogWD.writeMsg(this,LogManagerWD.MODE_COMMUNIT,"deleteFolderAllFiles() folderPath = " + folderPath);
        File folderFile = new File(folderPath);
        if(!folderFile.exists()){
            return;
        }

        if(!folderFile.isDirectory()){
            return;
        }
        // list() can return null on an I/O error; that case is treated the same as an empty
        // folder.
        String[] childNames = folderFile.list();
        File child;
        if(null == childNames || childNames.length == 0){
            return;
        }
        for (int i = 0; i< childNames.length; i++){
            // The separator check only affects this child path; the recursive and delete calls
            // below always insert a separator.
            if (folderPath.endsWith(File.separator)){
                child = new File(folderPath + childNames[i]);
            }
            else{
                child = new File(folderPath + File.separator + childNames[i]);
            }
            // Subfolders are emptied depth first and then removed. Files are deleted directly, and
            // individual delete results are ignored.
            if(child.isDirectory()){
                deleteFolderAllFiles(folderPath+ File.separator + childNames[i]);
                deleteFileCommand(folderPath + File.separator + childNames[i]);
            }else{
                if(child.exists()){
                    child.delete();
                }
            }
        }
    }

    /**
     * 	 删除文件或者删除空文件夹
     * @param filePath:文件的路径(File path)
     */
    private boolean deleteFileCommand(String filePath){
        LogWD.writeMsg(this,LogManagerWD.MODE_COMMUNIT,"deleteFileCommand() filePath = " + filePath);
        boolean isSuccess = false;
        // Returns false both when the path does not exist and when the delete fails.
        File file = new File(filePath);
        if(file.exists()){
            isSuccess =  file.delete();
        }
        return isSuccess;
    }
}
