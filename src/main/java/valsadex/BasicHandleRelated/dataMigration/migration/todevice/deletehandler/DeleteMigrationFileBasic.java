/*
 * Holds the stage codes and the state shared by the migration deleters; its operations are empty
 * defaults that DeleteMigrationFile overrides, except cancelDeleteFile, which only sets the cancel
 * flag.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler;

import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;

public class DeleteMigrationFileBasic {

    /**
     * Codes 1 to 5 mark the category stages and 6 marks the end; they travel as the third argument
     * of the deletion broadcast.
     */
    public static final int DMF_HANDLE_DELETE_CONTACTS = 1;
    public static final int DMF_HANDLE_DELETE_PICTURES = 2;
    public static final int DMF_HANDLE_DELETE_VIDEOS = 3;
    public static final int DMF_HANDLE_DELETE_MUSIC = 4;
    public static final int DMF_HANDLE_DELETE_DOCUMENTS = 5;
    public static final int DMF_HANDLE_DELETE_FINISHED = 6;

    /**
     * Static, so every instance shares it and it is fixed when the class loads.
     */
    public static String mGetMigrationRootDir = TransferPathInfo.getAppMigrationDir();

    //是否要取消传输
    protected boolean mIsCancelTransfer;
    //保证执行一次
    protected boolean mIsBeginWorkThread;
    //存放手机迁移目录的路径
    protected String mGetMigrationPhoneDir;


    public String isExistFileInMigrationDir(){return "";}
    public void startDeleteFile(){}
    public void cancelDeleteFile(){mIsCancelTransfer = true;}

    public boolean ismIsBeginWorkThread() {
        return mIsBeginWorkThread;
    }

    public void deleteFile(String deleteFilePath){}
    public void deleteFileDir(String deleteFileDir){}
}
