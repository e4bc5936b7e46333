/*
 * Downloads a device folder into local storage. It first creates the local target folder; the
 * device folder's entries are then listed from acceptFileNodeListForFolderPath, saved as child
 * transfer tasks, and copying begins. TRANSFER_CURRENT_WAY chooses the listing route. One route is
 * an asynchronous one-level WebDAV listing through wifiDJniDaoImpl, whose reply arrives in
 * recallHandleSuccess as type 2101. The other is a synchronous UStorage listing. The device source
 * can be deleted with a request answered as type 2114, and isCancel blocks that request once a
 * cancel has arrived.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle;

import android.net.Uri;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import com.SelvoTro.Explorer.newfilerwapi.ApplySdcardPermission;
import com.SelvoTro.Explorer.newfilerwapi.SystemUtil;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses inherited state: mCurTransferFile, wifiDJniDaoImpl, and the isDeleteFile and isCancelFolder
 * flags, which createFolder resets at the start of each run.
 */
public class DownLoadFolderTaskTransferHandle extends FolderCopyTaskTransferHandle implements IRecallHandle {
	
	public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;//1 = WiFiDisk, otherwise UStorage
	
	/**
	 * Set when a cancel arrives. sendDeleteOriginFileCommand checks it and sends no delete once it
	 * is true.
	 */
	protected boolean isCancel = false;

    @Override
    public void startCopyTaskCommand() {
        LogWD.writeMsg(this, Log.INFO, "startCopyTaskCommand() " + "开始传输_文件夹判断完成开始传输_下载");
        createFolder();
    }
    
    @Override
    public void createFolder() {
    	isDeleteFile = true;//文件夹下载传输递归判断是否有被删除的文件
        LogWD.writeMsg(this, Log.INFO, "createFolder()");
        isCancelFolder = false;
        boolean isExits = false;
        // The local target is the save folder plus the save name, passed through
        // UtilTools.getUTF8CodeInfoFromURL before it is used as a File path.
        String folder = mCurTransferFile.getSaveFolder()
                + "/"
                + mCurTransferFile.getSaveName();
        folder = UtilTools.getUTF8CodeInfoFromURL(folder);
        File file = new File(folder);
        // An existing folder counts as success. Otherwise paths under the app's sdcard area use
        // mkdirs, and elsewhere, when SystemUtil.isAndroid5 holds, the folder chain is built
        // through the granted DocumentFile tree.
        if(!file.exists()) {
        	if(folder.contains(AppPathInfo.app_sdcard)) {
                isExits = file.mkdirs();
            }else {
            	if(SystemUtil.isAndroid5()){
                    DocumentFile root = ApplySdcardPermission.getInstance().getRootDocumentFile();
                    if(root != null) {
                        // The external sdcard prefix is removed, and each segment is either found
                        // or created under the current node, going down one level per segment. A
                        // failed createDirectory stops the walk as a failure, and a missing root
                        // leaves the result false.
                        folder = folder.substring(AppPathInfo.EXTENDSD_PATH.length());
                        String[] folders = folder.split("/");
                        for (String path : folders) {
                            DocumentFile documentFile = root.findFile(path);
                            if(documentFile != null) {
                                root = documentFile;
                            }else {
                                root = root.createDirectory(path);
                                if(root != null) {
                                    isExits = true;
                                }else {
                                    isExits = false;
                                    break;
                                }
                            }
                        }
                    }
                }else {
                	isExits = file.mkdirs();
                }
            }
        }else {
        	isExits = true;
        }
        // Results go to createFolderSuccessHandle or createFolderFauilHandle. The failure handler
        // is also used below for listing failures.
        if(isExits) {
            createFolderSuccessHandle();
        }else {
            createFolderFauilHandle();
        }
    }
    
    @Override
    public void sendCancelTaskCommand() {
    	LogWD.writeMsg(this, Log.INFO, "CopyTaskTransferHandle " +"sendCancelTaskCommand()");
        // The flag is set before reporting, so a later sendDeleteOriginFileCommand sends nothing.
        // The cancel is reported with code 2, the same code a failed device delete uses.
        isCancel = true;//收到取消命令不继续执行任务
        sendDeleteOriginFileFinishHandle(2);
    }
    
    /**
     * 接收文件夹路径获取下面文件集合
     * @param folderPath
     */
    @Override
    public void acceptFileNodeListForFolderPath(String folderPath) {
        LogWD.writeMsg(this, Log.INFO, "acceptFileNodeListForFolderPath()" + " folderPath = "
                + folderPath);
        // WiFiDisk lists one level deep and continues when the 2101 reply arrives. UStorage lists
        // and starts copying within this call.
        if(TRANSFER_CURRENT_WAY == 1) {
        	getWiFiDiskFileListForPath(folderPath, 1);
        }else {
        	getStorageFileListFoePath(folderPath);
        }
    }
    
    
    @Override
    public void sendDeleteOriginFileCommand() {//下载删除设备文件
        LogWD.writeMsg(this, Log.INFO, "sendDeleteOriginFileCommand()");
        String originFilePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();//原文件路径
        Uri uri = Uri.parse(originFilePath);
        originFilePath = uri.toString();
        // Skipped after a cancel, so no 2114 callback follows from this method.
        if(!isCancel) {
            wifiDJniDaoImpl.deleteFile(originFilePath, this);
        }
    }
    
    
    
