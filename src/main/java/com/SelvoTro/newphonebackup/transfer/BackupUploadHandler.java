/*
 * Backs up a queue of files to a storage device one file at a time, either by uploading phone
 * files or by moving files already on the device into a backup folder, over WebDAV or through the
 * USB storage API. run starts the chain, and startUpload takes the head of backupDatas and picks a
 * route from TRANSFER_CURRENT_WAY and isUpload. Each outcome bumps succNum or errNum and calls
 * continueNextFile, which drops the head and re-enters startUpload until the queue empties or a
 * cancel is seen. USB calls return results directly, while WebDAV results arrive later through the
 * IRecallHandle callbacks. At the end, successful nodes get device paths and are added to the
 * camera list, the database is closed and counts are broadcast.
 */
package com.SelvoTro.newphonebackup.transfer;

import com.wd.jniwlanconst.CommandSendID;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.SelvoTro.newphonebackup.bean.PhoneBackupInfo;
import com.SelvoTro.newphonebackup.database.PhoneBackupSqlManager;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.newphonebackup.utils.StartBackupClassDataAllUtil;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 上传文件辅助类
 */
public class BackupUploadHandler implements IRecallHandle, Runnable {
    /**
     * Broadcast action sent once per run from continueNextFile, carrying SUCC_SIZE, ERR_SIZE and
     * BACKUP_IS_CANCEL extras.
     */
    public static final String BACKUP_UPLOAD_FINISH = "com.i4seasons.action.ACTION_UPLOAD_FINISH";
    /**
     * Broadcast action for progress updates; the extra FILENODE holds the file being sent at that
     * moment.
     */
    public static final String BACKUP_UPLOAD_UPDATA = "com.i4seasons.action.ACTION_UPLOAD_FILE";
    /**
     * Used as Message.what for the BackupTransferManager handler when each file starts.
     */
    public static final int BACKUP_UPLOAD_UPDATA_IMAGE = 4;
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
    /**
     * Task id passed with every WebDAV range upload.
     */
    public static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 211;
    /**
     * A value of 1 selects the WebDAV routes; any other value selects the USB storage routes and
     * the progress polling thread.
     */
    public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;//备份的传输方式
    /**
     * True means copy local files to the device; false means move files already on the device into
     * fileNode's folder.
     */
    private boolean isUpload;
    private FileNode fileNode;//备份目的路径
    private LinkedList<FileNode> backupDatas;//所有的上传数据
    private FileNode currUploadFile;//当前的上传文件
    /**
     * Collects every file counted as a success, in order; setCameraList rewrites these nodes and
     * appends them to the camera list when the queue ends.
     */
    private LinkedList<FileNode> tempbackupDatas = new LinkedList<FileNode>();//上传结束后成功列表
    /**
     * Fixed at construction; backupDatas shrinks as files finish, so this stays the original
     * total.
     */
    private int allNum;//总个数
    private int succNum;//成功个数
    private int errNum;//失败个数
    /**
     * Replaced with a new object for each USB write and read by the polling thread, so progress
     * always refers to the current file.
     */
    private ProccessPointInfo proccessPointInfo = null;
    private Context mContext;
    private SpUtils spUtils;
    protected String mDeviceIp; // 设备IP
    protected int mDevicePort; // 设备端口
    protected SQLiteDatabase dataBase;
    // 上传是否是取消状态
    private boolean isCancel = false;
    /**
     * backupDatas is used as the live work queue and is emptied from the head, so callers see it
     * shrink; it must not be empty when run starts, because startUpload reads its first element.
     */
    public BackupUploadHandler(LinkedList<FileNode> backupDatas, FileNode fileNode,Context mContext, boolean isUpload) {
        super();
        this.backupDatas = backupDatas;
        this.isUpload = isUpload;
        this.fileNode = fileNode;
        this.allNum = backupDatas.size();
        this.mContext = mContext;
        spUtils = new SpUtils(mContext);
        // The database handle is shared with PhoneBackupSqlManager and is closed through that
        // manager once the queue finishes or is cancelled.
        dataBase = PhoneBackupSqlManager.getInstance().getDataBase();
        mDeviceIp = RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        mDevicePort = RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }

