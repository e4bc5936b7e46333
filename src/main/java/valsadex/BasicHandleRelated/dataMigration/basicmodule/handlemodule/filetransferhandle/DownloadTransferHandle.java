/*
 * Carries out one download step of a data migration, moving the current mCurBackupFile entry from
 * its source folder into its save folder. The overridden hooks check the save folder for write
 * access, free space, existence and a clashing name, and updateCopyTaskInfoName renames a clash by
 * adding or raising a "(n)" suffix. startCopyTaskCommand then takes one of two routes. The local
 * route copies synchronously through UStorageDeviceCommandAPI and reports to the delegate at once.
 * The WebDAV route sends a download command whose outcome arrives later in the recallHandle
 * callbacks. Paths are held URL-encoded in mCurBackupFile and are decoded to UTF-8 just before
 * file-system use.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.filetransferhandle;

import android.os.Environment;
import android.os.StatFs;

import com.SelvoTro.dataMigration.util.PathTransTool;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransFileFinishStatus;
import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

public class DownloadTransferHandle extends FileTransferHandle implements IRecallHandle {

    /**
     * Command id handed to sendDownloadCommand on the WiFi route.
     */
    private static final int TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID = 111;
    /**
     * File built by isFileExist from the decoded save folder and save name; it is replaced on
     * every existence check.
     */
    protected File mDesfile;

    public DownloadTransferHandle() {
        super();
        // Sets the inherited isUpload flag to mark this handler as the download direction.
        isUpload = false;
    }

    /**
     * The save folder is passed to isPermit, so this check may create the folder.
     */
    @Override
    protected boolean isDestCopyFileOperateIsPermit() {
        // 检查目录是否拥有权限
        boolean bPermit = isPermit(mCurBackupFile.getSaveFolder());

        return bPermit;
    }

    /**
     * The file size is stored as a string and parsed with Long.parseLong, so a non-numeric size
     * throws NumberFormatException instead of returning false.
     */
    @Override
    protected boolean isDestCapacityIsEnough() {
        // 检查内存空间是否足够
        boolean bEnough = isCapacityEnough(Long.parseLong(mCurBackupFile.getFileSize()), mCurBackupFile.getSaveFolder());

        return bEnough;
    }

    @Override
    protected boolean isDestCopyFileParentDirIsExistHandle()  {

        // 检查父目录是否存在
        boolean bExistFolder = isFileParentDirExist(mCurBackupFile.getSaveFolder());

        return  bExistFolder;
    }

    /**
     * Existence test used to detect a name clash; as a side effect it refreshes mDesfile.
     */
    @Override
    protected boolean isDestCopyFileIsExistHandle() {
        //检查备份文件名是否已存在
        boolean exist = isFileExist(mCurBackupFile.getSaveFolder(), mCurBackupFile.getSaveName());

        return  exist;
    }

    @Override
    protected boolean isDestCopyFileIsSameFileHanlde()
    {
        // The source is looked up in the file folder under the save name, not the original file
        // name, so both sides use the same name.
        boolean bSameFile = isSameFile(
                mCurBackupFile.getSaveFolder(),
                mCurBackupFile.getFileFolder(),
                mCurBackupFile.getSaveName());

        return bSameFile;
    }

    /***
     * 是否可写
     * @param strPath
     * @return
     */
    private boolean isPermit(String strPath) {
        // 判断指定目录是否可写,不存在则创建
        File file = new File(strPath);
        // An existing folder is judged only by canWrite. A missing one is created together with
        // its parents, and the check passes only if mkdirs succeeds.
        if(file.exists()) {
            return file.canWrite();
        }

        return file.mkdirs();
    }

    /**
     * this method check if it has enough storage memory when read to backup files to it
     *
     * @return boolean
     */
    private boolean isCapacityEnough(long transFileSize, String destPath) {
        boolean isEnough = false;

        // The free-space figure comes from the file system of the external storage root.
        long storageCapacity = getCardMemorySize(destPath);

        // A file exactly as large as the free space still counts as enough, because the test is
        // <=.
        if(transFileSize <= storageCapacity)
        {
            isEnough = true;
        }

        return isEnough;
    }

    private long getCardMemorySize(String destPath)
    {
        //取得sdcard文件路径
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        // Both values are widened to long before multiplying, e.g. 1000 free blocks of 4096 bytes
        // give 4,096,000 bytes without int overflow.
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        return availCount * blockSize;
    }

    private boolean isFileParentDirExist(String strFileDirPath)
    {
        // 判断下文件的上级目录(如果这里给一个非法字符做唯一目录肯定没办法正常工作)
        File parentFile = new File(strFileDirPath + File.separator);

        return parentFile.exists();
    }

    private boolean isFileExist(String fileFolderPath, String fileName)
    {
        // Folder and name are decoded separately before joining, because mCurBackupFile holds them
        // URL-encoded.
        mDesfile = new File(PathTransTool.getUTF8CodeInfoFromURL(fileFolderPath) + File.separator + PathTransTool.getUTF8CodeInfoFromURL(fileName));

        return mDesfile.exists();
    }

    private boolean isSameFile(String saveFolder, String currentFolder, String saveName)
    {
        String srcPath = currentFolder + File.separator +
                saveName;
        srcPath = PathTransTool.getUTF8CodeInfoFromURL(srcPath);
        FileInfo fileInfo = UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(srcPath);

        String destPath = saveFolder + File.separator + saveName;
        destPath = PathTransTool.getUTF8CodeInfoFromURL(destPath);
        File copyFile = new File(destPath);

        // 源目录下文件信息未获取，严格意义上讲属于未确定文件是否相同
        if(null == fileInfo) {
            return  false;
        }

        long srcLength = copyFile.length();
        long desLength = fileInfo.getFileSize();

        // 暂不比较文件是否相同,始终视为不同文件
        return  false;
    }

    @Override
    protected void updateCopyTaskInfoName()
    {
        // 如果传入的文件为null
        if(mCurBackupFile == null)
            return;

        // handle the file name, add "(1)" etc
        String fileName;
        // A save name with no "." is treated as having an empty extension at the end of the name.
        int index = mCurBackupFile.getSaveName().lastIndexOf(".");
        if (index == -1) {
            index = mCurBackupFile.getSaveName().length();
        }
        // Example: "photo(2).jpg" gives index 8 and base "photo(2)", with ")" at 7 and "(" at 5,
        // so the first branch raises 2 to 3 and yields "photo(3).jpg"; "photo.jpg" has no ")" and
        // becomes "photo(1).jpg".
        fileName = mCurBackupFile.getSaveName().substring(0,index);
        String lastWord = "";
        int lastRightBracketIndex = fileName.lastIndexOf(")");
        int lastLeftBracketIndex = fileName.lastIndexOf("(");

        // With no ")" lastRightBracketIndex is -1, so this test holds only for an empty base name
        // (index 0); the inner check then gives it the plain "(1)" suffix.
        if(lastRightBracketIndex + 1 == index)//判断")"是否紧挨着扩展名
        {
            //()内只有数字，递增处理
            if(lastRightBracketIndex != -1 && lastLeftBracketIndex != -1) {
                CharSequence subSequence = fileName.subSequence(lastLeftBracketIndex+1, lastRightBracketIndex);
                if(isNumeric(subSequence.toString()))
                {
                    int v = Integer.valueOf(subSequence.toString()).intValue() + 1;
                    lastWord = "" + v ;
                    // The prefix before "(" and the extension come from the save name itself, so
                    // only the digits between the brackets change; the new bracket text is
                    // URL-encoded to match the stored form of the name.
                    fileName = mCurBackupFile.getSaveName().substring(0, lastLeftBracketIndex) + PathTransTool.getURLCodeInfoFromUTF8("(" + lastWord + ")") + mCurBackupFile.getSaveName().substring(index);
                }
                else//非数字则增加后缀
                {
                    fileName = fileName + PathTransTool.getURLCodeInfoFromUTF8("(1)") + mCurBackupFile.getSaveName().substring(index);
                }
            }
            else//没有括号,增加后缀
            {
                fileName = fileName + PathTransTool.getURLCodeInfoFromUTF8("(1)") + mCurBackupFile.getSaveName().substring(index);
            }
        }
        else//")"不在扩展名前,增加后缀
        {
            fileName = fileName + PathTransTool.getURLCodeInfoFromUTF8("(1)") + mCurBackupFile.getSaveName().substring(index);
        }

        mCurBackupFile.setSaveName(fileName);
    }

    @Override
    public void startCopyTaskCommand() {
        LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》startCopyTaskCommand+++++");
        // Value 1 selects the WiFi route, which returns at once and reports through
        // recallHandleSuccess or recallHandleError; any other value runs the local copy and
        // reports here.
        if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {

            sendLocalCopyFileCommandForWiFi();
        } else {
            // 此方法同步执行
            // 备份完成后此方法返回值通知是否备份成功
            if (sendLocalCopyFileCommand()) {// 成功

                LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》startCopyTaskCommand+++++传输失败 file  =  " +
                                PathTransTool.getUTF8CodeInfoFromURL(mCurBackupFile.getSaveFolder() + File.separator + mCurBackupFile.getSaveName())
                );
                // After a successful copy, the decoded destination path goes to the local media
                // database update before the delegate is told of success.
                OperateLocalMedia.getInstance().updateMediaSqlite(PathTransTool.getUTF8CodeInfoFromURL(mCurBackupFile.getSaveFolder() + File.separator + mCurBackupFile.getSaveName()));
                delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS);
            } else {//失败
                LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》startCopyTaskCommand+++++传输失败 file  =  " +
                                PathTransTool.getUTF8CodeInfoFromURL(mCurBackupFile.getSaveFolder() + File.separator + mCurBackupFile.getSaveName())
                );
                delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
            }
        }
    }

    /**
     * 本地备份命令,把源文件或文件夹下载到保存目录
     *
     * @return 是否传输成功
     */
    public boolean sendLocalCopyFileCommand() {
        mBackupTransferSpeed = 0;
        // Source is the full path of the item, while target is only the save folder, because
        // copyFileOrFolder appends the name itself.
        String source = mCurBackupFile.getFileFolder() + File.separator
                + mCurBackupFile.getFileName();
        String target = mCurBackupFile.getSaveFolder();
        source = PathTransTool.getUTF8CodeInfoFromURL(source);
        target = PathTransTool.getUTF8CodeInfoFromURL(target);
        // 源目录与目标目录相同时不进行传输
        if(!mCurBackupFile.getFileFolder().equals(mCurBackupFile.getSaveFolder())){
            return copyFileOrFolder(source, target, mCurBackupFile.getTaskType());
        }else{
            return false;
        }
    }

    private void sendLocalCopyFileCommandForWiFi() {
        mBackupTransferSpeed = 0;
        String source = mCurBackupFile.getFileFolder();

        // Everything before the first "/data/" is cut off, e.g. "/mnt/disk/data/music" becomes
        // "/data/music"; a path without it is sent unchanged.
        int subIndex = source.indexOf("/data/");
        if(subIndex > -1) {
            source = source.substring(subIndex);
        }

        // Unlike the local route, here the source is only the folder while the target includes the
        // file name.
        String target = mCurBackupFile.getSaveFolder() + File.separator
                + mCurBackupFile.getFileName();
        source = UtilTools.getUTF8CodeInfoFromURL(source);
        target = UtilTools.getUTF8CodeInfoFromURL(target);

        // Equal folders are reported as failure straight away, since no callback will follow.
        if(!mCurBackupFile.getFileFolder().equals(mCurBackupFile.getSaveFolder())){
            copyFileOrFolderForWiFi(source, target,mCurBackupFile.getTaskType());
        } else {
            delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
        }
    }

    private void copyFileOrFolderForWiFi(String source, String totarget,int taskType) {
        // The decoded paths are encoded again before going into the WebDAV command; the callbacks
        // recognise the reply by its task type id.
        String websource = UtilTools.getURLCodeInfoFromUTF8(source);
        String webtarget = UtilTools.getURLCodeInfoFromUTF8(totarget);

        wifiDJniDaoImpl.sendDownloadCommand(this, websource,webtarget, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
    }

    /**
     * 根据源是文件还是文件夹进行拷贝
     *
     * @param source
     * @param target
     * @param taskType
     * @return
     */
    public boolean copyFileOrFolder(String source, String target, int taskType) {
        boolean isFile = false;
        // A missing source counts as failure without touching the target.
        if(!UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(source)){
            // 文件已经不存在,返回false
            return false;
        }
        FileInfo sourcefileInfo = UStorageDeviceCommandAPI.getInstance()
                .getFileInfoForPath(source);
        boolean isFp = sourcefileInfo.isFolder();

        if (!isFp) {
            String saveName = PathTransTool.getUTF8CodeInfoFromURL(mCurBackupFile.getSaveName());
            // A single file is written into the target folder under the decoded save name, which
            // may carry a "(n)" suffix, and it keeps the entry's creation time.
            isFile = mTransferFileUtils.downloadFile(source, target, saveName,taskType, mCurBackupFile.getCreateTime());

        } else
        {

            // A folder is recreated as target/<source folder name>. mkdir makes only that one
            // level, and an existing folder is reused, so its contents are merged.
            File targetFile = new File(target + File.separator + sourcefileInfo.getFileName());
            // When the folder already exists, it is reused and the contents are copied into it.
            if (!targetFile.exists()) {
                targetFile.mkdir();
            }
            target = target + File.separator + sourcefileInfo.getFileName();
            isFile = copy(source, target, taskType);

        }

        return isFile;
    }

    /**
     * Recursive folder copy through UStorageDeviceCommandAPI: it lists the direct children of
     * source, recreates each subfolder under target and downloads each file with its modification
     * time.
     */
    private boolean copy(String source, String target, int taskType) {
        boolean isFile = false;
        FileInfo sourceinfo = UStorageDeviceCommandAPI.getInstance()
                .getFileInfoForPath(source);
        if (sourceinfo == null)// 源文件不存在
        {
            return false;
        }
        List<FileInfo> list = UStorageDeviceCommandAPI.getInstance()
                .getFileListForPath(source, 0, -1, 0, false);
        FileInfo targetfileInfo = UStorageDeviceCommandAPI.getInstance()
                .getFileInfoForPath(target);
        if (targetfileInfo == null)
        {
            UStorageDeviceCommandAPI.getInstance().createFile(target, true, 0L);
        }
        // An empty source folder succeeds once its target has been made.
        if (list.size() == 0)
        {
            return true;
        }
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i).isFolder())
            {
                // Child paths get a trailing "/", and the recursive call returns the result for
                // that whole subtree.
                isFile = copy(list.get(i).getFilePath() + "/", target
                        + "/" + list.get(i).getFileName() + "/", taskType);
            }
            else
            {
                isFile = mTransferFileUtils.downloadFile(list.get(i)
                                .getFilePath(), target, list.get(i).getFileName(),
                        taskType, list.get(i).getFileMotifyTime());

            }
            // The first failing child stops the loop, so isFile ends true only when every child
            // succeeded.
            if (!isFile) {
                break;
            }
        }
        // 8 为移动操作
        if (isFile && taskType == 8) {
            // 移动时，判断是否拷贝成功 成功就吧源文件删除
            UStorageDeviceCommandAPI.getInstance().deleteFile(source, true);

        }
        return isFile;
    }

    /**
     * True when every character is an ASCII digit; the pattern is compiled again on each call.
     */
    public static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        if(!pattern.matcher(str).matches())
        {
            return false;
        }
        return true;
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive)
    {
        // Only replies for the WebDAV download command are handled: the saved file is indexed in
        // the media database, then the delegate is told of success.
        if(taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE)
        {
            OperateLocalMedia.getInstance().updateMediaSqlite(PathTransTool.getUTF8CodeInfoFromURL(mCurBackupFile.getSaveFolder() + File.separator + mCurBackupFile.getSaveName()));
            delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS);
        }
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive)
    {

    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive)
    {
        // A WebDAV download error is logged with the decoded destination and reported as failure;
        // replies of other task types are ignored.
        if(taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE)
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》startCopyTaskCommand+++++传输失败 file  =  " +
                            PathTransTool.getUTF8CodeInfoFromURL(mCurBackupFile.getSaveFolder() + File.separator + mCurBackupFile.getSaveName())
            );
            delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive)
    {

    }
}