    /**
     * 取设备WiFiDisk文件集合方式
     * @param path
     */
    private void getWiFiDiskFileListForPath(String path, int depth) {
        LogWD.writeMsg(this, Log.INFO, "getWiFiDiskFileListForPath()" + " path = " + path + 
                " depth = " + depth);
        // The reply returns to this handler. A 2101 success turns the entries into child tasks,
        // and an error is treated as a folder failure.
        wifiDJniDaoImpl.getFileListWithDepth(path, this, depth, 0);//get webdav file list: depth to 1
    }
    
    
    
    /**
     * 取设备Storage文件集合方式
     * @param folderPath
     */
    private void getStorageFileListFoePath(String folderPath) {
    	LogWD.writeMsg(this, Log.INFO, "getStorageFileListFoePath()" + " folderPath = " + folderPath);
    	folderPath = UtilTools.getUTF8CodeInfoFromURL(folderPath);
        // A null list is handled like a failed folder creation. An empty list still saves zero
        // children and starts copying.
        List<FileInfo> filesList = UStorageDeviceCommandAPI.getInstance().getFileListForPath(
                folderPath, 0, -1, 
                0, true);
        if(filesList == null) {
            createFolderFauilHandle();
        }else {
            List<FileNode> fileNodeList = new ArrayList<FileNode>();
            for (FileInfo fileInfo : filesList) {
                FileNode fileNode = new FileNode();
                fileNode.setFileIsLocal(false);
                String filePath = fileInfo.getFilePath();
                // The device path is re-encoded and prefixed with the loopback URL of the local
                // HTTP server's port, so each child is fetched through that server. The device
                // path is also stored separately as FileDevPath.
                filePath = UtilTools.getURLCodeInfoFromUTF8(filePath);//U盘下载特殊字符路径
                filePath = "http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort() + filePath;//设备内部网络
                fileNode.setFilePath(filePath);
                fileNode.setFileDevPath(UtilTools.getURLCodeInfoFromUTF8(fileInfo.getFilePath()));//设备文件夹路径
                fileNode.setFileSize(fileInfo.getFileSize() + "");
                String fileType = UtilTools.getFileTypeFromName(fileInfo.getFileName());
                fileNode.setFileType(fileType);
                int fileTypeIcon = AdapterType.getFileTypeMarked(fileType);
                // Folders always get type mark 1, whatever their name's extension would give.
                fileTypeIcon = fileInfo.isFolder() ? 1 : fileTypeIcon;
                fileNode.setFileTypeMarked(fileTypeIcon);
                fileNode.setFileName(fileInfo.getFileName());
                fileNode.setFileCreateTime(UtilTools.getTimeFromLong(fileInfo.getFileMotifyTime()));
                fileNodeList.add(fileNode);
            }
            // Children are saved before copying begins, the same order as on the WiFiDisk route.
            saveChildTransferTaskInfo(fileNodeList);
            beginCopyTaskHandle();
        }
    }
    
    
    
    /**
     * 将设备返回的文件列表保存为子传输任务
     * @param propfindObject
     */
    private void alterDataFromDevice(Object propfindObject) {
        LogWD.writeMsg(this, Log.INFO, "alterDataFromDevice()");
        ReceiveWebdavProfindFileList receiveData = (ReceiveWebdavProfindFileList) propfindObject;
        FileNodeArrayManage fileNodeArrayManage = new FileNodeArrayManage();
        // FileNodeArrayManage converts the PropFind reply into FileNodes, and the array is cleared
        // only after saveChildTransferTaskInfo has received it.
        fileNodeArrayManage.setFileNodeArrayValueFromPropFind(receiveData, 
                2);
        saveChildTransferTaskInfo(fileNodeArrayManage.getFileNodeArray());
        fileNodeArrayManage.getFileNodeArray().clear();
    }
    
    
    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        int successTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, Log.INFO, "recallHandleSuccess()" + " successTypeId = " + successTypeId);
        // 2101 is the listing reply: its entries become child tasks and then copying begins. 2114
        // is the device delete reply and is reported as 0.
        if(successTypeId == 2101) {//get webdav file list: depth to 1
            alterDataFromDevice(taskReceive.getReceiveData());
            beginCopyTaskHandle();
        }else if(successTypeId == 2114) {
            sendDeleteOriginFileFinishHandle(0);//删除设备文件成功
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        int errorTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        long errorCode = taskReceive.getErrorinfo().getErrCode();
        LogWD.writeMsg(this, Log.INFO, "recallHandleError()" + " errorTypeId = " + errorTypeId
                + " errorCode = " + errorCode);
        // A failed listing reuses the folder failure handler, and a failed delete reports 2.
        if(errorTypeId == 2101) {
            createFolderFauilHandle();
        }else if(errorTypeId == 2114) {
            sendDeleteOriginFileFinishHandle(2);//删除设备文件失败
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        // Exceptions take exactly the same route as errors.
        recallHandleError(taskSend, taskReceive);
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
        // 目前没有设置进度
    }
    
    
    
    
    
}
