/*
 * Drives the device side of a phone media backup. It asks the device for the user's directory
 * list, and it checks and creates a fixed chain of backup folders one at a time. It then scans the
 * camera folders and hands the entries it finds to the shared transfer handle to copy. Each device
 * request passes this object as its callback, so the folder chain advances inside
 * recallHandleSuccess: an exists-check either moves to the next folder or starts a create, and a
 * successful create moves on. Results go back to the logic layer as handler messages whose arg1
 * carries status 0 or 1.
 */
package valsadex.BasicHandleRelated.backup.mediafile.handlerlayer;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.backup.mediafile.tools.BackupUtils;
import valsadex.BasicHandleRelated.backup.mediafile.tools.LocalSystemCameraPath;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BackupDataLayer implements IRecallHandle
{

    private final static String TAG = "BackupDataLayer";

    /**
     * 结果回调状态
     */

    public final static int DATALAYER_FINISH_STATUS_SUCCESS = 0;
    /**
     * Sent as arg1 of finish messages. recallHandleError uses the literal 1 for folder-chain
     * failures, which equals this value.
     */
    public final static int DATALAYER_FINISH_STATUS_FALL = 1;

    /**
     * Backup file types
     * 备份文件类型
     */

    public static int BACKUP_FILE_TYPE_IMAGE = 0;

    /**
     * These image and video type codes go to addCopyTaskFileArrayFromLocalMedia, which receives
     * the same entry list once with each code.
     */
    public static int BACKUP_FILE_TYPE_VIDEO = 1;

    /**
     * 备份路径固定值
     */
    //设备端路径
    public static final String BACKUP_PATH_ROOT = File.separator + "Backup";

    /**
     * Device-side paths are appended to mCurrentUserPath. With File.separator being "/" on
     * Android, PHONE_BACKUP_PHOTO_PATH reads "/Backup/Phone Backup/Pictures".
     */
    public static final String PHONE_BACKUP_PATH = BACKUP_PATH_ROOT + File.separator + "Phone Backup";

    public static final String PHONE_BACKUP_PHOTO_PATH = PHONE_BACKUP_PATH + File.separator + "Pictures";

    public static final String PHONE_BACKUP_VIDEO_PATH = PHONE_BACKUP_PATH + File.separator + "Videos";

    public static final String PHONE_BACKUP_PATH_ASUS = BACKUP_PATH_ROOT + File.separator + "Camera";

    public static final String PHONE_BACKUP_PHOTO_PATH_ASUS = PHONE_BACKUP_PATH_ASUS + File.separator + "Pictures";

    public static final String PHONE_BACKUP_VIDEO_PATH_ASUS = PHONE_BACKUP_PATH_ASUS + File.separator + "Videos";

    /**
     * This is the logic layer's handler. Every finish message goes here through
     * sendHandlerMessageCommand.
     */
    protected Handler mLogicHandler;

    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;

    /**
     * 获取备份文件夹
     */
    protected String mCurrentUserPath;
    /**
     * 按手机型号区分的图片、视频备份文件夹
     */
    private FileNode devBackupPicPath;
    private FileNode devBackupVidPath;

    /**
     * 当前正在检查或建立的文件夹位置
     */
    private int mCurrentCreat = 0;
    /**
     * mCurrentCreat indexes mNeedCreatFolder while the asynchronous check/create chain runs.
     * mListLength is the list size, and creatNextFolder resets the index to 0 once the index
     * reaches that size.
     */
    private int mListLength = 0;
    /**
     * 需要新建的文件夹
     */
    private ArrayList<FileNode> mNeedCreatFolder;

    /**
     * 需要备份的本地文件
     */
    private ArrayList<FileNode> mBackupFileNodeList;

    protected FileNodeArrayManage mFileNodeArrayManage;

    protected Lock mNodeArrayReadLock;

    /**
     * The field starts as an empty AclDirList and is replaced by the device's reply when the
     * user-directory request succeeds.
     */
    private AclDirList adlist = new AclDirList();


    /**
     * commandHandler receives every progress and result message this layer posts.
     */
    public BackupDataLayer(Handler commandHandler )
    {
        mLogicHandler = commandHandler;
        wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
        mNodeArrayReadLock = new ReentrantLock();
        mFileNodeArrayManage = new FileNodeArrayManage();
    }

    /**
     * 发送到BackupLogicLayer 消息队列
     *
     * @param msgCmd
     * @param dealNoFinishStatus
     */
    public void sendHandlerMessageCommand(int msgCmd, int dealNoFinishStatus)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendHandlerMessageCommand() "+"what = "+msgCmd);
        // arg1 carries the status, arg2 is fixed at -1, and obj is App.DEFAULT_Obj. The logic
        // layer reads only what and arg1.
        App.sendCommandHandlerMessage(mLogicHandler, msgCmd, dealNoFinishStatus, -1, App.DEFAULT_Obj);
    }


    /**
     * 发送获取当前设备的用户文件夹列表
     */
    public void sendGetUdir() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendGetUdir()");

        // The request is built from the registered user name and the device address. The reply
        // arrives later in recallHandleSuccess or recallHandleError, not as a return value.
        GetUserDirList getUserDirList = new GetUserDirList(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());

        //发送 (410: 获取用户目录列表)
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, getUserDirList);
    }

    /**
     * 取消正在进行的备份任务
     */
    public void cancelBackup() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "cancelBackup()");
        // Delegates to the shared transfer handle. None of this class's folder-chain state is
        // reset here.
        BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteDowningCopyTaskCommand();
    }

    /**
     * 添加需要备份的文件
     */

    protected void addFileNodeList() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "addFileNodeList()");
        // mBackupFileNodeList is rebuilt from the camera folders before anything else happens.
        addFileFromLocalMedia();

        // With no entries, the logic layer is told there is nothing to back up, and no copy task
        // is queued.
        if (mBackupFileNodeList.size() == 0) {
            sendHandlerMessageCommand(BackupLogicLayer.LOGICLAYER_FINISH_NO_BACKUP_FILES, 0);
            return;
        }

        /*
        直接将文件添加到备份队列中取
         */
        if (BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray().size() != 0) {
            // Tasks left in the shared copying array from an earlier run are dropped, so the
            // counts below cover only this run.
            BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray().clear();
        }

        // The same list is queued twice, once with the image type and once with the video type.
        BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArrayFromLocalMedia(mBackupFileNodeList, BACKUP_FILE_TYPE_IMAGE);//图片
        BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArrayFromLocalMedia(mBackupFileNodeList, BACKUP_FILE_TYPE_VIDEO);//视频
        // This call must follow the two adds, because it reads the copying array size as the
        // total. It must also come before the start call, so counters and result arrays are reset
        // before copying begins.
        initAllTaskInfo();
        BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().beginCopyTaskFileHandleProcess();

    }

    /**
     * 初始化备份数据信息
     */
    private void initAllTaskInfo() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initAllTaskInfo()");
        int totalcoppingcount = BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray().size();
        //清空备份信息
        BackupTransferFileHandleInStance.getInstance().clearBackupCount();
        //设置所有备份数量
        BackupTransferFileHandleInStance.getInstance().setAllTaskCount(totalcoppingcount);
        //设置备份文件数量
        BackupTransferFileHandleInStance.getInstance().setBackupFileCount(getPictureAndVideoFileCount());
        // Result arrays from any earlier run are emptied here. recallHandleError also calls this
        // method, so an error resets them as well.
        BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray().clear();
        BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray().clear();
        BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_SuccessTaskArray().clear();
    }

    /**
     * 查询文件夹下是否有文件
     */
    private boolean isFolderEmpty(File file){
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "isFolderEmpty()");
        File[] files= file.listFiles();
        // listFiles returns null when the directory cannot be read; such a folder counts as empty.
        if (files != null && files.length>0)
            return false;
        else
            return true;
    }



    /**
     * 将本地相机目录下的文件添加到备份列表，并对文件属性进行赋值
     */
    private void addFileFromLocalMedia() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "addFileFromLocalMedia()");
        // Each returned string names a local folder. Only that folder's direct entries are added,
        // not deeper levels.
        List<String> jsonList = LocalSystemCameraPath.get();
        if (mBackupFileNodeList == null) {
            mBackupFileNodeList = new ArrayList<FileNode>();
        }
        // The list is reused across runs, so it is emptied first. A null or empty path list leaves
        // it empty, and addFileNodeList then reports that there are no files.
        mBackupFileNodeList.clear();
        if (jsonList != null && jsonList.size() != 0) {
            BackupUtils.mPictureAndViedoCount = 0;
            for (int i = 0; i < jsonList.size(); i++) {
                String filepath = jsonList.get(i);

                addFileToBackupFileNodeList(filepath);

            }
        }
    }

    /**
     * 获取备份的图片和视频数量
     *
     * @return
     */
    private int  getPictureAndVideoFileCount() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "getPictureAndVideoFileCount()");
        int filecount = 0;
        // This method rescans the camera paths rather than counting mBackupFileNodeList. It zeroes
        // the shared static counter, runs BackupUtils.calcPictureAndViedoCount on each path, and
        // reads the counter back. With no paths, the result is 0.
        List<String> jsonList = LocalSystemCameraPath.get();
        if (jsonList != null && jsonList.size() != 0) {
            BackupUtils.mPictureAndViedoCount = 0;
            for (int i = 0; i < jsonList.size(); i++) {
                String filepath = jsonList.get(i);
                BackupUtils.calcPictureAndViedoCount(filepath);
            }
            filecount = BackupUtils.mPictureAndViedoCount;
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "Backup files count : getPictureAndVideoFileCount = " + filecount);
        }
        return filecount;
    }

    /**
     * 添加本地文件到队列
     */
    private void addFileToBackupFileNodeList(String pathdir) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "addFileToBackupFileNodeList()");

        String fileSize;
        String fileName;
        String filePath;
        String fileDevPath;
        String fileCreateTime;

        File fileDir = new File(pathdir);
        // A missing folder, or one that listFiles cannot read, contributes nothing.
        if (!fileDir.exists()) {
            return ;
        }

        File[] files = fileDir.listFiles();
        if (files == null) {
            return ;
        }
        for (int j = 0, fileLength = files.length; j < fileLength; j++) {
            File file = files[j];  //Files for sub-directory files in it
            FileNode fileNode = new FileNode();

            fileName = file.getName();
            // Names and paths are stored after UtilTools.getURLCodeInfoFromUTF8, so each FileNode
            // holds the converted form rather than the raw one.
            fileName = UtilTools.getURLCodeInfoFromUTF8(fileName);
            long fileSizelong = file.length();
            // length() is checked before the directory test, so any entry reporting zero length is
            // skipped, whether it is a file or a folder.
            if (0L == fileSizelong)
                continue;

            fileSize = String.valueOf(fileSizelong);
            filePath = file.getPath();
            filePath = UtilTools.getURLCodeInfoFromUTF8(filePath);

            fileCreateTime = UtilTools.getFileLastModifiedTime(file);

            // Every node gets the same device path, the user path plus "/Backup", not the
            // per-model folder built in creatNeedCheckAndCreatpath.
            fileDevPath = mCurrentUserPath + BACKUP_PATH_ROOT;

            fileNode.setFileSize(fileSize);
            fileNode.setFileName(fileName);
            fileNode.setFilePath(filePath);
            fileNode.setFileCreateTime(fileCreateTime);
            fileNode.setFileDevPath(fileDevPath);

            // Sub-folders are kept only when they are visible and not empty, and they are marked
            // with type 1. Plain files are kept whatever their hidden flag.
            if (file.isDirectory()) {
                //当前是文件夹
                boolean flaghide=file.isHidden();
                if(!flaghide && !isFolderEmpty(file)){
                    fileNode.setFileTypeMarked(1);
                    mBackupFileNodeList.add(fileNode);
                }
            } else {
                //当前是文件
                mBackupFileNodeList.add(fileNode);
            }

        }
    }



    /**
     * 创建文件夹目录
     */
    private void creatNeedCheckAndCreatpath() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "creatNeedCheckAndCreatpath()");
        // Folders are checked and created one at a time in list order, and WebDAV MKCOL needs the
        // parent collection to exist, so each parent comes before its children. With user path
        // "/U" and model "M", the list is /U/Backup, /U/Backup/Phone Backup, its Pictures and
        // Videos folders, then Pictures/M and Videos/M.
        ArrayList<FileNode> createFileNodeArray = new ArrayList<FileNode>();


        FileNode fileNode1 = new FileNode();
        String fileDevPath = mCurrentUserPath + BACKUP_PATH_ROOT;
        fileNode1.setFileDevPath(fileDevPath);
        createFileNodeArray.add(fileNode1);


        FileNode fileNode2 = new FileNode();
        fileDevPath = mCurrentUserPath + PHONE_BACKUP_PATH;
        fileNode2.setFileDevPath(fileDevPath);
        createFileNodeArray.add(fileNode2);


        FileNode fileNode3 = new FileNode();
        fileDevPath = mCurrentUserPath + PHONE_BACKUP_PHOTO_PATH;
        fileNode3.setFileDevPath(fileDevPath);
        createFileNodeArray.add(fileNode3);

        FileNode fileNode4 = new FileNode();
        fileDevPath = mCurrentUserPath + PHONE_BACKUP_VIDEO_PATH;
        fileNode4.setFileDevPath(fileDevPath);
        createFileNodeArray.add(fileNode4);

        //add Phone Model
        String PhoneModel=BackupUtils.getPhoneModel();
        devBackupPicPath = new FileNode();
        fileDevPath = mCurrentUserPath + PHONE_BACKUP_PHOTO_PATH + "/" + PhoneModel;
        devBackupPicPath.setFileDevPath(fileDevPath);
        createFileNodeArray.add(devBackupPicPath);

        devBackupVidPath = new FileNode();
        fileDevPath = mCurrentUserPath + PHONE_BACKUP_VIDEO_PATH + "/" + PhoneModel;
        devBackupVidPath.setFileDevPath(fileDevPath);
        createFileNodeArray.add(devBackupVidPath);

        mNeedCreatFolder = createFileNodeArray;
        // Six entries are added on every call, so mListLength is 6.
        mListLength = mNeedCreatFolder.size();

    }

    /**
     * 开始检查文件，并,且建立文件夹
     */
    public void startCheckAndCreatPaths() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "startCheckAndCreatPaths()");
        // The check starts at mCurrentCreat, which is 0 on the first run and after a completed
        // chain. The rest of the chain runs from the device callbacks.
        creatNeedCheckAndCreatpath();

        String urlPath = mNeedCreatFolder.get(mCurrentCreat).getFileDevPath();
        //增加路径判定判定
        isFolderExist(urlPath);
    }

    /**
     * 文件夹是否存在，不存在则创建
     *
     * @param requestfile
     */
    public void isFolderExist(String requestfile) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "isFolderExist() path = " + requestfile);
        // The path is converted with UtilTools.getURLCodeInfoFromUTF8 before the request is built.
        // The answer comes back in recallHandleSuccess as a FileExists.
        String path=UtilTools.getURLCodeInfoFromUTF8(requestfile);
        GetFileExists getFileExists = new GetFileExists(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort(),
                path, 0L, 1, 0);
        // 619: 查询文件是否存在
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET, 1, getFileExists);
    }

    /**
     * Checks the next folder, or, after the last one, resets the index and reports success. For
     * example, after index 5 completes, mCurrentCreat becomes 6 and equals mListLength.
     * LOGICLAYER_FINISH_CHECKANDCREATPATHS is then sent with status 0.
     */
    private void creatNextFolder() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "creatNextFolder()");
        mCurrentCreat++;
        if (mCurrentCreat < mListLength) {
            String urlPath = mNeedCreatFolder.get(mCurrentCreat).getFileDevPath();
            isFolderExist(urlPath);
        } else {
            mCurrentCreat = 0;
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "make all folders task over .Begin bakcup ...");

            sendHandlerMessageCommand(BackupLogicLayer.LOGICLAYER_FINISH_CHECKANDCREATPATHS, 0);
        }
    }

    /**
     * Creates the folder at the current index. Its success re-enters recallHandleSuccess as an
     * MKCOL reply, which calls creatNextFolder.
     */
    private void createFolder() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "createFolder()");
        String path = mNeedCreatFolder.get(mCurrentCreat).getFileDevPath().toString();
        path = UtilTools.getURLCodeInfoFromUTF8(path);
        wifiDJniDaoImpl.sendMkcolFolderCommand(path, this);
    }

    @Override
    public void recallHandleSuccess(TaskSend sendCommand, TaskReceive receiveCommand) {

        if (wifiDJniDaoImpl == null) {
            return;
        }
        // Replies are told apart only by the type of the request that produced them.
        int taskT = sendCommand.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleSuccess() successTypeID = " + taskT);
        // 2115: 新建文件夹, 619: 查询文件是否存在, 410: 获取用户目录列表
        if (taskT == CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER) {
            creatNextFolder();
        } else if (taskT == CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET) {
            FileExists fileExists = (FileExists) receiveCommand.getReceiveData();
            // A flag other than 0 or 1 sends nothing further.
            if(fileExists.getFileFlag() == 1) //存在则跳过
            {
                creatNextFolder();
            }
            else if (fileExists.getFileFlag() == 0)  //不存在重新创建
            {
                createFolder();
            }
        }
        else if (taskT == CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST ) {
            // The reply is stored for getAdlist before the logic layer is told, so the message
            // handler can read it.
            adlist= (AclDirList) receiveCommand.getReceiveData();
            sendHandlerMessageCommand(BackupLogicLayer.LOGICLAYER_FINISH_GET_ROOT_DIR, DATALAYER_FINISH_STATUS_SUCCESS);
        }
    }

    @Override
    public void recallHandleError(TaskSend sendCommand, TaskReceive receiveCommand) {

        int errorTypeID = sendCommand.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleError() errorTypeID = " + errorTypeID + " errorCode = " + receiveCommand.getErrorinfo().getErrCode());
        if (errorTypeID == CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER) {
            //创建失败
            sendHandlerMessageCommand(BackupLogicLayer.LOGICLAYER_FINISH_CHECKANDCREATPATHS, 1);
        } else if (errorTypeID == CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET) {
            //创建失败
            sendHandlerMessageCommand(BackupLogicLayer.LOGICLAYER_FINISH_CHECKANDCREATPATHS, 1);
        }
        else if (errorTypeID == CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST ) {
            sendHandlerMessageCommand(BackupLogicLayer.LOGICLAYER_FINISH_GET_ROOT_DIR, DATALAYER_FINISH_STATUS_FALL);
        }

        // This runs after every error, whatever the request. It resets backup counters and result
        // arrays, and it rescans the camera paths for the file count.
        initAllTaskInfo();
    }

    @Override
    public void recallHandleProcess(TaskSend sendCommand, TaskReceive receiveCommand) {

    }

    @Override
    public void recallHandleException(TaskSend sendCommand, TaskReceive receiveCommand) {
        // Exceptions follow exactly the same path as errors.
        recallHandleError(sendCommand, receiveCommand);
    }


    /**
     * The lists are emptied but kept, so a later run can refill them.
     */
    public void clearProperMemory() {
        if (mFileNodeArrayManage != null) {
            mFileNodeArrayManage.clearPropertyInfo();
        }
        if (mBackupFileNodeList != null) {
            mBackupFileNodeList.clear();
        }
        if (mNeedCreatFolder != null) {
            mNeedCreatFolder.clear();
        }
    }

    /**
     * This must be called before startCheckAndCreatPaths or addFileNodeList, since both build
     * device paths from this value.
     */
    public void setCurrentUserPath(String mCurrentUserPath) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setCurrentUserPath() path = " + mCurrentUserPath);
        this.mCurrentUserPath = mCurrentUserPath;
    }

    /**
     * Returns the last directory list received, or the initial empty one.
     */
    public AclDirList getAdlist() {
        return adlist;
    }

}
