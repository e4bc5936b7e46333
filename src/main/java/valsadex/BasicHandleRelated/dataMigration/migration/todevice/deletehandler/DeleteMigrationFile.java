/*
 * Clears the app's local migration directory on a background thread. Plain files in the root are
 * deleted, and the last subdirectory listed is kept as the phone folder. In the phone folder, the
 * Contacts, Photos, Videos, Musics and Documents folders each get a broadcast stage code and their
 * own DeleteFileHandler; other folders are walked recursively and plain files are deleted. A
 * finished code is broadcast at the end, and the busy flag makes a second startDeleteFile call do
 * nothing while a run is in progress.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;

import java.io.File;

public class DeleteMigrationFile extends DeleteMigrationFileBasic{

    protected DeleteFileHandler mDeleteContactsHandler = new DeleteFileHandler();
    protected DeleteFileHandler mDeletePhotosHandler = new DeleteFileHandler();
    protected DeleteFileHandler mDeleteVideosHandler = new DeleteFileHandler();
    protected DeleteFileHandler mDeleteMusicHandler = new DeleteFileHandler();
    protected DeleteFileHandler mDeleteDocumentsHandler = new DeleteFileHandler();

    /**
     * Returns the name of the last entry that listFiles gives, or an empty string when the
     * directory is missing or empty; java.io.File does not define the listing order.
     */
    public String isExistFileInMigrationDir(){
        File migrationDirFile = new File(TransferPathInfo.getAppMigrationDir());
        String migrationDirChildFileName = "";

        if(migrationDirFile.exists()){
            File [] migrationDirChildFile = migrationDirFile.listFiles();
            for(File f : migrationDirChildFile){
                migrationDirChildFileName = f.getName();
            }
        }
        return migrationDirChildFileName;
    }

    public void startDeleteFile(){
        // The flag is cleared only at the end of acceptMigrationRootFile, so repeated calls during
        // a run start no second thread.
        if(!mIsBeginWorkThread) {
            mIsBeginWorkThread = true;
            // Clears any earlier cancel request before a new run.
            mIsCancelTransfer = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // mGetMigrationRootDir is static and was read from TransferPathInfo when the
                    // base class loaded.
                    acceptMigrationRootFile(new File(mGetMigrationRootDir));
                }
            }).start();
        }
    }

    private void acceptMigrationRootFile(File migrationRootDir){
        if(migrationRootDir.exists()){
            File [] migrationRootChild = migrationRootDir.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory; an empty
            // array makes the loop run zero times.
            if(migrationRootChild == null){
                migrationRootChild = new File[0];
            }
            for(File f : migrationRootChild){
                if(f.isDirectory()){
                    // If several directories exist, only the last one listed is kept, and the
                    // others are not walked.
                    mGetMigrationPhoneDir = f.getAbsolutePath();
                }else{
                    f.delete();
                }
            }

            // The field is never reset, so a root without subdirectories reuses the path from the
            // previous run.
            if(mGetMigrationPhoneDir != null){
                deleteMigrationFile(mGetMigrationPhoneDir);
            }
            // Finished is broadcast even when nothing was deleted, but only when the root exists.
            notifyDeleteFile(DMF_HANDLE_DELETE_FINISHED);
        }
        //无论执行结果
        mIsBeginWorkThread = false;
    }

    /**
     * Deletes depth first, passing category folders to their handlers, and removes dirPath once
     * its children are gone.
     */
    private void deleteMigrationFile(String dirPath){
        File dirPathFile = new File(dirPath);
        File [] dirPathFileChild = dirPathFile.listFiles();
        if(dirPathFileChild == null){
            return;
        }
        for(File f : dirPathFileChild){
            if(f.isDirectory()){
                // The parent path is joined to the bare name so dirName can be compared with
                // mGetMigrationPhoneDir plus the bare category name; only direct children of that
                // directory match.
                String dirName = f.getParent() + f.getName();
                if(dirName.equals(mGetMigrationPhoneDir + "Contacts")){
                    // Each stage code is broadcast before its handler starts; a Contacts folder
                    // sends code 1.
                    notifyDeleteFile(DMF_HANDLE_DELETE_CONTACTS);
                    mDeleteContactsHandler.deleteFile(f.getAbsolutePath());
                }else if(dirName.equals(mGetMigrationPhoneDir + "Photos")){
                    notifyDeleteFile(DMF_HANDLE_DELETE_PICTURES);
                    mDeletePhotosHandler.deleteFile(f.getAbsolutePath());
                }else if(dirName.equals(mGetMigrationPhoneDir + "Videos")){
                    notifyDeleteFile(DMF_HANDLE_DELETE_VIDEOS);
                    mDeleteVideosHandler.deleteFile(f.getAbsolutePath());
                }else if(dirName.equals(mGetMigrationPhoneDir + "Musics")){
                    notifyDeleteFile(DMF_HANDLE_DELETE_MUSIC);
                    mDeleteMusicHandler.deleteFile(f.getAbsolutePath());
                }else if(dirName.equals(mGetMigrationPhoneDir + "Documents")){
                    notifyDeleteFile(DMF_HANDLE_DELETE_DOCUMENTS);
                    mDeleteDocumentsHandler.deleteFile(f.getAbsolutePath());
                }else{
                    deleteMigrationFile(f.getAbsolutePath());
                }
            }else{
                f.delete();
            }
        }
        // This delete fails without notice if any child could not be removed.
        dirPathFile.delete();
    }

    protected void notifyDeleteFile(int whichFile) {
        // Uses the same broadcast name and argument layout as DeleteFileHandler, with the stage
        // code in place of 21.
        NotifyCode.sendBoradcastNotify("DeleteFileNotification", 0, whichFile, -1);
    }

    public void deleteFileDir(String fileDir){
        deleteFileDir(new File(fileDir));
    }
    /**
     * Empties fileDir but keeps fileDir itself: each subfolder is emptied by recursion and then
     * deleted, and each plain file is deleted.
     */
    public void deleteFileDir(File fileDir){
        if(fileDir.exists()){
            File [] fileDirChild = fileDir.listFiles();
            for(File f : fileDirChild){
                if(f.isDirectory()){
                    deleteFileDir(f);
                }
                f.delete();
            }
        }
    }

    /**
     * A replaced handler is used on the next deleteMigrationFile walk, because the fields are read
     * there.
     */
    public DeleteFileHandler getmDeleteContactsHandler() {
        return mDeleteContactsHandler;
    }

    public void setmDeleteContactsHandler(DeleteFileHandler mDeleteContactsHandler) {
        this.mDeleteContactsHandler = mDeleteContactsHandler;
    }

    public DeleteFileHandler getmDeleteVideosHandler() {
        return mDeleteVideosHandler;
    }

    public void setmDeleteVideosHandler(DeleteFileHandler mDeleteVideosHandler) {
        this.mDeleteVideosHandler = mDeleteVideosHandler;
    }

    public DeleteFileHandler getmDeleteMusicHandler() {
        return mDeleteMusicHandler;
    }

    public void setmDeleteMusicHandler(DeleteFileHandler mDeleteMusicHandler) {
        this.mDeleteMusicHandler = mDeleteMusicHandler;
    }

    public DeleteFileHandler getmDeletePhotosHandler() {
        return mDeletePhotosHandler;
    }

    public void setmDeletePhotosHandler(DeleteFileHandler mDeletePhotosHandler) {
        this.mDeletePhotosHandler = mDeletePhotosHandler;
    }

    public DeleteFileHandler getmDeleteDocumentsHandler() {
        return mDeleteDocumentsHandler;
    }

    public void setmDeleteDocumentsHandler(DeleteFileHandler mDeleteDocumentsHandler) {
        this.mDeleteDocumentsHandler = mDeleteDocumentsHandler;
    }
}