    @Override
    public void run() {
        // Only the USB route needs polling, since USB writes report progress through
        // proccessPointInfo, while WebDAV progress arrives in recallHandleProcess.
        if (TRANSFER_CURRENT_WAY != 1) {
            startThread2GetProcess();
        }
        // 开始上传
        startUpload();
    }

    private void startThread2GetProcess() {
        new Thread() {
            public void run() {
                // Local flag that drives the loop; it is separate from the field of the same name.
                boolean isUpload = true;
                while (isUpload) {
                    // 每50毫秒更新一次
                    SystemClock.sleep(50);
                    // The loop ends once no ProccessPointInfo exists or BackupTransferManager
                    // reports that uploading has stopped.
                    if (proccessPointInfo == null) {
                        break;
                    }
                    int process = proccessPointInfo.getProcess();
                    BackupTransferManager.getInstance().setProcess(process);
                    // 使用广播通知界面保存当前完成的文件数
                    Intent intent = new Intent();
                    intent.setAction(BACKUP_UPLOAD_UPDATA);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FILENODE", currUploadFile);
                    intent.putExtras(bundle);
                    mContext.sendBroadcast(intent);

                    isUpload = BackupTransferManager.getInstance().isUploading();
                }
            }
        }.start();
    }

    /**
     * 开始上传
     */
    public void startUpload() {
        // Synchronous routes call continueNextFile, which calls startUpload again, so the call
        // stack grows with each file. A StackOverflowError is caught here: the current file is
        // counted as a failure, and the queue moves on.
        try {
            // 因为开始上传先把进度清空
            BackupTransferManager.getInstance().setProcess(0);
            // 开始上传的标志就是当前进度为0
            Handler handler = BackupTransferManager.getInstance().getHandler();
            if (handler != null) {
                // currUploadFile is reassigned only after this message is built, so message.obj
                // holds the file from the previous round, or null on the first call.
                Message message = Message.obtain();
                message.what = BACKUP_UPLOAD_UPDATA_IMAGE;
                message.obj = currUploadFile;
                handler.sendMessage(message);
            }
            // getFirst throws NoSuchElementException on an empty list; continueNextFile only calls
            // back in while elements remain.
            currUploadFile = backupDatas.getFirst();
            if (TRANSFER_CURRENT_WAY == 1) {
                if (isUpload) {
                    // 上传到wifidisk
                    isExistFile2WiFiDisk();
                } else {
                    // 在wifidisk上移动文件
                    startMove2WiFiDisk();
                }
            } else {
                if (isUpload) {
                    // 上传到usb
                    startUpload2UStorage();
                } else {
                    // 在usb上移动文件
                    startMove2UStorage();
                }
            }
        } catch (StackOverflowError e) {
            // 栈溢出
            e.printStackTrace();
            errNum++;
            continueNextFile();
        }
    }

    /**
     * 在U盘上把文件移动到备份目录
     */
    private void startMove2UStorage() {
        // 源文件(例如:/mnt/sdcard/tmp/jinggao1.wav)
        String srcPath = currUploadFile.getFileDevPath();
        // 目的路径(例如:/mnt/sdcard)
        String desPath = fileNode.getFileDevPath();
        // Both paths go through the same UtilTools conversion before the native move call.
        srcPath = UtilTools.getUTF8CodeInfoFromURL(srcPath);
        desPath = UtilTools.getUTF8CodeInfoFromURL(desPath);
        int resultCode = UStorageDeviceCommandAPI.getInstance().moveFile(srcPath, desPath);
        // A non-zero result from moveFile means failure; only zero counts as success.
        if (resultCode != 0) {
            errNum++;
            // 上传失败的继续下一个
            continueNextFile();
        } else {
            succNum++;
            tempbackupDatas.add(currUploadFile);
            dataSourceHandler();
            // The source path is converted back before the delete request. The delete callback, on
            // success or error, is what advances the queue, so this branch does not call
            // continueNextFile itself.
            String filePath = UtilTools.getURLCodeInfoFromUTF8(srcPath);
            // 移动成功后，删掉源文件
            wifiDJniDaoImpl.deleteFile(filePath, this);
        }
    }

    /**
     * 从手机上传到U盘
     */
    private void startUpload2UStorage() {
        // Every 1500 successes, including the very first file at succNum 0, the work is handed to
        // a fresh thread, which starts with an empty call stack. For example, files counted as
        // successes 1 to 1499 recurse on one thread, and the next file, at succNum 1500, starts a
        // new one.
        if (succNum % 1500 == 0) {
            // 启动线程的方式主要是为了防止栈溢出
            new Thread() {
                public void run() {
                    int resultCode;
                    String srcPath = currUploadFile.getFilePath();
                    String desPath = fileNode.getFileDevPath() + "/" + currUploadFile.getFileName();
                    desPath = UtilTools.getUTF8CodeInfoFromURL(desPath);
                    proccessPointInfo = new ProccessPointInfo();
                    System.gc();
                    // A file already at the destination is treated as written: it is counted as a
                    // success and still recorded in SQL.
                    boolean isExist = UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(desPath);
                    if (isExist) {
                        resultCode = 0;
                    } else {
                        // The two zeros are passed as given, and proccessPointInfo receives
                        // progress that the polling thread reads.
                        resultCode = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(srcPath,
                                desPath,
                                0, 0, proccessPointInfo);
                    }
                    if (resultCode != 0) {
                        errNum++;
                        // 上传失败的继续下一个
                        continueNextFile();
                    } else {
                        succNum++;
                        tempbackupDatas.add(currUploadFile);
                        add2Sql();
                        dataSourceHandler();
                        continueNextFile();
                    }
                }

            }.start();
        } else {
            // Same steps as the threaded branch, run on the current stack.
            int resultCode;
            String srcPath = currUploadFile.getFilePath();
            String desPath = fileNode.getFileDevPath() + "/" + currUploadFile.getFileName();
            desPath = UtilTools.getUTF8CodeInfoFromURL(desPath);
            proccessPointInfo = new ProccessPointInfo();
            System.gc();
            boolean isExist = UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(desPath);
            if (isExist) {
                resultCode = 0;
            } else {
                resultCode = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(srcPath, desPath,
                        0, 0, proccessPointInfo);
            }
            if (resultCode != 0) {
                errNum++;
                // 上传失败的继续下一个
                continueNextFile();
            } else {
                succNum++;
                tempbackupDatas.add(currUploadFile);
                add2Sql();
                dataSourceHandler();
                continueNextFile();
            }
        }
    }

    /**
     * 查询目标文件是否已存在
     */
    private void isExistFile2WiFiDisk() {
        String fileName = currUploadFile.getFileName();
        // The name and the folder go through both UtilTools conversions, in the same order used
        // for every WebDAV path in this class.
        fileName = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(fileName));
        String filePath = fileNode.getFilePath();
        filePath = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(filePath));
        String webPath = filePath + File.separator + fileName;
        PropFindFile propFindFile = new PropFindFile(webPath, RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance
                .getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // Depth 0 asks only about the target path itself, not its children. The result comes back
        // in the callbacks: success means the file exists and is counted as done, while an error
        // starts the real upload.
        propFindFile.setDepth(0);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 11, propFindFile);
    }


    /**
     * 从手机上传到WiFiDisk
     */
    private void startUpload2WiFiDisk() {
        String localPath = currUploadFile.getFilePath();
        // The local path, file name and destination folder all get the same double conversion.
        String path = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(localPath));
        String fileName = currUploadFile.getFileName();
        fileName = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(fileName));
        String destPath = fileNode.getFilePath();
        destPath = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(destPath));
        String mTime = currUploadFile.getFileCreateTime();
        // The two zeros are passed as given; the outcome is handled by the upload cases in
        // recallHandleSuccess and recallHandleError.
        wifiDJniDaoImpl.sendUploadRangeFile(this,
                path,
                destPath,
                fileName,
                mTime,
                0, 0, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
    }

    /**
     * 在WiFiDisk上把文件移动到备份目录
     */
    private void startMove2WiFiDisk() {
        // The source is the file's device path, and the destination is fileNode's folder plus the
        // file name.
        String source = currUploadFile.getFileDevPath();
        String destPath = fileNode.getFilePath() + "/" + currUploadFile.getFileName();
        source = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(source));
        destPath = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(destPath));
        // Success of the move command starts copy-speed polling in recallHandleSuccess, and
        // failure counts an error and moves on.
        wifiDJniDaoImpl.sendMoveFileCommand(this,
                source,
                destPath,
                15);
    }

    /**
     * 启动线程去监听进度
     */
    private void acceptCopySpeedForTimer() {
        // 启动线程的方式主要是为了防止栈溢出
        new Thread() {
            public void run() {
                // Waits 300 ms between polls. Running on a new thread means repeated status 2+
                // replies do not nest calls on one stack.
                SystemClock.sleep(300);
                // Rebuilds the same source and destination as startMove2WiFiDisk, so
                // currUploadFile must not change while the poll is pending.
                String source = currUploadFile.getFileDevPath();
                String destPath = fileNode.getFilePath() + "/" + currUploadFile.getFileName();
                source = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(source));
                destPath = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(destPath));
                wifiDJniDaoImpl.sendCopyFileSpeed(BackupUploadHandler.this, source, destPath);
            }
        }.start();
    }

    /**
     * 上传结束后先删除当前文件，再去获取下一个文件并上传
     * 否则进度View就无法正确显示一一对应
     */
    private void continueNextFile() {
        // 头部删除一个
        if (backupDatas.size() > 0) {
            // The size guard keeps removeFirst from throwing NoSuchElementException if the queue
            // is already empty.
            backupDatas.removeFirst();
        }
        if (backupDatas.size() != 0) {
            // 还没有结束
            if (!isCancel) {
                // 还没有退出
                // 继续上传
                startUpload();
            } else {
                // A cancelled run still finishes the task, updates the camera list and always
                // broadcasts with BACKUP_IS_CANCEL true.
                BackupTransferManager.getInstance().culUploadTaskFinish(fileNode);
                // 结束后修改相机列表
                setCameraList();

                PhoneBackupSqlManager.getInstance().closeDataBase();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("SUCC_SIZE", succNum);
                bundle.putInt("ERR_SIZE", errNum);
                // 取消
                bundle.putBoolean("BACKUP_IS_CANCEL", true);
                intent.putExtras(bundle);
                intent.setAction(BACKUP_UPLOAD_FINISH);
                mContext.sendBroadcast(intent);
            }
        } else {
            BackupTransferManager.getInstance().culUploadTaskFinish(fileNode);
            // 结束后修改相机列表
            setCameraList();
            // On normal completion, the database is closed and the finish broadcast is sent only
            // if StartBackupClassDataAllUtil asks for results or this is a move run.
            if (StartBackupClassDataAllUtil.getInstance().isShowresult() ||
                    !isUpload) {
                PhoneBackupSqlManager.getInstance().closeDataBase();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("SUCC_SIZE", succNum);
                bundle.putInt("ERR_SIZE", errNum);
                // 没有取消
                bundle.putBoolean("BACKUP_IS_CANCEL", false);
                intent.putExtras(bundle);
                intent.setAction(BACKUP_UPLOAD_FINISH);
                mContext.sendBroadcast(intent);
            }
        }

    }

    /**
     * 处理数据源
     */
    private void dataSourceHandler() {
        // 处理成功后修改本地数据源
        if (!isUpload) {
            // 设置成已备份
            ArrayList<FileNode> ftempFleNodes = DataSourceManager.getInstance().getFtempFleNodes();
            // The loop stops right after the first name match, so only one entry is removed, and
            // the list is not changed again while the for-each iterator is still in use.
            for (FileNode file : ftempFleNodes) {
                if (currUploadFile.getFileName().equals(file.getFileName())) {
                    ftempFleNodes.remove(file);
                    break;
                }
            }
        } else {
            //删除未备份列表
            DataSourceManager.getInstance().getNoBackupData().remove(currUploadFile);
            //删除当前的类型未备份列表
            HashMap<String, List<FileNode>> classifyMapData = DataSourceManager.getInstance().getClassifyMapData();
            for (String key : classifyMapData.keySet()) {
                List<FileNode> list = classifyMapData.get(key);
                // Every classify list is checked, so a node listed under several keys is removed
                // from each.
                if (list.contains(currUploadFile)) {
                    list.remove(currUploadFile);
                }
            }
        }
    }

    /**
     * 相机点击后进入的列表
     * 每一个用户列表都对应一个list
     */
    private void setCameraList() {
        // Mutates the success nodes in place: each gets the backup folder path as its device path
        // and an http URL built from the registered device IP and port, and is marked as not
        // local.
        for (FileNode file : tempbackupDatas) {
            String destFilePath = fileNode.getFilePath() + "/" + file.getFileName();
            destFilePath = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(destFilePath));

            // 把路径重新设置一下
            file.setFileDevPath(destFilePath);
            file.setFilePath("http://" + mDeviceIp + ":" + mDevicePort + destFilePath);
            file.setFileIsLocal(false);
        }
        //找到相机列表
        HashMap<FileNode, List<FileNode>> cameraListDatas = DataSourceManager.getInstance().getCameraListDatas();
        // First tries a direct map lookup with fileNode as the key.
        List<FileNode> cameraList = cameraListDatas.get(fileNode);
        if (cameraList == null) {
            // key中没有查到，需要遍历
            for (FileNode keyNode : cameraListDatas.keySet()) {
                String keyPath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFilePath());
                String filePath = UtilTools.getUTF8CodeInfoFromURL(keyNode.getFilePath());
                if (keyPath.equals(filePath)) {
                    List<FileNode> lists = cameraListDatas.get(keyNode);
                    lists.addAll(tempbackupDatas);
                    break;
                }
            }
        } else {
            cameraList.addAll(tempbackupDatas);
        }

    }

    private void add2Sql() {
        String deviceSn = "";
        // The serial number comes from the registered WebDAV device on route 1 and from the USB
        // API otherwise.
        if (TRANSFER_CURRENT_WAY == 1) {
            deviceSn = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
        } else {
            deviceSn = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
        }
        //设备SN号
        String deviceName = deviceSn;
        //文件名称
        String fileName = currUploadFile.getFileName();
        //文件大小
        long fileSize = Long.parseLong(currUploadFile.getFileSize());
        //文件日期
        long backTime = UtilTools.getPaserTime(currUploadFile.getFileCreateTime());
        //放置地点
        String laceName = fileNode.getFileName();
        // Empty string when no default backup path has been saved.
        String backupLocalOrPhone = spUtils.getString("DEFAULT_BACKUP_PATH", "");
        PhoneBackupInfo phoneBackupInfo = new PhoneBackupInfo(0, deviceName, fileName, fileSize, backTime, laceName, backupLocalOrPhone);
        PhoneBackupSqlManager.getInstance().addHasBackupList(phoneBackupInfo, dataBase);

        List<FileNode> hasBackupData = DataSourceManager.getInstance().getHasBackupData();
        //添加文件
        FileNode tempFileNode = new FileNode();
        tempFileNode.setFileDevPath(currUploadFile.getFileDevPath());
        tempFileNode.setFilePath(currUploadFile.getFilePath());
        tempFileNode.setFileName(currUploadFile.getFileName());
        tempFileNode.setFileSize(currUploadFile.getFileSize());
        tempFileNode.setFileCreateTime(currUploadFile.getFileCreateTime());

        hasBackupData.add(tempFileNode);
    }

    public int getErrNum() {
        return errNum;
    }

    public int getSuccNum() {
        return succNum;
    }

    public int getAllNum() {
        return allNum;
    }

    public FileNode getCurrUploadFile() {
        return currUploadFile;
    }

    public FileNode getUploadFilePath() {
        return fileNode;
    }

    /**
     * Returns the list of successful files, not the pending queue.
     */
    public LinkedList<FileNode> getBackupDatas() {
        return tempbackupDatas;
    }

    /**
     * Returns the live pending queue; its head is the file currently being handled.
     */
    public LinkedList<FileNode> getBackupData() {
        return backupDatas;
    }

    /**
     * Read only in continueNextFile, so it takes effect after the current file ends.
     */
    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        int taskIDFromSend = taskSend.getTaskSendInfo().getTaskTypeID();
        switch (taskIDFromSend) {
            // A successful PROPFIND means the target already exists, so the file counts as backed
            // up without sending it.
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                // 目标文件已存在，按备份成功处理
                succNum++;
                //设置成备份成功的
                tempbackupDatas.add(currUploadFile);
                add2Sql();
                //修改管理数据和显示
                dataSourceHandler();
                // 上传下一个文件
                continueNextFile();
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
                // 单文件传输成功
                succNum++;
                //设置成备份成功的
                tempbackupDatas.add(currUploadFile);
                add2Sql();
                //修改管理数据和显示
                dataSourceHandler();
                // 上传下一个文件
                continueNextFile();
                break;
            // Handles the result of startUpload2WiFiDisk and goes through the same success steps
            // as the single-file upload.
            case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE:
                succNum++;
                //设置成备份成功的
                tempbackupDatas.add(currUploadFile);
                add2Sql();
                //修改管理数据和显示
                dataSourceHandler();
                // 上传下一个文件
                continueNextFile();
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE_SPEED:
                ReceiveCopyFileSpeed receiveCopyFileSpeed = (ReceiveCopyFileSpeed) taskReceive.getReceiveData();
                // Status 0 means the copy failed, status 1 means it is done, and any other value
                // schedules another poll after 300 ms. For a move, success skips add2Sql, unlike
                // uploads.
                if (receiveCopyFileSpeed.getStatus() == 0) {
                    errNum++;
                    // 上传失败的继续下一个
                    continueNextFile();
                } else if (receiveCopyFileSpeed.getStatus() == 1) {
                    succNum++;
                    //设置成备份成功的
                    tempbackupDatas.add(currUploadFile);
                    //修改管理数据和显示
                    dataSourceHandler();
                    // 上传下一个文件
                    continueNextFile();
                } else {
                    // 拷贝中，启动线程去检查进度
                    acceptCopySpeedForTimer();
                }
                break;
            // Reached after a USB move deletes its source; the delete result does not change the
            // counts.
            case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE:
                continueNextFile();
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE:
                // 循环取进度
                acceptCopySpeedForTimer();
                break;
            default:
                break;
        }

    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        int taskIDFromSend = taskSend.getTaskSendInfo().getTaskTypeID();
        switch (taskIDFromSend) {
            // Any PROPFIND error is read as "target absent" and triggers the upload.
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                // 目标文件不存在，开始上传
                startUpload2WiFiDisk();
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
                errNum++;
                continueNextFile();
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE:
                errNum++;
                continueNextFile();
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE_SPEED:
                // 失败
                errNum++;
                // 上传失败的继续下一个
                continueNextFile();
                break;
            // A failed source delete after a USB move still advances the queue, because the move
            // was already counted as a success.
            case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE:
                continueNextFile();
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE:
                // 失败
                errNum++;
                // 上传失败的继续下一个
                continueNextFile();
                break;
            default:
                break;
        }
    }

    /**
     * Exceptions are handled the same way as errors, so the queue moves past the current file.
     */
    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        recallHandleError(taskSend, taskReceive);
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
        // WebDAV transfers push progress here, and it is stored in BackupTransferManager and
        // broadcast with the current file, just like the USB polling loop.
        RecallProgressInfo progressInfo = (RecallProgressInfo) taskReceive.getReceiveData();
        int porgress = progressInfo.getPorgress();
        BackupTransferManager.getInstance().setProcess(porgress);
        // 使用广播通知界面保存当前完成的文件数
        Intent intent = new Intent();
        intent.setAction(BACKUP_UPLOAD_UPDATA);
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILENODE", currUploadFile);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }
}
